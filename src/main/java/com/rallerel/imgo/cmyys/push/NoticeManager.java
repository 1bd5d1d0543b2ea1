/*
 * Builds local notifications and opens app screens from push data. noticeToHome is static and
 * skips a repeat of the same title and text until a handler clears the remembered pair 3 seconds
 * later. dealNotice stores the context and the last key of the extra JSON, with its value, in
 * instance fields. openTarget then reads those fields to choose WebViewActivity or MainActivity,
 * so dealNotice must set them before openTarget runs.
 */
package com.rallerel.imgo.cmyys.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.activity.WebViewActivity;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.util.StringUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeManager {
	public static final String TAG = "NoticeManager";
	Context context;
    String key = null;
    String value;
    /**
     * Static, so duplicate suppression covers every caller in the process, and the delayed reset
     * in noticeToHome clears it.
     */
    private static String lastTitle = "";
    private static String lastContent = "";
    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that loads
     * this class, and the delayed resets run on that thread.
     */
    private static Handler handler = new Handler();
    /**
     * 创建通知
     *
     * @param context 上下文
     * @param title   标题
     * @param content 正文
     */
    public static void noticeToHome(Context context, String title, String content, int id) {
        // Example: two calls with the same title and text within 3 seconds post only the first.
        // Each call schedules its own reset, so a reset left from an earlier call can clear the
        // pair sooner.
        if (lastTitle.equals(title) && lastContent.equals(content)) {
            return;
        }
        lastTitle = title;
        lastContent = content;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        long when = System.currentTimeMillis();
        // Notification channels exist only from Android 8.0; creating the same channel id again
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(TAG, TAG, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, TAG);
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and the same target, so every notice built here shares one PendingIntent;
        // FLAG_IMMUTABLE is applied from API 23.
        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        builder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(intent);
        Notification notification = builder.build();
        notification.defaults |= Notification.DEFAULT_SOUND;
        // Plain assignment, so auto-cancel replaces any flags the builder had set.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(id, notification);
        // 3 秒后允许重复的标题和正文再次通知
        handler.postDelayed(()-> {
            lastTitle = "";
            lastContent = "";
        }, 3000);

    }

    /*
     * 打开目标页
     * */
    private void openTarget() {
            if ("toWhere".equals(key)) {
                if (StringUtil.isEmpty(value) == false && value.contains("http")) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Url", value);
                    if (ImgoApplication.haveActivity(MainActivity.class) == false) {
                        bundle.putString("from", "NoticeManager");
                    }
                    // NEW_TASK is required because the context here may be a receiver's context
                    // and not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else if ("网站".equals(key)) {
                Intent intent = new Intent(context, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", value);
                if (ImgoApplication.haveActivity(MainActivity.class) == false) {
                    bundle.putString("from", "NoticeManager");
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if ("首页".equals(key)) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

    }

	/**
	 * Keeps only the last key the iterator returns, with its value as a string. Example: a payload
	 * whose single key is toWhere, with a value containing http, leads to WebViewActivity. On
	 * malformed JSON the exception is caught, and openTarget still runs with whatever key was set
	 * before.
	 */
	public void dealNotice(Context context, String value){
		this.context = context;
		Log.v(value, value);
        JSONObject json = null;
        try {
            json = new JSONObject(value);
			for (Iterator iterator = json.keys(); iterator.hasNext();) {
				key = iterator.next().toString();
			}
			if (key != null) {
				this.value =  json.getString(key);
		     
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		openTarget();
	}
}
