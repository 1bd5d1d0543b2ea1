/*
 * Holds one system notification: title, content, detail text, an image link and a target link,
 * message id, type and state, and record times. Besides the getter and setter pairs it keeps one
 * local flag, isExpand, which starts false and is changed only through setExpand. Most String
 * getters turn null into an empty string, and state turns null into "0". A few, such as detail,
 * showTime and expandJson, pass null through.
 */
package com.rallerel.imgo.cmyys.vo.home;

public class MessageNotifyInfo {

    private String content;
    private String createOperator;
    private String createTime;
    private String createTimeString;
    private String createUserId;
    private String detail; //通知详情
    private String expandJson;
    private String id;
    /**
     * The three extra image fields are typed Object with no fallback, so callers must check for
     * null and cast.
     */
    private Object img1;
    private Object img2;
    private Object img3;
    private String imgUrl;
    private String isDeleted;
    private String lastModifyTime;
    private String lastOperator;
    private String messageId;
    private int messageType;
    private String sendUserId;
    private String showTime;
    private String state;
    private String title;
    private String toUrl;
    private int userId;

    /**
     * Only setExpand changes this flag, and changing it leaves every other field untouched.
     */
    private boolean isExpand = false; //是否展开


    public String getContent() {
        return content == null?"":content;
    }

    public String getCreateOperator() {
        return createOperator;
    }

    public String getCreateTime() {
        return createTime == null?"":createTime;
    }

    public String getCreateTimeString() {
        // Unlike getCreateTime, this returns null when unset.
        return createTimeString;
    }

    public String getCreateUserId() {
        return createUserId == null?"":createUserId;
    }

    public String getDetail() {
        // detail has no empty-string fallback, so code that shows it must handle null.
        return detail;
    }

    public String getExpandJson() {
        return expandJson;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public Object getImg1() {
        return img1;
    }

    public Object getImg2() {
        return img2;
    }

    public Object getImg3() {
        return img3;
    }

    public String getImgUrl() {
        return imgUrl == null ? "":imgUrl;
    }

    public String getIsDeleted() {
        return isDeleted == null ? "":isDeleted;
    }

    public String getLastModifyTime() {
        return lastModifyTime == null ?"":lastModifyTime;
    }

    public String getLastOperator() {
        return lastOperator;
    }

    public String getMessageId() {
        return messageId == null ?"":messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getState() {
        // As in the like message, null becomes "0", so a missing state and an explicit "0" look
        // the same.
        return state == null?"0":state;
    }

    public String getTitle() {
        return title == null?"":title;
    }

    public String getToUrl() {
        // Returning an empty string rather than null lets a caller test getToUrl().isEmpty() to
        // see whether a link is present.
        return toUrl == null?"":toUrl;
    }

    public int getUserId() {
        // userId is a primitive int, so an unset value reads as 0.
        return userId;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateOperator(String createOperator) {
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

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setExpandJson(String expandJson) {
        this.expandJson = expandJson;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg1(Object img1) {
        this.img1 = img1;
    }

    public void setImg2(Object img2) {
        this.img2 = img2;
    }

    public void setImg3(Object img3) {
        this.img3 = img3;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setLastOperator(String lastOperator) {
        this.lastOperator = lastOperator;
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

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToUrl(String toUrl) {
        this.toUrl = toUrl;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
