/*
 * Describes one support entry: share images for the app and WeChat, a prize name, time points as
 * longs, and int codes for status and support type, with counters. String getters return an empty
 * string in place of null. Numeric fields read 0 when unset, which for nowStatus means not started
 * according to its note.
 */
package com.rallerel.imgo.cmyys.vo.reinforce;

public class ReinForceCenterVo {
    private String appImg;                      //	app分享图片
    /**
     * The code states no unit for endTime, onlineTime or startTime. They share the long type and
     * can be compared with each other directly.
     */
    private long endTime;//	#结束时间
    /**
     * Per its note, helpCount is shown only when starSupportType is 1, or 2 with n supports per
     * day. For type 4 it is not displayed.
     */
    private int helpCount;//	助力次数(助力类型为1时或为2日可助力n次时显示)
    /**
     * Status 3 covers only the case where today's support limit is reached. 0 is also what an
     * unset field gives.
     */
    private int nowStatus;//	当前状态 0未开始、1进行中、2已结束、3今日助力次数已达上限
    /**
     * Per the note, this holds the running popularity total, including when starSupportType is 4.
     * It is an int, while supportNumber is a long.
     */
    private int nowSumCount;                    //	1:人气总量或者当时为4的时候当前人气总量
    private long onlineTime;//	上线时间
    private String prizeName;//	#奖品名称
    /**
     * The note lists 1, 2 and 4 as valid; 3 is not listed. An unset field reads 0, which matches
     * none of them.
     */
    private int starSupportType;//	#助力类型 1|单日、2日可助力n次、4累积期间
    private long startTime;//	#开始时间
    private long supportNumber;//	人气值
    private String weChatImg;//	微信分享图片

    public String getAppImg() {
        return appImg==null?"":appImg;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getHelpCount() {
        return helpCount;
    }

    public int getNowStatus() {
        return nowStatus;
    }

    public int getNowSumCount() {
        return nowSumCount;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public String getPrizeName() {
        return prizeName==null?"":prizeName;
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
        return weChatImg==null?"":weChatImg;
    }

    public void setAppImg(String appImg) {
        this.appImg = appImg;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHelpCount(int helpCount) {
        this.helpCount = helpCount;
    }

    public void setNowStatus(int nowStatus) {
        this.nowStatus = nowStatus;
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
