/*
 * Routes the app's navigation requests to screens. JPushJump maps a two-digit push type plus an id
 * either to an activity start or to a call on the running MainActivity instance. goToNew maps a
 * page keyword, English or Chinese, plus a source value to an activity, an external VIEW intent
 * for .apk links, or a popup. goTo is a smaller mapper for web and recharge pages. Push type 08 is
 * forwarded to goToNew as an h5 page, so both share the token-appending web path, and isMyLogin
 * gates a page on GlobalData's login flag.
 */
package com.rallerel.imgo.cmyys.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.rallerel.imgo.cmyys.activity.ActivityRankActivity;
import com.rallerel.imgo.cmyys.activity.CallDetailActivity;
import com.rallerel.imgo.cmyys.activity.DraftActivity;
import com.rallerel.imgo.cmyys.activity.FansClubActivity;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.activity.WebViewActivity;
import com.rallerel.imgo.cmyys.activity.master.FansListActivity;
import com.rallerel.imgo.cmyys.activity.my.MyLoginActivity;
import com.rallerel.imgo.cmyys.activity.my.RechargeActivity;
import com.rallerel.imgo.cmyys.activity.my.setting.SettingActivity;
import com.rallerel.imgo.cmyys.activity.reinforce.ReinForceCenterActivity;
import com.rallerel.imgo.cmyys.activity.reinforce.ReinForceFansDetailActivity;
import com.rallerel.imgo.cmyys.activity.star_fans_hint.StarFansListActivity;
import com.rallerel.imgo.cmyys.activity.today_star_list.TodayStarListActivity;
import com.rallerel.imgo.cmyys.activity.topic.TopicCenterActivity;
import com.rallerel.imgo.cmyys.activity.topic.TopicMainActivity;
import com.rallerel.imgo.cmyys.activity.topic.WebViewBridgeActivity;
import com.rallerel.imgo.cmyys.activity.welfare.WelfareDetailActivity;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;

