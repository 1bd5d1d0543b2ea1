/*
 * Shows a fan ranking in a RecyclerView. Each row has a 1-based rank, the nickname, the
 * contributed popularity, the avatar and a VIP badge. The first three rows get a medal ring image
 * and their own rank colors; lower rows hide the ring and use grey. Ranks come from adapter
 * positions, so the list must already be in ranking order; setRankList swaps the list and redraws
 * every row.
 */
package com.rallerel.imgo.cmyys.adapter.fansrank;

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
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfoToTwo;

import java.util.List;

public class FansRankAdapter extends RecyclerView.Adapter<FansRankAdapter.FansRankViewHolder> {
    private Context context;
    private List<FollowStarInfoToTwo> rankList;
    private ImagePresenter imagePresenter;

    public FansRankAdapter(Context context, List<FollowStarInfoToTwo> rankList) {
        this.context = context;
        this.rankList = rankList;
        imagePresenter = new ImagePresenter();
    }

    @Override
    public int getItemCount() {
        return rankList.size();
    }

    public void setRankList(List<FollowStarInfoToTwo> rankList) {
        this.rankList = rankList;
        notifyDataSetChanged();
    }

    public void setOnHitRankClick(HomeClickListener homeClickListener) {
    }

    @Override
    public void onBindViewHolder(@NonNull FansRankAdapter.FansRankViewHolder holder, int position) {
        // Every branch sets both the ring's visibility and the rank color, because recycled
        // holders would otherwise keep a medal row's styling. INVISIBLE keeps the ring's space, so
        // rows past the top three stay aligned.
        switch (position){
            case 0:
                holder.avatarCircleImage.setVisibility(View.VISIBLE);
                holder.rankText.setTextColor(Color.parseColor("#FBC0DF"));
                holder.avatarCircleImage.setImageResource(R.mipmap.icon_fans_list_no1);
                break;
            case 1:
                holder.avatarCircleImage.setVisibility(View.VISIBLE);
                holder.rankText.setTextColor(Color.parseColor("#FFE187"));
                holder.avatarCircleImage.setImageResource(R.mipmap.icon_fans_list_no2);
                break;
            case 2:
                holder.avatarCircleImage.setVisibility(View.VISIBLE);
                holder.rankText.setTextColor(Color.parseColor("#CFD7FE"));
                holder.avatarCircleImage.setImageResource(R.mipmap.icon_fans_list_no3);
                break;
            default:
                holder.avatarCircleImage.setVisibility(View.INVISIBLE);
                holder.rankText.setTextColor(Color.parseColor("#BCBCBC"));
                break;

        }
        // Any memberType above 0 shows the VIP badge, and 0 or less hides it.
        if(rankList.get(position).getMemberType() > 0){
            holder.vipImage.setVisibility(View.VISIBLE);
        }else{
            holder.vipImage.setVisibility(View.GONE);
        }

        // Position 0 displays as rank "1", position 9 as "10".
        holder.rankText.setText(String.valueOf(position+1));
        holder.starNameText.setText(rankList.get(position).getUserNickName());
        holder.voteCountText.setText("贡献人气值：" + rankList.get(position).getFansContribute());
        // The avatar URL is passed to ImagePresenter together with R.drawable.default_avatar as
        // the drawable argument.
        imagePresenter.displayImageWithGlide(context, rankList.get(position).getUserImg(),holder.avatarImage,R.drawable.default_avatar);
    }

    @NonNull
    @Override
    public FansRankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view ;
        //粉丝榜
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fans_list, parent, false);
        return new FansRankViewHolder(view);
    }

    /**
     * Static holder that looks up the row's views once per inflation for onBindViewHolder to
     * reuse.
     */
    public static class FansRankViewHolder extends RecyclerView.ViewHolder {
        private final TextView rankText;
        private final RoundImageView avatarImage;
        private final TextView starNameText;
        private final TextView voteCountText;
        private final ImageView avatarCircleImage;
        private ImageView vipImage;
        public FansRankViewHolder(View itemView) {
            super(itemView);
            vipImage = itemView.findViewById(R.id.img_vip);
            rankText = itemView.findViewById(R.id.tv_rank);
            avatarImage = itemView.findViewById(R.id.civ_avatar);
            starNameText = itemView.findViewById(R.id.tv_star_name);
            voteCountText = itemView.findViewById(R.id.tv_vote_count);
            avatarCircleImage = itemView.findViewById(R.id.img_avatar_circle);
        }
    }
}
