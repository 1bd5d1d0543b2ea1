/*
 * Builds share-page URLs from one base address plus path and query fragments, then passes each
 * URL, with a title, description and image, to the WebViewActivity singleton's reactToShare or
 * reactToShareForTopic under the fixed "share" tag. Constants ending in "key=" expect the value to
 * be appended directly, while those ending in "/" get "?key=value" added by the methods. Only
 * userName, userImg, faceImg and nickName are percent-encoded; ids are concatenated as given. The
 * two shareActivityHintUrl overloads are told apart only by a String or long second parameter.
 */
package com.rallerel.imgo.cmyys.util.share;

import android.app.Activity;
import android.net.Uri;

import com.rallerel.imgo.cmyys.activity.WebViewActivity;
import com.rallerel.imgo.cmyys.callback.ContentActionListener;

/**
 * @Descrition 分享的页面链接
 */

public class ShareUrlUtil {

    /**
     * Every URL below is computed from this value when the class initialises, so reassigning it
     * later does not change the derived fields.
     */
    private static String   SHARE_URL                       = "http://share-site.example/";

    public static String shareFansClub = SHARE_URL + "share/klfsh/fansClub/";  //分享明星主页

    public static String shareFansClubPage = SHARE_URL + "single/klfsh/user-protocol/";  //粉丝会协议页面
    public static String privacyProtocol   = SHARE_URL + "single/klfsh/user-privacy/";  //隐私协议页面
    public static String shareDownloadPage = SHARE_URL + "single/klfsh/download/";  //分享下载页面

    public static String h5ToActivityPage = SHARE_URL + "share/klfsh/activeRank/?activityId=";  //活动的WebView
    public static String h5ToCareMasterPage = SHARE_URL + "share/klfsh/fansRank/?starId=";  //粉丝打榜的WebView
    public static String shareBrotherPage      = SHARE_URL + "share/klfsh/";//为兄弟打榜应援页面
    public static String shareTopicPage        = SHARE_URL + "share/klfsh/topic/";// 话题页
    public static String shareStarFansPage     = SHARE_URL + "share/klfsh/starFansRank/";// 粉丝榜


    /**
     * 榜单&贡献H5详情分享（加入参数supportNumber）
     */
    public static String reinForceDetailSupportNumber = SHARE_URL + "share/klfsh/starSupport/?supportNumber=";

    public static String ABOUT = SHARE_URL + "single/klfsh/about/";// 关于页面

    public static String REPORT = SHARE_URL + "single/klfsh/report/?objId=";// 举报（加入参数objId）

    public static String WELFARE_DETAIL = SHARE_URL + "share/klfsh/convert/?welfareNumber=";// 粉丝会引流礼包（加入参数welfareNumber）

    /**
     * @Description: 话题
     */
    public static void shareTopicUrl(final Activity activity, String url, String title, String inviteDesc, String imageUrl) {
        // The caller's url and imageUrl are passed through unchanged, with the last two arguments
        // null.
        WebViewActivity.getInstance().reactToShare(activity, url, title, inviteDesc, imageUrl, "share", null, null);
    }


    /**
     * @Description: 话题H5链接分享
     */
    public static void shareTopicDetailUrl(final Activity activity, String topicId, String inviteName, String inviteDesc, String shareImage) {
        // For example, topicId "42" gives SHARE_URL + "share/klfsh/topic/?topicId=42"; the fixed
        // logo replaces any caller image.
        String url = shareTopicPage + "?topicId=" + topicId;
        WebViewActivity.getInstance().reactToShare(activity, url, inviteName, inviteDesc, "http://cdn.example/starFansClub/fensihuiLogo1.png", "share", null, null);
    }


    /**
     * @Description: 话题下载页
     */
    public static void shareTopicDetailDownloadUrl(final Activity activity, long starId, String topicDesc, ContentActionListener listener) {
        String downloadPage = shareDownloadPage;
        // The download page, title, description and logo are all fixed; only topicDesc and
        // listener come from the caller and go to reactToShareForTopic.
        WebViewActivity.getInstance().reactToShareForTopic(activity, downloadPage, "大饼营APP下载邀请函","我正在大饼营给爱豆打榜，大家速来助阵！", "http://cdn.example/starFansClub/fensihuiLogo1.png", "share", null, null, topicDesc, listener);
    }

    /**
     * 话题H5链接分享
     */
    public static void shareTopicDetailCustomerUrl(final Activity activity, String inviteName, String inviteDesc, long starId, String topicDesc, ContentActionListener listener) {
        // Uses the bare topic page with no topicId query, unlike shareTopicDetailUrl.
        String url = shareTopicPage;
        WebViewActivity.getInstance().reactToShareForTopic(activity, url, inviteName, inviteDesc, "http://cdn.example/starFansClub/fensihuiLogo1.png", "share", null, null, topicDesc, listener);
    }


