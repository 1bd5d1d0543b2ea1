/*
 * Holds one ranked entry through getters and setters for rank, id, image, name, vote count and a
 * follow flag, with the string getters returning "" instead of null. The id is a primitive long,
 * so it reads 0 until set, and the follow flag reads false.
 */
package com.rallerel.imgo.cmyys.vo.home;

public class TodayStarInfo {


    private String rank;
    private long starId;
    private String starImg;
    private String starName;
    private String voteCount;
    private Long rankTime;
    private Integer coinCount;
    private Integer currentRank;
    private Integer gettingLoveCount;
    private Integer integralCount;
    private Integer lastRank;
    private boolean follow;

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public String getRank() {
        return rank == null ? "" : rank;
    }

    public long getStarId() {
        return starId;
    }

    public String getStarImg() {
        return starImg == null ? "" : starImg;
    }

    public String getStarName() {
        return starName == null ? "" : starName;
    }

    public String getVoteCount() {
        // The count is held as a String, so "" comes back for a missing value and numeric use
        // needs parsing.
        return voteCount == null ? "" : voteCount;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setStarId(long starId) {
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
