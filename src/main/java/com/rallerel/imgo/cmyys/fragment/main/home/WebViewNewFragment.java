/*
 * Shows a web page in a BridgeWebView inside a fragment and lets the page call native features
 * through named JavaScript handlers. Setup is lazy: loadLazyData runs initWebView, which first
 * runs bindViews to find the views, apply WebView settings and read the URL from the arguments,
 * and then adds the clients, loads the page and registers the handlers. The handlers open topic,
 * recharge or topic-detail screens, or start a share and keep the page's callback until onResume
 * answers it with the isShared result. File picking runs through a stored callback, an activity
 * started for result, and onActivityResult. A static field tracks the latest fragment.
 */
package com.rallerel.imgo.cmyys.fragment.main.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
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

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.activity.my.RechargeActivity;
import com.rallerel.imgo.cmyys.activity.topic.TopicCenterActivity;
import com.rallerel.imgo.cmyys.activity.topic.TopicMainActivity;
import com.rallerel.imgo.cmyys.base.BaseFragment;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.QqShareListener;
import com.rallerel.imgo.cmyys.personal.PersonalFragment;
import com.rallerel.imgo.cmyys.util.ShareUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.share.ShareUrlUtil;
import com.rallerel.imgo.cmyys.vo.topic.TopicH5ToAndroid;

import java.io.File;

