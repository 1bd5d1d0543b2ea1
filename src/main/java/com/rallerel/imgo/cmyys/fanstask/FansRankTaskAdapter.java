/*
 * Binds a list of FindAppUserTask records into RecyclerView rows inflated from
 * layout_g_rank_window_item. Each row shows a task image, a description, an optional bonus icon
 * and text, a done/total counter, a progress bar and a status button. taskList is the single
 * source for getItemCount and onBindViewHolder, and setTaskList swaps it and redraws every row.
 * Button taps go to the TaskClickListener with the bound position. One ImagePresenter loads images
 * for all rows.
 */
package com.rallerel.imgo.cmyys.fanstask;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.TaskClickListener;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.vo.fans.FindAppUserTask;

import java.util.List;

public class FansRankTaskAdapter extends RecyclerView.Adapter<FansRankTaskAdapter.TaskViewHolder> {
    private ImagePresenter imagePresenter;
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder both read it, so it must be
     * set before the first layout pass.
     */
    private List<FindAppUserTask> taskList;
    private TaskClickListener listener;

    /**
     * The context argument is not stored; binds load images with ImgoApplication.getContext()
     * instead.
     */
    public FansRankTaskAdapter(Context context, List<FindAppUserTask> taskList, TaskClickListener listener) {
        this.taskList = taskList;
        this.listener = listener;
        imagePresenter = new ImagePresenter();
    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row is rebound
     * from the new list.
     */
    public void setTaskList(List<FindAppUserTask> datas) {
        taskList = datas;
        notifyDataSetChanged();
    }

    /**
     * Percent done by integer division, truncated: 3 finished of 4 gives 300 / 4 = 75, and 1 of 3
     * gives 33; it needs a nonzero getCountTask and yields 0 to 100 while finished does not exceed
     * the count.
     */
    private void updateProgress(ProgressBar progressBar, FindAppUserTask taskInfo) {
        progressBar.setProgress(taskInfo.getFinished() * 100 / taskInfo.getCountTask());
    }


    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        FindAppUserTask dataInfo = taskList.get(position);
        imagePresenter.displayImageWithGlide(ImgoApplication.getContext(), dataInfo.getTaskImg(), holder.avatar);
        holder.guardText.setText(dataInfo.getTaskDescription());
        // A non-empty introduce image shows both the icon and the bonus layout and loads the
        // image; an empty one hides both. Both branches set visibility because a recycled holder
        // keeps the previous row's state.
        if (!dataInfo.getTaskIntroduceVo().getImg().equals("")) {
            holder.lightIcon.setVisibility(View.VISIBLE);
            holder.bonusLayout.setVisibility(View.VISIBLE);
            imagePresenter.displayImageWithGlide(ImgoApplication.getContext(), dataInfo.getTaskIntroduceVo().getImg(), holder.lightIcon);
        } else {
            holder.lightIcon.setVisibility(View.GONE);
            holder.bonusLayout.setVisibility(View.GONE);
        }
        // Introduce text containing 荧光棒 goes to giftBonusText and careNum is cleared; otherwise
        // the text goes to careNum and giftBonusText is hidden, so only one of the two views shows
        // it.
        if (dataInfo.getTaskIntroduceVo().getIntroduce().contains("荧光棒")) {
            holder.careNum.setText("");
            holder.giftBonusText.setVisibility(View.VISIBLE);
            holder.giftBonusText.setText(dataInfo.getTaskIntroduceVo().getIntroduce());
        } else {
            holder.giftBonusText.setVisibility(View.GONE);
            holder.careNum.setText(dataInfo.getTaskIntroduceVo().getIntroduce());
        }
        holder.careNumText.setText("完成 " + dataInfo.getFinished() + "/" + dataInfo.getCountTask());
        // The button style goes by priority. Any unclaimed reward wins over completion, so a task
        // at 4/4 with one unclaimed reward still gets the get style. Only a finished task with
        // nothing unclaimed gets the default shape and system colour, and every other task gets
        // the go style.
        if (dataInfo.getNoGetted() > 0) {
            holder.guardButton.setTextColor(Color.parseColor("#BD7448"));
            holder.guardButton.setBackgroundResource(R.mipmap.icon_fans_club_mission_status_get);
        } else if (dataInfo.getFinished() == dataInfo.getCountTask()) {
            holder.guardButton.setTextColor(ImgoApplication.getContext().getResources().getColor(R.color.system_color));
            holder.guardButton.setBackground(AppCompatResources.getDrawable(ImgoApplication.getContext(), R.drawable.shape_fans_rank_guard_bg_default));
        } else {
            holder.guardButton.setBackgroundResource(R.mipmap.icon_fans_club_mission_status_go);
            holder.guardButton.setTextColor(ImgoApplication.getContext().getResources().getColor(R.color.white));
        }
        updateProgress(holder.progressBar, dataInfo);
        holder.guardButton.setText(dataInfo.getButton());
        holder.guardButton.setTag(position);
        // The lambda captures this bind's position, so a tap reports the index the row had when it
        // was last bound.
        holder.guardButton.setOnClickListener(view -> listener.onTaskClick(position));
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaskViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_g_rank_window_item, parent, false));
    }

    /**
     * Looks up the row's child views once when the holder is created, so binds reuse them instead
     * of searching the view tree again.
     */
    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView avatar;
        private TextView guardText;
        private TextView careNum;
        private TextView careNumText;
        private ProgressBar progressBar;
        private TextView guardButton;
        private ImageView lightIcon;
        private TextView giftBonusText;
        private LinearLayout bonusLayout;

        public TaskViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.img_fans_rank_guard);
            guardText = view.findViewById(R.id.tv_fans_rank_guard_text);
            careNum = view.findViewById(R.id.tv_fans_rank_care_num);
            careNumText = view.findViewById(R.id.tv_fans_rank_care_num_);
            progressBar = view.findViewById(R.id.tv_fans_rank_care_num_process_);
            guardButton = view.findViewById(R.id.tv_fans_rank_guard);
            lightIcon = view.findViewById(R.id.img_light_icon);
            giftBonusText = view.findViewById(R.id.tv_gift_bonus);
            bonusLayout = view.findViewById(R.id.layout_bonus);
        }
    }


}
