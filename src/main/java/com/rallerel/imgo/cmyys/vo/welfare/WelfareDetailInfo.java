/*
 * Detail record with prize, timing and bean-count fields plus three lists, exposed only through
 * getters and setters. Of the lists, only getSuccessUserUniId guards against null, returning a
 * fresh empty ArrayList. getDetailsPrizeImg and getUserImg return the field as is, so they can
 * give null. String getters also return null when unset. Time fields are held as Strings with no
 * parsing, so their format is whatever the setter received.
 */
package com.rallerel.imgo.cmyys.vo.welfare;

import java.util.ArrayList;
import java.util.List;

public class WelfareDetailInfo {

    /**
     * beansCount and nowBeansCount are independent ints. Nothing here keeps one within the other,
     * and both read 0 when unset.
     */
    private int beansCount;
    private String createTime;
    private String createUserId;
    private String description;
    private String endTime;
    private int isEntity;
    private int isPreheat;
    private int nowBeansCount;
    private String prizeImg;
    private String prizeName;
    private int prizeStatus;
    private int prizeType;
    private String shareImg;
    private String startTime;
    private String successTime;
    /**
     * A String, not a number, so any arithmetic on it needs the caller to parse it first.
     */
    private String virtualRewardNum;
    private String welfareNumber;
    private List<String> detailsPrizeImg;
    /**
     * Has the same element type as successUserUniId; both hold UserFeedImgVo objects rather than
     * plain id strings.
     */
    private List<UserFeedImgVo> userImg;
    private List<UserFeedImgVo> successUserUniId;

    public int getBeansCount() {
        return beansCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Can return null when never set, since there is no empty-list fallback.
     */
    public List<String> getDetailsPrizeImg() {
        return detailsPrizeImg;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getIsEntity() {
        return isEntity;
    }

    public int getIsPreheat() {
        return isPreheat;
    }

    public int getNowBeansCount() {
        return nowBeansCount;
    }

    public String getPrizeImg() {
        return prizeImg;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public int getPrizeStatus() {
        return prizeStatus;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSuccessTime() {
        return successTime;
    }

    /**
     * Null gives a new empty list on each call, so adding to the result leaves this object
     * unchanged.
     */
    public List<UserFeedImgVo> getSuccessUserUniId() {
        return successUserUniId == null ? new ArrayList<>() : successUserUniId;
    }

    /**
     * Has no null fallback, unlike getSuccessUserUniId, so it returns null when unset.
     */
    public List<UserFeedImgVo> getUserImg() {
        return userImg;
    }

    public String getVirtualRewardNum() {
        return virtualRewardNum;
    }

    public String getWelfareNumber() {
        return welfareNumber;
    }

    public void setBeansCount(int beansCount) {
        this.beansCount = beansCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailsPrizeImg(List<String> detailsPrizeImg) {
        this.detailsPrizeImg = detailsPrizeImg;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIsEntity(int isEntity) {
        this.isEntity = isEntity;
    }

    public void setIsPreheat(int isPreheat) {
        this.isPreheat = isPreheat;
    }

    public void setNowBeansCount(int nowBeansCount) {
        this.nowBeansCount = nowBeansCount;
    }

    public void setPrizeImg(String prizeImg) {
        this.prizeImg = prizeImg;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public void setPrizeStatus(int prizeStatus) {
        this.prizeStatus = prizeStatus;
    }

    public void setPrizeType(int prizeType) {
        this.prizeType = prizeType;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSuccessTime(String successTime) {
        this.successTime = successTime;
    }

    /**
     * Keeps the given list reference rather than a copy of its elements.
     */
    public void setSuccessUserUniId(List<UserFeedImgVo> successUserUniId) {
        this.successUserUniId = successUserUniId;
    }

    public void setUserImg(List<UserFeedImgVo> userImg) {
        this.userImg = userImg;
    }

    public void setVirtualRewardNum(String virtualRewardNum) {
        this.virtualRewardNum = virtualRewardNum;
    }

    public void setWelfareNumber(String welfareNumber) {
        this.welfareNumber = welfareNumber;
    }


}
