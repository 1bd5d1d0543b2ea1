/*
 * Holds the extra data attached to a message: a target id, post and post-comment ids, and the
 * author's avatar and nickname. Every String getter turns null into an empty string, so none of
 * them returns null. targetId is a primitive long and reads 0 when unset.
 */
package com.rallerel.imgo.cmyys.vo.home;

/**
 * 消息扩展Bean
 */

public class MessageExpandInfo {

    private long targetId;
    private String topicCommentId; //帖子评论id
    private String topicPostId;    //帖子的Id
    private String userImg;      //消息作者头像
    private String userNickName; //消息作者昵称

    public long getTargetId() {
        return targetId;
    }

    public String getTopicCommentId() {
        return topicCommentId == null ? "" : topicCommentId;
    }

    public String getTopicPostId() {
        return topicPostId == null ? "" : topicPostId;
    }

    public String getUserImg() {
        return userImg == null ? "" : userImg;
    }

    public String getUserNickName() {
        return userNickName == null ? "" : userNickName;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setTopicCommentId(String topicCommentId) {
        this.topicCommentId = topicCommentId;
    }

    public void setTopicPostId(String topicPostId) {
        this.topicPostId = topicPostId;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }
}
