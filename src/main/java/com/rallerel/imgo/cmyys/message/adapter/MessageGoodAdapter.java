/*
 * Binds a list of MessageGoodInfo messages to item_message_good rows and turns taps on a row into
 * navigation. getView recycles rows through GoodViewHolder and parses each message's expand JSON
 * into a MessageExpandInfo that supplies the sender's avatar and nickname and the target id used
 * for navigation. Click listeners capture the message being bound, and message type 20, 21 or 22
 * picks the detail activity, which receives the target id as a string extra. Avatar and content
 * taps first call addMessageRelation, which sends a GET carrying the message id and type.
 * setGoodInfoList swaps the backing list and redraws.
 */
package com.rallerel.imgo.cmyys.message.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.CallDetailActivity;
import com.rallerel.imgo.cmyys.activity.my.MyDailyActivity;
import com.rallerel.imgo.cmyys.activity.topic.TopicMainDetailCommentActivity;
import com.rallerel.imgo.cmyys.activity.topic.TopicMainDetailPageActivity;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.constants.ObjectConstants;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.TimeUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwoForMap;
import com.rallerel.imgo.cmyys.vo.home.MessageExpandInfo;
import com.rallerel.imgo.cmyys.vo.home.MessageGoodInfo;

import java.util.HashMap;
import java.util.List;

/**
 * The adapter is also the shared listener for the nickname, my-name and my-content views; those
 * views carry their list position as a tag, so one onClick can map any of them back to its item.
 */
public class MessageGoodAdapter extends BaseAdapter implements View.OnClickListener {
    private HashMap<String, Integer> expandStates = new HashMap<>();
    /**
     * Backing list read directly by getCount, getItem and getView, so it must be non-null; replace
     * it through setGoodInfoList so the list view is notified.
     */
    private List<MessageGoodInfo> goodInfos;
    private ImagePresenter imagePresenter;
    private LayoutInflater inflater;
    private Activity activity;

    public MessageGoodAdapter(Activity activity, List<MessageGoodInfo> goodInfos) {
        super();
        this.activity = activity;
        this.goodInfos = goodInfos;
        this.imagePresenter = new ImagePresenter();
        this.inflater = LayoutInflater.from(activity);

    }

