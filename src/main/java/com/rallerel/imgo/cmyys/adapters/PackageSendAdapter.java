/*
 * Binds owned package items to rows showing a count, a vote bonus, an image or animation, and a
 * remaining-validity label that a once-per-second timer keeps current. The timer task runs on the
 * Timer thread, posts to the UI thread, rewrites each item's validDateText from its expiration
 * timestamp and then notifies the adapter, whose payload bind refreshes only the validity text.
 * Tapping a row sets selectedPosition, rebinds so the selected row plays its effect animation, and
 * reports the index through PackageSelectListener. setPackageList cancels the running task, swaps
 * data and selection, and starts a new task only when the list is non-empty.
 */
package com.rallerel.imgo.cmyys.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.TimeUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.vo.fans.TaskIntroduceListVo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PackageSendAdapter extends RecyclerView.Adapter<PackageSendAdapter.PackageViewHolder> implements View.OnClickListener {

    private List<TaskIntroduceListVo> dataList;
    private Activity activity;
    private ImagePresenter imagePresenter;
    private PackageSelectListener listener;
    private int selectedPosition = -1;

    public PackageSendAdapter(List<TaskIntroduceListVo> datas, Activity activity) {
        this.activity = activity;
        this.imagePresenter = new ImagePresenter();
        this.dataList = datas;
        initTimerTask();
        // An empty list starts no countdown; setPackageList starts one later once items arrive.
        if (dataList.size() > 0) {
            scheduleTimer();
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The Timer outlives individual tasks: timerTask is replaced on each start and cancelled by
     * cancelTimer.
     */
    private Timer timer;
    private TimerTask timerTask;

    // Builds a task that recomputes each item's remaining validity text on the UI thread.
    public void initTimerTask() {
        // One Timer is reused until the activity finishes. Each start schedules a fresh TimerTask,
        // because java.util.Timer rejects a task that has been cancelled.
        if (timer == null) {
            timer = new Timer();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Once the activity is finishing, the whole Timer is cancelled and dropped, so the
                // next start has to create a new one.
                if (activity.isFinishing()) {
                    timer.cancel();
                    timer = null;
                    return;
                }
                // List updates and adapter notifications must run on the main thread, so the work
                // is posted there rather than done on the Timer thread.
                activity.runOnUiThread(() -> {
                    for (int i = 0; i < dataList.size(); i++) {
                        // The sentinel expiration value skips the countdown and keeps a fixed
                        // label.
                        if("99999999999999".equals(dataList.get(i).getExpirationTime())){
                            dataList.get(i).setValidDateText("永久有效");
                        }else {
                            // Expiration must be a decimal millisecond timestamp string; with
                            // 90061 seconds left, minute is 1501, hour is 25 and day is 1, which
                            // gives the day text.
                            long second = (Long.parseLong(dataList.get(i).getExpirationTime()) - TimeUtil.getCurrentTimeMillis()) / 1000;
                            long minute = second / 60;
                            long hour = minute / 60;
                            int day = (int) (hour / 24);
                            int showHour = (int) (hour % 24);
                            int showMin = (int) (minute % 60);
                            int showSec = (int) (second % 60);
                            // Only the largest non-zero unit is shown: at 3599 seconds day and
                            // showHour are 0 and showMin is 59, so the minute text is used. A past
                            // timestamp makes every part zero or negative and falls through to the
                            // expired text.
                            if (day > 0) {
                                dataList.get(i).setValidDateText(day + "天后过期");
                            } else if (showHour > 0) {
                                dataList.get(i).setValidDateText(showHour + "小时后过期");
                            } else if (showMin > 0) {
                                dataList.get(i).setValidDateText(showMin + "分钟后过期");
                            } else if (showSec > 0) {
                                dataList.get(i).setValidDateText(showSec + "秒后过期");
                            } else {
                                dataList.get(i).setValidDateText("已过期");
                            }
                        }

                        // With a selection, notifyItemChanged passes the view id as a payload,
                        // so only the row's validity text is rebound.
                        if(selectedPosition == -1){
                            PackageSendAdapter.this.notifyDataSetChanged();
                        }else {
                            PackageSendAdapter.this.notifyItemChanged(i,R.id.tv_gift_valid_time);
                        }

                    }
                });
            }
        };
    }

    @Override
    public void onClick(View view) {
        // The tag is the row position stored in onBindViewHolder.
        int index = (Integer) view.getTag();
        switch (view.getId()) {
            case R.id.layout_root:
                // The selection is stored before the refresh so bindPropAnimation moves the
                // animation to the tapped row, and the listener is told only after that.
                selectedPosition = index;
                setListData(dataList);
                listener.selectedPackage(index);
                break;
        }

    }

    public void setListData(List<TaskIntroduceListVo> datas) {
        this.dataList = datas;
        notifyDataSetChanged();
    }

    public void setOnSelectedGiftsListener(PackageSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Cancelling first ends the previous task's future runs, so just one countdown task stays
     * scheduled after the restart.
     */
    public void setPackageList(List<TaskIntroduceListVo> datas, int selectedPosition) {
        cancelTimer();
        this.dataList = datas;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
        if (dataList.size() > 0) {
            startTimer();
        }
    }

    /**
     * Same steps as scheduleTimer: builds a fresh task, and a new Timer if the old one was
     * dropped, then runs it at once and every 1000 ms after.
     */
    private void startTimer() {
        initTimerTask();
        timer.schedule(timerTask, 0, 1000);
    }

    class PackageViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rootLayout;
        private TextView validTimeText;
        private LottieAnimationView animationView;
        private ImageView selectBg;
        private TextView numberText;
        private TextView voteCountText;

        PackageViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.layout_root);
            animationView = view.findViewById(R.id.lottieDrawables);
            validTimeText = view.findViewById(R.id.tv_gift_valid_time);
            selectBg = view.findViewById(R.id.img_gift_select_bg);
            numberText = view.findViewById(R.id.tv_gift_number);
            voteCountText = view.findViewById(R.id.tv_gift_vote_count);
        }

    }

    public interface PackageSelectListener {
        void selectedPackage(int index);
    }

    // The selected item plays its effect animation; the others show the static icon.
    private void bindPropAnimation(PackageViewHolder holder, int position) {
        if (selectedPosition == position) {
            holder.animationView.setAnimationFromUrl(dataList.get(position).getPropEffectImgUrl());
            holder.selectBg.setVisibility(View.VISIBLE);
            // -1 is Lottie's infinite repeat count, so the selected effect loops.
            holder.animationView.setRepeatCount(-1);
            holder.animationView.playAnimation();
        } else {
            imagePresenter.displayImageWithGlide(activity, dataList.get(position).getPropIconUrl(), holder.animationView);
            holder.selectBg.setVisibility(View.INVISIBLE);
            // A recycled view may still be running another row's animation, so it is stopped and
            // cleared before the icon is loaded.
            holder.animationView.pauseAnimation();
            holder.animationView.cancelAnimation();
            holder.animationView.clearAnimation();
        }
    }

    private void scheduleTimer() {
        initTimerTask();
        timer.schedule(timerTask, 0, 1000);
    }

    private void cancelTimer() {
        // Cancels only the task, leaving the Timer alive to take the next task.
        timerTask.cancel();
    }

    @Override
    public void onBindViewHolder(PackageViewHolder holder, int position) {
        TaskIntroduceListVo propBeans = dataList.get(position);
        holder.voteCountText.setText("人气值 +"+ propBeans.getPropVoteCount());
        // getPropNum must parse as an int; the count badge appears only above one, so 3 shows "*
        // 3".
        if(Integer.parseInt(propBeans.getPropNum())>1){
            holder.numberText.setVisibility(View.VISIBLE);
            holder.numberText.setText("* " + propBeans.getPropNum());
        }else {
            holder.numberText.setVisibility(View.GONE);
        }

        // Validity text comes from the timer's last computation, except for the sentinel value,
        // which is labelled directly.
        if("99999999999999".equals(propBeans.getExpirationTime())){
            holder.validTimeText.setText("永久有效");
        }else {
            holder.validTimeText.setText(propBeans.getValidDateText());
        }

        bindPropAnimation(holder, position);

        holder.rootLayout.setTag(position);
        holder.rootLayout.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(PackageViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind; any payload, such as the view id sent by the
        // timer, rebinds only the validity text and leaves the running animation alone.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        TaskIntroduceListVo propBeans = dataList.get(position);
        if("99999999999999".equals(propBeans.getExpirationTime())){
            holder.validTimeText.setText("永久有效");
        }else {
            holder.validTimeText.setText(propBeans.getValidDateText());
        }
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.item_tools_package_send, parent, false);
        return new PackageViewHolder(view);
    }
}
