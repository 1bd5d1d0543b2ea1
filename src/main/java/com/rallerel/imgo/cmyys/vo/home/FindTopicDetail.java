/*
 * Holds one topic together with its posts, where each post carries its own list of comments, as a
 * tree of nested data holders that are filled and read only through setters and getters. The top
 * level keeps a TopicBean and a list of TopicPostBean, and each TopicPostBean pairs one
 * TopicPostVoBean with a list of TopicCommentVosBean. No method computes, validates or copies
 * anything. Every setter stores the reference it is given, and every getter returns the stored
 * value, except two TopicBean getters that replace null. Lists come back as the same instances
 * that were set, so edits made through a getter change this object.
 */
package com.rallerel.imgo.cmyys.vo.home;

import java.util.List;

public class FindTopicDetail {

    /**
     * Null until setTopic is called, and getTopic returns it unchanged, so callers must handle
     * null.
     */
    private TopicBean topic;
    /**
     * Holds the same list reference that was passed to setTopicPost. It is never copied or given a
     * default, so an unset list reads back as null, not as an empty list.
     */
    private List<TopicPostBean> topicPost;

    public TopicBean getTopic() {
        return topic;
    }

    public List<TopicPostBean> getTopicPost() {
        return topicPost;
    }

    public void setTopic(TopicBean topic) {
        this.topic = topic;
    }

    public void setTopicPost(List<TopicPostBean> topicPost) {
        this.topicPost = topicPost;
    }

    /**
     * Topic header data that keeps id and topicId as two separate strings; nothing in this class
     * links or compares them.
     */
    public static class TopicBean {

        private String content;
        private String createTime;
        private String id;
        /**
         * Primitive counts read as 0 when no setter has run, so a real 0 cannot be told apart from
         * an unset value.
         */
        private int likeCount;
        private String title;
        private String titleImgUrl;
        private String updateTime;
        private String topicId;
        private int postCount;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getPostCount() {
            return postCount;
        }

        /**
         * Only title and topicId are null-safe in this class: a null field reads as "", while
         * content, id, the two times and titleImgUrl read back as null. Example: after
         * setTitle(null), getTitle() returns "", but getTitleImgUrl() on a fresh bean returns
         * null.
         */
        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getTitleImgUrl() {
            return titleImgUrl;
        }

        /**
         * The field itself keeps null; the "" is produced on each read and is never written back.
         */
        public String getTopicId() {
            return topicId == null ? "" : topicId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setPostCount(int postCount) {
            this.postCount = postCount;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleImgUrl(String titleImgUrl) {
            this.titleImgUrl = titleImgUrl;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * One post entry, with the post data in topicPostVo and its comments in topicCommentVos; the
     * two are set and read independently.
     */
    public static class TopicPostBean {

        private TopicPostVoBean topicPostVo;
        /**
         * Holds the same list instance that was given to setTopicCommentVos, and is null when
         * unset.
         */
        private List<TopicCommentVosBean> topicCommentVos;

        public List<TopicCommentVosBean> getTopicCommentVos() {
            return topicCommentVos;
        }

        public TopicPostVoBean getTopicPostVo() {
            return topicPostVo;
        }

        public void setTopicCommentVos(List<TopicCommentVosBean> topicCommentVos) {
            this.topicCommentVos = topicCommentVos;
        }

        public void setTopicPostVo(TopicPostVoBean topicPostVo) {
            this.topicPostVo = topicPostVo;
        }

        /**
         * Post body and author data. Every getter returns the raw field, so unset strings and
         * lists read as null and unset numbers read as 0.
         */
        public static class TopicPostVoBean {

            private int commentCount;
            private String content;
            private String createTime;
            private int hotCount;
            /**
             * isDelete and isFollow are ints, not booleans; this class gives no meaning to
             * particular values and does no range checks.
             */
            private int isDelete;
            private int isFollow;
            /**
             * This boolean field is reached through isLike() and setLike(boolean), so under
             * JavaBeans naming the property is "like", not "isLike", which matters to any tool
             * that maps properties by name.
             */
            private boolean isLike;
            private int likeCount;
            private int memberType;
            private String postId;
            private int shareCount;
            private String title;
            private String topicId;
            private String userImg;
            private String userNickName;
            private String userUniId;
            /**
             * getContentImgList returns this stored reference directly, so a caller sees null when
             * the list was never set.
             */
            private List<String> contentImgList;

            public int getCommentCount() {
                return commentCount;
            }

            public String getContent() {
                return content;
            }

            public List<String> getContentImgList() {
                return contentImgList;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getHotCount() {
                return hotCount;
            }

            public int getIsDelete() {
                return isDelete;
            }

            public int getIsFollow() {
                return isFollow;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public int getMemberType() {
                return memberType;
            }

            public String getPostId() {
                return postId;
            }

            public int getShareCount() {
                return shareCount;
            }

            public String getTitle() {
                return title;
            }

            public String getTopicId() {
                return topicId;
            }

            public String getUserImg() {
                return userImg;
            }

            public String getUserNickName() {
                return userNickName;
            }

            public String getUserUniId() {
                return userUniId;
            }

            /**
             * Reads the isLike field and pairs with setLike; there is no setIsLike.
             */
            public boolean isLike() {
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

            public void setIsDelete(int isDelete) {
                this.isDelete = isDelete;
            }

            public void setIsFollow(int isFollow) {
                this.isFollow = isFollow;
            }

            public void setLike(boolean like) {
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

            public void setTitle(String title) {
                this.title = title;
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

        /**
         * One comment on a post. It holds commentId and id as separate strings, plus four fields
         * typed Object whose contents this class does not constrain.
         */
        public static class TopicCommentVosBean {

            private int commentCount;
            private String commentId;
            private String content;
            private String createTime;
            private String id;
            private int likeCount;
            /**
             * The Object-typed reply fields and topicId accept any value through their setters,
             * and nothing here converts them, so callers must check the runtime type before use.
             */
            private Object repliesNickName;
            private Object repliesUserId;
            private Object replyCommentId;
            private Object topicId;
            private String userImg;
            private String userNickName;
            private String userUniId;
            private List<String> contentImgList;

            public int getCommentCount() {
                return commentCount;
            }

            public String getCommentId() {
                return commentId;
            }

            public String getContent() {
                return content;
            }

            public List<String> getContentImgList() {
                return contentImgList;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getId() {
                return id;
            }

            public int getLikeCount() {
                return likeCount;
            }

            /**
             * Returns whatever object was set, possibly null, with no conversion to String, unlike
             * the String fields of this class.
             */
            public Object getRepliesNickName() {
                return repliesNickName;
            }

            public Object getRepliesUserId() {
                return repliesUserId;
            }

            public Object getReplyCommentId() {
                return replyCommentId;
            }

            public Object getTopicId() {
                return topicId;
            }

            public String getUserImg() {
                return userImg;
            }

            public String getUserNickName() {
                return userNickName;
            }

            public String getUserUniId() {
                return userUniId;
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
    }
}
