/*
 * Binds MessageReplyInfo messages to item_message_main rows, pairing each with the CommentInfoVo
 * at the same index of a second list for the avatar, nickname, commented text and one navigation
 * target. Both lists arrive together through setReplyInfoList, which must run before rows are
 * requested because getView indexes commentInfos by position. Message content longer than four
 * lines is collapsed behind a 全文/收起 toggle, and the measured state is kept per reply id in
 * expandStates so recycled rows redraw without measuring again. Row, reply-area and avatar taps
 * call addMessageRelation, then open a screen chosen by message type 30, 31 or 32, or the
 * creator's daily page.
 */
package com.rallerel.imgo.cmyys.message.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.rallerel.imgo.cmyys.util.NoLineClickSpan;
import com.rallerel.imgo.cmyys.util.TimeUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.vo.home.CommentInfoVo;
import com.rallerel.imgo.cmyys.vo.home.MessageExpandInfo;
import com.rallerel.imgo.cmyys.vo.home.MessageReplyInfo;

import java.util.HashMap;
import java.util.List;

public class MessageReplyAdapter extends BaseAdapter implements View.OnClickListener {
    private Activity activity;
    private List<MessageReplyInfo> replyInfos;
    private ImagePresenter imagePresenter;
    private LayoutInflater inflater;
    /**
     * Parallel to replyInfos: entry i supplies display data and, for type 30, the navigation
     * target of reply i. Entries may be null, which getView checks before use.
     */
    private List<CommentInfoVo> commentInfos;
    /**
     * Content state per reply id: absent means not measured, 1 fits in four lines, 2 collapsed, 3
     * expanded. Because it is keyed by id, a reply keeps its toggle when it scrolls back into
     * view.
     */
    private HashMap<String,Integer> expandStates;

