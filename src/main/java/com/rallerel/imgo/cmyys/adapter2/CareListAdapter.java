/*
 * Shows a list of followed users in a RecyclerView, each row with avatar, nickname, description
 * and a follow-state button. Rows are counted from the list given to the constructor but filled
 * from the list passed to setListData, so setListData must be called before rows bind. Tapping the
 * avatar opens MyDailyActivity for that user. Tapping the state button opens a confirmation dialog
 * through LayoutUtil, with one of two callbacks chosen by the shown state. requestFollow posts an
 * add or cancel follow request for the logged-in user and, on success, asks the live
 * MyCareActivity to reload.
 */
package com.rallerel.imgo.cmyys.adapter2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.my.MyCareActivity;
import com.rallerel.imgo.cmyys.activity.my.MyDailyActivity;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.util.LayoutUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwoForMap;
import com.rallerel.imgo.cmyys.vo.my.UserInfoVo;

import java.util.HashMap;
import java.util.List;

public class CareListAdapter extends RecyclerView.Adapter<CareListAdapter.CareViewHolder> implements View.OnClickListener {

    /**
     * Supplies the row count returned by getItemCount; replacing listData does not change it.
     */
    private List<UserInfoVo> users;
    private Activity activity;
    private ImagePresenter imagePresenter;
    /**
     * Source of each bound row, indexed by adapter position; it must be set and hold at least as
     * many entries as users, or get(position) throws.
     */
    private List<UserInfoVo> listData;

    public CareListAdapter(List<UserInfoVo> data, Activity v) {
        super();
        this.users = data;
        this.activity = v;
        this.imagePresenter=new ImagePresenter();

    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Replaces the bound data and redraws every row, while the count still comes from users.
     */
    public void setListData(List<UserInfoVo> listData) {
        this.listData=listData;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final CareViewHolder holder,  int position) {
        UserInfoVo model=listData.get(position);
        // State 0 is a one-way follow (pink label), state 1 is mutual (blue label); any other
        // value leaves the label, colour and background a recycled holder showed before.
        if(String.valueOf(model.getState()).equals("0")){
            holder.stateText.setTextColor(Color.parseColor("#FF85C5"));
            holder.stateText.setText("已关注");
            holder.replyLayout.setBackground(ContextCompat.getDrawable(activity,R.drawable.shape_home_page_search_star_nor__));
        }else if(String.valueOf(model.getState()).equals("1")){
            holder.stateText.setText("相互关注");
            holder.stateText.setTextColor(Color.parseColor("#9CAEFF"));
            holder.replyLayout.setBackground(ContextCompat.getDrawable(activity,R.drawable.shape_home_page_search_star_nor_));
        }

        // Every bound row hides the star image and shows the state button, whatever the previous
        // binding of this holder set.
        holder.starImage.setVisibility(View.GONE);
        holder.replyLayout.setVisibility(View.VISIBLE);
        imagePresenter.displayImageWithGlide(activity, model.getImgUrl(), holder.avatarView);
        holder.avatarView.setBorder(Color.parseColor("#EDEFF2"), 2);
        holder.nicknameView.setText(String.valueOf(model.getNikeName()));
        // A null description falls back to a fixed default line.
        holder.descriptionView.setText(model.getDescription()==null?"我就是我，不一样的风景":model.getDescription());

        // The three clickable views each carry the position they were bound at.
        holder.replyLayout.setTag(position);
        holder.nicknameView.setTag(position);
        holder.avatarView.setTag(position);

        holder.nicknameView.setOnClickListener(this);
        // The lambda captures this row's model, so the id sent is the one bound here, not looked
        // up again by position when tapped.
        holder.avatarView.setOnClickListener(view1 -> {
            Intent dailyIntent = new Intent(activity, MyDailyActivity.class);
            dailyIntent.putExtra("userUniId", String.valueOf(model.getStarIdOrUniId()));
            activity.startActivity(dailyIntent);
        });
        holder.replyLayout.setOnClickListener(view -> {
            // The dialog callback is chosen from the label currently shown, so it follows the
            // state last bound to this holder; any other label opens no dialog.
            if (holder.stateText.getText().toString().equals("已关注")) {
                holder.stateText.setText("已关注");
                LayoutUtil.exitCareFriendsDialog(activity, "", new ConfirmDialogCallback(CareListAdapter.this,model));
            } else if(holder.stateText.getText().toString().equals("相互关注")){
                LayoutUtil.exitCareFriendsDialog(activity, "", new SecondConfirmDialogCallback(CareListAdapter.this,model));
            }
        });
    }

    @Override
    public CareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(activity).inflate(R.layout.item_my_care, parent, false);

        CareViewHolder cvh = new CareViewHolder(v);

        return cvh;
    }

