package com.rallerel.imgo.cmyys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * What the job tests share: the backend stand-in, the app started from the launcher, a user's taps, and
 * the screens reached (printed as "SCREEN n: name" and saved under target/screens/).
 */
public abstract class AppRun {

    protected Activity current;
    private static int shots;

    @BeforeClass
    public static void backend() throws Exception {
        backend.Server.start();
    }

    /**
     * Robolectric's native graphics fill their JNI class table on the first file decode, and abort the JVM if
     * two threads come at once (an image viewer decodes each page on its own thread): one decode here, on the main thread.
     */
    @Before
    public void decodeOnceOnTheMainThread() throws Exception {
        File empty = File.createTempFile("decode", ".png");
        BitmapFactory.decodeFile(empty.getPath());
        empty.delete();
    }

    /** From the launcher through the guide and the phone login (the server's SMS code) to MainActivity: a user with stars (one without goes on to the recommended stars). */
    protected void signIn(String phone) {
        launch();
        reachLoginChooser();
        tap(R.id.tv_login_phone);
        openNext("MyPhoneLoginActivity");
        ((EditText) current.findViewById(R.id.login_phone_num_edit)).setText(phone);
        String old = backend.Server.smsCode(phone);
        tap(R.id.mylogin_get_verification_code);
        for (long until = System.currentTimeMillis() + 20000; java.util.Objects.equals(old, backend.Server.smsCode(phone)) && System.currentTimeMillis() < until; ) {
            settle(200);
        }
        ((EditText) current.findViewById(R.id.login_verification_code)).setText(backend.Server.smsCode(phone));
        tap(R.id.login_login_ll);
        settle(3000);
        openNext("MainActivity");
    }

    /** The page that the main pager shows: the pager keeps all three attached. */
    protected String shownPage() {
        ViewPager pager = current.findViewById(R.id.main_fragment_container);
        View shown = pager.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                shown = pager.getChildAt(i);
            }
        }
        for (Fragment page : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
            if (page.getView() == shown) {
                return page.getClass().getSimpleName();
            }
        }
        return null;
    }

    protected static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Launcher → SplashActivity → WelcomeActivity, the permissions it asks for granted. */
    protected void launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launcher);
        assertEquals("SplashActivity", current.getClass().getSimpleName());
        openNext("WelcomeActivity");
        settle(2500);
        // the app asks for one permission at a time; the user grants each
        ShadowActivity.PermissionsRequest asked, answered = null;
        while ((asked = shadowOf(current).getLastRequestedPermission()) != null && asked != answered) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[asked.requestedPermissions.length]);
            answered = asked;
            settle(100);
        }
        settle(1500);
        screen("guide");
    }

    /** The guide pages of a new user, swiped to the last, whose button opens the login chooser. */
    protected void reachLoginChooser() {
        ViewPager guide = current.findViewById(R.id.guide_pager);
        assertEquals(4, guide.getAdapter().getCount());
        guide.setCurrentItem(3);
        settle(500);
        screen("guide-last");
        tap(R.id.tv_start_try);
        openNext("MyLoginActivity");
    }

    protected void tap(int id) {
        View v = current.findViewById(id);
        assertTrue(current.getClass().getSimpleName() + " shows " + current.getResources().getResourceEntryName(id),
                v != null && v.isShown());
        v.performClick();
        settle(300);
    }

    protected void openNext(String expected) {
        Intent next;   // the system's permission dialogs aside; a slow reply waited for up to 20 s
        long until = System.currentTimeMillis() + 20000;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && System.currentTimeMillis() < until) {
                settle(200);
                next = new Intent();
            }
        } while (next != null && next.getComponent() == null);
        assertTrue("a screen after " + current.getClass().getSimpleName(), next != null);
        open(next);
        assertEquals(expected, current.getClass().getSimpleName());
    }

    protected void open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        settle(500);
        screen("");
    }

    /** Lets time pass on the main looper while the network threads answer (each step waits out the requests that the backend stand-in is answering). */
    protected static void settle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
                for (int i = 0; i < 400 && !backend.Server.idle(); i++) {
                    Thread.sleep(5);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    protected void screen(String what) {
        String name = current.getClass().getSimpleName() + (what.isEmpty() ? "" : "-" + what);
        View root = current.getWindow().getDecorView();
        System.out.println("SCREEN " + (++shots) + ": " + name);
        if (root.getWidth() == 0) {
            return;
        }
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", shots, name)))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the current screen shows this text. */
    protected boolean shows(String text) {
        return shows(current.getWindow().getDecorView(), text);
    }
}
