/*
 * Carries one detail record as flat fields: text and image strings, a list of image strings,
 * counts, ids and long values. The String getters for appImg, description, prizeName, shareImg and
 * weChatImg return an empty string in place of null, so callers can use them without null checks.
 * The list getter and every primitive getter return the stored value as is. Setters store their
 * arguments unchanged, with no validation.
 */
package com.rallerel.imgo.cmyys.vo.reinforce.detail;

import java.util.List;

public class ReinForceDetailProcessVo {
    private String appImg ;

    private long createId;

    /**
     * Stored as a plain long and set to 0 until assigned. No unit or range is enforced here.
     */
    private long createTime;

    private String description;

    /**
     * Unlike the String fields, this list has no substitute on read, so it stays null until a list
     * is set.
     */
    private List<String> detailsPrizeImg;

    private long endTime;

    private int helpCount;

    /**
     * Kept as a long, whereas isSuccess is an int. Both default to 0 until set.
     */
    private long isHelp;

    private int isSuccess;

    private int nowSumCount;

    private long onlineTime;

    private String prizeName;

    private String shareImg;

    private long starId;

    private int starSupportType;

    private long startTime;

    private long supportNumber;

    private String weChatImg;

    /**
     * Null maps to an empty string. An explicitly set empty string comes back the same way, so
     * callers cannot tell the two apart.
     */
    public String getAppImg() {
        return appImg == null ? "" : appImg;
    }

    public long getCreateId() {
        return createId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    /**
     * Returns the stored list reference. It is null until setDetailsPrizeImg is called with a
     * list.
     */
    public List<String> getDetailsPrizeImg() {
        return detailsPrizeImg;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getHelpCount() {
        return helpCount;
    }

    public long getIsHelp() {
        return isHelp;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public int getNowSumCount() {
        return nowSumCount;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public String getPrizeName() {
        return prizeName == null ? "" :prizeName;
    }

    public String getShareImg() {
        return shareImg == null ? "" : shareImg;
    }

    public long getStarId() {
        return starId;
    }

    public int getStarSupportType() {
        return starSupportType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getSupportNumber() {
        return supportNumber;
    }

    public String getWeChatImg() {
        return weChatImg == null ? "" :weChatImg;
    }

    /**
     * Null is accepted here and is only replaced when read through getAppImg.
     */
    public void setAppImg(String appImg) {
        this.appImg = appImg;
    }

    public void setCreateId(long createId) {
        this.createId = createId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailsPrizeImg(List<String> detailsPrizeImg) {
        this.detailsPrizeImg = detailsPrizeImg;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHelpCount(int helpCount) {
        this.helpCount = helpCount;
    }

    public void setIsHelp(long isHelp) {
        this.isHelp = isHelp;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setNowSumCount(int nowSumCount) {
        this.nowSumCount = nowSumCount;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public void setStarId(long starId) {
        this.starId = starId;
    }

    public void setStarSupportType(int starSupportType) {
        this.starSupportType = starSupportType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSupportNumber(long supportNumber) {
        this.supportNumber = supportNumber;
    }

    public void setWeChatImg(String weChatImg) {
        this.weChatImg = weChatImg;
    }
}
