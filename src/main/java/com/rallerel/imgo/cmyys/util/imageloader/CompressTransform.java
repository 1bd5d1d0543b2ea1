/*
 * A Picasso transformation that shrinks an image to a target width and keeps its aspect ratio.
 * Images that are already narrower than the target width are returned unchanged.
 */
package com.rallerel.imgo.cmyys.util.imageloader;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * 图片等比例压缩
 */
public class CompressTransform implements Transformation {
    private int targetWidth = 0;

    public CompressTransform(int targetWidth) {
        this.targetWidth = targetWidth;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        if (source.getWidth() == 0) {
            return source;
        }

        // A target width of 0 turns the transformation off, so the source is returned as is.
        if (targetWidth == 0) {
            return source;
        }

        if(source.getWidth()<targetWidth){
            return source;
        }

        //如果图片大小大于desiredWidth，则按比例缩小图片
        double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
        // Example: a 1000x500 source with targetWidth 400 gives an aspect ratio of 0.5, so the
        // result is 400x200.
        int targetHeight = (int) (targetWidth * aspectRatio);
        if (targetHeight != 0 && targetWidth != 0) {
            Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
            // A transformation that returns a new bitmap has to recycle its input.
            if (result != source) {
                // Same bitmap is okay.
                source.recycle();
            }
            return result;
        } else {
            return source;
        }
    }

    @Override
    public String key() {
        // The width is part of the key, so results for different widths are cached separately.
        return "transformation desiredWidth" + targetWidth;
    }
}