public class ToPageUtil {
    /**
     * Picks the target from pushType; a null or empty type does nothing, and types with no case
     * (for example 06 or 10) fall through the switch with no navigation. The intent's class is set
     * from the application context, which is why several branches add FLAG_ACTIVITY_NEW_TASK,
     * while act starts it.
     */
    public static void JPushJump(Activity act, String pushType, String pushId) {
        Intent it = new Intent();
        if(!StringUtil.isEmpty(pushType)) {
            switch (pushType) {
                case "01" :
                    it.setClass(ImgoApplication.getContext(), MainActivity.class);
                    it.putExtra("enterHomePage", true);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    act.startActivity(it);
                    try {
                        // The click on the current MainActivity's home layout runs after the start
                        // has been requested and is wrapped in try, so a failure there, such as no
                        // live instance, only prints a stack trace.
                        MainActivity.getInstance().getLayoutHome().performClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "02" :
                    // Types 02 and 13 need a numeric pushId; an empty one returns without
                    // navigating.
                    if(StringUtil.isEmpty(pushId)) {
                        return;
                    }
                    // With no live MainActivity the star id travels as extras on a fresh start;
                    // otherwise the running instance switches itself. In this branch
                    // Integer.valueOf runs outside any try, so a non-numeric pushId such as "12a"
                    // throws NumberFormatException out of this method.
                    if(MainActivity.getInstance()==null){
                        it.setClass(ImgoApplication.getContext(), MainActivity.class);
                        it.putExtra("starId",Integer.valueOf(pushId));
                        it.putExtra("enterMultiFansStarPage",true);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        act.startActivity(it);
                    }else {
                        try {
                            MainActivity.getInstance().jumpMultiJPushFansStars(true, Integer.valueOf(pushId));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case "03" :
                    it.setClass(ImgoApplication.getContext(), TodayStarListActivity.class);
                    act.startActivity(it);
                    break;
                case "04" :
                    it.setClass(ImgoApplication.getContext(), StarFansListActivity.class);
                    act.startActivity(it);
                    break;
                case "05" :
                    it.setClass(ImgoApplication.getContext(), RechargeActivity.class);
                    act.startActivity(it);
                    break;
                case "07" :
                    it.setClass(ImgoApplication.getContext(), TopicMainActivity.class);
                    it.putExtra("topicId", pushId);
                    act.startActivity(it);
                    break;
                case "08":
                    try {
                        // Type 08 reuses the h5 branch of goToNew, with pushId as the page URL and
                        // FansClub as the from value, so the token is appended there.
                        goToNew(act,"h5",pushId,"","FansClub");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "09":
                     /*
                         跳转到活动榜单，活动Id字段没有值的情况下不跳转。直接 return
                     */
                    if(StringUtil.isEmpty(pushId)) {
                        return;
                    }
                    try {
                        it.setClass(ImgoApplication.getContext(), ActivityRankActivity.class);
                        it.putExtra("activityId", pushId);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        act.startActivity(it);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "11":
                    if(StringUtil.isEmpty(pushId)) {
                        return;
                    }
                    try {
                        it.setClass(ImgoApplication.getContext(), ReinForceFansDetailActivity.class);
                        // The id goes under supportNumber, the same key goToNew's supportDetail
                        // case uses, though without NowStatus.
                        it.putExtra("supportNumber", pushId);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        act.startActivity(it);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "12":
                    if(StringUtil.isEmpty(pushId)) {
                        return;
                    }
                    try {
                        it.setClass(ImgoApplication.getContext(), CallDetailActivity.class);
                        // commentId is the same key goToNew's callDetail case uses.
                        it.putExtra("commentId", pushId);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        act.startActivity(it);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "13":
                    if(StringUtil.isEmpty(pushId)) {
                        return;
                    }
                    try {
                        // Same handling as type 02, but the outer try also catches a
                        // NumberFormatException from a non-numeric pushId.
                        if(MainActivity.getInstance()==null){
                            it.setClass(ImgoApplication.getContext(), MainActivity.class);
                            it.putExtra("starId",Integer.valueOf(pushId));
                            it.putExtra("enterMultiFansStarPage",true);
                            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            act.startActivity(it);
                        }else {
                            try {
                                MainActivity.getInstance().jumpMultiJPushFansStars(true, Integer.valueOf(pushId));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "14" :
                    // Type 14 needs no id; with no live MainActivity it only starts MainActivity
                    // without any welfare extra, otherwise it calls goToWelfare on the running
                    // instance.
                    if(MainActivity.getInstance()==null){
                        it.setClass(ImgoApplication.getContext(), MainActivity.class);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        act.startActivity(it);
                    }else {
                        try {
                            MainActivity.getInstance().goToWelfare();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case "15":
                      /*
                   福利详情页面。
                     福利活动Id没有值的情况下不跳转。直接 return
                 */
                    if(StringUtil.isEmpty(pushId)) {
                        return;
                    }
                    // Like types 03, 04, 05 and 07, this start adds no FLAG_ACTIVITY_NEW_TASK.
                    it.setClass(ImgoApplication.getContext(), WelfareDetailActivity.class);
                    it.putExtra("welfareNumber", pushId);
                    act.startActivity(it);
                    break;
             }
        }
    }

    /**
     * Builds one bundle carrying source, info and nickName under rediredt_url1, rediredt_url2 and
     * from, then dispatches on pageUrl; an empty pageUrl, or any value other than the web and
     * recharge keywords, does nothing.
     */
    public static void goTo(Activity act,String pageUrl,String source,String info,String nickName){
        if (!StringUtil.isEmpty(pageUrl)){
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("rediredt_url1", source);
            bundle.putString("rediredt_url2", info);
            bundle.putString("from", nickName);
            intent.putExtras(bundle);
            Uri uri;
            switch (pageUrl){
                case "网站":
                case "h5":
                    // A source containing .apk is handed to the system as an ACTION_VIEW URI
                    // instead of being loaded in WebViewActivity, so a link ending in app.apk
                    // opens outside the app; the source is used as given, with no token added.
                    if(!StringUtil.isEmpty(source)&&source.contains(".apk")){
                        uri = Uri.parse(source);
                        act.startActivity(new Intent("android.intent.action.VIEW", uri));
                    }else {
                        intent.setClass(act, WebViewActivity.class);
                        act.startActivity(intent);
                    }
                    break;
                case "recharge":
                    // The intent is replaced here, so the bundle extras are dropped for recharge.
                    intent = new Intent();
                    // Logged-in users go to recharge with request code 3, others to login with
                    // request code 2, so act's onActivityResult can tell the two returns apart.
                    if(GlobalData.isMeLogin()){
                        intent.setClass(act, RechargeActivity.class);
                        act.startActivityForResult(intent, 3);
                    }else{
                        intent.setClass(act, MyLoginActivity.class);
                        act.startActivityForResult(intent, 2);
                    }
                    break;
            }
        }
    }

    /**
     * Most cases only fill in the target class and extras and leave the start to the single
     * startActivity at the end. Cases that navigate some other way, or not at all, set intent to
     * null so that final start is skipped. An empty pageUrl does nothing, and cases needing an id
     * return early when source is empty.
     */
    public static void goToNew(Activity act,String pageUrl,String source,String info,String nickName){
        if (!StringUtil.isEmpty(pageUrl)){
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("rediredt_url1", source);
            bundle.putString("rediredt_url2", info);
            bundle.putString("from", nickName);
            intent.putExtras(bundle);
            Uri uri;
            switch (pageUrl){
               case "充值中心":
                case "recharge":
                   intent.setClass(act, RechargeActivity.class); //跳充值中心
                   break;
                case "knapsack":
                    try {
                        // knapsack shows a popup on the current MainActivity rather than opening a
                        // page: user asset data is requested, then the popup is anchored to
                        // MainActivity's root layout; failures such as no live instance are caught
                        // and printed.
                        HitRankIdoAvatarUtil.instance(MainActivity.getInstance()).getUserAssetsData();
                        HitRankIdoAvatarUtil.instance(MainActivity.getInstance()).showPopup(0, -1, MainActivity.getInstance(), MainActivity.getInstance().getLayout_root(), "", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A null intent skips the final start, since the popup takes the place of
                    // navigation.
                    intent = null;
                    break;
                case "singleFansClub":
                    /*
                        单个明细列表。
                        单个明星的FansIdo 的ID字段没有值的情况下不跳转。直接 return
                    */
                    if(StringUtil.isEmpty(source)) {
                        return;
                    }
                    intent.setClass(act, FansClubActivity.class);
                    // source must parse as an int, e.g. "15" gives starId 15, and a non-numeric
                    // value throws NumberFormatException; fansList below puts starId as a String
                    // instead, so the two receivers read different types.
                    int starId = Integer.parseInt(source);
                    intent.putExtra("starId", starId);
                    break;
                case "topic":
                case "话题广场":
                    /*
                    ID字段没有值的情况下不跳转。直接 return
                */
                    if(StringUtil.isEmpty(source)) {
                        return;
                    }
                    // topic and 话题广场 pass typeTopic "topic", while 话题列表 passes an empty typeTopic;
                    // both send source as url to the same TopicCenterActivity.
                    intent.setClass(act, TopicCenterActivity.class).putExtra("typeTopic", "topic").putExtra("url", source);
                    break;
                case "话题列表":
                    if(StringUtil.isEmpty(source)) {
                        return;
                    }
                    intent.setClass(act, TopicCenterActivity.class).putExtra("typeTopic", "").putExtra("url", source);
                    break;
                case "话题详情":
                case "topicDetail":
                    /*
                    跳转到话题详情页面。
                    ID字段没有值的情况下不跳转。直接 return
                */
                    if(StringUtil.isEmpty(source)) {
                        return;
                    }
                    intent.setClass(act, TopicMainActivity.class).putExtra("topicId", source);
                    break;
                case "fansList":
                    /*
                        单个明星列表。
                        单个明星的FansIdo 的ID字段没有值的情况下不跳转。直接 return
                     */
                    if(StringUtil.isEmpty(source)) {
                        return;
                    }
                    intent.setClass(act, FansListActivity.class);
                    intent.putExtra("starId", source);
                    break;
                case "starfans":
                    //粉丝榜
                    intent.setClass(act, StarFansListActivity.class); //跳到了粉丝榜
                    break;
                case "starRank":
                case "明星榜":
                    intent.setClass(act, TodayStarListActivity.class);
                    break;
                case "callDetail"://来电详情
                    if(StringUtil.isEmpty(source)) {
                        return;
                    }
                    intent.setClass(act, CallDetailActivity.class).putExtra("commentId", source);
                    break;
                case "callDraft"://我的草稿
                    intent.setClass(act, DraftActivity.class);
                    break;
                case "setUp"://设置
                    intent.setClass(act, SettingActivity.class);
                    break;
                case "08": //跳H5通用页面
                case "h5":
                case "网站":
                    /*
                        H5通用跳转
                    */
                    if(StringUtil.isEmpty(source)) {
                        return;
                    }
                    String url =(!source.contains("?"))?
                            (source+"?token="+(StringUtil.isEmpty(HttpRequestUtil.klfshToken)?HttpRequestUtil.tokenOppoA59m:HttpRequestUtil.klfshToken))
                            :(source+"&token="+(StringUtil.isEmpty(HttpRequestUtil.klfshToken)?HttpRequestUtil.tokenOppoA59m:HttpRequestUtil.klfshToken));
                    // Intent.putExtras copied the bundle's values when it was called earlier, so
                    // the updated URL must be put again for the intent to carry it instead of the
                    // raw source.
                    bundle.putString("rediredt_url1", url);
                    bundle.putString("rediredt_url2", info);
                    bundle.putString("from", nickName);
                    intent.putExtras(bundle);
                    // An .apk URL, now including the token, goes to an ACTION_VIEW intent started
                    // here, and intent is nulled so the final start does not also open the bridge
                    // page.
                    if(!StringUtil.isEmpty(url)&&url.contains(".apk")){
                        uri = Uri.parse(url);
                        act.startActivity(new Intent("android.intent.action.VIEW", uri));
                        intent = null;
                    }else {
                        intent.setClass(act, WebViewBridgeActivity.class);
                    }

                    break;
                case "supportDetail": //应援详情
                case "应援详情":
                    /*
                        反馈详情页面跳转（“SupportId”字段没有值的情况下不跳转。直接 return）
                    */
                    if(StringUtil.isEmpty(source)) {
                        return;
                    }
                    intent.setClass(ImgoApplication.getContext(), ReinForceFansDetailActivity.class);
                    intent.putExtra("supportNumber", source);
                    // NowStatus 0 is sent only on this path; JPushJump's type 11 sends
                    // supportNumber alone.
                    intent.putExtra("NowStatus", 0);
                    break;
                case "support"://应援中心
                    intent.setClass(act, ReinForceCenterActivity.class);
                    break;
                case "活动榜单"://榜单活动详情
                case "activityRank":
                    /*
                         跳转到活动榜单，活动Id字段没有值的情况下不跳转。直接 return
                     */
                    if(StringUtil.isEmpty(source)) {
                        return;
                    }
                    intent.setClass(ImgoApplication.getContext(), ActivityRankActivity.class);
                    intent.putExtra("activityId", source);
                    break;
                case "福利中心":
                    // 福利中心 clears the from-welcome flag first, then reuses MainActivity just as
                    // push type 14 does.
                    GlobalData.setFromWelcome(false);
                    if(MainActivity.getInstance()==null){
                        intent.setClass(ImgoApplication.getContext(), MainActivity.class);
                        act.startActivity(intent);
                    }else {
                        try {
                            MainActivity.getInstance().goToWelfare();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // When no instance existed the start already happened above, so intent is
                    // nulled to avoid starting MainActivity a second time.
                    intent = null;
                    break;
                case "福利详情":
                case "welfareDetail":
                    /*
                   福利详情页面。
                     福利活动Id没有值的情况下不跳转。直接 return
                 */
                    if(StringUtil.isEmpty(source)) {
                        return;
                    }
                    intent.setClass(ImgoApplication.getContext(),WelfareDetailActivity.class);
                    intent.putExtra("welfareNumber",source);
                    break;
                default:
                    // Unknown keywords leave intent null, so nothing is started.
                    intent = null;
                    break;
            }
            if (intent != null) {
                act.startActivity(intent);
            }

        }
    }

    /**
     *  判断是否登录
     */
    public static boolean isMyLogin(Activity act,Intent in) {
        // Returns true when GlobalData reports a login; otherwise it starts the caller-supplied
        // intent in and returns false, so the caller should stop its own navigation on false.
        if(GlobalData.isMeLogin()){
            return true;
        }
        act.startActivity(in);
        return false;
    }
}
