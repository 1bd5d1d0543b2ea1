/*
 * Holds one user entry: a nickname, two avatar image links and record metadata. Each field is a
 * plain mutable field with its own getter and setter, and nothing is computed or checked. Most
 * metadata fields are typed Object, so whatever value was assigned is kept as is and callers must
 * cast it.
 */
package com.rallerel.imgo.cmyys.vo.home;

public class GoodNickNameBean {

    private Object commentId;
    private Object createOperator;
    private Object createTime;
    /**
     * id is a primitive int, so an unset record reads as 0 rather than null.
     */
    private int id;
    private Object ip;
    private Object isDeleted;
    private Object lastModifyTime;
    private Object lastOperator;
    private String nickName;
    private String personImgUrlMax;
    private String personImgUrlMin;
    private Object starId;
    private Object userId;

    public Object getCommentId() {
        return commentId;
    }

    public void setCommentId(Object commentId) {
        this.commentId = commentId;
    }

    public Object getCreateOperator() {
        return createOperator;
    }

    public void setCreateOperator(Object createOperator) {
        this.createOperator = createOperator;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getIp() {
        return ip;
    }

    public void setIp(Object ip) {
        this.ip = ip;
    }

    public Object getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Object isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Object getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Object lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public Object getLastOperator() {
        return lastOperator;
    }

    public void setLastOperator(Object lastOperator) {
        this.lastOperator = lastOperator;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPersonImgUrlMax() {
        return personImgUrlMax;
    }

    public void setPersonImgUrlMax(String personImgUrlMax) {
        this.personImgUrlMax = personImgUrlMax;
    }

    public String getPersonImgUrlMin() {
        // Unlike the large-image getter, this one turns null into an empty string, so callers can
        // use the result as text without a null check.
        return personImgUrlMin == null?"":personImgUrlMin;
    }

    public void setPersonImgUrlMin(String personImgUrlMin) {
        this.personImgUrlMin = personImgUrlMin;
    }

    public Object getStarId() {
        return starId;
    }

    public void setStarId(Object starId) {
        this.starId = starId;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }
}
