/*
 * Holds one image entry of a list, with its link, owner and comment ids and record metadata, and
 * derives a GIF flag from the bak1 value. The flag has no setter of its own. Each call to setBak1
 * recomputes it, so after such a call it matches the bak1 just passed in. The other fields are
 * plain getter and setter pairs.
 */
package com.rallerel.imgo.cmyys.vo.home;

public class ImglistBean {

    private String bak1;
    private Object bak2;
    private Object bak3;
    private int commentId;
    private String createOperator;
    private long createTime;
    private String createTimeString;
    private int id;
    private String imgUrl;
    private String isDeleted;
    private long lastModifyTime;
    private String lastOperator;
    private int starId;
    private int userId;
    /**
     * Starts false and is changed only inside setBak1.
     */
    private boolean isGif = false; //是否是Gif

    public String getBak1() {
        return bak1;
    }

    public Object getBak2() {
        return bak2;
    }

    public Object getBak3() {
        return bak3;
    }

    public int getCommentId() {
        return commentId;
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

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        // Returns an empty string instead of null, so callers can use the link without a null
        // check.
        return imgUrl == null?"":imgUrl;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public String getLastOperator() {
        return lastOperator;
    }

    public int getStarId() {
        return starId;
    }

    public int getUserId() {
        return userId;
    }


    public boolean isGif() {
        return isGif;
    }

    public void setBak1(String bak1) {
        this.bak1 = bak1;
        // Only three spellings of the suffix count: "pic.gif", "pic.GIF" and "pic.Gif" set the
        // flag, while "pic.gIf" or "pic.gif?x=1" leaves it false.
        if (bak1.endsWith(".gif") || bak1.endsWith(".GIF")|| bak1.endsWith(".Gif")){
            isGif = true;
        }else{
            // Resetting on this branch matters: a bean given a new non-GIF bak1 would otherwise
            // keep an earlier true.
            isGif = false;
        }
    }

    public void setBak2(Object bak2) {
        this.bak2 = bak2;
    }

    public void setBak3(Object bak3) {
        this.bak3 = bak3;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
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

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setLastOperator(String lastOperator) {
        this.lastOperator = lastOperator;
    }

    public void setStarId(int starId) {
        this.starId = starId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
