/*
 * Shows a share dialog whose buttons send a link to WeChat, QQ or Weibo, and can also join or
 * leave a star's fans group over HTTP. ShowShareDialog strips device and user parameters from the
 * link, stores the activity and join flag in static fields, and then wires each button in
 * getItemId. Those clicks call share, shareWeibo or follow. follow reads the static fields set by
 * the last ShowShareDialog call, so it expects a dialog to have been built first. Weibo sharing
 * lazily creates one static API object shared by both Weibo paths, asks for an image, and sends
 * the request only once a handler receives a message.
 */
package com.rallerel.imgo.cmyys.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.FansClubListener;
import com.rallerel.imgo.cmyys.callback.QqShareListener;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.share.QqShareHelper;
import com.rallerel.imgo.cmyys.share.WeChatShareHelper;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class ShareUtil {
    /**
     * Used as the request tag handed to HttpRequestUtil.get in follow.
     */
    public final static String TAG = "FansClubFragment";

    /**
     * Activity from the most recent ShowShareDialog call; follow shows its result toasts with it,
     * so it stays null until a dialog has been built.
     */
    private static Activity activitys;
    /**
     * Join flag from the most recent ShowShareDialog call; when true, follow picks the join
     * endpoint whatever followType is.
     */
    private static boolean isJoins;

    /**
     * Plain share dialog: delegates to the full overload with the fans-club row hidden, isJoin
     * false, starId 0 and no FansClubListener.
     */
    public static Dialog ShowShareDialog(Activity activity, String url, String title, String describe,
                                         QqShareListener qqShareListener, String imgUrl) {
        return ShowShareDialog(activity, url, title, describe, qqShareListener, imgUrl, false, false, 0L, null);
    }

    /**
     * 加入，退出粉丝俱乐部
     */
    public static void follow(final Long starId, final int followType, final Dialog dialogSure, final FansClubListener onFansClubListener) {
        String url;
        // Either the stored join flag or followType 0 selects the join endpoint; only followType 1
        // with isJoins false selects the exit endpoint. E.g. isJoins false, followType 1 gives the
        // exit URL, while isJoins true, followType 1 gives the add URL.
        if (isJoins || followType == 0) {
            url = "http://api.fanscamp.example/appSys/android/star/addStarFansGroup?starId=" + starId;
        } else {
            url = "http://api.fanscamp.example/appSys/android/star/exitFansGroup?starId=" + starId;
        }


        // Asynchronous GET; the handling below runs when Volley delivers the response, and an
        // empty body is ignored with no toast or callback.
        HttpRequestUtil.get(url, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                if (!StringUtil.isEmpty(s)) {
                    MyBaseDto dto = JSON.parseObject(s, MyBaseDto.class);
                    // Only this exact code counts as success; any other code just shows the server
                    // message.
                    if (dto.getCode().equals("00000000")) {
                        // Because the dismiss happens only here, the dialog stays open when the
                        // server returns a non-success code or the request fails.
                        if (dialogSure != null) {
                            dialogSure.dismiss();
                        }
                        // Which callback runs depends on followType alone, not on which endpoint
                        // was chosen above.
                        if (followType == 1) {
                            onFansClubListener.quitSuccess();
                        } else {
                            // After a join, updates the main activity's state and refreshes its
                            // follow list before notifying the listener.
                            MainActivity.getInstance().isJumpFansClub(false);
                            MainActivity.getInstance().getFollowList();
                            onFansClubListener.joinSuccess();
                        }

                        ToastUtil.show(activitys, dto.getMessage());
                    } else {
                        ToastUtil.show(activitys, dto.getMessage());
                    }
                    // A second message field is toasted through the application context whenever
                    // it is non-empty, in addition to the message toast above.
                    if (!StringUtil.isEmpty(dto.getMsg())) {
                        ToastUtil.show(ImgoApplication.getContext(), dto.getMsg());
                    }
                }
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
            }

            @Override
            public void onResponseError(VolleyError volleyError) {
                super.onResponseError(volleyError);
            }

        }, TAG);
    }


    /**
     * Downloads the image on the calling thread and wraps it in a Weibo ImageObject, with an empty
     * URL falling back to a fixed default image. An IOException leaves the bitmap null, which is
     * still set; a malformed URL skips setImageObject entirely.
     */
    private static ImageObject getImageObj(String urlStr) {
        ImageObject imageObject = new ImageObject();
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bmp = null;
        try {
            URL url;
            if (!StringUtil.isEmpty(urlStr)) {
                url = new URL(urlStr);
            } else {
                url = new URL("http://b.zol-img.com.cn/sjbizhi/images/9/320x510/1452499239911.jpeg");
            }
            try {
                // Network I/O here blocks the caller until the whole image is read.
                bmp = BitmapFactory.decodeStream(url.openConnection()
                        .getInputStream());
                int bmpSize = bmp.getByteCount();
                // Above 4,096,000 bytes the image is fetched and decoded again with the integer
                // ratio as sample size; e.g. a 10,000,000-byte bitmap gives 10,000,000 / 4,096,000
                // = 2, so the second decode halves width and height.
                if (bmpSize > 4096 * 1000) {
                    int ss = bmpSize / (4096 * 1000);
                    options.inSampleSize = ss;
                    options.inJustDecodeBounds = false;
                    // A fresh connection is opened because the first stream was already consumed
                    // by the initial decode.
                    bmp = BitmapFactory.decodeStream(url.openConnection()
                            .getInputStream(), null, options);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            imageObject.setImageObject(bmp);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return imageObject;
    }

    /**
     * Looks up the dialog's views, sets up the fans-club row, and attaches click handlers carrying
     * the cleaned link and share data; the view must already be inflated from share_dialog_view.
     */
    private static void getItemId(final Dialog dialog, View view, final String url, final String title, final String describe,
                                  final String imgUrl, final Activity activity, final QqShareListener qqShareListener, boolean isShowOut, final boolean isJoin, final Long starId, final FansClubListener onFansClubListener) {
        LinearLayout weixin = (LinearLayout) view.findViewById(R.id.weixin);
        LinearLayout weixin_friend = (LinearLayout) view.findViewById(R.id.weixin_friend);
        LinearLayout qq = (LinearLayout) view.findViewById(R.id.qq);
        LinearLayout qq_friend = (LinearLayout) view.findViewById(R.id.qq_friend);
        LinearLayout weibo_friend = (LinearLayout) view.findViewById(R.id.weibo_friend);
        LinearLayout out_fans_club = (LinearLayout) view.findViewById(R.id.out_fans_club);
        TextView txtCancel = (TextView) view.findViewById(R.id.share_cancel);
        LinearLayout layoutQuit = (LinearLayout) view.findViewById(R.id.layout_quit);
        ImageView imgOutFansClub = (ImageView) view.findViewById(R.id.img_out_fans_club);
        TextView tvOutFansClub = (TextView) view.findViewById(R.id.tv_out_fans_club);



        // isShowOut controls the whole join/leave row: VISIBLE with an icon matching isJoin,
        // otherwise INVISIBLE so the row still takes its space. The label text is set, but the
        // label itself is set to GONE in both branches.
        if (isShowOut) {
            if (isJoin) {
                tvOutFansClub.setVisibility(View.GONE);
                tvOutFansClub.setText("加入");
                imgOutFansClub.setImageResource(R.drawable.icon_share_join_fans_club);
            } else {
                tvOutFansClub.setVisibility(View.GONE);
                tvOutFansClub.setText("退出");
                imgOutFansClub.setImageResource(R.drawable.icon_share_out_fans_club);
            }
            layoutQuit.setVisibility(View.VISIBLE);
        } else {
            layoutQuit.setVisibility(View.INVISIBLE);
        }

        // Each share button dismisses the dialog before sharing. The WeChat buttons pass no QQ
        // listener, and within each pair the buttons differ only in the third share argument, true
        // for the first and false for the second.
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                share(true, url, true, title, describe, activity, null, imgUrl);
            }
        });
        weixin_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                share(true, url, false, title, describe, activity, null, imgUrl);
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                share(false, url, true, title, describe, activity, qqShareListener, imgUrl);
            }
        });
        qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                share(false, url, false, title, describe, activity, qqShareListener, imgUrl);
            }
        });
        // Weibo has its own path, which fetches an image before the request is sent.
        weibo_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                shareWeibo(activity, url, title, describe, imgUrl);
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // Unlike the share buttons, this does not dismiss the dialog itself; follow dismisses it
        // only on a success response. isJoin true maps to followType 0 (join), false to 1 (leave).
        out_fans_club.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (isJoin) {
                    follow(starId, 0, dialog, onFansClubListener);
                } else {
                    follow(starId, 1, dialog, onFansClubListener);
                }
            }
        });
    }


    /**
     * Wraps plain text in a Weibo TextObject.
     */
    private static TextObject getTextObj(String text) {
        TextObject textObject = new TextObject();
        textObject.text = text;
        return textObject;
    }

    /**
     * Created on the first Weibo share with that call's activity, then reused by both shareWeibo
     * and shareWeiboForRein.
     */
    private static IWeiboShareAPI iWeiboShareAPI;

    /**
     * Returns null until a Weibo share has run.
     */
    public static IWeiboShareAPI getiWeiboShareAPI() {
        return iWeiboShareAPI;
    }

    private static void sendMultiMessageToWeibo(final Activity activity, final IWeiboShareAPI iWeiboShareAPI, final String url,
                                                String title, final String describe, String imgUrl) {
        // Stops with a toast when the Weibo client package is not installed, so no message or
        // request is built.
        if (!AppUtil.isInstalled(activity, "com.sina.weibo")) {
            ToastUtil.show(activity, "请先安装最新版的新浪微博客户端!");
            return;
        }
        //创建微博分享消息对象
        final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        // With an empty describe the message carries no text object, only the image if one
        // arrives.
        if (!StringUtil.isEmpty(describe)) {
            weiboMessage.textObject = getTextObj("【" + describe + "】星光站：明星福利和粉丝打榜应援平台！ " + url);
        }

        // The handler is created without a Looper argument, so it binds to the calling thread's
        // looper and callers must be on a looper thread such as the main thread. The request is
        // sent only from handleMessage, so nothing is shared until ImageUtil.getUrlBitmap delivers
        // a message here.
        Handler handler = new Handler() {
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // A message without a Bitmap still sends the share, just without an image.
                if (message != null && message.obj != null && message.obj instanceof Bitmap) {
                    ImageObject imageObject = new ImageObject();
                    imageObject.setImageObject((Bitmap) message.obj);
                    weiboMessage.imageObject = imageObject;
                }

                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest() {
                };
                // The current time in milliseconds serves as the request's transaction id.
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.multiMessage = weiboMessage;
                // 发送请求消息到微博，唤起微博分享界面
                iWeiboShareAPI.sendRequest(activity, request);
            }
        };
        // A null or empty imgUrl falls back to a fixed default share image.
        if (null != imgUrl && !"".equals(imgUrl)) {
            ImageUtil.getUrlBitmap(imgUrl, handler);
        } else {
            ImageUtil.getUrlBitmap("http://img.fanscamp.example/fansSubject/weiboShare.jpg", handler);
        }
    }

    /**
     * Same flow as sendMultiMessageToWeibo, but the text is describe followed directly by url,
     * with no brackets, slogan or separator, and it is set even when describe is empty.
     */
    private static void sendMultiMessageToWeiboForRein(final Activity activity, final IWeiboShareAPI iWeiboShareAPI, final String url,
                                                       String title, final String describe, String imgUrl) {
        if (!AppUtil.isInstalled(activity, "com.sina.weibo")) {
            ToastUtil.show(activity, "请先安装最新版的新浪微博客户端!");
            return;
        }
        //创建微博分享消息对象
        final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        weiboMessage.textObject = getTextObj(describe + url);

        Handler handler = new Handler() {
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if (message != null && message.obj != null && message.obj instanceof Bitmap) {
                    ImageObject imageObject = new ImageObject();
                    imageObject.setImageObject((Bitmap) message.obj);
                    weiboMessage.imageObject = imageObject;
                }

                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest() {
                };
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.multiMessage = weiboMessage;
                // 发送请求消息到微博，唤起微博分享界面
                iWeiboShareAPI.sendRequest(activity, request);
            }
        };
        if (null != imgUrl && !"".equals(imgUrl)) {
            ImageUtil.getUrlBitmap(imgUrl, handler);
        } else {
            ImageUtil.getUrlBitmap("http://img.fanscamp.example/fansSubject/weiboShare.jpg", handler);
        }
    }

    /**
     * The WeChat path uses the application context, and the QQ path uses the activity and
     * listener. Both forward isWeixinCircle as their last argument and pass the launcher icon
     * resource.
     */
    public static void share(boolean isWeixin, String url, boolean isWeixinCircle,
                             String title, String description, Activity activity, QqShareListener qqShareListener, String imgUrl) {
        if (isWeixin) {
            WeChatShareHelper.getInstance(activity.getApplicationContext()).shareURL(url, title, description,
                    R.mipmap.ic_launcher, imgUrl, isWeixinCircle);
        } else {
            QqShareHelper.getInstance(activity, qqShareListener).share(url, title, description,
                    R.mipmap.ic_launcher, imgUrl, isWeixinCircle);
        }
    }


    /**
     * Lazily creates and registers the Weibo API on first use, then shares through the
     * bracketed-text path.
     */
    public static void shareWeibo(Activity activity, String url,
                                  String title, String description, String imgUrl) {
        if (iWeiboShareAPI == null) {
            iWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
            iWeiboShareAPI.registerApp();
        }
        sendMultiMessageToWeibo(activity, iWeiboShareAPI, url, title, description, imgUrl);
    }

    /**
     * Shares the same cached API with shareWeibo, and whichever runs first creates it.
     */
    public static void shareWeiboForRein(Activity activity, String url,
                                         String title, String description, String imgUrl) {
        if (iWeiboShareAPI == null) {
            iWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
            iWeiboShareAPI.registerApp();
        }

        sendMultiMessageToWeiboForRein(activity, iWeiboShareAPI, url, title, description, imgUrl);
    }

    /**
     * Builds the share dialog, records activity and isJoin in static fields for follow, cleans the
     * link, wires the buttons and shows the dialog. With an empty url it only toasts an error and
     * returns the dialog unshown and without click handlers.
     */
    public static Dialog ShowShareDialog(final Activity activity, final String url, String title, String describe,
                                         final QqShareListener qqShareListener, final String imgUrl, boolean isShowOut, boolean isJoin,
                                         Long starId, final FansClubListener onFansClubListener) {

        final Dialog dialog = new Dialog(activity, R.style.Dia_Activity);
        // These statics are overwritten on every call, so a newer dialog changes what an older
        // dialog's join/leave click sees.
        activitys = activity;
        isJoins = isJoin;
        View select_DiaView = LayoutInflater.from(activity).inflate(R.layout.share_dialog_view, null);
        dialog.setContentView(select_DiaView);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.fans_club_popup);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置显示位置
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        // The window spans full width with wrap-content height, and its vertical offset is set to
        // the full display height.
        lp.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 将属性设置给对话框
        dialog.onWindowAttributesChanged(lp);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        if (!StringUtil.isEmpty(url)) {

            //去掉分享链接中的 deviceNumber 和 userId 参数
            String[] urlArr = url.split("&");
            // The first &-segment holds the path and the first query parameter, so it is split on
            // '?' and only its parameter part may be blanked. Later segments are dropped when they
            // contain deviceNumber= or userId=, otherwise they get their '&' back. E.g.
            // p?userId=5&a=1&deviceNumber=9 becomes p?&a=1.
            for (int i = 0; i < urlArr.length; i++) {
                if (i == 0) {
                    String[] urlArr1 = urlArr[i].split("\\?");
                    // A first segment without '?' is kept unchanged.
                    if (urlArr1.length > 1) {
                        if (urlArr1[1].contains("deviceNumber=")
                                || urlArr1[1].contains("userId=")) {
                            urlArr1[1] = "";
                        }
                        urlArr[0] = urlArr1[0] + "?" + urlArr1[1];
                    }
                } else {
                    if (urlArr[i].contains("deviceNumber=")
                            || urlArr[i].contains("userId=")) {
                        urlArr[i] = "";
                    } else {
                        urlArr[i] = "&" + urlArr[i];
                    }
                }
            }
            // Rejoins the segments; blanked ones contribute nothing.
            StringBuilder sb = new StringBuilder();
            for (String aUrlArr : urlArr) {
                sb.append(aUrlArr);
            }

            // isJoins is passed here, which equals the isJoin stored above.
            getItemId(dialog, select_DiaView, sb.toString(), title, describe, imgUrl, activity, qqShareListener, isShowOut, isJoins, starId, onFansClubListener);
            dialog.show();
            return dialog;
        } else {
            ToastUtil.show(activity, "分享地址错误!");
        }
        return dialog;

    }


}
