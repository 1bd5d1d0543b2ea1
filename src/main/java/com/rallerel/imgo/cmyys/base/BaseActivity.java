/*
 * Gives every page a shared lifecycle and set of helpers. A static instance tracks the activity
 * created or resumed last, and page start and end events are sent to MobclickAgent using the decor
 * view's tag. One loading dialog is held at a time: showProgress replaces it, hideProgress closes
 * it, and ProgressErrorHandler closes it when a request fails. waitForNetwork polls connectivity
 * on a Handler and then either calls onNetworkRestored or offers the wireless settings; onDestroy
 * stops that polling and closes the dialog.
 */
package com.rallerel.imgo.cmyys.base;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;

import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.callback.DialogClickListener;
import com.rallerel.imgo.cmyys.util.NetUtils;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.statusbar.QMUIStatusBarHelper;
import com.rallerel.imgo.cmyys.view.LoadingDialog;

/**
 * onCreate hands the decor view to onViewCreate, where the subclass tags it with its page name and
 * sets its content. The page name is reported on resume and pause.
 */
public abstract class BaseActivity extends AppCompatActivity {

	/**
	 * The tag set here is read through String.valueOf on every resume and pause, so an untagged
	 * page is reported as "null".
	 */
	public abstract void onViewCreate(Bundle savedInstanceState, View view);

	// The BaseActivity that was created or resumed last, until it is destroyed.
	private static BaseActivity instance;

	// 图片查看器及其配置
	protected TransferConfig config;
	/**
	 * Created in onCreate before onViewCreate runs, so subclasses can use it there.
	 */
	protected Transferee transferee;

	/**
	 * At most one dialog is held; showProgress closes the old one before keeping a new one.
	 */
	private LoadingDialog progressDialog = null;
	private Handler handler = null;
	private Runnable retryTask = null;
	/**
	 * Failed checks in the current waitForNetwork run; reset by cancelRetry.
	 */
	private int retryCount = 0;

