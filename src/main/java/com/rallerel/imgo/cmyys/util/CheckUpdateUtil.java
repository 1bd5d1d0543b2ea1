/*
 * Asks the server whether a newer app version exists and shows the update prompt. checkUpdate
 * sends the installed version code and name, then parses the reply in two steps: the wrapper
 * first, then VersionServerStatus from the wrapper's data string. It hands the version object to
 * the caller's callback and also stores the server's maintenance text in a static field.
 * showUpdate builds the confirm dialog from such a version object and keeps the dialog in a static
 * field so other code can reach it.
 */
package com.rallerel.imgo.cmyys.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.cmyys.activity.UpdateActivity;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.constants.APIConstants;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.SystemVersionInfo;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.entity.VersionServerStatus;

/**
 * 检查更新
 */
public class CheckUpdateUtil {

    // 服务器维护说明，服务器异常弹窗显示
    public static String description = "";
    // 更新提示框，未弹出时为 null
    public static Dialog dialogCheckupdate;

    /**
     * Receives the result of checkUpdate.
     */
    public interface CheckUpdateCallBack {
        /**
         * @param info the newest version, its renewalType "0" up to date, "1" update, "2" forced
         *             update; null when the reply has none
         */
        void onResult(SystemVersionInfo info);
    }

    /**
     * Errors go to VolleyErrorHandler, and onResult is called only from the success lambda, so a
     * failed request never reaches the callback.
     */
    public static void checkUpdate(Context context, CheckUpdateCallBack callBack, String tag) {
        String url = APIConstants.CHECK_UPDATE_TWO + "?versionNumber=" + AppUtil.getVersionCode(context)
                + "&versionName=" + AppUtil.getVersionName(context) + "&meAppType=android";
        HttpRequestUtil.get(url, response -> {
            SystemVersionInfo info = null;
            // An empty body skips parsing, so info stays null, but the callback below is still
            // called.
            MyBaseDtoToTwo myBaseDto = StringUtil.isEmpty(response) ? null : JSON.parseObject(response, MyBaseDtoToTwo.class);
            if (myBaseDto != null && myBaseDto.isSuccess() && !StringUtil.isEmpty(myBaseDto.getData())) {
                VersionServerStatus status = JSON.parseObject(myBaseDto.getData(), VersionServerStatus.class);
                // Overwritten on each successful reply, with null as well if the server leaves the
                // field out.
                description = status.getDescription();
                info = status.getVersionVo();
                // The renewal type sits on the outer status. Copying it onto the version object
                // lets callers read everything from info alone. A null type leaves whatever the
                // version object already holds.
                if (info != null && status.getRenewalType() != null) {
                    info.setRenewalType(status.getRenewalType());
                }
            }
            // Reached for every successful HTTP response, so callers must handle a null info.
            callBack.onResult(info);
        }, new VolleyErrorHandler(context), tag);
    }

    /**
     * 更新提示框：确定后下载安装包；强制更新时没有取消按钮，也不能关闭
     */
    public static void showUpdate(Activity activity, SystemVersionInfo info, boolean isForce) {
        // The message puts the version milestone on the first line and the server's remark below
        // it.
        String content = "发现新版本 " + StringUtil.getString(info.getVersionMilestone()) + "\n" + info.getRemark();
        // The right button starts the download and the left one only dismisses. The last argument
        // passed to showConfirmDialog is !isForce, which is false for forced updates.
        LayoutUtil.showConfirmDialog(activity, content, "立即更新", "以后再说", new LayoutUtil.DialogCallBack() {
            @Override
            public void onLeftClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(activity, UpdateActivity.class);
                // Falls back to the package name when the server gives no app name. The download
                // URL goes along unchanged under app_url.
                intent.putExtra("app_name", StringUtil.isEmpty(info.getAppName()) ? activity.getPackageName() : info.getAppName());
                intent.putExtra("app_url", info.getUrl());
                activity.startActivity(intent);
            }
        }, !isForce);
        // Reads the dialog back from LayoutUtil, so this line has to come right after
        // showConfirmDialog.
        dialogCheckupdate = LayoutUtil.getDialog();
        if (isForce) {
            // Stops the back key from closing a forced-update prompt.
            dialogCheckupdate.setCancelable(false);
        }
    }
}
