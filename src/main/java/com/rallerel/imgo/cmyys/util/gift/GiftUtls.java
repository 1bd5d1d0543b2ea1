/*
 * Plays a Lottie animation loaded from a URL, showing optional overlay layouts while it runs and
 * hiding them when it ends. Both methods make the animation view and the overlays visible, start
 * playback and register an update listener that reacts once the animated fraction reaches 1.
 * showLight then reveals a finish layout and showLightDialog dismisses a dialog, each after a 300
 * ms delay posted on one shared Handler. The class is a lazily created singleton obtained through
 * getInstance.
 */
package com.rallerel.imgo.cmyys.util.gift;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.rallerel.imgo.cmyys.R;

public class GiftUtls {

    private static GiftUtls mGiftUtls;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that first
     * calls getInstance.
     */
    private Handler mHandler = new Handler();

    public static GiftUtls getInstance() {

        // Every call takes the class lock, so the instance is created at most once even with
        // concurrent callers.
        synchronized (GiftUtls.class) {
            if (mGiftUtls == null) {
                mGiftUtls = new GiftUtls();
            }
        }
        return mGiftUtls;
    }


    /**
     * 带popwindow 的显示动画的方式
     *
     * @param mRlClearscreenLayout
     * @param mLlContentLayout
     * @param mLlFinishLayout
     * @param mWindow
     * @param mRootLayout
     * @param mFilePath
     * @param isRound
     */
    public void showLight(RelativeLayout mRlClearscreenLayout, LinearLayout mLlContentLayout, LinearLayout mLlFinishLayout,
                          PopupWindow mWindow, View mRootLayout, String mFilePath, boolean isRound) {


        final LottieAnimationView lottieAnimationView = mRootLayout.findViewById(R.id.lottieDrawable);
        lottieAnimationView.setVisibility(View.VISIBLE);
        // mLlContentLayout is touched only when mRlClearscreenLayout is non-null, so the two are
        // expected to be passed together.
        if (mRlClearscreenLayout != null) {
            mRlClearscreenLayout.setVisibility(View.VISIBLE);
            mLlContentLayout.setVisibility(View.VISIBLE);
        }

        lottieAnimationView.setAnimationFromUrl(mFilePath);
        lottieAnimationView.loop(isRound);
        lottieAnimationView.playAnimation();

        // Clearing earlier listeners keeps repeated calls on the same view from running callbacks
        // left over from previous plays.
        lottieAnimationView.removeAllUpdateListeners();
        lottieAnimationView.addAnimatorUpdateListener(animation -> {
            if (animation.getAnimatedFraction() == 1) {
                try {
                    // A one-shot animation hides its view at the end; a looping one stays visible.
                    if (!isRound) {
                        lottieAnimationView.setVisibility(View.GONE);
                        lottieAnimationView.resumeAnimation();
                    }
                    if (mRlClearscreenLayout != null) {
                        mRlClearscreenLayout.setVisibility(View.GONE);
                        mLlContentLayout.setVisibility(View.GONE);
                    }
                    // The finish layout appears 300 ms after the overlays are hidden.
                    mHandler.postDelayed(() -> mLlFinishLayout.setVisibility(View.VISIBLE), 300);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 带dialog 的显示动画的方式
     *
     * @param mRlClearscreenLayout
     * @param mLlContentLayout
     * @param mDialog
     * @param mLottleAnimView
     * @param mFilePath
     */
    public void showLightDialog(RelativeLayout mRlClearscreenLayout, LinearLayout mLlContentLayout, Dialog mDialog,
                                LottieAnimationView mLottleAnimView, String mFilePath) {

        mLottleAnimView.setVisibility(View.VISIBLE);
        if (mRlClearscreenLayout != null) {
            mRlClearscreenLayout.setVisibility(View.VISIBLE);
            mLlContentLayout.setVisibility(View.VISIBLE);
        }
        mLottleAnimView.setAnimationFromUrl(mFilePath);
        mLottleAnimView.loop(false);
        mLottleAnimView.playAnimation();
        // Unlike showLight, the animation view is never hidden here; the end of play closes the
        // dialog instead.
        mLottleAnimView.addAnimatorUpdateListener(animation -> {
            if (animation.getAnimatedFraction() == 1) {
                try {
                    if (mRlClearscreenLayout != null) {
                        mRlClearscreenLayout.setVisibility(View.GONE);
                        mLlContentLayout.setVisibility(View.GONE);
                    }
                    // Dismissal waits 300 ms, after the overlays have already been hidden.
                    mHandler.postDelayed(() -> mDialog.dismiss(), 300);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
