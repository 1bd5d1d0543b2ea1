/*
 * Creates an activity whose window is shrunk to a single pixel at the top-left corner. After
 * sizing the window, it hands itself to the SingleActivityHolder obtained for this context, so the
 * holder can refer to it.
 */
package com.rallerel.imgo.cmyys.service;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 保活用的一像素页面，由 SingleActivityHolder 启动和关闭
 */
public class SinglePixelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        SingleActivityHolder.getInstance(this).setSingleActivity(this);
    }
}