    public MessageReplyAdapter(Activity activity, List<MessageReplyInfo> replyInfos) {
        super();
        this.activity = activity;
        this.expandStates = new HashMap<>();
        this.replyInfos = replyInfos;
        this.imagePresenter = new ImagePresenter();
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // The count comes from replyInfos only, so commentInfos must be at least as long.
        return replyInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return replyInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageReplyInfo replyInfo = replyInfos.get(position);

        ReplyViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message_main, parent, false);
            holder = new ReplyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReplyViewHolder) convertView.getTag();
        }

        // Parsed on every bind; the result is used only by the type 31 and 32 navigation branches.
        MessageExpandInfo expandInfo = JSON.parseObject(replyInfo.getExpandJson().toString(), MessageExpandInfo.class);
        if (replyInfo != null) {

            // A null comment entry clears avatar and nickname so a recycled row does not show the
            // previous reply's sender.
            if (commentInfos.get(position) != null) {
                imagePresenter.displayImageWithGlide(activity, commentInfos.get(position).getUserImg(), holder.avatar);
                holder.nickname.setText(commentInfos.get(position).getUserNickName());
            } else {
                holder.avatar.setImageDrawable(null);
                holder.nickname.setText("");
            }
            // Time and border are applied on every bind whether or not a comment entry exists.
            holder.time.setText(TimeUtil.getDateToString(Long.valueOf(replyInfo.getCreateTime())));
            holder.avatar.setBorder(Color.parseColor("#EDEFF2"), 2);
            holder.nickname.setTextColor(Color.parseColor("#7ABDFF"));
            holder.content.setText(replyInfos.get(position).getContent());
            holder.goodContent.setText(replyInfo.getTitle());

            // The notify badge is hidden on every bind, before any tap.
            holder.notifyStatus.setVisibility(View.GONE);

            //处理内容tv
            int contentState = -1;
            // A reply id not yet in the map keeps the -1 value that triggers measuring.
            if (expandStates.containsKey(replyInfo.getId())) {
                contentState = expandStates.get(replyInfo.getId());
            } else {
                contentState = -1;
            }

            // -1: not measured yet, 1: short text, 2: collapsed, 3: expanded
            if (contentState == -1) {
                // The line cap is lifted so the pre-draw pass reports the full line count. The
                // listener removes itself on its first call, so each bind measures once and stores
                // 2 or 1. Example: 6 lines is more than 4, so the text is cut to four lines with
                // an ellipsis, the button reads 全文 and 2 is stored; 3 lines stores 1 and hides the
                // button.
                holder.content.setMaxLines(Integer.MAX_VALUE);
                final ReplyViewHolder pendingHolder = holder;
                holder.content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        pendingHolder.content.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (pendingHolder.content.getLineCount() > 4) {
                            pendingHolder.expandButton.setVisibility(View.VISIBLE);
                            pendingHolder.content.setMaxLines(4);
                            pendingHolder.content.setEllipsize(TextUtils.TruncateAt.END);
                            pendingHolder.expandButton.setText("全文");
                            expandStates.put(replyInfo.getId(), 2);
                        } else {
                            pendingHolder.content.setEllipsize(null);
                            pendingHolder.expandButton.setVisibility(View.GONE);
                            expandStates.put(replyInfo.getId(), 1);
                        }
                        // Returning true lets the current frame draw.
                        return true;
                    }
                });
            } else if (contentState == 1) {
                // Short text needs no toggle.
                holder.expandButton.setVisibility(View.GONE);
            } else if (contentState == 2) {
                // Collapsed: four lines, trailing ellipsis, button offers 全文.
                holder.expandButton.setVisibility(View.VISIBLE);
                holder.content.setMaxLines(4);
                holder.content.setEllipsize(TextUtils.TruncateAt.END);
                holder.expandButton.setText("全文");
            } else if (contentState == 3) {
                // Expanded: full text, no ellipsis, button offers 收起.
                holder.content.setMaxLines(Integer.MAX_VALUE);
                holder.expandButton.setVisibility(View.VISIBLE);
                holder.content.setEllipsize(null);
                holder.expandButton.setText("收起");
            }

            final ReplyViewHolder expandHolder = holder;
            // Switches between collapsed (2) and expanded (3) and writes the new state back, so
            // the next bind of this reply restores what the user chose. The button is shown only
            // in those two states.
            holder.expandButton.setOnClickListener((v) -> {
                int rawContentExpandState = expandStates.get(replyInfo.getId());
                if (rawContentExpandState == 2) {
                    expandHolder.content.setMaxLines(Integer.MAX_VALUE);
                    expandHolder.content.setEllipsize(null);
                    expandHolder.expandButton.setText("收起");
                    expandStates.put(replyInfo.getId(), 3);
                } else if (rawContentExpandState == 3) {
                    expandHolder.content.setMaxLines(4);
                    expandHolder.content.setEllipsize(TextUtils.TruncateAt.END);
                    expandHolder.expandButton.setText("全文");
                    expandStates.put(replyInfo.getId(), 2);
                }
            });

            String name = replyInfo.getCreateUserId();
            String content = "：" + replyInfo.getMeCommentText();
            SpannableStringBuilder sp = new SpannableStringBuilder(name + content);

            NoLineClickSpan clickSpan1 = new NoLineClickSpan(Color.parseColor("#3F72DE")) {
                @Override
                public void onClick(View widget) {
                }
            };

            NoLineClickSpan clickSpan2 = new NoLineClickSpan(Color.parseColor("#FF4E6075")) {
                @Override
                public void onClick(View widget) {

                }
            };
            try {
                sp.setSpan(clickSpan1, 0, name.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(clickSpan2, name.length(), name.length() + content.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan((new ForegroundColorSpan(Color.parseColor("#0086EA"))), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }


            //设置点击事件
            holder.replyInfo.setMovementMethod(LinkMovementMethod.getInstance());

            // The reply line shows the nickname from the static ObjectConstants.userInfoToTwo
            // followed by a full-width colon; starTopic shows the paired comment's text when there
            // is one.
            holder.replyInfo.setText(ObjectConstants.userInfoToTwo.getNickName() + "：");
            if (commentInfos.get(position) != null) {
                holder.starTopic.setText(commentInfos.get(position).getCommentContent());
            }
            // Tags hold the bound position so views handled by the shared onClick can be mapped
            // back to their item.
            holder.avatar.setTag(position);
            holder.content.setTag(position);
            holder.replyLayout.setTag(position);
            holder.starTopic.setTag(position);
            holder.nickname.setTag(position);
            holder.nickname.setOnClickListener(this);
            holder.starTopic.setOnClickListener(this);
            // Final copies of holder, reply and parsed expand info for the lambdas; they hold the
            // same values as the effectively final locals.
            final ReplyViewHolder notifyHolder = holder;
            final MessageReplyInfo clickedReply = replyInfo;
            final MessageExpandInfo clickedExpand = expandInfo;
            // Reports the message, then routes by type: 30 passes the paired comment's target id
            // to CallDetailActivity as commentId, while 31 and 32 use the parsed expand info's
            // target id. Example: type 32 with target id 8 opens TopicMainDetailCommentActivity
            // with commentId "8". The position used is the one captured when this bind set the
            // listener.
            holder.root.setOnClickListener((v) -> {

                notifyHolder.notifyStatus.setVisibility(View.GONE);
                addMessageRelation(clickedReply.getMessageId(), clickedReply.getMessageType());
                if (clickedReply.getMessageType() == 30) {
                    if (commentInfos.get(position) != null) {
                        Intent intent = new Intent(activity, CallDetailActivity.class);
                        intent.putExtra("commentId", String.valueOf(commentInfos.get(position).getTargetId()));
                        activity.startActivity(intent);
                    }
                } else if (clickedReply.getMessageType() == 31 && clickedExpand != null) {
                    activity.startActivity(new Intent(activity, TopicMainDetailPageActivity.class).putExtra("postId", clickedExpand.getTargetId() + "").putExtra("topicTitle", ""));
                } else if (clickedReply.getMessageType() == 32 && clickedExpand != null) {
                    activity.startActivity(new Intent(activity, TopicMainDetailCommentActivity.class).putExtra("commentId", clickedExpand.getTargetId() + ""));
                }
            });

            // Opens MyDailyActivity for the reply's creator id; expandHolder is the same holder
            // instance as notifyHolder.
            holder.avatar.setOnClickListener((view) -> {
                expandHolder.notifyStatus.setVisibility(View.GONE);
                addMessageRelation(replyInfo.getMessageId(), replyInfo.getMessageType());
                Intent replyIntent = new Intent(activity, MyDailyActivity.class);
                replyIntent.putExtra("userUniId", String.valueOf(replyInfo.getCreateUserId()));
                activity.startActivity(replyIntent);
            });

            // Repeats the root listener's routing exactly, so a change to one should be made to
            // both.
            holder.replyLayout.setOnClickListener((v) -> {

                notifyHolder.notifyStatus.setVisibility(View.GONE);
                addMessageRelation(clickedReply.getMessageId(), clickedReply.getMessageType());
                if (clickedReply.getMessageType() == 30) {
                    if (commentInfos.get(position) != null) {
                        Intent intent = new Intent(activity, CallDetailActivity.class);
                        intent.putExtra("commentId", String.valueOf(commentInfos.get(position).getTargetId()));
                        activity.startActivity(intent);
                    }
                } else if (clickedReply.getMessageType() == 31 && clickedExpand != null) {
                    activity.startActivity(new Intent(activity, TopicMainDetailPageActivity.class).putExtra("postId", clickedExpand.getTargetId() + "").putExtra("topicTitle", ""));
                } else if (clickedReply.getMessageType() == 32 && clickedExpand != null) {
                    activity.startActivity(new Intent(activity, TopicMainDetailCommentActivity.class).putExtra("commentId", clickedExpand.getTargetId() + ""));

                }
            });

            holder.content.setOnClickListener(this);

        }

        return convertView;
    }


    /**
     * Replaces both lists as a pair; commentInfos must line up index for index with replyInfos and
     * be at least as long, or getView reads past its end.
     */
    public void setReplyInfoList(List<MessageReplyInfo> replyInfos, List<CommentInfoVo> commentInfos) {
        this.replyInfos = replyInfos;
        this.commentInfos = commentInfos;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
    }

    class ReplyViewHolder {
        private TextView notifyStatus;
        private RoundImageView avatar;
        private TextView nickname;
        private TextView time;
        private TextView content;
        private TextView expandButton;
        private TextView replyInfo;
        private TextView starTopic;
        private LinearLayout replyLayout;
        private RelativeLayout root;
        private TextView goodContent;

        /**
         * The casts assume the view types declared in item_message_main.
         */
        public ReplyViewHolder(View view) {
            root = (RelativeLayout) view.findViewById(R.id.rl_root);
            notifyStatus = (TextView) view.findViewById(R.id.tv_notify_status);
            avatar = (RoundImageView) view.findViewById(R.id.civ_message_avatar);
            nickname = (TextView) view.findViewById(R.id.tv_message_nickname);
            ImageView starImage = (ImageView) view.findViewById(R.id.img_message_star);
            time = (TextView) view.findViewById(R.id.tv_message_time);
            content = (TextView) view.findViewById(R.id.tv_message_content);
            expandButton = (TextView) view.findViewById(R.id.tv_message_content_expand);
            replyInfo = (TextView) view.findViewById(R.id.tv_message_reply_info);
            starTopic = (TextView) view.findViewById(R.id.tv_message_star_topic);
            replyLayout = (LinearLayout) view.findViewById(R.id.layout_reply);
            goodContent = (TextView) view.findViewById(R.id.tv_good_content);
        }
    }

    /**
     * Reports the message id and type with a GET tagged "messageNotice". The response body is
     * ignored, and errors go to VolleyErrorHandler's default handling through super.
     */
    private void addMessageRelation(String messageId, int messageType) {
        HttpRequestUtil.get("http://api.example/mghdSys/android/message/addUserMessageRelation?messageId=" + messageId + "&messageType=" + messageType, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        },new VolleyErrorHandler(activity){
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
