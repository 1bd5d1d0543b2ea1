/*
 * Carries a day ranking response made of a list of banner entries, a list of per-star rank rows
 * and one loosely typed field. The outer getters return stored references without fallbacks, so
 * each is null until set. Both nested beans instead map null string fields to an empty string on
 * read.
 */
package com.rallerel.imgo.cmyys.vo.today_star_list;

import java.util.List;

public class TodayStarBannerVo {


    private List<BannerVoListBean> bannerVoList;
    /**
     * Typed as Object, so whatever value was stored comes back unchanged and callers must check
     * its runtime type before use.
     */
    private Object myStarVoList;
    private List<StarDayRankVoListBean> starDayRankVoList;


    /**
     * Returns the live list, so changes made through the returned reference show up in this
     * object.
     */
    public List<BannerVoListBean> getBannerVoList() {
        return bannerVoList;
    }

    public Object getMyStarVoList() {
        return myStarVoList;
    }

    public List<StarDayRankVoListBean> getStarDayRankVoList() {
        return starDayRankVoList;
    }

    public void setBannerVoList(List<BannerVoListBean> bannerVoList) {
        this.bannerVoList = bannerVoList;
    }

    public void setMyStarVoList(Object myStarVoList) {
        this.myStarVoList = myStarVoList;
    }

    public void setStarDayRankVoList(List<StarDayRankVoListBean> starDayRankVoList) {
        this.starDayRankVoList = starDayRankVoList;
    }

    /**
     * One banner with two URL strings; an unset URL reads as "" rather than null, so string
     * operations on the result cannot hit a null reference.
     */
    public static class BannerVoListBean {

        private String httpUrl;
        private String imgUrl;

        public String getHttpUrl() {
            return httpUrl != null ? httpUrl : "" ;
        }

        public String getImgUrl() {
            return imgUrl != null ? imgUrl : "";
        }

        public void setHttpUrl(String httpUrl) {
            this.httpUrl = httpUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }

    /**
     * Has the same fields and the same empty-string fallbacks as TodayStarListVo, kept as its own
     * nested type; its int rank and count fields read 0 when never set.
     */
    public static class StarDayRankVoListBean {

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

        /**
         * currentRank and lastRank are separate ints, so the caller derives any change from them,
         * e.g. lastRank 5 and currentRank 3 give lastRank - currentRank = 2; with neither set,
         * both read 0.
         */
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
}
