/*
 * Holds one banner entry's fields as a mutable bean extending BaseDto, with each value set and
 * read through its own accessor pair. Every String getter turns a null field into an empty string,
 * so callers can use the result without a null check. The int fields read 0 until set, and the
 * Object img field is returned as stored, null included.
 */
package com.rallerel.imgo.cmyys.vo.home;

import com.rallerel.imgo.cmyys.vo.BaseDto;

public class BannerInfo extends BaseDto {

    private String adDesc;
    private String createOperator;
    private String createTime;
    /**
     * Start and end dates, like the create and modify times, are held as plain strings and are
     * never parsed or compared here.
     */
    private String endDate;
    private String httpUrl;
    private int id;
    /**
     * Typed only as Object, so its getter applies no empty default; callers must check for null
     * and cast to whatever was stored.
     */
    private Object img;
    private String imgUrl;
    /**
     * Kept as a String rather than a boolean; no code here interprets its value.
     */
    private String isDeleted;
    private String lastModifyTime;
    private String lastOperator;
    private String model;
    /**
     * Defaults to 0 when never set; this class does no sorting by it.
     */
    private int orderNum;
    private String startDate;

    public String getAdDesc() {
        return adDesc == null ? "" : adDesc;
    }

    public String getCreateOperator() {
        return createOperator == null ? "" : createOperator;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public String getEndDate() {
        return endDate == null ? "" : endDate;
    }

    public String getHttpUrl() {
        return httpUrl == null ? "" : httpUrl;
    }

    public int getId() {
        return id;
    }

    public Object getImg() {
        return img;
    }

    public String getImgUrl() {
        return imgUrl == null ? "" : imgUrl;
    }

    public String getIsDeleted() {
        return isDeleted == null ? "" : isDeleted;
    }

    public String getLastModifyTime() {
        return lastModifyTime == null ? "" : lastModifyTime;
    }

    public String getLastOperator() {
        return lastOperator == null ? "" : lastOperator;
    }

    public String getModel() {
        return model == null ? "" : model;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getStartDate() {
        return startDate == null ? "" : startDate;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public void setCreateOperator(String createOperator) {
        this.createOperator = createOperator;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(Object img) {
        this.img = img;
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

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
