/*
 * Builds the home screen's tabbed area: a ViewPager of child pages with a MagicIndicator tab
 * strip, both driven by a list of MenuVo.MenuVoBean menus. The menus come from the constructor or,
 * after the fragment is recreated, from JSON in its arguments. onViewCreate finds the views and
 * binds the strip, and loadLazyData later fills the pager, so the pager stays empty until that
 * call. Web menus become WebViewNewFragment pages with a token added to their URL, while native
 * menus map a type code to one fragment each. Selecting a page reports and clears its red-dot
 * entry, and a static field points at the live fragment for outside callers.
 */
package com.rallerel.imgo.cmyys.fragment.main.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter2.HomeMenuIndicatorAdapter;
import com.rallerel.imgo.cmyys.base.BaseFragment;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.TabClickListener;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.fragment.main.ReinForceCenterFragment;
import com.rallerel.imgo.cmyys.fragment.main.TopicCenterFragment;
import com.rallerel.imgo.cmyys.welfare.WelfareMainFragment;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.view.ChildViewPager;
import com.rallerel.imgo.cmyys.vo.menu.MenuVo;
import com.rallerel.imgo.cmyys.vo.menu.RedDotVo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Also acts as its own page-change listener and tab-click listener, so the tab strip and the pager
 * drive each other through this object.
 */
public class HomeChildFragment extends BaseFragment implements ViewPager.OnPageChangeListener, TabClickListener {
    /**
     * The five native page fields double as "already added" flags in initViewPager, so each native
     * type gets at most one page.
     */
    private HomeFirstChildFragment feedFragment;
    private TopicCenterFragment channelFragment;
    private HomeFragment topicListFragment;
    private ReinForceCenterFragment recommendFragment;
    private WelfareMainFragment categoryFragment;
    private ChildViewPager viewPager;
    private MagicIndicator magicIndicator;
    private HomeMenuIndicatorAdapter tabAdapter;
    /**
     * Pages in pager order; the adapter reads this list directly, so appending to it and then
     * notifying the adapter is how pages appear.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter = null;
    public static final String TAG = "home";
    private View rootView;
    /**
     * Last fragment that created its view or resumed; cleared in onDestroy only if it still points
     * at that fragment.
     */
    private static HomeChildFragment instance;
    /**
     * Tab and page source; after recreation it stays empty until onViewCreate parses it back from
     * the arguments.
     */
    private List<MenuVo.MenuVoBean> menus = new ArrayList<>();

    public HomeChildFragment() {

    }

    /**
     * Marks the first menu as selected so the tab strip starts on it; an empty list leaves nothing
     * selected.
     */
    public HomeChildFragment(List<MenuVo.MenuVoBean> menuVoBeans) {

        menus = menuVoBeans;
        if (menuVoBeans.size() > 0) {
            menuVoBeans.get(0).setSelect(true);
        }
        // Kept in the arguments too: a fragment that the system recreates gets the no-argument
        // constructor, and reads its menus back from them in onViewCreate.
        Bundle arguments = new Bundle();
        arguments.putString("menus", JSON.toJSONString(menuVoBeans));
        setArguments(arguments);

    }

    /**
     * Creates the tab navigator over menus and binds it to the pager, so the pager must already be
     * found and menus loaded before this runs.
     */
    private void cancelRetry() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        tabAdapter = new HomeMenuIndicatorAdapter(getActivity(), menus);
        tabAdapter.setOnTabClickListener(this);
        commonNavigator.setAdapter(tabAdapter);
        // Keeps the navigator from reselecting a tab on its own each time it lays out.
        commonNavigator.setReselectWhenLayout(false);
        commonNavigator.setSmoothScroll(true);
        magicIndicator.setNavigator(commonNavigator);
        // Lets the strip follow pager swipes; the reverse direction goes through onTabClick.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * May return null before any view is created or after the tracked fragment is destroyed.
     */
    public static HomeChildFragment getInstance() {

        return instance;
    }

    /**
     * Needs the inflated root; the listener is added before the strip is bound, and the pages
     * arrive later in loadLazyData.
     */
    private void initView(View view) {

        viewPager = view.findViewById(R.id.viewPager);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        addViewAction();
        cancelRetry();
    }

