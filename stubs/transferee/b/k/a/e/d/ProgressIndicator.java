// Stand-in for the image viewer's progress indicator: a spinner over an image while it loads.
package b.k.a.e.d;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class ProgressIndicator {
    public View attach(FrameLayout page) {
        ProgressBar bar = new ProgressBar(page.getContext());
        page.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return bar;
    }
}
