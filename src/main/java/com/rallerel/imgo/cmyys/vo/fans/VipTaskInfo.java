/*
 * Holds one task entry: icon, texts, a task number, a link code and a URL. Every getter returns
 * its field with no fallback, so an unset string reads as null and an unset int reads as 0.
 */
package com.rallerel.imgo.cmyys.vo.fans;

public class VipTaskInfo {

    private String icon;
    /**
     * task and link are plain ints, so an absent value is indistinguishable from 0.
     */
    private int task;
    private String button;
    private String tips;
    private int link;
    private String url;
    private String title;

    public String getButton() {
        return button;
    }

    public String getIcon() {
        return icon;
    }

    public int getLink() {
        return link;
    }

    public int getTask() {
        return task;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLink(int link) {
        this.link = link;
    }

    public void setTask(int task) {
        this.task = task;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
