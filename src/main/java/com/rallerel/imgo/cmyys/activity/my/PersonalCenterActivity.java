/*
 * Hosts the personal-center screens in one frame, showing PersonalInfoFragment by default, or
 * ModifyPhoneNumberFragment when the to extra asks for it. Each switch replaces the frame's
 * fragment without a back stack. Because of that, onBackPressed navigates by hand, using the from
 * extra and the currentFragment name.
 */
package com.rallerel.imgo.cmyys.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.WebViewActivity;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.personal.ModifyPhoneNumberFragment;
import com.rallerel.imgo.cmyys.personal.PersonalInfoFragment;

/**
 * 个人中心Activity
 * 
 */
public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {

	public static final String TAG = "updatePersonal";
	private LinearLayout backLayout = null;
	private ImageView backIcon = null;
	private TextView titleView = null;
	private TextView confirmView = null;
	private FragmentManager fragmentManager = getSupportFragmentManager();
	/**
	 * Starts as mainFragment; only setCurrentFragment changes it, since switchFragment and
	 * setDefaultFragment leave it as it is.
	 */
	private String currentFragment = "mainFragment";
	private PersonalInfoFragment defaultFragment;
	private String fromPage = "";

	public String getFrom() {
		return fromPage;
	}

	/**
	 * Binds the shared title bar, shows the back icon and title, and routes back-row clicks to
	 * onClick; it must run before setDefaultFragment, which uses confirmView.
	 */
	private void cancelNetworkCheck() {
		backLayout = findViewById(R.id.title_back);
		backIcon = findViewById(R.id.title_back_ico);
		titleView = findViewById(R.id.title_title);
		confirmView = findViewById(R.id.title_right_confirm);
		backIcon.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);

		titleView.setText("个人中心");
	}

	public TextView getTitleConfirm() {
		return confirmView;
	}

	public String getType(){
		return getIntent().getStringExtra("typeTopic");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		try {
			// Results go only to the default fragment; if it was never created, the resulting
			// exception is caught and printed.
			defaultFragment.onActivityResult(requestCode, resultCode, intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// When opened from WebViewActivity, back sets its refresh flag and closes without the
		// fragment check.
		if ("WebViewActivity".equals(getIntent().getStringExtra("from"))) {
			WebViewActivity.isRefresh = true;
			finish();
		} else {
			// On the info fragment, back leaves with RESULT_OK; under any other name it first
			// returns to the default fragment.
			if("PersonalInfoFragment".equals(currentFragment)) {
				setResult(RESULT_OK);
				super.onBackPressed();
			} else {
				setDefaultFragment();
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.title_back:
			
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void onViewCreate(Bundle savedInstanceState, View decorView) {
		decorView.setTag(TAG);
		hideStatusBar();
		setContentView(R.layout.activity_personal_center);
		cancelNetworkCheck();
		fromPage = getIntent().getStringExtra("from");
		if("PersonalCenterModifyPhoneNumberFragment".equals(getIntent().getStringExtra("to"))) {
			ModifyPhoneNumberFragment fragment = ModifyPhoneNumberFragment.getInstance();
			switchFragment(fragment,"PersonalCenterModifyPhoneNumberFragment");
		} else {
			setDefaultFragment();
		}
	}

	public void setCurrentFragment(String currentFragment) {
		this.currentFragment = currentFragment;
	}
	public void setDefaultFragment() {
		// Hides the confirm button on each return and keeps a single PersonalInfoFragment
		// instance, so repeated returns reuse it.
		confirmView.setVisibility(View.GONE);
		if (defaultFragment == null) {
			defaultFragment = new PersonalInfoFragment();
		}
		switchFragment(defaultFragment,TAG);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void switchFragment(Fragment fragment,String currentFragment){
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// replace removes the fragment already in personal_center_frame, and without
		// addToBackStack the system back key cannot undo the switch.
		fragmentTransaction.replace(R.id.personal_center_frame, fragment,currentFragment);
		fragmentTransaction.commit();
	}

}
