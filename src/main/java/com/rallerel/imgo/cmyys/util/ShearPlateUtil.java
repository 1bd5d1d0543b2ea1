/*
 * Copies text to and reads text from the system clipboard.
 */
package com.rallerel.imgo.cmyys.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板工具类
 */
public class ShearPlateUtil {

    /**
     * 复制内容到剪贴板
     */
    @SuppressWarnings("deprecation")
    public static void copy(String content,Context context) {
        // Empty text or a null context is ignored with no toast.
        if (StringUtil.isEmpty(content)||context==null){
            return;
        }

        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The content doubles as the clip's label.
        ClipData clip = ClipData.newPlainText(content, content);
        cmb.setPrimaryClip(clip);
        ToastUtil.show(context, "复制成功!");
    }

    /**
     * 从剪贴板中获取内容
     */
    @SuppressWarnings("deprecation")
    public static String paste(Context context) {
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads through the deprecated getText accessor, which the suppression annotation covers.
        CharSequence text = cmb.getText();
        // 剪贴板为空时返回空字符串
        return text == null ? "" : text.toString().trim();
    }

}
