/*
 * Binds a list of followed-star entries to rows showing an avatar and a name, and tracks one
 * selected row by index. Taps on a row's root layout come back to this adapter, which records the
 * tapped index, redraws every row so only that one carries the highlight border and text color,
 * then reports the index through FansClubListener. selectedPosition starts at -1, so nothing is
 * highlighted before the first tap, and the listener has to be set before any tap reaches onClick.
 */
package com.rallerel.imgo.cmyys.adapters;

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
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;

import java.util.List;

public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.FollowViewHolder> implements View.OnClickListener {

    /**
     * Held by reference; setFollowList swaps it, and getItemCount always follows the current
     * list's size.
     */
    private List<FollowStarInfo> dataList;
    private Activity activity;
    private ImagePresenter imagePresenter;
    private FansClubListener listener;
    private int selectedPosition = -1;

    public FollowAdapter(Activity activity, List<FollowStarInfo> datas) {
        this.activity = activity;
        this.dataList = datas;
        this.imagePresenter = new ImagePresenter();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onClick(View view) {
        // The tag is the adapter position stored during binding, so a tap on row 3 selects index
        // 3.
        selectedPosition = (Integer) view.getTag();
        // A full refresh is needed so the previously highlighted row loses its highlight as well
        // as the new row gaining it.
        notifyDataSetChanged();
        listener.goToNewFansClubByFollow(selectedPosition);
    }

    /**
     * Keeps selectedPosition, so the highlight lands on whatever item sits at that index in the
     * new list.
     */
    public void setFollowList(List<FollowStarInfo> datas) {
        this.dataList = datas;
        notifyDataSetChanged();
    }

    public void setOnFansClubListenerS(FansClubListener listener) {
        this.listener = listener;
    }

    public interface FansClubListener {
        void goToNewFansClubByFollow(int position);
    }

    class FollowViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rootLayout;
        private RoundImageView avatarImage;
        private RoundImageView avatarBoardImage;
        private TextView nameText;
        private TextView redDotText;

        public FollowViewHolder(View view) {
            super(view);
            avatarImage = view.findViewById(R.id.img_user_follow_avatar);
            avatarBoardImage = view.findViewById(R.id.img_user_follow_avatar_board);
            nameText = view.findViewById(R.id.tv_user_follow_name);
            rootLayout = view.findViewById(R.id.layout_root);
            redDotText = view.findViewById(R.id.tv_red_dot);
        }

    }

    @Override
    public void onBindViewHolder(FollowViewHolder holder, int position) {
        FollowStarInfo follow = dataList.get(position);
        // Recycled holders may come from any row, so the red dot and avatar board are hidden again
        // on every bind.
        holder.redDotText.setVisibility(View.GONE);
        holder.avatarImage.setBorder(Color.parseColor("#ffffff"), 1);
        holder.avatarBoardImage.setVisibility(View.GONE);
        imagePresenter.displayImageWithGlide(activity, follow.getStarImg(), holder.avatarImage, R.drawable.default_avatar);
        holder.nameText.setText(follow.getStarName());
        holder.nameText.setTextColor(Color.parseColor("#FFFFFF"));
        // The tag ties the single adapter-wide click listener back to this row's position.
        holder.rootLayout.setTag(position);
        holder.rootLayout.setOnClickListener(this);

        // Both branches set width 2, replacing the width-1 border set above, so only the color
        // differs between the selected row and the others.
        if (selectedPosition == position) {
            holder.avatarImage.setBorder(Color.parseColor("#FF85C5"), 2);
            holder.nameText.setTextColor(Color.parseColor("#FF85C5"));
        } else {
            holder.avatarImage.setBorder(Color.parseColor("#ffffff"), 2);
            holder.nameText.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public FollowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.item_user_follow, parent, false);
        return new FollowViewHolder(view);
    }


}
