/*
 * Feeds a ranked list of fan entries into an AdapterView through the BGAAdapterViewAdapter base,
 * one item_star_fans_activity_hint row per entry. fansList is shared state: getCount sizes the
 * list from it, fillData reads each row from it, onClick looks up the tapped row in it, and
 * setListData replaces it. fillData tags the star cover, the fan avatar and the join button with
 * their row position and makes this adapter their click listener. onClick then either enters the
 * star's fan club through StarFansListActivity or opens MyDailyActivity for the fan.
 */
package com.rallerel.imgo.cmyys.starfans;

import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.my.MyDailyActivity;
import com.rallerel.imgo.cmyys.activity.star_fans_hint.StarFansListActivity;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.util.DensityUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.vo.star_fans_hint_list.StarFansListVo;

import java.util.List;

/**
 * 明星粉丝团列表适配器
 */

public class StarFansHintAdapter extends cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter<StarFansListVo.FansRankListBean> implements View.OnClickListener {
    private ImagePresenter imagePresenter;
    /**
     * The row last tapped, overwritten by each onClick before its action runs.
     */
    private StarFansListVo.FansRankListBean selectedBean;
    private Activity activity;
    /**
     * datas is kept only here and is not passed to the base constructor; getCount, fillData and
     * onClick all read this field.
     */
    private List<StarFansListVo.FansRankListBean> fansList;

    public StarFansHintAdapter(Activity context, List<StarFansListVo.FansRankListBean> datas) {
        super(context, R.layout.item_star_fans_activity_hint);
        activity = context;
        imagePresenter = new ImagePresenter();
        fansList = datas;
    }


