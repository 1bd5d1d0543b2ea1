/*
 * Shows a full-screen, frame-animated loading indicator as a ProgressDialog. The constructor only
 * applies the full_screen_dialog theme and blocks dismissal by outside touch. Setting the content
 * view and starting the animation wait until onCreate, which runs when the dialog is first shown.
 */
package com.rallerel.imgo.cmyys.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.rallerel.imgo.cmyys.R;

public class LoadingDialog extends ProgressDialog {
    private ImageView loadingImage;
    private AnimationDrawable animation;

    public LoadingDialog(Activity activity, String message, int iconId) {
        super(activity, R.style.full_screen_dialog);
        setCanceledOnTouchOutside(false);
    }

    private void startAnimation() {
        // The image's drawable in progress_dialog must be an AnimationDrawable, or this cast
        // throws.
        animation = (AnimationDrawable) loadingImage.getDrawable();
        animation.start();
    }

    private void initContent() {
        setContentView(R.layout.progress_dialog);
        loadingImage = (ImageView) findViewById(R.id.loadingIv);
    }

    public static LoadingDialog getInstance(Activity activity) {
        LoadingDialog instance = new LoadingDialog(activity, "努力加载中..", R.drawable.frame);
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initContent must run first, so loadingImage is set before startAnimation reads it.
        initContent();
        startAnimation();
    }

}
