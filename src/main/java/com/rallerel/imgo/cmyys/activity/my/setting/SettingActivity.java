/*
 * Runs the account settings screen: it shows the app version, update and about badges and the
 * current image cache size, and routes each row tap to its action. onViewCreate must set context,
 * aCache and imageLoader before scheduleNetworkCheck wires the views, because that method and the
 * click handlers use them. Logging out goes through cancelNetworkCheck, which resets global
 * session state, clears stored data and push tags, stops the background service and opens the
 * login screen before the activity finishes. Cache clearing confirms through a CenterItemDialog,
 * clears several caches at once, then shows a loading dialog for one second while the Glide cache
 * is cleared on a worker thread.
 */
package com.rallerel.imgo.cmyys.activity.my.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hitomi.tilibrary.transfer.Transferee;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.my.MyLoginActivity;
import com.rallerel.imgo.cmyys.activity.my.PersonalCenterActivity;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.constants.ObjectConstants;
import com.rallerel.imgo.cmyys.database.manager.DaoManager;
import com.rallerel.imgo.cmyys.dialog.CenterItemDialog;
import com.rallerel.imgo.cmyys.service.MangguoService;
import com.rallerel.imgo.cmyys.util.ACache;
import com.rallerel.imgo.cmyys.util.AppUtil;
import com.rallerel.imgo.cmyys.util.CheckUpdateUtil;
import com.rallerel.imgo.cmyys.util.DataCleanManager;
import com.rallerel.imgo.cmyys.util.JPushUtil;
import com.rallerel.imgo.cmyys.util.LayoutUtil;
import com.rallerel.imgo.cmyys.util.PreferencesUtil;
import com.rallerel.imgo.cmyys.util.SecurityStorageUtils;
import com.rallerel.imgo.cmyys.util.SharedPreferencesUtil;
import com.rallerel.imgo.cmyys.util.ToPageUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.cache.GlideCache;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.util.share.ShareUrlUtil;
import com.rallerel.imgo.cmyys.util.thread.ThreadUtils;
import com.rallerel.imgo.cmyys.view.LoadingDialog;
import com.rallerel.imgo.cmyys.vo.my.CommonUserInfo;

import java.util.ArrayList;

