// Stand-in for luozm Captcha: a slide puzzle; the slider moves a piece cut from the picture, and letting go on its gap passes.
package com.luozm.captcha;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.Random;

public class Captcha extends LinearLayout {

    public interface CaptchaListener {
        /** Passed; time is how long the slide took. Returns the text to show. */
        String onAccess(long time);

        String onFailed(int failCount);

        String onMaxFailed();
    }

    private static final int MAX_FAILED = 3;

    private final Puzzle puzzle;
    private final SeekBar slider;
    private final TextView message;
    private CaptchaListener listener;
    private int failed;
    private long startedAt;

    public Captcha(Context context) {
        this(context, null);
    }

    public Captcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        puzzle = new Puzzle(context);
        addView(puzzle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        slider = new SeekBar(context);
        slider.setMax(1000);
        addView(slider, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        message = new TextView(context);
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                puzzle.offset = progress / 1000f;
                puzzle.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                startedAt = System.currentTimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                check();
            }
        });
        puzzle.newGap();
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    /** Downloads the picture at url and shows it as the puzzle. */
    public void setBitmap(final String url) {
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Bitmap loaded = bitmap;
            post(() -> {
                puzzle.bitmap = loaded;
                puzzle.requestLayout();
                puzzle.invalidate();
            });
        }).start();
    }

    /** Puts the slider back and moves the gap; clearFailed also forgets the failures so far. */
    public void reset(boolean clearFailed) {
        if (clearFailed) {
            failed = 0;
        }
        slider.setProgress(0);
        puzzle.newGap();
    }

    private void check() {
        if (listener == null) {
            return;
        }
        String text;
        if (puzzle.fits()) {
            text = listener.onAccess(System.currentTimeMillis() - startedAt);
        } else if (++failed >= MAX_FAILED) {
            text = listener.onMaxFailed();
        } else {
            text = listener.onFailed(failed);
        }
        message.setText(text);
    }

    private static final class Puzzle extends View {
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Paint gapPaint = new Paint();
        private final Random random = new Random();
        private Bitmap bitmap;
        private float gap;
        private float offset;

        Puzzle(Context context) {
            super(context);
            gapPaint.setColor(0xAA000000);
        }

        void newGap() {
            gap = 0.3f + random.nextFloat() * 0.6f;
            offset = 0;
            invalidate();
        }

        private float piece() {
            return getHeight() / 3f;
        }

        /** Left edge of the gap and of the piece, in view pixels. */
        private float gapLeft() {
            return gap * (getWidth() - piece());
        }

        private float pieceLeft() {
            return offset * (getWidth() - piece());
        }

        boolean fits() {
            return Math.abs(gapLeft() - pieceLeft()) < piece() / 8;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, width / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap == null) {
                return;
            }
            RectF all = new RectF(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, null, all, paint);
            float size = piece();
            float top = (getHeight() - size) / 2;
            canvas.drawRect(gapLeft(), top, gapLeft() + size, top + size, gapPaint);
            float scaleX = bitmap.getWidth() / (float) getWidth();
            float scaleY = bitmap.getHeight() / (float) getHeight();
            Rect source = new Rect((int) (gapLeft() * scaleX), (int) (top * scaleY),
                    (int) ((gapLeft() + size) * scaleX), (int) ((top + size) * scaleY));
            canvas.drawBitmap(bitmap, source, new RectF(pieceLeft(), top, pieceLeft() + size, top + size), paint);
        }
    }
}
