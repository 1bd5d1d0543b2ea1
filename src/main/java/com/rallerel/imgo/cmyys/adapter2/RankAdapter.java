/*
 * Shows a RecyclerView of daily star ranks starting from fourth place. setRankList trims the
 * incoming list. onBindViewHolder pairs each row with a rank icon looked up by name and forwards
 * taps on the hit-rank button and on the avatar to an optional HomeClickListener.
 */
package com.rallerel.imgo.cmyys.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.callback.HomeClickListener;
import com.rallerel.imgo.cmyys.util.ResourceUtils;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.vo.home.TodayStarInfo;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankViewHolder> {

    private Context context;
    private List<TodayStarInfo> rankList;
    private ImagePresenter imagePresenter;
    private HomeClickListener rankListener;

    /**
     * The list is held by reference and must not be null, because getItemCount reads its size
     * directly.
     */
    public RankAdapter(Context context, List<TodayStarInfo> rankList) {
        this.context = context;
        this.rankList = rankList;
        imagePresenter = new ImagePresenter();
    }

    public void setOnHitRankClick(HomeClickListener rankListener) {
        this.rankListener = rankListener;
    }

    @Override
    public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_first_rank, parent, false);
        return  new RankViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return rankList.size();
    }

    // keeps ranks 4 to 10; the top three are shown elsewhere
    public void setRankList(List<TodayStarInfo> rankList){
        // With 12 items, subList(3, 10) keeps 7 rows, ranks 4 to 10; with 5 items, subList(3, 5)
        // keeps 2. With three or fewer items the field keeps its previous list and only the rebind
        // happens. subList returns a view backed by the passed list, so that list must not be
        // structurally changed afterwards.
        if(rankList.size()>3) {
            int lastSize = 10;
            if(rankList.size()<=lastSize)
                lastSize = rankList.size();
            this.rankList = rankList.subList(3,lastSize);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RankViewHolder holder, int position) {
        holder.starNameText.setText(rankList.get(position).getStarName());
        holder.avatarImage.setBorder(Color.parseColor("#FD64D1"),2);
        // Position 0 maps to "icon_home_rank_4", matching the three entries removed in
        // setRankList. ResourceUtils.getMipmapResource resolves the name to a resource id.
        holder.rankImage.setImageResource(ResourceUtils.getMipmapResource(context,"icon_home_rank_"+(position+4)));
        holder.voteCountText.setText("人气值："+rankList.get(position).getVoteCount());
        imagePresenter.displayImageWithGlideFast(context, rankList.get(position).getStarImg(), holder.avatarImage, R.drawable.default_avatar);
        // Both handlers read the item at the bind-time position and do nothing while no listener
        // is set.
        holder.hitRankText.setOnClickListener(v -> {
            if(rankListener!=null) rankListener.onHitRankClick(rankList.get(position).getStarId(),rankList.get(position).getRank());
        });
        holder.avatarImage.setOnClickListener(v -> {
            if(rankListener!=null) rankListener.onAvatarClick(rankList.get(position));
        });
    }

    public static class RankViewHolder extends RecyclerView.ViewHolder{
        private final ImageView rankImage;
        private final RoundImageView avatarImage;
        private final TextView hitRankText;
        private final TextView starNameText;
        private final TextView voteCountText;

        public RankViewHolder(View itemView) {
            super(itemView);
            rankImage = itemView.findViewById(R.id.tv_rank);
            avatarImage = itemView.findViewById(R.id.civ_avatar);
            hitRankText = itemView.findViewById(R.id.tv_hit_rank);
            starNameText = itemView.findViewById(R.id.tv_star_name);
            voteCountText = itemView.findViewById(R.id.tv_vote_count);
        }
    }

}
