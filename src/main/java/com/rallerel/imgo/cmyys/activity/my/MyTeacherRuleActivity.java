/*
 * Shows the activity_my_teacher_rule layout with a back control; both the back row and the
 * hardware back key call finishThis, which passes this activity to ImgoApplication.removeActivity.
 */
package com.rallerel.imgo.cmyys.activity.my;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.ImgoApplication;

public class MyTeacherRuleActivity extends BaseActivity implements
		View.OnClickListener {

	public static final String TAG = "MyLevelActivity";
	private Long lastClickTime = 0l;

	private LinearLayout backLayout;

	public void finishThis() {
		ImgoApplication.removeActivity(this);
	}

	public void initData() {

	}

	public void initView() {

		backLayout = findViewById(R.id.layout_good_back);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_good_back:
			// A click within 800 ms of the last accepted one is ignored, e.g. a second tap after
			// 500 ms.
			if (System.currentTimeMillis() - lastClickTime > 800) {
				lastClickTime = System.currentTimeMillis();
				finishThis();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishThis();
			// Returns false after finishThis, so the key is not passed on to the superclass.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public void onViewCreate(Bundle savedInstanceState, View decorView) {
		decorView.setTag(TAG);
		setContentView(R.layout.activity_my_teacher_rule);
		initView();
		initData();
	}

}
