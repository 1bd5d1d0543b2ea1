/*
 * Shows the comments of one MyDailyTopicVo as RecyclerView rows with a nickname and a possibly
 * shortened comment text. A look-image link appears only when the comment has images. Tapping the
 * name, the text or the link starts TopicMainDetailPageActivity with the postId and topicTitle of
 * the topic's post, so every row opens the same post. The row count and each row's data are read
 * from the topic's comment list on every call, so changes to that list show after the next rebind.
 */
package com.rallerel.imgo.cmyys.topic.adapter;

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
import com.rallerel.imgo.cmyys.vo.my.MyDailyTopicVo;

public class TopicCommentAdapter2 extends RecyclerView.Adapter<TopicCommentAdapter2.CommentViewHolder> implements View.OnClickListener {

    private Activity activity;
    private MyDailyTopicVo dailyTopic;
    public TopicCommentAdapter2(Activity activity, MyDailyTopicVo dailyTopic, RecyclerView fansRecyclerView){
        this.dailyTopic = dailyTopic;
        this.activity = activity;
        ImagePresenter imagePresenter = new ImagePresenter();
        LayoutInflater inflater = LayoutInflater.from(activity);
    }
    @Override
    public int getItemCount() {
        // Counts the topic's comment list on each call, so the count follows that list directly.
        return dailyTopic.getTopicCommentVos().size();
    }

    @Override
    public void onClick(View v) {
        // The position tag was set on the name and content views in onBindViewHolder.
        int posi = (int)v.getTag();
        MyDailyTopicVo.TopicPostVoBean.TopicCommentVosBean topicCommentVosBean = dailyTopic.getTopicCommentVos().get(posi);
        switch (v.getId()){
            // Name and content clicks share one branch, and both open the detail page for the
            // topic's post.
            case R.id.tv_two_topic_comment_name:
            case R.id.tv_two_topic_comment_content:
                //进入帖子详情
                activity.startActivity(new Intent(activity, TopicMainDetailPageActivity.class).putExtra("postId", dailyTopic.getTopicPostVo().getPostId()).putExtra("topicTitle", dailyTopic.getTopicPostVo().getTopicName()));
                break;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        MyDailyTopicVo.TopicPostVoBean.TopicCommentVosBean commentVosBean = dailyTopic.getTopicCommentVos().get(position);
        ViewGroup.LayoutParams imgs = holder.imageRoot.getLayoutParams();
        holder.imageRoot.setLayoutParams(imgs);
        // Tags are refreshed on each bind so a recycled view reports its current row to onClick.
        holder.nameView.setTag(position);
        holder.contentView.setTag(position);
        holder.nameView.setOnClickListener(this);
        holder.contentView.setOnClickListener(this);
        // The look-image link is visible only for comments with at least one content image.
        if (commentVosBean.getContentImgList().size() > 0){
            holder.lookImageView.setVisibility(View.VISIBLE);
        }else{
            holder.lookImageView.setVisibility(View.GONE);
        }
        // A fresh listener is attached on every bind; it opens the same post as the name and
        // content clicks.
        holder.lookImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入帖子详情
                activity.startActivity(new Intent(activity, TopicMainDetailPageActivity.class).putExtra("postId", dailyTopic.getTopicPostVo().getPostId()).putExtra("topicTitle", dailyTopic.getTopicPostVo().getTopicName()));
            }
        });
        holder.nameView.setText(commentVosBean.getUserNickName() + ": ");
        holder.contentView.setText(commentVosBean.getContent());
        // Text of 28 or more characters is cut to 10 characters plus an ellipsis when images are
        // present, and to 25 otherwise. For example, a 30-character comment with an image shows
        // its first 10 characters and "...", while text of 27 characters shows in full.
        if (commentVosBean.getContent().length() >= 28){
            if (commentVosBean.getContentImgList().size() > 0){
                holder.contentView.setText(commentVosBean.getContent().substring(0, 10) + "...");
            }else{
                holder.contentView.setText(commentVosBean.getContent().substring(0, 25) + "...");
            }
        }

    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.item_two_topic_comment, parent, false);
        return new CommentViewHolder(convertView);
    }

    class CommentViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout imageRoot;
        private TextView nameView;
        private TextView contentView;
        private TextView lookImageView;
        public CommentViewHolder(View itemView) {
            super(itemView);

            this.imageRoot = (LinearLayout)itemView.findViewById(R.id.layout_image_root);
            this.nameView = (TextView)itemView.findViewById(R.id.tv_two_topic_comment_name);
            this.contentView = (TextView)itemView.findViewById(R.id.tv_two_topic_comment_content);
            this.lookImageView = (TextView)itemView.findViewById(R.id.tv_two_topic_comment_content_look_image);
        }
    }
}
