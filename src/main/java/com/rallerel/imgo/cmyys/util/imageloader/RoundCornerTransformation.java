/*
 * Picasso transformation that draws the image into a new bitmap with rounded corners, using the
 * source as a shader so that only the painted shape shows.
 */
package com.rallerel.imgo.cmyys.util.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso 圆角，cornerType 决定哪些角是圆的
 */
public class RoundCornerTransformation implements Transformation {

    /**
     * Which side keeps rounded corners; ALL draws only the round rectangle.
     */
    public enum CornerType {
        ALL, TOP, BOTTOM
    }

    /**
     * Corner radius in bitmap pixels, used for both x and y.
     */
    private final int radius;
    private final CornerType cornerType;

    public RoundCornerTransformation(int radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // 不需要圆角的一侧补成直角
        if (cornerType == CornerType.TOP) {
            // TOP: a strip one radius high along the bottom edge repaints the lower corners
            // square. Radius 20 on an image 200 high covers y 180 to 200.
            canvas.drawRect(0, height - radius, width, height, paint);
        } else if (cornerType == CornerType.BOTTOM) {
            // BOTTOM: the same strip along the top edge.
            canvas.drawRect(0, 0, width, radius, paint);
        }
        // Picasso expects the input bitmap recycled once a new one is returned.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // Putting the radius and corner type in the key keeps cached results for different
        // settings apart.
        return "roundCorner(radius=" + radius + ", type=" + cornerType + ")";
    }
}
