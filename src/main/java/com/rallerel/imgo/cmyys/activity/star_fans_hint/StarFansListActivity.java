/*
 * Shows a fans ranking in three pages (day, week and month), each a StarFansHintFragment in a
 * ViewPager driven by a TabLayout, under a header with the top fan, their idol and a caption.
 * initData builds date labels and fragments, then posts one request per tab. getStarHintList picks
 * a real-time or a dated history endpoint, numbers the returned entries and hands them to that
 * tab's fragment. It redraws the header only when the response's tab is the page on screen.
 * selectedTab is shared by the tab listener, the requests and the picker refresh. Taps on the
 * header icons open the top fan's daily page or the idol's fans club.
 */
package com.rallerel.imgo.cmyys.activity.star_fans_hint;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.activity.WebViewActivity;
import com.rallerel.imgo.cmyys.activity.my.MyDailyActivity;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.push.JPushReceiver;
import com.rallerel.imgo.cmyys.util.HitRankIdoAvatarUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToPageUtil;
import com.rallerel.imgo.cmyys.util.date.LocalDateUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.util.share.ShareUrlUtil;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.vo.activity_hint.StarActiveRankVo;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;
import com.rallerel.imgo.cmyys.vo.star_fans_hint_list.StarFansListVo;
import com.rallerel.imgo.cmyys.vo.today_star_list.TodayStarBannerVo;
import com.yang.mytab.TabLayout;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 明星粉丝榜
 */
@SuppressLint("Registered")
public class StarFansListActivity extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, OnBannerListener {

    /**
     * The count of these titles sets the pager's page count and its offscreen limit, and positions
     * 0, 1 and 2 match the day, week and month cases in every switch below.
     */
    private String[] tabTitles = {"日榜", "周榜", "月榜"};

    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Filled once in initData with one fragment per tab. The adapter, the tab listener and the
     * response handler all index it by tab position, so it must exist before the adapter is set or
     * any request is posted.
     */
    private Fragment[] pageFragments;


    private RoundImageView idolIcon;
    private RoundImageView fanIcon;
    private TextView fanNameText;
    private LinearLayout backLayout;
    private LinearLayout shareLayout;

    private LinearLayout rootView;


    /**
     * Holds the most recently parsed response for whichever tab it came from; each successful
     * response overwrites it.
     */
    private StarFansListVo fansRankData;//明星粉丝榜


    /**
     * Static handle to the latest instance. It is set in onViewCreate and set again in onResume,
     * so it follows whichever copy of this activity was most recently resumed, until that copy is
     * destroyed.
     */
    private static StarFansListActivity instance;

