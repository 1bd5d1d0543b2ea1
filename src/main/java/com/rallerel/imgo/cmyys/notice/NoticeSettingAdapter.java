/*
 * Shows notification settings as RecyclerView rows, each a title with a checkbox reflecting its on
 * or off state. onBindViewHolder detaches the old checkbox listener, sets the box from the entry's
 * state and alternates the separator lines. It then attaches a listener that reports the entry's
 * push type and the new state to the registered OnOpenOrCloseNoticeListener. The list reference is
 * shared with the caller and swapped by setNoticeSettingVoList.
 */
package com.rallerel.imgo.cmyys.notice;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.vo.my.notice.NoticeSettingVo;

import java.util.List;

public class NoticeSettingAdapter extends RecyclerView.Adapter<NoticeSettingAdapter.NoticeViewHolder> implements View.OnClickListener {
    /***监听器 */
    private OnOpenOrCloseNoticeListener listener;

    /**上下文 */
    private Activity activity;

    /***通知设置数据 */
    private List<NoticeSettingVo> noticeList;

    public NoticeSettingAdapter(Activity activity, List<NoticeSettingVo> noticeSettingVos){
        this.activity = activity;
        this.noticeList = noticeSettingVos;
        ImagePresenter imagePresenter = new ImagePresenter();
    }
    @Override
    public int getItemCount() {
        return noticeList.size();
    }

    @Override
    public void onClick(View v) {
        int posi = (int)v.getTag();
    }


    public void setNoticeSettingVoList(List<NoticeSettingVo> noticeList){
        this.noticeList = noticeList;
        // Rebinds all rows against the new list.
        notifyDataSetChanged();
    }

    /**
     * The listener must be set before any checkbox is toggled, since the checkbox callback calls
     * it without a null check.
     */
    public void setOnOpenOrCloseNoticeListener(OnOpenOrCloseNoticeListener listener){
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(NoticeViewHolder holder, int position) {
        NoticeSettingVo settingVo = noticeList.get(position);
        holder.titleView.setTag(position);
        holder.checkBox.setTag(position);
        holder.titleView.setText(settingVo.getTitle());
        // Clearing the listener first stops setChecked below from firing the previous row's
        // callback on a recycled holder.
        holder.checkBox.setOnCheckedChangeListener(null);
        // State 0 means unchecked; any other value checks the box.
        if (settingVo.getState() == 0){
            holder.checkBox.setChecked(false);
        }else{
            holder.checkBox.setChecked(true);
        }
        // Odd positions show the deep line and even ones the light line, so rows 1 and 3 get deep
        // and rows 0 and 2 get light.
        if (position % 2 == 1 && position != 0){
            holder. deepLine.setVisibility(View.VISIBLE);
            holder.lightLine.setVisibility(View.GONE);
        }else{
            holder. deepLine.setVisibility(View.GONE);
            holder.lightLine.setVisibility(View.VISIBLE);
        }
        // Each bind attaches a new listener that captures this row's entry, so a toggle reports
        // that entry's typePush.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int checkState = isChecked ? 1 : 0; //0-未关注，1-已关注
                listener.openOrClose(settingVo.getTypePush(), checkState);
            }
        });
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.item_activity_settinng_notice, parent, false);
        NoticeViewHolder followViewHolder = new NoticeViewHolder(convertView);
        return followViewHolder;
    }

    class NoticeViewHolder extends RecyclerView.ViewHolder{
        private TextView titleView;
        private CheckBox checkBox;
        private View lightLine;
        private View deepLine;
        public NoticeViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView)itemView.findViewById(R.id.tv_setting_notice_care);
            this.checkBox = (CheckBox)itemView.findViewById(R.id.ck_cared);
            this.lightLine = (View)itemView.findViewById(R.id.v_light_line);
            this.deepLine = (View)itemView.findViewById(R.id.v_deep_line);
        }
    }


    public interface OnOpenOrCloseNoticeListener{
        void openOrClose(int type, int state);
    }
}
