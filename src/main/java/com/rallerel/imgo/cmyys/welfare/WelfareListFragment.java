/*
 * Shows welfare items in a two-column staggered grid, either all of them (type 0) or the user's
 * own (type 1), loaded page by page. loadLazyData, pull-down, and becoming visible after the first
 * load all fetch page 1. Pull-up asks for the page after the last one that brought items. For type
 * 0, each response also stores the user's beans count in GlobalData and shows it in the beans bar;
 * the bar's two buttons open the beans screen or a dialog chain (get-beans dialog, then star
 * picker, then the fans club). Item taps open the detail screen, and for type 0 only once the
 * item's start time has passed.
 */
package com.rallerel.imgo.cmyys.welfare;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter4.WelfareAdapter;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.activity.welfare.BeansActivity;
import com.rallerel.imgo.cmyys.activity.welfare.WelfareDetailActivity;
import com.rallerel.imgo.cmyys.base.BaseFragment;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.callback.WelfarePopupListener;
import com.rallerel.imgo.cmyys.dialog.CenterItemDialog;
import com.rallerel.imgo.cmyys.dialog.StarSelectDialog;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.TimeUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.UmengUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.view.GridItemDecoration;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwoForMap;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;
import com.rallerel.imgo.cmyys.vo.welfare.WelfareInfo;

import java.util.ArrayList;
import java.util.List;

