// Stand-in for the carrier video SDK's SdkApi: the payment settings SdkView reads; no carrier order page exists here, and results sent to handler are dropped.
package com.cmcc.cmvsdk.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SdkApi {
    public static String glocalPackageName = "";
    public static String payFileName = "";
    public static Context payContext;
    public static String payTel = "";
    public static String payCpparam = "";
    public static Handler handler = new Handler(Looper.getMainLooper());

    /** Would open the carrier's order page; there is none here. */
    public static void doView() {
    }
}
