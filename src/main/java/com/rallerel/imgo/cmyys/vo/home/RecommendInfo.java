/*
 * Describes one recommended account in a follow list: profile fields, a star-related identity, a
 * follow state, and a list of that account's posts held as nested beans. Values go in only through
 * setters and come out through getters, with no computation between them. Only three outer getters
 * replace null with "". The post list and every nested getter return stored values, so the list
 * and its strings may be null. Identifier types differ: followUserId and starId are long here but
 * String in the nested bean, so matching an account to its posts needs a conversion.
 */
package com.rallerel.imgo.cmyys.vo.home;

import java.util.List;

public class RecommendInfo {

    private String starUrl;
    private String userId;
    /**
     * star and isFollow are primitive booleans, so an unset value reads as false.
     */
    private boolean star;
    private String personImgUrlMin;
    private long followUserId;
    private boolean isFollow;
    private String headUrl;
    /**
     * An unset followType reads as 0. The nested bean keeps followType as a String, so the two
     * cannot be compared directly with == or equals.
     */
    private int followType;
    private String starName;
    private long starId;
    private String nickName;
    /**
     * This is null if it was never set. No getter substitutes an empty list, so callers must check
     * for null before looping over it.
     */
    private List<StarCallContentVosBean> starCallContentVos;

    public int getFollowType() {
        return followType;
    }

    public long getFollowUserId() {
        return followUserId;
    }

    public String getHeadUrl() {
        // headUrl, starName and starUrl are the only outer strings mapped from null to "".
        // nickName, personImgUrlMin and userId come back exactly as stored.
        return headUrl == null?"":headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPersonImgUrlMin() {
        return personImgUrlMin;
    }

    public List<StarCallContentVosBean> getStarCallContentVos() {
        return starCallContentVos;
    }

    public long getStarId() {
        return starId;
    }

    public String getStarName() {
        return starName == null?"":starName;
    }

    public String getStarUrl() {
        return starUrl == null?"":starUrl;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The field is named isFollow, but the accessor pair is isFollow() and setFollow(boolean), so
     * the bean property is "follow".
     */
    public boolean isFollow() {
        return isFollow;
    }

    public boolean isStar() {
        return star;
    }

    public void setFollow(boolean follow) {
        // No this. prefix is needed because the parameter is named follow and does not shadow the
        // isFollow field.
        isFollow = follow;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    public void setFollowUserId(long followUserId) {
        this.followUserId = followUserId;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPersonImgUrlMin(String personImgUrlMin) {
        this.personImgUrlMin = personImgUrlMin;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public void setStarCallContentVos(List<StarCallContentVosBean> starCallContentVos) {
        this.starCallContentVos = starCallContentVos;
    }

    public void setStarId(long starId) {
        this.starId = starId;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public void setStarUrl(String starUrl) {
        this.starUrl = starUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * One post in the recommended account's list. All of its getters return the stored value, so
     * any string or list here can be null.
     */
    public static class StarCallContentVosBean {

        private String callId;
        private int commentCount;
        private String content;
        private String createTime;
        private String followType;
        private String followUserId;
        private String id;
        /**
         * isLike, likeCount and commentCount are ints, so missing values read as 0.
         */
        private int isLike;
        /**
         * This is typed as Object, so the stored value has no fixed type and callers must check
         * its runtime type before casting. starFansGroupVo is held the same way.
         */
        private Object isRelation;
        private int likeCount;
        private String nickName;
        private String personImgUrlMin;
        private Object starFansGroupVo;
        private String starId;
        private String starName;
        private String starUrl;
        private String userId;
        private String userImg;
        private String userNickName;
        private String userUniId;
        /**
         * The getter returns the same reference the setter stored, so changes made through either
         * reference are seen by both.
         */
        private List<String> contentImgList;

        public String getCallId() {
            return callId;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public String getContent() {
            return content;
        }

        public List<String> getContentImgList() {
            return contentImgList;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getFollowType() {
            return followType;
        }

        public String getFollowUserId() {
            return followUserId;
        }

        public String getId() {
            return id;
        }

        public int getIsLike() {
            return isLike;
        }

        public Object getIsRelation() {
            return isRelation;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPersonImgUrlMin() {
            return personImgUrlMin;
        }

        public Object getStarFansGroupVo() {
            return starFansGroupVo;
        }

        public String getStarId() {
            return starId;
        }

        public String getStarName() {
            return starName;
        }

        public String getStarUrl() {
            return starUrl;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserImg() {
            return userImg;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getUserUniId() {
            return userUniId;
        }

        public void setCallId(String callId) {
            this.callId = callId;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentImgList(List<String> contentImgList) {
            this.contentImgList = contentImgList;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setFollowType(String followType) {
            this.followType = followType;
        }

        public void setFollowUserId(String followUserId) {
            this.followUserId = followUserId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public void setIsRelation(Object isRelation) {
            this.isRelation = isRelation;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPersonImgUrlMin(String personImgUrlMin) {
            this.personImgUrlMin = personImgUrlMin;
        }

        public void setStarFansGroupVo(Object starFansGroupVo) {
            this.starFansGroupVo = starFansGroupVo;
        }

        public void setStarId(String starId) {
            this.starId = starId;
        }

        public void setStarName(String starName) {
            this.starName = starName;
        }

        public void setStarUrl(String starUrl) {
            this.starUrl = starUrl;
        }

        public void setUserId(String userId) {
            this.userId = userId;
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
    }
}
