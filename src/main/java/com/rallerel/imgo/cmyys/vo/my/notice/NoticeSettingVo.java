/*
 * Holds a title with an int state and an int typePush. Only the title getter guards against null,
 * and both ints read 0 when never set.
 */
package com.rallerel.imgo.cmyys.vo.my.notice;

public class NoticeSettingVo {
    private int state;
    private String title;
    private int typePush;

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title==null?"":title;
    }

    public int getTypePush() {
        return typePush;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypePush(int typePush) {
        this.typePush = typePush;
    }
}
