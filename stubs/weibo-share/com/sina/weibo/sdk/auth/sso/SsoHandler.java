// Stand-in for the Weibo SDK's SsoHandler (host service: sign-in): the phone's Weibo user approves a sign-in
// (a uid for this app key and a fresh access token, as Weibo answers).
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    /** The user approves: the same uid for this app key each time, a new access token. */
    public void authorize(WeiboAuthListener listener) {
        Bundle values = new Bundle();
        values.putString("uid", String.valueOf(1000000000L + (authInfo.getAppKey().hashCode() & 0x7fffffffL)));
        values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", "157679999");
        listener.onComplete(values);
    }

    /** No Weibo result ever comes back to an activity here: authorize answers at once. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
