/*
 * Carries the data of one record: author and star fields, counters, flags, and nested lists of
 * images, replies and StarCallContentVosBean entries, all set and read through accessors. Most
 * String getters replace null with "", and the getters for contentImgList and replyDto replace
 * null with a new empty ArrayList. imgDtos, starCallContentVos, starUrl and isRelation are
 * returned raw and can be null. The replacements happen only on read: setters store null as given,
 * and the default objects are never written back into the fields.
 */
package com.rallerel.imgo.cmyys.vo.home;

import java.util.ArrayList;
import java.util.List;

public class FollowDynamicInfo {

    /**
     * String fields are stored as set, null included; getCallId and most other String getters turn
     * a null into "" on each read.
     */
    private String callId;
    private int commentCount;
    private String commentText;
    private String content;
    private String createTime;
    private String createTimeString;
    private String followType;
    private String followUserId;
    private int goodCount;
    private String headUrl;
    private String id;
    private int imgCount;
    /**
     * Returned exactly as stored, so it is null when unset; the element type ImglistBean is
     * declared outside this class.
     */
    private List<ImglistBean> imgDtos;
    /**
     * An int, while isFollow, myFollow, myGood and star are booleans; this class gives no meaning
     * to particular values of the int.
     */
    private int isLike;
    /**
     * Typed Object and returned unchanged, so callers must check its runtime type.
     */
    private Object isRelation;
    private int isStarSaid;
    private int likeCount;
    private String nickName;
    private String personImgUrlMin;
    private int replyCount;
    private List<ReplyDtoBean> replyDto;
    /**
     * Its type is a nested class of DynamicInfo; this class only stores it, and reads a substitute
     * object when the field is null.
     */
    private DynamicInfo.StarFansGroupVoBean starFansGroupVo;
    /**
     * A long here but a String in StarCallContentVosBean, so copying a value between them needs a
     * conversion; an unset value reads as 0.
     */
    private long starId;
    private String starName;
    private String starUrl;
    private String userId;
    private String userImg;
    private String userNickName;
    private String userUniId;
    private List<StarCallContentVosBean> starCallContentVos;
    /**
     * The accessors are isFollow() and setFollow(boolean), so under JavaBeans naming the property
     * is "follow", not "isFollow".
     */
    private boolean isFollow;
    private boolean myFollow = false;
    private boolean myGood;
    private boolean star;
    /**
     * Starts as an empty list, so getContentImgList returns this instance when no setter has run.
     * Calling setContentImgList(null) replaces it, and after that each read builds a new empty
     * list.
     */
    private List<String> contentImgList = new ArrayList<>();

