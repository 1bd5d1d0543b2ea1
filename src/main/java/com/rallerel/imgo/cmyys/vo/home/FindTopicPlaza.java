/*
 * Groups topics into two lists, pastTopic and recommenTopic, whose element classes have the same
 * ten fields and the same accessors. Setters store values as given. Most String getters turn null
 * into "" on read, while updateTime and the two admin id fields return whatever is stored. Both
 * lists are kept and returned as the same references, with no copying and no null default.
 */
package com.rallerel.imgo.cmyys.vo.home;

import java.util.List;

public class FindTopicPlaza {

    /**
     * Null until setPastTopic runs, so an unset list reads back as null, not as an empty list.
     */
    private List<PastTopicBean> pastTopic;
    private List<RecommenTopicBean> recommenTopic;

    public List<PastTopicBean> getPastTopic() {
        return pastTopic;
    }

    public List<RecommenTopicBean> getRecommenTopic() {
        return recommenTopic;
    }

    public void setPastTopic(List<PastTopicBean> pastTopic) {
        this.pastTopic = pastTopic;
    }

    public void setRecommenTopic(List<RecommenTopicBean> recommenTopic) {
        this.recommenTopic = recommenTopic;
    }

    /**
     * Matches RecommenTopicBean field for field, but the two are separate types: a value of one
     * cannot be assigned to the other, and a change to one class's fields is not carried over to
     * the other.
     */
    public static class PastTopicBean {

        private int commentCount;
        private String content;
        /**
         * Typed Object, so any value set is returned unchanged and callers must check its type
         * before use.
         */
        private Object createAdminId;
        private String createTime;
        private String id;
        private int likeCount;
        private String title;
        private String titleImgUrl;
        private Object updateAdminId;
        private String updateTime;

        public int getCommentCount() {
            return commentCount;
        }

        /**
         * content, createTime, id, title and titleImgUrl read as "" when null. For example, a bean
         * with no setter called gives getId() == "", but getUpdateTime() == null and
         * getCommentCount() == 0.
         */
        public String getContent() {
            return content == null ? "" : content;
        }

        public Object getCreateAdminId() {
            return createAdminId;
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

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getTitleImgUrl() {
            return titleImgUrl == null ? "" : titleImgUrl;
        }

        public Object getUpdateAdminId() {
            return updateAdminId;
        }

        /**
         * Unlike the other String getters here, this one does not replace null.
         */
        public String getUpdateTime() {
            return updateTime;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateAdminId(Object createAdminId) {
            this.createAdminId = createAdminId;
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

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleImgUrl(String titleImgUrl) {
            this.titleImgUrl = titleImgUrl;
        }

        public void setUpdateAdminId(Object updateAdminId) {
            this.updateAdminId = updateAdminId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * Mirrors PastTopicBean in its fields and in which getters replace null; the same rules apply.
     */
    public static class RecommenTopicBean {

        private int commentCount;
        private String content;
        private Object createAdminId;
        private String createTime;
        private String id;
        private int likeCount;
        private String title;
        private String titleImgUrl;
        private Object updateAdminId;
        private String updateTime;

        public int getCommentCount() {
            return commentCount;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        public Object getCreateAdminId() {
            return createAdminId;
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

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getTitleImgUrl() {
            return titleImgUrl == null ? "" : titleImgUrl;
        }

        public Object getUpdateAdminId() {
            return updateAdminId;
        }

        /**
         * Can return null, as in PastTopicBean.
         */
        public String getUpdateTime() {
            return updateTime;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateAdminId(Object createAdminId) {
            this.createAdminId = createAdminId;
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

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleImgUrl(String titleImgUrl) {
            this.titleImgUrl = titleImgUrl;
        }

        public void setUpdateAdminId(Object updateAdminId) {
            this.updateAdminId = updateAdminId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
