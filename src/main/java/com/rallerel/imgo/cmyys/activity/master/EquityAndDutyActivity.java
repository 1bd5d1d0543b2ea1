/*
 * Shows a static page from the activity_equity_and_duty layout. Its only control, the back layout,
 * closes the page, and so does the hardware back key. A static instance field exposes the live
 * activity between onViewCreate and onDestroy.
 */
package com.rallerel.imgo.cmyys.activity.master;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.base.BaseActivity;

public class EquityAndDutyActivity extends BaseActivity {
    private LinearLayout backLayout;
    public static String TAG = "";
    private static EquityAndDutyActivity instance;

    public static EquityAndDutyActivity getInstance() {
        return instance;
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so getInstance stops returning this activity once
        // destruction begins.
        instance = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishing here and returning false skips the default back handling in super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState, View container) {
        container.setTag(TAG);
        hideStatusBar();
        setContentView(R.layout.activity_equity_and_duty);
        instance = this;
        backLayout = findViewById(R.id.layout_good_back);

        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
