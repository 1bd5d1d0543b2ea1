/*
 * Lets the user bind or change their phone number with an SMS-style verification code. The user
 * types an 11-digit number and taps the code button. That POSTs the number and local user id, and
 * on the success code starts a 120-second countdown that disables the button. The user then enters
 * the 6-digit code and confirms, which sends both values in a GET request. On success the new
 * number goes into ObjectConstants.userInfoToTwo and the activity returns to its default fragment.
 * The countdown state is static, so it carries over when the view is rebuilt.
 */
package com.rallerel.imgo.cmyys.personal;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.my.PersonalCenterActivity;
import com.rallerel.imgo.cmyys.base.BaseFragment;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.constants.ObjectConstants;
import com.rallerel.imgo.cmyys.util.LayoutUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.TimerCount;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.home.ModifyMobileVoToTwo;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的 - 个人中心 - 修改/绑定手机号
 *
 */
public class ModifyPhoneNumberFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "PersonalCenterModifyPhoneNumberFragment";

    private EditText phoneInput;
    private EditText codeInput;
    private Button codeButton;
    private Button confirmButton;
    private Context context;
    private TextView confirmView;

    private PersonalCenterActivity activity;
    /**
     * Static, so a single countdown is shared by all instances of this fragment and outlives any
     * one view.
     */
    private static TimerCount countDownTimer;
    /**
     * Updated on every tick and reset to 0 on finish. onDestroyView leaves it untouched, so the
     * next view can resume from the value left here.
     */
    private static long remainingMillis;

    @Override
    public View onViewCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        View view = inflater.inflate(R.layout.fragment_modify_phone_number, container, false);

        activity = (PersonalCenterActivity) getActivity();
        activity.setCurrentFragment(TAG);
        activity.setTitle("修改/绑定手机号");
        context = activity;
        initViews(view);

        // Resumes an unfinished countdown when the view is rebuilt. If the user left with 85000 ms
        // left, a new 85000 ms timer starts. The old timer is cancelled first so two timers never
        // drive the button at once.
        if (remainingMillis > 0) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = createTimer(remainingMillis);
            countDownTimer.start();
        }
        view.setTag(TAG);
        return view;
    }

    /**
     * Builds a timer that ticks every 1000 ms for the given duration. It writes into the static
     * remainingMillis and into whichever codeButton the current view assigned.
     */
    private TimerCount createTimer(long time) {
        return new TimerCount(time, 1000, new TimerCount.TimerCountListener() {
            @Override
            public void onTick(long l) {
                //倒计时过程中显示
                remainingMillis = l;
                codeButton.setClickable(false);
                // Shows whole seconds, rounded down by integer division. For example, l = 119500
                // displays "119秒".
                codeButton.setText((l / 1000) + "秒");
            }

            @Override
            public void onFinish() {
                remainingMillis = 0;
                codeButton.setClickable(true);
                codeButton.setText("获取验证码");
                countDownTimer.cancel();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled and cleared so it stops touching this view's button once the view
        // is gone. remainingMillis is kept for resuming.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * Returns a new fragment with no arguments. All setup happens later in onViewCreate.
     */
    public static ModifyPhoneNumberFragment getInstance() {
        ModifyPhoneNumberFragment fragment = new ModifyPhoneNumberFragment();
        return fragment;
    }

    /**
     * 初始化界面
     *
     * @param view 需要被设置的界面
     */
    private void initViews(View view) {
        confirmView = activity.getTitleConfirm();

        phoneInput = view.findViewById(R.id.modify_phone_number_num);
        codeButton = view.findViewById(R.id.modify_phone_number_get_verification_code);
        codeInput = view.findViewById(R.id.modify_phone_number_verification_code);
        confirmButton = view.findViewById(R.id.btn_confirm_modify_phone);

        // This screen uses its own confirm button. The shared title confirm view is hidden,
        // although this fragment is still registered as its listener.
        confirmView.setVisibility(View.GONE);
        confirmView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modify_phone_number_get_verification_code:
                String phoneNumber = phoneInput.getText().toString().trim();
                // The only check is a length of exactly 11 after trimming. A 10- or 12-character
                // entry shows the error toast and sends no request.
                if (!StringUtil.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
                    requestVerifyCode(phoneNumber);
                } else {
                    ToastUtil.show(context, "请输入正确的手机号!");
                }
                break;
            case R.id.btn_confirm_modify_phone:
                String phone = phoneInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();
                // The phone number is checked first, then the code. For example, a valid number
                // with a 5-digit code shows only the six-digit-code toast.
                if (StringUtil.isEmpty(phone) || phone.length() != 11) {
                    ToastUtil.show(context, "请输入正确的手机号!");
                } else if (StringUtil.isEmpty(code) || code.length() != 6) {
                    ToastUtil.show(context, "请输入正确的六位验证码!");
                } else {
                    modifyPhone(phone, code);
                    LayoutUtil.closeKeybord(phoneInput, context);
                }
                break;
        }
    }

    private void requestVerifyCode(String phoneNumber) {
        // The user id travels as a POST parameter, while the phone number is appended to the URL
        // path.
        Map params = new HashMap<>();
        params.put("userId", GlobalData.getLocalUserId());
        String url = "http://api.example/sys/android/user/updateMobileVerifyCode/" + phoneNumber.trim();
        Response.Listener<String> rp = response -> {
            if (!StringUtil.isEmpty(response)) {
                MyBaseDto base = JSON.parseObject(response, MyBaseDto.class);
                if (base.getCode().equals("00000000")) {
                    ToastUtil.show(context, "验证码发送成功!");
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // The countdown starts only after the server confirms the code was sent. On a
                    // failure code the button stays usable for another try.
                    countDownTimer = createTimer(120000);
                    countDownTimer.start();
                } else {
                    ToastUtil.show(context, base.getMessage());
                }
            } else {
                ToastUtil.show(context, "验证码发送失败，请重试!");
            }
        };
        // The server's error text is toasted only when present. Otherwise the failure is silent
        // and no countdown starts.
        Response.ErrorListener ra = error -> {
            if (error != null && !StringUtil.isEmpty(error.getMessage())) {
                ToastUtil.show(context, error.getMessage());
            }
        };
        HttpRequestUtil.post(url, params, rp, ra, TAG, true);
    }

    private void modifyPhone(final String phoneNum, String verifyCode) {
        // The phone number and code are placed directly in the query string without encoding. The
        // click handler has already checked both lengths.
        String url = "http://api.example/sys/android/user/updateUserPhoneNum?phoneNum=" + phoneNum.trim() + "&verifyCode=" + verifyCode.trim();
        Response.Listener<String> rp = response -> {
            if (!StringUtil.isEmpty(response.toString())) {
                MyBaseDtoToTwo base = JSON.parseObject(response.toString(), MyBaseDtoToTwo.class);
                // The optional data field is parsed again as JSON and its describe text is
                // toasted. A parse failure is caught so the success check below still runs.
                try {
                    if (base.getData() != null && !base.getData().equals("")) {
                        ModifyMobileVoToTwo moo = JSON.parseObject(base.getData(), ModifyMobileVoToTwo.class);
                        ToastUtil.show(context, moo.getDescribe() + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Success is judged by isSuccess(), not by a code string. When data is present,
                // both the describe toast and the result toast can appear.
                if (base.isSuccess()) {
                    ObjectConstants.userInfoToTwo.setPhoneNumPerson(phoneNum);
                    activity.setDefaultFragment();
                    ToastUtil.show(context, "修改成功");
                } else {
                    ToastUtil.show(context, base.getMessage());
                }
            } else {
                ToastUtil.show(context, "修改失败!");
            }
        };
        Response.ErrorListener ra = error -> {
            if (error != null && !StringUtil.isEmpty(error.getMessage())) {
                ToastUtil.show(context, error.getMessage());
            }
        };
        // The request is a GET, and TAG is used as its tag.
        HttpRequestUtil.get(url, rp, ra, TAG);
    }

}
