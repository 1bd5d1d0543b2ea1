/*
 * Requests Android runtime permissions and shows a dialog that sends the user to the app's
 * settings page. checkAndRequestPermissions stores the permission list and callback in static
 * fields. It checks each permission against the activity or, failing that, the fragment, and asks
 * the system for only the first one still denied. If none are denied, or the device is below API
 * 23, it calls onPermissionsGranted at once. The system's answer comes back through the activity's
 * or fragment's own permission-result handling. The class also records an app's first run in a
 * separate preferences file.
 */
package com.rallerel.imgo.cmyys.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.rallerel.imgo.cmyys.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态申请权限
 */
public class PermissionsUtil {

    /**
     * 默认的权限是读SD卡
     */
    public static String[] PERMISSIONS_GROUP_SORT = {Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Request code sent with the settings intent, so onActivityResult can tell a return from the
     * settings screen apart from other results.
     */
    public final static int REQUEST_PERMISSION_SETTING = 2;

    /**
     * Shared by all requests made here, so a result carrying this code does not by itself say
     * which permission was asked for.
     */
    public final static int REQUEST_STATUS_CODE = 1;

    /**
     * callbacks
     */
    private static PermissionCallbacks callbacks;

    /**
     * Replaces the list only until checkAndRequestPermissions runs, since that method overwrites
     * the field with its own argument.
     */
    public static void setPermissionsGroupSort(@NonNull String[] permissions){
        PERMISSIONS_GROUP_SORT = permissions;
    }

    /**
     *  申请权限.
     */
    public static void checkAndRequestPermissions(Activity activity, Fragment fragment,
                                                  @Nullable PermissionCallbacks callbacks,
                                                  @NonNull String[] permissions) {

        PERMISSIONS_GROUP_SORT = permissions;
        // The callback is static and stays referenced until the next call replaces it.
        PermissionsUtil.callbacks = callbacks;

        //动态申请权限，安卓版本大于等于23
        if (Build.VERSION.SDK_INT >= 23) {

            PermissionsUtil.callbacks = callbacks;
            List<String> requestPermission = new ArrayList<String>();//将要申请的权限放入集合
            int status = 0;//权限申请状态，0表示已授权，-1表示未授权

            //遍历需要申请的权限
            for (String permission : PERMISSIONS_GROUP_SORT) {

                // The activity is preferred over the fragment. When both are null, status stays 0
                // (granted) for every permission, so nothing is requested and the granted callback
                // fires.
                status = activity != null ? ContextCompat.checkSelfPermission(activity,permission)
                        :  fragment != null ? ContextCompat.checkSelfPermission(fragment.getContext(),permission) : status ;

                //使用ContextCompat的checkSelfPermission方法检查是否已经授权。
                //如果是已获取的权限，status的值是0，如果是未获取的权限，status值是-1.
                if (status == PackageManager.PERMISSION_DENIED) {
                    requestPermission.add(permission);
                }
            }

            //如果存在待申请权限，则用ActivityCompat的requestPermissions方法申请权限，否则调用权限成功方法
            if (requestPermission.size() > 0) {

                // Only one permission is requested per call. With CAMERA and READ_EXTERNAL_STORAGE
                // both denied, only CAMERA is asked for now, and the other waits for a later call.
                List<String> list = new ArrayList<>();
                list.add(requestPermission.get(0));
                List<String> requestPermissionList = list;

                requestPermissions(activity,fragment,requestPermissionList.toArray(new String[requestPermissionList.size()]));

            } else {

                if (PermissionsUtil.callbacks != null) {
                    PermissionsUtil.callbacks.onPermissionsGranted();
                }

            }

        } else {//安卓版本小于23无需权限申请，已经授权

            if (PermissionsUtil.callbacks != null){
                PermissionsUtil.callbacks.onPermissionsGranted();
            }

        }
    }

    /**
     * 申请权限之前，向用户展示申请请求权限原因的界面
     */
    public static boolean showRationaleUI(Activity currentActivity, String needPermission) {
        // Delegates to the system, which answers false both before the first request and after the
        // user chose not to be asked again.
        return ActivityCompat.shouldShowRequestPermissionRationale(
                currentActivity,
                //获取需申请的权限
                needPermission);
    }

    public static void requestPermissions(Activity currentActivity, Fragment fragment, String[] permissions) {

        // The activity takes precedence; with both arguments null, no request is made and no
        // callback runs.
        if(currentActivity != null)
            ActivityCompat.requestPermissions(
                    //申请要求获得权限的Activity
                    currentActivity,
                    //需要申请的权限
                    permissions,
                    //自定申请码，用以区别每个不同的权限申请，通常根据权限数组的下标递增即可。
                    //此code将会在回调中被原封返回，也是重要的与其它权限的区分标志。
                    REQUEST_STATUS_CODE
            );
        else
            if(fragment != null)
                fragment.requestPermissions(
                        //需要申请的权限
                        permissions,
                        //自定申请码，用以区别每个不同的权限申请，通常根据权限数组的下标递增即可。
                        //此code将会在回调中被原封返回，也是重要的与其它权限的区分标志。
                        REQUEST_STATUS_CODE
                );

    }

    /**
     * alert dialog (dialog callback)
     * @param permissionName
     * @param currentActivity
     */
    public static void createLoadedAlertDialog(String permissionName, Activity currentActivity, @Nullable LoadedAlertDialogCallbacks callbacks) {

        AlertDialog alertDialog = new AlertDialog.Builder(currentActivity).create();
        if (!alertDialog.isShowing()) {
            // The dialog is shown before the layout is put on its window, so the custom view is
            // installed after AlertDialog builds its own content instead of being replaced by it.
            alertDialog.show();
        }

        //dialog cancelable true
        alertDialog.setCancelable(true);

        Window dialogWindow = alertDialog.getWindow();
        // The lookups below expect this layout to contain title_notice_tv, title_tv, cancel_tv and
        // ok_tv; if any is missing, setText throws.
        dialogWindow.setContentView(R.layout.permissions_dialog);
        //清除输入法相关的窗口标志
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        //title
        TextView titleNoticeTv = dialogWindow.findViewById(R.id.title_notice_tv);
        TextView titleTv = dialogWindow.findViewById(R.id.title_tv);
        titleNoticeTv.setText("权限申请");
        titleTv.setText("在设置-应用-" + AppUtil.getApplicationName(currentActivity) + "-权限中开启" + permissionName+"权限，以正常使用App功能");

        TextView cancelTv = dialogWindow.findViewById(R.id.cancel_tv);
        TextView okTv = dialogWindow.findViewById(R.id.ok_tv);
        cancelTv.setText("取消");
        okTv.setText("去打开");

        cancelTv.setOnClickListener(v -> {
            alertDialog.cancel();
            if(callbacks != null)
                callbacks.cancel();
        });

        okTv.setOnClickListener(v -> {

            Intent permissionIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", currentActivity.getPackageName(), null);
            permissionIntent.setData(uri);
            // Opens the app details settings page for a result with REQUEST_PERMISSION_SETTING, so
            // the activity's onActivityResult sees that code when the user comes back. The dialog
            // closes and confirm runs without waiting for that return.
            currentActivity.startActivityForResult(permissionIntent, REQUEST_PERMISSION_SETTING);
            alertDialog.cancel();

            if(callbacks != null)
                callbacks.confirm();
        });

    }

    //标记是否是第一次运行这个app
    public static boolean isAppFirstRun(Activity context) {
        // Uses its own "config" file, not PreferencesUtil's. commit writes synchronously, so a
        // second call in the same run already returns false.
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        boolean isFirstRun = preferences.getBoolean("first_run", true);
        if (isFirstRun) {
            editor.putBoolean("first_run", false);
            editor.commit();
            return true;
        } else {
            editor.putBoolean("first_run", false);
            editor.commit();
            return false;
        }
    }

    /**
     * PermissionCallbacks
     */
    public interface PermissionCallbacks {
        void onPermissionsGranted();
        void onPermissionsDenied(int requestCode, List<String> deniedPermissions);
    }

    /**
     * createAlertDialog callbacks
     */
    public interface LoadedAlertDialogCallbacks{
        void confirm();
        void cancel();
    }

}
