/*
 * Renders one sub-tab for a MagicIndicator navigator, made of a label, an underline and a red dot
 * inflated from item_home_sub_tab. The navigator calls onSelected and onDeselected to swap the
 * label's text appearance and show or hide the underline. The owner fills the label, the dot and
 * the click listener through the setters. Selecting a tab also hides its red dot, and deselecting
 * does not bring it back.
 */
package com.rallerel.imgo.cmyys.view;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rallerel.imgo.cmyys.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class HomeSubTabView extends FrameLayout implements IMeasurablePagerTitleView {
    private View redDot;
    private TextView tabText;
    private View tabLine;
    private FrameLayout tabArea;

    public HomeSubTabView(@NonNull Context context) {
        super(context);
        // Inflates into this FrameLayout itself, so the four lookups below must run after it and
        // find their ids inside this view.
        LayoutInflater.from(context).inflate(R.layout.item_home_sub_tab, this);
        redDot = findViewById(R.id.view_red_dot);
        tabText = (TextView) findViewById(R.id.tv_sub_tab_text);
        tabLine = findViewById(R.id.view_tab_line);
        tabArea = (FrameLayout) findViewById(R.id.rl_tab_recommend);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        // setTextAppearance(int) exists only from API 23; older releases need the overload that
        // also takes a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tabText.setTextAppearance(R.style.HomeSubTableTextStyleNormal);
        } else {
            tabText.setTextAppearance(tabText.getContext(), R.style.HomeSubTableTextStyleNormal);
        }
        tabText.setSelected(false);
        // INVISIBLE rather than GONE keeps the underline's space, so the tab keeps its size
        // between states.
        tabLine.setVisibility(INVISIBLE);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tabText.setTextAppearance(R.style.HomeSubTableTextStyleSelect);
        } else {
            tabText.setTextAppearance(tabText.getContext(), R.style.HomeSubTableTextStyleSelect);
        }
        tabText.setSelected(true);
        // Selecting clears the dot; only setTabDot can show it again.
        redDot.setVisibility(GONE);
        tabLine.setVisibility(VISIBLE);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public int getContentLeft() {
        // Every content edge reports zero instead of the label's real bounds.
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

    public void setTabText(String tabTextString) {
        tabText.setText(tabTextString);
    }

    public void setTabDot(boolean showDot) {
        redDot.setVisibility(showDot ? VISIBLE : GONE);
    }

    public void setTabClick(OnClickListener clickListener) {
        // A null listener is ignored, so any earlier listener on the tab area stays in place.
        if (clickListener != null) {
            tabArea.setOnClickListener(clickListener);
        }
    }
}
