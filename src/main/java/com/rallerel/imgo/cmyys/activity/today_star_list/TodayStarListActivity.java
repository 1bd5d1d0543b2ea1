/*
 * Runs a star ranking screen: a banner carousel above three pages (day, week and month), each a
 * TodayStarListFragment inside a ViewPager. On creation it resolves an activity id, finds its
 * views, fills seven date labels per period, requests the banners and then requests each page's
 * ranking through getStarHintList. The currentTab field is shared by the tab listener,
 * getStarHintList and getDatePickDates. Each ranking response pushes the period's date labels and
 * the parsed list into one fragment. A static instance, set in onViewCreate and onResume and
 * cleared in onDestroy, lets other code reach enterFansClub, joinFansClub and getRoot_view.
 */
package com.rallerel.imgo.cmyys.activity.today_star_list;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.activity.SearchActivity;
import com.rallerel.imgo.cmyys.activity.WebViewActivity;
import com.rallerel.imgo.cmyys.activity.my.ActivityRoleActivity;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.push.JPushReceiver;
import com.rallerel.imgo.cmyys.util.BannerImageLoader;
import com.rallerel.imgo.cmyys.util.HitRankIdoAvatarUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToPageUtil;
import com.rallerel.imgo.cmyys.util.UmengUtil;
import com.rallerel.imgo.cmyys.util.date.LocalDateUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.util.share.ShareUrlUtil;
import com.rallerel.imgo.cmyys.vo.activity_hint.StarActiveRankVo;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.home.BannerInfo;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;
import com.rallerel.imgo.cmyys.vo.today_star_list.TodayStarBannerVo;
import com.rallerel.imgo.cmyys.vo.today_star_list.TodayStarListVo;
import com.yang.mytab.TabLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：明星榜
 */

@SuppressLint("Registered")
public class TodayStarListActivity extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, OnBannerListener {
    /**
     * Static handle returned by getInstance; it is null once onDestroy has run, so callers have to
     * cope with null.
     */
    private static TodayStarListActivity instance;

    private LinearLayout backLayout, shareLayout,rootView;
    private RelativeLayout searchLayout,rankRuleLayout;
    private BGARefreshLayout refreshLayout;
    private Banner banner;
    private ImageView defaultBanner;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    private Fragment fragments[];
    private TodayStarListFragment listFragment;

    /**
     * Day, week and month titles. The array length sets the page count and the offscreen limit,
     * and its indexes match the fragments array and the values 0 to 2 of currentTab.
     */
    private String[] tabTitles = {"日榜","周榜","月榜"};
    /**
     * Period index shared by the tab listener, getStarHintList and getDatePickDates.
     * getStarHintList overwrites it with any positions argument other than -1.
     */
    private int currentTab = 0;

    private TodayStarBannerVo bannerVo = new TodayStarBannerVo();
    private List<TodayStarListVo> starList = new ArrayList<>();
    /**
     * Only fetchBanner reads this: when it is non-empty, bannerList is cleared before new entries
     * are appended. Nothing in this class assigns it after its initial empty value.
     */
    private String lastActivityId = "";
    private List<BannerInfo> bannerList = new ArrayList<>();
    /**
     * Filled from the launching intent, or else from the pending id kept by JPushReceiver.
     */
    private String activityId = "";

    private Handler mHandler = new Handler();

