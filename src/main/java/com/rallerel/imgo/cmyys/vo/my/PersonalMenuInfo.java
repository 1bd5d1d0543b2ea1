/*
 * Holds one entry of a menu list: its title, icon URL, target type and URL, sort order,
 * per-platform hide and deleted flags, and creation and change records. getTitle, getImgUrl,
 * getToType, getToUrl and getIsAndroidHide return "" in place of null, while the other getters
 * return raw values that may be null. showDot is the only field given an explicit starting value,
 * so the class carries that one flag beyond what a reader fills in.
 */
package com.rallerel.imgo.cmyys.vo.my;

/**
 * 个人-设置-更多-功能列表  返回实体类
 */
public class PersonalMenuInfo {
    private String createOperator;
    /**
     * Both a long createTime and a createTimeString are kept, and nothing here derives one from
     * the other, so each must be set separately.
     */
    private long createTime;
    private String createTimeString;
    private int id;
    private String imgUrl;
    /**
     * The hide and deleted flags are strings, not booleans, so callers compare text;
     * getIsAndroidHide returns "" for null, while getIsIosHide and getIsDeleted may return null.
     */
    private String isAndroidHide;
    private String isDeleted;
    private String isIosHide;
    private long lastModifyTime;
    private String lastOperator;
    /**
     * Sort position as an int that reads 0 when unset; nothing in this class orders entries by it.
     */
    private int orderNumber;
    private String title;
    private String toType;
    private String toUrl;
    /**
     * Starts false, so isShowDot returns false until setShowDot(true) is called on this instance.
     */
    private boolean showDot = false;

    public String getCreateOperator() {
        return createOperator;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateTimeString() {
        return createTimeString;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        if (imgUrl == null){
            return "";
        }
        return imgUrl;
    }

    public String getIsAndroidHide() {
        if (isAndroidHide == null){
            return "";
        }
        return isAndroidHide;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public String getIsIosHide() {
        return isIosHide;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public String getLastOperator() {
        return lastOperator;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public String getTitle() {
        if (title == null){
            return "";
        }
        return title;
    }

    public String getToType() {
        if (toType == null){
            return "";
        }
        return toType;
    }

    public String getToUrl() {
        if (toUrl == null) {
            return "";
        }
        return toUrl;
    }

    public boolean isShowDot() {
        return showDot;
    }

    public void setCreateOperator(String createOperator) {
        this.createOperator = createOperator;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateTimeString(String createTimeString) {
        this.createTimeString = createTimeString;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsAndroidHide(String isAndroidHide) {
        this.isAndroidHide = isAndroidHide;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsIosHide(String isIosHide) {
        this.isIosHide = isIosHide;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setLastOperator(String lastOperator) {
        this.lastOperator = lastOperator;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToType(String toType) {
        this.toType = toType;
    }

    public void setToUrl(String toUrl) {
        this.toUrl = toUrl;
    }
}
