/*
 * Fills ListView rows with MyCentsVo records showing the description, formatted creation time and
 * integral amount. The row layout item_my_cents_list is handed to the BGAAdapterViewAdapter base,
 * and fillData fills each row. The count, the items and the row data all come from this adapter's
 * own list field, which setListData replaces.
 */
package com.rallerel.imgo.cmyys.integral;

import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.TimeUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.vo.my.integral.MyCentsVo;

import java.util.HashMap;
import java.util.List;

public class MyCentsAdapter extends cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter<MyCentsVo> implements View.OnClickListener {

    /**我的积分数据 */
    private List<MyCentsVo> myCents;

    public MyCentsAdapter(Activity activity, List<MyCentsVo> cents) {
        super(activity,R.layout.item_my_cents_list);
        new HashMap<>();
        new ImagePresenter();
        // Keeps the caller's list reference; getCount and getItem read it directly.
        this.myCents = cents;
    }

    @Override
    protected  void setItemChildListener(BGAViewHolderHelper viewHelper) {
        // Registers the amount view for child click and long-click handling through the view
        // helper.
        viewHelper.setItemChildClickListener(R.id.tv_fans_club_join);
        viewHelper.setItemChildLongClickListener(R.id.tv_fans_club_join);
    }

    @Override
    public int getCount() {
        return myCents.size();
    }

    @Override
    public MyCentsVo getItem(int position) {
        // Overridden so getItem reads the same list as getCount and fillData.
        return myCents.get(position);
    }


    @Override
    public void onClick(View v) {
        int posi = (int)v.getTag();
        MyCentsVo cents = myCents.get(posi);
        switch (v.getId()){
        }
    }

    public void setListData(List<MyCentsVo> myCents){
        this.myCents = myCents;
        notifyDataSetChanged();
    }

    public void setOnLikeListener(MyCentsActionListener listener){
    }

    @Override
    public void fillData(BGAViewHolderHelper viewHelper,int position, MyCentsVo myCentsVo) {
        TextView task_name = (TextView) viewHelper.getConvertView().findViewById(R.id.tv_fans_club_name);
        TextView create_time = (TextView) viewHelper.getConvertView().findViewById(R.id.tv_fans_club_like_info);
        TextView reward_count = (TextView) viewHelper.getConvertView().findViewById(R.id.tv_fans_club_join);

        // The entry comes from the adapter's own list at this position.
        MyCentsVo cents = myCents.get(position);
        task_name.setText(cents.getDescription());
        create_time.setText(TimeUtil.getDateMillsToString(Long.valueOf(cents.getCreateTime())));
        // Appending an empty string makes the amount text; TextView.setText with a bare int would
        // treat it as a string resource id.
        reward_count.setText(cents.getIntegral() + "");
    }

    @Override
    public long getItemId(int position) {
        // Positions act as ids, so they shift when setListData changes the list.
        return position;
    }



    public interface MyCentsActionListener{
        //点赞代理
        void likeCall(int position);
        //调整到新的后援会详情
        void toNewFansClub(int position, String fansId);
        //调整到旧的后援会详情
        void toOldFansClub(int position);
        //点击后援会行的加入按钮
        void joinFansClub(int position, String fansId);
        /**进入到详情 */
        void goDetail(int position);
    }
}
