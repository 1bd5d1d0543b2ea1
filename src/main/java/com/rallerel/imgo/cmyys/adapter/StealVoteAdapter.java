/*
 * Binds a ranked list of stars in a RecyclerView, with one action button per row. Each bind picks
 * the button state from the row's vote count and remaining cooling seconds: the "保护" label below
 * 5000 votes, "偷票" when cooling is over, or a per-second countdown otherwise. Countdowns are
 * TimerCount objects kept in timerCountMap by position and also stored on the button's tag, so a
 * recycled row can tell whether its running timer still belongs to it. Clicking "偷票" hands the
 * position to the StealListener and starts a new countdown. When a countdown finishes, it resets
 * cooling to "0" and restores the label.
 */
package com.rallerel.imgo.cmyys.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.util.TimerCount;
import com.rallerel.imgo.cmyys.util.UmengUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.widget.danmu.DanmuUtil;
import com.rallerel.imgo.cmyys.view.CircleImageView;
import com.rallerel.imgo.cmyys.vo.danmu.StealVote;

import java.util.HashMap;
import java.util.Objects;

public class StealVoteAdapter extends RecyclerView.Adapter<StealVoteAdapter.StarViewHolder> implements View.OnClickListener {
    /**
     * Icons for the top three ranks, indexed by positions 0 to 2.
     */
    private Drawable[] drawables = new Drawable[3];
    private Activity activity;
    private StealVote stealVote;
    private ImagePresenter imagePresenter;
    private StealVoteAdapter.StealListener fansClubListener;
    /**
     * Holds one live countdown per row position; a new timer for a position replaces and cancels
     * the old one.
     */
    private HashMap<Integer, TimerCount> timerCountMap = new HashMap<>();

    public interface StealListener {
        void goToSteal(int position, String type);
    }

