/*
 * Offers phone, WeChat, QQ and Weibo sign-in; for the three third-party options it turns the SDK
 * result into a request body posted to the server. Every third-party path ends in thirdLogin,
 * which stores the returned token and then branches. It goes to phone binding when no phone is
 * bound, to picking stars when none is followed, and otherwise to loadUserInfo, which fills global
 * user state and starts MainActivity as a fresh task. QQ and Weibo results arrive through
 * onActivityResult and their listeners. The WeChat result is read in onResume from static fields
 * written outside this class.
 */
package com.rallerel.imgo.cmyys.activity.my;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.jalvatia.kuailefensihui.wxapi.WXEntryActivity;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.constants.APIConstants;
import com.rallerel.imgo.cmyys.constants.ObjectConstants;
import com.rallerel.imgo.cmyys.database.manager.DaoManager;
import com.rallerel.imgo.cmyys.response.PersonInformation;
import com.rallerel.imgo.cmyys.util.ACache;
import com.rallerel.imgo.cmyys.util.DateFormatUtil;
import com.rallerel.imgo.cmyys.util.DeviceUtils;
import com.rallerel.imgo.cmyys.util.JPushUtil;
import com.rallerel.imgo.cmyys.util.PreferencesUtil;
import com.rallerel.imgo.cmyys.util.SecurityStorageUtils;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.util.qq.QQLoginUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.entity.VoData;
import com.rallerel.imgo.cmyys.vo.entity.userInfo.WeiBoUserInfoToTwo;
import com.rallerel.imgo.cmyys.vo.entity.userInfo.WeiChatUserInfoToTwo;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;
import com.rallerel.imgo.cmyys.vo.my.CommonUserInfoToTwo;
import com.rallerel.imgo.cmyys.vo.my.QQUserInfo;
import com.rallerel.imgo.cmyys.vo.my.WeiboUserInfo;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.util.List;

/**
 * 登录方式选择：手机号、微信、QQ、微博
 */
