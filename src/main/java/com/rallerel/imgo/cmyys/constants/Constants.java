/*
 * Holds app-wide constants: the tag for the "my" page, the WeChat callback command types for login
 * and share, and a mutable flag for share success.
 */
package com.rallerel.imgo.cmyys.constants;

import com.tencent.mm.opensdk.constants.ConstantsAPI;

/**
 * 常量
 */
public class Constants {

    // BaseFragment.newInstance 的"我的"页面标识
    public static final String FRAGMENT_FLAG_MY = "my";

    // 微信回调类型：登录、分享
    public static final int WXLOGIN = ConstantsAPI.COMMAND_SENDAUTH;
    public static final int WXSHARE = ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;

    // 微信分享成功
    public static boolean IS_SHARE = false;
}
