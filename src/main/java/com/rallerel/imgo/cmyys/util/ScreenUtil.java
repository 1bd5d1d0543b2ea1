/*
 * Gives the screen size and dp conversion without needing a Context.
 */
package com.rallerel.imgo.cmyys.util;

import android.content.res.Resources;

/**
 * 屏幕尺寸与 dp 换算（使用系统显示参数）
 */
public class ScreenUtil {

    public static int dip2px(float dpValue) {
        // Resources.getSystem uses the system display metrics, which can differ from the app's own
        // configuration in a resized window.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
