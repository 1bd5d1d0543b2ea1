/*
 * Wraps SharedPreferences access through the application context held by ImgoApplication. Error
 * log entries go to the ERROR_LIST file and every other typed value to the PREFERENCE_NAME file.
 * Each put writes with commit, so it finishes before returning and reports whether the write
 * succeeded. String lists are stored as JSON array text under a single key and parsed back on
 * read. Getters called without a default use -1 for numbers, false for booleans and an empty
 * string for text.
 */
package com.rallerel.imgo.cmyys.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cmcc.cmvsdk.main.SdkLogger;
import com.rallerel.imgo.cmyys.base.ImgoApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class PreferencesUtil {
    public static final String PREFERENCE_NAME = "MGTVCommon";
    public static final String ERROR_LIST = "ERROR";
    /**
     * 版本号键值
     */
    public static final String APPVERSION = "versionCode";

    /**
     * 获取异常上传的map
     */
    public static Map getAllErrorKey() {
        // Returns every stored error entry keyed by its error key; removeErrorKey drops entries
        // one at a time.
        SharedPreferences sharedPreferences = ImgoApplication.getContext().getSharedPreferences(ERROR_LIST, Context.MODE_PRIVATE);
        return sharedPreferences.getAll();
    }

    /**
     * 移除一个异常key
     *
     * @param key
     */
    public static void removeErrorKey(String key) {
        SharedPreferences sharedPreferences = ImgoApplication.getContext().getSharedPreferences(ERROR_LIST, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        // commit writes synchronously, so the key is gone from storage before this returns.
        editor.commit();
    }

    /**
     * 保存日志
     *
     * @param key
     * @param value
     * @return
     */
    public static boolean putErrorString(String key, String value) {
        SharedPreferences sharedPreferences = ImgoApplication.getContext().getSharedPreferences(ERROR_LIST,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // The returned boolean is commit's success flag, and every put method below returns it the
        // same way.
        return editor.commit();
    }

    /**
     * 保存布尔值
     *
     * @param key
     * @param value
     * @return
     */
    public static boolean putBoolean(String key, boolean value) {
        SharedPreferences sp = ImgoApplication.getContext().getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * 获取布尔值
     *
     * @param key 键值对
     * @return
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * 获取布尔值
     *
     * @param key          键值
     * @param defaultValue 默认值
     * @return
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        // With no application context this returns defaultValue; the other
        // methods here do not check and would throw.
        if (ImgoApplication.getContext() == null) {
            return defaultValue;
        }
        SharedPreferences sp = ImgoApplication.getContext().getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * 保存浮点型数据
     *
     * @param key
     * @param value
     * @return
     */
    public static boolean putFloat(String key, float value) {
        SharedPreferences sharedPreferences = ImgoApplication.getContext().getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    /**
     * 获取浮点型数据
     *
     * @param key
     * @return
     */
    public static float getFloat(String key) {
        // A stored -1 and a missing key return the same value here; use the two-argument form when
        // -1 is a valid value. The same holds for getLong and getInt.
        return getFloat(key, -1);
    }

    /**
     * 获取浮点型数据
     *
     * @param key
     * @return
     */
    public static float getFloat(String key, float defaultValue) {
        SharedPreferences sp = ImgoApplication.getContext().getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sp.getFloat(key, defaultValue);
    }

    /**
     * 获取长整型数据
     *
     * @param key
     * @return
     */
    public static long getLong(String key) {
        return getLong(key, -1);
    }

    /**
     * 获取长整型数据
     *
     * @param key
     * @return
     */
    public static long getLong(String key, long defaultValue) {
        SharedPreferences sp = ImgoApplication.getContext().getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sp.getLong(key, defaultValue);
    }

    /**
     * 保存长整型数据
     *
     * @param key
     * @param value
     * @return
     */
    public static boolean putLong(String key, long value) {
        SharedPreferences sharedPreferences = ImgoApplication.getContext().getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    /**
     * 保存整型数据
     *
     * @param key
     * @param value
     * @return
     */
    public static boolean putInt(String key, int value) {
        SharedPreferences sharedPreferences = ImgoApplication.getContext().getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    /**
     * 获取整型数据
     *
     * @param key
     * @return
     */
    public static int getInt(String key) {
        return getInt(key, -1);
    }

    /**
     * 获取整型数据
     *
     * @param key
     * @return
     */
    public static int getInt(String key, int defaultValue) {
        SharedPreferences sp = ImgoApplication.getContext().getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Reading a key that was stored with another type, such as a long written by putLong,
        // throws ClassCastException instead of returning the default.
        return sp.getInt(key, defaultValue);
    }

    /**
     * 保存字符串数据
     *
     * @param key
     * @param value
     * @return
     */
    public static boolean putString(String key, String value) {
        // Logs the key and the context before writing; the value itself is not logged.
        SdkLogger.i("appdev", "===in  putString=====" + key +" ,context=" + ImgoApplication.getContext());
        SharedPreferences sp = ImgoApplication.getContext().getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * 获取字符串数据
     */
    public static String getString(String key) {
        // A missing key returns the empty string, so callers cannot tell it apart from a stored
        // empty value.
        return getString(key, "");
    }

    /**
     * 获取字符串数据
     */
    public static String getString(String key, String defaultValue) {
        SharedPreferences sp = ImgoApplication.getContext().getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    /**
     * 存字符串数组
     *
     * @param key
     * @param value
     * @return
     */
    public static boolean putStringList(String key, List<String> value) {
        SharedPreferences sp = ImgoApplication.getContext().getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        // The list is saved as JSON text: ["a","b"] becomes the string ["a","b"], which getString
        // can also read back unparsed.
        JSONArray array = new JSONArray(value);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, array.toString());
        return editor.commit();
    }

    /**
     * 取字符串数组
     *
     * @param key
     * @return
     */
    public static List<String> getStringList(String key) {
        // Each call passes a new empty default list, so callers may change the result freely.
        return getStringList(key, new ArrayList<String>());
    }

    /**
     * 取字符串数组
     *
     * @param key
     * @return
     */
    public static List<String> getStringList(String key, List<String> defResultList) {
        // A null default becomes an empty list, so this method never returns null.
        List<String> myList = defResultList;
        if (myList == null) {
            myList = new ArrayList<String>();
        }

        SharedPreferences sp = ImgoApplication.getContext().getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);

        JSONArray array;
        try {
            // A missing key reads as "", which JSONArray rejects with a JSONException, so the
            // default list is returned; that list is the caller's own instance, not a copy.
            array = new JSONArray(sp.getString(key, ""));
            myList = new ArrayList<String>();
            for (int i = 0; i < array.length(); i++) {
                myList.add(array.getString(i));
            }
        } catch (JSONException e) {
            // 解析失败时返回默认列表或已读取的部分
        }
        return myList;
    }
}
