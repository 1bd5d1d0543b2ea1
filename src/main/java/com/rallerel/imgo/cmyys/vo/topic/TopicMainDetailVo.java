/*
 * Models a topic detail screen as one post (TopicPostVoBean) plus a list of top-level comments
 * (TopicCommentVosListBean), each holding its own list of replies (TopicCommentVoBean). Unlike
 * TopicCommentVo and TopicPostVo, ids and times here are Strings, counts are primitive ints that
 * start at 0, and some comment fields are typed Object. Getters of reference fields return a
 * default in place of null, while getters of primitive fields return the stored value, which is 0
 * or false until set. The outer getters build a new default on every call, so writes to that
 * default are not kept.
 */
package com.rallerel.imgo.cmyys.vo.topic;

import java.util.ArrayList;
import java.util.List;

public class TopicMainDetailVo {
    /**
     * 评论列表
     */
    private List<TopicCommentVosListBean> topicCommentVosList;
    /**
     * 话题主信息
     */
    private TopicPostVoBean topicPostVo;

    /**
     * A null list yields a new empty ArrayList on each call that is never assigned back, so call
     * setTopicCommentVosList before adding comments or the additions vanish.
     */
    public List<TopicCommentVosListBean> getTopicCommentVosList() {
        return topicCommentVosList == null ? new ArrayList<TopicCommentVosListBean>() : topicCommentVosList;
    }

    /**
     * Likewise, a missing post yields a new all-default TopicPostVoBean on each call. Setters
     * called on that object are lost while the field stays null, and two calls return different
     * instances.
     */
    public TopicPostVoBean getTopicPostVo() {
        return topicPostVo == null ? new TopicPostVoBean() : topicPostVo;
    }

    public void setTopicCommentVosList(List<TopicCommentVosListBean> topicCommentVosList) {
        this.topicCommentVosList = topicCommentVosList;
    }

    public void setTopicPostVo(TopicPostVoBean topicPostVo) {
        this.topicPostVo = topicPostVo;
    }

    /**
     * One top-level comment. Its replies live in topicCommentVo, so the data is two levels deep,
     * comments and then replies under each, with no deeper nesting in these types.
     */
    public static class TopicCommentVosListBean {
        /**
         * Being primitive, this field has no null case: an absent count is simply 0.
         */
        private int commentCount;
        private String commentId;
        private String content;
        /**
         * 图片列表
         */
        private List<String> contentImgList;
        /**
         * The time is a String here rather than the Long used in TopicCommentVo, and it reads ""
         * when unset, so any numeric parsing must handle the empty case.
         */
        private String createTime;
        private String id;
        /**
         * Liked state is a boolean here, while replies use an int flag of 0 or 1, so code copying
         * between the two must convert.
         */
        private boolean isLike;
        /**
         * 点赞数
         */
        private int likeCount;
        /**
         * These three fields and topicId are typed Object, so their getters return either the
         * stored object or, when null, the String "". A caller that casts the result to a fixed
         * type, for example (Long) getRepliesUserId() on a null field, gets a ClassCastException.
         */
        private Object repliesNickName;
        private Object repliesUserId;
        private Object replyCommentId;
        /**
         * 回复列表
         */
        private List<TopicCommentVoBean> topicCommentVo;
        private Object topicId;
        private String userImg;
        private String userNickName;
        /**
         * userUniId is a String here, whereas TopicCommentVo stores the same-named id as a Long.
         * Converting between them needs parsing, and an unset value here reads "" rather than 0.
         */
        private String userUniId;

        public int getCommentCount() {
            return commentCount;
        }

