/*
 * Shows welfare prize items in a RecyclerView in two modes fixed by type: 0 is the live list with
 * a running countdown, any other value is the user's own list with status icons only. In mode 0 a
 * java.util.Timer fires a TimerTask every second. On the UI thread it rewrites each item's
 * statusText, moves items whose time ran out to a new prizeStatus, and marks every row changed.
 * onBindViewHolder then draws that text with a background chosen by prizeStatus. setWelfareList
 * cancels the current task, swaps the list and schedules a fresh task.
 */
package com.rallerel.imgo.cmyys.adapter4;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.callback.WelfarePopupListener;
import com.rallerel.imgo.cmyys.util.TimeUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.vo.welfare.WelfareInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WelfareAdapter extends RecyclerView.Adapter<WelfareAdapter.WelfareViewHolder> {

    private int type;   // 0-福利列表 其他-我的福利

    private List<WelfareInfo> welfareList = new ArrayList<>();
    private Context context;
    private WelfarePopupListener listener;
    /**
     * Created by initTimerTask only when absent, and set back to null when a tick finds the
     * Activity gone.
     */
    private Timer timer;
    /**
     * A TimerTask can be scheduled only once, so a new one is built before each schedule call.
     */
    private TimerTask timerTask;
    private ImagePresenter imagePresenter;



    public WelfareAdapter(Context context, List<WelfareInfo> welfareList, int type) {
        this.context = context;
        this.type = type;
        this.welfareList = welfareList;
        imagePresenter = new ImagePresenter();
        // 福利页面才有 这些操作
        if (type == 0) {
            // Mode 0 requires context to be an Activity, because each tick casts it to post work
            // to the UI thread and to check the Activity's lifecycle.
            initTimerTask();
            startTimerTask();
        }
    }

    /**
     * 取消计时器
     */
    private void cancelTimerTask() {
        // Stops only the current task; the Timer thread stays alive for the next schedule call.
        timerTask.cancel();
    }

    private void startTimerTask() {
        initTimerTask();
        // A delay of 0 and a period of 1000 ms make the first tick run at once, then once per
        // second.
        timer.schedule(timerTask, 0, 1000);
    }

    private void restartTimerTask() {
        // Does the same as startTimerTask; a fresh task is needed because a cancelled one cannot
        // be scheduled again.
        initTimerTask();
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    public int getItemCount() {
        return welfareList.size();
    }

    /**
     * Each tick rewrites every item's statusText, and possibly its prizeStatus, from its time
     * fields. It then marks every row changed so that onBindViewHolder shows the new text. Once
     * the Activity is finishing or destroyed, a tick cancels the Timer instead.
     */
    public void initTimerTask() {
        if (timer == null) {
            timer = new Timer();
        }
        timerTask = new TimerTask() {
            // Timer runs tasks on its own background thread, so the list and the adapter are
            // touched only inside runOnUiThread.
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(() -> {
                    // Cancelling the Timer ends its thread, and clearing the field lets
                    // initTimerTask create a new one.
                    Activity activity = (Activity) context;
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        return;
                    }
                    for (int i = 0; i < welfareList.size(); i++) {
                        // Statuses 1 and 2 count down to endTime and become 4 when it passes.
                        // Status 5 counts down to startTime and becomes 1. Any other status only
                        // gets the finished text.
                        switch (welfareList.get(i).getPrizeStatus()) {
                            case 1:
                            case 2:  // 预热中
                                // endTime and startTime are strings, so Long.parseLong throws
                                // inside the tick if one is not a decimal number.
                                updateCountdown(i, Long.parseLong(welfareList.get(i).getEndTime()),
                                        4, "截止时间仅剩");
                                break;
                            case 5:  // 预告
                                updateCountdown(i, Long.parseLong(welfareList.get(i).getStartTime()),
                                        1, "距离开始时间剩余");
                                break;
                            default:
                                welfareList.get(i).setStatusText("来晚一步，已经搞完了");
                                break;
                        }
                        // Every row is marked changed on every tick, whether or not its text
                        // changed.
                        notifyItemChanged(i);
                    }
                });
            }
        };
    }

    public void setOnWelfareClickListener(WelfarePopupListener listener) {
        this.listener = listener;
    }

    /**
     * In mode 0 the old task is cancelled before the swap. The new task scheduled afterwards runs
     * its first tick at once on the new list.
     */
    public void setWelfareList(List<WelfareInfo> welfareList) {
        if (type == 0) {
            cancelTimerTask();
        }
        this.welfareList = welfareList;
        notifyDataSetChanged();
        if (type == 0) {
            restartTimerTask();
        }
    }


    @Override
    @NonNull
    public WelfareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflateView = LayoutInflater.from(context).inflate(R.layout.item_welfare, parent, false);
        return new WelfareViewHolder(inflateView);
    }

    @Override
    public void onBindViewHolder(@NonNull WelfareViewHolder holder, int position) {
        WelfareInfo info = welfareList.get(position);
        holder.nameText.setText(info.getPrizeName());
        holder.numberText.setText(info.getWelfareNumber());
        // Mode 0 loads prizeImg; the other mode loads prizeImgUrl.
        imagePresenter.displayImageWithGlide(context, (type == 0 ? info.getPrizeImg() : info.getPrizeImgUrl())
                , holder.imageView);
        if (type == 0) {
            holder.statusIcon.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.beansSurplusLayout.setVisibility(View.VISIBLE);
            // Remaining quota is the total beans minus the beans already taken; 100 and 30 give
            // "剩余额度70豆豆".
            int surplusNumber = (info.getBeansCount() - info.getNowBeansCount());
            holder.surplusBeansText.setText("剩余额度" + surplusNumber + "豆豆");
            switch (info.getPrizeStatus()) {
                case 0: // 未开售
                    holder.beansSurplusLayout.setVisibility(View.GONE);
                    // An empty statusText, as before the first tick fills it, falls back to the
                    // default text for that status.
                    holder.statusText.setText("".equals(info.getStatusText()) ?
                            "来晚一步，已经搞完了" : info.getStatusText());
                    holder.statusText.setBackgroundResource(R.mipmap.icon_welfare_finish);
                    break;
                case 1:
                case 2:   // 预热
                    // Only statuses 1 and 2 keep the remaining-quota row visible.
                    holder.beansSurplusLayout.setVisibility(View.VISIBLE);
                    holder.statusText.setText("".equals(info.getStatusText()) ?
                            "截止时间仅剩" : info.getStatusText());
                    holder.statusText.setBackgroundResource(R.mipmap.icon_welfare_preheat);
                    break;
                case 5: // 预告
                    holder.beansSurplusLayout.setVisibility(View.GONE);
                    holder.statusText.setText("".equals(info.getStatusText()) ?
                            "距离开始时间剩余" : info.getStatusText());
                    holder.statusText.setBackgroundResource(R.mipmap.icon_welfare_running);
                    break;
                case 3: // 竞投成功
                case 4: // 已结束
                    holder.beansSurplusLayout.setVisibility(View.GONE);
                    holder.statusText.setText("".equals(info.getStatusText()) ?
                            "来晚一步，已经搞完了" : info.getStatusText());
                    holder.statusText.setBackgroundResource(R.mipmap.icon_welfare_finish);
                    break;
                // Any other status keeps the text and background left by the layout or by this
                // holder's last bind.
                default:
                    break;
            }
        } else {
            // 我的福利 页面
            holder.statusIcon.setVisibility(View.VISIBLE);
            // This mode hides the countdown text and the quota row. It shows the status image for
            // statuses 0, 1, 2 and 4, and the success icon for status 3.
            holder.successIcon.setVisibility(View.GONE);
            holder.beansSurplusLayout.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);
            switch (info.getPrizeStatus()) {
                // 未开售
                case 0:
                    holder.statusIcon.setImageResource(R.drawable.icon_welfare_status_not_open);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.successIcon.setVisibility(View.GONE);
                    break;
                case 1:
                case 2:   // 开售中
                    holder.statusIcon.setImageResource(R.drawable.icon_welfare_status_running);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.successIcon.setVisibility(View.GONE);
                    break;
                case 4:  // 已结束
                    holder.statusIcon.setImageResource(R.drawable.icon_welfare_status_finish);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.successIcon.setVisibility(View.GONE);
                    break;
                case 3:  // 竞投成功
                    holder.statusIcon.setVisibility(View.GONE);
                    holder.successIcon.setVisibility(View.VISIBLE);
                    break;
                // The status image stays as the layout or an earlier bind of this holder left it.
                default:
                    break;

            }
        }

        // The lambda captures this bind's info, so a tap reports the item shown at that time; with
        // a null listener the tap is ignored.
        holder.rootLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(info);
            }
        });
    }

    class WelfareViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout, beansSurplusLayout;
        private TextView nameText,
                numberText,
                statusText,
                surplusBeansText;
        private ImageView imageView, statusIcon,
                successIcon;
        /**
         * Views are found once per holder. statusText is a TextView whose background marks the
         * status.
         */
        public WelfareViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.layout_root);
            nameText = itemView.findViewById(R.id.tv_welfare_name);
            numberText = itemView.findViewById(R.id.tv_welfare_number);
            imageView = itemView.findViewById(R.id.civ_welfare_image);
            statusText = itemView.findViewById(R.id.img_welfare_status);
            successIcon = itemView.findViewById(R.id.img_my_welfare_success);
            beansSurplusLayout = itemView.findViewById(R.id.layout_beans_surplus);
            statusIcon = itemView.findViewById(R.id.img_my_welfare_status);
            surplusBeansText = itemView.findViewById(R.id.tv_welfare_surplus_beans);
        }
    }

    /**
     * Turns the gap between millis and now into text. Two or more whole days show only days, such
     * as prefix plus "2天". Under two days with at least one second left, it shows zero-padded
     * hours, minutes and seconds, with days added when there is one. A gap of 90061000 ms gives
     * day 1, hour 25 % 24 = 1, minute 1501 % 60 = 1 and second 1, so prefix plus "1天01时01分01秒".
     * With less than one second left, the item's prizeStatus becomes type.
     */
    private void updateCountdown(int position, long millis, int type, String statusPrefix) {
        // Each part divides the same gap down unit by unit: 1000 to seconds, 60 to minutes, 60 to
        // hours, 24 to days. % keeps each remainder inside its unit.
        String day = String.valueOf((millis - TimeUtil.getCurrentTimeMillis()) / 1000 / 60 / 60 / 24);
        String hour = String.valueOf((millis - TimeUtil.getCurrentTimeMillis()) / 1000 / 60 / 60 % 24);
        String minute = String.valueOf((millis - TimeUtil.getCurrentTimeMillis()) / 1000 / 60 % 60);
        String second = String.valueOf((millis - TimeUtil.getCurrentTimeMillis()) / 1000 % 60);
        if (Integer.parseInt(day) >= 2) {
            welfareList.get(position).setStatusText(statusPrefix + day + "天");
        } else {
            // A negative gap also lands here, so an item already past its time switches status on
            // this tick.
            if (millis - TimeUtil.getCurrentTimeMillis() < 1000) {  // 所剩时间所剩无几
                // Status 1 moves a forecast item into the end-time countdown on the next tick.
                // Status 4 gets the finished text here and again on later ticks.
                welfareList.get(position).setPrizeStatus(type);
                // 已结束状态下显示的statusText
                if (type == 4) {  // 活动结束
                    welfareList.get(position).setStatusText("来晚一步，已经搞完了");
                }
            } else {
                welfareList.get(position).setStatusText(statusPrefix +
                        (Integer.parseInt(day) > 0 ? day + "天" : "") +
                        (hour.length() == 1 ? "0" + hour : hour) + "时" +
                        (minute.length() == 1 ? "0" + minute : minute) + "分" +
                        (second.length() == 1 ? "0" + second : second) + "秒");
            }
        }

    }

    /**
     * Item ids equal positions, so they name slots rather than particular items.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * RecyclerView pools holders by view type, so each position gets its own holder and never
     * reuses one bound at another position.
     */
    @Override
    public int getItemViewType(int position) {
        // 每个位置使用独立的视图类型
        return position;
    }

}
