// Stand-in for MagicIndicator's LinePagerIndicator: a line under the current title that slides as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Here the line's colour is fixed and it is always 3dp high. The library's indicator lets callers
 * set these with setColors and setLineHeight, and it also has a MODE_EXACTLY mode.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's content. */
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Rect> titleBounds = new ArrayList<>();
    private List<Rect> contentBounds = new ArrayList<>();
    private int mode = MODE_MATCH_EDGE;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setColor(0xFFFD64D1);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds, List<Rect> contentBounds) {
        this.titleBounds = titleBounds;
        this.contentBounds = contentBounds;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<Rect> bounds = mode == MODE_WRAP_CONTENT ? contentBounds : titleBounds;
        if (position < 0 || position >= bounds.size()) {
            return;
        }
        Rect current = bounds.get(position);
        Rect next = bounds.get(Math.min(position + 1, bounds.size() - 1));
        float left = current.left + (next.left - current.left) * offset;
        float right = current.right + (next.right - current.right) * offset;
        float height = 3 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, getHeight() - height, right, getHeight(), paint);
    }
}
