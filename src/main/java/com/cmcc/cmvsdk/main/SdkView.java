/*
 * Bridges an Android SurfaceView to the native library named "minivenus" and runs a static Handler
 * for the native tick loop and the order and payment flow. The constructor stores the hosting
 * Activity in a static field and calls nativeInitMe; touch, key, IME and surface-change events
 * then go to native through the native* methods. The handler calls nativetimeslice again on each
 * message 257, opens the order view on 259 when no Activity is stored, and on 260 calls
 * MiguSdk.pay, reporting results to SdkApi.handler as messages 31 to 34. CloseOrderPage finishes
 * and clears the stored Activity.
 */
package com.cmcc.cmvsdk.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.migu.sdk.api.MiguSdk;

import java.io.File;

public class SdkView extends SurfaceView implements SurfaceHolder.Callback {

    static {

        // Runs once at class initialization, before any native method here can be called; if the
        // library cannot be found, loading throws UnsatisfiedLinkError.
        System.loadLibrary("minivenus");

    }

    /**
     * Event code sent to nativesendevent, with the press position, when a long press fires.
     */
    public static final int WDM_MOUSELONGPRESS = 0x0008;
    /**
     * Target period in milliseconds between nativetimeslice calls in message 257.
     */
    private static int timesliceInterval = 20;
    /**
     * Message codes for the 259 and 260 cases of messageHandler.
     */
    public static final int FindAPPNAME = 259;
    public static final int OrderByMiguSDKWithItemId = 260;

    private Runnable longPressRunnable;
    private boolean longPressCanceled;
    private int downX;
    private int downY;
    /**
     * Static so the static handler and CloseOrderPage can reach it; each new SdkView overwrites it
     * with its own context.
     */
    private static Activity orderActivity = null;

