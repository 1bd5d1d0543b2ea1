/*
 * Summary record carrying prize, timing and bean-count fields, an id and a display string
 * statusText, plus six public status code constants. Compared with WelfareDetailInfo, it adds id
 * and prizeImgUrl and lacks createTime, createUserId and userImg. It also holds successUserUniId
 * as Strings. Getters return the stored values with no fallback, except that statusText starts as
 * "".
 */
package com.rallerel.imgo.cmyys.vo.welfare;

import java.util.List;

public class WelfareInfo {

    /**
     * Consecutive codes from 0 through 5, each distinct, so an int outside that range matches none
     * of them.
     */
    public static final int STATUS_NO_SUCCESS = 0;
    public static final int STATUS_ONGOING = 1;
    public static final int STATUS_LOTTERYING = 2;
    public static final int STATUS_SUCCESS = 3;
    public static final int STATUS_ENDED = 4;
    public static final int STATUS_PREHEAT = 5;

    private int beansCount;
    private String description;
    private String endTime;
    private String id;
    private int isEntity;
    private int isPreheat;
    private int nowBeansCount;
    private String prizeImg;
    private String prizeName;
    /**
     * An unset prizeStatus reads 0, the same int as STATUS_NO_SUCCESS. A missing value therefore
     * cannot be told apart from that code by comparison alone.
     */
    private int prizeStatus;
    private int prizeType;
    /**
     * Kept separate from prizeImg; the two Strings are set and read independently of each other.
     */
    private String prizeImgUrl;
    private String shareImg;
    private String startTime;
    private String successTime;
    /**
     * Initialized to "", so an instance reads "" until setStatusText runs. Passing null to the
     * setter replaces it with null.
     */
    private String statusText = "";
    private String virtualRewardNum;
    private String welfareNumber;
    private List<String> detailsPrizeImg;
    /**
     * Holds plain Strings here, whereas WelfareDetailInfo's field of the same name holds
     * UserFeedImgVo objects, so the two lists are not interchangeable.
     */
    private List<String> successUserUniId;

    public int getBeansCount() {
        return beansCount;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns null when never set; no getter in this class has an empty-list fallback.
     */
    public List<String> getDetailsPrizeImg() {
        return detailsPrizeImg;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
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

    public String getPrizeImgUrl() {
        return prizeImgUrl;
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

    public String getStatusText() {
        return statusText;
    }

    public String getSuccessTime() {
        return successTime;
    }

    public List<String> getSuccessUserUniId() {
        return successUserUniId;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailsPrizeImg(List<String> detailsPrizeImg) {
        this.detailsPrizeImg = detailsPrizeImg;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setPrizeImgUrl(String prizeImgUrl) {
        this.prizeImgUrl = prizeImgUrl;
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

    /**
     * Has no null check, so calling it with null is the only way getStatusText can return null.
     */
    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setSuccessTime(String successTime) {
        this.successTime = successTime;
    }

    public void setSuccessUserUniId(List<String> successUserUniId) {
        this.successUserUniId = successUserUniId;
    }

    public void setVirtualRewardNum(String virtualRewardNum) {
        this.virtualRewardNum = virtualRewardNum;
    }

    public void setWelfareNumber(String welfareNumber) {
        this.welfareNumber = welfareNumber;
    }
}
