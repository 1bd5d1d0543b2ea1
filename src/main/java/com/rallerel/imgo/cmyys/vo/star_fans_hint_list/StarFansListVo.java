/*
 * Models a fan ranking result as a list of per-fan rows plus one separate contribution record,
 * each a nested static bean. Both beans store strings as given and substitute the text "0" for any
 * null string field on read, while int fields read 0 when never set. The outer class applies no
 * such substitution, so its list and its record stay null until their setters run. Setters keep
 * the passed references, and nothing here checks or copies the values.
 */
package com.rallerel.imgo.cmyys.vo.star_fans_hint_list;

import java.util.List;

public class StarFansListVo {

    private List<FansRankListBean> fansRankList;
    private MaxContributeBean myMaxContribute;

    /**
     * Returns the stored list reference itself, so changes a caller makes to it also change this
     * object's list; null until setFansRankList is called.
     */
    public List<FansRankListBean> getFansRankList() {
        return fansRankList;
    }

    /**
     * Null until setMyMaxContribute is called, since no fallback is applied at this level.
     */
    public MaxContributeBean getMyMaxContribute() {
        return myMaxContribute;
    }

    public void setFansRankList(List<FansRankListBean> fansRankList) {
        this.fansRankList = fansRankList;
    }

    public void setMyMaxContribute(MaxContributeBean myMaxContribute) {
        this.myMaxContribute = myMaxContribute;
    }

    /**
     * One ranking row: int counters read 0 when never set, and every String getter maps null to
     * "0", so an unset nickname or image reads as the text "0" rather than an empty string.
     */
    public static class FansRankListBean {

        private int callCount;
        private int coinCount;
        private int commentCount;
        /**
         * createTime, fansContribute and voteCount are held as strings rather than numbers, so
         * callers that need arithmetic must parse them.
         */
        private String createTime;
        private String fansContribute;
        private int gettingLoveCount;
        private int guardCount;
        private int hintNum;
        private String id;
        private int integralCount;
        private int likeCount;
        private int memberType;
        private String starId;
        private String starImg;
        private String starName;
        private int summonCount;
        private String userImg;
        private String userNickName;
        private String userUniId;
        private String voteCount;

        public int getCallCount() {
            return callCount;
        }

        public int getCoinCount() {
            return coinCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public String getCreateTime() {
            return createTime != null ? createTime : "0";
        }

        public String getFansContribute() {
            return fansContribute != null ? fansContribute : "0";
        }

        /**
         * Declared to return Object, so the int field is autoboxed to an Integer and callers need
         * a cast or unboxing to use it as a number, while setGettingLoveCount still takes a plain
         * int.
         */
        public Object getGettingLoveCount() {
            return gettingLoveCount;
        }

        public int getGuardCount() {
            return guardCount;
        }

        public int getHintNum() {
            return hintNum;
        }

        public String getId() {
            return id != null ? id : "0";
        }

        public int getIntegralCount() {
            return integralCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getMemberType() {
            return memberType;
        }

        public String getStarId() {
            return starId != null ? starId : "0";
        }

        /**
         * Image fields use the same "0" fallback, so code loading an image gets that text instead
         * of null when nothing was set.
         */
        public String getStarImg() {
            return starImg != null ? starImg : "0";
        }

        public String getStarName() {
            return starName != null ? starName : "0";
        }

        public int getSummonCount() {
            return summonCount;
        }

        public String getUserImg() {
            return userImg != null ? userImg:"0";
        }

        public String getUserNickName() {
            return userNickName != null ? userNickName : "0";
        }

        public String getUserUniId() {
            return userUniId != null ? userUniId : "0" ;
        }

        /**
         * Only null is replaced, so a row whose voteCount was never set returns "0", while after
         * setVoteCount("") it returns "".
         */
        public String getVoteCount() {
            return voteCount != null ? voteCount:"0";
        }

        public void setCallCount(int callCount) {
            this.callCount = callCount;
        }

        public void setCoinCount(int coinCount) {
            this.coinCount = coinCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setFansContribute(String fansContribute) {
            this.fansContribute = fansContribute;
        }

        public void setGettingLoveCount(int gettingLoveCount) {
            this.gettingLoveCount = gettingLoveCount;
        }

        public void setGuardCount(int guardCount) {
            this.guardCount = guardCount;
        }

        public void setHintNum(int hintNum) {
            this.hintNum = hintNum;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntegralCount(int integralCount) {
            this.integralCount = integralCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setMemberType(int memberType) {
            this.memberType = memberType;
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

        public void setSummonCount(int summonCount) {
            this.summonCount = summonCount;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }

        public void setUserUniId(String userUniId) {
            this.userUniId = userUniId;
        }

        public void setVoteCount(String voteCount) {
            this.voteCount = voteCount;
        }
    }

    /**
     * Holds one contribution record with the same seven string fields the ranking row has for
     * star, user and vote count, with the same "0" fallback on null, but none of the row's int
     * counters.
     */
    public static class MaxContributeBean {

        private String starId;
        private String starImg;
        private String starName;
        private String userImg;
        private String userNickName;
        private String userUniId;
        private String voteCount;

        public String getStarId() {
            return starId != null ? starId : "0" ;
        }

        public String getStarImg() {
            return starImg != null ? starImg : "0";
        }

        public String getStarName() {
            return starName != null ? starName:"0";
        }

        public String getUserImg() {
            return userImg != null ? userImg : "0" ;
        }

        public String getUserNickName() {
            return userNickName != null ? userNickName : "0";
        }

        public String getUserUniId() {
            return userUniId != null ? userUniId : "0";
        }

        public String getVoteCount() {
            return voteCount != null ? voteCount : "0";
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

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }

        public void setUserUniId(String userUniId) {
            this.userUniId = userUniId;
        }

        public void setVoteCount(String voteCount) {
            this.voteCount = voteCount;
        }
    }
}
