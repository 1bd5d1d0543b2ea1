/*
 * Shows a pull-to-refresh list of support items. Items are loaded page by page with a
 * supportNumber marker kept in lastSupportNumber. The first load comes from loadLazyData, and
 * later loads come from pull-down (which clears the marker and replaces the list) or pull-up
 * (which keeps the marker and appends). cancelRetry does the request, adds the items to
 * centerList, which the adapter shares, and stops the refresh spinner on every outcome. Tapping an
 * item whose start time has passed opens its detail activity; otherwise a toast shows when it
 * opens.
 */
package com.rallerel.imgo.cmyys.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter.reinforce.ReinForceCenterAdapter;
import com.rallerel.imgo.cmyys.activity.reinforce.ReinForceFansDetailActivity;
import com.rallerel.imgo.cmyys.base.BaseFragment;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.TimeUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.reinforce.ReinForceCennterMainVo;
import com.rallerel.imgo.cmyys.vo.reinforce.ReinForceCenterVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ReinForceCenterFragment extends BaseFragment {
    public static final String TAG = "activity";
    private View rootView;
    /**
     * 主页面的下拉刷新列表
     */
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private ReinForceCenterAdapter reinForceAdapter;

    private List<ReinForceCenterVo> centerList = new ArrayList<ReinForceCenterVo>();
    /**
     * Paging marker. An empty value means the first page: no query parameter is sent and the list
     * is replaced.
     */
    private String lastSupportNumber = "";

    @Override
    public View onViewCreate(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState, String params) {
        // No data is requested here. The first request waits for loadLazyData.
        rootView = inflater.inflate(R.layout.fragment_rein_force, container, false);
        rootView.setTag(TAG);
        initView(rootView, inflater);
        addViewAction();
        return rootView;
    }

    /**
     * 初始化视图项
     */
    private void initView(View rootView, LayoutInflater inflater) {
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.ptr_topic_center);
        // addViewAction runs after this and sets the mode to BOTH, so BOTH is the mode that stays.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView = refreshListView.getRefreshableView();
        reinForceAdapter = new ReinForceCenterAdapter(getActivity(), centerList);
        listView.setAdapter(reinForceAdapter);
    }

    /**
     * 添加视图点击事件
     */
    private void addViewAction() {
        refreshListView.setOnRefreshListener(refreshListener);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        // The click position runs one ahead of the centerList index, so each lookup uses position
        // - 1.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // An item opens only once the current time has reached its start time, that is, when
            // the difference is zero or more.
            if (TimeUtil.getCurrentTimeMillis() - centerList.get(position - 1).getStartTime() >= 0) {
                Intent intent = new Intent(getContext(), ReinForceFansDetailActivity.class);
                intent.putExtra("supportNumber", centerList.get(position - 1).getSupportNumber() + "");
                intent.putExtra("NowStatus", centerList.get(position - 1).getNowStatus());
                startActivity(intent);
            } else {
                // Formats the start time as month, day, hour and minute, e.g. a start on 5 March
                // at 14:30 shows as 03月05号14点30分.
                SimpleDateFormat sd = new SimpleDateFormat("MM月dd号HH点mm分");
                ToastUtil.show(getContext(), centerList.get(position - 1).getPrizeName() + "将于" + sd.format(centerList.get(position - 1).getStartTime()) + "开启");
            }
        });
    }

    /**
     * 初始化数据的函数
     */
    private void initData() {
        // The data load here is simply a first request, sent with whatever marker is currently
        // held.
        cancelRetry();
    }

    /***
     * 实现下拉刷新上拉加载
     */
    private PullToRefreshBase.OnRefreshListener2 refreshListener =
            new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Clearing the marker makes the next response replace the list. A pull-up
                    // sends the marker, so the items after it are appended.
                    lastSupportNumber = "";
                    cancelRetry();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // The marker is left as it is, so the request asks for the items after the
                    // last loaded page and they are appended.
                    cancelRetry();
                }

            };

    /**
     * 请求应援列表数据
     */
    private void cancelRetry() {
        // The query is added only when a marker is held. For example, marker "25" gives
        // "?supportNumber=25".
        HttpRequestUtil.get("http://api.example/appSys/android/star/support/findStarSupport" + (lastSupportNumber.equals("") ? "" : "?supportNumber=" + lastSupportNumber),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Joining with "" turns a null response into the text "null" before the
                        // check and the parse.
                        if (!StringUtil.isEmpty(response + "")) {
                            MyBaseDtoToTwo myBaseDto = JSON.parseObject(response + "", MyBaseDtoToTwo.class);
                            if (myBaseDto.getCode().equals("00000000") && myBaseDto.getData() != null) {
                                ReinForceCennterMainVo reinForceCennterMainVo = JSON.parseObject(myBaseDto.getData(), ReinForceCennterMainVo.class);
                                List<ReinForceCenterVo> list = reinForceCennterMainVo.getStarSupportVos();
                                // The list is cleared only on a first-page load; a pull-up keeps
                                // the earlier items.
                                if (centerList != null && lastSupportNumber.equals("")) {
                                    centerList.clear();
                                }
                                if (list != null) {
                                    for (int i = 0; i < list.size(); i++) {
                                        centerList.add(list.get(i));
                                    }

                                    // The marker moves forward only when the page had items. After
                                    // an empty page, the next pull-up sends the same marker again.
                                    if (list.size() > 0) {
                                        lastSupportNumber = reinForceCennterMainVo.getSupportNumber();
                                    }
                                    reinForceAdapter.setReinForceList(centerList);
                                }

                            }
                            // Every branch, including both error handlers, calls
                            // onRefreshComplete, so the spinner always stops.
                            refreshListView.onRefreshComplete();
                        } else {
                            refreshListView.onRefreshComplete();
                        }
                    }
                }, new VolleyErrorHandler(getActivity()) {
                    @Override
                    public void onNetWorkError() {
                        super.onNetWorkError();
                        refreshListView.onRefreshComplete();

                    }

                    @Override
                    public void onResponseError(VolleyError errorInfo) {
                        super.onResponseError(errorInfo);
                        refreshListView.onRefreshComplete();
                    }
                }, TAG);
    }

    @Override
    public void loadLazyData() {
        super.loadLazyData();
        initData();
    }
}
