/*
 * Backs a RecyclerView of selectable gifts. Each TaskIntroduceListVo is bound into an inflated
 * item view that shows its name, icon, popularity gain and price. Tapping an item passes that gift
 * to the registered OnGiftSelectListener. The list and the listener can each be replaced later,
 * and replacing the list rebinds every row.
 */
package com.rallerel.imgo.cmyys.adapter4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.vo.fans.TaskIntroduceListVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the list of welfare gifts that can be selected.
 */
public class GiftListAdapter extends RecyclerView.Adapter<GiftListAdapter.GiftViewHolder> {

    private List<TaskIntroduceListVo> gifts = new ArrayList<>();
    private Context context;
    private ImagePresenter imagePresenter;
    private OnGiftSelectListener listener;

    public GiftListAdapter(List<TaskIntroduceListVo> gifts, Context context) {
        super();
        this.context = context;
        // The list reference is kept as given and read by getItemCount and onBindViewHolder, so a
        // null list would fail in getItemCount.
        this.gifts = gifts;
        imagePresenter = new ImagePresenter();
    }

    @NonNull
    @Override
    public GiftListAdapter.GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_welfare_gift, parent, false);
        return new GiftViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull GiftListAdapter.GiftViewHolder holder, int position) {
        TaskIntroduceListVo giftBean = gifts.get(position);
        // While an activity is running the real (discounted) price is shown
        holder.coinCountText.setText(String.valueOf(giftBean.getIsInActivity() == 1 ?
                giftBean.getPropRealMoney() : giftBean.getPropMoney()));
        imagePresenter.displayImageWithGlide(context, gifts.get(position).getPropIconUrl(), holder.lottieGift);
        // A fixed label followed by the gift's vote count, for example a count of 5 appends "+5".
        holder.voteCountText.setText("人气值 +" + giftBean.getPropVoteCount());
        holder.nameText.setText(giftBean.getPropName());
        // The lambda captures giftBean from this bind, so a click reports the gift bound to the
        // row at that moment.
        holder.rootLayout.setOnClickListener(v -> {
            // The listener is read at click time, so one set after binding still receives clicks,
            // and the local copy keeps the null check and the call on the same object.
            OnGiftSelectListener currentListener = listener;
            if (currentListener != null) {
                currentListener.onGiftSelectClick(giftBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    /**
     * Looks up the item's views once per inflated row, so binding does not repeat findViewById.
     */
    class GiftViewHolder extends RecyclerView.ViewHolder {
        private LottieAnimationView lottieGift;
        private TextView nameText;
        private RelativeLayout rootLayout;
        private TextView voteCountText;
        private TextView coinCountText;

        private GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            lottieGift = itemView.findViewById(R.id.lottie_gift);
            nameText = itemView.findViewById(R.id.tv_gift_name);
            rootLayout = itemView.findViewById(R.id.layout_gift_root);
            voteCountText = itemView.findViewById(R.id.tv_gift_vote_count);
            coinCountText = itemView.findViewById(R.id.tv_gift_coin_count);
        }
    }

    /**
     * Without notifyDataSetChanged the RecyclerView would keep the old item count and stale rows.
     */
    public void setGiftList(List<TaskIntroduceListVo> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    public interface OnGiftSelectListener {
        void onGiftSelectClick(TaskIntroduceListVo giftBean);
    }

    /**
     * Only one listener is held, so a new one replaces the old, and null turns off click handling.
     */
    public void setOnWelfareGiftListener(OnGiftSelectListener listener) {
        this.listener = listener;
    }
}
