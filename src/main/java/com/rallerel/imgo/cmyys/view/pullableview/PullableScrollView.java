package com.rallerel.imgo.cmyys.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling content of a PullToRefreshLayout. It tells the layout when a pull may start:
 * down only at its top, up only at its bottom, and each only while enabled.
 */
public class PullableScrollView extends ScrollView {

    private boolean pullDownEnabled = true;
    private boolean pullUpEnabled = true;

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanPullDown(boolean canPullDown) {
        this.pullDownEnabled = canPullDown;
    }

    public void setCanPullUp(boolean canPullUp) {
        this.pullUpEnabled = canPullUp;
    }

    boolean canPullDown() {
        return pullDownEnabled && getScrollY() == 0;
    }

    boolean canPullUp() {
        return pullUpEnabled && getChildCount() > 0
                && getScrollY() + getHeight() >= getChildAt(0).getHeight();
    }
}
