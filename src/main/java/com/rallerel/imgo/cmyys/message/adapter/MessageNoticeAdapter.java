/*
 * Backs an Android list of system notification messages: each row shows a message's title,
 * content, time and optional image, and can be expanded to show its detail. Each row pairs a
 * MessageNotifyInfo from messageList with the NotifyInfoVo at the same index in notifyVoList,
 * whose jump code decides which buttons appear and where a tap leads. Tapping a row flips its
 * expand flag in the data, reports the message as read to the server and redraws the detail views.
 * Tapping the image, detail text, detail button or look-more row passes the pair to jumpToMessage,
 * which opens a page chosen by the jump code.
 */
package com.rallerel.imgo.cmyys.message.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.util.TimeUtil;
import com.rallerel.imgo.cmyys.util.ToPageUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.imageloader.fresco.FrescoUtils;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.home.MessageNotifyInfo;
import com.rallerel.imgo.cmyys.vo.home.NotifyInfoVo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 系统通知
 */
public class MessageNoticeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<MessageNotifyInfo> messageList;
    /**
     * Starts empty, so until the two-argument setNotifyInfoList is called every row is drawn with
     * no NotifyInfoVo and every jump does nothing.
     */
    private ArrayList<NotifyInfoVo> notifyVoList = new ArrayList<>();
    private AppCompatActivity activity;

    /**
     * The message list is kept by reference, so later changes to it show after
     * notifyDataSetChanged.
     */
    public MessageNoticeAdapter(AppCompatActivity activity, List<MessageNotifyInfo> messageList) {
        this.activity = activity;
        this.messageList = messageList;
        this.inflater = LayoutInflater.from(activity);
        new ImagePresenter();
    }

    @Override
    public int getCount() {
        return messageList.size();
    }

    @Override
    public Object getItem(int position) {
        return messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MessageNotifyInfo notifyInfo = messageList.get(position);
        final NotifyInfoVo notifyInfoVo;
        // When notifyVoList has any entries it is read at the same position as messageList, so the
        // two lists are expected to line up index by index and be at least as long.
        if (notifyVoList != null && notifyVoList.size() > 0) {
            notifyInfoVo = notifyVoList.get(position);
        } else {
            notifyInfoVo = null;
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message_system, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // An empty image URL hides the ad block. A null URL would throw here, because equals is
        // called on it.
        if (!notifyInfo.getImgUrl().equals("")) {
            holder.adLayout.setVisibility(View.VISIBLE);
        } else {
            holder.adLayout.setVisibility(View.GONE);
        }
        if (notifyInfo.getState().equals("0")) {
            holder.statusText.setVisibility(View.GONE);
        } else {
            holder.statusText.setVisibility(View.GONE);
        }
        holder.titleText.setText(notifyInfo.getTitle());
        holder.detailText.setText(notifyInfo.getContent());
        // createTime is parsed as a long before formatting, so a non-numeric value throws
        // NumberFormatException and the row fails to bind.
        holder.timeText.setText(TimeUtil.getDateToString(Long.valueOf(notifyInfo.getCreateTime())));
        FrescoUtils.showGifUrl(holder.adImage, notifyInfo.getImgUrl());
        holder.adTitleText.setText(notifyInfo.getTitle());
        holder.adTimeText.setText(TimeUtil.getDateToString(Long.valueOf(notifyInfo.getCreateTime())));
        // The look-more row and its line appear only when there is a target URL, a NotifyInfoVo
        // exists and its jump code is not "0". For example, toUrl "x" with jump "3" shows them,
        // while jump "0" hides them.
        if (notifyInfo.getToUrl().equals("") || notifyInfoVo == null || notifyInfoVo.getJump().equals("0")) {
            holder.lookMoreLayout.setVisibility(View.GONE);
            holder.lineIcon.setVisibility(View.GONE);
        } else {
            holder.lookMoreLayout.setVisibility(View.VISIBLE);
            holder.lineIcon.setVisibility(View.VISIBLE);
        }

        // The NotifyInfoVo is read again at click time and bounds-checked, so the tap uses
        // whatever list is current then, not the one seen during binding.
        holder.adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotifyInfoVo notifyInfoVo = notifyVoList != null && position < notifyVoList.size()
                        ? notifyVoList.get(position) : null;
                jumpToMessage(notifyInfo, notifyInfoVo);
            }
        });

        // Kept in a final local so the row-click listener changes the views of this same row.
        final ViewHolder capturedHolder = holder;

        holder.lookMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotifyInfoVo notifyInfoVo = notifyVoList.get(position);
                jumpToMessage(notifyInfo, notifyInfoVo);
            }
        });
        // The expand state comes from the data item, not the view, so a recycled row shows the
        // state of the message it now holds.
        if (messageList.get(position).isExpand()) {
            holder.detailText.setVisibility(View.VISIBLE);
            holder.detailLayout.setVisibility(View.VISIBLE);
        } else {
            holder.detailText.setVisibility(View.GONE);
            holder.detailLayout.setVisibility(View.GONE);
        }

        if (notifyInfoVo == null) {
            holder.detailButton.setVisibility(View.GONE);
        } else {
            // Jump "1" hides the detail button and "2" to "5" show it. Any other code hides it.
            switch (notifyInfoVo.getJump()) {
                case "1":
                    holder.detailButton.setVisibility(View.GONE);
                    break;
                case "2":
                case "3":
                case "4":
                case "5":
                    holder.detailButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.detailButton.setVisibility(View.GONE);
                    break;
            }
        }

        // Stores the row position on the root view under tag_user.
        holder.rootLayout.setTag(R.id.tag_user, position);
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips on every tap. A read report is sent on each tap, whether the row
                // is expanding or collapsing.
                messageList.get(position).setExpand(!messageList.get(position).isExpand());
                capturedHolder.statusText.setVisibility(View.GONE);
                reportMessageRead(messageList.get(position).getMessageId(), messageList.get(position).getMessageType());
                // Reading notifyVoList here is wrapped, so an out-of-range position or a missing
                // list prints a stack trace and the row still expands or collapses below.
                try {
                    NotifyInfoVo notifyInfoVo = notifyVoList.get(position);
                    if (notifyInfoVo == null) {
                        capturedHolder.detailButton.setVisibility(View.GONE);
                    } else {
                        // With no default branch, codes outside "1" to "5" leave the button as
                        // getView set it.
                        switch (notifyInfoVo.getJump()) {
                            case "1":
                                capturedHolder.detailButton.setVisibility(View.GONE);
                                break;
                            case "2":
                            case "3":
                            case "4":
                            case "5":
                                capturedHolder.detailButton.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (messageList.get(position).isExpand()) {
                    capturedHolder.detailText.setVisibility(View.VISIBLE);
                    capturedHolder.detailLayout.setVisibility(View.VISIBLE);
                } else {
                    capturedHolder.detailText.setVisibility(View.GONE);
                    capturedHolder.detailLayout.setVisibility(View.GONE);
                }
            }
        });
        holder.detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotifyInfoVo notifyInfoVo = notifyVoList != null && position < notifyVoList.size()
                        ? notifyVoList.get(position) : null;
                jumpToMessage(notifyInfo, notifyInfoVo);
            }
        });

        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotifyInfoVo notifyInfoVo = notifyVoList.get(position);
                jumpToMessage(notifyInfo, notifyInfoVo);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views after the first inflate, so recycled rows skip the findViewById
     * lookups.
     */
    class ViewHolder {
        private RelativeLayout rootLayout;
        private LinearLayout adLayout;
        private SimpleDraweeView adImage;
        private TextView titleText;
        private TextView statusText;
        private TextView timeText;
        private TextView detailText;
        private TextView detailButton;
        private LinearLayout detailLayout;
        private TextView adTitleText;
        private TextView adTimeText;
        private RelativeLayout lookMoreLayout;
        private View lineIcon;

        private ViewHolder(View view) {
            rootLayout = (RelativeLayout)view.findViewById(R.id.layout_root);
            adLayout = (LinearLayout)view.findViewById(R.id.ll_ad_system);
            titleText = (TextView)view.findViewById(R.id.tv_notify_title);
            statusText = (TextView)view.findViewById(R.id.tv_notify_status);
            timeText = (TextView)view.findViewById(R.id.tv_notify_time);
            detailText = (TextView)view.findViewById(R.id.tv_notify_detail);
            detailButton = (TextView)view.findViewById(R.id.tv_notify_detail_btn);
            detailLayout = (LinearLayout)view.findViewById(R.id.ll_notify_detail);
            adImage = (SimpleDraweeView)view.findViewById(R.id.image_ad_system_notice);
            adTitleText = (TextView)view.findViewById(R.id.tv_notify_title_ad);
            adTimeText = (TextView)view.findViewById(R.id.tv_notify_time_ad);
            lookMoreLayout = (RelativeLayout)view.findViewById(R.id.rl_look_more);
            lineIcon = view.findViewById(R.id.v_line_icon);
        }
    }

    /**
     * Replaces only the messages. The existing notifyVoList stays, so its entries must still line
     * up with the new list.
     */
    public void setNotifyInfoList(List<MessageNotifyInfo> notifyInfoList) {
        this.messageList = notifyInfoList;
        notifyDataSetChanged();
    }

    /**
     * Replaces both lists together and redraws, the way to keep messages and their NotifyInfoVo
     * entries aligned.
     */
    public void setNotifyInfoList(List<MessageNotifyInfo> notifyInfoList, ArrayList<NotifyInfoVo> notifyInfoVos) {
        this.messageList = notifyInfoList;
        notifyVoList = notifyInfoVos;
        notifyDataSetChanged();
    }

    /**
     * Sends a GET with the message id and type as query parameters. The success callback ignores
     * the response, and both error callbacks only call through to VolleyErrorHandler's own
     * handling.
     */
    private void reportMessageRead(String id, int messageType) {
        HttpRequestUtil.get("http://api.example/appSys/android/message/addUserMessageRelation?messageId=" + id
                        + "&messageType=" + messageType,
                response -> {
                },
                new VolleyErrorHandler(activity) {
                    @Override
                    public void onNetWorkError() {
                        super.onNetWorkError();
                    }

                    @Override
                    public void onResponseError(VolleyError error) {
                        super.onResponseError(error);
                    }
                }, "messageNotice"
        );
    }

    //消息跳转
    private void jumpToMessage(MessageNotifyInfo notifyInfo, NotifyInfoVo notifyInfoVo) {
        // Without both objects nothing happens, so a tap on a row with no NotifyInfoVo has no
        // effect.
        if (notifyInfo != null && notifyInfoVo != null) {
            Log.d("消息跳转:", notifyInfoVo.toString());
            // Codes that name a single item pass its targetId, list pages pass an empty id, and
            // the web codes open the message's toUrl instead. Any code not listed, such as "0",
            // falls through with no navigation.
            switch (notifyInfoVo.getJump()) {
                case "1": //动态详情
                case "2": //动态详情
                    ToPageUtil.goToNew(activity, "callDetail", notifyInfoVo.getTargetId(), "", "messageNotice");
                    break;
                case "3":
                    ToPageUtil.goToNew(activity, "singleFansClub", notifyInfoVo.getTargetId(), "", "messageNotice");
                    break;
                case "4":
                    //跳转拍摄_首页
                    GlobalData.setJumpToHome(true);
                    Intent intent = new Intent(activity, MainActivity.class);
                    // NEW_TASK with CLEAR_TOP brings an existing MainActivity to the front and
                    // finishes the activities above it, instead of stacking a new copy on this
                    // screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    activity.startActivity(intent);
                    break;
                case "5":
                    //支持详情
                    ToPageUtil.goToNew(activity, "supportDetail", notifyInfoVo.getTargetId(), "", "messageNotice");
                    break;
                case "6":
                case "7":
                case "8":
                case "11":
                case "12":
                case "13":
                case "14":
                    // Here the URL comes from the MessageNotifyInfo, not from the NotifyInfoVo, so
                    // these codes also need toUrl to be filled in.
                    ToPageUtil.goToNew(activity, "h5", notifyInfo.getToUrl(), "", "messageNotice");
                    break;
                case "9":
                    //话题列表页
                    ToPageUtil.goToNew(activity, "topic", "", "", "messageNotice");
                    break;
                case "10":
                    //话题详情页
                    ToPageUtil.goToNew(activity, "topicDetail", notifyInfoVo.getTargetId(), "", "messageNotice");
                    break;
                case "15":
                    //明星榜单
                    ToPageUtil.goToNew(activity, "starRank", "", "", "messageNotice");
                    break;
                case "16":
                    //充值
                    ToPageUtil.goToNew(activity, "recharge", "", "", "messageNotice");
                    break;
                case "17":
                    //带教
                    ToPageUtil.goToNew(activity, "mentor", "", "", "messageNotice");
                    break;
            }
        }
    }


}
