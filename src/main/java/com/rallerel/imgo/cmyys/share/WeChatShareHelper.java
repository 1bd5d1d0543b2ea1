/*
 * Wraps the WeChat open SDK's IWXAPI to send text, web page links and a mini program card. One
 * instance is kept, and its API object is created and registered once with the context of the
 * first getInstance call; later contexts are ignored. Each send builds a WXMediaMessage, wraps it
 * in a SendMessageToWX request and picks the chat session or the timeline as the scene. shareURL
 * is asynchronous: it fetches the thumbnail by URL and sends from a Handler once the image step
 * answers.
 */
package com.rallerel.imgo.cmyys.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalvatia.kuailefensihui.wxapi.WXEntryActivity;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.ImageUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.wxapi.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @description: 微信分享的助手类
 */

public class WeChatShareHelper {

    private IWXAPI api;

    private Context context;

    private static WeChatShareHelper instance;

    private WeChatShareHelper(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        // The registration result is only logged; a false result does not stop construction.
        boolean register = api.registerApp("YOUR_WX_APP_ID");
        Log.e("微信注册调用结果", "=" + register);
    }

    public static WeChatShareHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (WeChatShareHelper.class) {
                if (instance == null) {
                    instance = new WeChatShareHelper(context);
                }
            }
        }
        return instance;
    }
    public void appToMiniProgram() {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com";
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
        miniProgramObj.path = "pages/home/home";
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "大饼营";
        msg.description = "this is miniProgram's description";
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // The launcher icon is scaled to 200 by 200 for the thumbnail, and the full-size bitmap is
        // recycled once the scaled copy exists.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        // Always goes to a chat session; this method has no scene parameter.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = msg;
        api.sendReq(req);
    }
    /**
     * 分享文本
     */
    public void shareText(String content,boolean sharedSession){
        WXTextObject textObj = new WXTextObject();
        textObj.text = content;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = content;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // sharedSession true sends to a chat session and false to the timeline; the result of
        // sendReq is only logged.
        req.scene =!sharedSession ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        boolean result = api.sendReq(req);
        Log.e("微信分享调用结果", "=" + result);
    }

    /**
     * @param sharedSession 是否是分享给好友
     */
    @SuppressLint("HandlerLeak")
    public void shareURL(final String url, final String title, final String describe, final int imageId, String imageUrl,final boolean sharedSession){
        Log.v("微信分享的数据","url="+url+";title="+title+";describe="+describe+";imageId="+imageId+";imageUrl="+imageUrl+";session="+sharedSession);
        // Without an installed, supported WeChat client it shows a toast and returns before any
        // image is fetched.
        final boolean isInstalled = WXEntryActivity.isWXAppInstalledAndSupported(context, api);
        if (!isInstalled){
            ToastUtil.show(context,"请先安装最新的微信客户端!");
            return;
        }
        final WXWebpageObject webPageObj = new WXWebpageObject();
        webPageObj.webpageUrl = url;
        // A Handler built without a Looper binds to the calling thread's Looper, so shareURL must
        // run on a thread that has one, such as the main thread; handleMessage then runs on that
        // thread.
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                WXMediaMessage msgObj = new WXMediaMessage(webPageObj);
                // A chat share uses title as the title and a timeline share uses describe; both
                // use describe as the description.
                if (sharedSession) {
                    msgObj.title = title;
                } else {
                    msgObj.title = describe;
                }
                msgObj.description = describe;
                Bitmap bmp = null;
                // A what of 0 is read as a loaded Bitmap in obj. Any other what, or a null bitmap,
                // falls back to the imageId resource when imageId is nonzero. With neither, the
                // message goes out without a thumbnail.
                if (msg.what==0){
                    bmp = (Bitmap) msg.obj;
                }
                if (bmp==null&&imageId!=0){
                    bmp = BitmapFactory.decodeResource(context.getResources(), imageId);
                }
                if(bmp!=null) {
                    msgObj.thumbData = ImageUtil.BitmapToByte(bmp);
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = StringUtil.buildTransaction("webpage");
                req.message = msgObj;
                req.scene =!sharedSession ? SendMessageToWX.Req.WXSceneTimeline
                        : SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }
        };
        // 路径为null 用默认图
        if(StringUtil.isEmpty(imageUrl)){
            imageUrl = "https://cdn.example/logo.png";
        }
        // The request is sent only when this image step posts a message to the handler; if none is
        // posted, nothing is shared.
        ImageUtil.getUrlBitmap(imageUrl,handler);
    }

}
