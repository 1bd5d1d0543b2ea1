// Stand-in for the com.yang.mytab TabLayout: a row of tab titles taken from a ViewPager's adapter, following and driving that pager.
package com.yang.mytab;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        private final int position;

        Tab(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    /** Selects the tab of the page the pager moved to. */
    public static class TabLayoutOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        private final TabLayout tabLayout;

        public TabLayoutOnPageChangeListener(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void onPageSelected(int position) {
            tabLayout.selectTab(position);
        }
    }

    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };
    private ViewPager viewPager;
    private PagerAdapter adapter;
    private int selected = -1;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void setupWithViewPager(ViewPager pager) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(adapterObserver);
        }
        viewPager = pager;
        adapter = pager == null ? null : pager.getAdapter();
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
        if (pager != null) {
            pager.addOnPageChangeListener(new TabLayoutOnPageChangeListener(this));
        }
        populate();
    }

    private void populate() {
        removeAllViews();
        selected = -1;
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            final int position = i;
            title.setOnClickListener(v -> {
                if (position == selected) {
                    for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                        listener.onTabReselected(new Tab(position));
                    }
                    return;
                }
                selectTab(position);
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
            });
            addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (count > 0) {
            selectTab(viewPager == null ? 0 : Math.min(viewPager.getCurrentItem(), count - 1));
        }
    }

    void selectTab(int position) {
        if (position < 0 || position >= getChildCount() || position == selected) {
            return;
        }
        int previous = selected;
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == position);
            ((TextView) child).setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        invalidate();
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (previous >= 0) {
                listener.onTabUnselected(new Tab(previous));
            }
            listener.onTabSelected(new Tab(position));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected >= 0 && selected < getChildCount()) {
            TextView tab = (TextView) getChildAt(selected);
            indicatorPaint.setColor(tab.getCurrentTextColor());
            float thickness = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - thickness, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