/**
 * 设置UI页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, CenterItemDialog.CenterItemClickListener{

    public static final String TAG = "SettingActivity";

    /**
     * Set in onViewCreate; it stays null until then, so nothing that reads it may run earlier.
     */
    private Context context;
    private TextView titleView = null;
    private LinearLayout backLayout = null;
    private ImageView backIcon = null;
    private TextView exitAccountView = null;
    private TextView versionView = null;
    private RelativeLayout checkUpdateLayout;
    private RelativeLayout aboutLayout;
    private RelativeLayout clearCacheLayout;
    private TextView checkUpdateMessage;
    private TextView aboutMessage;
    private TextView clearCacheText;
    private RelativeLayout noticeLayout;
    private RelativeLayout personalLayout;

    private ImageLoader imageLoader;
    private ACache aCache = null;
    /**
     * Used only to read the cache size; clearing goes through the static GlideCache.clearAllCache.
     */
    private GlideCache glideCache = new GlideCache();
    private CenterItemDialog clearCacheDialog;
    /**
     * Holds the formatted size text, or "" when reading it fails.
     */
    private String cacheSize = "";

    @Override
    protected void onDestroy() {
        // Dismisses any dialog LayoutUtil still holds before the activity is torn down.
        if(LayoutUtil.getDialog() != null){
            LayoutUtil.getDialog().dismiss();
        }
        super.onDestroy();
    }

    /***
     * 用户登录和推送标签数据清除
     */
    private void cancelNetworkCheck(){

        //多次登录处理
        updateMultiLoginStats();

        // Resets every global session value to its logged-out default; this runs after the login
        // counter has been updated.
        GlobalData.setSign(false);
        GlobalData.setMsgCount(0);
        GlobalData.setDatabase("");
        GlobalData.setUserName("");
        GlobalData.setBeansCount(0);
        GlobalData.setMeLogin(false);
        GlobalData.saveUserAvatar("");
        GlobalData.setHasChanged(false);
        GlobalData.saveToLocalUserId("");
        GlobalData.saveUserCoinBalance(0);
        GlobalData.setCompleteTask(false);
        GlobalData.setFollowList(new ArrayList<>());
        GlobalData.setUserMenuRedDotList(new ArrayList<>());
        ObjectConstants.userInfo = null;
        ObjectConstants.userInfoToTwo = null;
        // Clears the stored push tag, unregisters the push alias and tags, and empties the request
        // token so later requests go out without it.
        PreferencesUtil.putString("JPushTAG","");
        JPushUtil.cancellationAliasAndTags(context);
        HttpRequestUtil.klfshToken = "";
        // -1 is Activity.RESULT_OK, which tells the caller that the logout went through.
        setResult(-1);
        // aCache is set in onViewCreate, so this needs the activity to be fully created.
        aCache.remove("userData");
        SharedPreferencesUtil.cleaerCache();
        SecurityStorageUtils.clearStorage(context);
        ToastUtil.show(context, "退出成功!");
        DaoManager.getInstance().setInit(false);
        // Stops the background service so it does not keep running after logout.
        stopService(new Intent(getApplicationContext(), MangguoService.class));
        Intent intent = new Intent(this, MyLoginActivity.class);
        // With CLEAR_TOP, if a login screen is already in the task, the activities above it are
        // removed; onClick then finishes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /***
     * UI布局
     */
    private void scheduleNetworkCheck(){
        titleView = (TextView) findViewById(R.id.title_title);
        backLayout = (LinearLayout) findViewById(R.id.title_back);
        backIcon = (ImageView) findViewById(R.id.title_back_ico);
        exitAccountView = (TextView) findViewById(R.id.setting_exit_current_account);
        versionView = (TextView) findViewById(R.id.setting_check_update_version);
        checkUpdateLayout = (RelativeLayout) findViewById(R.id.setting_check_update_rl);
        aboutLayout = (RelativeLayout) findViewById(R.id.setting_about_mghd_rl);
        clearCacheLayout = (RelativeLayout) findViewById(R.id.setting_clear_cache_rl);
        checkUpdateMessage = (TextView) findViewById(R.id.setting_check_update_message);
        aboutMessage = (TextView) findViewById(R.id.setting_about_mghd_message);
        clearCacheText = (TextView) findViewById(R.id.setting_clear_cache_tv);
        noticeLayout = (RelativeLayout) findViewById(R.id.setting_notice);
        personalLayout = (RelativeLayout) findViewById(R.id.setting_personal);

        titleView.setVisibility(View.VISIBLE);
        titleView.setText("设置");
        backIcon.setVisibility(View.VISIBLE);
        versionView.setText("V" + AppUtil.getVersionName(context));

        backLayout.setOnClickListener(this);
        exitAccountView.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        personalLayout.setOnClickListener(this);
        // The logout entry is shown only while logged in.
        if (GlobalData.isMeLogin()) {
            exitAccountView.setVisibility(View.VISIBLE);
        } else {
            exitAccountView.setVisibility(View.GONE);
        }

        // Badges are set only when both userInfo and its notice block exist; otherwise they keep
        // their layout default visibility.
        CommonUserInfo userInfo = ObjectConstants.userInfo;
        if(userInfo!=null){
            CommonUserInfo.SystemNoticePersonHome systemNoticePersonHome = userInfo.getSystemNoticePersonHome();
            if(systemNoticePersonHome!=null){
                // A count above zero shows the badge, e.g. 1 shows it and 0 hides it.
                if (systemNoticePersonHome.getProductVersionUpdateCount()>0) {
                    checkUpdateMessage.setVisibility(View.VISIBLE);
                } else {
                    checkUpdateMessage.setVisibility(View.GONE);
                }
                if (systemNoticePersonHome.getAboutMangguohudongCount()>0){
                    aboutMessage.setVisibility(View.VISIBLE);
                }else {
                    aboutMessage.setVisibility(View.GONE);
                }
            }
        }

        // The dialog sends taps on its confirm and cancel ids to OnCenterItemClick.
        clearCacheDialog = new CenterItemDialog(this, R.layout.dialog_clear_cache, new int[]{R.id.tv_cache_sure,R.id.tv_cache_cancel});
        clearCacheDialog.setDialogSize(300,245);
        clearCacheDialog.setOnCenterItemClickListener(this);
    }

    /***
     * 更新多次登录的计数和时间
     */
    private void updateMultiLoginStats () {

        // Adds one to the stored counter, e.g. 2 becomes 3, and saves the current time beside it.
        long multiLoginVerifyCount = SharedPreferencesUtil.getLongSp(this,SharedPreferencesUtil.multiLoginPictureVerify,"multilogin");
        multiLoginVerifyCount = multiLoginVerifyCount +1;
        SharedPreferencesUtil.putLongSp(this,SharedPreferencesUtil.multiLoginPictureVerify,"multilogin",multiLoginVerifyCount);
        SharedPreferencesUtil.putLongSp(this,SharedPreferencesUtil.multiLoginPictureVerify,"multiBetween",System.currentTimeMillis());

    }

    /***
     * 确认清理弹出框
     */
    @Override
    public void OnCenterItemClick(CenterItemDialog item, View v) {
        switch (v.getId()){
            case R.id.tv_cache_sure:
                // Clears the image loader, app cache directories, WebView cache, Transferee cache
                // and cookies right away, before the loading dialog is shown.
                imageLoader.clearMemoryCache();
                imageLoader.clearDiskCache();
                DataCleanManager.cleanInternalCache(this);
                DataCleanManager.cleanExternalCache(this);
                DataCleanManager.clearWebViewCache(this);
                Transferee.getDefault(this).clear();
                CookieManager cookieManager = CookieManager.getInstance();
                // From API 21 cookies are removed asynchronously and the callback only logs the
                // result; older versions use the synchronous calls.
                if (Build.VERSION.SDK_INT >= 21) {
                    cookieManager.removeAllCookies(result -> Log.v(TAG, "缓存清理结果" + result));
                } else {
                    cookieManager.removeSessionCookie();
                    cookieManager.removeAllCookie();
                }
                // The confirm dialog is closed before the non-cancellable loading dialog blocks
                // the screen.
                item.dismiss();
                LoadingDialog loadingDialog = LoadingDialog.getInstance(this);
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
                // After one second on the main thread, the Glide clear starts on a pool thread;
                // the dialog is dismissed, the toast shown and the size text emptied without
                // waiting for it to finish.
                new Handler().postDelayed(() -> {
                    try {
                        ThreadUtils.newCachedThreadPool(ThreadUtils.downloadImage).execute(() -> GlideCache.clearAllCache(ImgoApplication.getContext()));
                        // Guards against the dialog having been closed already during the
                        // one-second delay.
                        if(loadingDialog != null && loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                        ToastUtil.show(SettingActivity.this, "清理完成!");
                        clearCacheText.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 1000);

                break;
            case R.id.tv_cache_cancel:
                clearCacheDialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.setting_exit_current_account:
                cancelNetworkCheck();
                finish();
                break;
            case R.id.setting_check_update_rl:
                // Tapping the row hides the update badge and zeroes the stored count before the
                // check starts.
                checkUpdateMessage.setVisibility(View.GONE);
                // the page is reachable while logged out, when this is null
                if (ObjectConstants.userInfoToTwo != null) {
                    ObjectConstants.userInfoToTwo.setProductVersionUpdateCount(0);
                }
                // A renewal type of "0" or a null result shows the up-to-date toast, "1" or "2"
                // opens the update prompt, and any other value does nothing.
                CheckUpdateUtil.checkUpdate(context, versionInfo -> {
                    if(versionInfo != null){
                        if(versionInfo.getRenewalType().equals("0")){
                            ToastUtil.show(context, "已经是最新的版本!");
                        }else if(versionInfo.getRenewalType().equals("1") || versionInfo.getRenewalType().equals("2")){
                            CheckUpdateUtil.showUpdate(this, versionInfo, false);
                        }
                    }else{
                        ToastUtil.show(context, "已经是最新的版本!");
                    }
                },TAG);
                break;
            case R.id.setting_about_mghd_rl:
                // Opens the about page as an H5 page at ShareUrlUtil.ABOUT.
                ToPageUtil.goToNew(this, "h5", ShareUrlUtil.ABOUT, "", "");
                break;
            case R.id.setting_clear_cache_rl:
                clearCacheDialog.show();
                break;
            case R.id.setting_notice:
                Intent intent1 = new Intent(this, NoticeSettingActivity.class);
                startActivity(intent1);
                break;
            case R.id.setting_personal:
                // Sends logged-in users to the personal center and everyone else to the login
                // screen.
                Intent intent2 = new Intent();
                if (GlobalData.isMeLogin()) {
                    intent2.setClass(this, PersonalCenterActivity.class);
                    startActivity(intent2);
                } else {
                    intent2.setClass(this, MyLoginActivity.class);
                    startActivity(intent2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState, View contentView) {
        contentView.setTag(TAG);
        hideStatusBar();
        setContentView(R.layout.activity_setting);
        // Must run before ACache.get and scheduleNetworkCheck, which both read context.
        context = this;
        aCache = ACache.get(context);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        scheduleNetworkCheck();
        try {
            // A failed size read falls back to "".
            cacheSize = glideCache.getTotalCacheSize(ImgoApplication.getContext());
        } catch (Exception e) {
            e.printStackTrace();
            cacheSize = "";
        }
        // "0K" leaves the label at its layout text; any other value, e.g. "12.5M", is shown, and
        // so is "".
        if(!cacheSize.equals("0K")) {
            clearCacheText.setText(cacheSize);
        }
    }
}
