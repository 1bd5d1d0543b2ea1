/*
 * Groups content, header URL, id, star name and title as String fields with one setter and one
 * getter each. The getters replace null with an empty string, so a fresh instance reads as all
 * empty strings even though its fields start as null.
 */
package com.rallerel.imgo.cmyys.vo.home;

public class CommonInfos {

    private String content;
    private String headUrl;
    private String id;
    private String starName;
    private String title;

    public String getContent() {
        return content==null?"":content;
    }

    public String getHeadUrl() {
        return headUrl==null?"":headUrl;
    }

    public String getId() {
        return id==null?"":id;
    }

    public String getStarName() {
        return starName==null?"":starName;
    }

    public String getTitle() {
        return title==null?"":title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
