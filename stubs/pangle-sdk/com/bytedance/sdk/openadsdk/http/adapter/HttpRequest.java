// Stand-in for the ad SDK's HttpRequest: what AdapterHttpStack sends.
package com.bytedance.sdk.openadsdk.http.adapter;

import java.util.Map;

public class HttpRequest {
    public int method;
    public String url;
    /** -1 when no timeout was set. */
    public long timeoutMs = -1;
    public Map<String, String> extraHeaders;
}