public class MyLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set as the decor view tag, which BaseActivity reports as the page name; also tags requests.
     */
    public static final String TAG = "MyLoginActivity";
    /**
     * Used both to create the Tencent instance and as oauth_consumer_key in the QQ profile
     * request.
     */
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /** WXEntryActivity 授权结束后置为 true */
    public static boolean isWxLogin = false;
    /**
     * Read together with pi in onResume; the WeChat body is posted only when this is true and pi
     * is not null.
     */
    public static boolean isWxLoginCuccessful = false;
    /** WXEntryActivity 取到的微信用户信息 */
    public static PersonInformation pi;

    private IWXAPI wxApi;
    private Tencent tencent;
    /**
     * Receives the Weibo result in onActivityResult, so it must exist before any authorize call.
     */
    private SsoHandler ssoHandler;

    @Override
    public void onViewCreate(Bundle savedInstanceState, View decorView) {
        decorView.setTag(TAG);
        hideStatusBar();
        setContentView(R.layout.activity_my_login);
        findViewById(R.id.tv_login_close).setOnClickListener(this);
        findViewById(R.id.tv_login_phone).setOnClickListener(this);
        findViewById(R.id.tv_login_wechat).setOnClickListener(this);
        findViewById(R.id.tv_login_qq).setOnClickListener(this);
        findViewById(R.id.tv_login_weibo).setOnClickListener(this);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // Registers with the same app id that the API object was created with, before any sendReq
        // below.
        wxApi.registerApp("YOUR_WX_APP_ID");
        tencent = Tencent.createInstance(QQ_APP_ID, this);
        ssoHandler = new SsoHandler(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html", "all"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_close:
                finish();
                break;
            case R.id.tv_login_phone:
                // Forwards all of this activity's extras to the next page; the bind, recommend and
                // main pages below get them the same way.
                startActivity(new Intent(this, MyPhoneLoginActivity.class).putExtras(getIntent()));
                break;
            case R.id.tv_login_wechat:
                // The auth request is sent only when this helper returns true.
                if (WXEntryActivity.isWXAppInstalledAndSupported(this, wxApi)) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "login";
                    // Cleared before sending so that an earlier true value cannot make onResume
                    // post a login before this authorization returns.
                    isWxLogin = false;
                    wxApi.sendReq(req);
                }
                break;
            case R.id.tv_login_qq:
                tencent.login(this, "all", qqListener);
                break;
            case R.id.tv_login_weibo:
                ssoHandler.authorize(weiboListener);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 微信授权页返回
        if (isWxLogin) {
            isWxLogin = false;
            // A failed or cancelled authorization (flag false or pi null) leaves the user on this
            // screen with no message.
            if (isWxLoginCuccessful && pi != null) {
                WeiChatUserInfoToTwo body = new WeiChatUserInfoToTwo();
                body.setAppType("android");
                // The device number comes from DeviceUtils.getIMEI and the phone name from
                // Build.MODEL; the Weibo body is filled the same way.
                body.setDeviceNumber(DeviceUtils.getIMEI(this));
                body.setPhoneName(Build.MODEL);
                body.setNickName(pi.getNickname());
                body.setUserImgUrl(pi.getHeadimgurl());
                body.setWeixinOpenId(pi.getOpenid());
                body.setWeixinUniId(pi.getUnionid());
                thirdLogin(APIConstants.WEICHAT_LOGIN_REGISTER_2_0, body);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both QQ and Weibo sign-in return here, so every result is handed to both SDKs, which
        // call back into qqListener or weiboListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }

    /**
     * Kept in a field so the same listener serves tencent.login and Tencent.onActivityResultData.
     */
    private final IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // The login result is cast to JSONObject, and openid and access_token are read from it
            // with optString.
            JSONObject json = (JSONObject) response;
            QQLoginUtil.initOpenidAndToken(json, tencent, MyLoginActivity.this);
            String openId = json.optString("openid");
            // Fetches the QQ profile using the access token, app id and openid. The JSON maps onto
            // QQUserInfo, and the openid from the login result is then set on it before posting.
            HttpRequestUtil.get("https://graph.qq.com/user/get_user_info?access_token=" + json.optString("access_token")
                    + "&oauth_consumer_key=" + QQ_APP_ID + "&openid=" + openId, info -> {
                QQUserInfo body = JSON.parseObject(info, QQUserInfo.class);
                body.setOpenId(openId);
                thirdLogin(APIConstants.QQ_LOGIN_REGISTER_2_0, body);
            }, new ProgressErrorHandler(), TAG);
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtil.show(MyLoginActivity.this, "登录失败");
        }

        @Override
        public void onCancel() {
            ToastUtil.show(MyLoginActivity.this, "登录取消");
        }
    };

    private final WeiboAuthListener weiboListener = new WeiboAuthListener() {
        @Override
        public void onComplete(Bundle values) {
            // Fetches the Weibo profile using the token and uid from the auth bundle. The name, hd
            // avatar and idstr (used as the open id) are copied into the login body.
            HttpRequestUtil.get("https://api.weibo.com/2/users/show.json?access_token=" + values.getString("access_token")
                    + "&uid=" + values.getString("uid"), info -> {
                WeiboUserInfo user = JSON.parseObject(info, WeiboUserInfo.class);
                WeiBoUserInfoToTwo body = new WeiBoUserInfoToTwo();
                body.setAppType("android");
                body.setDeviceNumber(DeviceUtils.getIMEI(MyLoginActivity.this));
                body.setPhoneName(Build.MODEL);
                body.setNickName(user.getName());
                body.setUserImgUrl(user.getAvatar_hd());
                body.setWeiboOpenId(user.getIdstr());
                thirdLogin(APIConstants.WEIBO_LOGIN_REGISTER_2_0, body);
            }, new ProgressErrorHandler(), TAG);
        }

        @Override
        public void onWeiboException(WeiboException e) {
            ToastUtil.show(MyLoginActivity.this, "登录失败");
        }

        @Override
        public void onCancel() {
            ToastUtil.show(MyLoginActivity.this, "登录取消");
        }
    };

    /**
     * 第三方账号登录服务器，保存token；未绑定手机号先去绑定
     */
    private void thirdLogin(String url, Object body) {
        // This dialog stays up across the follow-star and user-info requests that may follow. Each
        // branch that ends the chain hides it, and so does ProgressErrorHandler.
        showProgress();
        HttpRequestUtil.postJsonObject(url, body, response -> {
            // postJsonObject hands back a JSON object, which is turned to text and parsed with
            // fastjson.
            MyBaseDtoToTwo dto = JSON.parseObject(response.toString(), MyBaseDtoToTwo.class);
            if (dto.isSuccess() && !StringUtil.isEmpty(dto.getData())) {
                VoData data = JSON.parseObject(dto.getData(), VoData.class);
                // The token is saved under "klfsh"/"token" and set on HttpRequestUtil.klfshToken
                // before the follow-star request is sent.
                SecurityStorageUtils.putStringSp(getApplicationContext(), "klfsh", "token", data.getToken());
                HttpRequestUtil.klfshToken = data.getToken();
                // isBindPhone 0 ends the chain at the bind page; any other value continues to the
                // follow check.
                if (data.getIsBindPhone() == 0) {
                    hideProgress();
                    startActivity(new Intent(this, MyPhoneBindActivity.class).putExtras(getIntent()));
                } else {
                    checkFollowStars();
                }
            } else {
                hideProgress();
                ToastUtil.show(this, "登录失败:" + dto.getMessage());
            }
        }, new ProgressErrorHandler(), TAG);
    }

    /**
     * 没有关注的明星先去选择，否则取用户信息进入首页
     */
    private void checkFollowStars() {
        HttpRequestUtil.get(APIConstants.FOLLOW_MY_LIST_2_0, response -> {
            if (StringUtil.isEmpty(response)) {
                hideProgress();
                return;
            }
            MyBaseDto dto = JSON.parseObject(response, MyBaseDto.class);
            // Empty data gives null; both null and an empty list send the user to the recommend
            // page.
            List<FollowStarInfo> stars = StringUtil.isEmpty(dto.getData()) ? null : JSON.parseArray(dto.getData(), FollowStarInfo.class);
            if (stars == null || stars.isEmpty()) {
                hideProgress();
                startActivity(new Intent(this, MyPhoneLoginRecommendFansActivity.class).putExtras(getIntent()));
            } else {
                loadUserInfo();
            }
        }, new ProgressErrorHandler(), TAG);
    }

    private void loadUserInfo() {
        HttpRequestUtil.get(APIConstants.USER_STATICTICS_2_0, response -> {
            hideProgress();
            // An empty response becomes a blank MyBaseDto, whose code cannot match, so it falls to
            // the toast.
            MyBaseDto dto = StringUtil.isEmpty(response) ? new MyBaseDto() : JSON.parseObject(response, MyBaseDto.class);
            // User info is parsed only when the code equals "00000000".
            CommonUserInfoToTwo userInfo = "00000000".equals(dto.getCode()) ? JSON.parseObject(dto.getData(), CommonUserInfoToTwo.class) : null;
            if (userInfo == null) {
                ToastUtil.show(this, dto.getMessage());
                return;
            }
            // Replaces the global user info and clears the cached first star and follow list, so
            // none of an earlier account's values stay in them.
            ObjectConstants.userInfoToTwo = userInfo;
            ObjectConstants.firstStarInfo = null;
            ObjectConstants.followStarInfoList = null;
            GlobalData.setMeLogin(true);
            GlobalData.setDatabase(userInfo.getId());
            GlobalData.setUserName(userInfo.getNickName());
            GlobalData.saveUserAvatar(userInfo.getFaceImg());
            GlobalData.saveToLocalUserId(userInfo.getUserUniId());
            // The coin count arrives as text and is converted with Integer.valueOf.
            GlobalData.saveUserCoinBalance(Integer.valueOf(userInfo.getConiCount()));
            GlobalData.saveUserLevel(userInfo.getGrade());
            // The local database is opened for this user's id.
            DaoManager.getInstance().init(this, userInfo.getId());
            ACache cache = ACache.get(this);
            // The userData cache entry is replaced with the raw data JSON, and the same string is
            // kept on HttpRequestUtil.
            cache.remove("userData");
            cache.put("userData", dto.getData());
            HttpRequestUtil.userDataOppoA59m = dto.getData();
            JPushUtil.setAliasAndTags(this);
            // Stores today's date under a key such as signIn_ followed by the local user id.
            PreferencesUtil.putString("signIn_" + GlobalData.getLocalUserId(), DateFormatUtil.formatToStringTimeDay(
                    DateFormatUtil.getCurrentDate()));
            // Set before finish, so a caller that started this page for a result gets RESULT_OK.
            setResult(RESULT_OK);
            // NEW_TASK with CLEAR_TASK empties the back stack, so MainActivity becomes the only
            // activity in the task.
            startActivity(new Intent(this, MainActivity.class).putExtras(getIntent())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }, new ProgressErrorHandler(), TAG);
    }
}
