// Stand-in for the option picker's select listener under this name: the index picked and the view the picker was shown from.
package widget.picker.core.listener;

import android.view.View;

public interface OnPickerSelectListener {
    void onTimeSelect(int index, View v);
}