    /**
     * Returns null before the first onViewCreate and after the registered copy is destroyed, so
     * callers need a null check.
     */
    public static StarFansListActivity getInstance() {
        return instance;
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState, View mainView) {
        // Same string that getStarHintList passes as the last argument of each request.
        mainView.setTag("starfansboard");
        hideStatusBar();
        setContentView(R.layout.activity_star_fans);
        // Set before the next two lines, so getInstance there returns this activity and not an
        // older copy or null.
        instance = this;
        // Passes null to sethitRankPopupWindow on the helper obtained for the main activity, then
        // on the one obtained for this activity.
        HitRankIdoAvatarUtil.instance(MainActivity.getInstance()).sethitRankPopupWindow(null);
        HitRankIdoAvatarUtil.instance(StarFansListActivity.getInstance()).sethitRankPopupWindow(null);

        // A missing extra yields null, which the next check turns into an empty string.
        try {
            activityId = getIntent().getStringExtra("activityId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (activityId == null) {
            activityId = "";
        }
        // An empty id falls back to the value JPushReceiver left in its static field; that field
        // is then reset so a later open does not pick it up again.
        if ("".equals(activityId)) {
            activityId = JPushReceiver.enterFansActivityHintActivityId;
            JPushReceiver.enterFansActivityHintActivityId = "";
        }

        ImageView banner = findViewById(R.id.banner_default);
        viewPager = findViewById(R.id.vp_viewpager_content);
        tabLayout = (TabLayout) findViewById(R.id.tablayout_activity_hint);
        imagePresenter = new ImagePresenter();

        // Order matters: initView finds the views that bindListeners attaches to. initData needs
        // viewPager and tabLayout, which are found just above.
        initView();
        initData();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
    }

    /**
     * Caches the toolbar and header views used by the click handler and by the header updates in
     * the tab listener and the request callback.
     */
    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.layout_good_back);
        shareLayout = (LinearLayout) findViewById(R.id.layout_good_share);
        rootView = (LinearLayout) findViewById(R.id.root_view);
        LinearLayout emptyView = (LinearLayout) findViewById(R.id.layout_empty);
        idolIcon = (RoundImageView) findViewById(R.id.star_fans_idoll_icon);
        fanIcon = (RoundImageView) findViewById(R.id.star_fans_icon);
        fanNameText = (TextView) findViewById(R.id.star_fans_icon_name);
    }

    private void bindListeners() {
        backLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        idolIcon.setOnClickListener(this);
        fanIcon.setOnClickListener(this);

        //给TabLayout添加tab切换事件监听器
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab rebuilds that fragment's seven date labels and redraws the
                // header from the list the fragment already holds, with no new request. It also
                // stores the position so later calls with -1 act on this tab.
                selectedTab = tab.getPosition();
                ((StarFansHintFragment) pageFragments[selectedTab]).getSecondsList().clear();
                switch (selectedTab) {
                    case 0:
                        // Each of these loops reads indexes 0 to 6, so every label array must hold
                        // at least seven entries or the loop throws.
                        for (int i = 0; i < 7; i++) {
                            ((StarFansHintFragment) pageFragments[selectedTab]).getSecondsList().add(dayLabels[i]);
                        }

                        break;
                    case 1:
                        for (int i = 0; i < 7; i++) {
                            ((StarFansHintFragment) pageFragments[selectedTab]).getSecondsList().add(weekLabels[i]);
                        }

                        break;
                    case 2:

                        for (int i = 0; i < 7; i++) {
                            ((StarFansHintFragment) pageFragments[selectedTab]).getSecondsList().add(monthLabels[i]);
                        }

                        break;
                }

                // Without entries the header falls back to default avatars and an empty caption.
                // topFanBean is not touched here and keeps the entry it last held.
                if (((StarFansHintFragment) pageFragments[selectedTab]).getActivityStarVo().size() > 0) {
                    imagePresenter.displayImageWithGlide(StarFansListActivity.this, ((StarFansHintFragment) pageFragments[selectedTab]).getActivityStarVo().get(0).getStarImg(), idolIcon, R.drawable.default_avatar);
                    imagePresenter.displayImageWithGlide(StarFansListActivity.this, ((StarFansHintFragment) pageFragments[selectedTab]).getActivityStarVo().get(0).getUserImg(), fanIcon, R.drawable.default_avatar);
                    fanIcon.setBorder(Color.parseColor("#FFF85A"), 1);
                    // The caption resource carries {#A#} for the fan's nickname and {#B#} for the
                    // star's name, and is rendered as HTML after both are replaced.
                    fanNameText.setText(Html.fromHtml(getResources().getString(R.string.star_fans_club_).replace("{#A#}", ((StarFansHintFragment) pageFragments[selectedTab]).getActivityStarVo().get(0).getUserNickName()).replace("{#B#}", ((StarFansHintFragment) pageFragments[selectedTab]).getActivityStarVo().get(0).getStarName())));
                    topFanBean = ((StarFansHintFragment) pageFragments[selectedTab]).getActivityStarVo().get(0);
                } else {
                    imagePresenter.displayImageWithGlide(StarFansListActivity.this, "", idolIcon, R.drawable.default_avatar);
                    imagePresenter.displayImageWithGlide(StarFansListActivity.this, "", fanIcon, R.drawable.default_avatar);
                    fanIcon.setBorder(Color.parseColor("#FFF85A"), 1);
                    fanNameText.setText("");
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

    /**
     * Kept apart from pageFragments because load-more is forwarded only to the day page.
     */
    private StarFansHintFragment dayRankFragment;

    private void initData() {

        // Labels must exist before the requests below run, since history URLs and the picker
        // labels read these arrays.
        loadDateLabels();
        initCustomViews();

        // Array order is day, week, month and must match tabTitles and the switch cases.
        pageFragments = new Fragment[]{
                dayRankFragment = new StarFansHintFragment(),
                new StarFansHintFragment(),
                new StarFansHintFragment(),

        };

        // This listener moves the tabs when the page is swiped, and setupWithViewPager below moves
        // the page when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setAdapter(new RankPagerAdapter(getSupportFragmentManager()));
        // A limit equal to the page count keeps all three fragments alive, so responses for tabs
        // not on screen still reach their fragments.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        tabLayout.setupWithViewPager(viewPager);
        // selectedTab is still 0 here, so the day page opens first.
        viewPager.setCurrentItem(selectedTab);

        // Posted as month at 0 ms, week at 100 ms and day at 300 ms. Each call stores its tab in
        // selectedTab, so after the last one selectedTab is 0, matching the day page shown.
        // Responses may return in any order, and each one fills its own tab's fragment.
        handler.postDelayed(() -> {
            getStarHintList(2, 0);
        }, 0);
        handler.postDelayed(() -> {
            getStarHintList(1, 0);
        }, 100);
        handler.postDelayed(() -> {
            getStarHintList(0, 0);
        }, 300);


    }


    private String activityId = "";
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * delayed loads run on that thread.
     */
    private Handler handler = new Handler();


    /**
     * A selectedTab of -1 keeps the current tab. selectedSeconds 0 picks the real-time endpoint,
     * and any other value indexes that tab's history date array. For example, (1, 3) requests the
     * week history with sixWeekLabels[3]. The header is updated only when the response's tab is
     * the visible page.
     */
    public void getStarHintList(int selectedTab, int selectedSeconds) {
        if (selectedTab != -1) {
            this.selectedTab = selectedTab;
        }
        String url = null;
        switch (this.selectedTab) {
            case 0://日榜
                if (selectedSeconds == 0) {
                    url = "http://rank.example/appSys/android/fans/rank/findRunTimeDayFansRank?pageNo=1&pageSize=100";
                } else {
                    url = "http://rank.example/appSys/android/fans/rank/findHistoryDayFansRank?date=" + sixDayLabels[selectedSeconds];
                }
                break;
            case 1://周榜
                if (selectedSeconds == 0) {
                    url = "http://rank.example/appSys/android/fans/rank/findRunTimeWeekFansRank?pageNo=1&pageSize=100";
                } else {
                    url = "http://rank.example/appSys/android/fans/rank/findHistoryWeekFansRank?date=" + sixWeekLabels[selectedSeconds];
                }
                break;
            case 2://月榜
                if (selectedSeconds == 0) {
                    url = "http://rank.example/appSys/android/fans/rank/findRunTimeMonthFansRank?pageNo=1&pageSize=100";
                } else {
                    url = "http://rank.example/appSys/android/fans/rank/findHistoryMonthFansRank?date=" + sixMonthLabels[selectedSeconds];
                }
                break;
        }


        // Only a non-empty response whose code equals "00000000" is acted on. Other codes, empty
        // bodies and network errors leave lists and header unchanged.
        HttpRequestUtil.get(url, response -> {
            if (!StringUtil.isEmpty(response)) {
                MyBaseDto myBaseDto = JSON.parseObject(response, MyBaseDto.class);
                if (myBaseDto.getCode().equals("00000000")) {
                    fansRankData = JSON.parseObject(myBaseDto.getData(), StarFansListVo.class);

                    // With -1, resolves the fragment from this.selectedTab as it is when the
                    // response arrives. Otherwise the picker is set once that tab's labels are filled.
                    int responseTab = selectedTab != -1 ? selectedTab : this.selectedTab;
                    // Refreshes the picker of the fragment for the current selectedTab; the labels
                    // themselves are not rebuilt on this path.
                    if (selectedTab == -1) {
                        getDatePickDates();
                    }

                    // The header shows the first entry of this response when its tab is the page
                    // on screen.
                    if (responseTab == viewPager.getCurrentItem() && fansRankData.getFansRankList().size() > 0) {
                        imagePresenter.displayImageWithGlide(this, fansRankData.getFansRankList().get(0).getStarImg(), idolIcon, R.drawable.default_avatar);
                        imagePresenter.displayImageWithGlide(this, fansRankData.getFansRankList().get(0).getUserImg(), fanIcon, R.drawable.default_avatar);
                        fanIcon.setBorder(Color.parseColor("#FFF85A"), 1);
                        fanNameText.setText(Html.fromHtml(getResources().getString(R.string.star_fans_club_).replace("{#A#}", fansRankData.getFansRankList().get(0).getUserNickName()).replace("{#B#}", fansRankData.getFansRankList().get(0).getStarName())));
                        topFanBean = fansRankData.getFansRankList().get(0);
                    } else if (responseTab == viewPager.getCurrentItem()) {
                        imagePresenter.displayImageWithGlide(this, "", idolIcon, R.drawable.default_avatar);
                        imagePresenter.displayImageWithGlide(this, "", fanIcon, R.drawable.default_avatar);
                        fanIcon.setBorder(Color.parseColor("#FFF85A"), 1);
                        fanNameText.setText("");
                    }


                    // With an explicit tab, the fragment's seven labels are rebuilt and its picker
                    // refreshed before the numbered list is handed over.
                    if (selectedTab != -1) {
                        ((StarFansHintFragment) pageFragments[selectedTab]).getSecondsList().clear();
                        switch (selectedTab) {
                            case 0:
                                for (int i = 0; i < 7; i++) {
                                    ((StarFansHintFragment) pageFragments[selectedTab]).getSecondsList().add(dayLabels[i]);
                                }
                                break;
                            case 1:
                                for (int i = 0; i < 7; i++) {
                                    ((StarFansHintFragment) pageFragments[selectedTab]).getSecondsList().add(weekLabels[i]);
                                }
                                break;
                            case 2:
                                for (int i = 0; i < 7; i++) {
                                    ((StarFansHintFragment) pageFragments[selectedTab]).getSecondsList().add(monthLabels[i]);
                                }
                                break;
                        }
                        ((StarFansHintFragment) pageFragments[selectedTab]).setPickerDatas();

                        // Ranks are 1-based in list order: a list of three entries gets 1, 2 and
                        // 3.
                        for (int i = 0; i < fansRankData.getFansRankList().size(); i++) {
                            fansRankData.getFansRankList().get(i).setHintNum(i + 1);
                        }
                        ((StarFansHintFragment) pageFragments[selectedTab]).setActivityStarVo(fansRankData.getFansRankList());
                    } else {

                        // With -1, the list goes to the fragment for selectedTab as it stands when
                        // the response arrives, so a tab switch during the request redirects it.
                        for (int i = 0; i < fansRankData.getFansRankList().size(); i++) {
                            fansRankData.getFansRankList().get(i).setHintNum(i + 1);
                        }
                        ((StarFansHintFragment) pageFragments[this.selectedTab]).setActivityStarVo(fansRankData.getFansRankList());

                    }

                }
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {

            // Both overrides only defer to VolleyErrorHandler.
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
            }

            @Override
            public void onResponseError(VolleyError volleyError) {
                super.onResponseError(volleyError);
            }
        }, "starfansboard");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each call has its own try block so a throw in the first does not skip the second.
        // getInstance may already point to a newer copy at this stage.
        try {
            HitRankIdoAvatarUtil.instance(MainActivity.getInstance()).sethitRankPopupWindow(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            HitRankIdoAvatarUtil.instance(StarFansListActivity.getInstance()).sethitRankPopupWindow(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared only if the handle still points to this copy, so a newer copy that has since
        // resumed keeps its handle.
        if (instance == this) {
            instance = null;
        }
    }


    @Override
    public void OnBannerClick(int position) {
    }

    /**
     * Hands back the fragments built in initData instead of creating new ones. The position
     * indexes both pageFragments and tabTitles.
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
            return pageFragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * starId is parsed with Integer.parseInt, so a non-numeric id throws to the caller; the click
     * handler catches it. A followed star with a live main activity opens through that activity,
     * and any other case goes through ToPageUtil.
     */
    public void enterFansClub(String url, String starId) {
        boolean isFollowed = false;
        for (FollowStarInfo followStarInfo : GlobalData.getFollowList()) {
            if (followStarInfo.getStarId() == Integer.parseInt(starId)) {
                isFollowed = true;
                break;
            }
        }

        if (isFollowed && MainActivity.getInstance() != null) {
            FollowStarInfo followStarInfo = new FollowStarInfo();
            followStarInfo.setStarId(Long.valueOf(starId));
            followStarInfo.setStarImg(url);
            Intent intent = new Intent(StarFansListActivity.this, MainActivity.class);
            // CLEAR_TOP brings an existing MainActivity forward and removes the activities above
            // it in the task, this one included. goToFansClub is then called on that instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            StarFansListActivity.this.startActivity(intent);
            MainActivity.getInstance().goToFansClub(followStarInfo, false, true);
        } else {
            ToPageUtil.goToNew(StarFansListActivity.this, "singleFansClub", String.valueOf(starId), "", "MainActivity");
        }
    }

    /**
     * Refreshes the picker of the fragment for the current selectedTab; called from the -1 path of
     * getStarHintList.
     */
    public void getDatePickDates() {
        ((StarFansHintFragment) pageFragments[selectedTab]).setPickerDatas();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        refreshLayout.setIsShowLoadingMoreView(true);
        if (viewPager.getCurrentItem() == 0) {
            dayRankFragment.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
        }
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Refreshing is ended before the call is forwarded, so the indicator closes without
        // waiting on the fragment.
        refreshLayout.endRefreshing();
        ((StarFansHintFragment) pageFragments[viewPager.getCurrentItem()]).onBGARefreshLayoutBeginRefreshing(refreshLayout);
    }

    public LinearLayout getRoot_view() {
        return rootView;
    }

    /**
     * Starts as an empty bean and is replaced whenever a header is drawn with entries. Taps before
     * that read its default values, inside try blocks.
     */
    private StarFansListVo.FansRankListBean topFanBean = new StarFansListVo.FansRankListBean();

    private String[] dayLabels = new String[7];
    private String[] weekLabels = new String[7];
    private String[] monthLabels = new String[7];

    /**
     * Dates for the history endpoints. Index 0 is never read by getStarHintList, because
     * selectedSeconds 0 selects the real-time endpoint.
     */
    private String[] sixDayLabels = new String[7];
    private String[] sixWeekLabels = new String[7];
    private String[] sixMonthLabels = new String[7];

    private int selectedTab = 0;// 选中的哪一个tab  日 、 周 、 月 ？

    /**
     * Day and week labels are filled per index 0 to 6. The month array and the three history
     * arrays are replaced by the arrays LocalDateUtil returns, so their lengths come from there.
     */
    private void loadDateLabels() {
        for (int i = 0; i < 7; i++) {
            dayLabels[i] = LocalDateUtil.getDay(i);
            weekLabels[i] = LocalDateUtil.getWeekFirst(i);
        }
        monthLabels = LocalDateUtil.getMonthOfYear();

        sixDayLabels = LocalDateUtil.getLatSixDay();
        sixWeekLabels = LocalDateUtil.getLastSixWeekTime();
        sixMonthLabels = LocalDateUtil.getLatSixMonth();
    }

    private TodayStarBannerVo bannerData = new TodayStarBannerVo();
    private List<TodayStarBannerVo> bannerDatas = new ArrayList<TodayStarBannerVo>();
    private StarActiveRankVo activeData = new StarActiveRankVo();
    private List<StarActiveRankVo> activHintDatas = new ArrayList<StarActiveRankVo>();
    private ImagePresenter imagePresenter;

    private void initCustomViews() {

    }

    /**
     * Back finishes the activity. Share hands fixed texts and a logo URL to WebViewActivity's
     * static instance. Both header icons act on topFanBean.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_good_back:
                finish();
                break;
            case R.id.layout_good_share:
                WebViewActivity.getInstance().reactToShare(StarFansListActivity.this, ShareUrlUtil.shareStarFansPage, "为明星打榜邀请函", "我正在大饼营给爱豆打榜，大家速来助阵！", "http://assets.example/starFansClub/fensihuiLogo1.png", "share", null, null);
                break;
            case R.id.star_fans_icon:
                try {
                    // Either branch opens MyDailyActivity with the top fan's id as a string extra.
                    // Exceptions are printed rather than raised.
                    if (String.valueOf(topFanBean.getUserUniId()).equals(GlobalData.getLocalUserId())) {
                        Intent intent = new Intent(StarFansListActivity.this, MyDailyActivity.class);
                        intent.putExtra("userUniId", String.valueOf(topFanBean.getUserUniId()));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(StarFansListActivity.this, MyDailyActivity.class);
                        intent.putExtra("userUniId", String.valueOf(topFanBean.getUserUniId()));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.star_fans_idoll_icon:
                try {
                    // Passes the top entry's star image and id; a failure in enterFansClub, such
                    // as a non-numeric id, is caught here.
                    enterFansClub(topFanBean.getStarImg(), topFanBean.getStarId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
