/*
 * Holds one user's rank entry: current and previous contribution totals, rank position, avatar URL
 * and nickname. All fields are boxed or string types, and no getter supplies a default, so any
 * missing value reads back as null.
 */
package com.rallerel.imgo.cmyys.vo.fans;

public class UserRankVo {
    private Long fansContribute;
    private Long lastFansContribute;
    private Integer rank;
    /**
     * The two field names start with an uppercase letter, while their accessors use the usual
     * getUserImgUrl and setUserImgUrl casing.
     */
    private String UserImgUrl;
    private String UserNickName;

    /**
     * A boxed Long that may be null. Unboxing it for a comparison with lastFansContribute needs a
     * null check first.
     */
    public Long getFansContribute() {
        return fansContribute;
    }

    public Long getLastFansContribute() {
        return lastFansContribute;
    }

    public Integer getRank() {
        return rank;
    }

    public String getUserImgUrl() {
        return UserImgUrl;
    }

    public String getUserNickName() {
        return UserNickName;
    }

    public void setFansContribute(Long fansContribute) {
        this.fansContribute = fansContribute;
    }

    public void setLastFansContribute(Long lastFansContribute) {
        this.lastFansContribute = lastFansContribute;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setUserImgUrl(String userImgUrl) {
        UserImgUrl = userImgUrl;
    }

    public void setUserNickName(String userNickName) {
        UserNickName = userNickName;
    }
}
