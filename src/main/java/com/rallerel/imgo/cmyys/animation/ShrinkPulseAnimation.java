package com.rallerel.imgo.cmyys.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/**
 * A breathing pulse: the view shrinks a little and comes back, for looping hints.
 */
public class ShrinkPulseAnimation extends BaseViewAnimator {

    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 1f, 0.85f, 1f),
                ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.85f, 1f));
    }
}
