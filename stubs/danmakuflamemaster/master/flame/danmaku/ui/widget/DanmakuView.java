// Stand-in for DanmakuFlameMaster's DanmakuView: scrolls the items it is given from right to left, each drawn by the context's cache stuffer.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {

    /** Time an item takes to cross the view at scroll speed factor 1. */
    private static final long CROSS_MILLIS = 4000;

    private final List<BaseDanmaku> pending = new ArrayList<>();
    private final List<BaseDanmaku> shown = new ArrayList<>();
    private final List<Integer> lines = new ArrayList<>();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private DanmakuContext config;
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener onDanmakuClickListener;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean busy;
    private long startedAt;
    private long pausedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        onDanmakuClickListener = listener;
    }

    /**
     * Ignored. Every frame draws each item afresh through the cache stuffer, with none of the
     * bitmap drawing cache that DanmakuFlameMaster keeps.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        config = context;
        IDanmakus start = parser.getDanmakus();
        if (start != null) {
            synchronized (pending) {
                pending.addAll(start.items());
            }
        }
        prepared = true;
        post(() -> {
            if (callback != null) {
                callback.prepared();
            }
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return paused;
    }

    public void start() {
        started = true;
        paused = false;
        startedAt = SystemClock.uptimeMillis();
        postInvalidateOnAnimation();
    }

    public void pause() {
        if (started && !paused) {
            paused = true;
            pausedAt = SystemClock.uptimeMillis();
        }
    }

    public void resume() {
        if (paused) {
            startedAt += SystemClock.uptimeMillis() - pausedAt;
            paused = false;
            postInvalidateOnAnimation();
        }
    }

    /** Play time in milliseconds since start(). */
    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        return (paused ? pausedAt : SystemClock.uptimeMillis()) - startedAt;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        synchronized (pending) {
            // Items stay in the order they were added, and onDraw only takes the head of the list
            // once its time is due. So an item queued behind one with a later time waits for it,
            // whereas DanmakuFlameMaster keeps its items sorted by time.
            pending.add(danmaku);
            busy = true;
        }
        postInvalidateOnAnimation();
    }

    public void clear() {
        synchronized (pending) {
            pending.clear();
        }
        for (BaseDanmaku danmaku : shown) {
            release(danmaku);
        }
        shown.clear();
        lines.clear();
        invalidate();
    }

    public void release() {
        clear();
        started = false;
        paused = false;
        prepared = false;
    }

    private void release(BaseDanmaku danmaku) {
        if (config != null && config.getCacheStufferProxy() != null) {
            config.getCacheStufferProxy().releaseResource(danmaku);
        }
    }

    private float left(BaseDanmaku danmaku, long now) {
        float speed = (getWidth() + danmaku.paintWidth) * config.getScrollSpeedFactor() / CROSS_MILLIS;
        return getWidth() - (now - danmaku.time) * speed;
    }

    private float top(int index) {
        return lines.get(index) * (shown.get(index).paintHeight + shown.get(index).padding);
    }

    private int freeLine(float height) {
        int max = config.getMaximumLines(BaseDanmaku.TYPE_SCROLL_RL);
        int count = height > 0 ? (int) (getHeight() / height) : 1;
        if (max > 0) {
            count = Math.min(count, max);
        }
        count = Math.max(count, 1);
        long now = getCurrentTime();
        for (int line = 0; line < count; line++) {
            boolean free = true;
            for (int i = 0; i < shown.size(); i++) {
                BaseDanmaku other = shown.get(i);
                if (lines.get(i) == line && left(other, now) + other.paintWidth > getWidth()) {
                    free = false;
                }
            }
            if (free) {
                return line;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started || config == null || config.getCacheStuffer() == null) {
            return;
        }
        BaseCacheStuffer stuffer = config.getCacheStuffer();
        long now = getCurrentTime();
        synchronized (pending) {
            while (!pending.isEmpty() && pending.get(0).time <= now) {
                BaseDanmaku next = pending.get(0);
                paint.setTextSize(next.textSize * config.getScaleTextSize());
                paint.setColor(next.textColor);
                // Measuring and prepareDrawing are always told fromWorkerThread false, because
                // this stub does all its work in onDraw on the main thread. DanmakuFlameMaster can
                // do that work on its cache worker thread.
                stuffer.measure(next, paint, false);
                int line = freeLine(next.paintHeight + next.padding);
                if (line < 0) {
                    break;
                }
                pending.remove(0);
                next.time = now;
                shown.add(next);
                lines.add(line);
                if (config.getCacheStufferProxy() != null) {
                    config.getCacheStufferProxy().prepareDrawing(next, false);
                }
                if (callback != null) {
                    callback.danmakuShown(next);
                }
            }
        }
        for (int i = shown.size() - 1; i >= 0; i--) {
            BaseDanmaku danmaku = shown.get(i);
            float left = left(danmaku, now);
            if (left + danmaku.paintWidth < 0) {
                shown.remove(i);
                lines.remove(i);
                release(danmaku);
                continue;
            }
            paint.setTextSize(danmaku.textSize * config.getScaleTextSize());
            paint.setColor(danmaku.textColor);
            stuffer.drawDanmaku(danmaku, canvas, left, top(i), paint);
        }
        timer.currMillisecond = now;
        if (callback != null) {
            callback.updateTimer(timer);
        }
        boolean finished;
        synchronized (pending) {
            finished = busy && pending.isEmpty() && shown.isEmpty();
            if (finished) {
                busy = false;
            }
        }
        if (finished) {
            if (callback != null) {
                callback.drawingFinished();
            }
        } else if (!paused && (!shown.isEmpty() || !pending.isEmpty())) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onDanmakuClickListener == null) {
            return super.onTouchEvent(event);
        }
        // Only a lifted finger counts as a tap. This stub never calls onDanmakuLongClick, unlike
        // DanmakuFlameMaster, which also reports long presses.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            long now = getCurrentTime();
            Danmakus hit = new Danmakus();
            for (int i = 0; i < shown.size(); i++) {
                BaseDanmaku danmaku = shown.get(i);
                float left = left(danmaku, now);
                float top = top(i);
                if (event.getX() >= left && event.getX() <= left + danmaku.paintWidth
                        && event.getY() >= top && event.getY() <= top + danmaku.paintHeight) {
                    hit.items().add(danmaku);
                }
            }
            if (hit.items().isEmpty()) {
                onDanmakuClickListener.onViewClick(this);
            } else {
                onDanmakuClickListener.onDanmakuClick(hit);
            }
        }
        return true;
    }
}
