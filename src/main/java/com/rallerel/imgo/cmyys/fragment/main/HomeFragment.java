/*
 * Builds the home screen: a tab bar (MagicIndicator driven by MenuTabAdapter) above a ViewPager
 * whose pages come from a menu list fetched from the server. onViewCreate inflates the layout,
 * initView wires the tab navigator and listeners, and initData requests the menu. On success
 * getMenuData stores menuList, marks the first tab selected, applies red dots from GlobalData and
 * calls setupPages to build one page per recognised menu entry. Failed requests hide the content
 * and show a load-fail or net-fail layout, whose retry buttons request the menu again. Tab clicks
 * move the pager, and onPageSelected updates the shared menuList flags and reports red dots as
 * read.
 */
package com.rallerel.imgo.cmyys.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter2.MenuTabAdapter;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.activity.SearchActivity;
import com.rallerel.imgo.cmyys.base.BaseFragment;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.TabClickListener;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.welfare.WelfareMainFragment;
import com.rallerel.imgo.cmyys.fragment.main.home.HomeChildFragment;
import com.rallerel.imgo.cmyys.fragment.main.home.HomeFirstChildFragment;
import com.rallerel.imgo.cmyys.fragment.main.home.WebViewNewFragment;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.view.ParentViewPager;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.menu.MenuVo;
import com.rallerel.imgo.cmyys.vo.menu.RedDotVo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, TabClickListener, View.OnClickListener {
    public static final int IMAGE_PICKER = 110;
    //标志
    public static final String TAG = "home";
    /**
     * Tab bar adapter, created in initHandler; it later receives each new menuList through
     * setMenuList from getMenuData and setRedDot.
     */
    private MenuTabAdapter menuAdapter;
    /**
     * Page fragments, created lazily in setupPages and kept across menu reloads, so a rebuilt page
     * list reuses the same instances.
     */
    private HomeFirstChildFragment recommendFragment;
    /**
     * The follow page, a different class from this one that shares its simple name; changeList
     * pushes the global follow list into it.
     */
    private com.rallerel.imgo.cmyys.fragment.main.home.HomeFragment followFragment;
    private TopicCenterFragment categoryFragment;
    private ReinForceCenterFragment columnFragment;
    private WelfareMainFragment welfareFragment;
    private HomeChildFragment childMenuFragment;
    //页面
    private List<Fragment> fragmentList = new ArrayList<>();
    //子菜单VO
    private List<MenuVo> menuList;
    private View rootView;
    /**
     * Static reference set in onViewCreate and onResume; getInstance returns null until the first
     * onViewCreate.
     */
    private static HomeFragment instance;
    private ParentViewPager viewPager;
    private MagicIndicator magicIndicator;
    private ImageView searchButton;
    /**
     * Built once in setupPages and reused; it reads fragmentList live, so clearing and refilling
     * that list and then notifying the pager changes the pages.
     */
    private FragmentPagerAdapter pagerAdapter = null;
    //加载失败刷新按钮
    private TextView loadFailRetryView, netFailRetryView;
    private View loadFailLayout, netFailLayout;
    private LinearLayout rootLayout;

    public static HomeFragment getInstance() {
        return instance;
    }

    /**
     * The views must be found before initHandler, which binds magicIndicator to viewPager, and
     * before addViewAction, which sets listeners on them. menuList starts as an empty list, so the
     * tab adapter is created with a non-null list.
     */
    private void initView(View view) {
        viewPager = view.findViewById(R.id.home_fragment_container);
        searchButton = view.findViewById(R.id.img_home_top_search);
        loadFailRetryView = view.findViewById(R.id.tv_load_fail_retry);
        netFailRetryView = view.findViewById(R.id.tv_net_fail_retry);
        loadFailLayout = view.findViewById(R.id.layout_load_fail);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        netFailLayout = view.findViewById(R.id.layout_net_fail);
        rootLayout = view.findViewById(R.id.layout_root);
        menuList = new ArrayList<>();
        //初始化标题栏
        initHandler();
        //设置事件
        addViewAction();
    }



    /**
     * Marks every menu item whose id equals a red-dot entry's id. For example, dot ids [5, 9]
     * against menu ids [3, 5, 7] flag only the item with id 5. Flags are only ever set to true
     * here; onPageSelected clears them. The list is handed to the adapter even when there are no
     * dots, so the tabs are redrawn either way.
     */
    private void setRedDot() {
        //获取标题栏红点数据
        if (GlobalData.getHomeMenuRedDotList() != null && GlobalData.getHomeMenuRedDotList().size() > 0) {
            if (menuList != null && menuList.size() > 0) {
                for (int j = 0; j < GlobalData.getHomeMenuRedDotList().size(); j++) {
                    for (int i = 0; i < menuList.size(); i++) {
                        if (menuList.get(i).getId().equals(GlobalData.getHomeMenuRedDotList().get(j).getId())) {
                            menuList.get(i).setShowDot(true);
                        }
                    }
                }
            }
        }
        if (menuAdapter != null) {
            menuAdapter.setMenuList(menuList);
        }
    }

    /**
     * All three clicks are routed to onClick, and page changes are routed to onPageSelected.
     */
    public void addViewAction() {
        netFailRetryView.setOnClickListener(this);
        loadFailRetryView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        //初始化tab切换
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * 改变关注页面列表需要的数据
     */
    public void changeList() {
        // Does nothing until setupPages has created the follow page, which requires a menu entry
        // with pageType 2 and type 1004.
        if (followFragment != null) {
            followFragment.changeList(GlobalData.getFollowList());
        }

    }

    //获取首页子菜单内容
    public void getMenuData() {
        // The response is parsed in two steps: first the wrapper MyBaseDto, then its data string
        // as a list of MenuVo. An empty response string leaves every layout as it was. TAG is
        // passed as the request tag.
        HttpRequestUtil.get("http://api.example/appSys/android/menu/findTopMenu?version=2.5.1", response -> {
            if (!StringUtil.isEmpty(response)) {
                MyBaseDto menuDto = JSON.parseObject(response, MyBaseDto.class); //将目标转化成对象
                // Content is shown only when the wrapper reports success and carries non-empty
                // data. Otherwise the load-fail layout replaces the content.
                if (menuDto.isSuccess() && !StringUtil.isEmpty(menuDto.getData())) {
                    loadFailLayout.setVisibility(View.GONE);
                    netFailLayout.setVisibility(View.GONE);
                    rootLayout.setVisibility(View.VISIBLE);
                    // The previous list is replaced, not merged. The first tab is marked selected
                    // to match setupPages(0) below.
                    menuList = JSON.parseArray(menuDto.getData(), MenuVo.class);
                    if (menuList.size() > 0){
                        menuList.get(0).setSelect(true);
                    }
                    if (menuAdapter != null) {
                        menuAdapter.setMenuList(menuList);
                    }
                    // Red dots are applied after the new list reaches the adapter, and setRedDot
                    // hands the adapter the updated list again.
                    setRedDot();
                    setupPages(0);
                } else {
                    loadFailLayout.setVisibility(View.VISIBLE);
                    netFailLayout.setVisibility(View.GONE);
                    rootLayout.setVisibility(View.GONE);
                }
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
                // A network failure shows the net-fail layout, whose retry button checks
                // connectivity first. Other response errors show the load-fail layout instead.
                netFailLayout.setVisibility(View.VISIBLE);
                loadFailLayout.setVisibility(View.GONE);
                rootLayout.setVisibility(View.GONE);
            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
                loadFailLayout.setVisibility(View.VISIBLE);
                netFailLayout.setVisibility(View.GONE);
                rootLayout.setVisibility(View.GONE);
            }
        }, TAG);
    }

    //领豆页面跳转跳转
    public void goToWelfare() {
        // Acts only after the welfare page exists. It scans for the entry with pageType 2 and type
        // 1003 and moves the pager to that entry's index; if several entries match, the last one
        // wins.
        if (welfareFragment != null) {
            if (menuList.size() > 0) {
                for (int i = 0; i < menuList.size(); i++) {
                    if (menuList.get(i).getPageType() == 2) {
                        if (menuList.get(i).getType() == 1003) {
                            viewPager.setCurrentItem(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the menu and asks MainActivity for the follow list. The follow list reaches the
     * follow page later through changeList.
     */
    public void initData() {
        getMenuData();
        //获取关注列表
        MainActivity.getInstance().getFollowList();
    }

    @Override
    public void onClick(View view) {
        // The net-fail retry reloads only when a network is available, then runs onResume to set
        // instance again. Otherwise it shows a dialog, where choice 0 opens network settings and
        // starts the base class's network check. The load-fail retry reloads without checking
        // connectivity.
        switch (view.getId()) {
            case R.id.img_home_top_search://跳转到搜索页
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.tv_net_fail_retry:
                if (isNetworkAvailable(getActivity())) {
                    getMenuData();
                    onResume();
                } else {
                    openNetSettingDialog(R.string.dialog_title_err_net, R.string.net_unable, R.string.btn_open_net, R.string.btn_open_net_cancel, getActivity(), (dialogInterface, i) -> {
                        if (i == 0) {
                            openNetwork();
                            startNetworkCheck(R.string.net_unable_opening_net, 20);
                        }
                    });
                }
                break;
            case R.id.tv_load_fail_retry:
                getMenuData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int pagePosition) {
        // Clears every selection flag, then selects the shown page and hides its dot.
        for (int i = 0; i < menuList.size(); i++) {
            menuList.get(i).setSelect(false);
        }
        menuList.get(pagePosition).setShowDot(false);
        menuList.get(pagePosition).setSelect(true);
        // The iterator's remove drops entries from the global red-dot list during the loop without
        // a ConcurrentModificationException. Removed ids are no longer re-flagged by setRedDot.
        // For example, showing a page with id "8" while the list holds one "8" entry sends
        // readRedDot(8) once and shortens the list by one.
        Iterator<RedDotVo> iterator = GlobalData.getHomeMenuRedDotList().iterator();
        while (iterator.hasNext()) {
            RedDotVo vo = iterator.next();
            if (vo.getId().equals(menuList.get(pagePosition).getId())) {
                readRedDot(Integer.parseInt(menuList.get(pagePosition).getId()));
                iterator.remove();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        instance = this;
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
     * MenuTabAdapter点击菜单栏触发
     * 切换菜单栏和对应内容区页面
     *
     * @param index 菜单栏子菜单的当前序号
     */
    @Override
    public void onTabClick(int index) {
        // Scrolls smoothly. The resulting page change reaches onPageSelected and, through the
        // ViewPagerHelper binding, the indicator.
        viewPager.setCurrentItem(index, true);
    }

    @Override
    public View onViewCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        // Order matters: the views must exist before initData, because the request callbacks
        // toggle the fail layouts and the root layout.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        instance = this;
        initView(rootView);
        initData();
        rootView.setTag(TAG);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The null checks cover a visibility hint that arrives before onViewCreate has found the
        // views.
        if (isVisibleToUser) {//用户可见当前页面，设置当前页面红点
            setRedDot();
            if (welfareFragment != null) {
                welfareFragment.changeBeansCount();
            }
            //viewPager与标题栏MagicIndicator对齐
            if (viewPager != null && magicIndicator != null) {
                magicIndicator.onPageSelected(viewPager.getCurrentItem());
            }
        }
    }

    /**
     * 控制首页分页ViewPager页面内容
     *
     * @param position 要展示的页序号
     */
    private void setupPages(int position) {
        // Rebuilds the page list in menu order. pageType 2 maps the type code to one of five
        // shared fragments, pageType 0 maps to the child-menu fragment, and pageType 1 maps to a
        // new web page. Entries with any other pageType or type add no page.
        fragmentList.clear();
        for (int i = 0; i < menuList.size(); i++) {
            switch (menuList.get(i).getPageType()) {
                //模块集合
                case 2:
                    switch (menuList.get(i).getType()) {
                        case 1001://频道
                            if (recommendFragment == null) {
                                recommendFragment = new HomeFirstChildFragment();
                            }
                            fragmentList.add(recommendFragment);
                            break;
                        case 1002:
                            if (categoryFragment == null) {
                                categoryFragment = new TopicCenterFragment();
                            }
                            fragmentList.add(categoryFragment);
                            break;
                        case 1003://福利中心
                            if (welfareFragment == null) {
                                welfareFragment = new WelfareMainFragment();
                            }
                            fragmentList.add(welfareFragment);
                            break;
                        case 1004://关注
                            if (followFragment == null) {
                                followFragment = new com.rallerel.imgo.cmyys.fragment.main.home.HomeFragment();
                            }
                            fragmentList.add(followFragment);
                            break;
                        case 1005:
                            if (columnFragment == null) {
                                columnFragment = new ReinForceCenterFragment();
                            }
                            fragmentList.add(columnFragment);
                            break;
                    }
                    break;
                //子菜单
                case 0:
                    if (childMenuFragment == null) {//避免重复创建
                        // Built from the child menu of the entry seen when it is first created,
                        // and kept unchanged for later rebuilds.
                        childMenuFragment = new HomeChildFragment(menuList.get(i).getChildTopMenuVo());
                    }
                    fragmentList.add(childMenuFragment);
                    break;
                //网页的拼接
                case 1:
                    String redirectUrlTemp = menuList.get(i).getUrl();
                    // Appends the token as a query parameter. For example, "a/b" becomes
                    // "a/b?token=" followed by the token, and "a/b?c=1" becomes "a/b?c=1&token="
                    // followed by the token.
                    if (redirectUrlTemp.contains("?")) {
                        redirectUrlTemp += "&token=";
                    } else {
                        redirectUrlTemp += "?token=";
                    }
                    //判断klfshToken是否为空
                    redirectUrlTemp += (StringUtil.isEmpty(HttpRequestUtil.klfshToken) ? HttpRequestUtil.tokenOppoA59m : HttpRequestUtil.klfshToken);
                    Fragment webFragment = new WebViewNewFragment();//Fragment对象
                    Bundle bd = new Bundle();
                    bd.putString("rediredt_url1", redirectUrlTemp);
                    bd.putString("rediredt_url2", "");
                    bd.putString("from", "home");
                    webFragment.setArguments(bd);//设置参数给Fragment对象
                    fragmentList.add(webFragment);
                    break;
            }
        }

        if (pagerAdapter == null){
            // getCount and getItem read fragmentList at call time. The empty destroyItem skips
            // FragmentPagerAdapter's default detaching, so pages that leave the visible range stay
            // attached.
            pagerAdapter = new FragmentPagerAdapter(getFragmentManager()) {
                @Override
                public int getCount() {
                    return fragmentList.size();
                }

                @Override
                public Fragment getItem(int position) {

                    return fragmentList.get(position);
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                }
            };
        }
        // A view built again has a new pager, which has no adapter yet.
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(pagerAdapter);
        }
        // Sets the page before notifying the pager of the new count. The offscreen limit equals
        // the page count, so every page stays loaded; with five entries the limit is 5.
        viewPager.setCurrentItem(position);
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setOffscreenPageLimit(fragmentList.size());

    }

    /**
     * 标题栏初始化，包括标题栏和ViewPager切换
     */
    private void initHandler() {
        // The adapter starts with the empty list from initView; real entries arrive later through
        // setMenuList. ViewPagerHelper.bind forwards pager scroll and selection events to the
        // indicator.
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        menuAdapter = new MenuTabAdapter(getActivity(), menuList);
        menuAdapter.setOnTabClickListener(this);
        commonNavigator.setAdapter(menuAdapter);
        commonNavigator.setReselectWhenLayout(false);
        commonNavigator.setSmoothScroll(true);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void onNetworkRestored() {
        super.onNetworkRestored();
        // After a 500 ms delay, reloads the menu and asks MainActivity for the follow list again.
        new Handler().postDelayed(() ->{
            getMenuData();
            MainActivity.getInstance().getFollowList();
        } , 500);
    }

    /**
     * 已读红点，避免再次出现
     *
     * @param id 红点ID
     */
    private void readRedDot(int id) {
        // Sends a GET request and ignores the response; errors go only to the base handler.
        // onPageSelected has already removed the dot locally before this request runs, whatever
        // the outcome.
        HttpRequestUtil.get("http://api.example/appSys/android/dot/readRedDot?redDotType=top_menu&id=" + id, response -> { }, new VolleyErrorHandler(ImgoApplication.getContext()) {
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
