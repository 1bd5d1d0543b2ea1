/*
 * Binds a list of recommended stars into rows that show an avatar, a name, a scrolling description
 * and a join/enter button whose look follows each bean's isRelation value. Tapping the button
 * while it reads "加入" switches it to the joined look, blocks further taps and sends a GET request
 * for that star. A successful reply marks the bean as related and refreshes SearchActivity and
 * MainActivity through their getInstance singletons. After 150 ms it then opens MainActivity on
 * that star's fans club. Tapping the avatar, or the button once it reads "进入", opens
 * MainActivity's fans club for related stars and FansClubActivity for the rest.
 */
package com.rallerel.imgo.cmyys.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.FansClubActivity;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.activity.SearchActivity;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.home.SearchStarToTwo;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐明星
 */

public class SearchStarAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Backing list, read by position in getCount, getItem, getView and onClick; the reference is
     * stored as given and replaced only by setGoodInfoList.
     */
    private List<SearchStarToTwo.HotBean> starList;
    private Activity activity;
    private ImagePresenter imagePresenter;
    private final LayoutInflater inflater;
    private Map<String, String> likeParams = new HashMap<>();
    private Handler handler = new Handler();
    /**
     * Left-hand button icons: index 0 is drawn in the not-joined state and index 1 in the joined
     * state by updateButtonState.
     */
    private int[] buttonIconIds = new int[]{R.drawable.search_join_enter,R.drawable.search_enter_ed};
    /**
     * Holds the position of the last row whose nickname was tapped, set in onClick.
     */
    private int selectedIndex = 0;

    /**
     * The inflater is taken from the activity once here and reused for every row that getView
     * creates.
     */
    public SearchStarAdapter(Activity activity, List<SearchStarToTwo.HotBean> starList) {
        this.activity = activity;
        this.starList = starList;
        imagePresenter = new ImagePresenter();
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return starList.size();
    }

    @Override
    public Object getItem(int position) {
        return starList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the rows' order rather than the stars
        // themselves.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the holder stored in the recycled row's tag, so findViewById runs only once per
        // inflated row.
        StarViewHolder holder = null;
        final SearchStarToTwo.HotBean comment = starList.get(position);

        if (convertView == null) {
            // attachToRoot is false because the ListView adds the returned row itself.
            convertView = inflater.inflate(R.layout.item_search_star, parent, false);
            holder = new StarViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (StarViewHolder) convertView.getTag();
        }
        // String.valueOf lets the check match "1" whether isRelation holds a number or a string.
        // Both branches call updateButtonState, so a recycled row never keeps the previous star's
        // button state.
        if (String.valueOf(comment.getIsRelation()).equals("1")) {
            updateButtonState(holder, true);
        } else {
            updateButtonState(holder, false);
        }


        imagePresenter.displayImageWithGlide(activity, comment.getStarImg(), holder.avatarImage);
        holder.nicknameText.setText(comment.getStarName());
        holder.timeText.setText(comment.getStarDescription());
        // A TextView with marquee ellipsizing scrolls only while it is selected.
        holder.timeText.setSelected(true);

        // The holder variable is reassigned above, so this effectively-final copy is what the
        // anonymous listeners capture.
        final StarViewHolder finalHolder = holder;
        // Each tag stores the row position, which the shared onClick of this adapter casts back to
        // an int to find the bean.
        holder.replyLayout.setTag(position);
        holder.nicknameText.setTag(position);
        holder.avatarImage.setTag(position);

        holder.nicknameText.setOnClickListener(this);
        // A new listener is set on each bind so it captures this row's bean rather than the bean
        // of whichever row the view last showed.
        holder.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Related stars open MainActivity and then ask its singleton to show the fans
                // club. For example, starId "42" becomes a FollowStarInfo with id 42L, while other
                // stars get a FansClubActivity intent with the Integer extra "starId".
                if (String.valueOf(comment.getIsRelation()).equals("1")) {
                    activity.startActivity(new Intent(activity , MainActivity.class));
                    FollowStarInfo starInfo = new FollowStarInfo();
                    starInfo.setStarId(Long.valueOf(comment.getStarId()));
                    starInfo.setStarImg(comment.getStarImg());
                    MainActivity.getInstance().goToFansClub(starInfo,false,true);
                } else {
                    Intent intent = new Intent(activity , FansClubActivity.class);
                    intent.putExtra("starId" , Integer.valueOf(comment.getStarId()));
                    activity.startActivity(intent);
                }

            }
        });
        holder.replyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The choice follows the button's current text rather than isRelation, so a button
                // already flipped to "进入" by an earlier tap is treated as joined.
                if(finalHolder.enterButton.getText().toString().equals("加入")){
                    updateButtonState(finalHolder, true);
                    // Blocking taps keeps the same row from sending a second join request while
                    // this one is pending; the success and error paths below make it clickable
                    // again.
                    finalHolder.replyLayout.setClickable(false);
                    joinFansGroup(comment, finalHolder);
                }else{
                    if (String.valueOf(comment.getIsRelation()).equals("1")) {
                        Intent intent = new Intent(activity , MainActivity.class);
                        activity.startActivity(intent);
                        FollowStarInfo starInfo = new FollowStarInfo();
                        starInfo.setStarId(Long.valueOf(comment.getStarId()));
                        starInfo.setStarImg(comment.getStarImg());
                        MainActivity.getInstance().goToFansClub(starInfo,false,true);
                    } else {
                        Intent intent = new Intent(activity , FansClubActivity.class);
                        intent.putExtra("starId" , Integer.valueOf(comment.getStarId()));
                        activity.startActivity(intent);
                    }
                }
            }
        });
        // Setting a listener makes the row root clickable, so taps on the row background are
        // consumed with no action.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag must be the Integer position set in getView, or the cast fails.
        int position = (int) v.getTag();
        final SearchStarToTwo.HotBean commnet = starList.get(position);
        selectedIndex = position;
        switch (v.getId()) {
            case R.id.tv_good_nickname: {


                break;
            }
        }
    }

    /**
     * Replaces the list reference and redraws every visible row from the new beans.
     */
    public void setGoodInfoList(List<SearchStarToTwo.HotBean> info) {
        starList = info;
        notifyDataSetChanged();
    }

    public void refreshIsMainCall(String starName) {

    }

    /**
     * Sends a GET with the star's id appended as the starId query value; the reply then decides
     * whether the join sticks.
     */
    private void joinFansGroup(SearchStarToTwo.HotBean comment, final StarViewHolder holder) {
        StringBuilder requestStr = new StringBuilder();
        requestStr.append("http://server.example/api/android/star/addStarFansGroup?starId=").append(comment.getStarId());
        HttpRequestUtil.get(requestStr.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String string) {
                if (!StringUtil.isEmpty(string)) {
                    MyBaseDto reqInfo = JSON.parseObject(string, MyBaseDto.class);
                    // Only this exact code string counts as success; any other code shows the
                    // server's message via ToastUtil and leaves isRelation unchanged.
                    if (reqInfo.getCode().equals("00000000")) {
                        SearchActivity.getInstance().getMessageGoodInfo(0);
                        MainActivity.getInstance().getFollowList();
                        // Setting the flag before the rebind at the end of onResponse keeps the
                        // joined look when the rows are redrawn.
                        comment.setIsRelation(1);
                        final FollowStarInfo starInfo = new FollowStarInfo();
                        starInfo.setStarId(Long.valueOf(comment.getStarId()));
                        starInfo.setStarImg(comment.getStarImg());

                        // After the 150 ms delay, FLAG_ACTIVITY_CLEAR_TOP brings an existing
                        // MainActivity to the front and closes the activities above it in the
                        // task. goToFansClub then runs on that instance with the captured
                        // starInfo.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(activity , MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.startActivity(intent);
                                MainActivity.getInstance().goToFansClub(starInfo,false,true);
                            }
                        },150);

                        Toast.makeText(activity , "加入成功" , Toast.LENGTH_LONG).show();
                        holder.replyLayout.setClickable(true);
                    } else {
                        ToastUtil.show(activity, reqInfo.getMessage());
                    }
                }
                // Rebinding redraws every row from isRelation once the answer is in; until then
                // the tapped button keeps the joined look and takes no taps.
                notifyDataSetChanged();
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            // Both error hooks run the base handling first, then make the button clickable again
            // and redraw. The redraw restores the "加入" look because isRelation was never set.
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
                holder.replyLayout.setClickable(true);
                notifyDataSetChanged();
            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
                holder.replyLayout.setClickable(true);
                notifyDataSetChanged();
            }
        }, "search");
    }
    /**
     * The button texts set here are what the reply-layout click compares against, so a change to
     * "加入" must also be made in that comparison.
     */
    private void updateButtonState(StarViewHolder holder, boolean joined) {
        if (joined) {
            // 已加入状态
            holder.enterButton.setTextColor(Color.parseColor("#9CAEFF"));
            holder.enterButton.setText("进入");
            Drawable drawable = ContextCompat.getDrawable(activity, buttonIconIds[1]);
            // setCompoundDrawables uses the drawable's own bounds, so without setBounds the icon
            // would have zero size and not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.replyLayout.setBackground(ContextCompat.getDrawable(activity , R.drawable.shape_home_page_search_star_nor_));
            holder.enterButton.setCompoundDrawables(drawable, null, null, null);  // 第一个drawable放置在TextView的左侧
            holder.enterButton.setCompoundDrawablePadding(3);
        } else {
            // 未加入状态
            holder.enterButton.setText("加入");
            holder.enterButton.setTextColor(Color.parseColor("#FF85C5"));
            Drawable drawable = ContextCompat.getDrawable(activity, buttonIconIds[0]);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.replyLayout.setBackground(ContextCompat.getDrawable(activity , R.drawable.shape_home_page_today_star_rank_btn_new));
            holder.enterButton.setCompoundDrawables(drawable, null, null, null);  // 第一个drawable放置在TextView的左侧
            holder.enterButton.setCompoundDrawablePadding(3);
        }
    }
    /**
     * Caches the row's views once at inflation; getView then reads them from the row's tag.
     */
    class StarViewHolder {
        private RelativeLayout rootLayout;
        private RoundImageView avatarImage;
        private TextView nicknameText;
        private TextView timeText;
        private LinearLayout replyLayout;
        private TextView enterButton;
        public StarViewHolder(View view) {
            rootLayout = view.findViewById(R.id.layout_root);
            avatarImage = view.findViewById(R.id.civ_good_avatar);
            nicknameText = view.findViewById(R.id.tv_good_nickname);
            timeText = view.findViewById(R.id.tv_good_time);
            replyLayout = view.findViewById(R.id.layout_reply);
            enterButton = view.findViewById(R.id.tv_enter);
            TextView myNameText = view.findViewById(R.id.tv_good_my_name);
            TextView myContentText = view.findViewById(R.id.tv_good_my_content);
        }
    }

}
