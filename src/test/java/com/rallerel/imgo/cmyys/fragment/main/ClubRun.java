package com.rallerel.imgo.cmyys.fragment.main;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rallerel.imgo.cmyys.AppRun;

import java.util.function.BooleanSupplier;

/** What the home and fan-club tests share: waiting for the server on a loaded machine, and finding views by text. */
public abstract class ClubRun extends AppRun {

    /** Lets the app run until the condition holds (the server's replies come on other threads). */
    protected static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            pause(1);
        }
        settle(500);
    }

    private static void pause(int times) {
        for (int i = 0; i < times; i++) {
            settle(100);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The list row that shows this text, the list scrolled to it. */
    protected View row(String text) {
        return row(current.getWindow().getDecorView(), text);
    }

    /** The row of the first list under root that shows this text, the list scrolled to it (waiting for the list to fill). */
    protected View row(View root, String text) {
        View v = find(root, text);
        for (int tries = 0; v == null && tries < 20; tries++) {
            AdapterView<?> list = list(root);
            for (int i = 0; v == null && list != null && i < list.getCount(); i++) {
                list.setSelection(i);
                settle(200);
                v = find(root, text);
            }
            if (v == null) {
                pause(10);   // a while for the server
                v = find(root, text);
            }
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
