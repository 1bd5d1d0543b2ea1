/*
 * Carries one game's red-packet round: counters, money totals, start time, image and sponsor.
 * Values pass through setters and getters unchanged with three exceptions. The countdown is stored
 * in seconds but read back in milliseconds, the sponsor is trimmed on the way in, and the image
 * URL and type read as "" instead of null.
 */
package com.rallerel.imgo.cmyys.vo.interaction;

import java.util.Date;

public class CommonRedbagInfo {
    private Integer countAlr;      //已抢红包数
    /**
     * Primitive long, so an unset countdown reads as 0 rather than null.
     */
    private long countdownSecOpen;
    private Long gameId;
    private String gameName;
    private String imgUrl;
    private Double moneyAlr;
    private Integer nowRedbagCount;
    private Integer sendCount;
    private Date startTime;
    private String supporter;
    private Integer totalCount;
    private Double totalMoney;
    private String type;

    public Integer getCountAlr() {
        return countAlr;
    }

    /**
     * Multiplies the stored seconds by 1000, so setCountdownSecOpen(90) yields 90000. Setter and
     * getter therefore use different units, and feeding the getter's result back into the setter
     * multiplies it again.
     */
    public long getCountdownSecOpen() {

        return countdownSecOpen * 1000;
    }

    public Long getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getImgUrl() {
        // Returns "" when no image URL was set.
        return null == imgUrl ? "" : imgUrl;
    }

    public Double getMoneyAlr() {
        return moneyAlr;
    }

    public Integer getNowRedbagCount() {
        return nowRedbagCount;
    }

    public Integer getSendCount() {
        return sendCount;
    }

    /**
     * Returns the stored Date reference itself; mutating it changes this object's start time.
     */
    public Date getStartTime() {
        return startTime;
    }

    public String getSupporter() {
        return supporter;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public Double getTotalMoney() {
        return totalMoney;
    }

    public String getType() {
        return null==type?"":type;
    }

    public void setCountAlr(Integer countAlr) {
        this.countAlr = countAlr;
    }

    public void setCountdownSecOpen(long countdownSecOpen) {
        this.countdownSecOpen = countdownSecOpen;
    }

    public void setGameId(Long gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMoneyAlr(Double moneyAlr) {
        this.moneyAlr = moneyAlr;
    }

    public void setNowRedbagCount(Integer nowRedbagCount) {
        this.nowRedbagCount = nowRedbagCount;
    }

    public void setSendCount(Integer sendCount) {
        this.sendCount = sendCount;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setSupporter(String supporter) {
        // Trims surrounding whitespace, so " abc " is stored as "abc". Null is kept as null rather
        // than trimmed, since calling trim on null would throw.
        this.supporter = supporter == null ? null : supporter.trim();
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalMoney(Double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setType(String type) {
        this.type = type;
    }
}
