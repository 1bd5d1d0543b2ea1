/*
 * Reports the size of the app's cache folders as readable text and clears Glide's disk cache.
 */
package com.rallerel.imgo.cmyys.util.cache;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * 图片缓存的大小统计与清理
 */
public class GlideCache {

    /** 清除 Glide 磁盘缓存，须在子线程调用 */
    public static void clearAllCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

    /** 应用内部与外部缓存目录的总大小，如 "0K"、"12.50KB"、"3.20MB" */
    public String getTotalCacheSize(Context context) {
        // Counts the whole internal and external cache folders, not only Glide's files; a missing
        // external folder counts as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        double kb = size / 1024.0;
        // Examples: 512 bytes is 0.5 KB and shows "0K"; 12800 bytes shows "12.50KB"; 3355443 bytes
        // shows "3.20MB".
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            // Locale.US keeps a dot as the decimal separator.
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null) {
            // listFiles returns null for a plain file, so its length is used. This also ends the
            // recursion.
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += getFolderSize(child);
        }
        return size;
    }
}
