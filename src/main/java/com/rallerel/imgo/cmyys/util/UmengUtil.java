/*
 * Sends custom analytics events to Umeng's MobclickAgent, tagging each one with the local user id
 * whenever a user is logged in. The single key/value form wraps its pair in a new map and
 * delegates to the map form.
 */
package com.rallerel.imgo.cmyys.util;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

import com.rallerel.imgo.cmyys.base.GlobalData;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计工具类
 */
public class UmengUtil {
    /*** 自定义事件 */
    public static void CustomEvent(Activity act, String eventId, Map<String, String> paramsMap){
        if(paramsMap==null){
            paramsMap = new HashMap<String, String>();
        }
        if(GlobalData.isMeLogin()) {
            // This writes into the caller's map, so a map passed in keeps the userId entry
            // afterwards and loses any userId value the caller had set.
            paramsMap.put("userId",GlobalData.getLocalUserId());
        }
        MobclickAgent.onEvent(act, eventId, paramsMap);
    }

    /*** 自定义单参数事件*/
    public static void CustomEvent(Activity act, String eventId, String key, String value){
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put(key, value);
        CustomEvent(act, eventId, paramsMap);
    }


}
