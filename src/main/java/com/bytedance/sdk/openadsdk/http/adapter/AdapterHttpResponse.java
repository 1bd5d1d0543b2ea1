/*
 * Adapts a b_2 network response to the BaseHttpResponse API for a given HttpRequest. The
 * constructor copies the wrapped headers once into the inherited headers list, which headers() and
 * header() then read. Status, body and reason phrase are read from the wrapped response on each
 * call.
 */
package com.bytedance.sdk.openadsdk.http.adapter;

import b.e.a.a.d.a_2;
import b.e.a.a.d.b_2;
import com.bytedance.sdk.openadsdk.http.HttpHeaders;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class AdapterHttpResponse extends BaseHttpResponse {
    private b_2 networkResponse;

    public AdapterHttpResponse(b_2 httpResponse, HttpRequest request) {
        networkResponse = httpResponse;
        headers = new ArrayList<>();
        // Null entries are skipped, so the copied list can be shorter than the wrapped one; each
        // kept pair becomes a new Header.
        for (int i = 0; i < networkResponse.getHeaders().size(); i++) {
            a_2 volleyHeader = (a_2) networkResponse.getHeaders().get(i);
            if (volleyHeader == null)
                continue;

            headers.add(new HttpHeaders.Header(volleyHeader.getName(), volleyHeader.getValue()));
        }
        this.request = request;
    }

    @Override
    public int statusCode() {
        return networkResponse.getStatusCode();
    }

    @Override
    public boolean isSuccessful() {
        // Only 2xx counts: 200 and 299 pass, 199 and 300 fail.
        return networkResponse.getStatusCode() >= HttpURLConnection.HTTP_OK && networkResponse.getStatusCode() < 300;
    }

    @Override
    public List<HttpHeaders.Header> headers() {
        return headers;
    }

    @Override
    public InputStream content() {
        return networkResponse.getContent();
    }

    @Override
    public String reasonPhrase() {
        return statusText(networkResponse.getStatusCode());
    }

    @Override
    public String header(String name, String defaultValue) {
        return findHeader(name) != null ? findHeader(name).value : defaultValue;
    }

    @Override
    public String protocolVersion() {
        return "http/1.1";
    }
}
