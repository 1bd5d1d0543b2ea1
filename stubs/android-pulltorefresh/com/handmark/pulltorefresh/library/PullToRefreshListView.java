// Stand-in for Android-PullToRefresh's PullToRefreshListView: a ListView inside PullToRefreshBase.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private AbsListView.OnScrollListener onScroll;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        // the library's loading header: the list's first row, empty while nothing loads, so that the callers' positions run one ahead of their data
        listView.addHeaderView(new android.view.View(context), null, false);
        // the list reports its scrolling to the listener set later, from its first scroll on
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                if (onScroll != null) {
                    onScroll.onScrollStateChanged(view, state);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (onScroll != null) {
                    onScroll.onScroll(view, first, visible, total);
                }
            }
        });
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScroll = listener;
    }
}
