/*
 * Models a star the user follows within a voting activity: activity state, vote counts and ranks,
 * fan-club standing, sign-in and task flags, and a list of fan entries that each hold only an
 * avatar. Primitive fields default to 0, 0.0 or false, except permissionType, which starts at 10,
 * and the fan list starts empty. Some getters swap null for "" and getStarId swaps null for 0L;
 * the rest return fields as stored. The fan-entry type is a non-static inner class, so each entry
 * is tied to an enclosing FollowStarInfo.
 */
package com.rallerel.imgo.cmyys.vo.interaction;

import java.util.ArrayList;
import java.util.List;

/**
 * 追星模型
 */
public class FollowStarInfo {
    /**
     * Primitive int, so it defaults to 0; the setter accepts any int without checking the listed
     * range.
     */
    private int activeStatus;//活动进行状态：0 未开始 1进行中 2已结束
    private String activeStatusStr;//冠名支持按钮展示题字
    private String activityId;//活动id
    private int continueVoteDay;//连续投票天数
    /**
     * Held as text. getCurrentRank turns null into "", so a caller testing for a missing rank must
     * check for the empty string, not null.
     */
    private String currentRank;//当前票数排名，无排名不能展示
    private int dayVote;//昨日天数排名
    private String fansName;//粉丝团名称
    private int goodCount;//获取赞数量
    /**
     * The only double among the counts; the other counts are int or String.
     */
    private double guardCount;//集齐冠名
    private int isCompleteTask;//0否 1是
    private int isRelation;//是否关注该明星 0否，1是
    private int isSignIn;//0否 1是
    private int isSteal;//0否 1是
    private int lastVateCha;//昨日投票
    private int ranking;//昨日排名
    /**
     * Text with no null guard in its getter, unlike several neighbouring String fields.
     */
    private String signInCount;
    private  String starDescription;//明星描述
    private  Long starId;//明星id
    private  String starImg;//明星图片
    private  String starName;//明星名称
    private  String stealTime;
    private  String toUrl;//跳转地址
    private  String voteCount;//投票总数
    private  String voteUserCount;//投票用户数
    private  int weekRank;//周排名
    private  String weiboId;//微博id
    private boolean isSelected = false;//是否选中 true 选中
    /**
     * Starts at 10, outside the listed codes, and stays 10 until setPermissionType runs.
     */
    private int permissionType = 10;//返回文案：非粉丝、粉丝,升级粉丝、集齐冠名0:非粉丝；1:粉丝；2:可升级粉丝；3:集齐冠名
    /**
     * Starts as an empty ArrayList, so a new object returns an empty list rather than null.
     * setStarFansRankVo replaces the reference outright and can set it to null.
     */
    private List<starFansRankVo> starFansRankVo = new ArrayList<>();
    public int getActiveStatus() {
        return activeStatus;
    }

    public String getActiveStatusStr() {
        return activeStatusStr;
    }

    public String getActivityId() {
        return activityId==null?"":activityId;
    }

    public int getContinueVoteDay() {
        return continueVoteDay;
    }

    public String getCurrentRank() {
        return currentRank==null?"":currentRank;
    }

    public int getDayVote() {
        return dayVote;
    }

    public String getFansName() {
        return fansName==null?"":fansName;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public double getGuardCount() {
        return guardCount;
    }

    public int getIsCompleteTask() {
        return isCompleteTask;
    }

    public int getIsRelation() {
        return isRelation;
    }

    public int getIsSignIn() {
        return isSignIn;
    }

    public int getIsSteal() {
        return isSteal;
    }

    public int getLastVateCha() {
        return lastVateCha;
    }

    public int getPermissionType() {
        return permissionType;
    }

    public int getRanking() {
        return ranking;
    }

    public String getSignInCount() {
        return signInCount;
    }

    public String getStarDescription() {
        return starDescription;
    }

    /**
     * Returns the live list; adding to it changes this object's contents.
     */
    public List<FollowStarInfo.starFansRankVo> getStarFansRankVo() {
        return starFansRankVo;
    }

    /**
     * Returns 0L when starId is null, so an unset id and an id of 0 look the same to callers.
     */
    public Long getStarId() {
        return starId==null?0L:starId;
    }

    public String getStarImg() {
        return starImg==null?"":starImg;
    }

    public String getStarName() {
        return starName==null?"":starName;
    }

    public String getStealTime() {
        return stealTime;
    }

    public String getToUrl() {
        return toUrl==null?"":toUrl;
    }

    public String getVoteCount() {
        return voteCount==null?"":voteCount;
    }

    public String getVoteUserCount() {
        return voteUserCount;
    }

    public int getWeekRank() {
        return weekRank;
    }

    public String getWeiboId() {
        return weiboId;
    }

    /**
     * Bean-style boolean accessor; paired with setSelected, the property is named "selected", not
     * "isSelected".
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    public void setActiveStatusStr(String activeStatusStr) {
        this.activeStatusStr = activeStatusStr;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setContinueVoteDay(int continueVoteDay) {
        this.continueVoteDay = continueVoteDay;
    }

    public void setCurrentRank(String currentRank) {
        this.currentRank = currentRank;
    }

    public void setDayVote(int dayVote) {
        this.dayVote = dayVote;
    }

    public void setFansName(String fansName) {
        this.fansName = fansName;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public void setGuardCount(double guardCount) {
        this.guardCount = guardCount;
    }

    public void setIsCompleteTask(int isCompleteTask) {
        this.isCompleteTask = isCompleteTask;
    }

    public void setIsRelation(int isRelation) {
        this.isRelation = isRelation;
    }

    public void setIsSignIn(int isSignIn) {
        this.isSignIn = isSignIn;
    }

    public void setIsSteal(int isSteal) {
        this.isSteal = isSteal;
    }

    public void setLastVateCha(int lastVateCha) {
        this.lastVateCha = lastVateCha;
    }

    public void setPermissionType(int permissionType) {
        this.permissionType = permissionType;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    /**
     * The parameter name differs from the field, so the bare assignment targets the field without
     * needing this.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSignInCount(String signInCount) {
        this.signInCount = signInCount;
    }

    public void setStarDescription(String starDescription) {
        this.starDescription = starDescription;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show up here.
     */
    public void setStarFansRankVo(List<FollowStarInfo.starFansRankVo> starFansRankVo) {
        this.starFansRankVo = starFansRankVo;
    }

    public void setStarId(Long starId) {
        this.starId = starId;
    }

    public void setStarImg(String starImg) {
        this.starImg = starImg;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public void setStealTime(String stealTime) {
        this.stealTime = stealTime;
    }

    public void setToUrl(String toUrl) {
        this.toUrl = toUrl;
    }

    public void setVoteCount(String voteCount) {
        this.voteCount = voteCount;
    }

    public void setVoteUserCount(String voteUserCount) {
        this.voteUserCount = voteUserCount;
    }

    public void setWeekRank(int weekRank) {
        this.weekRank = weekRank;
    }

    public void setWeiboId(String weiboId) {
        this.weiboId = weiboId;
    }

    /**
     * Non-static inner class: creating an entry needs an enclosing instance, written info.new
     * starFansRankVo(), and every entry keeps a hidden reference to that FollowStarInfo.
     */
    public  class  starFansRankVo{
        private  String userImg;

        /**
         * Returned as stored; null if never set.
         */
        public String getUserImg() {
            return userImg;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }
    }
}