    /**
     * @Description: 明星个人中心首页分享 && 榜单&公益中心入口分享
     */
    public static void shareUrl(final Activity activity, long starId, String inviteName, String inviteDesc) {
        // For example, starId 7 gives SHARE_URL + "share/klfsh/fansClub/?starId=7".
        String url = shareFansClub + "?starId=" + starId;
        WebViewActivity.getInstance().reactToShare(activity, url, inviteName, inviteDesc, "http://cdn.example/starFansClub/fensihuiLogo1.png", "share", null, null);
    }

    /**
     * @Description: 打榜活动
     */
    public static void shareActivityHintUrl(final Activity activity, String activityId, String inviteName, String inviteDesc) {
        // activityId is appended raw right after "activityId=", so any reserved characters in it
        // are not escaped.
        String url = h5ToActivityPage + activityId;
        WebViewActivity.getInstance().reactToShare(activity, url, inviteName, inviteDesc, "http://cdn.example/starFansClub/fensihuiLogo1.png", "share", null, null);
    }

    /**
     * @Description: 榜单&贡献H5详情分享 & 榜单&贡献详情（粉丝）
     */
    public static void shareReinForceDetailCustomerUrl(final Activity activity, String supportNumber, String userName, String userImg, String inviteName,String inviteDesc,String shareImgPath) {
        // supportNumber directly follows "supportNumber=". userName and userImg are then added as
        // further query pairs, percent-encoded.
        String url = reinForceDetailSupportNumber + supportNumber + "&userName=" + Uri.encode(userName) + "&userImg=" + Uri.encode(userImg);
        // Unlike most methods here, the caller's shareImgPath is used as the image instead of the
        // fixed logo.
        WebViewActivity.getInstance().reactToShare(activity, url, inviteName,inviteDesc, shareImgPath, "share", null, null);
    }


    /**
     * @Description: 为兄弟打榜应援
     */
    public static void shareBrotherUrl(final Activity activity, String faceImg, String nickName, String requestCode) {
        // Three query pairs are built in this order, with faceImg and nickName percent-encoded.
        String url = shareBrotherPage + "?" + "faceImg=" + Uri.encode(faceImg) + "&nickName=" + Uri.encode(nickName) +"&requestCode="+requestCode;
        // Title and description are fixed; requestCode, unlike faceImg and nickName, is not
        // encoded.
        WebViewActivity.getInstance().reactToShare(activity, url, "为明星打榜应援邀请函","我正在大饼营为爱豆打榜应援，传递偶像正能量，大家速来助阵！", "http://cdn.example/starFansClub/fensihuiLogo1.png", "share", null, null);
    }


    /**
     * @Description: 粉丝打榜
     */
    public static void shareCareMasterHintUrl(final Activity activity, String starId, String inviteName, String inviteDesc) {
        String url = h5ToCareMasterPage + starId;
        // Fixed suffixes are appended to inviteName and inviteDesc, so inviteName "A" becomes
        // "A粉丝会守护大使召唤你来打榜啦！".
        WebViewActivity.getInstance().reactToShare(activity, url, inviteName + "粉丝会守护大使召唤你来打榜啦！", inviteDesc + "们速来助阵，给爱豆最好的应援！", "http://cdn.example/starFansClub/fensihuiLogo1.png", "share", null, null);
    }


    /**
     * @Description: 运营引流礼包 & 福利兑换H5详情分享
     */
    public static void shareWelfareDetailUrl(final Activity activity, String welfareNumber, String inviteName, String inviteDesc,String shareImgPath) {
        // welfareNumber is appended raw after "welfareNumber=", and the caller's image is used.
        String url = WELFARE_DETAIL + welfareNumber;
        WebViewActivity.getInstance().reactToShare(activity, url, inviteName, inviteDesc, shareImgPath, "share", null, null);
    }


    /**
     * @Description: 下载页
     */
    public static void shareActivityHintUrl(final Activity activity, long starId, String inviteName, String inviteDesc) {
        String downloadPage = shareDownloadPage;
        // This share uses only the download page with a fixed title, description and logo.
        WebViewActivity.getInstance().reactToShare(activity, downloadPage, "大饼营APP下载邀请函", "我正在大饼营给爱豆打榜，大家速来助阵！", "http://cdn.example/starFansClub/fensihuiLogo1.png", "share", null, null);
    }

}
