/*
 * Binds the user's followed accounts to rows whose action button label depends on roleType (10 or
 * 20), getState() and isCareAndFans(). Each tap on the action button branches on the label's
 * current text, so the label set at bind time, or changed by an earlier tap, chooses between
 * joining a star group, opening a profile or fans club, opening an unfollow dialog or following. A
 * long press on the avatar, allowed only while clickEnabled was true at bind time, shows a delete
 * icon. Tapping that icon calls ShareUtil.follow with this adapter as its FansClubListener, and
 * quitSuccess then refreshes MyCareActivity. Network results are shown as toasts and refresh
 * MainActivity, MyFansActivity or this list.
 */
package com.rallerel.imgo.cmyys.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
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
import java.util.Map;

/**
 * 我的-关注
 */
public class MyCareAdapter extends BaseAdapter implements  View.OnClickListener,FansClubListener {
    
    /**
     * The host activity is used for inflating, drawables, navigation and toasts, and is finished
     * when a star row opens the fans club in MainActivity.
     */
    private Activity activity;
    private LayoutInflater inflater;
    private List<UserInfoVo> userList;
    /**
     * Defaults to true, so long-press deletion is on until isEnableOnClick(false) is called.
     */
    private boolean clickEnabled = true;
    private ImagePresenter imagePresenter;


