/*
 * Base for the app's fragments: subclasses supply their view through onViewCreate, and this class
 * adds one-shot lazy loading, restoring the hidden state after recreation, page tracking with
 * MobclickAgent, a progress dialog and a repeating network check. Lazy loading needs two lifecycle
 * paths to meet: onCreateView marks the view as created, setUserVisibleHint records visibility,
 * and whichever arrives second triggers loadLazyData. The network check runs on a Handler owned by
 * this fragment. Its retry task and counter are shared by startNetworkCheck, cancelRetry and
 * onDestroy.
 */
package com.rallerel.imgo.cmyys.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.umeng.analytics.MobclickAgent;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.callback.DialogClickListener;
import com.rallerel.imgo.cmyys.constants.Constants;
import com.rallerel.imgo.cmyys.personal.PersonalFragment;
import com.rallerel.imgo.cmyys.util.NetUtils;
import com.rallerel.imgo.cmyys.util.ToastUtil;

@SuppressLint("NewApi")
public abstract class BaseFragment extends Fragment {

	/**
	 * Called from onCreateView with an empty title. The returned view becomes rootView, and its
	 * tag must be set, because onResume and onPause call toString on it for page tracking.
	 */
	public abstract View onViewCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String title);

	/**
	 * Holds the dialog opened by showProcess. hideProgress clears it, so at most one dialog is
	 * held at a time.
	 */
	protected ProgressDialog progressDialog = null;
	private Handler handler = null;
	private Runnable retryTask = null;
	private int retryCount = 0;

	/**
	 * lazyLoaded stops loadLazyData from running twice for the same view. onDestroyView resets it
	 * together with viewCreated, so a rebuilt view loads again.
	 */
	private boolean lazyLoaded = false;
	private boolean viewCreated = false;
	private boolean userVisible = false;
	private Activity activity;
	private View rootView;

	/**
	 * Runs loadLazyData only when the view exists, the fragment is visible to the user and nothing
	 * has loaded yet. The flag is set after the call, so a load that throws leaves it unset.
	 */
	private void loadLazyIfReady() {
		if (userVisible && !lazyLoaded && viewCreated) {
			loadLazyData();
			lazyLoaded = true;
		}
	}

	/**
	 * Maps a flag to a fragment: Constants.FRAGMENT_FLAG_MY gives a new PersonalFragment, and any
	 * other flag, null included, returns null. The context is not used.
	 */
	public static BaseFragment newInstance(Context context,String flag) {

		BaseFragment fragment = null;
		if(TextUtils.equals(flag, Constants.FRAGMENT_FLAG_MY)) {
			fragment = new PersonalFragment();
		} else {
			return null;
		}
		return fragment;
	}

	/**
	 * 隐藏加载状态提示框
	 */
	public void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				// Dismisses only while the host activity is not finishing. The field is cleared at
				// the end in every case, so the next showProcess starts with a fresh dialog.
				if (!activity.isFinishing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		progressDialog = null;
	}

	// 判断是否有网络
	public boolean isNetworkAvailable(Context context) {

		// Returns true only when an active network exists and reports itself available. With no
		// active network the result is false and nothing is logged.
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null) {
			Log.i("net", activeNetInfo.toString());
		}

		return (activeNetInfo != null && activeNetInfo.isAvailable());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Keeps the host so that hideProgress can check isFinishing.
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation the fragment may come back shown, so the flag written in
		// onSaveInstanceState is reapplied with hide or show. commitAllowingStateLoss lets the
		// transaction go through even after state has been saved.
		if (savedInstanceState != null) {
			boolean isSupportHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");

			FragmentTransaction ft = getFragmentManager().beginTransaction();
			if (isSupportHidden) {
				ft.hide(this);
			} else {
				ft.show(this);
			}
			ft.commitAllowingStateLoss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		viewCreated = true;
		rootView = onViewCreate(inflater, container, savedInstanceState, "");
		// If setUserVisibleHint(true) has already arrived, the lazy load runs here; otherwise it
		// waits for that call.
		loadLazyIfReady();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes any pending retry so it cannot run against a destroyed fragment. Clearing
		// handler and retryTask makes the next startNetworkCheck build both again.
		cancelRetry();
		handler = null;
		retryTask = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		viewCreated = false;
		lazyLoaded = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (rootView != null) {
			// Ends the page-tracking span that onResume started under the same tag text.
			MobclickAgent.onPageEnd(rootView.getTag().toString());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (rootView != null) {
			MobclickAgent.onPageStart(rootView.getTag().toString());
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Builds a dialog that cannot be cancelled. The positive button reports which 0 and the
	 * negative button reports which 1 to the listener, and each dismisses the dialog before the
	 * call. All four ids are string resources.
	 */
	public void openNetSettingDialog(final int title, final int msg, final int btn1, final int btn2,
									 final Context context, final DialogClickListener listener) {

		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage(msg);
		dialog.setTitle(title);
		dialog.setCancelable(false);
		dialog.setPositiveButton(btn1, (dialog1, which) -> {
			dialog1.dismiss();
			try {
				listener.onClick(dialog1, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		dialog.setNegativeButton(btn2, (dialog12, which) -> {
			dialog12.dismiss();
			listener.onClick(dialog12, 1);
		});
		AlertDialog dialogBox = dialog.create();
		dialogBox.setOnDismissListener(dialog13 -> {

		});
		dialogBox.show();
	}

	/**
	 * 打开WiFi和移动数据
	 */
	public void openNetwork() {
		// Asks NetUtils to turn on both Wi-Fi and mobile data for the host activity.
		NetUtils.setWIFIEnabled(getActivity(), true);
		NetUtils.setMobileDataEnabled(getActivity(), true);
	}

	/**
	 * 可见性变化时尝试懒加载
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Records visibility before trying to load. Hiding the fragment does not undo an earlier
		// load, but the first visible hint that arrives while the view is ready starts one.
		userVisible = isVisibleToUser;
		loadLazyIfReady();
	}

	/**
	 * Hook for subclasses, called at most once per created view.
	 */
	public void loadLazyData() {
	}

	/**
	 * Replaces any open dialog with one whose content is the given layout. That layout must
	 * contain spinnerImageView, which gets the progress_loading animation, and message, which is
	 * shown only when msg is non-empty. Nothing is shown while the activity is finishing.
	 */
	public void showProcess(String msg, int layout, boolean cancel) {
		if (!getActivity().isFinishing()) {
			try {
				hideProgress();
			} catch (Exception e) {
				e.printStackTrace();
			}
			progressDialog = new ProgressDialog(getActivity(), R.style.bottom_dialog);
			progressDialog.setMessage(msg);
			progressDialog.setCancelable(cancel);
			progressDialog.show();
			if (progressDialog != null) {
				progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
				progressDialog.setContentView(layout);

				ImageView ivAnim = progressDialog.findViewById(R.id.spinnerImageView);
				ivAnim.setBackgroundResource(R.drawable.progress_loading);
				AnimationDrawable drawable = (AnimationDrawable) ivAnim.getBackground();
				drawable.start();
				if (!TextUtils.isEmpty(msg)) {
					TextView text = progressDialog.findViewById(R.id.message);
					text.setText(msg);
					text.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	public void showProgress(String msg, int layout) {
		showProcess(msg, layout, true);
	}

	/**
	 * Removes the queued retry, if there is one, and resets the attempt counter. The handler and
	 * the task are kept for reuse.
	 */
	private void cancelRetry() {
		if (handler != null) {
			if (retryTask != null) {
				handler.removeCallbacks(retryTask);
			}
		}
		retryCount = 0;
	}

	/**
	 * Called at the start of each check, so a new check counts from zero rather than continuing an
	 * earlier one.
	 */
	private void initHandler() {

		cancelRetry();
		if (handler == null) {
			handler = new Handler();
		}
	}

	public void showProgress() {

		showProcess("", R.layout.layout_progress, true);
	}

	public void showProgress(String msg, boolean cancel) {

		showProcess(msg, R.layout.layout_progress, cancel);
	}

	protected void openWirelessSettings() {

		Intent intent;
		// API levels above 10 open the wireless settings by action; older levels name the settings
		// component directly.
		if (Build.VERSION.SDK_INT > 10) {
			intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		} else {
			intent = new Intent();
			ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
			intent.setComponent(comp);
			intent.setAction("android.intent.action.VIEW");
		}
		startActivity(intent);
	}

	/**
	 * Polls connectivity every 1200 ms and shows the state string as a toast after each failure.
	 * On success it shows a toast, stops and calls onNetworkRestored; after count failures it
	 * stops and offers the settings dialog. Example: with count 3 and no network, toasts follow
	 * attempts 1 and 2, and the dialog appears on attempt 3, about 2.4 s after the start.
	 */
	protected void startNetworkCheck(final int state, final int count) {

		initHandler();
		// The task is built once and then reused, so the state and count of the call that built it
		// stay in effect until onDestroy clears it.
		if (retryTask == null) {
			retryTask = new Runnable() {

				@Override
				public void run() {

					if (isNetworkAvailable(getActivity())) {

						ToastUtil.show(getActivity(), getString(R.string.net_unable_open_net_success));
						cancelRetry();
						onNetworkRestored();

					} else {
						// With a count of 1 or less, the dialog appears on the first failure.
						retryCount++;
						if (retryCount >= count) {

							cancelRetry();

							openNetSettingDialog(R.string.dialog_title_err_net, R.string.net_unable_prompt,
									R.string.net_unable_open_netsetting, R.string.btn_open_net_cancel, getActivity(), new DialogClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {

											dialog.dismiss();
											// Only the positive button, which reports 0, opens the
											// wireless settings.
											if (which == 0)
												openWirelessSettings();
										}
									});

						} else {

							ToastUtil.show(getActivity(), getString(state));
							handler.postDelayed(this, 1200);
						}
					}

				}
			};
		}

		// A delay of 0 queues the first check on the handler's looper instead of running it
		// inline.
		handler.postDelayed(retryTask, 0);
	}

	/**
	 * Hook for subclasses, called once a check finds the network available again.
	 */
	protected void onNetworkRestored() {
	}

	/**
	 * Variant that always uses layout_progress and treats layout as an image resource for
	 * spinnerImageView, not as a layout. Cancelability is left at the dialog's default.
	 */
	public void showProcess(String msg, int layout) {
		if (!getActivity().isFinishing()) {
			try {
				hideProgress();
			} catch (Exception e) {
				e.printStackTrace();
			}
			progressDialog = new ProgressDialog(getActivity(), R.style.bottom_dialog);
			progressDialog.setMessage(msg);
			progressDialog.show();
			if (progressDialog != null) {
				progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
				progressDialog.setContentView(R.layout.layout_progress);
				ImageView iv = progressDialog.findViewById(R.id.spinnerImageView);
				iv.setImageResource(layout);
				if (!TextUtils.isEmpty(msg)) {
					TextView text = progressDialog.findViewById(R.id.message);
					text.setText(msg);
					text.setVisibility(View.VISIBLE);
				}
			}
		}
	}

}
