/*
 * Filters android.util.Log output by one shared static threshold: each method logs only when LEVEL
 * is at or below its own level. With the default WARN, w, e and a print while i, d and v are
 * dropped; setDebugLevel(NOTHING) silences all of them.
 */
package com.cmcc.cmvsdk.main;

import android.util.Log;

public class SdkLogger {
    public static final int VERBOSE = 1;
    public static final int DEBUG = 2;
    public static final int INFO = 3;
    public static final int WARN = 4;
    public static final int ERROR = 5;
    public static final int ASSERT = 6;
    public static final int NOTHING = 7;

    /**
     * Public and mutable, so writing it here or through setDebugLevel changes filtering for every
     * caller at once.
     */
    public static int LEVEL = WARN; // 只有不低于LEVEL的级别才会输出

    public static void a(String tag, String msg) {
        if (LEVEL <= ASSERT) {
            Log.println(Log.ASSERT, tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (LEVEL <= DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LEVEL <= ERROR) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (LEVEL <= INFO) {
            Log.i(tag, msg);
        }
    }

    public static void setDebugLevel(int LEVEL) {
        SdkLogger.LEVEL = LEVEL;
    }

    public static void v(String tag, String msg) {
        if (LEVEL <= VERBOSE) {
            Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (LEVEL <= WARN) {
            Log.w(tag, msg);
        }
    }
}
