/*
 * Backs a list of saved drafts. Each row shows the draft's content, fan club name, failure
 * message, creation date and, if present, its first image. getView reuses rows through
 * DraftViewHolder and closes each row's swipe menu. It also tags the tappable views with the row
 * position, so the single onClick can send edit, delete and retry taps to a DraftActionListener.
 * showDelete and setCallList change the shared state and trigger a full rebind. The listener must
 * be set before the user taps a row.
 */
package com.rallerel.imgo.cmyys.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.vo.home.CallPreInfo;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DraftAdapter extends BaseAdapter implements View.OnClickListener {

    private LayoutInflater inflater;
    private Context context;
    private ImagePresenter imagePresenter;
    private List<CallPreInfo> callList;
    /**
     * When true, every row shows its delete icon; only showDelete changes it.
     */
    private boolean deleteMode = false;
    /**
     * One formatter per date field, built once in the constructor and reused for every row. They
     * use the device's default time zone and locale.
     */
    private SimpleDateFormat monthFormat, dayFormat, hourFormat, minuteFormat;
    private DraftActionListener draftListener;

    public DraftAdapter(Context context,List<CallPreInfo> callList) {
        this.context = context;
        this.callList = callList;
        imagePresenter = new ImagePresenter();
        inflater = LayoutInflater.from(context);
        monthFormat = new SimpleDateFormat("MM");
        dayFormat = new SimpleDateFormat("dd");
        hourFormat = new SimpleDateFormat("HH");
        minuteFormat = new SimpleDateFormat("mm");
    }

    /**
     * Formats epoch milliseconds as "MM-dd HH:mm" in the default time zone, so 5 March at 14:07
     * local time gives "03-05 14:07". A new formatter is built on each call.
     */
    public static String stampToDate(long time){
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        Date date = new Date(time);
        res = simpleDateFormat.format(date);
        return res;
    }

    @Override
    public int getCount() {
        return callList.size();
    }

    @Override
    public Object getItem(int position) {
        return callList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CallPreInfo item = callList.get(position);
        DraftViewHolder holder;
        // A newly inflated row stores its holder as the view tag, so later binds of the recycled
        // row skip the findViewById lookups.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_draft,parent,false);
            holder = new DraftViewHolder(convertView);
            convertView.setTag(holder);
        }else
            holder = (DraftViewHolder) convertView.getTag();
        if(deleteMode)
            holder.deleteIcon.setVisibility(View.VISIBLE);
        else
            holder.deleteIcon.setVisibility(View.GONE);
        // A recycled row may still have its swipe menu open from another draft, so the menu is
        // closed on every bind.
        holder.swipeMenu.smoothClose();
        // Falls back to a fixed failure-and-retry prompt when the draft has no message.
        if(!StringUtil.isEmpty(item.getMessage()))
            holder.tipsText.setText(item.getMessage());
        else
            holder.tipsText.setText("发表失败，请重试！");
        holder.contentText.setText(item.getContent());
        holder.fansClubText.setText(item.getStarName());
        DraftViewHolder finalHolder = holder;
        // Tapping the delete icon opens this row's swipe menu rather than deleting straight away.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalHolder.swipeMenu.smoothExpand();
            }
        });
        // The creation time is turned into a Long, which each formatter reads as epoch
        // milliseconds. For 5 March at 14:07 local time, the row shows day "05", month "03月" and
        // time "14:07".
        String day = dayFormat.format(Long.valueOf(item.getCreateTimes()));
        String month = monthFormat.format(Long.valueOf(item.getCreateTimes()));
        String hour = hourFormat.format(Long.valueOf(item.getCreateTimes()));
        String minute = minuteFormat.format(Long.valueOf(item.getCreateTimes()));
        holder.dayText.setText(day);
        holder.monthText.setText(month+"月");
        holder.timeText.setText(hour+":"+minute);
        // Only the first image path is used; without one the image view is hidden and the row is
        // text only.
        if(!StringUtil.isEmpty(item.getImagePath(0))) {
            holder.avatarImage.setVisibility(View.VISIBLE);
            holder.avatarImage.setRound(2, 2);
            imagePresenter.displayImageWithGlide(context, item.getImagePath(0), holder.avatarImage);
        }
        else
            holder.avatarImage.setVisibility(View.GONE);
        // Each tappable view carries its current position as its tag, and onClick reads it back.
        // The tags are reset on every bind because recycled rows change position.
        holder.retryText.setTag(position);
        holder.deleteLayout.setTag(position);
        holder.avatarImage.setTag(position);
        holder.contentText.setTag(position);
        // All four views share this adapter as their click listener and are told apart by view id
        // in onClick.
        holder.contentText.setOnClickListener(this);
        holder.avatarImage.setOnClickListener(this);
        holder.deleteLayout.setOnClickListener(this);
        holder.retryText.setOnClickListener(this);
        return convertView;
    }

    class DraftViewHolder {
        private ImageView deleteIcon;
        private TextView fansClubText;
        private TextView timeText;
        private RoundImageView avatarImage;
        private TextView contentText;
        private TextView tipsText;
        private TextView retryText;
        private FrameLayout deleteLayout;
        private RelativeLayout itemLayout;
        private SwipeMenuLayout swipeMenu;
        private TextView dayText;
        private TextView monthText;

        public DraftViewHolder(View convertView) {
            deleteIcon = convertView.findViewById(R.id.img_draft_delete);
            fansClubText = convertView.findViewById(R.id.tv_draft_fans_club);
            timeText = convertView.findViewById(R.id.tv_draft_time);
            avatarImage = convertView.findViewById(R.id.civ_images);
            contentText = convertView.findViewById(R.id.tv_draft_content);
            tipsText = convertView.findViewById(R.id.tv_draft_tips);
            retryText = convertView.findViewById(R.id.tv_draft_retry);
            deleteLayout = convertView.findViewById(R.id.fl_delete);
            itemLayout = convertView.findViewById(R.id.layout_root);
            swipeMenu = convertView.findViewById(R.id.swipeMenuLayout);
            dayText = convertView.findViewById(R.id.tv_fans_time_day);
            monthText = convertView.findViewById(R.id.tv_fans_time_month);
        }
    }

    @Override
    public void onClick(View view) {
        // Image and content taps both open the draft for editing; delete and retry each have their
        // own callback. The tag is the Integer set in getView, unboxed here. draftListener is
        // called without a null check, so it must be set before rows can be tapped.
        switch (view.getId()) {
            case R.id.civ_images:
            case R.id.tv_draft_content:
                int position = (int) view.getTag();
                draftListener.onItemEdit(position);
                break;
            case R.id.fl_delete:
                int position1 = (int) view.getTag();
                draftListener.onItemDelete(position1);
                break;
            case R.id.tv_draft_retry:
                int position2 = (int) view.getTag();
                draftListener.onItemRetry(position2);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the given list itself and redraws every row.
     */
    public void setCallList(List<CallPreInfo> callList) {
        this.callList = callList;
        notifyDataSetChanged();
    }

    public void setOnDraftListener(DraftActionListener draftListener) {
        this.draftListener = draftListener;
    }

    /**
     * Each callback receives the row position, which indexes the adapter's current list.
     */
    public interface DraftActionListener{
        void onItemEdit(int position);
        void onItemDelete(int position);
        void onItemRetry(int position);
    }

    /**
     * Shows or hides the delete icon on all rows at once through a full rebind.
     */
    public void showDelete(boolean deleteMode){
        this.deleteMode = deleteMode;
        notifyDataSetChanged();
    }

}
