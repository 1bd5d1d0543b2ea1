/*
 * Startup screen. onViewCreate clears the image cache and cookies, closes popups, drops day-old
 * captcha records, queues an update check, and builds the views and captcha. Two seconds later it
 * requests permissions, and a grant runs initData. Logged-out users get a four-page guide
 * carousel. Logged-in users trigger a banner request, and one second later either see a
 * five-second countdown over the banners or go straight on. All normal exits go through
 * jumpToMain, which the jumpPending flag and any visible error or update dialog can block. A
 * banner tap can leave through ToPageUtil instead.
 */
package com.rallerel.imgo.cmyys.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.my.MyLoginActivity;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.constants.ObjectConstants;
import com.rallerel.imgo.cmyys.service.MangguoService;
import com.rallerel.imgo.cmyys.util.ACache;
import com.rallerel.imgo.cmyys.util.AppUtil;
import com.rallerel.imgo.cmyys.util.CheckUpdateUtil;
import com.rallerel.imgo.cmyys.util.HitRankIdoAvatarUtil;
import com.rallerel.imgo.cmyys.util.IsEmulatorUtil;
import com.rallerel.imgo.cmyys.util.JPushUtil;
import com.rallerel.imgo.cmyys.util.PermissionsUtil;
import com.rallerel.imgo.cmyys.util.ScreenUtil;
import com.rallerel.imgo.cmyys.util.SharedPreferencesUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.TimerCount;
import com.rallerel.imgo.cmyys.util.ToPageUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.captcha.CaptchaUtil;
import com.rallerel.imgo.cmyys.util.http.token.TokenRefresh;
import com.rallerel.imgo.cmyys.util.net.HttpErrorCode;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.util.widget.danmu.DanmuUtil;
import com.rallerel.imgo.cmyys.view.WelcomeImageCycleView;
import com.rallerel.imgo.cmyys.vo.CommonAdInfo;
import com.rallerel.imgo.cmyys.vo.HomeImage;
import com.rallerel.imgo.cmyys.vo.SystemVersionInfo;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.welcome.AppStartImgData;
import com.luozm.captcha.Captcha;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * app欢迎界面
 */

public class WelcomeActivity extends BaseActivity implements WelcomeImageCycleView.ImageCycleListener, View.OnClickListener {

    /**
     * Serves as the root view tag, the log tag, and the request tag passed to CheckUpdateUtil,
     * HttpRequestUtil and TokenRefresh.
     */
    public static final String TAG = "WelcomeActivity";

    /**
     * Set in onViewCreate and cleared in onDestroy, so getInstance returns null outside that
     * window.
     */
    private static WelcomeActivity sInstance;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 缓存
     */
    private ACache cache;

    /**
     * 图片加载器
     */
    private ImageLoader imageLoader;

    /**
     * 进入时间
     */
    private long enterTime = new Date().getTime();

    /**
     * 图片轮播view
     */
    private WelcomeImageCycleView imageCycleView;

    /**
     * 启动页view
     */
    private RelativeLayout welcomeLayout;

    /**
     * 倒计时前图片
     */
    private RelativeLayout imageLayout;

    /**
     * 版本号view
     */
    private TextView versionText;

    /**
     * 等待View
     */
    private TextView waitText;

    /**
     * 时间倒计时
     */
    private TextView timeText;

    /**
     * 跳过倒计时
     */
    private TextView skipText;

    /**
     * 登录图片检测结果
     */
    private String captchaResult;

    /**
     * 登录图片验证view
     */
    private Captcha captcha;

    /**
     * Time of the last captcha verification, read from the multiLoginPictureVerify store. It
     * decides whether that store is wiped at startup.
     */
    private long multiLoginTime;

    /**
     * Runs the wait period after too many captcha failures. It is created in onMaxFailed and
     * cleared again in its own onFinish.
     */
    private TimerCount blockTimer;
    /**
     * Five-second countdown for logged-in users. Created in initData, started only when start
     * images exist, and cancelled on a page swipe, when the cached-image path hides the
     * carousel, or in onDestroy.
     */
    private TimerCount countDownTimer;
    /**
     * Lets jumpToMain open MainActivity only once. A jump, a banner link or onDestroy clears it,
     * and only the skip button sets it again.
     */
    private boolean jumpPending = true;

