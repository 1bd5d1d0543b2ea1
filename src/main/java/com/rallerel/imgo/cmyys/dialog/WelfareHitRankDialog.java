/*
 * Shows a bottom sheet that lists the followed stars from GlobalData and reports the star the user
 * taps to a WelfareItemSelectListener. onCreate sizes the window, sets the layout and builds the
 * adapter. showDialog switches between the list and the empty view and pushes the latest follow
 * list into the adapter. The adapter's click arrives at onHitRankClick, which looks the star up
 * again by position.
 */
package com.rallerel.imgo.cmyys.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter4.HitRankAdapter;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.util.ScreenUtil;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;

/**
 * 福利打榜：从关注的明星中选择一位，再送礼物打榜获取豆豆
 */
public class WelfareHitRankDialog extends Dialog implements HitRankAdapter.HitRankListener {
    private Activity activity;
    private RecyclerView starRecycler;
    private LinearLayout emptyLayout;
    private HitRankAdapter hitRankAdapter;
    private WelfareItemSelectListener selectListener;

    public WelfareHitRankDialog(@NonNull Activity context) {
        super(context, R.style.CustomDialog);
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_select_star);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ScreenUtil.getScreenWidth();
        // The window is full screen width and a fixed 341 dp high, converted to pixels by
        // ScreenUtil.dip2px.
        params.height = ScreenUtil.dip2px(341);
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);

        starRecycler = findViewById(R.id.recyclerView_select_star);
        emptyLayout = findViewById(R.id.layout_empty);
        starRecycler.setLayoutManager(new LinearLayoutManager(activity));
        hitRankAdapter = new HitRankAdapter(GlobalData.getFollowList(), activity);
        hitRankAdapter.setOnWelfareHitRankListener(this);
        starRecycler.setAdapter(hitRankAdapter);
    }

    @Override
    public void onHitRankClick(int position) {
        if (selectListener != null) {
            // Indexes the current GlobalData list, so it matches the row shown only if that list
            // has not changed since the last setListData.
            selectListener.onItemSelect(GlobalData.getFollowList().get(position));
        }
    }

    public void setOnWelfareHitRankSelectListener(WelfareItemSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * show() 首次调用时执行 onCreate，之后每次从 GlobalData 刷新关注列表
     */
    public void showDialog() {
        show();
        // An empty follow list hides the RecyclerView and shows the empty layout instead.
        boolean hasStars = GlobalData.getFollowList().size() > 0;
        emptyLayout.setVisibility(hasStars ? View.GONE : View.VISIBLE);
        starRecycler.setVisibility(hasStars ? View.VISIBLE : View.GONE);
        hitRankAdapter.setListData(GlobalData.getFollowList());
    }

    public interface WelfareItemSelectListener {
        void onItemSelect(FollowStarInfo selectItem);
    }
}
