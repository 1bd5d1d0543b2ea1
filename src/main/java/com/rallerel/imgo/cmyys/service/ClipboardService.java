/*
 * Clears the clipboard by setting an empty plain-text clip through the application context's
 * ClipboardManager. It does nothing if that service is unavailable, and it needs ImgoApplication
 * to have been created first.
 */
package com.rallerel.imgo.cmyys.service;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.rallerel.imgo.cmyys.base.ImgoApplication;

/**
 * 剪贴板口令处理
 */
public class ClipboardService {

    /**
     * 清空剪贴板，口令只处理一次
     */
    public static void clearClipboard() {
        ClipboardManager manager = (ClipboardManager) ImgoApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(null, ""));
        }
    }
}