    /**
     * Registers tv_fans_club_join for the base helper's child click and long-click callbacks;
     * fillData also sets this adapter as that view's plain OnClickListener.
     */
    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
        helper.setItemChildClickListener(R.id.tv_fans_club_join);
        helper.setItemChildLongClickListener(R.id.tv_fans_club_join);
    }

    @Override
    public int getCount() {
        return fansList.size();
    }

    /**
     * Each clickable view carries its row position as an Integer tag set in fillData, and the cast
     * relies on that; the view id then picks the action. The star cover and the join button both
     * enter the star's fan club, and any exception there is printed and swallowed. The fan avatar
     * opens MyDailyActivity with the fan's userUniId as a string extra.
     */
    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        selectedBean = fansList.get(position);
        switch (view.getId()) {
            case R.id.img_fans_club_avatar_icon:
                try {
                    StarFansListActivity.getInstance().enterFansClub(selectedBean.getStarImg(), selectedBean.getStarId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_fans_club_avatar_icon_for_fans:
                if (String.valueOf(selectedBean.getUserUniId()).equals(GlobalData.getLocalUserId())) {
                    Intent intent = new Intent(activity, MyDailyActivity.class);
                    intent.putExtra("userUniId", String.valueOf(selectedBean.getUserUniId()));
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, MyDailyActivity.class);
                    intent.putExtra("userUniId", String.valueOf(selectedBean.getUserUniId()));
                    activity.startActivity(intent);
                }
                break;
            case R.id.tv_fans_club_join:

                try {
                    StarFansListActivity.getInstance().enterFansClub(selectedBean.getStarImg(), selectedBean.getStarId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Replaces fansList and redraws; getCount follows the new list at once.
     */
    public void setListData(List<StarFansListVo.FansRankListBean> datas) {
        fansList = datas;
        notifyDataSetChanged();
    }

    /**
     * 更新每个粉丝团控件的内容
     */
    @Override
    public void fillData(BGAViewHolderHelper helper, int position, StarFansListVo.FansRankListBean item) {
        // Views are found from the convert view on every bind rather than through a cached holder.
        // The two cover views are cast to RoundImageView, so the layout must declare them as that
        // type.
        LinearLayout linearLayout = (LinearLayout) helper.getConvertView().findViewById(R.id.ll_star_fans_hint_star_and_fans);
        ImageView imgAvatar = (ImageView) helper.getConvertView().findViewById(R.id.img_fans_club_avatar);
        ImageView imgCover = (RoundImageView) helper.getConvertView().findViewById(R.id.img_fans_club_avatar_icon);
        ImageView imgCoverForFans = (RoundImageView) helper.getConvertView().findViewById(R.id.img_fans_club_avatar_icon_for_fans);
        TextView tvName = (TextView) helper.getConvertView().findViewById(R.id.tv_fans_club_name);
        TextView tvLikeCount = (TextView) helper.getConvertView().findViewById(R.id.tv_fans_club_like_info);
        TextView tvNumber = (TextView) helper.getConvertView().findViewById(R.id.tv_fans_club_avatar);
        TextView tvFansClub = (TextView) helper.getConvertView().findViewById(R.id.tv_fans_club_join);
        ImageView imgKing = (ImageView) helper.getConvertView().findViewById(R.id.img_king_star_fans);
        ImageView imgIsVip = (ImageView) helper.getConvertView().findViewById(R.id.img_vip);
        // Reads the row from fansList by position rather than from the item parameter.
        StarFansListVo.FansRankListBean bean = fansList.get(position);
        // 如果是vip用户，显示vip标志
        if (bean.getMemberType() > 0) {
            imgIsVip.setVisibility(View.VISIBLE);
        } else {
            imgIsVip.setVisibility(View.GONE);
        }
        // 前1-3名使用皇冠头像，展示头像、是什么粉丝、名字、投票数。
        // 普通名次显示头像、是什么粉丝、名字、投票数。
        tvNumber.setText(position + 1 + "");
        tvName.setText(bean.getUserNickName());
        // hintNum decides whether the crown branch runs, but position picks which medal and crown
        // appear. A row with hintNum 2 at position 5 falls to the default case, which hides the
        // crown and medal and shows the number.
        if (fansList.get(position).getHintNum() <= 3) {
            imgKing.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams(); //取控件当前的布局参数
            FrameLayout.LayoutParams imgCoverParams = (FrameLayout.LayoutParams) imgCover.getLayoutParams(); //取控件当前的布局参数
            FrameLayout.LayoutParams imgCoverForFansParams = (FrameLayout.LayoutParams) imgCoverForFans.getLayoutParams(); //取控件当前的布局参数
            // Sizes are reapplied on every bind in either branch, so a recycled row ends with a
            // 119 by 59 dp container at zero left margin and 50 by 50 dp covers, whatever its last
            // use set.
            linearParams.width = DensityUtil.dip2px(activity, 119);
            linearParams.height = DensityUtil.dip2px(activity, 59);
            linearParams.leftMargin = DensityUtil.dip2px(activity, 0);
            linearLayout.setLayoutParams(linearParams); //使设置好的布局参数应用到控件上

            imgCoverParams.width = DensityUtil.dip2px(activity, 50);// 控件的宽强制设成50
            imgCoverParams.height = DensityUtil.dip2px(activity, 50);// 控件的高强制设成50
            imgCover.setLayoutParams(imgCoverParams); //使设置好的布局参数应用到控件上

            imgCoverForFansParams.width = DensityUtil.dip2px(activity, 50);// 控件的宽强制设成50
            imgCoverForFansParams.height = DensityUtil.dip2px(activity, 50);// 控件的高强制设成50
            imgCoverForFans.setLayoutParams(imgCoverForFansParams); //使设置好的布局参数应用到控件上
            // Positions 0 to 2 hide the number text, show a medal image and pick the matching
            // crown drawable.
            switch (position) {
                case 0:
                    imgAvatar.setVisibility(View.VISIBLE);
                    tvNumber.setVisibility(View.GONE);
                    imgAvatar.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_star_fans_num_1));
                    imgKing.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.star_fans_king_first));
                    break;
                case 1:
                    imgAvatar.setVisibility(View.VISIBLE);
                    tvNumber.setVisibility(View.GONE);
                    imgAvatar.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_star_fans_num_2));
                    imgKing.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.star_fans_king_second));
                    break;
                case 2:
                    imgAvatar.setVisibility(View.VISIBLE);
                    tvNumber.setVisibility(View.GONE);
                    imgAvatar.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_star_fans_num_3));
                    imgKing.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.star_fans_king_third));
                    break;
                default:
                    imgAvatar.setVisibility(View.GONE);
                    tvNumber.setVisibility(View.VISIBLE);
                    imgKing.setVisibility(View.GONE);
                    break;
            }
            imagePresenter.displayImageWithGlide(activity, bean.getStarImg(), imgCover);
            imagePresenter.displayImageWithGlide(activity, bean.getUserImg(), imgCoverForFans);
        } else if (fansList.get(position).getHintNum() > 3) {// 如果在前3名之外
            imgKing.setVisibility(View.GONE);
            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams(); //取控件当前的布局参数
            FrameLayout.LayoutParams imgCoverParams = (FrameLayout.LayoutParams) imgCover.getLayoutParams(); //取控件当前的布局参数
            FrameLayout.LayoutParams imgCoverForFansParams = (FrameLayout.LayoutParams) imgCoverForFans.getLayoutParams(); //取控件当前的布局参数
            linearParams.width = DensityUtil.dip2px(activity, 119);
            linearParams.height = DensityUtil.dip2px(activity, 59);
            linearParams.leftMargin = DensityUtil.dip2px(activity, 0);
            linearLayout.setLayoutParams(linearParams); //使设置好的布局参数应用到控件上

            imgCoverParams.width = DensityUtil.dip2px(activity, 50);// 控件的宽强制设成50
            imgCoverParams.height = DensityUtil.dip2px(activity, 50);// 控件的高强制设成50
            imgCover.setLayoutParams(imgCoverParams); //使设置好的布局参数应用到控件上

            imgCoverForFansParams.width = DensityUtil.dip2px(activity, 50);// 控件的宽强制设成50
            imgCoverForFansParams.height = DensityUtil.dip2px(activity, 50);// 控件的高强制设成50
            imgCoverForFans.setLayoutParams(imgCoverForFansParams); //使设置好的布局参数应用到控件上
            imgAvatar.setVisibility(View.GONE);
            tvNumber.setVisibility(View.VISIBLE);
            imagePresenter.displayImageWithGlide(activity, bean.getStarImg(), imgCover);
            imagePresenter.displayImageWithGlide(activity, bean.getUserImg(), imgCoverForFans);
        }
        // Tags are reset on every bind, so onClick reads the position this row holds now.
        tvLikeCount.setText("贡献值：" + bean.getVoteCount());
        imgCover.setTag(position);
        imgCover.setOnClickListener(this);
        tvFansClub.setTag(position);
        tvFansClub.setOnClickListener(this);
        imgCoverForFans.setTag(position);
        imgCoverForFans.setOnClickListener(this);
    }

    public void setOnLikeListener(StarFansHintListener listener) {
    }

    /**
     * Ids equal positions, so an item's id changes whenever rows shift.
     */
    @Override
    public long getItemId(int postion) {
        return postion;
    }

    /**
     * A callback contract whose methods each take a row tag, with an id string added for joining a
     * club and for entering a new one.
     */
    public interface StarFansHintListener {

        void goDetail(int tag);

        void likeCall(int tag);

        void joinFansClub(int tag, String id);

        void toOldFansClub(int tag);

        void toNewFansClub(int tag, String id);
    }
}
