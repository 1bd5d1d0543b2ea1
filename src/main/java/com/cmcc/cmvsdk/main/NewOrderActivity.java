/*
 * Shows an SdkView as its whole content with no title bar; requestWindowFeature has to run before
 * setContentView, as Android requires.
 */
package com.cmcc.cmvsdk.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class NewOrderActivity extends Activity {
    SdkView sdkView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不显示标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        sdkView = new SdkView(this);
        setContentView(sdkView);
    }
}
