/*
 * Backs a list of followed users, one UserInfoVo per row, showing avatar, nickname, description
 * and an action button whose label is chosen from role type, state and the mutual-follow flag. On
 * a tap, the button reads its own label back to pick an action: join a fans group by HTTP GET,
 * open the fans club or a user's daily page, or follow/unfollow by JSON POST. Long-pressing the
 * avatar shows a delete icon whose confirm dialog unfollows through ShareUtil.follow with this
 * adapter as the FansClubListener, so quitSuccess refreshes the care list, the fans-club fragment
 * and the main follow list. The field lastJoinClickTime is shared by every row and limits
 * fans-club navigation to one trigger per 2 seconds.
 */
package com.rallerel.imgo.cmyys.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.activity.my.MyCareActivity;
import com.rallerel.imgo.cmyys.activity.my.MyDailyActivity;
import com.rallerel.imgo.cmyys.activity.my.MyFansActivity;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.FansClubListener;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.fragment.main.FansClubFragment2;
import com.rallerel.imgo.cmyys.util.LayoutUtil;
import com.rallerel.imgo.cmyys.util.ShareUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwoForMap;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;
import com.rallerel.imgo.cmyys.vo.my.UserInfoVo;

import java.util.HashMap;
import java.util.List;

public class CareListAdapter extends BaseAdapter implements OnClickListener, FansClubListener {

    private LayoutInflater inflater;
    private ImagePresenter imagePresenter;
    private Activity activity;
    private List<UserInfoVo> userInfoList;
    /**
     * Time in milliseconds of the last accepted fans-club navigation, or of the last quitSuccess
     * refresh. Every row's avatar and button compare against it, so the limit is per adapter, not
     * per row.
     */
    private long lastJoinClickTime;
    private HashMap<String,String> mFans2StarMap = new HashMap<>();
    /**
     * Created on the thread that builds the adapter; quitSuccess posts its delayed refresh through
     * it.
     */
    private Handler handler = new Handler();

    /**
     * Written by onClick(View) from the clicked view's position tag.
     */
    private int currentPosition = 0;

    /**
     * The list is kept by reference, not copied, so it must be non-null. Edits the caller makes to
     * it show only after notifyDataSetChanged.
     */
    public CareListAdapter(Activity homePageActivity, List<UserInfoVo> userInfoList) {
        this.activity = homePageActivity;
        this.userInfoList = userInfoList;
        imagePresenter = new ImagePresenter();
        inflater = LayoutInflater.from(homePageActivity);
    }

    public int getCount() {
        return userInfoList.size();
    }

