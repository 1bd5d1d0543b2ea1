/*
 * Shows the personal page: the user's name, avatar, id, level, member badge and counts, a
 * three-column grid of menu entries with red dots, and links to related screens. loadUserInfo
 * fetches the logged-in user's JSON, stores it in ACache, in HttpRequestUtil.userDataOppoA59m and
 * in ObjectConstants.userInfoToTwo, then renders it; initHandler renders again from that static
 * string through the older CommonUserInfo model. getMenuData fetches the menu and drops entries
 * hidden on Android, then setRedDot marks dots from the GlobalData red-dot list, adds or removes
 * the draft entry and pushes the list to the adapter. onStart chooses between logged-out
 * placeholders and a full reload. bindViews must run, from onViewCreate, before anything that
 * touches the views.
 */
package com.rallerel.imgo.cmyys.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter2.PersonalMenuAdapter;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.activity.MessageActivity;
import com.rallerel.imgo.cmyys.activity.my.MyCareActivity;
import com.rallerel.imgo.cmyys.activity.my.MyDailyActivity;
import com.rallerel.imgo.cmyys.activity.my.MyFansActivity;
import com.rallerel.imgo.cmyys.activity.my.MyLevelActivity;
import com.rallerel.imgo.cmyys.activity.my.MyLoginActivity;
import com.rallerel.imgo.cmyys.activity.my.PersonalCenterActivity;
import com.rallerel.imgo.cmyys.activity.my.happy.MyHappyMoneyActivity;
import com.rallerel.imgo.cmyys.activity.my.integral.MyCentsListActivity;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.base.BaseFragment;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.constants.ObjectConstants;
import com.rallerel.imgo.cmyys.database.manager.CallManager;
import com.rallerel.imgo.cmyys.database.manager.DaoManager;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.callback.PersonalMenuListener;
import com.rallerel.imgo.cmyys.util.ACache;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToPageUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.view.main.NoScrollRecyclerView;
import com.rallerel.imgo.cmyys.view.pullableview.PullToRefreshLayout;
import com.rallerel.imgo.cmyys.view.pullableview.PullableScrollView;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.menu.RedDotVo;
import com.rallerel.imgo.cmyys.vo.my.CommonUserInfo;
import com.rallerel.imgo.cmyys.vo.my.CommonUserInfoToTwo;
import com.rallerel.imgo.cmyys.vo.my.PersonalMenuInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 我的fragment
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener,
        PullToRefreshLayout.OnRefreshListener, PersonalMenuListener {

    /**
     * Set from getActivity() in onViewCreate; used to open the cache, load the avatar image and
     * show the error toast.
     */
    private Context context;

    /**
     * 粉丝数TextView
     */
    private TextView fansText = null;
    /**
     * 用户ID textView
     */
    private TextView userIdText = null;
    /**
     * 用户名（昵称）
     */
    private TextView usernameText = null;

    /**
     * 用户头像
     */
    private RoundImageView avatarView = null;
    /**
     * 经验等级TextView
     */
    private TextView gradeText = null;
    /**
     * vip图片
     */
    private ImageView vipImage = null;

    /**
     * 快乐币数额TextView(钻石的数量)
     */
    private TextView happyMoneyText = null;
    /**
     * 豆逗数额TextView(快乐币的数额)
     */
    private TextView rejoiceText = null;
    /**
     * 积分数额TextView
     */
    private TextView integralText = null;
    /**
     * 钻数额TextView
     */
    private TextView moneyText = null;


    /**
     * Passed to loadUserInfo by onRefresh and refreshData so the pull-to-refresh header can be
     * finished with 0 on success or 1 on failure.
     */
    private PullToRefreshLayout refreshLayout = null;
    private PullableScrollView scrollView = null;

    /**
     * Static, so every instance shares it; each onViewCreate resets it to false.
     */
    public static boolean isRefresh;
    /**
     * Holds the raw user JSON under the key "userData", which each successful loadUserInfo
     * rewrites.
     */
    private ACache cache = null;
    // tag
    public static final String TAG = "mypage";

    private ImagePresenter imagePresenter;

    // 我的关注数量布局
    private LinearLayout careTitleLayout;
    // 我的粉丝数量布局
    private LinearLayout fansTitleLayout;

    // 我的日报布局
    private RelativeLayout dailyLayout;

    // 我的豆逗布局
    private LinearLayout rejoiceLayout;

    // 我的积分布局
    private LinearLayout integralLayout;

    // 我的快乐币布局
    private LinearLayout moneyLayout;

    // 消息中心
    private View ringDotView;
    private FrameLayout ringLayout;

    // 个人菜单列表
    private NoScrollRecyclerView menuRecyclerView;
    /**
     * Starts with the empty list from bindViews; every later change is pushed through
     * setMenuInfoList because getMenuData replaces menuList with a new list object.
     */
    private PersonalMenuAdapter menuAdapter;
    private List<PersonalMenuInfo> menuList;

    /**
     * Bound to the Looper of the thread that builds the fragment; used only by refreshData to
     * delay the scroll to the top.
     */
    private Handler handler = new Handler();

    /**
     * True while menuList holds the draft entry with id 99999, so repeated setRedDot calls append
     * it only once.
     */
    private boolean draftMenuAdded = false;

    /**
     * Finds every view, builds the menu grid and then attaches the listeners; nothing that writes
     * to these fields may run before it.
     */
    private void bindViews(View view) {
        userIdText = (TextView) view.findViewById(R.id.my_user_id);
        careTitleLayout = (LinearLayout) view.findViewById(R.id.ll_my_care_title);
        happyMoneyText = (TextView) view.findViewById(R.id.tv_my_happy_money);
        rejoiceText = (TextView) view.findViewById(R.id.tv_my_happy_rejoice);
        fansText = (TextView) view.findViewById(R.id.tv_fans);
        avatarView = (RoundImageView) view.findViewById(R.id.my_head_portrait);
        fansTitleLayout = (LinearLayout) view.findViewById(R.id.ll_my_fans_title);
        usernameText = (TextView) view.findViewById(R.id.my_username);

        vipImage = (ImageView) view.findViewById(R.id.img_vip);
        gradeText = (TextView) view.findViewById(R.id.my_experience_grade);

        integralText = (TextView) view.findViewById(R.id.my_integral_num);
        moneyText = (TextView) view.findViewById(R.id.my_mg_money_num);


        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.my_PullToRefreshLayout);
        scrollView = (PullableScrollView) view.findViewById(R.id.my_PullableScrollView);

        // 我的日报
        dailyLayout = (RelativeLayout) view.findViewById(R.id.layout_personal_daily);
        // 我的豆逗
        rejoiceLayout = (LinearLayout) view.findViewById(R.id.my_mg_rejoice);
        // 我的积分
        integralLayout = (LinearLayout) view.findViewById(R.id.my_integral);
        // 我的快乐币
        moneyLayout = (LinearLayout) view.findViewById(R.id.my_mg_money);


        // 消息中心
        ringDotView = view.findViewById(R.id.view_personal_ring);
        ringLayout = (FrameLayout) view.findViewById(R.id.layout_personal_ring);

        // 个人菜单列表
        menuRecyclerView = (NoScrollRecyclerView) view.findViewById(R.id.recyclerView_menu);
        // Empty until getMenuData's response arrives, so the grid first shows nothing.
        menuList = new ArrayList<>();
        menuAdapter = new PersonalMenuAdapter(menuList, getActivity());
        // Menu item clicks come back to onMenuClick in this fragment.
        menuAdapter.setOnPersonalMenuListener(this);
        // Three columns, so the entries wrap into rows of three.
        menuRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        menuRecyclerView.setAdapter(menuAdapter);

        // Needs to run last, because it calls setOnClickListener on fields assigned above.
        addViewAction();
    }

    private void initHandler() {
        // Reads the raw user JSON that loadUserInfo last stored; if it is empty, no view changes.
        String responseStr = HttpRequestUtil.userDataOppoA59m;
        if (!StringUtil.isEmpty(responseStr)) {
            // 处理多余的字符串([,])
            String jsonString = responseStr.replace("[", "").replace("]", "");
            if (!StringUtil.isEmpty(jsonString)) {
                CommonUserInfo user = JSON.parseObject(jsonString, CommonUserInfo.class);
                // A parse that yields null falls back to the logged-out placeholders.
                if (user != null) {
                    ObjectConstants.userInfo = user;
                    showUserInfo(ObjectConstants.userInfo);
                } else {
                    loadLazyIfReady();
                }
            }
        }
    }

    /**
     * Resets only the avatar, name, points and money views; fans, id, level, badge and both coin
     * counts keep whatever they last showed.
     */
    private void loadLazyIfReady() {
        avatarView.setImageResource(R.drawable.default_avatar);
        usernameText.setText("未登录");
        integralText.setText("0");
        moneyText.setText("0");
    }

    private void openProfileOrLogin() {
        Intent it = new Intent();
        // Request code 1 (profile) and 2 (login) are the codes onActivityResult switches on.
        if (GlobalData.isMeLogin()) {
            it.setClass(getActivity(), PersonalCenterActivity.class);
            getActivity().startActivityForResult(it, 1);
        } else {
            it.setClass(getActivity(), MyLoginActivity.class);
            getActivity().startActivityForResult(it, 2);
        }
    }

    /**
     * 获取个人菜单数据
     */
    private void getMenuData() {
        String url = "https://api.example/mghdSys/android/menu/getUserMenuInfo?version=2.5.1";
        // The lambda runs when the response arrives, so the menu appears asynchronously after the
        // user data.
        HttpRequestUtil.get(url, response -> {

            if (!StringUtil.isEmpty(response)) {
                MyBaseDtoToTwo entity = JSON.parseObject(response, MyBaseDtoToTwo.class);
                // On an unsuccessful response nothing changes and the adapter keeps its previous
                // list.
                if (entity.isSuccess()) {
                    menuList = JSON.parseArray(entity.getData(), PersonalMenuInfo.class);
                    // The new list cannot hold the draft entry that was added to the old one, so
                    // the flag is cleared to let setRedDot add it again.
                    draftMenuAdded = false;
                    if (entity.isSuccess() && menuList.size() > 0) {
                        // Stepping i back after a removal keeps the next entry from being skipped:
                        // with [A(y), B(y), C], A is removed at i 0, i drops to -1 and returns to
                        // 0, then B is removed the same way and C stays.
                        for (int i = 0; i < menuList.size(); i++) {
                            if ("y".equals(menuList.get(i).getIsAndroidHide())) {
                                menuList.remove(i);
                                // 删除后下一项移到当前位置
                                i--;
                            }
                        }
                        // Also pushes the filtered list into the adapter; if the server returns an
                        // empty list this is not reached and the grid keeps its old entries.
                        setRedDot();
                    }
                }
            }

        }, error -> {
            // A failed menu request is only logged; the user sees no message.
            if (error != null && !StringUtil.isEmpty(error.getMessage())) {
                Log.e(TAG, error.getMessage());
            }
        }, TAG);
    }

    public void addViewAction() {

        vipImage.setOnClickListener(this);
        usernameText.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        // 我的关注
        careTitleLayout.setOnClickListener(this);
        // 消息中心
        ringLayout.setOnClickListener(this);
        // 我的粉丝
        fansTitleLayout.setOnClickListener(this);
        // 我的日报
        dailyLayout.setOnClickListener(this);
        // 数量等级
        gradeText.setOnClickListener(this);
        // 我的豆逗
        rejoiceLayout.setOnClickListener(this);
        // 我的积分
        integralLayout.setOnClickListener(this);
        // 我的快乐金币
        moneyLayout.setOnClickListener(this);

        // 刷新操作
        refreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is enabled, which is why onLoadMore has an empty body.
        scrollView.setCanPullDown(true);
        scrollView.setCanPullUp(false);
        // Puts the name view in the selected state, which TextView needs before a marquee
        // ellipsize will scroll.
        usernameText.setSelected(true);
    }

    @Override
    public void loadLazyData() {
        // The base class decides when this lazy hook fires; here it only fetches the menu.
        super.loadLazyData();
        // 获取个人菜单数据
        getMenuData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode标示请求的标示
        if (resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK results reach this switch, so a cancelled screen leaves the views as
            // they are.
            switch (requestCode) {
                case 1:
                    loadUserInfo(null);
                    break;
                case 2:
                    // After login, a cached user with a non-empty id is shown straight away;
                    // otherwise the data is fetched again from the server.
                    if (ObjectConstants.userInfo == null || StringUtil.isEmpty(ObjectConstants.userInfo.getId())) {
                        loadUserInfo(null);
                    } else {
                        showUserInfo(ObjectConstants.userInfo);
                    }
                    break;
                case 3:
                    // Shows the cached ObjectConstants.userInfo without a network call.
                    showUserInfo(ObjectConstants.userInfo);
                    break;
                case 4:
                    // Resets to the logged-out placeholders.
                    loadLazyIfReady();
                    break;
            }
        }
        // The base class receives every result, whatever the code or outcome.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onViewCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String json) {
        // 获得fragment的布局
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        context = getActivity();
        // Must be opened before loadUserInfo runs, because the success path writes "userData" into
        // it.
        cache = ACache.get(context);
        // Clears the static refresh flag each time the view is rebuilt.
        isRefresh = false;
        imagePresenter = new ImagePresenter();

        bindViews(view);

        // Tags the root view with TAG, the same value used as the request tag for the HTTP calls.
        view.setTag(TAG);
        return view;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Reads ObjectConstants.userInfoToTwo, so this depends on loadUserInfo having stored
            // it.
            case R.id.img_vip:
                //vip等级
                ToPageUtil.goToNew(getActivity(), "h5", "https://api.example/" + ObjectConstants.userInfoToTwo.getMemberUrl(),
                        "", "MainActivity");
                break;
            case R.id.my_username:
            // The name and the avatar share one branch: the profile when logged in, the login
            // screen otherwise.
            case R.id.my_head_portrait://个人头像
                openProfileOrLogin();
                break;
            case R.id.my_experience_grade://经验等级
                // Passes five fields of userInfoToTwo so the level screen can show them without
                // fetching them again.
                startActivity(new Intent(getActivity(), MyLevelActivity.class)
                        .putExtra("grade", ObjectConstants.userInfoToTwo.getGrade())
                        .putExtra("faceImg", ObjectConstants.userInfoToTwo.getFaceImg())
                        .putExtra("nickName", ObjectConstants.userInfoToTwo.getNickName())
                        .putExtra("gradePercentage", ObjectConstants.userInfoToTwo.getGradePercentage())
                        .putExtra("requirementEmpirical", ObjectConstants.userInfoToTwo.getRequirementEmpirical()));

                break;
            case R.id.my_integral://我的积分
                startActivity(new Intent(getActivity(), MyCentsListActivity.class));
                break;
            case R.id.my_mg_money://我的快乐币
                Intent intent = new Intent(getActivity(), MyHappyMoneyActivity.class);
                // The money screen is opened with type 0.
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.ll_my_care_title://关注
                startActivity(new Intent(getActivity(), MyCareActivity.class));
                break;
            case R.id.ll_my_fans_title://粉丝
                startActivity(new Intent(getActivity(), MyFansActivity.class));
                break;
            case R.id.layout_personal_daily://我的日报
                Intent intentDaily = new Intent(getActivity(), MyDailyActivity.class);
                // The daily screen is keyed by the locally stored user id.
                intentDaily.putExtra("userUniId", GlobalData.getLocalUserId());
                startActivity(intentDaily);
                break;
            case R.id.layout_personal_ring://消息中心
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onMenuClick(PersonalMenuInfo info) {

        for (int i = 0; i < menuList.size(); i++) {
            // Clears the dot on every entry whose id matches, not only the first one.
            if (menuList.get(i).getId() == info.getId()) {
                menuList.get(i).setShowDot(false);
            }
        }
        // 更新菜单数据
        menuAdapter.setMenuInfoList(menuList);

        // 更新已读
        Iterator<RedDotVo> iterator = GlobalData.getUserMenuRedDotList().iterator();
        // Removes through the iterator, because removing from the list directly inside this loop
        // would throw ConcurrentModificationException.
        while (iterator.hasNext()) {
            RedDotVo vo = iterator.next();
            // Red-dot ids are strings, so a non-numeric id makes parseInt throw
            // NumberFormatException here.
            if (Integer.parseInt(vo.getId()) == info.getId()) {

                // Tells the server this menu dot has been read; the response is ignored, so the
                // local removal below happens whether or not the request succeeds.
                markRedDotRead(info.getId());

                // 从user_menu列表中删除
                iterator.remove();
            }
        }

        // 刷新底部导航红点显示
        MainActivity.getInstance().refreshPersonalRedDot();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Passing the layout lets loadUserInfo finish the pull: 0 once a non-empty response
        // arrives, 1 on an empty response or an error.
        loadUserInfo(pullToRefreshLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The reset runs only when logged out and the name does not yet show the no-login string;
        // a logged-in user, or a logged-out one whose name already shows that string, takes the
        // reload branch.
        if (!GlobalData.isMeLogin()
                && !getResources().getString(R.string.no_login).equals(
                usernameText.getText().toString())) {
            loadLazyIfReady();
        } else {
            // Renders from the cached JSON first so the page fills at once, then fetches fresh
            // user data and the menu.
            initHandler();
            loadUserInfo(null);
            getMenuData();
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // A null scrollView means bindViews has not run yet, so nothing is refreshed.
        if (scrollView != null) {
            loadUserInfo(refreshLayout);
            // The 200 ms delay lets the refresh start before the page scrolls back to the top.
            handler.postDelayed(() -> scrollView.smoothScrollTo(0, 0), 200);
        }
    }

    /**
     * 刷新是否有消息中心红点
     *
     * @param size
     */
    public void refreshMessageDot(int size) {
        if (ringDotView == null)
            return;

        // INVISIBLE keeps the dot's space in the layout; a size of zero or below hides it.
        if (size > 0) {
            ringDotView.setVisibility(View.VISIBLE);
        } else {
            ringDotView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 设置各个item是否有红点显示
     */
    public void setRedDot() {

        // Sets dots to true only; an entry that drops out of the red-dot list keeps its dot until
        // onMenuClick clears it. Each pass compares every dot with every menu entry.
        if (menuList != null && GlobalData.getUserMenuRedDotList().size() > 0 && menuList.size() > 0) {//历史消息

            for (int i = 0; i < GlobalData.getUserMenuRedDotList().size(); i++) {

                for (int j = 0; j < menuList.size(); j++) {
                    if (menuList.get(j).getId() == Integer.parseInt(GlobalData.getUserMenuRedDotList().get(i).getId())) {
                        menuList.get(j).setShowDot(true);
                    }
                }

            }

        }

        // 判断是否有失败的草稿
        if (DaoManager.getInstance().isInit()
                && CallManager.getInstance().queryCallByFailed() != null
                && CallManager.getInstance().queryCallByFailed().size() > 0) {

            // Adds the draft entry only to a non-empty menu and only once, guarded by
            // draftMenuAdded; its id 99999 is what the removal branch below looks for.
            if (menuList != null && menuList.size() > 0 && !draftMenuAdded) {
                PersonalMenuInfo vo = new PersonalMenuInfo();
                vo.setId(99999);
                vo.setImgUrl("https://assets.example/app/public/icon_personal_menu_draft.png");
                vo.setTitle("草稿箱");
                vo.setToType("callDraft");
                menuList.add(vo);

                draftMenuAdded = true;
            }
        } else {// 移除草稿箱
            // With no failed drafts, or a database not yet initialised, every entry with id 99999
            // is removed and the flag cleared.
            if (menuList != null && menuList.size() > 0) {
                Iterator<PersonalMenuInfo> ite = menuList.iterator();
                while (ite.hasNext()) {
                    PersonalMenuInfo vo = ite.next();
                    if (vo.getId() == 99999) {
                        ite.remove();
                        draftMenuAdded = false;
                    }
                }
            }
        }

        // The adapter is null before bindViews, for example when setUserVisibleHint fires before
        // the view is created; the null checks above cover menuList the same way.
        if (menuAdapter != null) {
            menuAdapter.setMenuInfoList(menuList);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible the dots and the draft entry are checked again.
        if (isVisibleToUser) {
            // 设置个人菜单红点显示
            setRedDot();
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo(final PullToRefreshLayout refreshLayout) {
        String url = "https://api.example/mghdSys/android/user/findLoginUserInfo";
        // The lambda runs when the response arrives; it both fills the views and finishes any
        // pull-to-refresh it was given.
        HttpRequestUtil.get(url, response -> {
            if (!StringUtil.isEmpty(response)) {
                MyBaseDto baseDto = JSON.parseObject(response, MyBaseDto.class);
                if (baseDto.isSuccess()) {
                    // Stores the raw data under "userData" and in the static string, so
                    // initHandler can render it later without a request.
                    cache.remove("userData");
                    cache.put("userData", baseDto.getData());
                    HttpRequestUtil.userDataOppoA59m = baseDto.getData();
                    // 这块主要为了获取积分的具体详情信息
                    CommonUserInfoToTwo userInfoToTwo = JSON.parseObject(baseDto.getData(), CommonUserInfoToTwo.class);
                    if (userInfoToTwo != null) {
                        // 设置用户信息(保存缓存中)
                        ObjectConstants.userInfoToTwo = userInfoToTwo;
                        cache.remove("userData");
                        cache.put("userData", baseDto.getData());
                        HttpRequestUtil.userDataOppoA59m = baseDto.getData();

                        if (ObjectConstants.userInfoToTwo != null) {
                            // The user id is used to set the database and to initialise
                            // DaoManager, and setRedDot checks that before it looks for failed
                            // drafts.
                            GlobalData.setDatabase(userInfoToTwo.getId());
                            // 保存用户头像
                            GlobalData.saveUserAvatar(userInfoToTwo.getFaceImg());
                            //保存快乐豆
                            GlobalData.setBeansCount(userInfoToTwo.getBeansCount());
                            DaoManager.getInstance().init(getActivity(), userInfoToTwo.getId());
                            // 保存用户币余额
                            GlobalData.saveUserCoinBalance(Integer.valueOf(userInfoToTwo.getConiCount()));

                            if (ObjectConstants.userInfoToTwo != null) {
                                GlobalData.saveUserLevel(ObjectConstants.userInfoToTwo
                                        .getGrade());
                            }

                            // Renders through the CommonUserInfoToTwo model, which has the fields
                            // that showUserInfo lacks, such as fans, follows and face image.
                            showUserInfoToTwo(ObjectConstants.userInfoToTwo);
                        }
                    } else {
                        // If the data cannot be parsed into CommonUserInfoToTwo, it is rendered
                        // again through initHandler from the string just stored.
                        initHandler();
                    }
                }

                // Finishes with 0 for any non-empty response, even when isSuccess() is false.
                if (refreshLayout != null) {
                    refreshLayout.refreshFinish(0);
                }
            } else {
                // 数据加载有误
                if (refreshLayout != null) {
                    refreshLayout.refreshFinish(1);
                }
            }
        }, error -> {
            if (error != null && !StringUtil.isEmpty(error.getMessage())) {
                Log.e(TAG, error.getMessage());
            }

            // Every request failure shows a toast, besides the log line.
            ToastUtil.show(context);

            // 数据加载有误
            if (refreshLayout != null) {
                refreshLayout.refreshFinish(1);
            }
        }, TAG);

    }

    private void showUserInfo(CommonUserInfo userInfo) {
        // 显示用户信息
        // 显示名称
        if (StringUtil.isEmpty(userInfo.getNickName())) {
            // Falls back to the phone number when there is no nickname.
            usernameText.setText(userInfo.getPhoneNum());
        } else {
            usernameText.setText(userInfo.getNickName());
        }
        // 显示粉丝
        fansText.setText(String.valueOf(userInfo.getHeartCountToday()));
        // 显示积分
        integralText.setText(String.valueOf(userInfo.getDoudouCount()));
        // 显示id
        userIdText.setText(getResources().getString(R.string.my_user_id) + userInfo.getId());
        // 显示等级
        String grade = userInfo.getContributionLevel();
        // An empty level is shown as "LV0".
        if (StringUtil.isEmpty(grade)) {
            grade = "0";
        }
        // A memberType of 0 shows the grey badge; any other value shows the lit one.
        gradeText.setText("LV" + grade);
        //判断是否是会员
        if (userInfo.getMemberType() == 0) {
            vipImage.setImageResource(R.mipmap.icon_vip_gray);
        } else {
            vipImage.setImageResource(R.mipmap.icon_vip_light);
        }
        // 显示金额
        String coniCount = String.valueOf(userInfo.getConiCount());

        // Cuts at the '.' only when every digit after it is zero, so "12.0" becomes "12" while
        // "12.05" and "10.5" are left as they are.
        if (coniCount.matches(".*\\.0+")) {
            coniCount = coniCount.substring(0, coniCount.indexOf("."));
        }
        happyMoneyText.setText(coniCount);

        // 显示豆逗
        String rejoiceCoin = String.valueOf(userInfo.getRejoiceCoinCount());
        // The coin count is trimmed the same way, so "7.00" is shown as "7".
        if (rejoiceCoin.matches(".*\\.0+")) {
            rejoiceCoin = rejoiceCoin.substring(0, rejoiceCoin.indexOf("."));
        }
        rejoiceText.setText(rejoiceCoin);

        // 绘制头像边框
        avatarView.setBorder(Color.parseColor("#E5EDF8"), 3);

        // 显示头像
        imagePresenter.displayImageWithGlide(context, userInfo.getPersonImgUrlMin(), avatarView,
                R.drawable.default_avatar);
    }

    private void showUserInfoToTwo(CommonUserInfoToTwo userInfo) {
        // Any exception below is only printed, and the views not yet set keep their earlier
        // values.
        try {
            // 显示用户信息
            // 显示名称
            if (StringUtil.isEmpty(userInfo.getNickName())) {
                usernameText.setText(userInfo.getPhoneNumPerson());
            } else {
                usernameText.setText(userInfo.getNickName());
            }
            // 显示粉丝
            fansText.setText(String.valueOf(userInfo.getFansCount()));
            // 显示关注数
            String follow = String.valueOf(userInfo.getFollowCount());
            // moneyText, which loadLazyIfReady resets to "0", shows the follow count in this view.
            moneyText.setText(follow);

            // 显示积分
            integralText.setText(String.valueOf(userInfo.getIntegralCount()));
            // 显示id
            userIdText.setText(getResources().getString(R.string.my_user_id) + userInfo.getId());
            //  显示等级
            gradeText.setText("LV" + userInfo.getGrade());

            //判断是否是会员
            if (userInfo.getMemberType() == 0) {
                vipImage.setImageResource(R.mipmap.icon_vip_gray);
            } else {
                vipImage.setImageResource(R.mipmap.icon_vip_light);
            }
            // 显示快乐币
            String coniCount = String.valueOf(userInfo.getConiCount());
            // Same trailing-zero trimming as showUserInfo: "25.0" becomes "25", "25.5" stays.
            if (coniCount.matches(".*\\.0+")) {
                coniCount = coniCount.substring(0, coniCount.indexOf("."));
            }
            happyMoneyText.setText(coniCount);
            // 显示豆逗
            String rejoiceCoin = String.valueOf(userInfo.getRejoiceCoinCount());
            if (rejoiceCoin.matches(".*\\.0+")) {
                rejoiceCoin = rejoiceCoin.substring(0, rejoiceCoin.indexOf("."));
            }
            rejoiceText.setText(rejoiceCoin);

            // 绘制头像borderColor: "#EDEFF2", borderWidth: 1
            avatarView.setBorder(Color.parseColor("#EDEFF2"), 1);

            // 显示头像
            imagePresenter.displayImageWithGlide(context, userInfo.getFaceImg(), avatarView,
                    R.drawable.default_avatar);
        } catch (Exception e) {
            // The stack trace goes to the log; the user sees no error.
            e.printStackTrace();
        }
    }


    /**
     * 标记已读
     */
    private void markRedDotRead(int personalMenuID) {

        // Marks one user_menu dot as read on the server by passing the menu id in the query.
        String url = "https://api.example/mghdSys/android/dot/readRedDot?redDotType=user_menu&id="
                + personalMenuID;
        HttpRequestUtil.get(url, response -> {
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {

            // Both overrides only call the base handler, which is given the application context so
            // it works apart from this fragment.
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

}
