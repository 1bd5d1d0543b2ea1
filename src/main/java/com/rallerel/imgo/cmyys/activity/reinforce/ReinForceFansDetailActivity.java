/*
 * Shows one fan-support campaign, identified by a support number taken from the launch intent or
 * from a value left by the push receiver, as a header, a prize-image banner, a countdown and three
 * pager tabs for progress, dynamics and rules. About 300 ms after creation three GET requests
 * fetch the same detail JSON. Each response replaces the shared dataVo and is routed by its type
 * to the header, a tab fragment or the rules text and timer. The invite button's text records
 * whether the user has already helped: clicking it either posts a help, or opens a share sheet
 * whose callbacks come back through the ShareClipProvider methods here. Static helpers turn a
 * pasted share code into a launch of this screen.
 */
package com.rallerel.imgo.cmyys.activity.reinforce;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.QqShareListener;
import com.rallerel.imgo.cmyys.callback.ShareClipProvider;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.constants.ObjectConstants;
import com.rallerel.imgo.cmyys.push.JPushReceiver;
import com.rallerel.imgo.cmyys.reinforce.fans.ReinForceDetailFansFragment;
import com.rallerel.imgo.cmyys.reinforce.fans.ReinForceDetailTextFragment;
import com.rallerel.imgo.cmyys.reinforce.fans.ReinForceFansFragment;
import com.rallerel.imgo.cmyys.reinforce.fans.TopicShareDialogFragment;
import com.rallerel.imgo.cmyys.service.ClipboardService;
import com.rallerel.imgo.cmyys.share.QqShareHelper;
import com.rallerel.imgo.cmyys.util.BannerImageActivityHintLoader;
import com.rallerel.imgo.cmyys.util.HitRankIdoAvatarUtil;
import com.rallerel.imgo.cmyys.util.LayoutUtil;
import com.rallerel.imgo.cmyys.util.ShareUtil;
import com.rallerel.imgo.cmyys.util.ShearPlateUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.TimeUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.UmengUtil;
import com.rallerel.imgo.cmyys.util.countdown.CountDownTimerSupport;
import com.rallerel.imgo.cmyys.util.countdown.OnCountDownTimerListener;
import com.rallerel.imgo.cmyys.util.countdown.TimerState;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.util.share.ShareUrlUtil;
import com.rallerel.imgo.cmyys.util.string.SubString;
import com.rallerel.imgo.cmyys.view.LoadingDialog;
import com.rallerel.imgo.cmyys.vo.activity_hint.StarActiveRankVo;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.home.BannerInfo;
import com.rallerel.imgo.cmyys.vo.home.StarInfo;
import com.rallerel.imgo.cmyys.vo.reinforce.detail.ReinForceDetailMainVo;
import com.rallerel.imgo.cmyys.vo.reinforce.detail.rein_fans.ReinForceInviteFriendSuccessHelpCount;
import com.rallerel.imgo.cmyys.vo.reinforce.detail.rein_fans.ShareCodeKey;
import com.rallerel.imgo.cmyys.vo.today_star_list.TodayStarBannerVo;
import com.yang.mytab.TabLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/*****
 * 应援详情
 *****/
@SuppressLint("Registered")
public class ReinForceFansDetailActivity extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, OnBannerListener, ShareClipProvider {

    /**
     * Set as the root view's tag and passed as the request tag to every HttpRequestUtil call in
     * this class, including the static helpers.
     */
    public final static String TAG = "activityBoard";
    public final static String TAG_JPUSH = "activityBoard";
    private TodayStarBannerVo todayStarBannerVo = new TodayStarBannerVo();

    private Banner banner;
    private List<TodayStarBannerVo> todayStarBannerVos = new ArrayList<>();
    private List<BannerInfo> ranksInfos = new ArrayList<>();
    private BGARefreshLayout refreshLayout;
    private StarActiveRankVo starActiveRankVo = new StarActiveRankVo();
    private ImagePresenter imagePresenter;
    /**
     * Most recently created or resumed instance, exposed through getInstance; cleared in onDestroy
     * only while it still points at the instance being destroyed.
     */
    private static ReinForceFansDetailActivity instance;

    /**
     * Created at most once, by the first clickStart call; tick and finish callbacks write into the
     * day/hour/minute/second texts and the status text.
     */
    private CountDownTimerSupport countDownTimer;
    private TextView titleTimerText, recommendTopicGoodText, topicCenterContent, dayText, hourText, minutesText, millsText;
    private ImageView recommendTopicImage;
    private Button inviteButton;

