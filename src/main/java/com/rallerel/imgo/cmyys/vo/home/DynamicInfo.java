/*
 * Carries one item of a dynamic list: the post's text, images, counts, author details, reply
 * fields and a nested StarFansGroupVoBean. Two extra flags, isMyFollow and isExpand, start false
 * and change only through their setters. Most String, List and nested-bean getters replace null
 * with "", an empty list or a fresh bean. Object-typed fields and a few strings pass null through,
 * so callers must know which kind they read. The nested bean follows the same pattern, except that
 * its guard count falls back to "0".
 */
package com.rallerel.imgo.cmyys.vo.home;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：动态列表<br>
 */

public class DynamicInfo {

    /** 扩展数据 - 是否我的关注 */
    private boolean isMyFollow = false;
    /** 扩展数据 - 是否已扩展内容 */
    private boolean isExpand = false;

    /**
     * Primitive fields default to 0 or false, String and List fields start null and are mostly
     * defaulted in their getters, and Object fields hold whatever was set and are returned
     * unchanged.
     */
    private String bak1;
    private Object bak2;
    private Object bak3;
    private long callId;
    private int commentCount;
    private String content;
    private int imgCount;
    /**
     * imgList is an untyped Object, separate from the typed imglist of ImglistBean; the two names
     * differ only in capitalisation.
     */
    private Object imgList;
    private int videoCount;
    private int replyCount;
    private long createTime;
    private String createTimeString;
    private int likeCount;
    /**
     * guardCount is a long here, while StarFansGroupVoBean keeps its own guardCount as a String.
     */
    private long guardCount;
    private int userId;
    private long userUniId;
    private String userNickName;
    private String userImg;
    private long starId;
    private String titleFans;
    private String ip;
    private List<String> contentImgList;
    private List<GoodNickNameBean> goodNickName;
    private int starGoodCount;
    private String userPersonImgUrlMax;
    private StarFansGroupVoBean starFansGroupVo;
    /**
     * Id and id are separate fields; getId and setId reach only the lower-case id.
     */
    private String Id;
    private String id;
    private Object nickName;
    private Object isTop;
    private String isDeleted;
    private long lastModifyTime;
    private String createOperator;
    private String lastOperator;
    private Object type;
    private Object videoList;
    private Object personImgUrlMin;
    private Object wId;
    private int isLike;
    private List<ImglistBean> imglist;
    private Object replyCommentId;
    private Object replyUserId;
    private Object replyNickName;
    private boolean hasNext;
    private String isExquisite;
    private Object replyPersonImgUrlMax;
    private Object replyRecord;
    private int memberType;
    private String isBarrage;
    private String isStarSaid;
    private boolean myRecord;
    private boolean star;
    private boolean myGood;
    private int isFollow;

    /**
     * Under the JavaBeans naming rule, isExpand/setExpand form a boolean property named expand,
     * even though the field is named isExpand; isMyFollow/setMyFollow work the same way.
     */
    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean isMyFollow() {
        return isMyFollow;
    }

    public void setMyFollow(boolean myFollow) {
        isMyFollow = myFollow;
    }

    /**
     * isFollow is an int and is not tied to the boolean isMyFollow flag; setting one leaves the
     * other as it was.
     */
    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Returns "" instead of null, so callers can use String methods on the result without a null
     * check.
     */
    public String getBak1() {
        return bak1 == null ? "" : bak1;
    }

    public void setBak1(String bak1) {
        this.bak1 = bak1;
    }

    /**
     * Object-typed getters such as this one return the stored value as it is, including null.
     */
    public Object getBak2() {
        return bak2;
    }

    public void setBak2(Object bak2) {
        this.bak2 = bak2;
    }

    public Object getBak3() {
        return bak3;
    }

    public void setBak3(Object bak3) {
        this.bak3 = bak3;
    }

