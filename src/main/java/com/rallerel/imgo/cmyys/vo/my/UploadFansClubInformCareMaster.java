/*
 * Bundles a guard id, image URLs, a text description and an int id for a report. Getters return
 * stored values, except getProsecutedText, which maps null to an empty string.
 */
package com.rallerel.imgo.cmyys.vo.my;

import java.util.List;

public class UploadFansClubInformCareMaster {
    private String guardId;             //守护 id
    private List<String>  imgUrl;       //举报的图片链接
    private String prosecutedText;          //文字描述
    /**
     * This is a primitive int, so it reads 0 when never set rather than null.
     */
    private int startId;            //偶像id

    public String getGuardId() {
        return guardId;
    }

    /**
     * Returns null when no list was set; otherwise it returns the stored list itself.
     */
    public List<String> getImgUrl() {
        return imgUrl;
    }

    public String getProsecutedText() {
        return prosecutedText==null?"":prosecutedText;
    }

    public int getStartId() {
        return startId;
    }

    public void setGuardId(String guardId) {
        this.guardId = guardId;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setProsecutedText(String prosecutedText) {
        this.prosecutedText = prosecutedText;
    }

    public void setStartId(int startId) {
        this.startId = startId;
    }
}
