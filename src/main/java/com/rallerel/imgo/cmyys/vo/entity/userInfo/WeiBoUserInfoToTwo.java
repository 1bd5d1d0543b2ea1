/*
 * Carries one login request's profile and device details for the account identified by
 * weiboOpenId, as a plain bean of eight string fields with a getter and a setter each. Nothing is
 * validated or defaulted. Each getter returns the stored value as is, so a field that was never
 * set reads back as null.
 */
package com.rallerel.imgo.cmyys.vo.entity.userInfo;

public class WeiBoUserInfoToTwo {
    private String appType;//	App类型
    private String deviceNumber;//	手机序列号
    private String loginType;//	登录方式
    private String nickName;//	用户昵称
    private String phoneName;//	手机名称
    private String umengChannel;//友盟渠道号
    private String userImgUrl;//	用户图像
    private String weiboOpenId;//	微博openID

    /**
     * Returns the raw field. Unlike the null-to-empty getters in the fans beans, this one can
     * return null, so callers must check for it.
     */
    public String getAppType() {
        return appType;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public String getUmengChannel() {
        return umengChannel;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public String getWeiboOpenId() {
        return weiboOpenId;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public void setUmengChannel(String umengChannel) {
        this.umengChannel = umengChannel;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public void setWeiboOpenId(String weiboOpenId) {
        this.weiboOpenId = weiboOpenId;
    }
}
