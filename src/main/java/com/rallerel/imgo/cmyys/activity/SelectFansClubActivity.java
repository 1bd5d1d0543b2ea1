/*
 * Lets the user pick a star's fan group and hand it back to the caller. A recommend request fills
 * a "my" list, shown inside the list header, and a hot list below it. A keyword search runs on a
 * worker thread and passes its JSON to a main-thread Handler that fills a third list. Picking a
 * star the user already has finishes with result code 999 and the star as Gson JSON under
 * "StarInfo". Picking another star stores its id in todayStar and opens a centered popup whose
 * second button calls follow(). On an accepted reply, follow() returns the star recorded in
 * selectedType and selectedPosition.
 */
package com.rallerel.imgo.cmyys.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter2.FansClubStarAdapter;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.fragment.main.CreateCallDialogFragment;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwoForMap;
import com.rallerel.imgo.cmyys.vo.home.SearchStarToTwo;
import com.rallerel.imgo.cmyys.vo.home.StarInfo;
import com.rallerel.imgo.cmyys.vo.home.TodayStarInfo;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectFansClubActivity extends BaseActivity implements View.OnClickListener {
	/** 活动标志 */
	public static final String TAG = "SelectFansClubActivity";
	public static final String TAG_Enter_FansClub_id = "";
	/** 列表标题 */
	private TextView myTitleView;
	/** 列表头分割线 */
	private View headerLine;
	/** 取消 */
	private TextView cancelTextView;
	/** 取消搜索 */
	private TextView cancelSearchView;
	/** 搜索框 */
	private EditText searchEdit;
	/** 搜索结果空 */
	private TextView searchEmptyView;
	/** 我的爱豆 */
	private NoScrollListView myFansClubList;
	/** 搜索结果列表 */
	private ListView searchResultList;
	/** 爱豆列表 */
	private ListView fansClubListView;
	/** 爱豆列表 */
	private PullToRefreshListView pullRefreshList;
	//data
	/** 我的爱豆数据 */
	private List<StarInfo> myStarList;
	/** 搜索结果数据 */
	private List<StarInfo> searchStarList;
	/** 热门爱豆数据 */
	private List<StarInfo> hotStarList;
	/** 我的爱豆数据适配器 */
	private FansClubStarAdapter myStarAdapter;
	/** 搜索结果数据适配器 */
	private FansClubStarAdapter searchStarAdapter;
	/** 爱豆数据适配器 */
	private FansClubStarAdapter hotStarAdapter;
	/**
	 * Created in initView on the thread that builds the views, so search replies posted from the
	 * worker thread are handled on that thread.
	 */
	private SearchResultHandler resultHandler;
	//popupwindow
	/** 待加入的爱豆团数据 */
	private TodayStarInfo todayStar = new TodayStarInfo();
	/** 弹窗 */
	private PopupWindow popupWindow;
	/** 弹窗View */
	private View popupView;
	/** 根布局 */
	private RelativeLayout rootLayout;

	/** 记录选择类型 0.我的爱豆 1.热门爱豆 2.搜索结果*/
	private int selectedType;
	/** 记录选择位置 */
	private int selectedPosition;

	//滑动刷新
	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-down reloads the "my" and hot lists through the same request used at start;
			// pull-up does nothing.
			getFansClubListData();
		}
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) { }
	};
	/** 数据请求返回 */
	private HashMap<String, String> dataMap = new HashMap<>();

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_select_fans_cancel:
				finish();
				break;
			case R.id.tv_cancel_search:
				// Blank or whitespace-only input shows a hint instead of searching; otherwise the
				// keyboard is hidden and the trimmed text is searched, the same path the keyboard
				// search action takes.
				if (searchEdit.getText().toString().trim().length() == 0){
					ToastUtil.show(this, "请输入你要搜索的爱豆名称");
				} else {
					closeInoutDecorView(this);
					searchFansClub(searchEdit.getText().toString().trim());
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onViewCreate(Bundle savedInstanceState, View alignedView) {
		alignedView.setTag(TAG);

		// The layout must be set before initView looks up its views, and initView must create the
		// adapters before the reply requested by initData fills them.
		setContentView(R.layout.activity_select_fans_club);
		whiteStatusBar();
		initView();
		initData();
		addViewAction();
	}

	/**
	 * View及参数初始化
	 */
	private void initView() {
		resultHandler = new SearchResultHandler();
		rootLayout = findViewById(R.id.layout_root);

		//弹窗：未加入爱豆团
		popupView = LayoutInflater.from(this).inflate(R.layout.layout_homepage_nor_enter_fans_club, null, false);
		popupView.findViewById(R.id.tv_fans_welfare_create_team).setOnClickListener(new View.OnClickListener() {//创建爱豆团
			@Override
			public void onClick(View v) {
				dismiss(popupWindow);
			}
		});
		// The second button closes the popup and joins the star whose id is held in todayStar
		// through follow().
		popupView.findViewById(R.id.tv_fans_welfare_play_game).setOnClickListener(new View.OnClickListener() { //直接玩任务卡
			@Override
			public void onClick(View v) {
				dismiss(popupWindow);
				follow();
			}
		});
		//创建PopupWindow
		popupWindow = new PopupWindow(popupView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
		//设置点击屏幕其他地方消失
		popupWindow.setOutsideTouchable(true);
		//设置背景颜色
		popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));

		pullRefreshList = findViewById(R.id.ptr_fans_club);
		RelativeLayout selectFansClubView = findViewById(R.id.layout_search);
		searchEdit = findViewById(R.id.edt_home_search); //搜索输入框
		searchEmptyView = findViewById(R.id.tv_search_empty); //搜索结果空
		cancelSearchView = findViewById(R.id.tv_cancel_search);
		searchResultList = findViewById(R.id.lv_search_result); //搜索结果列表
		cancelTextView = findViewById(R.id.tv_select_fans_cancel); //取消
		//我的爱豆列表
		View fansClubHeader = LayoutInflater.from(this).inflate(R.layout.layout_fans_club_header, null);
		// Pull gestures are disabled on this list.
		pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
		fansClubListView = pullRefreshList.getRefreshableView();
		// The header holds the "my" list and its titles and takes one of the leading positions
		// that the hot list's click handler skips.
		fansClubListView.addHeaderView(fansClubHeader); //头视图
		myTitleView = fansClubHeader.findViewById(R.id.tv_my_title);
		myFansClubList = fansClubHeader.findViewById(R.id.lv_my_fans_club);
		headerLine = fansClubHeader.findViewById(R.id.view_header_line);
		TextView recommendTitle = fansClubHeader.findViewById(R.id.tv_recommend_title);

		//爱豆列表
		myStarList = new ArrayList<>();
		searchStarList = new ArrayList<>();
		hotStarList = new ArrayList<>();
		// All three adapters hold the very lists filled later, so refills clear and add to these
		// instances instead of replacing them.
		myStarAdapter = new FansClubStarAdapter(this.getApplicationContext(), myStarList);
		searchStarAdapter = new FansClubStarAdapter(this.getApplicationContext(), searchStarList);
		hotStarAdapter = new FansClubStarAdapter(this.getApplicationContext(), hotStarList);
		myFansClubList.setAdapter(myStarAdapter);
		fansClubListView.setAdapter(hotStarAdapter);
		searchResultList.setAdapter(searchStarAdapter);
	}

	private void initData() {
		getFansClubListData();
	}

	/**
	 * 添加View监听
	 */
	private void addViewAction() {
		cancelSearchView.setOnClickListener(this);
		cancelTextView.setOnClickListener(this);
		pullRefreshList.setOnRefreshListener(refreshListener);

		myFansClubList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A "my" star is returned at once with result 999, the activity finishes, and the
				// star is also passed to the adapter reached through CreateCallDialogFragment; any
				// exception there is only printed.
				selectedType = 0;
				//我的爱豆列表点击事件
				Intent intent = new Intent();
				intent.putExtra("StarInfo", new Gson().toJson(myStarList.get(position)));
				SelectFansClubActivity.this.setResult(999, intent);
				SelectFansClubActivity.this.finish();
				try {
					CreateCallDialogFragment.newInstance().getmFirstPageCallUserFollowAdapter().selectFansClub(myStarList.get(position));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		fansClubListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions 0 and 1 are the leading header rows, so the hot star index is position
				// - 2; for example, tapping position 2 picks hotStarList.get(0).
				if (position < 2) {
					return;
				}
				selectedType = 1;
				selectedPosition = position;
				//热门爱豆点击事件（位置减去下拉刷新头和列表头）
				boolean isStarMy = false;
				// A hot star whose id matches one in myStarList is returned directly; otherwise
				// its id becomes the popup's join target.
				for (int i = 0; i < myStarList.size(); i++) {
					if (myStarList.get(i).getStarId().equals(hotStarList.get(position - 2).getStarId())){
						isStarMy = true;
						break;
					}
				}
				if (isStarMy){
					Intent intent = new Intent();
					intent.putExtra("StarInfo", new Gson().toJson(hotStarList.get(position - 2)));
					setResult(999, intent);
					finish();
				} else {
					// follow() later builds its request URL from this parsed id.
					todayStar.setStarId(Long.valueOf(hotStarList.get(position - 2).getStarId()));
					showPopup(popupWindow, true);
				}
			}
		});
		// Search results have no header rows, so position indexes searchStarList directly; "my"
		// entries with a null id never match.
		searchResultList.setOnItemClickListener((parent, view, position, id) -> {
			selectedType = 2;
			selectedPosition = position;
			boolean isStarMy = false;
			for (int i = 0; i < myStarList.size(); i++) {
				if (myStarList.get(i).getStarId() != null && myStarList.get(i).getStarId().equals(searchStarList.get(position).getStarId())){
					isStarMy = true;
					break;
				}
			}
			if (isStarMy){
				Intent intent = new Intent();
				intent.putExtra("StarInfo", new Gson().toJson(searchStarList.get(position)));
				setResult(999, intent);
				finish();
			} else {
				todayStar.setStarId(Long.valueOf(searchStarList.get(position).getStarId()));
				showPopup(popupWindow, true);
			}
		});
		searchEdit.setOnEditorActionListener((v, actionId, event) -> {
			// Only the IME search action triggers a search; returning false leaves the event
			// unconsumed.
			if (actionId == EditorInfo.IME_ACTION_SEARCH){
				if (searchEdit.getText().toString().trim().length() == 0){
					ToastUtil.show(this, "请输入你要搜索的爱豆名称");
				} else {
					closeInoutDecorView(this);
					searchFansClub(searchEdit.getText().toString().trim());
				}
			}
			return false;
		});
	}

	/**
	 * 隐藏键盘
	 * @param activity Activity
	 */
	public static void closeInoutDecorView(Activity activity) {
		// The decor view's window token identifies which window's soft keyboard to hide.
		View view = activity.getWindow().peekDecorView();
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
	}

	public void dismiss(PopupWindow popupWindow){
		if ((popupWindow != null) && popupWindow.isShowing()){
			popupWindow.dismiss();
		}
		// Full window alpha is restored even if the popup was already hidden, undoing the dim set
		// by showPopup.
		setWindowAlpha(1.0f);
	}

	/** 关注接口 */
	public void follow() {
		// A failure to show progress is printed and does not stop the request.
		try {
			showProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// starId comes from todayStar, which the hot or search click handler sets before the popup
		// is shown.
		String follow_create = "http://fans.example/appSys/android/star/addStarFansGroup?starId=" + todayStar.getStarId();
		HttpRequestUtil.get(follow_create, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					hideProgress();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// An empty body does nothing and leaves the activity open; otherwise the reply
				// message is toasted whether or not the code equals the expected value.
				if (!StringUtil.isEmpty(response)) {
					MyBaseDto myBaseDto = JSON.parseObject(response, MyBaseDto.class);
					if (myBaseDto.getCode().equals("00000000")) {
						ToastUtil.show(SelectFansClubActivity.this, myBaseDto.getMessage());
						// On acceptance, global and main-screen state are told the follow list
						// changed before the chosen star is returned.
						GlobalData.setHasChanged(true);
						MainActivity.getInstance().isJumpFansClub(false);
						MainActivity.getInstance().getFollowList();

						Intent intent = new Intent();
						MainActivity.getInstance().getFollowListSpecialFansClubStarChange();
						// Type 1 maps back through the header offset (selectedPosition - 2) and
						// type 2 indexes the search list directly; any other type returns nothing
						// and the activity stays open.
						if (selectedType == 1){
							intent.putExtra("StarInfo", new Gson().toJson(hotStarList.get(selectedPosition - 2)));
							SelectFansClubActivity.this.setResult(999, intent);
							SelectFansClubActivity.this.finish();
							try {
								CreateCallDialogFragment.newInstance().getmFirstPageCallUserFollowAdapter().selectFansClub(hotStarList.get(selectedPosition - 2));
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (selectedType == 2){
							intent.putExtra("StarInfo", new Gson().toJson(searchStarList.get(selectedPosition)));
							SelectFansClubActivity.this.setResult(999, intent);
							SelectFansClubActivity.this.finish();
							try {
								CreateCallDialogFragment.newInstance().getmFirstPageCallUserFollowAdapter().selectFansClub(searchStarList.get(selectedPosition));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						ToastUtil.show(SelectFansClubActivity.this, myBaseDto.getMessage());
					}
				}
			}
		}, new VolleyErrorHandler(getApplicationContext()) {
			@Override
			public void onNetWorkError() {
				// Progress is hidden before the base handler reports the error, so a failure does
				// not leave it showing.
				try {
					hideProgress();
				} catch (Exception e) {
					e.printStackTrace();
				}
				super.onNetWorkError();
			}

			@Override
			public void onResponseError(VolleyError error) {
				try {
					hideProgress();
				} catch (Exception e) {
					e.printStackTrace();
				}
				super.onResponseError(error);
			}
		}, TAG);
	}

	/**
	 * Fetches recommend data whose "myStarFansGroup" and "hot" entries are JSON array strings,
	 * converts each bean to StarInfo and refills the matching list in place.
	 */
	public void getFansClubListData() {
		String follow_search = "http://fans.example/appSys/android/search/searchRecommend";//获取爱豆列表
		HttpRequestUtil.get(follow_search, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (!StringUtil.isEmpty(response.toString())) {
					MyBaseDtoToTwoForMap myBaseDto = JSON.parseObject(response.toString(), MyBaseDtoToTwoForMap.class);
					if (myBaseDto.getCode().equals("00000000")) {
						if (myBaseDto.getData() != null) {
							dataMap = myBaseDto.getData();
							// This local myStarList shadows the field; the field is reached
							// through SelectFansClubActivity.this, and the visibility check after
							// these blocks reads the field.
							List<SearchStarToTwo.MyStarFansGroupBean> myStarList = JSON.parseArray(dataMap.get("myStarFansGroup"), SearchStarToTwo.MyStarFansGroupBean.class);
							List<SearchStarToTwo.HotBean> starList = JSON.parseArray(dataMap.get("hot"), SearchStarToTwo.HotBean.class);
							// The hot list is cleared even when "hot" is missing, so such a reply
							// empties it while the "my" list keeps its old entries.
							hotStarList.clear();
							/**我的爱豆列表**/
							if (myStarList != null) {
								SelectFansClubActivity.this.myStarList.clear();
								for (int i = 0; i < myStarList.size(); i++) {
									StarInfo mStarInfo = new StarInfo();
									mStarInfo.setStarId(myStarList.get(i).getStarId());
									mStarInfo.setStarName(myStarList.get(i).getStarName());
									mStarInfo.setContent(myStarList.get(i).getStarDescription());
									mStarInfo.setHeadUrl(myStarList.get(i).getStarImg());
									SelectFansClubActivity.this.myStarList.add(mStarInfo);
								}
								myStarAdapter.setStarInfoList(SelectFansClubActivity.this.myStarList);
							}
							/**全部热门爱豆**/
							if (starList != null) {
								hotStarList.clear();
								for (int i = 0; i < starList.size(); i++) {
									StarInfo allStarInfo = new StarInfo();
									allStarInfo.setStarId(starList.get(i).getStarId());
									allStarInfo.setStarName(starList.get(i).getStarName());
									allStarInfo.setContent(starList.get(i).getStarDescription());
									allStarInfo.setHeadUrl(starList.get(i).getStarImg());
									hotStarList.add(allStarInfo);
								}
								hotStarAdapter.setStarInfoList(hotStarList);
							}
						}
					}
				}
				// Runs for every reply, including empty or rejected ones, so the "my" title and
				// divider show only while the field list has entries.
				if (myStarList.size() > 0){
					myTitleView.setVisibility(View.VISIBLE);
					headerLine.setVisibility(View.VISIBLE);
				} else {
					myTitleView.setVisibility(View.GONE);
					headerLine.setVisibility(View.GONE);
				}
			}
		}, new VolleyErrorHandler(getApplicationContext()) {
			@Override
			public void onNetWorkError() {
				super.onNetWorkError();
			}

			@Override
			public void onResponseError(VolleyError error) {
				super.onResponseError(error);
			}
		}, TAG);
	}

	/**
	 * 搜索爱豆团
	 * @param starName 搜索关键词
	 */
	public void searchFansClub(String starName) {
		// Uri.encode escapes the keyword so spaces and non-ASCII text form a valid query; for
		// example, "a b" becomes "a%20b".
		final String url = "https://fans.example/appSys/android/search/searchFansGroup?keyWords=" + Uri.encode(starName);

		// The blocking OkHttp call runs on a new thread; only a successful body is posted to
		// resultHandler, and failures or exceptions are just printed, leaving the screen
		// unchanged.
		new Thread(() -> {
			try {
				OkHttpClient client = new OkHttpClient();
				Request.Builder builder = new Request.Builder();
				Request request = builder.url(url)
						.header("Accept", "application/json")
						.addHeader("Content", "application/json; charset=UTF-8")
						.addHeader("token", StringUtil.isEmpty(HttpRequestUtil.klfshToken) ? HttpRequestUtil.tokenOppoA59m : HttpRequestUtil.klfshToken)
						.build();
				// try-with-resources closes the response after its body is read.
				try (Response response = client.newCall(request).execute()) {
					if (response.isSuccessful()) {
						String strResult = response.body().string();
						Message msg = resultHandler.obtainMessage();
						msg.obj = strResult;
						resultHandler.sendMessage(msg);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private class SearchResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs on the handler's thread, so the lists and views can be updated here.
			if (!StringUtil.isEmpty(msg.obj.toString())) {
				MyBaseDtoToTwo myBaseDto = JSON.parseObject(msg.obj.toString(), MyBaseDtoToTwo.class);
				if (myBaseDto.getCode().equals("00000000")) {
					if (myBaseDto.getData() != null) {
						List<SearchStarToTwo.HotBean> starList = JSON.parseArray(myBaseDto.getData(), SearchStarToTwo.HotBean.class);
						if (starList != null){
							searchStarList.clear();
							for (int i = 0; i < starList.size(); i++) {
								StarInfo starInfo = new StarInfo();
								starInfo.setStarId(starList.get(i).getStarId());
								starInfo.setStarName(starList.get(i).getStarName());
								starInfo.setContent(starList.get(i).getStarDescription());
								starInfo.setHeadUrl(starList.get(i).getStarImg());
								searchStarList.add(starInfo);
							}
							searchStarAdapter.setStarInfoList(searchStarList);
						}
						// A parsed but empty result shows the empty text, and in both cases the
						// recommend list is hidden; a reply with null data leaves every view as it
						// was.
						if (searchStarList.size() > 0){
							searchResultList.setVisibility(View.VISIBLE);
							searchEmptyView.setVisibility(View.GONE);
						} else {
							searchResultList.setVisibility(View.GONE);
							searchEmptyView.setVisibility(View.VISIBLE);
						}
						pullRefreshList.setVisibility(View.GONE);
					}
				}
			}

		}
	}

	/** 设置屏幕的透明度 */
	private void setWindowAlpha(Float alpha) {
		// Dims the whole activity window: 0.5 while the popup shows, 1.0 after dismiss.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(lp);
	}

	private void showPopup(PopupWindow popupWindow, boolean isCenter) {
		// A popup that is already showing is left as it is; isCenter false would anchor the popup
		// at the bottom, but the callers here pass true.
		if (!popupWindow.isShowing()){
			if (isCenter){
				popupWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
			} else {
				popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
			}
			setWindowAlpha(0.5f);
			// The dismiss listener also runs when the popup closes from an outside touch, so the
			// window alpha is restored however it closes.
			popupWindow.setOnDismissListener(() -> dismiss(popupWindow));
		}
	}
}
