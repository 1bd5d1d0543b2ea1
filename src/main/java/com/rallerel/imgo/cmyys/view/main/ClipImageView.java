/*
 * Holds a crop screen's picture in an image matrix. fit sets the starting scale and position once
 * both a size and a drawable exist, and runs again after setBili or a new bitmap. Drags and
 * pinches then post onto that matrix, and applyMatrix moves the picture back over any uncovered
 * frame edge. clip draws through the same matrix.
 */
package com.rallerel.imgo.cmyys.view.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The picture under a ClipView. It can be dragged and pinched but always covers the crop frame;
 * clip() returns what lies inside the frame.
 */
@SuppressLint("AppCompatCustomView")
public class ClipImageView extends ImageView {

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Height-to-width ratio of the crop frame passed to ClipView.frame; it must match the
     * overlaying ClipView's value.
     */
    private float bili = 1.0f;
    /**
     * The covering scale from the last fit; pinching is clamped so it never goes below this.
     */
    private float minScale = 1.0f;
    private float lastX;
    private float lastY;
    /**
     * Set when the bitmap or ratio changes and cleared only when fit really runs, so a fit
     * requested before layout happens in onLayout.
     */
    private boolean needsFit;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                // Clamps the factor so the resulting scale is at least minScale; for example, at
                // scale 2 with minScale 1, a pinch factor of 0.4 becomes 0.5 and the scale lands
                // on 1.
                float factor = Math.max(detector.getScaleFactor(), minScale / scale);
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setBili(float bili) {
        this.bili = bili;
        needsFit = true;
        requestLayout();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        needsFit = true;
        // Before the first layout the width is 0, so the fit is left to onLayout.
        if (getWidth() > 0) {
            fit();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || needsFit) {
            fit();
        }
    }

    /**
     * Scales the picture to just cover the frame and centres it on the frame.
     */
    private void fit() {
        Drawable d = getDrawable();
        // With no drawable, no intrinsic size or no width yet, needsFit stays set and the fit is
        // retried on the next layout.
        if (d == null || d.getIntrinsicWidth() <= 0 || getWidth() == 0) {
            return;
        }
        needsFit = false;
        RectF f = ClipView.frame(getWidth(), getHeight(), bili);
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // The larger ratio makes the picture cover the frame both ways; for example, a 1000x500
        // picture and a 900x900 frame give max(0.9, 1.8) = 1.8, which scales it to 1800x900.
        minScale = Math.max(f.width() / dw, f.height() / dh);
        matrix.setScale(minScale, minScale);
        matrix.postTranslate(f.centerX() - dw * minScale / 2, f.centerY() - dh * minScale / 2);
        setImageMatrix(matrix);
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Shifts the picture back where a gesture left an edge of the frame uncovered.
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        RectF f = ClipView.frame(getWidth(), getHeight(), bili);
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        // The left gap is checked before the right one; for example, a picture edge at x=20 with
        // the frame edge at x=10 gives dx = -10.
        float dx = r.left > f.left ? f.left - r.left : (r.right < f.right ? f.right - r.right : 0);
        float dy = r.top > f.top ? f.top - r.top : (r.bottom < f.bottom ? f.bottom - r.bottom : 0);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_POINTER_DOWN) {
            // A finger joining or leaving restarts the drag from the remaining first pointer.
            int index = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(index);
            lastY = event.getY(index);
        } else if (action == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
            // Moves by the first pointer's change since the last event. During a pinch, moves are
            // ignored and lastX/lastY are not updated until a pointer change resets them.
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            lastX = event.getX();
            lastY = event.getY();
            applyMatrix();
        }
        return true;
    }

    /**
     * The part of the picture inside the frame, at the size the frame has on screen.
     */
    public Bitmap clip() {
        RectF f = ClipView.frame(getWidth(), getHeight(), bili);
        Bitmap out = Bitmap.createBitmap(Math.round(f.width()), Math.round(f.height()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Shifting by the frame's top-left corner and then applying the display matrix puts
        // exactly the framed part of the picture at the bitmap's origin.
        canvas.translate(-f.left, -f.top);
        canvas.concat(matrix);
        getDrawable().draw(canvas);
        return out;
    }
}
