/*
 * Shows a topic hub with two tabs: a pull-to-refresh list of recommended and past topics fetched
 * page by page from the topic plaza endpoint, and a WebView that loads the URL passed in the
 * launching Intent. onViewCreate binds the views, configures and loads the WebView, and issues the
 * first page request, and only then wires the listeners and selects the list tab. Each response
 * turns server beans into CommonInfos rows held in recommendList and pastList, which the two
 * adapters render. pageNo is the shared page cursor: refresh gestures move it and failed requests
 * roll it back. Tapping a row opens TopicMainActivity with the topic id, and a popup action calls
 * the fan-group endpoint and can return the selected past row as a result.
 */
package com.rallerel.imgo.cmyys.activity.topic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter2.RecommendTopicAdapter;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.view.MyWebView;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwoForMap;
import com.rallerel.imgo.cmyys.vo.home.CommonInfos;
import com.rallerel.imgo.cmyys.vo.home.FindTopicPlaza;
import com.rallerel.imgo.cmyys.vo.home.SearchStarToTwo;
import com.rallerel.imgo.cmyys.vo.home.TodayStarInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicCenterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both as the content view tag and as the request tag passed to each HttpRequestUtil call
     * here.
     */
    public static final String TAG="activity";
    private LinearLayout topicTitleLayout;
    private TextView topicTitleText, webTitleText;
    private View topicTitleLine, webTitleLine;
    private PullToRefreshListView topicListView;
    private TextView emptyText;
    private RecommendTopicAdapter pastAdapter, recommendAdapter;
    private List<CommonInfos> pastList, recommendList;
    /**
     * Page address read from the Intent extra "url". It is reset to an empty string if reading the
     * extras throws.
     */
    private String url = "";
    private MyWebView webView;
    private PopupWindow popupWindow;
    private View popupView;
    private TextView cancelText;
    private ListView listView;
    private NoScrollListView recommendListView;
    private TextView myTitleText;
    /**
     * follow reads selectedIndex as a list position, offset by the same two rows as the past-list
     * click handler. fromMode 1 makes a successful follow return a result and finish, and a
     * recommended-topic click sets it to 0.
     */
    private int selectedIndex,fromMode;
    private TodayStarInfo todayStarInfo = new TodayStarInfo();
    /**
     * Page cursor for getTopicCenterListData. It starts at 1, pull-down resets it to 1, pull-up
     * increments it, and rollbackPage lowers it after a failed later page.
     */
    private int pageNo = 1;
    /**
     * Replaced by the data map of each successful response. Its "recommenTopic" and "pastTopic"
     * entries hold JSON arrays as strings, which are parsed a second time.
     */
    private HashMap<String, String> dataMap = new HashMap<>();

    @Override
    public void onViewCreate(Bundle savedInstanceState, View contentView) {
        contentView.setTag(TAG);
        hideStatusBar();
        setContentView(R.layout.activity_topic_center);
        whiteStatusBar();
        // Any exception while reading the extras is printed and url falls back to an empty string,
        // which is later passed to loadUrl.
        try {
            String typeTopic = getIntent().getStringExtra("typeTopic");
            url = getIntent().getStringExtra("url");
        } catch (Exception e) {
            e.printStackTrace();
            url = "";
        }
        // Order matters. initView must find webView, the list and the adapters before
        // cancelNetworkCheck loads the page and initData's response fills the adapters.
        // addViewAction runs last so listeners attach to existing views and the list tab is shown.
        initView();
        cancelNetworkCheck();
        initData();
        addViewAction();
    }

    /**
     * Inflates the popup and the list header and binds the views. The header holds the
     * NoScrollListView of recommended topics, so recommended rows render inside the header while
     * past rows are the ListView's own items.
     */
    private void initView() {
        ImagePresenter imagePresenter = new ImagePresenter();
        new SearchResultHandler();
        RelativeLayout layoutRoot = findViewById(R.id.layout_root);
        // Inflated with no parent. Both popup buttons dismiss it, and only the second then calls
        // follow.
        popupView = LayoutInflater.from(this).inflate(R.layout.layout_homepage_nor_enter_fans_club, null, false);
        popupView.findViewById(R.id.tv_fans_welfare_create_team).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(popupWindow);
            }
        });
        popupView.findViewById(R.id.tv_fans_welfare_play_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(popupWindow);
                follow();
            }
        });

        // Full-screen and focusable. With a transparent background and outside touch enabled, a
        // tap outside closes it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);  //点击外部消失
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        topicListView = (PullToRefreshListView) findViewById(R.id.ptr_topic_center);
        RelativeLayout searchLayout = (RelativeLayout) findViewById(R.id.layout_search);
        emptyText = (TextView) findViewById(R.id.tv_search_empty);
        cancelText = (TextView)findViewById(R.id.tv_select_fans_cancel);
        topicTitleLayout = (LinearLayout) findViewById(R.id.layout_topic_center_title);
        topicTitleText = (TextView) findViewById(R.id.tv_topic_center_title);
        topicTitleLine = (View) findViewById(R.id.view_topic_center_line_title);
        LinearLayout webTitleLayout = (LinearLayout) findViewById(R.id.layout_topic_center__title);
        webTitleText = (TextView) findViewById(R.id.tv_topic_center__title);
        webTitleLine = (View) findViewById(R.id.view_fans_topic_center__title);
        webView = (MyWebView) findViewById(R.id.activity_webView_topic_center);
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_topic_center_header, null);
        // Pull-from-start only here. addViewAction switches to BOTH once the refresh listener is
        // attached.
        topicListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView=topicListView.getRefreshableView();
        listView.addHeaderView(headView);
        myTitleText=headView.findViewById(R.id.tv_my_title);
        recommendListView=headView.findViewById(R.id.lv_recommand_topic);
        View view=headView.findViewById(R.id.view_header_line);
        TextView recommandTitle=headView.findViewById(R.id.tv_recommend_title);

        // The lists are created before the adapters, which receive these same list objects. The
        // network callback mutates the lists in place and then calls setStarInfoList.
        recommendList = new ArrayList<>();
        pastList = new ArrayList<>();
        recommendAdapter = new RecommendTopicAdapter(getApplicationContext(), recommendList);
        pastAdapter=new RecommendTopicAdapter(getApplicationContext(),pastList);

        recommendListView.setAdapter(recommendAdapter);
        listView.setAdapter(pastAdapter);

    }
    /**
     * Restores full window alpha on every call, even when the popup is null or already closed.
     */
    public void dismiss(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        setWindowAlpha(1.0f);
    }
    /**
     * Requests the fan-group endpoint with the star id from todayStarInfo. On the success code it
     * shows the server message. Only when fromMode is 1 does it put the Gson JSON of pastList
     * entry selectedIndex - 2 under "StarInfo", set result code 999 and finish; for example,
     * selectedIndex 4 returns pastList.get(2). Any other code only shows the message.
     */
    public void follow() {
        showProgress();
        HttpRequestUtil.get("http://api.example/appSys/android/star/" + "addStarFansGroup" + "?starId=" + todayStarInfo.getStarId(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Progress is hidden first on every path. An exception from hideProgress is
                // printed and the response is still handled.
                try {
                    hideProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty response body is ignored apart from hiding progress.
                if (!StringUtil.isEmpty(response)) {
                    MyBaseDto myBaseDto = JSON.parseObject(response, MyBaseDto.class);
                    if (myBaseDto.getCode().equals("00000000")) {
                        ToastUtil.show(TopicCenterActivity.this, myBaseDto.getMessage());
                        Intent intent=new Intent();
                        if (fromMode==1){
                            intent.putExtra("StarInfo",new Gson().toJson(pastList.get(selectedIndex - 2)));
                            setResult(999,intent);
                            finish();
                        }
                    } else {
                        ToastUtil.show(TopicCenterActivity.this, myBaseDto.getMessage());
                    }
                }
            }
        }, new VolleyErrorHandler(getApplicationContext()) {
            // Both error callbacks hide progress and then delegate to the shared handler's error
            // reporting.
            @Override
            public void onNetWorkError() {
                try {
                    TopicCenterActivity.this.hideProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onNetWorkError();
            }

            @Override
            public void onResponseError(VolleyError volleyError) {
                try {
                    TopicCenterActivity.this.hideProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onResponseError(volleyError);
            }
        }, TAG);
    }
    /**
     * Copies pageNo into requestPage so the callbacks see the page this request asked for, even if
     * a refresh gesture changes pageNo before the response arrives.
     */
    public void getTopicCenterListData() {
        final int requestPage = pageNo;
        HttpRequestUtil.get("http://api.example/appSys/android/topic/" + "findTopicPlaza"+ "?pageNo=" + requestPage, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // loaded becomes true for any response carrying the success code, even when its
                // data is null. Every other outcome counts as a failure and rolls the page back.
                boolean loaded = false;
                if (!StringUtil.isEmpty(response)) {
                    MyBaseDtoToTwoForMap myBaseDto = JSON.parseObject(response, MyBaseDtoToTwoForMap.class);
                    if (myBaseDto.getCode().equals("00000000")) {
                        loaded = true;
                        if (myBaseDto.getData() != null) {
                            dataMap = myBaseDto.getData();
                            List<FindTopicPlaza.RecommenTopicBean> recommenTopicList = JSON.parseArray(dataMap.get("recommenTopic"), FindTopicPlaza.RecommenTopicBean.class);
                            List<FindTopicPlaza.PastTopicBean> pastTopicList = JSON.parseArray(dataMap.get("pastTopic"), FindTopicPlaza.PastTopicBean.class);
                            // Page 1 clears each list only if that list's array is present. A
                            // page-1 response without "pastTopic" therefore keeps the old past
                            // rows and adds nothing.
                            if (recommenTopicList != null&&requestPage==1) {
                                recommendList.clear();
                            }
                            if (pastTopicList != null&&requestPage==1) {
                                pastList.clear();
                            }
                            // Recommended topics are built only from page 1; later pages leave
                            // recommendList as it is.
                            if (recommenTopicList != null&&requestPage==1) {
                                for (int i = 0; i < recommenTopicList.size(); i++) {
                                    CommonInfos commonInfos = new CommonInfos();
                                    commonInfos.setId(recommenTopicList.get(i).getId());
                                    commonInfos.setHeadUrl(recommenTopicList.get(i).getTitleImgUrl());
                                    commonInfos.setStarName(recommenTopicList.get(i).getTitle());
                                    // The like count is stored as text in the content field; for
                                    // example, 12 becomes "12".
                                    commonInfos.setContent(recommenTopicList.get(i).getLikeCount()+"");
                                    recommendList.add(commonInfos);
                                }
                                recommendAdapter.setStarInfoList(recommendList);
                            }
                            // Past topics from every page are appended. For example, page 1 with
                            // 10 items and then page 2 with 10 gives 20 rows, and a pull-down
                            // refetches page 1 and brings it back to 10.
                            if (pastTopicList != null) {
                                for (int i = 0; i < pastTopicList.size(); i++) {
                                    CommonInfos commonInfos = new CommonInfos();
                                    commonInfos.setId(pastTopicList.get(i).getId());
                                    commonInfos.setHeadUrl(pastTopicList.get(i).getTitleImgUrl());
                                    commonInfos.setStarName(pastTopicList.get(i).getTitle());
                                    commonInfos.setContent(pastTopicList.get(i).getLikeCount()+"");
                                    pastList.add(commonInfos);
                                }
                                pastAdapter.setStarInfoList(pastList);
                            }
                        }
                           }
                }
                        // Runs after every response, including failed ones, so the header title
                        // reflects whatever recommendList currently holds.
                        if (recommendList.size()>0){
                            myTitleText.setVisibility(View.VISIBLE);
                        }
                        else {
                            myTitleText.setVisibility(View.GONE);
                        }
                        // Ends the pull indicator on success and failure alike, so the list leaves
                        // its refreshing state.
                        topicListView.onRefreshComplete();
                        if (!loaded) {
                            rollbackPage(requestPage);
                        }

            }
        }, new VolleyErrorHandler(getApplicationContext()) {
            // Network and response errors both stop the refresh indicator and roll back the page
            // after the shared handler has reported the error.
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
                topicListView.onRefreshComplete();
                rollbackPage(requestPage);
            }

            @Override
            public void onResponseError(VolleyError volleyError) {
                super.onResponseError(volleyError);
                topicListView.onRefreshComplete();
                rollbackPage(requestPage);
            }
        },TAG);
    }

    /**
     * Undoes a failed page advance only if it was a later page and no other gesture has moved
     * pageNo since. Example: page 3 fails while pageNo is still 3, so pageNo becomes 2 and the
     * next pull-up asks for page 3 again. If a pull-down set pageNo to 1 meanwhile, nothing
     * changes, and a failed page 1 is never rolled back.
     */
    private void rollbackPage(int requestPage) {
        if (requestPage > 1 && pageNo == requestPage) {
            pageNo = requestPage - 1;
        }
    }

    @Override
    public void onBackPressed() {
        // When the welcome flag is set, it is cleared and MainActivity is started before the
        // normal back handling closes this screen. Clearing the flag first stops a later exit from
        // starting MainActivity again.
        if (GlobalData.isFromWelcome()){
            GlobalData.setFromWelcome(false);
            startActivity(new Intent(this,MainActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The first tab listens on its whole layout, while the second tab listens only on its
        // title text and not on its layout.
        switch (v.getId()) {
            case R.id.tv_select_fans_cancel:
                // Same welcome-flag handling as onBackPressed, followed by finish.
                if (GlobalData.isFromWelcome()){
                    GlobalData.setFromWelcome(false);
                    startActivity(new Intent(this,MainActivity.class));
                }
                finish();
                break;
            case R.id.layout_topic_center_title:
                switchTab(0);
                break;
            case R.id.tv_topic_center__title:
                switchTab(1);
                break;
        }
    }

    /**
     * Parses a response string held in the message's obj. On the success code with data, it shows
     * the empty-state text and hides the topic list.
     */
    private class SearchResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!StringUtil.isEmpty(msg.obj.toString())) {
                MyBaseDtoToTwo myBaseDto = JSON.parseObject(msg.obj.toString(), MyBaseDtoToTwo.class);
                if (myBaseDto.getCode().equals("00000000") && myBaseDto.getData() != null) {
                    List<SearchStarToTwo.HotBean> resultList = JSON.parseArray(myBaseDto.getData(), SearchStarToTwo.HotBean.class);
                    emptyText.setVisibility(View.VISIBLE);
                    topicListView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Pull-down and pull-up both call getTopicCenterListData, which decides between replacing and
     * appending from the page number.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Resetting to 1 makes the response clear and rebuild both lists.
            pageNo = 1;
            getTopicCenterListData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // pageNo is advanced before the request, so the request and its response handler use
            // the new page number. The pull-down path resets it to 1, which clears and refills both lists.
            pageNo ++;
            getTopicCenterListData();
        }
    };

    /**
     * Attaches the click and refresh listeners, shows the list tab, and enables pulling from both
     * ends.
     */
    private void addViewAction() {
        cancelText.setOnClickListener(this);
        topicTitleLayout.setOnClickListener(this);
        webTitleText.setOnClickListener(this);
        switchTab(0);
        topicListView.setOnRefreshListener(refreshListener);
        topicListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Recommended rows sit in their own list inside the header, so position maps directly to
        // recommendList. fromMode is set to 0 before the topic opens.
        recommendListView.setOnItemClickListener((parent, view, position, id) -> {
            fromMode=0;
            Intent intent=new Intent(this, TopicMainActivity.class);
            intent.putExtra("topicId",recommendList.get(position).getId());
            startActivity(intent);
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Positions 0 and 1 are not topic rows. Position p maps to pastList index p - 2; for
            // example, position 5 opens pastList.get(3).
            if (position < 2) {
                return;
            }

            Intent intent=new Intent(this, TopicMainActivity.class);
            intent.putExtra("topicId",pastList.get(position-2).getId());
            startActivity(intent);
        });
    }

    /**
     * Loads whatever page pageNo holds, which is 1 on first creation.
     */
    private void initData() {
        getTopicCenterListData();
    }
    //初始化网页视图并加载url
    @SuppressLint("JavascriptInterface")
    private void cancelNetworkCheck() {
        // Configures the WebView for the second tab and starts loading url. The page loads while
        // the list tab is active and is seen only after switchTab(1).
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings settings = webView.getSettings();
        //允许js交互
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        // On KitKat and later, images load with the page. On older versions image loading starts
        // off and onPageFinished turns it on, so text appears before images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        // LOAD_NO_CACHE makes normal loads skip the HTTP cache while the app cache below is still
        // enabled. That cache is capped at 1024 * 1024 * 8 = 8,388,608 bytes and stored under the
        // app's private "cache" directory.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true); //设置使用DomStorage
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getDir("cache", 0).getPath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        // From Lollipop on, mixed content is blocked by default. Compatibility mode lets some HTTP
        // subresources, such as images, load inside HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return false;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (!TopicCenterActivity.this.webView.getSettings().getLoadsImagesAutomatically()) {
                    TopicCenterActivity.this.webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            //出错时隐藏网页
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hides the WebView when a load error occurs. Selecting the second tab again makes
                // it visible.
                TopicCenterActivity.this.webView.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return false;
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Log.i("tag", "url=" + url);
                Log.i("tag", "userAgent=" + userAgent);
                Log.i("tag", "contentDisposition=" + contentDisposition);
                Log.i("tag", "mimetype=" + mimetype);
                Log.i("tag", "contentLength=" + contentLength);

                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        webView.loadUrl(url);
    }
    /**
     * Sets the window alpha and adds FLAG_DIM_BEHIND on every call. dismiss calls it with 1.0f to
     * return to full opacity.
     */
    private void setWindowAlpha(Float value) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = value;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
    }
    /**
     * Position 0 colours the topic title with system_color, shows its underline and the list, and
     * hides the WebView; position 1 does the reverse. The inactive title turns gray, and any other
     * value changes nothing.
     */
    private void switchTab(int position) {
        if (position == 0) {
            topicTitleText.setTextColor(getResources().getColor(R.color.system_color));
            topicTitleLine.setVisibility(View.VISIBLE);
            webTitleText.setTextColor(Color.parseColor("#999999"));
            webTitleLine.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            topicListView.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            webTitleText.setTextColor(getResources().getColor(R.color.system_color));
            webTitleLine.setVisibility(View.VISIBLE);
            topicTitleText.setTextColor(Color.parseColor("#999999"));
            topicTitleLine.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            topicListView.setVisibility(View.GONE);
        }
    }

}
