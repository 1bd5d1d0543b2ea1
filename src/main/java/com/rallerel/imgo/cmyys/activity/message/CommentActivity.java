/*
 * Shows the current user's comment messages in a pull-to-refresh list, with an empty layout, a
 * network-failure layout and a load-failure layout. onViewCreate binds the views, creates the
 * adapter and schedules the first fetch, then registers the back button and refresh listeners.
 * Each fetch goes through getMessageReplyInfo. Its replyListener turns the response into
 * MessageReplyInfo rows, plus one CommentInfoVo parsed from each row's expand JSON, and hands both
 * lists to the adapter. Paging uses lastId as a cursor: pull-down clears it and rebuilds the
 * lists, and pull-up keeps it so new rows are appended.
 */
package com.rallerel.imgo.cmyys.activity.message;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.message.adapter.MessageReplyAdapter;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwoForMap;
import com.rallerel.imgo.cmyys.vo.home.CommentInfoVo;
import com.rallerel.imgo.cmyys.vo.home.MessageReplyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息评论界面
 * 
 */
public class CommentActivity extends BaseActivity implements android.view.View.OnClickListener {

	private PullToRefreshListView refreshListView;
	private View loadFailLayout;
	private View netFailLayout;
	private ListView listView;
	private LinearLayout backLayout;
	private MessageReplyAdapter replyAdapter;
	private List<MessageReplyInfo> replyInfoList;
	/**
	 * Only compared with 0. Zero means the next response replaces the lists, and any higher value
	 * means it appends. The server page is chosen by lastId, not by this counter.
	 */
	private int pageIndex = 0;
	/**
	 * Kept index-aligned with replyInfoList: entry i holds the parsed expand JSON of reply i, so
	 * both lists are cleared and filled together.
	 */
	private ArrayList<CommentInfoVo> commentInfoList = new ArrayList<>();
	/**
	 * Id of the last row received. When it is non-null it is sent as the id parameter, so the next
	 * request continues after that row.
	 */
	private String lastId = null;
	private HashMap<String,String> dataMap = new HashMap<>();
	private LinearLayout emptyLayout;
	public static final String TAG="messageComment";
	private Response.Listener<String> replyListener = new Response.Listener<String>() {
		@Override
		public void onResponse(String resultString) {
			// Stops the refresh spinner first, so it ends whichever branch below runs.
			refreshListView.onRefreshComplete();
			if(!StringUtil.isEmpty(resultString)){
				MyBaseDtoToTwoForMap myBaseDto = JSON.parseObject(resultString, MyBaseDtoToTwoForMap.class);
				// Only a matching code with a non-null data map changes the list. The map's
				// "userMessageVoList" entry holds the rows as a JSON array string.
				if(myBaseDto.getCode().equals("00000000") && myBaseDto.getData()!=null){
					dataMap = myBaseDto.getData();
					List<MessageReplyInfo> tempList = JSON.parseArray(dataMap.get("userMessageVoList"), MessageReplyInfo.class);
					if(pageIndex == 0){
					   replyInfoList.clear();
					   commentInfoList.clear();
					}
					for(int i =0;tempList!=null && i<tempList.size();i++){
						CommentInfoVo vo = JSON.parseObject(tempList.get(i).getExpandJson(),CommentInfoVo.class);
						commentInfoList.add(vo);
					}
					// Example: a batch with ids 7, 8, 9 sets lastId to 9, and the next pull-up
					// requests id=9. An empty batch leaves lastId unchanged.
					if(tempList!=null && tempList.size()>0){
						lastId = tempList.get(tempList.size()-1).getId();
					}
					if(tempList!=null){
						replyInfoList.addAll(tempList);
					}
					if(replyInfoList.size() == 0){
						emptyLayout.setVisibility(View.VISIBLE);
						refreshListView.setVisibility(View.GONE);
					}else{
						emptyLayout.setVisibility(View.GONE);
						refreshListView.setVisibility(View.VISIBLE);	
					}
					updateReplyInfoList(replyInfoList, commentInfoList);
				}else if(myBaseDto.getCode().equals("00000000") && myBaseDto.getData() == null){
					if(replyInfoList.size()>0){
					   emptyLayout.setVisibility(View.GONE);
				       refreshListView.setVisibility(View.VISIBLE);
					}else{
						emptyLayout.setVisibility(View.VISIBLE);
					    refreshListView.setVisibility(View.GONE);
					}
				}else{
					// Any other code: on later pages it only tells the user there is no more data,
					// and on the first page it only shows the empty layout.
					if(pageIndex>0){
						ToastUtil.show(CommentActivity.this, "暂无更多数据了");
					}else{
						emptyLayout.setVisibility(View.VISIBLE);
					}
					
				}
			}
		}
	};
	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Clearing lastId drops the id parameter, so the first page is fetched again.
			lastId = null;
			pageIndex = 0;
			getMessageReplyInfo();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// lastId stays as the previous response set it, so this requests the rows after it.
			pageIndex++;
			getMessageReplyInfo();
		}
	};


	public void addViewAction() {
		backLayout.setOnClickListener(this);
		refreshListView.setOnRefreshListener(refreshListener);
	}

	/**
	 * 获取消息回复接口
	 */
	public void getMessageReplyInfo(){
		// With lastId "9" the URL gets "&id=9" appended after its existing query; with null
		// nothing is appended.
		HttpRequestUtil.get("http://api.example/mghdSys/android/message/findCommentBySendUserId?versionId=2.5.1"
				+ (lastId == null?"":("&id="+lastId)), replyListener, new VolleyErrorHandler(this) {

			@Override
			public void onNetWorkError() {
				// Each error path first ends the refresh, then runs the base handler, then swaps
				// the list for the matching failure layout.
				refreshListView.onRefreshComplete();
				super.onNetWorkError();
				refreshListView.setVisibility(View.GONE);
				loadFailLayout.setVisibility(View.GONE);
				netFailLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onResponseError(VolleyError volleyError) {
				refreshListView.onRefreshComplete();
				super.onResponseError(volleyError);
				refreshListView.setVisibility(View.GONE);
				netFailLayout.setVisibility(View.GONE);
				loadFailLayout.setVisibility(View.VISIBLE);
			}
		}, TAG);
	}


	public void initData() {
		//初始化数据
		replyInfoList = new ArrayList<>();
		replyAdapter = new MessageReplyAdapter(this, replyInfoList);
		listView.setAdapter(replyAdapter);
		// The first fetch runs 200 ms later on the main thread, after onViewCreate has also called
		// addViewAction.
		new Handler().postDelayed(new Runnable() {	
			@Override
			public void run() {
				pageIndex = 0 ;
				getMessageReplyInfo();
			}
		}, 200);
	}

	public void initView() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.ptr_notify);
		emptyLayout = (LinearLayout) findViewById(R.id.layout_empty);
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		backLayout = (LinearLayout) findViewById(R.id.layout_notify_back);
		listView = refreshListView.getRefreshableView();
		loadFailLayout = findViewById(R.id.layout_load_fail);
		netFailLayout = findViewById(R.id.layout_net_fail);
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
		// The layout must be set before initView's findViewById calls. initView must run before
		// initData, which sets the adapter on listView.
		setContentView(R.layout.activity_comment);
		//初始化组件
		initView();
		//初始化数据
		initData();
		//添加事件监听
		addViewAction();
	}

	/**
	 * 更新全部评论信息
	 * @param replyInfoList
	 * @param commentInfos
	 */
	private void updateReplyInfoList(List<MessageReplyInfo> replyInfoList,ArrayList<CommentInfoVo> commentInfos) {
		// Here the arguments are the activity's own lists, so the assignments keep the same
		// objects, and the adapter receives both aligned lists together.
		if(replyInfoList!=null){
			this.replyInfoList = replyInfoList;
			this.commentInfoList = commentInfos;
			replyAdapter.setReplyInfoList(replyInfoList, commentInfos);
		}	
	}

}
