/*
 * Lets a logged-in user change or bind a phone number in two steps: request a verification code
 * for the typed number, then submit the number with that code. onClick checks the input lengths
 * and routes to requestVerifyCode or submitPhoneChange, which send requests through
 * HttpRequestUtil and parse the replies with fastjson. A successful code request starts a
 * countdown that locks the code button. The timer and its remaining time are static, so
 * onViewCreate can resume the countdown when the screen is opened again. A successful submit
 * stores the new number in ObjectConstants.userInfoToTwo and closes the screen.
 */
package com.rallerel.imgo.cmyys.activity.my;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.constants.ObjectConstants;
import com.rallerel.imgo.cmyys.util.LayoutUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.TimerCount;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;

import java.util.HashMap;
import java.util.Map;

public class ModifyPhoneNumberActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "PersonalCenterModifyPhoneNumberFragment";

    private TextView confirmButton;
    private ImageView backIcon;
    private TextView titleText;

    private EditText phoneEdit;
    private Button getCodeButton;
    private EditText codeEdit;

    /**
     * Static so a running countdown outlives this activity instance; onFinish cancels whichever
     * timer is stored here, and a new request or a restore replaces it.
     */
    private static TimerCount countDownTimer;
    /**
     * Milliseconds left at the last tick, shared across instances; 0 means there is no countdown
     * to restore. Example: leaving the screen with 87000 ms left makes the next onViewCreate start
     * a fresh 87000 ms timer.
     */
    private static long countDownRemaining = 0;

    private Context context;

    /**
     * Builds a new, unattached object on each call instead of returning a shown activity.
     */
    public static ModifyPhoneNumberActivity getInstance() {
        return new ModifyPhoneNumberActivity();
    }

    /**
     * Ticks every 1000 ms. Each tick stores the remaining time and shows whole seconds by integer
     * division, so 119400 ms displays "119秒". The finish callback unlocks the button and restores
     * its label.
     */
    private TimerCount createCountDown(long duration) {
        return new TimerCount(duration, 1000,
                new TimerCount.TimerCountListener() {
                    @Override
                    public void onFinish() {
                        // Resetting to 0 stops onViewCreate from restoring a countdown that has
                        // already ended.
                        countDownRemaining = 0;
                        getCodeButton.setClickable(true);
                        getCodeButton.setText("获取验证码");
                        countDownTimer.cancel();
                    }

                    @Override
                    public void onTick(long remainingTime) {
                        countDownRemaining = remainingTime;
                        getCodeButton.setClickable(false);
                        getCodeButton.setText(remainingTime / 1000 + "秒");
                    }
                });
    }

    private void initView() {
        confirmButton = (TextView) findViewById(R.id.title_right_confirm);
        backIcon = (ImageView) findViewById(R.id.title_back_ico);
        titleText = (TextView) findViewById(R.id.title_title);

        phoneEdit = (EditText)findViewById(R.id.modify_phone_number_num);
        getCodeButton = (Button)findViewById(R.id.modify_phone_number_get_verification_code);
        codeEdit = (EditText)findViewById(R.id.modify_phone_number_verification_code);

        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(view -> finish());

        confirmButton.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);

        confirmButton.setText("确定");
        titleText.setText("修改/绑定手机号");
        confirmButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.modify_phone_number_get_verification_code) {
            String phoneNumber = phoneEdit.getText().toString().trim();
            // Only emptiness and an exact length of 11 characters are checked; what the characters
            // are is not checked here.
            if(StringUtil.isEmpty(phoneNumber)|| phoneNumber.length()!=11){
                ToastUtil.show(context, "请输入正确的手机号!");
            }else{
                requestVerifyCode(phoneNumber);
            }
        }

        else if (id == R.id.title_right_confirm) {
            String phoneNumber = phoneEdit.getText().toString().trim();
            String verificationCode = codeEdit.getText().toString().trim();
            if (StringUtil.isEmpty(phoneNumber)|| phoneNumber.length()!=11){
                ToastUtil.show(context,"请输入正确的手机号!");
            } else{
                // The code must be exactly 6 characters long, and the keyboard is closed only once
                // the request has been sent.
                if(StringUtil.isEmpty(verificationCode) || verificationCode.length()!=6){
                    ToastUtil.show(context,"请输入正确的六位验证码!");
                }else{
                    submitPhoneChange(phoneNumber, verificationCode);
                    LayoutUtil.closeKeybord(phoneEdit, context);
                }
            }
        }
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState, View parentView) {
        parentView.setTag(TAG);
        setContentView(R.layout.activity_modify_phone);

        context = this;
        initView();

        // 恢复上次未结束的倒计时
        if (countDownRemaining > 0) {
            if(countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = createCountDown(countDownRemaining);
            countDownTimer.start();
        }
    }


    private void submitPhoneChange(String phoneNumber, String verificationCode) {
        // The number and the code are sent as query parameters of a GET request; both were already
        // trimmed by onClick.
        String newPhoneNumUrl = "http://api.example/mghdSys/android/user/updateUserPhoneNum" + "?phoneNum=" + phoneNumber.trim() + "&verifyCode=" + verificationCode.trim();
        HttpRequestUtil.get(newPhoneNumUrl, response -> {
            if(!StringUtil.isEmpty((String)response)) {

                MyBaseDtoToTwo entity = JSON.parseObject((String)response,MyBaseDtoToTwo.class);

                try {
                    // Any non-empty data field shows the server message as a toast; the try block
                    // catches exceptions from this check so that the success check below still
                    // runs.
                    if (entity.getData()!=null && !entity.getData().equals("")) {
                        ToastUtil.show(this, entity.getMessage() +"");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Both outcomes finish the screen, but only success writes the new number into the
                // shared user info.
                if (entity.isSuccess()) {
                    ObjectConstants.userInfoToTwo.setPhoneNumPerson(phoneNumber);
                    ToastUtil.show(context, "修改成功");
                    finish();
                } else {
                        finish();
                        ToastUtil.show(context, entity.getMessage());
                }
            } else {
                ToastUtil.show(context, "修改失败，请重试!");
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A toast appears only when Volley supplies a non-empty message; otherwise nothing
                // is shown and the screen stays open.
                if(error != null && !StringUtil.isEmpty(error.getMessage())){
                    ToastUtil.show(context,error.getMessage());
                }
            }
        },TAG);

    }

    private void requestVerifyCode(String phoneNumber) {
        Map<String, String> headers = new HashMap<>();
        // Without a login the request is never sent; when the user is logged in, the local user id
        // travels in the userId header.
        if(GlobalData.isMeLogin()) {
            headers.put("userId", GlobalData.getLocalUserId());
        }else {
            ToastUtil.show(context,"请先登录!");
            return;
        }

        // The number is appended as the last path segment of the POST URL.
        String url = "http://api.example/mghdSys/android/user/updateMobileVerifyCode/" + phoneNumber.trim();

        HttpRequestUtil.post(url, headers,response -> {
            if(!StringUtil.isEmpty((String)response)) {
                MyBaseDto entity = JSON.parseObject((String)response,MyBaseDto.class);
                if (entity.isSuccess()) {

                    ToastUtil.show(context, "验证码发送成功!");
                    // 120000 ms locks the code button for two minutes, counted down in one-second
                    // ticks.
                    countDownTimer = createCountDown(120000);
                    countDownTimer.start();
                } else {
                    ToastUtil.show(context, entity.getMessage());
                }
            } else {
                ToastUtil.show(context, "验证码发送失败，请重试!");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(error != null && !StringUtil.isEmpty(error.getMessage())){
                    ToastUtil.show(context,error.getMessage());
                }
            }
        }, TAG, true);
    }
}
