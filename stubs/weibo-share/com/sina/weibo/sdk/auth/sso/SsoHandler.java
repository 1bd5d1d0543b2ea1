// Stand-in for the Weibo SDK's SsoHandler: Weibo is not installed here, so a sign-in reports cancelled.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        listener.onCancel();
    }

    /** No Weibo result ever comes back to an activity here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
