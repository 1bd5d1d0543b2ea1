/*
 * Carries one bottom-of-home-page entry: an image link, a title, a target string and three numeric
 * codes. They are exposed through plain getters and setters, with no defaults or checks.
 */
package com.rallerel.imgo.cmyys.vo.home;

public class HomeBottomListVo {

    private String imgUrl; //图片链接
    /**
     * The numeric codes are boxed Integer, so each can be null when unset, and unboxing a null
     * into an int throws.
     */
    private Integer pageType;
    private Integer position;
    private String targetObj;
    private String title; //标题
    private Integer type;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Integer getPageType() {
        return pageType;
    }

    public void setPageType(Integer pageType) {
        this.pageType = pageType;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getTargetObj() {
        return targetObj;
    }

    public void setTargetObj(String targetObj) {
        this.targetObj = targetObj;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
