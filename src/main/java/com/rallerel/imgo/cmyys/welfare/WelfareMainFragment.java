/*
 * Hosts the two WelfareListFragment pages (all items and my items) in a ViewPager, under a
 * horizontal strip of two tabs. onViewCreate builds the tabs and registers itself as the static
 * instance. The pages are only created when loadLazyData calls initViewPager, and isLoaded then
 * lets changeBeansCount reach the first page. A tab click moves the pager, and each page change
 * moves the selected flag in the tab list and pushes the list to the tab adapter.
 */
package com.rallerel.imgo.cmyys.welfare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter2.HomeSubTabAdapter;
import com.rallerel.imgo.cmyys.base.BaseFragment;
import com.rallerel.imgo.cmyys.callback.TabClickListener;
import com.rallerel.imgo.cmyys.vo.menu.MenuVo;

import java.util.ArrayList;
import java.util.List;

public class WelfareMainFragment extends BaseFragment implements ViewPager.OnPageChangeListener, TabClickListener {

    public static final String TAG = "WelfareMainFragment";

    private View rootView;

    private RecyclerView tabRecyclerView;
    private ViewPager viewPager;
    private HomeSubTabAdapter tabAdapter;
    private List<MenuVo.MenuVoBean> tabs = null;
    private List<WelfareListFragment> fragments = null;
    /**
     * Becomes true only after initViewPager has filled fragments. changeBeansCount relies on it to
     * avoid a null list.
     */
    private boolean isLoaded = false;
    private FragmentPagerAdapter pagerAdapter = null;
    /**
     * Set in onViewCreate and again in onResume. getInstance returns null until the first
     * onViewCreate.
     */
    private static WelfareMainFragment instance;

    private void addViewAction() {
        viewPager.addOnPageChangeListener(this);
    }

    public static WelfareMainFragment getInstance(){
        return instance;
    }

    private void initData() {
        tabs = new ArrayList<>();

        MenuVo.MenuVoBean vo1 = new MenuVo.MenuVoBean();
        // The first tab starts out selected, which matches the pager's first page.
        vo1.setShowDot(true);
        vo1.setTitle("全部");
        vo1.setSelect(true);

        MenuVo.MenuVoBean vo2 = new MenuVo.MenuVoBean();
        vo2.setShowDot(false);
        vo2.setSelect(false);
        vo2.setTitle("我的");

        tabs.add(vo1);
        tabs.add(vo2);

        tabAdapter = new HomeSubTabAdapter(tabs, getActivity());
        tabAdapter.setOnTabClickListener(this);
        tabRecyclerView.setAdapter(tabAdapter);
    }

    private void initView(View rootView) {
        tabRecyclerView = rootView.findViewById(R.id.recyclerView_tab);
        viewPager = rootView.findViewById(R.id.viewPager_welfare);

        // Scrolling is turned off for the vertical direction. The orientation is then set to
        // horizontal, and the tab strip lays out across in that direction.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecyclerView.setLayoutManager(manager);
    }

    /**
     * Only page 0 shows the beans count, so only that page is told to refresh it.
     */
    public void changeBeansCount() {
        if (isLoaded && fragments.size() > 0) {
            fragments.get(0).cancelRetry();
        }
    }

    public void initViewPager() {
        // A new list is built on every call. The pager adapter's getCount and getItem read this
        // field when they run, so a reused adapter sees the newest list.
        fragments = new ArrayList<>();
        fragments.add(new WelfareListFragment(0));
        fragments.add(new WelfareListFragment(1));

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

                // Left empty, so pages are never removed when they scroll out of reach, and each
                // page keeps its view and loaded items.
                @Override
                public void destroyItem(@NonNull ViewGroup container, int position,
                                        @NonNull Object object) {

                }
            };
        }
        // A view built again has a new pager, which has no adapter yet.
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(pagerAdapter);
        }
        viewPager.setCurrentItem(0);
        viewPager.getAdapter().notifyDataSetChanged();
        // The limit equals the page count (2), so both pages are kept alive next to each other.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public void loadLazyData() {
        super.loadLazyData();
        // Runs before isLoaded is set, so changeBeansCount never sees isLoaded true while
        // fragments is still null.
        initViewPager();
        isLoaded = true;
    }

    @Override
    public View onViewCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        rootView = inflater.inflate(R.layout.fragment_welfare_main, container, false);

        instance = this;

        initView(rootView);
        initData();
        addViewAction();

        rootView.setTag(TAG);
        return rootView;
    }

    @Override
    public void onTabClick(int index) {
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Clears both tabs by index, which assumes the two tabs built in initData. The chosen page
        // is then marked as selected.
        tabs.get(0).setSelect(false);
        tabs.get(1).setSelect(false);
        tabs.get(position).setSelect(true);
        tabAdapter.setListData(tabs);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Points the static instance back at this fragment each time it resumes.
        instance = this;
    }
}
