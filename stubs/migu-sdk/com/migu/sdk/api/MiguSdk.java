// Stand-in for the Migu carrier billing SDK: no carrier billing here, so every payment answers unpaid (code 2).
package com.migu.sdk.api;

import android.content.Context;

public class MiguSdk {

    public interface IPayCallback {
        /** code 1 paid, 2 failed, 3 cancelled. */
        void onResult(int code, String[] message, Object arg);
    }

    public static void pay(Context context, String[] items, String payFile, String tel, String cpparam,
                           IPayCallback callback) {
        callback.onResult(2, new String[0], "carrier billing not available");
    }
}
