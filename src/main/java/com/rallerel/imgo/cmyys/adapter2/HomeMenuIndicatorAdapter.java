/*
 * Supplies the MagicIndicator CommonNavigator with one HomeSubTabView title per menu entry and a
 * line indicator under the current tab. Each title shows the entry's text and a red dot when its
 * id appears in the GlobalData home-menu red dot list, and a tap forwards the tab index to the
 * TabClickListener if one is set.
 */
package com.rallerel.imgo.cmyys.adapter2;

import android.content.Context;

import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.callback.TabClickListener;
import com.rallerel.imgo.cmyys.view.HomeSubTabView;
import com.rallerel.imgo.cmyys.vo.menu.MenuVo;
import com.rallerel.imgo.cmyys.vo.menu.RedDotVo;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class HomeMenuIndicatorAdapter extends CommonNavigatorAdapter {

    private List<MenuVo.MenuVoBean> menuList;
    private TabClickListener listener;

    public HomeMenuIndicatorAdapter(Context context, List<MenuVo.MenuVoBean> list) {
        this.menuList = list;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(1);
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {

        HomeSubTabView titleView = new HomeSubTabView(context);
        titleView.setFocusable(false);
        // The dot is decided when the title view is built, so later changes to the global red dot
        // list show only once the navigator asks for titles again.
        titleView.setTabDot(isRedDot(menuList.get(index).getId()));
        titleView.setTabText(menuList.get(index).getTitle());

        titleView.setTabClick(v -> {
            if (listener != null) {
                listener.onTabClick(index);
            }
        });

        return titleView;
    }

    public void setOnTabClickListener(TabClickListener listener) {
        this.listener = listener;
    }

    /**
     * Linear scan of the global list: each element is cast to RedDotVo and compared by id, so id
     * must be non-null; a null or empty list yields false.
     */
    private boolean isRedDot(String id) {
        if (GlobalData.getHomeMenuRedDotList() != null && GlobalData.getHomeMenuRedDotList().size() > 0) {
            for (int i = 0; i < GlobalData.getHomeMenuRedDotList().size(); i++) {
                if (id.equals(((RedDotVo) GlobalData.getHomeMenuRedDotList().get(i)).getId())) {
                    return true;
                }
            }
        }

        return false;
    }
}
