/*
 * Holds a topic post as a mutable value object whose numeric fields are primitives, so counts, ids
 * and the creation time read 0 until set. Text fields and the image list fall back to "" and to a
 * new empty list. It forms the post half of TopicPostVos.
 */
package com.rallerel.imgo.cmyys.vo.topic;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题内容实体类   TopicPostVo
 */
public class TopicPostVo {

    /**
     * 回复数 comment_count
     */
    private int commentCount;
    /**
     * content
     */
    private String content;
    /**
     * 图片列表
     * contentImgList
     */
    private List<String> contentImgList;
    /**
     * 创建时间create_time
     */
    private long createTime;
    /**
     * 话题讨论热度 hotCount
     */
    private int hotCount;
    /**
     * 是否删除，0否，1是 is_delete
     */
    private int isDelete;
    /**
     * 点赞数like_count
     */
    private int likeCount;
    /**
     * id主键 post_id
     */
    private long postId;
    /**
     * 分享数 shareCount
     */
    private int shareCount;
    /**
     * 话题id topicId
     */
    private String topicId;
    /**
     * userImg
     */
    private String userImg;
    /**
     * 用户昵称 userNickName
     */
    private String userNickName;
    /**
     * 用户id userUniId
     */
    private long userUniId;

    public int getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public List<String> getContentImgList() {
        // When set, the stored list is returned as is, so edits go into this post; a null field
        // yields a new detached list on each call.
        return contentImgList == null ? new ArrayList<String>() : contentImgList;
    }

    /**
     * createTime is a primitive long here but a nullable Long in TopicCommentVo. Both read 0 when
     * absent, so a missing time and a time of 0 look the same.
     */
    public long getCreateTime() {
        return createTime;
    }

    public int getHotCount() {
        return hotCount;
    }

    public int getIsDelete() {
        // isDelete follows the field's 0/1 rule, but nothing limits it to those values; a post
        // never given one reads 0, meaning not deleted.
        return isDelete;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * postId is a long here and a String in TopicMainDetailVo.TopicPostVoBean, so moving a post
     * between the two needs a conversion, for example 42L to "42".
     */
    public long getPostId() {
        return postId;
    }

    public int getShareCount() {
        return shareCount;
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

    public long getUserUniId() {
        return userUniId;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentImgList(List<String> contentImgList) {
        this.contentImgList = contentImgList;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHotCount(int hotCount) {
        this.hotCount = hotCount;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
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

    public void setUserUniId(long userUniId) {
        this.userUniId = userUniId;
    }
}
