package com.rallerel.imgo.cmyys.database;

/**
 * 基础常量
 */
public class BaseConstant {
    //星聊的上传状态 发布中
    public static final int STATUS_RELEASING = 0;
    // 待上传
    public static final int STATUS_WAItNG = 1;
    //已发布成功
    public static final int STATUS_SUCCESSED = 2;
    //发布失败
    public static final int STATUS_FAILED = 3;

    //专题发布中
    public static final int STATUS_RELEASING_FOR_TOPIC = 5;
    //专题待发布
    public static final int STATUS_WAItNG_FOR_TOPIC = 6;
    //专题预览已发布成功
    public static final int STATUS_SUCCESSED_FOR_TOPIC = 7;
    //专题预览发布失败
    public static final int STATUS_FAILED_FOR_TOPIC = 8;
}
