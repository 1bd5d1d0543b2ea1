/*
 * Holds a post's text, its image list and the linked topic id. Every getter swaps null for an
 * empty string or an empty list, so readers always get a usable value.
 */
package com.rallerel.imgo.cmyys.vo.my;

import java.util.ArrayList;

//专门用于上传话题里帖子 的文本和图片
public class UploadTopicImage {
    private String content;                 //内容
    private ArrayList<String> contentImgList;     //帖子图片
    private String topicId;                 //关联的话题id


    public String getContent() {
        return content==null?"":content;
    }

    /**
     * With no list set, each call returns a fresh empty list, and additions to it are lost. With a
     * list set, the stored list itself comes back.
     */
    public ArrayList<String> getContentImgList() {
        return contentImgList == null ? new ArrayList<>():contentImgList;
    }

    public String getTopicId() {
        return topicId==null?"":topicId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentImgList(ArrayList<String> contentImgList) {
        this.contentImgList = contentImgList;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
