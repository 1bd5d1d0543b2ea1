/*
 * Builds a bottom share sheet for a topic and routes each of its rows to a share channel or a
 * content action. ShowShareDialog removes deviceNumber and userId parameters from the link,
 * inflates the sheet, and getItemId binds the rows to WeChat, QQ, Weibo, fans-club join/exit,
 * copy, and report/delete handlers. Static fields carry state between calls: ShowShareDialog sets
 * the current Activity and join flag, and follow reads them later. The Weibo API instance is
 * created on first use and reused. follow relies on ShowShareDialog having run first.
 */
package com.rallerel.imgo.cmyys.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.ContentActionListener;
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

public class ShareForTopicUtil {
    /**
     * Passed as the request tag to HttpRequestUtil.get in follow.
     */
    public static final String TAG = "FansClubFragment";
    /**
     * Created lazily by shareWeibo on the first Weibo share, then reused for later shares and
     * returned by getiWeiboShareAPI.
     */
    private static IWeiboShareAPI iWeiboShareAPI;
    /**
     * Activity of the most recently built dialog, used by follow for toasts. It is cleared when
     * that same dialog is dismissed or when the link is empty.
     */
    private static Activity activitys;
    /**
     * Join flag from the last ShowShareDialog call. It decides which endpoint follow requests,
     * whatever value is passed as technological_process.
     */
    private static boolean isJoins;

