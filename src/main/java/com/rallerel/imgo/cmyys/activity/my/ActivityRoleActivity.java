/*
 * Shows a rules image chosen by the rankType extra of the launching intent. onViewCreate inflates
 * the layout and reads the extra before calling cancelNetworkCheck, because that method picks the
 * image from rankType. The back row and the hardware back key both finish the screen.
 */
package com.rallerel.imgo.cmyys.activity.my;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.base.BaseActivity;

public class ActivityRoleActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "ShopSuccessActivity";
    private LinearLayout backLayout = null;//返回
    private ImageView ruleImage;

    private String rankType;//排行类型

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState, View parentView) {
        parentView.setTag(TAG);
        hideStatusBar();
        setContentView(R.layout.activity_rule);


        // Null when the intent carries no such extra; that case falls through to the fans image
        // below.
        rankType = getIntent().getStringExtra("rankType");

        cancelNetworkCheck();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here by finishing and returning false, so super.onKeyDown never sees the
        // back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 查控件
     */
    private void cancelNetworkCheck() {
        backLayout = (LinearLayout) findViewById(R.id.layout_good_back);
        backLayout.setOnClickListener(this);

        ruleImage = findViewById(R.id.img_rule);

        // Only the exact string "star" selects the star rules; null or any other value shows the
        // fans rules.
        if ("star".equals(rankType)){
            ruleImage.setImageResource(R.mipmap.rank_rule_star);

        }else {
            ruleImage.setImageResource(R.mipmap.rank_rule_fans);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_good_back:
                this.finish();
                break;

            default:
                break;

        }
    }
}
