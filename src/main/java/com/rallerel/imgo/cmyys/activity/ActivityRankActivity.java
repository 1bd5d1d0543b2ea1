/*
 * Shows a star activity ranking screen with a banner, a tab strip of rank types over a ViewPager
 * of ActivityHintFragment pages, and pull-to-refresh. On creation it fetches the ranking for the
 * default activeType with no activity id, then builds tab titles, tab types and one fragment per
 * rank type, and attaches the pager. It then posts a second fetch for the id from the launch
 * intent or the push receiver, which selects the matching tab and loads that fragment's date list.
 * The callbacks share currentTab, activeType, fragments, dates and the banner list, and firstLoad
 * separates initial setup from later tab-driven refetches.
 */
package com.rallerel.imgo.cmyys.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.fragment.main.ActivityHintFragment;
import com.rallerel.imgo.cmyys.push.JPushReceiver;
import com.rallerel.imgo.cmyys.util.BannerImageActivityHintLoader;
import com.rallerel.imgo.cmyys.util.HitRankIdoAvatarUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.util.share.ShareUrlUtil;
import com.rallerel.imgo.cmyys.vo.activity_hint.StarActiveRankDateVo;
import com.rallerel.imgo.cmyys.vo.activity_hint.StarActiveRankVo;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.home.BannerInfo;
import com.yang.mytab.TabLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜-Activity
 *
 */
@SuppressLint("Registered")
public class ActivityRankActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener, OnBannerListener {


    /**
     * Created with the activity, so it posts onto the thread that constructed it; used to defer
     * the special fetch and the end of firstLoad.
     */
    private Handler handler = new Handler();
    /**
     * Holds the activity that was created or resumed most recently, until it is destroyed.
     */
    private static ActivityRankActivity sInstance;// 单例

    /**
     * Returned by getRoot_view for callers outside this class.
     */
    private LinearLayout rootView;
    private LinearLayout backLayout;// 返回键
    private LinearLayout shareLayout;// 分享按钮
    private LinearLayout emptyLayout;//空布局


    /**
     * Its refresh is forwarded to the fragment on the current pager page.
     */
    private BGARefreshLayout refreshLayout;

    /**
     * One ActivityHintFragment per rank type, allocated and filled only while firstLoad is true;
     * the pager adapter reads it directly, so it must be filled before the adapter is set.
     */
    private Fragment[] fragments;


    /**
     * Banner image URL cached by tab index, read by onTabSelected during first load to redraw the
     * banner without a new request.
     */
    private String[] bannerPaths;


    /**
     * Banner URL from the latest ranking response; an empty value leaves the previous banner list
     * untouched.
     */
    private String imgPath = "";
    /**
     * Time text from the special response, shown in the current fragment's picker.
     */
    private String time = "";

    public static ActivityRankActivity getInstance() {
        return sInstance;
    }

    // ----------------------------------------------------------------
    private Banner banner;
    private ImageView bannerDefault;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    // ----------------------------------------------------------------
    private List<BannerInfo> banners = new ArrayList<>();

    /**
     * Parallel arrays indexed by tab: title for the pager and rank type code for requests; both
     * stay empty until a ranking response lists types, which onTabSelected checks before indexing.
     */
    private String[] tabTitles = new String[]{};
    private int[] tabTypes = new int[]{};

    /**
     * Index of the tab every response writes into; set by tab selection and by matching
     * activityType in the special response.
     */
    private int currentTab = 0;
    /**
     * Rank type sent as the activeType query parameter; starts at 1 and becomes tabTypes[position]
     * on each tab selection.
     */
    private int activeType = 1;

    /**
     * True until 500 ms after the special response; while true, ranking responses create arrays
     * and fragments and set up the pager, and tab selection only redraws the banner instead of
     * refetching.
     */
    private boolean firstLoad = true;
    /**
     * Star list from the latest ranking response, handed to the current fragment.
     */
    private List<StarActiveRankVo.StarActiveRankVoBean.ActivityStarVoBean> activityStars;
    /**
     * Date entries from the last successful date request; ranking responses copy whatever it holds
     * into the current fragment, so before any date request it contributes nothing.
     */
    private List<StarActiveRankDateVo> dates = new ArrayList<>();

