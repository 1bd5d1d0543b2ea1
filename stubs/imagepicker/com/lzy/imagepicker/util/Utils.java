// Stand-in for lzy ImagePicker's Utils: dp to pixels.
package com.lzy.imagepicker.util;

import android.content.Context;

public class Utils {
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
