/*
 * Guesses whether the app runs in an emulator from Build fields.
 */
package com.rallerel.imgo.cmyys.util;

import android.app.Activity;
import android.os.Build;

/**
 * 模拟器检测
 */
public class IsEmulatorUtil {

    /** 按系统构建信息判断是否运行在模拟器上 */
    public static boolean isEmulatorReal(Activity activity) {
        // True as soon as any one marker matches. Only static Build fields are read, so the result
        // is the same for every call.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk");
    }
}
