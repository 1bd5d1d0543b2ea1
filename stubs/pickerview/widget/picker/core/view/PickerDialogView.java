// Stand-in for the option picker view under this name: the same bottom dialog as b.d.a.k.b_2.
package widget.picker.core.view;

import android.content.Context;
import android.view.View;

import b.d.a.i.i_2;
import b.d.a.k.b_2;

public class PickerDialogView extends b_2 {
    public PickerDialogView(Context context, String title, int submitColor, int cancelColor, int textSize,
                            int textColorCenter, View.OnClickListener onCancel, i_2 onSelect) {
        super(context, title, submitColor, cancelColor, textSize, textColorCenter, onCancel, onSelect);
    }
}
