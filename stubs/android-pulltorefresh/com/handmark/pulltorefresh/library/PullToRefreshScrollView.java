// Stand-in for Android-PullToRefresh's PullToRefreshScrollView: a ScrollView inside PullToRefreshBase; XML children go into the ScrollView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context, attrs);
        scrollView.setId(NO_ID);
        return scrollView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // the indicator and the ScrollView come first; the XML children go into the ScrollView
        while (getChildCount() > 2) {
            View child = getChildAt(2);
            removeViewAt(2);
            getRefreshableView().addView(child);
        }
    }
}
