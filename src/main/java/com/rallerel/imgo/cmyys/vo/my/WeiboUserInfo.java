/*
 * Holds an avatar string, an id string and a name, with field names kept exactly as they stand.
 * Every getter returns an empty string in place of null.
 */
package com.rallerel.imgo.cmyys.vo.my;

public class WeiboUserInfo {
    private String avatar_hd;
    private String idstr;
    private String name;

    public String getAvatar_hd() {
        return avatar_hd==null?"":avatar_hd;
    }

    public String getIdstr() {
        return idstr==null?"":idstr;
    }

    public String getName() {
        return name==null?"":name;
    }

    public void setAvatar_hd(String avatar_hd) {
        this.avatar_hd = avatar_hd;
    }

    public void setIdstr(String idstr) {
        this.idstr = idstr;
    }

    public void setName(String name) {
        this.name = name;
    }
}
