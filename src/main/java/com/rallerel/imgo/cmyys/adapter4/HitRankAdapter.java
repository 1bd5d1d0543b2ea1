/*
 * Shows followed stars in a RecyclerView with avatar, name, weekly rank and vote count, and
 * reports taps on each row's rank icon to a HitRankListener by position. Rank and vote text come
 * from string resources holding a {#A#} placeholder. The placeholder is replaced first and the
 * result is parsed with Html.fromHtml, so the resources may contain markup.
 */
package com.rallerel.imgo.cmyys.adapter4;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;

import java.util.List;

public class HitRankAdapter extends RecyclerView.Adapter<HitRankAdapter.HitRankViewHolder> {
    private List<FollowStarInfo> starList;
    private Context context;
    private HitRankListener listener;
    /**
     * One instance, created in the constructor, loads every avatar through Glide.
     */
    private ImagePresenter imagePresenter;

    public HitRankAdapter(List<FollowStarInfo> starList, Context context) {
        this.context = context;
        this.starList = starList;
        imagePresenter = new ImagePresenter();
    }

    @Override
    public int getItemCount() {
        return starList.size();
    }

    public void setListData(List<FollowStarInfo> starList){
        this.starList = starList;
        notifyDataSetChanged();
    }

    public void setOnWelfareHitRankListener(HitRankListener listener) {
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(HitRankViewHolder holder, final int position) {
        FollowStarInfo starInfo = starList.get(position);
        holder.nameText.setText(starInfo.getStarName());
        holder.avatar.setBorder(Color.parseColor("#FD64D1"),1);
        imagePresenter.displayImageWithGlide(context,starInfo.getStarImg(), holder.avatar);
        // A week rank of 0 shows "未上榜" in place of a number; rank 3 turns "{#A#}" into "3".
        holder.rankText.setText(Html.fromHtml(context.getString(R.string.welfare_hit_rank_item_rank)
                .replace("{#A#}",
                        starInfo.getWeekRank() == 0 ? "未上榜" : String.valueOf(starInfo.getWeekRank()))));
        holder.voteText.setText(Html.fromHtml(context.getString(R.string.welfare_hit_rank_item_vote)
                .replace("{#A#}", String.valueOf(starInfo.getVoteCount()))));
        // The listener field is read only when the tap happens, so it may be set after binding;
        // while it is null, a tap does nothing.
        holder.hitRankIcon.setOnClickListener(v -> {
            if (listener != null) {
                listener.onHitRankClick(position);
            }
        });
    }

    @Override
    public HitRankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflaterView = LayoutInflater.from(context).inflate(R.layout.item_welfare_hit_rank,parent, false);
        return new HitRankViewHolder(inflaterView);
    }

    /**
     * Receives the position captured when the tapped row was bound.
     */
    public interface HitRankListener {
        void onHitRankClick(int position);
    }



    class HitRankViewHolder extends RecyclerView.ViewHolder{
        /**
         * These initializers run right after super(itemView) in the constructor, so itemView is
         * already set when findViewById runs.
         */
        private RoundImageView avatar = itemView.findViewById(R.id.civ_star_avatar);
        private TextView nameText = itemView.findViewById(R.id.tv_star_name),
                rankText = itemView.findViewById(R.id.tv_star_rank),
                voteText = itemView.findViewById(R.id.tv_star_vote);
        private ImageView hitRankIcon = itemView.findViewById(R.id.img_hit_rank);

        private HitRankViewHolder(View itemView) {
            super(itemView);
        }
    }
}
