/*
 * Switches the device's mobile data and Wi-Fi. setMobileDataEnabled calls ConnectivityManager's
 * setMobileDataEnabled(boolean) by reflection, after printing all of its public method names to
 * standard output, and returns true only when the lookup and the call both succeed. setWIFIEnabled
 * calls WifiManager.setWifiEnabled and reports no outcome.
 */
package com.rallerel.imgo.cmyys.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * 控制打开、关闭使用网络的开关
 */
public class NetUtils {

	public static boolean setMobileDataEnabled(Context context, boolean enabled){
		// Below API level 9 nothing is attempted and false is returned.
		if(Build.VERSION.SDK_INT < 9)return false;
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when the connectivity service is unavailable.
        if(mConnectivityManager == null )return false;
        // Becomes false on any exception, such as the method not existing on this platform or the
        // invoked call itself throwing.
        boolean cOK = true;
        try {
        	Class cmClass = mConnectivityManager.getClass();
        	Method[] methods = cmClass.getMethods();
        	for (Method m : methods) {//获取全部method
				System.out.println(m.getName());//打印出meth名称
			}
            Method method = cmClass.getMethod("setMobileDataEnabled", boolean.class);
            method.invoke(mConnectivityManager, enabled);
        } catch (Exception e) {
            e.printStackTrace();
            cOK = false;
        }
        return cOK;
    }
    // 设置无线网开启或关闭
    public static void setWIFIEnabled(Context context,boolean enable) {
    	WifiManager mWifiManager;
    	try{
	    	// Every exception here is swallowed, including a null manager, and the boolean
	    	// returned by setWifiEnabled is discarded.
	    	mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	    	mWifiManager.setWifiEnabled(enable);
    	}catch(Exception e){
    		
    	}
    }
    
}
