/*
 * Shows a sign-in result dialog with an avatar, a vote name and count, an optional fragment count,
 * and a button that asks the caller to play a video. showSuccessDialog calls show() first so
 * onCreate has found the views, then fills them and runs entrance animations. The prize layout and
 * the video button each fade in over one second, and a Handler posts a second animation for each
 * one second later, so it starts as the fade ends. Tapping the video button notifies the
 * VideoPlayListener and closes the dialog.
 */
package com.rallerel.imgo.cmyys.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.view.RoundImageView;

public class SignSuccessDialog extends Dialog implements View.OnClickListener {

    private Handler handler;

    private TextView addVoteNameText;
    private TextView addVoteNumText;
    private TextView fragmentNumText;

    private ImageView watchVideoButton;

    private RelativeLayout prizeLayout;

    private RoundImageView avatarView;

    private LinearLayout fragmentLayout;

    private VideoPlayListener listener;

    private Context context;

    private ImagePresenter imagePresenter;

    public SignSuccessDialog(Context context, VideoPlayListener videoListener) {
        super(context, R.style.CustomDialog);
        this.context = context;
        // The Handler is built with no Looper argument, so the posted animations run on the Looper
        // of the thread that builds the dialog.
        handler = new Handler();
        imagePresenter = new ImagePresenter();
        listener = videoListener;
    }

    private void initViews() {
        ImageView avatarCircle = findViewById(R.id.img_avatar_circle);
        avatarView = findViewById(R.id.civ_avatar);
        ImageView textView = findViewById(R.id.img_sign_success_text);
        prizeLayout = findViewById(R.id.layout_prize_info);
        LinearLayout addVoteLayout = findViewById(R.id.layout_sign_success_add_vote);
        addVoteNameText = findViewById(R.id.tv_sign_success_add_vote_name);
        addVoteNumText = findViewById(R.id.tv_sign_success_add_vote_num);
        fragmentLayout = findViewById(R.id.layout_sign_success_fragment);
        fragmentNumText = findViewById(R.id.tv_sign_success_fragment_num);
        watchVideoButton = findViewById(R.id.img_sign_watch_video);
    }

    /**
     * onCreate already calls this, so a second call only sets the same listener again.
     */
    public void addViewAction() {
        watchVideoButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When no listener was given, the tap does nothing and the dialog stays open.
        if (v.getId() == R.id.img_sign_watch_video) {
            if (listener != null) {
                listener.onVideoPlay();
                dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.layout_sign_success_dialog);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);

        // initViews must run before addViewAction, which uses watchVideoButton.
        initViews();
        addViewAction();
    }

    public void showSuccessDialog(String avatarUrl, String addVoteName, int addVoteNum, int fragmentNum) {
        show();
        imagePresenter.displayImageWithGlide(context, avatarUrl, avatarView);
        addVoteNameText.setText(addVoteName);
        addVoteNumText.setText(String.valueOf(addVoteNum));
        // A fragment count of zero or less hides the fragment row; a count of 3, for example,
        // shows the row with the text 3.
        if (fragmentNum > 0) {
            fragmentLayout.setVisibility(View.VISIBLE);
            fragmentNumText.setText(String.valueOf(fragmentNum));
        } else {
            fragmentLayout.setVisibility(View.GONE);
        }
        YoYo.with(Techniques.FadeIn)
                .duration(1000)
                .playOn(prizeLayout);
        // This starts at 1000 ms, just as the 1000 ms fade-in ends, and plays a 2000 ms Tada.
        handler.postDelayed(() -> {
            YoYo.with(Techniques.Tada)
                    .duration(2000) // 动画的持续时间
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(prizeLayout);
        }, 1000);


        YoYo.with(Techniques.FadeIn)
                .duration(1000)
                .playOn(watchVideoButton);
        // The button gets the same one-second delay, then a 1000 ms RubberBand with repeat(2).
        handler.postDelayed(() -> YoYo.with(Techniques.RubberBand)
                .duration(1000)
                .repeat(2)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(watchVideoButton), 1000);
    }

    public interface VideoPlayListener {
        void onVideoPlay();
    }

}
