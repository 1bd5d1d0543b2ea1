/*
 * Fixes where the update APK lives on external storage and hands a finished download to the system
 * installer. createFile and openFile must get the same name to point at the same file.
 */
package com.rallerel.imgo.cmyys.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 版本更新安装包的存放与安装
 */
public class FileUtils {
    /**
     * Folder shared by both methods, resolved once when the class loads.
     */
    public static File updateDir = new File(Environment.getExternalStorageDirectory(), "klfsh/update");
    public static File updateFile;

    /** 准备安装包文件 updateFile（目录不存在时创建） */
    public static void createFile(String name) {
        // mkdirs does nothing if the folder exists, and its result is ignored.
        updateDir.mkdirs();
        updateFile = new File(updateDir, name + ".apk");
    }

    /** 打开系统安装界面安装下载好的安装包 */
    public static void openFile(Context context, String name) {
        File file = new File(updateDir, name + ".apk");
        // The authority must match a FileProvider declared as package name plus .provider whose
        // paths cover updateDir; otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
