/*
 * Does no work when started; its only behaviours are returning START_STICKY from onStartCommand
 * and returning null from onBind, so clients cannot bind to it.
 */
package com.rallerel.imgo.cmyys.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 保活服务：由 ScheduleService 在未运行时启动，被系统回收后自动重启
 */
public class DownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