    public String getIp() {
        return ip == null ? "" : ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public boolean isMyRecord() {
        return myRecord;
    }

    public void setMyRecord(boolean myRecord) {
        this.myRecord = myRecord;
    }

    public boolean isStar() {
        return star;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public Object getReplyRecord() {
        return replyRecord;
    }

    public void setReplyRecord(Object replyRecord) {
        this.replyRecord = replyRecord;
    }

    public Object getReplyPersonImgUrlMax() {
        return replyPersonImgUrlMax;
    }

    public void setReplyPersonImgUrlMax(Object replyPersonImgUrlMax) {
        this.replyPersonImgUrlMax = replyPersonImgUrlMax;
    }

    public String getIsExquisite() {
        return isExquisite == null ? "" : isExquisite;
    }

    public void setIsExquisite(String isExquisite) {
        this.isExquisite = isExquisite;
    }

    /**
     * Stored per item as given; nothing in this class derives it from other fields.
     */
    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public int getStarGoodCount() {
        return starGoodCount;
    }

    public void setStarGoodCount(int starGoodCount) {
        this.starGoodCount = starGoodCount;
    }

    public Object getReplyNickName() {
        return replyNickName;
    }

    public void setReplyNickName(Object replyNickName) {
        this.replyNickName = replyNickName;
    }

    public Object getReplyCommentId() {
        return replyCommentId;
    }

    public void setReplyCommentId(Object replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public Object getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(Object replyUserId) {
        this.replyUserId = replyUserId;
    }

    /**
     * A null list yields a new empty ArrayList that is not stored, so items added to the result
     * are lost unless the list is passed back through setImglist.
     */
    public List<ImglistBean> getImglist() {
        return imglist == null ? new ArrayList<>() : imglist;
    }

    public void setImglist(List<ImglistBean> imglist) {
        this.imglist = imglist;
    }

    /**
     * getWId/setWId and getwId/setwId read and write the same wId field, so either spelling of the
     * property reaches one value.
     */
    public Object getWId() {
        return wId;
    }

    public void setWId(Object wId) {
        this.wId = wId;
    }

    public Object getwId() {
        return wId;
    }

    public void setwId(Object wId) {
        this.wId = wId;
    }

    public Object getPersonImgUrlMin() {
        return personImgUrlMin;
    }

    public void setPersonImgUrlMin(Object personImgUrlMin) {
        this.personImgUrlMin = personImgUrlMin;
    }

    public Object getVideoList() {
        return videoList;
    }

    public void setVideoList(Object videoList) {
        this.videoList = videoList;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public String getCreateOperator() {
        return createOperator == null ? "" : createOperator;
    }

    public void setCreateOperator(String createOperator) {
        this.createOperator = createOperator;
    }

    public String getLastOperator() {
        return lastOperator == null ? "" : lastOperator;
    }

    public void setLastOperator(String lastOperator) {
        this.lastOperator = lastOperator;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getIsDeleted() {
        return isDeleted == null ? "" : isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Object getIsTop() {
        return isTop;
    }

    public void setIsTop(Object isTop) {
        this.isTop = isTop;
    }

    public Object getNickName() {
        return nickName;
    }

    public void setNickName(Object nickName) {
        this.nickName = nickName;
    }

    /**
     * Returns a new StarFansGroupVoBean when none is set; it is not stored, so edits to it do not
     * reach this object until passed to setStarFansGroupVo.
     */
    public StarFansGroupVoBean getStarFansGroupVo() {
        return starFansGroupVo == null ? new StarFansGroupVoBean() : starFansGroupVo;
    }

    public void setStarFansGroupVo(StarFansGroupVoBean starFansGroupVo) {
        this.starFansGroupVo = starFansGroupVo;
    }

    /**
     * Unlike most String getters here, this one passes null through.
     */
    public String getUserPersonImgUrlMax() {
        return userPersonImgUrlMax;
    }

    public void setUserPersonImgUrlMax(String userPersonImgUrlMax) {
        this.userPersonImgUrlMax = userPersonImgUrlMax;
    }

    public List<GoodNickNameBean> getGoodNickName() {
        return goodNickName == null ? new ArrayList<>() : goodNickName;
    }

    public void setGoodNickName(List<GoodNickNameBean> goodNickName) {
        this.goodNickName = goodNickName;
    }

    /**
     * Same null handling as getImglist: the empty list returned for null is new on each call.
     */
    public List<String> getContentImgList() {
        return contentImgList == null ? new ArrayList<>() : contentImgList;
    }

    public void setContentImgList(List<String> contentImgList) {
        this.contentImgList = contentImgList;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * imgCount and videoCount are stored apart from imglist, contentImgList, imgList and
     * videoList; nothing here keeps the counts in step with those values.
     */
    public int getImgCount() {
        return imgCount;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }

    public Object getImgList() {
        return imgList;
    }

    public void setImgList(Object imgList) {
        this.imgList = imgList;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public long getCallId() {
        return callId;
    }

    public void setCallId(long callId) {
        this.callId = callId;
    }

    /**
     * Returns id as it is, which may be null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * createTime and createTimeString are set independently; neither is computed from the other
     * here.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateTimeString() {
        return createTimeString == null ? "" : createTimeString;
    }

    public void setCreateTimeString(String createTimeString) {
        this.createTimeString = createTimeString;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public long getGuardCount() {
        return guardCount;
    }

    public void setGuardCount(long guardCount) {
        this.guardCount = guardCount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * The long field is boxed on return, so the result is never null and an unset value reads as
     * 0.
     */
    public Long getUserUniId() {
        return userUniId;
    }

    /**
     * A null argument is ignored and the previous value kept: after setUserUniId(5L) and then
     * setUserUniId((Long) null), getUserUniId() still gives 5.
     */
    public void setUserUniId(Long userUniIdValue) {
        if (userUniIdValue != null) {
            this.userUniId = userUniIdValue;
        }
    }

    /**
     * Calls with a primitive long resolve to this overload and always assign, so passing 0 stores
     * 0.
     */
    public void setUserUniId(long userUniId) {
        this.userUniId = userUniId;
    }

    public String getUserNickName() {
        return userNickName == null ? "" : userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserImg() {
        return userImg == null ? "" : userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public long getStarId() {
        return starId;
    }

    public void setStarId(long starId) {
        this.starId = starId;
    }

    /**
     * titleFans is returned without a null default.
     */
    public String getTitleFans() {
        return titleFans;
    }

    public void setTitleFans(String titleFans) {
        this.titleFans = titleFans;
    }

    public String getIsBarrage() {
        return isBarrage == null ? "" : isBarrage;
    }

    public void setIsBarrage(String isBarrage) {
        this.isBarrage = isBarrage;
    }

    public String getIsStarSaid() {
        return isStarSaid == null ? "" : isStarSaid;
    }

    public void setIsStarSaid(String isStarSaid) {
        this.isStarSaid = isStarSaid;
    }

    /**
     * Nested bean for the starFansGroupVo field; its counts and ids are mostly strings, and its
     * getters turn null strings into "" except for guardCount, starDescription and weiboId.
     */
    public static class StarFansGroupVoBean {

        private int currentRank;
        private String fansName;
        private String guardCount;
        private String isRelation;
        private String starDescription;
        private String starName;
        private String starId;
        private String starImg;
        private String voteCount;
        private int voteUserCount;
        private String weiboId;

        /**
         * Falls back to "0" rather than "", so an unset count reads as zero: a bean with no
         * guardCount returns "0", and Integer.parseInt on it gives 0 where "" would throw
         * NumberFormatException.
         */
        public String getGuardCount() {
            return guardCount == null ? "0" : guardCount;
        }

        public void setGuardCount(String guardCount) {
            this.guardCount = guardCount;
        }

        /**
         * currentRank and voteUserCount are ints, so an unset value reads as 0 and cannot be told
         * apart from a real zero.
         */
        public int getCurrentRank() {
            return currentRank;
        }

        public void setCurrentRank(int currentRank) {
            this.currentRank = currentRank;
        }

        public String getIsRelation() {
            return isRelation == null ? "" : isRelation;
        }

        public void setIsRelation(String isRelation) {
            this.isRelation = isRelation;
        }

        public String getFansName() {
            return fansName == null ? "" : fansName;
        }

        public void setFansName(String fansName) {
            this.fansName = fansName;
        }

        /**
         * voteCount falls back to "", unlike guardCount, so parsing it as a number needs a check
         * for the empty case.
         */
        public String getVoteCount() {
            return voteCount == null ? "" : voteCount;
        }

        public void setVoteCount(String voteCount) {
            this.voteCount = voteCount;
        }

        /**
         * The starDescription and weiboId getters return null when unset.
         */
        public String getStarDescription() {
            return starDescription;
        }

        public void setStarDescription(String starDescription) {
            this.starDescription = starDescription;
        }

        public String getStarName() {
            return starName == null ? "" : starName;
        }

        public void setStarName(String starName) {
            this.starName = starName;
        }

        public String getStarId() {
            return starId == null ? "" : starId;
        }

        public void setStarId(String starId) {
            this.starId = starId;
        }

        public String getStarImg() {
            return starImg == null ? "" : starImg;
        }

        public void setStarImg(String starImg) {
            this.starImg = starImg;
        }

        public int getVoteUserCount() {
            return voteUserCount;
        }

        public void setVoteUserCount(int voteUserCount) {
            this.voteUserCount = voteUserCount;
        }

        public String getWeiboId() {
            return weiboId;
        }

        public void setWeiboId(String weiboId) {
            this.weiboId = weiboId;
        }
    }
}
