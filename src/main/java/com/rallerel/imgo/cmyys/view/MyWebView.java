package com.rallerel.imgo.cmyys.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The topic centre's WebView; the activity sets it up.
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
