/*
 * Hosts a web page in a WebView inside a fragment with its own title bar, and lets the page call
 * into the app through a JavaScript bridge named H5toAndroid to copy text, show toasts, close
 * itself and share. onViewCreate inflates the layout, resets the shared static flags and calls
 * initViews, which binds the title-bar views, sets up the WebView through initWebView and loads
 * the URL from the fragment arguments. Events from the WebViewClient and WebChromeClient restyle
 * the title bar, drive the progress bar and keep currentUrl, which share falls back to. File picks
 * and QQ share results come back through onActivityResult.
 */
package com.rallerel.imgo.cmyys.fragment.main;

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
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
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
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.base.BaseFragment;
import com.rallerel.imgo.cmyys.callback.QqShareListener;
import com.rallerel.imgo.cmyys.personal.PersonalFragment;
import com.rallerel.imgo.cmyys.util.ShareUtil;
import com.rallerel.imgo.cmyys.util.ShearPlateUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.thread.ThreadUtils;
import com.rallerel.imgo.cmyys.view.LoadingDialog;
import com.tencent.tauth.Tencent;

/**
 * Implements OnClickListener itself, so every title-bar view registered in initViews goes through
 * the one onClick switch on view id.
 */
public class WebViewFragment extends BaseFragment implements View.OnClickListener {
    private WebView webView;
    private RelativeLayout moreImgLayout;
    private LinearLayout titleBackLayout;
    private TextView titleCloseText;
    private RelativeLayout shareImgLayout;
    private ImageView shareImgIcon;
    private TextView titleText;
    private ProgressBar progressBar;
    private RelativeLayout titleRoot;
    private QqShareListener uiListener;
    private Context context;
    private TextView rightConfirmText;
    private String url;
    private ImageView titleBackIcon;
    /**
     * Also set as the root view's tag in onViewCreate, and used as the log tag.
     */
    public static final String TAG = "WebViewActivity";
    /**
     * These static flags are shared by every instance; onViewCreate resets isH5Login,
     * isH5AddAddress, isRefresh, redEnvelopeCPMstate and isWxPayBack each time a view is created,
     * and the close button clears the first two.
     */
    public static boolean isH5Login = false;
    public static boolean isH5AddAddress = false;
    public static boolean isRefresh = false;
    public static boolean isWxPayBack = true;
    public static String addressId = "";
    public static boolean redEnvelopeCPMstate = false;
    private TextView retryText;
    /**
     * When true, onPageFinished clears it and reloads once, so the reload starts only after the
     * current load has finished.
     */
    private boolean reloadPending = false;
    /**
     * Holds the last dialog returned by ShareUtil.ShowShareDialog, so onDestroy can dismiss it if
     * it is still showing.
     */
    private Dialog shareDialog = null;
    /**
     * Updated by setUrl, initViews and each onPageFinished; share uses it when the page gives no
     * URL.
     */
    private String currentUrl = "";
    /**
     * initViews shows the share button when this is true and otherwise makes it INVISIBLE, which
     * keeps its space; onPageFinished shows it again after each load when true.
     */
    private boolean shareVisible = false;
    /**
     * Written by shareMGHD and shareMGHDNew before a share starts; being static, the values
     * outlive this fragment instance.
     */
    public static String businessType = "";
    public static String businessParameter = "";
    /**
     * Set only by shareMGHDNew, so it stays null until that bridge call runs.
     */
    public static String isRefreshH5;

