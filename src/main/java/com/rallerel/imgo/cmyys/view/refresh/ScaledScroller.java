/*
 * Scales the duration of each scroll started through startScroll by a settable factor that
 * defaults to 1, so until it is set it behaves like a plain Scroller.
 */
package com.rallerel.imgo.cmyys.view.refresh;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {

    private double scrollDurationFactor = 1;

    public ScaledScroller(final Context context) {
        super(context);
    }

    public ScaledScroller(final Context context, final Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDurationFactor(final double scrollDurationFactor) {
        this.scrollDurationFactor = scrollDurationFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The cast truncates the scaled value: 250 ms at factor 1.5 gives 375 ms.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollDurationFactor));
    }
}
