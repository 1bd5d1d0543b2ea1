/*
 * Fills ListView rows with MyHappyMoneyVo entries showing the payment reason, formatted creation
 * time and coin count. The row layout item_my_cents_list is handed to the BGAAdapterViewAdapter
 * base, and fillData fills each row. The count and the row data come from the adapter's own list
 * field, which setListData replaces.
 */
package com.rallerel.imgo.cmyys.integral;

import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.TimeUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.vo.my.coin.MyHappyMoneyVo;

import java.util.HashMap;
import java.util.List;

public class HappyMoneyAdapter extends cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter<MyHappyMoneyVo> implements View.OnClickListener {

    /**我的粉币数据 */
    private List<MyHappyMoneyVo> happyMoneyList;

    public HappyMoneyAdapter(Activity activity, List<MyHappyMoneyVo> cents) {
        super(activity,R.layout.item_my_cents_list);
        new HashMap<>();
        new ImagePresenter();
        // Keeps the caller's list reference; getCount reads it, so it must not be null.
        this.happyMoneyList = cents;
    }

    @Override
    protected  void setItemChildListener(BGAViewHolderHelper viewHelper) {
        // Registers the coin-count view for child click and long-click handling through the
        // library's view helper.
        viewHelper.setItemChildClickListener(R.id.tv_fans_club_join);
        viewHelper.setItemChildLongClickListener(R.id.tv_fans_club_join);
    }

    @Override
    public int getCount() {
        return happyMoneyList.size();
    }


    @Override
    public void onClick(View v) {
        int posi = (int)v.getTag();
        MyHappyMoneyVo cents = happyMoneyList.get(posi);
        switch (v.getId()){
        }
    }

    public void setListData(List<MyHappyMoneyVo> happyMoneyList){
        // getCount and fillData both read this field, so updates must come through here to keep
        // the rows and the count in step.
        this.happyMoneyList = happyMoneyList;
        notifyDataSetChanged();
    }

    public void setOnLikeListener(HappyMoneyActionListener listener){
    }

    @Override
    public void fillData(BGAViewHolderHelper viewHelper,int position, MyHappyMoneyVo myHappyMoneyVo) {
        TextView task_name = (TextView) viewHelper.getConvertView().findViewById(R.id.tv_fans_club_name);
        TextView create_time = (TextView) viewHelper.getConvertView().findViewById(R.id.tv_fans_club_like_info);
        TextView reward_count = (TextView) viewHelper.getConvertView().findViewById(R.id.tv_fans_club_join);

        // Reads the entry from the adapter's own list by position rather than using the item
        // argument.
        MyHappyMoneyVo money = happyMoneyList.get(position);
        task_name.setText(money.getPayReasonDescription());
        // The creation time goes through Long.valueOf before TimeUtil formats it.
        create_time.setText(TimeUtil.getDateMillsToString(Long.valueOf(money.getCreateTime())));
        reward_count.setText(money.getCoinCount());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    public interface HappyMoneyActionListener {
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
