// Stand-in for the option picker's builder under this name: collects colours, sizes and the listener, then builds a PickerDialogView.
package widget.picker.core.builder;

import android.content.Context;

import widget.picker.core.listener.OnPickerChangeListener;
import widget.picker.core.listener.OnPickerSelectListener;
import widget.picker.core.view.PickerDialogView;

public class PickerBuilder {
    private final Context context;
    private final OnPickerSelectListener listener;
    private int submitColor = 0xFF057DFF;
    private int cancelColor = 0xFF057DFF;
    private int textSize = 18;
    private int textColorCenter = 0xFF2A2A2A;

    public PickerBuilder(Context context, OnPickerSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The wheel draws no divider colour of its own. */
    public PickerBuilder setDividerColor(int color) {
        return this;
    }

    public PickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public PickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public PickerBuilder setContentTextSize(int size) {
        textSize = size;
        return this;
    }

    /** The wheel keeps its own line spacing. */
    public PickerBuilder setLineSpacingMultiplier(float multiplier) {
        return this;
    }

    public PickerBuilder setTextColorCenter(int color) {
        textColorCenter = color;
        return this;
    }

    /** The picker shows an option list, which has no dates to report. */
    public PickerBuilder setTimeSelectChangeListener(OnPickerChangeListener listener) {
        return this;
    }

    /** Date columns are not shown by this picker. */
    public PickerBuilder setType(boolean[] type) {
        return this;
    }

    /** The picker is always a dialog. */
    public PickerBuilder isDialog(boolean dialog) {
        return this;
    }

    public PickerDialogView build(String title) {
        return new PickerDialogView(context, title, submitColor, cancelColor, textSize, textColorCenter, null,
                listener::onTimeSelect);
    }
}
