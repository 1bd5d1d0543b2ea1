/*
 * Shows a list of ReinForceDetailFansVo entries as RecyclerView rows, each with a bordered avatar,
 * nickname, formatted creation time and help count. onCreateViewHolder inflates the row, and
 * ActiveFansViewHolder looks up its views once. onBindViewHolder then fills those views from the
 * list entry at the row's position. The list reference is shared with the caller and replaced
 * through setReinForceDetailFansVos, which redraws every row. Each row root stores its position as
 * a tag and sends clicks to this adapter's onClick.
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
import com.rallerel.imgo.cmyys.util.TimeUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.vo.reinforce.detail.rein_fans.ReinForceDetailFansVo;

import java.util.List;

public class ReinForceActiveFansAdapter extends RecyclerView.Adapter<ReinForceActiveFansAdapter.ActiveFansViewHolder> implements View.OnClickListener {
    /**上下文 */
    private Activity activity;

    /***粉丝数据 */
    private List<ReinForceDetailFansVo> fansList;

    /**
     * One loader is created per adapter and reused for every avatar load.
     */
    private ImagePresenter imagePresenter;

    /**
     * Keeps the given list reference rather than a copy; it must not be null because getItemCount
     * calls size on it.
     */
    public ReinForceActiveFansAdapter(Activity activity, List<ReinForceDetailFansVo> fansVos){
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
        // The tag is the Integer position stored by onBindViewHolder; unboxing fails on a view
        // that was never bound there.
        int posi = (int)v.getTag();
        int fansCount = fansList.size();
    }
    public void setReinForceDetailFansVos(List<ReinForceDetailFansVo> fansVos){
        this.fansList = fansVos;
        // notifyDataSetChanged makes RecyclerView rebind every visible row against the new list.
        notifyDataSetChanged();
    }

    public void setOnFansClubListener(ActiveFansFollowListener listener){
    }


    @Override
    public void onBindViewHolder(ActiveFansViewHolder holder, int position) {
        ReinForceDetailFansVo fansVo = fansList.get(position);
        // Holders are recycled, so the dot visibility, border and background are reset on every
        // bind instead of once at creation.
        holder.redDot.setVisibility(View.GONE);
        holder.avatar.setBorder(Color.parseColor("#EDEFF2"), 2);
        holder.avatar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        imagePresenter.displayImageWithGlide(activity, fansVo.getUserImg(), holder.avatar, R.drawable.default_avatar);
        holder.nameView.setText(fansVo.getUserNickName());
        holder.timeView.setText(TimeUtil.getDateToString(fansVo.getCreateTime()));
        // Appending an empty string turns the count into text; TextView.setText with a bare int
        // would look it up as a string resource id.
        holder.helpCountView.setText(fansVo.getHelpCount() + "");
        // The tag is rewritten on each bind because a recycled root may still carry an older
        // position.
        holder.root.setTag(position);
        holder.root.setOnClickListener(this);
    }

    @Override
    public ActiveFansViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving attachment to RecyclerView.
        View convertView = LayoutInflater.from(activity).inflate(R.layout.item_rein_friends_process_for_active_status, parent, false);
        ActiveFansViewHolder followViewHolder = new ActiveFansViewHolder(convertView);
        return followViewHolder;
    }

    class ActiveFansViewHolder extends RecyclerView.ViewHolder{
        private RoundImageView avatar;
        private TextView nameView;
        private TextView timeView;
        private TextView helpCountView;

        private RelativeLayout root;

        private TextView redDot;
        public ActiveFansViewHolder(View itemView) {
            super(itemView);
            this.avatar = (RoundImageView)itemView.findViewById(R.id.img_user_follow_avatar);
            RoundImageView avatarBoard = (RoundImageView)itemView.findViewById(R.id.img_user_follow_avatar_board);
            TextView followNameView = (TextView)itemView.findViewById(R.id.tv_user_follow_name);
            this.root = (RelativeLayout)itemView.findViewById(R.id.layout_root);
            this.redDot = (TextView)itemView.findViewById(R.id.tv_red_dot);
            this.nameView = (TextView)itemView.findViewById(R.id.tv_user_follow_name);
            this.timeView = (TextView)itemView.findViewById(R.id.tv_user_follow_timer);
            this.helpCountView = (TextView)itemView.findViewById(R.id.tv_user_follow_help_value_num);
        }
    }


    public interface ActiveFansFollowListener{
        //去到新的后援会
        void goToNewFansClubByFollow(int posi);
    }
}
