/*
 * Holds one star's ranking row as a flat object: five int counters and ranks that read 0 when
 * unset, and five strings whose getters turn null into an empty string. Setters store values as
 * given, so passing null later makes the matching getter return "" again.
 */
package com.rallerel.imgo.cmyys.vo.today_star_list;

public class TodayStarListVo {

    private int coinCount;
    private int currentRank;
    private int gettingLoveCount;
    private int integralCount;
    private int lastRank;
    private String rankTime;
    private String starId;
    private String starImg;
    private String starName;
    private String voteCount;

    public int getCoinCount() {
        return coinCount;
    }

    public int getCurrentRank() {
        return currentRank;
    }

    public int getGettingLoveCount() {
        return gettingLoveCount;
    }

    public int getIntegralCount() {
        return integralCount;
    }

    public int getLastRank() {
        return lastRank;
    }

    /**
     * rankTime is kept as the raw string given to setRankTime, with no parsing or format check.
     */
    public String getRankTime() {
        return rankTime != null ? rankTime : "";
    }

    public String getStarId() {
        return starId != null ? starId:"";
    }

    public String getStarImg() {
        return starImg != null ? starImg : "";
    }

    public String getStarName() {
        return starName != null ? starName:"";
    }

    /**
     * voteCount is a string while the other counts are ints, so summing or comparing votes needs
     * parsing; an unset or null value reads as "", which Integer.parseInt rejects with a
     * NumberFormatException.
     */
    public String getVoteCount() {
        return voteCount != null ? voteCount : "";
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }

    public void setCurrentRank(int currentRank) {
        this.currentRank = currentRank;
    }

    public void setGettingLoveCount(int gettingLoveCount) {
        this.gettingLoveCount = gettingLoveCount;
    }

    public void setIntegralCount(int integralCount) {
        this.integralCount = integralCount;
    }

    public void setLastRank(int lastRank) {
        this.lastRank = lastRank;
    }

    public void setRankTime(String rankTime) {
        this.rankTime = rankTime;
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

    public void setVoteCount(String voteCount) {
        this.voteCount = voteCount;
    }
}
