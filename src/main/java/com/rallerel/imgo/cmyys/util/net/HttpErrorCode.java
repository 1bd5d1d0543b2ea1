/*
 * Keeps one process-wide count of 502/503 replies, which the request classes raise and reset. When
 * they ask, it shows a server-error dialog on the current activity. showNormalDialog posts to the
 * main looper with a one-second delay and then moves onto the activity's UI thread.
 * isOpenCheckServerNormal is read only at that later moment, so clearing it before the delay ends
 * stops the dialog.
 */
package com.rallerel.imgo.cmyys.util.net;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;

import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.util.CheckUpdateUtil;
import com.rallerel.imgo.cmyys.util.LayoutUtil;

public class HttpErrorCode {

    private static HttpErrorCode httpErrorCode;
    // 是否开启维护检查
    public static boolean isOpenCheckServerNormal = true;
    private static Handler mHandler = new Handler(ImgoApplication.getContext().getMainLooper());
    private Dialog alertDialog;
    // http错误码为502，503计数
    private int httpCounts = 0;

    public static HttpErrorCode getInstance() {
        if (httpErrorCode == null) {
            httpErrorCode = new HttpErrorCode();
        }
        return httpErrorCode;
    }

    /***
     *  http错误码计数
     * @return 计数值
     */
    public int getHttpCounts() {
        return httpCounts;
    }

    public Dialog getNormalDialog() {
        return alertDialog;
    }

    /***
     *  设置http错误码计数
     * @param httpCounts 计数值
     */
    public void setHttpCounts(int httpCounts) {
        this.httpCounts = httpCounts;
    }

    /***
     *  延迟展示服务器异常弹窗
     */
    public void showNormalDialog() {

        mHandler.postDelayed(() -> {
            // With no current activity the dialog is dropped and not retried.
            if (BaseActivity.getInstance() == null) return;
            BaseActivity.getInstance().runOnUiThread(() -> {
            if (isOpenCheckServerNormal) {
                alertDialog = LayoutUtil.showSystemErrorServerDialog(BaseActivity.getInstance(), CheckUpdateUtil.description, new LayoutUtil.DialogCallBack() {
                    @Override
                    public void onLeftClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @SuppressLint("NewApi")
                    @Override
                    public void onRightClick(Dialog dialog) {
                        dialog.dismiss();

                        // The right button dismisses and then calls
                        // ImgoApplication.finishActivity. The left button only dismisses.
                        ImgoApplication.finishActivity();
                    }
                }, false);
            }
            });
        }, 1000);
    }
}
