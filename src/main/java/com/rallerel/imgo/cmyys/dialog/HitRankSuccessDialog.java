/*
 * Shows a centred, wrap-content result dialog after a ranking vote, filled from the arguments of
 * showSuccessDialog. onCreate sizes the window and finds the views. showSuccessDialog calls show()
 * first so those views exist. It then sets the title by vote type, the vote count and name and the
 * avatar, and decides whether the gap row is shown. A tap on the root layout or outside the dialog
 * closes it.
 */
package com.rallerel.imgo.cmyys.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.view.RoundImageView;

public class HitRankSuccessDialog extends Dialog implements View.OnClickListener{

    private ImagePresenter imagePresenter;
    private RoundImageView avatar;
    private RelativeLayout rootLayout;
    private LinearLayout gapLayout;
    private TextView titleText;
    private TextView addVoteNameText;
    private TextView addVoteNumText;
    private TextView gapCountText;
    private TextView gapText;

    private Context context;

    public HitRankSuccessDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
        imagePresenter = new ImagePresenter();
    }

    private void initViews() {
        ImageView avatarCircle = findViewById(R.id.img_avatar_circle);
        avatar = findViewById(R.id.civ_avatar);
        rootLayout = findViewById(R.id.layout_root);

        titleText = findViewById(R.id.tv_hit_rank_success_text);
        LinearLayout addVoteLayout = findViewById(R.id.layout_hit_rank_success_add_vote);
        addVoteNameText = findViewById(R.id.tv_hit_rank_success_add_vote_name);
        addVoteNumText = findViewById(R.id.tv_hit_rank_success_add_vote_num);
        gapLayout = findViewById(R.id.layout_hit_rank_gap1);
        gapCountText = findViewById(R.id.tv_hit_rank_success_gap_count);
        gapText = findViewById(R.id.tv_hit_rank_gap2);

        // Only the root layout gets a click listener, and onClick dismisses the dialog whichever
        // view it gets.
        rootLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.layout_hit_rank_success_dialog);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);

        initViews();
    }

    public void showSuccessDialog(String avatarUrl, String addVoteName, int addVoteNum, String gapCount, int hitRankType) {
        show();
        // Only types 0, 1 and 2 set a title; any other value leaves the title text as it was.
        if (hitRankType == 0) {
            titleText.setText("积分打榜成功！");
        } else if (hitRankType == 1) {
            titleText.setText("比心打榜成功！");
        } else if (hitRankType == 2) {
            titleText.setText("开心币打榜成功！");
        }
        addVoteNumText.setText(String.valueOf(addVoteNum));
        imagePresenter.displayImageWithGlide(context, avatarUrl, avatar);
        // The gap text is split on the full-width comma, and only the first part is kept, after
        // filtering it through the regex. A text with one full-width comma gives two parts, so the
        // gap row shows if the filtered first part is not empty. A text with no such comma gives
        // one part, and the row is hidden whatever it holds. gapCount must not be null.
        String[] arr = gapCount.split("，");
        gapCount = arr[0].replaceAll("[^(\\\\u4e00-\\\\u9fa5)]","");
        if (arr.length > 1 && !StringUtil.isEmpty(gapCount)) {
            gapLayout.setVisibility(View.VISIBLE);
            gapText.setVisibility(View.VISIBLE);
            gapCountText.setText(gapCount);
        } else {
            gapText.setVisibility(View.GONE);
            gapLayout.setVisibility(View.GONE);
        }
        addVoteNameText.setText(addVoteName);
    }
}