    public String getCallId() {
        return callId == null ? "" : callId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCommentText() {
        return commentText == null ? "" : commentText;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    /**
     * When the field is null, a new list is built on each call and never stored, so items added to
     * the returned list are lost. When the field is not null, the stored list itself is returned.
     */
    public List<String> getContentImgList() {
        return contentImgList == null ? new ArrayList<>() : contentImgList;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public String getCreateTimeString() {
        return createTimeString == null ? "" : createTimeString;
    }

    public String getFollowType() {
        return followType == null ? "" : followType;
    }

    public String getFollowUserId() {
        return followUserId == null ? "" : followUserId;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public String getHeadUrl() {
        return headUrl == null ? "" : headUrl;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public int getImgCount() {
        return imgCount;
    }

    public List<ImglistBean> getImgDtos() {
        return imgDtos;
    }

    public int getIsLike() {
        return isLike;
    }

    public Object getIsRelation() {
        return isRelation;
    }

    public int getIsStarSaid() {
        return isStarSaid;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public String getPersonImgUrlMin() {
        return personImgUrlMin == null ? "" : personImgUrlMin;
    }

    public int getReplyCount() {
        return replyCount;
    }

    /**
     * Follows the same rule as getContentImgList: a null field yields a fresh empty list on every
     * call, and that list is not kept.
     */
    public List<ReplyDtoBean> getReplyDto() {
        return replyDto == null ? new ArrayList<>() : replyDto;
    }

    /**
     * A null field yields a new StarFansGroupVoBean from its no-argument constructor on every
     * call. It is not stored, so two calls return different objects and changes made to the
     * returned object do not stick.
     */
    public DynamicInfo.StarFansGroupVoBean getStarFansGroupVo() {
        return starFansGroupVo == null ? new DynamicInfo.StarFansGroupVoBean() : starFansGroupVo;
    }

    public long getStarId() {
        return starId;
    }

    public String getStarName() {
        return starName == null ? "" : starName;
    }

    /**
     * Not null-safe, unlike the other String getters in this class.
     */
    public String getStarUrl() {
        return starUrl;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public String getUserImg() {
        return userImg == null ? "" : userImg;
    }

    public String getUserNickName() {
        return userNickName == null ? "" : userNickName;
    }

    public String getUserUniId() {
        return userUniId == null ? "" : userUniId;
    }

    /**
     * Returned as stored and null when unset, unlike replyDto, which never reads as null.
     */
    public List<StarCallContentVosBean> getStarCallContentVos() {
        return starCallContentVos;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public boolean isMyFollow() {
        return myFollow;
    }

    public boolean isMyGood() {
        return myGood;
    }

    public boolean isStar() {
        return star;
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
        this.content = content;
    }

    public void setContentImgList(List<String> contentImgList) {
        this.contentImgList = contentImgList;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateTimeString(String createTimeString) {
        this.createTimeString = createTimeString;
    }

    /**
     * Writes the isFollow field that isFollow() reads.
     */
    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public void setFollowType(String followType) {
        this.followType = followType;
    }

    public void setFollowUserId(String followUserId) {
        this.followUserId = followUserId;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }

    public void setImgDtos(List<ImglistBean> imgDtos) {
        this.imgDtos = imgDtos;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setIsRelation(Object isRelation) {
        this.isRelation = isRelation;
    }

    public void setIsStarSaid(int isStarSaid) {
        this.isStarSaid = isStarSaid;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setMyFollow(boolean myFollow) {
        this.myFollow = myFollow;
    }

    public void setMyGood(boolean myGood) {
        this.myGood = myGood;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPersonImgUrlMin(String personImgUrlMin) {
        this.personImgUrlMin = personImgUrlMin;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setReplyDto(List<ReplyDtoBean> replyDto) {
        this.replyDto = replyDto;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public void setStarCallContentVos(List<StarCallContentVosBean> starCallContentVos) {
        this.starCallContentVos = starCallContentVos;
    }

    public void setStarFansGroupVo(DynamicInfo.StarFansGroupVoBean starFansGroupVo) {
        this.starFansGroupVo = starFansGroupVo;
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

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setUserUniId(String userUniId) {
        this.userUniId = userUniId;
    }

    /**
     * One entry of starCallContentVos. It shares many field names with the outer class but stores
     * starId as a String, keeps its own imgDtos and contentImgList, and lacks fields such as
     * goodCount, replyDto and the boolean flags.
     */
    public static class StarCallContentVosBean {

        private String callId;
        private int commentCount;
        private String content;
        private String createTime;
        private String followType;
        private String followUserId;
        private String id;
        private List<ImglistBean> imgDtos;
        private int isLike;
        private Object isRelation;
        private int likeCount;
        private String nickName;
        private String personImgUrlMin;
        /**
         * Stored as a String and read as "" when null, whereas the outer class's long starId reads
         * as 0 when unset.
         */
        private String starId;
        private String starName;
        private String starUrl;
        private String userId;
        private String userImg;
        private String userNickName;
        private String userUniId;
        private List<String> contentImgList;

        public String getCallId() {
            return callId == null ? "" : callId;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        /**
         * A null field gives a new empty list on each call, and that list is not stored. Unlike
         * the outer class, this field starts as null, so a newly made entry also takes this path
         * until setContentImgList is called.
         */
        public List<String> getContentImgList() {
            return contentImgList == null ? new ArrayList<>() : contentImgList;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public String getFollowType() {
            return followType == null ? "" : followType;
        }

        public String getFollowUserId() {
            return followUserId == null ? "" : followUserId;
        }

        public String getId() {
            return id == null ? "" : id;
        }

        /**
         * Returned as stored and may be null, even though contentImgList is null-safe.
         */
        public List<ImglistBean> getImgDtos() {
            return imgDtos;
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
            return nickName == null ? "" : nickName;
        }

        public String getPersonImgUrlMin() {
            return personImgUrlMin == null ? "" : personImgUrlMin;
        }

        public String getStarId() {
            return starId == null ? "" : starId;
        }

        public String getStarName() {
            return starName == null ? "" : starName;
        }

        /**
         * Returns null when unset, unlike the neighbouring String getters, which return "".
         */
        public String getStarUrl() {
            return starUrl;
        }

        public String getUserId() {
            return userId == null ? "" : userId;
        }

        public String getUserImg() {
            return userImg == null ? "" : userImg;
        }

        public String getUserNickName() {
            return userNickName == null ? "" : userNickName;
        }

        public String getUserUniId() {
            return userUniId == null ? "" : userUniId;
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

        public void setImgDtos(List<ImglistBean> imgDtos) {
            this.imgDtos = imgDtos;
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
