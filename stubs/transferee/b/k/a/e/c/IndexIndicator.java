// Stand-in for the image viewer's index indicator: a "2/5" label at the bottom of the viewer.
package b.k.a.e.c;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class IndexIndicator {
    private TextView label;

    public void attach(FrameLayout parent) {
        label = new TextView(parent.getContext());
        label.setTextColor(Color.WHITE);
        label.setPadding(0, 0, 0, 48);
        parent.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void onShow(int position, int count) {
        label.setText((position + 1) + "/" + count);
    }
}
