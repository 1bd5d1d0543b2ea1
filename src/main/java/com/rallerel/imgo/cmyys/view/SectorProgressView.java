/*
 * Draws a round progress dial: a half-transparent white disc, a 3 px ring in the accent colour,
 * and a filled sector that shows the part still remaining. onSizeChanged sizes the three shapes,
 * setPercent turns a percent into angles through updateAngles, and onDraw paints them back to
 * front.
 */
package com.rallerel.imgo.cmyys.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SectorProgressView extends View {

    private Paint progressPaint;
    private Paint backgroundPaint;
    private Paint strokePaint;

    private float startAngle;
    private float sweepAngle;
    private int color = Color.parseColor("#4378EB");

    private RectF backgroundRect;
    private RectF strokeRect;
    private RectF sectorRect;

    public SectorProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Repaints and also asks for a new layout pass after the angles change.
     */
    private void refresh() {
        invalidate();
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A 359-degree sweep draws an almost closed disc or ring.
        canvas.drawArc(backgroundRect, 0, 359, true, backgroundPaint);
        canvas.drawArc(strokeRect, 0, 359, false, strokePaint);
        canvas.drawArc(sectorRect, startAngle, sweepAngle, true, progressPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        float mWidth = w - (getPaddingLeft() + getPaddingRight());

        float mHeight = h - (getPaddingBottom() + getPaddingTop());
        //fan
        sectorRect = new RectF(getPaddingLeft() + 3,
                getPaddingTop() + 3, (getPaddingLeft() - 3) + mWidth,
                (getPaddingTop() - 3) + mHeight);
        //背景
        backgroundRect = new RectF(getPaddingLeft() + 3,
                getPaddingTop() + 3, (getPaddingLeft() - 3) + mWidth,
                (getPaddingTop() - 3) + mHeight);
        //外环
        strokeRect = new RectF(getPaddingLeft() + 3,
                getPaddingTop() + 3, (getPaddingLeft() - 3) + mWidth,
                (getPaddingTop() + mHeight) - 3);
    }

    public void setPercent(int percent) {
        // Maps percent to degrees: 25 becomes 90.
        final float angle = percent * 3.6f;

        // Queues the angle update on the view's message queue rather than changing the angles
        // directly.
        post(new Runnable() {
            @Override
            public void run() {
                updateAngles(angle);
                refresh();
            }
        });
    }

    private void initPaints() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(color);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.parseColor("#FFFFFF"));
        backgroundPaint.setAlpha(127);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(color);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3);

        // Angle 0 gives a full-circle sector, so the dial starts fully filled.
        updateAngles(0);
    }

    /**
     * Angles run clockwise from 3 o'clock, so 270 is 12 o'clock and the sector always ends there:
     * angle 45 gives start 315 and sweep 315; angle 90 wraps start to 0 with sweep 270; angle 360
     * gives start 270 and sweep 0, leaving no sector.
     */
    private void updateAngles(float angle) {
        this.startAngle = 270 + angle;
        if (this.startAngle >= 360) {
            this.startAngle -= 360;
            sweepAngle = 270 - this.startAngle;
        } else {
            sweepAngle = 360 - angle;
        }
    }
}
