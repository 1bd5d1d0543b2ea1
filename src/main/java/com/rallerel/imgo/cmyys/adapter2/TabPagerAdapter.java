/*
 * Pages a list of FansClubFragment instances with a parallel titles array through
 * FragmentStatePagerAdapter. setTabData swaps both and notifies the pager.
 */
package com.rallerel.imgo.cmyys.adapter2;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.rallerel.imgo.cmyys.fragment.main.FansClubFragment;

import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private List<FansClubFragment> fragments;
    private String[] titles;

    public TabPagerAdapter(FragmentManager fm, List<FansClubFragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles is indexed by page position, so it needs at least as many entries as there are
        // fragments.
        return titles[position];
    }

    public void setTabData(List<FansClubFragment> fragments, String[] titles) {
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    // recreate every page when the tab data changes
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the ViewPager drop each current page on
        // notifyDataSetChanged and call getItem again, so setTabData shows the new fragments.
        return PagerAdapter.POSITION_NONE;
    }
}
