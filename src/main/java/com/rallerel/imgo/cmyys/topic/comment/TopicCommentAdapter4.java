/*
 * Binds a list of topic comments to reusable rows, filling in each row's avatar, name, time, text,
 * counts, like icon and first picture, and routing the row's clicks and long presses to a
 * caller-supplied CommentActionListener. Long comment text is measured once, on the first pre-draw
 * after binding, and the outcome is kept in a map keyed by comment id, so later rebinds restore it
 * without measuring again. Several row views are tagged with the item position so one shared click
 * handler can find the comment. When users tap the action on their own comment, the comment is
 * deleted with an HTTP GET, and on success the call detail screen reloads.
 */
package com.rallerel.imgo.cmyys.topic.comment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.CallDetailActivity;
import com.rallerel.imgo.cmyys.activity.my.MyDailyActivity;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.util.DateFormatUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.file.FileUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.loader.ImageLoader;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.view.CircleImageView;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.topic.TopicPostVos;
import com.rallerel.imgo.cmyys.vo.topic.comment.TopicDetailCommentDetail;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own View.OnClickListener, so one handler serves the info area, reply area, comment
 * area and content text, telling them apart by view id.
 */
public class TopicCommentAdapter4 extends BaseAdapter implements View.OnClickListener {
    /**
     * Loads both the avatar and the first content picture through Glide.
     */
    private ImagePresenter imagePresenter;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Backing data for the rows; getCount reads its size directly, so it must be non-null whenever
     * the list view asks for rows.
     */
    private List<TopicDetailCommentDetail.TopicCommentVosBean.TopicCommentVoBean> commentList = null;
    /**
     * Called from click and long-press handlers without a null check, so setICommentListener must
     * run before users can touch a row.
     */
    private TopicCommentAdapter4.CommentActionListener listener;

    /**
     * Obtained once per adapter from the context and reused by every row's picture tap to open the
     * full-screen viewer.
     */
    public Transferee transferee;

    // Per comment id: 1 = fits in five lines, 2 = collapsed, 3 = expanded
    private HashMap<String, Integer> expandStates = new HashMap<>();

    /**
     * Keeps the caller's list reference as given, so changes made through that reference appear
     * once the list view rebinds.
     */
    public TopicCommentAdapter4(Context context, List<TopicDetailCommentDetail.TopicCommentVosBean.TopicCommentVoBean> commentList) {
        new TopicPostVos();
        this.context = context;
        this.commentList = commentList;
        this.imagePresenter = new ImagePresenter();
        this.inflater = LayoutInflater.from(context);
        transferee = Transferee.getDefault(context);
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public Object getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order rather than identifying a
        // comment.
        return position;
    }

    /**
     * A recycled row can still carry the line cap, expand label and listeners of another comment,
     * which is why every field and listener below is reset on each bind.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final CommentViewHolder viewHolder;
        final TopicDetailCommentDetail.TopicCommentVosBean.TopicCommentVoBean comment = commentList.get(position);

        // Inflates and caches a holder only for a new row; recycled rows reuse the holder stored
        // in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_topic_main_detail_comment_detail, parent, false);
            viewHolder = new CommentViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (CommentViewHolder) convertView.getTag();

        /**
         * 动态更改contentview显示
         */
        viewHolder.contentLayout.setVisibility(View.VISIBLE);

        imagePresenter.displayImageWithGlide(context, comment.getUserImg(), viewHolder.avatarView);

        // -1 means this comment has never been measured; 1, 2 and 3 follow the map's meaning.
        int state = expandStates.containsKey(comment.getCommentId()) ?
                expandStates.get(comment.getCommentId()) : -1;

