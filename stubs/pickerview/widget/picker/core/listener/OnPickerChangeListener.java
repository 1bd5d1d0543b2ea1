// Stand-in for the picker's date-change listener under this name; the option list has no dates, so it is not called.
package widget.picker.core.listener;

import java.util.Date;

public interface OnPickerChangeListener {
    void onTimeSelectChanged(Date date);
}
