/*
 * Lets a user bind a phone number by requesting an SMS verification code and then submitting the
 * number and code to the server. On creation it starts a request that records whether the user
 * already follows any star. It also resumes any countdown left in the static leftTime and reads
 * the deep-link scheme extras. After a successful bind, a user who follows no star goes to the
 * recommendation screen. Otherwise the profile is reloaded, stored globally and in the cache, and
 * MainActivity is started in a fresh task. The scheme extras are forwarded unchanged along both
 * paths.
 */
package com.rallerel.imgo.cmyys.activity.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.constants.ObjectConstants;
import com.rallerel.imgo.cmyys.database.manager.DaoManager;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.fragment.main.FansClubFragment;
import com.rallerel.imgo.cmyys.util.ACache;
import com.rallerel.imgo.cmyys.util.DateFormatUtil;
import com.rallerel.imgo.cmyys.util.JPushUtil;
import com.rallerel.imgo.cmyys.util.PreferencesUtil;
import com.rallerel.imgo.cmyys.util.SharedPreferencesUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.TimerCount;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.view.LoadingDialog;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.home.ModifyMobileVoToTwo;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;
import com.rallerel.imgo.cmyys.vo.my.CommonUserInfoToTwo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 绑定手机号页面
 *
 */

public  class MyPhoneBindActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Used as the decor view tag and as the request tag for the star, profile and bind requests.
     */
    public static final String TAG = "MyLoginActivity";
    private ImageButton loginButton;
    private EditText phoneNumEdit;//用户手机号码
    private EditText verificationCodeEdit;//用户验证码
    private Context context;
    private TextView countdownBtn;
    private TimerCount countDownTimer = null;

    /**
     * Static, so the remaining countdown outlives this activity instance, and a new instance
     * restarts the timer from it in onViewCreate.
     */
    private static long leftTime = 0;//剩余的时间
    private ACache cache = null;

    private ImageView titleTView;
    private ImageView verifyLoginActionImg;
    private RelativeLayout verifyLoginLayout, loginLayout;

    /**
     * Set asynchronously by the star request started in onViewCreate. It stays false until that
     * response arrives with a non-empty list, so a bind that completes earlier takes the
     * recommendation path.
     */
    private boolean isFollowStar = false;

    private LoadingDialog loadingDialog = null;

    /**
     * A timestamp read from preferences and compared with the current time to decide whether the
     * picture-verification preferences are cleared.
     */
    private                 long betweenTime2NowVerify;
    private static final String MY_ACTIVITY_REQUEST_TAG = "MyLoginActivity";


    /**scheme来源*/
    private String scheme_platformapi = "";
    /**scheme-path*/
    private String scheme_path        = "";
    /**scheme-参数*/
    private String scheme_params      = "";

    /**
     * Dismisses the shared loading dialog through the base class.
     */
    private void cancelNetworkCheck(){
        super.closeDialog(loadingDialog, MyPhoneBindActivity.class);
    }

    //获取验证码
    private void sendVerificationCode(String phone) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("phoneNum", phone.trim());
        // The trimmed number is sent both as a form parameter and as the last path segment of the
        // URL.
        String url = "https://api.fanclub.example/appSys/android/sign/sendMobileVerificationCode/" + params.get("phoneNum");
        HttpRequestUtil.post(url, params, json -> {
            Log.d(TAG, json);
            cancelNetworkCheck();
            if (!StringUtil.isEmpty(json)) {
                MyBaseDto dto = JSON.parseObject(json, MyBaseDto.class);
                // Only a matching response code counts as sent. It starts a 120000 ms countdown,
                // which is 120 one-second ticks, and enables the login button that checkClipboard
                // disabled.
                if (dto.getCode().equals("00000000")) {
                    ToastUtil.show(context, "验证码发送成功!");
                    countDownTimer = createCountDownTimer(120000);
                    countDownTimer.start();
                    loginButton.setClickable(true);
                } else {
                    ToastUtil.show(context, dto.getMessage());
                }
            } else {
                ToastUtil.show(context, "验证码发送失败!");
            }
        }, error -> {
            cancelNetworkCheck();
            if (error != null && !StringUtil.isEmpty(error.getMessage())) {
                Log.e(TAG, error.getMessage());
            }
            // A failed request closes the dialog and shows a generic toast. The error message is
            // logged only when present.
            ToastUtil.show(context);
        }, MY_ACTIVITY_REQUEST_TAG, true);
    }

    /**
     * Binds the layout's views and click listeners, so it must run after setContentView.
     */
    private void checkClipboard() {

        titleTView = findViewById(R.id.tv_message_title);
        verifyLoginActionImg = findViewById(R.id.img_verify_login_action);
        verifyLoginLayout = findViewById(R.id.rl_verify);
        loginLayout = findViewById(R.id.rl_my_login);
        phoneNumEdit = findViewById(R.id.login_phone_num_edit);
        verificationCodeEdit = findViewById(R.id.login_verification_code);
        countdownBtn = findViewById(R.id.mylogin_get_verification_code);
        loginButton = findViewById(R.id.login_login_ll);
        loginLayout.setOnClickListener(this);
        countdownBtn.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        verifyLoginActionImg.setOnClickListener(this);
        titleTView.setOnClickListener(this);
        verifyLoginLayout.setOnClickListener(this);

        // Placed after setOnClickListener, which makes a view clickable again. The button stays
        // disabled until a code is sent successfully.
        loginButton.setClickable(false);
    }

    //保存登录信息进入应用
    private void saveLoginAndEnterMain() {
        // Requires ObjectConstants.userInfoToTwo to be set, which fetchLoginUserInfo does just
        // before calling here. Integer.valueOf throws if the coin count is not numeric.
        GlobalData.setMeLogin(true);
        GlobalData.setDatabase(ObjectConstants.userInfoToTwo.getId());
        GlobalData.setUserName(ObjectConstants.userInfoToTwo.getNickName());
        GlobalData.saveUserAvatar(ObjectConstants.userInfoToTwo.getFaceImg());
        GlobalData.saveToLocalUserId(ObjectConstants.userInfoToTwo.getUserUniId());
        GlobalData.saveUserCoinBalance(Integer.valueOf(ObjectConstants.userInfoToTwo.getConiCount()));

        //清空关注的明星信息
        ObjectConstants.firstStarInfo    = null;
        ObjectConstants.followStarInfoList = null;

        JPushUtil.setAliasAndTags(context);

        setResult(RESULT_OK);
        cancelNetworkCheck();

        // Stores today's date under a key built from the user id saved above, namely "signIn_"
        // plus that id.
        PreferencesUtil.putString("signIn_" + GlobalData.getLocalUserId(), DateFormatUtil.formatToStringTimeDay(DateFormatUtil.getCurrentDate()));

        // NEW_TASK combined with CLEAR_TASK removes every activity in the current task, so
        // MainActivity becomes the only one. The scheme extras pass the deep link on.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra("url_scheme_platformapi", scheme_platformapi)
                .putExtra("url_scheme_params",      scheme_params)
                .putExtra("url_scheme_path",        scheme_path));
        finish();
    }

    /**
     * Reads the deep-link extras and replaces any null with an empty string, so the values
     * forwarded to later screens are never null.
     */
    private void readSchemeParams(){
        Intent intent = getIntent();

        try {
            scheme_platformapi = intent.getStringExtra("url_scheme_platformapi");
            scheme_path        = intent.getStringExtra("url_scheme_path");
            scheme_params      = intent.getStringExtra("url_scheme_params");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(scheme_platformapi==null){
            scheme_platformapi = "";
        }
        if(scheme_path==null){
            scheme_path = "";
        }
        if(scheme_params==null){
            scheme_params = "";
        }
    }

    /**
     * Creates the dialog once and reuses it afterwards. show is skipped when the dialog is already
     * visible, so repeated taps do not stack dialogs.
     */
    private void showLoadingDialog() {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this, "努力加载中", R.drawable.frame);
            loadingDialog.setCancelable(true);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    //获取登录用户信息
    private void fetchLoginUserInfo() {
        String url = "https://api.fanclub.example/appSys/android/user/findLoginUserInfo";
        HttpRequestUtil.get(url, json -> {
            if (!StringUtil.isEmpty(json)) {
                MyBaseDto dto = JSON.parseObject(json, MyBaseDto.class);
                // On a matching code, the profile is parsed and copied into GlobalData, and the
                // database is initialised for that user id before the main screen is entered. If
                // parsing yields null, nothing further happens.
                if (dto.getCode().equals("00000000")) {
                    CommonUserInfoToTwo info = JSON.parseObject(dto.getData(), CommonUserInfoToTwo.class);
                    if (info != null) {
                        ObjectConstants.userInfoToTwo = info;
                        GlobalData.setDatabase(info.getId());
                        GlobalData.setUserName(info.getNickName());
                        GlobalData.setBeansCount(info.getBeansCount());
                        GlobalData.saveUserAvatar(ObjectConstants.userInfoToTwo.getFaceImg());
                        GlobalData.saveUserCoinBalance(Integer.valueOf(ObjectConstants.userInfoToTwo.getConiCount()));
                        //更新数据库
                        DaoManager.getInstance().init(MyPhoneBindActivity.this, ObjectConstants.userInfoToTwo.getId());

                        CommonUserInfoToTwo userInfoToTwo = ObjectConstants.userInfoToTwo;
                        if (userInfoToTwo != null) {
                            GlobalData.saveUserLevel(userInfoToTwo.getGrade());
                        }
                        //用户信息存入本地缓存
                        cache.remove("userData");
                        cache.put("userData", dto.getData());
                        HttpRequestUtil.userDataOppoA59m = dto.getData();
                        saveLoginAndEnterMain();
                    }
                }
                else {
                    ToastUtil.show(MyPhoneBindActivity.this, dto.getMessage());
                    cancelNetworkCheck();
                }
            } else {
                cancelNetworkCheck();
                ToastUtil.show(context, "登录失败!");
            }
        }, error -> {
            cancelNetworkCheck();
            ToastUtil.show(context);
        }, TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_login_ll:
                String phone = phoneNumEdit.getText().toString().trim();
                String code = verificationCodeEdit.getText().toString().trim();
                // Both fields are trimmed and checked only by length: the number must have exactly
                // 11 characters and the code exactly 6. For example, a 10-character number is
                // rejected without any request.
                if (StringUtil.isEmpty(phone) || phone.length() != 11 || StringUtil.isEmpty(code) || code.length() != 6) {
                    ToastUtil.show(context, "请输入正确的手机号和验证码");
                } else {
                    bindPhone(phone, code);
                }
                break;
            case R.id.mylogin_get_verification_code:
                String phone2 = phoneNumEdit.getText().toString().trim();
                if (!StringUtil.isEmpty(phone2) && phone2.length() == 11) {
                    // Hides the keyboard and moves focus to the code field before the code is
                    // requested.
                    FansClubFragment.Companion.hideSoftKeyboard(MyPhoneBindActivity.this, verificationCodeEdit);
                    verificationCodeEdit.setFocusable(true);
                    verificationCodeEdit.setFocusableInTouchMode(true);
                    verificationCodeEdit.requestFocus();
                    sendVerificationCode(phone2);
                } else {
                    ToastUtil.show(context, "请输入11位手机号码!");
                }
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_message_title:
                // Tapping the title skips binding. Without followed stars it opens the
                // recommendation screen; otherwise it loads the profile and enters the main
                // screen.
                if (isFollowStar == false) {
                    startActivity(new Intent(this, MyPhoneLoginRecommendFansActivity.class)
                            .putExtra("url_scheme_platformapi", scheme_platformapi)
                            .putExtra("url_scheme_params",      scheme_params)
                            .putExtra("url_scheme_path",        scheme_path));
                } else {
                    fetchLoginUserInfo();

                }
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key, including back, so hardware keys do not leave this
        // screen.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //点击任一位置，关闭输入法
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Activity.onTouchEvent only receives touches that no view consumed, so tapping empty
        // space hides the keyboard of the focused view.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState, View decorView) {
        decorView.setTag(TAG);
        setContentView(R.layout.activity_myphonebind);
        // Fires the star query before the layout is set. Its only effect on this screen is
        // updating isFollowStar and hiding progress.
        scheduleNetworkCheck();
        betweenTime2NowVerify = SharedPreferencesUtil.getLongSp(this, SharedPreferencesUtil.multiLoginPictureVerify,
                "multiBetween");
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, or one day. Once the saved time is at least that
        // old, the picture-verification preferences are deleted.
        if(System.currentTimeMillis() - betweenTime2NowVerify >= 24 * 60 * 60 * 1000L){
            SharedPreferencesUtil.deleSp(this, SharedPreferencesUtil.multiLoginPictureVerify);
        }
        hideStatusBar();
        context = this;

        cache = ACache.get(context);
        checkClipboard();
        // A countdown still running from an earlier instance, shown by leftTime above 0, resumes
        // here with the remaining milliseconds.
        if (leftTime > 0) {
            if (countDownTimer != null)
                countDownTimer.cancel();
            countDownTimer = createCountDownTimer(leftTime);
            countDownTimer.start();
        }

        readSchemeParams();
    }

    private void scheduleNetworkCheck() {
        // 查询是否已关注明星
        String url = "https://api.fanclub.example/appSys/android/star/findListStarFansGroup";
        HttpRequestUtil.get(url, json -> {
            try {
                hideProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!StringUtil.isEmpty(json)) {
                MyBaseDto dto = JSON.parseObject(json, MyBaseDto.class);
                // isFollowStar becomes true only for a matching code with a non-empty list. A
                // matching code with an empty list sets it to false, and any other response leaves
                // it unchanged.
                if (dto.getCode().equals("00000000") && !StringUtil.isEmpty(dto.getData())) {
                    List<FollowStarInfo> info = JSON.parseArray(dto.getData(), FollowStarInfo.class);
                    isFollowStar = info.size() > 0 ? true : false;
                }
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
            }


            @Override
            public void onResponseError(VolleyError error) {
                // Only response errors hide the progress here; network errors go to the base
                // handler alone.
                super.onResponseError(error);
                try {
                    MyPhoneBindActivity.this.hideProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, TAG);

    }

    /**
     * Ticks once per second. Each tick stores the remaining time in the static leftTime and,
     * unless the activity is finishing, disables the button and shows whole seconds. For example,
     * 119500 ms shows "119秒".
     */
    private TimerCount createCountDownTimer(long leftTime) {
        return new TimerCount(leftTime, 1000, new TimerCount.TimerCountListener() {

            @Override
            public void onTick(long millisecondsSafe) {
                MyPhoneBindActivity.leftTime = millisecondsSafe;
                if (isFinishing())
                    return;
                countdownBtn.setClickable(false);
                countdownBtn.setText(millisecondsSafe / 1000 + "秒");
                countdownBtn.setTextColor(Color.parseColor("#54050423"));
                countdownBtn.setBackgroundResource(R.drawable.shape_login_verify_code_gray);
            }

            @Override
            public void onFinish() {
                // Resetting leftTime to 0 stops a later instance from resuming the countdown. The
                // button is re-enabled and restyled only while the activity is not finishing.
                MyPhoneBindActivity.leftTime = 0;
                if (!isFinishing()) {
                    countdownBtn.setClickable(true);
                    countdownBtn.setText("获取验证码");
                    countdownBtn.setTextColor(Color.parseColor("#FD64D1"));
                    countdownBtn.setBackgroundResource(R.drawable.shape_login_verify_code_pink);
                }
                countDownTimer.cancel();
            }
        });
    }

    private void bindPhone(String phone,String code) {

        // The number and the code travel in the query string of a GET request.
        String url = "https://api.fanclub.example/appSys/android/user/updateUserPhoneNum?phoneNum=" + phone.trim() + "&verifyCode=" + code.trim();
        HttpRequestUtil.get(url, json -> {
            MyBaseDtoToTwo dto2 = null;
            if (!StringUtil.isEmpty(json)) {
                dto2 = JSON.parseObject(json, MyBaseDtoToTwo.class);
                try {
                    // A non-empty data field holds a description that is shown as a toast. A
                    // parsing failure here is caught, so the success check below still runs.
                    if (dto2.getData() != null && !dto2.getData().equals("")) {
                        ModifyMobileVoToTwo data = JSON.parseObject(dto2.getData(), ModifyMobileVoToTwo.class);
                        ToastUtil.show(MyPhoneBindActivity.this, data.getDescribe() + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dto2.isSuccess()) {
                    // When no profile is loaded yet, a new one holding only the bound number is
                    // created.
                    if(ObjectConstants.userInfoToTwo == null){
                        ObjectConstants.userInfoToTwo = new CommonUserInfoToTwo();
                        ObjectConstants.userInfoToTwo.setPhoneNumPerson(phone);
                    }

                    // A success without data does nothing further; only a success with data closes
                    // the dialog and moves on.
                    if (dto2.getData() != null && !dto2.getData().equals("")) {
                        cancelNetworkCheck();
                        ToastUtil.show(context, "绑定成功");
                        // The route depends on isFollowStar as last set by the star query.
                        if(!isFollowStar ){
                            startActivity(new Intent(MyPhoneBindActivity.this, MyPhoneLoginRecommendFansActivity.class)
                                    .putExtra("url_scheme_platformapi", scheme_platformapi)
                                    .putExtra("url_scheme_params",      scheme_params)
                                    .putExtra("url_scheme_path",        scheme_path));
                        }else {
                            fetchLoginUserInfo();
                        }
                        return;
                    }
                } else {
                    ToastUtil.show(context, dto2.getMessage());
                }
            } else {
                ToastUtil.show(context, "绑定失败，请重试!");
            }
        }, error -> {
            // Error messages are shown only when present, and the loading dialog is not touched on
            // this path.
            if (error != null && !StringUtil.isEmpty(error.getMessage())) {
                ToastUtil.show(context, error.getMessage());
            }
        }, TAG);
    }
}
