/*
 * Looks up a mipmap resource id by name in this app's package, for icons chosen at run time.
 */
package com.rallerel.imgo.cmyys.util;

import android.content.Context;

/**
 * 按名称查找资源
 */
public class ResourceUtils {

    /** mipmap 资源 id，找不到时为 0 */
    public static int getMipmapResource(Context context, String name) {
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }
}
