/*
 * Shows the user's saved shipping addresses in a pull-to-refresh list and lets them add, edit,
 * delete or pick one. getAddressList fetches the list on every onResume and on each pull, so
 * coming back from AddAddressActivity shows fresh data. Adapter callbacks send deletes to a DELETE
 * request, edits to AddAddressActivity with the address as JSON, and selections back to the
 * caller. When the "showPerson" extra is set, a selection first goes through PersonIdDialog.
 */
package com.rallerel.imgo.cmyys.activity.welfare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter4.AddressAdapter;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.AddressActionListener;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.dialog.PersonIdDialog;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.my.AddressInfo;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity implements View.OnClickListener,
		AddressActionListener, PersonIdDialog.PersonIdSubmitListener {
	public static final String TAG = "AddressActivity";
	
	private TextView addButton;
	private TextView titleText = null;
	private LinearLayout backLayout = null;
	private ImageView backIcon = null;
	
	private View emptyView;
	private PullToRefreshRecyclerView refreshLayout;
	private RecyclerView recyclerView;
	private AddressAdapter adapter;
	private List<AddressInfo> addressList;
	private PersonIdDialog personDialog;
	
	/**
	 * Taken from the "showPerson" extra. It decides whether selecting an address opens the
	 * person-ID dialog first or returns at once.
	 */
	private boolean showPerson = false;
	
	@Override
	public void onViewCreate(Bundle savedInstanceState, View contentView) {
		contentView.setTag(TAG);
		hideStatusBar();
		setContentView(R.layout.activity_address);
		initView();
		initData();
		addViewAction();
	}
	
	private void addViewAction(){
		backLayout.setOnClickListener(this);
		addButton.setOnClickListener(this);
		refreshLayout.setOnRefreshListener(refreshListener);
	}
	
	/**
	 * The address id goes in the query string. On success the whole list is fetched again rather
	 * than the row being removed locally, so the list and the empty view follow the server.
	 */
	private void deleteAddress(AddressInfo addressInfo){
		showProgress();
		HttpRequestUtil.deleteJsonObject("http://api.example/appSys/android/userAddress/deleteAddress?addressId=" + addressInfo.getId(),
				response -> {
					if(!StringUtil.isEmpty(response.toString())){
						hideProgress();
						MyBaseDto result = com.alibaba.fastjson.JSON.parseObject(response.toString(), MyBaseDto.class);
						if(result.isSuccess()){
							getAddressList();
						} else {
							ToastUtil.show(this, result.getMessage());
						}
					}
				},
				new VolleyErrorHandler(ImgoApplication.getContext()){
					@Override
					public void onNetWorkError() {
						super.onNetWorkError();
						hideProgress();
					}
					
					@Override
					public void onResponseError(VolleyError error) {
						super.onResponseError(error);
						hideProgress();
					}
				}, TAG);
	}
	
	private void initData(){
		addressList = new ArrayList<>();
		showPerson = getIntent().getBooleanExtra("showPerson", false);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL,false) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		// The adapter starts on an empty list. getAddressList later swaps in the fetched list
		// through setListData.
		adapter = new AddressAdapter(addressList, this);
		adapter.setOnAddressListener(this);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setAdapter(adapter);
		personDialog = new PersonIdDialog(this);
		personDialog.setOnPersonDialogListener(this);
	}
	
	private void initView() {
		backLayout = (LinearLayout) findViewById(R.id.title_back);
		titleText = (TextView) findViewById(R.id.title_title);
		backIcon = (ImageView) findViewById(R.id.title_back_ico);
		emptyView = findViewById(R.id.layout_empty);
		refreshLayout = (PullToRefreshRecyclerView) findViewById(R.id.ptr_address);
		recyclerView = refreshLayout.getRefreshableView();
		addButton = (TextView) findViewById(R.id.layout_add_address);
		
		refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		
		backIcon.setVisibility(View.VISIBLE);
		
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("收货地址");
	}
	
	/**
	 * Every path that hides progress also ends the pull-refresh animation, so a pull never stays
	 * spinning. On success the parsed list replaces addressList. A size of 0 hides the list and
	 * shows the empty view, and any other size does the reverse.
	 */
	public void getAddressList(){
		showProgress();
		HttpRequestUtil.get("http://api.example/appSys/android/userAddress/findAddress",
				response -> {
					if(!StringUtil.isEmpty(response)){
						hideProgress();
						refreshLayout.onRefreshComplete();
						MyBaseDtoToTwo result = com.alibaba.fastjson.JSON.parseObject(response, MyBaseDtoToTwo.class);
						if(result.isSuccess()){
							addressList = com.alibaba.fastjson.JSON.parseArray(result.getData(), AddressInfo.class);
							adapter.setListData(addressList);
							if(addressList.size() > 0){
								emptyView.setVisibility(View.GONE);
								refreshLayout.setVisibility(View.VISIBLE);
							} else {
								refreshLayout.setVisibility(View.GONE);
								emptyView.setVisibility(View.VISIBLE);
							}
						} else {
							ToastUtil.show(this, result.getMessage());
						}
					}
				},
				new VolleyErrorHandler(ImgoApplication.getContext()){
					@Override
					public void onNetWorkError() {
						super.onNetWorkError();
						hideProgress();
						refreshLayout.onRefreshComplete();
					}
					
					@Override
					public void onResponseError(VolleyError error) {
						super.onResponseError(error);
						hideProgress();
						refreshLayout.onRefreshComplete();
					}
				}, TAG);
	}
	
	/**
	 * Both directions reload the full list. initView sets the mode to PULL_FROM_START, so only the
	 * pull-down path is enabled.
	 */
	private PullToRefreshBase.OnRefreshListener2<RecyclerView> refreshListener =
			new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
					getAddressList();
				}
				
				@Override
				public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
					getAddressList();
				}
		};
	
	@Override
	public void onAddressDelete(AddressInfo addressInfo) {
		deleteAddress(addressInfo);
	}
	
	/**
	 * The address is passed as JSON under "address". AddAddressActivity parses that key, and its
	 * presence puts that screen into edit mode.
	 */
	@Override
	public void onAddressEdit(AddressInfo addressInfo) {
		Intent intent = new Intent(this, AddAddressActivity.class);
		intent.putExtra("address", new Gson().toJson(addressInfo));
		startActivity(intent);
	}
	
	@Override
	public void onAddressSelect(AddressInfo addressInfo) {
		if(showPerson){
			personDialog.setAddressInfo(addressInfo);
			personDialog.show();
		} else {
			selectAndFinish(addressInfo);
		}
	}
	
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.title_back) {
			finish();
		} else if(view.getId() == R.id.layout_add_address){
			startActivity(new Intent(this, AddAddressActivity.class));
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// initData does not fetch anything, so this call also loads the list the first time the
		// screen appears.
		getAddressList();
	}
	
	@Override
	public void onSubmit(final AddressInfo addressInfo) {
		selectAndFinish(addressInfo);
	}
	
	/**
	 * Returns the address as JSON under "address" with result code 9999. Both direct selection and
	 * the person-ID dialog's submit end here.
	 */
	private void selectAndFinish(final AddressInfo addressInfo){
		Intent intent = new Intent();
		intent.putExtra("address", new Gson().toJson(addressInfo));
		setResult(9999, intent);
		finish();
	}
}
