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
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rallerel.imgo.cmyys.database.manager.DaoManager;
import com.rallerel.imgo.cmyys.service.MangguoService;
import com.rallerel.imgo.cmyys.util.HitRankIdoAvatarUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Objects;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * What the job tests share: the backend stand-in, the app started from the launcher, a user's taps, and
 * the screens reached (printed as "SCREEN n: name" and saved under target/screens/).
 */
public abstract class AppRun {

    protected Activity current;
    private static int shots;
    private static boolean warm;

    /** The backend stand-in, and its first request of the JVM (which takes its time) made here: the app's login thread must not wait for it. */
    @BeforeClass
    public static void backend() throws Exception {
        backend.Server.start();
        if (!warm) {
            new OkHttpClient().newCall(new Request.Builder().url("http://app.example/mghdSys/android/time/getServerTime")
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}")).build()).execute().close();
            warm = true;
        }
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

    /**
     * From the launcher through the guide and the phone login (the server's fresh SMS code) to MainActivity: a user with
     * stars (one without goes on to the recommended stars). As in a new process, the login opens the user's own store,
     * and no vote popup is kept from before.
     */
    protected void signIn(String phone) {
        DaoManager.getInstance().setInit(false);
        HitRankIdoAvatarUtil.Companion.setMHitRankIdoAvatarUtil(null);
        launch();
        reachLoginChooser();
        tap(R.id.tv_login_phone);
        openNext("MyPhoneLoginActivity");
        type(R.id.login_phone_num_edit, phone);
        String old = backend.Server.smsCode(phone);
        tap(R.id.mylogin_get_verification_code);
        soon(() -> !Objects.equals(old, backend.Server.smsCode(phone)));
        type(R.id.login_verification_code, backend.Server.smsCode(phone));
        tap(R.id.login_login_ll);
        settle(3000);
        openNext("MainActivity");
    }

    /** Signed in, the fans-club tab (the user's first star), drawn: the pager's scroll to the tab completes. */
    protected void openFansClub(String phone) {
        signIn(phone);
        tap(R.id.layout_fans_club);
        settle(3000);
        screen("fans-club");
    }

    /** From the fans-club tab (the user's first star), a vote in its popup: these taps (a currency, an amount), then the vote button. */
    protected void voteInFansClub(int... taps) {
        tap(R.id.layout_fans_club);
        settle(3000);
        tap(R.id.img_fans_club_run_care);
        settle(3000);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (int id : taps) {
            window.getContentView().findViewById(id).performClick();
            settle(2000);
        }
        window.getContentView().findViewById(R.id.tv_hit_rank_rank).performClick();
        settle(2000);
        window.dismiss();
    }

    /** Signed in, the personal tab. */
    protected void openPersonal(String phone) {
        signIn(phone);
        tap(R.id.layout_personal);
        settle(2000);
    }

    /** The page that the main pager shows: the pager keeps all three attached. */
    protected String shownPage() {
        View shown = shownChild(current.findViewById(R.id.main_fragment_container));
        for (Fragment page : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
            if (page.getView() == shown) {
                return page.getClass().getSimpleName();
            }
        }
        return null;
    }

    /** The view of the page that a pager shows, of the pages it keeps attached. */
    protected static View shownChild(ViewPager pager) {
        View shown = pager.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                shown = pager.getChildAt(i);
            }
        }
        return shown;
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

    /** The next screen started, the system's permission dialogs aside; null if none. */
    protected static Intent nextScreen() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** Opens the next screen started (a slow reply waited for up to 20 s): this one. */
    protected void openNext(String expected) {
        Intent next = nextScreen();
        for (long until = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < until; next = nextScreen()) {
            settle(200);
        }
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
        Canvas canvas = new Canvas(picture);
        root.draw(canvas);
        // and the popup shown over it
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View window = popup != null && popup.isShowing() ? popup.getContentView().getRootView() : null;
        if (window != null && window.getApplicationWindowToken() == root.getApplicationWindowToken()) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
        }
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

    protected boolean showsSoon(String text) {
        return soon(() -> shows(text));
    }

    /** The shown view with this text on the current screen, or null. */
    protected View find(String text) {
        return find(current.getWindow().getDecorView(), text);
    }

    protected static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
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

    /** A tap on the view that shows this text, or on the nearest of its parents that takes taps. */
    protected void tapText(String text) {
        View v = find(text);
        assertTrue("shows " + text, v != null);
        tap(v);
    }

    /** A tap on the view, or on the nearest of its parents that takes taps. */
    protected static void tap(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle(300);
    }

    protected void type(int id, String text) {
        ((EditText) current.findViewById(id)).setText(text);
    }

    protected String text(int id) {
        return ((TextView) current.findViewById(id)).getText().toString();
    }

    /** Lets the app run, in real time too, until this holds or 30 s have passed (the server and the app's own threads answer in real time); whether it held. */
    protected static boolean soon(BooleanSupplier what) {
        for (long until = System.currentTimeMillis() + 30000; !what.getAsBoolean() && System.currentTimeMillis() < until; ) {
            sleep(50);
            settle(100);
        }
        boolean held = what.getAsBoolean();
        settle(500);
        return held;
    }

    /** The latest toast, once it is this one or some time has passed. */
    protected static String toast(String expected) {
        soon(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }

    /** The service that the app started with this extra (past the clock sync that the start asked of the same service), run as Android would. */
    protected static void runService(String extra, long millis) {
        Intent sent;
        do {
            sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!sent.hasExtra(extra));
        assertEquals(MangguoService.class.getName(), sent.getComponent().getClassName());
        Robolectric.buildService(MangguoService.class, sent).create().startCommand(0, 1);
        settle(millis);
    }

    /** Real time passing (the app's threads, and clocks that the app reads). */
    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
