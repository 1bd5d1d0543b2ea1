// Stand-in for the option picker view: a bottom dialog with cancel, title, submit and one wheel of options; submit hands back the picked index.
package b.d.a.k;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;
import b.d.a.i.i_2;

public class b_2 {
    private final Dialog dialog;
    private final LinearLayout container;
    private final NumberPicker wheel;
    private View shownFrom;

    public b_2(Context context, String title, int submitColor, int cancelColor, int textSize, int textColorCenter,
               View.OnClickListener onCancel, i_2 onSelect) {
        dialog = new Dialog(context);
        FrameLayout root = new FrameLayout(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setTextColor(cancelColor);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        Button submit = new Button(context);
        submit.setText(android.R.string.ok);
        submit.setTextColor(submitColor);
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Below Android Q the wheel keeps NumberPicker's default text colour and size, because
        // setTextColor and setTextSize on NumberPicker exist only from API 29; the real picker
        // draws its own wheel and applies them on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(textColorCenter);
            wheel.setTextSize(textSize * context.getResources().getDisplayMetrics().scaledDensity);
        }
        container.addView(bar);
        container.addView(wheel);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog.setContentView(root);
        cancel.setOnClickListener(v -> {
            if (onCancel != null) {
                onCancel.onClick(v);
            }
            dialog.dismiss();
        });
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (wheel.getDisplayedValues() != null && onSelect != null) {
                onSelect.onTimeSelect(wheel.getValue(), shownFrom);
            }
        });
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    /** Sets the options shown; hidden is true for an option list, the only kind this picker shows. */
    public void isHidden(boolean hidden, List<String> options) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, options.size() - 1));
        wheel.setDisplayedValues(options.isEmpty() ? null : options.toArray(new String[0]));
    }

    public void show(View v) {
        shownFrom = v;
        dialog.show();
    }
}
