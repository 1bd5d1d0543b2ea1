/*
 * Volley error listener that checks connectivity first. With no available active network it shows
 * a network toast. Otherwise it counts the failure in the shared HttpErrorCode singleton and
 * reports it. The counter is global, so errors from every handler instance add to the same tally.
 */
package com.rallerel.imgo.cmyys.callback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.net.HttpErrorCode;

/**
 * @description: 全局http错误处理类
 */

public class VolleyErrorHandler implements Response.ErrorListener {

    private Context context;

    public VolleyErrorHandler(Context context){
        this.context = context;
    }

    /**
     * 检测网络状态
     */
    public boolean isNetworkAvailable(Context con) {
        // An exception from the system service lookup and a null network info both end in false,
        // which routes the error to the network toast.
        try {
            ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if(ni != null)
                Log.i("net",ni.toString());
            if (ni != null && ni.isAvailable()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if(isNetworkAvailable(context)){
            onResponseError(error);
        } else{
            onNetWorkError();
        }
    }


    public void onNetWorkError(){
        ToastUtil.show(context,"网络异常，请检查网络连接！" );
    }

    /**
     * Trace from a count of zero: the first and second errors raise it to 1 and 2 and only toast.
     * The third raises it to 3, shows the dialog only if its status is 502 or 503, and resets the
     * count to 0 either way.
     */
    public void onResponseError(VolleyError error) {
        //502或503，累计响应错误2次以上才显示，其它错误均提示
        HttpErrorCode.getInstance().setHttpCounts(HttpErrorCode.getInstance().getHttpCounts()+1);
        if (HttpErrorCode.getInstance().getHttpCounts() > 2) {
            if ((error.networkResponse != null) && ((error.networkResponse.statusCode == 502) || (error.networkResponse.statusCode == 503))) {
                HttpErrorCode.getInstance().showNormalDialog();
                HttpErrorCode.getInstance().setHttpCounts(0);
            }
        }
        // 累计响应错误清0
        if (HttpErrorCode.getInstance().getHttpCounts() > 2) {
            HttpErrorCode.getInstance().setHttpCounts(0);
        }
        // A missing response or status 0 gets the toast without a code; either toast appears only
        // while HttpErrorCode.isOpenCheckServerNormal is true.
        if ((error.networkResponse == null) || (error.networkResponse.statusCode == 0)) {
            // 网络环境出错
            if (HttpErrorCode.isOpenCheckServerNormal)
                ToastUtil.show(context,"数据请求失败，请重试！");
        } else {
            if (HttpErrorCode.isOpenCheckServerNormal)
                ToastUtil.show(context,"数据请求失败，请重试！ " + error.networkResponse.statusCode);
        }
        if (error != null && !StringUtil.isEmpty(error.getMessage())) {
            Log.e("xxx", error.getMessage());
        }
    }
}
