// Stand-in for the Transferee image viewer's cache under this name: clear() deletes the images the viewer saved.
package cache;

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
