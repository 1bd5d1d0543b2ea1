/*
 * Shows the user's like messages in a pull-to-refresh list with an empty layout. onViewCreate
 * binds the views, then initData creates the adapter and requests the first page at once, then
 * addViewAction registers listeners. The inline listener in getMessageGoodInfo parses
 * MessageGoodInfo rows, adds them to goodInfoList and passes the whole list to the adapter. Paging
 * uses lastId as a cursor: pull-down clears it and resets pageIndex to 0 so the list is rebuilt,
 * and pull-up keeps it so rows are appended.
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
import com.rallerel.imgo.cmyys.message.adapter.MessageGoodAdapter;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwoForMap;
import com.rallerel.imgo.cmyys.vo.home.MessageGoodInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息点赞界面
 * 
 */
public class GoodActivity extends BaseActivity implements android.view.View.OnClickListener {


	private PullToRefreshListView refreshListView;
	private MessageGoodAdapter goodAdapter;
	private List<MessageGoodInfo> goodInfoList;
	private ListView listView;
	private LinearLayout backLayout;
	/**
	 * Only decides between replacing the list (0) and appending to it (above 0). The server page
	 * comes from lastId.
	 */
	private int pageIndex = 0;
	/**
	 * Id of the last row received. It is appended as the id parameter so the next request
	 * continues after that row.
	 */
	private String lastId = null;
	private HashMap<String,String> dataMap = new HashMap<>();
	private LinearLayout emptyLayout;
	public static final String TAG = "messageLike";


	public void addViewAction() {
		backLayout.setOnClickListener(this);
		refreshListView.setOnRefreshListener(refreshListener);
	}

	/**
	 * 上下拉刷新
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		// Resetting both fields makes the next response refetch from the start and clear the list.
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			lastId = null;
			pageIndex = 0;
			getMessageGoodInfo();
		}
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			pageIndex++;
			getMessageGoodInfo();
		}
	};

	/**
	 * 获取消息点赞界面的接口
	 */
	public void getMessageGoodInfo() {
		// With lastId "9" the URL gets "&id=9" after its existing query; with null it is sent
		// unchanged.
		HttpRequestUtil.get("http://api.example/mghdSys/android/message/findLikeBySendUserId?versionId=2.5.1"
				+ (lastId == null?"":("&id="+lastId)), new Response.Listener<String>() {

					@Override
					public void onResponse(String resultString) {
						// Ends the refresh before any parsing, so the spinner stops on every
						// response.
						refreshListView.onRefreshComplete();
						if(!StringUtil.isEmpty(resultString)){
							MyBaseDtoToTwoForMap myBaseDto = JSON.parseObject(resultString, MyBaseDtoToTwoForMap.class);
							if(myBaseDto.getCode().equals("00000000") && myBaseDto.getData()!=null){
								dataMap = myBaseDto.getData();
								List<MessageGoodInfo> tempList = JSON.parseArray(dataMap.get("userMessageVoList"), MessageGoodInfo.class);
								if(pageIndex == 0){
								   goodInfoList.clear();
								}
								if(tempList!=null){
									goodInfoList.addAll(tempList);
								}
								// Example: rows with ids 4, 5, 6 set lastId to 6. An empty batch
								// keeps the previous cursor.
								if(tempList!=null && tempList.size()>0){
									lastId = tempList.get(tempList.size()-1).getId();
								}
								if(goodInfoList.size() == 0){
									emptyLayout.setVisibility(View.VISIBLE);
									refreshListView.setVisibility(View.GONE);
								}else{
									emptyLayout.setVisibility(View.GONE);
									refreshListView.setVisibility(View.VISIBLE);	
								}
								updateGoodInfoList(goodInfoList);
							}else if(myBaseDto.getData() == null){
								if(pageIndex>0){
									refreshListView.setVisibility(View.VISIBLE);
									ToastUtil.show(GoodActivity.this, "暂无更多数据了");
								}else{
									refreshListView.setVisibility(View.GONE);
									emptyLayout.setVisibility(View.VISIBLE);
								}
								
							}
						}
			}

		}, new VolleyErrorHandler(this) {

			// Both error paths only end the refresh and defer to the base handler; visibility is
			// left as it was.
			@Override
			public void onNetWorkError() {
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

	public void initData() {
		//初始化数据
		goodInfoList = new ArrayList<>();
		goodAdapter = new MessageGoodAdapter(this, goodInfoList);
		listView.setAdapter(goodAdapter);
		// The request is issued before addViewAction runs, so its response can arrive only after
		// onViewCreate has returned.
		pageIndex = 0;
		getMessageGoodInfo();
	}

	public void initView() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.ptr_good);
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		emptyLayout = (LinearLayout) findViewById(R.id.layout_empty);
		backLayout = (LinearLayout) findViewById(R.id.layout_good_back);
		listView = refreshListView.getRefreshableView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回按钮
		case R.id.layout_good_back:
			finish();
			break;
		}
	}

	@Override
	public void onViewCreate(Bundle savedInstanceState, View stateBarTintView) {
		stateBarTintView.setTag(TAG);
		hideStatusBar();
		// setContentView must come before initView's lookups, and initView before initData, which
		// uses listView.
		setContentView(R.layout.activity_good);
		//初始化组件
		initView();
		//初始化数据
		initData();
		//添加事件监听
		addViewAction();
	}

	/**
	 * 更新点赞信息
	 * @param goodInfo
	 */
	private void updateGoodInfoList(List<MessageGoodInfo > goodInfo) {
		// Called with goodInfoList itself, so the field keeps the same list, and the adapter is
		// handed it again after each change.
		this.goodInfoList = goodInfo;
		goodAdapter.setGoodInfoList(goodInfo);
	}


}
