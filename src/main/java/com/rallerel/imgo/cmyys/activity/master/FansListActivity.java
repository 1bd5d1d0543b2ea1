/*
 * Shows the current weekly fan ranking for one star and the signed-in user's own position in it.
 * onViewCreate binds the views, and initData reads the starId extra, installs the adapter and
 * calls cancelNetworkCheck. That call fetches up to 100 ranked fans plus the user's rank, then
 * fills the list, the empty state and the my-rank panel. The hit-rank button opens a popup through
 * HitRankIdoAvatarUtil, whose callback reruns the same request. A static instance field, set on
 * creation and on every resume, lets that utility reach this activity, and finishActivity tears
 * down the popups and clears the field before finishing.
 */
package com.rallerel.imgo.cmyys.activity.master;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter.fansrank.FansRankAdapter;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.util.HitRankIdoAvatarUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.date.LocalDateUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwoForMap;
import com.rallerel.imgo.cmyys.vo.fans.UserRankVo;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfoToTwo;

import java.util.ArrayList;
import java.util.List;

public class FansListActivity extends BaseActivity implements OnClickListener {
    public static final String TAG = "FansListActivity";
    private LinearLayout backLayout,questionLayout;
    private TextView myRankText,myNameText,myVoteText,myHitRankText;
    private RelativeLayout myRankLayout,answerLayout;
    private LinearLayout emptyLayout;
    private RecyclerView recyclerView;
    private PullToRefreshRecyclerView pullRefreshList;
    private FansRankAdapter rankAdapter;
    private ImagePresenter imagePresenter;
    private RoundImageView myAvatarImage;
    private LinearLayout rootLayout;
    private String starId;
    private UserRankVo userRank;
    private List<FollowStarInfoToTwo> fansList=new ArrayList<>();
    private static FansListActivity instance;
    public static FansListActivity getInstance() {
        return instance;
    }
    /**
     * The pull mode is set to DISABLED in initView, so these callbacks matter only if that mode
     * changes; both directions reload the whole first page.
     */
    private OnRefreshListener2<RecyclerView> refreshListener = new OnRefreshListener2<RecyclerView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            cancelNetworkCheck();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            cancelNetworkCheck();
        }
    };

    private void addViewAction() {

        backLayout.setOnClickListener(this);
        answerLayout.setOnClickListener(this);
        myHitRankText.setOnClickListener(this);
        questionLayout.setOnClickListener(this);
        pullRefreshList.setOnRefreshListener(refreshListener);
    }
    /**
     * Requests page 1 with a page size of 100 for this starId, dated by the first entry of
     * LocalDateUtil.getLastSixWeekTime. The response and error handlers dismiss the progress shown
     * here and end any refresh.
     */
    private void cancelNetworkCheck() {
        showProgress();
        HttpRequestUtil.get(
                "http://fansrank.example/appSys/android/"
                        + "fans/rank/findRunTimeWeekFansRankByStarId?starId=" + starId + "&pageNo=1&pageSize=100&date="
                        + LocalDateUtil.getLastSixWeekTime()[0],

                response -> {
                    if (StringUtil.isEmpty(response)) {
                        return;
                    }
                    hideProgress();
                    pullRefreshList.onRefreshComplete();
                    MyBaseDtoToTwoForMap result = JSON.parseObject(response, MyBaseDtoToTwoForMap.class);
                    if (result.isSuccess()) {
                        // The data map holds both parts as JSON strings, so each one is parsed a
                        // second time into its own type.
                        userRank=JSON.parseObject((String) result.getData().get("userRankVo"), UserRankVo.class);
                        fansList=JSON.parseArray((String) result.getData().get("fansRankList"),FollowStarInfoToTwo.class);
                        // After parsing, fansList is a new list rather than the one the adapter
                        // was built with, so it has to be passed to the adapter explicitly.
                        rankAdapter.setRankList(fansList);
                        updateMyRank(userRank);
                        // An empty ranking replaces the list with the empty layout, and any
                        // entries swap them back.
                        if (fansList.size() > 0) {
                            emptyLayout.setVisibility(View.GONE);
                            pullRefreshList.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            pullRefreshList.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.show(this, result.getMessage());
                    }
                },
                new VolleyErrorHandler(ImgoApplication.getContext()) {
                    @Override
                    public void onNetWorkError() {
                        super.onNetWorkError();
                        hideProgress();
                        pullRefreshList.onRefreshComplete();
                    }

                    @Override
                    public void onResponseError(VolleyError error) {
                        super.onResponseError(error);
                        hideProgress();
                        pullRefreshList.onRefreshComplete();
                    }
                }, TAG);
    }

    /**
     * Supplies the anchor view for the hit-rank popup opened in onClick.
     */
    private LinearLayout getLayoutRoot() {
        return rootLayout;
    }

    private void initData() {
        fansList=new ArrayList<>();
        starId=getIntent().getStringExtra("starId");
        // The adapter must exist before the request starts, because the response handler calls
        // setRankList on it.
        rankAdapter=new FansRankAdapter(this,fansList);
        recyclerView.setAdapter(rankAdapter);
        imagePresenter=new ImagePresenter();
        cancelNetworkCheck();
    }

    private void initView() {
        myRankText=findViewById(R.id.tv_rank_of_me);
        myAvatarImage=findViewById(R.id.civ_avatar_of_me);
        myNameText=findViewById(R.id.tv_name_of_me);
        myVoteText=findViewById(R.id.tv_vote_of_me);
        TextView temp=findViewById(R.id.tv_disparity_of_me);
        myHitRankText=findViewById(R.id.tv_hit_rank_of_me);
        myRankLayout=findViewById(R.id.layout_rank_of_me);
        emptyLayout=findViewById(R.id.layout_empty);
        rootLayout=findViewById(R.id.root_view);
        backLayout=findViewById(R.id.layout_back);
        answerLayout=findViewById(R.id.layout_answer);
        pullRefreshList=findViewById(R.id.ptr_fans_list);
        questionLayout=findViewById(R.id.layout_question);

        // The RecyclerView sits inside the pull-to-refresh wrapper, so it is taken from the
        // wrapper rather than looked up by id.
        recyclerView=pullRefreshList.getRefreshableView();
        pullRefreshList.setMode(Mode.DISABLED);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }
    /**
     * Clears the popup windows held for MainActivity and for this activity, closes any open popup
     * and drops callbacks, then nulls instance before finishing. Each step has its own try block,
     * so an exception in one still lets the rest run and the activity finish.
     */
    public void finishActivity() {
        try{
            HitRankIdoAvatarUtil.instance(MainActivity.getInstance()).sethitRankPopupWindow(null);
        }catch (Exception e){
            e.printStackTrace();

        }
        try{
            HitRankIdoAvatarUtil.instance(FansListActivity.getInstance()).sethitRankPopupWindow(null);
        }catch (Exception e){
            e.printStackTrace();

        }
        try{
            HitRankIdoAvatarUtil.instance(FansListActivity.this).closeAllPopup();
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            HitRankIdoAvatarUtil.instance(FansListActivity.this).clearCallBack();
        }catch (Exception e){
            e.printStackTrace();
        }
        instance=null;
        finish();
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }


    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.layout_back){
            finishActivity();
        }else if (v.getId()==R.id.layout_question){
            answerLayout.setVisibility(View.VISIBLE);
        }else if (v.getId()==R.id.layout_answer){
            answerLayout.setVisibility(View.GONE);
        }else if (v.getId()==R.id.tv_hit_rank_of_me){
            // Loads the user's assets, then opens the popup for this star. starId must parse as an
            // int, or parseInt throws here, and the callback reloads the ranking after the popup
            // acts.
            HitRankIdoAvatarUtil.instance(FansListActivity.getInstance()).getUserAssetsData();
            FansListActivity activity=this;
            HitRankIdoAvatarUtil.instance(FansListActivity.getInstance()).showPopup(Integer.parseInt(starId), 0, FansListActivity.getInstance(), FansListActivity.getInstance().getLayoutRoot(), "", "",
                    ()->activity.cancelNetworkCheck());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting the field again on resume makes getInstance point at the FansListActivity in
        // front, since finishActivity clears it.
        instance=this;
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState, View container) {
        container.setTag(TAG);
        hideStatusBar();
        // Set before the two HitRankIdoAvatarUtil calls below, which look this activity up through
        // getInstance.
        instance=this;
        HitRankIdoAvatarUtil.instance(MainActivity.getInstance()).sethitRankPopupWindow(null);
        HitRankIdoAvatarUtil.instance(FansListActivity.getInstance()).sethitRankPopupWindow(null);
        setContentView(R.layout.activity_fans_list);

        // initView has to run first, because initData and addViewAction use the views it finds.
        initView();
        initData();
        addViewAction();
    }
    /**
     * A null rank leaves the my-rank panel untouched. Ranks 1 to 10 are shown as numbers, so 10
     * displays "10", while 11, 0 or a missing rank show the fixed unranked label. The name and
     * avatar come from GlobalData, not from the response.
     */
    private void updateMyRank(UserRankVo vo) {
        if (vo==null){
            return;
        }else{
            myRankLayout.setVisibility(View.VISIBLE);
            myNameText.setText(GlobalData.getUserName());
            myVoteText.setText("贡献人气值："+vo.getFansContribute());
            imagePresenter.displayImageWithGlide(this,GlobalData.getUserAvatar(),myAvatarImage);
            if (vo.getRank()!=null){
                if (vo.getRank()>0&&vo.getRank()<11){
                    myRankText.setText(String.valueOf(vo.getRank()));
                }else{
                    myRankText.setText("未上榜");
                }
            }else{
                myRankText.setText("未上榜");
            }
        }
    }
}
