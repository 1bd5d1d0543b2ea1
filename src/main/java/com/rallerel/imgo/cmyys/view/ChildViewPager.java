package com.rallerel.imgo.cmyys.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The inner home pager, inside a ParentViewPager. ViewPager itself hands a drag to this child
 * while it can still page that way, so nothing more is needed here.
 */
public class ChildViewPager extends ViewPager {

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
