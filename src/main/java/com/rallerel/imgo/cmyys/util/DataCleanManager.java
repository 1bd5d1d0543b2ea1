/*
 * Deletes the app's cache contents on internal and external storage and removes two WebView
 * database files. The cache folders themselves are kept and only emptied.
 */
package com.rallerel.imgo.cmyys.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清理应用缓存
 */
public class DataCleanManager {

    /** 清除 /data/data/包名/cache 下的内容 */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /** 清除外部存储上的应用缓存目录 */
    public static void cleanExternalCache(Context context) {
        // External cache is touched only while storage is mounted. getExternalCacheDir can still
        // return null, which deleteContents accepts.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /** 清除 WebView 缓存数据库 */
    public static void clearWebViewCache(Context context) {
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children are emptied before delete() because File.delete fails on a non-empty
            // folder. Failed deletes are ignored.
            deleteContents(file);
            file.delete();
        }
    }
}
