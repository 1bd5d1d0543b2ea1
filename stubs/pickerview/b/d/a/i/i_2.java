// Stand-in for the option picker's select listener: the index picked and the view the picker was shown from.
package b.d.a.i;

import android.view.View;

public interface i_2 {
    void onTimeSelect(int options, View v);
}
