// Stand-in for gcssloop's PagerGridLayoutManager: lays items out page by page, rows x columns per page, scrolling across pages.
package com.gcssloop.widget;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    /**
     * No method in this stub takes or calls a PageListener, so page-count and page changes are
     * never reported; the real gcssloop layout manager reports them through a listener set on it.
     */
    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    private final int rows;
    private final int columns;
    private final int orientation;
    private int offset;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
        this.orientation = orientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    int pageSize() {
        return rows * columns;
    }

    private int pageExtent() {
        return orientation == HORIZONTAL ? getWidth() : getHeight();
    }

    private int maxOffset() {
        int pages = (getItemCount() + pageSize() - 1) / pageSize();
        return Math.max(0, (pages - 1) * pageExtent());
    }

    int pageAt(boolean nearest) {
        int extent = pageExtent();
        if (extent == 0) {
            return 0;
        }
        return nearest ? Math.round((float) offset / extent) : offset / extent;
    }

    int pageCount() {
        return (getItemCount() + pageSize() - 1) / pageSize();
    }

    int distanceToPage(int page) {
        return page * pageExtent() - offset;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        offset = Math.min(offset, maxOffset());
        fill(recycler);
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth();
        int height = getHeight();
        int cellWidth = width / columns;
        int cellHeight = height / rows;
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / pageSize();
            int index = i % pageSize();
            int left = index % columns * cellWidth;
            int top = index / columns * cellHeight;
            if (orientation == HORIZONTAL) {
                left += page * width - offset;
            } else {
                top += page * height - offset;
            }
            if (left + cellWidth <= 0 || left >= width || top + cellHeight <= 0 || top >= height) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            child.measure(View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY));
            layoutDecorated(child, left, top, left + cellWidth, top + cellHeight);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int target = Math.max(0, Math.min(maxOffset(), offset + delta));
        int used = target - offset;
        offset = target;
        fill(recycler);
        return used;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    @Override
    public void scrollToPosition(int position) {
        offset = position / pageSize() * pageExtent();
        requestLayout();
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        float direction = Math.signum(distanceToPage(targetPosition / pageSize()));
        return orientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }
}
