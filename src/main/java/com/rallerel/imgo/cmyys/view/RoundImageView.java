/*
 * Draws the image scaled to cover the view from its top-left corner, then cuts it to a
 * rounded-rectangle or oval shape by drawing a cached mask bitmap through a DST_IN transfer mode.
 * onDraw runs the steps in a fixed order: scale the drawable, open a layer, draw the image, apply
 * the mask, stroke the optional border, then, while status is RUNNING, draw the scrolling wave
 * image and percent text. The wave animates by advancing waveOffset each frame and posting another
 * invalidate 30 ms later; setPercent starts it, and clear stops it and frees its bitmap.
 */
package com.rallerel.imgo.cmyys.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.rallerel.imgo.cmyys.R;

@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {

    public enum RoundImageStatus {
        RUNNING, NONE;
    }

    /**
     * Shared by every instance: DST_IN keeps already-drawn pixels only where the mask is opaque,
     * so the image survives only inside the white shape.
     */
    private static final Xfermode maskXfermode;

    private Paint maskPaint;
    /**
     * Holds the mask once created; it is rebuilt only when null or recycled, so the size and radii
     * at first draw fix its shape.
     */
    private Bitmap layerBitmap;
    private Bitmap maskBitmap;
    private int borderColor = 0xFFECECEC;
    /**
     * Corner radii in pixels; if both are still zero at first draw, onDraw sets them to the full
     * width and height, which makes the mask an oval.
     */
    private int radiusX = 0;
    private int radiusY = 0;
    private int borderWidth = 0;

    private Bitmap waveBitmap;
    private int waveSpeed = 10;
    private int waveCount = 0;

    /**
     * Horizontal shift of the wave tiles, advanced by waveSpeed each frame and wrapped to zero at
     * the tile width.
     */
    private float waveOffset;

    private RoundImageStatus status = RoundImageStatus.NONE;
    /**
     * Fill level as a fraction: per 0.3 with a height of 200 lifts the wave image 60 px;
     * percentValue is the truncated whole percent shown as text.
     */
    private float percent;
    private int percentValue;
    private int textColor = 0xFF0074A2;
    private int textSize = 32;

    static {
        maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public RoundImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    private void initPaint() {
        if (null == maskPaint) {
            maskPaint = new Paint();
            maskPaint.setFilterBitmap(false);
            maskPaint.setXfermode(maskXfermode);
        }
    }

    /**
     * Allocates the mask at the current view size only when none exists; if allocation throws
     * OutOfMemoryError the field stays null and null is returned.
     */
    private Bitmap createMask(int x, int y) {
        if (null == maskBitmap) {
            try {
                maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                        Bitmap.Config.ARGB_4444);
                Canvas c = new Canvas(maskBitmap);
                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                p.setColor(Color.parseColor("#ffffff"));
                c.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), x, y,
                        p);
            } catch (OutOfMemoryError e) {
            }
        }
        return maskBitmap;
    }

    /**
     * Setting NONE makes drawWave draw nothing and stop posting frames; the wave bitmap is freed
     * and reloaded on the next RUNNING draw.
     */
    public void clear() {
        status = RoundImageStatus.NONE;
        if (waveBitmap != null) {
            waveBitmap.recycle();
            waveBitmap = null;
        }
        postInvalidate();
    }

    /**
     * Returns a new black shape bitmap, separate from the cached mask: a centred circle when the
     * view is square, otherwise a rounded rect with the current radii.
     */
    public Bitmap getBitmap() {
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(mask);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.BLACK);
        if (getWidth() != getHeight()) {
            c.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radiusX,
                    radiusY, p);
        } else {
            c.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2, p);
        }
        return mask;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null)
            return;

        try {
            initPaint();
            int saveCount = 0;
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            // Picks the larger scale factor so the drawable covers the whole view: view 200x100
            // with a 100x100 image gives 2.0 against 1.0, bounds 200x200, and the lower half falls
            // outside.
            if (getWidth() * 1.0f / intrinsicWidth > getHeight() * 1.0f
                    / intrinsicHeight) {
                float multiple = getWidth() * 1.0f / intrinsicWidth;
                drawable.setBounds(0, 0, (int) (intrinsicWidth * multiple),
                        (int) (intrinsicHeight * multiple));
            } else {
                float multiple = getHeight() * 1.0f / intrinsicHeight;
                drawable.setBounds(0, 0, (int) (intrinsicWidth * multiple),
                        (int) (intrinsicHeight * multiple));
            }
            // The layer keeps the DST_IN mask from erasing whatever lies beneath the view; below
            // API 21 saveCount stays 0.
            if (Build.VERSION.SDK_INT >= 21) {
                saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            }

            int width = getWidth();
            int height = getHeight();
            drawable.draw(canvas);
            if (null == layerBitmap || layerBitmap.isRecycled()) {
                if (radiusY == 0 && radiusX == 0) {
                    radiusY = getHeight();
                    radiusX = getWidth();
                }
                layerBitmap = createMask(radiusX, radiusY);
            }
            // Drawn through maskPaint, so only image pixels under the white shape remain in the
            // layer.
            canvas.drawBitmap(layerBitmap, 0, 0, maskPaint);
            drawBorder(canvas, width, height);
            drawWave(canvas, maskPaint);
            canvas.restoreToCount(saveCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置边框
     * <p>
     * borderColor<br>
     * 颜色传-1 恢复默认
     *
     * @param borderColor  边框颜色
     * @param borderWidth 边框宽度
     */
    public void setBorder(int borderColor, int borderWidth) {
        if (borderColor == -1) {
            this.borderColor = 0xFFECECEC;
        } else {
            this.borderColor = borderColor;
        }
        this.borderWidth = borderWidth;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        super.setColorFilter(cf);
        initPaint();
        // The filter also reaches maskPaint, which draws the mask and is copied for the percent
        // text.
        maskPaint.setColorFilter(cf);
    }

    /**
     * Starts the wave: per 0.456 gives percentValue 45 and the text "45%".
     */
    public void setPercent(float per) {
        status = RoundImageStatus.RUNNING;
        this.percent = per;
        this.percentValue = (int) (per * 100);
        postInvalidate();
    }

    /**
     * 圆角值（dp）
     *
     * @param rx 横向圆角
     * @param ry 纵向圆角
     */
    public void setRound(int rx, int ry) {
        radiusY = ry;
        radiusX = rx;
        // Radii are given in dp and stored in pixels, e.g. 8 dp at density 2 becomes 16 px.
        float density = getContext().getResources().getDisplayMetrics().density;
        radiusX = (int) (radiusX * density);
        radiusY = (int) (radiusY * density);
    }

    public void setStatus(RoundImageStatus status) {
        this.status = status;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setBorder(int borderWidth) {
        this.borderColor = 0xFFECECEC;
        this.borderWidth = borderWidth;
    }

    private void drawBorder(Canvas canvas, int width, int height) {
        if (this.borderWidth != 0) {
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setColor(this.borderColor);
            paint.setStrokeWidth(this.borderWidth);
            // Half the stroke width insets the rect so the stroke stays inside the view;
            // borderWidth 4 moves each edge in 2 px and shrinks both radii by 2.
            int pointerSizeOffset = this.borderWidth / 2;
            canvas.drawRoundRect(new RectF(0 + pointerSizeOffset, pointerSizeOffset, getWidth() - pointerSizeOffset, getHeight() - pointerSizeOffset), radiusX - pointerSizeOffset, radiusY - pointerSizeOffset, paint);
        }
    }

    /**
     * 绘制进度水波纹
     */
    protected void drawWave(Canvas canvas, Paint layerPaint) {
        if (status == RoundImageStatus.RUNNING) {
            if (waveBitmap == null) {
                Bitmap temp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.percent_wave);
                // A same-size scale may return temp itself, hence the identity check before
                // recycling it.
                waveBitmap = Bitmap.createScaledBitmap(temp, temp.getWidth(), temp.getHeight(), false);
                if (temp != waveBitmap) {
                    temp.recycle();
                }
                // Integer division: width 300 with 100 px tiles gives ceil(3 + 0.5) + 1 = 5 tiles,
                // enough to cover the view while shifted.
                waveCount = (int) Math.ceil((getWidth() / waveBitmap.getWidth() + 0.5)) + 1;
            }
            for (int i = 0; i < waveCount; i++) {
                // Tiles start one tile width left of waveOffset, so the gap opened on the left as
                // the offset grows is always filled.
                canvas.drawBitmap(waveBitmap, waveOffset
                        + (i - 1) * waveBitmap.getWidth(), -percent * getHeight(), null);
            }
            if (percentValue <= 100) {
                String text = percentValue + "%";
                // Copies maskPaint, keeping its colour filter, but drops the DST_IN mode so the
                // text paints normally.
                Paint textPaint = new Paint(layerPaint);
                textPaint.setXfermode(null);
                textPaint.setColor(textColor);
                textPaint.setTextSize(textSize);
                canvas.drawText(text, (getWidth() - textPaint.measureText(text)) / 2, getHeight() / 2 + textSize / 2,
                        textPaint);
                waveOffset += waveSpeed;
                if (waveOffset >= waveBitmap.getWidth()) {
                    waveOffset = 0;
                }
                // Schedules the next frame; once percentValue exceeds 100 no frame is posted and
                // the wave stops moving.
                postInvalidateDelayed(30);
            }
        }
    }
}
