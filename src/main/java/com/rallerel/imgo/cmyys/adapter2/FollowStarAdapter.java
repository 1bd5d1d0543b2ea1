/*
 * Shows followed stars in a RecyclerView and lets the user pick at most eight of them with a check
 * box per row. onBindViewHolder loads the avatar through ImagePresenter, restores the check state
 * from selectedList, and attaches a click handler to the pick button that toggles the check box,
 * updates selectedList and reports the change to the FansClubListener. The listener must be set
 * with setOnFansClubListener before any tap, since the handler calls it without a null check.
 * selectedList is kept across setFollowList calls.
 */
package com.rallerel.imgo.cmyys.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;

import java.util.ArrayList;
import java.util.List;

public class FollowStarAdapter extends RecyclerView.Adapter<FollowStarAdapter.PickIdolViewHolder> implements View.OnClickListener {

    private List<FollowStarInfo> followList;
    private Activity activity;
    private FansClubListener listener;
    private ImagePresenter imagePresenter;

    public FollowStarAdapter(Activity activity, List<FollowStarInfo> list) {
        this.activity = activity;
        this.followList = list;

        imagePresenter = new ImagePresenter();
    }

    @Override
    public int getItemCount() {
        return followList.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();

    }

    public void setFollowList(List<FollowStarInfo> list) {
        // Replacing the list leaves selectedList as it is, so stars picked earlier still count
        // toward the limit and stay checked if they appear in the new list.
        followList = list;
        notifyDataSetChanged();
    }

    public void setOnFansClubListener(FansClubListener listener) {
        this.listener = listener;
    }

    /**
     * Rows picked so far, used to enforce the limit of eight and to restore each row's check box
     * on bind. Entries are added and removed in step with the check box.
     */
    private ArrayList<FollowStarInfo> selectedList = new ArrayList<FollowStarInfo>();

    @Override
    public void onBindViewHolder(final PickIdolViewHolder viewHolder, int position) {
        final FollowStarInfo followStarInfo = followList.get(position);

        viewHolder.avatar.setBorder(activity.getResources().getColor(R.color.system_color), 2);
        // R.drawable.default_avatar is passed to the loader as the placeholder image for this row.
        imagePresenter.displayImageWithGlide(activity, followStarInfo.getStarImg(), viewHolder.avatar, R.drawable.default_avatar);
        viewHolder.nameText.setText(followStarInfo.getStarName());
        // A recycled holder may carry another row's check state, so it is reset here from
        // selectedList, which matches entries through FollowStarInfo.equals.
        viewHolder.checkBox.setChecked(selectedList.contains(followStarInfo));
        viewHolder.followButton.setTag(position);
        viewHolder.followButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The handler reads the check box to decide the direction, so the box must stay in
                // step with selectedList; unchecking reports 0 to the listener and then removes
                // the star.
                if (viewHolder.checkBox.isChecked()) {
                    viewHolder.checkBox.setChecked(false);
                    listener.goToNewFansClubByFollow(followStarInfo, 0);
                    selectedList.remove(followStarInfo);
                } else {
                    // With eight already picked the size is 8, so the ninth tap only shows a
                    // toast; below that the star is added and checked before the listener hears 1.
                    if (selectedList.size() > 7) {
                        ToastUtil.show(activity, "最多pick8个爱豆哦");
                    } else {
                        selectedList.add(followStarInfo);
                        viewHolder.checkBox.setChecked(true);
                        listener.goToNewFansClubByFollow(followStarInfo, 1);
                    }
                }
            }

        });


    }


    @Override
    public PickIdolViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_user_new_pick_idoll, viewGroup, false);
        return new PickIdolViewHolder(view);
    }

    class PickIdolViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView avatar;
        private TextView nameText;
        private TextView followButton;
        private CheckBox checkBox;

        public PickIdolViewHolder(View view) {
            super(view);

            avatar = (RoundImageView) view.findViewById(R.id.img_user_follow_avatar);
            nameText = (TextView) view.findViewById(R.id.tv_user_follow_name);
            RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.layout_root);
            followButton = (TextView) view.findViewById(R.id.tv_click_pick_idoll);
            checkBox = (CheckBox) view.findViewById(R.id.ck_red_dot);
        }

    }


    public interface FansClubListener {
        /**
         * isCheck is 1 when the star was just picked and 0 when it was just unpicked.
         */
        void goToNewFansClubByFollow(FollowStarInfo followStarInfo, int isCheck);
    }

}
