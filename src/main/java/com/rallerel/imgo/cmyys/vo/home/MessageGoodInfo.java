/*
 * Holds one like notification. It records who liked, the liked post or comment, the receiving
 * user's own name, avatar and fan title, and message metadata such as id, type, state and times.
 * It is a plain getter and setter bean with no cross-field logic. Several getters substitute a
 * default for null, an empty string for most and "0" for state. Others, such as the liker's and
 * the receiver's names and avatars, return null unchanged, so callers must know which is which.
 */
package com.rallerel.imgo.cmyys.vo.home;

/**
 * 点赞的消息Bean
 **/
public class MessageGoodInfo {

    /**
     * Ids come in mixed forms: commentId, goodUserId, meUserId and starId are primitive ints that
     * read 0 when unset, while id, messageId, createUserId and sendUserId are Strings.
     */
    private int commentId;
    private String commentText; //帖子名称
    private String content;
    private Object createOperator;
    private String createTime;
    private String createTimeString;
    private String createUserId;
    /**
     * expandJson is typed Object, so its runtime type is whatever was assigned.
     */
    private Object expandJson;
    private String goodNickName;     //点赞的人名称
    private String goodPersonImgUrlMax; //点赞的人头像
    private int goodUserId;             //点赞人的userId
    private String id;
    private Object isDeleted;
    private String isPresident;
    private Object lastModifyTime;
    private Object lastOperator;
    private String meNickName;     //我的名称
    private String mePersonImgUrlMax; //我的头像
    private String meTitleFans;   //我的粉丝
    private int meUserId;         //我的userId
    private String messageId;
    private int messageType;
    private String sendUserId;
    private int starId;
    private String state;
    private String title;

    public int getCommentId() {
        return commentId;
    }

    public String getCommentText() {
        // There is no null fallback here, so an unset post name returns null.
        return commentText;
    }

    public String getContent() {
        return content == null ? "":content;
    }

    public Object getCreateOperator() {
        return createOperator;
    }

    public String getCreateTime() {
        return createTime == null?"":createTime;
    }

    public String getCreateTimeString() {
        return createTimeString == null?"":createTimeString;
    }

    public String getCreateUserId() {
        return createUserId == null?"":createUserId;
    }

    public Object getExpandJson() {
        // When the field is null this returns the empty string, so callers can receive a String
        // even though the declared type is Object, and a cast to any other type fails on that
        // value.
        return expandJson == null ?"":expandJson;
    }

    public String getGoodNickName() {
        return goodNickName;
    }

    public String getGoodPersonImgUrlMax() {
        return goodPersonImgUrlMax;
    }

    public int getGoodUserId() {
        return goodUserId;
    }

    public String getId() {
        return id == null ? "":id;
    }

    public Object getIsDeleted() {
        return isDeleted;
    }

    public String getIsPresident() {
        // isPresident is a String flag with no default, so it may be null.
        return isPresident;
    }

    public Object getLastModifyTime() {
        return lastModifyTime;
    }

    public Object getLastOperator() {
        return lastOperator;
    }

    public String getMeNickName() {
        return meNickName;
    }

    public String getMePersonImgUrlMax() {
        return mePersonImgUrlMax;
    }

    public String getMeTitleFans() {
        return meTitleFans;
    }

    public int getMeUserId() {
        return meUserId;
    }

    public String getMessageId() {
        return messageId == null? "":messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getSendUserId() {
        // Unlike createUserId, sendUserId has no fallback and returns null when unset.
        return sendUserId;
    }

    public int getStarId() {
        return starId;
    }

    public String getState() {
        // A missing state reads as "0", not as an empty string, so an unset state cannot be told
        // apart from an explicit "0".
        return state == null ? "0":state;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateOperator(Object createOperator) {
        this.createOperator = createOperator;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateTimeString(String createTimeString) {
        this.createTimeString = createTimeString;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setExpandJson(Object expandJson) {
        this.expandJson = expandJson;
    }

    public void setGoodNickName(String goodNickName) {
        this.goodNickName = goodNickName;
    }

    public void setGoodPersonImgUrlMax(String goodPersonImgUrlMax) {
        this.goodPersonImgUrlMax = goodPersonImgUrlMax;
    }

    public void setGoodUserId(int goodUserId) {
        this.goodUserId = goodUserId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDeleted(Object isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsPresident(String isPresident) {
        this.isPresident = isPresident;
    }

    public void setLastModifyTime(Object lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setLastOperator(Object lastOperator) {
        this.lastOperator = lastOperator;
    }

    public void setMeNickName(String meNickName) {
        this.meNickName = meNickName;
    }

    public void setMePersonImgUrlMax(String mePersonImgUrlMax) {
        this.mePersonImgUrlMax = mePersonImgUrlMax;
    }

    public void setMeTitleFans(String meTitleFans) {
        this.meTitleFans = meTitleFans;
    }

    public void setMeUserId(int meUserId) {
        this.meUserId = meUserId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setStarId(int starId) {
        this.starId = starId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