    /**
     * Activity type from the special response, matched against tabTypes to pick the tab to show.
     */
    private int activityType = 0;


    @Override
    public void onViewCreate(Bundle savedInstanceState, View bgView) {
        // The same tag is passed to every request this class makes.
        bgView.setTag("activityBoard");
        this.hideStatusBar();
        this.setContentView(R.layout.activity_fans_hint);
        // Set before the next line so getInstance() there already returns this activity.
        sInstance = this;

        HitRankIdoAvatarUtil.instance(MainActivity.getInstance()).sethitRankPopupWindow(null);
        HitRankIdoAvatarUtil.instance(ActivityRankActivity.getInstance()).sethitRankPopupWindow(null);

        // getStringExtra gives null when the extra is absent; an exception here is only printed
        // and pendingActivityId keeps its default empty string.
        try {
            pendingActivityId = getIntent().getStringExtra("activityId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no id in the intent, the id left by the push receiver is taken and reset to empty
        // so a later launch does not reuse it.
        if (pendingActivityId == null || pendingActivityId.equals("")) {
            pendingActivityId = JPushReceiver.enterFansActivityHintActivityId;
            JPushReceiver.enterFansActivityHintActivityId = "";
        }


        refreshLayout = (BGARefreshLayout) findViewById(R.id.refreshLayout);

        banner = (Banner) findViewById(R.id.banner);
        bannerDefault = (ImageView) findViewById(R.id.banner_default);

        viewPager = (ViewPager) findViewById(R.id.vp_viewpager_content);
        tabLayout = (TabLayout) findViewById(R.id.tablayout_activity_hint);

        // Views must be looked up before initData, whose response callbacks touch the banner,
        // pager and tab layout.
        initView();
        initData();

        // Click, refresh and tab listeners are attached after the first request has been issued;
        // its response callback only runs afterwards.
        this.scheduleNetworkCheck();

    }

    private void initData() {
        checkClipboard();
        // activityId is still null at this point, so the first ranking request carries only
        // activeType.
        getStarActivityRank(activityId);

    }

    private void initView() {

        this.backLayout = (LinearLayout) findViewById(R.id.layout_good_back);
        this.shareLayout = (LinearLayout) findViewById(R.id.layout_good_share);
        this.rootView = (LinearLayout) findViewById(R.id.root_view);
        this.emptyLayout = (LinearLayout) findViewById(R.id.layout_empty);

    }

    /**
     * Requests the date list for the current activeType and rebuilds the current fragment's two
     * parallel lists (times and activity ids) before asking it to refresh its picker; a
     * non-success code or empty data shows the empty layout, and a blank response changes nothing.
     */
    public void getDatePickDates() {
        HttpRequestUtil.get("http://rank.example/appSys/android/star/activeRank/findStarActiveRankDate?activeType=" + activeType
                , new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!StringUtil.isEmpty(response)) {
                            MyBaseDto mdto = JSON.parseObject(response, MyBaseDto.class);
                            if (mdto.getCode().equals("00000000") && !StringUtil.isEmpty(mdto.getData())) {
                                emptyLayout.setVisibility(View.GONE);

                                dates = JSON.parseArray(mdto.getData(), StarActiveRankDateVo.class);

                                ((ActivityHintFragment) fragments[currentTab]).getSecondsList().clear();
                                ((ActivityHintFragment) fragments[currentTab]).getSecondsListActivityId().clear();
                                for (int i = 0; i < dates.size(); i++) {
                                    ((ActivityHintFragment) fragments[currentTab]).getSecondsList().add(dates.get(i).getTime());
                                    ((ActivityHintFragment) fragments[currentTab]).getSecondsListActivityId().add(dates.get(i).getActivityId());
                                }
                                ((ActivityHintFragment) fragments[currentTab]).setPickerDatas();
                                if (dates.size() > 0) {
                                    emptyLayout.setVisibility(View.GONE);
                                }
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                , new VolleyErrorHandler(this) {
                    @Override
                    public void onNetWorkError() {
                        super.onNetWorkError();
                    }

                    @Override
                    public void onResponseError(VolleyError error) {
                        super.onResponseError(error);
                    }
                }
                , "activityBoard");
    }

    /**
     * Same date request as getDatePickDates, but it first stores specialId as the activityId used
     * for sharing and, after refilling the lists, assigns that id to the current fragment instead
     * of calling setPickerDatas.
     */
    public void getDatePickDatesSpecial(final String specialId) {
        activityId = specialId;

        HttpRequestUtil.get("http://rank.example/appSys/android/star/activeRank/findStarActiveRankDate?activeType=" + activeType
                , new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!StringUtil.isEmpty(response)) {
                            MyBaseDto mdto = JSON.parseObject(response, MyBaseDto.class);
                            if (mdto.getCode().equals("00000000") && !StringUtil.isEmpty(mdto.getData())) {
                                dates = JSON.parseArray(mdto.getData(), StarActiveRankDateVo.class);

                                emptyLayout.setVisibility(View.GONE);

                                ((ActivityHintFragment) fragments[currentTab]).getSecondsList().clear();
                                ((ActivityHintFragment) fragments[currentTab]).getSecondsListActivityId().clear();
                                for (int i = 0; i < dates.size(); i++) {
                                    ((ActivityHintFragment) fragments[currentTab]).getSecondsList().add(dates.get(i).getTime());
                                    ((ActivityHintFragment) fragments[currentTab]).getSecondsListActivityId().add(dates.get(i).getActivityId());
                                }

                                ((ActivityHintFragment) fragments[currentTab]).setActivityId(specialId);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                , new VolleyErrorHandler(this) {
                    @Override
                    public void onNetWorkError() {
                        super.onNetWorkError();
                    }

                    @Override
                    public void onResponseError(VolleyError error) {
                        super.onResponseError(error);
                    }
                }
                , "activityBoard");
    }

    public LinearLayout getRoot_view() {
        return rootView;
    }

    /**
     * Fetches the ranking for activeType, adding activityId only when it is non-null; the
     * parameter shadows the field. On success it rebuilds tab titles and types and, on first load,
     * allocates fragments and bannerPaths, then fills the current fragment with stars, dates and
     * the rule image.
     */
    public void getStarActivityRank(String activityId) {
        String findStarActiveRank = "http://rank.example/appSys/android/star/activeRank/findStarActiveRank?activeType=" + activeType;


        if (activityId != null) {
            findStarActiveRank = "http://rank.example/appSys/android/star/activeRank/findStarActiveRank?activeType=" + activeType+"&activityId="+activityId;
        }


        HttpRequestUtil.get(findStarActiveRank
                , new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        if (!StringUtil.isEmpty(s)) {

                            MyBaseDto mdto = JSON.parseObject(s, MyBaseDto.class);
                            if (mdto.getCode().equals("00000000") && !StringUtil.isEmpty(mdto.getData())) {

                                rankVo = JSON.parseObject(mdto.getData(), StarActiveRankVo.class);

                                // When types come back, the arrays are sized to the type count;
                                // fragments and bannerPaths keep their first-load size afterwards.
                                if (rankVo.getStarActiveRankType().size() > 0) {
                                    tabTitles = new String[rankVo.getStarActiveRankType().size()];
                                    tabTypes = new int[rankVo.getStarActiveRankType().size()];

                                    if (firstLoad) {
                                        fragments = new Fragment[rankVo.getStarActiveRankType().size()];
                                        bannerPaths = new String[rankVo.getStarActiveRankType().size()];
                                    }

                                    // Only the title, type and fragment creation vary with i; the
                                    // banner, picker value, stars, dates and rule image are all
                                    // written for currentTab on each pass with the same response
                                    // values.
                                    for (int i = 0; i < fragments.length; i++) {
                                        tabTitles[i] = rankVo.getStarActiveRankType().get(i).getMessage();
                                        tabTypes[i] = rankVo.getStarActiveRankType().get(i).getType();
                                        imgPath = rankVo.getStarActiveRankVo().getImgPath();
                                        // On first load fragments[currentTab] is still null on the
                                        // first pass before it is created below, so the resulting
                                        // exception is caught and printed.
                                        try {
                                            ((ActivityHintFragment) fragments[currentTab]).setTv_second_picker_value(rankVo.getStarActiveRankVo().getTime());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        bannerPaths[currentTab] = imgPath;

                                        // Example: imgPath "" on the first response leaves banners
                                        // empty, so the default image is shown; a later empty
                                        // imgPath keeps the previous banner.
                                        if (imgPath != null && !imgPath.equals("")) {
                                            banners.clear();
                                            BannerInfo b = new BannerInfo();
                                            b.setImgUrl(imgPath);
                                            banners.add(b);
                                        }
                                        if (banners.size() > 0) {
                                            banner.setVisibility(View.VISIBLE);
                                            bannerDefault.setVisibility(View.GONE);
                                        } else {
                                            banner.setVisibility(View.GONE);
                                            bannerDefault.setVisibility(View.VISIBLE);
                                        }
                                        setBannerData(banners);

                                        activityStars = rankVo.getStarActiveRankVo().getActivityStarVo();

                                        if (firstLoad) {
                                            // Created before the calls below so that, with
                                            // currentTab 0, fragments[0] exists when the star list
                                            // is set on the first pass.
                                            fragments[i] = new ActivityHintFragment();
                                        }
                                        ((ActivityHintFragment) fragments[currentTab]).setActivityStarVo(activityStars);

                                        ((ActivityHintFragment) fragments[currentTab]).getSecondsList().clear();
                                        ((ActivityHintFragment) fragments[currentTab]).getSecondsListActivityId().clear();
                                        for (int j = 0; j < dates.size(); j++) {
                                            ((ActivityHintFragment) fragments[currentTab]).getSecondsList().add(dates.get(j).getTime());
                                            ((ActivityHintFragment) fragments[currentTab]).getSecondsListActivityId().add(dates.get(j).getActivityId());
                                        }

                                        ((ActivityHintFragment) fragments[currentTab]).setRuleImageUrl(rankVo.getStarActiveRankVo().getActivityRuleImg());

                                    }
                                } else if (fragments != null) {
                                    activityStars = rankVo.getStarActiveRankVo().getActivityStarVo();

                                    ((ActivityHintFragment) fragments[currentTab]).getSecondsList().clear();
                                    ((ActivityHintFragment) fragments[currentTab]).getSecondsListActivityId().clear();
                                    for (int j = 0; j < dates.size(); j++) {
                                        ((ActivityHintFragment) fragments[currentTab]).getSecondsList().add(dates.get(j).getTime());
                                        ((ActivityHintFragment) fragments[currentTab]).getSecondsListActivityId().add(dates.get(j).getActivityId());
                                    }

                                    if (firstLoad) {
                                        fragments[currentTab] = new ActivityHintFragment();
                                    }
                                    ((ActivityHintFragment) fragments[currentTab]).setActivityStarVo(activityStars);
                                }

                                // The pager and tabs are wired only once; the adapter reads
                                // tabTitles and fragments, so they must be filled above first.
                                if (firstLoad) {
                                    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                                    viewPager.setAdapter(new RankPagerAdapter(getSupportFragmentManager()));
                                    viewPager.setOffscreenPageLimit(tabTitles.length);
                                    tabLayout.setupWithViewPager(viewPager);
                                    // Posting with delay 0 runs the special fetch after this
                                    // callback returns, once adapter and tab setup are done.
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            getStarActivityRankSpecial(pendingActivityId);
                                        }
                                    }, 0);
                                }

                            }
                        }
                    }
                }
                , new VolleyErrorHandler(this) {
                    @Override
                    public void onNetWorkError() {
                        super.onNetWorkError();
                    }

                    @Override
                    public void onResponseError(VolleyError error) {
                        super.onResponseError(error);
                    }
                }
                , "activityBoard");
    }


