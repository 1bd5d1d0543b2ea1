/*
 * Carries one login request's profile and device details for the account identified by
 * weixinOpenId and weixinUniId, as a plain bean of nine string fields with a getter and a setter
 * each. No field is validated or defaulted, so every getter returns null for a value that was
 * never set.
 */
package com.rallerel.imgo.cmyys.vo.entity.userInfo;

public class WeiChatUserInfoToTwo {
    private String appType;//	App类型
    private String deviceNumber;//	手机序列号
    private String loginType;//	登录方式
    private String nickName;//	用户昵称
    private String phoneName;//	手机名称
    private String umengChannel;//友盟渠道号
    private String userImgUrl;//	用户图像
    /**
     * Kept beside weixinOpenId and set on its own. Nothing in the bean checks that the two IDs
     * belong to the same account.
     */
    private String weixinOpenId;//	微信OPENID
    private String weixinUniId;//	微信unionid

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

    /**
     * Returns the stored value with no fallback, so it can be null.
     */
    public String getWeixinOpenId() {
        return weixinOpenId;
    }

    public String getWeixinUniId() {
        return weixinUniId;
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

    public void setWeixinOpenId(String weixinOpenId) {
        this.weixinOpenId = weixinOpenId;
    }

    public void setWeixinUniId(String weixinUniId) {
        this.weixinUniId = weixinUniId;
    }
}
