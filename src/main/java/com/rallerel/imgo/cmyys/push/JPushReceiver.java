/*
 * Handles broadcasts from the JPush SDK and turns them into local notifications or screen changes.
 * A custom message becomes a local notification through NoticeManager. A tapped notification first
 * lets NoticeManager open a page from the extra JSON, then reports the open, then parses the same
 * JSON into a JPushJumpVo and schedules the screen its jump type names. onReceive writes the
 * payload into the instance field extraJson before calling jumpByType, which reads it and then
 * empties it, so the two must run in that order on the same instance.
 */
package com.rallerel.imgo.cmyys.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.rallerel.imgo.cmyys.activity.ActivityRankActivity;
import com.rallerel.imgo.cmyys.activity.CallDetailActivity;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.activity.my.RechargeActivity;
import com.rallerel.imgo.cmyys.activity.reinforce.ReinForceFansDetailActivity;
import com.rallerel.imgo.cmyys.activity.star_fans_hint.StarFansListActivity;
import com.rallerel.imgo.cmyys.activity.today_star_list.TodayStarListActivity;
import com.rallerel.imgo.cmyys.activity.topic.TopicMainActivity;
import com.rallerel.imgo.cmyys.activity.welfare.WelfareDetailActivity;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.vo.jpush.JPushJumpVo;

import java.util.HashMap;

public class JPushReceiver extends BroadcastReceiver {

    /**
     * Set by jumpByType next to the matching intent extras, so the target flag or id is available
     * both ways; nothing in this class resets them, so a value stays until other code changes it.
     */
    public static boolean enterHomePageJump = false;
    public static int starIdJump = 0;
    public static boolean taskListFans = false;
    public static boolean enterHomePageUrl = false;
    public static String enterHomePageUrlAddress = "";
    public static String enterFansActivityHintActivityId = "";
    public static String reinForceActivityId = "";
    public static String callDetailActivityId = "";

    /**
     * Holds the extra JSON as parsed by json2map and is emptied at the end of jumpByType; after a
     * malformed payload json2map returns null and this field becomes null.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Raw EXTRA_EXTRA string of the broadcast being handled; it is emptied at the start of
     * onReceive and at the end of jumpByType, so one message's payload is not read again for the
     * next.
     */
    private String extraJson = "";

