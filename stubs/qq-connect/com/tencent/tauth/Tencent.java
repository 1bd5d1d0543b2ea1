// Stand-in for QQ Connect's Tencent (host service: sign-in and share): the phone's QQ user approves a sign-in
// (an openid for this app and a fresh access token, as QQ answers); shares report cancelled.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class Tencent {
    private final String appId;
    private String accessToken;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** No QQ result ever comes back to an activity here: login answers at once. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** The user approves: the same openid for this app each time, a new access token. */
    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onComplete(new JSONObject(Map.of("ret", 0, "expires_in", 7776000,
                "openid", UUID.nameUUIDFromBytes(appId.getBytes()).toString().replace("-", "").toUpperCase(),
                "access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase())));
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onCancel();
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onCancel();
    }
}
