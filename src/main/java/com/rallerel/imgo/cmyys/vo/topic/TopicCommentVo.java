/*
 * Holds one topic comment or reply as a mutable value object. Every field is a nullable wrapper or
 * reference that its setter stores exactly as given. Every getter replaces null with a neutral
 * default: 0 for numbers, "" for text and a new empty list for images. Callers therefore never get
 * null from a getter, but they cannot tell an unset field from a real zero or empty value.
 * Instances are collected into the comment list of TopicPostVos, beneath a TopicPostVo.
 */
package com.rallerel.imgo.cmyys.vo.topic;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题评论/回复列表实体类
 */
public class TopicCommentVo {

    /**
     * 回复的评论数 comment_count
     */
    private Integer commentCount;
    /**
     * 评论id comment_id
     */
    private Long commentId;

    /**
     * 评论内容
     */
    private String content;

    /**
     * 图片列表 contentImgList
     */
    private List<String> contentImgList;

    /**
     * 评论时间 回复时间
     */
    private Long createTime;

    /**
     * 话题讨论热度 hotCount
     */
    private Integer hotCount;
    /**
     * msgid，id主键
     */
    private String id;
    /**
     * 是否删除，0否1是 isDelete
     */
    private Integer isDelete;
    /**
     * 点赞数 likeCount
     */
    private Integer likeCount;
    /**
     * 回复昵称 repliesNickName
     */
    private String repliesNickName;

    /**
     * 如果是回复 被回复的人id repliesUserId
     * 如果是评论 无意义
     */
    private Long repliesUserId;
    /**
     * 如果是回复 代表回复的是哪个评论 replyCommentId
     * 如果是评论 无意义
     */
    private Long replyCommentId;
    /**
     * 动态id topicId
     */
    private String topicId;
    /**
     * 用户头像 userImg
     */
    private String userImg;
    /**
     * 用户昵称 userNickName
     */
    private String userNickName;
    /**
     * 用户id userUniId
     */
    private Long userUniId;

    /**
     * Counts read 0 when unset, so a comment that arrived without commentCount shows no replies
     * instead of failing on unboxing.
     */
    public Integer getCommentCount() {
        return commentCount == null ? 0 : commentCount;
    }

    public Long getCommentId() {
        // The int 0 is widened and boxed to a Long, so an unset id reads as 0L, which cannot be
        // told apart from a real id of 0.
        return commentId == null ? 0 : commentId;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    /**
     * When the field is null, a new empty ArrayList is built on each call and never stored, so
     * anything added to it is lost. When the field is set, the same list the setter received is
     * returned, so changes to it show up in this object.
     */
    public List<String> getContentImgList() {
        return contentImgList == null ? new ArrayList<String>() : contentImgList;
    }

    public Long getCreateTime() {
        return createTime == null ? 0 : createTime;
    }

    public Integer getHotCount() {
        return hotCount == null ? 0 : hotCount;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public Integer getIsDelete() {
        // Under the field's 0/1 rule, an unset flag reads 0, so a comment with no isDelete counts
        // as not deleted.
        return isDelete == null ? 0 : isDelete;
    }

    public Integer getLikeCount() {
        return likeCount == null ? 0 : likeCount;
    }

    public String getRepliesNickName() {
        return repliesNickName == null ? "" : repliesNickName;
    }

    /**
     * For a top-level comment this value and getReplyCommentId carry no meaning, and both read 0
     * when unset.
     */
    public Long getRepliesUserId() {
        return repliesUserId == null ? 0 : repliesUserId;
    }

    public Long getReplyCommentId() {
        return replyCommentId == null ? 0 : replyCommentId;
    }

    public String getTopicId() {
        return topicId == null ? "" : topicId;
    }

    public String getUserImg() {
        return userImg == null ? "" : userImg;
    }

    public String getUserNickName() {
        return userNickName == null ? "" : userNickName;
    }

    public Long getUserUniId() {
        return userUniId == null ? 0 : userUniId;
    }

    /**
     * Setters store the argument as given, null included; only the getters handle null.
     */
    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentImgList(List<String> contentImgList) {
        this.contentImgList = contentImgList;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setHotCount(Integer hotCount) {
        this.hotCount = hotCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public void setRepliesNickName(String repliesNickName) {
        this.repliesNickName = repliesNickName;
    }

    public void setRepliesUserId(Long repliesUserId) {
        this.repliesUserId = repliesUserId;
    }

    public void setReplyCommentId(Long replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setUserUniId(Long userUniId) {
        this.userUniId = userUniId;
    }

}
