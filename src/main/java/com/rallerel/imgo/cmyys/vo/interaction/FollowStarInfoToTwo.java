/*
 * Holds one row of a star ranking together with the viewing user's fan-club standing, nickname and
 * avatar. Every value except memberType is a String, so counts and ranks arrive as text and must
 * be parsed before arithmetic. Setters store values unchanged. Getters for the activity, star id,
 * name and image, the fan fields, and the star and daily vote counts turn null into "". The other
 * getters return null when unset.
 */
package com.rallerel.imgo.cmyys.vo.interaction;

/**
 * 明星榜
 */
public class FollowStarInfoToTwo {
    private String activityId;  //活动id
    private String currentRank; //当前排名
    private String fansContribute;     //粉丝贡献值
    private String fansName;           //粉丝团名称
    /**
     * The fans' vote count, kept as text; its getter substitutes "" for null.
     */
    private String fansVoteCount;
    private String guardCount;         //冠名数
    /**
     * Primitive int, so it defaults to 0, the non-fan code in the comment; an object whose type is
     * never set reads as non-fan.
     */
    private int memberType;          //0:非粉丝；1:粉丝(已经加入过粉丝团的角色)；2:可升级粉丝(加入过粉丝团，但可升级粉丝角色)；3:集齐(可以冠名的角色)
    private String starDescription; //明星简介
    /**
     * The star id is text here, while FollowStarInfo keeps it as a Long.
     */
    private String starId;          //明星id
    private String starImg;         //明星头像
    private String starName;        //明星名称
    private String starVoteCount;   //明星票数
    private String userImg;         //用户头像
    private String userNickName;    //用户昵称
    private String voteDayCount;    //今日投票总数
    private String voteUserCount;   //投票用户数
    private String weiboId;         //微博id

    public String getActivityId() {
        return activityId==null?"":activityId;
    }

    /**
     * Returned as stored, so an unset rank is null here, whereas FollowStarInfo's getter yields ""
     * for the same case.
     */
    public String getCurrentRank() {
        return currentRank;
    }

    public String getFansContribute() {
        return fansContribute==null?"":fansContribute;
    }

    public String getFansName() {
        return fansName==null?"":fansName;
    }

    public String getFansVoteCount() {
        return fansVoteCount==null?"":fansVoteCount;
    }

    /**
     * Text, returned without null substitution.
     */
    public String getGuardCount() {
        return guardCount;
    }

    public int getMemberType() {
        return memberType;
    }

    public String getStarDescription() {
        return starDescription;
    }

    /**
     * Returns "" when unset, so the id is never null to callers.
     */
    public String getStarId() {
        return starId==null?"":starId;
    }

    public String getStarImg() {
        return starImg==null?"":starImg;
    }

    public String getStarName() {
        return starName==null?"":starName;
    }

    public String getStarVoteCount() {
        return starVoteCount==null?"":starVoteCount;
    }

    /**
     * The user fields are returned as stored and may be null.
     */
    public String getUserImg() {
        return userImg;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getVoteDayCount() {
        return voteDayCount==null?"":voteDayCount;
    }

    public String getVoteUserCount() {
        return voteUserCount;
    }

    public String getWeiboId() {
        return weiboId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setCurrentRank(String currentRank) {
        this.currentRank = currentRank;
    }

    public void setFansContribute(String fansContribute) {
        this.fansContribute = fansContribute;
    }

    public void setFansName(String fansName) {
        this.fansName = fansName;
    }

    public void setFansVoteCount(String fansVoteCount) {
        this.fansVoteCount = fansVoteCount;
    }

    public void setGuardCount(String guardCount) {
        this.guardCount = guardCount;
    }

    /**
     * No range check: values outside the documented codes 0 to 3 are stored as given.
     */
    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public void setStarDescription(String starDescription) {
        this.starDescription = starDescription;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public void setStarImg(String starImg) {
        this.starImg = starImg;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public void setStarVoteCount(String starVoteCount) {
        this.starVoteCount = starVoteCount;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setVoteDayCount(String voteDayCount) {
        this.voteDayCount = voteDayCount;
    }

    public void setVoteUserCount(String voteUserCount) {
        this.voteUserCount = voteUserCount;
    }

    public void setWeiboId(String weiboId) {
        this.weiboId = weiboId;
    }
}
