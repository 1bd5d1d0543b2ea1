/*
 * Serves as a pass-through launch screen. It makes the status bar transparent and switches it to
 * light mode through QMUIStatusBarHelper, then starts WelcomeActivity with no transition
 * animation. It finishes at once, so going back skips it.
 */
package com.rallerel.imgo.cmyys.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.rallerel.imgo.cmyys.util.statusbar.QMUIStatusBarHelper;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Clearing the decor background before super.onCreate leaves this short-lived window
        // without a drawn background.
        getWindow().getDecorView().setBackground(null);
        super.onCreate(savedInstanceState);

        whiteStatusBar();
        Intent intent = new Intent(SplashActivity.this, WelcomeActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    public void whiteStatusBar() {
        // Below API 19 the status bar is left as it is; API 21 and above get a transparent bar
        // with content laid out under it, and API 19–20 fall back to the translucent flag.
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int newUi = window.getDecorView().getSystemUiVisibility();
            newUi |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(newUi);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }
}
