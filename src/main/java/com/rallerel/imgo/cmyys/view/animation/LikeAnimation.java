/*
 * Swaps an ImageView to its liked drawable and plays a scale pop on both axes, from 1 to 1.4 and
 * back, over the Builder's 300 ms duration. create() copies the Builder's view, drawable and
 * duration into an animation that show() can play again and again.
 */
package com.rallerel.imgo.cmyys.view.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.ImageView;

/**
 * The like tap: the icon turns into the liked drawable and pops up and back.
 */
public class LikeAnimation {

    private final ImageView view;
    private final int likedRes;
    private final long duration;

    private LikeAnimation(Builder builder) {
        this.view = builder.view;
        this.likedRes = builder.likedRes;
        this.duration = builder.duration;
    }

    public void show() {
        view.setImageResource(likedRes);
        AnimatorSet set = new AnimatorSet();
        // Both axes use the same keyframes, so the icon keeps its proportions while it grows.
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.4f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.4f, 1f));
        set.setDuration(duration);
        set.start();
    }

    public static class Builder {

        private final ImageView view;
        private final int likedRes;
        private long duration = 300;

        public Builder(ImageView view, int likedRes) {
            this.view = view;
            this.likedRes = likedRes;
        }

        public LikeAnimation create() {
            return new LikeAnimation(this);
        }
    }
}
