/*
 * Hands image files to a viewer through Glide: each loadFile downloads the URL into Glide's disk
 * cache and returns the local file.
 */
package com.rallerel.imgo.cmyys.util.loader;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 大图浏览器的图片加载：用 Glide 下载到磁盘缓存，交出本地文件
 */
public class ImageLoader implements b.k.a.d.ImageLoader {
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    @Override
    public File loadFile(String url) throws Exception {
        // Blocks the calling thread until the download ends, and throws if it fails.
        return Glide.with(context).downloadOnly().load(url).submit().get();
    }
}