    public SdkView(Context context) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        orderActivity = (Activity) context;
        String path1 = context.getFilesDir().getParent();
        path1 += "/";
        // Zero is a fully transparent color, paired with the TRANSLUCENT surface format set below.
        setBackgroundColor(0);
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        SurfaceHolder surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        // Lets the view take focus in touch mode so that key events and the input connection can
        // reach it.
        setFocusableInTouchMode(true);
        nativeInitMe();
        // Reads downX and downY when it runs, so it reports where the latest ACTION_DOWN happened.
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                SdkView.this.nativesendevent(WDM_MOUSELONGPRESS, downX, downY);//鼠标长按事件

            }
        };
    }

    /**
     * Does nothing when no Activity is stored; clearing the field lets case 259 open the page
     * again.
     */
    public static void CloseOrderPage() {
        if (orderActivity != null) {
            orderActivity.finish();
            orderActivity = null;
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that initializes this class, and
     * throws if that thread has none.
     */
    static Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // nativetimeslice
                case 257: {
                    // Keeps nativetimeslice on a fixed period by subtracting the time the call
                    // took. With a 20 ms interval, a 7 ms call waits 13 ms; a 25 ms call, or a
                    // negative reading after a clock change, waits 1 ms.
                    long startMillis = System.currentTimeMillis();
                    final long nextInterval = timesliceInterval;
                    SdkView.nativetimeslice();
                    final long intervalMillis = System.currentTimeMillis() - startMillis;
                    long delayTime;
                    if (intervalMillis < 0 || intervalMillis >= nextInterval) {

                        // 时钟超时或不准时按一毫秒计
                        delayTime = 1;
                    } else {

                        // 延迟预定间隔-过去的时间
                        delayTime = nextInterval - intervalMillis;
                    }

                    // Re-queues itself on every pass, so once a first 257 is sent the loop
                    // continues, with no exit in this handler.
                    messageHandler.sendEmptyMessageDelayed(257, delayTime);
                    break;
                }
                case 259://查找app并打开新页面
                {
                    // Skips SdkApi.doView while an order Activity is stored; CloseOrderPage clears
                    // it.
                    if (orderActivity == null)
                        SdkApi.doView();
                    break;
                }
                case 260: {//调用mgsdk支付
                    SdkLogger.i("LovevSDKJar", "OrderByMiguSDKWithItemId");
                    // Builds "/<package>/cache2/<payFileName>"; for example, package com.x and
                    // file p.dat give "/com.x/cache2/p.dat". The existence check prepends
                    // "/data/data", while MiguSdk.pay gets the relative form.
                    StringBuffer buffer = new StringBuffer("/");
                    buffer.append(SdkApi.glocalPackageName);
                    buffer.append("/cache2");
                    buffer.append("/" + SdkApi.payFileName);
                    String path_buffer = buffer.toString();
                    String full_path = "/data/data" + path_buffer;
                    File file = new File(full_path);
                    // A missing pay file reports message 34 and returns from handleMessage before
                    // msg.obj is read or pay is called.
                    if (!file.exists()) {
                        Message msg_fail = new Message();
                        msg_fail.what = 34;
                        msg_fail.obj = "payfile exception";
                        SdkApi.handler.sendMessage(msg_fail);

                        return;
                    }
                    // msg.obj must be non-null. Splitting on commas drops trailing empty parts, so
                    // "a,b," gives ["a", "b"].
                    String content = msg.obj.toString();
                    String[] arrayStrings = content.split(",");

                    SdkLogger.i("LovevSDKJar", "MiguSdk...pay");

                    MiguSdk.IPayCallback payCallback = new MiguSdk.IPayCallback() {
                        // Codes 1, 2 and 3 become messages 31, 32 and 33 after a paycallback call;
                        // any other code sends nothing. msg.obj starts as arg and keeps that value
                        // only for cancel.
                        public void onResult(int code, String message[], Object arg) {
                            Message msg = new Message();
                            msg.obj = arg;
                            switch (code) {
                                // 支付成功
                                case 1: {
                                    SdkView.paycallback(1);
                                    msg.what = 31;
                                    msg.obj = "pay success";
                                    SdkApi.handler.sendMessage(msg);
                                    break;
                                }
                                // 支付失败
                                case 2: {
                                    SdkView.paycallback(1);
                                    msg.what = 32;
                                    // A null arg becomes the string "null", so failure messages
                                    // always carry a String.
                                    if (arg == null) {
                                        msg.obj = "null";
                                    } else {
                                        msg.obj = arg.toString();
                                    }

                                    SdkApi.handler.sendMessage(msg);
                                    break;
                                }
                                // 支付取消
                                case 3: {
                                    SdkView.paycallback(1);
                                    msg.what = 33;
                                    SdkApi.handler.sendMessage(msg);
                                }
                            }
                        }
                    };
                    // Runs on the handler's thread; the outcome is delivered through payCallback.
                    MiguSdk.pay(SdkApi.payContext, arrayStrings, path_buffer, SdkApi.payTel, SdkApi.payCpparam, payCallback);
                    break;
                }
            }
        }
    };


    public native void nativeInitMe();

    public native void nativeEglOnCreateSurface();

    public static native void nativeQueryToken();


    /**
     * Called from case 257 of messageHandler on every tick.
     */
    public static native void nativetimeslice();

    public static native void paycallback(int i);

    public static native void nativeInit(Context context, int width, int height, int density, String path1, String localPackageName, String androidVersion, String DeviceModel, int hasExtSDCard);

    public native void nativeOnSizeChanged(int width, int height);

    public native void nativesendim(int i, int j, String text);

    public native void nativesendkeyevent(int syskey, int key, int realrepeat);

    public native void nativesendevent(int wParam, int lParam, int dwData);

    public native void nativesendtouchevent(MotionEvent event);

    public static native int nativeDoLogin(Context context, String AppId, String AppKey, String Token, String Extra, Handler PageCallBackHandler);

    public static native int nativePhoneNumberLogin(Context context, String AppId, String AppKey, String PhoneNumber, String Token, String PhoneToken, int backPasswork, String Extra, Handler PageCallBackHandler);

    public static native int nativePhoneNumberRegister(Context context, String Appid, String AppKey, String PhoneNumber, String Token, String PhoneToken, String LoginPassWord, int backPassword, String Extra, Handler pageCallBackHandler);

    public static native int nativePhoneNumberLogout(Context context, String Appid, String AppKey, String PhoneNumber, String Token, int backPassword, String Extra, Handler pageCallbackHandler);

    public static native int nativePhoneNumberResetPwd(Context context, String Appid, String AppKey, String PhoneNumber, String NewLoginPwd, String Token, String PhoneToken, int backPassworkpara, String Extra, Handler pageCallbackHandler);

    public static native int nativeDoCancel(Context context, String Appid, String AppKey, String PhoneNumber, String CancelCode, String extra, Handler pageCallbackHandler);

    public static native int nativeDoAuth(Context context, String Appid, String AppKey, String OrderCode, String token, int authtype, String ResultCode, String Extra, String CheckNumber, String appinfo, int backPassworkpara, String IMSI, Handler PageCallBackHandler);

    public static native int nativeDoAuth2(Context context, String Appid, String AppKey, String OrderCode, int authtype, String ResultCode, int callType, String Extra, String CheckNumber, String appinfo, int backPassworkpara, String IMSI, Handler PageCallBackHandler);

    public static native int nativeDoSearchOrderList(Context context, String Appid, String AppKey, String PhoneNumber, String Source, Handler PageCallBackHandler);

    public static native int nativeGetLivingList(Context context, String appId, String appKey,
                                                 String phoneNumber, String textChannel,
                                                 int callType, String type, Handler pageCallBackHandler);

    public static native int nativeGetContentList(Context context, String appId, String appKey,
                                                  String phoneNumber, String textChannel,
                                                  int callType, int seqId, String type,
                                                  Handler pageCallBackHandler);

    public static native int nativeGetContentDetail(Context context, String appId, String appKey,
                                                    String phoneNumber, String textChannel,
                                                    String contentId, String type,
                                                    Handler pageCallBackHandler);

    public static native int nativeGetCheckNumber(Context context, String appId, String appKey,
                                                  String phoneNumber, String isUserAuth,
                                                  int callType, String extData, Handler pageCallBackHandler);

    public static native void nativeClose();


    public void eglSwap() {
    }

    public void eglFinish() {
    }

    public boolean eglCreateSurface(int width, int height) {
        return true;
    }

    public void eglInitialize() {
    }

    public void eglDestroySurface() {
    }

    public void eglPause() {
    }

    public void eglResume() {
    }

    /**
     * Back is consumed without startTracking and reaches native only on key up. The listed keys
     * start tracking, so holding one past the long-press timeout calls onKeyLongPress; all other
     * keys return false and get default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_SEARCH:
            case KeyEvent.KEYCODE_PAGE_UP:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
            case KeyEvent.KEYCODE_CHANNEL_UP:
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                event.startTracking();
                return true;
        }
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Key codes are Android KeyEvent values: 4 Back, 82 Menu, 19 to 23 D-pad, 66 Enter, 24 and
        // 25 volume, 7 to 16 digits, 166 and 167 channel up and down.
        if (keyCode == 4) {//返回键
            this.nativesendkeyevent(KeyEvent.KEYCODE_BACK, 0, 0);
            return true;
        } else if (keyCode == 82) {//菜单键
            this.nativesendkeyevent(KeyEvent.KEYCODE_MENU, 0, 0);
            return true;
        } else if (keyCode == 19 // ↑
                || keyCode == 20 // ↓
                || keyCode == 21 // ←
                || keyCode == 22 // →
                || keyCode == 23 // 确定
                || keyCode == 66) // 回车
        {
            this.nativesendkeyevent(keyCode, 0, 0);
            return true;
        } else if (keyCode == 24) {//音量加键
            this.nativesendkeyevent(KeyEvent.KEYCODE_VOLUME_UP, 0, 0);
        } else if (keyCode == 25) {//音量减键
            this.nativesendkeyevent(KeyEvent.KEYCODE_VOLUME_DOWN, 0, 0);
        }
        // 0-9
        else if (keyCode == 7 || keyCode == 8 || keyCode == 9 || keyCode == 10 || keyCode == 11 || keyCode == 12 || keyCode == 13
                || keyCode == 14 || keyCode == 15 || keyCode == 16) {
            this.nativesendkeyevent(keyCode, 0, 0);
            return true;
        } else if (keyCode == 166 || keyCode == 167) {
            this.nativesendkeyevent(keyCode, 0, 0);
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only Back is forwarded on release; a short press of any other tracked key sends nothing
        // to native.
        if (keyCode == 4) {
            this.nativesendkeyevent(KeyEvent.KEYCODE_BACK, 0, 0);
            return true;
        }
        return false;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        SdkLogger.d("Test", "onCreateInputConnection EditorInfo=" + outAttrs);
        // A new connection is built for each request; passing false selects BaseInputConnection's
        // minimal, non-full editor mode.
        return new SdkInputConnection(this, false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        SdkLogger.d("Test", "SdkView: onSizeChanged (" + w + "," + h + ")");
        // Forwards only the new size; the old width and height are not used.
        nativeOnSizeChanged(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches native first, and the switch below only drives the Java long-press
        // timer. Returning true keeps the whole gesture coming to this view.
        nativesendtouchevent(event);
        // Adding 0.5 before the cast rounds non-negative coordinates to the nearest pixel: 10.6
        // becomes 11 and 10.4 becomes 10.
        int x = (int) (event.getX() + 0.5);
        int y = (int) (event.getY() + 0.5);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Cancels once either axis moves more than 20 px: a press at (100,100) that moves
                // to (115,121) cancels because dy is 21. The flag stops repeated removals.
                if (!longPressCanceled && (Math.abs(downX - x) > 20 || Math.abs(downY - y) > 20)) {//鼠标移动超过20个像素则取消长按
                    longPressCanceled = true;
                    removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing or cancelling before the timeout stops the long press from firing.
                removeCallbacks(longPressRunnable);
                break;
            case MotionEvent.ACTION_DOWN:
                // Stores the press point for the runnable and re-arms cancellation for this
                // gesture.
                downX = x;
                downY = y;
                longPressCanceled = false;
                // Fires after the system long-press timeout unless a move, release or cancel
                // removes it first.
                SdkView.this.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
        }
        return true;
    }


    public void javaShowKeyboard(int type, int keyswitch) {
        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (type == 0) {
            try {
                // Exceptions while hiding are printed and ignored; type 0 hides the keyboard and
                // any other value shows it.
                imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            imm.showSoftInput(this, 0);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Native surface setup runs on every surfaceChanged, which follows creation and each later
        // size or format change; the create and destroy callbacks do nothing.
        nativeEglOnCreateSurface();
    }

    /**
     * Turns IME input into nativesendim calls: commits send (2, 0, text), editor actions and Enter
     * send (3, 3), digits send (1, char code), Delete sends (3, 25) and forward delete sends (3,
     * 26). It is an inner class so it can call the view's native method.
     */
    public class SdkInputConnection extends BaseInputConnection {
        public SdkInputConnection(View targetView, boolean fullEditor) {
            super(targetView, fullEditor);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            SdkLogger.d("Test", "SdkView commitText text=" + text + " newCursorPosition=" + newCursorPosition);
            // text must be non-null; the whole committed chunk goes as one string, and
            // newCursorPosition is only logged.
            nativesendim(2, 0, text.toString());
            return true;
        }

        @Override
        public boolean performEditorAction(int actionCode) {
            SdkLogger.d("Test", "SdkView performEditorAction=" + actionCode);
            // Every action code sends the same call as the Enter key.
            nativesendim(3, 3, null);
            return true;
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            SdkLogger.d("Test", "SdkView KeyEvent=" + event);
            // Events other than key up are consumed without action, so each key press sends at
            // most one call.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            }
            int keyCode = event.getKeyCode();
            if (KeyEvent.KEYCODE_0 <= keyCode && keyCode <= KeyEvent.KEYCODE_9) {
                // KEYCODE_0 to KEYCODE_9 are contiguous, so KEYCODE_7 gives '0' + 7, the char code
                // 55 for '7'.
                nativesendim(1, '0' + (keyCode - KeyEvent.KEYCODE_0), null);
            } else if (KeyEvent.KEYCODE_DEL == keyCode) {
                nativesendim(3, 25, null);
            } else if (KeyEvent.KEYCODE_ENTER == keyCode) {
                nativesendim(3, 3, null);
            } else if (KeyEvent.KEYCODE_FORWARD_DEL == keyCode) {//向后删除
                nativesendim(3, 26, null);
            } else {
                // Unmapped keys are still reported as handled by the return below.
                SdkLogger.d("Test", "unknown KeyEvent=" + event);
            }
            return true;
        }
    }
}