    /**
     * Caches the views of one item_my_care row so binding does not search the view tree again.
     */
    class CareViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView avatarView;
        private TextView nicknameView;
        private TextView descriptionView;

        private LinearLayout replyLayout;
        private TextView   stateText;
        private ImageView   starImage;

        public CareViewHolder(View view) {
            super(view);

            RelativeLayout itemView = (RelativeLayout) view.findViewById(R.id.layout_root);
            avatarView = (RoundImageView) view.findViewById(R.id.civ_good_avatar);
            nicknameView = (TextView) view.findViewById(R.id.tv_good_nickname);
            descriptionView = (TextView) view.findViewById(R.id.tv_good_time);
            replyLayout = (LinearLayout) view.findViewById(R.id.layout_reply);
            stateText   =(TextView)view.findViewById(R.id.tv_enter);

            TextView myName =(TextView) view.findViewById(R.id.tv_good_my_name);
            TextView myContent =(TextView) view.findViewById(R.id.tv_good_my_content);
            starImage =(ImageView) view.findViewById(R.id.img_good_star);
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 添加或取消关注（addFollow 为 0 时添加，否则取消）
     */
    final void requestFollow(int addFollow,int followType,long followUserId) {
        // Nothing is sent when no user is logged in, and the caller gets no signal either way.
        if (GlobalData.isMeLogin()) {
            String createUserId = GlobalData.getLocalUserId();

            String url = "http://api.example/sys/android/follow/addFollow";

            // For example, addFollow 0 posts to addFollow, while 1 or -1 posts to cancelFollow.
            if(addFollow==0){
                url ="http://api.example/sys/android/follow/addFollow";
            }else{
                url ="http://api.example/sys/android/follow/cancelFollow";
            }

            // Both numeric ids are sent as decimal strings, so followUserId 42 becomes "42".
            HashMap<String, String> map = new HashMap<>();
            map.put("createUserId", createUserId);//我的唯一id
            map.put("followType", followType+"");
            map.put("followUserId", followUserId+"");
            HttpRequestUtil.postJsonMap(url, map, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    // An empty response body is ignored, with no toast and no reload.
                    if (!StringUtil.isEmpty(jsonObject.toString())) {
                        MyBaseDtoToTwoForMap baseDto = JSON.parseObject(jsonObject.toString(), MyBaseDtoToTwoForMap.class);
                        // Only this code counts as success. It reloads the list through the
                        // MyCareActivity instance while that screen exists. The server message
                        // is shown either way.
                        if (baseDto.getCode().equals("00000000")) {
                            if (MyCareActivity.getInstance() != null) {
                                MyCareActivity.getInstance().getMessageGoodInfo();
                            }
                            ToastUtil.show(activity, baseDto.getMessage());
                        } else {
                            ToastUtil.show(activity, baseDto.getMessage());
                        }
                    }
                }
            }, new VolleyErrorHandler(activity) {
                // Both error hooks only defer to VolleyErrorHandler, so failures are handled there
                // with the adapter's activity.
                @Override
                public void onNetWorkError() {
                    super.onNetWorkError();
                }

                @Override
                public void onResponseError(VolleyError volleyError) {
                    super.onResponseError(volleyError);
                }
            }, "messageNotice");
        }
    }
}
