/*
 * Shows the user's level screen from values passed in the launching intent: avatar, nickname,
 * level number, experience still needed and a progress bar. onViewCreate sets the layout, then
 * initView reads the extras into fields and binds the views, then initData pushes those fields
 * into the views. The three must run in that order.
 */
package com.rallerel.imgo.cmyys.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.view.RoundImageView;

/*
* 类描述：我的等级界面
* */
public class MyLevelActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 返回按钮
     */
    private LinearLayout backLayout;
    /**
     * 头像
     */
    private RoundImageView headIcon;
    /**
     * 昵称
     */
    private TextView nameText;
    /**
     * 我的等级数字
     */
    private TextView levelText;
    /**
     * 进度条
     */
    private ProgressBar progressBar;
    /**
     * 距升级距离
     */
    private TextView distanceText;

    /**
     * These are filled from intent extras in initView, and each string may be null if its extra is
     * absent.
     */
    private String faceImage;
    private String nickName;
    private String requiredExperience;
    private int grade;
    private String gradePercent;


    public void initData() {

        //头像
        ImagePresenter imagePresenter = new ImagePresenter();
        imagePresenter.displayImageWithGlide(this, faceImage, headIcon);

        //昵称
        nameText.setText(nickName);

        //等级
        levelText.setText("LV." + grade);

        // Any parse failure jumps to the catch, such as a null or non-numeric experience or
        // percentage. The distance text and progress bar then keep their layout state.
        try {

            //距离升级还需要xx经验
            if (Integer.parseInt(requiredExperience) == 0) {
                distanceText.setVisibility(View.GONE);
            } else {
                distanceText.setVisibility(View.VISIBLE);
                distanceText.setText("距离升级还需：" + requiredExperience + "经验值");
            }

            //进度条
            double data = 0;
            // The fraction is scaled to a percentage and capped at 100. For example, "0.456" gives
            // 45.6, while "1.2" gives 120, which becomes 100.
            if (Double.valueOf(gradePercent) * 100 < 100) {
                data = Double.valueOf(gradePercent) * 100;
            } else {
                data = 100;
            }
            // Math.round returns a long, which is passed through a string to get an int. For
            // example, 45.6 rounds to 46.
            int process = Integer.valueOf("" + Math.round(data)).intValue();
            progressBar.setProgress(process);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void initView() {

        Intent intent = getIntent();
        faceImage = intent.getStringExtra("faceImg");
        nickName = intent.getStringExtra("nickName");
        requiredExperience = intent.getStringExtra("requirementEmpirical");
        // A missing grade defaults to 0 and is shown as "LV.0".
        grade = intent.getIntExtra("grade", 0);
        gradePercent = intent.getStringExtra("gradePercentage");

        //头像
        headIcon = findViewById(R.id.img_head_icon);

        //昵称
        nameText = findViewById(R.id.tv_my_level_name);

        //等级数字
        levelText = findViewById(R.id.tv_my_level_number);

        //返回按钮
        backLayout = findViewById(R.id.layout_good_back);
        backLayout.setOnClickListener(this);

        progressBar = findViewById(R.id.pb_level_process);
        distanceText = findViewById(R.id.tv_level_distance);


    }


    @Override
    public void onViewCreate(Bundle savedInstanceState, View decorView) {
        decorView.setTag(TAG);
        hideStatusBar();
        setContentView(R.layout.activity_my_level);
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_good_back:
                finish();
                break;
        }
    }

    public static final String TAG = "myrank";
}