        // Copied to a second final variable so the anonymous listeners below can capture it.
        final CommentViewHolder holder = viewHolder;
        if (state == -1) {
            // Clear any line cap left by a recycled row so the measurement sees the full text.
            viewHolder.contentView.setMaxLines(Integer.MAX_VALUE);
            viewHolder.contentView.setEllipsize(null);
            // Line count is only valid after layout, so measurement waits for the first pre-draw
            // of the text view.
            viewHolder.contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed first so the measurement runs once for this bind; returning true
                    // lets the current frame draw.
                    holder.contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // This callback will have the lines count
                    int lineCount = holder.contentView.getLineCount();
                    // Example: text wrapping to 7 lines is capped at 5 with a trailing ellipsis
                    // and stored as 2; text of 3 lines is stored as 1 and shows no expand label.
                    if (lineCount > 5) {
                        holder.expandView.setVisibility(View.VISIBLE);
                        holder.contentView.setMaxLines(5);
                        holder.contentView.setEllipsize(TextUtils.TruncateAt.END);
                        holder.expandView.setText("...全文");
                        expandStates.put(comment.getCommentId(), 2); // collapsed
                    } else {
                        holder.contentView.setEllipsize(null);
                        holder.expandView.setVisibility(View.GONE);
                        expandStates.put(comment.getCommentId(), 1); // fits
                    }
                    return true;
                }
            });
        } else {
            // Known comments reuse the stored state without measuring again, so scrolling a row
            // back into view keeps whatever the user chose.
            switch (state) {
                case 1: // fits
                    holder.expandView.setVisibility(View.GONE);
                    break;
                case 2: // collapsed
                    holder.expandView.setVisibility(View.VISIBLE);
                    holder.contentView.setMaxLines(5);
                    holder.contentView.setEllipsize(TextUtils.TruncateAt.END);
                    holder.expandView.setText("...全文");
                    break;
                case 3: // expanded
                    holder.contentView.setMaxLines(Integer.MAX_VALUE);
                    holder.expandView.setVisibility(View.VISIBLE);
                    holder.contentView.setEllipsize(null);
                    holder.expandView.setText("收起");
                    break;
            }
        }

        // Toggles between capped and full text and writes the new state back to the map, so the
        // choice survives row recycling.
        holder.expandView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer state = expandStates.get(comment.getCommentId());

                // Trace: state 2 becomes 3 with no line cap and the collapse label; a click in
                // state 3 returns it to 2 with five lines and the expand label.
                if (state == 2) {
                    holder.contentView.setMaxLines(Integer.MAX_VALUE);
                    holder.contentView.setEllipsize(null);
                    holder.expandView.setText("收起");
                    expandStates.put(comment.getCommentId(), 3);
                } else if (state == 3 || state == 1) {
                    holder.contentView.setMaxLines(5);
                    holder.contentView.setEllipsize(TextUtils.TruncateAt.END);
                    holder.expandView.setText("...全文");
                    expandStates.put(comment.getCommentId(), 2);
                }

            }
        });
        // Zero counts hide the number entirely; the text is still set so the view holds a current
        // value.
        if (comment.getLikeCount() == 0) {
            holder.likeCountView.setVisibility(View.GONE);
        } else {
            holder.likeCountView.setVisibility(View.VISIBLE);
        }
        holder.likeCountView.setText(comment.getLikeCount() + "");
        if (comment.getCommentCount() == 0) {
            holder.commentCountView.setVisibility(View.GONE);
        } else {
            holder.commentCountView.setVisibility(View.VISIBLE);
        }
        holder.commentCountView.setText(comment.getCommentCount() + "");
        holder.nameView.setText(comment.getUserNickName());
        // createTime is turned into a Date, whose constructor takes milliseconds since the epoch.
        holder.timeView.setText(DateFormatUtil.formatToStringTimeForMinite(new Date(Long.valueOf(comment.getCreateTime()))));
        if (comment.getRepliesUserId() != null) {
            if (comment.getRepliesNickName() == null) {
                holder.contentView.setText(comment.getContent());
            } else {
                holder.contentView.setText(comment.getContent());
            }
        } else {
            holder.contentView.setText(comment.getContent());
        }

        // Own comments get the delete label, others the reply label; onClick repeats the same
        // user-id comparison to choose the action.
        if (GlobalData.getLocalUserId().equals(String.valueOf(comment.getUserUniId()))) {
            holder.replyText.setText("删除");
        } else {
            holder.replyText.setText("回复");
        }


        // Position tags are how the shared onClick finds the comment, since one listener instance
        // serves every row.
        holder.infoLayout.setTag(position);
        holder.likeLayout.setTag(position);
        holder.commentLayout.setTag(position);

        holder.nameView.setTag(position);
        holder.contentView.setTag(position);

        // The name view is tagged, but its click handler is replaced further down by one that
        // opens the profile.
        holder.infoLayout.setOnClickListener(this);
        holder.replyLayout.setTag(position);
        holder.replyLayout.setOnClickListener(this);
        holder.commentLayout.setOnClickListener(this);
        holder.contentView.setOnClickListener(this);

        // Each long press returns false, leaving the event unconsumed, so the view's click
        // listener can still fire when the finger lifts.
        holder.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.longPress(comment);
                return false;
            }
        });
        holder.infoLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.longPress(comment);
                return false;
            }
        });
        holder.pictureView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.longPress(comment);
                return false;
            }
        });
        holder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.longPress(comment);
                return false;
            }
        });
        // Avatar and name open the same profile screen, passing the comment author's user id as a
        // string extra.
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, MyDailyActivity.class);
                it.putExtra("userUniId", String.valueOf(comment.getUserUniId()));
                context.startActivity(it);
            }
        });
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, MyDailyActivity.class);
                it.putExtra("userUniId", String.valueOf(comment.getUserUniId()));
                context.startActivity(it);
            }
        });
        // Only the first image of the list is shown; the list must be non-null, since its size is
        // read without a check.
        if (comment.getContentImgList().size() > 0) {
            holder.pictureView.setVisibility(View.VISIBLE);
            imagePresenter.displayImageWithGlide(context, comment.getContentImgList().get(0), holder.pictureView);
        } else {
            holder.pictureView.setVisibility(View.GONE);
        }

        // Opens the first image full screen from the row's picture view.
        holder.pictureView.setOnClickListener(v -> {
            // Show the first content image full screen; long press saves it
            List images = new ArrayList<>();
            images.add(comment.getContentImgList().get(0));
            // Long press in the viewer saves the image through FileUtil; the loader uses the
            // application context so it is not tied to the activity.
            transferee.apply(TransferConfig.build()
                    .setOnLongClcikListener((view, url, index) -> {
                        FileUtil.saveImageFile(context, transferee, url);
                    })
                    .setImageLoader(ImageLoader.with(context.getApplicationContext()))
                    .bindImageView(holder.pictureView, images))
                    .show();
        });

        // The red icon is shown only when isLike equals exactly 1; any other value shows the gray
        // one.
        if (comment.getIsLike() == 1) {
            holder.likeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_home_fans_club_like_red));
        } else {
            holder.likeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_home_fans_club_like_gray));
        }
        // Both branches forward to goodLikeItem, so whether the tap likes or unlikes is left to
        // the listener.
        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.layout_like) {
                    if (comment.getIsLike() != 1) {
                        listener.goodLikeItem(comment);
                    } else if (comment.getIsLike() == 1) {
                        listener.goodLikeItem(comment);
                    }
                }
            }
        });


        return convertView;
    }

    /**
     * Reads the position from the tag set in getView; only views given an int position tag are
     * registered with this handler.
     */
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        TopicDetailCommentDetail.TopicCommentVosBean.TopicCommentVoBean commentVoBean = commentList.get(position);
        if (v.getId() == R.id.tv_item_detail_reply_content) {

            listener.commentDetailItem(commentVoBean);
        }
        // The id checks are independent ifs, but a view has one id, so at most one action runs per
        // click.
        if (v.getId() == R.id.layout_comment) {
            listener.commentItem(commentVoBean);
        }
        if (v.getId() == R.id.layout_item_detail_info) {
            listener.viewUserInfo(commentVoBean);
        }
        if (v.getId() == R.id.layout_detail_reply) {
            // Tapping the action area on the user's own comment deletes it by getId(), the field
            // sent to the server, not the commentId used as the expand-state key.
            if (GlobalData.getLocalUserId().equals(String.valueOf(commentVoBean.getUserUniId()))) {
                deleteComment(commentVoBean.getId());
            } else {
                listener.replayComment(commentVoBean);
            }
        }
    }

    /**
     * Replaces the data and triggers a rebind; expandStates is kept, so comments with ids already
     * seen keep their measured and toggled states.
     */
    public void setCommentInfoList(List<TopicDetailCommentDetail.TopicCommentVosBean.TopicCommentVoBean> commentList) {
        this.commentList = commentList;
        notifyDataSetChanged();
    }

    /**
     * Must be called before any row interaction, since the handlers call the listener directly.
     */
    public void setICommentListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the row's child views once per inflated row so rebinding skips repeated lookups.
     */
    class CommentViewHolder {
        private RelativeLayout infoLayout;
        private CircleImageView avatarView;
        private TextView nameView;
        private TextView timeView;
        private TextView contentView;
        private TextView expandView;
        private TextView replyText;
        private TextView likeCountView;
        private TextView commentCountView;
        private ImageView likeIcon;
        private ImageView pictureView;
        private LinearLayout likeLayout;
        private LinearLayout commentLayout;
        private LinearLayout replyLayout;
        private RelativeLayout contentLayout;

        /**
         * Every lookup expects the layout to contain that id with the matching view type; the
         * casts fail otherwise.
         */
        public CommentViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_item_detail_name);
            timeView = (TextView) view.findViewById(R.id.tv_item_detail_time);
            replyLayout = (LinearLayout) view.findViewById(R.id.layout_detail_reply);
            ImageView starView = (ImageView) view.findViewById(R.id.img_item_detail_star);
            replyText = (TextView) view.findViewById(R.id.tv_item_detail_reply);
            avatarView = (CircleImageView) view.findViewById(R.id.civ_item_detail_avatar);
            contentView = (TextView) view.findViewById(R.id.tv_item_detail_reply_content);
            expandView = (TextView) view.findViewById(R.id.tv_item_detail_reply_content_expand);
            pictureView = view.findViewById(R.id.img_main_detail_one_picture);
            RecyclerView picturesRecylerView = (RecyclerView) view.findViewById(R.id.rc_main_detail_reply);
            infoLayout = (RelativeLayout) view.findViewById(R.id.layout_item_detail_info);
            likeCountView = (TextView) view.findViewById(R.id.tv_fans_club_like_num);
            commentCountView = (TextView) view.findViewById(R.id.tv_fans_club_comment_num);
            likeLayout = (LinearLayout) view.findViewById(R.id.layout_like);
            commentLayout = (LinearLayout) view.findViewById(R.id.layout_comment);
            likeIcon = (ImageView) view.findViewById(R.id.img_fans_club_like_num);
            contentLayout = (RelativeLayout) view.findViewById(R.id.layout_content);
            TextView add_comment = view.findViewById(R.id.tv_enter_topic_detail_comment);
        }
    }

    // Deletes the user's own comment, then reloads the call detail page
    private void deleteComment(String id) {
        // Uri.encode escapes the id so reserved characters cannot alter the query string.
        String url = "http://api.example/mghdSys/android/comment/deleteComment?id=" + Uri.encode(id);

        HttpRequestUtil.get(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // An empty body is ignored, with neither a toast nor a reload.
                        if (!StringUtil.isEmpty(response.toString())) {

                            MyBaseDto dto = JSON.parseObject(response.toString(), MyBaseDto.class);
                            // On the matching code the server message is toasted and the call
                            // detail is reloaded; any other code only toasts the message.
                            if (dto.getCode().equals("00000000")) {
                                ToastUtil.show(context, dto.getMessage());
                                // Reaches the call detail screen through its static instance, so
                                // that screen must exist when the response arrives.
                                CallDetailActivity.getInstance().getCallDetail(null);
                            } else {
                                ToastUtil.show(context, dto.getMessage());
                            }

                        }

                    }
                }, new VolleyErrorHandler(ImgoApplication.getContext()) {
                    @Override
                    public void onNetWorkError() {
                        super.onNetWorkError();
                    }

                    @Override
                    public void onResponseError(VolleyError errorInfo) {
                        // Response errors get the base handler's default treatment, like network
                        // errors.
                        super.onResponseError(errorInfo);
                    }
                }, "MainActivity");
    }

    /**
     * Callbacks for the row actions the adapter does not handle itself; each receives the bound
     * comment.
     */
    public interface CommentActionListener {
        void viewUserInfo(TopicDetailCommentDetail.TopicCommentVosBean.TopicCommentVoBean userItem);

        void goodLikeItem(TopicDetailCommentDetail.TopicCommentVosBean.TopicCommentVoBean item);

        void commentItem(TopicDetailCommentDetail.TopicCommentVosBean.TopicCommentVoBean item);

        void longPress(TopicDetailCommentDetail.TopicCommentVosBean.TopicCommentVoBean item);

        /**
         * Fired by a tap on the comment's text.
         */
        void commentDetailItem(TopicDetailCommentDetail.TopicCommentVosBean.TopicCommentVoBean item);

        /**
         * Fired when the action area is tapped on someone else's comment.
         */
        void replayComment(TopicDetailCommentDetail.TopicCommentVosBean.TopicCommentVoBean item);
    }


}
