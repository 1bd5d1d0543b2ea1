/*
 * Lists bean records in a RecyclerView in one of two modes fixed at construction: bid records when
 * type is 0, returned-bean records otherwise. Each item_beans row holds two alternative layouts,
 * typeLayout and heartLayout. onBindViewHolder picks which one is visible, if either, from the
 * record's expend type or got type. Count and time are written into both layouts on every bind, so
 * whichever one shows is already filled. setBeansList swaps the list and redraws all rows.
 */
package com.rallerel.imgo.cmyys.adapter4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.TimeUtil;
import com.rallerel.imgo.cmyys.vo.welfare.BeansInfo;

import java.util.List;

public class BeansAdapter extends RecyclerView.Adapter<BeansAdapter.BeansViewHolder> {
    /**
     * Must not be null, because getItemCount reads its size directly.
     */
    private List<BeansInfo> beans;
    private int type; // 0-竞投记录 其他-返还豆豆记录
    private Context context;

    public BeansAdapter(Context context, List<BeansInfo> beansList, int type) {
        this.context = context;
        this.type = type;
        this.beans = beansList;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public void setBeansList(List<BeansInfo> beansList) {
        this.beans = beansList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BeansViewHolder holder, int position) {
        BeansInfo info = beans.get(position);

        // 竞投记录
        if (type == 0) {
            // Rows are recycled, so each branch sets the visibility of both layouts, and no state
            // from an earlier item stays on screen.
            holder.beansHintText.setText("竞投");
            holder.numberHintText.setVisibility(View.GONE);
            // Only expend type 1 shows typeLayout. Any other value hides both layouts, which
            // leaves only the hint text.
            if (info.getExpendBeansType() == 1) {
                holder.heartLayout.setVisibility(View.GONE);
                holder.typeLayout.setVisibility(View.VISIBLE);
            } else {
                holder.heartLayout.setVisibility(View.GONE);
                holder.typeLayout.setVisibility(View.GONE);
            }
        } else {
            holder.beansHintText.setText("返还豆豆");
            holder.numberHintText.setVisibility(View.VISIBLE);
            // Both layouts are hidden first, so a got type outside 52 to 55 ends with neither
            // shown.
            holder.heartLayout.setVisibility(View.GONE);
            holder.typeLayout.setVisibility(View.GONE);
            // 返还类型决定显示的布局和图标
            if (info.getGotBeansType() == 52){
                holder.heartLayout.setVisibility(View.GONE);
                holder.typeLayout.setVisibility(View.VISIBLE);
            } else if (info.getGotBeansType() == 53){
                // Types 53, 54 and 55 share heartLayout and differ only in the background drawn on
                // beansTypeIcon.
                holder.typeLayout.setVisibility(View.GONE);
                holder.heartLayout.setVisibility(View.VISIBLE);
                holder.beansTypeIcon.setBackgroundResource(R.mipmap.icon_beans_log_heart);
            } else if (info.getGotBeansType() == 54){
                holder.typeLayout.setVisibility(View.GONE);
                holder.heartLayout.setVisibility(View.VISIBLE);
                holder.beansTypeIcon.setBackgroundResource(R.mipmap.icon_beans_log_gift);
            } else if (info.getGotBeansType() == 55){
                holder.typeLayout.setVisibility(View.GONE);
                holder.heartLayout.setVisibility(View.VISIBLE);
                holder.beansTypeIcon.setBackgroundResource(R.mipmap.icon_beans_log_vip);
            }
        }


        holder.titleText.setText(info.getDescription());
        holder.welfareNumberText.setText("期号：" + info.getWelfareNumber());
        holder.numberText.setText(String.valueOf(info.getBeansCount()));
        holder.heartNumberText.setText(String.valueOf(info.getBeansCount()));
        // createTime is parsed as a decimal long and passed to TimeUtil. If it is not a number,
        // Long.valueOf throws NumberFormatException and the bind fails.
        holder.timeText.setText(TimeUtil.getDateMillsToString(Long.valueOf(info.getCreateTime())));
        holder.heartTimeText.setText(TimeUtil.getDateMillsToString(Long.valueOf(info.getCreateTime())));

    }

    @Override
    @NonNull
    public BeansViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflateView = LayoutInflater.from(context).inflate(R.layout.item_beans,parent,false);
        return new BeansViewHolder(inflateView);
    }

    class BeansViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout typeLayout,
                heartLayout;
        /**
         * beansTypeIcon is a TextView used only as a surface for setBackgroundResource.
         */
        private TextView  timeText,
                titleText,
                welfareNumberText,
                numberText,
                heartTimeText,
                beansTypeIcon,
                heartNumberText,
                numberHintText,
                beansHintText;

        private BeansViewHolder(@NonNull View itemView) {
            super(itemView);
            typeLayout = itemView.findViewById(R.id.layout_feed_type);
            timeText = itemView.findViewById(R.id.tv_feed_type_time);
            titleText = itemView.findViewById(R.id.tv_feed_type_title);
            welfareNumberText = itemView.findViewById(R.id.tv_feed_type_welfare_number);
            numberText = itemView.findViewById(R.id.tv_feed_type_number);

            heartLayout = itemView.findViewById(R.id.layout_heart_type);
            heartTimeText = itemView.findViewById(R.id.tv_heart_type_time);
            beansTypeIcon = itemView.findViewById(R.id.tv_beans_type);
            heartNumberText = itemView.findViewById(R.id.tv_heart_type_number);

            beansHintText = itemView.findViewById(R.id.tv_feed_type_beans_hint);
            numberHintText = itemView.findViewById(R.id.tv_feed_type_number_hint);
        }
    }
}
