// Stand-in for the old support library's ViewCompat, as the refresh layout library calls it.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static boolean canScrollVertically(View view, int direction) {
        return view.canScrollVertically(direction);
    }
}
