/*
 * Shows one user's profile page. A header holds the avatar, nickname, editable signature and
 * follow button, and below it sits a single pull-to-refresh list that swaps adapters between a
 * paged list of calls (tab 0) and a list of topic posts (tab 1). Loading starts from a delayed
 * auto-refresh in onViewCreate and goes through refreshListener into initData/getCallList or
 * getTopicList, whose callbacks fill dynamicInfoList or topicInfoList and push them into the
 * matching adapter. The activity registers on EventBus so a changed call list can be posted back,
 * and it exposes a static instance through getInstance. Like, share, follow and fans-club actions
 * arrive through the adapter callback interfaces it implements.
 */
package com.rallerel.imgo.cmyys.activity.my;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter2.MyDailyFansAdapter;
import com.rallerel.imgo.cmyys.topic.adapter.TopicCommentAdapter;
import com.rallerel.imgo.cmyys.activity.CallDetailActivity;
import com.rallerel.imgo.cmyys.activity.FansClubActivity;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.constants.ObjectConstants;
import com.rallerel.imgo.cmyys.call.dialog.CallComposeDialog;
import com.rallerel.imgo.cmyys.call.dialog.TopicCommentPopup;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.callback.ContentActionListener;
import com.rallerel.imgo.cmyys.util.LayoutUtil;
import com.rallerel.imgo.cmyys.util.SharedPreferencesUtil;
import com.rallerel.imgo.cmyys.util.ShearPlateUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToPageUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.util.share.ShareUrlUtil;
import com.rallerel.imgo.cmyys.util.thread.ThreadUtils;
import com.rallerel.imgo.cmyys.view.CircleImageView;
import com.rallerel.imgo.cmyys.vo.async_like_comment_count.AsyncLikeCommmentCountVo;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwoForMap;
import com.rallerel.imgo.cmyys.vo.home.ImglistBean;
import com.rallerel.imgo.cmyys.vo.home.StarInfo;
import com.rallerel.imgo.cmyys.vo.home.TodayStarInfo;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;
import com.rallerel.imgo.cmyys.vo.like.UnLikeVo;
import com.rallerel.imgo.cmyys.vo.my.MyDailyHeaderInfo;
import com.rallerel.imgo.cmyys.vo.my.MyDailyItemInfo;
import com.rallerel.imgo.cmyys.vo.my.MyDailyTopicVo;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives the callbacks of both list adapters and of the share sheet. Position-based callbacks
 * (goDetail, likeCall, joinFansClub and the fans-club jumps) index into dynamicInfoList.
 * Post-based callbacks receive a MyDailyTopicVo or act on topicCenterInfo.
 */
public class MyDailyActivity extends BaseActivity implements View.OnClickListener, MyDailyFansAdapter.FansClubCallback, TopicCommentAdapter.CommentActionListener, ContentActionListener {

    private PullToRefreshListView pullToRefreshList;
    private ListView listView;
    private LinearLayout releaseFailLayout;
    private LinearLayout contentLayout;
    private View netFailLayout;
    private View loadFailLayout;
    private TextView netFailRetryText;
    private TextView loadFailRetryText;
    /**
     * 1-based page of the call list. Pull-down and the retry buttons reset it to 1, and pull-up
     * increments it before getCallList runs. A value of 1 is what makes getCallList rebuild the
     * header and clear the old rows.
     */
    private int pageNo = 1;
    /**
     * Sent as the id query parameter of the call request. Pull-down resets it to 0 together with
     * pageNo.
     */
    private int lastCallId = 0;
    private CircleImageView headIcon;
    private ImageView vipImage;
    private TextView nameText;
    private EditText signatureEdit;
    private Button editSignatureButton;
    private ImagePresenter imagePresenter;
    private LinearLayout joinFansClubLayout;
    private TextView careText;
    private ImageView joinFansClubImage;
    private PopupWindow fansClubPopup;
    private View fansClubPopupView;
    private LinearLayout rootLayout;
    /**
     * Unread message count parsed by scheduleNetworkCheck. initData zeroes it before each request,
     * so an empty response can drop the "messageCount" entry from dataMap.
     */
    private int messageCount;
    /**
     * Star whose fans-club popup was opened last, set by norEnterFansClub. The popup's second
     * button and follow(..., true) read it, so norEnterFansClub must run before either of them.
     */
    private TodayStarInfo todayStar;
    /**
     * View inside the list header. On every scroll, whether it is shown picks between two states:
     * a transparent title bar with the floating tab strip hidden, or a white title bar with the
     * tab strip visible.
     */
    private View headerAnchorView;
    private LinearLayout backLayout;
    private LinearLayout shareLayout;
    private RelativeLayout titleBar;
    private LinearLayout emptyContentLayout;
    private ImageView backImage;
    private ImageView shareImage;
    private TextView titleNameText;
    private LinearLayout topicCenterRootLayout;
    private LinearLayout topicCenterTitleLayout;
    private TextView topicCenterText;
    private TextView topicCenterTitleText;
    private View topicCenterLine;
    private View topicCenterTitleLine;
    private LinearLayout commentTabTitleLayout;
    private TextView commentTabText;
    private TextView commentTabTitleText;
    private View commentTabLine;
    private View commentTabTitleLine;
    private LinearLayout emptyLayout, titleLayout;
    /**
     * Set in onViewCreate and cleared in onDestroy, so getInstance returns null after the screen
     * is destroyed.
     */
    private static MyDailyActivity myDailyActivity;
    private AutographUpdateHandler autographHandler;
    private TopicCommentAdapter topicAdapter;
    /**
     * Backing list of the topic tab, shared by reference with topicAdapter. getTopicList clears it
     * only when loading a first page (empty topicPostId). onResume removes entries from it.
     */
    private List<MyDailyTopicVo> topicInfoList = new ArrayList<>();
    /**
     * Signature text handed to updateSignature. It is kept here so the handler stores it in the
     * cached user info only after the server accepts it.
     */
    private String pendingAutograph;
    /**
     * One OkHttp client shared by every instance of the screen. It is used only for the signature
     * update, which runs off the main thread.
     */
    private static final OkHttpClient signatureHttpClient = new OkHttpClient();
    /**
     * Paging cursor for the topic tab. An empty string means the first page. Pull-down resets it
     * to empty, and setPostId lets other code move it to the post after which the next page should
     * start.
     */
    private String topicPostId = "";
    /**
     * Row index passed to follow by the fans-club popup. It starts at 9999, and goDetail
     * overwrites it with the row that was opened.
     */
    private int position = 9999;
    /**
     * Single event object reused for every sticky post in goDetail. Each post overwrites its flag
     * and list.
     */
    private AsyncLikeCommmentCountVo eventVo = new AsyncLikeCommmentCountVo();
    /**
     * Last successful pull-down times in milliseconds for each tab. initData loads them from
     * preferences, and refreshListener compares them with the current time to throttle reloads.
     */
    private long topicRefreshTime, callRefreshTime;
    /**
     * Same object as this activity. It is passed to ShareUrlUtil so the chosen share-sheet action
     * comes back through alarmOrDelete.
     */
    private ContentActionListener actionCallback;
    /**
     * Topic post whose share sheet was opened last. showShareOptions sets it when given a post,
     * and reportShare, clickCopyContent and alarmOrDelete all read it, so those need a share sheet
     * to have been opened first.
     */
    private MyDailyTopicVo topicCenterInfo;
    /**
     * Reset to an empty string whenever the screen is left through the back button or the back
     * key.
     */
    public static String TAG_RN = "";
    /**
     * Tags the root view, this screen's network requests and its EventBus list events. onEvent
     * only accepts events whose flag equals this value.
     */
    public static final String TAG="mydaily";
    /**
     * When true, the next onResume flips it back to false and reports one share for
     * topicCenterInfo.
     */
    public boolean isShared = false;

