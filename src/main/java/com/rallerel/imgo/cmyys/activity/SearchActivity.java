/*
 * Implements the star search screen: on start it loads a recommendation response whose "hot" list
 * feeds a pull-to-refresh list and whose fan-group list feeds a horizontal tab row. Typing a
 * keyword and pressing the keyboard search action, or tapping the header button while it reads the
 * search label, queries the fan-group search endpoint on a pool thread; the response is handed to
 * ResultHandler, which refills the same hot list on the UI thread. Both paths share hotList,
 * currentPage and the visibility of the add-star, list and idol-list layouts. Picking a tab and
 * tapping the enter layout opens MainActivity at that star's fan club, and the add-star dialog
 * submits a new star request.
 */
package com.rallerel.imgo.cmyys.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter.SearchStarAdapter;
import com.rallerel.imgo.cmyys.adapter2.MyStarAdapter;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.dialog.SubmitStarDialog;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.SystemUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.util.thread.ThreadUtils;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwoForMap;
import com.rallerel.imgo.cmyys.vo.home.SearchStarToTwo;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener, MyStarAdapter.StarSelectListener , SubmitStarDialog.SubmitClickListener{
    /**
     * Used both as the view tag and as the tag passed to HttpRequestUtil with every request.
     */
    public static final String TAG = "search";
    public static String TAG_RN="";
    /**
     * Set in onViewCreate and cleared in onDestroy only if it still points to this activity, so a
     * newer instance is never cleared by an older one being destroyed.
     */
    private static SearchActivity instance;
    private PullToRefreshListView refreshListView;
    private LinearLayout backLayout;
    private EditText searchEdit;
    private ListView searchListView;
    /**
     * Read by the response handlers: 0 makes a response replace hotList instead of appending, and
     * a value above 0 turns an empty-data response into a "no more data" toast.
     */
    private int currentPage = 0;
    private MyStarAdapter tabAdapter;
    private SubmitStarDialog addStarDialog;
    private List<SearchStarToTwo.MyStarFansGroupBean> fansGroupList;
    private List<SearchStarToTwo.HotBean> hotList;
    private LinearLayout myIdolListLayout,addStarLayout;
    private LinearLayout myStarEnterLayout;
    private ResultHandler resultHandler;
    private TextView addStarText, titleText;
    private RecyclerView tabRecycler;
    private SearchStarAdapter starListAdapter;
    private String callSource="";
    /**
     * Pull-down reloads recommendations from page 0; pull-up fetches nothing and only closes the
     * refresh indicator after 500 ms, since the list is built with Mode.BOTH.
     */
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            currentPage = 0;
            getMessageGoodInfo(currentPage);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            resultHandler.postDelayed(() -> refreshListView.onRefreshComplete(), 500);
        }
    };
    /**
     * Holds the data map of the latest successful recommendation response; its "myStarFansGroup"
     * and "hot" values are JSON array strings parsed separately.
     */
    private HashMap<String, String> dataMap = new HashMap<>();

    public static SearchActivity getInstance() {
        return instance;
    }

    /**
     * Must run after initView, because every view it wires is looked up there.
     */
    public void addViewAction() {
        addStarText.setOnClickListener(this);
        myStarEnterLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        refreshListView.setOnRefreshListener(refreshListener);
    }

    /*
     * 获取推荐列表
     *
     */
    public void getMessageGoodInfo(int currentPage) {
        // The callback reads the field currentPage, not this method's parameter, to decide between
        // replacing and appending.
        HttpRequestUtil.get("http://api.example/mghdSys/android/search/searchRecommend", response -> {
            // Closes the refresh indicator before any early return, so an empty response never
            // leaves the list spinning.
            refreshListView.onRefreshComplete();
            if (StringUtil.isEmpty(response.toString())) {
                return;
            }
            MyBaseDtoToTwoForMap baseDtoToTwos = com.alibaba.fastjson.JSON.parseObject(response.toString(), MyBaseDtoToTwoForMap.class);
            // Success requires both the fixed code string and non-null data; a matching code with
            // null data falls to the else branch, where nothing happens because code is checked
            // before data.
            if (baseDtoToTwos.getCode().equals("00000000") && baseDtoToTwos.getData()!=null) {
                dataMap=baseDtoToTwos.getData();
                List<SearchStarToTwo.MyStarFansGroupBean> myStarFans = com.alibaba.fastjson.JSON.parseArray(dataMap.get("myStarFansGroup"), SearchStarToTwo.MyStarFansGroupBean.class);
                List<SearchStarToTwo.HotBean> hotStar = com.alibaba.fastjson.JSON.parseArray(dataMap.get("hot"), SearchStarToTwo.HotBean.class);
                // Page 0 replaces the list; a later page appends to it.
                if (SearchActivity.this.currentPage == 0) {
                    SearchActivity.this.hotList.clear();
                }
                if(hotStar!=null) {
                    SearchActivity.this.hotList.addAll(hotStar);
                    // Clearing the parsed list is harmless because its items were already copied
                    // into hotList.
                    hotStar.clear();
                }
                // An empty result shows the add-star prompt above the list; a non-empty one hides
                // both the prompt and the idol-list entry.
                if (SearchActivity.this.hotList.size() == 0) {
                    addStarLayout.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.VISIBLE);
                } else {
                    addStarLayout.setVisibility(View.GONE);
                    refreshListView.setVisibility(View.VISIBLE);
                    myIdolListLayout.setVisibility(View.GONE);
                }
                updateHotList(SearchActivity.this.hotList);
                // The tab row is given the freshly parsed fan-group list, which may be null when
                // the key is missing.
                tabAdapter.setListData(myStarFans);
            } else {
                if (baseDtoToTwos.getData() == null) {
                    if (SearchActivity.this.currentPage > 0) {
                        refreshListView.setVisibility(View.VISIBLE);
                        ToastUtil.show(SearchActivity.this, "暂无更多数据了");
                    } else {
                        refreshListView.setVisibility(View.VISIBLE);
                        myIdolListLayout.setVisibility(View.GONE);
                        addStarLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        },new VolleyErrorHandler(this){
            @Override
            public void onNetWorkError() {
                // Each error path closes the refresh indicator before delegating to
                // VolleyErrorHandler's default handling.
                refreshListView.onRefreshComplete();
                super.onNetWorkError();
            }
            @Override
            public void onResponseError(VolleyError volleyError) {
                refreshListView.onRefreshComplete();
                super.onResponseError(volleyError);
            }
        }, TAG);
    }

    /**
     * Creates hotList before building starListAdapter on it, then starts the first page-0 load;
     * needs tabRecycler and searchListView from initView.
     */
    public void initData() {
        fansGroupList = new ArrayList<>();
        hotList = new ArrayList<>();
        tabAdapter = new MyStarAdapter(fansGroupList, this);
        tabAdapter.setMyStarInterface(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal layout makes the fan-group tabs scroll sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecycler.setLayoutManager(layoutManager);
        tabRecycler.setAdapter(tabAdapter);
        starListAdapter = new SearchStarAdapter(this, hotList);
        searchListView.setAdapter(starListAdapter);
        // Passes the "call" intent extra read in onViewCreate, which may be null when the extra is
        // absent.
        starListAdapter.refreshIsMainCall(callSource);
        currentPage = 0;
        getMessageGoodInfo(currentPage);
        addStarDialog=new SubmitStarDialog(this,this);
    }

    public void initView() {
        // Created here on the UI thread, so the handler is bound to the main looper and
        // handleMessage can update views posted from the search worker thread.
        resultHandler = new SearchActivity.ResultHandler();
        refreshListView = (PullToRefreshListView) findViewById(R.id.ptr_recommend);
        tabRecycler = (RecyclerView) findViewById(R.id.recyclerView_tab);
        myStarEnterLayout = (LinearLayout) findViewById(R.id.layout_my_star_enter);
        addStarLayout = (LinearLayout) findViewById(R.id.layout_add_star);
        addStarText = (TextView) findViewById(R.id.tv_add_star);
        searchEdit = (EditText) findViewById(R.id.edt_search_title);
        // BOTH enables pull-down and pull-up gestures; see refreshListener for what each does.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        LinearLayout emptyLayout = (LinearLayout) findViewById(R.id.layout_empty);
        myIdolListLayout = (LinearLayout) findViewById(R.id.ll_my_idol_list_enter);
        backLayout = (LinearLayout) findViewById(R.id.layout_good_back);
        titleText = (TextView) findViewById(R.id.tv_message_title);
        // The ListView inside the pull-to-refresh wrapper is what receives the adapter in
        // initData.
        searchListView=refreshListView.getRefreshableView();
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // The title doubles as the header button's state: non-empty input shows the search
                // label, and clearing the field shows the cancel label and reloads the
                // recommendations from page 0.
                if (s.toString().length() > 0) {
                    titleText.setText("搜索");
                } else {
                    titleText.setText("取消");
                    getMessageGoodInfo(0);
                }
            }
        });
        // Only the IME search action is consumed; other actions return false so the default editor
        // behaviour still runs.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                SystemUtil.closeInoutDecorView(SearchActivity.this);
                // Blank or whitespace-only input hides the keyboard but sends no request.
                if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                    return true;
                }
                SearchActivity.this.searchFansGroup(searchEdit.getText().toString().trim());
                return true;
            }
            return false;
        });
    }

    @Override
    public void onClick(View clickView) {
        if (clickView.getId() == R.id.layout_good_back) {
            // The header button searches when the title shows the search label and otherwise
            // closes the screen.
            if (titleText.getText().toString().equals("搜索")) {
                searchFansGroup(searchEdit.getText().toString().trim());
            } else {
                finish();
            }
        }
        if (clickView.getId() == R.id.layout_my_star_enter) {
            // selectedStar is set only through the adapter's starId callback, so nothing can be
            // opened before a tab is picked.
            if(selectedStar == null){
                ToastUtil.show(SearchActivity.this,"请选择您的粉丝会明星");
            }else {
                FollowStarInfo followStarInfo = new FollowStarInfo();
                Intent mainIntent = new Intent(SearchActivity.this, MainActivity.class);
                // CLEAR_TOP brings an existing MainActivity to the front and removes activities
                // above it, including this one.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
                // The 100 ms delay gives MainActivity time to come forward; goToFansClub relies on
                // MainActivity.getInstance() being non-null by then, and Long.valueOf throws if
                // the star id is not numeric.
                new Handler().postDelayed(()->{
                    followStarInfo.setStarId(Long.valueOf(selectedStar.getStarId()));
                    followStarInfo.setStarImg(selectedStar.getStarImg());
                    MainActivity.getInstance().goToFansClub(followStarInfo, false, false);
                }, 100);
            }
        }
        if (clickView.getId() == R.id.tv_add_star) {
            addStarDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes the screen and reports the key as not handled; other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Called by SubmitStarDialog with the entered star name and fan-club name.
     */
    @Override
    public void onSubmitClick(String star,String company) {
        submitStar(star,company);
    }

    /**
     * Order matters: the intent extra must be read before initData hands callSource to the
     * adapter, and the views must exist before initData and addViewAction use them.
     */
    @Override
    public void onViewCreate(Bundle savedInstanceState, View view) {
        view.setTag(TAG);
        hideStatusBar();
        setContentView(R.layout.activity_search);
        instance = this;
        try {
            // getStringExtra returns null when the extra is missing, and the catch resets
            // callSource only if an exception is thrown.
            callSource=getIntent().getStringExtra("call");
        }catch (Exception e){e.printStackTrace();
            callSource="";}
        initView();
        initData();
        addViewAction();
    }

    /**
     * Last fan-group tab reported by MyStarAdapter; null until the user picks one.
     */
    private SearchStarToTwo.MyStarFansGroupBean selectedStar=null;
    @Override
    public void starId(SearchStarToTwo.MyStarFansGroupBean starId) {
        selectedStar=starId;
    }
    /**
     * Posts the star and fan-club names as a JSON map; on success the dialog is dismissed,
     * otherwise the server message is shown and the dialog stays open for another try.
     */
    public void submitStar(String star,String company) {
        HashMap<String, String> map = new HashMap<>();
        map.put("starName", star);
        map.put("fansName", company);
        HttpRequestUtil.postJsonMap("http://api.example/mghdSys/android/search/submitStar", map, response -> {
            // An empty response returns before hideProgress is reached.
            if (StringUtil.isEmpty(response.toString())) {
                return;
            }
            hideProgress();
            MyBaseDto baseDto = com.alibaba.fastjson.JSON.parseObject(response.toString(), MyBaseDto.class);
            if (baseDto.isSuccess()) {
                ToastUtil.show(this,"提交成功");
                addStarDialog.dismiss();
            } else {
                ToastUtil.show(this,baseDto.getMessage());
            }
        },new VolleyErrorHandler(ImgoApplication.getContext()){
            @Override
            public void onNetWorkError() {
               super.onNetWorkError();
                hideProgress();
            }
            @Override
            public void onResponseError(VolleyError volleyError) {
                super.onResponseError(volleyError);
                hideProgress();
            }

        } , TAG);
    }

    /**
     * The keyword is URL-encoded, so text such as "a b" is sent as "a%20b" in the query string.
     */
    private void searchFansGroup(String searchKeyWords) {
        String URl = "http://api.example/mghdSys/android/search/searchFansGroup?keyWords=" + Uri.encode(searchKeyWords);
        // The request runs on a cached pool thread because OkHttp's execute call blocks; views
        // cannot be touched here, so the body goes to resultHandler instead.
        ThreadUtils.newCachedThreadPool(ThreadUtils.httpRequest).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder()
                            .url(URl)
                            .header("Accept", "application/json")
                            .addHeader("Content", "application/json; charset=UTF-8")
                            .addHeader("token", StringUtil.isEmpty(HttpRequestUtil.klfshToken) ? HttpRequestUtil.tokenOppoA59m : HttpRequestUtil.klfshToken)
                            .build();
                    Response response = client.newCall(request).execute();
                    // Unsuccessful responses are closed without posting any message, so the UI
                    // stays as it was.
                    if (response.isSuccessful()) {
                        Log.d("kwwl", "response.code()==" + response.code());
                        Log.d("kwwl", "response.message()==" + response.message());
                        String resultString = response.body().string();
                        Message message = SearchActivity.this.resultHandler.obtainMessage();
                        message.obj = resultString;
                        SearchActivity.this.resultHandler.sendMessage(message);
                    }
                    response.close();
                }catch (Exception e){e.printStackTrace();}
            }
        });
    }
    private void updateHotList(List<SearchStarToTwo.HotBean> hotList) {
        // Points the field and the adapter at the same list, so later changes to hotList are what
        // the adapter shows.
        this.hotList = hotList;
        starListAdapter.setGoodInfoList(hotList);
    }
    /**
     * Applies a search response on the UI thread: an empty result clears the list and shows the
     * add-star prompt, while a non-empty one replaces or appends by currentPage like the
     * recommendation load.
     */
    private class ResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An empty body only closes the refresh indicator and leaves the current list in
            // place.
            if (StringUtil.isEmpty(msg.obj.toString())) {
                refreshListView.onRefreshComplete();
                return;
            }
            MyBaseDtoToTwo searchBase = com.alibaba.fastjson.JSON.parseObject(msg.obj.toString(), MyBaseDtoToTwo.class);
            if (searchBase.getCode().equals("00000000") && searchBase.getData()!=null) {
                List<SearchStarToTwo.HotBean> hotStar = com.alibaba.fastjson.JSON.parseArray(searchBase.getData(), SearchStarToTwo.HotBean.class);
                // An empty result must clear hotList here, because the page-0 clear below runs
                // only when results exist.
                if (hotStar.size() == 0) {
                    SearchActivity.this.hotList.clear();
                    updateHotList(SearchActivity.this.hotList);
                    addStarLayout.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.VISIBLE);
                } else {
                    if (SearchActivity.this.currentPage == 0) {
                        SearchActivity.this.hotList.clear();
                    }
                    SearchActivity.this.hotList.addAll(hotStar);
                    hotStar.clear();
                    // Only reachable on an append of an empty batch to an empty list, since
                    // non-empty results were just added.
                    if (SearchActivity.this.hotList.size() == 0) {
                        addStarLayout.setVisibility(View.VISIBLE);
                        refreshListView.setVisibility(View.VISIBLE);
                    } else {
                        updateHotList(SearchActivity.this.hotList);
                        addStarLayout.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.VISIBLE);
                        myIdolListLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                // Mirrors the recommendation handler: null data shows a "no more data" toast after
                // page 0, or the add-star prompt on page 0.
                if (searchBase.getData() == null) {
                    if (SearchActivity.this.currentPage > 0) {
                        refreshListView.setVisibility(View.VISIBLE);
                        ToastUtil.show(SearchActivity.this, "暂无更多数据了");
                    } else {
                        refreshListView.setVisibility(View.VISIBLE);
                        addStarLayout.setVisibility(View.VISIBLE);
                        myIdolListLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }//ResultHandler end
}//SearchActivity end
