// Stand-in for the ad SDK's HttpHeaders: a name/value header pair.
package com.bytedance.sdk.openadsdk.http;

public class HttpHeaders {
    public static class Header {
        public final String name;
        public final String value;

        public Header(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
