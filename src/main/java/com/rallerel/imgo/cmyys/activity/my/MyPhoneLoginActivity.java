/*
 * Runs phone-number login by SMS verification code. Requesting a code starts a two-minute
 * countdown, kept in a static field so it carries over to a recreated activity; submitting phone
 * and code sends the login request. The login POST runs on a worker thread and hands the response
 * body to LoginHandler, which stores the returned token and then requests the followed fan groups.
 * If that list is empty, MyPhoneLoginRecommendFansActivity is started. Otherwise loadUserInfo
 * fills ObjectConstants and GlobalData, and completeLogin opens MainActivity in a fresh task,
 * passing on the URL scheme extras.
 */
package com.rallerel.imgo.cmyys.activity.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.database.manager.DaoManager;
import com.rallerel.imgo.cmyys.fragment.main.FansClubFragment;
import com.rallerel.imgo.cmyys.util.ACache;
import com.rallerel.imgo.cmyys.util.DateFormatUtil;
import com.rallerel.imgo.cmyys.util.DeviceUtils;
import com.rallerel.imgo.cmyys.util.JPushUtil;
import com.rallerel.imgo.cmyys.util.PreferencesUtil;
import com.rallerel.imgo.cmyys.util.SecurityStorageUtils;
import com.rallerel.imgo.cmyys.util.SharedPreferencesUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.TimerCount;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.util.thread.ThreadUtils;
import com.rallerel.imgo.cmyys.view.LoadingDialog;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.entity.VoData;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;
import com.rallerel.imgo.cmyys.vo.my.CommonUserInfoToTwo;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MyPhoneLoginActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "MyLoginActivity";
    private Context context;
    private TimerCount timer = null;
    /**
     * Static so the countdown outlives this instance: onTick writes the milliseconds left,
     * onFinish resets it to 0, and onViewCreate restarts a timer from it whenever it is above 0.
     */
    private static long remainingMillis = 0;

    private LinearLayout backLayout;
    private EditText phoneNumEdit;
    private EditText verifyCodeEdit;
    private TextView verifyCodeButton;
    private ImageButton loginButton;
    private ImageView verifyImage;
    private RelativeLayout verifyLayout;
    private RelativeLayout loginLayout;
    private LoadingDialog progressDialog = null;

    /**
     * Scheme extras filled by initSchemeParams; never null after it runs, and forwarded unchanged
     * to MainActivity or MyPhoneLoginRecommendFansActivity.
     */
    private String schemePlatformApi = "";
    private String schemePath = "";
    private String schemeParams = "";

    private ACache cache = null;
    /**
     * Set from the size of the followed-group list in scheduleNetworkCheck; true sends the flow to
     * loadUserInfo, false to MyPhoneLoginRecommendFansActivity.
     */
    private boolean hasFollowStars;


    @Override
    public void onViewCreate(Bundle savedInstanceState, View decorView) {
        decorView.setTag(TAG);
        setContentView(R.layout.activity_myphonelogin);
        SharedPreferencesUtil.getLongSp(this, SharedPreferencesUtil.multiLoginPictureVerify, "multilogin");
        // Reads the saved check time from the multiLoginPictureVerify preferences under
        // multiBetween.
        lastCheckTime = SharedPreferencesUtil.getLongSp(this, SharedPreferencesUtil.multiLoginPictureVerify, "multiBetween");
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, so once a full day has passed since the stored time
        // the whole multiLoginPictureVerify preference group is deleted.
        if (System.currentTimeMillis() - lastCheckTime >= 24 * 60 * 60 * 1000) {
            SharedPreferencesUtil.deleSp(this, SharedPreferencesUtil.multiLoginPictureVerify);
        }
        // Created on the thread running onViewCreate, so login() can post results back from its
        // worker thread; it must exist before any login click.
        handler = new LoginHandler();
        hideStatusBar();
        context = this;
        cache = ACache.get(context);
        initView();
        // A countdown left from an earlier instance, for example 45,000 ms, is resumed so the code
        // button stays locked for exactly the time that remains.
        if (remainingMillis > 0) {
            if (timer != null) {
                timer.cancel();
            }
            timer = createTimer(remainingMillis);
            timer.start();
        }
        initSchemeParams();
    }


    /**
     * Builds a countdown of the given length that rewrites the code button on every tick; the
     * caller must call start(). While it runs, the button is unclickable and shows whole seconds
     * left by integer division, e.g. 119,400 ms shows 119秒; when it finishes the button becomes
     * clickable again in its pink style.
     */
    private TimerCount createTimer(long anlong) {
        TimerCount countdownTimer = new TimerCount(anlong, 1000L, new TimerCount.TimerCountListener() {
            @Override
            public void onFinish() {
                // Reset before the UI check so a later onViewCreate does not resume a countdown
                // that already ended.
                remainingMillis = 0;
                // isFinishing keeps the callbacks from updating views of an activity that is
                // closing while the timer still runs.
                if (!isFinishing()) {
                    verifyCodeButton.setClickable(true);
                    verifyCodeButton.setText("获取验证码");// 重新获取验证码
                    verifyCodeButton.setTextColor(Color.parseColor("#FD64D1"));
                    verifyCodeButton.setBackgroundResource(R.drawable.shape_login_verify_code_pink);
                }
                // Cancels through the timer field, which holds the most recently created
                // countdown.
                timer.cancel();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                if (!isFinishing()) {
                    verifyCodeButton.setClickable(false);
                    verifyCodeButton.setText(millisUntilFinished / 1000 + "秒");
                    verifyCodeButton.setTextColor(Color.parseColor("#54050423"));
                    verifyCodeButton.setBackgroundResource(R.drawable.shape_login_verify_code_gray);
                }
            }
        });
        return countdownTimer;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes reach this method; the keyboard is hidden for
        // whichever view currently holds focus.
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && getCurrentFocus() != null) {
            manager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 组件初始化
     */
    private void initView() {
        verifyImage = findViewById(R.id.img_verify_login_action);
        verifyLayout = findViewById(R.id.rl_verify);
        loginLayout = findViewById(R.id.rl_my_login);
        TextView wait = findViewById(R.id.tv_wait);
        backLayout = (LinearLayout) findViewById(R.id.layout_good_back);
        phoneNumEdit = (EditText) findViewById(R.id.login_phone_num_edit);
        verifyCodeEdit = (EditText) findViewById(R.id.login_verification_code);
        verifyCodeButton = (TextView) findViewById(R.id.mylogin_get_verification_code);
        loginButton = (ImageButton) findViewById(R.id.login_login_ll);
        loginLayout.setOnClickListener(this);
        verifyCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        verifyImage.setOnClickListener(this);
        verifyLayout.setOnClickListener(this);
        // Must come after setOnClickListener, which makes a view clickable; login stays disabled
        // until sendVerifyCode gets the success code.
        loginButton.setClickable(false);
        // The back row has its own listener, so its clicks never reach onClick.
        backLayout.setOnClickListener(v -> {
            finish();

        });
    }


    /**
     * Requires ObjectConstants.userInfoToTwo to be filled, which loadUserInfo does just before
     * calling this; Integer.valueOf throws if the coin count is not a decimal integer string.
     */
    private void completeLogin() {
        GlobalData.setMeLogin(true);
        GlobalData.setDatabase(com.rallerel.imgo.cmyys.constants.ObjectConstants.userInfoToTwo.getId());
        GlobalData.setUserName(com.rallerel.imgo.cmyys.constants.ObjectConstants.userInfoToTwo.getNickName());
        GlobalData.saveUserAvatar(com.rallerel.imgo.cmyys.constants.ObjectConstants.userInfoToTwo.getFaceImg());
        GlobalData.saveToLocalUserId(com.rallerel.imgo.cmyys.constants.ObjectConstants.userInfoToTwo.getUserUniId());
        GlobalData
                .saveUserCoinBalance(Integer.valueOf(com.rallerel.imgo.cmyys.constants.ObjectConstants.userInfoToTwo.getConiCount()));
        // Star data held from any earlier account is dropped before the new session starts.
        com.rallerel.imgo.cmyys.constants.ObjectConstants.firstStarInfo = null;
        com.rallerel.imgo.cmyys.constants.ObjectConstants.followStarInfoList = null;

        JPushUtil.setAliasAndTags(context);

        // Set before finish so a caller that started this screen for a result receives RESULT_OK.
        setResult(RESULT_OK);
        cancelNetworkCheck();

        // The key is built from GlobalData.getLocalUserId(), read after saveToLocalUserId above,
        // so today's date is stored per user as signIn_ plus the id.
        PreferencesUtil.putString("signIn_" + GlobalData.getLocalUserId(), DateFormatUtil.formatToStringTimeDay(
                DateFormatUtil.getCurrentDate()));

        // NEW_TASK together with CLEAR_TASK clears the existing task, so MainActivity becomes its
        // root and back does not return to this screen.
        startActivity(new Intent(MyPhoneLoginActivity.this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra("url_scheme_platformapi", schemePlatformApi).putExtra("url_scheme_params", schemeParams)
                .putExtra("url_scheme_path", schemePath));

        finish();
    }

    private void initSchemeParams() {
        try {
            schemePlatformApi = getIntent().getStringExtra("url_scheme_platformapi");
            schemePath = getIntent().getStringExtra("url_scheme_path");
            schemeParams = getIntent().getStringExtra("url_scheme_params");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getStringExtra returns null for a missing extra, so each value is replaced with an empty
        // string before being forwarded.
        if (schemePlatformApi == null) {
            schemePlatformApi = "";
        }
        if (schemePath == null) {
            schemePath = "";
        }
        if (schemeParams == null) {
            schemeParams = "";
        }
    }

    /**
     * Creates the dialog once and reuses it; the isShowing check keeps repeated calls from showing
     * it twice.
     */
    private void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, "努力加载中", R.drawable.frame);
            progressDialog.setCancelable(true);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Receives the raw login response body as msg.obj with what set to 4; any other what value is
     * parsed and then ignored by the switch.
     */
    private class LoginHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An empty body only dismisses the progress dialog.
            if (!StringUtil.isEmpty(msg.obj.toString())) {
                MyBaseDtoToTwo myBaseDto = JSON.parseObject(msg.obj.toString(), MyBaseDtoToTwo.class);
                switch (msg.what) {
                    case 4:
                        // On the success code with non-empty data, the token inside data is saved
                        // through SecurityStorageUtils under klfsh and token and in
                        // HttpRequestUtil.klfshToken, then the followed groups are requested; any
                        // other code shows the server message.
                        if (myBaseDto.getCode().equals("00000000")) {
                            if (myBaseDto.getData() != null && !(myBaseDto.getData().equals(""))) {
                                cancelNetworkCheck();
                                ToastUtil.show(MyPhoneLoginActivity.this, "登录成功");
                                //获取token
                                VoData data = JSON.parseObject(myBaseDto.getData(), VoData.class);
                                SecurityStorageUtils.putStringSp(getApplicationContext(), "klfsh", "token", data.getToken());
                                HttpRequestUtil.klfshToken = data.getToken();

                                scheduleNetworkCheck();
                            }
                        } else {
                            ToastUtil.show(MyPhoneLoginActivity.this,  "登陆失败:" + myBaseDto.getMessage());
                            cancelNetworkCheck();
                        }
                        break;
                }
            } else {
                dismissProgressDialog(MyPhoneLoginActivity.class);
            }
        }
    }


    /**
     * Only closes progressDialog through BaseActivity.closeDialog; called on each error path and
     * before leaving the screen.
     */
    private void cancelNetworkCheck() {
        super.closeDialog(progressDialog,MyPhoneLoginActivity.class);
    }


    /**
     * Fetches the logged-in profile. On the success code it parses data into CommonUserInfoToTwo,
     * publishes it to ObjectConstants and GlobalData, initialises DaoManager with the user id,
     * stores the raw data in the userData cache and HttpRequestUtil.userDataOppoA59m, then calls
     * completeLogin. If parsing yields null, nothing further happens.
     */
    private void loadUserInfo() {

        HttpRequestUtil.get("http://app.example/mghdSys/android/user/findLoginUserInfo", response -> {
            Log.d(TAG, response);
            if (!StringUtil.isEmpty(response)) {
                MyBaseDto myBaseDto = JSON.parseObject(response, MyBaseDto.class);
                if (myBaseDto.getCode().equals("00000000")) {

                    CommonUserInfoToTwo userInfo = JSON.parseObject(myBaseDto.getData(), CommonUserInfoToTwo.class);
                    if (userInfo != null) {
                        com.rallerel.imgo.cmyys.constants.ObjectConstants.userInfoToTwo = userInfo;
                        GlobalData.setDatabase(com.rallerel.imgo.cmyys.constants.ObjectConstants.userInfoToTwo.getId());
                        GlobalData.setUserName(com.rallerel.imgo.cmyys.constants.ObjectConstants.userInfoToTwo.getNickName());
                        GlobalData.saveUserAvatar(com.rallerel.imgo.cmyys.constants.ObjectConstants.userInfoToTwo.getFaceImg());
                        GlobalData.saveUserCoinBalance(Integer.valueOf(com.rallerel.imgo.cmyys.constants.ObjectConstants.userInfoToTwo.getConiCount()));
                        DaoManager.getInstance().init(this, com.rallerel.imgo.cmyys.constants.ObjectConstants.userInfoToTwo.getId());
                        if (com.rallerel.imgo.cmyys.constants.ObjectConstants.userInfoToTwo != null){
                            GlobalData.saveUserLevel(com.rallerel.imgo.cmyys.constants.ObjectConstants.userInfoToTwo.getGrade());
                        }
                        // Remove then put replaces any profile cached by a previous login.
                        cache.remove("userData");
                        cache.put("userData", myBaseDto.getData());
                        HttpRequestUtil.userDataOppoA59m = myBaseDto.getData();
                        completeLogin();
                    }
                } else {
                    ToastUtil.show(this, myBaseDto.getMessage());
                    cancelNetworkCheck();
                }

            } else {
                cancelNetworkCheck();
                ToastUtil.show(context, "登录失败!");
            }
        }, error -> {
            cancelNetworkCheck();
            ToastUtil.show(context );
        }, TAG);

    }
    
    /**
     * Filled in onViewCreate and compared with the current time to decide whether a day has
     * passed.
     */
    private long lastCheckTime;

    /**
     * 获取验证码
     */
    private void sendVerifyCode(String phoneNum) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("phoneNum", phoneNum.trim());
        HttpRequestUtil.post("http://app.example/mghdSys/android/sign/sendMobileVerificationCode/"
                + params.get("phoneNum"), params, response -> {
            try {
                Log.d(TAG, response);
                // Closed before parsing so the dialog goes away on every reply, including one
                // whose parsing throws and is caught below.
                cancelNetworkCheck();
                if (!StringUtil.isEmpty(response)) {
                    MyBaseDtoToTwo myBaseDto = JSON.parseObject(response, MyBaseDtoToTwo.class);
                    if (myBaseDto.getCode().equals("00000000")) {
                        ToastUtil.show(context, "验证码发送成功!");
                        timer = createTimer(60 * 2 * 1000);
                        timer.start();
                        loginButton.setClickable(true);
                    } else {
                        ToastUtil.show(context, myBaseDto.getMessage());
                    }
                } else {
                    ToastUtil.show(context, "验证码发送失败!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, error -> {
            cancelNetworkCheck();
            if (error != null && !StringUtil.isEmpty(error.getMessage())) {
                Log.e(TAG, error.getMessage());
            }
            ToastUtil.show(context);
        }, TAG, true);
    }

    /**
     * 查询是否有关注的艺人
     */
    private void scheduleNetworkCheck() {
        HttpRequestUtil.get("http://app.example/mghdSys/android/star/findListStarFansGroup", response -> {
            try {
                // hideProgress comes from the base class; an exception from it is caught so the
                // response is still handled.
                hideProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!StringUtil.isEmpty(response)) {
                MyBaseDto myBaseDto = JSON.parseObject(response, MyBaseDto.class);
                if (myBaseDto.getCode().equals("00000000")) {
                    if (!StringUtil.isEmpty(myBaseDto.getData())) {
                        List<FollowStarInfo> followedStars = JSON.parseArray(myBaseDto.getData(), FollowStarInfo.class);
                        hasFollowStars = followedStars.size() > 0;
                        if (!hasFollowStars) {
                            startActivity(new Intent(MyPhoneLoginActivity.this, MyPhoneLoginRecommendFansActivity.class)
                                    .putExtra("url_scheme_platformapi", schemePlatformApi)
                                    .putExtra("url_scheme_params", schemeParams)
                                    .putExtra("url_scheme_path", schemePath));
                        } else {
                            loadUserInfo();
                        }
                    }
                }
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
                try {
                    MyPhoneLoginActivity.this.hideProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, TAG);
    }

    /**
     * 手机登录
     */
    private void login(String phone, String verifyCode) {
        showLoadingDialog();
        ThreadUtils.newCachedThreadPool(ThreadUtils.httpRequest).execute(() -> {
            try {
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(32, TimeUnit.SECONDS)
                        .readTimeout(32, TimeUnit.SECONDS)
                        .build();


                Map<String, String> params = new HashMap<>();
                params.put("mobile", phone);
                params.put("verifyCode", verifyCode);
                params.put("deviceNumber", DeviceUtils.getIMEI(context));
                params.put("appType", "android");
                // The map is serialised, parsed back into a JSON object and printed, and that text
                // becomes the request body.
                String str = JSON.toJSONString(params);
                RequestBody body = RequestBody.create(JSONs, JSON.parseObject(str).toString());
                Request request = new Request.Builder()
                        .header("Accept", "application/json")
                        .header("Content-Type", "application/json; charset=UTF-8")
                        .url("http://app.example/mghdSys/android/sign/mobileVerifyCodeLogin/2.5.1")
                        .post(body)
                        .build();
                Response response = client.newCall(request).execute();
                // Only 2xx responses reach LoginHandler, as what = 4; string() reads and closes
                // the body. Other statuses close the response and show a failure toast.
                if (response.isSuccessful()) {
                    String result2 = response.body().string();
                    Message message = handler.obtainMessage();
                    message.obj = result2;
                    message.what = 4;
                    handler.sendMessage(message);
                } else {
                    response.close();
                    handler.post(() -> {
                        cancelNetworkCheck();
                        ToastUtil.show(context, "登录失败!");
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Exceptions, including a timeout after 32 seconds, also close the dialog and show
                // the toast through handler.
                handler.post(() -> {
                    cancelNetworkCheck();
                    ToastUtil.show(context, "登录失败!");
                });
            }
        });
    }

    /**
     * Assigned in onViewCreate; login() relies on it being non-null.
     */
    private LoginHandler handler;
    /**
     * Media type of the JSON body sent by login().
     */
    public static final MediaType JSONs = MediaType.parse("application/json; charset=utf-8");

    @Override
    public void onClick(View v) {
        // Acts on the code and login buttons, and finishes on title_back; the other views
        // registered in initView fall to default and do nothing.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.mylogin_get_verification_code:
                String phoneNum = phoneNumEdit.getText().toString().trim();
                // Only the trimmed length is checked, so 10 characters shows the toast while any
                // 11-character input is sent.
                if (!StringUtil.isEmpty(phoneNum) && phoneNum.length() == 11) {
                    FansClubFragment.Companion.hideSoftKeyboard(MyPhoneLoginActivity.this, verifyCodeEdit);
                    // Focus moves to the code field so it is ready for the code that arrives.
                    verifyCodeEdit.setFocusable(true);
                    verifyCodeEdit.setFocusableInTouchMode(true);
                    verifyCodeEdit.requestFocus();
                    sendVerifyCode(phoneNum);
                } else {
                    ToastUtil.show(context, "请输入11位手机号码!");
                }

                break;
            case R.id.login_login_ll:

                String phoneNumStr = phoneNumEdit.getText().toString().trim();
                String verifyCodeStr = verifyCodeEdit.getText().toString().trim();
                // Needs an 11-character phone and a 6-character code after trimming; the button
                // itself also stays unclickable until a code has been sent.
                if (!StringUtil.isEmpty(phoneNumStr) && phoneNumStr.length() == 11
                        && !StringUtil.isEmpty(verifyCodeStr) && verifyCodeStr.length() == 6) {
                    login(phoneNumStr, verifyCodeStr);
                } else {
                    ToastUtil.show(context, "请输入正确的手机号和验证码");
                }

                break;
            default:
                break;
        }

    }
}
