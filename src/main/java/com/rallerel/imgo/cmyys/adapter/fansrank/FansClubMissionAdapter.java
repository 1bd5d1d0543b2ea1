/*
 * Lists fan-club tasks in a RecyclerView. Each row shows the task image, its description, a
 * reward, a "完成 x/y" counter with a progress bar, and an action button. The reward is an item
 * image with introduce text when that text mentions 荧光棒, and "+N 积分" otherwise. getAction picks
 * the button's label set from keywords in the description, picks a state of claim, done or go from
 * noGetted and finished/countTask, and styles the button to match. Taps pass the row position and
 * the button's current label to the FansClubListener, which must be set before the first tap.
 */
package com.rallerel.imgo.cmyys.adapter.fansrank;

import android.app.Activity;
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
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.vo.fans.FindAppUserTask;

import java.util.List;

public class FansClubMissionAdapter extends RecyclerView.Adapter<FansClubMissionAdapter.MissionViewHolder> implements View.OnClickListener {

    /**
     * Receives every action-button tap; it is set only through setOnFansClubListener.
     */
    private FansClubListener listener;//每日任务吧啦吧啦那里的监听
    private Activity activity;
    private List<FindAppUserTask> tasks;
    private ImagePresenter imagePresenter;
    private String[] guards = {"领取","已完成","去完成"};

    /**
     *0:领取 1：已领取 2：守护
     */
    private String[] guard = {"领取","已领取","守护"};
    /**
     * Like guard, each label array is indexed by the state getAction picks: 0 to claim, 1 once
     * claimed, 2 to go do the task.
     */
    private String[] rank = {"领取","已领取","打榜"};
    private String[] post = {"领取","已领取","发帖"};
    private String[] summon = {"领取","已领取","召唤"};
    private String[] compare = {"领取","已领取","比心"};
    private String[] like = {"领取","已领取","点赞"};
    private String[] comment = {"领取","已领取","评论"};
    /**
     * For login, indexes 0 and 2 carry the same label, so a claimable task and a pending one read
     * alike.
     */
    private String[] login = {"领取","已领取","领取"};
    private String[] phone = {"领取","已领取","去完成"};
    private String[] disciple = {"领取","已领取","收徒"};
    private String[] worship = {"领取","已领取","拜师"};

    private int[] imgs = new int[]{R.drawable.login_success_light};

    /**
     * The task list is stored by reference; getItemCount and each bind read it directly.
     */
    public FansClubMissionAdapter(Activity activity, List<FindAppUserTask> followList) {
        this.activity = activity;
        this.tasks = followList;
        imagePresenter = new ImagePresenter();
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public void setFollowList(List<FindAppUserTask> list) {
        tasks = list;
        notifyDataSetChanged();
    }

    public void setOnFansClubListener(FansClubListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(MissionViewHolder holder, int position) {
        FindAppUserTask item = tasks.get(position);
        imagePresenter.displayImageWithGlide(ImgoApplication.getContext(), item.getTaskImg(), holder.guardImage);
        holder.guardText.setText(item.getTaskDescription());//粉丝守护，邀请粉丝圈的好友
        //有道具图片时展示道具
        if(!item.getTaskIntroduceVo().getImg().equals("")){
            holder.lightIcon.setVisibility(View.VISIBLE);
            holder.bonusLayout.setVisibility(View.VISIBLE);
            imagePresenter.displayImageWithGlide(ImgoApplication.getContext(),item.getTaskIntroduceVo().getImg(),holder.lightIcon);
        }else{
            holder.lightIcon.setVisibility(View.GONE);
            holder.bonusLayout.setVisibility(View.GONE);
        }
        //判断是否是荧光棒，不是荧光棒展示积分
        if(item.getTaskIntroduceVo().getIntroduce().contains("荧光棒")){
            holder.integralText.setText("");
            holder.bonusText.setVisibility(View.VISIBLE);
            holder.bonusText.setText(item.getTaskIntroduceVo().getIntroduce());
        }else{
            holder.bonusText.setVisibility(View.GONE);
            holder.integralText.setText("+" + item.getTaskIntegral() + " 积分");
        }//(完成(x/x))
        // For example, 2 of 5 done reads "完成 2/5".
        holder.progressCountText.setText("完成 " + item.getFinished() + "/" + item.getCountTask());
        updateProgress(holder.progressBar, item);
        //任务状态
        holder.actionButton.setText(getAction(position,item, holder.actionButton));
        holder.actionButton.setTag(position);
        holder.actionButton.setOnClickListener((v) -> {
            // The label is read at tap time, so the listener receives whatever the button shows,
            // such as "领取", along with the bound position.
            listener.goToNewFansClubByFollow(position, holder.actionButton.getText().toString());
        });
    }

    /**
     * Integer percentage that is capped at 100. For example, 2 of 5 gives 2*100/5 = 40, while 7 of
     * 5 gives 140 and is shown as 100.
     */
    private void updateProgress(ProgressBar progressBar, FindAppUserTask item) {
        int finished = item.getFinished();
        int countTask = item.getCountTask();
        int progress = finished * 100 / countTask;
        progressBar.setProgress(progress < 100 ? progress : 100);
    }

    @NonNull
    @Override
    public MissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_g_rank_window_item, parent, false);
        return new MissionViewHolder(view);
    }

