/*
 * Hosts two points-record tabs, earned and spent, each a MyCentsFragment in a ViewPager, and
 * fetches their pages over HTTP. onViewCreate sets the layout and finds the views. initData then
 * builds the pager and requests page one of tab 0 at once and of tab 1 after a delay.
 * cancelNetworkCheck attaches the listeners. getStarHintList is the one fetch path: fragments call
 * back into it through the static currentInstance for refresh and load more. Its reply clears the
 * target fragment on a first page, prefixes each amount with a sign, and hands the list over.
 */
package com.rallerel.imgo.cmyys.activity.my.integral;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.push.JPushReceiver;
import com.rallerel.imgo.cmyys.util.HitRankIdoAvatarUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.my.integral.MyCentsVo;
import com.yang.mytab.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分记录列表（加分记录、消费记录）
 */
@SuppressLint("Registered")
public class MyCentsListActivity extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
	/**
	 * Set in onViewCreate and onResume and nulled in onDestroy, so getInstance returns null once
	 * the activity is destroyed.
	 */
	private static MyCentsListActivity currentInstance ;

	private LinearLayout backLayout;
	private LinearLayout rootView;
	private ViewPager viewPager;
	private Fragment[] fragments;
	private String[] tabTitles = {"加分记录", "消费记录"};
	/**
	 * Tab used when getStarHintList is called with -1; kept in step with the selected tab by the
	 * listener in cancelNetworkCheck.
	 */
	private int currentTab = 0;
	private BGARefreshLayout refreshLayout;
	/**
	 * Replaced by each parsed reply; that same list object goes to a fragment, which may keep it
	 * as its records.
	 */
	private List<MyCentsVo>  centsList = new ArrayList<>();   //记录数据
	private String activityId = "";
	private Handler handler = new Handler();
	private TabLayout tabLayout;
	/**
	 * Cursor last requested for each tab; the reply handler checks for "1" to decide whether to
	 * clear the fragment before delivering the page.
	 */
	private String earnedCursorId = "1";                     //加分记录游标id
	private String spentCursorId = "1";                     //消费记录游标id

	/**
	 * @return activity 或 null
	 */
	public static MyCentsListActivity getInstance() {
		return currentInstance;
	}

	/**
	 * 初始化数据
	 */
	private void initData(){
		scheduleNetworkCheck();

		// The pager's count comes from tabTitles, which has two entries, so only positions 0 and 1
		// are ever shown.
		fragments = new Fragment[3];
		fragments[0] = new MyCentsFragment();
		fragments[1] = new MyCentsFragment();
		fragments[2] = new MyCentsFragment();

		// 初始化ViewPager并绑定
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		viewPager.setAdapter(new MyCentsPagerAdapter(getSupportFragmentManager()));
		// The limit equals the tab count, so both fragments stay attached and can take a reply
		// while the other tab is visible.
		viewPager.setOffscreenPageLimit(tabTitles.length);
		tabLayout.setupWithViewPager(viewPager);
		viewPager.setCurrentItem(currentTab);
		// The second tab's load starts 300 ms after the first rather than at once.
		getStarHintList(0,"1");
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
					getStarHintList(1,"1");
			}
		}, 300);
	}

	/**
	 * 初始化View
	 */
	private void initView(){
		backLayout = (LinearLayout) findViewById(R.id.layout_good_back);
		rootView = (LinearLayout) findViewById(R.id.root_view);
		LinearLayout emptyLayout = (LinearLayout) findViewById(R.id.layout_empty);
	}

	public LinearLayout getRoot_view() {
		return rootView;
	}

	/**
	 * 获取积分记录列表，cursorId为"1"时从头加载
	 */
	public void getStarHintList(int createSource,final String cursorId){

		final int currentTab = createSource!=-1 ? createSource : this.currentTab;   // the reply goes to the tab it was asked for
		String url = null ;
		// Example: createSource -1 while the spent tab is selected gives tab 1, so isPay=1 is sent
		// and the cursor is stored in spentCursorId; a first-page cursor leaves out the id
		// parameter.
		switch (currentTab) {
			case 0:
				this.earnedCursorId = cursorId ;
				if(this.earnedCursorId.equals("1")){
					url = "http://api.example/appSys/android/user/findUserIntegralLog?isPay="+currentTab;
				}else{
					url = "http://api.example/appSys/android/user/findUserIntegralLog?isPay="+currentTab+"&id="+this.earnedCursorId;
				}
				break;
			case 1:
				this.spentCursorId = cursorId ;
				if(this.spentCursorId.equals("1")){
					url = "http://api.example/appSys/android/user/findUserIntegralLog?isPay="+currentTab;
				}else{
					url = "http://api.example/appSys/android/user/findUserIntegralLog?isPay="+currentTab+"&id="+this.spentCursorId;
				}
				break;
			default:
				break;
		}

		HttpRequestUtil.get(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Only a non-empty body whose code is "00000000" updates a fragment; any other
				// reply leaves the fragment as it was.
				if (!StringUtil.isEmpty(response.toString())) {
					MyBaseDto userTagsAddDto = JSON.parseObject(response.toString(), MyBaseDto.class);
					if (userTagsAddDto.getCode().equals("00000000")) {
						centsList = JSON.parseArray(userTagsAddDto.getData(), MyCentsVo.class);
						switch (currentTab) {
							case 0:
								//如果刷新数据，就将之前的数据清空
								if (MyCentsListActivity.this.earnedCursorId.equals("1")) {
									((MyCentsFragment) fragments[currentTab]).setClearAdapter();
								}
							break;
							case 1:
								//如果刷新数据，就将之前的数据清空
								if (MyCentsListActivity.this.spentCursorId.equals("1")) {
									((MyCentsFragment) fragments[currentTab]).setClearAdapter();
								}
							break;
							default:
							break;
						}

						// For a raw integral of "5", earned rows become "+ 5" and spent rows "-
						// 5"; the sign is written into the record objects themselves.
						if (currentTab==0){
							for(int i=0;i<centsList.size();i++){
								centsList.get(i).setIntegral("+ "+centsList.get(i).getIntegral());
							}
						}else if(currentTab==1){
							for(int i=0;i<centsList.size();i++){
								centsList.get(i).setIntegral("- "+centsList.get(i).getIntegral());
							}
						}
						((MyCentsFragment) fragments[currentTab]).setActivityStarVo(centsList);
					}
				}
			}
		}, new VolleyErrorHandler(ImgoApplication.getContext()) {
			// Both handlers only call the VolleyErrorHandler defaults, so a failed request leaves
			// the fragment's list unchanged.
			@Override
			public void onNetWorkError() {
				super.onNetWorkError();
			}

			@Override
			public void onResponseError(VolleyError volleyError) {
				super.onResponseError(volleyError);
			}
		}, "");
	}

	/**
	 * Both ids go through Integer.valueOf; a non-numeric id throws NumberFormatException, which
	 * the catch prints, and then no popup is shown.
	 */
	public void joinFansClub(String galleryId,String ownerId) {
		try {

			HitRankIdoAvatarUtil.instance(getInstance()).getUserAssetsData();
			HitRankIdoAvatarUtil.instance(getInstance()).showPopup(Integer.valueOf(ownerId), Integer.valueOf(galleryId), getInstance(),getInstance().getRoot_view(),"","");

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The pager's current page picks the fragment. That fragment then calls getStarHintList with
	 * -1, which resolves to currentTab.
	 */
	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// 开始加载更多
		refreshLayout.setIsShowLoadingMoreView(true) ;
		((MyCentsFragment) fragments[viewPager.getCurrentItem()]).onBGARefreshLayoutBeginLoadingMore(refreshLayout);
		return false;
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// Ends the refresh animation at once, then asks the visible fragment to reload its first
		// page.
		refreshLayout.endRefreshing();
		((MyCentsFragment) fragments[viewPager.getCurrentItem()]).onBGARefreshLayoutBeginRefreshing(refreshLayout);
	}
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_good_back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// Cleared before the popup cleanup below, so the MyCentsListActivity.getInstance()
			// call there passes null.
			currentInstance = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
		try{
			HitRankIdoAvatarUtil.instance(MainActivity.getInstance()).sethitRankPopupWindow(null);
		}catch (Exception e){
			e.printStackTrace();
		}
		try{
			HitRankIdoAvatarUtil.instance(MyCentsListActivity.getInstance()).sethitRankPopupWindow(null);
		}catch (Exception e){
			e.printStackTrace();
		}
		try{
		HitRankIdoAvatarUtil.instance(this).closeAllPopup();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		currentInstance = this ;
	}

	/**
	 * 初始化Activity
	 *
	 * @param savedInstanceState
	 * @param rootView           UI附加视图
	 */
	@Override
	public void onViewCreate(Bundle savedInstanceState, View rootView) {
		rootView.setTag("");
		hideStatusBar();
		setContentView(R.layout.activity_my_cents);
		currentInstance = this ;
		// currentInstance was set just above, so getInstance() here returns this activity.
		HitRankIdoAvatarUtil.instance(MainActivity.getInstance()).sethitRankPopupWindow(null);
		HitRankIdoAvatarUtil.instance(MyCentsListActivity.getInstance()).sethitRankPopupWindow(null);
		try{
			// The intent extra is used first. Otherwise the push receiver's pending id is taken
			// and then reset to empty, so it is consumed only once.
			activityId = getIntent().getStringExtra("activityId");
		}catch (Exception e){
			e.printStackTrace();
		}
		if(activityId == null){
			activityId = "";
		}
		if("".equals(activityId)){
			activityId = JPushReceiver.enterFansActivityHintActivityId;
			JPushReceiver.enterFansActivityHintActivityId = "" ;
		}

		refreshLayout = findViewById(R.id.refreshLayout);
		viewPager = (ViewPager) findViewById(R.id.vp_viewpager_content);
		tabLayout = (TabLayout) findViewById(R.id.tablayout_activity_hint);

		// Order matters: initData needs viewPager and tabLayout found above, and
		// cancelNetworkCheck needs backLayout from initView.
		initView();
		initData();
		cancelNetworkCheck();
	}

	/**
	 * 设置返回点击、下拉刷新/加载更多以及标签切换的监听
	 */
	private void cancelNetworkCheck() {
		backLayout.setOnClickListener(this);
		refreshLayout.setDelegate(this);
		BGARefreshViewHolder refreshViewHolder =  new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(ImgoApplication.getInstance(), true);
		refreshLayout.setIsShowLoadingMoreView(true);
		refreshViewHolder.setLoadingMoreText("加载更多") ;
		refreshViewHolder.setLoadMoreBackgroundColorRes(R.color.system_color);
		refreshViewHolder.setLoadMoreBackgroundDrawableRes(R.drawable.background_tab);
		refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.system_color);
		refreshViewHolder.setRefreshViewBackgroundDrawableRes(R.drawable.background_tab);
		refreshLayout.setRefreshViewHolder(refreshViewHolder);
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Load-more and refresh requests sent with -1 then go to the tab now on screen.
				currentTab = tab.getPosition();
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
	}

	private void scheduleNetworkCheck() {
	}

	/**
	 * Serves the pre-built fragments by position, keeps in the array the fragment the pager
	 * actually shows at each position, and serves titles from tabTitles.
	 */
	class MyCentsPagerAdapter extends FragmentPagerAdapter {

		public MyCentsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments[position];
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			// Keeps the array pointing at the fragment the FragmentManager actually attached,
			// which may be a restored instance rather than one built in initData; replies are
			// delivered to whatever is stored here.
			fragments[position] = fragment;
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}
	}
}
