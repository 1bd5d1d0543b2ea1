/*
 * Shows the user's push-notification switches as a vertical list and sends each switch change to
 * the server. onViewCreate sets the layout, then cancelNetworkCheck wires the views and builds the
 * adapter over an empty list, and only then does initData fetch the switches; the order matters
 * because the fetch callback hands its result to that adapter. Toggles come back from the adapter
 * through openOrClose, which fires a GET and leaves the shown list unchanged.
 */
package com.rallerel.imgo.cmyys.activity.my.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.notice.NoticeSettingAdapter;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.my.notice.NoticeSettingVo;

import java.util.ArrayList;
import java.util.List;

public class NoticeSettingActivity  extends BaseActivity implements View.OnClickListener, NoticeSettingAdapter.OnOpenOrCloseNoticeListener {
    public static final String TAG = "SettingActivity";
    private TextView titleView = null;
    private LinearLayout backLayout = null;
    private ImageView backIcon = null;

    private ImageLoader imageLoader;
    private RecyclerView recyclerView;
    private NoticeSettingAdapter adapter;
    /**
     * Starts empty so the adapter can be built before any data arrives; initData later points this
     * field at a freshly parsed list.
     */
    private List<NoticeSettingVo> noticeSettingVos = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /***
     * UI布局
     */
    private void cancelNetworkCheck(){
        titleView = (TextView) findViewById(R.id.title_title);
        backLayout = (LinearLayout) findViewById(R.id.title_back);
        backIcon = (ImageView) findViewById(R.id.title_back_ico);
        recyclerView = (RecyclerView) findViewById(R.id.rc_settign_notice);

        titleView.setVisibility(View.VISIBLE);
        titleView.setText("通知设置");
        backIcon.setVisibility(View.VISIBLE);

        backLayout.setOnClickListener(this);
        adapter = new NoticeSettingAdapter(this,noticeSettingVos);
        adapter.setOnOpenOrCloseNoticeListener(this);
        LinearLayoutManager mLayouManager = new LinearLayoutManager(this);
        mLayouManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayouManager);
        recyclerView.setAdapter(adapter);

    }

    private void initData(){
        HttpRequestUtil.get("http://api.example/sys/android/menu/push/findPushNotifications", response -> {
            // An empty body returns early and the list stays empty on screen.
            if(StringUtil.isEmpty(response)){
                return;
            }
            MyBaseDtoToTwo myBaseDtoToTwo  = JSON.parseObject(response, MyBaseDtoToTwo.class);
            // When the result is not a success or has no data, nothing changes and the list keeps
            // what it showed before.
            if(myBaseDtoToTwo.isSuccess()) {
                if (myBaseDtoToTwo.getData() != null) {
                    noticeSettingVos = JSON.parseArray(myBaseDtoToTwo.getData(), NoticeSettingVo.class);
                    // Numbers each entry by its 1-based position in the response: the first gets
                    // 1, the third gets 3, so these numbers follow the order the server sends.
                    for (int x =0; x < noticeSettingVos.size(); x++){
                        NoticeSettingVo settingVo = noticeSettingVos.get(x);
                        settingVo.setTypePush(x + 1);
                    }
                   // The adapter must be given the new list, because the field now refers to a
                   // different list from the one the adapter was built with.
                   adapter.setNoticeSettingVoList(noticeSettingVos);
                }
            }
        },new VolleyErrorHandler(this){
            // Both error hooks only delegate to the shared handler, so a failed fetch leaves the
            // list as it was.
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();

            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);

            }}, TAG);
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
            default:
                break;
        }
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState, View contentView) {
        // Tags the root view with TAG, the same tag that is passed along with each request.
        contentView.setTag(TAG);
        hideStatusBar();
        setContentView(R.layout.activity_setting_notice);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // Runs before initData so the adapter exists when the response arrives.
        cancelNetworkCheck();
        initData();
    }

    /**
     * 打开或者关闭消息
     */
    @Override
    public void openOrClose(int pushType, int closeOrOpen) {
        // Sends the switch as query parameters, e.g. pushType 2 and closeOrOpen 0 give
        // switchType=2&switchValue=0; the success body is ignored and no local item is updated
        // here.
        HttpRequestUtil.get("http://api.example/sys/android/menu/push/updateJPushSwitchByType?switchType=" + pushType +
                "&switchValue=" + closeOrOpen, response -> {

        }, new VolleyErrorHandler(this){
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();

            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);

            }}, TAG);
    }
}
