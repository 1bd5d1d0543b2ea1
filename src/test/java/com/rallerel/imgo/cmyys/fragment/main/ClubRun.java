package com.rallerel.imgo.cmyys.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.rallerel.imgo.cmyys.AppRun;
import com.rallerel.imgo.cmyys.R;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** What the home and fan-club tests share: a sign-in that waits for the server on a loaded machine, and finding views by text. */
public abstract class ClubRun extends AppRun {

    @Override
    protected void signIn(String phone) {
        launch();
        reachLoginChooser();
        tap(R.id.tv_login_phone);
        openNext("MyPhoneLoginActivity");
        ((EditText) current.findViewById(R.id.login_phone_num_edit)).setText(phone);
        tap(R.id.mylogin_get_verification_code);
        waitFor(() -> current.findViewById(R.id.login_login_ll).isClickable());
        ((EditText) current.findViewById(R.id.login_verification_code)).setText(backend.Server.smsCode(phone));
        tap(R.id.login_login_ll);
        Intent[] next = new Intent[1];
        waitFor(() -> {
            for (Intent i; next[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                next[0] = i.getComponent() != null ? i : null;
            }
            return next[0] != null;
        });
        assertTrue("a screen after the login", next[0] != null);
        open(next[0]);
        assertEquals("MainActivity", current.getClass().getSimpleName());
    }

    /** Lets the app run until the condition holds (the server's replies come on other threads). */
    protected static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            settle(100);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        settle(500);
    }

    /** The list row that shows this text, the list scrolled to it. */
    protected View row(String text) {
        View v = find(text);
        AdapterView<?> list = v == null ? list(current.getWindow().getDecorView()) : null;
        for (int i = 0; v == null && list != null && i < list.getCount(); i++) {
            list.setSelection(i);
            settle(200);
            v = find(text);
        }
        assertTrue("shows " + text, v != null);
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static AdapterView<?> list(View view) {
        if (view instanceof AdapterView && view.isShown()) {
            return (AdapterView<?>) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AdapterView<?> found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected void tapText(String text) {
        View v = find(text);
        assertTrue("shows " + text, v != null);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle(300);
    }

    /** The shown view with this text on the current screen, or null. */
    protected View find(String text) {
        return find(current.getWindow().getDecorView(), text);
    }

    protected static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
