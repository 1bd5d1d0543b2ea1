/*
 * Static entry point for HTTP calls. Every request goes through add, which sets the retry policy
 * and puts it on one Volley queue backed by an OkHttpStack. GET requests carry a token header.
 * POST form requests get version, platform, user, time and device parameters merged in and may be
 * sent encrypted. The JSON helpers for POST, PUT and DELETE all go through requestJsonObject.
 * Tokens are static fields loaded from storage when the class initialises, so later requests see a
 * new token only if these fields are reassigned.
 */
package com.rallerel.imgo.cmyys.util.net;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.util.AppUtil;
import com.rallerel.imgo.cmyys.util.DeviceUtils;
import com.rallerel.imgo.cmyys.util.EncryptUtils;
import com.rallerel.imgo.cmyys.util.SecurityStorageUtils;
import com.rallerel.imgo.cmyys.util.SharedPreferencesUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;

import okhttp3.OkHttpClient;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequestUtil {

    public static String userDataOppoA59m = "";
    /**
     * Read once at class load and preferred over tokenOppoA59m whenever StringUtil.isEmpty says it
     * is non-empty.
     */
    public static String klfshToken = SecurityStorageUtils.getStringSp(ImgoApplication.getContext(), "klfsh", "token");
    public static String tokenOppoA59m = SharedPreferencesUtil.getStringSp(ImgoApplication.getContext(), "userToken", "token");
    /**
     * Built during class initialisation, so the first use of any static member also creates the
     * queue and its OkHttp client.
     */
    public static HttpRequestUtil instance = new HttpRequestUtil();

    private RequestQueue mQueue;

    private HttpRequestUtil() {

        OkHttpClient client = new OkHttpClient.Builder().build();
        mQueue = Volley.newRequestQueue(ImgoApplication.getContext(), new OkHttpStack(client));
    }

    public static void add(Request request) {
        // A 32-second timeout, zero retries and backoff multiplier 1.0 mean each request is tried
        // once and waits about 32 seconds at most. This replaces any policy the caller set.
        request.setRetryPolicy(new DefaultRetryPolicy(32 * 1000, 0, 1.0f));
        instance.mQueue.add(request);
    }

    public static void cancelAll(Object tag) {
        // Matches on the Volley tag. get and post set it only for a non-null tag, and
        // requestJsonObject passes tag to its constructor without calling setTag.
        instance.mQueue.cancelAll(tag);
    }

    public static void deleteJsonObject(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String tag) {

        requestJsonObject(Request.Method.DELETE, url, null, listener, errorListener, tag);
    }

    public static void get(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Object tag) {

        // klfshToken is used when non-empty, otherwise tokenOppoA59m. The tag's toString becomes
        // the log label, and the object itself is the cancel key.
        Request<String> request = new HeaderStringRequest(url, StringUtil.isEmpty(klfshToken) ? tokenOppoA59m : klfshToken, listener, errorListener, tag == null ? null : tag.toString());
        if (tag != null) {
            request.setTag(tag);
        }
        add(request);
    }

    /**
     * Writes into the caller's own map when one is given, so the caller sees the added keys
     * afterwards. A null map is replaced by a new empty one.
     */
    private static Map<String, String> getDefaultParameters(Map<String, String> paramMap) {
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }

        // 请求参数添加版本号
        paramMap.put("versionNumber", String.valueOf(AppUtil.getVersionCode(ImgoApplication.getContext())));
        // These version and platform keys always overwrite caller values. userId, timestamp and
        // deviceNumber below are added only when the caller left them out, and a logged-out user
        // gets an empty userId.
        paramMap.put("versionName", AppUtil.getVersionName(ImgoApplication.getContext()));
        paramMap.put("meAppType", "android");

        if (!paramMap.containsKey("userId")) {
            if (GlobalData.isMeLogin()) {
                paramMap.put("userId", GlobalData.getLocalUserId());
            } else {
                paramMap.put("userId", "");
            }
        }

        if (!paramMap.containsKey("timestamp")) {
            paramMap.put("timestamp", System.currentTimeMillis() + "");
        }

        if (!paramMap.containsKey("deviceNumber")) {
            paramMap.put("deviceNumber", DeviceUtils.getIMEI(ImgoApplication.getContext()));
        }

        return paramMap;
    }

    public static void post(String url, final Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener, String tag, boolean isEncode) {

        Log.d("", "post: " + url);
        Request<String> request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            // Volley calls this while building the form body on the network thread, so the
            // defaults and timestamp are taken at send time, not when post is called.
            @Override
            protected Map<String, String> getParams() {
                if (!isEncode) {
                    return HttpRequestUtil.getDefaultParameters(params);
                } else {
                    Map<String, String> data = null;

                    try {
                        Map<String, String> paramMap = HttpRequestUtil.getDefaultParameters(params);
                        if (paramMap != null && paramMap.size() > 0) {

                            data = new LinkedHashMap();
                            // The whole merged map becomes one JSON string, which is encrypted,
                            // URL-encoded and sent as the single form field data, so no plain key
                            // reaches the wire.
                            String aesEncrypt = EncryptUtils.aesEncryptUrlEncode(JSON.toJSONString(paramMap));
                            data = new LinkedHashMap();
                            data.put("data", aesEncrypt);
                            Log.i("EncryptUtils", "post data=" + aesEncrypt);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If serialising or encrypting throws, the trace is printed and null is
                    // returned, which Volley treats as having no form parameters.
                    return data;
                }
            }
        };

        if (tag != null) {
            request.setTag(tag);
        }
        add(request);
    }

    public static void postJsonMap(String url, Map<String, String> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String tag) {

        requestJsonObject(Request.Method.POST, url, params, listener, errorListener, tag);
    }

    public static void postJsonObject(String url, Object object, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String tag) {

        requestJsonObject(Request.Method.POST, url, object, listener, errorListener, tag);
    }

    public static void putJsonObject(String url, Object object, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String tag) {

        requestJsonObject(Request.Method.PUT, url, object, listener, errorListener, tag);
    }

    private static void requestJsonObject(int method, String url, Object object, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String tag) {

        // A null object yields an empty JSONObject, so the body is {} rather than absent.
        JSONObject jsonRequest = new JSONObject();

        if (object != null) {
            // The fastjson round trip turns any bean or map into a JSONObject using fastjson's
            // field-naming rules.
            String jsonString = JSON.toJSONString(object);
            jsonRequest = JSON.parseObject(jsonString);
        }

        Request request = new JsonObjectRequest(method, url, jsonRequest, listener, errorListener, tag) {
            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> headerMap = new HashMap<String, String>();
                headerMap.put("Accept", "application/json");
                headerMap.put("Content-Type", "application/json; charset=UTF-8");
                headerMap.put("token", StringUtil.isEmpty(klfshToken) ? tokenOppoA59m : klfshToken);
                return headerMap;
            }
        };


        add(request);
    }
}
