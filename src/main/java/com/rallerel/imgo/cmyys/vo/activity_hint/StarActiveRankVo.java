/*
 * Models a star-ranking payload made of two parts: a StarActiveRankVoBean with activity details
 * and a list of ActivityStarVoBean entries, one per star, and a list of StarActiveRankTypeBean
 * message/type pairs. String getters return "" for null, list getters return a new empty
 * ArrayList, and int fields read as 0 when unset. The empty list is not stored back, so adding to
 * it changes nothing here; lists must be stored through the setters. getStarActiveRankVo gets no
 * default.
 */
package com.rallerel.imgo.cmyys.vo.activity_hint;

import java.util.ArrayList;
import java.util.List;

public class StarActiveRankVo {

    private StarActiveRankVoBean starActiveRankVo; // 星光榜数据

    private List<StarActiveRankTypeBean> starActiveRankType; // 星光榜body文字

    public List<StarActiveRankTypeBean> getStarActiveRankType() {
        // A null field yields a fresh ArrayList on each call, so items added to it are lost;
        // setStarActiveRankType is the only way to store a list.
        return starActiveRankType == null ? new ArrayList<>() : starActiveRankType;
    }

    public StarActiveRankVoBean getStarActiveRankVo() {
        // Unlike the list getter, this returns null when no bean was set, so callers must check
        // before reading its fields.
        return starActiveRankVo;
    }

    public void setStarActiveRankType(List<StarActiveRankTypeBean> starActiveRankType) {
        this.starActiveRankType = starActiveRankType;
    }

    public void setStarActiveRankVo(StarActiveRankVoBean starActiveRankVo) {
        this.starActiveRankVo = starActiveRankVo;
    }

    /**
     * One message/type pair: getMessage turns null into "", and type is 0 when it was never set.
     */
    public static class StarActiveRankTypeBean {

        private String message;
        private int type;

        public String getMessage() {
            return message == null ? "" : message;
        }

        public int getType() {
            return type;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Activity details plus the per-star entries; each String getter maps null to "" and
     * activityType reads 0 when unset.
     */
    public static class StarActiveRankVoBean {

        private String activityDescription;
        private String activityId;
        private String activityRuleImg;
        private String activityTitle;
        private int activityType;
        private String imgPath;
        private String time;
        private List<ActivityStarVoBean> activityStarVo;

        public String getActivityDescription() {
            return activityDescription == null ? "" : activityDescription;
        }

        public String getActivityId() {
            return activityId == null ? "" : activityId;
        }

        public String getActivityRuleImg() {
            return activityRuleImg == null ? "" : activityRuleImg;
        }

        public List<ActivityStarVoBean> getActivityStarVo() {
            // As with the outer list getter, the empty list returned for a null field is not kept,
            // so adding to it has no lasting effect.
            return activityStarVo == null ? new ArrayList<>() : activityStarVo;
        }

        public String getActivityTitle() {
            return activityTitle == null ? "" : activityTitle;
        }

        public int getActivityType() {
            return activityType;
        }

        public String getImgPath() {
            return imgPath == null ? "" : imgPath;
        }

        public String getTime() {
            return time == null ? "" : time;
        }

        public void setActivityDescription(String activityDescription) {
            this.activityDescription = activityDescription;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setActivityRuleImg(String activityRuleImg) {
            this.activityRuleImg = activityRuleImg;
        }

        public void setActivityStarVo(List<ActivityStarVoBean> activityStarVo) {
            this.activityStarVo = activityStarVo;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /**
         * Per-star entry: all text fields map null to "", so a missing voteCount reads as "", and
         * Integer.parseInt on that throws NumberFormatException.
         */
        public static class ActivityStarVoBean {

            private String activityId;
            private String createTime;
            private String starId;
            private String starImg;
            private String starName;
            private String voteCount;
            private int voteStatus;

            public String getActivityId() {
                return activityId == null ? "" : activityId;
            }

            public String getCreateTime() {
                return createTime == null ? "" : createTime;
            }

            public String getStarId() {
                return starId == null ? "" : starId;
            }

            public String getStarImg() {
                return starImg == null ? "" : starImg;
            }

            public String getStarName() {
                return starName == null ? "" : starName;
            }

            public String getVoteCount() {
                return voteCount == null ? "" : voteCount;
            }

            public int getVoteStatus() {
                // Reads 0 when the status was never set.
                return voteStatus;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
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

            public void setVoteStatus(int voteStatus) {
                this.voteStatus = voteStatus;
            }
        }
    }
}
