/*
 * Holds one home-screen game or activity entry as a plain bean: setters store each value unchanged
 * and getters hand it back. Most String getters replace null with "", so callers see an empty
 * string for id, model, type, titles, redirect fields, image and link fields, activity name and
 * first-game fields. The other getters return null when nothing was set. These cover the counts,
 * end dates, game name, activity description and image, and the Long, Integer and Date values. No
 * state is shared between instances and no call order is required.
 */
package com.rallerel.imgo.cmyys.vo.interaction;

import java.util.Date;

public class CommonAppHomeGameConfig {
    private String httpUrl;
    private Long activityId;
    private String id;
    private String model;
    /**
     * Boxed Integer, returned as stored, so an unset order reads as null and unboxing it to int
     * throws NullPointerException.
     */
    private Integer orderNum;
    private String redirectUrl1;
    private String redirectType;
    private String redirectUrl2;
    private String subtitle;
    private String title;
    private String titleSecond;
    private String type;
    private String activityFirstGameType;
    private String activityFirstGameName;
    private Long gameId;
    private String gameName;
    /**
     * Both end dates are kept as free text, while the start date below is a java.util.Date, so
     * comparing start and end needs one side converted first.
     */
    private String gameEndDate;
    /**
     * Both apply counts are Strings, not numbers; any arithmetic or numeric sort needs parsing
     * first.
     */
    private String applyCount;
    private String homeImgUrl;
    private String activityName;
    private String activityImg;
    private String activityApplyCount;
    private String activityEndDate;
    /**
     * The only Date-typed field in this class.
     */
    private Date activityStartDate;
    private String activityDesc;

    /**
     * Returned as stored; null if never set, unlike the getters that substitute "".
     */
    public String getActivityApplyCount() {
        return activityApplyCount;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public String getActivityEndDate() {
        return activityEndDate;
    }

    /**
     * Returns "" when unset, so calling equals or concatenating on the result does not meet null.
     */
    public String getActivityFirstGameName() {
        return null==activityFirstGameName?"":activityFirstGameName;
    }

    public String getActivityFirstGameType() {
        return null==activityFirstGameType?"":activityFirstGameType;
    }

    /**
     * Boxed Long returned as stored; null if unset, and unboxing it to long then throws.
     */
    public Long getActivityId() {
        return activityId;
    }

    public String getActivityImg() {
        return activityImg;
    }

    public String getActivityName() {
        return null==activityName?"":activityName;
    }

    /**
     * Returns the stored Date reference itself, so a caller that mutates it changes this object's
     * start date too.
     */
    public Date getActivityStartDate() {
        return activityStartDate;
    }

    public String getApplyCount() {
        return applyCount;
    }

    public String getGameEndDate() {
        return gameEndDate;
    }

    public Long getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getHomeImgUrl() {
        return null==homeImgUrl?"":homeImgUrl;
    }

    public String getHttpUrl() {
        return null==httpUrl?"":httpUrl;
    }

    /**
     * Returns "" when unset. The id here is text, while activityId and gameId are Long.
     */
    public String getId() {
        return null==id?"":id;
    }

    public String getModel() {
        return null==model?"":model;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public String getRedirectType() {
        return null==redirectType?"":redirectType;
    }

    public String getRedirectUrl1() {
        return null==redirectUrl1?"":redirectUrl1;
    }

    public String getRedirectUrl2() {
        return null==redirectUrl2?"":redirectUrl2;
    }

    public String getSubtitle() {
        return null==subtitle?"":subtitle;
    }

    public String getTitle() {
        return null==title?"":title;
    }

    public String getTitleSecond() {
        return null==titleSecond?"":titleSecond;
    }

    public String getType() {
        return null==type?"":type;
    }

    /**
     * Setters assign the argument as given, null included; the empty-string substitution happens
     * only in the getters that perform it.
     */
    public void setActivityApplyCount(String activityApplyCount) {
        this.activityApplyCount = activityApplyCount;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public void setActivityEndDate(String activityEndDate) {
        this.activityEndDate = activityEndDate;
    }

    public void setActivityFirstGameName(String activityFirstGameName) {
        this.activityFirstGameName = activityFirstGameName;
    }

    public void setActivityFirstGameType(String activityFirstGameType) {
        this.activityFirstGameType = activityFirstGameType;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityStartDate(Date activityStartDate) {
        this.activityStartDate = activityStartDate;
    }

    public void setApplyCount(String applyCount) {
        this.applyCount = applyCount;
    }

    public void setGameEndDate(String gameEndDate) {
        this.gameEndDate = gameEndDate;
    }

    public void setGameId(Long gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setHomeImgUrl(String homeImgUrl) {
        this.homeImgUrl = homeImgUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public void setRedirectType(String redirectType) {
        this.redirectType = redirectType;
    }

    public void setRedirectUrl1(String redirectUrl1) {
        this.redirectUrl1 = redirectUrl1;
    }

    public void setRedirectUrl2(String redirectUrl2) {
        this.redirectUrl2 = redirectUrl2;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSecond(String titleSecond) {
        this.titleSecond = titleSecond;
    }

    public void setType(String type) {
        this.type = type;
    }
}
