/*
 * Sends an HttpRequest through the stack from NetworkProvider, or through a new k when the
 * provider returns null, and wraps the result in an AdapterHttpResponse. Each call builds a fresh
 * StubRequest and passes the request's extra headers to the stack.
 */
package com.bytedance.sdk.openadsdk.http.adapter;

import b.e.a.a.d.b_2;
import b.e.a.a.d.c_2;
import b.e.a.a.d.h_2;
import b.e.a.a.d.k;
import b.e.a.a.f.a_2;
import com.bytedance.sdk.openadsdk.network.NetworkProvider;

import java.io.IOException;

public class AdapterHttpStack implements HttpStack {

    private a_2 stack = NetworkProvider.getNetworkStack();

    public AdapterHttpStack() {
        if(stack == null) {
            stack = new k();
        }
    }

    @Override
    public BaseHttpResponse performRequest(HttpRequest request) throws IOException {
        c_2 volleyRequest = new StubRequest(request.method, request.url);
        // A timeout of -1 keeps the default retry policy; any other value is cast to int.
        if (request.timeoutMs != -1) {
            volleyRequest.setRetryPolicy(new h_2().a((int) request.timeoutMs));
        }
        b_2 networkResponse = stack.performRequest(volleyRequest, request.extraHeaders);
        return new AdapterHttpResponse(networkResponse, request);
    }
}
