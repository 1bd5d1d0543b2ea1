/*
 * Calls the WeChat OAuth endpoints for login and checks the installed WeChat client. Access_token
 * and personInformation each fetch a full URL built by the caller. Both use one blocking GET and
 * map its JSON reply onto a response class.
 */
package com.rallerel.imgo.cmyys.util;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.cmyys.response.Parameter;
import com.rallerel.imgo.cmyys.response.PersonInformation;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 微信授权登录的接口请求与微信客户端检查。网络请求是同步的，须在子线程调用
 */
public class WXUtil {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /** 用授权 code 换 access_token 与 openid */
    public static Parameter Access_token(String url) throws IOException {
        // fastjson maps the reply onto Parameter. A body that is not valid JSON throws a fastjson
        // exception, not IOException.
        return JSON.parseObject(get(url), Parameter.class);
    }

    /** 用 access_token 与 openid 取用户信息 */
    public static PersonInformation personInformation(String url) throws IOException {
        return JSON.parseObject(get(url), PersonInformation.class);
    }

    private static String get(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response and its body. Each call creates its own
        // OkHttpClient.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A non-2xx status or a missing body becomes an IOException carrying the code, for
            // example "HTTP 404".
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            // string() reads the whole body. It can be read only once, and here it is read before
            // the response closes.
            return response.body().string();
        }
    }

    public static boolean isWXAppInstalledAndSupported(Activity activity) {
        // Only installation is checked here, not the supported API level.
        return WXAPIFactory.createWXAPI(activity, APP_ID, false).isWXAppInstalled();
    }

    /** 微信版本是否支持支付 */
    public static boolean isWxAppCanPay(Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID, false);
        // Compares the client's supported API level with the SDK's minimum level for payment.
        return api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }
}
