/*
 * Deletes files or whole directory trees by path and, behind a confirmation dialog, copies an
 * image already held by a disk cache into a fixed pictures folder. DeleteFolder sends a regular
 * file to deleteFile and anything else to deleteDirectory, which recurses through subfolders and
 * uses deleteFile for each leaf. saveImageFile does its work only in the positive-button callback.
 * It gets the cached file from CacheManager, writes it with FileUtils.copy and then asks the media
 * scanner to index the new copy.
 */
package com.rallerel.imgo.cmyys.util.file;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import image.loader.cache.disk.CacheManager;

import com.rallerel.imgo.cmyys.base.ImgoApplication;

import java.io.File;

public class FileUtil {
    /**
     * Returns false when nothing exists at the path; otherwise the result is whatever the file or
     * directory deletion reports.
     */
    public static boolean DeleteFolder(String sPath) {
        File file;
        file = new File(sPath);
        if (!file.exists()) {
            return false;
        }
        if (file.isFile() && file.exists()) {
            return deleteFile(sPath);
        }
        return deleteDirectory(sPath);
    }

    public static boolean deleteDirectory(String filePath) {
        boolean flag = true;
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File file = new File(filePath);
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }

        File[] files = file.listFiles();
        // Children go first because File.delete fails on a non-empty directory. The first child
        // that can't be deleted stops the loop, so the directory itself is kept and false is
        // returned, leaving any siblings already removed gone.
        for (int i = 0; i < files.length; i++) {

            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }

        }

        if (!flag) {
            return false;
        }
        return file.delete();
    }

    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Only regular files are deleted here, so a directory path returns false.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 保存图片到SD卡
     *
     * @param context
     * @param cacheManager
     * @param url
     */
    public static void saveImageFile(Context context, final CacheManager cacheManager, String url) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context).setMessage("确定要保存图片到本地吗？");
        // Everything in this callback runs only when the user confirms; the cancel button just
        // dismisses the dialog.
        dialog.setPositiveButton("确定", (dialog1, which) -> {
            String lastSegment = Uri.parse(url).getLastPathSegment();
            // A URL with no last path segment becomes an empty string, whose split gives a single
            // empty element, so the name becomes the millis followed by a bare dot.
            String[] split = (lastSegment == null ? "" : lastSegment).split("\\.");
            // The name is the current millis plus the text after the last dot of the URL's last
            // path segment (the whole segment if it has no dot). For example,
            // ".../pic.jpg" becomes "1234567890123.jpg", so repeated saves do not overwrite each
            // other.
            String imgName = String.format("%s.%s", String.valueOf(System.currentTimeMillis()), split[split.length - 1]);
            File directory = new File("/storage/emulated/0/klfsh/pictures");// 设置路径
            // The copy is attempted only if the folder already exists or mkdirs created it;
            // otherwise the click does nothing further and shows no message.
            if (!directory.exists() ? directory.mkdirs() : true) {
                File file = cacheManager.getImageFile(url);
                if (com.rallerel.imgo.cmyys.util.file.FileUtils.copy(file, new File(directory, imgName))) {
                    dialog1.dismiss();
                    Toast.makeText(ImgoApplication.getContext(), "图片保存成功！", Toast.LENGTH_SHORT).show();
                    // Broadcasting a scan request for the new file lets the media store index it
                    // so it appears in gallery apps.
                    ImgoApplication.getActivity().sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(
                            directory, imgName))));
                } else {
                    dialog1.dismiss();
                    Toast.makeText(ImgoApplication.getContext(), "图片保存失败，请重试！", Toast.LENGTH_SHORT).show();
                }
            }

        }).setNegativeButton("取消", (dialog12, which) -> {
            dialog12.dismiss();
        }).create().show();

    }
}