    /**
     * 验证超过次数后的等待时长（毫秒）
     */
    private int blockDurationMs = 30000;

    /**
     * Message 600 is the only one handled. It runs the update check and starts MangguoService with
     * the getServiceTime extra.
     */
    @SuppressLint("HandlerLeak")
    private android.os.Handler updateHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 600) {
                checkUpdate();
                Intent intent = new Intent(WelcomeActivity.this, MangguoService.class);
                intent.putExtra("getServiceTime", true);
                startService(intent);
            }
        }
    };

    public static WelcomeActivity getInstance() {
        return sInstance;
    }

    /**
     * A renewalType of "2" shows the update dialog with true and "1" shows it with false. A null
     * info or any other type shows nothing.
     */
    public void checkUpdate() {
        CheckUpdateUtil.checkUpdate(getApplicationContext(), (SystemVersionInfo info) -> {
            if (info != null) {
                Log.d("检查更新：", info.toString());
                if (info.getRenewalType().equals("2")) {
                    CheckUpdateUtil.showUpdate(WelcomeActivity.this, info, true);
                } else if (info.getRenewalType().equals("1")) {
                    CheckUpdateUtil.showUpdate(WelcomeActivity.this, info, false);
                }
            }

        }, this.TAG);
    }

    public Handler getmHandlerUpdate() {
        return updateHandler;
    }

    /**
     * 初始化数据
     */
    public void initData() {
        //判断用户是否登录
        if (!GlobalData.isMeLogin()) {
            //未登录
            timeText.setVisibility(View.GONE);
            // Logged-out users have no countdown and no skip button; they leave only through the
            // guide pages.
            skipText.setVisibility(View.GONE);
            // Four guide pages; onImageClick treats the fourth page (position 3) as the entry to
            // login.
            int[] nums = {R.mipmap.icon_welcome_guide1, R.mipmap.icon_welcome_guide2, R.mipmap.icon_welcome_guide3, R.mipmap.icon_welcome_guide4};
            imageCycleView.setImageResources(nums, 1, this);
            //隐藏原来进入启动页
            imageCycleView.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);
            // Tapping the guide carousel only hides the captcha.
            imageCycleView.setOnClickListener(view -> captcha.setVisibility(View.GONE));
        } else {
            //已登录
            //设置推送别名和标签
            JPushUtil.setAliasAndTags(context);
            //设置倒计时
            countDownTimer = new TimerCount(5000, 1000, new TimerCount.TimerCountListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (timeText != null) {
                        // Integer division truncates, so 4999 ms remaining displays as "4秒".
                        timeText.setText(millisUntilFinished / 1000 + "秒");
                    }
                }

                @Override
                public void onFinish() {
                    if (timeText != null) {
                        timeText.setText("0秒");
                    }
                    // This still goes through jumpToMain's checks, so after a banner tap or
                    // onDestroy has cleared jumpPending it does nothing.
                    jumpToMain();
                }
            });
            //获取启动页轮播图
            checkClipboard();

            //1秒后判断是否显示轮播图
            TimerCount timerCount = new TimerCount(1000, 100, new TimerCount.TimerCountListener() {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // Reads ObjectConstants.appStartImg as it stands one second after the banner
                    // request started. If no list has been stored by then, the screen jumps
                    // straight on.
                    if (ObjectConstants.appStartImg != null && ObjectConstants.appStartImg.size() > 0) {
                        Log.d(TAG, "显示轮播图");
                        try {
                            if (imageCycleView != null) {
                                imageCycleView.setVisibility(View.VISIBLE);
                            }
                            // With several banners the countdown still runs but its text is
                            // hidden. Only a single banner shows the seconds.
                            if (ObjectConstants.appStartImg.size() > 1) {
                                timeText.setVisibility(View.GONE);
                            } else {
                                timeText.setVisibility(View.VISIBLE);
                            }
                            skipText.setVisibility(View.VISIBLE);
                            imageLayout.setVisibility(View.GONE);
                            // A page swipe cancels this countdown in showStartImages. After that
                            // the user must press skip or tap a banner to leave.
                            countDownTimer.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {

                        Log.d(TAG, "没有轮播图");
                        jumpToMain();
                    }
                }

            });
            timerCount.start();
        }
    }

    /**
     * 跳至首页
     */
    @Override
    public void into() {
        // Sends the base class's into() hook through the same guarded jumpToMain.
        jumpToMain();
    }

    /**
     * 系统授权
     */
    PermissionsUtil.PermissionCallbacks permissionCallbacks = new PermissionsUtil.PermissionCallbacks() {

        @Override
        public void onPermissionsGranted() {
            // Granting the requested permissions is what starts initData, so nothing below the
            // initial views is set up without it.
            initData();
        }

        // Denial is ignored here; the alert dialogs are driven from onRequestPermissionsResult
        // instead.
        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms) {
        }
    };

    /**
     * 授权弹窗及权限
     */
    private final String[] basePermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Used from API 28 upward; basePermissions is used below that. Every permission check in this
     * class repeats the same split.
     */
    private final String[] allPermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.FOREGROUND_SERVICE      //9.0需开启前台服务权限
    };

    PermissionsUtil.LoadedAlertDialogCallbacks alertCallbacks = new PermissionsUtil.LoadedAlertDialogCallbacks() {
        @Override
        public void confirm() {

        }

        @Override
        public void cancel() {
            // Cancelling the permission explanation dialog closes the welcome screen.
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from a request with code 2 repeats the permission check with the same
        // API-level split as initViews.
        if (2 == requestCode) {
            //本地两种权限检查
            if (Build.VERSION.SDK_INT < 28) {
                PermissionsUtil.checkAndRequestPermissions(this, null, permissionCallbacks, basePermissions);
            } else {
                //9.0需开启前台服务权限
                PermissionsUtil.checkAndRequestPermissions(this, null, permissionCallbacks, allPermissions);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // An empty layout replaces the welcome views before teardown.
        setContentView(R.layout.empty_layout);
        super.onDestroy();
        sInstance = null;
        //取消图片轮播
        if (imageCycleView != null) {
            imageCycleView.clear();
        }
        imageCycleView = null;
        timeText = null;
        imageLayout = null;
        // Cancelling the countdown stops it from calling jumpToMain after destruction. Clearing
        // jumpPending below makes any later jumpToMain call do nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
        jumpPending = false;
        skipText = null;
    }

    // 点击图片回调
    @Override
    public void onImageClick(int position, View imageView) {
        // Only a logged-out user on the fourth guide page goes to login. The parsed scheme values
        // are passed along, and this activity is not finished.
        if (!GlobalData.isMeLogin() && position == 3) {
            Intent intent = new Intent(WelcomeActivity.this, MyLoginActivity.class);
            intent.putExtra("from", "WelcomeActivity");
            intent.putExtra("url_scheme_platformapi", this.schemeHost);
            intent.putExtra("url_scheme_params", this.schemeJumpTypeId);
            intent.putExtra("url_scheme_path", this.schemePath);
            startActivity(intent);
        }
        // Any image tap hides the captcha.
        captcha.setVisibility(View.GONE);
        // The size check guards the index. For example, two stored banners and a tap at position 3
        // skip the link handling.
        if ((ObjectConstants.appStartImg != null) && (ObjectConstants.appStartImg.size() > position)) {
            String url = ObjectConstants.appStartImg.get(position).getHttpUrl();
            if (!StringUtil.isEmpty(url)) {
                // httpUrl is split on ";". Two parts go to goToNew with an empty third argument
                // and three parts pass all three. Any other count, or an empty URL, leaves the
                // screen as it is.
                String[] strArray = url.split(";");
                switch (strArray.length) {
                    case 2:
                        // finish() only marks the activity for closing, so this can still start
                        // the target page.
                        finish();
                        GlobalData.setFromWelcome(true);
                        ToPageUtil.goToNew(this, strArray[0], strArray[1], "", "WelcomeActivity");
                        // Clearing jumpPending keeps a still-running countdown from also opening
                        // MainActivity.
                        jumpPending = false;
                        break;
                    case 3:
                        finish();
                        GlobalData.setFromWelcome(true);
                        ToPageUtil.goToNew(this, strArray[0], strArray[1], strArray[2], "WelcomeActivity");
                        jumpPending = false;
                        break;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        JPushInterface.onPause(context);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only permissions[0] and grantResults[0] are examined, and 0 equals
        // PackageManager.PERMISSION_GRANTED. A grant re-runs the full check with the API-level
        // list. A denial shows an explanation dialog whose cancel finishes the activity.
        if (requestCode == 1) {
            if (permissions.length > 0) {
                if (permissions[0].equals(Manifest.permission.READ_PHONE_STATE)) {
                    if (grantResults[0] == 0) {
                        if (Build.VERSION.SDK_INT < 28) {
                            PermissionsUtil.checkAndRequestPermissions(this, null, permissionCallbacks, basePermissions);
                        } else {
                            PermissionsUtil.checkAndRequestPermissions(this, null, permissionCallbacks, allPermissions);
                        }
                    } else {
                        // The label passed to the dialog names the permission that was refused.
                        PermissionsUtil.createLoadedAlertDialog("通话", this, alertCallbacks);
                    }
                }

                if (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (grantResults[0] == 0) {
                        if (Build.VERSION.SDK_INT < 28) {
                            PermissionsUtil.checkAndRequestPermissions(this, null, permissionCallbacks, basePermissions);
                        } else {
                            PermissionsUtil.checkAndRequestPermissions(this, null, permissionCallbacks, allPermissions);
                        }
                    } else {
                        // Same handling as above; only the dialog label differs for each
                        // permission.
                        PermissionsUtil.createLoadedAlertDialog("存储读取", this, alertCallbacks);
                    }
                }

                if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResults[0] == 0) {
                        if (Build.VERSION.SDK_INT < 28) {
                            PermissionsUtil.checkAndRequestPermissions(this, null, permissionCallbacks, basePermissions);
                        } else {
                            PermissionsUtil.checkAndRequestPermissions(this, null, permissionCallbacks, allPermissions);
                        }
                    } else {
                        PermissionsUtil.createLoadedAlertDialog("存储写入", this, alertCallbacks);
                    }
                }


                // FOREGROUND_SERVICE is requested only from API 28, through allPermissions.
                if (permissions[0].equals(Manifest.permission.FOREGROUND_SERVICE)) {
                    if (grantResults[0] == 0) {
                        if (Build.VERSION.SDK_INT < 28) {
                            PermissionsUtil.checkAndRequestPermissions(this, null, permissionCallbacks, basePermissions);
                        } else {
                            PermissionsUtil.checkAndRequestPermissions(this, null, permissionCallbacks, allPermissions);
                        }
                    } else {
                        PermissionsUtil.createLoadedAlertDialog("前台显示", this, alertCallbacks);
                    }
                }

            }
        }
    }

    /**
     * urlScheme参数
     */
    private String schemeHost = "";
    /**
     * All three scheme fields start empty. jumpToMain and the login jump copy them into intent
     * extras.
     */
    private String schemePath = "";
    private String schemeJumpTypeId = "";

    /**
     * 解析urlScheme参数
     */
    private void parseSchemeIntent() {
        // With no data URI on the intent, the fields keep their previous values.
        Uri data = getIntent().getData();
        if (data != null) {
            Log.e("scheme :    ===   ", data.toString());
            data.getScheme();
            schemeHost = data.getHost();
            schemePath = data.getPath();
            // Uri.getQueryParameter returns null when JumpTypeId is absent, so this field can
            // become null after parsing.
            schemeJumpTypeId = data.getQueryParameter("JumpTypeId");
        }
    }

    //设置状态栏
    private void initStatusBar() {
        whiteStatusBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(context);
        // Re-parsed on every resume, so later jumps read the current values.
        parseSchemeIntent();
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState, View fragment) {
        // The base class passes in the root view; it is tagged with this screen's TAG.
        fragment.setTag(TAG);
        setContentView(R.layout.activity_welcome);
        //状态栏设置
        initStatusBar();
        /**
         * 清除图片缓存和Cookie
         */
        cancelNetworkCheck();
        /**
         * 关闭偶像头像框、弹幕弹窗
         */
        HitRankIdoAvatarUtil.Companion.instance(this).closeAllPopup();
        // Both popup helpers are closed here, so none left from an earlier session shows over the
        // startup screen.
        DanmuUtil.Companion.instance(this).closeAllPopup();
        //检测模拟器
        IsEmulatorUtil.isEmulatorReal(this);

        //获取登录验证的时间戳，超过一天则清除验证记录
        SharedPreferencesUtil.getLongSp(this, SharedPreferencesUtil.multiLoginPictureVerify, "multilogin");
        // The stored verification time under "multiBetween" decides whether the record below is
        // kept.
        multiLoginTime = SharedPreferencesUtil.getLongSp(this, SharedPreferencesUtil.multiLoginPictureVerify, "multiBetween");
        long loginStytemTime = System.currentTimeMillis();
        // Records younger than 86,400,000 ms (24 h) are kept. For example, a 25-hour-old timestamp
        // deletes the whole multiLoginPictureVerify store.
        if (loginStytemTime-multiLoginTime < (1000 * 60 * 60 * 24)) {
        } else {
            SharedPreferencesUtil.deleSp(this, SharedPreferencesUtil.multiLoginPictureVerify);
        }

        // Set before the update message is queued, so getInstance works in callbacks that follow.
        sInstance = this;
        // A zero delay still queues message 600 on the main looper. The update check and service
        // start therefore run after onViewCreate returns.
        updateHandler.sendEmptyMessageDelayed(600, 0);
        this.context = this;
        //初始化缓存
        cache = ACache.get(this);
        /**
         * 开启加密
         */
        MobclickAgent.enableEncrypt(true);
        MobclickAgent.setCatchUncaughtExceptions(false);
        //初始化控件
        initViews();

        //验证码控制
        initCaptcha();

    }

    /**
     * 按钮监听
     */
    public void welcomeBtnClick(View view) {
        // Skip sets jumpPending back to true. It then leaves unless an error or update dialog is
        // showing.
        switch (view.getId()) {
            case R.id.welcome_skip:
                //标志首页允许跳转
                jumpPending = true;
                //跳转首页
                jumpToMain();
                break;
        }
    }

    /**
     * 清除图片缓存和Cookie
     */
    private void cancelNetworkCheck() {
        // Initialises the image loader with defaults, then clears its memory and disk caches. Any
        // exception is printed so startup continues.
        try {
            imageLoader = ImageLoader.getInstance();
            //初始化图片加载器
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
            //清除图片缓存
            imageLoader.clearMemoryCache();
            imageLoader.clearDiskCache();
            CookieManager localCookieManager = CookieManager.getInstance();
            // From API 21 cookies are removed asynchronously and the result is logged. Older
            // versions use the synchronous session and full-removal calls.
            if (Build.VERSION.SDK_INT >= 21) {
                localCookieManager.removeAllCookies(value ->
                        Log.v(TAG, "缓存清理结果" + value));
            } else {
                localCookieManager.removeSessionCookie();
                localCookieManager.removeAllCookie();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存中有启动图时隐藏轮播图
     */
    private void scheduleNetworkCheck() {
        // The cached response is not parsed. Passing null only cancels the countdown and hides the
        // carousel, so the one-second check in initData decides what happens next.
        if (!StringUtil.isEmpty(cache.getAsString("startImg"))) {
            showStartImages(null);
        }
    }

    /**
     * 获取启动页轮播图
     */
    private void checkClipboard() {
        //检查是否开启图片轮播
        String url = "http://api.example/appSys/android/star/banner/findBannerInfo?model=appStart";
        // Success requires a non-empty body, code "00000000" and a non-empty CommonAdInfo list.
        // Every other outcome, including a request error, falls back to scheduleNetworkCheck.
        HttpRequestUtil.get(url, (String response) -> {
            if (!StringUtil.isEmpty(response)) {
                MyBaseDtoToTwo data = JSON.parseObject(response, MyBaseDtoToTwo.class);
                if (data != null && data.getCode().equals("00000000")) {
                    List<CommonAdInfo> list = JSON.parseArray(data.getData(), CommonAdInfo.class);
                    if (list != null && list.size() > 0) {
                        AppStartImgData appStartImgData = new AppStartImgData();
                        appStartImgData.setData(list);
                        //替换缓存
                        cache.remove("startImg");
                        cache.put("startImg", response);
                        //组装图片显示
                        showStartImages(appStartImgData);
                    } else {
                        scheduleNetworkCheck();
                    }
                } else {
                    scheduleNetworkCheck();
                }
            } else {
                scheduleNetworkCheck();
            }
        }, error -> {
            if (error != null) {
                if (!StringUtil.isEmpty(error.getMessage())) {
                    Log.e(TAG, error.getMessage());
                }
            }
            scheduleNetworkCheck();
        }, TAG);
    }

    /**
     * 初始化views
     */
    private void initViews() {
        waitText = (TextView) findViewById(R.id.tv_wait);
        //版本号设置
        versionText = (TextView) findViewById(R.id.version);
        // Displays "v." followed by the app's version name.
        versionText.setText(("v." + AppUtil.getVersionName(context)));

        //显示欢迎图片
        welcomeLayout = (RelativeLayout) findViewById(R.id.rl_welcome);
        imageCycleView = (WelcomeImageCycleView) findViewById(R.id.welcome_image);
        imageLayout = (RelativeLayout) findViewById(R.id.welcome_image_img);
        timeText = (TextView) findViewById(R.id.welcome_time);
        // Shows the countdown's starting value before the timer's first tick.
        timeText.setText("5秒");
        skipText = (TextView) findViewById(R.id.welcome_skip);
        // onClick is empty, so taps on the root layout do nothing.
        welcomeLayout.setOnClickListener(this);

        // Permissions are requested two seconds after the views are built. The grant callback then
        // runs initData, so that delay also postpones initData.
        TimerCount timerCount = new TimerCount(2000, 1000, new TimerCount.TimerCountListener() {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                //本地两种权限检查
                int apiVersion = Build.VERSION.SDK_INT;
                if (apiVersion < 28) {
                    PermissionsUtil.checkAndRequestPermissions(WelcomeActivity.this, null, permissionCallbacks, basePermissions);
                } else {
                    //9.0需开启前台服务权限
                    PermissionsUtil.checkAndRequestPermissions(WelcomeActivity.this, null, permissionCallbacks, allPermissions);
                }
            }
        });
        timerCount.start();
    }

    /**
     * 登录图片验证设置
     */
    private void initCaptcha() {
        //加载验证码
        captcha = (Captcha) findViewById(R.id.captCha);
        // The puzzle image comes from CaptchaUtil.imgCap(); the result codes used below are "1"
        // for success, "0" for failure or reset, and "2" for blocked.
        captcha.setBitmap(CaptchaUtil.imgCap());
        //验证码回调
        captcha.setCaptchaListener(new Captcha.CaptchaListener() {

            @Override
            public String onAccess(long time) {
                ToastUtil.show(WelcomeActivity.this, "验证成功");
                captchaResult = "1";
                captcha.setVisibility(View.GONE);
                return "验证通过,耗时" + time + "毫秒";
            }

            @Override
            public String onFailed(int count) {
                ToastUtil.show(WelcomeActivity.this, "验证失败");
                // After a single failure the puzzle is reset and the captcha stays visible for
                // another try.
                captcha.reset(false);
                captchaResult = "0";
                return "验证失败,已失败" + count + "次";
            }

            @Override
            public String onMaxFailed() {
                Toast.makeText(WelcomeActivity.this, "验证超过次数，请等待30秒后再登录", Toast.LENGTH_SHORT).show();
                captchaResult = "2";
                captcha.setVisibility(View.GONE);
                // Counts down blockDurationMs in one-second steps; for example, 29000 ms remaining
                // shows a wait of 29 seconds.
                blockTimer = new TimerCount(blockDurationMs, 1000, new TimerCount.TimerCountListener() {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (waitText != null) {
                            waitText.setText("请休息一会儿" + " 等待" + millisUntilFinished / 1000 + "秒后再登录");
                            // The progress dialog is dismissed on every tick while the wait text
                            // is shown.
                            dismissProgressDialog(WelcomeActivity.class);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (waitText != null) {
                            waitText.setText("");
                        }
                        blockTimer = null;
                        // Once the wait ends, blockTimer is dropped and the result returns to the
                        // failure code "0".
                        captchaResult = "0";
                    }
                });
                blockTimer.start();
                return "请等待30秒后再登录";
            }
        });
    }

    /**
     * 跳转主页
     */
    private void jumpToMain() {

        // Returns early while the HttpErrorCode dialog is visible. Errors from that check are
        // printed and ignored.
        try {
         //判断是否弹出框
           if( HttpErrorCode.getInstance().getNormalDialog()!=null)
           {
               if(HttpErrorCode.getInstance().getNormalDialog().isShowing())
               {
                   return;
               }
           }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Jumps only when jumpPending is set and no update dialog is visible. This covers an
        // update dialog that exists but is hidden, and the case where none was ever created; while
        // it is showing, nothing happens.
        if (jumpPending && (null != CheckUpdateUtil.dialogCheckupdate && !CheckUpdateUtil.dialogCheckupdate.isShowing())) {
            //刷新token
            TokenRefresh.refreshToken(this, TAG);
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("url_scheme_platformapi", schemeHost);
            intent.putExtra("url_scheme_params", schemeJumpTypeId);
            intent.putExtra("url_scheme_path", schemePath);
            startActivity(intent);
            finish();
            // Clearing the flag after finish() makes repeated calls from the countdown or skip do
            // nothing.
            jumpPending = false;
        } else if (jumpPending && (null == CheckUpdateUtil.dialogCheckupdate)) {
            //刷新token
            TokenRefresh.refreshToken(this, TAG);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("url_scheme_platformapi", schemeHost);
            intent.putExtra("url_scheme_params", schemeJumpTypeId);
            intent.putExtra("url_scheme_path", schemePath);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            jumpPending = false;
        }
    }

    /**
     * 显示启动图片
     */
    private void showStartImages(AppStartImgData startImgs) {
        // A null list comes from the no-banner path. It cancels the countdown and hides its text,
        // then hides the carousel without touching the stored list.
        if (startImgs == null) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                timeText.setVisibility(View.GONE);
            }

            if (imageCycleView != null) {
                imageCycleView.setVisibility(View.GONE);
            }
            return;
        }
        //获取屏幕宽高比
        float bit = (float) ScreenUtil.getScreenHeight() / ScreenUtil.getScreenWidth();
        //记录数据
        ObjectConstants.appStartImg = startImgs.getData();

        if (ObjectConstants.appStartImg != null && ObjectConstants.appStartImg.size() > 0) {

            List<HomeImage> infos = new ArrayList<>();

            for (int i = 0; i < ObjectConstants.appStartImg.size(); i++) {
                HomeImage homeImage = new HomeImage();
                if (bit > 1.9) {
                    homeImage.setImgUrl(ObjectConstants.appStartImg.get(i).getImg());
                } else {
                    homeImage.setImgUrl(ObjectConstants.appStartImg.get(i).getImgUrl());
                }
                homeImage.setHttpUrl(ObjectConstants.appStartImg.get(i).getHttpUrl());
                // The banner's model is carried as the image's ad description.
                homeImage.setAdDesc(ObjectConstants.appStartImg.get(i).getModel());
                infos.add(homeImage);
            }
            if (imageCycleView != null) {
                imageCycleView.setVisibility(View.VISIBLE);
                imageCycleView.setImageResources(infos, this, true);
                // Any page change cancels the countdown for good, so a swiping user stays until
                // skip or a banner tap.
                imageCycleView.setPageChangeListener(position -> {
                    //关闭计时
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        timeText.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * 重写方法防止返回
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Empty handler for the root layout; the skip button is handled in welcomeBtnClick instead.
     */
    @Override
    public void onClick(View v) {

    }
}
