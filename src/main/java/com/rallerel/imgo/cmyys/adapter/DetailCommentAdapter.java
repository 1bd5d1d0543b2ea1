/*
 * Binds a list of DetailCommentInfo entries to comment rows, showing avatar, nickname, formatted
 * time and the text, with a "回复 name ：" prefix when the entry answers another user. The adapter is
 * the shared click listener for each row's info area and reply area, and finds the entry through
 * the position stored in the tapped view's tag. Taps on the info area, and on the reply button of
 * other users' comments, go to the CommentListener set from outside. On the local user's own
 * comment the same button reads "删除" and sends a delete request, after which the comment list is
 * reloaded through CallDetailActivity. Avatar taps open MyDailyActivity for the commenter.
 */
package com.rallerel.imgo.cmyys.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.TimeUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.view.CircleImageView;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.home.DetailCommentInfo;

import java.util.List;

/**
 * 评论列表
 */
public class DetailCommentAdapter extends BaseAdapter implements View.OnClickListener {
    
    private Context context;
    private LayoutInflater inflater;
    private List<DetailCommentInfo> commentList;
    /**
     * Set through setICommentListener; onClick calls it without a null check, so it must be set
     * before info or reply taps can happen.
     */
    private CommentListener commentListener;
    private ImagePresenter imagePresenter;


