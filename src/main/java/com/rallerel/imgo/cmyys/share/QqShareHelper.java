/*
 * Wraps the QQ SDK's Tencent object to share a link with a title, summary and image. One instance
 * is kept, and getInstance rebinds the activity and listener on each call. A lifecycle callback
 * registered once in the constructor drops both fields when the bound activity is destroyed. share
 * checks for an installed QQ client, fills a Bundle and hands it to the SDK with the bound
 * listener, which receives the result. Call getInstance with a live activity before each share,
 * since the fields may have been cleared.
 */
package com.rallerel.imgo.cmyys.share;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.callback.QqShareListener;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:  qq 分享的助手类
 */

public class QqShareHelper {

    private Tencent tencent;

    private Activity activity;

    private QqShareListener listener;

    private static QqShareHelper instance;

    private QqShareHelper(Activity activity, QqShareListener listener) {

        this.activity = activity;
        this.listener = listener;
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        // Registered on the application, so it sees every activity's destruction while the process
        // lives; the constructor runs once, so the callback is added once.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // Only the currently bound activity clears the fields; destroying an older
                // activity leaves a newer binding in place.
                if (a == QqShareHelper.this.activity) {
                    QqShareHelper.this.activity = null;
                    QqShareHelper.this.listener = null;
                }
            }
        });
    }

    /**
     * This is a singleton. The first call's application context creates the Tencent instance, which is never
     * recreated. Every call rebinds the activity and listener, so the last caller receives the
     * results.
     */
    public static QqShareHelper getInstance(Activity activity, QqShareListener listener) {
        if (instance == null) {
            synchronized (QqShareHelper.class) {
                if (instance == null) {
                    instance = new QqShareHelper(activity, listener);
                }
            }
        }
        instance.setActivity(activity);
        instance.setListener(listener);
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setListener(QqShareListener listener) {
        this.listener = listener;
    }

    /**
     * Without a QQ client it only shows a toast and returns. An empty imageUrl is replaced by a
     * fixed default image URL before either branch runs.
     */
    public void share(String targetUrl, String title, String summary, int req_type,String imageUrl,boolean isQzone) {
        if (!isQQClientAvailable(activity)){
            ToastUtil.show(activity,"请先安装最新版的QQ客户端!");
            return;
        }
        if (StringUtil.isEmpty(imageUrl)) {
            imageUrl = "https://cdn.example/logo.png";
        }
        Bundle bundle = new Bundle();
        // When isQzone is true, the bundle goes to shareToQQ with the title and summary as given,
        // one image URL string and the app name. When it is false, the bundle goes to
        // shareToQzone, uses the summary as the title too, and wraps the image URL in a list.
        if (isQzone){
            bundle.putString("title", title);
            bundle.putString("summary", summary);
            bundle.putString("targetUrl", targetUrl);
            bundle.putInt("req_type", 1);
            bundle.putString("imageUrl",imageUrl);
            bundle.putString("appName",activity.getResources().getString(R.string.app_name));
            bundle.putInt("cflag", 123);
            tencent.shareToQQ(activity, bundle, listener);
        }else {
            bundle.putString("title", summary);
            bundle.putString("summary", summary);
            bundle.putString("targetUrl", targetUrl);
            bundle.putInt("req_type", 1);
            ArrayList<String> list = new ArrayList<>();
            list.add(imageUrl);
            bundle.putStringArrayList("imageUrl", list);
            tencent.shareToQzone(activity,bundle,listener);

        }
    }

    /**
     * 检测是否有qq安装
     */
    public static boolean isQQClientAvailable(Context context) {
        // Scans every installed package for the QQ package name; a null package list returns
        // false.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if(pinfo != null){
            for(int i=0;i< pinfo.size();i++){
                String pn = pinfo.get(i).packageName;
                if(pn.equals("com.tencent.mobileqq"))
                    return true;
            }
        }
        return false;
    }

}