    /**
     * Swaps in the new list and refreshes only some rows. For positions 0, 8 and 9 it also
     * refreshes the two rows after them (position 8 refreshes 8, 9 and 10); any other position
     * refreshes that row alone.
     */
    public void setSpecialList(List<FindAppUserTask> newList, int position) {
        tasks = newList;
        if(position == 0 || position == 8 || position == 9){
            try{
                notifyItemChanged(position);
                notifyItemChanged(position+1);
                notifyItemChanged(position+2);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            notifyItemChanged(position);
        }
    }
    class MissionViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView guardImage;
        private TextView guardText;
        private TextView integralText;
        private TextView progressCountText;
        private ProgressBar progressBar;
        private TextView actionButton;
        private ImageView lightIcon;
        private TextView bonusText;
        private LinearLayout bonusLayout;

        public MissionViewHolder(View itemView) {
            super(itemView);
            guardImage = itemView.findViewById(R.id.img_fans_rank_guard);
            guardText = itemView.findViewById(R.id.tv_fans_rank_guard_text);
            integralText = itemView.findViewById(R.id.tv_fans_rank_care_num);
            progressCountText = itemView.findViewById(R.id.tv_fans_rank_care_num_);
            progressBar = itemView.findViewById(R.id.tv_fans_rank_care_num_process_);
            actionButton = itemView.findViewById(R.id.tv_fans_rank_guard);
            lightIcon = itemView.findViewById(R.id.img_light_icon);
            bonusText = itemView.findViewById(R.id.tv_gift_bonus);
            bonusLayout = itemView.findViewById(R.id.layout_bonus);

        }
    }

    /**
     * 处理按钮的状态和显示名字
     * @param index
     * @param item
     * @param actionButton
     * @return
     */
    private String getAction(int index, FindAppUserTask item, TextView actionButton) {

        // The labels stay empty when no keyword matches. The checks run in order and the first
        // match wins, so a description with both 守护 and 积分 gets the guard labels.
        String[] showName = new String[]{"","",""};
        if(item.getTaskDescription().contains("手机号")){
            showName = phone;
        }else if(item.getTaskDescription().contains("守护")){
            showName = guard;
        }else if(item.getTaskDescription().contains("比心")){
            showName = compare;
        }else if(item.getTaskDescription().contains("积分")){
            showName = rank;
        }else if(item.getTaskDescription().contains("召唤")){
            showName = summon;
        }else if(item.getTaskDescription().contains("发帖")){
            showName = post;
        }else if(item.getTaskDescription().contains("评论")){
            showName = comment;
        }else if(item.getTaskDescription().contains("点赞")){
            showName = like;
        }else if(item.getTaskDescription().contains("登录")){
            showName = login;
        }else if(item.getTaskDescription().contains("拜师")){
            showName = worship;
        }else if(item.getTaskDescription().contains("收徒")){
            showName = disciple;
        }
        // An index past the end of the list yields an empty label, and the button style is left as
        // it was.
        if(tasks.size() - 1 < index){
            return "";
        }
        // noGetted is parsed as an Integer; any positive count puts the button in the claim state
        // with its own background and color.
        if(Integer.valueOf(item.getNoGetted()) > 0 ){
            actionButton.setText("");
            actionButton.setTextColor(Color.parseColor("#BD7448"));
            actionButton.setBackgroundResource(R.mipmap.icon_fans_club_mission_status_get);
            return showName[0];
        }
        // Only an exact match of finished and countTask counts as done; with unclaimed rewards the
        // claim state above takes priority.
        if(item.getFinished() == item.getCountTask()){
            actionButton.setTextColor(ImgoApplication.getContext().getResources().getColor(R.color.system_color));
            actionButton.setBackground(AppCompatResources.getDrawable(ImgoApplication.getContext(), R.drawable.shape_fans_rank_guard_bg_default));
            return showName[1];
        }
            // Every other case is the go state, with white text and label index 2, such as "发帖"
            // for a posting task.
            actionButton.setBackgroundResource(R.mipmap.icon_fans_club_mission_status_go);
            actionButton.setTextColor(ImgoApplication.getContext().getResources().getColor(R.color.white));
        return showName[2];
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * goToNewFansClubByFollow is called with the tapped row's position and the button's label at
     * that moment.
     */
    public interface FansClubListener {
        void goToNewFansClubByFollow(int followCurrentIndex, String status);

        void useLightTools(int index);
    }

}
