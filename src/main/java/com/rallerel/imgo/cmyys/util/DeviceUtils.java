/*
 * Reads a device identifier and the screen size in pixels.
 */
package com.rallerel.imgo.cmyys.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备信息
 */
public class DeviceUtils {

    /**
     * 设备号：IMEI；没有读取权限（或系统不再提供）时用 ANDROID_ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId may throw or return null. Either way the code falls through to the
            // ANDROID_ID branch below.
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
            // SecurityException without READ_PHONE_STATE, and always from Android 10 on
        }
        if (StringUtil.isEmpty(deviceId)) {
            // ANDROID_ID can also come back null or empty.
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Never returns null: the result is an empty string when neither id is available.
        return deviceId == null ? "" : deviceId;
    }

    /**
     * 屏幕宽高（像素）：{宽, 高}
     */
    public static int[] getScreenDispaly(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Values come from the activity's window display, so width and height follow the current
        // orientation.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
