/*
 * A Volley JSON request whose body is the given fastjson object and whose reply is parsed with
 * fastjson, adding to the 502/503 count in HttpErrorCode along the way. It keeps url, tag and the
 * request object only so deliverResponse can log them after the listener has run.
 */
package com.rallerel.imgo.cmyys.util.net;

import com.orhanobut.logger.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

public class JsonObjectRequest extends JsonRequest<JSONObject> {

    private int mStatusCode;
    private String tag;
    private String url;
    private JSONObject jsonRequest;

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener, String tag) {
        // The serialized body is sent as produced by fastjson, escapes included.
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(),
                listener, errorListener);
        this.tag = tag;
        this.url = url;
        this.jsonRequest = jsonRequest;
    }

    /***
     *  获取StatusCode
     */
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        mStatusCode = response.statusCode;
        // The first two such replies take the count from 0 to 1 to 2. The third makes it 3, which
        // passes the check, so the dialog is queued and the count goes back to 0.
        if (String.valueOf(mStatusCode).contains("502") || String.valueOf(mStatusCode).contains("503")) {
            HttpErrorCode.getInstance().setHttpCounts(HttpErrorCode.getInstance().getHttpCounts() + 1);
            if (HttpErrorCode.getInstance().getHttpCounts() > 2) {
                HttpErrorCode.getInstance().showNormalDialog();
                HttpErrorCode.getInstance().setHttpCounts(0);
            }
        }
        try {
            // Decodes with the charset named in the Content-Type header, or Volley's default when
            // none is named. Only UnsupportedEncodingException becomes a ParseError here, and a
            // fastjson parse failure is not caught in this method.
            String jsonString =
                    new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(JSON.parseObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }

    }

    @Override
    protected void deliverResponse(JSONObject response) {
        super.deliverResponse(response);
        Logger.t("Http-Post-" + tag).json("{method:\"POST \",requestUrl:\"" + url + "\",requestParam:" + jsonRequest.toJSONString() + ",responseData:" + response + "}");
    }
}
