/*
 * Describes one entry with a creation time, an int help count and three strings. The id, image and
 * nickname getters return an empty string when their field is null.
 */
package com.rallerel.imgo.cmyys.vo.reinforce.detail.rein_fans;

public class ReinForceDetailFansVo {
    private long createTime;

    /**
     * Defaults to 0. The setter accepts any int, including negatives, without checks.
     */
    private int helpCount;

    private String id;

    private String userImg;

    private String userNickName;

    public long getCreateTime() {
        return createTime;
    }

    public int getHelpCount() {
        return helpCount;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getUserImg() {
        return userImg == null ? "" : userImg;
    }

    public String getUserNickName() {
        return userNickName == null ? "" : userNickName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHelpCount(int helpCount) {
        this.helpCount = helpCount;
    }

    /**
     * Storing null here still yields an empty string from getId.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }
}
