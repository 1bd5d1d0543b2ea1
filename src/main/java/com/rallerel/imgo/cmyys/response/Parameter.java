/*
 * Holds an access token and an openid; both getters turn a null into an empty string, so callers
 * can use them without null checks.
 */
package com.rallerel.imgo.cmyys.response;

public class Parameter {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token == null ? "" : access_token;
    }

    public String getOpenid() {
        return openid == null ? "" : openid;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
