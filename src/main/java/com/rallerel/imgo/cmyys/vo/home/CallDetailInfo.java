/*
 * Carries one detailed post record, extending MyBaseDto, together with a nested StarFansGroupVo
 * describing the star group it belongs to. Values enter through setters and leave through getters
 * that never return null: String getters yield an empty string, the image list getter yields a new
 * empty ArrayList, and the group getter yields a new blank StarFansGroupVo. Those defaults are
 * built fresh on each call and are not stored, so changes made to them are lost. toString reads
 * the raw fields instead, so unset values print as null.
 */
package com.rallerel.imgo.cmyys.vo.home;

import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;

import java.util.ArrayList;
import java.util.List;

public class CallDetailInfo extends MyBaseDto {

    private String callId;
    private int commentCount;
    private String content;
    private String createTime;
    private String id;
    /**
     * isDelete, isLike and isStarSaid are ints with no range check here; each is 0 until its
     * setter is called.
     */
    private int isDelete;
    private int isLike;
    private int isStarSaid;
    private int likeCount;
    private StarFansGroupVo starFansGroupVo;
    private String userImg;
    private String userNickName;
    private String userUniId;
    private int memberType;

    /**
     * May stay null; getContentImgList hides that from readers but not from toString.
     */
    private List<String> contentImgList;

    private String starId;

    /**
     * callId and id are separate String fields, each turned into an empty string by its own getter
     * when null.
     */
    public String getCallId() {
        return callId==null?"":callId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content==null?"":content;
    }
    /**
     * When the field is null, returns a new empty list on every call without saving it; adding to
     * that list leaves the object unchanged, so use setContentImgList to store images.
     */
    public List<String> getContentImgList() {
        return contentImgList==null?new ArrayList<String>():contentImgList;
    }

    public String getCreateTime() {
        return createTime==null?"":createTime;
    }

    public String getId() {
        return id==null?"":id;
    }

    public int getIsDelete() {
        return isDelete;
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
    public int getMemberType() {
        return memberType;
    }

    /**
     * With no group set, each call returns a separate blank instance, so values set on the result
     * do not persist, and two calls give two different objects.
     */
    public StarFansGroupVo getStarFansGroupVo() {
        return starFansGroupVo==null?new StarFansGroupVo():starFansGroupVo;
    }

    public String getStarId() {
        return starId==null?"":starId;
    }

    public String getUserImg() {
        return userImg==null?"":userImg;
    }

    public String getUserNickName() {
        return userNickName==null?"":userNickName;
    }

    public String getUserUniId() {
        return userUniId==null?"":userUniId;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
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
    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }
    public void setStarFansGroupVo(StarFansGroupVo starFansGroupVo) {
        this.starFansGroupVo = starFansGroupVo;
    }

    public void setStarId(String starId) {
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
     * Built from the raw fields, so null Strings appear as null rather than the empty string the
     * getters return; isDelete and memberType are not included.
     */
    @Override
    public String toString() {
        return "CallDetailInfo{" +
                "id='" + id + '\'' +
                ", callId='" + callId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", userUniId='" + userUniId + '\'' +
                ", userNickName='" + userNickName + '\'' +
                ", userImg='" + userImg + '\'' +
                ", starId='" + starId + '\'' +
                ", content='" + content + '\'' +
                ", likeCount=" + likeCount +
                ", commentCount=" + commentCount +
                ", isLike=" + isLike +
                ", starFansGroupVo=" + starFansGroupVo +
                ", isStarSaid=" + isStarSaid +
                ", contentImgList=" + contentImgList +
                '}';
    }

    /**
     * Nested static type, so it can be created without an enclosing CallDetailInfo, as the outer
     * getter does with its no-argument constructor.
     */
    public static class StarFansGroupVo {

        private int currentRank;
        private String fansName;
        /**
         * guardCount and voteCount are held as Strings while voteUserCount and currentRank are
         * ints, so numeric use of the String counts needs parsing by the caller.
         */
        private String guardCount;
        private int isRelation;
        private String starDescription;
        private String starId;
        private String starImg;
        private String starName;
        private String voteCount;
        private int voteUserCount;
        private String weiboId;

        /**
         * Int getters in this class return 0 when the value was never set, since no other default
         * is applied.
         */
        public int getCurrentRank() {
            return currentRank;
        }

        public String getFansName() {
            return fansName==null?"":fansName;
        }

        public String getGuardCount() {
            return guardCount==null?"":guardCount;
        }

        public int getIsRelation() {
            return isRelation;
        }

        public String getStarDescription() {
            return starDescription==null?"":starDescription;
        }

        public String getStarId() {
            return starId==null?"":starId;
        }

        public String getStarImg() {
            return starImg==null?"":starImg;
        }

        public String getStarName() {
            return starName==null?"":starName;
        }

        public String getVoteCount() {
            return voteCount==null?"":voteCount;
        }

        public int getVoteUserCount() {
            return voteUserCount;
        }

        public String getWeiboId() {
            return weiboId==null?"":weiboId;
        }

        public void setCurrentRank(int currentRank) {
            this.currentRank = currentRank;
        }

        public void setFansName(String fansName) {
            this.fansName = fansName;
        }

        public void setGuardCount(String guardCount) {
            this.guardCount = guardCount;
        }

        public void setIsRelation(int isRelation) {
            this.isRelation = isRelation;
        }

        public void setStarDescription(String starDescription) {
            this.starDescription = starDescription;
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

        public void setVoteUserCount(int voteUserCount) {
            this.voteUserCount = voteUserCount;
        }

        public void setWeiboId(String weiboId) {
            this.weiboId = weiboId;
        }
    }


}
