// Stand-in for html-textview's HtmlTextView: a TextView that shows HTML, pictures through the given ImageGetter, links clickable.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {
    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html, Html.ImageGetter imageGetter) {
        String source = html == null ? "" : html;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // With a null tag handler, list and table tags get none of html-textview's own tag
            // handling.
            setText(Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, imageGetter, null));
        } else {
            setText(Html.fromHtml(source, imageGetter, null));
        }
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
