/*
 * A Volley request that returns the raw body as UTF-8 text, swaps an HTML error page for a default
 * JSON object, and adds to the shared 502/503 count in HttpErrorCode. The method-taking
 * constructor serves POST callers. The GET constructor also records url and tag, which only the
 * log line after delivery uses.
 */
package com.rallerel.imgo.cmyys.util.net;

import com.orhanobut.logger.Logger;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;

import java.nio.charset.StandardCharsets;

public class StringRequest extends Request<String> {

    private final Response.Listener<String> mListener;
    private int mStatusCode;
    private String tag;
    private String url;

    public StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        Logger.d(error);
    }

    /***
     *  获取StatusCode
     */
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        mStatusCode = response.statusCode;
        if (String.valueOf(mStatusCode).contains("502") || String.valueOf(mStatusCode).contains("503")) {
            HttpErrorCode.getInstance().setHttpCounts(HttpErrorCode.getInstance().getHttpCounts() + 1);
            if (HttpErrorCode.getInstance().getHttpCounts() > 2) {
                HttpErrorCode.getInstance().showNormalDialog();
                HttpErrorCode.getInstance().setHttpCounts(0);
            }
        }
        // Always decodes as UTF-8, whatever charset the response headers name.
        String parsed = new String(response.data, StandardCharsets.UTF_8);

        // 返回html时，替换为默认的json
        String substring = "";
        // Bodies shorter than six characters keep the empty substring and pass through unchanged.
        if (parsed.length() >= "<html>".length()) {
            substring = parsed.substring(0, "<html>".length());
        }
        // Only an exact, case-sensitive "<html>" at the very start triggers the swap.
        // "<html><body>Bad Gateway" becomes the serialised default MyBaseDtoToTwo, while
        // "<!DOCTYPE html>" or " <html>" is returned as is.
        if (substring.equals("<html>")) {
            parsed = JSON.toJSONString(new MyBaseDtoToTwo());
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // The listener runs before logging. With the four-argument constructor, tag and url are
        // null and appear as null in the log.
        mListener.onResponse(response);
        Logger.t("Http-Get-" + tag).json("{method:\"GET \",requestUrl:\"" + url + "\",responseData:" + response + "}");
    }

    public StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String tag) {
        this(Method.GET, url, listener, errorListener);
        this.tag = tag;
        this.url = url;
    }
}
