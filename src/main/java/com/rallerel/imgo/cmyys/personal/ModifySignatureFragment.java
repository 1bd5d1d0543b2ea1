/*
 * Lets the user change their personal signature in the personal-center activity. It reuses the
 * nickname layout and the title-bar confirm view. The input is prefilled from the cached user-data
 * string. Confirm validates the trimmed text, saves it in pendingSignature, and runs an OkHttp GET
 * on a worker thread from ThreadUtils. The worker hands the body to UpdateHandler on the thread
 * that created it, where the result code is checked. On success the cached personal autograph is
 * updated and the activity returns to its default fragment.
 */
package com.rallerel.imgo.cmyys.personal;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.my.PersonalCenterActivity;
import com.rallerel.imgo.cmyys.base.BaseFragment;
import com.rallerel.imgo.cmyys.constants.ObjectConstants;
import com.rallerel.imgo.cmyys.util.LayoutUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.util.thread.ThreadUtils;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.my.CommonUserInfoToTwo;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的 - 个人中心 - 修改个性签名
 *
 */
public class ModifySignatureFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "ModifyNicknameFragment";

    private EditText signatureInput;
    private TextView confirmView;
    private Context context;

    private PersonalCenterActivity activity;
    private UpdateHandler handler;
    private String pendingSignature;// 将要修改成的签名

    @Override
    public View onViewCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        // This screen inflates the same layout as the nickname screen, so its input is looked up
        // by the nickname view id below.
        View view = inflater.inflate(R.layout.fragment_modify_nickname, container, false);

        activity = (PersonalCenterActivity) getActivity();
        activity.setCurrentFragment(TAG);
        activity.setTitle("修改个性签名");
        context = activity;
        initViews(view);
        view.setTag(TAG);
        return view;
    }

    /**
     * 初始化界面
     *
     * @param view 需要被设置的界面
     */
    private void initViews(View view) {
        // The Handler is created here, during view creation, so it binds to that thread's looper.
        // Messages the worker thread sends are handled there, where updating views and showing
        // toasts is allowed.
        handler = new UpdateHandler();

        confirmView = activity.getTitleConfirm();
        signatureInput = view.findViewById(R.id.modify_nickname_user_name);
        confirmView.setVisibility(View.VISIBLE);
        confirmView.setText("确定");
        confirmView.setTextSize(14);
        confirmView.setOnClickListener(this);
        // This reads the cached user data and fills the input with its personal autograph.
        cancelRetry();
    }

    // 用本地缓存的用户数据填充输入框
    private void cancelRetry() {
        String userData = HttpRequestUtil.userDataOppoA59m;
        if (!StringUtil.isEmpty(userData)) {
            userData = userData.replace("[", "");
            userData = userData.replace("]", "");
            if (!StringUtil.isEmpty(userData)) {
                CommonUserInfoToTwo userInfo = JSON.parseObject(userData, CommonUserInfoToTwo.class);
                if (userInfo != null) {
                    signatureInput.setText(userInfo.getPersonalAutograph());
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_right_confirm) {
            // The value is stored in a variable called nickName but holds the signature text. The
            // checks run empty, then unchanged against ObjectConstants.userInfoToTwo, then longer
            // than 20 characters.
            String nickName = signatureInput.getText().toString().trim();
            if (StringUtil.isEmpty(nickName)) {
                ToastUtil.show(context, "请输入个性签名!");
            } else if (nickName.equals(ObjectConstants.userInfoToTwo.getPersonalAutograph())) {
                ToastUtil.show(context, "你的个性没有修改!");
            } else if (nickName.length() > 20) {
                ToastUtil.show(context, "签名不能超过20个字符!");
            } else {
                updateSignature(nickName);
                LayoutUtil.closeKeybord(signatureInput, context);
            }
        }
    }

    /**
     * 修改个性签名
     *
     * @param nickname 新的个性签名
     */
    private void updateSignature(final String nickname) {
        // Uri.encode percent-encodes the trimmed signature for the query string.
        String url = "https://api.example/sys/android/user/updateUserPersonalAutograph?personalAutograph=" + Uri.encode(nickname.trim());
        // The untrimmed text is stored before the request starts. UpdateHandler writes this field
        // into the cache when the reply reports success.
        this.pendingSignature = nickname;
        ThreadUtils.newCachedThreadPool(ThreadUtils.httpRequest).execute(() -> {
            try {
                String result;
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(url)
                        .header("Accept", "application/json")
                        .addHeader("Content", "application/json; charset=UTF-8")
                        .addHeader("token", StringUtil.isEmpty(HttpRequestUtil.klfshToken) ? HttpRequestUtil.tokenOppoA59m : HttpRequestUtil.klfshToken)
                        .build();
                Response response = client.newCall(request).execute();
                // For a non-successful HTTP status the response is only closed. No message is
                // posted, so the user sees no feedback.
                if (response.isSuccessful()) {
                    Log.d("kwwl", "response.code()==" + response.code());
                    Log.d("kwwl", "response.message()==" + response.message());
                    // The body can be read only once, so its string is captured here and passed to
                    // the handler as msg.obj.
                    result = response.body().string();
                    // 不支持在子线程修改UI，需要这样处理。
                    Message msg = handler.obtainMessage();
                    msg.obj = result;
                    handler.sendMessage(msg);
                } else {
                    response.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, such as a network failure, is reported through handler.post. The
                // toast is then shown on the handler's thread rather than the worker.
                handler.post(() -> ToastUtil.show(context, "修改失败!"));
            }
        });
    }


    /**
     * An inner, non-static class, so it reads the fragment's pendingSignature, activity and
     * context when a message arrives.
     */
    private class UpdateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is always the body string sent from the worker. An empty body shows nothing.
            if (!StringUtil.isEmpty(msg.obj.toString())) {
                MyBaseDto base = JSON.parseObject(msg.obj.toString(), MyBaseDto.class);
                // On the fixed success code, pendingSignature is cached and the screen closes. Any
                // other code shows a generic failure toast instead of the server's message.
                if (base.getCode().equals("00000000")) {
                    ObjectConstants.userInfoToTwo.setPersonalAutograph(pendingSignature);
                    activity.setDefaultFragment();
                    ToastUtil.show(context, "修改成功!");
                } else {
                    ToastUtil.show(context, "修改失败!");
                }
            }
        }
    }
}