	public static BaseActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before onViewCreate, so getInstance already returns this page during setup.
		instance = this;
		transferee = Transferee.getDefault(this);
		onViewCreate(savedInstanceState, getWindow().getDecorView());
	}

	@Override
	protected void onResume() {
		super.onResume();
		instance = this;
		MobclickAgent.onPageStart(String.valueOf(getWindow().getDecorView().getTag()));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(String.valueOf(getWindow().getDecorView().getTag()));
	}

	@Override
	protected void onDestroy() {
		// Removes any pending network check so that none runs on a destroyed activity.
		cancelRetry();
		hideProgress();
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * 隐藏状态栏（全屏）
	 */
	public void hideStatusBar() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * 透明状态栏，深色图标
	 */
	public void whiteStatusBar() {
		// Below API 19 nothing changes; API 19 and 20 use a translucent bar; from Lollipop the bar
		// is drawn transparent with the layout extending beneath it.
		if (Build.VERSION.SDK_INT < 19) {
			return;
		}
		Window window = getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			int newUi = window.getDecorView().getSystemUiVisibility();
			newUi |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			window.getDecorView().setSystemUiVisibility(newUi);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// Dark status bar icons are applied after the bar colour is set.
		QMUIStatusBarHelper.setStatusBarLightMode(this);
	}

	public void showProgress() {
		showProgress("", true);
	}

	public void showProgress(String msg, boolean cancel) {
		// Nothing is shown on an activity that is finishing.
		if (isFinishing()) {
			return;
		}
		// Closes any current dialog first, so its reference is not lost when the field is
		// overwritten.
		hideProgress();
		progressDialog = new LoadingDialog(this, msg, R.drawable.frame);
		progressDialog.setCancelable(cancel);
		progressDialog.show();
	}

	/**
	 * 隐藏加载状态提示框
	 */
	public void hideProgress() {
		// closeDialog skips a null or hidden dialog and logs, rather than throws, a failed
		// dismiss.
		closeDialog(progressDialog, getClass());
		progressDialog = null;
	}

	/**
	 * 请求出错时隐藏加载状态提示框
	 */
	protected class ProgressErrorHandler extends VolleyErrorHandler {
		public ProgressErrorHandler() {
			// Uses the application context, not this activity.
			super(ImgoApplication.getContext());
		}

		@Override
		public void onNetWorkError() {
			super.onNetWorkError();
			// The parent's handling runs first, then the loading dialog is closed.
			hideProgress();
		}

		@Override
		public void onResponseError(VolleyError error) {
			super.onResponseError(error);
			hideProgress();
		}
	}

	public void showProgressDialog(Class<?> cls) {
		Log.d(cls.getSimpleName(), "showProgressDialog");
		showProgress();
	}

	public void dismissProgressDialog(Class<?> cls) {
		// Same as hideProgress, except that a failed dismiss is logged under cls.
		closeDialog(progressDialog, cls);
		progressDialog = null;
	}

	public void closeDialog(LoadingDialog dialog, Class<?> cls) {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				Log.e(cls.getSimpleName(), "closeDialog", e);
			}
		}
	}

	// 判断是否有网络
	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		return (activeNetInfo != null && activeNetInfo.isAvailable());
	}

	public void openNetSettingDialog(final int title, final int msg, final int btn1, final int btn2,
									 final Context context, final DialogClickListener listener) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage(msg);
		dialog.setTitle(title);
		dialog.setCancelable(false);
		// 0 for the positive button, 1 for the negative one.
		dialog.setPositiveButton(btn1, (dialog1, which) -> {
			dialog1.dismiss();
			listener.onClick(dialog1, 0);
		});
		dialog.setNegativeButton(btn2, (dialog2, which) -> {
			dialog2.dismiss();
			listener.onClick(dialog2, 1);
		});
		dialog.create().show();
	}

	/**
	 * 打开WiFi和移动数据
	 */
	public void openNetwork() {
		NetUtils.setWIFIEnabled(this, true);
		NetUtils.setMobileDataEnabled(this, true);
	}

	protected void openWirelessSettings() {
		Intent intent;
		// Above API 10 the standard settings action is used; older versions name the settings
		// component directly.
		if (Build.VERSION.SDK_INT > 10) {
			intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		} else {
			intent = new Intent();
			intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.WirelessSettings"));
			intent.setAction("android.intent.action.VIEW");
		}
		startActivity(intent);
	}

	private void cancelRetry() {
		if (handler != null && retryTask != null) {
			handler.removeCallbacks(retryTask);
		}
		// The count is reset even with no pending task, so the next run starts from zero.
		retryCount = 0;
	}

	/**
	 * Checks the network every 1.2 s, toasting resId after each failed check. Once it is back,
	 * onNetworkRestored runs; after count failed checks the settings dialog opens.
	 */
	public void waitForNetwork(final int resId, final int count) {
		// Stops any earlier poll, so only one runs at a time.
		cancelRetry();
		if (handler == null) {
			handler = new Handler();
		}
		retryTask = new Runnable() {

			@Override
			public void run() {
				// With count 3: the first and second failed checks each toast resId and check
				// again 1.2 s later; the third failure reaches 3 and opens the settings dialog
				// without a toast.
				if (isNetworkAvailable(BaseActivity.this)) {
					ToastUtil.show(BaseActivity.this, getString(R.string.net_unable_open_net_success));
					cancelRetry();
					onNetworkRestored();
				} else {
					retryCount++;
					if (retryCount >= count) {
						cancelRetry();
						openNetSettingDialog(R.string.dialog_title_err_net, R.string.net_unable_prompt,
								R.string.net_unable_open_netsetting, R.string.btn_open_net_cancel, BaseActivity.this, new DialogClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										// Only the positive button (0) opens wireless settings;
										// the negative one only closes the dialog.
										if (which == 0)
											openWirelessSettings();
									}
								});
					} else {
						ToastUtil.show(BaseActivity.this, getString(resId));
						handler.postDelayed(this, 1200);
					}
				}
			}
		};
		// The first check is queued with no delay instead of running inline.
		handler.postDelayed(retryTask, 0);
	}

	/**
	 * Does nothing by default; subclasses override it to reload once the network is back.
	 */
	protected void onNetworkRestored() {
	}
}
