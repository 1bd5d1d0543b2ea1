/*
 * Holds five string values with setters that store them as given and getters that never return
 * null: four fall back to "" and getStarId falls back to "0".
 */
package com.rallerel.imgo.cmyys.vo.home;

public class StarInfo {

    private String content;
    private String headUrl;
    private String replyCommentId;
    private String starId;
    private String starName;

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getHeadUrl() {
        return headUrl == null ? "" : headUrl;
    }

    public String getReplyCommentId() {
        return replyCommentId==null?"":replyCommentId;
    }

    public String getStarId() {
        // The id is kept as a String, so a caller needing a number must parse it; a null id parses
        // as 0 through the "0" fallback.
        return starId == null ? "0" : starId;
    }

    public String getStarName() {
        return starName == null ? "" : starName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setReplyCommentId(String replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }
}
