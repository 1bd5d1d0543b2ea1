/*
 * Turns on dark status bar icons by adding SYSTEM_UI_FLAG_LIGHT_STATUS_BAR to the window's current
 * flags; below API 23 it does nothing.
 */
package com.rallerel.imgo.cmyys.util.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏工具
 */
public class QMUIStatusBarHelper {

    /** 状态栏文字与图标设为深色（Android 6.0 起支持） */
    public static void setStatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
