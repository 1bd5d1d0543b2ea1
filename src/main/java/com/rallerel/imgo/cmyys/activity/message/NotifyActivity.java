/*
 * Shows system notification messages in a pull-to-refresh list with an empty layout. onViewCreate
 * binds the views, initData creates the adapter and requests the first page, and addViewAction
 * registers the listeners. The response listener in getMessageReplyInfo parses MessageNotifyInfo
 * rows and a NotifyInfoVo from each row's expand JSON. It keeps them in two index-aligned lists
 * that go to the adapter together. Paging follows lastId: pull-down clears it and rebuilds both
 * lists, and pull-up keeps it so rows are appended.
 */
package com.rallerel.imgo.cmyys.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.message.adapter.MessageNoticeAdapter;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwoForMap;
import com.rallerel.imgo.cmyys.vo.home.MessageNotifyInfo;
import com.rallerel.imgo.cmyys.vo.home.NotifyInfoVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息通知界面
 * 
 */
public class NotifyActivity extends BaseActivity implements android.view.View.OnClickListener {

	private PullToRefreshListView refreshListView;
	private MessageNoticeAdapter notifyAdapter;
	private List<MessageNotifyInfo> notifyInfoList;
	private ListView listView;
	private LinearLayout backLayout;
	/**
	 * Only tested against 0, to choose between clearing the lists and appending to them.
	 */
	private int pageIndex = 0;
	private String lastId = null;
	/**
	 * Entry i is the parsed expand JSON of notifyInfoList entry i, so both lists are always
	 * cleared together.
	 */
	private ArrayList<NotifyInfoVo> notifyVoList = new ArrayList<>();
	private HashMap<String,String> dataMap = new HashMap<>();
	private LinearLayout emptyLayout;
	public static final String TAG="messageNotice";
	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// With lastId null the request has no id, so the first page is fetched and both lists
			// are rebuilt.
			pageIndex = 0 ;
			lastId = null;
			getMessageReplyInfo();
		}
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			pageIndex++;
			getMessageReplyInfo();
		}
	};


	public void addViewAction() {
		backLayout.setOnClickListener(this);
		refreshListView.setOnRefreshListener(refreshListener);
	}

	/**
	 * 获取消息通知界面的接口
	 */
	public void getMessageReplyInfo(){
		// Here id is the URL's only query parameter, so it starts with "?": lastId "9" ends the
		// URL in "?id=9".
		HttpRequestUtil.get("http://api.example/mghdSys/android/message/findSysBySendUserId" + (lastId == null ? "":("?id="+lastId)), new Response.Listener<String>() {

			@Override
			public void onResponse(String resultString) {
				// Stops the spinner before parsing, so it ends on every response.
				refreshListView.onRefreshComplete();
				if(!StringUtil.isEmpty(resultString)){
					MyBaseDtoToTwoForMap myBaseDto = JSON.parseObject(resultString, MyBaseDtoToTwoForMap.class);
					// The data map's "userMessageVoList" entry holds the rows as a JSON array
					// string.
					if(myBaseDto.getCode().equals("00000000") && myBaseDto.getData() != null){
						dataMap = myBaseDto.getData();
						List<MessageNotifyInfo> tempList = JSON.parseArray(dataMap.get("userMessageVoList"), MessageNotifyInfo.class);
						if(pageIndex == 0){
						   notifyInfoList.clear();
						   notifyVoList.clear();
						}
						// Example: rows with ids 3, 4, 5 set lastId to 5 for the next pull-up. An
						// empty batch keeps the previous cursor.
						if(tempList!=null && tempList.size()>0){
							lastId = tempList.get(tempList.size()-1).getId();
						}
						if(tempList!=null){
							notifyInfoList.addAll(tempList);
						}
						// Adds one entry per new row, in row order, which keeps notifyVoList
						// aligned with notifyInfoList.
						for(int i=0;tempList!=null && i<tempList.size();i++){
							NotifyInfoVo vo = JSON.parseObject(tempList.get(i).getExpandJson(),NotifyInfoVo.class);
							notifyVoList.add(vo);
						}
						if(notifyInfoList.size() == 0){
							emptyLayout.setVisibility(View.VISIBLE);
							refreshListView.setVisibility(View.GONE);
						}else{
							emptyLayout.setVisibility(View.GONE);
							refreshListView.setVisibility(View.VISIBLE);	
						}
						updateNotifyInfoList(notifyInfoList, notifyVoList);
					}else if(myBaseDto.getData() == null){
						if(pageIndex>0){
							ToastUtil.show(NotifyActivity.this, "暂无更多数据了");
						}else{
							emptyLayout.setVisibility(View.VISIBLE);
							refreshListView.setVisibility(View.GONE);
						}
						
					}
		   }
	
		}}, new VolleyErrorHandler(NotifyActivity.this) {
			// Both error handlers only end the refresh and defer to the base handler, leaving the
			// list and empty layout as they were.
			@Override
			public void onNetWorkError() {
				// 网络连接错误
				refreshListView.onRefreshComplete();
				super.onNetWorkError();
			}
	
			@Override
			public void onResponseError(VolleyError volleyError) {
				// 连接错误
				refreshListView.onRefreshComplete();
				super.onResponseError(volleyError);
			}
		}, TAG);
	}


	public void initData() {
		//初始化数据
		notifyInfoList = new ArrayList<>();
		notifyAdapter = new MessageNoticeAdapter(this, notifyInfoList);
		listView.setAdapter(notifyAdapter);
		// The first request is sent immediately, and its response can only be handled after
		// onViewCreate has also run addViewAction.
		pageIndex = 0 ;
		getMessageReplyInfo();
	}

	public void initView() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.ptr_notify);
		emptyLayout = (LinearLayout) findViewById(R.id.layout_empty);
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		backLayout = (LinearLayout) findViewById(R.id.layout_notify_back);
		listView = refreshListView.getRefreshableView();
	    
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回按钮
		case R.id.layout_notify_back:
			finish();
			break;
		}
	}

	@Override
	public void onViewCreate(Bundle savedInstanceState, View stateBarTintView) {
		stateBarTintView.setTag(TAG);
		hideStatusBar();
		// The layout must be set before initView looks up views, and initView must run before
		// initData, which sets the adapter on listView.
		setContentView(R.layout.activity_notify);
		//初始化组件
		initView();
		//初始化数据
		initData();
		//添加事件监听
		addViewAction();
	}

	/**
	 * 更新通知信息
	 * @param notifyInfoList2
	 * @param notifyVoList2
	 */
	private void updateNotifyInfoList(List<MessageNotifyInfo> notifyInfoList2, ArrayList<NotifyInfoVo> notifyVoList2) {
		// Receives the activity's own lists, so the field keeps the same object, and the adapter
		// gets both aligned lists at once.
		this.notifyInfoList = notifyInfoList2;
		notifyAdapter.setNotifyInfoList(notifyInfoList2, notifyVoList2);
	}


}