    @Override
    public int getCount() {
        return goodInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return goodInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageGoodInfo goodInfo = goodInfos.get(position);

        GoodViewHolder holder;
        // Inflating and looking up children happens only for a new row; a recycled row reuses the
        // holder stored in its tag, so anything not set on every bind keeps the value from the
        // item it showed before.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message_good, parent, false);
            holder = new GoodViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GoodViewHolder) convertView.getTag();
        }

        // The expand JSON is re-parsed on every bind. Sender avatar, nickname, message content and
        // time are set only when this yields an object.
        MessageExpandInfo expandInfo = JSON.parseObject(goodInfo.getExpandJson().toString(), MessageExpandInfo.class);
        if (expandInfo != null) {
            imagePresenter.displayImageWithGlide(activity, expandInfo.getUserImg(), holder.avatar);
            holder.avatar.setBorder(Color.parseColor("#EDEFF2"), 2);
            holder.nickname.setText(expandInfo.getUserNickName());
            holder.myContent.setText(goodInfo.getContent());
            holder.time.setText(TimeUtil.getDateToString(Long.valueOf(goodInfo.getCreateTime())));
        }

        // The my-name label comes from the static ObjectConstants.userInfoToTwo, which must
        // already be populated when rows are bound.
        holder.myName.setText(ObjectConstants.userInfoToTwo.getNickName());
        holder.goodContent.setText(goodInfo.getTitle());

        // Tags are rewritten on every bind because the row may have been recycled from another
        // position; onClick reads them to index goodInfos.
        holder.replyLayout.setTag(position);
        holder.myName.setTag(position);
        holder.myContent.setTag(position);
        holder.nickname.setTag(position);
        holder.avatar.setTag(position);
        holder.nickname.setOnClickListener(this);
        holder.myContent.setOnClickListener(this);
        holder.myName.setOnClickListener(this);

        if (goodInfo.getState().equals("0")) {
            holder.notifyStatus.setVisibility(View.GONE);

        } else {
            holder.notifyStatus.setVisibility(View.GONE);

        }

        // Final copy of the holder so the anonymous listeners below can hide this row's notify
        // badge.
        final GoodViewHolder clickHolder = holder;
        // Each bind replaces the listener, so it always uses this position's goodInfo and
        // expandInfo. Example: type 21 with target id 57 starts TopicMainDetailPageActivity with
        // postId "57" and an empty topicTitle. Other types, or a null expandInfo, only hide the
        // badge. Unlike the avatar and content listeners, this one does not call
        // addMessageRelation.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHolder.notifyStatus.setVisibility(View.GONE);
                if (goodInfo.getMessageType() == 20) {
                    if (expandInfo != null) {
                        Intent intent = new Intent(activity, CallDetailActivity.class);
                        intent.putExtra("commentId", String.valueOf(expandInfo.getTargetId()));
                        activity.startActivity(intent);
                    }
                } else if (goodInfo.getMessageType() == 21 && expandInfo != null) {
                    activity.startActivity(new Intent(activity, TopicMainDetailPageActivity.class).putExtra("postId", expandInfo.getTargetId() + "").putExtra("topicTitle", ""));
                } else if (goodInfo.getMessageType() == 22 && expandInfo != null) {
                    activity.startActivity(new Intent(activity, TopicMainDetailCommentActivity.class).putExtra("commentId", expandInfo.getTargetId() + ""));
                }
            }
        });
        // The report request and the activity start are not chained, so opening the creator's
        // MyDailyActivity page does not wait for the server.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHolder.notifyStatus.setVisibility(View.GONE);
                addMessageRelation(goodInfo.getMessageId(), goodInfo.getMessageType());
                Intent replyIntent = new Intent(activity, MyDailyActivity.class);
                replyIntent.putExtra("userUniId", String.valueOf(goodInfo.getCreateUserId()));
                activity.startActivity(replyIntent);
            }
        });
        // The reply area is hidden for every row of this adapter.
        holder.replyLayout.setVisibility(View.GONE);

        // Same type-to-activity routing as the root listener, preceded by addMessageRelation for
        // this message.
        holder.userContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHolder.notifyStatus.setVisibility(View.GONE);
                addMessageRelation(goodInfo.getMessageId(), goodInfo.getMessageType());
                if (goodInfo.getMessageType() == 20) {
                    if (expandInfo != null) {
                        Intent intent = new Intent(activity, CallDetailActivity.class);
                        intent.putExtra("commentId", "" + expandInfo.getTargetId());
                        activity.startActivity(intent);
                    }
                } else if (goodInfo.getMessageType() == 21 && expandInfo != null) {
                    activity.startActivity(new Intent(activity, TopicMainDetailPageActivity.class).putExtra("postId", "" + expandInfo.getTargetId()).putExtra("topicTitle", ""));
                } else if (goodInfo.getMessageType() == 22 && expandInfo != null) {
                    activity.startActivity(new Intent(activity, TopicMainDetailCommentActivity.class).putExtra("commentId", "" + expandInfo.getTargetId()));
                }
            }
        });


        return convertView;
    }

    /**
     * Stores the given list itself rather than a copy and triggers a rebind, so later changes to
     * that list appear on the next getView.
     */
    public void setGoodInfoList(List<MessageGoodInfo> goodInfos) {
        this.goodInfos = goodInfos;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        // The position comes from the tag set in getView; a view whose tag is not an Integer would
        // fail this cast.
        int postion = (int) v.getTag();
        MessageGoodInfo goodInfo = goodInfos.get(postion);
        switch (v.getId()) {
            case R.id.tv_good_nickname:
                break;
            case R.id.tv_good_my_content:
                break;

            case R.id.tv_good_my_name:

                break;
        }
    }

    class GoodViewHolder {
        private TextView notifyStatus;
        private RoundImageView avatar;
        private TextView nickname;
        private TextView time;
        private LinearLayout replyLayout;
        private RelativeLayout root;
        private LinearLayout userContent;
        private TextView myName;
        private TextView myContent;
        private TextView goodContent;

        /**
         * Looks up every child once per inflated row; an id missing from item_message_good leaves
         * its field null.
         */
        public GoodViewHolder(View view) {
            root = view.findViewById(R.id.layout_root);
            notifyStatus = view.findViewById(R.id.tv_notify_status);
            avatar = view.findViewById(R.id.civ_good_avatar);
            nickname = view.findViewById(R.id.tv_good_nickname);
            time = view.findViewById(R.id.tv_good_time);
            replyLayout = view.findViewById(R.id.layout_reply);
            userContent = view.findViewById(R.id.ll_content_user);
            myName = view.findViewById(R.id.tv_good_my_name);
            myContent = view.findViewById(R.id.tv_good_my_content);
            goodContent = view.findViewById(R.id.tv_good_content);

        }
    }

    /**
     * Sends a GET to addUserMessageRelation with the message id and type as query parameters,
     * tagged "messageNotice". Network and response errors go to VolleyErrorHandler's own handling,
     * since both overrides only call super.
     */
    private void addMessageRelation(String messageId, int messageType) {
        HttpRequestUtil.get("http://api.example/mghdSys/android/message/addUserMessageRelation?messageId=" + messageId + "&messageType=" + messageType, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The body is parsed as MyBaseDtoToTwoForMap only when it is non-empty.
                if (!StringUtil.isEmpty(response.toString())) {
                    MyBaseDtoToTwoForMap data = JSON.parseObject(response.toString(), MyBaseDtoToTwoForMap.class);
                    if (data.getCode().equals("00000000")) {
                        data.getData();
                    }
                }
            }
        }, new VolleyErrorHandler(activity) {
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