    /**
     * Last parsed ranking; the share action reads its title and description.
     */
    private StarActiveRankVo rankVo = new StarActiveRankVo();

    /**
     * Set by getDatePickDatesSpecial; used as the id in the share link and by initData.
     */
    private String activityId = null;

    /**
     * Fetches the ranking for the pending activity id, then switches the pager to the tab whose
     * type equals the response's activityType and loads that tab's dates. A null id leaves the URL
     * empty; an empty id sends an empty activityId parameter.
     */
    public void getStarActivityRankSpecial(final String activityId) {


        String findStarActiveRank = "";

        if (activityId != null) {
            findStarActiveRank = "http://rank.example/appSys/android/star/activeRank/findStarActiveRank?activeType=" + activeType+"&activityId="+activityId;
        }


        HttpRequestUtil.get(findStarActiveRank
                , new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        if (!StringUtil.isEmpty(s)) {

                            MyBaseDto mdto = JSON.parseObject(s, MyBaseDto.class);
                            if (mdto.getCode().equals("00000000") && !StringUtil.isEmpty(mdto.getData())) {

                                rankVo = JSON.parseObject(mdto.getData(), StarActiveRankVo.class);

                                // Runs only after the first response has created fragments, which
                                // the posted call guarantees only if that response listed types.
                                if (rankVo.getStarActiveRankType().size() > 0 && fragments != null && fragments.length > 0) {

                                    imgPath = rankVo.getStarActiveRankVo().getImgPath();
                                    time = rankVo.getStarActiveRankVo().getTime();
                                    // Stored under the tab index current before the matching tab
                                    // is looked up below.
                                    bannerPaths[currentTab] = imgPath;

                                    if (imgPath != null && !imgPath.equals("")) {
                                        banners.clear();
                                        BannerInfo b = new BannerInfo();
                                        b.setImgUrl(imgPath);
                                        banners.add(b);
                                    }
                                    if (banners.size() > 0) {
                                        banner.setVisibility(View.VISIBLE);
                                        bannerDefault.setVisibility(View.GONE);
                                    } else {
                                        banner.setVisibility(View.GONE);
                                        bannerDefault.setVisibility(View.VISIBLE);
                                    }
                                    setBannerData(banners);

                                    activityStars = rankVo.getStarActiveRankVo().getActivityStarVo();
                                    activityType = rankVo.getStarActiveRankVo().getActivityType();
                                    // When no tab type matches, currentTab stays as it was and the
                                    // pager is not moved.
                                    for (int i = 0; i < tabTypes.length; i++) {
                                        if (tabTypes[i] == activityType) {
                                            currentTab = i;
                                            viewPager.setCurrentItem(currentTab);
                                            break;
                                        }
                                    }

                                    ((ActivityHintFragment) fragments[currentTab]).setTv_second_picker_value(time);
                                    ((ActivityHintFragment) fragments[currentTab]).setActivityStarVo(activityStars);

                                    ((ActivityHintFragment) fragments[currentTab]).getSecondsList().clear();
                                    ((ActivityHintFragment) fragments[currentTab]).getSecondsListActivityId().clear();
                                    // The date request fills the lists cleared just above and
                                    // records activityId; per its own note it leaves the banner
                                    // alone.
                                    getDatePickDatesSpecial(activityId);//只处理 secondList 的东西 不对banner操作

                                    ((ActivityHintFragment) fragments[currentTab]).setRuleImageUrl(rankVo.getStarActiveRankVo().getActivityRuleImg());

                                    // firstLoad stays true for 500 ms, so a tab selection arriving
                                    // in that window takes the banner-only branch of onTabSelected
                                    // instead of issuing another ranking request.
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            firstLoad = false;
                                        }
                                    }, 500);
                                }
                            }
                        }
                    }
                }
                , new VolleyErrorHandler(this) {
                    @Override
                    public void onNetWorkError() {
                        super.onNetWorkError();
                    }

                    @Override
                    public void onResponseError(VolleyError error) {
                        super.onResponseError(error);
                    }
                }
                , "activityBoard");
    }


    /**
     * Rebuilds and restarts the banner from the given list, advancing every 2 × 1000 = 2000 ms
     * with autoplay; clicks come back to OnBannerClick.
     */
    public void setBannerData(List<BannerInfo> list) {
        banner.setImages(list)
                .setBannerStyle(1)
                .setIndicatorGravity(7)
                .setImageLoader(new BannerImageActivityHintLoader())
                .setOnBannerListener(ActivityRankActivity.this)
                .setDelayTime(2 * 1000)
                .isAutoPlay(true)
                .start();

    }


    /**
     * 设置点击、刷新与标签切换监听
     */
    private void scheduleNetworkCheck() {
        // Both handled in onClick by view id.
        this.backLayout.setOnClickListener(this);
        this.shareLayout.setOnClickListener(this);

        this.refreshLayout.setDelegate(this);
        // Refresh holder built with the application context and styled with the system color and
        // tab background for both refresh and load-more views.
        BGARefreshViewHolder refreshViewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(ImgoApplication.getInstance(), false);
        this.refreshLayout.setIsShowLoadingMoreView(true);
        refreshViewHolder.setLoadingMoreText("加载更多");
        refreshViewHolder.setLoadMoreBackgroundColorRes(com.rallerel.imgo.cmyys.R.color.system_color);
        refreshViewHolder.setLoadMoreBackgroundDrawableRes(R.drawable.background_tab);
        refreshViewHolder.setRefreshViewBackgroundColorRes(com.rallerel.imgo.cmyys.R.color.system_color);
        refreshViewHolder.setRefreshViewBackgroundDrawableRes(R.drawable.background_tab);
        this.refreshLayout.setRefreshViewHolder(refreshViewHolder);


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Guards against selections before any ranking response has filled tabTypes.
                if (tabTypes.length > 0) {
                    currentTab = tab.getPosition();
                    activeType = tabTypes[tab.getPosition()];

                    // After first load, a tab switch refetches the ranking using the id stored in
                    // that tab's fragment; a null id sends only activeType.
                    if (!firstLoad) {
                        getStarActivityRank(((ActivityHintFragment) fragments[tab.getPosition()]).getActivityId());
                    } else {
                        // During first load the cached bannerPaths entry is reused; an empty entry
                        // leaves the current banner list as it is.
                        if (bannerPaths[currentTab] != null && !bannerPaths[currentTab].equals("")) {
                            banners.clear();
                            BannerInfo b = new BannerInfo();
                            b.setImgUrl(bannerPaths[currentTab]);
                            banners.add(b);
                        }
                        if (banners.size() > 0) {
                            banner.setVisibility(View.VISIBLE);
                            bannerDefault.setVisibility(View.GONE);
                        } else {
                            banner.setVisibility(View.GONE);
                            bannerDefault.setVisibility(View.VISIBLE);
                        }
                        setBannerData(banners);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void checkClipboard() {
    }


    @Override
    public void OnBannerClick(int position) {

    }

    /**
     * Serves the prebuilt fragments array; it creates no fragments and its page count follows
     * tabTitles, so both arrays must agree in length.
     */
    class RankPagerAdapter extends FragmentPagerAdapter {

        public RankPagerAdapter(FragmentManager fm) {
            super(fm);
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


    /**
     * Only re-shows the load-more view and returns false; no page data is requested here.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        refreshLayout.setIsShowLoadingMoreView(true);
        viewPager.getCurrentItem();
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The activity's own refresh indicator is ended at once and the layout is handed to the
        // visible page's fragment to do the actual reload; before fragments exist the pull does
        // nothing else.
        refreshLayout.endRefreshing();
        if (fragments != null) {
            ((ActivityHintFragment) fragments[viewPager.getCurrentItem()]).onBGARefreshLayoutBeginRefreshing(refreshLayout);
        }
    }

    /**
     * Activity id to open on first load, from the intent extra or the push receiver; consumed by
     * the posted special fetch.
     */
    private String pendingActivityId = "";

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_good_back:
                // When the screen was reached from the welcome flow, the flag is cleared and
                // MainActivity is started with CLEAR_TOP so leaving lands on the main screen; the
                // same logic runs in onBackPressed.
                if (GlobalData.isFromWelcome()) {
                    GlobalData.setFromWelcome(false);
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                this.finish();
                break;
            case R.id.layout_good_share:
                // Shares using the activityId field, which is set once a special date request
                // starts, with title and description from the last ranking.
                ShareUrlUtil.shareActivityHintUrl(ActivityRankActivity.this, activityId, rankVo.getStarActiveRankVo().getActivityTitle(), rankVo.getStarActiveRankVo().getActivityDescription());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers on resume so getInstance returns the most recently resumed instance.
        sInstance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each popup reset is wrapped separately so a failure in one does not skip the other or
        // the instance cleanup below.
        try {
            HitRankIdoAvatarUtil.instance(MainActivity.getInstance()).sethitRankPopupWindow(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            HitRankIdoAvatarUtil.instance(ActivityRankActivity.getInstance()).sethitRankPopupWindow(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared only if still pointing here, so a newer instance that resumed later stays
        // registered.
        if (sInstance == this) {
            sInstance = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back-button branch in onClick before letting the default back handling
        // finish the activity.
        if (GlobalData.isFromWelcome()) {
            GlobalData.setFromWelcome(false);
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.onBackPressed();
    }
}
