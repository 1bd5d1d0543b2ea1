/*
 * Lets the user add a shipping address, edit an existing one, or only view it, depending on the
 * intent extras. initData picks the mode from the "isEdit" flag and from whether an "address" JSON
 * extra was given, fills the fields from that address, and starts an AddressLoadTask that fills
 * the shared provinces list. When loading ends, onLoadFinished calls checkClipboard to build the
 * region picker, whose callback writes pcaCode and the region label. onClick checks the fields and
 * sends a POST to add or a PUT to edit, and finishes the activity when the server reports success.
 */
package com.rallerel.imgo.cmyys.activity.welfare;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import address.picker.view.dialog.AddressLoadTask;
import address.picker.view.dialog.AddressPickerDialog;
import address.picker.view.dialog.LoadingDialogUtil;

import com.addresspicker.huichao.addresspickerlibrary.address.City;
import com.addresspicker.huichao.addresspickerlibrary.address.County;
import com.addresspicker.huichao.addresspickerlibrary.address.Province;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.my.AddressInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener, AddressLoadTask.OnLoadingAddressListener {
	public static final String TAG = "AddAddressActivity";
	private Dialog loadingDialog;
	private AddressPickerDialog pickerDialog;
	/**
	 * Filled by AddressLoadTask and then handed to the picker. initData creates the list before
	 * the loader starts, so both work on the same instance.
	 */
	private ArrayList<Province> provinces;
	private TextView addButton;
	private TextView titleText = null;
	private LinearLayout backLayout = null;
	private ImageView backIcon = null;
	
	private EditText nameEdit;
	private EditText detailEdit;
	private EditText phoneEdit;
	private TextView pcaText;
	private ImageView pcaArrow;
	private TextView personLabel;
	private EditText personEdit;
	private View personDivider;
	
	/**
	 * Comma-separated area ids, taken from the existing address or from the picker. It starts as
	 * "", and onClick refuses to submit while it is still "".
	 */
	private String pcaCode = "";
	/**
	 * True when no address extra was passed. onClick uses it to choose between the add request and
	 * the edit request.
	 */
	private boolean isAdd = true;
	/**
	 * Read from the "isEdit" extra, which defaults to true. When it is false the fields are
	 * disabled, the submit button is hidden and the picker is never shown.
	 */
	private boolean isEditable = true;
	
	private AddressInfo addressInfo;
	
	@Override
	public void onViewCreate(Bundle savedInstanceState, View contentView) {
		contentView.setTag(TAG);
		hideStatusBar();
		setContentView(R.layout.activity_add_address);
		initView();
		initData();
		addViewAction();
	}
	
	private void addViewAction(){
		backLayout.setOnClickListener(this);
		addButton.setOnClickListener(this);
		pcaText.setOnClickListener(this);
		pcaArrow.setOnClickListener(this);
	}
	
	/**
	 * Sends the form as a new address, reading every field at call time, with the id sent as an
	 * empty string. On success it shows a toast and finishes. When the screen was opened from
	 * AddressActivity, that activity's onResume then reloads the list.
	 */
	private void cancelNetworkCheck(){
		showProgress();
		HashMap params = new HashMap<>();
		params.put("consigneeName", nameEdit.getText().toString());
		params.put("detailedAddress", detailEdit.getText().toString());
		params.put("id", "");
		params.put("pcaCode", pcaCode);
		params.put("phoneNumber", phoneEdit.getText().toString());
		HttpRequestUtil.postJsonMap("http://api.example/appSys/android/userAddress/addAddress", params,
				response -> {
					// Only a non-empty body is parsed. The isSuccess flag of MyBaseDto decides
					// between finishing and showing the server's message.
					if(!StringUtil.isEmpty(response.toString())){
						hideProgress();
						MyBaseDto result = com.alibaba.fastjson.JSON.parseObject(response.toString(), MyBaseDto.class);
						if(result.isSuccess()){
							ToastUtil.show(this, "添加成功");
							finish();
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
	
	/**
	 * Same fields as the add request, but it carries the existing address id and goes to the edit
	 * endpoint by PUT. onClick calls it only when isAdd is false, so addressInfo is non-null here.
	 */
	private void scheduleNetworkCheck(){
		showProgress();
		HashMap params = new HashMap<>();
		params.put("consigneeName", nameEdit.getText().toString());
		params.put("detailedAddress", detailEdit.getText().toString());
		params.put("id", addressInfo.getId());
		params.put("pcaCode", pcaCode);
		params.put("phoneNumber", phoneEdit.getText().toString());
		HttpRequestUtil.putJsonObject("http://api.example/appSys/android/userAddress/editAddress", params,
				response -> {
					if(!StringUtil.isEmpty(response.toString())){
						hideProgress();
						MyBaseDto result = com.alibaba.fastjson.JSON.parseObject(response.toString(), MyBaseDto.class);
						if(result.isSuccess()){
							ToastUtil.show(this, "修改成功");
							finish();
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
	
	/**
	 * Builds the picker over the loaded provinces. The callback joins names with "-" for the label
	 * and ids with "," for pcaCode. For example, province id 11, city 1101 and county 110101 give
	 * pcaCode "11,1101,110101". If the county or its name is null, only the first two parts are
	 * used, giving "11,1101".
	 */
	private void checkClipboard(){
		pickerDialog = new AddressPickerDialog(this, provinces, null,null,null,
				(province1, city1, county1) -> {
					StringBuilder sb = new StringBuilder();
					StringBuilder sb2 = new StringBuilder();
					sb.append(province1 != null ? province1.getAreaName() : "");
					sb.append(city1 != null ? "-" + city1.getAreaName() : "");
					sb2.append(province1 != null ? province1.getAreaId() : "");
					sb2.append(city1 != null ? "," + city1.getAreaId() : "");
					if(county1 != null && county1.getAreaName() != null){
						sb.append("-" + county1.getAreaName());
						sb2.append("," + county1.getAreaId());
					}
					pcaCode = sb2.toString();
					pcaText.setText(sb.toString());
				});
	}
	
	private void initData(){
		if(provinces == null)
			provinces = new ArrayList<>();
		isEditable = getIntent().getBooleanExtra("isEdit", true);
		// Gson returns null for a null string, so a missing "address" extra leaves addressInfo
		// null and selects add mode.
		addressInfo = new Gson().fromJson(
				getIntent().getStringExtra("address"), AddressInfo.class);
		isAdd = addressInfo == null;
		// Editable mode hides the person-ID row and shows the picker arrow. View-only mode
		// disables every field and greys out the region text.
		if(isEditable){
			titleText.setText((isAdd ? "添加" : "修改") + "收货地址");
			addButton.setVisibility(View.VISIBLE);
			nameEdit.setEnabled(true);
			detailEdit.setEnabled(true);
			phoneEdit.setEnabled(true);
			personLabel.setVisibility(View.GONE);
			personEdit.setVisibility(View.GONE);
			personDivider.setVisibility(View.GONE);
			pcaArrow.setVisibility(View.VISIBLE);
			pcaText.setTextColor(Color.parseColor("#ff333333"));
		} else {
			titleText.setText("查看收货地址");
			nameEdit.setEnabled(false);
			detailEdit.setEnabled(false);
			phoneEdit.setEnabled(false);
			personEdit.setEnabled(false);
			addButton.setVisibility(View.GONE);
			
			personLabel.setVisibility(View.VISIBLE);
			personEdit.setVisibility(View.VISIBLE);
			pcaArrow.setVisibility(View.GONE);
			personDivider.setVisibility(View.VISIBLE);
			pcaText.setTextColor(Color.parseColor("#FFCCCCCC"));
		}
		// This requires pcaCode to have comma-separated ids, province then city, then county when
		// the region has one. Each id must also be present in the GlobalData address maps.
		if(addressInfo != null){
			pcaCode = addressInfo.getPcaCode();
			String provinceName = ((Province) GlobalData.getAddressMap().getProvinceMap()
					.get(addressInfo.getPcaCode().split(",")[0])).getAreaName();
			String cityName = ((City) GlobalData.getAddressMap().getCityMap()
					.get(addressInfo.getPcaCode().split(",")[1])).getAreaName();
			String[] pcaIds = addressInfo.getPcaCode().split(",");
			String pcaName = provinceName + "-" + cityName;
			// Only a third id adds a county. "11,1101" yields "ProvinceName-CityName", while
			// "11,1101,110101" also appends the county name.
			if(pcaIds.length > 2){
				pcaName += "-" + ((County) GlobalData.getAddressMap().getCountyMap()
						.get(pcaIds[2])).getAreaName();
			}
			pcaText.setText(pcaName);
			// The person-ID row is shown only when the address has one. This overrides the
			// visibility set by the mode branch above.
			if(!StringUtil.isEmpty(addressInfo.getPersonID())){
				personLabel.setVisibility(View.VISIBLE);
				personEdit.setVisibility(View.VISIBLE);
				personDivider.setVisibility(View.VISIBLE);
				personEdit.setText(addressInfo.getPersonID());
			} else {
				personLabel.setVisibility(View.GONE);
				personEdit.setVisibility(View.GONE);
				personDivider.setVisibility(View.GONE);
			}
			phoneEdit.setText(addressInfo.getPhoneNumber() != null ? addressInfo.getPhoneNumber() : "");
			nameEdit.setText(addressInfo.getConsigneeName() != null ? addressInfo.getConsigneeName() : "");
			detailEdit.setText(addressInfo.getDetailedAddress() != null ? addressInfo.getDetailedAddress() : "");
		}
		// The loader fills provinces. Through this activity's listener callbacks it shows a
		// loading dialog and then builds the picker.
		AddressLoadTask loader = new AddressLoadTask(this, provinces);
		loader.execute(0);
		loader.setOnLoadingAddressListener(this);
	}
	
	private void initView() {
		backLayout = (LinearLayout) findViewById(R.id.title_back);
		titleText = (TextView) findViewById(R.id.title_title);
		backIcon = (ImageView) findViewById(R.id.title_back_ico);
		
		nameEdit = (EditText) findViewById(R.id.edt_address_name);
		detailEdit = (EditText) findViewById(R.id.edt_address_info);
		addButton = (TextView) findViewById(R.id.layout_add_address);
		phoneEdit = (EditText) findViewById(R.id.edt_address_mobile);
		pcaText = (TextView) findViewById(R.id.tv_address_pca_select);
		pcaArrow = (ImageView) findViewById(R.id.img_address_pca_select);
		personLabel = (TextView) findViewById(R.id.tv_address_person);
		personEdit = (EditText) findViewById(R.id.edt_address_person);
		personDivider = findViewById(R.id.view_person_cut_line);
		
		titleText.setVisibility(View.VISIBLE);
		backIcon.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.title_back:
				finish();
				break;
			case R.id.layout_add_address:
				// The checks run in order: name, empty phone, phone shorter than 11 characters,
				// detail, region. The first failure shows a toast and stops. A 10-character phone
				// is rejected, while 11 or more passes.
				if(nameEdit.getText().toString().length() == 0){
					Toast.makeText(this, "收货人不能为空", Toast.LENGTH_SHORT).show();
					return;
				} else if(phoneEdit.getText().toString().length() == 0){
					Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
					return;
				} else if(phoneEdit.getText().toString().length() < 11){
					Toast.makeText(this, "手机号码不合法", Toast.LENGTH_SHORT).show();
					return;
				} else if(detailEdit.getText().toString().length() == 0){
					Toast.makeText(this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
					return;
				} else if("".equals(pcaCode)){
					Toast.makeText(this, "请选择所在地区", Toast.LENGTH_SHORT).show();
					return;
				}
				if(isAdd){
					cancelNetworkCheck();
				} else {
					scheduleNetworkCheck();
				}
				break;
			case R.id.img_address_pca_select:
			case R.id.tv_address_pca_select:
				// The region text stays clickable in view-only mode, so this check is what keeps
				// the picker closed there.
				if(isEditable)
					pickerDialog.show();
				break;
		}
	}
	
	@Override
	public void onLoading() {//显示进度条
		// Kept in a field so that onLoadFinished can dismiss the same dialog.
		loadingDialog = LoadingDialogUtil.createLoadingDialog(this, "请稍等...", true, 0);
		loadingDialog.show();
	}
	
	@Override
	public void onLoadFinished() {//当数据加载完毕时，取消进度条显示，并创建选择器
		loadingDialog.dismiss();
		checkClipboard();
	}
}
