/*
 * Plays a full-screen, centered gift animation that touching outside does not dismiss. showGift
 * opens the dialog, loads the fan's avatar from GlobalData and the given idol avatar, and fills
 * the sender line. It then hands the Lottie view, both layouts and the path to GiftUtls. Finally
 * it scales the tools layout and the sender line in from nothing.
 */
package com.rallerel.imgo.cmyys.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.util.ScreenUtil;
import com.rallerel.imgo.cmyys.util.gift.GiftUtls;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.view.CircleImageView;

public class WelfareGiftPlayDialog extends Dialog {
    private LinearLayout totalGiftLayout;
    private LottieAnimationView lottieView;
    private RelativeLayout giftToolsLayout;
    private CircleImageView idolAvatar;
    private CircleImageView fansAvatar;
    private TextView sendGiftInfo;

    private Context context;
    private ImagePresenter imagePresenter;

    public WelfareGiftPlayDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
        new Handler();
        this.imagePresenter = new ImagePresenter();
    }

    private void bindViews() {
        totalGiftLayout = findViewById(R.id.ll_total_gift);
        lottieView = findViewById(R.id.lottieDrawable);
        giftToolsLayout = findViewById(R.id.rl_gift_tools);
        // This local FrameLayout shadows the field, so the field keeps the RelativeLayout found on
        // the line above, which showGift animates.
        FrameLayout giftToolsLayout = findViewById(R.id.fl_hit_rank_idol_avatar);
        idolAvatar = findViewById(R.id.civ_hit_rank_idol_avatar);
        ImageView goodStarImage = findViewById(R.id.img_good_star);
        ImageView hitRankImage = findViewById(R.id.img_hit_rank_together);
        fansAvatar = findViewById(R.id.civ_hit_rank_fans_avatar);
        sendGiftInfo = findViewById(R.id.tv_send_gift_info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.layout_welfare_gift_play);
        // Touches outside the window do not cancel the dialog; the window is sized to the whole
        // screen.
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ScreenUtil.getScreenHeight();
        params.width = ScreenUtil.getScreenWidth();
        getWindow().setAttributes(params);
        bindViews();
        initListeners();
    }

    private void initListeners()
    {

    }

    public void showGift(String idolAvatarUrl, String userName, String giftName, String path) {
        // show() comes first so that onCreate has bound the views used below.
        show();
        imagePresenter.displayImageWithGlide(context, GlobalData.getUserAvatar() ,fansAvatar);
        imagePresenter.displayImageWithGlide(context, idolAvatarUrl ,idolAvatar);
        // Replaces the {#A#} placeholder in the string resource with the user name and gift name
        // joined by "+", e.g. "Ann+Rose", then renders the result as HTML.
        sendGiftInfo.setText(Html.fromHtml(context.getString(R.string.send_gift_info).replace("{#A#}", userName + "+" + giftName)));
        GiftUtls.getInstance().showLightDialog(giftToolsLayout, totalGiftLayout, this, lottieView, path);
        // Each animator takes its view's scale from 0 through 0.5 to 1 over 2000 ms; all four
        // start together, so width and height grow in step.
        ObjectAnimator scaleHitRankX  =  ObjectAnimator.ofFloat(giftToolsLayout, "scaleX", 0F, 0.5f, 1);
        ObjectAnimator scaleHitRankY  =  ObjectAnimator.ofFloat(giftToolsLayout, "scaleY", 0F, 0.5f, 1);
        ObjectAnimator scaleSendInfoX  =  ObjectAnimator.ofFloat(sendGiftInfo, "scaleX", 0F, 0.5f, 1);
        ObjectAnimator scaleSendInfoY  =  ObjectAnimator.ofFloat(sendGiftInfo, "scaleY", 0F, 0.5f, 1);
        scaleHitRankX.setDuration(2000);
        scaleHitRankY.setDuration(2000);
        scaleSendInfoX.setDuration(2000);
        scaleSendInfoY.setDuration(2000);

        scaleHitRankX.start();
        scaleHitRankY.start();
        scaleSendInfoX.start();
        scaleSendInfoY.start();
    }

}
