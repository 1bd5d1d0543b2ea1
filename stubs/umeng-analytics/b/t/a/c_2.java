// Stand-in for the Umeng analytics agent: no analytics service here, so events and page visits are dropped.
package b.t.a;

import android.content.Context;

import java.util.Map;

public class c_2 {
    public static void onEvent(Context context, String eventId, Map<String, String> params) {
    }

    public static void enableEncrypt(boolean enable) {
    }

    public static void setCatchUncaughtExceptions(boolean enable) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
