package com.rallerel.imgo.cmyys.personal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.cmyys.AppRun;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** What the personal-page job tests share: waits in real time for the app's own threads, texts on screen. */
public abstract class PersonalRun extends AppRun {

    private static boolean warm;

    /** A first request of the JVM takes its time: the app's login thread must not wait for it. */
    @Before
    public void warmUp() throws Exception {
        if (!warm) {
            new OkHttpClient().newCall(new Request.Builder().url("http://app.example/mghdSys/android/time/getServerTime")
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}")).build()).execute().close();
            warm = true;
        }
    }

    /** Whether this comes true within some time: the server and the app's own threads answer in real time. */
    protected static boolean soon(BooleanSupplier what) throws InterruptedException {
        for (int i = 0; i < 120 && !what.getAsBoolean(); i++) {
            Thread.sleep(25);
            settle(100);
        }
        return what.getAsBoolean();
    }

    protected boolean showsSoon(String text) throws InterruptedException {
        return soon(() -> shows(text));
    }

    /** The latest toast, once it is this one or some time has passed. */
    protected static String toast(String expected) throws InterruptedException {
        soon(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }

    protected String text(int id) {
        return ((TextView) current.findViewById(id)).getText().toString();
    }

    /** The view that shows this text. */
    protected static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A tap on the view, or on the nearest of its parents that takes taps. */
    protected static void click(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle(300);
    }
}
