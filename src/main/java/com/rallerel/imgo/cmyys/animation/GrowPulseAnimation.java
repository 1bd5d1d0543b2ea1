package com.rallerel.imgo.cmyys.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/**
 * A tab-icon pulse: the view swells a little and settles back.
 */
public class GrowPulseAnimation extends BaseViewAnimator {

    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 1f, 1.2f, 1f),
                ObjectAnimator.ofFloat(target, "scaleY", 1f, 1.2f, 1f));
    }
}
