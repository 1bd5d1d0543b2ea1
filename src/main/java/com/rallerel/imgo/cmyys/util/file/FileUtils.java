/*
 * Keeps a disk cache of bitmaps in which each image is stored under the MD5 hex of its URL inside
 * an imgocmyys folder. getStorageDirectory picks external storage when it is mounted and otherwise
 * the app cache directory captured by the constructor. savaBitmap, getBitmap, getFileSize,
 * isFileExists and deleteBitmap all rebuild the same path from that folder plus getMD5(url), so
 * they agree on where an entry lives. The static helpers getMD5, hasSdcard and copy need no
 * instance, and FileUtil uses copy when saving images.
 */
package com.rallerel.imgo.cmyys.util.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.rallerel.imgo.cmyys.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {
    /**
     * Evaluated once when the class initialises, not on each lookup.
     */
    private static String mSdRootPath = Environment.getExternalStorageDirectory().getPath();
    /**
     * Static but assigned by the constructor, so all instances share the cache path of the last
     * context passed in; before any instance is built it stays null.
     */
    private static String mDataRootPath = null;
    private static final String FOLDER_NAME = "/imgocmyys";

    public FileUtils(Context mContext) {
        mDataRootPath = mContext.getCacheDir().getPath();
    }


    /**
     * Turns the digest into lowercase hex, two digits per byte with the high nibble first. Masking
     * with 0xF drops sign extension, so byte 0xFA (-6) gives "f" then "a", and a 16-byte MD5
     * yields 32 characters.
     */
    private static String getHashString(MessageDigest digest){
        StringBuilder builder = new StringBuilder();
        for (byte b : digest.digest()){
            builder.append(Integer.toHexString((b >> 4) & 0xF));
            builder.append(Integer.toHexString((b & 0xF)));
        }
        return builder.toString();
    }


    public static String getMD5(String info){
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so for non-ASCII URLs the key depends on
            // that charset.
            md5.update(info.getBytes());
            return getHashString(md5);
        } catch (NoSuchAlgorithmException e){
            e.printStackTrace();
        }return  null;
    }


    private static String getStorageDirectory() {
        // Uses the same MEDIA_MOUNTED test as hasSdcard; when storage isn't mounted the path is
        // built from mDataRootPath.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
                mSdRootPath + FOLDER_NAME : mDataRootPath + FOLDER_NAME;
    }

    public void deleteBitmap(String url){
        if (StringUtil.isEmpty(url)){
            return;
        }
        String cachePath = getStorageDirectory();
        File cacheDir = new File(cachePath);
        if (!cacheDir.exists()){
            Log.d("FileUtils", cacheDir.getAbsolutePath());
            return;
        }

        // The result of delete is ignored, so a missing file passes without notice.
        File file = new File(cachePath + File.separator +  getMD5(url));
        file.delete();

    }


    /** 判断是否有SD卡 */
    public static boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    /** 复制文件，成功返回 true */
    public static boolean copy(File source, File target) {
        // Try-with-resources closes both streams even when a read or write throws.
        // FileOutputStream truncates an existing target, and any IOException, including a missing
        // source, comes back as false.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    /** 保存到本地     */
    public File savaBitmap(String url, Bitmap bitmap){
        FileOutputStream fos = null;
        File file = null;

        if (bitmap == null){
            return null;
        }

        try {
            String cachePath = getStorageDirectory();
            File cacheDir = new File(cachePath);
            if (!cacheDir.exists()){
                Log.d("FileUtils", cacheDir.getAbsolutePath());
                // mkdir creates only the last level, so the parent must already exist.
                cacheDir.mkdir();
            }


            file = new File(cachePath + File.separator +  getMD5(url));
            file.createNewFile();
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();



        } catch (IOException e){
            e.printStackTrace();
            return null;
        } return file;
    }


    /** 获取缓存的图片  */
    public Bitmap getBitmap(String url){
        // decodeFile returns null when the file is missing or can't be decoded.
        return BitmapFactory.decodeFile(getStorageDirectory() + File.separator + getMD5(url));
    }

    /** 获取文件的大小  */
    public long getFileSize(String url){
        // File.length reports 0 for a file that doesn't exist.
        return new File(getStorageDirectory() + File.separator +  getMD5(url)).length();
    }


    /** 文件是否存在    */
    public boolean isFileExists(String url){
        return new File(getStorageDirectory() + File.separator +  getMD5(url)).exists() ;
    }


    /**  删除文件夹内所有文件  */

    public void deleteFile() {
        File cacheDir = new File(getStorageDirectory());
        if (!cacheDir.exists()) {
            return;
        }
        if (cacheDir.isDirectory()) {
            // Only direct children are deleted, each result ignored; the folder removal afterwards
            // succeeds only if all of them went.
            String[] children = cacheDir.list();
            for (int i = 0; i < children.length; i++) {
                File temp = new File(cacheDir, children[i]);
                temp.delete();
            }
        }
        cacheDir.delete();

    }


}
