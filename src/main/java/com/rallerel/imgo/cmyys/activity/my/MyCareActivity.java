/*
 * Shows the accounts the user follows, split into two grids: stars' fan clubs in a
 * NoScrollGridView and followed friends in a two-column RecyclerView. onViewCreate looks up the
 * views, builds both adapters and fires the first getMessageGoodInfo, which pull-down and
 * autoRefresh also run. Each reply clears both lists, refills them from the follow list by
 * roleType and hands them to the adapters. The running activity is kept in a static field so other
 * code can reach it through getInstance, and closing the screen calls three methods on
 * MainActivity.
 */
package com.rallerel.imgo.cmyys.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.NoScrollGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter.CareListAdapter;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.my.FollowCountVo;
import com.rallerel.imgo.cmyys.vo.my.UserInfoVo;

import java.util.ArrayList;
import java.util.List;

public class MyCareActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG  = "GoodActivity";
    private LinearLayout             backLayout;
    private TextView                 titleText;
    private PullToRefreshScrollView  refreshLayout;
    private RecyclerView             careRecycler;
    private com.rallerel.imgo.cmyys.adapter2.CareListAdapter careAdapter;
    private CareListAdapter          starAdapter;
    /**
     * initData replaces this list with a new one before the star adapter is built from it; only
     * roleType 10 entries from a reply are added.
     */
    private List<UserInfoVo>         starUsers     = new ArrayList<>();//明星
    /**
     * Passed to the friend adapter when it is built and again through setListData after each
     * reply; each entry added gets setCareAndFans(true).
     */
    private List<UserInfoVo>         friendUsers   = new ArrayList<>();//朋友
    private NoScrollGridView         starGrid;
    private LinearLayout             emptyLayout;
    private TextView                 secondTitle;
    private TextView                 friendsTitle;
    private int page;
    @Override
    public void onViewCreate(Bundle savedInstanceState, View parentView) {
        parentView.setTag(TAG);
        hideStatusBar();
        setContentView(R.layout.activity_my_care_and_fans);
        // Set before initView, so getInstance returns this screen while it is still being built;
        // onDestroy clears it only if no newer instance has replaced it.
        instance = this;
        initView();
        initData();
        addViewAction();
    }

    private static MyCareActivity instance;
    public static  MyCareActivity getInstance(){
        return  instance;
    }
    public void initView() {
        titleText = (TextView) findViewById(R.id.tv_care_and_fans_title);
        refreshLayout = (PullToRefreshScrollView) findViewById(R.id.ptr_recommend);
        careRecycler  = (RecyclerView) findViewById(R.id.recyclerView_tab);
        // BOTH lets the scroll view report pull-down and pull-up; pull-up only ends the gesture,
        // as the listener below shows.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        emptyLayout = (LinearLayout)findViewById(R.id.layout_empty);
        backLayout = (LinearLayout) findViewById(R.id.layout_good_back);
        starGrid = (NoScrollGridView)findViewById(R.id.lv_my_care_stars);
        secondTitle = (TextView)findViewById(R.id.tv_second_care_and_fans);
        friendsTitle = (TextView)findViewById(R.id.tv_second_care_and_fans_friends);
        titleText.setText("关注");
        secondTitle.setText("我加入的粉丝会");
        friendsTitle.setText("我关注的好友");

    }
    public void initData() {
        starUsers = new ArrayList<>();
        careAdapter = new com.rallerel.imgo.cmyys.adapter2.CareListAdapter(friendUsers, this);
        // A span count of 2 places two friends per row; the orientation call repeats the vertical
        // default.
        LinearLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        careRecycler.setLayoutManager(gridLayoutManager);
        careRecycler.setAdapter(careAdapter);
        starAdapter = new CareListAdapter(this,starUsers);
        starGrid.setNumColumns(2);
        starGrid.setAdapter(starAdapter);
        // The first fetch starts only after both adapters exist, because the reply writes into
        // both of them.
        this.getMessageGoodInfo();

    }
    public void addViewAction() {
        backLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(refreshListener);
    }
    /**
     * Lets code holding getInstance() reload both lists without a pull gesture.
     */
    public void autoRefresh(){
        getMessageGoodInfo();
    }
    public void getMessageGoodInfo() {
        HttpRequestUtil.get("http://api.example/mghdSys/android/follow/findFollowCount", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // Stops the pull spinner before anything else, so it stops even if parsing below
                // throws.
                refreshLayout.onRefreshComplete();
                if (!StringUtil.isEmpty(response.toString())) {
                    MyBaseDtoToTwo entity = null;

                    // Both lists are emptied before parsing, so a reply with any other code leaves
                    // them empty and shows the empty layout.
                    if (!starUsers.isEmpty()) {
                        starUsers.clear();
                    }
                    if (!friendUsers.isEmpty()){
                        friendUsers.clear();
                    }
                    entity = JSON.parseObject(response.toString(), MyBaseDtoToTwo.class);

                    FollowCountVo vo = null;
                    // Only the exact code string "00000000" with non-null data is read; the data
                    // field is itself JSON and is parsed a second time into FollowCountVo.
                    if (entity.getCode().equals("00000000") && entity.getData() != null){
                        vo = JSON.parseObject(entity.getData(), FollowCountVo.class);
                        secondTitle.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        friendsTitle.setVisibility(View.VISIBLE);
                        // roleType 10 为明星，20 为好友
                        for (int i=0;i<vo.getFollowVos().size();i++){
                            // An entry with any other roleType goes into neither list.
                            if (vo.getFollowVos().get(i).getRoleType().intValue() == 10){
                                starUsers.add(vo.getFollowVos().get(i));
                            }
                            if (vo.getFollowVos().get(i).getRoleType().intValue() == 20){
                                vo.getFollowVos().get(i).setCareAndFans(true);
                                friendUsers.add(vo.getFollowVos().get(i));
                            }
                        }
                    }
                    // The empty layout shows when the reply was not read, the follow list is
                    // empty, or no entry had roleType 10 or 20; for example, three entries that
                    // all have roleType 30 still show it.
                    if (vo == null || vo.getFollowVos().size() == 0 ||(starUsers.size() == 0 && friendUsers.size() ==0)){
                        emptyLayout.setVisibility(View.VISIBLE);
                    }else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    // The field itself is passed in, so setStarUsers only stores the same list
                    // again and updates the star adapter.
                    setStarUsers(starUsers);
                    careAdapter.setListData(friendUsers);
                }
                // These checks also run for an empty response body. With no stars the scroll view
                // and the club title hide, but any friends show the scroll view again; for
                // example, 0 stars and 2 friends leave the scroll view and the friends title
                // visible and the club title gone.
                if (starUsers.size() == 0){
                    refreshLayout.setVisibility(View.GONE);
                    secondTitle.setVisibility(View.GONE);
                }
                if (friendUsers.size() == 0){
                    friendsTitle.setVisibility(View.GONE);
                }else {
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            }
        }, new VolleyErrorHandler(this) {
            @Override
            public void onNetWorkError() {
                // Both error paths stop the spinner before the shared VolleyErrorHandler behaviour
                // runs.
                refreshLayout.onRefreshComplete();
                super.onNetWorkError();
            }
            @Override
            public void onResponseError(VolleyError error) {
                refreshLayout.onRefreshComplete();
                super.onResponseError(error);
            }

        }, TAG);
    }
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            page = 0;
            // Pull-down reloads everything; there is no paging, so pull-up just closes the
            // gesture.
            getMessageGoodInfo();

        }
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            refreshView.onRefreshComplete();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        // Runs on every close after the static reference is cleared; MainActivity.getInstance() is
        // called three times here and must be non-null when this screen closes.
        MainActivity.getInstance().isJumpFansClub(false);
        MainActivity.getInstance().getFollowList();
        MainActivity.getInstance().getFollowListSpecialFansClubStarChange();
    }

    /**
     * Keeps the field and the star adapter pointing at the same list.
     */
    private void setStarUsers(List<UserInfoVo> starUsers) {
        this.starUsers = starUsers;
        starAdapter.setmyCareAndFansList(starUsers);
    }
}
