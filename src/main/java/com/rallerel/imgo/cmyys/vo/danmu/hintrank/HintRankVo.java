/*
 * Holds a hint-rank entry: creation time, image URL, message content and star id, all strings. The
 * getters apply no defaults, so each returns null when its field was never set.
 */
package com.rallerel.imgo.cmyys.vo.danmu.hintrank;

public class HintRankVo {

    private String createTime;
    private String imgUrl;
    private String msgContent;
    private String starId;

    public String getCreateTime() {
        return createTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getStarId() {
        return starId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }
}
