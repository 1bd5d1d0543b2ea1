package com.rallerel.imgo.cmyys.view.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The crop frame laid over a ClipImageView: everything outside a centred frame of height/width
 * ratio bili is dimmed, and the frame is outlined.
 */
public class ClipView extends View {

    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float bili = 1.0f;

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x99000000);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setBili(float bili) {
        this.bili = bili;
        invalidate();
    }

    /**
     * The frame for a w x h view: 90% of the room it fits in, centred. ClipImageView cuts the
     * same rectangle, so both views must have the same size.
     */
    static RectF frame(int w, int h, float bili) {
        float fw = Math.min(w * 0.9f, h * 0.9f / bili);
        float fh = fw * bili;
        float left = (w - fw) / 2;
        float top = (h - fh) / 2;
        return new RectF(left, top, left + fw, top + fh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        RectF f = frame(w, h, bili);
        canvas.drawRect(0, 0, w, f.top, dimPaint);
        canvas.drawRect(0, f.bottom, w, h, dimPaint);
        canvas.drawRect(0, f.top, f.left, f.bottom, dimPaint);
        canvas.drawRect(f.right, f.top, w, f.bottom, dimPaint);
        canvas.drawRect(f, borderPaint);
    }
}
