package com.rallerel.imgo.cmyys.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A long description shown as its first lines with an ellipsis; a tap expands it in full and
 * another tap collapses it again.
 */
@SuppressLint("AppCompatCustomView")
public class CollapsibleTextView extends TextView {

    private static final int COLLAPSED_LINES = 3;

    private boolean expanded;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(v -> {
            expanded = !expanded;
            setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        });
    }
}
