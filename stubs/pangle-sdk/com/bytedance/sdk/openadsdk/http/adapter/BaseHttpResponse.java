// Stand-in for the ad SDK's BaseHttpResponse: the reply AdapterHttpResponse fills in, with header lookup and status text.
package com.bytedance.sdk.openadsdk.http.adapter;

import com.bytedance.sdk.openadsdk.http.HttpHeaders;

import java.io.InputStream;
import java.util.List;

public abstract class BaseHttpResponse {
    protected List<HttpHeaders.Header> headers;
    protected HttpRequest request;

    public abstract int statusCode();

    public abstract boolean isSuccessful();

    public abstract List<HttpHeaders.Header> headers();

    public abstract InputStream content();

    public abstract String reasonPhrase();

    public abstract String header(String name, String defaultValue);

    public abstract String protocolVersion();

    /** The first header with that name, ignoring case, or null. */
    protected HttpHeaders.Header findHeader(String name) {
        if (headers != null) {
            for (HttpHeaders.Header header : headers) {
                if (header.name != null && header.name.equalsIgnoreCase(name)) {
                    return header;
                }
            }
        }
        return null;
    }

    protected static String statusText(int code) {
        switch (code) {
            case 200: return "OK";
            case 201: return "Created";
            case 204: return "No Content";
            case 301: return "Moved Permanently";
            case 302: return "Found";
            case 304: return "Not Modified";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 500: return "Internal Server Error";
            case 503: return "Service Unavailable";
            default: return "";
        }
    }
}
