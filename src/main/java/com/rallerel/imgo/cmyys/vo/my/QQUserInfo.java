/*
 * Holds a user's nickname, openId and two figure URLs; getNickname, getOpenId and
 * getFigureurl_qq_2 return "" in place of null.
 */
package com.rallerel.imgo.cmyys.vo.my;

public class QQUserInfo {

    private String figureurl_2;
    private String figureurl_qq_2;
    private String nickname;
    private String openId;

    /**
     * Unlike the other getters here, returns the field as stored, so this may be null.
     */
    public String getFigureurl_2() {
        return figureurl_2;
    }

    public String getFigureurl_qq_2() {
        if (figureurl_qq_2 == null){
            return "";
        }
        return figureurl_qq_2;
    }

    public String getNickname() {
        if (nickname == null){
            return "";
        }
        return nickname;
    }

    public String getOpenId() {
        if (openId == null){
            return "";
        }
        return openId;
    }

    public void setFigureurl_2(String figureurl_2) {
        this.figureurl_2 = figureurl_2;
    }

    public void setFigureurl_qq_2(String figureurl_qq_2) {
        this.figureurl_qq_2 = figureurl_qq_2;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
