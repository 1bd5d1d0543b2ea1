/*
 * A GET string request that sends JSON Accept and Content-Type headers plus a token header, and
 * adds to the shared 502/503 count in HttpErrorCode before the parent class decodes the body.
 * HttpRequestUtil.get builds it with whichever stored token it picks. The header map is rebuilt on
 * every getHeaders call from the token captured at construction.
 */
package com.rallerel.imgo.cmyys.util.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public class HeaderStringRequest extends StringRequest {

    private String token;
    private int mStatusCode;

    public HeaderStringRequest(String url, String token, Response.Listener<String> listener, Response.ErrorListener errorListener, String tag) {

        super(url, listener, errorListener, tag);
        this.token = token;
    }

    @Override
    public Map<String, String> getHeaders() {

        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Accept", "application/json");
        headerMap.put("Content-Type", "application/json; charset=UTF-8");
        // A null token falls back to the static tokenOppoA59m as it stands when getHeaders runs.
        // An empty string is sent unchanged.
        headerMap.put("token", token == null ? HttpRequestUtil.tokenOppoA59m : token);
        return headerMap;
    }

    /***
     *  获取StatusCode
     */
    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        mStatusCode = response.statusCode;
        synchronized (HttpErrorCode.class) {
        if(String.valueOf(mStatusCode).contains("502") || String.valueOf(mStatusCode).contains("503")){
            HttpErrorCode.getInstance().setHttpCounts(HttpErrorCode.getInstance().getHttpCounts()+1);
            if(HttpErrorCode.getInstance().getHttpCounts() > 2){
                HttpErrorCode.getInstance().showNormalDialog();
                HttpErrorCode.getInstance().setHttpCounts(0);
            }
        }
        }
        // StringRequest.parseNetworkResponse runs the same 502/503 check again, so one such reply
        // through this class moves the counter by two.
        return super.parseNetworkResponse(response);
    }
}
