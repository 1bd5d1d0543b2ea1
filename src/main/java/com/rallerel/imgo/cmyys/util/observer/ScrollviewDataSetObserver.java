/*
 * Re-lays out a MyListView whenever the observed data changes or is invalidated, so an enclosing
 * scroll view measures the list at its new height.
 */
package com.rallerel.imgo.cmyys.util.observer;

import android.database.DataSetObserver;

import com.rallerel.imgo.cmyys.view.MyListView;

/**
 * 列表数据变化后重新布局，使外层滚动视图按新的列表高度测量
 */
public class ScrollviewDataSetObserver extends DataSetObserver {
    private final MyListView listView;

    public ScrollviewDataSetObserver(MyListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.requestLayout();
    }
}
