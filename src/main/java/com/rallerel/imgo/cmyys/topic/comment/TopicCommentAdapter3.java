/*
 * Renders top-level topic comments in a list, one row each with avatar, nickname, time, text
 * folded at five lines, an optional picture, like and reply counts, and a nested RecyclerView of
 * replies driven by TopicCommentAdapter. Row taps either go through the shared onClick, which
 * finds the comment by a position tag, or through per-row lambdas; nearly all of them end in a
 * call on the CommentListener. Every bind calls into that listener, so setICommentListener is
 * expected before the user taps anything. The lineCounts map is shared across all rows and keeps
 * each comment's fold state, so recycled rows redraw without measuring again. Tapping the reply
 * area on the viewer's own comment sends a delete request and, on success, reloads the detail
 * screen.
 */
package com.rallerel.imgo.cmyys.topic.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.NoScrollListView;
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
import com.rallerel.imgo.cmyys.view.animation.LikeAnimation;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.topic.TopicMainDetailVo;
import com.rallerel.imgo.cmyys.vo.topic.TopicPostVos;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 评论的adapter，用于评论中，加入长按效果
 */

public class TopicCommentAdapter3 extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<TopicMainDetailVo.TopicCommentVosListBean> comments;
    private LayoutInflater inflater;
    private Picasso.Builder picassoBuilder;
    /**
     * Image viewer created once for this adapter and reused by every row's picture tap.
     */
    public Transferee transferee;
    private ImagePresenter imagePresenter;
    private CommentListener commentListener;
    /**
     * Fold state per commentId: missing means not yet measured, 1 means the text fits in five
     * lines, 2 means folded with "...全文" shown, 3 means fully expanded with "收起" shown.
     */
    private HashMap<String, Integer> lineCounts = new HashMap<>();
    /**
     * Holds only the reply adapter built by the most recent getView call; each bind replaces it.
     */
    private TopicCommentAdapter topicAdapter;

    /**
     * The list is kept by reference, so later changes to it show on the next notifyDataSetChanged
     * or redraw.
     */
    public TopicCommentAdapter3(Context context, List<TopicMainDetailVo.TopicCommentVosListBean> commentVosList) {
        new TopicPostVos();
        this.context = context;
        picassoBuilder = new Picasso.Builder(this.context);
        transferee = Transferee.getDefault(this.context);
        inflater = LayoutInflater.from(this.context);
        this.comments = commentVosList;
        imagePresenter = new ImagePresenter();
        picassoBuilder.build();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TopicMainDetailVo.TopicCommentVosListBean comment = comments.get(position);
        final CommentViewHolder captured;
        // A fresh row is inflated and its holder is stored as the tag; a recycled row reuses that
        // holder, so every view state set below must be reset on each bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_topic_main_detail_comment, parent, false);
            captured = new CommentViewHolder(convertView);
            convertView.setTag(captured);
        } else {
            captured = (CommentViewHolder) convertView.getTag();
        }
        captured.contentLayout.setVisibility(View.VISIBLE);
        captured.avatar.setBorderWidth(3);
        captured.avatar.setBorderColor(Color.parseColor("#E5EDF8"));
        imagePresenter.displayImageWithGlide(context, comment.getUserImg(), captured.avatar);
        // -1 is the default so that comments never measured before go to the measuring branch.
        int status = -1;
        if (lineCounts.containsKey(comment.getCommentId())) {
            status = lineCounts.get(comment.getCommentId());
        }
        switch (status) {
            case -1:
                // Lifting the line limit first makes getLineCount report the full text, even when
                // this recycled row was folded for another comment.
                captured.contentText.setMaxLines(Integer.MAX_VALUE);
                // Line counts only exist after layout, so measuring waits for the next pre-draw
                // pass.
                captured.contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself first so the measurement runs once per bind
                        // rather than on every frame.
                        captured.contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                        //初始状态时，按行数决定是否需要收起、展开按钮
                        if (captured.contentText.getLineCount() > 5) {//超过5行时，默认进入折叠状态即可。
                            captured.expandText.setVisibility(View.VISIBLE);
                            captured.contentText.setMaxLines(5);
                            captured.contentText.setEllipsize(TextUtils.TruncateAt.END);
                            captured.expandText.setText("...全文");
                            lineCounts.put(comment.getCommentId(), 2);
                        } else {//不超过5行时，直接隐藏 收起、展开 按钮
                            captured.contentText.setEllipsize(null);
                            captured.expandText.setVisibility(View.GONE);
                            lineCounts.put(comment.getCommentId(), 1);
                        }
                        // Returning true lets the current frame draw with the new line limit.
                        return true;

                    }
                });
                break;
            case 1:
                captured.expandText.setVisibility(View.GONE);
                break;
            case 2:
                captured.expandText.setVisibility(View.VISIBLE);
                captured.contentText.setMaxLines(5);
                captured.contentText.setEllipsize(TextUtils.TruncateAt.END);
                captured.expandText.setText("...全文");
                break;
            case 3:
                captured.contentText.setMaxLines(Integer.MAX_VALUE);
                captured.expandText.setVisibility(View.VISIBLE);
                captured.contentText.setEllipsize(null);
                captured.expandText.setText("收起");
                break;
        }

        // The toggle text does not expand in place; it hands the comment to the listener's detail
        // callback.
        captured.expandText.setOnClickListener(v ->{
            commentListener.commentDetailItem(comment);
        });
        // 帖子点赞数
        if (comment.getLikeCount() == 0){
            captured.likeNumText.setVisibility(View.GONE);
        }else {
            captured.likeNumText.setVisibility(View.VISIBLE);
        }
        captured.likeNumText.setText(""+comment.getLikeCount());
        // 帖子评论数
        if (comment.getCommentCount() == 0){
            captured.commentNumText.setVisibility(View.GONE);
        }else {
            captured.commentNumText.setVisibility(View.VISIBLE);
        }
        captured.commentNumText.setText("" + comment.getCommentCount());
        // 评论者昵称
        captured.nameText.setSelected(true);
        captured.nameText.setText(comment.getUserNickName());
        // 评论的时间
        captured.timeText.setText(DateFormatUtil.formatToStringTimeForMinite(new Date(Long.valueOf(comment.getCreateTime()))));
        // 文本内容
        if (comment.getRepliesUserId() != null){
            if (comment.getRepliesNickName() == null){
                captured.contentText.setText(comment.getContent());
            }else{
                String replyName = (comment.getRepliesNickName() != null) ? String.valueOf(comment.getRepliesNickName()) : "";
                captured.contentText.setText(replyName + comment.getContent());
            }
        }else{
            captured.contentText.setText(comment.getContent());
        }
        // 自己的评论显示删除，否则显示回复
        if (GlobalData.getLocalUserId().equals(String.valueOf(comment.getUserUniId()))){
            captured.replyText.setText("删除");
        }else {
            captured.replyText.setText("回复");
        }
        // Position tags let the single onClick find the comment; any view wired to this listener
        // must carry an Integer tag or the cast in onClick fails.
        captured.infoLayout.setTag(position);
        captured.enterCommentText.setTag(position);
        captured.commentLayout.setTag(position);
        captured.likeLayout.setTag(position);
        captured.nameText.setTag(position);
        captured.contentText.setTag(position);
        captured.infoLayout.setOnClickListener(this);
        captured.enterCommentText.setOnClickListener(this);
        captured.replyLayout.setTag(position);
        captured.replyLayout.setOnClickListener(this);

        captured.likeLayout.setOnClickListener(this);
        captured.commentLayout.setOnClickListener(this);
        captured.contentText.setOnClickListener(this);
        captured.nameText.setOnClickListener(this);
        // Returning false marks each long press as unhandled, so the view's click handler can
        // still run when the finger lifts.
        captured.contentLayout.setOnLongClickListener(v -> {
            commentListener.longPress(comment);
            return false;
        });
        captured.contentText.setOnLongClickListener(v -> {
            commentListener.longPress(comment);
            return false;
        });
        captured.infoLayout.setOnLongClickListener(v -> {
            commentListener.longPress(comment);
            return false;
        });
        captured.pictureImage.setOnLongClickListener(v -> {
            commentListener.longPress(comment);
            return false;
        });
        // 点击用户头像
        captured.avatar.setOnClickListener(v -> {
            Intent intent = new Intent(context, MyDailyActivity.class);
            intent.putExtra("userUniId", String.valueOf(comment.getUserUniId()));
            context.startActivity(intent);
        });
        // 点击名字
        captured.nameText.setOnClickListener(v -> {
            Intent intent = new Intent(context, MyDailyActivity.class);
            intent.putExtra("userUniId", String.valueOf(comment.getUserUniId()));
            context.startActivity(intent);
        });
        // getContentImgList is expected to be non-null; only its first entry is displayed, however
        // many it holds.
        if (comment.getContentImgList().size()>0){
            captured.pictureImage.setVisibility(View.VISIBLE);
            imagePresenter.displayImageWithGlide(context, (String) comment.getContentImgList().get(0), captured.pictureImage);
        }else {
            captured.pictureImage.setVisibility(View.GONE);
        }
        // 查看评论的图片
        captured.pictureImage.setOnClickListener(v -> {
            // The viewer gets at most one image, the same one shown in the row.
            List list = new ArrayList<>();
            if (comment.getContentImgList().size() > 0) {
                list.add(comment.getContentImgList().get(0));
            }
            transferee.apply(TransferConfig.build()
                    .setOnLongClcikListener((view, path, id) -> {
                        FileUtil.saveImageFile(context, transferee, path);
                    })
                    .setImageLoader(ImageLoader.with(context.getApplicationContext()))
                    .bindImageView(captured.pictureImage, list))
                    .show();
        });
        // 回复超过两条时显示“查看N条回复”，否则就不显示
        if (comment.getCommentCount() > 2) {
            captured.enterCommentText.setVisibility(View.VISIBLE);
            captured.enterCommentText.setText("查看" + comment.getCommentCount() + "条回复");
        } else {
            captured.enterCommentText.setVisibility(View.GONE);
        }
        // 回复局部的内容
        LinearLayoutManager manager = new LinearLayoutManager(context.getApplicationContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        captured.replyRecycler.setLayoutManager(manager);
        // The cast requires this adapter's context to be an Activity.
        topicAdapter = new TopicCommentAdapter((Activity) context, comment.getTopicCommentVo(), commentListener, comment, captured.replyRecycler);
        captured.replyRecycler.setAdapter(topicAdapter);
        if (comment.getTopicCommentVo().size() > 0) {
            captured.replyRecycler.setVisibility(View.VISIBLE);
        } else {
            captured.replyRecycler.setVisibility(View.GONE);
        }
        // 设置是否点赞的样式
        if (comment.isLike()) {
            captured.likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_home_fans_club_like_red));
        } else {
            captured.likeImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_home_fans_club_like_gray));
        }

        // A new animation is built on every bind so it targets this row's like icon.
        LikeAnimation likeAnimation = new LikeAnimation.Builder(captured.likeImage, R.drawable.icon_home_fans_club_like_red)
                .create();
        captured.likeLayout.setOnClickListener(v -> {
            if (v.getId() == R.id.layout_like) {
                // Either way the listener is notified, but the animation only plays when the
                // comment goes from unliked to liked.
                if (!comment.isLike()) {
                    commentListener.goodLikeItem(comment);
                    likeAnimation.show();
                } else {
                    commentListener.goodLikeItem(comment);
                }
            }
        });
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // The tag is the row position set in getView and indexes the current comments list.
        int tag = (int) view.getTag();
        TopicMainDetailVo.TopicCommentVosListBean comment = comments.get(tag);
        // Tapping the text or the "查看N条回复" link both open the comment's detail.
        if (view.getId() == R.id.tv_item_detail_reply_content || view.getId() == R.id.tv_enter_topic_detail_comment) {
            commentListener.commentDetailItem(comment);
        }
        if (view.getId() == R.id.layout_comment) {
            commentListener.commentItem(comment);
        }
        // 点击评论者的头像、昵称部分
        if (view.getId() == R.id.layout_item_detail_info) {
            commentListener.viewUserInfo(comment);
        }
        // 回复别人的评论，或删除自己的评论
        if (view.getId() == R.id.layout_detail_reply) {
            // Other users' comments get a reply; the viewer's own comment is deleted by its id
            // field, not by the commentId used for fold state.
            if (!GlobalData.getLocalUserId().equals(String.valueOf(comment.getUserUniId()))) {
                commentListener.replayComment(comment);
            } else {
                deleteComment(comment.getId());
            }

        }
    }

    /**
     * lineCounts is not cleared here, so fold states keyed by commentId survive a list refresh.
     */
    public void setCommentInfoList(List<TopicMainDetailVo.TopicCommentVosListBean> commentVosList) {
        this.comments = commentVosList;
        notifyDataSetChanged();
    }


    /**
     * 回复、评论监听
     */
    public interface CommentListener {
        void commentItem(TopicMainDetailVo.TopicCommentVosListBean item);

        void replayComment(TopicMainDetailVo.TopicCommentVosListBean item);

        void viewUserInfo(TopicMainDetailVo.TopicCommentVosListBean item);

        void commentDetailItem(TopicMainDetailVo.TopicCommentVosListBean item);

        void goodLikeItem(TopicMainDetailVo.TopicCommentVosListBean item);

        void longPress(TopicMainDetailVo.TopicCommentVosListBean item);
    }

    public void setICommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    /**
     * Caches the row's child views once per inflated row so rebinding skips view lookups.
     */
    class CommentViewHolder {
        private TextView nameText;
        private TextView timeText;
        private TextView replyText;
        private TextView contentText;
        private TextView expandText;
        private ImageView pictureImage;
        private RecyclerView replyRecycler;
        private TextView commentNumText;
        private TextView likeNumText;
        private ImageView likeImage;
        private CircleImageView avatar;
        private RelativeLayout infoLayout;
        private TextView enterCommentText;
        private LinearLayout likeLayout;
        private LinearLayout commentLayout;
        private LinearLayout replyLayout;
        private RelativeLayout contentLayout;

        public CommentViewHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.tv_item_detail_name);//用户名
            timeText = (TextView) view.findViewById(R.id.tv_item_detail_time);//评论时间
            replyLayout = (LinearLayout) view.findViewById(R.id.layout_detail_reply);//回复部分
            ImageView img_item_detail_star = (ImageView)view.findViewById(R.id.img_item_detail_star);
            replyText = (TextView) view.findViewById(R.id.tv_item_detail_reply);//回复
            avatar = (CircleImageView) view.findViewById(R.id.civ_item_detail_avatar);//头像
            infoLayout = (RelativeLayout) view.findViewById(R.id.layout_item_detail_info);//头像、昵称部分
            contentText = (TextView) view.findViewById(R.id.tv_item_detail_reply_content);//回复内容
            expandText = (TextView) view.findViewById(R.id.tv_item_detail_reply_content_expand);//展开更多
            NoScrollListView lv_recommand_topic = (NoScrollListView) view.findViewById(R.id.lv_recommand_topic);
            pictureImage = (ImageView) view.findViewById(R.id.img_main_detail_one_picture);//评论图片
            replyRecycler = (RecyclerView) view.findViewById(R.id.rc_main_detail_reply);//回复局部
            likeNumText = (TextView) view.findViewById(R.id.tv_fans_club_like_num);//点赞数
            commentNumText = (TextView) view.findViewById(R.id.tv_fans_club_comment_num);//评论数
            likeLayout = (LinearLayout) view.findViewById(R.id.layout_like);//点赞部分
            commentLayout = (LinearLayout) view.findViewById(R.id.layout_comment);//评论部分
            likeImage = (ImageView) view.findViewById(R.id.img_fans_club_like_num);//点赞图片
            contentLayout = (RelativeLayout) view.findViewById(R.id.layout_content);//包含所有控件
            enterCommentText = (TextView) view.findViewById(R.id.tv_enter_topic_detail_comment);//查看更多回复
        }
    }

    /**
     * 删除主题评论
     */
    private void deleteComment(String commentId) {
        // The comment id is appended to the query string of a GET request.
        HttpRequestUtil.get("http://api.example/sys/android/comment/deleteComment?id=" + commentId,
                (String response) -> {
                    // An empty response does nothing: no toast and no reload.
                    if (!StringUtil.isEmpty(response)) {
                        MyBaseDto myBaseDto = JSON.parseObject(response, MyBaseDto.class);
                        // Only the code "00000000" counts as success; success and failure both
                        // show the server's message.
                        if (myBaseDto.getCode().equals("00000000")) {
                            ToastUtil.show(context, myBaseDto.getMessage());
                            // On success the detail screen reloads through its static instance,
                            // which is expected to exist while this list is shown.
                            CallDetailActivity.getInstance().getCallDetail(null);
                        } else {
                            ToastUtil.show(context, myBaseDto.getMessage());
                        }
                    }
                }, new VolleyErrorHandler(ImgoApplication.getContext()) {
                    // Both error hooks only defer to VolleyErrorHandler's default handling.
                    @Override
                    public void onNetWorkError() {
                        super.onNetWorkError();
                    }

                    @Override
                    public void onResponseError(VolleyError error) {
                        super.onResponseError(error);
                    }
                }, "MainActivity");
    }
}
