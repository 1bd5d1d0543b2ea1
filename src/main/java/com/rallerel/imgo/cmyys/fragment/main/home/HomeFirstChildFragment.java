/*
 * Builds the home tab: a banner, a scrolling broadcast marquee, a week or month star ranking with
 * a top-three header above the full list, and horizontal topic and welfare lists. onViewCreate
 * runs initView, then initData, then addViewAction, so every view field is bound before the first
 * request starts or any listener is set. loadHomeData fetches one JSON payload and replaces the
 * six list fields. setData then pushes those lists into the views and adapters, and failures swap
 * in a network-failure or load-failure panel instead. selectedTab (0 for week, 1 for month)
 * decides which ranking list the top-three header, its click handlers and the rank adapter use.
 * The static instance field exposes the latest created or resumed fragment to other code.
 */
package com.rallerel.imgo.cmyys.fragment.main.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter2.RankAdapter;
import com.rallerel.imgo.cmyys.adapter2.TopicAdapter;
import com.rallerel.imgo.cmyys.adapter2.WelfareAdapter;
import com.rallerel.imgo.cmyys.activity.FansClubActivity;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.activity.my.ActivityRoleActivity;
import com.rallerel.imgo.cmyys.activity.today_star_list.TodayStarListActivity;
import com.rallerel.imgo.cmyys.base.BaseFragment;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.DialogClickListener;
import com.rallerel.imgo.cmyys.callback.HomeClickListener;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.util.BannerImageLoader;
import com.rallerel.imgo.cmyys.util.HitRankIdoAvatarUtil;
import com.rallerel.imgo.cmyys.util.NumberUtils;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToPageUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.UmengUtil;
import com.rallerel.imgo.cmyys.util.date.LocalDateUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.view.main.NoScrollRecyclerView;
import com.rallerel.imgo.cmyys.view.pullableview.PullToRefreshLayout;
import com.rallerel.imgo.cmyys.view.pullableview.PullableScrollView;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwoForMap;
import com.rallerel.imgo.cmyys.vo.fans.SelectBarrageInfo;
import com.rallerel.imgo.cmyys.vo.home.BannerInfo;
import com.rallerel.imgo.cmyys.vo.home.HomeBottomListVo;
import com.rallerel.imgo.cmyys.vo.home.TodayStarInfo;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页子界面
 */
public class HomeFirstChildFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, OnBannerListener, View.OnClickListener, HomeClickListener, MarqueeView.OnItemClickListener {
    /**
     * Used as the request tag in loadHomeData, as the root view's tag, and as the source name
     * passed to ToPageUtil.goToNew when a banner is clicked.
     */
    public static final String TAG = "home";
    /**
     * Holds the fragment that was last created or resumed. It is set in onViewCreate and onResume
     * and cleared in onDestroy.
     */
    private static HomeFirstChildFragment instance;
    private View rootView;

    private Banner banner;
    private MarqueeView marqueeView;

    private LinearLayout layout_week_rank, layout_month_rank;
    private TextView tv_week_rank, tv_month_rank;

    private LinearLayout layout_select_date;
    private TextView tv_select_date;
    private ImagePresenter imagePresenter;

    private RoundImageView civ_avatar_no1, civ_avatar_no2, civ_avatar_no3;

    private TextView tv_hit_rank_no1, tv_star_name_no1, tv_vote_count_no1;
    private TextView tv_hit_rank_no2, tv_star_name_no2, tv_vote_count_no2;
    private TextView tv_hit_rank_no3, tv_star_name_no3, tv_vote_count_no3;

    private NoScrollRecyclerView recyclerView_rank;
    private TextView tv_welfare_hint;
    private RecyclerView recyclerView_topic, recyclerView_welfare;
    private RankAdapter rankAdapter;
    private TopicAdapter topicAdapter;
    private WelfareAdapter welfareAdapter;

