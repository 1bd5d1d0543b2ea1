/*
 * Hosts one bridged WebView page and lets that page call native actions by name. onViewCreate
 * binds the views through scheduleNetworkCheck, which applies the WebView settings, resolves the
 * start url from the intent extras and picks fullscreen or title-bar mode. initWebView then
 * attaches the clients and registers the named JS handlers. Sharing is a two-step flow: H5toShare
 * parks the page's callback, isShare records the outcome, and the next onResume answers the page
 * once. WeChat results arrive through the static isWxPayBack/wxPayErrorCode fields read in
 * onResume, while Alipay results come back through payHandler. The static instance field is set at
 * creation and cleared on destroy.
 */
package com.rallerel.imgo.cmyys.activity.topic;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.jalvatia.kuailefensihui.wxapi.WXPayEntryActivity;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.activity.my.RechargeActivity;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.personal.PersonalFragment;
import com.rallerel.imgo.cmyys.callback.QqShareListener;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.util.ShareUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.util.share.ShareUrlUtil;
import com.rallerel.imgo.cmyys.util.thread.ThreadUtils;
import com.rallerel.imgo.cmyys.vo.PayDataToTwo;
import com.rallerel.imgo.cmyys.vo.PayResult;
import com.rallerel.imgo.cmyys.vo.VipPayInfo;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.topic.TopicH5ToAndroid;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

