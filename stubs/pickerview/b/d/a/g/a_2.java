// Stand-in for the option picker's builder: collects colours, sizes and listeners, then builds the picker view.
package b.d.a.g;

import android.content.Context;
import android.view.View;

import b.d.a.i.g_2;
import b.d.a.i.i_2;
import b.d.a.k.b_2;

public class a_2 {
    private final Context context;
    private final i_2 listener;
    private int submitColor = 0xFF057DFF;
    private int cancelColor = 0xFF057DFF;
    private int textSize = 18;
    private int textColorCenter = 0xFF2A2A2A;
    private View.OnClickListener onCancel;

    public a_2(Context context, i_2 listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The wheel draws no divider colour of its own. */
    public a_2 setDividerColor(int color) {
        return this;
    }

    public a_2 setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public a_2 setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public a_2 setContentTextSize(int size) {
        textSize = size;
        return this;
    }

    /** The wheel keeps its own line spacing. */
    public a_2 setLineSpacingMultiplier(float multiplier) {
        return this;
    }

    public a_2 setTextColorCenter(int color) {
        textColorCenter = color;
        return this;
    }

    /** The picker shows an option list, which has no dates to report. */
    public a_2 setTimeSelectChangeListener(g_2 listener) {
        return this;
    }

    /** Date columns are not shown by this picker. */
    public a_2 setType(boolean[] type) {
        return this;
    }

    /** The picker is always a dialog. */
    public a_2 isDialog(boolean dialog) {
        return this;
    }

    public a_2 addOnCancelClickListener(View.OnClickListener listener) {
        onCancel = listener;
        return this;
    }

    public b_2 build(String title) {
        return new b_2(context, title, submitColor, cancelColor, textSize, textColorCenter, onCancel, listener);
    }
}
