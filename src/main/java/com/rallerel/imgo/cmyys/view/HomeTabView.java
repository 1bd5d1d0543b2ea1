/*
 * Renders one top-level home tab for a MagicIndicator navigator, with two alternative labels: a
 * plain one styled through text appearances and one that carries a font loaded from assets.
 * setTabText picks which label is visible from the level argument. onSelected and onDeselected
 * then resize the font label and restyle the plain one, so both labels stay in step whichever is
 * shown. Selecting a tab also hides its red dot, and deselecting leaves the dot as it is.
 */
package com.rallerel.imgo.cmyys.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallerel.imgo.cmyys.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class HomeTabView extends FrameLayout implements IMeasurablePagerTitleView {
    private View redDot;
    private TextView normalText;
    private FrameLayout clickArea;
    private TextView styledText;
    /**
     * Kept so setTabText can reach the assets when it loads the custom font.
     */
    private Context context;

    public HomeTabView(Context context) {
        this(context, null);
    }

    public HomeTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflate before initViews, which looks the children up inside this view.
        LayoutInflater.from(context).inflate(R.layout.item_home_tab, this);
        this.context = context;
        initViews();
    }

    private void initViews() {
        redDot = findViewById(R.id.view_red_dot);
        normalText = (TextView) findViewById(R.id.tv_home_tab_text);
        clickArea = (FrameLayout) findViewById(R.id.rl_tab_recommend);
        styledText = (TextView) findViewById(R.id.tv_tab_text_style);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        // Both branches give the font label the same size; only the setTextAppearance overload
        // differs, because the int-only form exists from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setTextSize(float) works in sp, so the font label is 14sp here and 20sp when
            // selected.
            styledText.setTextSize(14);
            normalText.setTextAppearance(R.style.HomeTableTextStyleNormal);
        } else {
            styledText.setTextSize(14);
            normalText.setTextAppearance(normalText.getContext(), R.style.HomeTableTextStyleNormal);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            styledText.setTextSize(20);
            normalText.setTextAppearance(R.style.HomeTableTextStyleSelect);
        } else {
            styledText.setTextSize(20);
            normalText.setTextAppearance(normalText.getContext(), R.style.HomeTableTextStyleSelect);
        }
        // Selecting clears the dot; only setTabDot can show it again.
        redDot.setVisibility(GONE);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public int getContentLeft() {
        return 0;
    }

    @Override
    public int getContentTop() {
        return 0;
    }

    @Override
    public int getContentRight() {
        return 0;
    }

    @Override
    public int getContentBottom() {
        return 0;
    }

    public void setTabText(String tabTextString, int level) {
        // Level 1 shows the font label and hides the plain one, and any other level does the
        // reverse, so exactly one label is visible after each call.
        if (level == 1) {
            //特殊样式 独立处理  字体
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "hyrz.ttf");

            // The typeface is read from the app assets again on every level-1 call.
            styledText.setVisibility(VISIBLE);
            styledText.setTypeface(typeface);
            normalText.setVisibility(GONE);
            styledText.setText(tabTextString);
        } else {
            normalText.setText(tabTextString);
            normalText.setVisibility(VISIBLE);
            styledText.setVisibility(GONE);
        }
    }

    public void setTabDot(boolean showDot) {
        redDot.setVisibility(showDot ? VISIBLE : GONE);
    }

    public void setTabClick(OnClickListener clickListener) {
        // A null listener is ignored, so any earlier listener on the click area stays in place.
        if (clickListener != null) {
            clickArea.setOnClickListener(clickListener);
        }
    }
}
