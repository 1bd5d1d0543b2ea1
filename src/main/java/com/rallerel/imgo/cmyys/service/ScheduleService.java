/*
 * Job callback that starts DownloadService whenever ServiceAliveChecker reports it is not running.
 * It then marks the job finished with no reschedule and returns false, meaning no work continues
 * after this method.
 */
package com.rallerel.imgo.cmyys.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

/**
 * JobScheduler 任务：DownloadService 未运行时将其启动。
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ScheduleService extends JobService {

    private  static  final  String logTag = ScheduleService.class.getSimpleName();

    @Override
    public boolean onStartJob(JobParameters params) {

        if (!ServiceAliveChecker.isServiceAlice()) {
            startService(new Intent(this, DownloadService.class));
            Log.d(logTag, "ScheduleService启动了DownloadService");
        }

        //Work is finished
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            jobFinished(params,false);
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // There is no running work to stop. Returning false asks JobScheduler not to reschedule
        // the job.
        return false;
    }
}
