/*
 * Holds one danmu message: content, star id, message id, creation time, avatar URL and a stolen
 * flag. Each getter swaps null for a default: 0 for the numbers, "0" for the id and "" for text,
 * so no getter returns null.
 */
package com.rallerel.imgo.cmyys.vo.danmu;

public class DanMuVo {
    private String msgContent; // 弹幕内容
    private Long starId;
    private String id;  // 消息id
    private Long createTime; // 创建时间
    private String personImgUrlMin; // 用户头像
    private Integer isStolen;    // 是否抢票成功

    public Long getCreateTime() {
        // The ternary promotes to long and re-boxes, so a null time reads as 0L, which compares
        // below any positive timestamp.
        return createTime == null ? 0 : createTime;
    }

    public String getId() {
        // A missing id reads as "0", not "", so it still parses as a number.
        return id == null ? "0" : id;
    }

    public Integer getIsStolen() {
        // A null flag reads as 0, so unset and explicitly zero cannot be told apart.
        return isStolen == null ? 0 : isStolen;
    }

    public String getMsgContent() {
        return msgContent == null ? "" : msgContent;
    }

    public String getPersonImgUrlMin() {
        return personImgUrlMin == null ? "" : personImgUrlMin;
    }

    public Long getStarId() {
        return starId == null ? 0 : starId;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsStolen(Integer isStolen) {
        this.isStolen = isStolen;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setPersonImgUrlMin(String personImgUrlMin) {
        this.personImgUrlMin = personImgUrlMin;
    }

    public void setStarId(Long starId) {
        this.starId = starId;
    }
}
