/*
 * Pairs a list of StealStarBean per-star steal-vote states with a list of DanMuVo messages.
 * getStealStar turns a null list into a new empty ArrayList that is not stored, while getStealMsg
 * returns the stored list as is. In StealStarBean every value is a String: the numeric-looking
 * ones default to "0" and the text ones to "".
 */
package com.rallerel.imgo.cmyys.vo.danmu;

import java.util.ArrayList;
import java.util.List;

public class StealVote {

    private List<StealStarBean> stealStar;
    private List<DanMuVo> stealMsg;

    public List<DanMuVo> getStealMsg() {
        // May return null, unlike getStealStar, so check before iterating.
        return stealMsg;
    }

    public List<StealStarBean> getStealStar() {
        // Items added to the empty list returned for a null field are not kept; use setStealStar.
        return stealStar == null ? new ArrayList<>() : stealStar;
    }

    public void setStealMsg(List<DanMuVo> stealMsg) {
        this.stealMsg = stealMsg;
    }

    public void setStealStar(List<StealStarBean> stealStar) {
        this.stealStar = stealStar;
    }

    /**
     * One star's steal-vote state; clickTime, cooling, starId, stealVote and voteCount default to
     * "0", and msg, starImg and starName to "".
     */
    public static class StealStarBean {

        private String clickTime;
        private String cooling;
        private String msg;
        private String starId;
        private String starImg;
        private String starName;
        private String stealVote;
        private String voteCount;

        public String getClickTime() {
            // Defaults to "0", so Long.parseLong on an unset value gives 0 instead of throwing.
            return clickTime == null ? "0" : clickTime;
        }

        public String getCooling() {
            return cooling == null ? "0" : cooling;
        }

        public String getMsg() {
            return msg == null ? "" : msg;
        }

        public String getStarId() {
            return starId == null ? "0" : starId;
        }

        public String getStarImg() {
            return starImg == null ? "" : starImg;
        }

        public String getStarName() {
            return starName == null ? "" : starName;
        }

        public String getStealVote() {
            return stealVote == null ? "0" : stealVote;
        }

        public String getVoteCount() {
            return voteCount == null ? "0" : voteCount;
        }

        public void setClickTime(String clickTime) {
            this.clickTime = clickTime;
        }

        public void setCooling(String cooling) {
            this.cooling = cooling;
        }

        public void setMsg(String msg) {
            this.msg = msg;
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

        public void setStealVote(String stealVote) {
            this.stealVote = stealVote;
        }

        public void setVoteCount(String voteCount) {
            this.voteCount = voteCount;
        }
    }
}
