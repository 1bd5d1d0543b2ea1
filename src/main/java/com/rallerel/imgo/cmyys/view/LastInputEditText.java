package com.rallerel.imgo.cmyys.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A number field whose cursor always stays after the last character, also after setText.
 */
@SuppressLint("AppCompatCustomView")
public class LastInputEditText extends EditText {

    public LastInputEditText(Context context) {
        super(context);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // A bare cursor anywhere but the end is moved to the end; selected ranges are left alone.
        if (getText() != null && selStart == selEnd && selStart != getText().length()) {
            setSelection(getText().length());
        }
    }
}
