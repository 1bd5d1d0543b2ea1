package com.rallerel.imgo.cmyys.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The outer home pager. A swipe that starts on a ChildViewPager goes to the child while the
 * child can still page that way, and to this pager once the child is at its edge.
 */
public class ParentViewPager extends ViewPager {

    public ParentViewPager(Context context) {
        super(context);
    }

    public ParentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
