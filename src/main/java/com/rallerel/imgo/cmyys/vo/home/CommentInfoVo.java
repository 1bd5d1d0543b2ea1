/*
 * Holds one comment's text, target id, author image and nickname as a plain bean with no base
 * class. Each getter turns a null field into an empty string, so readers never get null, while
 * setters store values as given, null included.
 */
package com.rallerel.imgo.cmyys.vo.home;

public class CommentInfoVo {

    private String commentContent;
    private String targetId;
    private String userImg;
    private String userNickName;

    public String getCommentContent() {
        return commentContent==null?"":commentContent;
    }

    public String getTargetId() {
        return targetId==null?"":targetId;
    }

    public String getUserImg() {
        return userImg==null?"":userImg;
    }

    public String getUserNickName() {
        return userNickName==null?"":userNickName;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }
}