public class WebViewNewFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The hosting activity, taken in onViewCreate; the handlers and the video poster use it.
     */
    private Context context;
    public static String TAG = "WebViewBridgeActivity";
    private BridgeWebView webView;
    private TextView reloadButton;
    private RelativeLayout moreLayout;
    private RelativeLayout shareLayout;
    private ImageView backButton;
    private TextView titleText;
    private ProgressBar progressBar;
    /**
     * Callback from the last H5toShare call; it is answered and cleared on the next onResume.
     */
    private CallBackFunction jsCallback;
    private TextView titleCloseButton;
    /**
     * Copy of pageUrl taken in bindViews, used by showShare when no URL is given.
     */
    private String defaultUrl = "";
    /**
     * Decides in bindViews whether the share layout is visible or only invisible; the click
     * listener is attached either way.
     */
    private boolean shareEnabled = false;

    private QqShareListener shareDialogHelper;
    private View rootView;
    private ImageView shareIcon;
    private LinearLayout titleBackLayout;
    private ImageView titleBackIcon;
    /**
     * Set in onViewCreate and cleared in onDestroy only while it still points at this fragment.
     */
    private static WebViewNewFragment sInstance;
    /**
     * Pending file request from the page; it must be answered once, with a result or null.
     */
    private ValueCallback<Uri[]> fileChooserCallback;
    /**
     * URL read from the arguments in bindViews, then loaded again by initWebView.
     */
    private String pageUrl;
    /**
     * Share result as "success" or "fail"; onResume reports it to jsCallback and resets it to
     * "fail".
     */
    public String isShared = "fail";


    /**
     * bindViews must run first because it assigns webView and the other views used here; without
     * rootView the fields stay unset.
     */
    private void initWebView() {
        if (rootView != null) {
            bindViews(rootView);
        }

        webView.setWebViewClient(new SafeWebViewClient(webView));

        //设置DefaultHandler，处理默认发过来的数据
        webView.setDefaultHandler(new ToastDefaultHandler());
        webView.setWebChromeClient(new WebChromeClient() {
            @Nullable
            @Override
            public Bitmap getDefaultVideoPoster() {

                try {
                    // Uses an app drawable as the poster shown before a video plays, and falls
                    // back to the WebView default if decoding throws.
                    return BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.image_detail_share_);


                } catch (Exception e) {
                    return super.getDefaultVideoPoster();
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value makes it visible again and shows the
                // value, e.g. 40 shows a 40% bar.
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
                // A non-null title also hides the bar and shows the WebView's current title; a
                // null title gets the fixed fallback text.
                if (title != null) {
                    progressBar.setVisibility(View.GONE);
                    titleText.setText(view.getTitle());

                } else {
                    titleText.setText("大饼营");
                }
            }

            //For Android 5.0+
            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                // A request still pending is answered with null first, so no earlier callback is
                // left without a reply.
                if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(null);
                }
                fileChooserCallback = filePathCallback;
                WebViewNewFragment.this.openFileChooser();
                // Returning true tells the WebView this fragment will answer through
                // fileChooserCallback.
                return true;
            }

        });
        Log.i("WEBVIEWNEW", pageUrl);
        webView.loadUrl(pageUrl);
        // Each name gets its own handler, which switches on the name in registerJsHandler.
        registerJsHandler(webView, "H5toTopic");
        registerJsHandler(webView, "H5toShare");
        registerJsHandler(webView, "H5toPayment");
        registerJsHandler(webView, "H5toTopicDetail");
        registerJsHandler(webView, "H5toGoBack");
    }

    public static WebViewNewFragment getInstance() {
        return sInstance;
    }

    /**
     * Gives other code the pending share callback, which is null once onResume has answered it.
     */
    public CallBackFunction getFunctions() {
        return jsCallback;
    }

    /**
     * The whole WebView setup happens here, so webView is null until this call; onClick and
     * onPause check for that.
     */
    @Override
    public void loadLazyData() {
        super.loadLazyData();
        initWebView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow steps back in the WebView history and does nothing when there is
            // none.
            case R.id.img_back:
                //当前webview有上一级页面时返回上一页
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                }
                break;


            case R.id.tv_load_fail_retry:
                webView.reload();
                break;


            // The close button does not close the page; it only runs cancelRetry.
            case R.id.title_close:
                cancelRetry();
                break;

            // Both the share layout and its icon start the same share flow.
            case R.id.webView_share_img:
            case R.id.webView_share_img_ico:
                shareFromWeb();

                break;

            default:
                break;

        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView with the fragment; the null check covers a fragment paused before
        // loadLazyData ran.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            if (webView != null) {
                webView.onPause();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Any value other than "success" is sent to the page as "fail".
            if (jsCallback != null) {

                if (isShared.equals("success"))
                    jsCallback.onCallBack("success");
                else
                    jsCallback.onCallBack("fail");

            }
            // Cleared even when no callback was waiting, so each share gets at most one reply and
            // the next resume starts again from "fail".
            jsCallback = null;
            isShared = "fail";
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            if (webView != null) {
                webView.onResume();
            }
        }
    }

    @Override
    public View onViewCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String who) {
        // Only inflates and records state; the WebView is set up later in loadLazyData.
        rootView = inflater.inflate(R.layout.fragment_webview_new, container, false);
        sInstance = this;
        context = getActivity();

        //刷新页面
        PersonalFragment.isRefresh = true;
        rootView.setTag(TAG);
        return rootView;

    }

    /**
     * The lambda captures the handler name, so one switch serves all registered names; a name with
     * no case only logs the data.
     */
    private void registerJsHandler(BridgeWebView mWebView, String hand) {
        mWebView.registerHandler(hand, (data, function) -> {
            String reponseData = "这是html返回给java的数据:" + data;
            try {

                switch (hand) {
                    case "H5toTopic":   // 话题专场页
                        TopicH5ToAndroid topicInfo = JSON.parseObject(data, TopicH5ToAndroid.class);
                        // Takes the first five characters of the fixed prefix, which is always
                        // longer than five, so the substring stays in range.
                        String res = reponseData.substring(0, 5);
                        function.onCallBack(reponseData + ",Java经过处理后截取了一部分：" + res);
                        String url = topicInfo.getActivityUrl();

                        // Opens the topic screen with the activity URL from the page's JSON.
                        context.startActivity(new Intent(context, TopicCenterActivity.class).putExtra("typeTopic", "").putExtra("url", url));

                        break;
                    case "H5toShare":
                        // Stored before parsing, so the page still gets a reply in onResume even
                        // if the data cannot be parsed.
                        jsCallback = function;
                        TopicH5ToAndroid topicInfo1 = JSON.parseObject(data, TopicH5ToAndroid.class);
                        ShareUrlUtil.shareTopicUrl(getActivity(), topicInfo1.getShareUrl(), topicInfo1.getShareTitle(), topicInfo1.getShareDesc(), topicInfo1.getShareImg());
                        break;
                    case "H5toPayment":
                        context.startActivity(new Intent(context, RechargeActivity.class));
                        break;

                    case "H5toTopicDetail":
                        TopicH5ToAndroid toTopicD = JSON.parseObject(data, TopicH5ToAndroid.class);
                        // A topic id of "0" opens nothing; a null id throws and lands in the catch
                        // below.
                        if (!toTopicD.getTopicId().equals("0")) {
                            Intent i2 = new Intent(context, TopicMainActivity.class);
                            i2.putExtra("topicId", "" + toTopicD.getTopicId());
                            startActivity(i2);
                        }
                        break;

                    case "H5toGoBack":
                        break;
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i(TAG, "handler = submitFromWeb, data from web = " + data);


        });
    }


    /**
     * Starts MainActivity only when the page was opened with "from" set to WelcomeActivity or
     * NoticeManager and no MainActivity instance exists; pages built by HomeChildFragment pass
     * "home", so for them it does nothing.
     */
    private void cancelRetry() {
        if (getActivity().getIntent() != null) {
            Bundle mBundle = getArguments();
            if (mBundle != null) {
                String mFrom = mBundle.getString("from");
                if (!StringUtil.isEmpty(mFrom)) {
                    if ("WelcomeActivity".equals(mFrom) || "NoticeManager".equals(mFrom)) {
                        if (null == MainActivity.getInstance()) {
                            startActivity(new Intent(getActivity(), MainActivity.class));
                        }
                    }
                }
            }
        }

    }

    /**
     * Applies the WebView settings; called from bindViews right after webView is found.
     */
    @SuppressLint({"JavascriptInterface", "JavascriptInterface"})
    private void initHandler() {

//开启硬件加速器
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setAllowFileAccess(true);

        //缩放操作
        webSettings.setBuiltInZoomControls(false);
        // Image loading stays on from KitKat up and is left off below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        //集成HTML5本地存储 LocalStorage

        //设置最大缓存
        webSettings.setAppCacheMaxSize(1024 * 8 * 1024);//1024是1024字节（1K）,1024*8*1024是8M.
        // The app cache goes into a private "cache" directory of the application.
        File dir = ImgoApplication.getContext().getDir("cache", Context.MODE_PRIVATE);
        webSettings.setAppCachePath(dir.getPath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setBlockNetworkImage(false);

        // Older WebViews add the searchBoxJavaBridge_ object on their own, and it is removed here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }


        // Chrome: Android 5.0+ (API level 21) onwards,https和http混合内容按浏览器兼容模式处理
        if (Build.VERSION.SDK_INT >= 21) {
//            MIXED_CONTENT_ALWAYS_ALLOW：允许从任何来源加载内容，即使起源是不安全的；
//            MIXED_CONTENT_NEVER_ALLOW：不允许Https加载Http的内容，即不允许从安全的起源去加载一个不安全的资源；
//            MIXED_CONTENT_COMPATIBILITY_MODE：当涉及到混合式内容时，WebView 会尝试去兼容最新Web 浏览器的风格。
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


    }


    /**
     * Request code 1227 ties the picker result to the check in onActivityResult.
     */
    private void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 1227);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1227 && fileChooserCallback != null) {
            // parseResult gives null when the user cancels, which still answers the page; clearing
            // the field lets the next request start fresh.
            fileChooserCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            fileChooserCallback = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sInstance == this) {
            sInstance = null;
        }
    }


    //分享点击事件
    private void shareFromWeb() {
        if (webView != null && !StringUtil.isEmpty(webView.getUrl())) {
            webView.loadUrl("javascript:appToH5Share()");
        } else {
            showShare("", "", "", "");
        }
    }

    //分享处理方法
    private void showShare(String url, String title, String content, String image) {
        if (webView != null) {

            if (StringUtil.isEmpty(content)) {
                content = titleText.getText().toString().trim();
            }
            if (StringUtil.isEmpty(title)) {
                title = "大饼营";
            }
            if (StringUtil.isEmpty(url)) {
                url = defaultUrl;
            }
            if (StringUtil.isEmpty(image)) {
                image = "https://cdn.example/logo.png";
            }


            ShareUtil.ShowShareDialog(getActivity(), url, title, content, shareDialogHelper, image);

        } else {
            ShareUtil.ShowShareDialog(getActivity(), pageUrl, title, content, shareDialogHelper, image);
        }


    }

    /**
     * Finds the views, wires clicks to onClick, applies the settings and loads the URL from the
     * arguments. The URL comes from "rediredt_url1" or, when that is empty, from "Url".
     */
    private void bindViews(View view) {

        backButton = view.findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        webView = (BridgeWebView) view.findViewById(R.id.activity_webView);
        moreLayout = (RelativeLayout) view.findViewById(R.id.webView_more_img);
        titleBackLayout = (LinearLayout) view.findViewById(R.id.title_back);
        titleCloseButton = (TextView) view.findViewById(R.id.title_close);
        TextView closeRightText = (TextView) view.findViewById(R.id.title_close_right);
        shareLayout = (RelativeLayout) view.findViewById(R.id.webView_share_img);
        shareIcon = (ImageView) view.findViewById(R.id.webView_share_img_ico);
        titleText = view.findViewById(R.id.title_title);
        progressBar = view.findViewById(R.id.webview_progressbar);
        RelativeLayout relativeLayout = view.findViewById(R.id.title_root);
        reloadButton = (TextView) view.findViewById(R.id.tv_load_fail_retry);
        LinearLayout failLayout = (LinearLayout) view.findViewById(R.id.network_loading_fail_layout);
        titleBackIcon = view.findViewById(R.id.title_back_ico);
        TextView confirmText = view.findViewById(R.id.title_right_confirm);
        // The title and back icon are always shown, while the share layout follows shareEnabled.
        titleBackIcon.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        if (shareEnabled) {
            shareLayout.setVisibility(View.VISIBLE);
        } else {
            shareLayout.setVisibility(View.INVISIBLE);
        }

        titleBackLayout.setOnClickListener(this);


        titleText.setText("");
        titleBackLayout.setOnClickListener(this);
        titleCloseButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Needs webView, which is found above, so it must stay after that lookup.
        initHandler(); //webView的相关属性设置
        if (getActivity().getIntent() != null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                pageUrl = arguments.getString("rediredt_url1", "");
                // A URL containing "activity" is not loaded here; initWebView still loads pageUrl
                // afterwards.
                if (pageUrl.contains("activity")) {

                } else {

                    if (!StringUtil.isEmpty(pageUrl)) {
                        webView.loadUrl(pageUrl);

                    } else {

                        // Used only when "rediredt_url1" is empty; this key may also be missing,
                        // which leaves pageUrl null.
                        pageUrl = arguments.getString("Url");
                        if (!StringUtil.isEmpty(pageUrl)) {
                            webView.loadUrl(pageUrl);
                            Log.i(TAG, pageUrl);
                        }
                    }
                }
            }
        }
        // Taken after the URL is resolved, so share falls back to the page that was asked for.
        defaultUrl = pageUrl;

        shareDialogHelper = new QqShareListener(getActivity());

    }

    /**
     * Adds a back-arrow update after each page load to the bridge client.
     */
    class SafeWebViewClient extends BridgeWebViewClient {

        public SafeWebViewClient(BridgeWebView webView) {
            super(webView);


        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // The arrow is shown only when the WebView has history to go back to.
            if (WebViewNewFragment.this.webView != null && WebViewNewFragment.this.webView.canGoBack()) {
                backButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.GONE);
            }

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // reject pages whose certificate cannot be verified
            handler.cancel();
        }
    }

    /**
     * Handles page messages sent without a handler name by showing the data as a toast, only when
     * a callback is given; no reply is sent back.
     */
    class ToastDefaultHandler extends DefaultHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (function != null) {
                Toast.makeText(ImgoApplication.getContext(), data, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
