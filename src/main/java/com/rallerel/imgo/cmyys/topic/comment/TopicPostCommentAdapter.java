/*
 * Shows the comments attached to one post, each as the author name and content that may be cut
 * short, with a "look image" label when the comment has images. The comment list is read from the
 * post bean on every count, bind and click, so the adapter keeps no copy. Taps on the name,
 * content or look-image label all open TopicMainDetailPageActivity with the post's id and title,
 * so every row leads to the same post page.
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
import com.rallerel.imgo.cmyys.activity.topic.TopicMainDetailPageActivity;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.vo.home.FindTopicDetail;

/**
 * @Des 帖子评论
 */
public class TopicPostCommentAdapter extends RecyclerView.Adapter<TopicPostCommentAdapter.TopicPostCommentViewHolder> implements View.OnClickListener {

    /**
     * The source of both the rows (its comment list) and the post id and title used by every tap.
     */
    private FindTopicDetail.TopicPostBean post;
    private Activity activity;

    public TopicPostCommentAdapter(Activity act, FindTopicDetail.TopicPostBean bean, RecyclerView rv) {
        post = bean;
        activity = act;
        ImagePresenter imagePresenter = new ImagePresenter();
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        // Reads the post's comment list each time, so rows follow that list after a notify.
        return post.getTopicCommentVos().size();
    }


    @Override
    public void onClick(View view) {
        // The position tag is set during binding; the page opened depends only on the post, not on
        // the row.
        int pos = (int) view.getTag();
        FindTopicDetail.TopicPostBean.TopicCommentVosBean item = post.getTopicCommentVos().get(pos);
        switch (view.getId()) {
            case R.id.tv_two_topic_comment_name:
            case R.id.tv_two_topic_comment_content:
                // The detail page gets the post id as "postId" and its title as "topicTitle".
                activity.startActivity(new Intent(activity, TopicMainDetailPageActivity.class)
                        .putExtra("postId", post.getTopicPostVo().getPostId())
                        .putExtra("topicTitle", post.getTopicPostVo().getTitle()));
                break;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TopicPostCommentViewHolder holder, int position) {
        FindTopicDetail.TopicPostBean.TopicCommentVosBean bean = post.getTopicCommentVos().get(position);


        ViewGroup.LayoutParams gridLayoutParams = holder.imageRoot.getLayoutParams();
        holder.imageRoot.setLayoutParams(gridLayoutParams);

        holder.contentView.setOnClickListener(this);

        // The label appears only for comments with at least one image.
        if (bean.getContentImgList().size() > 0) {
            holder.lookImageView.setVisibility(View.VISIBLE);
        } else {
            holder.lookImageView.setVisibility(View.GONE);
        }

        // This label opens the same post page as a tap on the name or content.
        holder.lookImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, TopicMainDetailPageActivity.class).putExtra("postId", post.getTopicPostVo().getPostId())
                        .putExtra("topicTitle", post.getTopicPostVo().getTitle()));
            }
        });
        holder.nameView.setText(bean.getUserNickName() + ": ");
        holder.contentView.setText(bean.getContent());
        // Only texts of 28 or more characters are cut: with images they keep 10 characters plus
        // "...", without images 25 plus "...", e.g. a 40-character text-only comment shows 25
        // characters and "...", while a 27-character one shows in full.
        if (bean.getContent().length() >= 28) {
            if (bean.getContentImgList().size() > 0) {
                holder.contentView.setText(bean.getContent().substring(0, 10) + "...");
            } else {
                holder.contentView.setText(bean.getContent().substring(0, 25) + "...");
            }
        }
        // Tags give onClick the row index it reads with an int cast.
        holder.nameView.setTag(position);
        holder.contentView.setTag(position);
        holder.nameView.setOnClickListener(this);
        holder.contentView.setOnClickListener(this);
    }

    @NonNull
    @Override
    public TopicPostCommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopicPostCommentViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_two_topic_comment, parent, false));
    }

    /**
     * Caches the row's views once, so binding avoids repeated findViewById calls.
     */
    class TopicPostCommentViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout imageRoot;//父布局
        private TextView nameView;
        private TextView contentView;
        private TextView lookImageView;

        TopicPostCommentViewHolder(View view) {
            super(view);

            imageRoot = (LinearLayout) view.findViewById(R.id.layout_image_root);
            nameView = (TextView) view.findViewById(R.id.tv_two_topic_comment_name);
            contentView = (TextView) view.findViewById(R.id.tv_two_topic_comment_content);
            lookImageView = (TextView) view.findViewById(R.id.tv_two_topic_comment_content_look_image);

        }

    }

}
