/*
 * Lazily created singleton that starts SinglePixelActivity as a new task from the application
 * context. It keeps a weak reference to one activity so that activity can be finished later
 * without being kept in memory.
 */
package com.rallerel.imgo.cmyys.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rallerel.imgo.cmyys.base.ImgoApplication;

import java.lang.ref.WeakReference;

/**
 * 单例模式， 维持一个Activity 的弱引用
 */
public class SingleActivityHolder {

    private SingleActivityHolder(Context context) {

    }
    private static SingleActivityHolder instance;
    /**
     * Creates the instance on first use. The context argument is not stored or used.
     */
    public static SingleActivityHolder getInstance(Context context) {
            if (instance == null) {
                instance = new SingleActivityHolder(context);
            }

        return instance;
    }

    /**
     * 持有一个Activity 的弱引用。
     */
    private WeakReference<Activity> activityRef;
    /**
     * 启动 SinglePixelActivity
     */
    public void startActivity() {
        Intent intent = new Intent(ImgoApplication.getContext(), SinglePixelActivity.class);
        // An activity started from the application context, not from an activity, needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ImgoApplication.getContext().startActivity(intent);
    }


    /**
     * Finishes the registered activity only if a reference was set and it has not been
     * garbage-collected. Otherwise it does nothing.
     */
    public void finishActivity() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }
    /**
     * Replaces any earlier reference without finishing the activity it pointed to.
     */
    public void setSingleActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }
}