    private List<String> prizeImages = new ArrayList<>();
    private List<BannerInfo> bannerInfos = new ArrayList<>();
    private QqShareListener shareHelper;
    private TabLayout tabLayout;

    private LinearLayout root_view;

    /**
     * Latest parsed detail response; null until the first successful fetch, so click and tab
     * handlers that need it must check it first.
     */
    private ReinForceDetailMainVo dataVo;

    /**
     * Fixes the page count: the pager adapter's count and the offscreen limit are both taken from
     * this array's length.
     */
    private String[] tabTitles = new String[]{"应援进度", "应援动态", "应援规则"};
    private Fragment[] fragments;
    /**
     * Tab index last requested or selected; getStarHintList overwrites it with its type argument,
     * so the 2, 1, 0 startup calls leave it at 0.
     */
    private int currentTab = 0;
    private ReinForceFansFragment dynamicFragment;
    private ReinForceDetailFansFragment topicFragment;
    private ReinForceDetailTextFragment ruleFragment;
    private ViewPager viewPager;

    public static ReinForceFansDetailActivity getInstance() {
        return instance;
    }

    private LinearLayout backLayout, shareLayout;
    private Handler handler = new Handler();
    /**
     * Points at this activity; handed to the share dialog so its buttons call back into the clip
     * methods below.
     */
    private ShareClipProvider listener;
    /**
     * Campaign id used as a query parameter in every request; normalised to non-null in
     * onViewCreate.
     */
    private String supportNumber = "";
    /**
     * Share code and URL filled asynchronously by checkClipboard; they stay empty until that
     * request succeeds, so copy or share actions fired earlier use empty values.
     */
    private String shareCode = "";
    private String shareUrl = "";

    /**
     * Campaign status from the "NowStatus" extra, default 0; 0, 1 and 2 select the in-progress,
     * warming-up and ended texts in refreshDetailView, and 2 also disables the invite button.
     */
    private int nowStatus;