        public String getCommentId() {
            return commentId == null ? "" : commentId;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        public List<String> getContentImgList() {
            return contentImgList == null ? new ArrayList<String>() : contentImgList;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public String getId() {
            return id == null ? "" : id;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public Object getRepliesNickName() {
            return repliesNickName == null ? "" : repliesNickName;
        }

        public Object getRepliesUserId() {
            return repliesUserId == null ? "" : repliesUserId;
        }

        public Object getReplyCommentId() {
            return replyCommentId == null ? "" : replyCommentId;
        }

        /**
         * Returns the reply list itself when set, so adding a reply through the returned list
         * updates this comment; when null, it returns a detached empty list.
         */
        public List<TopicCommentVoBean> getTopicCommentVo() {
            return topicCommentVo == null ? new ArrayList<TopicCommentVoBean>() : topicCommentVo;
        }

        public Object getTopicId() {
            return topicId == null ? "" : topicId;
        }

        public String getUserImg() {
            return userImg == null ? "" : userImg;
        }

        public String getUserNickName() {
            return userNickName == null ? "" : userNickName;
        }

        public String getUserUniId() {
            return userUniId == null ? "" : userUniId;
        }

        /**
         * Reads false until setLike is called, since a boolean field has no unset state.
         */
        public boolean isLike() {
            return isLike;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentImgList(List<String> contentImgList) {
            this.contentImgList = contentImgList;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLike(boolean like) {
            isLike = like;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setRepliesNickName(Object repliesNickName) {
            this.repliesNickName = repliesNickName;
        }

        public void setRepliesUserId(Object repliesUserId) {
            this.repliesUserId = repliesUserId;
        }

        public void setReplyCommentId(Object replyCommentId) {
            this.replyCommentId = replyCommentId;
        }

        public void setTopicCommentVo(List<TopicCommentVoBean> topicCommentVo) {
            this.topicCommentVo = topicCommentVo;
        }

        public void setTopicId(Object topicId) {
            this.topicId = topicId;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }

        public void setUserUniId(String userUniId) {
            this.userUniId = userUniId;
        }
    }

    /**
     * 回复内容
     */
    public static class TopicCommentVoBean {
        /**
         * One reply under a comment. Its ids are Strings and an unset one reads "", so
         * getReplyCommentId() on a new instance returns "" rather than "0".
         */
        private int commentCount;
        private String commentId;
        private String content;
        private List<String> contentImgList;
        private String createTime;
        private String id;
        /**
         * 是否点赞，0未点赞 1点赞
         */
        private int isLike;
        private int likeCount;
        /**
         * postId ties the reply to a post; the top-level comment bean has a topicId instead and no
         * postId.
         */
        private String postId;
        private String repliesNickName;
        private String repliesUserId;
        private String replyCommentId;
        private String userImg;
        private String userNickName;
        private String userUniId;

        public int getCommentCount() {
            return commentCount;
        }

        public String getCommentId() {
            return commentId == null ? "" : commentId;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        /**
         * As in the parent bean, an unset image list yields a new detached empty list, so
         * appending images requires calling setContentImgList first.
         */
        public List<String> getContentImgList() {
            return contentImgList == null ? new ArrayList<String>() : contentImgList;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public String getId() {
            return id == null ? "" : id;
        }

        /**
         * Returns the raw flag with no range check. Only 0 and 1 are documented, and an unset
         * reply reads 0, meaning not liked.
         */
        public int getIsLike() {
            return isLike;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public String getPostId() {
            return postId == null ? "" : postId;
        }

        public String getRepliesNickName() {
            return repliesNickName == null ? "" : repliesNickName;
        }

        public String getRepliesUserId() {
            return repliesUserId == null ? "" : repliesUserId;
        }

        public String getReplyCommentId() {
            return replyCommentId == null ? "" : replyCommentId;
        }

        public String getUserImg() {
            return userImg == null ? "" : userImg;
        }

        public String getUserNickName() {
            return userNickName == null ? "" : userNickName;
        }

        public String getUserUniId() {
            return userUniId == null ? "" : userUniId;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentImgList(List<String> contentImgList) {
            this.contentImgList = contentImgList;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setPostId(String postId) {
            this.postId = postId;
        }

        public void setRepliesNickName(String repliesNickName) {
            this.repliesNickName = repliesNickName;
        }

        public void setRepliesUserId(String repliesUserId) {
            this.repliesUserId = repliesUserId;
        }

        public void setReplyCommentId(String replyCommentId) {
            this.replyCommentId = replyCommentId;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }

        public void setUserUniId(String userUniId) {
            this.userUniId = userUniId;
        }
    }

    /**
     * The post shown above the comments. Counts, isFollow and memberType are primitive ints, so an
     * absent value reads 0; because isFollow uses 0 and 1, a new bean reports not following.
     */
    public static class TopicPostVoBean {
        private int commentCount;
        private String content;
        private List<String> contentImgList;
        private String createTime;
        private int hotCount;
        /**
         * 是否关注用户，0未关注 1关注
         */
        private int isFollow;
        /**
         * 是否点赞动态
         */
        private boolean isLike;
        private int likeCount;
        /**
         * 会员类型
         */
        private int memberType;
        private String postId;
        private int shareCount;
        /**
         * Both topicId and postId are Strings here, and an unset one reads "", not the "0" that
         * TopicH5ToAndroid returns for its topicId.
         */
        private String topicId;
        private String userImg;
        private String userNickName;
        private String userUniId;

        public int getCommentCount() {
            return commentCount;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        public List<String> getContentImgList() {
            return contentImgList == null ? new ArrayList<String>() : contentImgList;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public int getHotCount() {
            return hotCount;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public int getLikeCount() {
            return likeCount;
        }

        /**
         * No range is enforced, and an unset member type reads 0.
         */
        public int getMemberType() {
            return memberType;
        }

        public String getPostId() {
            return postId == null ? "" : postId;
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

        public String getUserUniId() {
            return userUniId == null ? "" : userUniId;
        }

        /**
         * The getter is named isIsLike while the setter is setIsLike(boolean); it returns false
         * until set.
         */
        public boolean isIsLike() {
            return isLike;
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

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setHotCount(int hotCount) {
            this.hotCount = hotCount;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public void setIsLike(boolean like) {
            isLike = like;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setMemberType(int memberType) {
            this.memberType = memberType;
        }

        public void setPostId(String postId) {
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

        public void setUserUniId(String userUniId) {
            this.userUniId = userUniId;
        }
    }
}
