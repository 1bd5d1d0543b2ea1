/*
 * Shows VipTaskInfo entries as RecyclerView rows from item_vip_list, each with a title, an icon
 * loaded through ImagePresenter using the stored context, and a button whose text comes from the
 * entry. taskList backs both the item count and the binds, and setTaskList replaces it and redraws
 * every row. Button taps call onVipTaskClick on the listener with the row's bound position.
 */
package com.rallerel.imgo.cmyys.fanstask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.callback.TaskClickListener;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.vo.fans.VipTaskInfo;

import java.util.List;

/**
 * 任务界面适配器
 */
public class VipTaskAdapter extends RecyclerView.Adapter<VipTaskAdapter.VipTaskViewHolder> {
    private List<VipTaskInfo> taskList;
    private TaskClickListener listener;
    /**
     * Used only to load icons; inflation uses the parent's context instead.
     */
    private Context context;
    private ImagePresenter imagePresenter;

    public VipTaskAdapter(Context context, List<VipTaskInfo> taskList, TaskClickListener listener) {
        this.context = context;
        this.taskList = taskList;
        this.listener = listener;
        imagePresenter = new ImagePresenter();
    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }

    /**
     * Swaps the list reference without copying and redraws every row; getItemCount reads the new
     * list at once.
     */
    public void setTaskList(List<VipTaskInfo> datas) {
        taskList = datas;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull VipTaskViewHolder holder, int position) {
        VipTaskInfo dataInfo = taskList.get(position);
        holder.titleText.setText(dataInfo.getTitle());
        holder.buttonText.setText(dataInfo.getButton());
        imagePresenter.displayImageWithGlide(context, dataInfo.getIcon(), holder.iconImage);
        // Only the button text view takes clicks, and the position passed is the one captured at
        // this bind.
        holder.buttonText.setOnClickListener(view -> listener.onVipTaskClick(position));
    }

    @NonNull
    @Override
    public VipTaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 调用构造时，传入要显示的布局并实例化
        return new VipTaskViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_list, parent, false));
    }

    /**
     * Holds the three row views found once at creation, so binds reuse them.
     */
    public static class VipTaskViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private RoundImageView iconImage;
        private TextView buttonText;

        public VipTaskViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tv_task_name);
            iconImage = view.findViewById(R.id.img_task_image);
            buttonText = view.findViewById(R.id.tv_task_button);
        }
    }

}
