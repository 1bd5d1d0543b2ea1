/*
 * Holds one top-level topic comment and its list of replies, with getters that turn unset fields
 * into empty values. The outer holder wraps a single TopicCommentVosBean. That bean carries the
 * comment's own fields plus a list of TopicCommentVoBean replies, which repeat most of the same
 * fields. Getters of String and List fields return "" or a new empty list when the field is null,
 * so callers can read them without null checks. The fallback objects are not stored back into the
 * fields.
 */
package com.rallerel.imgo.cmyys.vo.topic.comment;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailCommentDetail {
    /**
     * Stays null until setTopicCommentVos is called; the getter hides that from readers.
     */
    private TopicCommentVosBean topicCommentVos;

    /**
     * A null field yields a fresh empty bean on every call, and it is not cached. Setting values
     * on that returned bean does not change this holder, so data must be attached through
     * setTopicCommentVos. Two calls on an unset holder give two different objects.
     */
    public TopicCommentVosBean getTopicCommentVos() {
        return topicCommentVos == null ? new TopicCommentVosBean() : topicCommentVos;
    }

    public void setTopicCommentVos(TopicCommentVosBean topicCommentVos) {
        this.topicCommentVos = topicCommentVos;
    }

    /**
     * The top-level comment; its topicCommentVo list holds the replies as TopicCommentVoBean
     * objects. Int fields such as commentCount and likeCount read 0 when never set.
     */
    public static class TopicCommentVosBean {
        private int commentCount;
        private String commentId;
        private String content;
        private List<String> contentImgList;
        private String createTime;
        private String id;
        /**
         * Boolean here, while the reply bean stores the same flag as an int, so code copying
         * between the two levels has to convert it.
         */
        private boolean isLike;
        private int likeCount;
        private int memberType;
        private String postId;
        /**
         * Typed Object, unlike the reply bean, where the matching fields are Strings; any value
         * set is returned as is.
         */
        private Object repliesNickName;
        private Object repliesUserId;
        private Object replyCommentId;
        private List<TopicCommentVoBean> topicCommentVo;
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
         * A null list gives a new empty ArrayList on each call, and items added to it are lost.
         * Use setContentImgList to attach a list that must persist.
         */
        public List<String> getContentImgList() {
            return contentImgList == null ? new ArrayList<>() : contentImgList;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public String getId() {
            return id == null ? "" : id;
        }

        public boolean getIsLike() {
            return isLike;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getMemberType() {
            return memberType;
        }

        public String getPostId() {
            return postId == null ? "" : postId;
        }

        /**
         * Unlike most getters here, this has no fallback and returns null when unset;
         * getRepliesUserId below behaves the same way.
         */
        public Object getRepliesNickName() {
            return repliesNickName;
        }

        public Object getRepliesUserId() {
            return repliesUserId;
        }

        /**
         * Null becomes "", so the result is either "" or whatever object was set, which need not
         * be a String. Check its type before casting.
         */
        public Object getReplyCommentId() {
            return replyCommentId == null ? "" : replyCommentId;
        }

        /**
         * Replies to this comment. An unset list reads as a fresh empty list, so a loop over it
         * runs zero times instead of failing.
         */
        public List<TopicCommentVoBean> getTopicCommentVo() {
            return topicCommentVo == null ? new ArrayList<>() : topicCommentVo;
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

        public void setIsLike(boolean isLike) {
            this.isLike = isLike;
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

        public void setRepliesNickName(Object repliesNickName) {
            this.repliesNickName = repliesNickName;
        }

        public void setRepliesUserId(Object repliesUserId) {
            this.repliesUserId = repliesUserId;
        }

        public void setReplyCommentId(Object replyCommentId) {
            this.replyCommentId = replyCommentId;
        }

        /**
         * Stores the caller's list reference directly, so later changes to that list show through
         * getTopicCommentVo.
         */
        public void setTopicCommentVo(List<TopicCommentVoBean> topicCommentVo) {
            this.topicCommentVo = topicCommentVo;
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

        /**
         * One reply under the top-level comment. Every String getter here falls back to "" and the
         * image list to a new empty list, so no getter of this class returns null.
         */
        public static class TopicCommentVoBean {
            private int commentCount;
            private String commentId;
            private String content;
            private List<String> contentImgList;
            private String createTime;
            private String id;
            /**
             * Stored as an int, where the outer bean uses a boolean; the value passes through
             * unchanged with no range check.
             */
            private int isLike;
            private int likeCount;
            private String postId;
            /**
             * A String here, so getRepliesNickName gives "" when unset, while the outer bean's
             * Object field returns null.
             */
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

            public List<String> getContentImgList() {
                return contentImgList == null ? new ArrayList<>() : contentImgList;
            }

            public String getCreateTime() {
                return createTime == null ? "" : createTime;
            }

            public String getId() {
                return id == null ? "" : id;
            }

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
    }
}
