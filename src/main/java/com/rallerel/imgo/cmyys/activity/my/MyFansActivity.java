/*
 * Lists the users who follow the current user in a two-column pull-to-refresh grid. onViewCreate
 * looks up the views, attaches a MyCareAdapter with item clicks disabled and starts
 * getMessageGoodInfo. That method calls the same follow-count endpoint as the follow screen but
 * keeps only fan entries with roleType 20, marking each with setCareAndFans(false). Pull-down
 * reruns the fetch, and pull-up just ends the gesture after a short delay. The running activity is
 * reachable through the static getInstance until it is destroyed.
 */
package com.rallerel.imgo.cmyys.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter.MyCareAdapter;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.my.FollowCountVo;
import com.rallerel.imgo.cmyys.vo.my.UserInfoVo;

import java.util.ArrayList;
import java.util.List;

public class MyFansActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG  = "GoodActivity";
    private LinearLayout               backLayout;
    private TextView                   titleText;

    private PullToRefreshGridView      fansRefresh;
    private MyCareAdapter              fansAdapter;
    private GridView                   fansGrid;
    /**
     * initData replaces this list before the adapter is built from it; each reply clears it and
     * fills it again.
     */
    private List<UserInfoVo>           fanUsers      = new ArrayList<>();
    private List<UserInfoVo>           pendingUsers  = new ArrayList<>();
    private LinearLayout               emptyLayout;
    private TextView                   secondTitle;
    private TextView                   friendsTitle;
    /**
     * Created while the activity is constructed on the main thread, so the runnables it posts run
     * on the UI thread.
     */
    private Handler                    handler = new Handler();

    @Override
    public void onViewCreate(Bundle savedInstanceState, View parentView) {
        parentView.setTag(TAG);
        hideStatusBar();
        setContentView(R.layout.activity_my_care_only_fans);
        // Set before the views are built, so getInstance returns this screen from the start.
        instance = this;
        initView();
        initData();
        addViewAction();
    }

    private static MyFansActivity instance;
    public static  MyFansActivity getInstance(){
        return  instance;
    }

    @Override
    public void onDestroy() {
        // Cleared only while it still points here, so a newer instance that has already registered
        // itself is kept.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
    public void initView() {
        titleText = (TextView) findViewById(R.id.tv_care_and_fans_title);
        secondTitle = (TextView) findViewById(R.id.tv_second_care_and_fans);
        friendsTitle = (TextView) findViewById(R.id.tv_second_care_and_fans_friends);
        fansRefresh = (PullToRefreshGridView) findViewById(R.id.ptr_recommend);
        // BOTH enables both pull directions; only pull-down fetches data.
        fansRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        emptyLayout = (LinearLayout)findViewById(R.id.layout_empty);
        backLayout = (LinearLayout) findViewById(R.id.layout_good_back);
        fansGrid = fansRefresh.getRefreshableView();
        titleText.setText("粉丝");
        // Both section titles stay hidden on this screen; nothing below shows them again.
        secondTitle.setVisibility(View.GONE);
        friendsTitle.setVisibility(View.GONE);
    }
    public void initData() {
        fanUsers = new ArrayList<>();
        fansAdapter = new MyCareAdapter(this,fanUsers);
        // Item clicks are turned off on the adapter for this list.
        fansAdapter.isEnableOnClick(false);
        fansGrid.setAdapter(fansAdapter);
        fansGrid.setNumColumns(2);
            // The first fetch runs after the adapter is attached, because the reply updates it.
            getMessageGoodInfo();

    }
    public void addViewAction() {
        backLayout.setOnClickListener(this);
        fansRefresh.setOnRefreshListener(refreshListener);
    }

    public void getMessageGoodInfo() {
        HttpRequestUtil.get("http://api.example/mghdSys/android/follow/findFollowCount", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // Stops the spinner first, so it stops even if parsing below throws.
                fansRefresh.onRefreshComplete();
                if (!StringUtil.isEmpty((String) response)) {
                    MyBaseDtoToTwo entity;

                    // Emptied before parsing, so a reply with any other code leaves the grid
                    // empty.
                    if (!fanUsers.isEmpty()) {
                        fanUsers.clear();
                    }
                    if (!pendingUsers.isEmpty()){
                        pendingUsers.clear();
                    }

                    entity = JSON.parseObject((String) response, MyBaseDtoToTwo.class);

                    FollowCountVo vo = null;
                    // Requires the exact code string "00000000" and non-null data; otherwise vo
                    // stays null and no fans are added.
                    if (entity.getCode().equals("00000000") && entity.getData() != null){
                        vo = JSON.parseObject(entity.getData(), FollowCountVo.class);

                        if (vo.getFansVos().size()>0){
                            for (int i=0;i<vo.getFansVos().size();i++){
                                // Only roleType 20 fans are listed; for example, fans with
                                // roleType 10, 20 and 20 show as two cards.
                                if (vo.getFansVos().get(i).getRoleType()==20){
                                    vo.getFansVos().get(i).setCareAndFans(false);
                                    fanUsers.add(vo.getFansVos().get(i));
                                }

                            }
                        }
                    }
                    // An empty list swaps the grid out for the empty layout, so a blank grid is
                    // never left showing.
                    if (fanUsers.size() == 0){
                        emptyLayout.setVisibility(View.VISIBLE);
                        fansRefresh.setVisibility(View.GONE);

                    }else {
                        emptyLayout.setVisibility(View.GONE);
                        fansRefresh.setVisibility(View.VISIBLE);
                    }
                    // Receives the field itself, so this only stores the same list again and
                    // updates the adapter.
                    setFanUsers(fanUsers);

                }else {
                    fansRefresh.onRefreshComplete();
                }

            }
        }, new VolleyErrorHandler(this) {
            @Override
            public void onNetWorkError() {
                fansRefresh.onRefreshComplete();
                super.onNetWorkError();
            }

            @Override
            public void onResponseError(VolleyError error) {
                fansRefresh.onRefreshComplete();
                super.onResponseError(error);
            }

        }, TAG);
    }

    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                getMessageGoodInfo();


        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Ends the pull-up after 50 ms on the handler; nothing more is loaded.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fansRefresh.onRefreshComplete();
                }
            },50);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_good_back:
                finish();
                break;

                default:
                break;
        }
    }


    /**
     * Keeps the field and the adapter pointing at the same list.
     */
    private void setFanUsers(List<UserInfoVo> fanUsers) {
        this.fanUsers = fanUsers;
        fansAdapter.setmyCareAndFansList(fanUsers);
    }
}
