/*
 * Carries text content, a list of image strings and a star id for an upload. All three getters
 * replace null with an empty string or a new empty list, so callers need no null checks.
 */
package com.rallerel.imgo.cmyys.vo.my;

import java.util.ArrayList;

//专门用该对象执行上传图片
public class UploadImage {
    private String  content;        //内容
    private ArrayList<String>contentImgList;    //内容图片
    private String starId;          //艺人 id



    public String getContent() {
        return content==null?"": content;
    }

    /**
     * While the field is null, each call builds a new ArrayList. Items added to that list are not
     * kept until setContentImgList stores a list.
     */
    public ArrayList<String> getContentImgList() {
        return contentImgList==null?new ArrayList<>():contentImgList;
    }

    public String getStarId() {
        return starId==null?"":starId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentImgList(ArrayList<String> contentImgList) {
        this.contentImgList = contentImgList;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }
}
