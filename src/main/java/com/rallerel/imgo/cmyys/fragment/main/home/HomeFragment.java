/*
 * Shows the home feed of star fan-circle posts in a pull-to-refresh list, fetching pages over HTTP
 * and merging each page into dynamicInfoList, which FansClubAdapter renders. Loads start from
 * loadLazyData, pull gestures, retry buttons, network restore and delayed handler messages, and
 * most of them funnel into loadDynamicList through initData or the MSG_LOAD_FEED message. The
 * response callbacks mark posts whose star the user follows, using GlobalData's follow list, and
 * wrap raw image URL lists into ImglistBean lists. Adapter callbacks drive liking, joining fan
 * clubs and opening details; each edits dynamicInfoList in place and pushes it to the adapter
 * again. Error callbacks swap the content layout for a network-failure or load-failure view, and
 * the retry buttons in those views reload.
 */
package com.rallerel.imgo.cmyys.fragment.main.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter2.FansClubAdapter;
import com.rallerel.imgo.cmyys.activity.CallDetailActivity;
import com.rallerel.imgo.cmyys.activity.DraftActivity;
import com.rallerel.imgo.cmyys.activity.FansClubActivity;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.activity.my.MyLoginActivity;
import com.rallerel.imgo.cmyys.base.BaseFragment;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.DialogClickListener;
import com.rallerel.imgo.cmyys.callback.FollowStarListener;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.constants.ObjectConstants;
import com.rallerel.imgo.cmyys.database.manager.DaoManager;
import com.rallerel.imgo.cmyys.service.MangguoService;
import com.rallerel.imgo.cmyys.util.JPushUtil;
import com.rallerel.imgo.cmyys.util.PreferencesUtil;
import com.rallerel.imgo.cmyys.util.SharedPreferencesUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToPageUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.async_like_comment_count.AsyncLikeCommmentCountVo;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwoForMap;
import com.rallerel.imgo.cmyys.vo.home.DynamicInfo;
import com.rallerel.imgo.cmyys.vo.home.GoodNickNameBean;
import com.rallerel.imgo.cmyys.vo.home.ImglistBean;
import com.rallerel.imgo.cmyys.vo.home.TodayStarInfo;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;
import com.rallerel.imgo.cmyys.vo.like.UnLikeVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment implements View.OnClickListener, FansClubAdapter.FansClubListener{
    public static final String TAG = "home";
    /**
     * Set in onViewCreate and again in onResume, so getInstance returns the fragment that last
     * created its view or resumed; it stays null until the first onViewCreate runs.
     */
    private static HomeFragment instance;
    private ImageView editButton;//编辑按钮
    private PullToRefreshListView refreshListView;
    private View includeToHome;
    private ListView listView;
    private FansClubAdapter listAdapter;//动态列表适配器
    private LinearLayout contentLayout;//内容布局
    private View netFailLayout;//网络错误提示View
    private View loadFailLayout;//加载失败提示View
    private TextView netFailRetryView;//网络错误重试按钮
    private TextView loadFailRetryView;//加载失败重试按钮
    /**
     * Page number sent to the feed endpoint. Full reloads reset it to 1 and pull-up increments it.
     * When it is 1, the next accepted response replaces the list instead of appending to it. Above
     * 1, a response without usable data shows the no-more-data toast.
     */
    private int pageNo = 1;
    /**
     * Backing list shared with listAdapter. The fetch paths clear and append to it in place so the
     * adapter keeps the same reference, but onEvent can replace it with the list an event carries.
     */
    private List<DynamicInfo> dynamicInfoList;
    /**
     * Millisecondstimestamp of the last full refresh. initData reads it back from shared
     * preferences, and getHomeData's error callbacks and the retry buttons set it to zero so the
     * next pull-down always refetches.
     */
    private long lastRefreshTime;
    private FollowStarListener fansClubListener;
    private PopupWindow popupWindow;
    private View fansClubView;
    /**
     * Star used when the popup's second button calls followIsFirstJoin with isTopStar true: its
     * star id builds the join URL and is matched against feed items in the callback.
     */
    private TodayStarInfo starInfo;
    /**
     * Position of the item last opened through goDetail. The popup button also passes it to
     * followIsFirstJoin, where isTopStar true makes the star come from starInfo rather than from
     * this position.
     */
    private int currentPosition = 9999;
    /**
     * Runs short delayed UI tasks on the main thread, such as closing the refresh indicator,
     * starting an automatic refresh and scrolling the list back to the top.
     */
    private Handler uiHandler = new Handler();
    /**
     * One event object that goDetail reuses. Each time, it is filled with the current list and the
     * flag "home" and posted sticky, and onEvent accepts only events carrying that flag.
     */
    private AsyncLikeCommmentCountVo asyncCommentCount = new AsyncLikeCommmentCountVo();
    public static final int MSG_LOAD_FEED = 110;
    /**
     * Handles delayed messages. MSG_LOAD_FEED reloads page 1 of the feed, and 112 asks
     * MainActivity to refresh its follow list; any other what value is ignored. refreshData sends
     * both messages, and onNetworkRestored posts a runnable to this handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_FEED:
                    // Forcing page 1 makes the response callback clear the list before it adds the
                    // new items.
                    pageNo = 1;
                    loadDynamicList();//加载动态数据
                    break;
                case 112:
                    MainActivity.getInstance().getFollowList();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 获取实例
     */
    public static HomeFragment getInstance() {
        return instance;
    }

    /**
     * Inflates the home layout and registers with EventBus; the isRegistered check keeps a second
     * view creation from registering twice. It then publishes this fragment as the shared
     * instance, wires the views and returns the root tagged with TAG.
     */
    @Override
    public View onViewCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String saveTag) {
        includeToHome = inflater.inflate(R.layout.fragment_home_main_child, container,
                false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        instance = this;
        initView(includeToHome, inflater);
        includeToHome.setTag(TAG);
        return includeToHome;
    }

    /**
     * 初始化首页界面
     *
     * @param view     当前Fragment主界面
     */
    private void initView(View view, LayoutInflater inflater) {
        LinearLayout layoutRoot = (LinearLayout) view.findViewById(R.id.layout_root);
        // The fans-club popup is built once per view creation. Both of its buttons dismiss it,
        // which also restores the window alpha; the second button also joins starInfo's fan club
        // when that star is not yet followed.
        fansClubView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_homepage_nor_enter_fans_club, null, false);
        fansClubView.findViewById(R.id.tv_fans_welfare_create_team).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(popupWindow);
            }
        });
        fansClubView.findViewById(R.id.tv_fans_welfare_play_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(popupWindow);
                // Joining happens only for an unfollowed star. Passing isTopStar true makes
                // followIsFirstJoin build the URL from starInfo instead of reading the list at
                // currentPosition.
                if(!starInfo.isFollow()){
                    followIsFirstJoin(currentPosition,"0",true);
                }
            }
        });
        // The popup fills the window and is focusable, so while it shows it takes touches and the
        // back key before the list does.
        popupWindow = new PopupWindow(fansClubView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set because on older Android versions a PopupWindow without one
        // ignores outside touches and the back key, and the outside-touch setting above would then
        // have no effect.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        // The list is created before the adapter and handed to it. Later in-place changes to this
        // list are what the adapter shows after setListData.
        dynamicInfoList = new ArrayList<>();
        //初始化动态列表
        listAdapter = new FansClubAdapter(getActivity(),dynamicInfoList);
        // This fragment implements FansClubListener, so the adapter's like, join, detail and
        // fans-club row actions all come back to the callbacks below.
        listAdapter.setOnLikeListener(this);
        // The mode BOTH set below enables both gestures that refreshListener handles: pull-down
        // reloads page 1 and pull-up appends the next page.
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.ptr_dynamic);
        //设置刷新模式
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = refreshListView.getRefreshableView();
        editButton = (ImageView) view.findViewById(R.id.img_home_edit);//顶部编辑按钮
        // The edit button is hidden when MainActivity's emulator flag is set; onClick's edit case
        // is then unreachable from the UI.
        if(MainActivity.isEmulatorFlag){
            editButton.setVisibility(View.GONE);
        }
        contentLayout = (LinearLayout) view.findViewById(R.id.layout_content);
        netFailLayout = view.findViewById(R.id.layout_net_fail); // 网络错误Layout
        loadFailLayout = view.findViewById(R.id.layout_load_fail); // 数据加载错误Layout
        netFailRetryView = (TextView) view.findViewById(R.id.tv_net_fail_retry); // 网络错误 重试按钮
        loadFailRetryView = (TextView) view.findViewById(R.id.tv_load_fail_retry); // 数据加载错误 重试按钮
        refreshListView.setAdapter(listAdapter);
        addViewAction();//添加事件
    }


    /**
     * 添加监听事件
     */
    public void addViewAction() {
        // All three buttons route to this fragment's onClick, which switches on the view id.
        editButton.setOnClickListener(this);//编辑按钮
        netFailRetryView.setOnClickListener(this);//网络错误重试按钮
        loadFailRetryView.setOnClickListener(this);//加载失败重试按钮
        //添加刷新监听
        refreshListView.setOnRefreshListener(refreshListener);
        //列表滑动监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Glide loading is paused while the list flings and resumed once it comes to rest,
                // so image requests are not started for rows that fly past. Touch scrolling leaves
                // the request state as it was.
                if (scrollState == SCROLL_STATE_IDLE) {
                    try {
                        // The context check and the catch keep a scroll event that arrives after
                        // the fragment has detached from crashing the Glide call.
                        if (getContext() != null) {
                            Glide.with(getContext()).resumeRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (scrollState == SCROLL_STATE_FLING) {
                    try {
                        if (getContext() != null) {
                            Glide.with(getContext()).pauseRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Recomputes every item's follow flag from starIds. All flags are cleared first, then each
     * item whose star id matches any entry is set, in a nested scan costing items times ids.
     * Example: for items with star ids 3, 5, 3 and starIds holding 3, items one and three become
     * followed and item two unfollowed. An empty starIds leaves every item unfollowed.
     */
    public void changeList(List<FollowStarInfo> starIds) {
        for (int i = 0; i < dynamicInfoList.size(); i++) {
            dynamicInfoList.get(i).setMyFollow(false);
        }
        if (starIds.size() > 0) {
            for (int i = 0; i < dynamicInfoList.size(); i++) {
                for (int j = 0; j < starIds.size(); j++) {
                    if (dynamicInfoList.get(i).getStarId() == starIds.get(j).getStarId()) {
                        dynamicInfoList.get(i).setMyFollow(true);
                    }
                }
            }
        }
        listAdapter.setListData(dynamicInfoList);
    }


    /***
     * 下拉刷新与上拉加载监听
     */
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        // Pull-down refetches only when more than SharedPreferencesUtil.distanceTimes milliseconds
        // have passed since lastRefreshTime. It first stores the current time in preferences, and
        // initData then reads that value back into lastRefreshTime. Example: if the threshold were
        // 60000 and the last refresh were 30000 ms ago, the else branch would run instead and no
        // request would be made.
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            //距上次刷新超过间隔时间才刷新 否则不刷新
            if (System.currentTimeMillis() - lastRefreshTime > SharedPreferencesUtil.distanceTimes) {
                SharedPreferencesUtil.putStringSp(ImgoApplication.getContext(), SharedPreferencesUtil.distanceTimesForHomeFragment, "refreshTimes", String.valueOf(System.currentTimeMillis()));
                try {
                    showProgress("", true);//转圈
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pageNo = 1;//刷新一次pageNo变成1
                initData();//初始化数据
            } else {
                // Inside the interval nothing is fetched. The content is shown, and after 200 ms
                // the indicator is closed. An empty list still gets a full page-1 load, so the
                // throttle cannot leave the screen blank.
                contentLayout.setVisibility(View.VISIBLE);
                loadFailLayout.setVisibility(View.GONE);
                netFailLayout.setVisibility(View.GONE);
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dynamicInfoList.size() == 0) {
                            pageNo = 1;
                            initData();
                        }
                        // onRefreshComplete has to be called on this path too, otherwise the pull
                        // indicator keeps spinning because no response callback will close it.
                        refreshListView.onRefreshComplete();
                    }
                }, 200);
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-up advances pageNo before the request, so the callback appends rather than
            // replaces. A failed or empty page leaves pageNo advanced, and the next pull-up asks
            // for the page after it.
            pageNo++;
            loadDynamicList();
        }
    };

    /**
     * Closes the popup if it is showing; null is accepted. Full window alpha is restored in every
     * case, because setWindowAlpha runs unconditionally.
     */
    public void dismiss(PopupWindow pw) {
        if (pw != null) {
            if (pw.isShowing()) {
                pw.dismiss();
            }
        }
        setWindowAlpha(1f);
    }

    @Override
    public void onResume() {
        super.onResume();
        instance = this;
        // Starts the edit button's 500 ms debounce window at resume time, so a tap within 500 ms
        // of returning to this screen is ignored.
        lastClickTime = System.currentTimeMillis();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 设置窗口透明度
     */
    private void setWindowAlpha(Float alpha) {
        // Falls back to ImgoApplication's activity when this fragment is detached. The alpha
        // applies to the whole activity window, with FLAG_DIM_BEHIND added.
        Activity activity = null;
        if (getActivity() == null) {
            activity = ImgoApplication.getActivity();
        } else {
            activity = getActivity();
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_home_edit:
                // A tap is dropped if it comes within 500 ms of the last accepted tap or of
                // onResume. An accepted tap calls MainActivity.releaseCall and disables the button
                // for 1000 ms, which also blocks repeats while the next screen opens.
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    lastClickTime = System.currentTimeMillis();
                    MainActivity.getInstance().releaseCall();
                    editButton.setEnabled(false);
                    new Handler().postDelayed(() -> editButton.setEnabled(true), 1000);
                }
                break;
            case R.id.tv_net_fail_retry://网络请求错误 重试
                // Retry goes ahead only when the network is available. It reapplies follow flags
                // from GlobalData and zeroes lastRefreshTime so the pull-down throttle will not
                // skip. initData then loads page 1, and refreshData starts an auto-refresh and
                // scrolls to the top. Without a network, a dialog is shown whose button index 0
                // opens the network settings and starts a network check.
                if (isNetworkAvailable(getActivity())) {
                    lastRefreshTime = 0;
                    pageNo = 0;
                    try {
                        // Any exception while reapplying the follow flags is only logged, and
                        // loading continues either way.
                        changeList(GlobalData.getFollowList());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    initData();
                    refreshData();
                } else {
                    openNetSettingDialog(R.string.dialog_title_err_net, R.string.net_unable, R.string.btn_open_net, R.string.btn_open_net_cancel, getActivity(),
                            new DialogClickListener() {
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
            case R.id.tv_load_fail_retry://加载数据 重试
                // Same reload sequence as the network retry, but without a connectivity check.
                lastRefreshTime = 0;
                pageNo = 0;
                try {
                    changeList(GlobalData.getFollowList());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                initData();
                refreshData();
                break;
            case R.id.layout_release_fail://跳转草稿箱
                startActivity(new Intent(getActivity(), DraftActivity.class));
                break;
            default:
                break;
        }
    }

    //编辑按钮防重复点击的时间
    private Long lastClickTime = 0L;

    /**
     * Initial load when the base fragment decides data is due. initData fetches page 1 at once.
     * After 20 ms, autoRefresh fires the pull-down listener, which fetches again or just closes
     * the indicator, depending on the refresh interval.
     */
    @Override
    public void loadLazyData() {
        super.loadLazyData();
        initData();
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshListView.autoRefresh();
            }
        }, 20L);
    }

    @Override
    protected void onNetworkRestored() {
        super.onNetworkRestored();
        // After connectivity returns, waits 500 ms and then reloads page 1 through initData on
        // messageHandler's thread.
        messageHandler.postDelayed(() -> {
            pageNo = 0;
            initData();
        }, 500);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Starts an asynchronous page-1 load and then sets lastRefreshTime from the stored
        // preference, using 0 when nothing is stored. Because the request is asynchronous, the
        // timestamp is read before the response arrives. A stored value that is not numeric makes
        // Long.valueOf throw.
        pageNo = 1;
        loadDynamicList();//加载动态数据
        lastRefreshTime = SharedPreferencesUtil.getStringSp(ImgoApplication.getContext(),
                SharedPreferencesUtil.distanceTimesForHomeFragment, "refreshTimes").equals("") ? 0
                : Long.valueOf(SharedPreferencesUtil.getStringSp(ImgoApplication.getContext(),
                SharedPreferencesUtil.distanceTimesForHomeFragment, "refreshTimes"));
    }

    //首页数据
    private HashMap<String, String> requestParams = new HashMap<>();

    /**
     * 获取首页数据
     */
    public void getHomeData() {
        // Fetches the home data map and stores it in requestParams. Its homeContentVoList entry is
        // parsed into feed items, which replace the current list once follow flags and image lists
        // are filled in. Two specific codes sign the user out through loadLazyIfReady and finish
        // the host activity. Any other code only shows the no-more-data toast when pageNo is above
        // 1.
        HttpRequestUtil.get("http://api.example/mghdSys/android/getAppHomeData?version=2.5.1", response -> {
            try {
                // A failure in hideProgress is logged so that the rest of the callback still runs.
                hideProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The pull indicator is closed whatever the response holds.
            refreshListView.onRefreshComplete();
            if (!StringUtil.isEmpty(response)) {
                MyBaseDtoToTwoForMap myBaseDtoToTwo = JSON.parseObject(response.toString(), MyBaseDtoToTwoForMap.class);
                if (myBaseDtoToTwo.getCode().equals("00000000") && myBaseDtoToTwo.getData() != null) {
                    requestParams=myBaseDtoToTwo.getData();
                    if (!dynamicInfoList.isEmpty()) {
                            dynamicInfoList.clear();
                        }
                    //解析动态列表
                    List<DynamicInfo> _dynamicInfoList = JSON.parseArray(requestParams.get("homeContentVoList"), DynamicInfo.class);
                    if (pageNo == 1) {
                        dynamicInfoList.clear();
                    }
                    List<FollowStarInfo> starIds = GlobalData.getFollowList();
                    // dynamicInfoList is empty at this point, so changeList only pushes an empty
                    // list to the adapter. The loop below flags the newly parsed items.
                    changeList(starIds);
                    if(starIds.size()>0&&_dynamicInfoList!=null) {
                        for (int i = 0; i < _dynamicInfoList.size(); i++) {
                            for (int j = 0; j < starIds.size(); j++) {
                                if (_dynamicInfoList.get(i).getStarId() == starIds.get(j).getStarId()) {
                                    _dynamicInfoList.get(i).setMyFollow(true);
                                }
                            }
                        }
                    }
                    // Each item's contentImgList of URL strings is wrapped into ImglistBean
                    // objects for the adapter. Items without such a list keep their imglist
                    // unchanged here, unlike in loadDynamicList.
                    if (_dynamicInfoList != null) {
                        for (int i = 0; i < _dynamicInfoList.size(); i++) {
                            if (_dynamicInfoList.get(i).getContentImgList() != null) {
                                List<ImglistBean> imgList = new ArrayList<>();
                                for (int j = 0; j < _dynamicInfoList.get(i).getContentImgList().size(); j++) {
                                    ImglistBean imglistBean = new ImglistBean();
                                    imglistBean.setImgUrl(_dynamicInfoList.get(i).getContentImgList().get(j));
                                    imgList.add(imglistBean);
                                }
                                _dynamicInfoList.get(i).setImglist(imgList);
                            }
                        }
                        dynamicInfoList.addAll(_dynamicInfoList);
                        listAdapter.setListData(dynamicInfoList);
                    }
                } else if (myBaseDtoToTwo.getCode().equals("900171")) {
                    ToastUtil.show(getActivity(), myBaseDtoToTwo.getMessage());
                    loadLazyIfReady();
                    getActivity().finish();
                } else if (myBaseDtoToTwo.getCode().equals("900193")) {
                    ToastUtil.show(getActivity(), myBaseDtoToTwo.getMessage());
                    loadLazyIfReady();
                    getActivity().finish();
                } else {
                    if (pageNo > 1) {
                        ToastUtil.showNoMoreData(getActivity());
                    }
                }
            }
                    },
                new VolleyErrorHandler(ImgoApplication.getContext()) {
                    @Override
                    public void onNetWorkError() {
                        super.onNetWorkError();
                        try {
                            hideProgress();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Zeroing lastRefreshTime makes the next pull-down fetch regardless of the
                        // interval, so the user can retry at once.
                        lastRefreshTime = 0L;
                        contentLayout.setVisibility(View.GONE);
                        loadFailLayout.setVisibility(View.GONE);
                        netFailLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponseError(VolleyError error) {
                        super.onResponseError(error);
                        try {
                            hideProgress();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        lastRefreshTime = 0L;
                        contentLayout.setVisibility(View.GONE);
                        netFailLayout.setVisibility(View.GONE);
                        loadFailLayout.setVisibility(View.VISIBLE);
                    }
                }, TAG);
    }
    /**
     * 加载动态数据
     */
    private void loadDynamicList() {
        // Requests one feed page for the current pageNo. Any response hides both failure layouts
        // and shows the content. With the accepted code and data, page 1 replaces the list and
        // later pages append to it. Example: after a pull-up from page 1, pageNo is 2 and its
        // items are added after page 1's. Unlike getHomeData, the errors here leave
        // lastRefreshTime unchanged.
        HttpRequestUtil.get("http://api.example/mghdSys/android/findHomeStarFansCircle?pageNo=" + pageNo, response ->
                {
                    try {
                        hideProgress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    refreshListView.onRefreshComplete();
                    netFailLayout.setVisibility(View.GONE);
                    loadFailLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    if (!StringUtil.isEmpty(response.toString())) {
                        MyBaseDtoToTwo myBaseDtoToTwo = JSON.parseObject(response.toString(), MyBaseDtoToTwo.class);
                        if (myBaseDtoToTwo.getCode().equals("00000000") && myBaseDtoToTwo.getData() != null) {
                            //解析动态列表
                            List<DynamicInfo> _dynamicInfoList = JSON.parseArray(myBaseDtoToTwo.getData(), DynamicInfo.class);
                            if (pageNo == 1) {
                                dynamicInfoList.clear();
                            }
                            List<FollowStarInfo> starIds = GlobalData.getFollowList();
                            // Flags are only ever set to true here. Items whose star is not
                            // followed keep the value they were parsed with.
                            if(starIds.size()>0){
                                for (int i = 0; i < _dynamicInfoList.size(); i++) {
                                    for (int j = 0; j < starIds.size(); j++) {
                                        if (_dynamicInfoList.get(i).getStarId() == starIds.get(j).getStarId()) {
                                            _dynamicInfoList.get(i).setMyFollow(true);
                                        }
                                    }
                                }
                            }
                            // After this loop every new item has an imglist; it is an empty list
                            // when contentImgList is null.
                            for (int i = 0; i < _dynamicInfoList.size(); i++) {
                                List<ImglistBean> imgList = new ArrayList<>();
                                if (_dynamicInfoList.get(i).getContentImgList() != null) {
                                    for (int j = 0; j < _dynamicInfoList.get(i).getContentImgList().size(); j++) {
                                        ImglistBean imglistBean = new ImglistBean();
                                        imglistBean.setImgUrl(_dynamicInfoList.get(i).getContentImgList().get(j));
                                        imgList.add(imglistBean);
                                    }
                                }
                                _dynamicInfoList.get(i).setImglist(imgList);
                            }


                            // Appending to the same list object keeps listAdapter, and any caller
                            // holding getDynamicInfoList's result, pointing at the current data.
                            dynamicInfoList.addAll(_dynamicInfoList);
                            listAdapter.setListData(dynamicInfoList);
                        } else {
                            // On pages above 1, an other-code or missing-data response means the
                            // pull-up found nothing more. On page 1 it passes silently.
                            if (pageNo > 1) {
                                ToastUtil.showNoMoreData(getActivity());
                            }
                        }
                    }
                },
                new VolleyErrorHandler(ImgoApplication.getContext()) {
                    @Override
                    public void onNetWorkError() {
                        super.onNetWorkError();
                        try {
                            hideProgress();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The network and response error callbacks differ only in which failure
                        // layout they show; each layout has its own retry button handled in
                        // onClick.
                        contentLayout.setVisibility(View.GONE);
                        loadFailLayout.setVisibility(View.GONE);
                        netFailLayout.setVisibility(View.VISIBLE);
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


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onViewCreate. The isRegistered check keeps a second call
        // from failing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * When the flag is "home", adopts the event's list as this fragment's list and pushes it to
     * the adapter; events with other flags are ignored. postSticky also delivers at once to
     * registered subscribers, so goDetail's own post reaches this method immediately, and it is
     * kept for later subscribers.
     */
    @Subscribe
    public void onEvent(AsyncLikeCommmentCountVo vo) {
        if (vo.getFlag().equals("home")) {
            dynamicInfoList = vo.getmList();
            listAdapter.setListData(dynamicInfoList);
        }
    }
    /**
     * Starts a pull-down refresh and, after 100 ms, scrolls the list to row 0. The extra handler
     * messages are queued only when the list is empty. The scroll is scheduled even when
     * refreshListView is null.
     */
    public void refreshData() {
        if (refreshListView != null) {
            try {
                if (dynamicInfoList.size() == 0) {
                    if (messageHandler != null) {
                        // Both messages are queued only when the list is empty. The 2 ms and 5 ms
                        // delays make the page-1 reload (MSG_LOAD_FEED) run before MainActivity's
                        // follow-list refresh (112).
                        messageHandler.sendEmptyMessageDelayed(MSG_LOAD_FEED, 2);//加载动态数据
                        messageHandler.sendEmptyMessageDelayed(112, 5);//刷新关注列表
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // autoRefresh fires refreshListener's pull-down, so the interval check there still
            // decides whether a request is actually made.
            refreshListView.autoRefresh();
        }
        //列表置顶
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listView != null) {
                    listView.smoothScrollToPositionFromTop(0, 0);
                    listView.setSelectionFromTop(0, 0);
                }
            }
        }, 100);
    }

    /**
     * Type "0" joins a fan club over HTTP. The star comes from starInfo when isTopStar is true,
     * otherwise from the item at position. On the accepted code, every item with that star id is
     * marked followed, a success toast shows, the follow list is refetched through
     * getFollowListIsFirstJoin, and MainActivity refreshes too. Type "1" makes no request and
     * hands the item's star to fansClubListener. Any other type does nothing.
     */
    public void followIsFirstJoin(int position, String type, boolean isTopStar) {
        if (type.equals("0")) {
            String url = "http://api.example/mghdSys/android/star/addStarFansGroup?starId=";
            if (isTopStar) {
                url = url + starInfo.getStarId();
            } else {
                url = url + dynamicInfoList.get(position).getStarId();
            }
            HttpRequestUtil.get(url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                hideProgress();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!StringUtil.isEmpty(response)) {
                                MyBaseDto base = JSON.parseObject(response, MyBaseDto.class);
                                if (base.getCode().equals("00000000")) {
                                    for (int i = 0; i < dynamicInfoList.size(); i++) {
                                        if (isTopStar) {
                                            if (dynamicInfoList.get(i).getStarId() == starInfo.getStarId()) {
                                                dynamicInfoList.get(i).setMyFollow(true);
                                            }
                                        } else {
                                            // Matching by star id marks all posts by the same
                                            // star, not just the tapped one. Example: with star 5
                                            // posting at rows 2 and 7, joining from either row
                                            // marks both.
                                            if (dynamicInfoList.get(i).getStarId() == dynamicInfoList.get(position).getStarId()) {
                                                dynamicInfoList.get(i).setMyFollow(true);
                                            }
                                        }
                                    }
                                    listAdapter.setListData(dynamicInfoList);
                                    if (isTopStar) {
                                        ToastUtil.show(ImgoApplication.getContext(), "加入成功");

                                        getFollowListIsFirstJoin(starInfo.getStarId());
                                    } else {
                                        ToastUtil.show(ImgoApplication.getContext(), "加入成功");

                                        getFollowListIsFirstJoin(dynamicInfoList.get(position).getStarId());
                                    }
                                    MainActivity.getInstance().isJumpFansClub(false);
                                    MainActivity.getInstance().getFollowList();//关注成功后 调用下接口
                                } else {
                                    ToastUtil.show(getActivity(), base.getMessage());
                                }
                            }
                        }
                    },
                    new VolleyErrorHandler(ImgoApplication.getContext()) {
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
                    }, "home");

        } else if (type.equals("1")) {
            try {
                hideProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The FollowStarInfo carries the item's star id and uses the item's user image as the
            // star image.
            FollowStarInfo vo = new FollowStarInfo();
            vo.setStarId(dynamicInfoList.get(position).getStarId());
            vo.setStarImg(dynamicInfoList.get(position).getUserImg());
            // If setOnFansClubClickListener was never called, this call throws, and the catch only
            // logs it.
            try {
                fansClubListener.goToFansClub(vo, false, true);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Type "0" opens the single fans-club page for the item's star through ToPageUtil, with "home"
     * as the source. Type "1" goes through MainActivity.goToFansClub rather than fansClubListener.
     * Any other type does nothing, and isTopStar does not affect the result.
     */
    public void follow(int position, String type, boolean isTopStar) {
        if (type.equals("0")) {
            ToPageUtil.goToNew(getActivity(), "singleFansClub", String.valueOf(dynamicInfoList.get(position).getStarId()), "", "home");
        } else if (type.equals("1")) {
            FollowStarInfo vo = new FollowStarInfo();
            vo.setStarId(dynamicInfoList.get(position).getStarId());
            vo.setStarImg(dynamicInfoList.get(position).getUserImg());
            try {

                MainActivity.getInstance().goToFansClub(vo, false, true);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Join taps from list rows go to follow rather than followIsFirstJoin, so they navigate
     * instead of sending the join request.
     */
    @Override
    public void joinFansClub(int position, String type) {
       follow(position, type,false);
    }

    @Override
    public void likeCall(int position) {
        likeUnlike(position);
    }

    //点赞与取消点赞 以及逻辑处理
    public void likeUnlike(int position) {
        // Branches on the item's isLike value: 0 sends a like request, 1 sends an unlike request,
        // and any other value does nothing. The captured item object is updated in the callback,
        // while the list updates go through position, which is read again when the response
        // arrives.
        DynamicInfo dynamicInfo = dynamicInfoList.get(position);
        if (dynamicInfo.getIsLike() == 0) {
            //点赞
            HttpRequestUtil.get("http://api.example/mghdSys/android/star/like/addlike?starId=" + dynamicInfo.getStarId() + "&targetId=" + dynamicInfo.getCallId() + "&userUniId=" + dynamicInfo.getUserUniId(), response -> {
                if (!StringUtil.isEmpty(response.toString())) {
                    MyBaseDto myBaseDto = JSON.parseObject(response.toString(), MyBaseDto.class);
                    if (myBaseDto.getCode().equals("00000000")) {
                        // On success, the user's avatar entry is put at the front of the likers
                        // and the count is raised by one locally. Example: likers [A, B] with a
                        // count of 7 become [me, A, B] with a count of 8.
                        dynamicInfo.setIsLike(1);
                        GoodNickNameBean vo = new GoodNickNameBean();
                        vo.setPersonImgUrlMin(GlobalData.getUserAvatar());
                        List<GoodNickNameBean> _list = new ArrayList<>();
                        if (dynamicInfo.getGoodNickName() == null || dynamicInfo.getGoodNickName().size() == 0) {
                            _list = new ArrayList<>();
                            _list.add(vo);
                        } else {
                            // Every size branch gives the same shape: the user's entry followed by
                            // all existing likers in order. The final branch covers five or more.
                            if (dynamicInfo.getGoodNickName().size() == 1) {
                                _list.add(0, vo);
                                _list.add(1, dynamicInfo.getGoodNickName().get(0));
                            } else if (dynamicInfo.getGoodNickName().size() == 2) {
                                _list.add(0, vo);
                                _list.add(1, dynamicInfo.getGoodNickName().get(0));
                                _list.add(2, dynamicInfo.getGoodNickName().get(1));
                            } else if (dynamicInfo.getGoodNickName().size() == 3) {
                                _list.add(0, vo);
                                _list.add(1, dynamicInfo.getGoodNickName().get(0));
                                _list.add(2, dynamicInfo.getGoodNickName().get(1));
                                _list.add(3, dynamicInfo.getGoodNickName().get(2));
                            } else if (dynamicInfo.getGoodNickName().size() == 4) {
                                _list.add(0, vo);
                                _list.add(1, dynamicInfo.getGoodNickName().get(0));
                                _list.add(2, dynamicInfo.getGoodNickName().get(1));
                                _list.add(3, dynamicInfo.getGoodNickName().get(2));
                                _list.add(4, dynamicInfo.getGoodNickName().get(3));
                            } else {
                                _list.add(0, vo);
                                for (int i = 0; i < dynamicInfo.getGoodNickName().size(); i++) {
                                    _list.add(i + 1, dynamicInfo.getGoodNickName().get(i));
                                }
                            }

                        }
                        dynamicInfoList.get(position).setGoodNickName(_list);
                        dynamicInfoList.get(position).setLikeCount(dynamicInfo.getLikeCount() + 1);
                        listAdapter.setListData(dynamicInfoList);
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
            }, "home");
        } else if (dynamicInfo.getIsLike() == 1) {
            //取消点赞
            GlobalData.getLocalUserId();
            // Unlike sends only the post's call id. The new count comes from the UnLikeVo in the
            // response instead of a local decrement, so it follows the server's value.
            HttpRequestUtil.get("http://api.example/mghdSys/android/star/like/removeLike?targetId=" + dynamicInfo.getCallId() , new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (!StringUtil.isEmpty(response.toString())) {
                        MyBaseDto myBaseDto = JSON.parseObject(response.toString(), MyBaseDto.class);
                        if (myBaseDto.getCode().equals("00000000")) {
                            UnLikeVo unLikeVo = JSON.parseObject(myBaseDto.getData(), UnLikeVo.class);

                            dynamicInfo.setIsLike(0);
                            GoodNickNameBean vo = new GoodNickNameBean();
                            vo.setPersonImgUrlMin(GlobalData.getUserAvatar());
                            List<GoodNickNameBean> _list = new ArrayList<>();
                            if (dynamicInfo.getGoodNickName() == null || dynamicInfo.getGoodNickName().size() == 0) {
                                _list = new ArrayList<>();
                                _list.add(vo);
                            } else {
                                if (dynamicInfo.getGoodNickName().size() == 1) {
                                    _list.add(0, vo);
                                    _list.add(1, dynamicInfo.getGoodNickName().get(0));
                                } else if (dynamicInfo.getGoodNickName().size() == 2) {
                                    _list.add(0, vo);
                                    _list.add(1, dynamicInfo.getGoodNickName().get(0));
                                    _list.add(2, dynamicInfo.getGoodNickName().get(1));
                                } else if (dynamicInfo.getGoodNickName().size() == 3) {
                                    _list.add(0, vo);
                                    _list.add(1, dynamicInfo.getGoodNickName().get(0));
                                    _list.add(2, dynamicInfo.getGoodNickName().get(1));
                                    _list.add(3, dynamicInfo.getGoodNickName().get(2));
                                } else if (dynamicInfo.getGoodNickName().size() == 4) {
                                    _list.add(0, vo);
                                    _list.add(1, dynamicInfo.getGoodNickName().get(0));
                                    _list.add(2, dynamicInfo.getGoodNickName().get(1));
                                    _list.add(3, dynamicInfo.getGoodNickName().get(2));
                                    _list.add(4, dynamicInfo.getGoodNickName().get(3));
                                } else {
                                    _list.add(0, vo);
                                    for (int i = 0; i < dynamicInfo.getGoodNickName().size(); i++) {
                                        _list.add(i + 1, dynamicInfo.getGoodNickName().get(i));
                                    }
                                }

                            }
                            // The user no longer likes it, so the user's avatar leaves the likers.
                            Iterator<GoodNickNameBean> likers = _list.iterator();
                            // The avatar URLs are compared with TextUtils.equals, so every liker
                            // whose URL matches the user's is dropped, including the entry just
                            // put first; two null URLs also count as equal. Example: [me, A],
                            // where A has a different URL, becomes [A].
                            while (likers.hasNext()) {
                                if (TextUtils.equals(likers.next().getPersonImgUrlMin(), vo.getPersonImgUrlMin())) {
                                    likers.remove();
                                }
                            }
                            dynamicInfoList.get(position).setGoodNickName(_list);
                            dynamicInfoList.get(position).setLikeCount(unLikeVo.getLikeCount());
                            listAdapter.setListData(dynamicInfoList);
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
                    // Only the unlike path shows the error's message in a toast on a response
                    // error.
                    ToastUtil.show(getActivity(), error.getMessage());
                }
            }, "home");
        }

    }

    /**
     * Refetches the followed fan groups into GlobalData, then calls
     * fansClubListener.refreshFollowList for id with false. The stored list is replaced only for
     * the accepted code with non-empty data; errors just hide the progress view.
     */
    public void getFollowListIsFirstJoin(Long id) {
        try {
            showProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequestUtil.get("http://api.example/mghdSys/android/star/findListStarFansGroup",
                response -> {
                    try {
                        hideProgress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!StringUtil.isEmpty(response)) {
                        MyBaseDto info = JSON.parseObject(response, MyBaseDto.class);
                        if (info.getCode().equals("00000000") && !StringUtil.isEmpty(info.getData())) {
                            GlobalData.setFollowList(JSON.parseArray(info.getData(), FollowStarInfo.class));
                            // fansClubListener is used without a null check here, so it must be
                            // set before this response arrives.
                            fansClubListener.refreshFollowList(id, false);
                        }
                    }
                },
                new VolleyErrorHandler(ImgoApplication.getContext()) {
                    @Override
                    public void onNetWorkError() {
                        super.onNetWorkError();
                        try {
                            hideProgress();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponseError(VolleyError error) {
                        super.onResponseError(error);
                        try {
                            hideProgress();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, "home");
    }

    /**
     * Sends the same request as getFollowListIsFirstJoin. Only the boolean passed to
     * refreshFollowList differs, true here.
     */
    public void getFollowList(Long id) {
        try {
            showProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequestUtil.get("http://api.example/mghdSys/android/star/findListStarFansGroup",
                response -> {
                    try {
                        hideProgress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!StringUtil.isEmpty(response)) {
                        MyBaseDto info = JSON.parseObject(response, MyBaseDto.class);
                        if (info.getCode().equals("00000000") && !StringUtil.isEmpty(info.getData())) {
                            GlobalData.setFollowList(JSON.parseArray(info.getData(), FollowStarInfo.class));
                            fansClubListener.refreshFollowList(id, true);
                        }
                    }
                },
                new VolleyErrorHandler(ImgoApplication.getContext()) {
                    @Override
                    public void onNetWorkError() {
                        super.onNetWorkError();
                        try {
                            hideProgress();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponseError(VolleyError error) {
                        super.onResponseError(error);
                        try {
                            hideProgress();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, "home");
    }


    /**
     * Holds the listener used by the type "1" fans-club actions and the follow-list callbacks.
     * None of those uses check it for null.
     */
    public void setOnFansClubClickListener(FollowStarListener fansClubClickListener) {
        this.fansClubListener = fansClubClickListener;
    }


    /**
     * Records the position and publishes the current list as a sticky event flagged "home", so a
     * later subscriber can still receive it. It then opens CallDetailActivity with the call id as
     * a string and the list position.
     */
    @Override
    public void goDetail(int position) {
        currentPosition = position;
        DynamicInfo dynamicInfo = dynamicInfoList.get(position);
        asyncCommentCount.setFlag("home");
        asyncCommentCount.setmList(dynamicInfoList);
        EventBus.getDefault().postSticky(asyncCommentCount);
        Intent intent = new Intent(getActivity(), CallDetailActivity.class);
        intent.putExtra("commentId", dynamicInfo.getCallId() + "");
        intent.putExtra("dynamicInfoListPosition", position);
        getActivity().startActivity(intent);
    }

    /**
     * Type "1" hands the item's star to fansClubListener. Type "0" opens FansClubActivity with
     * vote false. The two checks are separate ifs, and any other type does nothing.
     */
    @Override
    public void toNewFansClub(int position, String type) {
        if (type.equals("1")) {

            FollowStarInfo vo = new FollowStarInfo();
            vo.setStarId(dynamicInfoList.get(position).getStarId());
            vo.setStarImg(dynamicInfoList.get(position).getUserImg());
            try {

                fansClubListener.goToFansClub(vo, false, true);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (type.equals("0")) {
            Intent intent = new Intent(getActivity(), FansClubActivity.class);
            // This extra is stored as an int, so a receiver has to read it with getIntExtra; an id
            // outside the int range would wrap.
            intent.putExtra("starId", (int) dynamicInfoList.get(position).getStarId());
            intent.putExtra("vote", false);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void toOldFansClub(int position) {
        Intent intent = new Intent(getActivity(), FansClubActivity.class);
        intent.putExtra("starId", dynamicInfoList.get(position).getStarId());
        startActivity(intent);
    }


    /**
     * Returns the live list itself, not a copy. Changes a caller makes show up in the adapter the
     * next time setListData runs.
     */
    public List<DynamicInfo> getDynamicInfoList() {
        return dynamicInfoList;
    }

    /**
     * Clears the signed-in state: the login flag, stored user id, coin balance, cached user info,
     * push tag and alias, and preference cache. It then shows a login-expired toast, opens
     * MyLoginActivity in a cleared new task with from set to home, turns off DaoManager's init
     * flag and stops MangguoService. getActivity must be non-null throughout.
     */
    private void loadLazyIfReady() {
        GlobalData.setMeLogin(false);// 设置未登录
        GlobalData.saveToLocalUserId("");// 清空当前用户ID
        GlobalData.saveUserCoinBalance(0);// 设置芒果币为0
        ObjectConstants.userInfoToTwo = null;//用户信息
        ObjectConstants.userInfo = null;//用户信息

        // 退出登录后 取消 jpush别名 和 标签
        PreferencesUtil.putString("JPushTAG", "");
        JPushUtil.cancellationAliasAndTags(getActivity().getApplicationContext());
        // -1 is Activity.RESULT_OK, which is passed back to whatever started the host activity for
        // a result.
        getActivity().setResult(-1);
        SharedPreferencesUtil.cleaerCache();
        ToastUtil.show(getActivity(), "登录已过期，请重新登录!");

        Intent intent = new Intent(getActivity(), MyLoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the existing activities, so the login screen
        // becomes the only one in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("from", "home");
        startActivity(intent);

        DaoManager.getInstance().setInit(false);
        Intent intentMangguoService = new Intent(getActivity().getApplicationContext(), MangguoService.class);
        getActivity().stopService(intentMangguoService);
    }
}
