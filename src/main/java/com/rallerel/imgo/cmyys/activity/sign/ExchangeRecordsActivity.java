/*
 * Shows the user's exchange records in a pull-to-refresh RecyclerView, paged by the id of the last
 * loaded record. getExchangeList(null) loads the first page and replaces exchangeList. A non-empty
 * id appends the page that follows that record. Pulling down reloads from the start, and pulling
 * up passes the last item's id. An empty list hides the list and shows the empty layout instead.
 */
package com.rallerel.imgo.cmyys.activity.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter.sign.ExchangeRecordAdapter;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.sign.ExchangeListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: ExchangeRecordsActivity
 * Description:兑换记录页面
 */
public class ExchangeRecordsActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "ExchangeRecordsActivity";
    private PullToRefreshRecyclerView refreshView;//下拉刷新控件
    private RecyclerView recyclerView;//recycleview
    private RelativeLayout emptyLayout;//加载为空时候的布局
    private List<ExchangeListInfo> exchangeList;//兑换记录列表
    private ExchangeRecordAdapter adapter;//适配器
    private ImageView backButton;//返回键

    @Override
    public void onViewCreate(Bundle savedInstanceState, View attachView) {
        // The same TAG is passed as the request tag in getExchangeList.
        attachView.setTag(TAG);
        hideStatusBar();
        setContentView(R.layout.activity_exchange_records);
        // initView must run first, because initData configures the RecyclerView and starts the
        // first request using the views it finds.
        initView();
        initData();
        addViewAction();
    }

    private void addViewAction() {
        backButton.setOnClickListener(this);
        refreshView.setOnRefreshListener(refreshListener);
    }

    private void initData() {
        exchangeList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new ExchangeRecordAdapter(this, exchangeList);
        // BOTH enables pull-down reload and pull-up paging through refreshListener.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView.setAdapter(adapter);

        //请求兑换记录列表接口
        getExchangeList(null);
    }

    private void initView() {
        refreshView = findViewById(R.id.recycler_exchange_records);
        backButton = findViewById(R.id.img_exchange_back);
        recyclerView = refreshView.getRefreshableView();
        emptyLayout = findViewById(R.id.layout_empty);
    }

    /**
     * 获取兑换列表数据
     * @param id 兑换id
     *
     */
    public void getExchangeList(String id) {
        showProgress();
        StringBuilder sb = new StringBuilder();
        // A null or empty id gives the bare URL. An id such as "42" appends ?id=42 to fetch
        // records after that one.
        sb.append("http://app.example/mghdSys/android/user/fragment/findExchangeLong")
                .append(StringUtil.isEmpty(id) ? "" : "?id=" + id);
        HttpRequestUtil.get(sb.toString(), (String response) -> {
            // The pull animation and the progress end before the body is checked, so an empty
            // reply still stops them.
            refreshView.onRefreshComplete();
            hideProgress();
            if (!StringUtil.isEmpty(response)) {
                MyBaseDtoToTwo dto = JSON.parseObject(response, MyBaseDtoToTwo.class);
                if (dto.isSuccess()) {
                    List<ExchangeListInfo> tempList = JSON.parseArray(dto.getData(), ExchangeListInfo.class);

                    // A null or empty id marks a fresh load, so old records are dropped. For a
                    // paged load, an empty page only shows a "no more data" toast and leaves the
                    // list as it was.
                    if (StringUtil.isEmpty(id)) {
                        exchangeList.clear();
                    } else {
                        if (tempList.size() == 0) {
                            ToastUtil.show(this, "没有更多数据了");
                        }
                    }

                    exchangeList.addAll(tempList);
                    // The adapter is refreshed only when there is something to show. With zero
                    // records, the empty layout replaces the list.
                    if (exchangeList.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                        refreshView.setVisibility(View.VISIBLE);
                        adapter.setExchangeList(exchangeList);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        refreshView.setVisibility(View.GONE);
                    }
                } else {
                    // A reply that is not successful shows the server message and leaves the list
                    // and visibility unchanged.
                    ToastUtil.show(this, dto.getMessage());
                }
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
                refreshView.onRefreshComplete();
                hideProgress();
            }

            @Override
            public void onResponseError(VolleyError ex) {
                super.onResponseError(ex);
                refreshView.onRefreshComplete();
                hideProgress();
            }
        }, TAG);
    }

    /**
     * 点击事件
     * @param v view
     *
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_exchange_back) {
            finish();
        }
    }

    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            getExchangeList(null);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            // The last record's id is the paging cursor. With nothing loaded there is no cursor,
            // so the pull just ends.
            if (exchangeList.size() > 0) {
                getExchangeList(exchangeList.get(exchangeList.size() - 1).getId());
            } else {
                // The parameter shadows the field name, so the outer class is named to reach this
                // activity's PullToRefreshRecyclerView.
                ExchangeRecordsActivity.this.refreshView.onRefreshComplete();
            }
        }
    };
}
