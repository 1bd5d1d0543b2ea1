/*
 * Shows short and long toasts from anywhere, falling back to the application context when a caller
 * passes null. It also offers fixed-text toasts for no data, no more data and a network check. A
 * lazily created instance is available through getInstance, though the static methods work without
 * it.
 */
package com.rallerel.imgo.cmyys.util;

import android.content.Context;
import android.widget.Toast;

import com.rallerel.imgo.cmyys.base.ImgoApplication;

public class ToastUtil {
    private static Toast mToast = null;

    private static ToastUtil mToastUtils = null;

    private ToastUtil(Context context) {
    }

    public static ToastUtil getInstance(Context context) {
        if (mToastUtils == null) {
            // Only the application context is passed in; later calls ignore their argument and
            // return this first instance.
            mToastUtils = new ToastUtil(context.getApplicationContext());
        }
        return mToastUtils;
    }

    public static void show(Context context, String message) {
        if (context == null) {
            context = ImgoApplication.getContext();
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String message) {
        if (context == null) {
            context = ImgoApplication.getContext();
        }
        if (context != null) {
            // Unlike show, this skips null or empty messages and a context that is still null
            // after the fallback.
            if(!StringUtil.isEmpty(message))
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    public static void showNoData(Context context) {
        if (context == null) {
            context = ImgoApplication.getContext();
        }
        Toast.makeText(context, "暂无数据!", Toast.LENGTH_SHORT).show();
    }
    public static void showNoMoreData(Context context) {
        if (context == null) {
            context = ImgoApplication.getContext();
        }
        Toast.makeText(context, "没有更多了！", Toast.LENGTH_SHORT).show();
    }

    /**
     * With no message argument, this overload shows the fixed network-check text.
     */
    public static void show(Context context) {
        if (context == null) {
            context = ImgoApplication.getContext();
        }
        Toast.makeText(context, "请检查网络!", Toast.LENGTH_SHORT).show();
    }
}
