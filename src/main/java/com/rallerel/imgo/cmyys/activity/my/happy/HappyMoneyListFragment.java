/*
 * Shows one tab's coin records in a ListView and pages through them for MyHappyMoneyActivity. The
 * activity's network reply delivers each page through setActivityStarVo, preceded by
 * setClearAdapter when it is a first page. Page 1 replaces the records and the adapter, and later
 * pages are appended to them. Pull-to-refresh and load-more events forwarded by the activity set
 * pageNo and ask the activity, through its static getInstance, to fetch that page for the current
 * tab again.
 */
package com.rallerel.imgo.cmyys.activity.my.happy;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildLongClickListener;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.integral.HappyMoneyAdapter;
import com.rallerel.imgo.cmyys.vo.my.coin.MyHappyMoneyVo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HappyMoneyListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener , BGAOnItemChildClickListener, BGAOnItemChildLongClickListener, BGARefreshLayout.BGARefreshLayoutDelegate{

	public static final String ARG_PAGE = "ARG_PAGE";
	private Picasso.Builder picassoBuilder;
	private ListView listView;
	
	private HappyMoneyAdapter adapter;
	
	/**
	 * Starts empty and non-null, so onCreateView builds an adapter even before any data arrives.
	 * Once a first page is delivered, it becomes the list object the activity passed in, and later
	 * pages are added to that object.
	 */
	private List<MyHappyMoneyVo> records = new ArrayList<MyHappyMoneyVo>();

	public static HappyMoneyListFragment newInstance(int position) {
		Bundle b = new Bundle();
		b.putInt(ARG_PAGE, position);
		HappyMoneyListFragment fragment = new HappyMoneyListFragment();
		fragment.setArguments(b);
		return fragment;
	}

	/**
	 * Hands out the live list itself, not a copy.
	 */
	public List<MyHappyMoneyVo> getActivityStarVo() {
		return records;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_page, null);
		picassoBuilder = new Picasso.Builder(getActivity());
		picassoBuilder.build().shutdown();
		listView = (ListView)view.findViewById(R.id.ptr_fans_activity_hint);
		if(records != null){
			adapter = new HappyMoneyAdapter(getActivity(), records);
			listView.setAdapter(adapter);
			adapter.setData(records);
		}
		return view;
	}

	/**
	 * The page of this tab last requested by the fragment. A value of 1 makes the next delivery
	 * replace the list, and anything above 1 makes it append. Only the refresh and load-more
	 * callbacks move it; the activity's own first loads ask for page 1, which matches the starting
	 * value.
	 */
	private int pageNo = 1;
	public void setActivityStarVo(List<MyHappyMoneyVo> ListactivityStarVo) {
		// Page 1 replaces the adapter and the list; before onCreateView it is kept for it to show.
		if (ListactivityStarVo != null && listView == null && pageNo == 1) {
			records = ListactivityStarVo;
		}
		if(ListactivityStarVo !=null && listView !=null && pageNo == 1) {
			adapter = new HappyMoneyAdapter(getActivity(), ListactivityStarVo);
			listView.setAdapter(adapter);
			adapter.setData(ListactivityStarVo);
			records = ListactivityStarVo;
		}
		// Later pages extend the current list in place. An empty page adds nothing, so the list
		// keeps its size while pageNo has already moved on.
		if(pageNo>1 && ListactivityStarVo.size()>0){
			records.addAll(ListactivityStarVo);
		}
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Called by the activity when a page-1 reply arrives, just before setActivityStarVo. It
	 * empties the current list in place rather than replacing it, then tells the adapter.
	 */
	public void setClearAdapter(){
		records.clear();
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemChildClick(ViewGroup parent, View childView, int position) {
	}

	@Override
	public boolean onItemChildLongClick(ViewGroup parent, View childView, int position) {
		return false;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// Paging only goes on when something is already shown; with an empty list, load-more does
		// nothing. Passing -1 makes the activity keep its currentTab, so the request is made for
		// the tab being viewed.
		if(records.size()>0) {
			pageNo = pageNo + 1;
			MyHappyMoneyActivity.getInstance().getStarHintList(-1,pageNo);
		}
		return false;
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// Resetting to 1 before the request makes its reply replace the list instead of being
		// appended to it.
		pageNo = 1;
		MyHappyMoneyActivity.getInstance().getStarHintList(-1,pageNo);
	}

}
