/*
 * Shows the second-level replies under one parent comment, each row holding the author name and
 * shortened content, with a "look image" or an "all" label depending on whether the reply has
 * images. Taps on the name, content or "all" label call commentListener.commentDetailItem, long
 * presses call longPress, and the look-image label opens TopicMainDetailCommentActivity. Every one
 * of these actions is given the parent commentVo, not the tapped reply, so any row of the same
 * parent leads to the same place. Row positions are stored as view tags during binding.
 */
package com.rallerel.imgo.cmyys.topic.comment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.topic.TopicMainDetailCommentActivity;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.vo.topic.TopicMainDetailVo;

import java.util.List;

/**
 * @Des 帖子二级评论adapter
 */
public class TopicCommentAdapter extends RecyclerView.Adapter<TopicCommentAdapter.TopicCommentViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * The caller's list, used directly without a copy, so it must not change size without a
     * notify.
     */
    private List<TopicMainDetailVo.TopicCommentVoBean> comments;

    private Activity activity;

    /**
     * The parent comment; every click, long press and the look-image launch use it.
     */
    private TopicMainDetailVo.TopicCommentVosListBean commentVo;

    /**
     * Called without a null check in both handlers, so the constructor must receive a non-null
     * listener.
     */
    private TopicCommentAdapter3.CommentListener commentListener;//评论点击事件

    public TopicCommentAdapter(Activity acty, List<TopicMainDetailVo.TopicCommentVoBean> list, TopicCommentAdapter3.CommentListener commentListener,
                               TopicMainDetailVo.TopicCommentVosListBean commentVo, RecyclerView rv) {
        comments = list;
        this.commentVo = commentVo;
        this.commentListener = commentListener;
        activity = acty;
        ImagePresenter imagePresenter = new ImagePresenter();
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }
    @Override
    public void onClick(View view) {
        // The view id decides the action; the three text views all lead to the parent comment's
        // detail.
        int pos = (int) view.getTag();
        switch (view.getId()) {
            case R.id.tv_two_topic_comment_name:
            case R.id.tv_two_topic_comment_content:
            case R.id.tv_two_topic_comment_content_all:
                commentListener.commentDetailItem(commentVo);
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        int pos = (int) view.getTag();
        switch (view.getId()) {
            case R.id.tv_two_topic_comment_name:
            case R.id.tv_two_topic_comment_content:
            case R.id.tv_two_topic_comment_content_all:
            case R.id.tv_two_topic_comment_content_look_image:
                commentListener.longPress(commentVo);

                break;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull TopicCommentViewHolder holder, int position) {
        TopicMainDetailVo.TopicCommentVoBean bean = comments.get(position);


        ViewGroup.LayoutParams gridLayoutParams = holder.imageRoot.getLayoutParams();
        holder.imageRoot.setLayoutParams(gridLayoutParams);

        // Positions are tagged on every clickable view because the handlers read the tag with an
        // int cast.
        holder.nameView.setTag(position);
        holder.contentView.setTag(position);
        holder.allContentView.setTag(position);
        holder.lookImageView.setTag(position);
        holder.nameView.setOnClickListener(this);
        holder.contentView.setOnClickListener(this);
        holder.allContentView.setOnClickListener(this);

        holder.nameView.setOnLongClickListener(this);
        holder.contentView.setOnLongClickListener(this);
        holder.allContentView.setOnLongClickListener(this);
        // The look-image label takes long presses here, while its plain click is set separately at
        // the end of binding.
        holder.lookImageView.setOnLongClickListener(this);
        holder.nameView.setText(bean.getUserNickName() + ": ");

        // Hidden first, then each branch sets it, so a recycled row never keeps the old state.
        holder.allContentView.setVisibility(View.GONE);
        // Replies with images keep 10 characters and hide "all"; replies without images keep 25
        // and show "all", e.g. a 30-character text-only reply shows its first 25 characters.
        if (bean.getContentImgList().size() > 0) {
            holder.allContentView.setVisibility(View.GONE);
            if (bean.getContent().length() < 10) {
                holder.contentView.setText(bean.getContent());
            } else {
                holder.contentView.setText(bean.getContent().substring(0, 10));
            }
        } else {
            holder.allContentView.setVisibility(View.VISIBLE);
            if (bean.getContent().length() < 25) {
                holder.contentView.setText(bean.getContent());
            } else {
                holder.contentView.setText(bean.getContent().substring(0, 25));
            }
        }

        // The look-image label shows only when the reply has at least one image.
        if (bean.getContentImgList().size() > 0) {
            holder.lookImageView.setVisibility(View.VISIBLE);
        } else {
            holder.lookImageView.setVisibility(View.GONE);
        }

        // A new listener on each bind opens the parent comment's detail page with popInput set to
        // true.
        holder.lookImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, TopicMainDetailCommentActivity.class).putExtra("commentId",commentVo.getCommentId()).putExtra("popInput",true));
            }
        });
    }

    @NonNull
    @Override
    public TopicCommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_topic_main_detail_reply_comment, parent,
                false);
        return new TopicCommentViewHolder(view);
    }

    /**
     * Caches the row's views once, so binding avoids repeated findViewById calls.
     */
    class TopicCommentViewHolder extends RecyclerView.ViewHolder { //自定义的ViewHolder，持有每个Item的的所有界面元素

        private LinearLayout imageRoot;//父布局
        private TextView nameView;
        private TextView contentView;
        private TextView lookImageView;
        private TextView allContentView;

        TopicCommentViewHolder(View view) {
            super(view);
            imageRoot = (LinearLayout) view.findViewById(R.id.layout_image_root);
            nameView = (TextView) view.findViewById(R.id.tv_two_topic_comment_name);
            contentView = (TextView) view.findViewById(R.id.tv_two_topic_comment_content);
            lookImageView = (TextView) view.findViewById(R.id.tv_two_topic_comment_content_look_image);
            allContentView = (TextView) view.findViewById(R.id.tv_two_topic_comment_content_all);
        }
    }


}