    public static TodayStarListActivity getInstance() {
        return instance;
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState, View view) {
        // Same tag that this screen passes with its HTTP requests and as the source name for
        // banner navigation.
        view.setTag("starboard");
        hideStatusBar();
        setContentView(R.layout.activity_today_star_list);
        // Set before the popup calls below, so TodayStarListActivity.getInstance() there returns
        // this activity and not a destroyed one or null.
        instance = this;

        //关闭热度弹框
        HitRankIdoAvatarUtil.instance(MainActivity.getInstance()).sethitRankPopupWindow(null);
        //关闭热度弹框
        HitRankIdoAvatarUtil.instance(TodayStarListActivity.getInstance()).sethitRankPopupWindow(null);

        // A missing extra yields null rather than an exception, so the null check below is what
        // actually normalizes the value.
        try {
            activityId = getIntent().getStringExtra("activityId");
        }catch (Exception err){
            err.printStackTrace();
        }
        if(activityId==null){
            activityId = "";
        }
        // Falls back to the id stored by the push receiver and then empties that static, so a
        // pushed id is used by one launch only.
        if("".equals(activityId)){
            activityId = JPushReceiver.enterFansActivityHintActivityId;
            JPushReceiver.enterFansActivityHintActivityId = "";
        }

        //加载控件
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refreshLayout);
        banner = (Banner) findViewById(R.id.banner);
        defaultBanner = findViewById(R.id.banner_default);
        rankRuleLayout = (RelativeLayout)findViewById(R.id.layout_rank_rule);
        viewPager = (ViewPager) findViewById(R.id.vp_viewpager_content);
        tabLayout = (TabLayout) findViewById(R.id.tablayout_activity_hint);


