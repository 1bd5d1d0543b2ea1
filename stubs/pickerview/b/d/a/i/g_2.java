// Stand-in for the picker's date-change listener; the option list the picker shows has no dates, so it is not called.
package b.d.a.i;

import java.util.Date;

public interface g_2 {
    void onTimeSelectChanged(Date date);
}
