/*
 * Hides the soft keyboard for an activity.
 */
package com.rallerel.imgo.cmyys.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class SystemUtil {

    /** 关闭软键盘 */
    public static void closeInoutDecorView(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's window token, so it works whichever view has focus. Flag 0
            // hides the keyboard even if it was shown explicitly.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