        //初始化控件
        initView();
        //初始化数据
        initData();
        //绑定事件
        bindListeners();
    }

    /**
     * Order matters: the date arrays must be filled before any ranking response copies them into a
     * fragment, and the fragments array must exist before the adapter asks for items.
     */
    private void initData() {
        //获取日、周、月榜时间
        loadDateArrays();
        //获取banner
        loadBanner();
        //设置tablayout以及viewpager相关
        fragments = new Fragment[3];
        // Only the day fragment is also kept in listFragment; load-more is forwarded to it alone.
        fragments[0] = listFragment =  new TodayStarListFragment();
        fragments[1] = new TodayStarListFragment();
        fragments[2] = new TodayStarListFragment();

        // Swipes move the tab indicator through this listener, and setupWithViewPager links tab
        // taps back to the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setAdapter(new TodayStarListActivity.TodayStarPagerAdapter(getSupportFragmentManager()));
        // A limit equal to the page count keeps all three fragments attached while they are off
        // screen.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(currentTab);

        // Requests month, then week, then day. Each call sets currentTab to its index, so it ends
        // at 0, matching the page shown. The responses still arrive asynchronously and in any
        // order.
        for (int i = fragments.length - 1; i >= 0; i--) {
            getStarHintList(i,0);
        }
    }

    /**
     * Looks up the header views. The refresh layout, banner, pager and tabs are looked up in
     * onViewCreate before this runs.
     */
    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.layout_good_back);
        shareLayout = (LinearLayout) findViewById(R.id.layout_good_share);
        rootView = (LinearLayout)findViewById(R.id.root_view);
        searchLayout = findViewById(R.id.rl_search_idol_name);
        LinearLayout emptyLayout = (LinearLayout) findViewById(R.id.layout_empty);
    }

    /**
     * Must run after the view lookups, because every listener is attached to a field assigned
     * there.
     */
    private void bindListeners() {

        backLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        refreshLayout.setDelegate(this);
        rankRuleLayout.setOnClickListener(this);


        // One holder styles both the pull-down header and the load-more footer with the same
        // colour and drawable.
        BGARefreshViewHolder refreshViewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(ImgoApplication.getInstance(), false);
        refreshLayout.setIsShowLoadingMoreView(true);
        //设置上拉加载更多
        refreshViewHolder.setLoadingMoreText("加载更多");
        refreshViewHolder.setLoadMoreBackgroundColorRes(R.color.system_color);
        refreshViewHolder.setLoadMoreBackgroundDrawableRes(R.drawable.background_tab);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.system_color);
        refreshViewHolder.setRefreshViewBackgroundDrawableRes(R.drawable.background_tab);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        // Selecting a tab clears that page's secondsList and refills it with the seven date labels
        // of its period, indexes 0 to 6.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTab = tab.getPosition();
                ((TodayStarListFragment) fragments[currentTab]).getSecondsList().clear();
                switch (currentTab){
                    case 0:
                        for (int i = 0 ; i < 7 ; i++){
                            ((TodayStarListFragment) fragments[currentTab]).getSecondsList().add(dayDates[i]);
                        }
                        break;
                    case 1:
                        for (int i = 0 ; i < 7 ; i++){
                            ((TodayStarListFragment) fragments[currentTab]).getSecondsList().add(weekDates[i]);
                        }
                        break;
                    case 2:
                        for (int i = 0 ; i < 7 ; i++){
                            ((TodayStarListFragment) fragments[currentTab]).getSecondsList().add(monthDates[i]);
                        }
                        break;
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }
            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });

    }

    /**
     * This opens the star's fans club. A star in the follow list is opened inside MainActivity when
     * it is alive; otherwise a separate page is opened.
     */
    public void enterFansClub(String starImg, String starId){

        // starId must be numeric: Integer.parseInt throws NumberFormatException otherwise. An
        // empty follow list leaves isFollow false, which leads to the separate-page branch.
        boolean isFollow = false;
        for (FollowStarInfo followStarInfo : GlobalData.getFollowList()){
            if (followStarInfo.getStarId() == Integer.parseInt(starId)){
                isFollow = true;
                break;
            }
        }
        if (isFollow && MainActivity.getInstance() != null) { // 关注过的明星直接入驻
            FollowStarInfo followStarInfo = new FollowStarInfo();
            followStarInfo.setStarId(Long.valueOf(starId));
            followStarInfo.setStarImg(starImg);
            // Clearing the back stack down to MainActivity and then calling goToFansClub relies on
            // MainActivity.getInstance() already being set, as checked above. The call runs right
            // after startActivity, before the new intent is delivered.
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            MainActivity.getInstance().goToFansClub(followStarInfo,false,true);
        } else {
            // starImg is not passed on this branch; only the id goes to ToPageUtil under the
            // singleFansClub route.
            ToPageUtil.goToNew(this,"singleFansClub",String.valueOf(starId),"","MainActivity");
        }
    }

    /**
     * Root layout that joinFansClub passes as the anchor view for the vote popup.
     */
    public LinearLayout getRoot_view(){
        return rootView;
    }

    /**
     * Load-more reaches a fragment only while page 0 is on screen, through listFragment. Returns
     * false whatever the fragment does.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        bgaRefreshLayout.setIsShowLoadingMoreView(true);
        if(viewPager.getCurrentItem() == 0)
            listFragment.onBGARefreshLayoutBeginLoadingMore(bgaRefreshLayout);
        return false;
    }

    /**
     * Ends the shared header at once, then hands the same layout to the fragment of the visible
     * page.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        bgaRefreshLayout.endRefreshing();
        ((TodayStarListFragment)fragments[viewPager.getCurrentItem()]).onBGARefreshLayoutBeginRefreshing(bgaRefreshLayout);
    }

    /**
     * Restores the static handle when this screen returns to the front, for example after another
     * instance cleared it in its own onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
    }

    /**
     * instance is nulled first, so the call below with TodayStarListActivity.getInstance() passes
     * null. Each popup step has its own try block, so one failure does not skip the later steps.
     */
    @Override
    protected void onDestroy() {

        try {
            instance = null;
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        super.onDestroy();

        //关闭热度弹框
        try {
            HitRankIdoAvatarUtil.instance(MainActivity.getInstance()).sethitRankPopupWindow(null);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        //关闭热度弹框
        try {
            HitRankIdoAvatarUtil.instance(TodayStarListActivity.getInstance()).sethitRankPopupWindow(null);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        //关闭所有热度弹框
        try {
            HitRankIdoAvatarUtil.instance(this).closeAllPopup();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Only the first branch declares its own intent, and the two navigation branches start their
     * activities directly.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.layout_good_back:
                // When the screen was reached from the welcome flow, the flag is reset and
                // MainActivity is started before finishing, so a main screen remains underneath.
                if (GlobalData.isFromWelcome()) {
                    GlobalData.setFromWelcome(false);
                    Intent goWelcomeIntent = new Intent(this, MainActivity.class);
                    startActivity(goWelcomeIntent);
                }
                finish();
                break;
            case R.id.layout_good_share: //分享
                // Sharing is delegated to WebViewActivity's static instance, with fixed title,
                // text, icon and this screen's share URL.
                WebViewActivity.getInstance().reactToShare(this, ShareUrlUtil.shareStarFansPage,"为明星打榜邀请函", "我正在大饼营给爱豆打榜，大家速来助阵！", "http://static.example/starFansClub/logo1.png", "share", null, null);
                break;
            case R.id.rl_search_idol_name://搜索明星
                 intent = new Intent(this, SearchActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("rediredt_url1","https://web.example/webM/newWeb/benRank/searchStar_noTitle.html??userId="+ GlobalData.getLocalUserId());
                intent.putExtras(bundle1);
                // SearchActivity.TAG_RN is set before startActivity so the search screen can read
                // it when it starts.
                SearchActivity.TAG_RN= "SearchActivity";
                startActivity(intent);
                break;
            case R.id.layout_rank_rule://打榜规则
                Intent intent1 =new Intent(this, ActivityRoleActivity.class);
                // rankType "star" selects which rule set ActivityRoleActivity is asked to show.
                intent1.putExtra("rankType","star");
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same welcome-flow handling as the back button, before the default back behaviour
        // finishes the activity.
        if (GlobalData.isFromWelcome()) {
            GlobalData.setFromWelcome(false);
            Intent goWelcomeIntent = new Intent(this, MainActivity.class);
            startActivity(goWelcomeIntent);
        }
        super.onBackPressed();
    }

    @Override
    public void OnBannerClick(int position) {
        // An empty httpUrl does nothing. The fallback banner added in fetchBanner has an empty
        // URL, so tapping it is ignored.
        if(!StringUtil.isEmpty(bannerList.get(position).getHttpUrl())) {
            String url = "";
            String url2 = "";
            String url3 = "";
            // Splits on ';' into at most three route arguments, and any parts after the third are
            // dropped. For example "a;b" gives url "a", url2 "b" and url3 "". Java's split drops
            // trailing empties, so "a;;" becomes just "a".
            String urlStrs[] = bannerList.get(position).getHttpUrl().split(";");
            if (urlStrs.length == 1) {
                url = urlStrs[0];
            }else if (urlStrs.length==2){
                url = urlStrs[0];
                url2 = urlStrs[1];
            } else if (urlStrs.length >= 3) {
                url = urlStrs[0];
                url2 = urlStrs[1];
                url3 = urlStrs[2];
            }
            ToPageUtil.goToNew(this,url,url2,url3,"starboard");
        }
    }

    /**
     * Serves the prebuilt fragments array instead of creating fragments in getItem, so the array
     * entries are the ones that receive data.
     */
    class TodayStarPagerAdapter extends FragmentPagerAdapter {

        public TodayStarPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    private void loadBanner() {
        fetchBanner();

    }

    /**
     * Parses the body into MyBaseDto and continues only when its code equals the fixed code
     * string. Each entry in the banner list is then copied into bannerList as an image URL and
     * link URL.
     */
    private void fetchBanner() {

        HttpRequestUtil.get("http://api.example/sys/android/star/rank/initRunTimeDayStarRank", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if(!StringUtil.isEmpty(response.toString())) {
                    MyBaseDto resData = JSON.parseObject(response.toString(), MyBaseDto.class);
                    if (resData.getCode().equals("00000000")) {
                        bannerVo = JSON.parseObject(resData.getData(),TodayStarBannerVo.class);

                        if(lastActivityId != null  && !lastActivityId.equals("")){
                            bannerList.clear();
                        }

                        for (int i = 0; i < bannerVo.getBannerVoList().size(); i++) {
                            BannerInfo bannerInfo = new BannerInfo();
                            bannerInfo.setImgUrl(((TodayStarBannerVo.BannerVoListBean) bannerVo.getBannerVoList().get(i)).getImgUrl());
                            bannerInfo.setHttpUrl(((TodayStarBannerVo.BannerVoListBean) bannerVo.getBannerVoList().get(i)).getHttpUrl());
                            bannerList.add(bannerInfo);
                        }

                        // With no entries, one fixed image with an empty link is added, so the
                        // carousel always has at least one slide.
                        if(bannerList .size() ==0){
                            BannerInfo bannerInfo = new BannerInfo();
                            bannerInfo.setImgUrl("https://static.example/app/public/homelocalbanner.png");
                            bannerInfo.setHttpUrl("");
                            bannerList.add(bannerInfo);
                        }

                        if(bannerList .size()>0) {
                            banner.setVisibility(View.VISIBLE);
                            defaultBanner.setVisibility(View.GONE);
                        } else {
                            banner.setVisibility(View.GONE);
                            defaultBanner.setVisibility(View.VISIBLE);
                        }

                        setBannerData(bannerList);
                    }


                }
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            // Both overrides only defer to VolleyErrorHandler, so on failure the banner keeps its
            // previous state.
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
            }

            @Override
            public void onResponseError(VolleyError volleyError) {
                super.onResponseError(volleyError);
            }
        },"starboard");

    }

    /**
     * The same activity is the click listener, so taps reach OnBannerClick with an index into
     * bannerList. Slides advance every 3000 ms while autoplay is on.
     */
    public void setBannerData(List<BannerInfo> bannerList2) {
        banner.setImages(bannerList2)
                .setBannerStyle(1)
                .setIndicatorGravity(6)
                .setImageLoader(new BannerImageLoader())
                .setOnBannerListener(this)
                .setDelayTime(3000)
                .isAutoPlay(true)
                .start();
    }

    /**
     * A non-numeric starId or vote throws in Integer.valueOf, as does a null getInstance() after
     * destroy. The catch only prints these, so the popup is not shown. User assets are requested
     * before the popup opens.
     */
    public void joinFansClub(String vote, String starId) {
        try{
            Log.d("starId：",starId);
            UmengUtil.CustomEvent(this,"StarHits","明星榜打榜","1");
            HitRankIdoAvatarUtil.instance(getInstance()).getUserAssetsData();

            HitRankIdoAvatarUtil.instance(getInstance()).showPopup(Integer.valueOf(starId),Integer.valueOf(vote),getInstance(),getInstance().getRoot_view(),"","");
        }catch (Exception err){
            err.printStackTrace();
        }
    }

    /**
     * 日、周、月榜所用的日期参数
     * */
    private String[] dayDates = new String[7];
    /**
     * dayDates, weekDates and monthDates are the labels shown in each fragment. The latSix and
     * lastSix arrays hold the date values used by history requests, indexed by the page's position
     * argument.
     */
    private String[] weekDates = new String[7];
    private String[] monthDates = new String[7];
    private String[] latSixDayDates = new String[7];
    private String[] lastSixWeekDates = new String[7];
    private String[] latSixMonthDates = new String[7];



    /**
     * Day and week labels are filled for offsets 0 to 6. The month labels and the three history
     * arrays are replaced by whatever arrays LocalDateUtil returns.
     */
    private void loadDateArrays() {
        for(int i=0;i<7;i++){
            dayDates[i] = LocalDateUtil.getDay(i);
            weekDates[i] = LocalDateUtil.getWeekFirst(i);
        }
        monthDates = LocalDateUtil.getMonthOfYear();
        latSixDayDates = LocalDateUtil.getLatSixDay();
        lastSixWeekDates = LocalDateUtil.getLastSixWeekTime();
        latSixMonthDates = LocalDateUtil.getLatSixMonth();
    }

    private List<StarActiveRankVo> starActiveList = new ArrayList<>();
    private StarActiveRankVo starActiveRankVo = new StarActiveRankVo();

    // 获得明星列表 positions:日、周、月榜（-1为当前榜） position:0为实时，其它为历史日期下标
    public void getStarHintList(final int positions, int position){
        // -1 means "use the current tab". Any other value also becomes the new currentTab.
        if(positions!=-1){
            currentTab = positions;
        }

        String url = null;
        switch (currentTab){
            case 0: //日榜
                url = "http://api.example/sys/android/star/rank/findRunTimeDayStarRank?pageNo=1&pageSize=100";
                // Position 0 asks for the live ranking, first page of 100. Any other position asks
                // for history on that index's date. For example getStarHintList(1, 3) requests the
                // weekly history for lastSixWeekDates[3].
                if(position !=0)
                    url = "http://api.example/sys/android/star/rank/findHistoryDayStarRank?date="+latSixDayDates[position];
                break;
            case 1: //周榜
                url = "http://api.example/sys/android/star/rank/findRunTimeWeekStarRank?pageNo=1&pageSize=100";
                if(position !=0)
                    url = "http://api.example/sys/android/star/rank/findHistoryWeekStarRank?date="+lastSixWeekDates[position];
                break;
            case 2: //月榜
                url = "http://api.example/sys/android/star/rank/findRunTimeMonthStarRank?pageNo=1&pageSize=100";
                if(position !=0)
                    url = "http://api.example/sys/android/star/rank/findHistoryMonthStarRank?date="+latSixMonthDates[position];
                break;
        }
        // The tab is captured when the request is made, so a tab switch before the response
        // arrives does not redirect the -1 case to another page.
        final int requestTab = currentTab;

        HttpRequestUtil.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if(!StringUtil.isEmpty(response.toString())) {
                    MyBaseDto resData = JSON.parseObject(response.toString(), MyBaseDto.class);
                    if (resData.getCode().equals("00000000")) {

                        // starList is overwritten by every response. getDatePickDates then uses
                        // currentTab as it stands when the response arrives, which can differ from
                        // the requested tab.
                        starList = JSON.parseArray(resData.getData(),TodayStarListVo.class);
                        getDatePickDates();

                        // With an explicit period, that fragment's date labels are rebuilt from
                        // the matching array before the list is set. With -1 only the list is set,
                        // on the captured tab.
                        if(positions != -1) {
                            ((TodayStarListFragment)fragments[positions]).getSecondsList().clear();

                            switch (positions){
                                case 0:
                                    for (int i = 0 ; i < 7 ; i++){
                                        ((TodayStarListFragment)fragments[positions]).getSecondsList().add(dayDates[i]);
                                    }
                                    break;
                                case 1:
                                    for (int i = 0 ; i < 7 ; i++){
                                        ((TodayStarListFragment)fragments[positions]).getSecondsList().add(weekDates[i]);
                                    }
                                    break;
                                case 2:
                                    for (int i = 0 ; i < 7 ; i++){
                                        ((TodayStarListFragment)fragments[positions]).getSecondsList().add(monthDates[i]);
                                    }
                                    break;
                            }

                            ((TodayStarListFragment)fragments[positions]).setActivityStarVo(starList);
                        }else{
                            ((TodayStarListFragment) fragments[requestTab]).setActivityStarVo(starList);
                        }
                    }
                }
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
            }

            @Override
            public void onResponseError(VolleyError volleyError) {
                super.onResponseError(volleyError);
            }
        },"starboard");
    }

    /**
     * Asks the fragment of the current tab to rebuild its date picker from its secondsList.
     */
    public void getDatePickDates() {
        ((TodayStarListFragment) fragments[currentTab]).setPickerDatas();
    }

}
