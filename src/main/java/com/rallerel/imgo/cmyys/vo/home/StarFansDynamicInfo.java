/*
 * Holds the values of one record as private fields behind getters and setters, with no logic
 * beyond defaults for missing values. Setters store whatever they are given, null included, and
 * some getters turn a null field into a default: an empty string for most text, "0" for
 * isStarSaid, "10" for userType, and a new empty ArrayList for the four typed lists. The remaining
 * getters return the field as stored, so they can yield null for objects and strings. Primitive
 * fields start at Java's zero defaults, except permissionType, which starts at 10. No field
 * depends on another, so calls can come in any order.
 */
package com.rallerel.imgo.cmyys.vo.home;

import java.util.ArrayList;
import java.util.List;

public class StarFansDynamicInfo {


    private String bak1;
    /**
     * Typed as Object, like several other fields here, so the getter returns exactly what was set
     * and callers must check or cast the runtime type before using it.
     */
    private Object bak2;
    private Object bak3;
    private String callId;
    private int commentCount;
    private String commentText;
    private String content;
    /**
     * Each list field stays null until its setter runs; only the getter hides that by substituting
     * an empty list.
     */
    private List<String> contentImgList;
    private String createOperator;
    /**
     * Stored independently of createTimeString: setting one never updates the other, so a caller
     * that changes the time must set both to keep them in step.
     */
    private long createTime;
    private String createTimeString;
    private int goodCount;
    private List<GoodNickNameBean> goodNickName;
    private boolean hasNext;
    private String id;
    private int imgCount;
    private List<ImglistBean> imglist;
    private String ip;
    private String isBarrage;
    private String isDeleted;
    private String isExquisite;

    /**
     * isFollow and isFollows are separate int fields with separate accessors; a value written to
     * one is never seen through the other.
     */
    private int isFollow;
    private int isFollows;

    private int isLike;
    /**
     * The accessors for this flag are isStar() and setStar(), so by JavaBeans naming the property
     * is called star rather than isStar.
     */
    private boolean isStar;
    private String isStarSaid;
    private long isTop;
    private long lastModifyTime;
    private String lastOperator;
    private int likeCount;
    private int memberType;
    private boolean myGood;
    private boolean myRecord;
    private long quintessence;
    private Object replyCommentId;
    private int replyCount;
    private Object replyNickName;
    private Object replyPersonImgUrlMax;
    /**
     * The only reply field with a typed element list; it gets the same empty-list fallback in its
     * getter as the other lists.
     */
    private List<ReplyDtoBean> replyRecord;
    private Object replyUserId;
    private Object starFansGroupVo;
    private int starGoodCount;
    private int starGuardCount;
    private String starHeadUrl;
    private int starId;
    private String starName;
    private String titleFans;
    private String type;
    private int userId;
    private String userImg;
    private String userNickName;
    private String userPersonImgUrlMax;
    private String userType;
    private String userUniId;
    private int videoCount;
    private Object videoList;

    /**
     * Starts at 10 instead of 0, so an object whose setter is never called reports 10 from
     * getPermissionType.
     */
    private int permissionType = 10;

    public int getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(int permissionType) {
        this.permissionType = permissionType;
    }

    public String getBak1() {
        return bak1;
    }

    public Object getBak2() {
        return bak2;
    }

    public Object getBak3() {
        return bak3;
    }

