/*
 * Holds a call id, a text content and a list of image URLs as a plain bean. Each getter returns
 * its field exactly as stored, so any of them returns null if it was never set.
 */
package com.rallerel.imgo.cmyys.vo.my;

import java.util.List;

public class UploadCallInfoAppeal {
    private String callId;
    private String content;
    private List<String> imgUrls;

    public String getCallId() {
        return callId;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }
}