    @Override
    public void onViewCreate(Bundle savedInstanceState, View thisView) {
        // The tag is set before setContentView so base-class code that looks for TAG on this view
        // finds it.
        thisView.setTag(TAG);
        hideStatusBar();
        setContentView(R.layout.activity_rein_force_fans_detail_list);
        instance = this;
        listener = this;
        shareHelper = new QqShareListener(this);

        // A missing extra yields null, so the null check below normalises it before any equals
        // call.
        try {
            Intent intent = getIntent();
            supportNumber = intent.getStringExtra("supportNumber");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (supportNumber == null) {
            supportNumber = "";
        }
        // With no id in the intent, the id stored by the push receiver is used and then cleared,
        // so a later launch without an id does not reopen the same campaign.
        if (supportNumber.equals("")) {
            supportNumber = JPushReceiver.reinForceActivityId;
            JPushReceiver.reinForceActivityId = "";
        }

        try {
            nowStatus = getIntent().getIntExtra("NowStatus", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Views are found before initView and initData, which configure the pager and tabs;
        // listeners are wired last in cancelNetworkCheck, after every view they need exists.
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refreshLayout);
        this.viewPager = (ViewPager) findViewById(R.id.vp_viewpager_content);
        this.tabLayout = (TabLayout) findViewById(R.id.tablayout_activity_hint);

        imagePresenter = new ImagePresenter();
        initView();
        initData();
        cancelNetworkCheck();
    }

    @Override
    public void onClick(View v) {
        // Back and the invite button depend only on views; share needs dataVo and does nothing
        // until the detail has loaded.
        switch (v.getId()) {
            case R.id.layout_good_back:
                // When the screen was reached from the welcome flow, the flag is reset and
                // MainActivity is started with CLEAR_TOP before finishing, so the user lands on
                // the main screen instead of leaving the app.
                if (GlobalData.isFromWelcome()) {
                    GlobalData.setFromWelcome(false);
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.layout_good_share:
                if (dataVo == null) {
                    break;
                }
                // The share link is built from the campaign id, the current user's nickname and
                // avatar, the prize name and the campaign share image.
                ShareUrlUtil.shareReinForceDetailCustomerUrl(this, supportNumber,
                        ObjectConstants.userInfoToTwo.getNickName(),
                        ObjectConstants.userInfoToTwo.getFaceImg(),
                        dataVo.getStarSupportDetailsVo().getPrizeName(), "我正在大饼营参与应援活动，速来帮我助力！",
                        dataVo.getStarSupportDetailsVo().getShareImg());
                break;
            case R.id.btn_activity_rein_force_fans_invite_friends:
                // The button's label doubles as state: the invite label means this user already
                // helped, so a share dialog opens; any other label posts a help request instead.
                if (inviteButton.getText().toString().equals("邀请好友助力")) {
                    showInviteDialog();
                } else {
                    scheduleNetworkCheck();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each cleanup step is wrapped separately so an exception in one does not skip the rest.
        try {
            HitRankIdoAvatarUtil.instance(MainActivity.getInstance()).sethitRankPopupWindow(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            HitRankIdoAvatarUtil.instance(getInstance()).sethitRankPopupWindow(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // stop runs only when a timer exists; the following reset is inside the same try, so
            // if no timer was ever created the exception it raises is caught and printed.
            if (countDownTimer != null) {
                countDownTimer.stop();
                titleTimerText.setText(getTimerStateText());
            }
            countDownTimer.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A newer instance may already have replaced the static reference; it is cleared only if
        // it still refers to this one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the static reference when this screen comes back to the front after another
        // instance replaced it.
        instance = this;
    }

    private void initData() {
        initDateFormats();
        // An ended campaign (status 2) gets a disabled button with the inactive background; the
        // label is still set later from the detail response.
        if (nowStatus == 2) {
            inviteButton.setEnabled(false);
            inviteButton.setBackground(getResources().getDrawable(R.drawable.shape_rein_force_invite_friends_btn_nor_able));
        }
        // Fragments must exist before the adapter is set, because getItem returns these prebuilt
        // instances instead of creating new ones.
        fragments = new Fragment[3];
        dynamicFragment = new ReinForceFansFragment();
        fragments[0] = dynamicFragment;
        topicFragment = new ReinForceDetailFansFragment();
        fragments[1] = topicFragment;
        ruleFragment = new ReinForceDetailTextFragment();
        fragments[2] = ruleFragment;
        this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        this.viewPager.setAdapter(new ReinForceFansPagerAdapter(getSupportFragmentManager()));
        // The limit equals the page count, so all three fragments stay alive and the response
        // handlers can push data into any of them, not only the visible one.
        this.viewPager.setOffscreenPageLimit(tabTitles.length);
        this.tabLayout.setupWithViewPager(viewPager);
        this.viewPager.setCurrentItem(this.currentTab);
        // The three requests fire after a 300 ms delay and are answered in any order; each
        // response overwrites dataVo and updates only the part its type owns.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getStarHintList(2, 0);
                getStarHintList(1, 0);
                getStarHintList(0, 0);
            }
        }, 300);
    }

    private void initView() {
        backLayout = findViewById(R.id.layout_good_back);
        shareLayout = findViewById(R.id.layout_good_share);
        root_view = findViewById(R.id.root_view);
        banner = (Banner) findViewById(R.id.banner);
        LinearLayout emptyView = (LinearLayout) findViewById(R.id.layout_empty);
        inviteButton = (Button) findViewById(R.id.btn_activity_rein_force_fans_invite_friends);
        recommendTopicImage = findViewById(R.id.img_recommand_topic);
        recommendTopicGoodText = findViewById(R.id.tv_recommand_topic_good);
        topicCenterContent = findViewById(R.id.tv_topic_center_content);
        titleTimerText = findViewById(R.id.tv_rein_detail_title_timer);
        dayText = findViewById(R.id.tv_rein_detail_day);
        hourText = findViewById(R.id.tv_rein_detail_hour);
        minutesText = findViewById(R.id.tv_rein_detail_minutes);
        millsText = findViewById(R.id.tv_rein_detail_mills);
    }

    /**
     * Starts the countdown once; later calls are ignored because the timer is created only when
     * the field is null. A remaining time of zero or less becomes a zero duration, all four fields
     * show "00" and the timer is never started.
     */
    public void clickStart(long endTime) {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimerSupport(endTime - TimeUtil.getCurrentTimeMillis() > 0 ? endTime - TimeUtil.getCurrentTimeMillis() : 0, 1000);
            countDownTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                @Override
                public void onTick(long l) {
                    // Splits the remaining milliseconds into units: for l = 90061000, second =
                    // 90061, minutes = 1501, hour = 25, day = 1, and the shown values are 1, 25 %
                    // 24 = 1, 1501 % 60 = 1 and 90061 % 60 = 1. Values are not zero-padded.
                    long second = l / 1000;
                    long minutes = second / 60;
                    long hour = minutes / 60;
                    long day = hour / 24;
                    String daystr = day + "";
                    String hourstr = (hour % 24) + "";
                    String minutesstr = (minutes % 60) + "";
                    String secondstr = (second % 60) + "";
                    dayText.setText(daystr);
                    hourText.setText(hourstr);
                    minutesText.setText(minutesstr);
                    millsText.setText(secondstr);
                    // Each tick overwrites the status text written by refreshDetailView with the
                    // timer's state text.
                    recommendTopicGoodText.setText(getTimerStateText());
                }

                @Override
                public void onFinish() {
                    dayText.setText("00");
                    hourText.setText("00");
                    minutesText.setText("00");
                    millsText.setText("00");
                    recommendTopicGoodText.setText(getTimerStateText());
                }
            });
            if (endTime - TimeUtil.getCurrentTimeMillis() > 0) {
                countDownTimer.start();
            } else {
                dayText.setText("00");
                hourText.setText("00");
                minutesText.setText("00");
                millsText.setText("00");
            }
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Refetches the detail for the visible page and then forwards the event to that page's
        // fragment, which handles its own list paging.
        refreshLayout.setIsShowLoadingMoreView(true);
        int position = viewPager.getCurrentItem();
        switch (position) {
            case 0:
                getStarHintList(0, 0);
                dynamicFragment.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
                break;
            case 1:
                getStarHintList(1, 0);
                topicFragment.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
                break;
            case 2:
                getStarHintList(2, 0);
                ruleFragment.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
                break;
        }
        return false;
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The header spinner is closed at once; the refetch and the fragment's own refresh
        // continue without it.
        refreshLayout.endRefreshing();
        int position = viewPager.getCurrentItem();
        switch (position) {
            case 0:
                getStarHintList(0, 0);
                dynamicFragment.onBGARefreshLayoutBeginRefreshing(refreshLayout);
                break;
            case 1:
                getStarHintList(1, 0);
                topicFragment.onBGARefreshLayoutBeginRefreshing(refreshLayout);
                break;
            case 2:
                getStarHintList(2, 0);
                ruleFragment.onBGARefreshLayoutBeginRefreshing(refreshLayout);
                break;
        }
    }

    @Override
    public void OnBannerClick(int position) {

    }

    /**
     * Rebuilds and restarts the banner with the given images, auto-playing with a 2000 ms delay
     * between slides; banner clicks reach OnBannerClick, which does nothing.
     */
    public void setBannerData(List<BannerInfo> imagesResId) {
        banner.setImages(imagesResId)
                .setBannerStyle(1)
                .setIndicatorGravity(7)
                .setImageLoader(new BannerImageActivityHintLoader())
                .setOnBannerListener(this)
                .setDelayTime(2000)
                .isAutoPlay(true)
                .start();
    }

    /**
     * Wires the click listeners, the refresh delegate, the pull-to-refresh header and footer
     * styling, and the tab listener that updates the invite button's label.
     */
    private void cancelNetworkCheck() {
        backLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        refreshLayout.setDelegate(this);
        BGARefreshViewHolder refreshViewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(ImgoApplication.getInstance(), true);
        refreshLayout.setIsShowLoadingMoreView(true);
        refreshViewHolder.setLoadingMoreText("加载更多");
        refreshViewHolder.setLoadMoreBackgroundColorRes(R.color.system_color);
        refreshViewHolder.setLoadMoreBackgroundDrawableRes(R.drawable.background_tab);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.system_color);
        refreshViewHolder.setRefreshViewBackgroundDrawableRes(R.drawable.background_tab);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab is recorded even before data arrives, so later refresh calls
                // use the right page.
                currentTab = tab.getPosition();
                // the detail data may not have arrived yet
                if (dataVo == null) {
                    return;
                }
                // All three tabs apply the same rule: isHelp 1 shows the invite label, 0 shows the
                // help-for-star label, and any other value leaves the current text.
                switch (currentTab) {
                    case 0:
                        if (dataVo.getStarSupportDetailsVo().getIsHelp() == 1L) {
                            inviteButton.setText("邀请好友助力");
                        } else if (dataVo.getStarSupportDetailsVo().getIsHelp() == 0L) {
                            inviteButton.setText("为" + dataVo.getStarName() + "助力应援");
                        }
                        break;
                    case 1:
                        if (dataVo.getStarSupportDetailsVo().getIsHelp() == 1L) {
                            inviteButton.setText("邀请好友助力");
                        } else if (dataVo.getStarSupportDetailsVo().getIsHelp() == 0L) {
                            inviteButton.setText("为" + dataVo.getStarName() + "助力应援");
                        }
                        break;
                    case 2:
                        if (dataVo.getStarSupportDetailsVo().getIsHelp() == 1L) {
                            inviteButton.setText("邀请好友助力");
                        } else if (dataVo.getStarSupportDetailsVo().getIsHelp() == 0L) {
                            inviteButton.setText("为" + dataVo.getStarName() + "助力应援");
                        }
                        break;
                    default:
                        break;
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
     * Serves the fragments built in initData and the titles from tabTitles; both arrays have three
     * entries, so positions 0 to 2 map directly.
     */
    class ReinForceFansPagerAdapter extends FragmentPagerAdapter {

        public ReinForceFansPagerAdapter(FragmentManager fm) {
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
     * Posts one help for this campaign. On the expected response code it updates the cached total,
     * marks the user as helped, switches the button to the invite label, pushes the new data into
     * the progress fragment and shows the success dialog; any other code only shows the server
     * message.
     */
    private void scheduleNetworkCheck() {
        String url = "http://server.example/app/android/star/support/incNowSumCountBySupportNumber?supportNumber=" + Uri.encode(supportNumber) + "&versionNumber=" + "2.5.1";

        HttpRequestUtil.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!StringUtil.isEmpty(response.toString())) {
                    MyBaseDto myBaseDto = JSON.parseObject(response.toString(), MyBaseDto.class);
                    if (myBaseDto.getCode().equals("00000000")) {
                        ReinForceInviteFriendSuccessHelpCount reinForceInviteFriendSuccessHelpCount = JSON.parseObject(myBaseDto.getData(), ReinForceInviteFriendSuccessHelpCount.class);
                        // The server's total replaces the local count; Integer.valueOf throws if
                        // the returned value is not numeric.
                        dataVo.getStarSupportDetailsVo().setNowSumCount(Integer.valueOf(reinForceInviteFriendSuccessHelpCount.getTotalHelpValue()));
                        dataVo.getStarSupportDetailsVo().setIsHelp(1L);
                        inviteButton.setText("邀请好友助力");
                        dynamicFragment.setReinForceDetailVo(dataVo, supportNumber);
                        ToastUtil.show(ImgoApplication.getContext(), myBaseDto.getMessage());
                        // The remaining count is the target minus the new total: a help count of
                        // 100 and a total of 40 give "60".
                        showSuccessDialog(dataVo.getStarSupportDetailsVo().getHelpCount() - Integer.valueOf(reinForceInviteFriendSuccessHelpCount.getTotalHelpValue())
                                + "", reinForceInviteFriendSuccessHelpCount.getHelpValue());
                    } else {
                        ToastUtil.show(ImgoApplication.getContext(), myBaseDto.getMessage());
                    }
                }
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
            }
        }, TAG);
    }

    /**
     * Holds the share dialog most recently created by showInviteDialog.
     */
    private TopicShareDialogFragment dialogFragment = null;

    //邀请好友助力打开分享弹窗
    @SuppressLint("NewApi")
    private void showInviteDialog() {
        // A fresh share dialog is created on each call and made non-cancelable, so it closes only
        // through its own buttons.
        FragmentManager fm = this.getSupportFragmentManager();
        dialogFragment = TopicShareDialogFragment.newInstance();
        StarInfo starInfo = new StarInfo();
        starInfo.setStarId("1");
        dialogFragment.setCallDialogFragment(this, starInfo, true, null, new ArrayList<>(), listener);
        dialogFragment.show(fm, "custom");
        dialogFragment.setCancelable(false);
        // The share code request starts only after the dialog is shown, so shareCode and shareUrl
        // may still be empty when the user first picks an option.
        checkClipboard();
        UmengUtil.CustomEvent(this, "SupportInvite", "分享应援邀请成功,", "1");
    }

    //复制链接打开弹窗
    @SuppressLint("NewApi")
    private void showShareDialog(final String shareType) {

        // Only the types "QQ" and "QQ_ZONE" set a hint and image; any other type leaves an empty
        // message and drawable id 0.
        String message = "";
        int drawableId = 0;

        if (shareType.equals("QQ")) {
            message = "去QQ粘贴给好友";
            drawableId = R.drawable.share_qq_rein_detail_url;
        } else if (shareType.equals("QQ_ZONE")) {
            message = "去QQ空间粘贴给好友";
            drawableId = R.drawable.share_qq_zone_detail_url;
        }

        LayoutUtil.showCopyUrlDialog(this /*发起地Context*/, shareCode /*需要复制的url*/, message /*页面提示*/, drawableId, new LayoutUtil.DialogCallBack() {
            @Override
            public void onLeftClick(final Dialog dialog) {
                dialog.dismiss();
            }

            @SuppressLint("NewApi")
            @Override
            public void onRightClick(final Dialog dialog) {
                // Copies the share code, then shows a non-cancelable loading dialog for 500 ms
                // before launching the chosen target.
                ShearPlateUtil.copy(shareCode, ReinForceFansDetailActivity.this);
                dialog.dismiss();
                final LoadingDialog loadingDialog = LoadingDialog.getInstance(ReinForceFansDetailActivity.this);
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);

                loadingDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // If the loading dialog is no longer showing when the delay ends, the
                            // launch is skipped.
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            } else {
                                return;
                            }
                            if (shareType.equals("QQ")) {
                                // The launch intent is null when that package is not installed;
                                // the exception this causes in startActivity is caught below.
                                final PackageManager packageManager = getPackageManager();// 获取packagemanager
                                final Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq");
                                startActivity(intent);
                            } else if (shareType.equals("QQ_ZONE")) {
                                ShareUtil.share(false, "http://www.baidu.com", false, "大饼营", shareCode, ReinForceFansDetailActivity.this, shareHelper, "http://cdn.example/images/logo.png");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);
            }
        }, false);
    }