//福利显示页
public class WelfareListFragment extends BaseFragment implements WelfarePopupListener,
        View.OnClickListener, CenterItemDialog.CenterItemClickListener, StarSelectDialog.StarSelectListener {

    /**
     * Also used as the request tag for every fetch and as the root view's tag.
     */
    public static final String TAG = "WelfareChildFragment";

    private View rootView;

    private PullToRefreshRecyclerView refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout beansLayout;
    private View placeholderView;
    private View emptyView;
    private TextView myBeansButton, getBeansButton;
    private WelfareAdapter adapter;

    private CenterItemDialog dialog;
    private StarSelectDialog starDialog;

    private List<WelfareInfo> welfareList = null;

    /**
     * Chooses the request URL, whether the beans bar shows, and whether an item click checks its
     * start time.
     */
    private int type = 0;        //0:全部    1:我的
    /**
     * Becomes true only in loadLazyData. Until then, setUserVisibleHint and cancelRetry skip
     * loading and the label refresh.
     */
    private boolean hasLoaded = false;
    /**
     * Records the last page that came back with items. loadWelfare's parameter shadows this field,
     * so the response handler writes it as WelfareListFragment.this.page.
     */
    private int page = 1;

    private PullToRefreshBase.OnRefreshListener2<RecyclerView> refreshListener = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            // Resetting to 1 makes the response handler clear the list and, for type 1, send no
            // id.
            page = 1;
            loadWelfare(page);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            // The counter moves on only once that page has come with items (see loadWelfare), so
            // a page that failed or came empty is asked for again.
            loadWelfare(page + 1);
        }
    };

    public WelfareListFragment() {
    }

    private void addViewAction() {
        myBeansButton.setOnClickListener(this);
        getBeansButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    private void initHandler() {
        // Only reads the cached count from GlobalData and does not fetch it. loadWelfare stores a
        // fresh count just before calling this for type 0.
        myBeansButton.setText("我的豆豆：" + GlobalData.getBeansCount());
    }

    private void initData() {

        welfareList = new ArrayList<>();
        // The adapter shares welfareList, which loadWelfare clears and fills in place.
        adapter = new WelfareAdapter(getActivity(), welfareList, type);
        adapter.setOnWelfareClickListener(this);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        //选择明星弹框
        starDialog = new StarSelectDialog(getActivity(), this);

        //如何获取豆豆弹框
        dialog = new CenterItemDialog(getActivity(), R.layout.dialog_get_beans,
                new int[]{R.id.tv_get_beans_close, R.id.tv_get_beans_heart});
        dialog.setDialogGravity(Gravity.CENTER);
        dialog.setDialogSize(300, 270);
        dialog.setOnCenterItemClickListener(this);
    }

    private void initView(View rootView) {
        refreshLayout = rootView.findViewById(R.id.ptr_welfare);
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView = refreshLayout.getRefreshableView();
        beansLayout = rootView.findViewById(R.id.layout_beans);
        placeholderView = rootView.findViewById(R.id.layout_placeholder);
        myBeansButton = rootView.findViewById(R.id.tv_welfare_my_beans);
        getBeansButton = rootView.findViewById(R.id.tv_welfare_get_beans);
        emptyView = rootView.findViewById(R.id.layout_welfare_empty);

        // Two columns that scroll vertically. Items are laid out into whichever column is shorter.
        StaggeredGridLayoutManager mManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mManager);
        recyclerView.setItemAnimator(null);
        // Keeps initView from stacking a second spacing decoration if it runs on a recycler that
        // already has one.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridItemDecoration(getActivity(), 1));
        }
    }


    @Override
    public void OnCenterItemClick(CenterItemDialog dialog, View view) {
        // The dialog parameter shadows the field, so these cases dismiss through this.dialog. The
        // heart item closes the get-beans dialog before opening the star picker, so the two are
        // never open together.
        switch (view.getId()) {
            case R.id.tv_get_beans_close:
                this.dialog.dismiss();
                break;
            case R.id.tv_get_beans_heart:
                this.dialog.dismiss();
                starDialog.show();

                UmengUtil.CustomEvent(getActivity(), "1804allBiXinButton", "商品列表比心按钮", "1");
                break;

        }
    }

    @Override
    public void onHidePopupWindow() {

    }

    @Override
    public void loadLazyData() {
        super.loadLazyData();
        // Set before the load so that later visibility changes are allowed to reload.
        hasLoaded = true;

        page = 1;
        loadWelfare(page);
    }

    @Override
    public void onClick(View v) {
        // My-beans opens the beans screen. Get-beans opens the get-beans dialog. Each also logs an
        // analytics event.
        switch (v.getId()) {
            case R.id.tv_welfare_my_beans:
                UmengUtil.CustomEvent(getActivity(), "1804allMyDouButton", "商品列表我的豆豆按钮", "1");

                Intent intent = new Intent(getActivity(), BeansActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_welfare_get_beans:
                UmengUtil.CustomEvent(getActivity(), "1804allGetDouButton", "商品列表获取豆豆按钮", "1");

                dialog.show();
                break;
        }
    }

    @Override
    public View onViewCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        rootView = inflater.inflate(R.layout.fragment_welfare_child, container, false);
        // A missing argument leaves type at 0, the all-items list.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        initView(rootView);
        initData();
        addViewAction();
        rootView.setTag(TAG);
        return rootView;
    }

    @Override
    public void onItemClick(WelfareInfo info) {
        // Only the all-items list blocks items that have not started yet. For example, a start
        // time 5000 ms after the current time shows a toast and opens nothing. Both paths that
        // open the detail screen pass the cached beans count and the item's welfareNumber.
        if (type == 0) {
            if (Long.valueOf(info.getStartTime()) > TimeUtil.getCurrentTimeMillis()) {
                Toast.makeText(getActivity(), "表心急，还没到开始时间了！", Toast.LENGTH_SHORT).show();
            } else {
                UmengUtil.CustomEvent(getActivity(), "1804detail", "1804商品详情页打开次数", "1");

                Intent intent = new Intent(getActivity(), WelfareDetailActivity.class);
                intent.putExtra("beans", GlobalData.getBeansCount());
                intent.putExtra("welfareNumber", info.getWelfareNumber());
                startActivity(intent);
            }
        } else {
            UmengUtil.CustomEvent(getActivity(), "1804detail", "1804商品详情页打开次数", "1");

            Intent intent = new Intent(getActivity(), WelfareDetailActivity.class);
            intent.putExtra("beans", GlobalData.getBeansCount());
            intent.putExtra("welfareNumber", info.getWelfareNumber());
            startActivity(intent);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The analytics event is sent on every call, for both true and false. A reload happens
        // only when the page becomes visible after loadLazyData has run.
        super.setUserVisibleHint(isVisibleToUser);

        if (type == 0) {
            UmengUtil.CustomEvent(getActivity(), "1804all", "1804福利列表页打开次数,", "1");
        } else {
            UmengUtil.CustomEvent(getActivity(), "1804mine", "1804福利列表页打开次数,", "1");
        }

        if (isVisibleToUser && hasLoaded) {
            if (type == 0) {
                // Updates the label from the cached count right away, before the reload replaces
                // that count.
                initHandler();
            }
            //每次相当于进入，应该默认第一页
            page = 1;
            loadWelfare(page);
        }
    }

    /**
     * WelfareMainFragment.changeBeansCount calls this on its first page. It updates the label from
     * GlobalData without a network request, and only once the page has loaded.
     */
    void cancelRetry() {
        if (hasLoaded && type == 0) {
            initHandler();
        }
    }

    private void loadWelfare(final int page) {
        showProgress();
        // Example: type 0, page 3 gives findConvert?pageNo=3. Type 1, page 1 or an empty list has
        // no query. Later type 1 pages send the id of the last item held.
        String url = type == 0 ? ("http://app.example/shopSys/android/convert/findConvert?pageNo=" + page)
                : ("http://app.example/shopSys/android/convert/findMyConvert" + (page == 1 || welfareList.isEmpty() ? "" : ("?id=" + welfareList.get(welfareList.size() - 1).getId())));
        HttpRequestUtil.get(url, response -> {
            hideProgress();
            refreshLayout.onRefreshComplete();

            if (StringUtil.isEmpty(response)) {
                return;
            }

            // The data is a map whose "list" and "userBeans" entries are JSON strings, so each one
            // is parsed a second time.
            MyBaseDtoToTwoForMap dto = JSON.parseObject(response, MyBaseDtoToTwoForMap.class);
            if (dto.isSuccess()) {
                List<WelfareInfo> list = JSON.parseArray((String) dto.getData().get("list"), WelfareInfo.class);

                // Page 1 replaces the list. A later page that brings nothing keeps the current
                // items and shows a toast.
                if (page == 1) {
                    welfareList.clear();
                } else {
                    if (list == null || list.size() == 0) {
                        Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    }
                }

                if (list != null) {
                    welfareList.addAll(list);
                    if (list.size() > 0) {
                        // Example: page is 2 and pull-up asks for 3. If page 3 brings 4 items,
                        // page becomes 3. If it brings none, page stays 2, and the next pull-up
                        // asks for 3 again.
                        WelfareListFragment.this.page = page;
                    }
                }
                // Passes the same list object that the adapter already holds.
                bindWelfareList(welfareList);

                // Decides from the whole held list. After an empty later page, the grid therefore
                // stays visible.
                if (welfareList.size() > 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }


                if (type == 0) {
                    beansLayout.setVisibility(View.VISIBLE);
                    placeholderView.setVisibility(View.VISIBLE);
                    // userBeans is parsed as JSON and cast to Integer. The result is stored in
                    // GlobalData before initHandler reads it back.
                    GlobalData.setBeansCount((Integer) JSON.parse((String) dto.getData().get("userBeans")));
                    initHandler();
                } else {
                    // The my-items list hides the beans bar and the space it takes up.
                    beansLayout.setVisibility(View.GONE);
                    placeholderView.setVisibility(View.GONE);
                }
            } else {
                ToastUtil.show(getActivity(), dto.getMessage());
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {

            // Both failure paths end the pull state and hide progress, as the success path does.
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
                WelfareListFragment.this.refreshLayout.onRefreshComplete();
                WelfareListFragment.this.hideProgress();
            }

            @Override
            public void onResponseError(VolleyError volleyError) {
                super.onResponseError(volleyError);
                WelfareListFragment.this.refreshLayout.onRefreshComplete();
                WelfareListFragment.this.hideProgress();
            }
        }, TAG);
    }

    private void bindWelfareList(List<WelfareInfo> items) {
        adapter.setWelfareList(items);
    }

    public WelfareListFragment(int type) {
        this.type = type;
        // Kept in the arguments too: a fragment that the system recreates gets the no-argument
        // constructor, and reads its type back from them in onViewCreate.
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        setArguments(arguments);
    }

    @Override
    public void onStarSelect(FollowStarInfo followStarInfo) {
        starDialog.dismiss();
        MainActivity.getInstance().goToFansClub(followStarInfo, true, true);
    }
}
