/*
 * Hosts a WebView that loads a URL taken from the launching intent, and wraps it with a title bar,
 * a progress bar, a load-failure panel with a retry button, and a share button. onViewCreate calls
 * scheduleNetworkCheck, which binds the views and calls checkClipboard to set up the WebView
 * settings, its clients and the JavaScript bridge before loading the URL. Page script reaches
 * native code through JsBridge, registered as "H5toAndroid". Its methods fill in a default title,
 * text and image for blank values, then either open a share dialog or share directly. The
 * page-level client callbacks keep currentUrl and loadFailed up to date, and the share paths and
 * title bar read them. File-picker requests from the page go out through openFileChooser and come
 * back through onActivityResult.
 */
package com.rallerel.imgo.cmyys.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.personal.PersonalFragment;
import com.rallerel.imgo.cmyys.callback.ContentActionListener;
import com.rallerel.imgo.cmyys.callback.QqShareListener;
import com.rallerel.imgo.cmyys.util.ShareForTopicUtil;
import com.rallerel.imgo.cmyys.util.ShareUtil;
import com.rallerel.imgo.cmyys.util.ShearPlateUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.thread.ThreadUtils;
import com.tencent.tauth.Tencent;

/**
 * Back, close and share clicks all go through onClick, which is registered on each bound view in
 * scheduleNetworkCheck.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "WebViewActivity";

    private WebView webView;
    private LinearLayout titleBack;
    private RelativeLayout moreLayout;
    private RelativeLayout shareLayout;
    private TextView titleText;
    private TextView titleClose;
    private ImageView shareIcon;
    private ProgressBar progressBar;
    private String url;
    public static boolean isRefresh = false;
    private RelativeLayout titleRoot;
    private LinearLayout loadFailLayout;
    private TextView retryButton;
    private ImageView titleBackIcon;
    /**
     * Set in onViewCreate and cleared in onDestroy, always under the class lock. onDestroy clears
     * it only when it still points at the activity being destroyed.
     */
    private static WebViewActivity instance = null;
    private QqShareListener shareHelper;
    /**
     * Single-URI file callback. onActivityResult delivers a result to it only when no array
     * callback is pending, then sets it to null.
     */
    private ValueCallback<Uri> fileCallback;
    /**
     * Stored by onShowFileChooser and handed its URIs in handleFileChooserResult, which then sets
     * it to null so each request is answered once.
     */
    private ValueCallback<Uri[]> fileCallbacks;
    /**
     * Holds the most recently opened share dialog, so onDestroy can dismiss it if it is still
     * showing.
     */
    private Dialog shareDialog = null;
    private Context context;
    /**
     * Starts as the launch URL and is replaced by the URL of each finished page. The share paths
     * use it as the link when the caller passes a blank one.
     */
    private String currentUrl = "";
    private TextView rightConfirm = null;

    //是否有h5授权登录
    public static boolean isH5Login = false;

    /**
     * Read from the "isShare" extra, defaulting to true. It decides share-button visibility when
     * the views are bound and again after every finished page.
     */
    private boolean shareEnabled = false;

    /**
     * Set by onReceivedError and cleared by onPageStarted. onPageFinished shows the WebView only
     * while it is false, so the failure panel stays up when a failed load still finishes.
     */
    private boolean loadFailed = false;

    /**
     * Returns the activity stored by onViewCreate, under the same class lock that onDestroy takes
     * when it clears the reference.
     */
    public static WebViewActivity getInstance() {
        synchronized (WebViewActivity.class) {
            if (instance == null) {
                instance = new WebViewActivity();
            }
            return instance;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code used by openFileChooser reaches this branch.
        if (requestCode == 1227 ) {
            // With no pending page callback the picker result is dropped.
            if (null == fileCallback && null == fileCallbacks) return;
            // A cancelled pick, or one with no data, becomes null, which tells the page nothing
            // was chosen.
            Uri result = data == null || resultCode != RESULT_OK ? null : data
                    .getData();
            // The array callback takes priority. handleFileChooserResult also reads clip data, so
            // a multi-item pick returns every URI.
            if (null != fileCallbacks) {
                handleFileChooserResult(requestCode,resultCode,data);
            } else if (null != fileCallback) {
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
            // Returning here keeps a file result from reaching the share-callback check below.
            return;
        }

        // QQ 分享回调
        if(requestCode == 10103 || requestCode == 10104) {
            // shareHelper is the listener made in scheduleNetworkCheck, or the newer one made by
            // reactToShare or reactToShareForTopic.
            Tencent.onActivityResultData(requestCode, resultCode, data, shareHelper);
        }

    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history. The activity exits through
        // cancelNetworkCheck only when no earlier page remains.
        if (webView.canGoBack()) {
            webView.goBack(); // 当前内核,可以返回的时候,返回
        } else {
            cancelNetworkCheck();
        }
    }

    @Override
    public void onClick(View v) {

        // Back and close both exit; the share layout and its icon both ask the page to share;
        // retry reloads the failed page.
        switch (v.getId()) {

            case R.id.title_back:
            case R.id.title_close:
                cancelNetworkCheck();
                break;
            case R.id.webView_share_img:
            case R.id.webView_share_img_ico:
                shareFromPage();
                break;
            case R.id.tv_load_fail_retry:
                webView.reload();
                break;
        }

    }

    @Override
    protected void onDestroy() {

        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed before super.onDestroy.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }

        super.onDestroy();
        synchronized (WebViewActivity.class) {
            // A newer WebViewActivity may already have replaced instance in its onViewCreate.
            // Clearing only our own reference keeps the newer one reachable.
            if (instance == this) {
                instance = null;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && null != webView) {
            // resumeTimers applies to every WebView in the process, so timers keep running for any
            // other WebView after this one is destroyed.
            webView.resumeTimers();
            webView.destroy();// 彻底销毁WebView
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (webView != null) {
                // Pauses this page's processing while the activity is in the background; onResume
                // below undoes it.
                webView.onPause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (webView != null) {
                webView.onResume();
            }
        }
    }

    /**
     * setContentView must come before scheduleNetworkCheck, whose findViewById calls need the
     * inflated layout. shareEnabled must be read first because scheduleNetworkCheck uses it to set
     * the share button's visibility.
     */
    @Override
    public void onViewCreate(Bundle savedInstanceState, View rootView) {
        rootView.setTag(TAG);
        hideStatusBar();
        setContentView(R.layout.activity_webview);
        instance = this;
        this.context = this;
        isRefresh = false;
        isH5Login = false;
        PersonalFragment.isRefresh = true;

        shareEnabled = getIntent().getBooleanExtra("isShare", true);
        scheduleNetworkCheck();
    }


    //webView 分享
    public void reactToShare(Activity activity, String url, String title, String content, String htmlUrl, String position, String type, String postId) {
        // Stored so the branch of showShareDialog used without a WebView has a link to share.
        this.url = url;

        // A new listener bound to the given activity, so the share result routed through
        // onActivityResult goes to it.
        shareHelper = new QqShareListener(activity);
        showShareDialog(activity, url, title, content, htmlUrl);
    }

    //webView话题分享
    public void reactToShareForTopic(Activity activity, String url, String title, String content, String htmlUrl, String position, String type, String postId, String topic, ContentActionListener listener) {
        // Same as reactToShare, but the dialog also receives the topic id and a listener for the
        // topic-specific flow.
        this.url = url;

        shareHelper = new QqShareListener(activity);
        showTopicShareDialog(activity, url, title, content, htmlUrl, topic, listener);
    }

    /**
     * Exit path used by back, close and the title bar. When the activity was opened from
     * WelcomeActivity or NoticeManager and MainActivity has no live instance, MainActivity is
     * started with CLEAR_TOP first so the user lands on it.
     */
    private void cancelNetworkCheck() {
        isH5Login = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String from = extras.getString("from");

            //跳转到Main页面
            if (!StringUtil.isEmpty(from) && ("WelcomeActivity".equals(from) || "NoticeManager".equals(from))) {
                // The catch block repeats the same decision, so an exception in the first attempt
                // gets a second run of the same steps.
                try {
                    if (MainActivity.getInstance() != null) {
                        finish();
                    } else {
                        Intent intent = new Intent(WebViewActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        WebViewActivity.this.startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    if (MainActivity.getInstance() != null) {
                        finish();
                    } else {
                        Intent intent = new Intent(WebViewActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        WebViewActivity.this.startActivity(intent);
                        finish();
                    }
                }
            }
        }
        // Runs on every path, so the activity finishes whether or not MainActivity was started
        // above.
        finish();
    }

    /**
     * Binds every view, sets up the WebView, then loads the URL from the extras, in that order.
     */
    private void scheduleNetworkCheck() {
        webView = (WebView) findViewById(R.id.activity_webView);
        moreLayout = (RelativeLayout) findViewById(R.id.webView_more_img);
        titleBack = (LinearLayout) findViewById(R.id.title_back);
        titleClose = (TextView) findViewById(R.id.title_close);
        TextView titleCloseRight = (TextView) findViewById(R.id.title_close_right);
        shareLayout = (RelativeLayout) findViewById(R.id.webView_share_img);
        shareIcon = (ImageView) findViewById(R.id.webView_share_img_ico);
        titleText = (TextView) findViewById(R.id.title_title);
        progressBar = (ProgressBar) findViewById(R.id.webview_progressbar);
        titleRoot = (RelativeLayout) findViewById(R.id.title_root);
        retryButton = (TextView) findViewById(R.id.tv_load_fail_retry);
        loadFailLayout = (LinearLayout) findViewById(R.id.network_loading_fail_layout);
        titleBackIcon = (ImageView) findViewById(R.id.title_back_ico);
        rightConfirm = (TextView) findViewById(R.id.title_right_confirm);

        titleBackIcon.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);

        //隐藏h5页面分享按钮
        if (shareEnabled) {
            shareLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the title bar, so the layout
            // does not shift.
            shareLayout.setVisibility(View.INVISIBLE);
        }
        titleBack.setOnClickListener(this);

        titleText.setText("");
        titleBack.setOnClickListener(this);
        titleClose.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        moreLayout.setOnClickListener(this);

        shareIcon.setOnClickListener(this);

        // Must run before loadUrl, so the settings, clients and "H5toAndroid" bridge are in place
        // for the first page.
        checkClipboard();

        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {

                // "rediredt_url1" wins over "Url". If both are empty nothing is loaded and url
                // keeps the empty value.
                url = extras.getString("rediredt_url1");

                if (!StringUtil.isEmpty(url)) {
                    webView.loadUrl(url);
                } else {
                    url = extras.getString("Url");

                    if (!StringUtil.isEmpty(url)) {
                        webView.loadUrl(url);
                        Log.i("WebViewActivity", url);
                    }
                }


            }
        }



        // Seeds currentUrl with the launch URL, so sharing before the first onPageFinished still
        // has a link.
        currentUrl = url;
        // Default listener for share results when no reactToShare call has replaced it.
        shareHelper = new QqShareListener(this);

    }


    /**
     * Each JavascriptInterface method is callable from page script, for example
     * H5toAndroid.H5toToast("hi"). Such calls arrive on a WebView background thread, not the UI
     * thread, which is why h5CloseWebview posts finish through runOnUiThread.
     */
    private final class JsBridge {

        @JavascriptInterface
        public void h5CloseWebview() {
            runOnUiThread(() -> finish());
        }

        @JavascriptInterface
        public void H5toToast(String content) {
            ToastUtil.show(context, content);
        }

        @JavascriptInterface
        public void H5toShare(String sharePath, String content) {
            // Passing null title and image makes showShareDialogFromJs use its default title and
            // logo; blank content becomes the title bar text.
            showShareDialogFromJs(sharePath, null, content, null);
        }

        @JavascriptInterface
        public void H5toShareWeChat(String sharePath, String shareTitle, String content, String imagAddress) {
            // Fixed defaults, each kept only when the page passes a null or empty value.
            String newtitle = "大饼营";
            String newContent = "大饼营";
            String newImageAddress = "https://static.example/logo.png";
            newtitle = StringUtil.isEmpty(shareTitle) ? newtitle : shareTitle;
            newContent = StringUtil.isEmpty(content) ? newContent : content;
            newImageAddress = StringUtil.isEmpty(imagAddress) ? newImageAddress : imagAddress;
            // The four direct-share methods differ only in ShareUtil.share's two boolean flags —
            // here (true, true), then (true, false), (false, true) and (false, false) — and the
            // two QQ ones also pass shareHelper so their result can come back through
            // onActivityResult.
            ShareUtil.share(true, sharePath, true, newtitle, newContent, WebViewActivity.this, null, newImageAddress);
        }

        @JavascriptInterface
        public void H5toShareWeChatMoments(String sharePath, String shareTitle, String content, String imagAddress) {
            String newtitle = "大饼营";
            String newContent = "大饼营";
            String newImageAddress = "https://static.example/logo.png";
            newtitle = StringUtil.isEmpty(shareTitle) ? newtitle : shareTitle;
            newContent = StringUtil.isEmpty(content) ? newContent : content;
            newImageAddress = StringUtil.isEmpty(imagAddress) ? newImageAddress : imagAddress;
            ShareUtil.share(true, sharePath, false, newtitle, newContent, WebViewActivity.this, null, newImageAddress);
        }

        @JavascriptInterface
        public void H5toShareQQ(String sharePath, String shareTitle, String content, String imagAddress) {
            String newtitle = "大饼营";
            String newContent = "大饼营";
            String newImageAddress = "https://static.example/logo.png";
            newtitle = StringUtil.isEmpty(shareTitle) ? newtitle : shareTitle;
            newContent = StringUtil.isEmpty(content) ? newContent : content;
            newImageAddress = StringUtil.isEmpty(imagAddress) ? newImageAddress : imagAddress;
            ShareUtil.share(false, sharePath, true, newtitle, newContent, WebViewActivity.this, shareHelper, newImageAddress);
        }

        @JavascriptInterface
        public void H5toShareQQzone(String sharePath, String shareTitle, String content, String imagAddress) {
            String newtitle = "大饼营";
            String newContent = "大饼营";
            String newImageAddress = "https://static.example/logo.png";
            newtitle = StringUtil.isEmpty(shareTitle) ? newtitle : shareTitle;
            newContent = StringUtil.isEmpty(content) ? newContent : content;
            newImageAddress = StringUtil.isEmpty(imagAddress) ? newImageAddress : imagAddress;
            ShareUtil.share(false, sharePath, false, newtitle, newContent, WebViewActivity.this, shareHelper, newImageAddress);
        }

        @JavascriptInterface
        public void H5toShare2(String sharePath, String shareTitle, String shareContent, String imageAddress) {
            showShareDialogFromJs(sharePath, shareTitle, shareContent, imageAddress);
        }

        @JavascriptInterface
        public void H5toShareWeiBo(String sharePath, String shareTitle, String content, String imagAddress) {
            // Shows a progress dialog keyed by this class. The timed message below dismisses it
            // whatever the share outcome.
            showProgressDialog(WebViewActivity.class);
            String newtitle = "大饼营";
            String newContent = "大饼营";
            String newImageAddress = "https://static.example/logo.png";

            newtitle = StringUtil.isEmpty(shareTitle) ? newtitle : shareTitle;
            newContent = StringUtil.isEmpty(content) ? newContent : content;
            newImageAddress = StringUtil.isEmpty(imagAddress) ? newImageAddress : imagAddress;

            ShareUtil.shareWeibo(WebViewActivity.this, sharePath, newtitle, newContent, newImageAddress);

            //延迟3秒隐藏分享进度条
            Handler handler = new Handler() {

                // Runs when the background task's message arrives, about 3000 ms after the share
                // call.
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    dismissProgressDialog(WebViewActivity.class);
                }

            };
            // Sleeps off the UI thread, then posts to handler. An interrupted sleep only prints
            // the stack trace and posts at once.
            ThreadUtils.newCachedThreadPool(ThreadUtils.httpRequest).execute(() -> {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(handler.obtainMessage());
            });
        }

        @JavascriptInterface
        public void H5toCopy(String sharePath) {
            // Puts the page-supplied text on the clipboard through ShearPlateUtil.
            ShearPlateUtil.copy(sharePath, context);
        }

        @JavascriptInterface
        public void shareMGHD(String shareUrl, String shareTitle, String shareContent, String imgUrl, String channel, String caption, String sceneCode) {
            // Matches sceneCode case-sensitively against fixed names, so "qq" or "wechat" falls
            // through every branch and nothing is shared.
            if ("share".equals(sceneCode)) {
                showShareDialogFromJs(shareUrl, shareTitle, shareContent, imgUrl);
            } else if ("QQ".equals(sceneCode)) {
                H5toShareQQ(shareUrl, shareTitle, shareContent, imgUrl);
            } else if ("Wechat".equals(sceneCode)) {
                H5toShareWeChat(shareUrl, shareTitle, shareContent, imgUrl);
            } else if ("WechatMoments".equals(sceneCode)) {
                H5toShareWeChatMoments(shareUrl, shareTitle, shareContent, imgUrl);
            } else if ("QQZone".equals(sceneCode)) {
                H5toShareQQzone(shareUrl, shareTitle, shareContent, imgUrl);
            } else if ("weibo".equals(sceneCode)) {
                H5toShareWeiBo(shareUrl, shareTitle, shareContent, imgUrl);
            }
        }

        @JavascriptInterface
        public void shareMGHDNew(String shareUrl, String shareTitle, String shareContent, String imgUrl, String channel, String caption, String sceneCode, String shareJson) {
            // Same dispatch as shareMGHD, with the same case-sensitive codes and no action for an
            // unknown one.
            if ("share".equals(sceneCode)) {
                showShareDialogFromJs(shareUrl, shareTitle, shareContent, imgUrl);
            } else if ("QQ".equals(sceneCode)) {
                H5toShareQQ(shareUrl, shareTitle, shareContent, imgUrl);
            } else if ("Wechat".equals(sceneCode)) {
                H5toShareWeChat(shareUrl, shareTitle, shareContent, imgUrl);
            } else if ("WechatMoments".equals(sceneCode)) {
                H5toShareWeChatMoments(shareUrl, shareTitle, shareContent, imgUrl);
            } else if ("QQZone".equals(sceneCode)) {
                H5toShareQQzone(shareUrl, shareTitle, shareContent, imgUrl);
            } else if ("weibo".equals(sceneCode)) {
                H5toShareWeiBo(shareUrl, shareTitle, shareContent, imgUrl);
            }
       }
    }


    /**
     * Asks the page to run its appToH5Share function. Without a WebView it opens the dialog
     * directly; that branch of showShareDialogFromJs passes the blank strings through as they are,
     * with this.url.
     */
    private void shareFromPage() {
        if (webView != null) {
            webView.loadUrl("javascript:appToH5Share()");
        } else {
            showShareDialogFromJs("", "", "", "");
        }
    }

    /**
     * Fills blanks before opening the dialog. Empty content takes the trimmed title bar text, so "
     * Weekly " becomes "Weekly". An empty title takes the fixed default, an empty url takes
     * currentUrl, and an empty image takes the default logo. Without a WebView the values pass
     * through unchanged, with this.url as the link.
     */
    private void showShareDialog(Activity activity, String url, String title, String content, String imageLogo) {
        if (webView != null) {
            content = StringUtil.isEmpty(content) ? titleText.getText().toString().trim() : content;
            title = StringUtil.isEmpty(title) ? "大饼营" : title;
            url = (StringUtil.isEmpty(url) ? currentUrl : url);
            imageLogo = StringUtil.isEmpty(imageLogo) ? "https://static.example/logo.png" : imageLogo;
            shareDialog = ShareUtil.ShowShareDialog(activity, url, title, content, shareHelper, imageLogo);
        } else {
            shareDialog = ShareUtil.ShowShareDialog(activity, this.url, title, content, shareHelper, imageLogo);
        }

    }

    /**
     * Same defaults as showShareDialog, but the dialog comes from ShareForTopicUtil and also
     * carries topicId and listener.
     */
    private void showTopicShareDialog(Activity activity, String url, String title, String content, String imageLogo, String topicId, ContentActionListener listener) {
        if (webView != null) {
            content = StringUtil.isEmpty(content) ? titleText.getText().toString().trim() : content;
            title = StringUtil.isEmpty(title) ? "大饼营" : title;
            url = (StringUtil.isEmpty(url) ? currentUrl : url);
            imageLogo = StringUtil.isEmpty(imageLogo) ? "https://static.example/logo.png" : imageLogo;
            shareDialog = ShareForTopicUtil.ShowShareDialog(activity, url, title, content, shareHelper, imageLogo, topicId, listener);
        } else {
            shareDialog = ShareForTopicUtil.ShowShareDialog(activity, this.url, title, content, shareHelper, imageLogo, topicId, listener);
        }

    }

    /**
     * Sets up WebView settings, the JavaScript bridge, the page and chrome clients, and the
     * download handler; scheduleNetworkCheck calls it before any page loads.
     */
    @SuppressLint("JavascriptInterface")
    private void checkClipboard() {

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);  // 设置支持Javascript，允许执行JavaScript
        settings.setAllowFileAccess(true);  // 设置可以访问文件
        settings.setBuiltInZoomControls(false); // 不显示缩放按钮
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);  // 支持自动加载图片
        } else {
            settings.setLoadsImagesAutomatically(false);   // 页面加载完成后再开启图片加载
        }
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 关闭浏览器缓存
        settings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 is 8,388,608 bytes, or 8 MB, of application cache.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        // getDir creates, or reuses, an app-private directory for the application cache.
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setBlockNetworkImage(false);

        // Older WebViews inject an object under this name; removing it keeps page script from
        // reaching it on those versions.
        if (Build.VERSION.SDK_INT < 19) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        // Lets an https page load http subresources; the setter exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Page script sees the JsBridge methods under the global name "H5toAndroid".
        webView.addJavascriptInterface(new JsBridge(), "H5toAndroid");

        webView.setWebViewClient(new WebViewClient() {
            // SSL 证书错误时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link itself instead of handing it to
                // another app.
                return false;
            }

            // Resets the title bar for every finished page. It hides the more and right-confirm
            // views, restores the default icons, dark text and white background, and shows the
            // share button again when shareEnabled is true.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (shareEnabled) {
                    shareLayout.setVisibility(View.VISIBLE);
                }

                if (!webView.getSettings().getLoadsImagesAutomatically()) { // 防止某些网页无法开启图片加载
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }

                // After redirects this holds the URL of the page actually shown, which the share
                // paths use as their fallback link.
                currentUrl = url;

                if (!loadFailed) {
                    view.setVisibility(View.VISIBLE);
                    loadFailLayout.setVisibility(View.GONE);
                }
                moreLayout.setVisibility(View.GONE);
                rightConfirm.setVisibility(View.INVISIBLE);
                rightConfirm.setOnClickListener(null);
                titleRoot.setVisibility(View.VISIBLE);

                if (titleText.getVisibility() == View.GONE)
                    titleText.setVisibility(View.VISIBLE);

                titleBackIcon.setImageResource(R.drawable.go_back);
                titleText.setTextColor(getResources().getColor(R.color.blackone));
                titleClose.setTextColor(getResources().getColor(R.color.blackone));
                shareIcon.setImageResource(R.drawable.html_share);

                titleRoot.setBackgroundColor(getResources().getColor(R.color.white));


                // The progress bar is hidden here only when a title exists; a null title shows the
                // fixed default name instead.
                if (view.getTitle() != null) {
                    progressBar.setVisibility(View.GONE);
                    titleText.setText(view.getTitle());
                } else {
                    titleText.setText("大饼营");
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Cleared at the start of every load, so a successful retry shows the WebView
                // again in onPageFinished.
                loadFailed = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Swaps the WebView for the failure panel; its retry button calls webView.reload
                // through onClick.
                loadFailed = true;
                webView.setVisibility(View.GONE);
                loadFailLayout.setVisibility(View.VISIBLE);
            }

        });


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it again if hidden and sets its
                // position, so a new load after a finished one brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE); // loading完毕，隐藏ProgressBar
                } else {
                    if (View.GONE == progressBar.getVisibility()) { // 如果ProgressBar已被隐藏，将其显示出来
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress); //设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                if (titleText.getVisibility() == View.GONE)
                    titleText.setVisibility(View.VISIBLE);

                // The null check is on the title argument, but the text shown is the WebView's
                // current title.
                if (title != null) {
                    progressBar.setVisibility(View.GONE);
                    titleText.setText(view.getTitle());
                } else {
                    titleText.setText("大饼营");
                }
            }

            // Called for file inputs on API 21 and later. Returning true promises the callback
            // will be answered; handleFileChooserResult does so once, with null on cancel.
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                fileCallbacks = filePathCallback;
                WebViewActivity.this.openFileChooser();
                return true;
            }

        });


        // Downloads are not saved here. The URL is logged and handed to any app that handles
        // ACTION_VIEW, and a missing handler is only logged.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {

            Log.i("tag", "url=" + url);
            Log.i("tag", "userAgent=" + userAgent);
            Log.i("tag", "contentDisposition=" + contentDisposition);
            Log.i("tag", "mimetype=" + mimetype);
            Log.i("tag", "contentLength=" + contentLength);

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "no activity to open " + url, e);
            }
        });

    }

    /**
     * Offers openable image content only. The request code must match the one checked in
     * onActivityResult.
     */
    private void openFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), 1227);
    }

    /**
     * Cancel or no data gives null. Clip data gives one URI per item, and a data string then
     * replaces that array with a single URI. So a two-item pick with no data string yields two
     * URIs, while a pick that sets a data string always yields one.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode,
                                         Intent intent) {
        if (requestCode == 1227 && fileCallbacks != null) {
            Uri[] results = null;
            if (resultCode == RESULT_OK && null != intent) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
            fileCallbacks.onReceiveValue(results);
            fileCallbacks = null;
        }
    }

    /**
     * Uses the same blank-value defaults as showShareDialog, but always opens the dialog on this
     * activity. Without a WebView the arguments pass through unchanged, with this.url as the link.
     */
    private void showShareDialogFromJs(String sharePath, String shareTitle, String content, String imageAddress) {
        if (webView != null) {
            String newContent = StringUtil.isEmpty(content) ? titleText.getText().toString().trim() : content;

            String newtitle = StringUtil.isEmpty(shareTitle) ? "大饼营" : shareTitle;

            String newSharePath = StringUtil.isEmpty(sharePath) ? currentUrl : sharePath;

            String newImageAddress = StringUtil.isEmpty(imageAddress) ? "https://static.example/logo.png" : imageAddress;

            shareDialog = ShareUtil.ShowShareDialog(WebViewActivity.this, newSharePath, newtitle, newContent, shareHelper, newImageAddress);

        } else {
            shareDialog = ShareUtil.ShowShareDialog(WebViewActivity.this, this.url, shareTitle, content, shareHelper, imageAddress);
        }

    }
}