    //应援成功弹窗
    private void showSuccessDialog(String restCount, String helpValue) {
        // The right button reopens the invite share dialog and shows a loading dialog that is
        // dismissed after 1000 ms; the left button only closes.
        LayoutUtil.showReinForceSuccessDialog(this, restCount, helpValue, new LayoutUtil.DialogCallBack() {
            @Override
            public void onLeftClick(final Dialog dialog) {
                dialog.dismiss();
            }

            @SuppressLint("NewApi")
            @Override
            public void onRightClick(final Dialog dialog) {
                showInviteDialog();
                dialog.dismiss();
                final LoadingDialog loadingDialog = LoadingDialog.getInstance(ReinForceFansDetailActivity.this);
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);

                loadingDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000);
            }
        }, true);
    }

    @SuppressLint("NewApi")
    @Override
    public String clipQQRoom() {
        try {
            // Shares a link made of the campaign id plus the encoded user nickname and avatar,
            // titled with the prize name; a null dataVo or user info raises an exception that is
            // caught and printed.
            String title = dataVo.getStarSupportDetailsVo().getPrizeName() + "正在进行中，快来帮我助力！";
            String imageUrl = dataVo.getStarSupportDetailsVo().getAppImg();
            ShareUtil.share(false, ShareUrlUtil.reinForceDetailSupportNumber + supportNumber + "&userName=" + Uri.encode(ObjectConstants.userInfoToTwo.getNickName()) + "&userImg=" + Uri.encode(ObjectConstants.userInfoToTwo.getFaceImg()), false, "大饼营", title, this, shareHelper, imageUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every clip callback here returns null after acting, except clipQQ, which returns an
        // empty string when no client is found.
        return null;
    }

    @SuppressLint("NewApi")
    @Override
    public String clipCopyUrl() {
        // Copies whatever share code has arrived so far, which may still be empty.
        ShearPlateUtil.copy(shareCode, this);
        return null;
    }

    @Override
    public String clipWeiBo() {
        try {
            // The share text is the prize name, a fixed phrase and shareUrl, so the URL is missing
            // until checkClipboard has succeeded.
            ShareUtil.shareWeiboForRein(this, dataVo.getStarSupportDetailsVo().getPrizeName() + "正在进行中，快来帮我助力！" + shareUrl, "大饼营", "", dataVo.getStarSupportDetailsVo().getAppImg());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //QQ分享打开分享小弹窗
    @SuppressLint("NewApi")
    @Override
    public String clipQQ() {
        // The helper is initialised with a fresh listener before the client check; when the client
        // is present the copy dialog opens, otherwise a toast is shown.
        QqShareHelper.getInstance(this, new QqShareListener(this));

        if (QqShareHelper.isQQClientAvailable(this)) {
            showShareDialog("QQ");
        } else {
            ToastUtil.show(this, "未检测到QQ客户端,请检查!");
            return "";
        }
        return null;
    }

    //获取应援详情
    public void getStarHintList(final int type, final int currentOrPageCount) {
        // A type of -1 keeps the current tab; any other type becomes the new current tab.
        if (type != -1) {
            this.currentTab = type;
        }

        // The URL is built only when currentOrPageCount is 0, and currentTab 0, 1 and 2 all use
        // the same detail endpoint; every call in this class passes 0.
        String url = null;
        switch (this.currentTab) {
            case 0:
            case 1:
            case 2:
                if (currentOrPageCount == 0) {
                    url = "http://server.example/app/android/star/support/findRunTimeDayFansRankByStarId?supportNumber=" + Uri.encode(supportNumber);
                }
        }

        HttpRequestUtil.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!StringUtil.isEmpty(response.toString())) {
                    MyBaseDto myBaseDto = JSON.parseObject(response.toString(), MyBaseDto.class);
                    if (myBaseDto.getCode().equals("00000000")) {
                        // Each successful response replaces dataVo and the prize image list, and
                        // refreshes the invite button label by the same isHelp rule as the tab
                        // listener.
                        dataVo = JSON.parseObject(myBaseDto.getData(), ReinForceDetailMainVo.class);
                        prizeImages = dataVo.getStarSupportDetailsVo().getDetailsPrizeImg();

                        if (dataVo.getStarSupportDetailsVo().getIsHelp() == 1L) {
                            inviteButton.setText("邀请好友助力");
                        } else if (dataVo.getStarSupportDetailsVo().getIsHelp() == 0L) {
                            inviteButton.setText("为" + dataVo.getStarName() + "助力应援");
                        }

                        // The type given to the call, not currentTab at response time, picks what
                        // is updated: 0 the header and progress fragment, 1 the dynamics fragment,
                        // 2 the rules text and countdown.
                        switch (type) {
                            case 0:
                                refreshDetailView();
                                break;
                            case 1:
                                topicFragment.setReinForceDetailVo(dataVo, supportNumber);
                                break;
                            case 2:
                                bindDetailContent();
                                // Only the first response of type 2 starts the countdown, because
                                // clickStart ignores later calls.
                                clickStart(dataVo.getStarSupportDetailsVo().getEndTime());
                                break;
                        }

                        // With prize images the banner is shown and its list rebuilt from them,
                        // each with an empty link; with none it is hidden, though setBannerData
                        // still runs with the previous list.
                        if (prizeImages.size() > 0) {
                            banner.setVisibility(View.VISIBLE);
                            bannerInfos.clear();
                            for (int i = 0; i < prizeImages.size(); i++) {
                                BannerInfo bannerInfo = new BannerInfo();
                                bannerInfo.setImgUrl(prizeImages.get(i));
                                bannerInfo.setHttpUrl("");
                                bannerInfos.add(bannerInfo);
                            }
                        } else {
                            banner.setVisibility(View.GONE);
                        }
                        setBannerData(bannerInfos);
                    }
                }
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
            }
        }, TAG);
    }

    /**
     * Reports one share use of the given campaign; the response is ignored.
     */
    public static void getCodeSupportShareCount(String supportNumber) {
        mHandlerCodeKey = new Handler();
        String interfaceApi = "http://server.example/app/android/star/support/incSupportShareCount?supportNumber=" + Uri.encode(supportNumber);
        HttpRequestUtil.get(interfaceApi, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
            }
        }, TAG);
    }

    /**
     * Created on the calling thread by each static request; that thread must have a Looper, and
     * the delayed launch runs on it.
     */
    public static Handler mHandlerCodeKey;

    /**
     * Resolves a pasted share code to a campaign. Any non-empty response clears the clipboard
     * before its code is checked, so the same code is not handled twice.
     */
    public static void getCodeToSupportNumber(String code) {
        mHandlerCodeKey = new Handler();
        String interfaceApi = "http://server.example/app/android/star/support/codeToSupportNumber?code=" + Uri.encode(code);
        HttpRequestUtil.get(interfaceApi, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!StringUtil.isEmpty(response.toString())) {
                    ClipboardService.clearClipboard();
                    MyBaseDto myBaseDto = JSON.parseObject(response.toString(), MyBaseDto.class);
                    if (myBaseDto.getCode().equals("00000000")) {
                        // Only data containing the fixed jump prefix is handled; the campaign id
                        // is cut out of it with SubString from the "d=" marker to the end, and its
                        // first two characters are then dropped.
                        if (myBaseDto.getData().contains("anrmghdklfsh://platformapi/11?JumpTypeId=")) {
                            String data = myBaseDto.getData();
                            final String supportNumber = SubString.subString(data, "d=", data.length()).substring(2);
                            // The screen opens 800 ms later from MainActivity's instance, while
                            // the share-count report is sent at once.
                            mHandlerCodeKey.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MainActivity.getInstance().startActivity(new Intent(MainActivity.getInstance(), ReinForceFansDetailActivity.class).putExtra("supportNumber", supportNumber));
                                }
                            }, 800);
                            getCodeSupportShareCount(supportNumber);
                        }
                    } else {
                        ToastUtil.show(ImgoApplication.getContext(), myBaseDto.getMessage());
                    }
                }
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
            }
        }, TAG);
    }

    //退出键打开主页
    @Override
    public void onBackPressed() {
        // Same welcome-flow handling as the back button: the main screen is started before the
        // default back action finishes this screen.
        if (GlobalData.isFromWelcome()) {
            GlobalData.setFromWelcome(false);
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    private void checkClipboard() {

        // Fetches the share code and URL for this campaign and stores them in fields read by the
        // copy and share callbacks; failures leave the previous values.
        String url = "http://server.example/app/android/star/support/getShareWord?supportNumber=" + Uri.encode(supportNumber);
        HttpRequestUtil.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!StringUtil.isEmpty(response.toString())) {
                    MyBaseDto myBaseDto = JSON.parseObject(response.toString(), MyBaseDto.class);
                    if (myBaseDto.getCode().equals("00000000")) {
                        ShareCodeKey shareCodeKey = JSON.parseObject(myBaseDto.getData(), ShareCodeKey.class);
                        shareCode = shareCodeKey.getCode();
                        shareUrl = shareCodeKey.getUrl();
                    }
                }
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
            }
        }, TAG);
    }

    /**
     * Maps the timer state to a status label; another state, or no timer yet (the exception is
     * caught), gives an empty string.
     */
    private String getTimerStateText() {
        try {
            TimerState timerState = countDownTimer.getTimerState();
            if (TimerState.START == timerState) { //当前定时器开始运行.
                return "进行中";
            } else if (TimerState.PAUSE == timerState) {  //当前定时器暂停运行
                return "倒计时暂停";
            } else if (TimerState.FINISH == timerState) { //当前定时器已经完成.
                return "结束";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    SimpleDateFormat day;
    SimpleDateFormat hour;
    SimpleDateFormat time;
    SimpleDateFormat second;

    /**
     * Builds the day, hour, minute and second formatters; called at the start of initData.
     */
    private void initDateFormats() {
        day = new SimpleDateFormat("dd");
        hour = new SimpleDateFormat("HH");
        time = new SimpleDateFormat("mm");
        second = new SimpleDateFormat("ss");
    }

    /**
     * Fills the header with the campaign image, the status text chosen by nowStatus and the prize
     * name, then passes the data to the progress fragment.
     */
    private void refreshDetailView() {
        imagePresenter.displayImageWithGlide(this, dataVo.getStarSupportDetailsVo().getAppImg(), recommendTopicImage, R.drawable.shape_default_icon_nor);
        // Status values other than 0, 1 and 2 leave the text unchanged; a running timer later
        // replaces this text on each tick.
        switch (nowStatus) {
            case 0:
                recommendTopicGoodText.setText("进行中");
                break;
            case 1:
                recommendTopicGoodText.setText("预热中");
                break;
            case 2:
                recommendTopicGoodText.setText("已结束");
                break;
            default:
                break;
        }

        topicCenterContent.setText(dataVo.getStarSupportDetailsVo().getPrizeName());
        dynamicFragment.setReinForceDetailVo(dataVo, supportNumber);
    }

    private void bindDetailContent() {
        // Sends the campaign description to the rules fragment; called only for type 2 responses.
        ruleFragment.setReinDetailContent(dataVo.getStarSupportDetailsVo().getDescription());
    }

    /**
     * Returns the root layout found in initView.
     */
    public LinearLayout getRoot_view() {
        return root_view;
    }
}
