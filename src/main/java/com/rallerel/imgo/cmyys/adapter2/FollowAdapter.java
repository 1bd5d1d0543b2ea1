/*
 * Drives a RecyclerView of followed fan clubs in which the final list element is always drawn as a
 * "more fan clubs" entry. The selection is kept in selectedPosition and shown as the checked
 * CheckBox. Tapping a normal item moves the selection, rebinds all rows and reports the position
 * to FansClubListener. Tapping the last item calls initEvent on
 * CreateCallDialogFragment.newInstance() and opens SelectFansClubActivity. Two delayed Handler
 * tasks automate selection: the constructor's task selects position 0, and a bind-time task clicks
 * the row matching a star stored by selectFansClub.
 */
package com.rallerel.imgo.cmyys.adapter2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.SelectFansClubActivity;
import com.rallerel.imgo.cmyys.fragment.main.CreateCallDialogFragment;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.vo.home.StarInfo;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;

import java.util.ArrayList;
import java.util.List;

public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.FollowViewHolder> {

    private Activity activity;
    private ImagePresenter imagePresenter;
    private List<FollowStarInfo> followList;
    private FansClubListener fansClubListener;
    private int selectedPosition = 0;
    /**
     * Raised by the constructor's delayed task and cleared by the first bind of position 0 that
     * sees it, so the automatic selection runs once.
     */
    private boolean pendingAutoSelect = false;
    private StarInfo selectedStar;
    /**
     * Created with the constructing thread's Looper, so that thread must have one; both delayed
     * tasks run on it.
     */
    private Handler handler;

    public FollowAdapter(Activity activity, List<FollowStarInfo> followList) {
        this.activity = activity;
        this.followList = followList;
        // A null list is replaced with an empty one, so later reads of followList need no null
        // check.
        if (followList == null)
            this.followList = new ArrayList<>();
        imagePresenter = new ImagePresenter();
        handler = new Handler();
        // select the first item shortly after the list is shown
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 200 ms the flag is raised and only row 0 is rebound, which runs the
                // auto-select branch in onBindViewHolder.
                pendingAutoSelect = true;
                notifyItemChanged(0);
            }
        },200);
    }

    public void setOnFansClubListener(FansClubListener fansClubListener) {
        this.fansClubListener = fansClubListener;
    }

    @Override
    public int getItemCount() {
        if(followList == null)
            return 0;
        return followList.size();
    }

    /**
     * Only stores the star; it takes effect when a row with the same id and name is next bound.
     */
    public void selectFansClub(StarInfo starInfo) {
        this.selectedStar = starInfo;
    }

    public void setFollowList(List<FollowStarInfo> followList) {
        this.followList = followList;
        if(followList == null)
            this.followList = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FollowViewHolder holder, int position) {
        FollowStarInfo info = followList.get(position);
        // A row matches when both star id and star name equal the stored star's. The RecyclerView
        // from CreateCallDialogFragment.newInstance() is scrolled to this position, and one second
        // later the row's CheckBox is clicked, running the same handler as a user tap.
        // selectedStar is cleared so this fires once.
        if(selectedStar != null && info.getStarId()==Long.valueOf(selectedStar.getStarId()) && info.getStarName().equals(selectedStar.getStarName())){
            CreateCallDialogFragment.newInstance().getRecyclerView_follow_first_page()
                    .scrollToPosition(position);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.checkBox.performClick();
                }
            },1000);
            selectedStar = null;
        }
        // the last item is the entry that opens the fan club picker
        if(position == followList.size()-1) {
            // The fixed label replaces the name, and this element's own star data is not shown.
            // The avatar gets a zero-width border and the add icon.
            holder.nameText.setText("更多粉丝会");
            holder.redDot.setVisibility(View.GONE);
            holder.avatarImage.setBorder(Color.parseColor("#FFFFFF"),0);
            holder.avatarImage.setImageResource(R.drawable.icon_follow_top_add);
            holder.checkBox.setText("  +  ");
            holder.checkBox.setChecked(false);
        }else {
            // Normal rows load the star image, passing the default avatar drawable, and start
            // unchecked.
            holder.avatarImage.setBorder(activity.getResources().getColor(R.color.white),2);
            imagePresenter.displayImageWithGlide(activity,info.getStarImg(),holder.avatarImage,R.drawable.default_avatar);
            holder.nameText.setText(info.getStarName());
            holder.checkBox.setText(info.getStarName());
            holder.checkBox.setChecked(false);
        }
        // Only the row at selectedPosition ends up checked; with the initial value 0, the first
        // row starts selected.
        if(selectedPosition == position)
            holder.checkBox.setChecked(true);
        else {
            if(position != followList.size()-1)
                holder.avatarImage.setBorder(activity.getResources().getColor(R.color.white),2);
            holder.checkBox.setChecked(false);
        }
        // Auto-select checks row 0. If that row is also the last one (a single-element list),
        // initEvent is called. Otherwise position 0 is reported to the listener, which must
        // already be set, and selectedPosition is left unchanged.
        if(pendingAutoSelect&&position == 0) {
            pendingAutoSelect = false;
            holder.checkBox.setChecked(true);
            if(position==followList.size()-1) {
                CreateCallDialogFragment.newInstance().initEvent();
            }else {
                fansClubListener.goToNewFansClubByFollow(position);
            }
        }
        holder.checkBox.setTag(position);
        holder.checkBox.setOnClickListener(v -> {
            // With nine items or any other count the same steps run. The last row triggers
            // initEvent and opens SelectFansClubActivity. Any other row becomes selectedPosition,
            // all rows are rebound so the check mark moves, and then the listener is told.
            if(followList.size()==9) {
                if(position==followList.size()-1) {
                    CreateCallDialogFragment.newInstance().initEvent();
                    activity.startActivity(new Intent(activity, SelectFansClubActivity.class));
                }else {
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fansClubListener.goToNewFansClubByFollow(position);
                }
            }else {
                if(position==followList.size()-1) {
                    CreateCallDialogFragment.newInstance().initEvent();
                    activity.startActivity(new Intent(activity, SelectFansClubActivity.class));
                }else {
                    selectedPosition = position;
                    notifyDataSetChanged();
                    fansClubListener.goToNewFansClubByFollow(position);
                }
            }
        });
    }

    class FollowViewHolder extends RecyclerView.ViewHolder{
        private RoundImageView avatarImage;
        private CheckBox checkBox;
        private TextView nameText;
        private TextView redDot;

        public FollowViewHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.img_user_follow_avatar);
            checkBox = itemView.findViewById(R.id.ck_user_follow_avatar);
            nameText = itemView.findViewById(R.id.tv_user_follow_name);
            RelativeLayout itemLayout = itemView.findViewById(R.id.layout_root);
            redDot = itemView.findViewById(R.id.tv_red_dot);
        }
    }

    @Override
    public FollowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_first_page_call_user_follow, parent, false);
        return new FollowViewHolder(view);
    }

    public interface FansClubListener{
        void goToNewFansClubByFollow(int position);
    }

}
