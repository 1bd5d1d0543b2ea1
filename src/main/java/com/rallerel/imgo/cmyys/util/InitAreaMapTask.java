/*
 * Wraps AddressLoadTask so callers start the area data load with only an activity and one int
 * argument.
 */
package com.rallerel.imgo.cmyys.util;

import android.app.Activity;

import java.util.ArrayList;

import address.picker.view.dialog.AddressLoadTask;

/**
 * 启动时在后台读取省市区数据，填入 GlobalData.getAddressMap() 的索引，供地址显示使用
 */
public class InitAreaMapTask {
    private final Activity activity;

    public InitAreaMapTask(Activity activity) {
        this.activity = activity;
    }

    public void execute(int unused) {
        // Builds a new AddressLoadTask on each call, passing an empty list and handing the int
        // argument to its execute.
        new AddressLoadTask(activity, new ArrayList<>()).execute(unused);
    }
}
