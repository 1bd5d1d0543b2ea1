/*
 * Renews the login token with the server and stores the new one.
 */
package com.rallerel.imgo.cmyys.util.http.token;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.constants.APIConstants;
import com.rallerel.imgo.cmyys.util.SecurityStorageUtils;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.entity.VoData;

/**
 * 刷新登录 token
 */
public class TokenRefresh {

    /**
     * Sends the current token to the refresh endpoint; the token in the reply's data replaces it
     * in memory and in the secure store. Nothing is sent while logged out.
     */
    public static void refreshToken(Activity activity, String tag) {
        // A null activity is skipped too, because its application context is needed for the error
        // handler and the store.
        if (activity == null || !GlobalData.isMeLogin()) {
            return;
        }
        HttpRequestUtil.get(APIConstants.PHONE_TOKEN_REFRESH_2_0, response -> {
            // An empty body, a failed flag or empty data leave the old token in place.
            if (StringUtil.isEmpty(response)) {
                return;
            }
            MyBaseDtoToTwo myBaseDto = JSON.parseObject(response, MyBaseDtoToTwo.class);
            if (myBaseDto != null && myBaseDto.isSuccess() && !StringUtil.isEmpty(myBaseDto.getData())) {
                VoData data = JSON.parseObject(myBaseDto.getData(), VoData.class);
                // An empty token in the reply is ignored, so the stored token is never replaced by
                // an empty one.
                if (!StringUtil.isEmpty(data.getToken())) {
                    // Stored under name klfsh and key token; the static field on HttpRequestUtil
                    // is updated right after.
                    SecurityStorageUtils.putStringSp(activity.getApplicationContext(), "klfsh", "token", data.getToken());
                    HttpRequestUtil.klfshToken = data.getToken();
                }
            }
        }, new VolleyErrorHandler(activity.getApplicationContext()), tag);
    }
}
