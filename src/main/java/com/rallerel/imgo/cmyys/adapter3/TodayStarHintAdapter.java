/*
 * Binds star entries into list rows that start at rank 4, showing a rank image for ranks 4 to 10
 * and a plain number from 11 on, plus the star's photo, name and vote count. The adapter keeps its
 * own `stars` reference, which getCount, getItem and fillData all read instead of the base class's
 * data, and setListData swaps it and redraws. Taps on the photo or the join button go to the
 * shared TodayStarListActivity instance.
 */
package com.rallerel.imgo.cmyys.adapter3;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.today_star_list.TodayStarListActivity;
import com.rallerel.imgo.cmyys.util.ResourceUtils;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.vo.today_star_list.TodayStarListVo;

import java.util.List;

/**
 * @Des 明星
 */
public class TodayStarHintAdapter extends BGAAdapterViewAdapter<TodayStarListVo> {

    private Activity activity;
    private ImagePresenter imagePresenter;
    /**
     * Row source for count, item lookup and binding; it is the caller's list itself, so outside
     * changes show up after a notify.
     */
    private List<TodayStarListVo> stars;
    /**
     * The base class inflates item_today_stars_hint_list for every row.
     */
    public TodayStarHintAdapter(Activity context, List<TodayStarListVo> list) {
        super(context, R.layout.item_today_stars_hint_list);
        this.activity = context;
        imagePresenter = new ImagePresenter();
        stars = list;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper item) {
        item.setItemChildClickListener(R.id.tv_fans_club_join);
        item.setItemChildLongClickListener(R.id.tv_fans_club_join);
    }

    @Override
    public int getCount() {
        // Counts `stars`, not the base adapter's own data, so rows come only from the list passed
        // in or set by setListData.
        return stars.size();
    }

    @Override
    public TodayStarListVo getItem(int position) {
        return stars.get(position);
    }

    /**
     * Replaces the reference without copying, then asks the list to rebind every visible row.
     */
    public void setListData(List<TodayStarListVo> list) {
        stars = list;
        notifyDataSetChanged();
    }

    @Override
    public void fillData(BGAViewHolderHelper holder, int i, TodayStarListVo bean) {
        ImageView imgFlowerImgActivityHint = holder.getConvertView().findViewById(R.id.img_flower_activity_hint);
        RoundImageView imgFansClubAvatarIcon = holder.getConvertView().findViewById(R.id.img_fans_club_avatar_icon);
        TextView tvFansClubName = holder.getConvertView().findViewById(R.id.tv_fans_club_name);;
        TextView tvFansClubLikeInfo = holder.getConvertView().findViewById(R.id.tv_fans_club_like_info);;
        TextView tvFansClubAvatar = holder.getConvertView().findViewById(R.id.tv_fans_club_avatar);;
        ImageView imgFansClubAvatar = holder.getConvertView().findViewById(R.id.img_fans_club_avatar);;
        TextView tvFansClubJoin = holder.getConvertView().findViewById(R.id.tv_fans_club_join);;

        TodayStarListVo item = stars.get(i);
        // Rows begin at rank 4: index 0 becomes rank 4, index 6 becomes rank 10 (image) and index
        // 7 becomes rank 11 (text).
        int position = i + 4;
        // Stores the rank on the item itself, so the join click below reads the rank shown in this
        // row.
        item.setCurrentRank(position);
        if (item.getCurrentRank() < 11) { //前10名使用图片
            tvFansClubAvatar.setText("");
            tvFansClubAvatar.setVisibility(View.GONE);
            imgFansClubAvatar.setVisibility(View.VISIBLE);
            // The drawable is looked up by a name built from the rank, e.g. rank 4 looks for
            // "icon_home_rank_4" in mipmaps.
            imgFansClubAvatar.setImageResource(ResourceUtils.getMipmapResource(activity,"icon_home_rank_" + position));
        } else {
            imgFansClubAvatar.setVisibility(View.GONE);
            tvFansClubAvatar.setVisibility(View.VISIBLE);
            tvFansClubAvatar.setText(position + "");
        }
        tvFansClubName.setText(item.getStarName());

        // Gives the same visibility as the branch above, using the stored rank.
        tvFansClubAvatar.setVisibility(item.getCurrentRank() < 11 ? View.GONE : View.VISIBLE);
        imgFlowerImgActivityHint.setVisibility(View.VISIBLE);

        imgFansClubAvatarIcon.setBorder(Color.parseColor("#FD64D1"),2);
        imagePresenter.displayImageWithGlide(activity, item.getStarImg(), imgFansClubAvatarIcon);

        tvFansClubLikeInfo.setText("人气值：" + item.getVoteCount());

        // The lambda captures this row's item, and getInstance() must return a live list activity
        // when the tap happens.
        imgFansClubAvatarIcon.setOnClickListener(v-> TodayStarListActivity.getInstance().enterFansClub(item.getStarImg(), item.getStarId()));
        // The rank is passed as a string, e.g. "5" for the second row.
        tvFansClubJoin.setOnClickListener(v-> TodayStarListActivity.getInstance().joinFansClub(String.valueOf(item.getCurrentRank()), item.getStarId()));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
