/*
 * Reads the access token, the expiry in seconds and the openid from a QQ login response JSON,
 * saves them to SharedPreferences, then applies them to the given Tencent instance. Any exception,
 * such as a missing key or a non-numeric expires_in, is swallowed, so nothing may be saved or set.
 */
package com.rallerel.imgo.cmyys.util.qq;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.tauth.Tencent;

import org.json.JSONObject;

public class QQLoginUtil {

    public static void initOpenidAndToken(JSONObject jsonObject,Tencent gentent,Context context) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");

            // expires_in is in seconds; store the absolute expiry time in milliseconds
            long time=System.currentTimeMillis()+ Long.parseLong(expires)*1000;
            // Saving happens before the emptiness check, so empty values are still stored; for
            // example, expires_in "7776000" saves now plus 7,776,000,000 ms.
            saveshuju(token,time+"",openId,context);

            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                gentent.setAccessToken(token, expires);
                gentent.setOpenId(openId);
            }
        } catch(Exception e) {
        }
    }

    private static void saveshuju(String token, String time, String openid,Context context) {
        // Mode 0 is MODE_PRIVATE; "expires" holds the absolute expiry timestamp in milliseconds,
        // not the seconds from the response.
        SharedPreferences sd = context.getSharedPreferences("wuxjay", 0);
        SharedPreferences.Editor ee = sd.edit();
        ee.putString("token",token);
        ee.putString("expires",time);
        ee.putString("openid",openid);
        ee.commit();
    }

}
