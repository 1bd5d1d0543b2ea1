/*
 * Binds purchasable gift items to rows showing a cost icon, a cost label, a price, a vote bonus
 * and an image or animation. One index, selectedPosition, decides which row plays its effect
 * animation with a visible selection background, while every other row shows its static icon. Taps
 * only report the index through GiftSelectListener. The highlight moves when the owner calls
 * setGiftList with a new position, while setListData replaces the items but keeps the current
 * selection.
 */
package com.rallerel.imgo.cmyys.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.vo.fans.TaskIntroduceListVo;

import java.util.List;

public class GiftSendAdapter extends RecyclerView.Adapter<GiftSendAdapter.GiftViewHolder> implements View.OnClickListener {

    private List<TaskIntroduceListVo> dataList;
    private Activity activity;
    private ImagePresenter imagePresenter;
    /**
     * -1 means no row is selected, so every row shows its static icon.
     */
    private int selectedPosition = -1;
    private GiftSelectListener listener;

    public GiftSendAdapter(List<TaskIntroduceListVo> datas, Activity activity) {
        this.activity = activity;
        this.imagePresenter = new ImagePresenter();
        this.dataList = datas;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onClick(View view) {
        // The tag is the row position stored in onBindViewHolder.
        int index = (Integer) view.getTag();
        switch (view.getId()) {
            case R.id.layout_root:
                // selectedPosition is not changed here, so the tapped row stays unhighlighted
                // until setGiftList supplies its index.
                listener.selectedGifts(index);
                break;
        }

    }

    /**
     * Replaces list and selection together before a single refresh, so the animation binding sees
     * the new index on every row.
     */
    public void setGiftList(List<TaskIntroduceListVo> datas, int selectPosition) {
        this.selectedPosition = selectPosition;
        this.dataList = datas;
        notifyDataSetChanged();
    }

    public void setListData(List<TaskIntroduceListVo> datas) {
        this.dataList = datas;
        notifyDataSetChanged();
    }

    public void setOnSelectedGiftsListener(GiftSelectListener listener) {
        this.listener = listener;
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rootLayout;
        private ImageView coinImage;
        private TextView coinText;
        private TextView coinNumText;
        private LinearLayout coinLayout;
        private ImageView selectBg;
        private TextView voteCountText;
        private LottieAnimationView animationView;

        GiftViewHolder(View view) {
            super(view);
            rootLayout = itemView.findViewById(R.id.layout_root);
            coinLayout = itemView.findViewById(R.id.layout_coin);
            coinImage = itemView.findViewById(R.id.img_coin);
            coinText = itemView.findViewById(R.id.tv_coin_text);
            coinNumText = itemView.findViewById(R.id.tv_coin_num);
            voteCountText = itemView.findViewById(R.id.tv_gift_vote_count);
            selectBg = itemView.findViewById(R.id.img_gift_select_bg);
            animationView = itemView.findViewById(R.id.lottieDrawables);
        }

    }

    public interface GiftSelectListener {
        void selectedGifts(int index);
    }

    // The selected item plays its effect animation; the others show the static icon.
    private void bindPropAnimation(GiftViewHolder holder, int position) {
        if (position == selectedPosition) {
            holder.animationView.setAnimationFromUrl(dataList.get(position).getPropEffectImgUrl());
            holder.selectBg.setVisibility(View.VISIBLE);
            // A repeat count of -1 is Lottie's infinite value, so the selected effect loops until
            // a later bind stops it.
            holder.animationView.setRepeatCount(-1);
            holder.animationView.playAnimation();
        } else {
            imagePresenter.displayImageWithGlide(activity, dataList.get(position).getPropIconUrl(), holder.animationView);
            holder.selectBg.setVisibility(View.INVISIBLE);
            // A recycled view may still carry another row's running animation, so it is paused,
            // cancelled and cleared before the icon is shown.
            holder.animationView.pauseAnimation();
            holder.animationView.cancelAnimation();
            holder.animationView.clearAnimation();
        }
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        TaskIntroduceListVo propBeans = dataList.get(position);
        // The cost type is looked up twice, once for the icon resource and once for the label
        // text.
        holder.coinImage.setImageResource(TaskIntroduceListVo.CostType.getByType(propBeans.getCostType()).getResId());
        holder.coinText.setText(TaskIntroduceListVo.CostType.getByType(propBeans.getCostType()).getDescription());
        // Items in an activity show the real price and all others the regular price; for example,
        // isInActivity 1 picks getPropRealMoney.
        holder.coinNumText.setText(propBeans.getIsInActivity() == 1 ? propBeans.getPropRealMoney() : propBeans.getPropMoney());
        holder.voteCountText.setText("人气值 +" + propBeans.getPropVoteCount());
        bindPropAnimation(holder, position);

        // The position tag lets the single adapter-wide click listener know which row was tapped.
        holder.rootLayout.setTag(position);
        holder.rootLayout.setOnClickListener(this);
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.item_tools_gift_send, parent, false);
        return new GiftViewHolder(view);
    }
}
