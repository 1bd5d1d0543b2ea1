/*
 * Feeds the MagicIndicator navigator with one HomeTabView per menu entry. Each tab shows the
 * entry's title and status and a red dot when its id appears in the global red-dot list. The
 * indicator is a line sized to the title content. A tab click reports the tab index to the
 * TabClickListener if one is set, and setMenuList swaps the entries and asks the navigator to
 * rebuild.
 */
package com.rallerel.imgo.cmyys.adapter2;

import android.content.Context;

import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.callback.TabClickListener;
import com.rallerel.imgo.cmyys.view.HomeTabView;
import com.rallerel.imgo.cmyys.vo.menu.MenuVo;
import com.rallerel.imgo.cmyys.vo.menu.RedDotVo;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
  *  @描述：menu数据
  */

public class MenuTabAdapter extends CommonNavigatorAdapter {

    private List<MenuVo> menuList;
    private TabClickListener tabClickListener;

    public MenuTabAdapter(Context activity, List<MenuVo> menuList) {
        this.menuList = menuList;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        // MODE_WRAP_CONTENT makes the underline as wide as the selected title's content rather
        // than the whole tab.
        linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        return linePagerIndicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int i) {
        HomeTabView tabView = new HomeTabView(context);
        // The red dot is decided once when the title view is created, so later changes to the
        // global list show only after notifyDataSetChanged.
        tabView.setTabDot(hasRedDot(menuList.get(i).getId()));
        tabView.setTabText(menuList.get(i).getTitle(), menuList.get(i).getStatus());
        // The lambda captures the index i, so the listener receives the tab's position.
        tabView.setTabClick(view -> {
            if (tabClickListener != null) {
                tabClickListener.onTabClick(i);
            }
        });
        return tabView;
    }

    public void setMenuList(List<MenuVo> menuList) {
        this.menuList = menuList;
        notifyDataSetChanged();
    }

    public void setOnTabClickListener(TabClickListener listener) {
        this.tabClickListener = listener;
    }




    /**
     * Linear scan of the global red-dot list, which is re-read on each check. A null list yields
     * false. menuId must be non-null because equals is called on it.
     */
    private boolean hasRedDot(String menuId) {
        boolean hasDot = false;
        for (int i = 0; GlobalData.getHomeMenuRedDotList() != null && i < GlobalData.getHomeMenuRedDotList().size(); i++) {
            if (menuId.equals(((RedDotVo) GlobalData.getHomeMenuRedDotList().get(i)).getId())) {
                hasDot = true;
            }
        }
        return hasDot;
    }

}
