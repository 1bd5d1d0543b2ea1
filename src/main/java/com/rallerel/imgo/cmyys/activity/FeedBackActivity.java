/*
 * Report form that loads report types into FeedBackAdapter and collects a QQ number, a phone
 * number and a reason. It posts them with the objId from the intent and the type chosen in the
 * adapter. onViewCreate runs initView, then initData, which builds the adapters and makes the
 * first type request, then addViewAction. Pulling down refetches the types, while pulling up only
 * ends the refresh. The star tab list is given an empty list, and its selection callback does
 * nothing.
 */
package com.rallerel.imgo.cmyys.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter.FeedBackAdapter;
import com.rallerel.imgo.cmyys.adapter2.MyStarAdapter;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.home.FeedBackToTwo;
import com.rallerel.imgo.cmyys.vo.home.SearchStarToTwo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener, MyStarAdapter.StarSelectListener {

    private LinearLayout backLayout;
    private TextView titleView, subtitleView;
    private EditText reasonEdit, qqEdit, phoneEdit;
    private TextView submitView;
    private PullToRefreshListView refreshList;
    private ListView listView;
    private FeedBackAdapter feedBackAdapter;
    private LinearLayout myStarLayout;
    private RecyclerView tabRecycler;
    private MyStarAdapter starAdapter;

    /**
     * Backs starAdapter; it starts empty and nothing in this class adds to it.
     */
    private List<SearchStarToTwo.MyStarFansGroupBean> starGroups;
    /**
     * Replaced in initData and again in updateFeedBacks; the adapter is given the current instance
     * each time.
     */
    private List<FeedBackToTwo> feedBackList = new ArrayList<>();

    /**
     * Filled from the objId extra in initView and sent in the submit query string.
     */
    private String objectId = "";
    /**
     * Reset to 0 before each type request; its value is not sent.
     */
    private int pageIndex = 0;

    /**
     * Must run after initView, since refreshList and the buttons are looked up there.
     */
    public void addViewAction() {
        this.submitView.setOnClickListener(this);
        this.myStarLayout.setOnClickListener(this);
        this.backLayout.setOnClickListener(this);
        this.refreshList.setOnRefreshListener(refreshListener);
    }

    /**
     * Fetches the report types; pageIndex is not part of the request, so each call reloads the
     * whole list.
     */
    public void getMessageFeedBackInfo(int pageIndex) {
        String url = "http://feedback.example/mghdSys/android/userFeedback/findUserFeedbackType";
        HttpRequestUtil.get(url, response -> {
            // The refresh indicator is stopped first here and in both error callbacks, so it ends
            // on every outcome.
            refreshList.onRefreshComplete();
            if (StringUtil.isEmpty(response.toString())) {

            } else {
                MyBaseDtoToTwo baseResultVO = (MyBaseDtoToTwo) JSON.parseObject(response.toString(), MyBaseDtoToTwo.class);
                // Unless the code equals the expected string and data is present, the current list
                // is kept.
                if (!baseResultVO.getCode().equals("00000000") || baseResultVO.getData() == null) {
                    return;
                } else {
                    // Clears and refills the list the adapter already holds; updateFeedBacks then
                    // passes that same list back to it.
                    feedBackList.clear();
                    List<FeedBackToTwo> _feedBacks = JSON.parseArray(baseResultVO.getData(), FeedBackToTwo.class);
                    feedBackList.addAll(_feedBacks);
                    updateFeedBacks(feedBackList);
                }
            }

        }, new VolleyErrorHandler(this) {
            @Override
            public void onNetWorkError() {
                refreshList.onRefreshComplete();
                super.onNetWorkError();
            }

            @Override
            public void onResponseError(VolleyError _err) {
                refreshList.onRefreshComplete();
                super.onResponseError(_err);
            }
        }, TAG);
    }

    /**
     * 发送意见反馈结果
     */
    public void getSendFeedBackInfo(String qq, String phone, String reason) {
        // objectId and the selected type go into the query string without encoding; a null
        // objectId is written as the text null by string concatenation.
        String url = "https://feedback.example/mghdSys/android/userFeedback/insertUserReport" + "?" +
                "objId" + "=" + objectId + "&" +
                "integralType" + "=" + feedBackAdapter.getFeedBackType();
        // The text fields travel in the JSON body under contentText, phone and qq.
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("contentText", reason);
        paramsMap.put("phone",phone);
        paramsMap.put("qq",qq);
        HttpRequestUtil.postJsonMap(url, paramsMap, response -> {
            if (StringUtil.isEmpty(response.toString())) {

            } else {
                MyBaseDtoToTwo baseResultVO = (MyBaseDtoToTwo) JSON.parseObject(response.toString(), MyBaseDtoToTwo.class);
                // Both outcomes show the server's data as a toast; only a matching code with
                // non-null data closes the screen.
                if (!baseResultVO.getCode().equals("00000000") || baseResultVO.getData() == null) {
                    ToastUtil.show(this, baseResultVO.getData());
                } else {
                    ToastUtil.show(this, baseResultVO.getData());
                    finish();
                }
            }
        }, new VolleyErrorHandler(this) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
            }

            @Override
            public void onResponseError(VolleyError _err) {
                super.onResponseError(_err);
            }
        }, TAG);
    }

    /**
     * Required by MyStarAdapter.StarSelectListener; selecting a star has no effect here.
     */
    @Override
    public void starId(SearchStarToTwo.MyStarFansGroupBean starId) {
    }

    public void initData() {

        this.starGroups = new ArrayList<>();
        this.feedBackList = new ArrayList<>();

        this.starAdapter = new MyStarAdapter(starGroups, this);
        // Registers this activity as the star selection listener.
        this.starAdapter.setMyStarInterface(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.tabRecycler.setLayoutManager(layoutManager);
        this.tabRecycler.setAdapter(starAdapter);

        // The adapter starts on the empty list, and getMessageFeedBackInfo fills it.
        this.feedBackAdapter = new FeedBackAdapter(this,this.feedBackList);
        this.listView.setAdapter(this.feedBackAdapter);

        this.pageIndex = 0;
        this.getMessageFeedBackInfo(pageIndex);
    }

    public void initView() {
        this.titleView = (TextView) this.findViewById(R.id.tv_care_and_fans_title);
        this.subtitleView = (TextView) this.findViewById(R.id.tv_second_care_and_fans);
        this.reasonEdit = (EditText) this.findViewById(R.id.edt_reason);
        this.qqEdit = (EditText) this.findViewById(R.id.edt_qq);
        this.phoneEdit = (EditText) this.findViewById(R.id.edt_phone);
        this.submitView = (TextView) this.findViewById(R.id.tv_enter);
        this.refreshList = this.findViewById(R.id.ptr_recommend);
        this.tabRecycler = this.findViewById(R.id.recyclerView_tab);
        this.myStarLayout = this.findViewById(R.id.layout_my_star_enter);
        // Mode.BOTH enables both pull directions, but the listener does nothing on pull-up except
        // end the refresh.
        this.refreshList.setMode(PullToRefreshBase.Mode.BOTH);

        LinearLayout layout = findViewById(R.id.layout_empty);

        this.backLayout = findViewById(R.id.layout_good_back);
        TextView message_title = findViewById(R.id.tv_message_title);
        // The ListView inside the pull-to-refresh wrapper is the one given the adapter in
        // initData.
        this.listView = refreshList.getRefreshableView();
        this.titleView.setText("举报");
        this.subtitleView.setText("选择举报类型");

        this.objectId = this.getIntent().getStringExtra("objId");
    }

    /**
     * Created along with the activity, so it exists before addViewAction registers it.
     */
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            pageIndex = 0;
            getMessageFeedBackInfo(pageIndex);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            refreshView.onRefreshComplete();
        }

    };

    @Override
    public void onClick(View v) {
        // The two checks are separate ifs; a view id can match at most one of them.
        if (v.getId() == R.id.layout_good_back) {
            finish();
        }

        if (v.getId() == R.id.tv_enter) {

            // The checks run in the order type, QQ, phone, reason, and the first empty field shows
            // a toast and stops the submit. For example, with a type and a QQ number but no phone,
            // only the phone toast appears.
            if (this.feedBackAdapter.getFeedBackType().trim().length() == 0) {
                ToastUtil.show(this, "请输入举报类型");
                return;
            }

            if (this.qqEdit.getText().toString().trim().length() == 0) {
                ToastUtil.show(this, "请输入QQ号");
                return;
            }

            if (this.phoneEdit.getText().toString().trim().length() == 0) {
                ToastUtil.show(this, "请输入手机号");
                return;
            }

            if (this.reasonEdit.getText().toString().trim().length() == 0) {
                ToastUtil.show(this, "请输入举报理由");
                return;
            }

            // Values are trimmed before sending, matching the emptiness checks above.
            getSendFeedBackInfo(this.qqEdit.getText().toString().trim(),
                    this.phoneEdit.getText().toString().trim(),
                    this.reasonEdit.getText().toString().trim());
        }
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState, View rootView) {
        rootView.setTag(TAG);
        // 设置主View
        setContentView(R.layout.activity_feed_back);
        initView();
        // 初始化Data
        initData();

        // 添加View点击事件
        addViewAction();
    }

    /**
     * Stores the given list and hands it to the adapter for display.
     */
    private void updateFeedBacks(List<FeedBackToTwo> _feedBacks) {
        this.feedBackList = _feedBacks;
        this.feedBackAdapter.setmFeedBack(this.feedBackList);
    }

    public static final String TAG = "GoodActivity";

}