    /**
     * The list fields start empty and a successful load assigns new list objects to them instead
     * of filling the old ones. The adapters built in initView therefore only see new data through
     * the setter calls in setData and switchRankTab.
     */
    private List<BannerInfo> bannerList = new ArrayList<BannerInfo>();//Banner
    private List<HomeBottomListVo> topicList = new ArrayList<>();//精选话题
    private List<HomeBottomListVo> welfareList = new ArrayList<>();//福利专区
    private List<SelectBarrageInfo> barrageList = new ArrayList<>();//滚动广播

    private List<TodayStarInfo> weekRankList = new ArrayList<>();//本周排行
    private List<TodayStarInfo> monthRankList = new ArrayList<>();//本月排行

    private RelativeLayout layout_rule, layout_top3;
    private LinearLayout layout_hole_rank, layout_broadcast, layout_rank_rule;

    private PullToRefreshLayout pullToRefreshLayout;
    private PullableScrollView pullableScrollView;

    /**
     * 0 selects weekRankList and 1 selects monthRankList. Only switchRankTab changes it, and it is
     * not reset on refresh, so a reload keeps the chosen tab.
     */
    private int selectedTab = 0;

    /**
     * Error panels: on a failed load one of these is shown and pullToRefreshLayout is hidden. A
     * successful load hides both.
     */
    private View layout_net_fail, layout_load_fail;
    private TextView tv_net_fail_retry, tv_load_fail_retry;

    /**
     * 获取实例
     */
    public static HomeFirstChildFragment getInstance() {
        // Returns null until a view has been created, and again after the registered fragment is
        // destroyed.
        return instance;
    }

