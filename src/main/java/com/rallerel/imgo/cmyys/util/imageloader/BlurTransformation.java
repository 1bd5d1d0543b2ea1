/*
 * Glide transformation that produces a blurred, downscaled copy. transform draws the source into a
 * smaller pooled bitmap and reads its pixels. It runs blur once along rows and once along columns,
 * then writes the pixels back. equals, hashCode and updateDiskCacheKey all depend on radius and
 * sampling, so each setting gets its own cached result.
 */
package com.rallerel.imgo.cmyys.util.imageloader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 模糊：先按 sampling 缩小，再做半径为 radius 的均值模糊（横、纵各一遍）
 */
public class BlurTransformation extends BitmapTransformation {
    private final int radius;
    private final int sampling;

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        // Sampling below 1 is raised to 1, which keeps the divisions in transform from dividing by
        // zero.
        this.sampling = Math.max(sampling, 1);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Example: 1080×720 with sampling 4 gives 270×180. The floor of 1 keeps tiny images valid.
        // outWidth and outHeight are not used.
        int width = Math.max(toTransform.getWidth() / sampling, 1);
        int height = Math.max(toTransform.getHeight() / sampling, 1);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas shrinks the whole source into the small bitmap, and
        // FILTER_BITMAP_FLAG smooths the reduction.
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Horizontal pass: width pixels per row, step 1 between them, and width between row
        // starts.
        blur(pixels, width, height, 1, width);
        // Vertical pass with the same method, axes swapped: height pixels per column, step width,
        // and columns starting 1 apart.
        blur(pixels, height, width, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** 沿一个方向做滑动窗口均值：每行 len 个点，点间距 step，行间距 lineStep */
    private void blur(int[] pixels, int len, int lines, int step, int lineStep) {
        // Each row is copied before writing, so every average reads values that this pass has not
        // yet changed.
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) {
                line[i] = pixels[base + i * step];
            }
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges. With radius 2, pixel 0 averages pixels 0 to
                // 2 (n = 3), while middle pixels average 5.
                for (int k = Math.max(i - radius, 0); k <= Math.min(i + radius, len - 1); k++) {
                    int c = line[k];
                    // The unsigned shift gives alpha as 0 to 255. Each channel is summed
                    // separately.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Integer division truncates each channel average, and the channels are packed
                // back as ARGB.
                pixels[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // Example: radius 10 and sampling 4 add 10004 to the class-name hash. Equal objects give
        // equal hashes, as equals requires.
        return getClass().getName().hashCode() + radius * 1000 + sampling;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text contains both values with a separator, so blur(10,4) and blur(4,10) get
        // different disk cache entries.
        messageDigest.update((getClass().getName() + radius + "," + sampling).getBytes(StandardCharsets.UTF_8));
    }
}
