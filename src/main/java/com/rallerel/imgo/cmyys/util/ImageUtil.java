/*
 * Image helpers: turning a bitmap into JPEG bytes, downloading a bitmap off the calling thread and
 * reporting the result through a Handler, and dropping an ImageView's drawables.
 */
package com.rallerel.imgo.cmyys.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.rallerel.imgo.cmyys.util.thread.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtil {

    public static byte[] BitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 100 keeps the most detail but has no alpha channel, so transparency is
        // lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * 后台下载图片，结果发给 handler：what 0 时 obj 为 Bitmap，失败时 what 1、obj 为 null
     */
    public static void getUrlBitmap(final String url, final Handler handler) {
        // Runs on a ThreadUtils pool. The handler's looper decides which thread receives the
        // result.
        ThreadUtils.newCachedThreadPool(ThreadUtils.httpRequest).execute(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
                // Ten-second connect and read limits. A timeout lands in the catch and is reported
                // as what 1.
                con.setConnectTimeout(10000);
                con.setReadTimeout(10000);
                try (InputStream in = con.getInputStream()) {
                    // decodeStream returns null for data it cannot decode, and that is reported as
                    // a failure too.
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    // Disconnects after the stream has closed, including when reading throws.
                    con.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // obtainMessage binds the message to this handler, so sendMessage delivers it to that
            // handler's looper.
            Message msg = handler.obtainMessage(bitmap != null ? 0 : 1, bitmap);
            handler.sendMessage(msg);
        });
    }

    /** 解除 ImageView 对图片和背景的引用（不回收，资源位图可能被共享） */
    public static void releaseImageViewResouce(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        imageView.setImageDrawable(null);
        imageView.setBackground(null);
    }
}