    /**
     * Binds the sheet's rows. Every handler captures the already-cleaned url, so a click never
     * sees the raw link. Most rows dismiss the dialog before acting, but the fans-club row leaves
     * dismissal to follow's response handler.
     */
    private static void getItemId(final Dialog dialog, View view, final String url, final String title, final String describe, final String img, final Activity activity, final QqShareListener qqShareListener, boolean showFansClub, boolean isJoin, final Long starId, final FansClubListener fansClubListener, String operation,final ContentActionListener contentActionListener) {
        LinearLayout share_weixin = (LinearLayout) view.findViewById(R.id.weixin);
        LinearLayout share_wechat_moment = (LinearLayout) view.findViewById(R.id.weixin_friend);
        LinearLayout share_qq = (LinearLayout) view.findViewById(R.id.qq);
        LinearLayout share_qzone = (LinearLayout) view.findViewById(R.id.qq_friend);
        LinearLayout share_sina = (LinearLayout) view.findViewById(R.id.weibo_friend);
        LinearLayout share_out_fans_club = (LinearLayout) view.findViewById(R.id.out_fans_club);
        LinearLayout share_copy_link = (LinearLayout) view.findViewById(R.id.out_fans_club_link);
        LinearLayout share_alarm = (LinearLayout) view.findViewById(R.id.out_fans_club_alarm);
        ImageView img_share_alarm = (ImageView) view.findViewById(R.id.img_out_fans_club_alarm);
        TextView tv_share_alarm = (TextView) view.findViewById(R.id.tv_out_fans_club_alarm);
        LinearLayout share_copy_content = (LinearLayout) view.findViewById(R.id.out_fans_club_copy_content);
        TextView share_cancel = (TextView) view.findViewById(R.id.share_cancel);
        LinearLayout share_layout_quit = (LinearLayout) view.findViewById(R.id.layout_quit);
        ImageView img_outFansclub = (ImageView) view.findViewById(R.id.img_out_fans_club);
        TextView tv_outFansclub = (TextView) view.findViewById(R.id.tv_out_fans_club);
        // Any operation other than these two literals keeps the layout's default label and icon
        // for the alarm row. That default text is what alarmOrDelete later receives.
        if (operation.equals("举报")) {
            tv_share_alarm.setText("举报");
            img_share_alarm.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.share_topic_alarm));
        } else if (operation.equals("删除")) {
            tv_share_alarm.setText("删除");
            img_share_alarm.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.share_topic_delete));
        }
        // When isJoin is true the row offers joining, and its click passes 0 to follow; otherwise
        // it offers leaving and passes 1.
        if (showFansClub) {
            if (isJoin) {
                tv_outFansclub.setText("加入");
                img_outFansclub.setImageResource(R.drawable.icon_share_join_fans_club);
            } else {
                tv_outFansclub.setText("退出");
                img_outFansclub.setImageResource(R.drawable.icon_share_out_fans_club);
            }
            share_layout_quit.setVisibility(View.VISIBLE);
        } else {
            share_layout_quit.setVisibility(View.VISIBLE);
            share_out_fans_club.setVisibility(View.GONE);
        }
        share_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null)
                    dialog.dismiss();
                // The WeChat and QQ rows pass sceneSession true, and the moment and Qzone rows
                // pass false. All of them share one entry point, share, which picks the SDK from
                // the first argument.
                share(true, url, true, title,describe, activity, null, img);
            }
        });
        share_wechat_moment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null)
                    dialog.dismiss();
                share(true, url, false, title, describe, activity, null, img);
            }
        });

        share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
                share(false, url, true, title, describe, activity, qqShareListener, img);
            }
        });

        share_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
                share(false, url, false, title, describe, activity,qqShareListener,img);
            }
        });

        share_sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null)
                    dialog.dismiss();
                shareWeibo(activity, url, title, describe, img);
            }
        });

        share_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });

        share_out_fans_club.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 drives the join branch in follow's response handler and 1 drives the quit
                // branch. The dialog stays open until a matching response arrives.
                if (isJoin)
                    follow(starId, 0, dialog, fansClubListener);
                else
                    follow(starId, 1, dialog, fansClubListener);
            }
        });

        share_copy_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 复制链接
                contentActionListener.clickCopyLink();
                if(dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        share_copy_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 复制评论
                contentActionListener.clickCopyContent();
                if(dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        share_alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the label currently shown, for example "删除" when operation was "删除". This
                // lets one callback tell report from delete.
                contentActionListener.alarmOrDelete(tv_share_alarm.getText().toString());
                if(dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Requests the add or exit endpoint, chosen by the static isJoins rather than by
     * technological_process. Only a non-empty response body is acted on.
     */
    public static void follow(Long starId, final int technological_process, final Dialog dialog, final FansClubListener fansClubListener) {
        String url;
        if (isJoins)
            url = "http://fans.example/mghdSys/android/star/addStarFansGroup?starId=" + starId;
        else
            url = "http://fans.example/mghdSys/android/star/exitFansGroup?starId=" + starId;
        // Captured now, so a later dismissal that nulls the static field does not change which
        // Activity the response toasts on.
        final Activity toastActivity = activitys;
        HttpRequestUtil.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!StringUtil.isEmpty(response)) {
                    MyBaseDto dto = JSON.parseObject(response, MyBaseDto.class);
                    // Only when the code equals this literal is the dialog dismissed and a
                    // listener callback run. Any other code only shows the message.
                    if (dto.getCode().equals("00000000")) {
                        if (dialog != null)
                            dialog.dismiss();
                        if (technological_process == 1) {
                            fansClubListener.quitSuccess();
                        } else {
                            // Before joinSuccess is called, the join path also tells the
                            // MainActivity singleton not to jump and to reload its follow list.
                            MainActivity.getInstance().isJumpFansClub(false);
                            MainActivity.getInstance().getFollowList();
                            fansClubListener.joinSuccess();
                        }
                        ToastUtil.show(toastActivity, dto.getMessage());
                    } else {
                        ToastUtil.show(toastActivity, dto.getMessage());
                    }

                    // The msg field is toasted separately from message, using the application
                    // context, whichever branch ran above.
                    if (!StringUtil.isEmpty(dto.getMsg()))
                        ToastUtil.show(ImgoApplication.getContext(), dto.getMsg());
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
     * Downloads the image, or a fixed fallback when img is empty, and wraps the Bitmap in a Weibo
     * ImageObject. A malformed URL returns an ImageObject with no bitmap set.
     */
    private static ImageObject getImageObj(String img) {
        ImageObject imageObject = new ImageObject();
        URL myFileURL;
        Bitmap bitmap = null;
        try {
            if (!StringUtil.isEmpty(img))
                myFileURL = new URL(img);
            else
                myFileURL = new URL("http://b.zol-img.com.cn/sjbizhi/images/9/320x510/1452499239911.jpeg");
            try {
                bitmap = BitmapFactory.decodeStream(myFileURL.openConnection().getInputStream());
                // Large images are decoded a second time from a new connection with subsampling.
                // For example, 8,192,000 bytes / 4,096,000 gives inSampleSize 2, which halves each
                // dimension and cuts memory to about a quarter.
                if (bitmap.getByteCount() > 4096 * 1000) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = bitmap.getByteCount() / (4096 * 1000);//比例值，（长度的几分之一）
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeStream(myFileURL.openConnection().getInputStream(), null, options);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageObject.setImageObject(bitmap);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return imageObject;
    }

    public static void share(boolean isWXWay, String url, boolean sceneSession, String title, String describe, Activity mActivity, QqShareListener qqShareListener, String img) {
        if (isWXWay) {
            // WeChat gets the application context, while QQ gets the Activity and the listener.
            // Both use the launcher icon alongside the image URL.
            WeChatShareHelper.getInstance(mActivity.getApplicationContext()).shareURL(url, title, describe, R.mipmap.ic_launcher, img, sceneSession);
        } else {
            QqShareHelper.getInstance(mActivity, qqShareListener).share(url, title, describe, R.mipmap.ic_launcher, img, sceneSession);
        }
    }

    public static IWeiboShareAPI getiWeiboShareAPI() {
        return iWeiboShareAPI;
    }

    /**
     * 发送一般消息到微博，实现分享文本和图片
     */
    private static void sendMultiMessageToWeibo(Activity context, IWeiboShareAPI iWeiboShareAPI, final String url, String title, final String describe, final String imageUrl) {
        // Exits with a toast when the Weibo client package is absent, so no request is built.
        if (!AppUtil.isInstalled(context, "com.sina.weibo")){
            ToastUtil.show(context,"请先安装最新版的新浪微博客户端!");
            return;
        }
        final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // Text is attached only when describe is non-empty. It wraps describe in brackets and
        // appends a fixed slogan and the link.
        if (!StringUtil.isEmpty(describe))
            weiboMessage.textObject = getTextObj("【"+describe+"】大饼营：明星福利和粉丝打榜应援平台！ " + url);
        // The attached image always comes from this fixed URL, not from imageUrl. The request is
        // built and sent inside the Handler callback, so it goes out only after the download
        // returns.
        ImageUtil.getUrlBitmap("http://media.example/fansSubject/weiboShare.jpg", new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // If the callback carries no Bitmap, the request is still sent, carrying only the
                // text object, which may also be absent.
                if (msg != null && msg.obj != null && (msg.obj instanceof Bitmap)) {
                    ImageObject obj = new ImageObject();
                    obj.setImageObject((Bitmap) msg.obj);
                    weiboMessage.imageObject = obj;
                }
                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest() {
                };
                // The current time in milliseconds serves as the transaction id, so each send gets
                // a fresh value.
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.multiMessage = weiboMessage;
                iWeiboShareAPI.sendRequest(context, request);
            }
        });


    }

    public static void shareWeibo(Activity context, String url, String title, String describe, String img) {
        // Registration happens once, on the first share; later calls reuse the stored instance.
        if (iWeiboShareAPI == null) {
            iWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
            iWeiboShareAPI.registerApp();
        }
        sendMultiMessageToWeibo(context, iWeiboShareAPI, url, title, describe, img);
    }

    private static TextObject getTextObj(String text) {
        TextObject textObject = new TextObject();
        textObject.text = text;
        return textObject;
    }

    /**
     * Convenience overload without fans-club options. It passes showFansClub false, which hides
     * the join/exit row, so the null FansClubListener is never reached through that row.
     */
    public static Dialog ShowShareDialog(Activity activity, String RelativeURL, String title, String describe, QqShareListener qqShareListener, String imgs, String operation,final ContentActionListener contentActionListener) {
        return ShowShareDialog(activity, RelativeURL,title,describe,qqShareListener,imgs,false,false,0L,null,operation, contentActionListener);
    }

    public static Dialog ShowShareDialog(Activity activitys, String RelativeURL, String title, String describe, QqShareListener qqShareListener, String imgs, boolean showFansClub, boolean isJoins,
                                         Long starId, final FansClubListener fansClubListener, String operation,final ContentActionListener contentActionListener) {
        // The static fields are overwritten on every call. Only the latest dialog's Activity and
        // join flag are visible to follow.
        final Dialog dialog = new Dialog(activitys, R.style.Dia_Activity);
        ShareForTopicUtil.activitys = activitys;
        ShareForTopicUtil.isJoins = isJoins;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The identity check keeps an older dialog's dismissal from clearing an Activity
                // that a newer dialog has since stored.
                if (ShareForTopicUtil.activitys == activitys)
                    ShareForTopicUtil.activitys = null;
            }
        });
        LayoutInflater inflater = LayoutInflater.from(activitys);
        View contentView = inflater.inflate(R.layout.share_dialog_view_for_topic, null);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.fans_club_popup);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // getAttributes returns the window's own params object. The fields below therefore change
        // it directly: full width, content height, x 0, and y set to the display height.
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = activitys.getWindowManager().getDefaultDisplay().getHeight();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // With an empty link, no dialog is shown and no rows are bound. The unshown Dialog is
        // still returned.
        if (!StringUtil.isEmpty(RelativeURL)) {
            String url = "";
            // Example: "p?userId=5&x=1&deviceNumber=9" splits into three parts. The first becomes
            // "p?", the second "&x=1" and the third "". Joined, they give "p?&x=1".
            String[] params2 = RelativeURL.split("&");
            // Strip deviceNumber and userId query parameters from the shared link
            for (int i = 0; i < params2.length; i++) {
                if (i == 0) {
                    String[] url_params = params2[i].split("\\?");
                    // A first segment without "?" is kept unchanged. With "?", the whole query
                    // part after it is emptied if it contains either key, which leaves a trailing
                    // "?".
                    if (url_params.length > 1) {
                        if (url_params[1].contains("deviceNumber=") || url_params[1].contains("userId=")) {
                            url_params[1] = "";
                        }
                        params2[0] = url_params[0] + "?" + url_params[1];
                    }
                } else {
                    // Matching uses contains, so any segment holding the text "userId=" or
                    // "deviceNumber=" is dropped. Kept segments get their "&" back, because split
                    // removed it.
                    if (params2[i].contains("deviceNumber=") || params2[i].contains("userId=")) {
                        params2[i] = "";
                    } else {
                        params2[i] = "&" + params2[i];
                    }
                }
            }
            for (String s : params2) {
                url = url + s;
            }
            getItemId(dialog, contentView, url, title, describe, imgs, activitys, qqShareListener, showFansClub, isJoins, starId, fansClubListener, operation, contentActionListener);
            dialog.show();
        } else {
            ToastUtil.show(activitys, "分享地址错误!");
            if (ShareForTopicUtil.activitys == activitys)
                ShareForTopicUtil.activitys = null;
        }
        return dialog;
    }
}
