/*
 * Shows the user's beans log as a pull-to-refresh list, filtered by incomeType, with an empty
 * layout shown in its place when no entries are held. onViewCreate reads incomeType from the
 * arguments, finds the views, and gives the adapter the same beansList that later requests fill
 * in. loadLazyData and pull-down fetch from the start, and pull-up sends the id of the last held
 * entry as a cursor. Each response either replaces or extends beansList and then switches between
 * the list and the empty layout.
 */
package com.rallerel.imgo.cmyys.welfare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter4.BeansAdapter;
import com.rallerel.imgo.cmyys.base.BaseFragment;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.welfare.BeansInfo;

import java.util.ArrayList;
import java.util.List;

public class BeansFragment extends BaseFragment {

    /**
     * Also used as the request tag in HttpRequestUtil.get and as the root view's tag. It holds the
     * same value as WelfareListFragment.TAG.
     */
    public static final String TAG = "WelfareChildFragment";

    private View rootView;

    private PullToRefreshRecyclerView refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private BeansAdapter adapter;

    /**
     * Stays null until initData runs in onViewCreate. The pull listeners and the response handler
     * use it without a null check, so they rely on the view having been created.
     */
    private List<BeansInfo> beansList = null;

    /**
     * Stays 0 when no arguments carry it. Sent as the isIncome query value on every request.
     */
    private int incomeType = 0;

    private PullToRefreshBase.OnRefreshListener2<RecyclerView> refreshListener = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            loadBeansLog("");
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            // With no entries held, this sends an empty id, so the pull-up behaves like a
            // pull-down and clears the list. With entries held, it sends the last entry's id. For
            // example, if the last entry has id 42, the request ends with &id=42.
            String beansId = beansList.size() > 0 ? beansList.get(beansList.size() - 1).getId() : "";
            loadBeansLog(beansId);
        }
    };

    private void addViewAction() {
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    private void initData() {
        beansList = new ArrayList<>();
        // The adapter gets the same list object that loadBeansLog clears and appends to.
        adapter = new BeansAdapter(getActivity(), beansList, incomeType);
        recyclerView.setAdapter(adapter);
    }

    private void initView(View rootView) {
        refreshLayout = rootView.findViewById(R.id.ptr_beans);
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView = refreshLayout.getRefreshableView();
        emptyLayout = rootView.findViewById(R.id.layout_beans_empty);

        // Must run before initData, because initData attaches the adapter to this recyclerView.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void loadLazyData() {
        super.loadLazyData();
        loadBeansLog("");
    }

    @Override
    public View onViewCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        rootView = inflater.inflate(R.layout.fragment_welfare_beans, container, false);
        if (getArguments() != null) {
            incomeType = getArguments().getInt("incomeType");
        }
        initView(rootView);
        initData();
        addViewAction();
        rootView.setTag(TAG);
        return rootView;
    }

    public BeansFragment() {
    }

    /**
     * A fragment recreated by the system goes through the no-argument constructor, so incomeType
     * is kept in the arguments too and read back from them in onViewCreate.
     */
    public BeansFragment(int incomeType) {
        this.incomeType = incomeType;
        Bundle arguments = new Bundle();
        arguments.putInt("incomeType", incomeType);
        setArguments(arguments);
    }

    /**
     * An empty lastId means a fresh load. Any other value is the id of the last entry held, and
     * the response is appended after it.
     */
    private void loadBeansLog(final String lastId) {
        showProgress();
        // Example: incomeType 1 with lastId "" asks with isIncome=1 only. With lastId "7", the
        // same request adds &id=7.
        String url = "http://app.example/mghdSys/android/beanslog/findUserBeansLog?isIncome=" + incomeType + (!"".equals(lastId) ? ("&id=" + lastId) : "");
        HttpRequestUtil.get(url, response -> {
            hideProgress();
            // Ends the pull animation before any early return, so an empty response still releases
            // the gesture.
            refreshLayout.onRefreshComplete();

            if (StringUtil.isEmpty(response)) {
                return;
            }

            MyBaseDtoToTwo baseDto = JSON.parseObject(response, MyBaseDtoToTwo.class);
            if (baseDto.isSuccess()) {
                List<BeansInfo> list = JSON.parseArray(baseDto.getData(), BeansInfo.class);

                // A fresh load drops the old entries before the new ones are added. A cursor load
                // that brings nothing keeps the old entries and only shows a toast.
                if ("".equals(lastId)) {
                    beansList.clear();
                } else {
                    if (list == null || list.size() == 0) {
                        Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    }
                }

                if (list != null) {
                    beansList.addAll(list);
                }
                adapter.setBeansList(beansList);

                // Decides from the whole held list, not only from this response. A cursor load
                // that comes back empty therefore still shows the list.
                if (beansList.size() > 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.show(getActivity(), baseDto.getMessage());
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {

            // Both failure paths end the pull state and hide progress, just as the success path
            // does.
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
                BeansFragment.this.refreshLayout.onRefreshComplete();
                BeansFragment.this.hideProgress();
            }

            @Override
            public void onResponseError(VolleyError volleyError) {
                super.onResponseError(volleyError);
                BeansFragment.this.refreshLayout.onRefreshComplete();
                BeansFragment.this.hideProgress();
            }
        }, TAG);
    }
}
