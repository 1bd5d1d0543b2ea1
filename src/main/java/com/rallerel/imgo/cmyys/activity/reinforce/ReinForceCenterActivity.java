/*
 * Shows a pull-to-refresh list of support entries fetched from the server and paged by a
 * supportNumber cursor. cancelNetworkCheck does each fetch: with an empty cursor the reply
 * replaces centerList, otherwise it is appended, and the cursor then moves to the value the server
 * returned. Pulling down resets the cursor, while pulling up sends the current one. Tapping a row
 * opens its detail page once its start time has passed, and otherwise shows a toast with the start
 * time. A full-screen popup can call follow, which posts a request and, when resultFlag is 1,
 * finishes with result 999.
 */
package com.rallerel.imgo.cmyys.activity.reinforce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter.reinforce.ReinForceCenterAdapter;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.home.TodayStarInfo;
import com.rallerel.imgo.cmyys.vo.reinforce.ReinForceCennterMainVo;
import com.rallerel.imgo.cmyys.vo.reinforce.ReinForceCenterVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:增援中心页面
 */
public class ReinForceCenterActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "activity";
    private PullToRefreshListView refreshList;
    private ListView listView;
    private TextView cancelView, emptyView;
    private List<ReinForceCenterVo> centerList = new ArrayList<>();
    private ReinForceCenterAdapter adapter;
    private TodayStarInfo starInfo = new TodayStarInfo();

    private PopupWindow popupWindow;
    private View popupView;
    private int resultFlag;
    private String supportNumber = "";

    @Override
    public void onViewCreate(Bundle savedInstanceState, View attachView) {
        // The same TAG is passed to every HttpRequestUtil.get call in this class as the request
        // tag.
        attachView.setTag(TAG);
        hideStatusBar();
        setContentView(R.layout.activity_rein_center);
        whiteStatusBar();
        try {
            getIntent().getStringExtra("typeTopic");
            getIntent().getStringExtra("url");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initView must run first, because the request started in initData and the listeners set
        // in addViewAction both use the views and adapter it creates.
        initView();
        initData();
        addViewAction();
    }

    private void addViewAction() {
        cancelView.setOnClickListener(this);
        refreshList.setOnRefreshListener(refreshListener);
        // This runs after initView, so BOTH replaces the PULL_FROM_START mode set there and
        // enables pull-up paging.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        //子条目点击事件
        listView.setOnItemClickListener((parent, view, position, id) -> {
            long currentTime = System.currentTimeMillis();
            // Position 0 is treated as a header row, so position - 1 indexes centerList.
            // getStartTime is compared against epoch milliseconds. For example, a start time 5000
            // ms ahead of now gives -5000, so the toast branch runs.
            if (currentTime - centerList.get(position - 1).getStartTime() >= 0) {
                Intent intent = new Intent(ReinForceCenterActivity.this, ReinForceFansDetailActivity.class);
                intent.putExtra("supportNumber", "" + centerList.get(position - 1).getSupportNumber());
                intent.putExtra("NowStatus", centerList.get(position - 1).getNowStatus());
                startActivity(intent);
            } else {
                // The pattern renders month, day, hour and minute with Chinese unit suffixes, for
                // example "03月05号14点30分".
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd号HH点mm分");
                ToastUtil.show(this, centerList.get(position - 1).getPrizeName() + "将于" + simpleDateFormat.format(centerList.get(position - 1).getStartTime()) + "开启");
            }
        });
    }

    /**
     * 关闭输入法
     *
     * @param activity
     * @return: void
     */
    public static void closeInoutDecorView(Activity activity) {
        // Hides the soft keyboard using the window token of the activity's decor view. Flag 0
        // means no special hide conditions.
        View view = activity.getWindow().peekDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void initData() {
        cancelNetworkCheck();

    }

    private void initView() {
        ImagePresenter presenter = new ImagePresenter();
        ReinForceHandler handler = new ReinForceHandler();
        RelativeLayout rootView = findViewById(R.id.layout_root);

        // Inflated with no parent; the PopupWindow created below supplies the layout size.
        popupView = LayoutInflater.from(this).inflate(R.layout.layout_homepage_nor_enter_fans_club, null, false);
        popupView.findViewById(R.id.tv_fans_welfare_create_team).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(popupWindow);
            }
        });
        popupView.findViewById(R.id.tv_fans_welfare_play_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(popupWindow);
                follow();
            }
        });
        // The popup is full screen and focusable. The transparent background lets the
        // outside-touchable setting dismiss it on outside taps.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));

        refreshList = findViewById(R.id.ptr_topic_center);
        RelativeLayout rl_search = findViewById(R.id.layout_search);
        emptyView = findViewById(R.id.tv_search_empty);
        cancelView = findViewById(R.id.tv_select_fans_cancel);

        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView = refreshList.getRefreshableView();

        adapter = new ReinForceCenterAdapter(getApplicationContext(), centerList);
        listView.setAdapter(adapter);
    }

    /**
     * The window alpha is reset to 1 even when the popup is not showing, so any dimming applied
     * through setWindowAlpha is always undone.
     */
    public void dismiss(PopupWindow window) {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
        setWindowAlpha(1f);
    }

    /**
     * Sends the follow request for starInfo's star id while a progress indicator is shown. Every
     * path, whether success, error reply or network error, hides the progress first. The server
     * message is shown as a toast for both matching and non-matching codes.
     */
    public void follow() {

        try {
            showProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "http://app.example/mghdSys/android/star/addStarFansGroup?starId=" + starInfo.getStarId();
        HttpRequestUtil.get(url, response -> {
            try {
                hideProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty body ends here quietly, after the progress indicator has already been
            // hidden.
            if (StringUtil.isEmpty(response)) {
                return;
            }
            MyBaseDto dto = JSON.parseObject(response, MyBaseDto.class);
            if (dto.getCode().equals("00000000")) {
                ToastUtil.show(this, dto.getMessage());
                Intent intent = new Intent();
                // Only when resultFlag is 1 does a matching reply return result code 999 to the
                // caller and close this screen.
                if (resultFlag == 1) {
                    setResult(999, intent);
                    finish();
                }
            } else {
                ToastUtil.show(this, dto.getMessage());
            }
        }, new VolleyErrorHandler(getApplicationContext()) {
            @Override
            public void onNetWorkError() {
                try {
                    hideProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onNetWorkError();
            }

            @Override
            public void onResponseError(VolleyError error) {
                try {
                    hideProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onResponseError(error);
            }
        }, TAG);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_select_fans_cancel) {
            finish();
        }
    }

    /**
     * Sizes the layout_status_bar view to the system status_bar_height dimension. When that
     * resource is missing, the height stays 0. The view's parent must be a RelativeLayout, or the
     * cast below throws.
     */
    public void setStatusBar() {
        View statusBarView = findViewById(R.id.layout_status_bar);
        int statusBarHeight = 0;
        int resourceId = getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            statusBarHeight = getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusBarView.getLayoutParams();
        params.height = statusBarHeight;
        statusBarView.setLayoutParams(params);
    }

    /**
     * Parses the string in msg.obj, which must be non-null because toString is called on it. On a
     * matching code with data, it shows the empty view in place of the list.
     */
    private class ReinForceHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (StringUtil.isEmpty(msg.obj.toString())) {
                return;
            }
            MyBaseDtoToTwo dto = JSON.parseObject(msg.obj.toString(), MyBaseDtoToTwo.class);

            if (dto.getCode().equals("00000000") && dto.getData() != null) {
                emptyView.setVisibility(View.VISIBLE);
                refreshList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A pull-down clears the cursor so the next reply replaces the list. A pull-up keeps it so the
     * next page is appended.
     */
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            supportNumber = "";
            cancelNetworkCheck();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            cancelNetworkCheck();
        }
    };

    /**
     * 获取增援中心数据请求协议
     *
     */
    private void cancelNetworkCheck() {
        String url = "";
        if (!supportNumber.equals("")) {
            url = "http://app.example/mghdSys/android/star/support/findStarSupport?supportNumber=" + supportNumber;
        } else {
            url = "http://app.example/mghdSys/android/star/support/findStarSupport";
        }

        HttpRequestUtil.get(url, response -> {
            if (!StringUtil.isEmpty(response.toString())) {
                MyBaseDtoToTwo dto = JSON.parseObject(response.toString(), MyBaseDtoToTwo.class);
                if (dto.getCode().equals("00000000") && dto.getData() != null) {
                    ReinForceCennterMainVo vo = JSON.parseObject(dto.getData(), ReinForceCennterMainVo.class);
                    List<ReinForceCenterVo> list = vo.getStarSupportVos();
                    // The clear check reads supportNumber when the reply arrives, before it is
                    // overwritten below.
                    if (centerList != null && supportNumber.equals("")) {
                        centerList.clear();
                    }
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            centerList.add(list.get(i));
                        }

                        if (list.size() > 0) {
                            supportNumber = vo.getSupportNumber();
                        }

                        adapter.setReinForceList(centerList);
                    }
                }
            }
            // The refresh animation ends on every success-path reply, including empty bodies and
            // non-matching codes.
            refreshList.onRefreshComplete();
        }, new VolleyErrorHandler(getApplicationContext()) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
                refreshList.onRefreshComplete();
            }

            @Override
            public void onResponseError(VolleyError arg0) {
                super.onResponseError(arg0);
                refreshList.onRefreshComplete();
            }
        }, TAG);
    }

    /**
     * Applies alpha to the whole activity window and adds FLAG_DIM_BEHIND on each call.
     */
    private void setWindowAlpha(Float alpha) {
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        layout.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layout);
    }
}
