// Stand-in for the Transferee image viewer under this name: the same viewer as b.k.a.f.i_2.
package image.preview.transfer.core;

import android.content.Context;

import b.k.a.f.i_2;

public class CacheManager extends i_2 {
    protected CacheManager(Context context) {
        super(context);
    }

    public static CacheManager getDefault(Context context) {
        return new CacheManager(context);
    }
}
