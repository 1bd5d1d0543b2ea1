// Stand-in for the address picker's LoadingDialogUtil: a dialog with a spinner and a message.
package address.picker.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialogUtil {
    /** theme 0 takes the default dialog theme. */
    public static Dialog createLoadingDialog(Context context, String message, boolean cancelable, int theme) {
        Dialog dialog = new Dialog(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
