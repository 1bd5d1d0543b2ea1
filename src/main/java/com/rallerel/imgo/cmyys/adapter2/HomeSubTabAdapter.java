/*
 * Renders home sub-tabs in a RecyclerView, styling each one from the flags of its MenuVoBean.
 * onBindViewHolder reads isSelect to choose between the highlighted and the plain look and
 * isShowDot to show a red dot, then routes taps on the tab container to the TabClickListener with
 * the row position. The adapter never changes selection itself: the caller must update the beans'
 * flags and call setListData to redraw.
 */
package com.rallerel.imgo.cmyys.adapter2;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.callback.TabClickListener;
import com.rallerel.imgo.cmyys.util.DensityUtil;
import com.rallerel.imgo.cmyys.vo.menu.MenuVo;

import java.util.ArrayList;
import java.util.List;

public class HomeSubTabAdapter extends RecyclerView.Adapter<HomeSubTabAdapter.SubTabViewHolder> {

    /**
     * The empty initial list is replaced by the constructor argument, so a null argument makes
     * getItemCount throw.
     */
    private List<MenuVo.MenuVoBean> tabList = new ArrayList<>();
    private Activity activity;
    private TabClickListener listener;

    public HomeSubTabAdapter(List<MenuVo.MenuVoBean> list, Activity activity) {
        this.tabList = list;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return tabList.size();
    }

    public void setListData(List<MenuVo.MenuVoBean> list) {
        tabList = list;
        notifyDataSetChanged();
    }

    public void setOnTabClickListener(TabClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(SubTabViewHolder viewHolder, final int position) {
        MenuVo.MenuVoBean tabItem = tabList.get(position);

        // Fresh wrap-content params are built on each bind, so margins set for a previous row
        // never carry over to a recycled holder.
        FrameLayout.LayoutParams params= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The first tab never shows a dot, even when its bean asks for one.
        if (tabItem.isShowDot() && position != 0) {
            viewHolder.redDot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.redDot.setVisibility(View.GONE);
        }

        // Selected: #FE97CD bold 15sp text, visible underline, no top margin. Unselected: #999999
        // regular 13sp text, hidden underline, 2dp top margin; both get 10dp side margins.
        if (tabItem.isSelect()) {
            viewHolder.titleText.setTextColor(Color.parseColor("#FE97CD"));
            viewHolder.titleText.getPaint().setFakeBoldText(true);
            viewHolder.titleText.setSelected(true);
            viewHolder.titleText.setTextSize(15);
            viewHolder.tabLine.setVisibility(View.VISIBLE);
            params.topMargin = DensityUtil.dip2px(activity, 0);
            params.leftMargin = DensityUtil.dip2px(activity, 10);
            params.rightMargin = DensityUtil.dip2px(activity, 10);
            viewHolder.tabContainer.setLayoutParams(params);
        } else {
            viewHolder.titleText.setTextColor(Color.parseColor("#999999"));
            viewHolder.titleText.getPaint().setFakeBoldText(false);
            viewHolder.titleText.setSelected(false);
            viewHolder.titleText.setTextSize(13);
            // INVISIBLE rather than GONE keeps the space the underline occupies, so the layout
            // does not collapse around it.
            viewHolder.tabLine.setVisibility(View.INVISIBLE);
            params.topMargin = DensityUtil.dip2px(activity, 2);
            params.leftMargin = DensityUtil.dip2px(activity, 10);
            params.rightMargin = DensityUtil.dip2px(activity, 10);
            viewHolder.tabContainer.setLayoutParams(params);
        }

        viewHolder.titleText.setText(tabItem.getTitle());
        viewHolder.titleText.setTag(tabItem);
        // The lambda captures the position from bind time, which stays correct because setListData
        // rebinds every row.
        viewHolder.tabContainer.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTabClick(position);
            }
        });
    }

    public static String typeTopic="";

    @Override
    public SubTabViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_home_sub_tab, viewGroup, false);
        return new SubTabViewHolder(view);
    }


    class SubTabViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout tabContainer;
        private View redDot;
        private TextView titleText;
        private View tabLine;

        public SubTabViewHolder(View view) {
            super(view);

            redDot = view.findViewById(R.id.view_red_dot);
            titleText = (TextView) view.findViewById(R.id.tv_sub_tab_text);
            tabLine = view.findViewById(R.id.view_tab_line);
            tabContainer = (FrameLayout) view.findViewById(R.id.rl_tab_recommend);
        }

    }


}