    /**
     * Set-up runs in this order: the callback reference, EventBus registration and the signature
     * handler first, then the user id, then initView, which builds the views and adapters. The
     * data load comes last, because the auto-refresh posted 20 ms later goes through
     * refreshListener and needs all of them in place.
     */
    @Override
    public void onViewCreate(Bundle savedInstanceState, View createView) {
        createView.setTag(TAG);
        hideStatusBar();
        setContentView(R.layout.activity_my_daily);
        actionCallback = this;
        ImgoApplication.removeActivityN();
        // EventBus refuses a second registration of the same subscriber, so registration is
        // guarded. onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        autographHandler = new AutographUpdateHandler();
        myDailyActivity = this;
        // Falls back to "0" only when reading the extra throws.
        try {
            userUniId = getIntent().getStringExtra("userUniId");
        } catch (Exception e) {
            userUniId = "0";
        }
        initView();
        try {
            showProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first load of the current tab is started by triggering the pull-to-refresh widget,
        // not by a direct request, so the refresh indicator and the throttle in refreshListener
        // apply to it.
        mainHandler.postDelayed(() -> pullToRefreshList.autoRefresh(), 20);
    }

    private Handler mainHandler = new Handler();
    private CallComposeDialog callDialog = null;

    /**
     * Message code that refreshHandler turns into a getCallList call. initData sends it with a 200
     * ms delay.
     */
    public static final int MSG_LOAD_CALLS = 110;

    /**
     * Created in onViewCreate with the no-argument Handler constructor, so it runs on the main
     * looper. It receives the raw signature-update body from the background thread in
     * updateSignature, which lets the toasts and the cached-user update happen on the UI thread.
     */
    private class AutographUpdateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // An empty body ends handling with no toast and no change to the cached signature.
            if (StringUtil.isEmpty(msg.obj.toString())) {
                return;
            }

            MyBaseDto myBaseDto = JSON.parseObject(msg.obj.toString(), MyBaseDto.class);
            // On the code this handler treats as success, the pending text becomes the cached
            // personal signature. Any other code only shows the failure toast, and the edit box
            // keeps the text the server refused.
            if (myBaseDto.getCode().equals("00000000")) {
                ObjectConstants.userInfoToTwo.setPersonalAutograph(pendingAutograph);
                ToastUtil.show(MyDailyActivity.this, "修改成功!");
            } else {
                ToastUtil.show(MyDailyActivity.this, "修改失败!");
            }
        }
    }

    /**
     * Starts a full reload of the call tab. The call list is requested 200 ms later through
     * refreshHandler, the message request goes out at once, and both refresh timestamps are
     * re-read from preferences. Because onPullDownToRefresh writes its timestamp before calling
     * this, the throttle afterwards sees the new time.
     */
    private void initData() {
        refreshHandler.sendEmptyMessageDelayed(MSG_LOAD_CALLS, 200);
        refreshHandler.sendEmptyMessageDelayed(112, 600);
        refreshHandler.sendEmptyMessageDelayed(113, 800);
        messageCount = 0;
        scheduleNetworkCheck();
        // An empty stored string means no refresh has been recorded yet and becomes 0, so the
        // elapsed time is measured from the epoch. Any other value is parsed as milliseconds.
        callRefreshTime = SharedPreferencesUtil.getStringSp(this, SharedPreferencesUtil.distanceTimesForMyDailyActivity, "refreshTimesCall").equals("") ?
                0L : Long.valueOf(SharedPreferencesUtil.getStringSp(this, SharedPreferencesUtil.distanceTimesForMyDailyActivity, "refreshTimesCall"));
        topicRefreshTime = SharedPreferencesUtil.getStringSp(this, SharedPreferencesUtil.distanceTimesForMyDailyActivity, "refreshTimesTopic").equals("") ?
                0L : Long.valueOf(SharedPreferencesUtil.getStringSp(this, SharedPreferencesUtil.distanceTimesForMyDailyActivity, "refreshTimesTopic"));
    }

    /**
     * Binds views from two trees: the activity layout, which includes a floating copy of the tab
     * strip inside titleLayout, and the list header inflated below. The adapters are built over
     * dynamicInfoList and topicInfoList here, so whoever later replaces a list must hand the new
     * one to its adapter, as onEvent does. addViewAction at the end wires the clicks and selects
     * the first tab.
     */
    private void initView() {
        titleBar = findViewById(R.id.rl_topic_detail_title);
        titleLayout = findViewById(R.id.layout_my_daily_title);
        // These lookups are scoped to titleLayout, so the fields refer to the floating tab strip.
        // The later findViewById calls with the same ids fill the other set of tab fields.
        topicCenterTitleLayout = titleLayout.findViewById(R.id.layout_topic_center_title);
        topicCenterTitleText = titleLayout.findViewById(R.id.tv_topic_center_title);
        topicCenterTitleLine = titleLayout.findViewById(R.id.view_topic_center_line_title);
        commentTabTitleLayout = titleLayout.findViewById(R.id.layout_topic_center__title);
        commentTabTitleText = titleLayout.findViewById(R.id.tv_topic_center__title);
        commentTabTitleLine = titleLayout.findViewById(R.id.view_fans_topic_center__title);
        backImage = findViewById(R.id.img_detail_back_);
        shareImage = findViewById(R.id.img_detail_share);
        backLayout = findViewById(R.id.ll_my_daily_back);
        shareLayout = findViewById(R.id.ll_my_daily_share);
        titleNameText = findViewById(R.id.tv_my_daily_name);
        emptyContentLayout = findViewById(R.id.layout_empty_content);
        rootLayout = findViewById(R.id.layout_root);
        // The popup view is inflated once and reused each time norEnterFansClub shows it. Both of
        // its buttons dismiss it first, so the window alpha is restored before any follow request
        // starts.
        fansClubPopupView = LayoutInflater.from(MyDailyActivity.this).inflate(R.layout.layout_homepage_nor_enter_fans_club, null, false);
        fansClubPopupView.findViewById(R.id.tv_fans_welfare_create_team).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(fansClubPopup);
            }
        });

        fansClubPopupView.findViewById(R.id.tv_fans_welfare_play_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(fansClubPopup);
                // todayStar.isFollow() picks the branch. A followed star goes to follow with "1",
                // which opens its fans club. An unfollowed star goes with "0", which sends the
                // join request. With isStar true, follow ignores the position argument.
                if (todayStar.isFollow()) {
                    follow(position, "1", true);
                } else {
                    follow(position, "0", true);
                }
            }
        });
        // Full-screen and focusable, so it takes all touches while shown. The transparent
        // background is set along with setOutsideTouchable(true) so that taps outside dismiss it.
        fansClubPopup = new PopupWindow(fansClubPopupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        fansClubPopup.setOutsideTouchable(true);
        fansClubPopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        dynamicInfoList = new ArrayList<>();
        callAdapter = new MyDailyFansAdapter(this, dynamicInfoList);
        topicAdapter = new TopicCommentAdapter(this, topicInfoList);
        topicAdapter.setICommentListener(this);
        callAdapter.setOnLikeListener(this);
        pullToRefreshList = (PullToRefreshListView) findViewById(R.id.ptr_dynamic);
        // BOTH enables both gestures: pull-down reloads the current tab from its first page, and
        // pull-up loads the next page.
        pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRefreshList.getRefreshableView();
        // Image loading is paused while the list flings and resumed once it is idle. Touch
        // scrolling leaves loading running.
        pullToRefreshList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        try {
                            if (ImgoApplication.getContext() != null) {
                                Glide.with(ImgoApplication.getContext()).resumeRequests();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        try {
                            if (ImgoApplication.getContext() != null) {
                                Glide.with(ImgoApplication.getContext()).pauseRequests();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs on every scroll event. The screen-size Rect is passed to
                // getGlobalVisibleRect, which overwrites it. In all four branches below, the look
                // is chosen only by headerAnchorView.isShown(): if shown, the title bar is
                // transparent and the name is hidden; otherwise the bar is white and the name is
                // visible.
                Point point = new Point();
                ImgoApplication.getActivity().getWindowManager().getDefaultDisplay().getSize(point);
                int mDeskWidth = point.x;
                int mDeskHeight = point.y;
                Rect rectangle = new Rect(0, 0, mDeskWidth, mDeskHeight);
                int[] locationInWindow = new int[2];
                headerAnchorView.getLocationInWindow(locationInWindow);
                // While the header anchor is shown, the floating tab strip is hidden. Once the
                // anchor scrolls away, checkClipboard shows the strip, so the tab switch stays
                // reachable at any scroll depth.
                if (headerAnchorView.isShown()) {
                    hideTitleBar();
                } else {
                    checkClipboard();
                }
                if (headerAnchorView.getGlobalVisibleRect(rectangle)) {
                    if (headerAnchorView.isShown()) {
                        backImage.setImageDrawable(ContextCompat.getDrawable(MyDailyActivity.this, R.drawable.go_back_mine_));
                        shareImage.setImageDrawable(ContextCompat.getDrawable(MyDailyActivity.this, R.drawable.three_point));
                        titleNameText.setVisibility(View.INVISIBLE);
                        titleBar.setBackgroundColor(Color.parseColor("#00000000"));
                    } else {
                        backImage.setImageDrawable(ContextCompat.getDrawable(MyDailyActivity.this, R.drawable.go_back_mine_));
                        shareImage.setImageDrawable(ContextCompat.getDrawable(MyDailyActivity.this, R.drawable.three_point));
                        titleNameText.setVisibility(View.VISIBLE);
                        titleBar.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                } else {
                    if (headerAnchorView.isShown()) {
                        backImage.setImageDrawable(ContextCompat.getDrawable(MyDailyActivity.this, R.drawable.go_back_mine_));
                        shareImage.setImageDrawable(ContextCompat.getDrawable(MyDailyActivity.this, R.drawable.three_point));
                        titleNameText.setVisibility(View.INVISIBLE);
                        titleBar.setBackgroundColor(Color.parseColor("#00000000"));
                    } else {
                        backImage.setImageDrawable(ContextCompat.getDrawable(MyDailyActivity.this, R.drawable.go_back_mine_));
                        shareImage.setImageDrawable(ContextCompat.getDrawable(MyDailyActivity.this, R.drawable.three_point));
                        titleNameText.setVisibility(View.VISIBLE);
                        titleBar.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                }
                // Only done when the topic list has rows. Positions that became visible since the
                // last recorded set go to topicAdapter.handlerCommentDelay. With 5 topics, changed
                // positions 3 to 6 are handled at once, position 7 (size + 2) is handled 1000 ms
                // later on refreshHandler, and any other position is skipped.
                if (topicInfoList.size() > 0) {
                    ArrayList<Integer> visiblePositions = new ArrayList<>(visibleItemCount);
                    for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
                        visiblePositions.add(i); // 持有页面可见区域View 的position
                    }
                    // pendingPositions starts empty and is never null, so on the first scroll
                    // every visible position counts as changed. diffPositions always returns a
                    // list, so the recorded set is replaced on every pass.
                    if (pendingPositions != null) {
                        ArrayList<Integer> visibleChangedPositions = diffPositions(visiblePositions, pendingPositions); // 获取与上一页面显示View的changed
                        if (visibleChangedPositions != null) {
                            for (int i = 0; i < visibleChangedPositions.size(); i++) {
                                if (visibleChangedPositions.get(i) >= 3 && (topicInfoList.size() + 2) > visibleChangedPositions.get(i)) {
                                    topicAdapter.handlerCommentDelay(visibleChangedPositions.get(i));
                                } else if ((topicInfoList.size() + 2) == visibleChangedPositions.get(i)) {
                                    refreshHandler.postDelayed(() -> topicAdapter.handlerCommentDelay(topicInfoList.size() + 2), 1000);
                                }
                            }
                            // 记录本次可见的位置，供下次滚动时比较
                            pendingPositions.clear();
                            pendingPositions.addAll(visiblePositions);
                        }
                    }
                    visiblePositions.clear();
                }
            }
        });
        // The header is added before the first setAdapter call below. ListView on older platform
        // versions rejects addHeaderView once an adapter is set.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_my_daily_header, null);
        listView.addHeaderView(headView);
        releaseFailLayout = findViewById(R.id.layout_release_fail);
        contentLayout = findViewById(R.id.layout_content);
        netFailLayout = findViewById(R.id.layout_net_fail);
        loadFailLayout = findViewById(R.id.layout_load_fail);
        netFailRetryText = findViewById(R.id.tv_net_fail_retry);
        loadFailRetryText = findViewById(R.id.tv_load_fail_retry);
        imagePresenter = new ImagePresenter();
        headIcon = headView.findViewById(R.id.cimg_head_icon);
        vipImage = headView.findViewById(R.id.img_vip);
        nameText = headView.findViewById(R.id.tv_head_mine_name);
        signatureEdit = headView.findViewById(R.id.et_head_mine_insterest);
        editSignatureButton = headView.findViewById(R.id.btn_head_mine_insterest);
        headerAnchorView = headView.findViewById(R.id.custom_view);
        joinFansClubLayout = headView.findViewById(R.id.fl_fans_club_join);
        careText = headView.findViewById(R.id.tv_head_mine_care);
        joinFansClubImage = headView.findViewById(R.id.img_fans_club_join);
        emptyLayout = headView.findViewById(R.id.layout_none);
        topicCenterRootLayout = findViewById(R.id.layout_topic_center_title);
        topicCenterText = findViewById(R.id.tv_topic_center_title);
        topicCenterLine = findViewById(R.id.view_topic_center_line_title);
        commentTabText = findViewById(R.id.tv_topic_center__title);
        commentTabLine = findViewById(R.id.view_fans_topic_center__title);
        // Puts callAdapter on the inner ListView. switchTab and the pull-down handler later swap
        // adapters directly on listView.
        pullToRefreshList.setAdapter(callAdapter);
        nameText.setSelected(true);
        addViewAction();
    }

    /**
     * Registers this activity as click listener for both copies of the tab strip, the signature
     * button, the title buttons, the follow text and the retry views. It also attaches the refresh
     * listener. switchTab comes last because, with an empty call list, it already sends the first
     * getCallList request.
     */
    public void addViewAction() {
        topicCenterRootLayout.setOnClickListener(this);
        topicCenterTitleLayout.setOnClickListener(this);
        commentTabText.setOnClickListener(this);
        commentTabTitleLayout.setOnClickListener(this);
        editSignatureButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        careText.setOnClickListener(this);
        netFailRetryText.setOnClickListener(this);
        loadFailRetryText.setOnClickListener(this);
        releaseFailLayout.setOnClickListener(this);
        pullToRefreshList.setOnRefreshListener(refreshListener);
        switchTab(tabIndex);
    }

    /**
     * 0 shows calls and 1 shows topics. refreshListener and switchTab branch on it, and any other
     * value makes both do nothing.
     */
    private int tabIndex = 0;
    /**
     * Topic-list positions visible at the previous scroll event, kept so the scroll listener can
     * pass only newly visible rows to the adapter.
     */
    private List<Integer> pendingPositions = new ArrayList<>();

    /**
     * Returns the items of source that are missing from target, in source order, using a contains
     * check for each item. Example: source [4,5,6,7] and target [3,4,5,6] give [7]. With an empty
     * target, the result is a copy of source.
     */
    private ArrayList<Integer> diffPositions(List<Integer> source, List<Integer> target) {
        ArrayList<Integer> result = new ArrayList<>();
        for (Integer item : source) {
            if (!target.contains(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Created while the activity object is constructed on the main thread, so it posts to the main
     * looper. Only MSG_LOAD_CALLS leads to an action in handleMessage. The scroll listener also
     * uses it to post the delayed comment handling.
     */
    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_LOAD_CALLS) {
                getCallList();
            }
        }
    };
    /**
     * Pull-down reloads the current tab from its first page, but only if more than
     * SharedPreferencesUtil.distanceTimes milliseconds have passed since that tab's stored refresh
     * time. Otherwise it resets the paging state, shows the content layout and ends the refresh
     * animation 200 ms later without any request. Pull-up always fetches the next page.
     */
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (tabIndex == 0) {
                listView.setAdapter(callAdapter);
                // The new timestamp is stored before the request is made, so a pull-down whose
                // request fails still starts a new throttle window.
                if ((System.currentTimeMillis() - callRefreshTime) > SharedPreferencesUtil.distanceTimes) {
                    SharedPreferencesUtil.putStringSp(MyDailyActivity.this, SharedPreferencesUtil.distanceTimesForMyDailyActivity, "refreshTimesCall", String.valueOf(System.currentTimeMillis()));
                    try {
                        showProgress("", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // pageNo 1 and lastCallId 0 make the next getCallList rebuild the header and
                    // replace the rows instead of appending.
                    pageNo = 1;
                    lastCallId = 0;
                    initData();
                } else {
                    pageNo = 1;
                    lastCallId = 0;
                    contentLayout.setVisibility(View.VISIBLE);
                    loadFailLayout.setVisibility(View.GONE);
                    netFailLayout.setVisibility(View.GONE);
                    mainHandler.postDelayed(() -> pullToRefreshList.onRefreshComplete(), 200);
                }
            } else if (tabIndex == 1) {
                // The adapter is reattached on each pull-down, so the list shows the active tab's
                // data even if another adapter was set meanwhile.
                listView.setAdapter(topicAdapter);
                if ((System.currentTimeMillis() - topicRefreshTime) > SharedPreferencesUtil.distanceTimes) {
                    SharedPreferencesUtil.putStringSp(MyDailyActivity.this, SharedPreferencesUtil.distanceTimesForMyDailyActivity, "refreshTimesTopic", String.valueOf(System.currentTimeMillis()));
                    // An empty cursor makes getTopicList clear topicInfoList when the response
                    // arrives, not now, so the old rows stay visible until the new ones come in.
                    topicPostId = "";
                    getTopicList();
                } else {
                    topicPostId = "";
                    contentLayout.setVisibility(View.VISIBLE);
                    loadFailLayout.setVisibility(View.GONE);
                    netFailLayout.setVisibility(View.GONE);
                    mainHandler.postDelayed(() -> pullToRefreshList.onRefreshComplete(), 200);
                }
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (tabIndex == 0) {
                // The page number is incremented before the request and stays incremented if the
                // request fails.
                pageNo++;
                getCallList();
            } else if (tabIndex == 1) {
                // The next topic page is chosen by topicPostId. This class only resets it to empty
                // or changes it through setPostId.
                getTopicList();
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_topic_center_title:
                tabIndex = 0;
                switchTab(tabIndex);
                break;
            case R.id.layout_topic_center__title:
            case R.id.tv_topic_center__title:
                tabIndex = 1;
                switchTab(tabIndex);
                break;
            // The button toggles the signature box. The first tap enables editing, moves the
            // cursor to the end and forces the soft keyboard open. The second tap disables the box
            // and validates the text: empty text, text equal to the loaded headerInfo signature,
            // or text over 20 characters only shows a toast; anything else is sent.
            case R.id.btn_head_mine_insterest:
                if (!signatureEdit.isEnabled()) {
                    signatureEdit.setEnabled(true);
                    signatureEdit.setFocusable(true);
                    signatureEdit.requestFocus();
                    signatureEdit.setSelection(signatureEdit.getText().length());
                    signatureEdit.setFocusableInTouchMode(true);
                    ToastUtil.show(this, "请编辑您的个性签名");
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(signatureEdit, InputMethodManager.SHOW_FORCED);
                } else {
                    signatureEdit.setEnabled(false);
                    String signatureText = signatureEdit.getText().toString().trim();
                    if (StringUtil.isEmpty(signatureText)) {
                        ToastUtil.show(this, "请输入个性签名!");
                    } else {
                        // Compares against the signature from the last first-page load, so this
                        // needs headerInfo to have been parsed by getCallList.
                        if (signatureText.equals(headerInfo.getPersonalSignature())) {
                            ToastUtil.show(this, "你的个性没有修改!");
                        } else {
                            // String.length counts UTF-16 units. Twenty Chinese characters pass,
                            // while an emoji outside the Basic Multilingual Plane counts as 2.
                            if (signatureText.length() > 20) {
                                ToastUtil.show(this, "签名不能超过20个字符!");
                            } else {
                                //execute autograph updateSignature task
                                updateSignature(signatureText);
                                LayoutUtil.closeKeybord(signatureEdit, this);
                            }
                        }
                    }
                }
                break;
            // Leaving through this button does the same as the hardware back key in onKeyDown.
            case R.id.ll_my_daily_back:
                ImgoApplication.removeActivityN();
                finish();
                TAG_RN = "";
                break;
            case R.id.ll_my_daily_share:
                // On one's own profile the sheet hides its left option and offers only share. On
                // another user's profile it offers share and report.
                if (userUniId.equals(GlobalData.getLocalUserId())){
                    showShareOptions("自己", "分享", "取消", null);
                }else {
                    showShareOptions("分享", "举报", "取消", null);
                }
                break;
            // The text decides the action. "关注" (not yet following) follows at once. Any other
            // text asks for confirmation first and then cancels the follow.
            case R.id.tv_head_mine_care:
                if (careText.getText().toString().equals("关注")) {
                    changeFollow("",20,""+userUniId,0);
                } else {
                    LayoutUtil.exitCareFriendsDialog(this, "", new LayoutUtil.DialogCallBack() {
                        @Override
                        public void onLeftClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightClick(Dialog dialog) {
                            changeFollow("",20,""+userUniId,1);
                            dialog.dismiss();
                        }
                    });
                }
                break;
            // Only the page number is reset; lastCallId keeps its value for the reload.
            case R.id.tv_load_fail_retry:
                pageNo = 1;
                initData();
                break;
            // Reloads only when isNetworkAvailable confirms a connection, so a tap while offline
            // does nothing.
            case R.id.tv_net_fail_retry:
                if (isNetworkAvailable(this)) {
                    pageNo = 1;
                    initData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters from EventBus and clears the static instance, so getInstance returns null from
     * here on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        myDailyActivity = null;
    }

    /**
     * Uses the default posting thread mode, so it runs on the thread that posted the event. Events
     * whose flag is not TAG are ignored. The received list becomes the new dynamicInfoList by
     * reference, and later position-based callbacks index into it.
     */
    @Subscribe
    public void onEvent(AsyncLikeCommmentCountVo event) {
        if (event.getFlag().equals(TAG)) {
            dynamicInfoList = event.getmList();
            callAdapter.setListData(dynamicInfoList);
        }
    }

    /**
     * Consumes the back key by finishing the screen itself, clearing TAG_RN and returning false
     * instead of passing the key on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ImgoApplication.removeActivityN();
            TAG_RN = "";
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each time the screen returns to the front, a pending removePostId removes only the first
     * topic with that post id. It is then reset to empty so the removal happens once. A pending
     * share report follows.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!removePostId.equals("")) {
            for (int i = 0; i < topicInfoList.size(); i++) {
                if (removePostId.equals(topicInfoList.get(i).getTopicPostVo().getPostId())) {
                    topicInfoList.remove(i);
                    break;
                }
            }
            topicAdapter.setCommentInfoList(topicInfoList);
            removePostId = "";
        }
        // Flipped back before reportShare runs, so a failed report is not retried on the next
        // resume.
        if (isShared) {
            isShared = !isShared;
            reportShare();
        }
    }

    /**
     * Shows the floating tab strip. The scroll listener calls it when the header anchor is no
     * longer shown.
     */
    private void checkClipboard() {
        titleLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the floating tab strip while the header's own strip is on screen.
     */
    private void hideTitleBar() {
        titleLayout.setVisibility(View.GONE);
    }

    /**
     * Reports a share for topicCenterInfo, which must already be set by showShareOptions. The
     * response is ignored. A response error shows its message in a toast.
     */
    private void reportShare() {
        HttpRequestUtil.get("http://api.fansapp.example/appSys/android/topicPost/addShare?postId=" + topicCenterInfo.getTopicPostVo().getPostId(), response -> {
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
            }

            @Override
            public void onResponseError(VolleyError error) {
                ToastUtil.show(MyDailyActivity.this, error.getMessage());
                super.onResponseError(error);
            }
        }, TAG);
    }

    /**
     * Sends the new signature with a blocking OkHttp call on a pooled background thread. A
     * successful HTTP status forwards the body to autographHandler, which checks the server code.
     * A non-success status or any exception posts the failure toast to the main thread through
     * mainHandler, because toasts cannot be shown from the worker thread.
     */
    private void updateSignature(String signature) {
        pendingAutograph = signature;
        // Uri.encode percent-encodes the trimmed text, so spaces, Chinese characters and reserved
        // characters like & cannot break the query string.
        String url = "https://api.fansapp.example/appSys/android/user/updateUserPersonalAutograph?personalAutograph=" + Uri.encode(signature.trim());
        ThreadUtils.newCachedThreadPool(ThreadUtils.httpRequest).execute(() -> {
            try {
                // The token header uses klfshToken, or tokenOppoA59m when klfshToken is empty.
                Request httpRequest = new Request.Builder()
                        .url(url)
                        .header("Accept", "application/json")
                        .addHeader("Content", "application/json; charset=UTF-8")
                        .addHeader("token", StringUtil.isEmpty(HttpRequestUtil.klfshToken) ? HttpRequestUtil.tokenOppoA59m : HttpRequestUtil.klfshToken)
                        .build();
                // try-with-resources closes the response and its body on every path, including
                // when reading the body throws.
                try (Response httpResponse = signatureHttpClient.newCall(httpRequest).execute()) {
                    if (httpResponse.isSuccessful()) {
                        String responseStr = httpResponse.body().string();
                        Message msg = autographHandler.obtainMessage();
                        msg.obj = responseStr;
                        autographHandler.sendMessage(msg);
                    } else {
                        mainHandler.post(() -> ToastUtil.show(MyDailyActivity.this, "修改失败!"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                mainHandler.post(() -> ToastUtil.show(MyDailyActivity.this, "修改失败!"));
            }
        });
    }

    /**
     * Does nothing if the popup is already showing. Otherwise it shows the popup over rootLayout,
     * either centered or at the bottom, dims the window to half alpha, and registers a dismiss
     * listener so an outside tap also restores full alpha.
     */
    private void showPopup(PopupWindow popup, boolean isCenter) {
        if (!popup.isShowing()) {
            if (isCenter) {
                popup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
            } else {
                popup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
            }
            setWindowAlpha(0.5f);
            popup.setOnDismissListener(() -> dismiss(popup));
        }
    }

    /**
     * Always restores window alpha to 1, even when the popup is null or already hidden, so it is
     * safe to call from the popup's own dismiss listener after it has closed.
     */
    public void dismiss(PopupWindow popup) {
        if (popup != null) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
        setWindowAlpha(1f);
    }

    /**
     * Does nothing unless the user is logged in. si 0 posts to the add-follow endpoint and any
     * other value to the cancel endpoint, with the current user id, the type and the target id as
     * a JSON map. Only a success code restyles the button and switches its text, which the next
     * onClick reads to pick follow or unfollow.
     */
    private void changeFollow(String name, int type, String id, int si) {
        if (GlobalData.isMeLogin()) {
            String mid = GlobalData.getLocalUserId();
            String url;
            if (si == 0) {
                url = "http://api.fansapp.example/appSys/android/follow/addFollow";
            } else {
                url = "http://api.fansapp.example/appSys/android/follow/cancelFollow";
            }
            final HashMap<String, String> map = new HashMap<String, String>();
            map.put("createUserId", mid);
            map.put("followType", "" + type);
            map.put("followUserId", id);
            HttpRequestUtil.postJsonMap(url, map, response -> {
                if (!StringUtil.isEmpty(response.toString())) {
                    MyBaseDtoToTwoForMap myBaseDtoToTwoForMap = JSON.parseObject(response.toString(), MyBaseDtoToTwoForMap.class);
                    if (myBaseDtoToTwoForMap.getCode().equals("00000000")) {

                        if (si == 0) {
                            careText.setText("已关注");
                            joinFansClubLayout.setBackground(AppCompatResources.getDrawable(MyDailyActivity.this, R.drawable.shape_join_fans_club));
                            joinFansClubImage.setVisibility(View.GONE);
                            ToastUtil.show(MyDailyActivity.this, "关注成功");
                        } else {
                            careText.setText("关注");
                            joinFansClubLayout.setBackground(AppCompatResources.getDrawable(MyDailyActivity.this, R.drawable.shape_join_fans_club_nor));
                            joinFansClubImage.setVisibility(View.VISIBLE);
                            ToastUtil.show(MyDailyActivity.this, "取消关注");
                        }
                    } else {
                        ToastUtil.show(MyDailyActivity.this, myBaseDtoToTwoForMap.getMessage());
                    }
                }
            }, new VolleyErrorHandler(MyDailyActivity.this) {
                @Override
                public void onNetWorkError() {
                    super.onNetWorkError();
                }

                @Override
                public void onResponseError(VolleyError error) {
                    super.onResponseError(error);
                }
            }, "messageNotice");
        }
    }

    /**
     * Sets the window alpha and adds FLAG_DIM_BEHIND on every call. The flag is never cleared, and
     * restoring alpha to 1 is what undoes the dim.
     */
    private void setWindowAlpha(Float alpha) {
        WindowManager.LayoutParams windowLayoutParams = getWindow().getAttributes();
        windowLayoutParams.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(windowLayoutParams);
    }

    /**
     * Works in two modes. With a post, it records it as topicCenterInfo and opens ShareUrlUtil's
     * share sheet, whose extra action is delete for one's own post and report otherwise; the
     * choice returns through actionCallback to alarmOrDelete. Without a post, it builds a bottom
     * dialog with three text buttons for the profile itself.
     */
    private void showShareOptions(String leftText, String rightText, String cancelText, MyDailyTopicVo vo) {
        if (vo != null) {
            topicCenterInfo = vo;
            if (leftText.equals("自己")) {
                ShareUrlUtil.shareTopicDetailCustomerUrl(this, "来大饼营，点击链接跟我一起围观更多精彩内容~", vo.getTopicPostVo().getContent(), 0, "删除", actionCallback);
            } else {
                ShareUrlUtil.shareTopicDetailCustomerUrl(this, "来大饼营，点击链接跟我一起围观更多精彩内容~", vo.getTopicPostVo().getContent(), 0, "举报", actionCallback);
            }
            vo.getTopicPostVo().setLikeCount(vo.getTopicPostVo().getLikeCount() + 1);
            topicAdapter.notifyDataSetChanged();
        } else {
            View photoDialog = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
            final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(photoDialog, new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            // Setting y to the display height with full width and wrap-content height places the
            // dialog at the bottom edge.
            wl.y = getWindowManager().getDefaultDisplay().getHeight();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.onWindowAttributesChanged(wl);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            TextView leftTextView = photoDialog.findViewById(R.id.replace_picture_gallery);
            TextView rightTextView = photoDialog.findViewById(R.id.replace_picture_taking_pictures);
            TextView cancelTextView = photoDialog.findViewById(R.id.replace_picture_cancel);
            // "自己" (self) hides the left button and leaves only share and cancel. Otherwise the
            // left button is share and the right button is report.
            if (leftText.equals("自己")) {
                leftTextView.setVisibility(View.GONE);
                rightTextView.setText(rightText);
                cancelTextView.setText(cancelText);
                rightTextView.setTextColor(ImgoApplication.getContext().getResources().getColor(R.color.black));
            } else {
                leftTextView.setText(leftText);
                leftTextView.setTextColor(ImgoApplication.getContext().getResources().getColor(R.color.system_color));
                rightTextView.setTextColor(ImgoApplication.getContext().getResources().getColor(R.color.system_color));
                rightTextView.setText(rightText);
                cancelTextView.setText(cancelText);
            }
            // The left button shares the page when either label is share, which is the case
            // whenever it is visible.
            leftTextView.setOnClickListener(view -> {
                dialog.dismiss();
                if (rightTextView.getText().toString().equals("分享") || leftText.equals("分享")) {
                    ShareUrlUtil.shareActivityHintUrl(this, 0, "", "");
                }
            });
            // The right button acts on its current label: report opens the report page for this
            // profile's userUniId, and share opens the share hint.
            rightTextView.setOnClickListener(view -> {
                dialog.dismiss();
                if (rightTextView.getText().toString().equals("举报")) {
                    ToPageUtil.goToNew(this, "h5", ShareUrlUtil.REPORT + userUniId, "", "MainActivity");
                } else if (rightTextView.getText().toString().equals("分享")) {
                    ShareUrlUtil.shareActivityHintUrl(this, 0, "", "");
                }
            });
            cancelTextView.setOnClickListener(view -> dialog.dismiss());
        }
    }

    /**
     * Restyles both copies of the tab strip so they match, then shows the tab's list. If the list
     * already has rows, its adapter is refreshed and attached. If it is empty, the adapter is
     * attached first and the first page is requested. Tab 0 hides emptyLayout; for tab 1,
     * getTopicList decides its visibility.
     */
    private void switchTab(int position) {
        if (position == 0) {
            emptyLayout.setVisibility(View.GONE);
            topicCenterText.setTextColor(getResources().getColor(R.color.system_color));
            topicCenterLine.setVisibility(View.VISIBLE);
            commentTabText.setTextColor(Color.parseColor("#999999"));
            commentTabLine.setVisibility(View.GONE);
            topicCenterTitleText.setTextColor(getResources().getColor(R.color.system_color));
            topicCenterTitleLine.setVisibility(View.VISIBLE);
            commentTabTitleText.setTextColor(Color.parseColor("#999999"));
            commentTabTitleLine.setVisibility(View.GONE);
            if (dynamicInfoList.size() > 0) {
                callAdapter.setListData(dynamicInfoList);
                listView.setAdapter(callAdapter);
            } else {
                listView.setAdapter(callAdapter);
                callAdapter.setListData(dynamicInfoList);
                getCallList();
            }
        } else if (position == 1) {
            commentTabText.setTextColor(getResources().getColor(R.color.system_color));
            commentTabLine.setVisibility(View.VISIBLE);
            topicCenterText.setTextColor(Color.parseColor("#999999"));
            topicCenterLine.setVisibility(View.GONE);
            commentTabTitleText.setTextColor(getResources().getColor(R.color.system_color));
            commentTabTitleLine.setVisibility(View.VISIBLE);
            topicCenterTitleText.setTextColor(Color.parseColor("#999999"));
            topicCenterTitleLine.setVisibility(View.GONE);
            if (topicInfoList.size() > 0) {
                topicAdapter.setCommentInfoList(topicInfoList);
                listView.setAdapter(topicAdapter);
            } else {
                listView.setAdapter(topicAdapter);
                topicAdapter.setCommentInfoList(topicInfoList);
                getTopicList();
            }
        }
    }

    /**
     * Both scheduleNetworkCheck and getCallList replace this field with their response data. The
     * message request posts whatever map the field holds at that moment on EventBus.
     */
    private HashMap<String, String> dataMap = new HashMap<>();

    /**
     * Requests the message summary. On a success code with data, it copies "count" into a
     * "messageCount" entry. On an empty response while the count is 0, it removes that entry. In
     * every response case, it posts dataMap on EventBus for other screens to read.
     */
    private void scheduleNetworkCheck() {
        HttpRequestUtil.get("http://api.fansapp.example/appSys/android/message/findAllMsg?versionId=2.5.1", response -> {
            if (!StringUtil.isEmpty(response)) {
                MyBaseDtoToTwoForMap myBaseDtoToTwoForMap = JSON.parseObject(response, MyBaseDtoToTwoForMap.class);
                if (myBaseDtoToTwoForMap.getCode().equals("00000000")) {
                    if (myBaseDtoToTwoForMap.getData() != null) {
                        dataMap = myBaseDtoToTwoForMap.getData();
                        messageCount = Integer.valueOf(dataMap.get("count"));
                        dataMap.put("messageCount", String.valueOf(messageCount));
                    }
                }
            } else {
                if (messageCount == 0) {
                    dataMap.remove("messageCount");
                }
            }
            EventBus.getDefault().post(dataMap);
        }, new VolleyErrorHandler(this) {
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
     * Loads one page of calls. On a first page it also rebuilds the header from "userInfoVo" and
     * clears the old rows. Every page is marked against the cached follow list, converted to image
     * beans and appended to dynamicInfoList. An HTTP error swaps the content area for the
     * load-failure layout, whose retry reloads from page 1.
     */
    public void getCallList() {
        HttpRequestUtil.get("http://api.fansapp.example/appSys/android/star/starFansCircle/findUserCall?pageNo=" + pageNo + "&userUniId=" + userUniId + "&id=" + lastCallId, response -> {
            try {
                hideProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The refresh animation is ended before any parsing, so it stops even when the
            // response is empty or has an error code.
            pullToRefreshList.onRefreshComplete();
            if (!StringUtil.isEmpty(response)) {
                MyBaseDtoToTwoForMap myDailyDto = JSON.parseObject(response, MyBaseDtoToTwoForMap.class);
                if (myDailyDto.getCode().equals("00000000") && myDailyDto.getData() != null) {
                    dataMap = myDailyDto.getData();
                    if (pageNo == 1) {
                        // headerInfo is assigned only here, on first pages. The signature check in
                        // onClick and the setIsFollow call below rely on it.
                        headerInfo = JSON.parseObject(dataMap.get("userInfoVo"), MyDailyHeaderInfo.class);
                        imagePresenter.displayImageWithGlide(this, headerInfo.getUserImgUrl(), headIcon, R.drawable.icon_default_load);
                        headIcon.setBorderColor(Color.parseColor("#EDEFF2"));
                        headIcon.setBorderWidth(2);
                        // A member type above 0 shows the VIP badge; 0 or a negative value hides
                        // it.
                        if (headerInfo.getMemberType() > 0) {
                            vipImage.setVisibility(View.VISIBLE);
                        } else {
                            vipImage.setVisibility(View.GONE);
                        }
                        titleNameText.setText(headerInfo.getUserNickName());
                        nameText.setText(headerInfo.getUserNickName());
                        signatureEdit.setText(headerInfo.getPersonalSignature());
                        // On one's own profile the follow controls are hidden and the signature
                        // edit button shown. On another user's profile it is the other way round.
                        if (userUniId.equals(GlobalData.getLocalUserId())) {
                            joinFansClubLayout.setVisibility(View.GONE);
                            careText.setVisibility(View.GONE);
                            joinFansClubImage.setVisibility(View.GONE);
                            editSignatureButton.setVisibility(View.VISIBLE);
                        } else {
                            joinFansClubLayout.setVisibility(View.VISIBLE);
                            careText.setVisibility(View.VISIBLE);
                            joinFansClubImage.setVisibility(View.VISIBLE);
                            editSignatureButton.setVisibility(View.GONE);
                        }
                        // isFollow 0 shows the unfollowed style and 1 the followed style. Any
                        // other value leaves the button as it was.
                        if (headerInfo.getIsFollow() == 0) {
                            joinFansClubImage.setVisibility(View.VISIBLE);
                            careText.setText("关注");
                            careText.setTextColor(Color.parseColor("#FF85C5"));
                            joinFansClubLayout.setBackground(AppCompatResources.getDrawable(MyDailyActivity.this, R.drawable.shape_join_fans_club_nor));
                        } else if (headerInfo.getIsFollow() == 1) {
                            joinFansClubImage.setVisibility(View.GONE);
                            careText.setText("已关注");
                            careText.setTextColor(Color.parseColor("#FF85C5"));
                            joinFansClubLayout.setBackground(AppCompatResources.getDrawable(MyDailyActivity.this, R.drawable.shape_join_fans_club));
                        }
                    }

                    // The empty view is decided before old rows are cleared. Example: page 1 with
                    // 0 items shows it. Page 3 with 0 items shows it only if dynamicInfoList is
                    // also empty, which after two loaded pages it is not.
                    List<MyDailyItemInfo> dailyItemInfoList = JSON.parseArray(dataMap.get("callContent"), MyDailyItemInfo.class);
                    if (dailyItemInfoList != null) {
                        if (dailyItemInfoList.size() == 0 && pageNo == 1) {
                            emptyContentLayout.setVisibility(View.VISIBLE);
                        } else if (dailyItemInfoList.size() == 0 && dynamicInfoList.size() == 0) {
                            emptyContentLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyContentLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (pageNo == 1) {
                            emptyContentLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    // Old rows are cleared only once a first page has parsed, so pull-down keeps
                    // the previous rows visible until the new page arrives.
                    if (pageNo == 1 && !dynamicInfoList.isEmpty()) {
                        dynamicInfoList.clear();
                    }
                    List<FollowStarInfo> followList = GlobalData.getFollowList();
                    // changeList first re-marks the rows already in the list against the cached
                    // follow list. The loop below then marks the new rows before they are
                    // appended.
                    changeList(followList);
                    if (followList.size() > 0 && dailyItemInfoList != null) {
                        for (int j = 0; j < dailyItemInfoList.size(); j++) {
                            for (int k = 0; k < followList.size(); k++) {
                                if (dailyItemInfoList.get(j).getStarId() == followList.get(k).getStarId()) {
                                    dailyItemInfoList.get(j).setMyFollow(true);
                                }
                            }
                        }
                    }
                    // Each plain image URL string is wrapped in an ImglistBean. The adapter reads
                    // the result through setImglist, and rows with no image list are left without
                    // one.
                    if (dailyItemInfoList != null) {
                        for (int i = 0; i < dailyItemInfoList.size(); i++) {
                            if (dailyItemInfoList.get(i).getContentImgList() != null) {
                                List<ImglistBean> imgList = new ArrayList<>();
                                for (int j = 0; j < dailyItemInfoList.get(i).getContentImgList().size(); j++) {
                                    ImglistBean imglistBean = new ImglistBean();
                                    imglistBean.setImgUrl(dailyItemInfoList.get(i).getContentImgList().get(j));
                                    imgList.add(imglistBean);
                                }
                                dailyItemInfoList.get(i).setImglist(imgList);
                            }
                        }
                        dynamicInfoList.addAll(dailyItemInfoList);
                        callAdapter.setListData(dynamicInfoList);
                        topicAdapter.setIsFollow(headerInfo.getIsFollow());
                    }
                } else {
                    ToastUtil.show(this, myDailyDto.getMessage());
                    if (pageNo > 1) {
                        ToastUtil.showNoMoreData(ImgoApplication.getContext());
                    }
                }
            } else {
                if (pageNo == 1) {
                    emptyContentLayout.setVisibility(View.VISIBLE);
                }
            }
        }, new VolleyErrorHandler(getApplicationContext()) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
            }

            // Only a response error switches to the load-failure layout. A network error gets just
            // the base handler's behavior.
            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
                try {
                    hideProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                contentLayout.setVisibility(View.GONE);
                netFailLayout.setVisibility(View.GONE);
                loadFailLayout.setVisibility(View.VISIBLE);
            }
        }, TAG);
    }

    /**
     * Loads topic posts after the cursor topicPostId, with an empty cursor meaning the first page.
     * The page is appended to topicInfoList, or replaces it on a first page, and pushed to
     * topicAdapter. The empty views are then set from the result, and an HTTP error shows the
     * load-failure layout.
     */
    public void getTopicList() {
        HttpRequestUtil.get("http://api.fansapp.example/appSys/android/topicPost/findUserTopicPost?postId=" + topicPostId + "&userUniId=" + userUniId, response -> {
            try {
                hideProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
            pullToRefreshList.onRefreshComplete();
            if (!StringUtil.isEmpty(response)) {
                MyBaseDtoToTwo myBaseDto = JSON.parseObject(response, MyBaseDtoToTwo.class);
                if (myBaseDto.getCode().equals("00000000") && myBaseDto.getData() != null) {
                    // The list is cleared only after a successful parse, so a failed first-page
                    // request keeps the rows already shown.
                    List<MyDailyTopicVo> pageTopicList = JSON.parseArray(myBaseDto.getData(), MyDailyTopicVo.class);
                    if (topicInfoList != null) {
                        if (topicPostId.equals("")) {
                            topicInfoList.clear();
                        }
                    }
                    if (pageTopicList != null) {
                        topicInfoList.addAll(pageTopicList);
                    }
                    topicAdapter.setCommentInfoList(topicInfoList);

                    if (topicInfoList != null) {
                        if (topicInfoList.size() == 0 && topicPostId.equals("")) {
                            emptyContentLayout.setVisibility(View.VISIBLE);
                        } else if (topicInfoList.size() == 0 && dynamicInfoList.size() == 0) {
                            emptyContentLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyContentLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (topicPostId.equals("")) {
                            emptyContentLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    // Emptying the call list on a first topic page means that switching back to
                    // tab 0 finds it empty and requests the first call page again.
                    if (topicPostId.equals("") && !dynamicInfoList.isEmpty()) {
                        dynamicInfoList.clear();
                    }
                } else {
                    ToastUtil.show(this, myBaseDto.getMessage());
                    if (pageNo > 1) {
                        ToastUtil.showNoMoreData(ImgoApplication.getContext());
                    }
                }
            } else {
                // Both this check and the one on the error branch above use the call tab's pageNo,
                // not the topic cursor.
                if (pageNo == 1) {
                    emptyContentLayout.setVisibility(View.VISIBLE);
                }
            }
            // emptyLayout follows the adapter's row count after every response, including empty
            // and failed ones.
            if (topicAdapter.getCount() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        }, new VolleyErrorHandler(getApplicationContext()) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
                try {
                    hideProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                contentLayout.setVisibility(View.GONE);
                netFailLayout.setVisibility(View.GONE);
                loadFailLayout.setVisibility(View.VISIBLE);
            }
        }, TAG);
    }

    /**
     * Adapter of the call tab, created in initView over dynamicInfoList.
     */
    private MyDailyFansAdapter callAdapter;
    /**
     * Backing list of the call tab. initView creates it, getCallList appends to it, and onEvent
     * may replace it with a list received from the event.
     */
    private List<MyDailyItemInfo> dynamicInfoList;
    /**
     * Id of the profile being shown. It comes from the "userUniId" extra, is compared with the
     * local user id to detect one's own profile, and is sent in the call, topic and follow
     * requests.
     */
    private String userUniId = "0";
    /**
     * Post id that onResume removes from the topic list once and then resets to empty.
     */
    private String removePostId = "";

    /**
     * Recomputes the follow flag of every loaded row. All flags are cleared first, then a row is
     * marked when its star id matches any followed star, so unfollowed stars lose their mark.
     * Example: rows for stars 5, 8, 5 with a follow list of [5] give true, false, true. An empty
     * follow list clears every flag.
     */
    public void changeList(List<FollowStarInfo> followList) {
        for (int i = 0; i < dynamicInfoList.size(); i++) {
            dynamicInfoList.get(i).setMyFollow(false);
        }
        if (followList.size() > 0) {
            for (int j = 0; j < dynamicInfoList.size(); j++) {
                for (int k = 0; k < followList.size(); k++) {
                    if (dynamicInfoList.get(j).getStarId() == followList.get(k).getStarId()) {
                        dynamicInfoList.get(j).setMyFollow(true);
                    }
                }
            }
        }
        callAdapter.setListData(dynamicInfoList);
    }

    /**
     * Records the star before showing the popup, because the popup's follow button reads
     * todayStar. With isShow false, the popup is dismissed and the window alpha restored.
     */
    public void norEnterFansClub(boolean isShow, TodayStarInfo info) {
        todayStar = info;
        if (isShow) {
            showPopup(fansClubPopup, true);
        } else {
            dismiss(fansClubPopup);
        }
    }

    /**
     * Returns null before onViewCreate and after onDestroy, so callers must check the result.
     */
    public static MyDailyActivity getInstance() {
        return myDailyActivity;
    }

    /**
     * authen "0" sends the join request for the star, taken from todayStar when isStar is true or
     * from the row at position otherwise. On success, every row with that star is marked followed
     * and getFollowList opens the fans club. authen "1" opens the club directly, through
     * MainActivity when the star is in the cached follow list and as a new FansClubActivity
     * otherwise.
     */
    public void follow(int position, String authen, boolean isStar) {
        showProgress();
        if (authen.equals("0")) {
            HttpRequestUtil.get(isStar ?
                    "http://api.fansapp.example/appSys/android/star/addStarFansGroup?starId=" + todayStar.getStarId() :
                    "http://api.fansapp.example/appSys/android/star/addStarFansGroup?starId=" + dynamicInfoList.get(position).getStarId(), new Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        hideProgress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!StringUtil.isEmpty(response)) {
                        MyBaseDto myBaseDto = JSON.parseObject(response, MyBaseDto.class);
                        // Rows are matched by star id rather than by position, so every call from
                        // the same star shows the followed state.
                        if ((myBaseDto.getCode()).equals("00000000")) {
                            for (int i = 0; i < dynamicInfoList.size(); i++) {
                                if (isStar) {
                                    if (dynamicInfoList.get(i).getStarId() == todayStar.getStarId()) {
                                        dynamicInfoList.get(i).setMyFollow(true);
                                    }
                                } else {
                                    if (dynamicInfoList.get(i).getStarId() == dynamicInfoList.get(position).getStarId()) {
                                        dynamicInfoList.get(i).setMyFollow(true);
                                    }
                                }
                            }
                            callAdapter.setListData(dynamicInfoList);
                            if (isStar) {
                                getFollowList(todayStar.getStarId());
                            } else {
                                getFollowList(dynamicInfoList.get(position).getStarId());
                            }
                        } else {
                            ToastUtil.show(MyDailyActivity.this, myBaseDto.getMessage());
                        }
                    }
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
        } else if (authen.equals("1")) {
            try {
                hideProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent();
            boolean isOpen = false;
            // Chosen the same way as the join request, so both authen branches act on the same
            // star.
            Long targetStarId = isStar ? todayStar.getStarId() : dynamicInfoList.get(position).getStarId();
            List<FollowStarInfo> followList = GlobalData.getFollowList();
            for (int i = 0; i < followList.size(); i++) {
                if (followList.get(i).getStarId().equals(targetStarId)) {
                    FollowStarInfo starInfo = new FollowStarInfo();
                    starInfo.setStarId(targetStarId);
                    starInfo.setStarImg(isStar ? followList.get(i).getStarImg() : dynamicInfoList.get(position).getUserImg());
                    MainActivity.getInstance().goToFansClub(starInfo, false, true);
                    isOpen = true;
                    break;
                }
            }
            if (!isOpen) {
                intent.setClass(MyDailyActivity.this, FansClubActivity.class);
                // The star id goes through its decimal text into an Integer. An id beyond int
                // range makes Integer.valueOf throw NumberFormatException.
                intent.putExtra("starId", Integer.valueOf(String.valueOf(targetStarId)));
                intent.putExtra("vote", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    /**
     * Reloads the followed-star list into GlobalData, then opens the given star's fans club. It
     * goes through MainActivity when the fresh list contains the star, and starts FansClubActivity
     * in a new task otherwise. Nothing opens when the code fails or the data is empty.
     */
    public void getFollowList(Long starId) {
        showProgress();
        HttpRequestUtil.get("http://api.fansapp.example/appSys/android/star/findListStarFansGroup", response -> {
            try {
                hideProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!StringUtil.isEmpty(response)) {
                MyBaseDto myBaseDto = JSON.parseObject(response, MyBaseDto.class);
                if ((myBaseDto.getCode()).equals("00000000")) {
                    if (!StringUtil.isEmpty(myBaseDto.getData())) {
                        List<FollowStarInfo> followStarInfoList = JSON.parseArray(myBaseDto.getData(), FollowStarInfo.class);
                        GlobalData.setFollowList(followStarInfoList);
                        Intent intent = new Intent();
                        boolean isOpen = false;
                        for (int i = 0; i < followStarInfoList.size(); i++) {
                            // starId.equals compares Long values, so matching works for ids
                            // outside the small range that Long caches.
                            if (starId.equals(followStarInfoList.get(i).getStarId())) {
                                isOpen = true;
                                FollowStarInfo starInfo = new FollowStarInfo();
                                starInfo.setStarId(starId);
                                starInfo.setStarImg(followStarInfoList.get(i).getStarImg());
                                MainActivity.getInstance().goToFansClub(starInfo, false, true);
                                break;
                            }
                        }
                        if (!isOpen) {
                            intent.setClass(MyDailyActivity.this, FansClubActivity.class);
                            intent.putExtra("starId", Integer.valueOf(String.valueOf(starId)));
                            intent.putExtra("vote", false);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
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

    /**
     * Current topic paging cursor, where an empty string means the first page.
     */
    public String getPostId() {
        return topicPostId;
    }

    /**
     * Moves the topic cursor. The next pull-up loads the posts after this id, and an empty string
     * makes the next load replace the list.
     */
    public void setPostId(String postId) {
        topicPostId = postId;
    }

    /**
     * Action chosen in the share sheet for topicCenterInfo. Report opens the report page for the
     * post's author. Delete passes the post id to TopicCommentPopup. Any other action is ignored.
     */
    @Override
    public void alarmOrDelete(String action) {
        if (action.equals("举报")) {
            ToPageUtil.goToNew(MyDailyActivity.this, "h5", ShareUrlUtil.REPORT + topicCenterInfo.getTopicPostVo().getUserUniId(), "", "MainActivity");
        } else if (action.equals("删除")) {
            TopicCommentPopup.newInstance().getTopicMainDetailTopInfo(topicCenterInfo.getTopicPostVo().getPostId());
        }
    }

    private MyDailyHeaderInfo headerInfo;

    /**
     * Records the opened row in position and posts the whole call list as a sticky event tagged
     * TAG, so a screen that registers later still receives it. It then opens the call detail with
     * the call id as a string and the row index.
     */
    @Override
    public void goDetail(int position) {
        this.position = position;
        MyDailyItemInfo myDailyItemInfo = dynamicInfoList.get(position);
        eventVo.setFlag(TAG);
        eventVo.setmList(dynamicInfoList);
        EventBus.getDefault().postSticky(eventVo);
        Intent intent = new Intent(this, CallDetailActivity.class);
        intent.putExtra("commentId", String.valueOf(myDailyItemInfo.getCallId()));
        intent.putExtra("dynamicInfoListPosition", position);
        startActivity(intent);
    }

    /**
     * authen "1" opens the star's club through MainActivity, and "0" starts FansClubActivity with
     * the star id as an int. Both checks run, so only these two values have an effect.
     */
    @Override
    public void toNewFansClub(int position, String authen) {
        if (authen.equals("1")) {
            FollowStarInfo starInfo = new FollowStarInfo();
            starInfo.setStarId(dynamicInfoList.get(position).getStarId());
            starInfo.setStarImg(dynamicInfoList.get(position).getUserImg());
            MainActivity.getInstance().goToFansClub(starInfo, false, true);
        }
        if (authen.equals("0")) {
            Intent intent = new Intent(MyDailyActivity.this, FansClubActivity.class);
            intent.putExtra("starId", (int) dynamicInfoList.get(position).getStarId());
            intent.putExtra("vote", false);
            startActivity(intent);
        }
    }

    /**
     * Unlike toNewFansClub, this passes the star id with its own type and no "vote" extra.
     */
    @Override
    public void toOldFansClub(int position) {
        Intent intent = new Intent(MyDailyActivity.this, FansClubActivity.class);
        intent.putExtra("starId", dynamicInfoList.get(position).getStarId());
        startActivity(intent);
    }

    /**
     * Passes isStar false, so follow takes the star from the row at position.
     */
    @Override
    public void joinFansClub(int position, String authen) {
        follow(position, authen, false);
    }

    @Override
    public void likeCall(int position) {
        likeUnlike(position);
    }


    /**
     * The share is counted on the server before the sheet opens, and the sheet opens only on a
     * success code. Own posts get the delete option and other users' posts get report.
     */
    @Override
    public void addShare(MyDailyTopicVo topicInfo) {
        HttpRequestUtil.get("http://api.fansapp.example/appSys/android/topicPost/addShare?postId=" + topicInfo.getTopicPostVo().getPostId(), response -> {
            if (!StringUtil.isEmpty(response)) {
                MyBaseDto result = JSON.parseObject(response, MyBaseDto.class);
                if (result.getCode().equals("00000000")) {
                    if (topicInfo.getTopicPostVo().getUserUniId().equals(GlobalData.getLocalUserId())) {
                        showShareOptions("自己", "分享", "取消", topicInfo);
                    } else {
                        showShareOptions("分享", "举报", "取消", topicInfo);
                    }
                } else {
                    ToastUtil.show(this, result.getMessage());
                }
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
            }

            @Override
            public void onResponseError(VolleyError error) {
                ToastUtil.show(MyDailyActivity.this, error.getMessage());
                super.onResponseError(error);
            }
        }, TAG);
    }

    /**
     * Copies the text of the post whose share sheet was opened last, so it needs topicCenterInfo
     * to be set.
     */
    @Override
    public void clickCopyContent() {
        ShearPlateUtil.copy(topicCenterInfo.getTopicPostVo().getContent(), this);
    }

    @Override
    public void clickCopyLink() {

    }

    /**
     * Toggles the like on a topic post by its current isLike flag. Adding raises the local count
     * by 1 on success. Removing takes the count from the server's UnLikeVo instead. Both redraw
     * through notifyDataSetChanged because the post object is changed in place.
     */
    @Override
    public void likePoint(MyDailyTopicVo topicVo) {
        if (!topicVo.getTopicPostVo().getIsLike()) {
            HttpRequestUtil.get("http://api.fansapp.example/appSys/android/topicPost/addLike?postId=" + topicVo.getTopicPostVo().getPostId(), response -> {
                if (!StringUtil.isEmpty(response)) {
                    MyBaseDto myBaseDto = JSON.parseObject(response, MyBaseDto.class);
                    if (myBaseDto.getCode().equals("00000000")) {
                        topicVo.getTopicPostVo().setLikeCount(topicVo.getTopicPostVo().getLikeCount() + 1);
                        topicVo.getTopicPostVo().setIsLike(true);
                        topicAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(MyDailyActivity.this, myBaseDto.getMessage());
                    }
                }
            }, new VolleyErrorHandler(ImgoApplication.getContext()) {
                @Override
                public void onNetWorkError() {
                    super.onNetWorkError();
                }

                @Override
                public void onResponseError(VolleyError error) {
                    ToastUtil.show(MyDailyActivity.this, error.getMessage());
                    super.onResponseError(error);
                }
            }, TAG);
        } else {
            HttpRequestUtil.get("http://api.fansapp.example/appSys/android/topicPost/removeLike?postId=" + topicVo.getTopicPostVo().getPostId(), response -> {
                if (!StringUtil.isEmpty(response)) {
                    MyBaseDto myBaseDto = JSON.parseObject(response, MyBaseDto.class);
                    if (myBaseDto.getCode().equals("00000000")) {
                        UnLikeVo unLikeVo = JSON.parseObject(myBaseDto.getData(), UnLikeVo.class);
                        topicVo.getTopicPostVo().setLikeCount(unLikeVo.getLikeCount());
                        topicVo.getTopicPostVo().setIsLike(false);
                        topicAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(MyDailyActivity.this, myBaseDto.getMessage());
                    }
                }
            }, new VolleyErrorHandler(ImgoApplication.getContext()) {
                @Override
                public void onNetWorkError() {
                    super.onNetWorkError();
                }

                @Override
                public void onResponseError(VolleyError error) {
                    ToastUtil.show(MyDailyActivity.this, error.getMessage());
                    super.onResponseError(error);
                }
            }, TAG);
        }
    }

    /**
     * Toggles the like on the call at position. isLike 0 adds a like with the star, call and
     * author ids and raises the count by 1 on success. isLike 1 removes it and takes the count
     * from the server. Any other value sends nothing. The row is read before the request, but the
     * count is written through dynamicInfoList.get(position) when the response arrives.
     */
    public void likeUnlike(int position) {
        MyDailyItemInfo myDailyItemInfo = dynamicInfoList.get(position);
        if (myDailyItemInfo.getIsLike() == 0) {
            HttpRequestUtil.get("http://api.fansapp.example/appSys/android/star/like/addlike?starId=" + myDailyItemInfo.getStarId() + "&targetId=" + myDailyItemInfo.getCallId() +
                    "&userUniId=" + myDailyItemInfo.getUserUniId(), response -> {
                if (!StringUtil.isEmpty(response)) {
                    MyBaseDto myBaseDto = JSON.parseObject(response, MyBaseDto.class);
                    // The add branch checks isSuccess(), while the remove branch compares the code
                    // string directly.
                    if (myBaseDto.isSuccess()) {
                        myDailyItemInfo.setIsLike(1);
                        dynamicInfoList.get(position).setLikeCount(myDailyItemInfo.getLikeCount() + 1);
                        callAdapter.setListData(dynamicInfoList);
                    } else {
                        ToastUtil.show(MyDailyActivity.this, myBaseDto.getMessage());
                    }
                }
            }, new VolleyErrorHandler(ImgoApplication.getContext()) {
                @Override
                public void onNetWorkError() {
                    super.onNetWorkError();
                }

                @Override
                public void onResponseError(VolleyError error) {
                    ToastUtil.show(MyDailyActivity.this, error.getMessage());
                    super.onResponseError(error);
                }
            }, TAG);
        } else if (myDailyItemInfo.getIsLike() == 1) {
            HttpRequestUtil.get("http://api.fansapp.example/appSys/android/star/like/removeLike?targetId=" + myDailyItemInfo.getCallId(), response -> {
                if (!StringUtil.isEmpty(response)) {
                    MyBaseDto myBaseDto = JSON.parseObject(response, MyBaseDto.class);
                    if (myBaseDto.getCode().equals("00000000")) {
                        UnLikeVo unLikeVo = JSON.parseObject(myBaseDto.getData(), UnLikeVo.class);
                        myDailyItemInfo.setIsLike(0);
                        dynamicInfoList.get(position).setLikeCount(unLikeVo.getLikeCount());
                        callAdapter.setListData(dynamicInfoList);
                    } else {
                        ToastUtil.show(MyDailyActivity.this, myBaseDto.getMessage());
                    }
                }
            }, new VolleyErrorHandler(ImgoApplication.getContext()) {
                @Override
                public void onNetWorkError() {
                    super.onNetWorkError();
                }

                @Override
                public void onResponseError(VolleyError error) {
                    ToastUtil.show(MyDailyActivity.this, error.getMessage());
                    super.onResponseError(error);
                }
            }, TAG);
        }
    }

    /**
     * Ignores taps within 800 ms of the last accepted one. Example: taps at 0, 500 and 900 ms open
     * the dialog at 0 and 900 only. The post id is carried in a StarInfo's star id field, and the
     * dialog cannot be cancelled by a back press or an outside tap.
     */
    @Override
    public void saveTopicComment(MyDailyTopicVo topicVo) {
        if ((System.currentTimeMillis() - lastSaveTime) > 800) {
            lastSaveTime = System.currentTimeMillis();
            FragmentManager mFragmentManager = getSupportFragmentManager();
            callDialog = CallComposeDialog.newInstance();
            StarInfo starInfo = new StarInfo();
            starInfo.setStarId(topicVo.getTopicPostVo().getPostId());
            callDialog.setCallDialogFragment(this, starInfo, true, null, new ArrayList<>(), "hidden");
            callDialog.show(mFragmentManager, "custom");
            callDialog.setCancelable(false);
        }
    }

    @Override
    public void replayComment(MyDailyTopicVo topicVo) {

    }

    @Override
    public void viewUserInfo(MyDailyTopicVo topicVo) {

    }

    @Override
    public void careTopicMain(MyDailyTopicVo topicVo) {

    }

    /**
     * Starts at 0, so the first comment tap always passes the 800 ms check.
     */
    private long lastSaveTime;
}
