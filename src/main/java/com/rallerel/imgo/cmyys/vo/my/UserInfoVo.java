/*
 * Describes another user as shown to the current one: an id, display text and image, a role
 * number, two follow flags and a follow-state number. Text getters turn null into an empty string.
 * The Integer fields roleType and state return null when unset, so unboxing them to int without a
 * check throws NullPointerException.
 */
package com.rallerel.imgo.cmyys.vo.my;

public class UserInfoVo {
    /**
     * A single long named starIdOrUniId. It is primitive, so it reads 0 when unset.
     */
    private long starIdOrUniId;
    private String description;
    private String imgUrl;
    /**
     * The field name starts with "is", so its accessors are named isMyfollow and setMyfollow
     * rather than getIsMyfollow.
     */
    private boolean isMyfollow;
    private String nikeName;
    private Integer roleType;//1 艺人 2 粉丝
    /**
     * Like isMyfollow, this flag is accessed through isCareAndFans and setCareAndFans, and it
     * defaults to false.
     */
    private boolean isCareAndFans;
    private Integer state;//关注状态，0：都没有 1：自己关注对方 2：相互关注


    public String getDescription() {
        return description == null ? "" : description;
    }

    public String getImgUrl() {
        return imgUrl == null ? "" : imgUrl;
    }

    public String getNikeName() {
        return nikeName == null ? "" : nikeName;
    }

    public Integer getRoleType() {
        return roleType;
    }

    public long getStarIdOrUniId() {
        return starIdOrUniId;
    }

    public boolean isCareAndFans() {
        return isCareAndFans;
    }

    public boolean isMyfollow() {
        return isMyfollow;
    }

    public void setCareAndFans(boolean careAndFans) {
        isCareAndFans = careAndFans;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMyfollow(boolean myfollow) {
        isMyfollow = myfollow;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public void setRoleType(Integer roleType) {
        this.roleType = roleType;
    }

    public void setStarIdOrUniId(long starIdOrUniId) {
        this.starIdOrUniId = starIdOrUniId;
    }

    /**
     * Going by the field note, 2 means mutual follow and 0 means neither follows. A null result
     * means no state was set at all.
     */
    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