    public MyCareAdapter(Activity activity, List<UserInfoVo> userList) {
        this.activity = activity;
        this.userList = userList;
        imagePresenter = new ImagePresenter();
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows keep the previous entry's label, background and visibility, so each bind
        // resets them before applying this entry's values.
        final UserInfoVo userInfo = userList.get(position);
        final CareViewHolder finalHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_care, parent, false);
            finalHolder = new CareViewHolder(convertView);
            convertView.setTag(finalHolder);
        } else {
            finalHolder = (CareViewHolder) convertView.getTag();
        }
        finalHolder.actionLayout.setVisibility(View.VISIBLE);
        finalHolder.starImage.setVisibility(View.GONE);
        // Role 10 rows show the star icon and get back the layout's own background captured in the
        // holder, because role 20 rows replace that background on the same reused view. State "0"
        // gives "进入" and any other state gives "+加入".
        if (userInfo.getRoleType() == 10) {
            finalHolder.starImage.setVisibility(View.VISIBLE);
            finalHolder.actionLayout.setBackground(finalHolder.actionBackground);
            if (String.valueOf(userInfo.getState()).equals("0")) {
                finalHolder.actionText.setTextColor(Color.parseColor("#FF85C5"));
                finalHolder.actionText.setText("进入");
            } else {
                finalHolder.actionText.setText("+加入");
                finalHolder.actionText.setTextColor(Color.parseColor("#FE97CD"));
            }
        } else if (userInfo.getRoleType() == 20){
            // For role 20, state "0" gives "已关注" when isCareAndFans() is true and "+关注" otherwise.
            // Any other state gives "互相关注" with the alternate background either way.
            if (userInfo.isCareAndFans()) {
                if (String.valueOf(userInfo.getState()).equals("0")) {
                    finalHolder.actionText.setTextColor(Color.parseColor("#FF85C5"));
                    finalHolder.actionText.setText("已关注");
                    finalHolder.actionLayout.setBackground(ContextCompat.getDrawable(activity,R.drawable.shape_home_page_search_star_nor__));
                } else {
                    finalHolder.actionText.setText("互相关注");
                    finalHolder.actionText.setTextColor(Color.parseColor("#9CAEFF"));
                    finalHolder.actionLayout.setBackground(ContextCompat.getDrawable(activity,R.drawable.shape_home_page_search_star_nor_));
                }
            } else {
                if (String.valueOf(userInfo.getState()).equals("0")) {
                    finalHolder.actionText.setTextColor(Color.parseColor("#FF85C5"));
                    finalHolder.actionText.setText("+关注");
                    finalHolder.actionLayout.setBackground(ContextCompat.getDrawable(activity,R.drawable.shape_home_page_search_star_nor__));
                } else {
                    finalHolder.actionText.setText("互相关注");
                    finalHolder.actionText.setTextColor(Color.parseColor("#9CAEFF"));
                    finalHolder.actionLayout.setBackground(ContextCompat.getDrawable(activity,R.drawable.shape_home_page_search_star_nor_));
                }
            }
        }
        
        imagePresenter.displayImageWithGlide(activity, userInfo.getImgUrl(), finalHolder.avatarImage);
        finalHolder.avatarImage.setBorder(Color.parseColor("#EDEFF2"),2);
        finalHolder.nicknameText.setText(String.valueOf(userInfo.getNikeName()));
        finalHolder.descriptionText.setText(userInfo.getDescription()==null?"我就是我，不一样的风景": userInfo.getDescription());
        finalHolder.actionLayout.setTag(position);
        finalHolder.nicknameText.setTag(position);
        finalHolder.avatarImage.setTag(position);
        finalHolder.nicknameText.setOnClickListener(this);
        // Hiding the delete icon on every bind stops a revealed icon from carrying over to a
        // recycled row.
        finalHolder.deleteImage.setVisibility(View.GONE);
        finalHolder.avatarImage.setOnClickListener(v -> {
            // While the delete icon is showing, a tap only hides it. Otherwise role 10 opens the
            // fans club in MainActivity and finishes this activity, and every other role opens
            // MyDailyActivity with the id as a string.
            if (finalHolder.deleteImage.getVisibility() == View.VISIBLE) {
                finalHolder.deleteImage.setVisibility(View.GONE);
            } else {
                if (userInfo.getRoleType() == 10) {
                    FollowStarInfo followStarInfo = new FollowStarInfo();
                    followStarInfo.setStarId(userInfo.getStarIdOrUniId());
                    followStarInfo.setStarImg(userInfo.getImgUrl());
                    MainActivity.getInstance().goToFansClub(followStarInfo, false, true);
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, MyDailyActivity.class);
                    intent.putExtra("userUniId",String.valueOf(userInfo.getStarIdOrUniId()));
                    activity.startActivity(intent);
                }
            }


        });
        // The flag is read at bind time. A bind with clickEnabled false clears the long-press
        // listener.
        if (clickEnabled)
        finalHolder.avatarImage.setOnLongClickListener(v -> {
            finalHolder.deleteImage.setVisibility(View.VISIBLE);
            return true;
        });
        else finalHolder.avatarImage.setOnLongClickListener(null);

        finalHolder.deleteImage.setOnClickListener(view -> {
            // Passes this adapter as the FansClubListener, so the result comes back through
            // quitSuccess, which reloads MyCareActivity.
            ShareUtil.follow(userInfo.getStarIdOrUniId(),1,null,this);

        });


        finalHolder.actionLayout.setOnClickListener(v -> {
            // The label switches to "进入" before the request finishes. If the request fails,
            // notifyDataSetChanged rebinds from the unchanged userInfo; for a row whose state is
            // not "0" that brings back "+加入".
            if (finalHolder.actionText.getText().toString().equals("+加入")) {
                finalHolder.actionText.setText("进入");
                finalHolder.actionText.setTextColor(Color.parseColor("#FF85C5"));
                addStarFansGroup(userInfo.getStarIdOrUniId());
            } else if (finalHolder.actionText.getText().toString().equals("进入")) {
                if (userInfo.getRoleType() == 10) {
                    FollowStarInfo followStarInfo = new FollowStarInfo();
                    followStarInfo.setStarId(userInfo.getStarIdOrUniId());
                    followStarInfo.setStarImg(userInfo.getImgUrl());
                    MainActivity.getInstance().goToFansClub(followStarInfo, false, true);
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, MyDailyActivity.class);
                    intent.putExtra("userUniId", String.valueOf(userInfo.getStarIdOrUniId()));
                    activity.startActivity(intent);
                }
            } else if (finalHolder.actionText.getText().toString().equals("已关注") || finalHolder.actionText.getText().toString().equals("互相关注")){

                // The dialog gets this adapter and the row's user through FollowDialogCallback,
                // which decides what follows a confirm.
                LayoutUtil.exitCareFriendsDialog(activity, "", new FollowDialogCallback(this,userInfo));
            } else if (finalHolder.actionText.getText().toString().equals("+关注")) {
                // State 0 selects the addFollow endpoint, and 20 is sent as followType. When logged
                // in, the label then changes to "互相关注" straight away.
                updateFollow("", 0, 20, userInfo.getStarIdOrUniId());
                if (GlobalData.isMeLogin()) finalHolder.actionText.setText("互相关注");
            }

        });
        
        return convertView;
    }
    
    
    /**
     * Only changes the flag; rows already on screen keep their current long-press listener.
     */
    public void isEnableOnClick(boolean isClick){
        this.clickEnabled=isClick;
    }
    
    
    
    
    /**
     * Nickname taps are routed here and have no effect; the FansClubListener methods below are
     * also empty except quitSuccess.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void isTitleChange(boolean isScrollY) {

    }

    @Override
    public void refreshFollowStarInfo(boolean isRefresh, boolean isSelect) {

    }

    @Override
    public void joinFansClub() {

    }

    @Override
    public void releaseCall() {

    }





    @Override
    public void quitSuccess() {
        // The null check covers the case where MyCareActivity has no current instance, and then
        // the refresh is skipped.
        if (MyCareActivity.getInstance() != null) {
            MyCareActivity.getInstance().autoRefresh();
        }
    }

    @Override
    public void joinSuccess() {

    }

    class CareViewHolder {
        /**
         * 明星
         */
        private ImageView starImage,deleteImage;
        /**
         * 头像
         */
        private RoundImageView avatarImage;
        /**
         * 用户昵称
         */
        private TextView nicknameText;
        private TextView descriptionText;
        private LinearLayout actionLayout;
        
        private TextView actionText;
        private Drawable actionBackground;

        public CareViewHolder(View convertView) {
            starImage = convertView.findViewById(R.id.img_good_star);
            RelativeLayout layout_root = convertView.findViewById(R.id.layout_root);
            avatarImage = convertView.findViewById(R.id.civ_good_avatar);
            nicknameText = convertView.findViewById(R.id.tv_good_nickname);
            descriptionText = convertView.findViewById(R.id.tv_good_time);
            actionLayout = convertView.findViewById(R.id.layout_reply);
            actionText = convertView.findViewById(R.id.tv_enter);
            // Captured once per inflated row, before any bind replaces it, so role 10 rows can put
            // back the original background.
            actionBackground = actionLayout.getBackground();
            TextView myNameText;
            myNameText = convertView.findViewById(R.id.tv_good_my_name);
            TextView myContentText;
            myContentText = convertView.findViewById(R.id.tv_good_my_content);
            deleteImage = convertView.findViewById(R.id.img_good_star_delete);

        }

    }



    // 加入明星圈
    private void addStarFansGroup(long starId) {

        // Sends the star id as a GET query parameter. Both error hooks and the non-matching
        // response code rebind the rows so the label set by the tap is recalculated from the data.
        String url = "http://api.example/sys/android/star/addStarFansGroup?starId=" + starId;

        HttpRequestUtil.get(url, response -> {
            if (!StringUtil.isEmpty(response)) {
                MyBaseDto myBaseDto = JSON.parseObject(response, MyBaseDto.class);
                // A code of "00000000" is success and reloads MainActivity's follow list. Any
                // other code shows the server message and rebinds the rows.
                if (myBaseDto.getCode().equals("00000000")) {

                    ToastUtil.show(activity,myBaseDto.getMessage());

                    // 刷新followList
                    MainActivity.getInstance().getFollowList();

                } else {
                    ToastUtil.show(activity,myBaseDto.getMessage());
                    MyCareAdapter.this.notifyDataSetChanged();
                }
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
                MyCareAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onResponseError(VolleyError volleyError) {
                super.onResponseError(volleyError);
                MyCareAdapter.this.notifyDataSetChanged();

            }
        }, "search");

    }

    /**
     * 关注
     * @param state 0-关注 1-取消关注
     */
    final void updateFollow(String createUserId, int state, int type, long followUserId) {

        // Does nothing when not logged in. The createUserId argument is always replaced by the
        // local user id, so callers may pass any value, as the "+关注" tap passes "".
        if(GlobalData.isMeLogin()) {
            createUserId = GlobalData.getLocalUserId();
            String url = "http://api.example/sys/android/follow/addFollow";
            // State 0 uses addFollow and any other value uses cancelFollow; for example 0 with
            // type 20 posts followType "20" to addFollow.
            if (state != 0) {
                url = "http://api.example/sys/android/follow/cancelFollow";
            }
            Map<String, String> params = new HashMap<>();
            params.put("createUserId", createUserId);
            params.put("followType", type + "");
            params.put("followUserId", followUserId + "");


            HttpRequestUtil.postJsonMap(url, params, new Response.Listener<com.alibaba.fastjson.JSONObject>() {
                @Override
                public void onResponse(com.alibaba.fastjson.JSONObject response) {
                    // The fastjson JSONObject is turned back into text and parsed as
                    // MyBaseDtoToTwoForMap. A matching code also refreshes MyFansActivity when it
                    // has an instance, and every other code only shows the server message.
                    if (!StringUtil.isEmpty(response.toString())) {
                        MyBaseDtoToTwoForMap myBaseDto = JSON.parseObject(response.toString(), MyBaseDtoToTwoForMap.class);
                        if (myBaseDto.getCode().equals("00000000")) {
                            ToastUtil.show(activity,myBaseDto.getMessage());
                            if (MyFansActivity.getInstance() != null) {
                                MyFansActivity.getInstance().getMessageGoodInfo();
                            }
                        } else {
                            ToastUtil.show(activity,myBaseDto.getMessage());
                        }
                    }
                }
            }, new VolleyErrorHandler(ImgoApplication.getContext()) {
                @Override
                public void onNetWorkError() {
                    // Both error hooks only delegate to the VolleyErrorHandler defaults, so any
                    // label changed before the request stays as it is.
                    super.onNetWorkError();
                }

                @Override
                public void onResponseError(VolleyError volleyError) {
                    super.onResponseError(volleyError);

                }
            }, "messageNotice");
        }
    }


    /**
     * Replaces the list reference and rebinds every visible row, which also applies a changed
     * clickEnabled flag.
     */
    public void setmyCareAndFansList(List<UserInfoVo> dataInfoList) {
        this.userList=dataInfoList;
        notifyDataSetChanged();
    }
}