    /**
     * Turns each menu into at most one page: pageType 1 gives a web page, pageType 2 a native page
     * chosen by type, and any other pageType or type code gives none.
     */
    private void initViewPager() {
        for (int i = 0; i < menus.size(); i++) {
            int pageType = menus.get(i).getPageType();
            switch (pageType) {
                case 1:
                    String url = menus.get(i).getUrl();
                    String param = url.contains("?") ? "&token=" : "?token=";
                    String token = HttpRequestUtil.klfshToken;
                    // Uses the other token field of HttpRequestUtil when klfshToken is empty.
                    token = StringUtil.isEmpty(token) ? HttpRequestUtil.tokenOppoA59m : token;
                    url += param + token;

                    Fragment webViewNewFragment;
                    webViewNewFragment = new WebViewNewFragment();
                    Bundle bundle = new Bundle();
                    // WebViewNewFragment.bindViews reads "rediredt_url1" as the page URL; the
                    // empty second key and the "from" value stay unused there, since its
                    // cancelRetry only acts on other "from" values.
                    bundle.putString("rediredt_url1", url);
                    bundle.putString("rediredt_url2", "");
                    bundle.putString("from", "home");
                    webViewNewFragment.setArguments(bundle);
                    fragments.add(webViewNewFragment);
                    break;
                case 2:
                    // A second menu with the same type code adds no page, because the field for
                    // that type is already set.
                    switch (menus.get(i).getType()) {
                        case 1001:
                            if (feedFragment == null) {
                                feedFragment = new HomeFirstChildFragment();
                                fragments.add(feedFragment);
                            }
                            break;
                        case 1002:
                            if (channelFragment == null) {
                                channelFragment = new TopicCenterFragment();
                                fragments.add(channelFragment);
                            }
                            break;
                        case 1003:
                            if (categoryFragment == null) {
                                categoryFragment = new WelfareMainFragment();
                                fragments.add(categoryFragment);
                            }
                            break;
                        case 1004:
                            if (topicListFragment == null) {
                                topicListFragment = new HomeFragment();
                                fragments.add(topicListFragment);
                            }
                            break;
                        case 1005:
                            if (recommendFragment == null) {
                                recommendFragment = new ReinForceCenterFragment();
                                fragments.add(recommendFragment);
                            }
                            break;

                    }
                    break;
            }
        }
        // Built once and reused, so a view built again shares the same page list.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                // Skipping super keeps FragmentPagerAdapter from detaching pages that scroll out
                // of range.
                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    // pages are kept alive, so nothing is destroyed here
                }
            };
        }
        // A view built again has a new pager, which has no adapter yet.
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(pagerAdapter);
        }
        // Always goes back to the first page after the pages are rebuilt.
        viewPager.setCurrentItem(0);
        // Makes the pager pick up pages appended since the adapter was set.
        viewPager.getAdapter().notifyDataSetChanged();
        // Keeps every page created at once; with no pages the pager raises the limit to its
        // minimum of 1.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    public void addViewAction() {
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Fills the pager, so viewPager must already be set by onViewCreate.
     */
    @Override
    public void loadLazyData() {
        super.loadLazyData();
        initViewPager();

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Reports the red dot of the chosen menu and removes it from the list GlobalData returns. The
     * page index is used directly as a menu index, so it matches the right menu only while every
     * menu made exactly one page.
     */
    @Override
    public void onPageSelected(int i) {

        List<RedDotVo> redDotVos = GlobalData.getHomeMenuRedDotList();
        final Iterator<RedDotVo> iterator = redDotVos.iterator();
        while (iterator.hasNext()) {
            RedDotVo vo = iterator.next();
            // Ids are compared as strings; a non-numeric id makes parseInt throw out of this
            // listener.
            if (vo.getId().equals(menus.get(i).getId())) {
                reportRedDot(Integer.parseInt(menus.get(i).getId()));
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // loop is still walking the list.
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
    public void onDestroy() {
        super.onDestroy();
        // A newer fragment that has already taken over the static field is left in place.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onTabClick(int index) {
        // Scrolls smoothly; the bound strip then follows through the page-change events.
        viewPager.setCurrentItem(index, true);
    }

    @Override
    public View onViewCreate(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState, String who) {

        rootView = inflater.inflate(R.layout.fragment_home_main_child_discover, container, false);
        instance = this;
        // A recreated fragment comes from the no-argument constructor with empty menus, so they
        // are read back from the JSON saved in the arguments.
        if (menus.isEmpty() && getArguments() != null) {
            menus = JSON.parseArray(getArguments().getString("menus"), MenuVo.MenuVoBean.class);
        }
        initView(rootView);
        rootView.setTag(TAG);
        return rootView;
    }


    /**
     * Sends a GET that marks the top-menu red dot of this id as read; the reply body is ignored
     * and network or response errors go to the default VolleyErrorHandler handling.
     */
    private void reportRedDot(int id) {
        String TAG = "home";
        HttpRequestUtil.get("http://api.example/appSys/android/dot/readRedDot?redDotType=top_menu&id=" + id, new Response.Listener<String>() {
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

}
