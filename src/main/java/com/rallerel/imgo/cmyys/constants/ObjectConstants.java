/*
 * Static, mutable slots for objects shared at runtime: the logged-in user in two forms, start-page
 * images, home floating windows and followed-star data. Nothing here assigns them, so each stays
 * null until other code sets it.
 */
package com.rallerel.imgo.cmyys.constants;

import com.rallerel.imgo.cmyys.vo.CommonAdInfo;
import com.rallerel.imgo.cmyys.vo.interaction.FloatWindowList;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;
import com.rallerel.imgo.cmyys.vo.my.CommonUserInfo;
import com.rallerel.imgo.cmyys.vo.my.CommonUserInfoToTwo;

import java.util.List;

/**
 * 运行时共享的对象
 */
public class ObjectConstants {

    // 登录用户信息
    public static CommonUserInfoToTwo userInfoToTwo;
    public static CommonUserInfo userInfo;

    // 启动页图片
    public static List<CommonAdInfo> appStartImg;

    // 首页浮窗
    public static List<FloatWindowList> floatWindowList;

    public static FollowStarInfo firstStarInfo;
    public static List<FollowStarInfo> followStarInfoList;
}