    public StealVoteAdapter(Activity activity, StealVote stealVote) {
        this.activity = activity;
        this.stealVote = stealVote;
        this.imagePresenter = new ImagePresenter();
        Drawable drawable1 = activity.getResources().getDrawable(R.drawable.danmu_hint_first);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
                drawable1.getMinimumHeight());
        Drawable drawable2 = activity.getResources().getDrawable(R.drawable.danmu_hint_second);
        // All three icons get the first icon's minimum size as bounds, so they draw at one common
        // size. Bounds are needed because setCompoundDrawables does not size drawables itself.
        drawable2.setBounds(0, 0, drawable1.getMinimumWidth(),
                drawable1.getMinimumHeight());
        Drawable drawable3 =  activity.getResources().getDrawable(R.drawable.danmu_hint_third);
        drawable3.setBounds(0, 0, drawable1.getMinimumWidth(),
                drawable1.getMinimumHeight());
        this.drawables[0] = drawable1;
        this.drawables[1] = drawable2;
        this.drawables[2] = drawable3;
    }

    @Override
    public int getItemCount() {
        return stealVote.getStealStar().size();
    }

    /**
     * Hands out the map itself, not a copy, so a caller can reach and cancel the running timers.
     */
    public HashMap<Integer, TimerCount> getTimerCountHashMap() {
        return this.timerCountMap;
    }

    public void refreshItem(StealVote.StealStarBean starBean,int position) {
        // Writes into the existing bean at position in place, and ignores any position past the
        // end of the list.
        if(stealVote.getStealStar().size() > 0 && stealVote.getStealStar().size() > position){
            stealVote.getStealStar().get(position).setStarId(starBean.getStarId());
            stealVote.getStealStar().get(position).setStarName(starBean.getStarName());
            stealVote.getStealStar().get(position).setStarImg(starBean.getStarImg());
            stealVote.getStealStar().get(position).setStealVote(starBean.getStealVote());
            stealVote.getStealStar().get(position).setClickTime(starBean.getClickTime());
            stealVote.getStealStar().get(position).setCooling(starBean.getCooling());
            notifyDataSetChanged();
        }
    }
    public void setOnFansClubListener(StealVoteAdapter.StealListener fansClubListener) {
        this.fansClubListener = fansClubListener;
    }

    public void setSpecialList(StealVote stealVote, int position) {
        this.stealVote = stealVote;
        // For positions 0, 8 and 9 the two following rows are refreshed too; for example, position
        // 8 notifies rows 8, 9 and 10. The try/catch covers those extra notifications.
        if(position==0 || position==8 || position==9 ){
            try{
                notifyItemChanged(position);
                notifyItemChanged(position + 1);
                notifyItemChanged(position + 2);
            }catch (Exception e) {
                e.printStackTrace();
            }

        }else {
            notifyItemChanged(position);
        }

    }
    public void setStealVoteStarList(StealVote StealVote) {
        this.stealVote = StealVote;
        notifyDataSetChanged();

    }

    @Override
    public StarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_g_danmu_window_item, parent, false);
        return new StarViewHolder(view);
    }
    @Override
    public void onBindViewHolder(StarViewHolder holder, int position) {
        StealVote.StealStarBean menu = stealVote.getStealStar().get(position);
        Object running = holder.actionButton.getTag();
        // A recycled holder may still carry a timer started for another position. If that timer is
        // not the one mapped to this position, it is cancelled and the button is reset, so it
        // stops writing a countdown into a row it no longer shows.
        if (running instanceof TimerCount && running != timerCountMap.get(position)) {
            ((TimerCount) running).cancel();
            holder.actionButton.setTag(null);
            holder.actionButton.setText("");
            holder.actionButton.setTextColor(Color.parseColor("#FFFFFF"));
            holder.actionButton.setEnabled(true);
        }

        holder.rankText.setTag(position );
        holder.voteCountText.setTag(position );
        holder.stealCountText.setTag(position );


        // Positions 0 to 2 show an icon and no text. Other positions show their 1-based rank,
        // e.g. position 3 shows "4".
        if (position < 3) {
            holder.rankText.setCompoundDrawables(drawables[position],null,null,null);
            holder.rankText.setText("");
        } else {
            holder.rankText.setCompoundDrawables(null,null,null,null);
            if (position == 3) {
                holder.rankText.setText((position +1  )+ "");
            }
            if (position >= 4) {
                holder.rankText.setText((position +1) + "");
            }
        }
        imagePresenter.displayImageWithGlide(ImgoApplication.getContext(), menu.getStarImg(), holder.avatarImage);
        holder.nameText.setText(menu.getStarName());
        holder.voteCountText.setText(menu.getVoteCount());
        holder.stealCountText.setText(menu.getStealVote());

        // 第一步，判断初始化进来显示文本--------------
        //1. 判断保护，还是偷票，显示黄色背景
        if (Integer.valueOf(menu.getVoteCount()) <  5000) {
            holder.actionButton.setBackground(activity.getResources().getDrawable(R.drawable.shape_fans_rank_guard_bg_obtain_yellow));
            holder.actionButton.setText("保护");
        } else {
            //2. 冷却结束显示偷票，否则开始冷却倒计时
            if (Long.valueOf(menu.getCooling()) <= 0) {
                holder.actionButton.setBackground(activity.getResources().getDrawable(R.drawable.shape_fans_rank_steal_vote));
                holder.actionButton.setText("偷票");
            } else if (Long.valueOf(menu.getCooling()) > 0 &&
                    !holder.actionButton.getText().toString().contains("s")) {
                holder.actionButton.setEnabled(false);
                // Cooling is in seconds; for example, "30" gives a 30000 ms timer.
                long cooling = Long.valueOf(menu.getCooling()) * 1000;
                if (cooling < 0) {
                    cooling = 0;
                }
                TimerCount count = startCountdown(cooling, holder.actionButton, menu, position);
                // put returns the timer previously mapped to this position, and that timer is
                // cancelled so only the new one keeps ticking.
                TimerCount old = timerCountMap.put(position, count);
                if (old != null) {
                    old.cancel();
                }
                holder.actionButton.setTag(count);
                // Started only after both the map and the tag hold it, so the recycle check above
                // and onFinish see the same object.
                timerCountMap.get(position).start();
            }
        }
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's current text is its state. Only "偷票" reacts to a click; "保护" and a
                // countdown such as "12s" do nothing.
                boolean btnText = holder.actionButton.getText().equals("保护");
                if (!btnText){

                 boolean btnText2 = (holder.actionButton.getText().equals("偷票"));
                    if (btnText2){
                        UmengUtil.CustomEvent(activity, "Stealtickets", "偷票,", "1");
                        //埋点
                        Log.i("点击位置",position+"");
                        // fansClubListener must be set through setOnFansClubListener before any
                        // click, since it is called with no null check.
                        fansClubListener.goToSteal(position, "");
                        // The countdown length comes from the bean's current cooling value; for
                        // example, "60" gives 60000 ms. refreshItem and setStealVoteStarList are
                        // what put a new value there.
                        long time = Long.valueOf(menu.getCooling()) * 1000 ;
                        TimerCount count =  startCountdown(time, holder.actionButton, menu, position);
                        TimerCount old = timerCountMap.put(position, count);
                        if (old != null) {
                            old.cancel();
                        }
                        holder.actionButton.setTag(count);
                        // Disabled so further clicks are ignored until onFinish enables the button
                        // again.
                        holder.actionButton.setEnabled(false);
                        timerCountMap.get(position).start();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    class StarViewHolder extends RecyclerView.ViewHolder {
        private TextView rankText;
        private CircleImageView avatarImage;
        private TextView nameText;
        private TextView voteCountText;
        private TextView stealCountText;
        private TextView actionButton;

        public StarViewHolder(View view) {
            super(view);
            RelativeLayout layout =view.findViewById(R.id.layout_fans_rank_guard_danmu);
            rankText = view.findViewById(R.id.tv_top_star_list_danmu);
            avatarImage = view.findViewById(R.id.img_fans_rank_guard_danmu);
            nameText = view.findViewById(R.id.tv_fans_rank_care_name_danmu);
            voteCountText = view.findViewById(R.id.tv_fans_rank_guard_text_danmu);
            stealCountText = view.findViewById(R.id.tv_fans_rank_care_num_danmu_);
            actionButton = view.findViewById(R.id.tv_fans_rank_care_button_danmu);
        }
    }

    private TimerCount startCountdown(long millisInFuture, TextView mTvCountTimer,
                                      StealVote.StealStarBean menu, int position) {
        // Ticks every 1000 ms. The callbacks write to the TextView passed in, not to whichever row
        // shows this position now.
        return new TimerCount(millisInFuture, 1000, new TimerCount.TimerCountListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    //弹幕弹窗已关闭时不刷新倒计时
                    if(DanmuUtil.Companion.instance(activity).getDanmaPopup() != null && !DanmuUtil.Companion.instance(activity).getDanmaPopup().isShowing()) {
                        return;
                    }
                }catch (Exception e){
                        e.printStackTrace();
                        return;
                    }
                mTvCountTimer.setClickable(false);
                mTvCountTimer.setBackground(activity.getResources().getDrawable(R.drawable.shape_fans_rank_guard_bg_pink));
                mTvCountTimer.setTextColor(Color.parseColor("#FE97CD"));
                // Shows whole seconds by integer division; for example, 29500 ms left shows "29s".
                String secondsPast = String.valueOf((millisUntilFinished) / 1000);
                mTvCountTimer.setText(secondsPast + "s");

            }
            @Override
            public void onFinish() {
                // Clears cooling on the captured bean and again on the list entry at position.
                // These can be different objects once setStealVoteStarList or setSpecialList has
                // swapped in a new StealVote.
                menu.setCooling("0");
                //判断剩余票数小于5000
                if (Integer.valueOf(menu.getVoteCount()) <  5000) {
                    //判断保护，显示黄色背景
                    mTvCountTimer.setBackground(activity.getResources().getDrawable(R.drawable.shape_fans_rank_guard_bg_obtain_yellow));
                    mTvCountTimer.setTextColor(Color.parseColor("#FFFFFF"));
                    mTvCountTimer.setText("保护");
                } else {
                    mTvCountTimer.setBackground(activity.getResources().getDrawable(R.drawable.shape_fans_rank_steal_vote));
                    mTvCountTimer.setTextColor(Color.parseColor("#FFFFFF"));
                    mTvCountTimer.setText("偷票");
                }
                // requireNonNull throws if the position was removed from timerCountMap before the
                // timer finished.
                Objects.requireNonNull(timerCountMap.get(position)).cancel();
                stealVote.getStealStar().get(position).setCooling("0");
                mTvCountTimer.setEnabled(true);
                mTvCountTimer.setClickable(true);
            }
        });
    }
}
