/*
 * Supplies drawables for img tags in HTML shown in a TextView. getDrawable returns an empty
 * placeholder at once and starts a Glide bitmap load. When the bitmap arrives, it is scaled to the
 * text area's inner width and placed inside the placeholder. The text is then set again so the
 * layout picks up the new size.
 */
package com.rallerel.imgo.cmyys.util.html;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * 富文本里的网络图片：先占位，下载完按文字区宽度缩放后刷新文字
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {
    private final TextView container;

    public HtmlHttpImageGetter(HtmlTextView textView) {
        this.container = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        // Glide.with(container) ties the load to the view's lifecycle, and each img tag starts its
        // own request.
        Glide.with(container).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                int maxWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
                // A width of 0 (not laid out yet) keeps the natural size. Example: an inner width
                // of 1000 and a 500×300 bitmap give scale 2 and bounds 1000×600, so small images
                // are enlarged as well.
                float scale = maxWidth > 0 ? (float) maxWidth / bitmap.getWidth() : 1f;
                int width = Math.round(bitmap.getWidth() * scale);
                int height = Math.round(bitmap.getHeight() * scale);
                urlDrawable.drawable = new BitmapDrawable(container.getResources(), bitmap);
                urlDrawable.drawable.setBounds(0, 0, width, height);
                // Both bounds are set: the text layout measures the outer one, and draw paints the
                // inner one.
                urlDrawable.setBounds(0, 0, width, height);
                // Sets the current spanned text again so the TextView measures the image span
                // anew; getDrawable is not called again.
                container.setText(container.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return urlDrawable;
    }

    /**
     * Placeholder handed to Html before the image exists. Until drawable is set it draws nothing
     * and has empty bounds.
     */
    private static class UrlDrawable extends Drawable {
        /**
         * Set by the load callback.
         */
        Drawable drawable;

        @Override
        public void draw(@NonNull Canvas canvas) {
            // Alpha and color filter calls are not passed on to this inner drawable.
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
