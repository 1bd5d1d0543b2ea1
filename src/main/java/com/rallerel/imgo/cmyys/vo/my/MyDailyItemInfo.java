/*
 * Models one post entry: its text, time, like and comment counts, author image and name, attached
 * images, and a nested star and fan-group record. When read through Gson, the fields are filled by
 * name, and @SerializedName pins the keys of the two annotated fields. Most getters replace a null
 * field with "", an empty ArrayList or a new StarFansGroupVoBean, so list adapters and views can
 * read them without null checks. Those substitutes are new objects made on each call and are never
 * stored back, so changes made to them are lost.
 */
package com.rallerel.imgo.cmyys.vo.my;

import com.google.gson.annotations.SerializedName;
import com.rallerel.imgo.cmyys.vo.home.ImglistBean;

import java.util.ArrayList;
import java.util.List;

public class MyDailyItemInfo {

    private String callId;
    private int commentCount;
    private String content;
    private String createTime;
    private String id;
    private int isLike;
    private int isStarSaid;
    private int likeCount;
    /**
     * A boolean, unlike the int flags isLike and isStarSaid, and read through isMyFollow() and
     * written through setMyFollow.
     */
    private boolean isMyFollow;

    /**
     * Pins the JSON key to starFansGroupVo, so renaming the Java field does not change the key
     * Gson reads.
     */
    @SerializedName("starFansGroupVo")
    private StarFansGroupVoBean starFansGroupVo;
    /**
     * A long here, while the nested StarFansGroupVoBean keeps its own star id as a String in
     * starIdX.
     */
    private long starId;
    private String userImg;
    private String userNickName;
    private String userUniId;

    private List<ImglistBean> imglist;
    private List<String> contentImgList;

    /**
     * Returns the raw value, so this may be null, unlike getId and the other string getters in
     * this class.
     */
    public String getCallId() {
        return callId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        if (content == null){
            return "";
        }
        return content;
    }

    public String getCreateTime() {
        if (createTime == null){
            return "";
        }
        return createTime;
    }

    public String getId() {
        if (id == null){
            return "";
        }
        return id;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getIsStarSaid() {
        return isStarSaid;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public boolean isMyFollow() {
        return isMyFollow;
    }

    /**
     * When the field is null, each call builds a new empty bean that is not kept, so values set on
     * it vanish; use setStarFansGroupVo to attach one.
     */
    public StarFansGroupVoBean getStarFansGroupVo() {
        if (starFansGroupVo == null){
            return new StarFansGroupVoBean();
        }
        return starFansGroupVo;
    }

    public long getStarId() {
        return starId;
    }

    public String getUserImg() {
        if (userImg == null){
            return "";
        }
        return userImg;
    }

    public String getUserNickName() {
        if (userNickName == null){
            return "";
        }
        return userNickName;
    }

    public String getUserUniId() {
        if (userUniId == null){
            return "";
        }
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

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setIsStarSaid(int isStarSaid) {
        this.isStarSaid = isStarSaid;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setMyFollow(boolean myFollow) {
        isMyFollow = myFollow;
    }

    public void setStarFansGroupVo(StarFansGroupVoBean starFansGroupVo) {
        this.starFansGroupVo = starFansGroupVo;
    }

    public void setStarId(long starId) {
        this.starId = starId;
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
     * A null list yields a new empty ArrayList that is not stored, so items added to the returned
     * list do not reach this object.
     */
    public List<String> getContentImgList() {
        if (contentImgList == null ){
            return new ArrayList<>();
        }
        return contentImgList;
    }

    public void setContentImgList(List<String> contentImgList) {
        this.contentImgList = contentImgList;
    }

    /**
     * Same rule as getContentImgList: a fresh empty list on each call while the field is null.
     */
    public List<ImglistBean> getImglist() {
        if (imglist == null){
            return new ArrayList<>();
        }
        return imglist;
    }

    public void setImglist(List<ImglistBean> imglist) {
        this.imglist = imglist;
    }

    /**
     * Star and fan-group details nested in a post entry. Vote count, guard count and rank fall
     * back to "0", and the fan name, star image and star name fall back to "". The description,
     * weiboId, relation and starIdX getters return the raw value, which may be null.
     */
    public static class StarFansGroupVoBean {
        /**
         * Gson reads the JSON key starId into starIdX, so the Java accessors are getStarIdX and
         * setStarIdX.
         */
        @SerializedName("starId")
        private String starIdX;
        private String starImg;
        private String starName;
        private String starDescription;
        private String fansName;
        private String weiboId;
        private String voteCount;
        /**
         * Typed as Object, so Gson keeps whatever JSON type arrives: a number becomes a Double and
         * a string stays a String.
         */
        private Object currentRank;
        private int voteUserCount;
        private Object isRelation;
        private String guardCount;

        /**
         * Returns the String "0" when unset, otherwise the stored object; a parsed JSON number 5
         * comes back as Double 5.0 and prints as "5.0", so callers turning it into text must
         * handle both types.
         */
        public Object getCurrentRank() {
            if (currentRank == null){
                return "0";
            }
            return currentRank;
        }

        public String getFansName() {
            if (fansName == null){
                return "";
            }
            return fansName;
        }

        /**
         * Counts in this bean default to "0" rather than "", so a missing count still shows as a
         * number.
         */
        public String getGuardCount() {
            if (guardCount == null){
                return "0";
            }
            return guardCount;
        }

        /**
         * Returns the raw Object with no default, so this may be null.
         */
        public Object getIsRelation() {
            return isRelation;
        }

        public String getStarDescription() {
            return starDescription;
        }

        public String getStarIdX() {
            return starIdX;
        }

        public String getStarImg() {
            if (starImg == null){
                return "";
            }
            return starImg;
        }

        public String getStarName() {
            if (starName == null){
                return "";
            }
            return starName;
        }

        public String getVoteCount() {
            if (voteCount == null){
                return "0";
            }
            return voteCount;
        }

        public int getVoteUserCount() {
            return voteUserCount;
        }

        public String getWeiboId() {
            return weiboId;
        }

        public void setCurrentRank(Object currentRank) {
            this.currentRank = currentRank;
        }

        public void setFansName(String fansName) {
            this.fansName = fansName;
        }

        public void setGuardCount(String guardCount) {
            this.guardCount = guardCount;
        }

        public void setIsRelation(Object isRelation) {
            this.isRelation = isRelation;
        }

        public void setStarDescription(String starDescription) {
            this.starDescription = starDescription;
        }

        public void setStarIdX(String starIdX) {
            this.starIdX = starIdX;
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

        public void setVoteUserCount(int voteUserCount) {
            this.voteUserCount = voteUserCount;
        }

        public void setWeiboId(String weiboId) {
            this.weiboId = weiboId;
        }
    }
}
