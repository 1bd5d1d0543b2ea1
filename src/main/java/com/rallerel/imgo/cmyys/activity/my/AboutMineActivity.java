/*
 * Shows a static about page: onViewCreate tags the root view, hides the status bar, inflates the
 * layout and then calls cancelNetworkCheck to wire the back row, whose click finishes the
 * activity.
 */
package com.rallerel.imgo.cmyys.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.base.BaseActivity;

public class AboutMineActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "ShopSuccessActivity";
    private LinearLayout backLayout = null;//返回


    /**
     * Defers to the default back handling, which also closes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState, View parentView) {
        parentView.setTag(TAG);
        hideStatusBar();
        setContentView(R.layout.activity_about_mine);
        cancelNetworkCheck();
    }


    /**
     * 查控件
     */
    private void cancelNetworkCheck() {
        backLayout = (LinearLayout) findViewById(R.id.layout_good_back);
        // Clicks arrive in onClick below, which finishes the screen for the back row and ignores
        // any other id.
        backLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_good_back://返回
                this.finish();
                break;
        }
    }
}