    // 将 bundle 中所有的 extra 数据拼成字符串
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                sb.append("\n这是一个key:" + key + ", value:" + bundle.getString(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * 将json字符串转成map对象
     */
    public static HashMap<String, Object> json2map(String json) {
        HashMap<String, Object> resultMap = null;
        try {
            Gson gson = new Gson();
            resultMap = gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
        }
        return resultMap;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        bundleToString(bundle);

        String title = "";
        if (bundle.containsKey(JPushInterface.EXTRA_TITLE)) {
            title = bundle.getString(JPushInterface.EXTRA_TITLE);
        }

        // Emptied before reading, so an action without EXTRA_EXTRA never carries a previous
        // payload into jumpByType.
        extraJson = "";
        if (bundle.containsKey(JPushInterface.EXTRA_EXTRA)) {

            extraJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // On malformed JSON this sets map to null; the cleanup in jumpByType catches the
            // failure this causes when it calls clear.
            map = json2map(extraJson);

        }

        String contentType = "";
        if (bundle.containsKey(JPushInterface.EXTRA_CONTENT_TYPE)) {
            contentType = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);
        }

        String messageID = "";
        if (bundle.containsKey(JPushInterface.EXTRA_MSG_ID)) {
            messageID = bundle.getString(JPushInterface.EXTRA_MSG_ID);
        }

        // Dispatch on the action. Registration, plain notification arrival and connection-change
        // broadcasts are accepted without work. Only custom messages and opened notifications lead
        // to a notice or a navigation.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            System.out.println("收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // A custom message arrives without a system notification, so one is built here with a
            // fixed title and notification id 11. NoticeManager drops it if the same title and
            // text were posted less than 3 seconds earlier.
            NoticeManager.noticeToHome(context, "大饼营", bundle.getString(JPushInterface.EXTRA_MESSAGE), 11);


        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

            // Order matters here. NoticeManager opens a page at once from the extra JSON. The open
            // is then reported to JPush by message id. Last, jumpByType may schedule a further
            // screen from the same JSON about 200 ms later.
            new NoticeManager().dealNotice(context, bundle.getString(JPushInterface.EXTRA_EXTRA));
            // 上报通知打开统计
            JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
            jumpByType(context, bundle);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            if (bundle.containsKey(JPushInterface.EXTRA_EXTRA)) {
                String myValue = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            }
            if (bundle.containsKey(JPushInterface.EXTRA_FILE_PATH)) {
                String path = bundle.getString(JPushInterface.EXTRA_FILE_PATH);
            }
            if (bundle.containsKey(JPushInterface.EXTRA_HTML_PATH)) {
                String path = bundle.getString(JPushInterface.EXTRA_HTML_PATH);
            }
            if (bundle.containsKey(JPushInterface.EXTRA_HTML_RES)) {
                String res = bundle.getString(JPushInterface.EXTRA_HTML_RES);
                String[] urls = res.split(",");
            }

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {

        } else {
            // Any action not matched above is only logged.
            Log.d("其它的action行为", "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Chooses a destination from the payload's jumpType. Most cases do not start the activity
     * directly. They wrap the intent in a PendingIntent built from the application context and set
     * an RTC alarm 200 ms ahead, so the launch happens after this receiver returns. Cases 01, 02,
     * 13 and 14 first check for a live MainActivity. When one exists, they call into it directly.
     */
    private void jumpByType(Context context, Bundle bundle) {

        Intent rintent = new Intent();
        Log.d("极光信息：", extraJson);

        // Parsed with fastjson from extraJson, which onReceive filled just before this call.
        JPushJumpVo jPushJumpVo = JSON.parseObject(extraJson, JPushJumpVo.class);
        Log.d("极光信息：", String.valueOf(jPushJumpVo));

        // With no parsed object or an empty jumpType nothing is launched, but the cleanup after
        // the switch still runs.
        if (jPushJumpVo != null && !StringUtil.isEmpty(jPushJumpVo.getJumpType())) {
            switch (jPushJumpVo.getJumpType()) {
                // Schedules MainActivity with enterHomePage set. It also clicks the home tab of
                // the current instance at once. If getInstance is null or the lookup fails, the
                // exception is caught and only the alarm-driven launch remains.
                case "01":

                    rintent.setClass(ImgoApplication.getContext(), MainActivity.class);

                    rintent.putExtra("enterHomePage", true);
                    rintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Request code 123456 is shared by most cases. With FLAG_UPDATE_CURRENT, a
                    // pending intent that matches on component and request code keeps its identity
                    // but has its extras replaced.
                    PendingIntent pendingIntent = PendingIntent.getActivity(ImgoApplication.getContext().getApplicationContext(), 123456, rintent, PendingIntent.FLAG_UPDATE_CURRENT);

                    AlarmManager alarm = (AlarmManager) ImgoApplication.getContext().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                    // RTC does not wake the device, so on a sleeping device the launch waits until
                    // it next wakes.
                    alarm.set(AlarmManager.RTC, System.currentTimeMillis() + 200, pendingIntent);
                    try {
                        MainActivity.getInstance().getLayoutHome().performClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Without a live MainActivity, the star id travels as the starId extra and also
                // through starIdJump with enterHomePageJump set, and the app is launched by alarm.
                // With a live instance, that activity switches pages itself. Example: jumpTypeId
                // "42" gives starIdJump 42 and extra starId 42.
                case "02":

                    if (null == MainActivity.getInstance()) {
                        rintent.setClass(ImgoApplication.getContext(), MainActivity.class);
                        // Integer.valueOf throws NumberFormatException for a non-numeric id; in
                        // this branch no try surrounds it.
                        starIdJump = Integer.valueOf(jPushJumpVo.getJumpTypeId());
                        rintent.putExtra("starId", Integer.valueOf(jPushJumpVo.getJumpTypeId()));
                        enterHomePageJump = true;
                        rintent.putExtra("enterMultiFansStarPage", true);
                        rintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Cases 02, 13 and 14 use request code 123455, while the other cases use
                        // 123456.
                        PendingIntent pendingIntent2 = PendingIntent.getActivity(ImgoApplication.getContext().getApplicationContext(), 123455, rintent, PendingIntent.FLAG_UPDATE_CURRENT);
                        AlarmManager alarm2 = (AlarmManager) ImgoApplication.getContext().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                        alarm2.set(AlarmManager.RTC, System.currentTimeMillis() + 200, pendingIntent2);
                    } else {
                        try {
                            MainActivity.getInstance().jumpMultiJPushFansStars(true, Integer.valueOf(jPushJumpVo.getJumpTypeId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    break;

                // Opens TodayStarListActivity with no extras and no launch flags set here; cases
                // 04 and 05 do the same for their own screens.
                case "03":

                    rintent.setClass(ImgoApplication.getContext(), TodayStarListActivity.class);
                    PendingIntent pendingIntent3 = PendingIntent.getActivity(ImgoApplication.getContext().getApplicationContext(), 123456, rintent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarm3 = (AlarmManager) ImgoApplication.getContext().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                    alarm3.set(AlarmManager.RTC, System.currentTimeMillis() + 200, pendingIntent3);

                    break;

                case "04":
                    rintent.setClass(ImgoApplication.getContext(), StarFansListActivity.class);
                    PendingIntent pendingIntent4 = PendingIntent.getActivity(ImgoApplication.getContext().getApplicationContext(), 123456, rintent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarm4 = (AlarmManager) ImgoApplication.getContext().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                    alarm4.set(AlarmManager.RTC, System.currentTimeMillis() + 200, pendingIntent4);

                    break;

                case "05":

                    rintent.setClass(ImgoApplication.getContext(), RechargeActivity.class);
                    PendingIntent pendingIntent5 = PendingIntent.getActivity(ImgoApplication.getContext().getApplicationContext(), 123456, rintent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarm5 = (AlarmManager) ImgoApplication.getContext().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                    alarm5.set(AlarmManager.RTC, System.currentTimeMillis() + 200, pendingIntent5);

                    break;

                case "07":

                    // The topic id is passed on as the raw string from the payload, with no number
                    // conversion.
                    rintent.setClass(ImgoApplication.getContext(), TopicMainActivity.class);
                    rintent.putExtra("topicId", jPushJumpVo.getJumpTypeId());
                    PendingIntent pendingIntent7 = PendingIntent.getActivity(ImgoApplication.getContext().getApplicationContext(), 123456, rintent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarm7 = (AlarmManager) ImgoApplication.getContext().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                    alarm7.set(AlarmManager.RTC, System.currentTimeMillis() + 200, pendingIntent7);

                    break;

                // The address goes both into intent extras and into the static
                // enterHomePageUrlAddress, with enterHomePageUrl set true, before MainActivity is
                // launched by alarm.
                case "08":

                    try {

                        rintent.setClass(ImgoApplication.getContext(), MainActivity.class);
                        enterHomePageUrl = true;
                        rintent.putExtra("enterHomePageUrl", true);
                        rintent.putExtra("enterHomePageUrlAddress", jPushJumpVo.getJumpTypeId());
                        enterHomePageUrlAddress = jPushJumpVo.getJumpTypeId();

                        rintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PendingIntent pendingIntent8 = PendingIntent.getActivity(ImgoApplication.getContext().getApplicationContext(), 123456, rintent, PendingIntent.FLAG_UPDATE_CURRENT);
                        AlarmManager alarm8 = (AlarmManager) ImgoApplication.getContext().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                        alarm8.set(AlarmManager.RTC, System.currentTimeMillis() + 200, pendingIntent8);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case "09":

                    try {

                        // The activity id goes both into the activityId extra and into the static
                        // enterFansActivityHintActivityId.
                        rintent.setClass(ImgoApplication.getContext(), ActivityRankActivity.class);
                        rintent.putExtra("activityId", jPushJumpVo.getJumpTypeId());
                        enterFansActivityHintActivityId = jPushJumpVo.getJumpTypeId();
                        rintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PendingIntent pendingIntent9 = PendingIntent.getActivity(ImgoApplication.getContext().getApplicationContext(), 123456, rintent, PendingIntent.FLAG_UPDATE_CURRENT);
                        AlarmManager alarm9 = (AlarmManager) ImgoApplication.getContext().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                        alarm9.set(AlarmManager.RTC, System.currentTimeMillis() + 200, pendingIntent9);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                // Like case 02 but without an id. With no live MainActivity it sets
                // enterHomePageJump and launches it by alarm; otherwise it calls goToWelfare on
                // the instance.
                case "14":

                    if (null == MainActivity.getInstance()) {
                        rintent.setClass(ImgoApplication.getContext(), MainActivity.class);
                        enterHomePageJump = true;
                        rintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PendingIntent pendingIntent11 = PendingIntent.getActivity(ImgoApplication.getContext().getApplicationContext(), 123455, rintent, PendingIntent.FLAG_UPDATE_CURRENT);
                        AlarmManager alarm11 = (AlarmManager) ImgoApplication.getContext().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                        alarm11.set(AlarmManager.RTC, System.currentTimeMillis() + 200, pendingIntent11);
                    } else {
                        try {
                            MainActivity.getInstance().goToWelfare();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    break;

                case "15":
                    // The welfare number is passed as the raw payload string, and nothing static
                    // is set.
                    rintent.setClass(ImgoApplication.getContext(), WelfareDetailActivity.class);
                    rintent.putExtra("welfareNumber", jPushJumpVo.getJumpTypeId());
                    PendingIntent pendingIntent12 = PendingIntent.getActivity(ImgoApplication.getContext().getApplicationContext(), 123456, rintent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarm12 = (AlarmManager) ImgoApplication.getContext().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                    alarm12.set(AlarmManager.RTC, System.currentTimeMillis() + 200, pendingIntent12);

                    break;

                // Same flow as case 02, but it also sets taskListFans in both branches. The outer
                // try also catches a non-numeric id in the launch branch.
                case "13":

                    try {
                         if (null == MainActivity.getInstance()) {
                            rintent.setClass(ImgoApplication.getContext(), MainActivity.class);
                            starIdJump = Integer.valueOf(jPushJumpVo.getJumpTypeId());
                            rintent.putExtra("starId", Integer.valueOf(jPushJumpVo.getJumpTypeId()));
                            enterHomePageJump = true;
                            taskListFans = true;
                            rintent.putExtra("enterMultiFansStarPage", true);
                            rintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            PendingIntent pendingIntent13 = PendingIntent.getActivity(ImgoApplication.getContext().getApplicationContext(), 123455, rintent, PendingIntent.FLAG_UPDATE_CURRENT);
                            AlarmManager alarm13 = (AlarmManager) ImgoApplication.getContext().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                            alarm13.set(AlarmManager.RTC, System.currentTimeMillis() + 200, pendingIntent13);
                        } else {
                            try {
                                taskListFans = true;
                                MainActivity.getInstance().jumpMultiJPushFansStars(true, Integer.valueOf(jPushJumpVo.getJumpTypeId()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case "11":

                    try {

                        // The support number goes both into the extra and into the static
                        // reinForceActivityId.
                        rintent.setClass(ImgoApplication.getContext(), ReinForceFansDetailActivity.class);
                        rintent.putExtra("supportNumber", jPushJumpVo.getJumpTypeId());
                        reinForceActivityId = jPushJumpVo.getJumpTypeId();
                        rintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PendingIntent pendingIntent14 = PendingIntent.getActivity(ImgoApplication.getContext().getApplicationContext(), 123456, rintent, PendingIntent.FLAG_UPDATE_CURRENT);
                        AlarmManager alarm14 = (AlarmManager) ImgoApplication.getContext().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                        alarm14.set(AlarmManager.RTC, System.currentTimeMillis() + 200, pendingIntent14);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case "12":

                    try {

                        // The comment id goes both into the commentId extra and into the static
                        // callDetailActivityId.
                        rintent.setClass(ImgoApplication.getContext(), CallDetailActivity.class);
                        rintent.putExtra("commentId", jPushJumpVo.getJumpTypeId());
                        callDetailActivityId = jPushJumpVo.getJumpTypeId();

                        rintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PendingIntent pendingIntent15 = PendingIntent.getActivity(ImgoApplication.getContext().getApplicationContext(), 123456, rintent, PendingIntent.FLAG_UPDATE_CURRENT);
                        AlarmManager alarm15 = (AlarmManager) ImgoApplication.getContext().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                        alarm15.set(AlarmManager.RTC, System.currentTimeMillis() + 200, pendingIntent15);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                // An unknown jumpType launches nothing.
                default:
                    break;
            }

        }

        // Runs whether or not a jump happened; the try covers a null map left by malformed JSON.
        try {
            map.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        extraJson = "";


    }
}
