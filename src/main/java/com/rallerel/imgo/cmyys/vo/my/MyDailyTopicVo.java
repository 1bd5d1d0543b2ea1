/*
 * Pairs one topic post with a list of its comments: MyDailyTopicVo holds a TopicPostVoBean and a
 * list of TopicCommentVosBean, the comment type nested inside the post type. The post bean returns
 * "" for a null text field and a new empty list for null images. The outer holder and the comment
 * bean return every field exactly as stored, so their values can be null. Primitive counts and
 * flags read 0 or false when never set. The classes only store data and call nothing else, so
 * setters and getters can be used in any order.
 */
package com.rallerel.imgo.cmyys.vo.my;

import java.util.ArrayList;
import java.util.List;

public class MyDailyTopicVo {

    /**
     * The element type is nested two levels deep, so code outside must name it as
     * MyDailyTopicVo.TopicPostVoBean.TopicCommentVosBean or import it.
     */
    private List<TopicPostVoBean.TopicCommentVosBean> topicCommentVos;
    private TopicPostVoBean topicPostVo;

    /**
     * Returns the list as stored, which is null when no comments were set, so check it before
     * iterating.
     */
    public List<TopicPostVoBean.TopicCommentVosBean> getTopicCommentVos() {
        return topicCommentVos;
    }

    /**
     * May be null, because this holder applies no default, unlike the post bean's own getters.
     */
    public TopicPostVoBean getTopicPostVo() {
        return topicPostVo;
    }

    public void setTopicCommentVos(List<TopicPostVoBean.TopicCommentVosBean> topicCommentVos) {
        this.topicCommentVos = topicCommentVos;
    }

    public void setTopicPostVo(TopicPostVoBean topicPostVo) {
        this.topicPostVo = topicPostVo;
    }

    public static class TopicPostVoBean {
        private String postId;
        private int likeCount;
        private String createTime;
        private int commentCount;
        private String userUniId;
        /**
         * An int flag, while isLike below is a boolean, so the follow and like states are tested
         * in different ways.
         */
        private int isFollow;
        private int memberType;
        /**
         * A boolean read through getIsLike rather than isLike() and written through setIsLike.
         */
        private boolean isLike;
        private int shareCount;
        private String topicId;
        private String topicName;
        private String userImg;
        private String content;
        private int hotCount;
        private List<String> contentImgList;
        private String userNickName;

        public int getCommentCount() {
            return commentCount;
        }

        public String getContent() {
            if (content == null){
                return "";
            }
            return content;
        }

        /**
         * A null list yields a new empty ArrayList on every call that is not stored, so items
         * added to it are lost; call setContentImgList to keep a list.
         */
        public List<String> getContentImgList() {
            if (contentImgList == null){
                return  new ArrayList<>();
            }
            return contentImgList;
        }

        public String getCreateTime() {
            if (createTime == null){
                return "";
            }
            return createTime;
        }

        public int getHotCount() {
            return hotCount;
        }

        public int getIsFollow() {
            return isFollow;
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

        /**
         * A missing post id reads as "", so an isEmpty check, not a null check, tells whether the
         * post has one.
         */
        public String getPostId() {
            if (postId ==  null){
                return "";
            }
            return postId;
        }

        public int getShareCount() {
            return shareCount;
        }

        public String getTopicId() {
            if (topicId == null){
                return "";
            }
            return topicId;
        }

        public String getTopicName() {
            if (topicName == null){
                return "";
            }
            return topicName;
        }

        public String getUserImg() {
            if (userImg == null){
                return "";
            }
            return userImg;
        }

        public String getUserNickName() {
            if (userNickName == null){
                return "";
            }
            return userNickName;
        }

        public String getUserUniId() {
            if (userUniId == null){
                return "";
            }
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

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setHotCount(int hotCount) {
            this.hotCount = hotCount;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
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

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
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
         * One comment on the post. Its getters apply no defaults, so any string, list or Object
         * field may come back null, and the two int counts read 0 when unset.
         */
        public static class TopicCommentVosBean {
            private String commentId;
            private int likeCount;
            private String createTime;
            private int commentCount;
            private String userUniId;
            /**
             * The reply and topic fields are typed Object, so their runtime type depends on what
             * was set or parsed, and callers must check it before casting.
             */
            private Object repliesUserId;
            private Object repliesNickName;
            private String userImg;
            private String id;
            private String content;
            private Object topicId;
            private List<String> contentImgList;
            private String userNickName;
            private Object replyCommentId;

            public int getCommentCount() {
                return commentCount;
            }

            public String getCommentId() {
                return commentId;
            }

            public String getContent() {
                return content;
            }

            /**
             * May return null, unlike TopicPostVoBean.getContentImgList, which substitutes an
             * empty list.
             */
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