    /**
     * Does nothing when the dialog was never created or is already hidden; the Weibo share calls
     * it from a main-looper handler.
     */
    public void dismissProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Single-Uri chooser callback; onActivityResult hands it the picked Uri, or null on cancel,
     * and then clears it.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Set by onShowFileChooser and completed by handleFileChooserResult, which clears it so one
     * result is never delivered twice.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1227) {
            // Returns early when no page is waiting for a file.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // A missing intent or a result other than RESULT_OK yields null, and the callback
            // still receives it.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // The array callback wins when both callbacks are set.
            if (uploadMessageAboveL != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, intent, uiListener);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back walks the WebView history first. At the first page it goes to the fans-club
            // screen when hosted in MainActivity, and otherwise lets the activity handle back.
            case R.id.title_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity)getActivity()).gotoFansClubFragment(0L);
                    }else {
                        getActivity().onBackPressed();
                    }
                }
                break;
            // onReceivedError hides the WebView, so retry must make it visible again before
            // reloading.
            case R.id.tv_load_fail_retry:
                webView.setVisibility(View.VISIBLE);
                webView.reload();
                break;
            // Close clears the two H5 flags and then runs the activity's back handling on the UI
            // thread.
            case R.id.title_close:
                initHandler();
                break;
            // The share layout and its icon are both registered, so a tap on either starts the
            // same share flow.
            case R.id.webView_share_img:
            case R.id.webView_share_img_ico:
                shareCurrentPage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses a share dialog that is still showing before the fragment is torn down.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        super.onDestroy();
        // The WebView is released here, after the base class teardown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (webView != null) {
                webView.resumeTimers();
                webView.destroy();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView with the fragment; onResume below resumes it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (webView != null) {
                webView.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (webView != null) {
                webView.onResume();
            }
        }
    }

    @Override
    public View onViewCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String url) {
        // Resets the shared static flags for a fresh page and sets PersonalFragment.isRefresh to
        // true before binding the views.
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        context = getActivity();
        isRefresh = false;
        isH5Login = false;
        isH5AddAddress = false;
        PersonalFragment.isRefresh = true;
        redEnvelopeCPMstate = false;
        isWxPayBack = true;
        initViews(view);
        view.setTag(TAG);
        return view;
    }

    /**
     * Loads at once only when the URL is non-empty and the view exists, but url and currentUrl are
     * always overwritten, so a call made before the view exists just stores the URL.
     * h5CloseWebview also calls this to reload the starting page.
     */
    public void setUrl(String url) {
        this.url = url;
        if (!StringUtil.isEmpty(url) && webView != null) {
            webView.loadUrl(url);
        }
        this.currentUrl = url;
    }

    private LoadingDialog loadingDialog = null;

    /**
     * Keeps one LoadingDialog per fragment and sets it up and shows it only when it is not already
     * showing, so repeated calls neither stack dialogs nor add more listeners.
     */
    public void showProgressDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.getInstance(getActivity());
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            // Cancel and outside taps are turned off. A first back press (repeat count 0) on the
            // showing dialog dismisses it and also sends the activity back through
            // loadLazyIfReady; any other key is left unhandled.
            loadingDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0 && dialog != null) {
                    if (((Dialog) dialog).isShowing()) {
                        loadLazyIfReady();
                        if (dialog != null) (dialog).dismiss();
                        return true;
                    }
                }
                return false;
            });
            loadingDialog.setOnDismissListener((dialog) -> dialog.dismiss());
            loadingDialog.show();
        }
    }

    /**
     * Clears the two H5 flags and then leaves through the activity's back handling.
     */
    private void initHandler() {
        isH5Login = false;
        isH5AddAddress = false;
        loadLazyIfReady();
    }

    /**
     * Runs the activity's onBackPressed on the UI thread, which it must do because bridge calls
     * arrive on another thread; the null check skips the call once the fragment is detached.
     */
    private void loadLazyIfReady() {
        //通过getActivity()获取到当前的Activity，在UI线程中执行返回
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                getActivity().onBackPressed();
            });
        }
    }

    private final class JsBridge {
        @JavascriptInterface
        public void H5toCopy(String json) {
            // Puts the string from the page on the clipboard through ShearPlateUtil, using the
            // activity context.
            ShearPlateUtil.copy(json, context);
        }

        @JavascriptInterface
        public void H5toShare(String shareUrl, final String shareText) {
            // Opens the share dialog with only a URL and text; share fills in the title and image
            // with defaults.
            share(shareUrl, null, shareText, null);
        }

        @JavascriptInterface
        public void H5toShare2(String shareUrl, final String shareTitle, final String shareText, String shareImgUrl) {
            share(shareUrl, shareTitle, shareText, shareImgUrl);
        }

        @JavascriptInterface
        public void H5toShareQQ(String shareUrl, final String shareTitle, final String shareText, String shareImgUrl) {

            // Each empty field falls back to a fixed title, the same fixed text or a default logo
            // image URL; uiListener receives the QQ result. The third argument is true here and
            // false in H5toShareQQzone, and that is the only difference between the two.
            String title_ = StringUtil.isEmpty(shareTitle) ? "大饼营" : shareTitle;
            String shareText_ = StringUtil.isEmpty(shareText) ? "大饼营" : shareText;
            String shareImgUrl_ = StringUtil.isEmpty(shareImgUrl) ? "https://cdn.example/logo.png" : shareImgUrl;

            ShareUtil.share(false, shareUrl, true,
                    title_, shareText_,
                    getActivity(), uiListener, shareImgUrl_);
        }

        @JavascriptInterface
        public void H5toShareQQzone(String shareUrl, final String shareTitle, final String shareText, String shareImgUrl) {

            String title_ = StringUtil.isEmpty(shareTitle) ? "大饼营" : shareTitle;
            String shareText_ = StringUtil.isEmpty(shareText) ? "大饼营" : shareText;
            String shareImgUrl_ = StringUtil.isEmpty(shareImgUrl) ? "https://cdn.example/logo.png" : shareImgUrl;

            // Same defaults as H5toShareQQ; it differs only in passing false as the third
            // argument.
            ShareUtil.share(false, shareUrl, false,
                    title_, shareText_,
                    getActivity(), uiListener, shareImgUrl_);
        }

        @JavascriptInterface
        public void H5toShareWeChat(String shareUrl, final String shareTitle, final String shareText, String shareImgUrl) {

            String title_ = StringUtil.isEmpty(shareTitle) ? "大饼营" : shareTitle;
            String shareText_ = StringUtil.isEmpty(shareText) ? "大饼营" : shareText;
            String shareImgUrl_ = StringUtil.isEmpty(shareImgUrl) ? "https://cdn.example/logo.png" : shareImgUrl;
            // The first argument is true for both WeChat variants and false for both QQ ones, and
            // null is passed in place of uiListener.
            ShareUtil.share(true, shareUrl, true,
                    title_, shareText_,
                    getActivity(), null, shareImgUrl_);
        }

        @JavascriptInterface
        public void H5toShareWeChatMoments(String shareUrl, final String shareTitle, final String shareText, String shareImgUrl) {
            String title_ = StringUtil.isEmpty(shareTitle) ? "大饼营" : shareTitle;
            String shareText_ = StringUtil.isEmpty(shareText) ? "大饼营" : shareText;
            String shareImgUrl_ = StringUtil.isEmpty(shareImgUrl) ? "https://cdn.example/logo.png" : shareImgUrl;
            // Same as H5toShareWeChat except that the third argument is false.
            ShareUtil.share(true, shareUrl, false,
                    title_, shareText_,
                    getActivity(), null, shareImgUrl_);
        }

        @JavascriptInterface
        public void H5toShareWeiBo(String shareUrl, final String shareTitle, final String shareText, String shareImgUrl) {
            // Shows the loading dialog on the UI thread, because this method runs on the bridge
            // thread, and then hands the share to ShareUtil.shareWeibo.
            getActivity().runOnUiThread(WebViewFragment.this::showProgressDialog);
            String title_ = StringUtil.isEmpty(shareTitle) ? "大饼营" : shareTitle;
            String shareText_ = StringUtil.isEmpty(shareText) ? "大饼营" : shareText;
            String shareImgUrl_ = StringUtil.isEmpty(shareImgUrl) ? "https://cdn.example/logo.png" : shareImgUrl;
            ShareUtil.shareWeibo(getActivity(), shareUrl,
                    title_, shareText_, shareImgUrl_);
            // Bound to the main looper, so the dismiss runs on the UI thread even though the
            // message comes from a pool thread.
            Handler handler = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    dismissProgressDialog();
                }
            };
            // A pool thread sleeps 3000 ms and then posts an empty message, so the dialog closes
            // about three seconds after the share starts, whatever the share's outcome. If the
            // sleep is interrupted, the message is sent at once.
            ThreadUtils.newCachedThreadPool(ThreadUtils.httpRequest).execute(() -> {
                // 子线程中的操作，耗时的操作
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // 发送一个空消息到UI线程
                handler.sendMessage(handler.obtainMessage());
            });
        }

        @JavascriptInterface
        public void H5toToast(String message) {
            // Shows the page's message as a toast using the stored activity context.
            ToastUtil.show(context, message);
        }

        @JavascriptInterface
        public void h5CloseWebview() {
            // Posted to the UI thread because WebView methods must run there. It acts only at the
            // start of the history: outside MainActivity it leaves the screen, and inside it the
            // starting url is loaded again. When there is history, the call does nothing.
            getActivity().runOnUiThread(() -> {
                if (!webView.canGoBack()) {
                    if (!(getActivity() instanceof MainActivity)) {
                        loadLazyIfReady();
                    } else {
                        setUrl(url);
                    }
                }
            });
        }

        @JavascriptInterface
        public void shareMGHD(String shareUrl, final String shareTitle, final String shareText, String shareImgUrl, String businessType, String businessParameter, String type) {
            // Stores the business values first and then dispatches on type using exact,
            // case-sensitive names such as "QQZone" and "weibo". An unknown or null type stores
            // the values but shares nothing.
            WebViewFragment.businessType = businessType;
            WebViewFragment.businessParameter = businessParameter;
            if ("share".equals(type)) {
                share(shareUrl, shareTitle, shareText, shareImgUrl);
            } else if ("QQ".equals(type)) {
                H5toShareQQ(shareUrl, shareTitle, shareText, shareImgUrl);
            } else if ("Wechat".equals(type)) {
                H5toShareWeChat(shareUrl, shareTitle, shareText, shareImgUrl);
            } else if ("WechatMoments".equals(type)) {
                H5toShareWeChatMoments(shareUrl, shareTitle, shareText, shareImgUrl);
            } else if ("QQZone".equals(type)) {
                H5toShareQQzone(shareUrl, shareTitle, shareText, shareImgUrl);
            } else if ("weibo".equals(type)) {
                H5toShareWeiBo(shareUrl, shareTitle, shareText, shareImgUrl);
            }
        }

        //带参数更新H5页面
        @JavascriptInterface
        public void shareMGHDNew(String shareUrl, final String shareTitle, final String shareText, String shareImgUrl, String businessType, String businessParameter, String type, String isRefreshH5) {
            // Same dispatch as shareMGHD, and it also stores isRefreshH5 in the static field.
            WebViewFragment.businessType = businessType;
            WebViewFragment.businessParameter = businessParameter;
            WebViewFragment.isRefreshH5 = isRefreshH5;
            if ("share".equals(type)) {
                share(shareUrl, shareTitle, shareText, shareImgUrl);
            } else if ("QQ".equals(type)) {
                H5toShareQQ(shareUrl, shareTitle, shareText, shareImgUrl);
            } else if ("Wechat".equals(type)) {
                H5toShareWeChat(shareUrl, shareTitle, shareText, shareImgUrl);
            } else if ("WechatMoments".equals(type)) {
                H5toShareWeChatMoments(shareUrl, shareTitle, shareText, shareImgUrl);
            } else if ("QQZone".equals(type)) {
                H5toShareQQzone(shareUrl, shareTitle, shareText, shareImgUrl);
            } else if ("weibo".equals(type)) {
                H5toShareWeiBo(shareUrl, shareTitle, shareText, shareImgUrl);
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        //使用硬件加速
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        //支持读取SD卡文件
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        //自动加载图片
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启DOM storage
        webSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes for the application cache, kept in the app-private
        // "cache" directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);//设置缓冲大小，8M
        //设置缓存路径
        String appCachePath = getActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        //是否阻塞加载网络图片
        webSettings.setBlockNetworkImage(false);

        // Below API 19 the platform's searchBoxJavaBridge_ object is removed, leaving H5toAndroid
        // as the name added here.
        if (Build.VERSION.SDK_INT < 19) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        //支持http与https混合
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, HTTPS pages may load HTTP subresources.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Page scripts reach JsBridge under this name, e.g. window.H5toAndroid.H5toToast("text").
        webView.addJavascriptInterface(new JsBridge(), "H5toAndroid");
        //设置Web视图
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load every link itself instead of passing it
                // to another app.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                titleRoot.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (reloadPending) {
                    reloadPending = false;
                    webView.reload();
                }
                if (shareVisible) {
                    shareImgLayout.setVisibility(View.VISIBLE);
                }
                if (!webView.getSettings().getLoadsImagesAutomatically()) {     //加载网络资源
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                // currentUrl follows the last page that finished loading, so a share without an
                // explicit URL uses the page the user is on after redirects and navigation.
                currentUrl = url;
                //将更多设置为不可用
                moreImgLayout.setVisibility(View.GONE);
                //将确认设置为不可用
                rightConfirmText.setVisibility(View.INVISIBLE);
                rightConfirmText.setOnClickListener(null);
                titleRoot.setVisibility(View.VISIBLE);
                //title的设置
                if (titleText.getVisibility() == View.GONE) {
                    titleText.setVisibility(View.VISIBLE);
                }
                // Every finished page resets the title bar to one fixed style: back and share
                // icons, dark title and close text, white background.
                titleBackIcon.setImageResource(R.drawable.go_back);
                titleText.setTextColor(getResources().getColor(R.color.blackone));
                titleCloseText.setTextColor(getResources().getColor(R.color.blackone));
                shareImgIcon.setImageResource(R.drawable.html_share);
                titleRoot.setBackgroundColor(getResources().getColor(R.color.white));
                // A non-null page title becomes the header and hides the progress bar; otherwise
                // the fixed default title is shown.
                if (view.getTitle() != null) {
                    progressBar.setVisibility(View.GONE);
                    titleText.setText(view.getTitle());
                } else {
                    titleText.setText("大饼营");
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Hides the WebView after a load error; the retry click makes it visible again and
                // reloads.
                webView.setVisibility(View.GONE);
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书错误时取消请求
                handler.cancel();
            }
        });
        //Web视图
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Below that it is shown if hidden and set to the value;
                // for example, 40 sets the bar to 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (titleText.getVisibility() == View.GONE) {
                    titleText.setVisibility(View.VISIBLE);
                }
                // Once title is known to be non-null, the text is read from view.getTitle().
                if (title != null) {
                    progressBar.setVisibility(View.GONE);
                    titleText.setText(view.getTitle());
                } else {
                    titleText.setText("大饼营");
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Stores the callback and returns true, which tells the WebView the app will
                // answer; handleFileChooserResult must later call the callback, even with null.
                uploadMessageAboveL = filePathCallback;
                WebViewFragment.this.openFileChooser();
                return true;
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url,
                                        String userAgent,
                                        String contentDisposition,
                                        String mimetype,
                                        long contentLength) {

                // The download URL goes to whatever app handles ACTION_VIEW for it; if no app
                // does, the event is only logged.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.w(TAG, "No activity to handle download: " + url);
                }
            }
        });
    }


    private void openFileChooser() {
        // Asks for one openable image; 1227 is the request code onActivityResult matches.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 1227);
    }

    private void shareCurrentPage() {
        // With a page loaded, it runs the page's appToH5Share function, so the page sends its own
        // share data back through JsBridge. With no page URL, share opens with every field at its
        // default.
        if (webView != null && !StringUtil.isEmpty(webView.getUrl())) {
            webView.loadUrl("javascript:appToH5Share()");
        } else {
            share("", "", "", "");
        }
    }

    private void initViews(View view) {
        webView = view.findViewById(R.id.activity_webView);
        moreImgLayout = view.findViewById(R.id.webView_more_img);
        titleBackLayout = view.findViewById(R.id.title_back);
        titleCloseText = view.findViewById(R.id.title_close);
        shareImgLayout = view.findViewById(R.id.webView_share_img);
        shareImgIcon = view.findViewById(R.id.webView_share_img_ico);
        titleText = view.findViewById(R.id.title_title);
        progressBar = view.findViewById(R.id.webview_progressbar);
        titleRoot = view.findViewById(R.id.title_root);
        retryText = view.findViewById(R.id.tv_load_fail_retry);
        titleBackIcon = view.findViewById(R.id.title_back_ico);
        rightConfirmText = view.findViewById(R.id.title_right_confirm);
        titleBackIcon.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        if (shareVisible) shareImgLayout.setVisibility(View.VISIBLE);
        else shareImgLayout.setVisibility(View.INVISIBLE);
        titleBackLayout.setOnClickListener(this);

        titleText.setText("");
        titleBackLayout.setOnClickListener(this);
        titleCloseText.setOnClickListener(this);
        shareImgLayout.setOnClickListener(this);
        retryText.setOnClickListener(this);
        moreImgLayout.setOnClickListener(this);
        shareImgIcon.setOnClickListener(this);
        initWebView();
        // Arguments prefer rediredt_url1 and fall back to Url. If both are empty, nothing loads
        // and url keeps the value of the last lookup, which may be null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            url = arguments.getString("rediredt_url1");
            if (!StringUtil.isEmpty(url)) {
                webView.loadUrl(url);
            } else {
                url = arguments.getString("Url");
                if (!StringUtil.isEmpty(url)) {
                    webView.loadUrl(url);
                    Log.i(TAG, url);

                }
            }
        }
        currentUrl = url;
        // uiListener is shared by the share dialog, the QQ shares and the Tencent result
        // forwarding in onActivityResult.
        uiListener = new QqShareListener(getActivity());
    }

    @TargetApi(21)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 1227 || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
        }
        // Delivers the result and clears the callback, so the next chooser starts fresh.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * Fills in blanks before opening the dialog: the text falls back to the current header text,
     * the title to the fixed default, the URL to currentUrl and the image to the default logo. For
     * example, share("", "", "", "") from shareCurrentPage shares currentUrl with the header text.
     */
    private void share(String url, String title, String text, String imageUrl) {
        if (webView != null) {
            String container = StringUtil.isEmpty(text) ? titleText.getText().toString().trim() : text;
            String title_ = StringUtil.isEmpty(title) ? "大饼营" : title;
            String url_ = StringUtil.isEmpty(url) ? currentUrl : url;
            String imageUrl_ = StringUtil.isEmpty(imageUrl) ? "https://cdn.example/logo.png" : imageUrl;
            shareDialog = ShareUtil.ShowShareDialog(getActivity(), url_, title_, container, uiListener, imageUrl_);
        } else {
            // Without a WebView, the stored url and the raw arguments are passed on with no
            // defaults.
            shareDialog = ShareUtil.ShowShareDialog(getActivity(), this.url, title, text, uiListener, imageUrl);
        }
    }
}