    public String getCallId() {
        // Only null is replaced; a caller that set "" or any other string gets it back unchanged,
        // so an empty result cannot tell "never set" from "set to empty".
        return callId == null ? "" : callId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCommentText() {
        return commentText;
    }

    public String getContent() {
        // Returns "" when content is null, so callers can take its length or concatenate it
        // without a null check.
        return content == null ? "" : content;
    }

    public List<String> getContentImgList() {
        // For a null field this builds a new empty ArrayList on each call and does not store it,
        // so items added to the result are not kept and two calls return different lists; once a
        // list is set, that same list is returned, and changes made through it change this object.
        return contentImgList == null ? new ArrayList<>() : contentImgList;
    }

    public String getCreateOperator() {
        return createOperator;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateTimeString() {
        return createTimeString;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public List<GoodNickNameBean> getGoodNickName() {
        // Same fallback as getContentImgList: a fresh, unstored empty list when null, otherwise
        // the stored list itself.
        return goodNickName == null ? new ArrayList<>() : goodNickName;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public int getImgCount() {
        return imgCount;
    }

    public List<ImglistBean> getImglist() {
        return imglist == null ? new ArrayList<>() : imglist;
    }

    public String getIp() {
        // Unlike the id and name getters, this returns the field as stored and can be null.
        return ip;
    }

    public String getIsBarrage() {
        return isBarrage;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public String getIsExquisite() {
        return isExquisite;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public int getIsFollows() {
        return isFollows;
    }

    public int getIsLike() {
        return isLike;
    }

    public boolean isStar() {
        // Reads the isStar field; false unless setStar(true) has been called.
        return isStar;
    }

    public String getIsStarSaid() {
        // A null value comes back as the string "0" rather than "", unlike the other text getters
        // here; a set value, even "", is returned unchanged.
        return isStarSaid == null ? "0" : isStarSaid;
    }

    public long getIsTop() {
        return isTop;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public String getLastOperator() {
        return lastOperator;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getMemberType() {
        return memberType;
    }

    public boolean isMyGood() {
        return myGood;
    }

    public boolean isMyRecord() {
        return myRecord;
    }

    public long getQuintessence() {
        return quintessence;
    }

    public Object getReplyCommentId() {
        return replyCommentId;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public Object getReplyNickName() {
        return replyNickName;
    }

    public Object getReplyPersonImgUrlMax() {
        return replyPersonImgUrlMax;
    }

    public List<ReplyDtoBean> getReplyRecord() {
        // Same null-to-new-list fallback; replies added to the returned list are kept only when a
        // list was set first.
        return replyRecord == null ? new ArrayList<>() : replyRecord;
    }


    public Object getReplyUserId() {
        return replyUserId;
    }

    public Object getStarFansGroupVo() {
        return starFansGroupVo;
    }

    public int getStarGoodCount() {
        return starGoodCount;
    }

    public int getStarGuardCount() {
        return starGuardCount;
    }

    public String getStarHeadUrl() {
        return starHeadUrl;
    }

    public int getStarId() {
        return starId;
    }

    public String getStarName() {
        // Empty string instead of null, as for the user name and image getters below.
        return starName == null ? "" : starName;
    }

    public String getTitleFans() {
        return titleFans;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserImg() {
        return userImg == null ? "" : userImg;
    }

    public String getUserNickName() {
        return userNickName == null ? "" : userNickName;
    }

    public String getUserPersonImgUrlMax() {
        return userPersonImgUrlMax;
    }

    public String getUserType() {
        // A null userType reads as the string "10", so a missing value and an explicit "10" look
        // the same to callers.
        return userType == null ? "10" : userType;
    }

    public String getUserUniId() {
        return userUniId == null ? "" : userUniId;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public Object getVideoList() {
        return videoList;
    }

    /**
     * By JavaBeans naming this boolean getter exposes the property hasNext.
     */
    public boolean isHasNext() {
        return hasNext;
    }

    public void setBak1(String bak1) {
        this.bak1 = bak1;
    }

    public void setBak2(Object bak2) {
        this.bak2 = bak2;
    }

    public void setBak3(Object bak3) {
        this.bak3 = bak3;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public void setContent(String content) {
        // Stores the argument as is, null included; getContent turns a stored null into "".
        this.content = content;
    }

    public void setContentImgList(List<String> contentImgList) {
        // Stores the caller's list itself, so later changes the caller makes to it show up through
        // getContentImgList.
        this.contentImgList = contentImgList;
    }

    public void setCreateOperator(String createOperator) {
        this.createOperator = createOperator;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateTimeString(String createTimeString) {
        this.createTimeString = createTimeString;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public void setGoodNickName(List<GoodNickNameBean> goodNickName) {
        this.goodNickName = goodNickName;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgCount(int imgCount) {
        // imgCount is kept apart from imglist; setting the list does not update this count, so the
        // two can disagree.
        this.imgCount = imgCount;
    }

    public void setImglist(List<ImglistBean> imglist) {
        this.imglist = imglist;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIsBarrage(String isBarrage) {
        this.isBarrage = isBarrage;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsExquisite(String isExquisite) {
        this.isExquisite = isExquisite;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsFollows(int isFollows) {
        this.isFollows = isFollows;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setIsStarSaid(String isStarSaid) {
        // Passing null here makes getIsStarSaid report "0" again.
        this.isStarSaid = isStarSaid;
    }

    public void setIsTop(long isTop) {
        this.isTop = isTop;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setLastOperator(String lastOperator) {
        this.lastOperator = lastOperator;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public void setMyGood(boolean myGood) {
        this.myGood = myGood;
    }

    public void setMyRecord(boolean myRecord) {
        this.myRecord = myRecord;
    }

    public void setQuintessence(long quintessence) {
        this.quintessence = quintessence;
    }

    public void setReplyCommentId(Object replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setReplyNickName(Object replyNickName) {
        this.replyNickName = replyNickName;
    }

    public void setReplyPersonImgUrlMax(Object replyPersonImgUrlMax) {
        this.replyPersonImgUrlMax = replyPersonImgUrlMax;
    }

    public void setReplyRecord(List<ReplyDtoBean> replyRecord) {
        this.replyRecord = replyRecord;
    }

    public void setReplyUserId(Object replyUserId) {
        this.replyUserId = replyUserId;
    }

    public void setStar(boolean star) {
        // Sets the flag read by isStar(); pairing setStar with isStar keeps the JavaBeans property
        // name star.
        isStar = star;
    }

    public void setStarFansGroupVo(Object starFansGroupVo) {
        this.starFansGroupVo = starFansGroupVo;
    }

    public void setStarGoodCount(int starGoodCount) {
        this.starGoodCount = starGoodCount;
    }

    public void setStarGuardCount(int starGuardCount) {
        this.starGuardCount = starGuardCount;
    }

    public void setStarHeadUrl(String starHeadUrl) {
        this.starHeadUrl = starHeadUrl;
    }

    public void setStarId(int starId) {
        this.starId = starId;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public void setTitleFans(String titleFans) {
        this.titleFans = titleFans;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setUserPersonImgUrlMax(String userPersonImgUrlMax) {
        this.userPersonImgUrlMax = userPersonImgUrlMax;
    }

    public void setUserType(String userType) {
        // Passing null brings back the "10" that getUserType reports for a missing value.
        this.userType = userType;
    }

    public void setUserUniId(String userUniId) {
        this.userUniId = userUniId;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public void setVideoList(Object videoList) {
        // videoList is an Object, so anything can be stored here, while videoCount is a separate
        // int that is not checked against it.
        this.videoList = videoList;
    }


}
