/*
 * Keeps one lazily created SharedPreferences instance and editor for a fixed preferences file. It
 * also offers helpers that read and write single values in any named preferences file, plus
 * key-name constants used as those file names. getInstance must run before getSharededit, because
 * the editor comes from the cached instance. The cleanup method wipes five of the named files.
 */
package com.rallerel.imgo.cmyys.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallerel.imgo.cmyys.base.ImgoApplication;

public class SharedPreferencesUtil {

    /***
     * 全局变量
     */
    private static final String PREFERENCES_VAR = "NUMB";
    /**
     * One editor is cached and handed to every caller; writes through it take effect only after a
     * caller commits or applies.
     */
    private static SharedPreferences.Editor editor;

    private static SharedPreferences mySharedPreferences;

    /**
     * 初始化mySharedPreferences
     */
    public static void initSharedPreferences(Context context, int mode) {
        // Double-checked creation means only the first call's context and mode are used, and later
        // calls with another mode change nothing.
        if (mySharedPreferences == null) {
            synchronized (SharedPreferences.class) {
                if (mySharedPreferences == null) {
                    mySharedPreferences = context.getSharedPreferences(PREFERENCES_VAR, mode);
                }
            }
        }

    }


    /**
     * 获取mySharedPreferences,使用变量前必须先调用此方法
     */
    public static SharedPreferences getInstance(Context context) {
        // Always requests MODE_PRIVATE, but if initSharedPreferences already ran, its earlier mode
        // stays in effect.
        initSharedPreferences(context, Context.MODE_PRIVATE);
        return mySharedPreferences;
    }

    /**
     * 获取编辑器
     */
    public static SharedPreferences.Editor getSharededit() {
        // Needs mySharedPreferences set by getInstance or initSharedPreferences first; otherwise
        // edit() is called on null and throws.
        if (editor == null) {
            synchronized (SharedPreferences.Editor.class) {
                if (editor == null) {
                    editor = mySharedPreferences.edit();
                }
            }

        }
        return editor;
    }


    /**
     * 用于记录距离上次请求的时间间隔
     */
    public static long distanceTimes = 60 * 1000;
    /**
     * 30 * 1000 = 30000 milliseconds, i.e. 30 seconds.
     */
    public static long distanceFansClubTimes = 30 * 1000;//跳转粉丝俱乐部时间

    /**
     * 多维应援  验证码显示
     */
    public static String multiLoginPictureVerify = "multiLoginPictureVerify";//验证码显示

    //是否首次刷新首页数据
    public static String distanceTimesForHomeFragment = "HomeFragment";

    //是否首次刷新关注列表
    public static String distanceTimesForFollowFragment = "FollowFragment";

    /**
     * 是否首次刷新粉丝圈-明星列表
     */
    public static String distanceTimesForFansClubFragment_StarList = "FansClubFragment_StarList";
    //粉丝圈-明星列表-置顶
    public static String distanceTimesForFansClubFragment_StarList_ToTop_Care_Master = "FansClubFragment_StarList_Care_Master_to_top";
    /**
     * 是否首次刷新粉丝圈-关注偶像列表
     */
    public static String distanceTimesForFansClubFragment_IdollList = "FansClubFragment_IdollList";

    /**
     * 是否首次刷新每日活动页面
     */
    public static String distanceTimesForMyDailyActivity = "MyDailyActivity";

    /**
     * Each helper opens the named file in private mode, and writes use commit, which blocks until
     * the value is saved.
     */
    public static void putStringSp(Context context, String SPname, String key, String str) {
        context.getSharedPreferences(SPname, Context.MODE_PRIVATE).edit().putString(key, str).commit();
    }

    public static String getStringSp(Context context, String SPname, String key) {
        // A missing key reads as an empty string.
        return context.getSharedPreferences(SPname, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putLongSp(Context context, String SPname, String key, long value) {
        context.getSharedPreferences(SPname, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    public static long getLongSp(Context context, String SPname, String key) {
        // A missing key reads as 0.
        return context.getSharedPreferences(SPname, Context.MODE_PRIVATE).getLong(key, 0);
    }

    /**
     * Removes every key in the named file, not a single entry.
     */
    public static void deleSp(Context context, String SPname) {
        context.getSharedPreferences(SPname, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static void cleaerCache() {
        // Clears the files named by five of the keys above; the pinned star-list and
        // verification-code names are not cleared.
        deleSp(ImgoApplication.getContext(), distanceTimesForHomeFragment);
        deleSp(ImgoApplication.getContext(), distanceTimesForFollowFragment);
        deleSp(ImgoApplication.getContext(), distanceTimesForFansClubFragment_StarList);
        deleSp(ImgoApplication.getContext(), distanceTimesForFansClubFragment_IdollList);
        deleSp(ImgoApplication.getContext(), distanceTimesForMyDailyActivity);
    }
}
