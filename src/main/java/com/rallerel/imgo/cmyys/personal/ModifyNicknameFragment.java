/*
 * Lets the user change their nickname from inside the personal-center activity. When the view is
 * built, it registers itself with the host activity as the current fragment and sets the title. It
 * then takes over the activity's title-bar confirm view as its submit button and fills the input
 * from the cached user-data string. Tapping confirm validates the trimmed text and sends a GET
 * request. On the success code it stores the new name in ObjectConstants.userInfoToTwo and sends
 * the activity back to its default fragment.
 */
package com.rallerel.imgo.cmyys.personal;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.my.PersonalCenterActivity;
import com.rallerel.imgo.cmyys.base.BaseFragment;
import com.rallerel.imgo.cmyys.constants.ObjectConstants;
import com.rallerel.imgo.cmyys.util.LayoutUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.my.CommonUserInfoToTwo;

/**
 * 我的 - 个人中心 - 修改昵称
 *
 */
public class ModifyNicknameFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "ModifyNicknameFragment";

    private EditText nicknameInput;
    private TextView confirmView;
    private Context context;

    private PersonalCenterActivity activity;

    @Override
    public View onViewCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        View view = inflater.inflate(R.layout.fragment_modify_nickname, container, false);

        // The cast requires the host to be a PersonalCenterActivity. The same activity is kept as
        // context, so toasts and keyboard calls are tied to it.
        activity = (PersonalCenterActivity) getActivity();
        activity.setCurrentFragment(TAG);
        activity.setTitle("修改昵称");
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
        // The confirm view lives in the activity's title bar, not in this layout. That is why this
        // fragment makes it visible, sets its text and size, and registers itself as its listener.
        confirmView = activity.getTitleConfirm();
        nicknameInput = view.findViewById(R.id.modify_nickname_user_name);
        confirmView.setVisibility(View.VISIBLE);
        confirmView.setText("确定");
        confirmView.setTextSize(14);
        confirmView.setOnClickListener(this);
        // This must run after nicknameInput is assigned, because it writes the cached nickname
        // straight into that field.
        cancelRetry();
    }

    // 用本地缓存的用户数据填充输入框
    private void cancelRetry() {
        String userData = HttpRequestUtil.userDataOppoA59m;
        if (!StringUtil.isEmpty(userData)) {
            // Every '[' and ']' is removed, not only the outer pair. For example,
            // [{"nickName":"a"}] becomes {"nickName":"a"} and parses as a single object.
            userData = userData.replace("[", "");
            userData = userData.replace("]", "");
            if (!StringUtil.isEmpty(userData)) {
                CommonUserInfoToTwo userInfo = JSON.parseObject(userData, CommonUserInfoToTwo.class);
                if (userInfo != null) {
                    nicknameInput.setText(userInfo.getNickName());
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The only view wired to this listener is the title confirm view. The id check keeps other
        // clicks from submitting.
        if (view.getId() == R.id.title_right_confirm) {
            String nickName = nicknameInput.getText().toString().trim();
            // The checks run in order: empty, then unchanged compared with
            // ObjectConstants.userInfo, then length. A 21-character name fails only the third
            // check. Only the first failing check shows a toast.
            if (StringUtil.isEmpty(nickName)) {
                ToastUtil.show(context, "请输入正确的昵称!");
            } else if (nickName.equals(ObjectConstants.userInfo.getNickName())) {
                ToastUtil.show(context, "你的昵称没有修改!");
            } else if (nickName.length() > 20) {
                ToastUtil.show(context, "昵称不能超过20个字符!");
            } else {
                updateNickname(nickName);
                // The keyboard closes as soon as the request is queued, before any reply arrives.
                LayoutUtil.closeKeybord(nicknameInput, context);
            }
        }
    }

    /**
     * 修改昵称
     *
     * @param nickname 新昵称
     */
    private void updateNickname(final String nickname) {
        // Uri.encode percent-encodes the trimmed name so spaces and non-ASCII text survive in the
        // query string. For example, "a b" is sent as "a%20b".
        String url = "http://api.example/sys/android/user/updateUserNickName?nickName=" + Uri.encode(nickname.trim());
        Response.Listener<String> rp = response -> {
            if (!StringUtil.isEmpty(response.toString())) {
                MyBaseDto base = JSON.parseObject(response.toString(), MyBaseDto.class);
                // On the fixed success code, the cached user info is updated and the screen
                // closes. Any other code shows the server's message. An empty body shows nothing
                // at all.
                if (base.getCode().equals("00000000")) {
                    ObjectConstants.userInfoToTwo.setNickName(nickname);
                    activity.setDefaultFragment();
                    ToastUtil.show(context, "修改成功!");
                } else {
                    ToastUtil.show(context, base.getMessage());
                }
            }
        };
        // The error message is logged only when it is non-empty. The one-argument toast is shown
        // in every error case.
        Response.ErrorListener ra = error -> {
            if (error != null && !StringUtil.isEmpty(error.getMessage())) {
                Log.e(TAG, error.getMessage());
            }
            ToastUtil.show(context);
        };
        // TAG is passed as the request tag alongside the two listeners.
        HttpRequestUtil.get(url, rp, ra, TAG);
    }

}
