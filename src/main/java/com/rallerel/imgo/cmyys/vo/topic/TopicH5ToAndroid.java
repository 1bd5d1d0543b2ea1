/*
 * Carries a topic page's activity URL, share description, image, title and URL plus its topic id,
 * with getters that turn null into a default.
 */
package com.rallerel.imgo.cmyys.vo.topic;

public class TopicH5ToAndroid {
    private String activityUrl;
    private String shareDesc;
    private String shareImg;
    private String shareTitle;
    private String shareUrl;
    private String topicId;

    public String getActivityUrl() {
        return activityUrl == null ? "" : activityUrl;
    }

    public String getShareDesc() {
        return shareDesc == null ? "" : shareDesc;
    }

    public String getShareImg() {
        return shareImg == null ? "" : shareImg;
    }

    public String getShareTitle() {
        return shareTitle == null ? "" : shareTitle;
    }

    public String getShareUrl() {
        return shareUrl == null ? "" : shareUrl;
    }

    /**
     * The other fields fall back to "", but an unset topicId reads as the string "0". A caller
     * parsing it as a number therefore gets 0, where an empty string would have thrown
     * NumberFormatException.
     */
    public String getTopicId() {
        return topicId == null ? "0" : topicId;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