public class WebViewBridgeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static and overwritten in onViewCreate from the "from" extra, so all instances and the
     * network request tags share the last value written; getStringExtra gives null when that extra
     * is missing.
     */
    public static String TAG = "WebViewBridgeActivity";
    /**
     * Points to the most recently created activity; onDestroy clears it without checking whether a
     * newer instance replaced it.
     */
    private static WebViewBridgeActivity instance;
    private BridgeWebView webView;
    /**
     * Read and reset once in onResume, which then shows a toast matching wxPayErrorCode; both
     * fields are static, so they can be written from outside this activity.
     */
    public static boolean isWxPayBack;
    public static String wxPayErrorCode;
    private RelativeLayout shareLayout;
    private ImageView shareImage;
    private TextView closeText;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView retryText;
    private ImageView backImage;
    private View titleLayout;
    private QqShareListener shareHelper;
    private Dialog shareDialog = null;
    private Context context;
    /**
     * JS callback saved by H5toShare and kept until the next onResume, which answers it with
     * "success" or "fail" and then drops it.
     */
    private CallBackFunction pendingCallback;
    private ValueCallback<Uri> fileCallbackUri;
    /**
     * Set by onShowFileChooser and answered once in handleFileChooserResult, which nulls it so the
     * next chooser request can be stored.
     */
    private ValueCallback<Uri[]> fileCallbackUris;
    private String url;
    /**
     * Copy of the resolved start url; it is the host reference for H5toAppToken and the default
     * link for the native share dialog.
     */
    private String fallbackUrl = "";
    /**
     * Taken from the "isShare" extra with a default of true; it decides whether the share button
     * is visible or only INVISIBLE, which keeps its layout space.
     */
    private boolean shareEnabled = false;
    /**
     * Holds "success" or "fail"; isShare writes it and onResume reads it, then resets it to
     * "fail".
     */
    public String isShared = "fail";

    private void setShareResult(String str) {
        Log.i(TAG, "reponse data from js before " + str);
        isShared = str;
    }

    /**
     * Request code 1227 is the value that onActivityResult and handleFileChooserResult match to
     * route the picked image back to the page.
     */
    private void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 1227);
    }

    /**
     * When a page is loaded, asks it to run appToH5Share so the page supplies its own share data.
     * Otherwise it opens the native dialog with empty values, which showShareDialog replaces with
     * defaults.
     */
    private void share() {
        if (webView != null && !StringUtil.isEmpty(webView.getUrl())) {
            webView.loadUrl("javascript:appToH5Share()");
        } else {
            showShareDialog("", "", "", "");
        }
    }

    public static WebViewBridgeActivity getInstance() {
        return instance;
    }

    /**
     * Must run after scheduleNetworkCheck, which assigns webView and url and applies the settings.
     */
    private void initWebView() {
        webView.setWebViewClient(new BridgeClient(webView));
        webView.setDefaultHandler(new ToastDefaultHandler());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override //android.webkit.WebChromeClient
            public void onProgressChanged(WebView webView, int i) {
                // At 100 the bar is hidden. Any lower value shows it again and updates it, so a
                // new navigation brings the bar back.
                if (i == 100) {
                    WebViewBridgeActivity.this.progressBar.setVisibility(View.GONE);
                } else {
                    // 8 is View.GONE, so the bar reappears only if a finished load had hidden it.
                    if (8 == WebViewBridgeActivity.this.progressBar.getVisibility()) {
                        WebViewBridgeActivity.this.progressBar.setVisibility(View.VISIBLE);
                    }
                    WebViewBridgeActivity.this.progressBar.setProgress(i);
                }
                super.onProgressChanged(webView, i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String str) {
                super.onReceivedTitle(webView, str);
                // The title view is made visible before any text is set, so a page title always
                // shows even after the view was hidden.
                if (WebViewBridgeActivity.this.titleText.getVisibility() == View.GONE)
                    WebViewBridgeActivity.this.titleText.setVisibility(View.VISIBLE);
                if (str != null) {
                    WebViewBridgeActivity.this.progressBar.setVisibility(View.GONE);
                    WebViewBridgeActivity.this.titleText.setText(webView.getTitle());
                } else {
                    // A null title falls back to the fixed app name instead of leaving "正在加载..."
                    // on screen.
                    WebViewBridgeActivity.this.titleText.setText("大饼营");
                }
            }

            @TargetApi(21)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
                                             FileChooserParams fileChooserParams) {

                // The callback is answered in onActivityResult after the chooser returns;
                // returning true tells the WebView the app handles the request.
                fileCallbackUris = valueCallback;
                openImageChooser();
                return true;
            }
        });
        // Loads the url resolved in scheduleNetworkCheck. For urls containing "activity" this is
        // their only load; for the others it repeats the load already started there.
        webView.loadUrl(url);
        // Every name gets the same lambda, which switches on the registered name to pick the
        // action.
        registerJsHandler(webView, "H5toTopic");
        registerJsHandler(webView, "H5toShare");
        registerJsHandler(webView, "H5toGoBack");
        registerJsHandler(webView, "H5toPayment");
        registerJsHandler(webView, "H5toAppToken");
        registerJsHandler(webView, "H5toTopicDetail");
        registerJsHandler(webView, "H5toWxPay");
        registerJsHandler(webView, "H5toAliPay");

    }

    public CallBackFunction getFunctions() {
        return pendingCallback;
    }


    /**
     * Records the share outcome that onResume reports to the page through pendingCallback.
     */
    public void isShare(boolean isShare) {
        if (isShare)
            setShareResult("success");
        else
            setShareResult("fail");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1227 is the image chooser. The result is null when the user cancels or no intent
        // came back.
        if (requestCode == 1227) {
            if (fileCallbackUri != null || fileCallbackUris != null) {
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                // The array callback comes first; handleFileChooserResult checks the request code
                // again and clears the callback.
                if (fileCallbackUris != null) {
                    handleFileChooserResult(requestCode, resultCode, data);
                } else if (fileCallbackUri != null) {
                    fileCallbackUri.onReceiveValue(result);
                    fileCallbackUri = null;
                }
            }
        } else if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareHelper);
        }
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // Pages whose url contains "egret" handle back themselves through appToGoBack, and native
        // history is not consulted. The empty lambda ignores the page's reply.
        if (url.contains("egret")) {
            webView.callHandler("appToGoBack", "", value -> {

            });
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                // With no history left, back closes the screen the same way the close button does.
                cancelNetworkCheck();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_title_back_ico:
                onBackPressed();
                return;
            case R.id.tv_load_fail_retry:
                webView.reload();
                return;
            case R.id.tv_title_close:
                cancelNetworkCheck();
                return;
            case R.id.webView_share_img:
            case R.id.webView_share_img_ico:
                share();
                return;
            default:
                return;
        }
    }

    @Override // android.support.v4.app.FragmentActivity, android.app.Activity
    protected void onDestroy() {
        // Dismisses a dialog that is still showing before the activity goes away, so its window is
        // not left attached to a finished activity.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        super.onDestroy();
        // Timers are resumed before destroy so a WebView whose timers were paused is torn down
        // from a running state.
        if (Build.VERSION.SDK_INT >= 11 && webView != null) {
            webView.resumeTimers();
            webView.destroy();
        }
        instance = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= 11 && webView != null) {
            webView.onPause();
        }
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();

        try {
            // Answers the saved share callback once, then clears it and resets isShared so a later
            // resume does not answer again. For example, after H5toShare and a successful share
            // reported through isShare(true), the page receives "success".
            if (pendingCallback != null) {
                if (isShared.equals("success")) {
                    pendingCallback.onCallBack("success");
                } else {
                    pendingCallback.onCallBack("fail");
                }
            }
            pendingCallback = null;
            isShared = "fail";
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= 11 && webView != null) {
            webView.onResume();
        }
        // The flag is cleared before the toast is chosen, so each WeChat result is handled only
        // once. "-1" shows a failure toast and "-2" a cancel toast. Only "0" also calls
        // appToPaySuccess on the page.
        if (isWxPayBack) {
            isWxPayBack = false;
            if ("-1".equals(wxPayErrorCode)) {
                ToastUtil.show(context, "支付失败，请重试！");
            } else if ("-2".equals(wxPayErrorCode)) {
                ToastUtil.show(context, "支付取消");
            } else if ("0".equals(wxPayErrorCode)) {
                ToastUtil.show(this, "支付成功！");
                webView.callHandler("appToPaySuccess", "", value -> {

                });
            }
        }
        // Egret pages get appToResume on every resume, including the first one right after
        // creation.
        if (webView != null && url.contains("egret")) {
            webView.callHandler("appToResume", "", value -> {
            });
        }
    }

    @Override
    public void onViewCreate(Bundle bundle, View rootView) {
        // Order matters: setContentView must come before scheduleNetworkCheck looks up the views,
        // and shareEnabled must be read before scheduleNetworkCheck uses it.
        hideStatusBar();
        setContentView(R.layout.activity_webview_new);
        instance = this;
        context = this;
        PersonalFragment.isRefresh = true;
        shareEnabled = getIntent().getBooleanExtra("isShare", true);
        TAG = getIntent().getStringExtra("from");
        rootView.setTag(TAG);
        scheduleNetworkCheck();
        initWebView();

    }

    /**
     * The pre-order url uses the price param as memberId and the price times 100, rounded, as
     * orderNumber. For example, "12.34" becomes 1234. Each outcome calls hideProgress.
     */
    private void startWechatPay(VipPayInfo vipPayInfo) {
        String url = "http://pay.example/paySys/wechat/preOrderByWechatPay?memberId=" + vipPayInfo.getPrice().getParam() + "&orderNumber=" + (int) Math.round(Double.parseDouble(vipPayInfo.getPrice().getPrice()) * 100);
        HttpRequestUtil.get(url, data -> {

            hideProgress();
            if (!StringUtil.isEmpty(data)) {
                MyBaseDto myBaseDto = JSON.parseObject(data, MyBaseDto.class);
                // Only code "00000000" with non-empty data leads to a WeChat request; any other
                // code shows the order-failed toast. An empty response body does nothing.
                if (myBaseDto.getCode().equals("00000000") && !StringUtil.isEmpty(myBaseDto.getData())) {
                    PayDataToTwo payData = JSON.parseObject(myBaseDto.getData(), PayDataToTwo.class);

                    IWXAPI msgApi = WXAPIFactory.createWXAPI(WebViewBridgeActivity.this, "YOUR_WECHAT_APP_ID", false);
                    // Shows a toast and stops if WeChat is not installed. Otherwise it registers
                    // the app id before sending the request.
                    if (!msgApi.isWXAppInstalled()) {
                        ToastUtil.show(WebViewBridgeActivity.this, "请先安装最新版本的微信客户端！");
                    } else {
                        msgApi.registerApp("YOUR_WECHAT_APP_ID");
                        PayReq request = new PayReq();
                        String packages;
                        try {
                            // The package field arrives URL-encoded and is decoded before signing
                            // fields are copied; if decoding fails it becomes empty.
                            packages = URLDecoder.decode(payData.getPackage(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            packages = "";
                            e.printStackTrace();
                        }
                        request.appId = payData.getAppid();
                        request.partnerId = payData.getPartnerid();
                        request.prepayId = payData.getPrepayid();
                        request.packageValue = packages;
                        request.nonceStr = payData.getNoncestr();
                        request.timeStamp = payData.getTimestamp();
                        request.sign = payData.getSign();
                        msgApi.sendReq(request);
                        // Records this activity as the origin in a static field of the payment
                        // entry activity.
                        WXPayEntryActivity.from = "WebViewBridgeActivity";
                    }

                } else {
                    ToastUtil.show(WebViewBridgeActivity.this, "下单失败，请重试！");
                }
            }

        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            // Both error paths keep the base handler's behaviour and only add hiding the progress
            // indicator.
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
                WebViewBridgeActivity.this.hideProgress();
            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
                WebViewBridgeActivity.this.hideProgress();
            }
        }, WebViewBridgeActivity.TAG);

    }

    /**
     * If the GlobalData welcome flag is set, it clears the flag and brings MainActivity forward
     * with CLEAR_TOP before finishing this screen.
     */
    private void cancelNetworkCheck() {
        if (GlobalData.isFromWelcome()) {
            GlobalData.setFromWelcome(false);
            Intent intent = new Intent(WebViewBridgeActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Despite the name, this binds the views, wires the click listeners, applies the WebView
     * settings and resolves the start url. Every caller after it relies on url being set.
     */
    private void scheduleNetworkCheck() {
        this.webView = findViewById(R.id.activity_webView);
        LinearLayout layout = findViewById(R.id.layout_back);
        this.closeText = findViewById(R.id.tv_title_close);
        this.shareLayout = findViewById(R.id.webView_share_img);
        this.shareImage = findViewById(R.id.webView_share_img_ico);
        this.titleText = findViewById(R.id.tv_title);
        this.progressBar = findViewById(R.id.webview_progressbar);
        this.retryText = findViewById(R.id.tv_load_fail_retry);
        this.backImage = findViewById(R.id.img_title_back_ico);
        titleLayout = findViewById(R.id.layout_title);
        backImage.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("正在加载...");
        if (shareEnabled) {
            shareLayout.setVisibility(View.VISIBLE);
        } else {
            shareLayout.setVisibility(View.INVISIBLE);
        }

        this.backImage.setOnClickListener(this);
        this.closeText.setOnClickListener(this);
        this.shareLayout.setOnClickListener(this);
        this.retryText.setOnClickListener(this);
        this.shareImage.setOnClickListener(this);

        // The settings are applied before any url is loaded.
        checkClipboard();

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The "rediredt_url1" extra wins when it is non-empty and does not contain
                // "activity"; then it is loaded here. If it is null or empty, the "Url" extra is
                // tried. A value containing "activity" is kept but first loaded in initWebView.
                this.url = bundle.getString("rediredt_url1");
                if (url == null || !url.contains("activity")) {
                    if (!StringUtil.isEmpty(url)) {
                        this.url = processUrl(this.url);
                        webView.loadUrl(this.url);
                    } else {
                        this.url = bundle.getString("Url");
                        if (!StringUtil.isEmpty(this.url)) {
                            this.url = processUrl(this.url);
                            webView.loadUrl(this.url);
                            Log.i(TAG, url);
                        }

                    }
                }

            }
        }


        // Captured once, so later navigation inside the page does not change the host used by
        // isOriginalHost or the default share link.
        fallbackUrl = url;

        // Egret pages get a fullscreen window with the title bar hidden; onBackPressed and
        // onResume also treat these pages differently.
        if (url.contains("egret")) { // 全屏显示
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            titleLayout.setVisibility(View.GONE);
            getWindow().setAttributes(params);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }

        // Shared by the native share dialog and by the Tencent results forwarded from
        // onActivityResult.
        shareHelper = new QqShareListener(this);

    }

    /**
     * Any exception, such as malformed JSON or a missing field, is caught and logged. The failing
     * handler then simply never answers the page.
     */
    private void registerJsHandler(BridgeWebView bridgeWebView, String method) {
        bridgeWebView.registerHandler(method, (data, function) -> {
            String str = "这是html返回给java的数据:" + data;
            try {
                switch (method) {
                    // A topicId of "0" opens nothing; any other id opens TopicMainActivity for
                    // that topic.
                    case "H5toTopicDetail":
                        TopicH5ToAndroid topicAndroid = JSON.parseObject(data, TopicH5ToAndroid.class);
                        if (!topicAndroid.getTopicId().equals("0")) {
                            Intent intent1 = new Intent(context, TopicMainActivity.class);
                            intent1.putExtra("topicId", "" + topicAndroid.getTopicId());
                            startActivity(intent1);
                        }
                        break;
                    case "H5toTopic":
                        TopicH5ToAndroid topicAndroid1 = JSON.parseObject(data, TopicH5ToAndroid.class);
                        // The reply echoes the page data plus the first five characters of str.
                        // Since str starts with a fixed prefix longer than five characters, that
                        // part is always the same.
                        function.onCallBack(str + ",Java经过处理后截取了一部分：" + str.substring(0, 5));
                        String topicUrl = topicAndroid1.getActivityUrl();
                        context.startActivity(new Intent(context, TopicCenterActivity.class).putExtra("typeTopic", "").putExtra("url", topicUrl));
                        break;
                    case "H5toAliPay":
                        VipPayInfo aliPayInfo = JSON.parseObject(data, VipPayInfo.class);
                        startAliPay(aliPayInfo);
                        break;
                    // Opens the recharge screen without answering the page.
                    case "H5toPayment":
                        context.startActivity(new Intent(context, RechargeActivity.class));
                        break;
                    case "H5toGoBack":
                        finish();
                        break;
                    case "H5toShare":
                        // The callback is kept rather than answered now. onResume sends the
                        // outcome after the user returns from the share target.
                        pendingCallback = function;
                        TopicH5ToAndroid h5ToAndroid = JSON.parseObject(data, TopicH5ToAndroid.class);
                        ShareUrlUtil.shareTopicUrl(WebViewBridgeActivity.this, h5ToAndroid.getShareUrl(), h5ToAndroid.getShareTitle(),
                                h5ToAndroid.getShareDesc(), h5ToAndroid.getShareImg());
                        break;
                    case "H5toAppToken":
                        // The token is given only when the current page's host equals the start
                        // url's host. Otherwise the callback is never called.
                        if (!isOriginalHost()) {
                            break;
                        }
                        // klfshToken is used when non-empty; otherwise tokenOppoA59m is returned.
                        String tokenReturn = StringUtil.isEmpty(HttpRequestUtil.klfshToken) ? HttpRequestUtil.tokenOppoA59m : HttpRequestUtil.klfshToken;
                        function.onCallBack(tokenReturn);
                        break;
                    case "H5toWxPay":
                        VipPayInfo wxPayInfo = JSON.parseObject(data, VipPayInfo.class);
                        startWechatPay(wxPayInfo);
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Logs once after every handler call, whether or not it threw.
            Log.i(TAG, "handler = submitFromWeb, data from web = " + data);

        });
    }

    private boolean isOriginalHost() {
        String current = webView.getUrl();
        if (current == null || fallbackUrl == null) {
            return false;
        }
        String host = Uri.parse(current).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(fallbackUrl).getHost());
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    private void checkClipboard() {
        // Despite the name, this configures the WebView: hardware layer, JavaScript, DOM storage,
        // file access and an 8 MB app cache in the app-private "cache" directory.
        this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings settings = this.webView.getSettings();
        // 设置支持Javascript语言
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        // Images load automatically only on KitKat and later; below that automatic loading is
        // turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true); //支持自动加载图片
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setDomStorageEnabled(true);
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE)
                .getPath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setBlockNetworkImage(false);


        // Below API 19 the WebView interface named "searchBoxJavaBridge_" is removed.
        if (Build.VERSION.SDK_INT < 19) {
            this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        // On API 21 and later, mixed content is allowed in the WebView's compatibility mode.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Builds the Uri array for the page. ClipData items are used for multi-select, but a non-null
     * data string then replaces them with a single Uri. Three clip items and no data string give
     * three Uris. A cancel passes null, and the callback is cleared either way.
     */
    @TargetApi(21)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        Uri[] uriArr = null;
        if (requestCode == 1227 && fileCallbackUris != null) {
            if (resultCode != RESULT_OK || data == null) {
                uriArr = null;
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    uriArr = new Uri[clipData.getItemCount()];
                    for (int index = 0; index < clipData.getItemCount(); index++) {
                        uriArr[index] = clipData.getItemAt(index).getUri();
                    }
                }
                if (dataString != null) {
                    uriArr = new Uri[]{Uri.parse(dataString)};
                }
            }
            fileCallbackUris.onReceiveValue(uriArr);
            fileCallbackUris = null;
        }
    }

    /**
     * 显示分享
     */

    private void showShareDialog(String shareUrl, String shareTitle, String shareDesc, String shareImg) {
        if (webView != null) {
            String desc = (StringUtil.isEmpty(shareDesc)) ? titleText.getText().toString().trim() : shareDesc;
            String title = (StringUtil.isEmpty(shareTitle)) ? "大饼营" : shareTitle;
            String url = (StringUtil.isEmpty(shareUrl)) ? fallbackUrl : shareUrl;
            String pic = (StringUtil.isEmpty(shareImg)) ? "https://cdn.example/logo.png" : shareImg;
            this.shareDialog = ShareUtil.ShowShareDialog(this, url, title, desc, shareHelper, pic);
        } else {
            this.shareDialog = ShareUtil.ShowShareDialog(this, url, shareTitle, shareDesc, shareHelper, shareImg);
        }
    }

    /**
     * Same url scheme as startWechatPay. The returned order string goes to PayTask.payV2, which
     * blocks, so it runs on a pool thread and posts its result map to payHandler with what 1.
     */
    private void startAliPay(VipPayInfo vipPayInfo) {
        showProgress();
        String url = "http://pay.example/paySys/ali/preOrderByAliPay?memberId=" + vipPayInfo.getPrice().getParam() + "&orderNumber=" + (int) Math.round(Double.parseDouble(vipPayInfo.getPrice().getPrice()) * 100);
        HttpRequestUtil.get(url, data -> {
            hideProgress();
            if (!StringUtil.isEmpty(data)) {
                MyBaseDtoToTwo myBaseDtoToTwo = JSON.parseObject(data, MyBaseDtoToTwo.class);
                final String payInfo = myBaseDtoToTwo.getData();

                ThreadUtils.newCachedThreadPool(ThreadUtils.httpRequest).execute(() -> {
                    PayTask alipay = new PayTask(WebViewBridgeActivity.this);
                    Map<String, String> result = alipay.payV2(payInfo, true);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    payHandler.sendMessage(msg);
                });
            }

        }, new VolleyErrorHandler(ImgoApplication.getContext()) {

            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
                WebViewBridgeActivity.this.hideProgress();
            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
                WebViewBridgeActivity.this.hideProgress();
            }
        }, WebViewBridgeActivity.TAG);

    }


    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {

                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        webView.callHandler("appToPaySuccess", "", value -> {

                        });
                        ToastUtil.show(WebViewBridgeActivity.this, "支付成功！");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(WebViewBridgeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(WebViewBridgeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Returns the url unchanged, so both load paths use the extra exactly as given.
     */
    private String processUrl(String url) {
        return url;

    }

    /**
     * Handles page messages sent without a registered handler name. It shows the data as a short
     * toast only when the page passed a callback, and never calls that callback.
     */
    class ToastDefaultHandler extends DefaultHandler {
        ToastDefaultHandler() {
        }

        @Override
        public void handler(String data, CallBackFunction callBackFunction) {
            if (callBackFunction != null) {
                Toast.makeText(WebViewBridgeActivity.this, data, 0).show();
            }
        }
    }

    /**
     * Adds nothing to BridgeWebViewClient; it only passes the WebView to the base constructor.
     */
    class BridgeClient extends BridgeWebViewClient {
        public BridgeClient(BridgeWebView bridgeWebView) {
            super(bridgeWebView);
        }
    }

}
