// Stand-in for the ad SDK's NetworkProvider: no host network stack is installed, so callers fall back to their own.
package com.bytedance.sdk.openadsdk.network;

import b.e.a.a.f.a_2;

public class NetworkProvider {
    public static a_2 getNetworkStack() {
        return null;
    }
}
