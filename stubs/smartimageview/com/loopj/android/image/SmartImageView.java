// Stand-in for loopj SmartImageView: an ImageView that downloads and shows the image at a URL.
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class SmartImageView extends ImageView {
    private String url;

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(final String url) {
        this.url = url;
        // One new thread per call and no cache; loopj's version uses a thread pool and caches
        // images.
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Bitmap loaded = bitmap;
            post(() -> {
                if (loaded != null && url.equals(SmartImageView.this.url)) {
                    setImageBitmap(loaded);
                }
            });
        }).start();
    }
}