    /**
     * Binds every view field and sets up the three RecyclerViews. It must run before initData and
     * addViewAction, which use these fields.
     */
    private void initView(View view) {
        banner = (Banner) view.findViewById(R.id.banner);
        marqueeView = (MarqueeView) view.findViewById(R.id.marqueeView);
        layout_broadcast = view.findViewById(R.id.layout_broadcast);
        tv_week_rank = view.findViewById(R.id.tv_week_rank);
        layout_week_rank = view.findViewById(R.id.layout_week_rank);
        tv_month_rank = view.findViewById(R.id.tv_month_rank);
        layout_month_rank = view.findViewById(R.id.layout_month_rank);
        layout_top3 = view.findViewById(R.id.layout_top3);
        layout_rank_rule = view.findViewById(R.id.layout_rank_rule);
        tv_select_date = view.findViewById(R.id.tv_select_date);
        layout_select_date = view.findViewById(R.id.layout_select_date);

        civ_avatar_no1 = view.findViewById(R.id.civ_avatar_no1);
        tv_hit_rank_no1 = view.findViewById(R.id.tv_hit_rank_no1);
        tv_star_name_no1 = view.findViewById(R.id.tv_star_name_no1);
        tv_vote_count_no1 = view.findViewById(R.id.tv_vote_count_no1);

        civ_avatar_no2 = view.findViewById(R.id.civ_avatar_no2);
        tv_hit_rank_no2 = view.findViewById(R.id.tv_hit_rank_no2);
        tv_star_name_no2 = view.findViewById(R.id.tv_star_name_no2);
        tv_vote_count_no2 = view.findViewById(R.id.tv_vote_count_no2);

        civ_avatar_no3 = view.findViewById(R.id.civ_avatar_no3);
        tv_hit_rank_no3 = view.findViewById(R.id.tv_hit_rank_no3);
        tv_star_name_no3 = view.findViewById(R.id.tv_star_name_no3);
        tv_vote_count_no3 = view.findViewById(R.id.tv_vote_count_no3);

        recyclerView_rank = view.findViewById(R.id.recyclerView_rank);

        tv_welfare_hint = view.findViewById(R.id.tv_welfare_hint);
        recyclerView_topic = view.findViewById(R.id.recyclerView_topic);
        recyclerView_welfare = view.findViewById(R.id.recyclerView_welfare);

        layout_rule = view.findViewById(R.id.layout_rule);
        layout_hole_rank = view.findViewById(R.id.layout_hole_rank);

        tv_load_fail_retry = view.findViewById(R.id.tv_load_fail_retry);
        tv_net_fail_retry = view.findViewById(R.id.tv_net_fail_retry);
        layout_load_fail = view.findViewById(R.id.layout_load_fail);
        layout_net_fail = view.findViewById(R.id.layout_net_fail);

        // Reporting no vertical scrolling lets the rank rows lay out at full height inside the
        // pullable scroll view, so only the outer view scrolls.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView_rank.setLayoutManager(layoutManager1);
        // The adapter gets the still empty weekRankList here. Later loads assign new lists, which
        // reach the adapter through setRankList.
        rankAdapter = new RankAdapter(getActivity(), weekRankList);
        rankAdapter.setOnHitRankClick(this);
        recyclerView_rank.setAdapter(rankAdapter);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The manager is built vertical and then switched to horizontal. The canScrollVertically
        // override is then irrelevant, and horizontal scrolling keeps the default behaviour.
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_topic.setLayoutManager(layoutManager2);
        topicAdapter = new TopicAdapter(getActivity(), topicList);
        topicAdapter.setOnHitRankClick(this);
        recyclerView_topic.setAdapter(topicAdapter);

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_welfare.setLayoutManager(layoutManager3);
        welfareAdapter = new WelfareAdapter(getActivity(), welfareList);
        welfareAdapter.setOnHitRankClick(this);
        recyclerView_welfare.setAdapter(welfareAdapter);

        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.my_PullToRefreshLayout);
        pullableScrollView = (PullableScrollView) view.findViewById(R.id.my_PullableScrollView);
    }


    /**
     * The banner's httpUrl is split on ";" into up to three parts: a target, a third and a fourth
     * parameter. Missing parts stay "" and parts after the third are ignored. For example,
     * "h5;abc" gives targetObj "h5", threeParam "abc" and fourParam "". String.split drops
     * trailing empty strings, so "h5;;" yields a single element. A banner with an empty url does
     * nothing.
     */
    @Override
    public void OnBannerClick(int position) {
        if (!StringUtil.isEmpty(bannerList.get(position).getHttpUrl())) {
            String[] params = bannerList.get(position).getHttpUrl().split(";");
            String targetObj = "";
            String threeParam = "";
            String fourParam = "";
            if (params.length == 1) {
                targetObj = params[0];
            } else if (params.length == 2) {
                targetObj = params[0];
                threeParam = params[1];
            } else if (params.length >= 3) {
                targetObj = params[0];
                threeParam = params[1];
                fourParam = params[2];
            }
            ToPageUtil.goToNew(getActivity(), targetObj, threeParam, fourParam, TAG);
        }
    }

    /**
     * All buttons share onClick, which dispatches on the view id. Only pull-down refresh is
     * enabled, which is why onLoadMore is empty.
     */
    public void addViewAction() {
        civ_avatar_no1.setOnClickListener(this);
        civ_avatar_no2.setOnClickListener(this);
        civ_avatar_no3.setOnClickListener(this);

        tv_hit_rank_no1.setOnClickListener(this);
        tv_hit_rank_no2.setOnClickListener(this);
        tv_hit_rank_no3.setOnClickListener(this);
        layout_hole_rank.setOnClickListener(this);

        layout_week_rank.setOnClickListener(this);
        layout_month_rank.setOnClickListener(this);
        layout_rank_rule.setOnClickListener(this);
        layout_select_date.setOnClickListener(this);

        pullToRefreshLayout.setOnRefreshListener(this);
        pullableScrollView.setCanPullDown(true);
        pullableScrollView.setCanPullUp(false);

        marqueeView.setOnItemClickListener(this);

        tv_net_fail_retry.setOnClickListener(this);
        tv_load_fail_retry.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Shows the week label to match the default week tab, the same text switchRankTab(0) sets.
        tv_select_date.setText(LocalDateUtil.getWeekFirst(0L));
        // Must exist before the first successful response, because updateTopThreeView loads
        // avatars through it.
        imagePresenter = new ImagePresenter();
        // A null layout means there is no refresh animation to finish when the response arrives.
        loadHomeData(null);
    }

    @Override
    public void onAvatarClick(TodayStarInfo todayStarInfo) {
        openStarFansClub(todayStarInfo);
    }

    @Override
    public void onClick(View v) {
        // The three avatars and the three hit-rank buttons use indices 0 to 2 of the list for the
        // current tab. updateTopThreeView shows those views only when that list has at least three
        // entries.
        switch (v.getId()) {
            case R.id.civ_avatar_no1:
                openStarFansClub(selectedTab == 0 ? weekRankList.get(0) : monthRankList.get(0));
                break;
            case R.id.civ_avatar_no2:
                openStarFansClub(selectedTab == 0 ? weekRankList.get(1) : monthRankList.get(1));
                break;
            case R.id.civ_avatar_no3:
                openStarFansClub(selectedTab == 0 ? weekRankList.get(2) : monthRankList.get(2));
                break;
            case R.id.tv_hit_rank_no1:
                showHitRankPopup(selectedTab == 0 ? weekRankList.get(0).getStarId() : monthRankList.get(0).getStarId(), selectedTab == 0 ? weekRankList.get(0).getRank() : monthRankList.get(0).getRank());
                break;
            case R.id.tv_hit_rank_no2:
                showHitRankPopup(selectedTab == 0 ? weekRankList.get(1).getStarId() : monthRankList.get(1).getStarId(), selectedTab == 0 ? weekRankList.get(1).getRank() : monthRankList.get(1).getRank());
                break;
            case R.id.tv_hit_rank_no3:
                showHitRankPopup(selectedTab == 0 ? weekRankList.get(2).getStarId() : monthRankList.get(2).getStarId(), selectedTab == 0 ? weekRankList.get(2).getRank() : monthRankList.get(2).getRank());
                break;
            case R.id.layout_hole_rank:
                startActivity(new Intent(getActivity(), TodayStarListActivity.class));
                break;
            case R.id.layout_rank_rule:
                Intent intent = new Intent(getActivity(), ActivityRoleActivity.class);
                intent.putExtra("rankType", "star");
                startActivity(intent);
                break;
            case R.id.layout_week_rank:
                switchRankTab(0);
                break;
            case R.id.layout_month_rank:
                switchRankTab(1);
                break;
            case R.id.tv_load_fail_retry:
                loadHomeData(null);
                break;
            case R.id.tv_net_fail_retry:
                // If the network is available, this reloads and calls onResume directly, which
                // reruns the base resume logic and re-registers instance. Otherwise it offers a
                // dialog; choosing button 0 opens the network settings and starts a check with the
                // given message and 20.
                if (isNetworkAvailable(getActivity())) {
                    loadHomeData(null);
                    onResume();
                } else {
                    openNetSettingDialog(R.string.dialog_title_err_net, R.string.net_unable,
                            R.string.btn_open_net, R.string.btn_open_net_cancel, getActivity(), new DialogClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == 0) {
                                        openNetwork();
                                        startNetworkCheck(R.string.net_unable_opening_net, 20);
                                    }
                                }
                            });
                }
                break;
        }
    }

    @Override
    public void onHitRankClick(long starId, String rank) {
        showHitRankPopup(starId, rank);
    }

    /**
     * position indexes barrageList as delivered by the marquee. Entries without a starId are
     * ignored. The id is stored as a string and converted with Integer.valueOf, which throws
     * NumberFormatException if it is not a decimal integer.
     */
    @Override
    public void onItemClick(int position, TextView textView) {
        if (barrageList.size() > 0) {
            if (!StringUtil.isEmpty(barrageList.get(position).getStarId())){//跳转应援会
                Intent intent = new Intent(getActivity(), FansClubActivity.class);
                intent.putExtra("starId", Integer.valueOf(barrageList.get(position).getStarId()));
                intent.putExtra("vote", false);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Left empty because addViewAction disables pull-up.
     */
    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
    }

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // Passes the layout through so the request callbacks can end the refresh: 0 on the success
        // path and 1 on either error.
        loadHomeData(pullToRefreshLayout);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-registers this fragment on every resume, so getInstance returns whichever fragment
        // resumed last.
        instance = this;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marquee flipping runs only while the fragment is started and is stopped again in onStop.
        marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the field only if it still points here. Destroying an older fragment after a
        // newer one registered therefore leaves the newer one reachable.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onTopicClick(HomeBottomListVo vo) {
        // pageType 1 opens targetObj as an H5 page. pageType 2 maps each type code to a named
        // page, except 1003, which switches MainActivity to its welfare tab. Any other pageType or
        // type code does nothing.
        switch (vo.getPageType()) {
            case 1://H5页面
                ToPageUtil.goToNew(getActivity(), "h5", vo.getTargetObj(), "", "MainActivity");
                break;
            case 2://子界面
                switch (vo.getType()) {
                    case 1002:
                        ToPageUtil.goToNew(getActivity(), "topicDetail", vo.getTargetObj(), "", "messageNotice");
                        break;
                    case 1003:
                        MainActivity.getInstance().goToWelfare();
                        break;
                    case 1004:
                        ToPageUtil.goToNew(getActivity(), "callDetail", vo.getTargetObj(), "", "messageNotice");
                        break;
                    case 1005:
                        ToPageUtil.goToNew(getActivity(), "supportDetail", vo.getTargetObj(), "", "messageNotice");
                        break;
                    case 1006:
                        ToPageUtil.goToNew(getActivity(), "welfareDetail", vo.getTargetObj(), "", "messageNotice");
                        break;
                    case 1007:
                        ToPageUtil.goToNew(getActivity(), "activityRank", vo.getTargetObj(), "", "messageNotice");
                        break;
                }
                break;
        }
    }

    @Override
    public View onViewCreate(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle, String pageName) {
        // Inflated without attaching; the caller adds the returned view to the container.
        rootView = layoutInflater.inflate(R.layout.fragment_home_main_first_child, viewGroup, false);

        instance = this;

        initView(rootView);
        initData();
        addViewAction();
        rootView.setTag(TAG);
        return rootView;
    }

    /**
     * Shows or hides each section depending on whether its list is empty, restarts the banner and
     * the marquee with the current lists, and hands every list to its adapter. It runs after each
     * successful load, so the views always reflect the latest payload.
     */
    public void setData() {
        if (bannerList.size() > 0) {
            banner.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.GONE);
        }
        // The banner is reconfigured and restarted on every call, even when bannerList is empty
        // and the banner is hidden. It autoplays with a 3500 ms delay and reports clicks to
        // OnBannerClick.
        banner.setImages(bannerList)
                .setBannerStyle(1)
                .setIndicatorGravity(6)
                .setImageLoader(new BannerImageLoader())
                .setOnBannerListener(this)
                .setDelayTime(3500)
                .isAutoPlay(true)
                .start();

        if (barrageList.size() > 0) {
            layout_broadcast.setVisibility(View.VISIBLE);
        } else {
            layout_broadcast.setVisibility(View.GONE);
        }
        // The marquee is restarted even when empty; in that case the broadcast section is already
        // hidden.
        marqueeView.startWithList(barrageList);

        if (topicList.size() > 0) {
            recyclerView_topic.setVisibility(View.VISIBLE);
        } else {
            recyclerView_topic.setVisibility(View.GONE);
        }

        if (welfareList.size() > 0) {
            tv_welfare_hint.setVisibility(View.VISIBLE);
            recyclerView_welfare.setVisibility(View.VISIBLE);
        } else {
            tv_welfare_hint.setVisibility(View.GONE);
            recyclerView_welfare.setVisibility(View.GONE);
        }

        topicAdapter.setTopicList(topicList);
        welfareAdapter.setWelfareList(welfareList);
        // Both the adapter and the top-three header take the list for the current tab, so a
        // refresh on the month tab keeps showing month data.
        rankAdapter.setRankList(selectedTab == 0 ? weekRankList : monthRankList);
        updateTopThreeView(selectedTab == 0 ? weekRankList : monthRankList);
    }

    /**
     * The header needs at least three entries. With fewer, for example two, the top-three block,
     * the rule row and the full-ranking entry are all hidden, while the caller still hands the
     * whole list to the rank adapter.
     */
    private void updateTopThreeView(List<TodayStarInfo> list) {
        if (list.size() >= 3) {
            layout_rule.setVisibility(View.VISIBLE);
            layout_top3.setVisibility(View.VISIBLE);
            layout_hole_rank.setVisibility(View.VISIBLE);

            tv_star_name_no1.setText(list.get(0).getStarName());
            tv_star_name_no2.setText(list.get(1).getStarName());
            tv_star_name_no3.setText(list.get(2).getStarName());

            // Each vote count is shown after the "人气值：" label, formatted by NumberUtils.formatNum.
            tv_vote_count_no1.setText("人气值：" + NumberUtils.formatNum(list.get(0).getVoteCount(), false));
            tv_vote_count_no2.setText("人气值：" + NumberUtils.formatNum(list.get(1).getVoteCount(), false));
            tv_vote_count_no3.setText("人气值：" + NumberUtils.formatNum(list.get(2).getVoteCount(), false));


            imagePresenter.displayImageWithGlideFast(getActivity(), list.get(0).getStarImg(), civ_avatar_no1, R.drawable.default_avatar);
            imagePresenter.displayImageWithGlideFast(getActivity(), list.get(1).getStarImg(), civ_avatar_no2, R.drawable.default_avatar);
            imagePresenter.displayImageWithGlideFast(getActivity(), list.get(2).getStarImg(), civ_avatar_no3, R.drawable.default_avatar);
        } else {
            layout_top3.setVisibility(View.GONE);
            layout_rule.setVisibility(View.GONE);
            layout_hole_rank.setVisibility(View.GONE);
        }
    }

    /**
     * 首页数据
     *
     * @param pullToRefreshLayout 下拉刷新控件，可为null
     */
    private void loadHomeData(final PullToRefreshLayout pullToRefreshLayout) {
        // Shows progress before the request. On a non-empty response it hides progress and
        // finishes any pull refresh before parsing. When the response is not a success, a toast
        // shows the server message and the panels keep their previous state.
        showProgress();
        String url = "https://home.example/appSys/android/home/findHome?version=2.5.1";
        HttpRequestUtil.get(url, response -> {
            if (!StringUtil.isEmpty(response)) {
                hideProgress();

                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.refreshFinish(0);
                }
                // The envelope's data map holds each section as a JSON string under its own key,
                // so every value is cast to String and parsed into the typed list it feeds.
                MyBaseDtoToTwoForMap data = JSON.parseObject(response, MyBaseDtoToTwoForMap.class);
                // On success the content layout is shown again and both error panels are hidden,
                // which undoes an earlier failure.
                if (data.isSuccess()) {

                    //正常数据
                    this.pullToRefreshLayout.setVisibility(View.VISIBLE);
                    layout_load_fail.setVisibility(View.GONE);
                    layout_net_fail.setVisibility(View.GONE);

                    // Each assignment replaces the field with a new list; setData must run
                    // afterwards for adapters and views to see the new data.
                    bannerList = JSON.parseArray((String) data.getData().get("bannerVos"), BannerInfo.class);
                    weekRankList = JSON.parseArray((String) data.getData().get("weekRankVos"), TodayStarInfo.class);
                    monthRankList = JSON.parseArray((String) data.getData().get("monthRankVos"), TodayStarInfo.class);
                    barrageList = JSON.parseArray((String) data.getData().get("messageVos"), SelectBarrageInfo.class);
                    topicList = JSON.parseArray((String) data.getData().get("featuredFirstOneVos"), HomeBottomListVo.class);
                    welfareList = JSON.parseArray((String) data.getData().get("featuredFirstTwoVos"), HomeBottomListVo.class);

                    setData();
                } else {
                    ToastUtil.show(getActivity(), data.getMessage());
                }
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            // A network error shows the network-failure panel, whose retry button checks
            // connectivity first, and hides the content. Progress is hidden and any pull refresh
            // ends with state 1.
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();

                layout_net_fail.setVisibility(View.VISIBLE);
                layout_load_fail.setVisibility(View.GONE);
                // Qualified with the outer this because the method parameter of the same name
                // shadows the field and may be null.
                HomeFirstChildFragment.this.pullToRefreshLayout.setVisibility(View.GONE);

                hideProgress();
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.refreshFinish(1);
                }
            }

            // A server or response error shows the load-failure panel, whose retry reloads
            // directly without a connectivity check.
            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);

                layout_load_fail.setVisibility(View.VISIBLE);
                layout_net_fail.setVisibility(View.GONE);
                HomeFirstChildFragment.this.pullToRefreshLayout.setVisibility(View.GONE);

                hideProgress();
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.refreshFinish(1);
                }
            }
        }, TAG);
    }

    /**
     * Reloads after a 1000 ms delay, posted on a Handler bound to the calling thread's Looper.
     */
    @Override
    protected void onNetworkRestored() {
        super.onNetworkRestored();

        new Handler().postDelayed(new Runnable() {
            public void run() {

                loadHomeData(null);
            }
        }, 1000);
    }

    /**
     * 打開應援會
     */
    private void openStarFansClub(TodayStarInfo bean) {
        // A star counts as followed when any entry in GlobalData's follow list has the same
        // starId. Followed stars open inside MainActivity through goToFansClub, with a
        // FollowStarInfo carrying only the id and image. Others open the "singleFansClub" page
        // with the id as a string.
        boolean followed = false;

        List<FollowStarInfo> followList = GlobalData.getFollowList();

        for (FollowStarInfo followStarInfo : followList) {
            if (followStarInfo.getStarId() == bean.getStarId()) {
                followed = true;
                break;
            }
        }

        if (followed) {
            FollowStarInfo followStarInfo = new FollowStarInfo();
            followStarInfo.setStarId(bean.getStarId());
            followStarInfo.setStarImg(bean.getStarImg());
            MainActivity.getInstance().goToFansClub(followStarInfo, false, true);
        } else {
            ToPageUtil.goToNew(getActivity(), "singleFansClub", String.valueOf(bean.getStarId()), "", "MainActivity");
        }
    }

    /**
     * 切换排行榜
     */
    private void switchRankTab(int tabIndex) {
        // Switching tabs sets selectedTab, changes the date label (week start or the first element
        // of getMonthOfYear), swaps the text colours and backgrounds of the two tab buttons, and
        // redraws the header and list. It uses lists already loaded and makes no request.
        selectedTab = tabIndex;
        if (tabIndex == 0) {
            tv_select_date.setText(LocalDateUtil.getWeekFirst(0L));
            tv_week_rank.setTextColor(Color.parseColor("#ffffff"));
            tv_month_rank.setTextColor(Color.parseColor("#FD64D1"));
            tv_week_rank.setBackgroundResource(R.drawable.shape_home_select_date_left_pink);
            tv_month_rank.setBackgroundResource(R.drawable.shape_home_select_date_right_white);

        } else {
            tv_select_date.setText(LocalDateUtil.getMonthOfYear()[0]);
            tv_week_rank.setTextColor(Color.parseColor("#FD64D1"));
            tv_month_rank.setTextColor(Color.parseColor("#ffffff"));
            tv_week_rank.setBackgroundResource(R.drawable.shape_home_select_date_left_white);
            tv_month_rank.setBackgroundResource(R.drawable.shape_home_select_date_right_pink);

        }
        updateTopThreeView(tabIndex == 0 ? weekRankList : monthRankList);
        rankAdapter.setRankList(tabIndex == 0 ? weekRankList : monthRankList);
    }

    /**
     * 显示打榜弹框
     */
    private void showHitRankPopup(long talentId, String rank) {
        // Records a custom analytics event, asks the helper to fetch the user's assets, then shows
        // the popup anchored on MainActivity's root layout. The long starId is cast to int, so ids
        // outside the int range would wrap.
        UmengUtil.CustomEvent(getActivity(), "homeHits", "首页打榜", "1");
        HitRankIdoAvatarUtil.instance(MainActivity.getInstance()).getUserAssetsData();
        HitRankIdoAvatarUtil.instance(MainActivity.getInstance()).showPopup((int) talentId, 0, MainActivity.getInstance(),
                MainActivity.getInstance().getLayout_root(), "", "");
    }
}
