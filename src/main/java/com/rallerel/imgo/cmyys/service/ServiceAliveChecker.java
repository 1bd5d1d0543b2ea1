/*
 * Checks whether DownloadService appears among the services that ActivityManager reports as
 * running.
 */
package com.rallerel.imgo.cmyys.service;

import android.app.ActivityManager;
import android.content.Context;

import com.rallerel.imgo.cmyys.base.ImgoApplication;

import java.util.List;

/**
 * 用来检测 DownloadService 是否存活
 */
public class ServiceAliveChecker {
    /**
     * Compares each running service's class name with DownloadService's fully qualified name. The
     * result is true if any entry matches.
     */
    public static boolean isServiceAlice() {
        ActivityManager activityManager = (ActivityManager) ImgoApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager the service is treated as alive, so ScheduleService does not
        // start it.
        if (activityManager == null) {
            return true;
        }

        List<ActivityManager.RunningServiceInfo> runningAppProcesses = activityManager.getRunningServices(Integer.MAX_VALUE);

        boolean serviceAlive = false;
        for (ActivityManager.RunningServiceInfo processInfo : runningAppProcesses) {
            // Matches only on this app's DownloadService class name.
            if (DownloadService.class.getName().equals(processInfo.service.getClassName())) {
                serviceAlive = true;
            }
        }
        return serviceAlive;
    }

}
