/*
 * Shows two BeansFragment pages, built with indices 0 and 1, under tabs titled from tabTitles,
 * plus a help dialog opened from the question button. initView creates the dialog and
 * initViewPager builds the fragments. The pager adapter is created only once and linked to the
 * TabLayout.
 */
package com.rallerel.imgo.cmyys.activity.welfare;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.dialog.CenterItemDialog;
import com.rallerel.imgo.cmyys.welfare.BeansFragment;
import com.yang.mytab.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class BeansActivity extends BaseActivity implements View.OnClickListener, CenterItemDialog.CenterItemClickListener {
	public static final String TAG = "BeansActivity";
	
	private LinearLayout backLayout, questionLayout;
	private ViewPager viewPager;
	private TabLayout tabLayout;
	/**
	 * The title at each position labels the fragment at the same position. getPageTitle indexes
	 * this array, so its length must match the fragments list.
	 */
	private String[] tabTitles = {"使用记录", "获得记录"};
	private CenterItemDialog answerDialog;
	
	private List<Fragment> fragments;
	private FragmentPagerAdapter pagerAdapter = null;
	
	@Override
	public void onViewCreate(Bundle savedInstanceState, View contentView) {
		contentView.setTag(TAG);
		hideStatusBar();
		setContentView(R.layout.activity_beans);
		initView();
		initData();
		addViewAction();
	}
	
	private void addViewAction() {
		backLayout.setOnClickListener(this);
		questionLayout.setOnClickListener(this);
	}
	
	private void initData() {
		initViewPager();
	}
	
	private void initView() {
		backLayout = findViewById(R.id.layout_back);
		questionLayout = findViewById(R.id.layout_question);
		viewPager = findViewById(R.id.viewPager_beans);
		tabLayout = findViewById(R.id.tablayout_beans);
		// Any click on the listed close view reaches OnCenterItemClick, which dismisses the
		// dialog. Touching outside it does not close it.
		answerDialog = new CenterItemDialog(this, R.layout.layout_beans_answer,
				new int[] {R.id.img_welfare_detail_beans_close});
		answerDialog.setDialogSize(300, 365);
		answerDialog.setOnCenterItemClickListener(this);
		answerDialog.setCanceledOnTouchOutside(false);
	}
	
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.layout_back) {
			finish();
		} else if (view.getId() == R.id.layout_question) {
			answerDialog.show();
		}
	}
	
	@Override
	public void OnCenterItemClick(CenterItemDialog dialog, View view) {
		dialog.dismiss();
	}
	
	public void initViewPager() {
		fragments = new ArrayList<>();
		fragments.add(new BeansFragment(0));
		fragments.add(new BeansFragment(1));
		// The adapter reads the fragments field each time it is asked, so a repeat call to this
		// method would show the newly built list without making a new adapter.
		if(pagerAdapter == null) {
			pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
				@Override
				public int getCount() { return fragments.size(); }
				@Override
				public Fragment getItem(int position) { return fragments.get(position); }
				@Override
				@Nullable
				public CharSequence getPageTitle(int position) {
					return tabTitles[position];
				}
				// Overridden to do nothing, so pages that leave the kept range are not detached by
				// the adapter.
				@Override
				public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) { }
			};
			viewPager.setAdapter(pagerAdapter);
		}
		viewPager.setCurrentItem(0);
		tabLayout.setupWithViewPager(viewPager);
		// A limit equal to the tab count (2) keeps both pages alive while the user switches
		// between them.
		viewPager.setOffscreenPageLimit(tabTitles.length);
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
	}
}
