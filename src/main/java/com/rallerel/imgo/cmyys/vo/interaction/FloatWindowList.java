/*
 * Describes one floating-window ad entry, with every value held as text, including times, order
 * and the deleted flag. Each field starts as "", so a freshly built object reads empty strings
 * everywhere. Setters accept null. Most getters turn a stored null back into "", but getAdDesc and
 * getOrderNum return whatever was stored, null included.
 */
package com.rallerel.imgo.cmyys.vo.interaction;

public class FloatWindowList {
    /**
     * Every field is initialized to "", so getters on a new object return "" even before any
     * setter runs.
     */
    private String adDesc ="";
    private String createOperator ="";
    private String createTime ="";
    /**
     * createTime and createTimeString are independent text fields; nothing here keeps them
     * consistent with each other.
     */
    private String createTimeString ="";
    private String endDate ="";
    private String httpUrl ="";
    private String id ="";
    private String imgUrl ="";
    /**
     * Text flag; its allowed values are not checked anywhere in this class.
     */
    private String isDeleted ="";
    private String lastModifyTime ="";
    private String lastOperator ="";
    private String model ="";
    /**
     * Order is text, so sorting by it compares characters: "10" sorts before "9" under String
     * ordering.
     */
    private String orderNum ="";
    private String startDate ="";

    /**
     * Returned as stored: "" by default, but null after setAdDesc(null).
     */
    public String getAdDesc() {
        return adDesc;
    }

    public String getCreateOperator() {
        return null == createOperator ? "" : createOperator;
    }

    public String getCreateTime() {
        return null == createTime ? "" : createTime;
    }

    public String getCreateTimeString() {
        return null == createTimeString ? "" : createTimeString;
    }

    public String getEndDate() {
        return null == endDate ? "" : endDate;
    }

    public String getHttpUrl() {
        return null == httpUrl ? "" : httpUrl;
    }

    public String getId() {
        return null == id ? "" : id;
    }

    public String getImgUrl() {
        return null == imgUrl ? "" : imgUrl;
    }

    public String getIsDeleted() {
        return null == isDeleted ? "" : isDeleted;
    }

    public String getLastModifyTime() {
        return null == lastModifyTime ? "" : lastModifyTime;
    }

    public String getLastOperator() {
        return null == lastOperator ? "" : lastOperator;
    }

    public String getModel() {
        return null == model ? "" : model;
    }

    /**
     * Returned as stored, like getAdDesc: "" by default, null after setOrderNum(null).
     */
    public String getOrderNum() {
        return orderNum;
    }

    public String getStartDate() {
        return null == startDate ? "" : startDate;
    }

    /**
     * Setters store the argument unchanged, without trimming or null substitution.
     */
    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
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

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setModel(String model) {
        this.model = model;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
