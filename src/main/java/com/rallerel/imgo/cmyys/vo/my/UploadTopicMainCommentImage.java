/*
 * Holds a post id, a reply comment id, text content and an image list. Content and images fall
 * back to empty values when null, while the two ids are returned as stored and may be null.
 */
package com.rallerel.imgo.cmyys.vo.my;

import java.util.ArrayList;

public class UploadTopicMainCommentImage {
    private String postId;          //帖子id
    private String content;         //内容
    private ArrayList<String> contentImgList; //图片
    private String replyCommentId;      //楼主帖子的 id


    public String getContent() {
        return content==null?"":content;
    }

    /**
     * Returns a new empty list on each call while unset, so adding to the result does not change
     * this object.
     */
    public ArrayList<String> getContentImgList() {
        return contentImgList==null?new ArrayList<>():contentImgList;
    }

    /**
     * Unlike the content and image getters, this one has no null fallback.
     */
    public String getPostId() {
        return postId;
    }

    public String getReplyCommentId() {
        return replyCommentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentImgList(ArrayList<String> contentImgList) {
        this.contentImgList = contentImgList;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setReplyCommentId(String replyCommentId) {
        this.replyCommentId = replyCommentId;
    }
}
