/*
 * Holds two int flags, isBindPhone and isNewUser, which are 0 when unset, and a token string that
 * reads as "" when null.
 */
package com.rallerel.imgo.cmyys.vo.entity;

public class VoData {

    private int isBindPhone;
    private int isNewUser;
    private String token;

    public int getIsBindPhone() {
        return isBindPhone;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public String getToken() {
        // An empty token here cannot be told apart from one that was never set.
        return token == null ? "" : token;
    }

    public void setIsBindPhone(int isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
