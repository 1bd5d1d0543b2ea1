/*
 * Hosts a swipeable set of fans-club pages, one per followed star, under a sliding tab strip, and
 * routes header buttons and page callbacks to the current page or to outside listeners. At
 * creation the follow list comes from GlobalData; if it is empty, a network fetch builds the tabs
 * once the response arrives. refreshFollowList either rebuilds all pages and tab titles or updates
 * just the visible page. The selected index lives in currentPosition and is mirrored into
 * ImgoApplication whenever a tab is tapped or a page is swiped, and most actions index followStars
 * and fragmentList with the pager's current item, so both lists must stay in the same order.
 * Reflection on the host activity's fragment controller runs after each state save.
 */
package com.rallerel.imgo.cmyys.fragment.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter2.TabPagerAdapter;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.activity.SearchActivity;
import com.rallerel.imgo.cmyys.base.BaseFragment;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.FollowStarListener;
import com.rallerel.imgo.cmyys.callback.FansClubListener;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.callback.StarListListener;
import com.rallerel.imgo.cmyys.callback.FollowStarPageListener;
import com.rallerel.imgo.cmyys.callback.QqShareListener;
import com.rallerel.imgo.cmyys.util.ShareUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.UmengUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.util.share.ShareUrlUtil;
import com.rallerel.imgo.cmyys.view.main.NoScrollViewPager;
import com.rallerel.imgo.cmyys.view.main.SlidingTabLayout;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.home.StarInfo;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class FansClubFragment2 extends BaseFragment
        implements OnTabSelectListener,FansClubListener,FollowStarListener,
        View.OnClickListener{
    private View rootView;

    private LinearLayout joinLayout,
            shareLayout,shareTopLayout,collapseInfoLayout;
    private TextView menu1Text,menu2Text,nameText;
    private ImageView releaseImage;// 发帖

    private NoScrollViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private View moduleBgView;
    private TextView scrollTopView;

    /**
     * Parallel arrays in the same order as followStars: entry i holds the tab title and star id of
     * page i.
     */
    private Long[] starIds;
    private String[] starNames;
    /**
     * Pages of the pager; index i shows followStars entry i, so every lookup by
     * viewPager.getCurrentItem() relies on that shared order.
     */
    private List<FansClubFragment> fragmentList;
    private TabPagerAdapter tabAdapter;
    private StarListListener homeCallListener;
    private FollowStarPageListener slideListener;
    private FollowStarListener fansClubClickListener;

    private List<FollowStarInfo> followStars;

    /**
     * Set in onViewCreate and cleared in onDestroy, so getInstance returns null outside that
     * window.
     */
    private static FansClubFragment2 instance = null;

    public static final String TAG = "fanclub";

    /**
     * Cached by initHandler after the first successful lookup so that later state saves skip the
     * class walk.
     */
    private Object fragmentsHolder;
    private Method noteStateNotSavedMethod;
    private String[] superclassNames = {"Activity", "FragmentActivity"};

    public static FansClubFragment2 getInstance() {
        return instance;
    }

    @Override
    public View onViewCreate(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState, String from) {
        rootView = inflater.inflate(R.layout.fragment_fans_club_main,
                container, false);
        // Published before initView and initData run, so code reached from them already finds this
        // fragment through getInstance.
        instance = this;

        initView(rootView);
        initData();
        addViewAction();

        rootView.setTag(TAG);
        return rootView;
    }

    public void addViewAction() {
        joinLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        shareTopLayout.setOnClickListener(this);
        releaseImage.setOnClickListener(this);
        menu1Text.setOnClickListener(this);
        menu2Text.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting the timestamp on resume makes the release button ignore taps for the first 500
        // ms after the fragment comes back.
        lastClickTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * Index of the selected star; updated by tab taps, page swipes and scrollTo, and reapplied
     * whenever the adapter is rebuilt.
     */
    private int currentPosition = 0;

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Shared debounce timestamp: written on resume, on an accepted release tap and on a list
     * refresh, and read by the release button.
     */
    private long lastClickTime = 0;

    @Override
    public void refreshFollowList(Long starId, boolean backFansClub) {
    }

    @Override
    public void refreshFollowStarInfo(boolean isRefreshFollowList, boolean isEnter) {
        // Always passes false as isRefreshFollowList and forwards its own first argument in the
        // isKill slot of getFollowList.
        getFollowList(false, isRefreshFollowList, isEnter);
    }

    public void getFollowList(final boolean isRefreshFollowList, final boolean isKill,
                              final boolean isEnter) {

        if (fragmentList == null) {
            fragmentList = new ArrayList<FansClubFragment>();
        }
        // The fetch runs only when the tab count differs from the stored follow list, the change
        // flag is set, or there is at most one tab. The flag is cleared in both branches, so it reads
        // false again by the time the response reaches refreshFollowList.
        if (fragmentList.size() != GlobalData.getFollowList().size()
                || GlobalData.isHasChanged() || fragmentList.size() <= 1) {
            GlobalData.setHasChanged(false);
        }else {
            GlobalData.setHasChanged(false);
            return;
        }

        String url = "http://api.example/sys/android/star/findListStarFansGroup";
        // The callback runs only when the body is non-empty, and it replaces the lists only when
        // the code field equals the compared string and data is non-empty; any parse error is
        // printed and leaves the current tabs unchanged.
        HttpRequestUtil.get(url, s -> {
            try {
                if (!StringUtil.isEmpty(s)) {
                    List<FollowStarInfo> lsts = new ArrayList<FollowStarInfo>();
                    try {
                        MyBaseDto dto = JSON.parseObject(s, MyBaseDto.class);
                        if (dto.getCode().equals("00000000") && !StringUtil.isEmpty(dto.getData())) {
                            lsts = JSON.parseArray(dto.getData(), FollowStarInfo.class);
                            followStars.clear();
                            followStars.addAll(lsts);
                            GlobalData.setFollowList(new ArrayList<FollowStarInfo>(lsts));
                            // This runs before lsts is cleared below; followStars received its own
                            // copy of the elements and the global list gets a new ArrayList, so
                            // the clear does not empty either of them.
                            refreshFollowList(lsts, isRefreshFollowList, isKill, isEnter);
                        }
                        lsts.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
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
        }, TAG);
    }

    /**
     * First-load trace: with an empty global list, fragmentList is created empty, so its size of 0
     * passes the at-most-one check and the fetch runs; the response then reaches refreshFollowList
     * with isRefreshFollowList true, which calls initTab and builds the tabs.
     */
    public void initData() {
        followStars = new ArrayList<FollowStarInfo>();
        followStars = GlobalData.getFollowList();
        if (followStars.size() == 0) {
            getFollowList(true, false, true);
        } else {
            initTab();
        }
    }

    public void initTab() {
        // With a null or empty list, no tabs are built and the pager keeps no adapter.
        if (followStars!=null && followStars.size()>0) {
            starNames = new String[followStars.size()];
            starIds = new Long[followStars.size()];
            for (int i = 0; i < followStars.size(); i++) {
                starNames[i] = followStars.get(i).getStarName();
                starIds[i] = followStars.get(i).getStarId();
            }
            setupTabs(starNames, starIds);
        }
    }

    public void initView(View view) {
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tab_layout);
        moduleBgView = view.findViewById(R.id.v_module_bg);
        scrollTopView = view.findViewById(R.id.tab_layout_scroll_top);
        shareTopLayout = view.findViewById(R.id.ll_fans_club_share_top);

        joinLayout = view.findViewById(R.id.layout_join);
        shareLayout = view.findViewById(R.id.layout_share);
        collapseInfoLayout = view.findViewById(R.id.layout_collapse_info);
        releaseImage = (ImageView) view.findViewById(R.id.img_fans_club_release);
        nameText = (TextView)view.findViewById(R.id.tv_collapse_info_name);
        menu1Text = (TextView)view.findViewById(R.id.tv_collapse_info_menu1);
        menu2Text = (TextView)view.findViewById(R.id.tv_collapse_info_menu2);

        // On an emulator the menu, release and both share controls start hidden; isTitleChange
        // hides them again when the header collapses.
        if (MainActivity.isEmulatorFlag) {
            menu1Text.setVisibility(View.GONE);
            menu2Text.setVisibility(View.GONE);
            releaseImage.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
            shareTopLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Creates one page per id and registers this fragment as both callback targets, so page events
     * come back through quitSuccess, releaseCall, goToFansClub and isTitleChange.
     */
    private void setupTabs(String[] titles, Long[] tabIds) {
        fragmentList = new ArrayList<FansClubFragment>();
        for (int i = 0; i < tabIds.length; i++) {
            FansClubFragment fragment = new FansClubFragment();
            fragment.setFollowStarInfo(followStars.get(i), false);
            fragment.setOnFansClubListener(FansClubFragment2.this);
            fragment.setOnFansClubClickListener(FansClubFragment2.this);
            ImgoApplication.setCurrentPosition(0);
            fragmentList.add(fragment);
        }

        tabAdapter = new TabPagerAdapter(getChildFragmentManager(), fragmentList, titles);
        // A limit equal to the page count keeps every page alive, so switching tabs does not
        // recreate them or lose their scroll state.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(tabAdapter);

        tabLayout.setViewPager(viewPager);
        // Restores the previously selected index, which may have been set earlier through
        // setEnterSomeBodyFansClub.
        viewPager.setCurrentItem(currentPosition);

        // The floating scroll-top view always acts on whichever page is current at tap time, not
        // the page current when the listener was set.
        scrollTopView.setOnClickListener(view -> fragmentList.get(viewPager.getCurrentItem()).setListToTop());

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int index) {
                // Tab taps and page swipes both update currentPosition and the application-wide
                // index, so the two stay in sync whichever control the user drives.
                currentPosition = index;
                viewPager.setCurrentItem(index);
                ImgoApplication.setCurrentPosition(index);
            }

            @Override
            public void onTabReselect(int index) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // The slide callback sits in its own try block so that a missing listener or an
                // index outside followStars cannot stop the position update below it.
                try {
                    slideListener.onSlideChanged(followStars.get(position));
                }catch (Exception e) {
                    e.printStackTrace();
                }
                ImgoApplication.setCurrentPosition(position);
                fragmentList.get(viewPager.getCurrentItem()).onDetchDanmu();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_join://点击加按钮
                Intent it = new Intent(getActivity(),SearchActivity.class);
                startActivity(it);
                break;
            case R.id.layout_share:
            case R.id.ll_fans_club_share_top:
                // The share link carries the current star's id as a query parameter, and the
                // content falls back to the star name when the fans name is empty.
                if (followStars != null && followStars.size() > 0) {
                    FollowStarInfo starInfo = followStars.get(viewPager.getCurrentItem());
                    ShareUtil.ShowShareDialog(getActivity(),
                            ShareUrlUtil.shareFansClub + "?starId=" + starInfo.getStarId(),
                            "为" + starInfo.getStarName() + "打榜应援邀请函",//分享标题 title
                            "#" + starInfo.getStarName() + "#的粉丝会，传播偶像正能量，" + (StringUtil.isEmpty(starInfo.getFansName()) ? starInfo.getStarName() : starInfo.getFansName()) +"的人生巅峰",//分享内容 content
                            new QqShareListener(getActivity()),
                            "https://cdn.example/logo.png",
                            false, false,
                            starInfo.getStarId(), this).show();
                }
                break;
            case R.id.img_fans_club_release://点击发布按钮
                // Two-stage debounce: a tap is accepted only when more than 500 ms have passed
                // since lastClickTime, and the button is then disabled for 1000 ms. Example: taps
                // at t and t+300 ms produce one release call.
                if ((System.currentTimeMillis()-lastClickTime) > 500) {
                    lastClickTime = System.currentTimeMillis();
                    try {
                        // Probes that the current index exists in followStars; on an empty list
                        // the lookup throws, a toast is shown and releaseCall is never reached.
                        followStars.get(viewPager.getCurrentItem()).getStarId();
                    }catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(getActivity(), "请加入明星粉丝会后再发帖");
                        return;
                    }
                    releaseCall();
                    releaseImage.setEnabled(false);
                    new Handler().postDelayed(() -> releaseImage.setEnabled(true), 1000);
                }
                break;
            case R.id.tv_collapse_info_menu2:
                if (fragmentList.get(viewPager.getCurrentItem()) != null) {
                    fragmentList.get(viewPager.getCurrentItem()).showMissionWindow(0);
                }
                break;
            default:
                break;

        }
    }

    public List<FansClubFragment> getListFragment() {
        return fragmentList;
    }

    public void refreshFansList() {
        // Only the current page is refreshed, and only while this fragment is marked visible
        // through setUserVisibleHint.
        if (fragmentList!=null && fragmentList.size()>0 && userVisible) {
            fragmentList.get(viewPager.getCurrentItem()).refreshFansList();
        }
    }

    @Override
    public void joinFansClub() {
    }

    @Override
    public void joinSuccess() {

    }

    @Override
    public void quitSuccess() {
        if (fragmentList.get(viewPager.getCurrentItem()) != null) {
            fragmentList.get(viewPager.getCurrentItem()).quitSuccess();
        }
    }

    @Override
    public void releaseCall() {
        // Builds a StarInfo from the current page's star, turning the numeric id into a String,
        // hands it to the home listener and then logs an analytics event.
        StarInfo info = new StarInfo();
        info.setStarId(String.valueOf(followStars.get(viewPager.getCurrentItem()).getStarId()));
        info.setHeadUrl(followStars.get(viewPager.getCurrentItem()).getStarImg());
        info.setStarName(followStars.get(viewPager.getCurrentItem()).getStarName());
        homeCallListener.releaseCall(info);
        UmengUtil.CustomEvent(getActivity(), "FanclubPost","粉丝会发帖,",
                "1");
    }

    @Override
    public void goToFansClub(FollowStarInfo followStarInfo, boolean isRefreshFollowList, boolean isEnter) {
        // Passes the arguments through unchanged to the listener set with
        // setOnFansClubClickListener.
        fansClubClickListener.goToFansClub(followStarInfo, isRefreshFollowList, isEnter);
    }

    @Override
    public void isTitleChange(boolean isTitleChange) {//true collapse
        // A true value collapses the header: the current star's name comes from the global follow
        // list at the pager index, the tab strip gives way to the scroll-top view, and swiping is
        // turned off until a false call or scrollTo turns it back on.
        if (isTitleChange) {
            nameText.setText(((FollowStarInfo)GlobalData.getFollowList().get(viewPager.getCurrentItem()))
                    .getStarName());
            collapseInfoLayout.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.GONE);

            tabLayout.setVisibility(View.GONE);
            joinLayout.setVisibility(View.GONE);
            moduleBgView.setVisibility(View.GONE);
            scrollTopView.setVisibility(View.VISIBLE);
            viewPager.setScroll(false);

            if (MainActivity.isEmulatorFlag) {
                menu1Text.setVisibility(View.GONE);
                menu2Text.setVisibility(View.GONE);
                shareLayout.setVisibility(View.GONE);
            }
        }else {
            // The expanded state shows the share control again without checking the emulator flag.
            joinLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            moduleBgView.setVisibility(View.VISIBLE);
            scrollTopView.setVisibility(View.GONE);
            collapseInfoLayout.setVisibility(View.GONE);
            shareLayout.setVisibility(View.VISIBLE);
            viewPager.setScroll(true);
        }
    }

    private boolean userVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Recorded for refreshFansList, which refreshes the current page only while this reads
        // true.
        userVisible = isVisibleToUser;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after the superclass has saved state, so the reflective call below follows the
        // save.
        initHandler();
    }

    // Calls noteStateNotSaved on the host's fragment controller through reflection
    private void initHandler() {
        // Builds with an SDK level under 11 do nothing here.
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }
        try {
            if (noteStateNotSavedMethod != null && fragmentsHolder != null) {
                noteStateNotSavedMethod.invoke(fragmentsHolder);
            } else {
                // Climbs from the host activity's class until a superclass's simple name matches either entry. If
                // none matches, getSuperclass reaches null and the exception is caught below.
                Class superclass = getActivity().getClass();
                do {
                    superclass = superclass.getSuperclass();
                } while (!superclassNames[0].equals(superclass.getSimpleName())
                        && !superclassNames[1].equals(superclass.getSimpleName()));
                // The field is looked up only on the matched class itself; when it is absent, the
                // NoSuchFieldException reaches the catch below and nothing is cached.
                Field fragmentMgrField = findDeclaredField(superclass, "mFragments");
                if (fragmentMgrField != null) {
                    fragmentsHolder = fragmentMgrField.get(getActivity());
                    // The method search starts at the holder's runtime class and walks up, so a
                    // declaration in a parent class is found as well.
                    noteStateNotSavedMethod = findDeclaredMethod(fragmentsHolder,
                            "noteStateNotSaved", new Class[0]);

                    if (noteStateNotSavedMethod != null) {
                        noteStateNotSavedMethod.invoke(fragmentsHolder);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Navigates first, then shows the mission window with 200 as its argument only when isToClick
     * is true; an index without a page is printed and ignored.
     */
    public void scrollTo(int currentPosition, boolean isKill, boolean isToClick) {
        scrollTo(currentPosition, isKill);
        try {
            if (fragmentList.get(currentPosition) != null && isToClick) {
                fragmentList.get(currentPosition).showMissionWindow(200);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void scrollTo(int currentPosition, boolean isKill) {
        // Returns before the view exists, in which case currentPosition is left unchanged;
        // setEnterSomeBodyFansClub stores a position without needing the pager.
        if (viewPager == null) {
            return;
        }
        this.currentPosition = currentPosition;
        try {
            viewPager.setCurrentItem(currentPosition);
            tabLayout.setCurrentTab(currentPosition);
        }catch (Exception e) {
            e.printStackTrace();
        }
        // For a valid index this also shows the hit-rank window when isKill is set, scrolls the
        // page to its top and restores the expanded header with swiping on; an out-of-range index
        // throws and is only printed.
        try {
            if (fragmentList.get(currentPosition) != null) {
                if (isKill) {
                    fragmentList.get(currentPosition).showHitRankWindow(200);
                }
                fragmentList.get(currentPosition).ScrollTop();
                tabLayout.setVisibility(View.VISIBLE);
                joinLayout.setVisibility(View.VISIBLE);
                collapseInfoLayout.setVisibility(View.GONE);
                shareLayout.setVisibility(View.VISIBLE);
                viewPager.setScroll(true);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks only on the given class; a null class or a missing field ends in NoSuchFieldException
     * for the caller to handle, and a found field is made accessible so it can be read from
     * outside.
     */
    private Field findDeclaredField(Class<?> clazz, String name) throws NoSuchFieldException {
        if (clazz == null) {
            throw new NoSuchFieldException();
        }
        try {
            Field e = clazz.getDeclaredField(name);
            e.setAccessible(true);
            return e;
        } finally {
            clazz = clazz.getSuperclass();
        }
    }

    private Method findDeclaredMethod(Object obj, String name, Class<?>... clazz) {

        // Walks from the runtime class up to but not including Object and returns the first
        // declared match, or null when no class in the chain declares it.
        Class<?> findClass = obj.getClass();
        while (findClass != Object.class) {
            try {
                return findClass.getDeclaredMethod(name, clazz);
            } catch (Exception e) {
                findClass = findClass.getSuperclass();
            }
        }
        return null;
    }

    public int getEnterSomeBodyFansClub() {
        return currentPosition;
    }

    public void setOnHomeCallListener(StarListListener listener) {
        this.homeCallListener = listener;
    }

    public void setOnFansClubClickListener(FollowStarListener listener) {
        this.fansClubClickListener = listener;
    }

    /**
     * Only stores the index; the pager moves to it the next time the adapter is set up or rebuilt.
     */
    public void setEnterSomeBodyFansClub(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setOnSlideListener(FollowStarPageListener listener) {
        this.slideListener = listener;
    }

    public void refreshFollowList(List<FollowStarInfo> lsts,
                                  boolean isRefreshFollowList, boolean isKill, boolean isEnter) {
        // An empty result sends the host activity back to its home selection instead of building
        // tabs.
        if (lsts.size() > 0) {
            if (isRefreshFollowList) {
                // The timestamp moves only when over 400 ms have passed; once it does, the release
                // button stays blocked for the next 500 ms.
                if ((System.currentTimeMillis() - lastClickTime) > 400) {
                    lastClickTime = System.currentTimeMillis();
                }
                initTab();
            } else {
                // Rebuilds every page from the new list and reuses the adapter made in setupTabs,
                // or creates one if setupTabs has not run. A list of another length than the pages
                // is rebuilt too. The data is set before the adapter is reattached, and only then
                // is the saved position restored.
                if (isKill || GlobalData.isHasChanged() || lsts.size() != fragmentList.size()) {
                    fragmentList = new ArrayList<FansClubFragment>();
                    if (lsts != null && lsts.size() > 0) {
                        starNames = new String[lsts.size()];
                        starIds = new Long[lsts.size()];
                        for (int i = 0; i < lsts.size(); i++) {
                            starNames[i] = lsts.get(i).getStarName();
                            starIds[i] = lsts.get(i).getStarId();
                        }

                        for (int i = 0; i < starIds.length; i++) {
                            FansClubFragment fragment = new FansClubFragment();
                            fragment.setFollowStarInfo(lsts.get(i), false);
                            fragment.setOnFansClubListener(this);
                            fragment.setOnFansClubClickListener(this);
                            ImgoApplication.setCurrentPosition(0);
                            fragmentList.add(fragment);
                        }
                        if (tabAdapter == null) {
                            tabAdapter = new TabPagerAdapter(getChildFragmentManager(), fragmentList, starNames);
                        } else {
                            tabAdapter.setTabData(fragmentList, starNames);
                        }
                        // Reattaching the adapter makes the pager pick up the replaced page list;
                        // the page limit is reapplied afterwards because the page count may have
                        // changed.
                        viewPager.setAdapter(tabAdapter);

                        tabLayout.setCurrentTab(currentPosition);
                        viewPager.setCurrentItem(currentPosition);

                        viewPager.setOffscreenPageLimit(fragmentList.size());
                        tabLayout.setViewPager(viewPager);
                        // Keeps the host activity's fans-club avatar on the same index as the
                        // restored tab.
                        MainActivity.getInstance().changeFansClubAvatar(currentPosition);
                    }else {
                        slideListener.onFollowStarEmpty();
                    }
                }else {
                    // Otherwise only the visible page gets fresh data, taken from the new list at
                    // the same index.
                    if (fragmentList.get(viewPager.getCurrentItem()) != null) {
                        fragmentList.get(viewPager.getCurrentItem()).setFollowStarInfo(
                                lsts.get(viewPager.getCurrentItem()), true);
                    }
                }
            }
        }else {
            ((MainActivity)getActivity()).selectHome();
        }
        // Runs after either branch, including the empty-list case, so the home listener is told
        // the load finished whenever isEnter was requested and a listener is set.
        if (isEnter && homeCallListener != null) {
            homeCallListener.refreshListSuccess();
        }
    }
}
