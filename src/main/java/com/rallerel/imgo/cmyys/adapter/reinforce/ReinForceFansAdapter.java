/*
 * Shows a list of ReinForceDetailFansVo entries as avatar-only RecyclerView rows.
 * onCreateViewHolder inflates the row layout, and FansViewHolder caches the avatar, root and
 * red-dot views. onBindViewHolder loads the entry's user image and styles the avatar. The list
 * reference is shared with the caller and swapped by setReinForceDetailFansVos; each root carries
 * its position as a tag and sends clicks to onClick.
 */
package com.rallerel.imgo.cmyys.adapter.reinforce;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.vo.reinforce.detail.rein_fans.ReinForceDetailFansVo;

import java.util.List;

public class ReinForceFansAdapter extends RecyclerView.Adapter<ReinForceFansAdapter.FansViewHolder> implements View.OnClickListener {
    /**上下文 */
    private Activity activity;

    /***粉丝数据 */
    private List<ReinForceDetailFansVo> fansList;

    private ImagePresenter imagePresenter;

    /**
     * Stores the list reference as given; a null list makes getItemCount throw.
     */
    public ReinForceFansAdapter(Activity activity, List<ReinForceDetailFansVo> fansVos){
        this.activity = activity;
        this.fansList = fansVos;
        this.imagePresenter = new ImagePresenter();
    }
    @Override
    public int getItemCount(){
        int fansCount = fansList.size();
        return fansCount;
    }

    @Override
    public void onClick(View v) {
        // Reads back the Integer position that onBindViewHolder put in the root's tag.
        int posi = (int)v.getTag();
        int fansCount = fansList.size();
    }
    public void setReinForceDetailFansVos(List<ReinForceDetailFansVo> fansVos){
        this.fansList = fansVos;
        // Forces RecyclerView to rebind every visible row from the new list.
        notifyDataSetChanged();
    }

    public void setOnFansClubListener(FansFollowListener listener){
    }


    @Override
    public void onBindViewHolder(FansViewHolder holder, int position) {
        ReinForceDetailFansVo fansVo = fansList.get(position);
        // Recycled holders keep old state, so the dot, background and border are reset on each
        // bind.
        holder.redDot.setVisibility(View.GONE);
        imagePresenter.displayImageWithGlide(activity, fansVo.getUserImg(), holder.avatar, R.drawable.default_avatar);
        holder.avatar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        holder.avatar.setBorder(Color.parseColor("#EDEFF2"), 2);
        // The position tag is refreshed on each bind so a recycled root reports its current row.
        holder.root.setTag(position);
        holder.root.setOnClickListener(this);
    }

    @Override
    public FansViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since RecyclerView attaches the row itself.
        View convertView = LayoutInflater.from(activity).inflate(R.layout.item_rein_friends_process, parent, false);
        FansViewHolder followViewHolder = new FansViewHolder(convertView);
        return followViewHolder;
    }

    class FansViewHolder extends RecyclerView.ViewHolder{
        private RoundImageView avatar;

        private RelativeLayout root;

        private TextView redDot;
        public FansViewHolder(View itemView) {
            super(itemView);
            this.avatar = (RoundImageView)itemView.findViewById(R.id.img_user_follow_avatar);
            RoundImageView avatarBoard = (RoundImageView)itemView.findViewById(R.id.img_user_follow_avatar_board);
            TextView followNameView = (TextView)itemView.findViewById(R.id.tv_user_follow_name);
            this.root = (RelativeLayout)itemView.findViewById(R.id.layout_root);
            this.redDot = (TextView)itemView.findViewById(R.id.tv_red_dot);
        }
    }


    public interface FansFollowListener{
        //去到新的后援会
        void goToNewFansClubByFollow(int posi);
    }
}
