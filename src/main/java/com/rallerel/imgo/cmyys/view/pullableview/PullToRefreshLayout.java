package com.rallerel.imgo.cmyys.view.pullableview;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Wraps a PullableScrollView. Pulling the content down past a threshold at its top calls
 * onRefresh (pulling up at its bottom calls onLoadMore); the content then stays pulled, with a
 * spinner in the gap, until refreshFinish is called.
 */
public class PullToRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private final float trigger;
    private final int touchSlop;
    private final ProgressBar progress;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean pullingDown;
    private float lastY;
    private float offset;
    private ValueAnimator animator;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        trigger = 64 * context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        // Added first, so the content inflated after it is drawn on top.
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Ends a refresh or load started by a pull and lets the content spring back. result is 0
     * after a good load and 1 after a failed one; both end the same way.
     */
    public void refreshFinish(int result) {
        refreshing = false;
        animateOffset(0);
    }

    private PullableScrollView content() {
        View child = getChildAt(getChildCount() - 1);
        return child instanceof PullableScrollView ? (PullableScrollView) child : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PullableScrollView content = content();
        if (content == null || refreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - lastY;
            if (Math.abs(dy) > touchSlop
                    && (dy > 0 ? content.canPullDown() : content.canPullUp())) {
                pullingDown = dy > 0;
                lastY = ev.getY();
                if (animator != null) {
                    animator.cancel();
                }
                return true;
            }
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger's travel, as resistance; the pull cannot cross back over zero.
                float next = offset + (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                setOffset(pullingDown ? Math.max(next, 0) : Math.min(next, 0));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(offset) >= trigger) {
                    refreshing = true;
                    animateOffset(pullingDown ? trigger : -trigger);
                    if (listener != null) {
                        if (pullingDown) {
                            listener.onRefresh(this);
                        } else {
                            listener.onLoadMore(this);
                        }
                    }
                } else {
                    animateOffset(0);
                }
                return true;
            default:
                // A DOWN that no child took is refused, so only drags taken above are handled.
                return false;
        }
    }

    private void animateOffset(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> setOffset((Float) a.getAnimatedValue()));
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        View content = getChildAt(getChildCount() - 1);
        if (content != progress) {
            content.setTranslationY(value);
        }
        progress.setVisibility(value == 0 ? View.GONE : View.VISIBLE);
        // Centres the spinner in the gap: above the content when pulled down, below it when up.
        float gapCenter = value > 0 ? value / 2 : getHeight() + value / 2;
        progress.setTranslationY(gapCenter - progress.getHeight() / 2f);
    }
}
