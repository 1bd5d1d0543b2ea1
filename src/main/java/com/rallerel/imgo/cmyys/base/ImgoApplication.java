/*
 * Acts as the app's Application object. On creation it stores itself in a static field, registers
 * itself for activity lifecycle callbacks and starts Fresco. Those callbacks keep a static list of
 * created activities and the last resumed one, so static helpers can close one or all activities,
 * prune finishing ones or test whether a class is still open.
 */
package com.rallerel.imgo.cmyys.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the application context, the list of open activities and the fans club
 * tab that is selected.
 */
public class ImgoApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate; getContext dereferences it, so calling getContext before the application is
     * created throws NullPointerException.
     */
    private static ImgoApplication instance;
    /**
     * Ordered and unsynchronised; addActivity skips duplicates and onActivityDestroyed drops
     * entries.
     */
    private static final List<Activity> activityList = new ArrayList<>();
    // The activity that was resumed last.
    private static Activity currentActivity;
    // 粉丝团当前选中的明星位置
    private static int currentPosition = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
        // SimpleDraweeView needs Fresco before a layout holding one is inflated; image bytes are
        // pooled in Java buffers.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static ImgoApplication getInstance() {
        return instance;
    }

    public static Activity getActivity() {
        return currentActivity;
    }

    public static int getCurrentPosition() {
        return currentPosition;
    }

    public static void setCurrentPosition(int position) {
        currentPosition = position;
    }

    public static void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * 移除并关闭指定页面
     */
    public static void removeActivity(Activity activity) {
        if (activity != null) {
            // The entry is removed before finish(), and the later onActivityDestroyed removal then
            // finds nothing to remove.
            activityList.remove(activity);
            activity.finish();
        }
    }

    /**
     * 移除已经关闭的页面
     */
    public static void removeActivityN() {
        // Walks backwards so removing index i does not shift entries still to be checked.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            if (activityList.get(i).isFinishing()) {
                activityList.remove(i);
            }
        }
    }

    /**
     * 关闭所有页面，退出应用
     */
    public static void finishActivity() {
        // Loops over a copy so changes to activityList while activities finish cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }

    public static boolean haveActivity(Class<?> cls) {
        for (Activity activity : activityList) {
            // Needs an exact class match, so a subclass of cls does not count, and an activity
            // already finishing counts as absent.
            if (activity.getClass() == cls && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityList.remove(activity);
        // Clears the reference only when the destroyed activity is the one last resumed, so
        // getActivity does not keep handing out a destroyed page.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