    public Object getItem(int position) {
        return userInfoList.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final UserInfoVo userInfo = userInfoList.get(position);
        ViewHolder holder;
        // Rows are recycled: a new view is inflated only when none is offered, and its ViewHolder
        // rides in the tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_care, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both views are reset first because a recycled row may still show them from its previous
        // item. Only the role type 10 branch makes starIcon visible again.
        holder.replyLayout.setVisibility(View.GONE);
        holder.starIcon.setVisibility(View.GONE);
        // Label matrix, with state compared as the string "0" whatever its type. Role 10 with
        // state 0 shows "进入", otherwise "+加入". Role 20 without a mutual follow shows "+关注" for
        // state 0, otherwise "互相关注". Role 20 with a mutual follow shows "已关注" for state 0,
        // otherwise "互相关注". Any other role type keeps whatever label the recycled view had.
        if (userInfo.getRoleType() == 10) {//明星身份
            holder.starIcon.setVisibility(View.VISIBLE);
            if(String.valueOf(userInfo.getState()).equals("0")){
                holder.enterText.setTextColor(Color.parseColor("#Ffffff"));
                holder.enterText.setText("进入");

            }else{
                holder.enterText.setText("+加入");
                holder.enterText.setTextColor(Color.parseColor("#FE97CD"));
            }
        } else if (userInfo.getRoleType() == 20) {
            if (!userInfo.isCareAndFans()){//非互相关注
                if(String.valueOf(userInfo.getState()).equals("0")){
                    holder.enterText.setTextColor(Color.parseColor("#Ffffff"));
                    holder.enterText.setText("+关注");

                }else{
                    holder.enterText.setText("互相关注");
                    holder.enterText.setTextColor(Color.parseColor("#FE97CD"));
                    holder.replyLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_home_page_search_star_nor_));
                }
            }else{//互相关注交互
                if(String.valueOf(userInfo.getState()).equals("0")){
                    holder.enterText.setTextColor(Color.parseColor("#FF85C5"));
                    holder.enterText.setText("已关注");
                    holder.replyLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_home_page_search_star_nor__));
                }else{
                    holder.enterText.setText("互相关注");
                    holder.enterText.setTextColor(Color.parseColor("#FE97CD"));
                    holder.replyLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_home_page_search_star_nor_));
                }
            }
        }
        imagePresenter.displayImageWithGlide(activity,userInfo.getImgUrl(), holder.avatar);
        holder.avatar.setBorder(Color.parseColor("#EDEFF2"), 2 );
        holder.nicknameText.setText(String.valueOf(userInfo.getNikeName()));
        // A null description falls back to a fixed default line; an empty string is shown as is.
        holder.timeText.setText(userInfo.getDescription()==null?"我就是我，不一样的风景":userInfo.getDescription());
        // These position tags are read back by onClick(View). Of the three views, only
        // nicknameText is registered with that listener here.
        holder.replyLayout.setTag(position);
        holder.nicknameText.setTag(position);
        holder.avatar.setTag(position);
        holder.nicknameText.setOnClickListener(this);
        // Hidden on every bind, so a delete icon revealed by a long press disappears once the row
        // is rebound.
        holder.deleteIcon.setVisibility(View.GONE);
        final ViewHolder viewHolder = holder;
        holder.avatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the delete icon is showing, a tap on the avatar only hides it and does not
                // navigate.
                if (viewHolder.deleteIcon.getVisibility() == View.VISIBLE) {
                    viewHolder.deleteIcon.setVisibility(View.GONE);
                } else {
                    if(userInfo.getRoleType()==10){
                        // Time throttle: with lastJoinClickTime at 10000, a tap at 11500 gives
                        // 1500, which is not over 2000, so it is ignored. A tap at 12001 passes
                        // and resets the mark.
                        if(System.currentTimeMillis() - lastJoinClickTime > 2000){
                            lastJoinClickTime = System.currentTimeMillis();
                            FollowStarInfo followStarInfo = new FollowStarInfo();
                            followStarInfo.setStarId(userInfo.getStarIdOrUniId());
                            followStarInfo.setStarImg(userInfo.getImgUrl());
                            // Hands the star id and image to the main activity's fans club, then
                            // closes the hosting screen.
                            MainActivity.getInstance().goToFansClub(followStarInfo,false,true);
                            //关闭窗口
                            activity.finish();
                        }}else{
                        // Rows that are not role type 10 open the user's daily page, with the id
                        // passed as a string extra.
                        Intent intent=new Intent(activity,MyDailyActivity.class);
                        intent.putExtra("userUniId",String.valueOf(userInfo.getStarIdOrUniId()));
                        activity.startActivity(intent);
                    }
                }
            }
        });
        holder.avatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the avatar's click listener does not
                // also run.
                viewHolder.deleteIcon.setVisibility(View.VISIBLE);
                return true;
            }
        });
        holder.deleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutUtil.exitFansClubDialog(activity, userInfo.getNikeName(), new LayoutUtil.DialogCallBack() {
                    @Override
                    public void onRightClick(Dialog dialog) {
                        dialog.dismiss();
                        ShareUtil.follow(userInfo.getStarIdOrUniId(),1,null,CareListAdapter.this);
                    }
                    @Override
                    public void onLeftClick(Dialog dialog) {
                        dialog.dismiss();
                        CareListAdapter.this.notifyDataSetChanged();
                    }
                });
            }
        });
        holder.replyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label currently shown is the state this click dispatches on. For "+加入" the
                // label becomes "进入" before the request is sent, so a second tap takes the enter
                // branch.
                if (viewHolder.enterText.getText().toString().equals("+加入")) {
                    viewHolder.enterText.setText("进入");
                    viewHolder.enterText.setTextColor(Color.parseColor("#FF85C5"));
                    addStarFansGroup(userInfo.getStarIdOrUniId());
                } else if(viewHolder.enterText.getText().toString().equals("进入") ) {
                    //我的关注直接进入对应的频道
                    if(userInfo.getRoleType()==10){
                        if(System.currentTimeMillis() - lastJoinClickTime > 2000){
                            lastJoinClickTime = System.currentTimeMillis();
                        FollowStarInfo followStarInfo = new FollowStarInfo();
                        followStarInfo.setStarId(userInfo.getStarIdOrUniId());
                        followStarInfo.setStarImg(userInfo.getImgUrl());
                        MainActivity.getInstance().goToFansClub(followStarInfo,false,true);
                        //关闭窗口
                        activity.finish();
                    }}else{
                        Intent intent=new Intent(activity,MyDailyActivity.class);
                        intent.putExtra("userUniId",String.valueOf(userInfo.getStarIdOrUniId()));
                        activity.startActivity(intent);

                    }
                }else if(viewHolder.enterText.getText().toString().equals("已关注")||viewHolder.enterText.getText().toString().equals("互相关注")){
                    // Both followed labels send isAffirmCareing 1, which unfollows, and leave the
                    // label unchanged until a later rebind.
                    followOrUnfollow("",1,20,userInfo.getStarIdOrUniId());
                }else if(viewHolder.enterText.getText().toString().equals("+关注")){
                    // 0 sends a follow request, and the label is switched right away to the mutual
                    // text.
                    followOrUnfollow("",0,20,userInfo.getStarIdOrUniId());
                    viewHolder.enterText.setText("互相关注");
                }


            }

        });

        return convertView;
    }


    /**
     * Holds one row's view lookups, made once per inflated view.
     */
    class ViewHolder {
        private ImageView starIcon;//明星标志
        private RoundImageView avatar;//关注人头像
        private TextView nicknameText;//关注人昵称
        private TextView timeText;//直接显示内容
        private LinearLayout replyLayout;//互相关注还是进入
        private TextView enterText;//互相关注还是进入文案
        private TextView myNameText;//不用
        private TextView myContentText;//不用
        private ImageView deleteIcon;//删除关注

        public ViewHolder(View convertView) {
            starIcon = (ImageView) convertView.findViewById(R.id.img_good_star);
            RelativeLayout layoutRoot = (RelativeLayout) convertView.findViewById(R.id.layout_root);
            avatar = (RoundImageView) convertView.findViewById(R.id.civ_good_avatar);
            nicknameText = (TextView) convertView.findViewById(R.id.tv_good_nickname);
            timeText = (TextView) convertView.findViewById(R.id.tv_good_time);
            replyLayout = (LinearLayout) convertView.findViewById(R.id.layout_reply);
            enterText = (TextView) convertView.findViewById(R.id.tv_enter);
            myNameText = (TextView) convertView.findViewById(R.id.tv_good_my_name);
            myContentText = (TextView) convertView.findViewById(R.id.tv_good_my_content);
            deleteIcon = (ImageView) convertView.findViewById(R.id.img_good_star_delete);
        }
    }

    @Override
    public void onClick(View view) {
        // The tag must be the Integer position set in getView, or the cast fails. The switch below
        // does nothing for any id.
        currentPosition = (int) view.getTag();
        final UserInfoVo followStarInfo = userInfoList.get(currentPosition);
        switch (view.getId()) {
            case R.id.layout_reply: {
                break;
            }
        }
    }
    /**
     * This and the other empty FansClubListener methods are no-ops here. Only quitSuccess acts.
     */
    @Override
    public void joinFansClub() {

    }

    /**
     * Runs as the listener of the unfollow started from the delete dialog. Each refresh is
     * guarded, so a missing screen or an exception from the fragment does not stop the steps after
     * it.
     */
    @Override
    public void quitSuccess() {
        //关注列表调用一次刷新
        if (MyCareActivity.getInstance() != null) {
            MyCareActivity.getInstance().autoRefresh();
        }
        //关注疯号通知关注列表也调用刷新
        try {
            if (FansClubFragment2.getInstance() != null) {
                FansClubFragment2.getInstance().quitSuccess();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // After 300 ms the main follow list is reloaded. lastJoinClickTime is also set, which
            // blocks fans-club navigation from any row for the next 2 seconds.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.getInstance().getFollowListSpecialFansClubStarChange();
                    lastJoinClickTime = System.currentTimeMillis();
                }
            }, 300);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void isTitleChange(boolean bol) {
    }

    @Override
    public void refreshFollowStarInfo(boolean success, boolean follow) {

    }

    @Override
    public void releaseCall() {

    }
    @Override
    public void joinSuccess() {

    }
    /**
     * Replaces the list reference and rebinds all rows.
     */
    public void setmyCareAndFansList(List<UserInfoVo> mItems) {
        this.userInfoList = mItems;
        notifyDataSetChanged();
    }
    /**
     * 明星加入范丝群
     */
    private void addStarFansGroup(long starId) {
        // The star id is appended as a query parameter of a GET request.
        String url = "http://api.example/app/android/star/addStarFansGroup?starId=" + starId;

        HttpRequestUtil.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // An empty response is ignored. Otherwise fastjson parses it and the message is
                // toasted in both branches; only when the code equals the fixed value is the main
                // follow list reloaded as well.
                if(!StringUtil.isEmpty(response)){
                    MyBaseDto myBaseDto = JSON.parseObject(response, MyBaseDto.class);
                    if (myBaseDto.getCode().equals("00000000")) {
                        ToastUtil.show(activity, myBaseDto.getMessage());
                        MainActivity.getInstance().getFollowList(); // 刷新首页数据
                    } else {
                        ToastUtil.show(activity, myBaseDto.getMessage());
                    }
                }
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            // Both error overrides only defer to VolleyErrorHandler.
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
            }
        }, "search");
    }
    private void followOrUnfollow(String starlnName, final int isAffirmCareing, int roleType, long uerId) {
        // When no user is logged in, nothing is sent and the call has no effect.
        if (GlobalData.isMeLogin()) {
            String loginUserId = GlobalData.getLocalUserId();
            String url = "";
            // 0 selects the follow endpoint; any other value selects the unfollow one.
            if (isAffirmCareing == 0) {
                url = "http://api.example/app/android/follow/addFollow";
            } else {
                url = "http://api.example/app/android/follow/cancelFollow";
            }
            // Ids and role type go as strings, for example roleType 20 becomes "20", with the
            // local user as creator.
            HashMap<String, String> params = new HashMap<>();
            params.put("createUserId", loginUserId);
            params.put("followType", "" + roleType);
            params.put("followUserId", "" + uerId);

            HttpRequestUtil.postJsonMap(url, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The message is toasted either way; a matching code also asks the fans screen
                    // to reload, if one exists.
                    if(!StringUtil.isEmpty(response.toString())){
                        MyBaseDtoToTwoForMap myBaseDtoToTwoForMap = JSON.parseObject(response.toString(), MyBaseDtoToTwoForMap.class);                        if (myBaseDtoToTwoForMap.getCode().equals("00000000")) {
                            ToastUtil.show(activity, myBaseDtoToTwoForMap.getMessage());
                            if (MyFansActivity.getInstance() != null) {
                                MyFansActivity.getInstance().getMessageGoodInfo();
                            }
                        } else {
                            ToastUtil.show(activity, myBaseDtoToTwoForMap.getMessage());
                        }
                    }
                }
            }, new VolleyErrorHandler(ImgoApplication.getContext()){
                @Override
                public void onNetWorkError() {
                    super.onNetWorkError();
                }

                @Override
                public void onResponseError(VolleyError error) {
                    super.onResponseError(error);
                }
            }, "messageNotice");
        }
    }
}
