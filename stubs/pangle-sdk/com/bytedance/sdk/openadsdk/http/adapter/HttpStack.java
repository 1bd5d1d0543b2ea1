// Stand-in for the ad SDK's HttpStack: performs one HttpRequest.
package com.bytedance.sdk.openadsdk.http.adapter;

import java.io.IOException;

public interface HttpStack {
    BaseHttpResponse performRequest(HttpRequest request) throws IOException;
}