    public DetailCommentAdapter(Context context, List<DetailCommentInfo> commentList) {
        this.context = context;
        this.commentList = commentList;
        imagePresenter = new ImagePresenter();
        this.inflater = LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every text, tag and listener below is set again on each bind and
        // none may be skipped, or a reused row would show or act on an older entry.
        final DetailCommentInfo comment = commentList.get(position);
        final CommentViewHolder finalHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_detail_comment, parent, false);
            finalHolder = new CommentViewHolder(convertView);
            convertView.setTag(finalHolder);
        } else {
            finalHolder = (CommentViewHolder) convertView.getTag();
        }
        // The visibility and avatar border are reset on every bind rather than only when the row
        // is created.
        finalHolder.contentLayout.setVisibility(View.VISIBLE);
        finalHolder.avatarImage.setBorderWidth(2);
        finalHolder.avatarImage.setBorderColor(Color.parseColor("#EDEFF2"));

        // A failing image load is only logged, so the rest of the row still binds.
        try {
            imagePresenter.displayImageWithGlide(context, comment.getUserImg(), finalHolder.avatarImage);
        } catch (Exception e){
            e.printStackTrace();
        }
        finalHolder.nameText.setText(comment.getUserNickName());
        // createTime goes through Long.valueOf before TimeUtil formats it, so it must hold a
        // decimal number.
        finalHolder.timeText.setText(TimeUtil.getDateToString(Long.valueOf(comment.getCreateTime())));
        String str = "";

        // 是否回复
        if (comment.getRepliesUserId() != null){
            // 是否输入人昵称
            if (comment.getRepliesNickName() != null){
                // The prefix is added only when repliesUserId is set and repliesNickName is
                // non-empty; for example nickname "A" and content "hi" give "回复 A ：hi". Every
                // other case shows the bare content.
                if (!comment.getRepliesNickName().equals("")){
                    finalHolder.replyContentText.setText("回复 " + (comment.getRepliesNickName() == null ? str:comment.getRepliesNickName()) +" ：" + comment.getContent());
                }else {
                    finalHolder.replyContentText.setText(comment.getContent());
                }
            }else {
                finalHolder.replyContentText.setText(comment.getContent());
            }
        }else {
            finalHolder.replyContentText.setText(comment.getContent());
        }
        // 如果AccountId和本机的一样显示为删除按钮
        if (GlobalData.getLocalUserId().equals(String.valueOf(comment.getUserUniId())))
            finalHolder.replyText.setText("删除");
        else
            finalHolder.replyText.setText("回复");

        // The position tags tie both tappable areas to this row's entry for the shared onClick
        // below.
        finalHolder.infoLayout.setTag(position);
        finalHolder.infoLayout.setOnClickListener(this);
        finalHolder.replyLayout.setTag(position);
        finalHolder.replyLayout.setOnClickListener(this);

        // A new listener is made on each bind so it captures the entry for the current position.
        finalHolder.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyDailyActivity.class);
                intent.putExtra("userUniId",String.valueOf(comment.getUserUniId()));
                context.startActivity(intent);
            }
        });

       
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // The tag holds the position set during the last bind of this row.
        int position = (int) view.getTag();
        DetailCommentInfo comment = commentList.get(position);
        
        if (view.getId() == R.id.layout_item_detail_info){
            commentListener.viewUserInfo(comment);
        }
        
        // Uses the same user-id test as getView, so the "删除" label and the delete action always go
        // together.
        if (view.getId() == R.id.layout_detail_reply){

            // 如果AccountId和本机的一样显示为删除按钮
            if (GlobalData.getLocalUserId().equals(String.valueOf(comment.getUserUniId()))){
                // 删除评论
                deleteComment(comment.getId());
            }else {
                commentListener.replayComment(comment);
            }
            
        }
    }

    
    /**
     * Replaces the list reference and rebinds every visible row.
     */
    public void setCommentInfoList(List<DetailCommentInfo> dataInfoList) {
        this.commentList=dataInfoList;
        notifyDataSetChanged();
    }
    
    
    class CommentViewHolder {
        /**
         * 头像框
         */
        private RelativeLayout contentLayout,infoLayout;
        /**
         * 头像
         */
        private CircleImageView avatarImage;
        /**
         * 用户昵称
         */
        private TextView nameText;
        /**
         * 发布时间
         */
        private TextView timeText;
        /**
         * 评论
         */
        private LinearLayout replyLayout;
        /**
         * 回复评论
         */
        private TextView replyText;
        private TextView replyContentText;

        public CommentViewHolder(View convertView) {
            contentLayout = convertView.findViewById(R.id.layout_content);
            nameText = convertView.findViewById(R.id.tv_item_detail_name);
            timeText = convertView.findViewById(R.id.tv_item_detail_time);
            replyLayout = convertView.findViewById(R.id.layout_detail_reply);
            ImageView starImage = convertView.findViewById(R.id.img_item_detail_star);
            replyText = convertView.findViewById(R.id.tv_item_detail_reply);
            avatarImage = convertView.findViewById(R.id.civ_item_detail_avatar);
            infoLayout = convertView.findViewById(R.id.layout_item_detail_info);
            replyContentText = convertView.findViewById(R.id.tv_item_detail_reply_content);



        }

    }
    
    // 评论回复监听接口
    public interface CommentListener {
        void replayComment(DetailCommentInfo comment);
        void viewUserInfo(DetailCommentInfo comment);
    }

    // 从activity传过来评论回复监听接口对象
    public void setICommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }





    // 删除评论
    private void deleteComment(String id) {

        // The comment id travels in the query string of a GET request.
        String url = "http://api.example/sys/android/comment/deleteComment?id=" + id;

        HttpRequestUtil.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // An empty response is ignored with no message. Otherwise both outcomes toast the
                // server's message, and only a code equal to "00000000" reloads the comments
                // through CallDetailActivity's static instance.
                if (!StringUtil.isEmpty(response.toString())) {
                    MyBaseDto myBaseDto = JSON.parseObject(response.toString(), MyBaseDto.class);
                    if (myBaseDto.getCode().equals("00000000")) {
                        ToastUtil.show(context, myBaseDto.getMessage());
                        // 刷新评论列表
                        CallDetailActivity.getInstance().getCallDetail(null);

                    } else {
                        ToastUtil.show(context, myBaseDto.getMessage());
                    }
                }
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            @Override
            public void onNetWorkError() {
                // Both error hooks only delegate to the VolleyErrorHandler defaults, so a failed
                // delete leaves the list as it was.
                super.onNetWorkError();
            }

            @Override
            public void onResponseError(VolleyError volleyError) {
                super.onResponseError(volleyError);

            }
        }, "MainActivity");

    }
}
