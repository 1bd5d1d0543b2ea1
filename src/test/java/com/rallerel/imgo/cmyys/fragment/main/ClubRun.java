package com.rallerel.imgo.cmyys.fragment.main;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.rallerel.imgo.cmyys.AppRun;

/** What the home and fan-club tests share: list rows found by their text, and a pull on a page. */
public abstract class ClubRun extends AppRun {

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
                for (int i = 0; i < 10; i++) {   // a while for the server
                    settle(100);
                    sleep(50);
                }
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

    /** A finger drawn over the page from one height to another, past the point where it refreshes. */
    protected static void pull(View page, float from, float to) {
        long t = SystemClock.uptimeMillis();
        float[][] moves = {{MotionEvent.ACTION_DOWN, from}, {MotionEvent.ACTION_MOVE, from + Math.signum(to - from) * 50}, {MotionEvent.ACTION_MOVE, to}, {MotionEvent.ACTION_UP, to}};
        for (float[] move : moves) {
            page.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) move[0], 100, move[1], 0));
        }
        settle(2000);
    }
}
