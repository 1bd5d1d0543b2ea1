/*
 * Posts queued user content, text plus up to nine images, to the server one call at a time.
 * onStartCommand(Intent) must run first because it creates imageItems and imageUrls, which every
 * later step uses. Each local image is compressed with Luban (non-GIF) or size-checked (GIF), then
 * copied under external storage and uploaded through UploadHelper, and the returned name is
 * appended to imageUrls. After the last image, releaseCall sends the JSON post. The result goes,
 * by enterType, to the plain or topic success and failure handlers, which update or delete the
 * stored call through CallManager and then start the next waiting call of that kind.
 */
package com.rallerel.imgo.cmyys.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.activity.master.ChangeIdolIconActivity;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.database.BaseConstant;
import com.rallerel.imgo.cmyys.database.manager.CallManager;
import com.rallerel.imgo.cmyys.util.OSSUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.file.FileUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.util.oss.UploadHelper;
import com.rallerel.imgo.cmyys.vo.async_like_comment_count.AsyncLikeCommmentCountVo;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.home.CallPreInfo;
import com.rallerel.imgo.cmyys.vo.home.StarInfo;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@RequiresApi(api = Build.VERSION_CODES.O)
public class MangguoService extends Service {
    /**
     * Holds the directory of the image being compressed and is rebuilt on every compressImage
     * call.
     */
    private StringBuffer pathBuilder;
    /**
     * Remote image names for the call in progress: URLs already stored with a queued call, plus
     * the name returned by each successful upload. It is passed to releaseCall as the image list.
     */
    private List<String> imageUrls;
    /**
     * Local image paths of the call in progress, filled from the call's nine image-path slots and
     * skipping empty ones.
     */
    private List<ImageItem> imageItems;
    /**
     * Index into imageItems of the image being uploaded. It goes back to 0 when the last image is
     * uploaded or when a call fails.
     */
    private int imageIndex = 0;

    /**
     * Root of external storage. copyFile writes each upload copy directly under this directory.
     */
    private static final String storageRoot = Environment.getExternalStorageDirectory().getPath();
    /**
     * Static, so it is shared by all instances. copyFile rewrites it on every copy as "/klfsh"
     * plus the current millisecond time.
     */
    private static String fileNameSuffix = "";


    /**
     * Payload source for releaseCall: star id, name, head URL, content and an optional reply id of
     * the call in progress.
     */
    private StarInfo currentStar;
    /**
     * Set from the intent in onStartCommand(Intent). The success and failure handlers query it
     * again by status.
     */
    private CallPreInfo currentCall;
    private UploadHelper uploader = new UploadHelper();
    /**
     * Path of the file currently being processed. It is replaced first by the compressed output
     * and then by the copy, and its extension also names the copy.
     */
    private String currentImagePath = "";
    //进来的哪个页面
    private String enterType = OSSUtil.isEnterType;
    /**
     * Destination of the latest copyFile call. It is set before the copy is attempted, so it holds
     * a path even when the copy fails.
     */
    private String copiedFilePath = "";

    /**
     * One event object reused for every post. callSuccess flags it "callSuccess" before posting it
     * on EventBus.
     */
    private AsyncLikeCommmentCountVo likeCommentEvent = new AsyncLikeCommmentCountVo();

    public MangguoService() {
    }

    /**
     * Returns 0 for a null or nonexistent file. Otherwise the size comes from
     * FileInputStream.available(), which returns an int, and the stream is closed in finally.
     * uploadAlbum uses the result for its GIF size limit.
     */
    public static long getFileSize(File file) throws IOException {
        long size = 0;
        if (file == null) {
            return 0;
        }
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        }
        return size;
    }

    /**
     * Looks at this app's own process (named after the package). The app counts as backgrounded
     * when that process is not at foreground importance; a missing process counts as foreground.
     */
    public static boolean isApplicationBroughtToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list is handled like a missing process: the method returns false.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }

        return false;
    }

    /**
     * 读取文件里面的数据
     */
    public static byte[] readStream(String inputStream) {
        // The argument is a file path. The whole file is read into memory in 1024-byte chunks. A
        // missing file gives an empty array, and a read error ends the loop, returning only the
        // bytes read before it.
        int len = 0;
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(inputStream);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return new byte[0];
        }
        ByteArrayOutputStream byteStr = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true) {
            try {
                // read returns -1 at end of file, which breaks the loop. Any other count is copied
                // into byteStr.
                if (!(-1 != (len = fis.read(buffer)))) break;
                byteStr.write(buffer, 0, len);
            } catch (IOException e) {
                break;
            }
        }
        try {
            byteStr.close();
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return byteStr.toByteArray();
    }

    /**
     * Used for any failure while enterType is "CallPreInfo". It resets the per-call image state,
     * marks the stored STATUS_RELEASING call as STATUS_FAILED with the message, then starts the
     * next waiting plain call.
     */
    public void callFail(String message) {
        imageItems.clear();
        imageUrls.clear();
        imageIndex = 0;
        // The call is found by status rather than by reference. If no record has STATUS_RELEASING,
        // nothing is updated, but releaseNextCall still runs.
        currentCall = CallManager.getInstance().queryCallByStatus(BaseConstant.STATUS_RELEASING);
        if (currentCall != null) {
            currentCall.setStatus(BaseConstant.STATUS_FAILED);
            currentCall.setMessage(message);
            CallManager.getInstance().updateCall(currentCall);
        }
        releaseNextCall();
    }

    /**
     * Topic counterpart of callFail. It uses the topic status constants and the topic queries and
     * updates of CallManager.
     */
    public void callFailForTopic(String message) {
        imageItems.clear();
        imageUrls.clear();
        imageIndex = 0;
        currentCall = CallManager.getInstance().queryCallByStatusForTopic(BaseConstant.STATUS_RELEASING_FOR_TOPIC);
        if (currentCall != null) {
            currentCall.setStatus(BaseConstant.STATUS_FAILED_FOR_TOPIC);
            currentCall.setMessage(message);
            CallManager.getInstance().updateCallForTopic(currentCall);
        }
        releaseNextCallForTopic();
    }

    /**
     * Posts the shared event so subscribers learn that a plain post went through. It then deletes
     * the releasing call record and starts the next waiting one.
     */
    public void callSuccess() {
        likeCommentEvent.setFlag("callSuccess");
        org.greenrobot.eventbus.EventBus.getDefault().post(likeCommentEvent);

        currentCall = CallManager.getInstance().queryCallByStatus(BaseConstant.STATUS_RELEASING);
        if (currentCall != null) {
            CallManager.getInstance().deleteCall(currentCall);
        }
        releaseNextCall();
    }

    /**
     * Topic counterpart of callSuccess. It posts no EventBus event.
     */
    public void callSuccessForTopic() {
        currentCall = CallManager.getInstance().queryCallByStatusForTopic(BaseConstant.STATUS_RELEASING_FOR_TOPIC);
        if (currentCall != null) {
            CallManager.getInstance().deleteCallForTopic(currentCall);
        }
        releaseNextCallForTopic();
    }

    /**
     * Copies file into destDir under a timestamped name. The extension comes from
     * currentImagePath, not from file: with currentImagePath "/sdcard/p/b.png" at millis 12345 the
     * copy is destDir + "/klfsh12345.png". Returns false on null arguments or on an open or
     * transfer failure, and replaces any existing file of that name.
     */
    public boolean copyFile(File file, String destDir) {
        if (file == null) {
            return false;
        }
        if (destDir == null) {
            return false;
        }
        fileNameSuffix = "/klfsh" + System.currentTimeMillis();
        // Splits on a literal dot and takes the last piece, so "/sdcard/p/a.jpg" gives "jpg".
        String[] suffixArr = currentImagePath.split("\\.");
        copiedFilePath = destDir + fileNameSuffix + "." + suffixArr[suffixArr.length - 1];
        File newFile = new File(copiedFilePath);
        if (newFile.exists()) {//判断文件是否存在
            newFile.delete();//删除文件
        }
        try {
            // A failure here is only logged, because the FileOutputStream below creates the file
            // itself when it can.
            newFile.createNewFile();//创建文件
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(file).getChannel();
            outChannel = new FileOutputStream(newFile).getChannel();
            // Transfers the whole source, from position 0 for its full size, in a single call.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            closeQuietly(inChannel);
            closeQuietly(outChannel);
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(inChannel);
            closeQuietly(outChannel);
            return false;
        }
        try {
            inChannel.close();

            outChannel.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Used on the copy failure paths, where either channel may still be null. Close errors are
     * only logged.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Asks the server for its time and stores local time minus server time in GlobalData. For
     * example, local 5000 and server 4200 store 800. Unparsable data stores 0. An empty or
     * unsuccessful response leaves the stored difference unchanged, and network errors only run
     * the base handler.
     */
    public void getServiceTime() {
        HttpRequestUtil.get("http://api.example/sys/android/time/getServerTime", response -> {
            if (!StringUtil.isEmpty(response)) {
                MyBaseDto serviceTime = JSON.parseObject(response, MyBaseDto.class);
                if (serviceTime.isSuccess()) {
                    try {
                        Log.d("时间差:", (System.currentTimeMillis() - Long.parseLong(serviceTime.getData())) + "");
                        GlobalData.setTimeDiff(System.currentTimeMillis() - Long.parseLong(serviceTime.getData()));
                    } catch (Exception e) {
                        GlobalData.setTimeDiff(0L);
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
        }, "MangguoService");
    }


    /**
     * Creates the notification channel first. When the app process is not in the foreground, the
     * service becomes a foreground service with notification id 450, whose tap opens the app's
     * launch activity. Otherwise foreground state and its notification are removed.
     */
    public void guardProcess() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("com.example.fansclub", "Channel One", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);

            if (isApplicationBroughtToBackground(this)) {
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                PendingIntent pendingIntent = PendingIntent.getActivity(this,
                        0, intent, 0);
                Notification notification = new Notification.Builder(this)
                        .setChannelId("com.example.fansclub")
                        .setContentIntent(pendingIntent)
                        .build();
                startForeground(450, notification);
            } else {
                stopForeground(true);
            }
        } else {
            if (isApplicationBroughtToBackground(this)) {
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                PendingIntent pendingIntent = PendingIntent.getActivity(this,
                        0, intent, 0);
                Notification notification = new Notification.Builder(this)
                        .setContentIntent(pendingIntent)
                        .build();
                startForeground(450, notification);
            } else {
                stopForeground(true);
            }
        }

    }

    /**
     * Registers once with the default EventBus. The isRegistered guard prevents the exception
     * EventBus throws on a second registration.
     */
    @Override
    public void onCreate() {
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        super.onCreate();
    }

    @Subscribe
    public void onEvent(String event) {
    }

    /**
     * Binding is not supported. Work arrives only through startService intents.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Unregisters to match the registration made in onCreate.
     */
    @Override
    public void onDestroy() {
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    /**
     * An intent with a true "getServiceTime" extra only refreshes the clock offset. Any other
     * intent starts a post through onStartCommand(Intent). A null intent, as a START_STICKY
     * restart can deliver, does nothing.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.getBooleanExtra("getServiceTime", false)) {
                getServiceTime();
            } else {
                onStartCommand(intent);
            }
        }
        return START_STICKY;
    }

    /**
     * Request body that OSSUtil builds for the latest releaseCall.
     */
    private Object infoUploadSendObj = null;

    /**
     * OSSUtil.obtainApiUrl fills its static url and infoUploadSend from the star, content and
     * image list, and both are read right afterwards. Response code "00000000" runs the success
     * path. Any other code, an empty body or a network error runs the failure handler chosen by
     * the current enterType.
     */
    public void releaseCall(StarInfo starAndContent, String content, List<String> imgAddress) {

        OSSUtil.obtainApiUrl(starAndContent, content, imgAddress);
        String url = OSSUtil.url;
        infoUploadSendObj = OSSUtil.infoUploadSend;

        HttpRequestUtil.postJsonObject(url, infoUploadSendObj, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("发帖：", response.toJSONString());
                if (!StringUtil.isEmpty(response.toString())) {
                    MyBaseDto addCallRequest = JSON.parseObject(response.toString(), MyBaseDto.class);

                    if (addCallRequest.getCode().equals("00000000")) {
                        imageItems.clear();
                        // Every caller here passes the imageUrls field, so this empties it as
                        // well.
                        imgAddress.clear();
                        // Captured before enterType is reset below, so the success handler matches
                        // the kind of post that was sent.
                        String sentType = enterType;
                        OSSUtil.setSuccessFansClubIdoll(ImgoApplication.getContext(), addCallRequest.getData());
                        //重新初始化入口
                        enterType = "CallPreInfo";
                        OSSUtil.isEnterType = "CallPreInfo";
                        if (sentType.equals("CallPreInfo")) {
                            callSuccess();
                        }
                        if (sentType.equals("TopicSendInfo")) {
                            callSuccessForTopic();
                        }

                        try {
                            // Closes the icon-change screen. Any exception from this step is only
                            // logged, so it never affects the result of the post.
                            ChangeIdolIconActivity.getInstance().finish();
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    } else {

                        OSSUtil.setSuccessFansClubIdoll(ImgoApplication.getContext(), addCallRequest.getMessage());
                        if (enterType.equals("CallPreInfo")) {
                            callFail(addCallRequest.getMessage());
                        }
                        if (enterType.equals("TopicSendInfo")) {
                            callFailForTopic(addCallRequest.getMessage());
                        }

                    }

                } else {
                    if (enterType.equals("CallPreInfo")) {
                        callFail("");
                    }
                    if (enterType.equals("TopicSendInfo")) {
                        callFailForTopic("");
                    }

                }
            }
        }, new VolleyErrorHandler(this) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
                if (enterType.equals("CallPreInfo")) {
                    callFail("网络原因，发送失败");
                }
                if (enterType.equals("TopicSendInfo")) {
                    callFailForTopic("网络原因，发送失败");
                }
            }

            @Override
            public void onResponseError(VolleyError volleyError) {
                super.onResponseError(volleyError);
                if (enterType.equals("CallPreInfo")) {
                    callFail("网络原因，发送失败");
                }
                if (enterType.equals("TopicSendInfo")) {
                    callFailForTopic("网络原因，发送失败");
                }
            }
        }, "FansClubFragment");


    }


    /**
     * Takes the first waiting plain call and copies its star data into currentStar. Its nine path
     * slots go into imageItems and its nine URL slots into imageUrls. It is marked
     * STATUS_RELEASING, then uploading starts at imageIndex, or the post is sent at once when
     * there are no local images. An empty queue does nothing.
     */
    public void releaseNextCall() {
        List<CallPreInfo> callPreInfoList = CallManager.getInstance().queryCallByWaiting();
        if (callPreInfoList != null && callPreInfoList.size() > 0) {
            imageItems.clear();
            imageUrls.clear();
            currentStar = new StarInfo();
            currentStar.setContent(callPreInfoList.get(0).getContent());
            currentStar.setHeadUrl(callPreInfoList.get(0).getHeadUrl());
            currentStar.setStarId(callPreInfoList.get(0).getStarId().toString());
            currentStar.setStarName(callPreInfoList.get(0).getStarName());
            for (int i = 0; i < 9; i++) {
                if (!StringUtil.isEmpty(callPreInfoList.get(0).getImagePath(i))) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = callPreInfoList.get(0).getImagePath(i);
                    imageItems.add(imageItem);
                }

                if (!StringUtil.isEmpty(callPreInfoList.get(0).getImageUrl(i))) {
                    imageUrls.add(callPreInfoList.get(0).getImageUrl(i));
                }
            }
            // The status is set before uploading, which lets callSuccess and callFail find this
            // record later by status.
            callPreInfoList.get(0).setStatus(BaseConstant.STATUS_RELEASING);
            CallManager.getInstance().updateCall(callPreInfoList.get(0));
            try {
                if (imageItems.size() > 0) {
                    uploadAlbum(imageItems.get(imageIndex).path);
                } else {
                    //发送post
                    enterType = "CallPreInfo";
                    OSSUtil.isEnterType = "CallPreInfo";
                    releaseCall(currentStar, currentStar.getContent(), imageUrls);
                }

            } catch (Exception e) {
                // An exception while starting the upload or post is only logged, and the record
                // stays STATUS_RELEASING.
                e.printStackTrace();
            }
        }
    }

    /**
     * Topic counterpart of releaseNextCall. It sets enterType to "TopicSendInfo" before either
     * branch, so later results go to the topic handlers.
     */
    public void releaseNextCallForTopic() {
        List<CallPreInfo> callPreInfoList = CallManager.getInstance().queryCallByWaitingForTopic();
        if (callPreInfoList != null && callPreInfoList.size() > 0) {
            imageItems.clear();
            imageUrls.clear();
            currentStar = new StarInfo();
            currentStar.setContent(callPreInfoList.get(0).getContent());
            currentStar.setHeadUrl(callPreInfoList.get(0).getHeadUrl());
            currentStar.setStarId(callPreInfoList.get(0).getStarId().toString());
            currentStar.setStarName(callPreInfoList.get(0).getStarName());
            for (int i = 0; i < 9; i++) {
                if (!StringUtil.isEmpty(callPreInfoList.get(0).getImagePath(i))) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = callPreInfoList.get(0).getImagePath(i);
                    imageItems.add(imageItem);
                }

                if (!StringUtil.isEmpty(callPreInfoList.get(0).getImageUrl(i))) {
                    imageUrls.add(callPreInfoList.get(0).getImageUrl(i));
                }
            }
            callPreInfoList.get(0).setStatus(BaseConstant.STATUS_RELEASING_FOR_TOPIC);
            CallManager.getInstance().updateCallForTopic(callPreInfoList.get(0));
            try {
                enterType = "TopicSendInfo";
                OSSUtil.isEnterType = "TopicSendInfo";
                if (imageItems.size() > 0) {
                    uploadAlbum(imageItems.get(imageIndex).path);
                } else {
                    //发送post
                    releaseCall(currentStar, currentStar.getContent(), imageUrls);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A path containing .gif (any case) skips compression. It is uploaded unchanged unless it
     * exceeds 10485760 bytes (10 × 1024 × 1024); then a toast is shown, the call is failed and
     * nothing is uploaded. Other images are uploaded from the compression callback.
     */
    public void uploadAlbum(String filePath) {
        if (!filePath.toLowerCase().contains(".gif")) {
            compressImage(filePath);   //压缩图片并上传
        } else {
            currentImagePath = filePath;
            File file = new File(currentImagePath);
            long fileSize = 0;
            try {
                fileSize = getFileSize(file);
                // 动图上限 10M
                if (10485760L < fileSize) {
                    ToastUtil.show(ImgoApplication.getContext(), "动图太大，请上传小于10M");
                    if (enterType.equals("CallPreInfo")) {
                        callFail("动图太大，请上传小于10M");
                    }
                    if (enterType.equals("TopicSendInfo")) {
                        callFailForTopic("动图太大，请上传小于10M");
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            uploadCurrentImage();
        }
    }

    /**
     * A successful copy under storageRoot replaces currentImagePath, so the copy is what gets
     * uploaded. UploadHelper.uploadImage returns null on failure. The file at currentImagePath is
     * deleted after the attempt either way, except a GIF that could not be copied. On failure the
     * in-flight call is failed and no further index is tried.
     */
    private void uploadCurrentImage() {
        List<String> mImageUrlList = new ArrayList<String>();
        File file = new File(currentImagePath);
        // The copy goes under storageRoot, and its name comes from the current extension.
        boolean copied = copyFile(file, storageRoot);
        if (copied) {
            currentImagePath = copiedFilePath;
        }
        // A GIF that was not copied is still the user's own file, so it is kept.
        boolean deletable = copied || !currentImagePath.toLowerCase().contains(".gif");
        // This call runs on the calling thread: either the upload path or the Luban success
        // callback.
        String ossFileName = UploadHelper.uploadImage(currentImagePath);
        if (ossFileName == null) {  //上传失败
            if (deletable) {
                com.rallerel.imgo.cmyys.util.file.FileUtil.DeleteFolder(currentImagePath);
            }
            if (imageItems.size() > 0) {
                if (enterType.equals("CallPreInfo")) {
                    callFail("");
                }
                if (enterType.equals("TopicSendInfo")) {
                    callFailForTopic("");
                }
                return;
            }
            if (imageIndex < imageItems.size()) {
                imageIndex = imageIndex + 1;
                uploadAlbum(imageItems.get(imageIndex).path);
            }
            return;
        } else {  //上传成功
            if (deletable) {
                com.rallerel.imgo.cmyys.util.file.FileUtil.DeleteFolder(currentImagePath);
            }
            imageUrls.add(ossFileName);
            // imageUrls may already hold URLs stored with the call; the post goes out once the
            // last local image is uploaded.
            if (imageIndex + 1 == imageItems.size()) {
                //发送post
                imageIndex = 0;
                // With three images, indices 0 and 1 take the else branch and recurse. At index 2,
                // 2 + 1 == 3, so imageIndex goes back to 0 above and the post is sent.
                releaseCall(currentStar, currentStar.getContent(), imageUrls);
                return;
            } else {
                if (imageIndex < imageItems.size()) {
                    imageIndex = imageIndex + 1;
                    try {
                        // For a non-GIF file, uploadAlbum returns once compression is launched.
                        // The next upload then continues from the compression callback.
                        uploadAlbum(imageItems.get(imageIndex).path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return;
                }
            }
        }


    }

    /**
     * 压缩图片
     */
    private String compressImage(String filePath) {
        // Strips the file name to find the directory. "/sdcard/p/a.jpg" splits into "", "sdcard",
        // "p", "a.jpg", and the loop joins the first three as "/sdcard/p". Luban writes its output
        // there, and ignoreBy(1) skips compression only for files under 1 KB.
        currentImagePath = filePath;
        String[] pathArr = currentImagePath.split("/");
        pathBuilder = new StringBuffer();
        for (int i = 0; i < pathArr.length - 1; i++) {
            if (i != pathArr.length - 2) {
                pathBuilder.append(pathArr[i] + "/");
            } else {
                pathBuilder.append(pathArr[i]);
            }
        }
        String targetPath = pathBuilder.toString();

        // 开始异步压缩
        top.zibin.luban.Luban.with(this)
                .load(new File(filePath))
                .ignoreBy(1)
                .setTargetDir(targetPath)
                .setCompressListener(new top.zibin.luban.OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file becomes the upload source. uploadCurrentImage then
                        // copies it and deletes it.
                        currentImagePath = file.getAbsolutePath();
                        uploadCurrentImage();
                    }

                    // A failed compression of a non-GIF file keeps the file, uploads nothing and
                    // fails the call.
                    @Override
                    public void onError(Throwable e) {
                        if (currentImagePath.toLowerCase().contains(".gif")) {//是GIF操作
                        } else {
                            if (enterType.equals("CallPreInfo")) {
                                callFail("");
                            }
                            if (enterType.equals("TopicSendInfo")) {
                                callFailForTopic("");
                            }


                        }

                    }
                }).launch();
        // Returns before compression finishes, and uploadAlbum ignores the value.
        return currentImagePath;
    }


    /**
     * Starts a new post from an intent. Fresh lists replace those from any earlier intent, and
     * imageUrls starts empty here, unlike in releaseNextCall. OSSUtil parses the entry type and
     * the call into its static fields, which are then copied into this service. imageIndex is not
     * reset here.
     */
    public void onStartCommand(Intent intent) {
        imageItems = new ArrayList<ImageItem>();
        imageUrls = new ArrayList<String>();
        OSSUtil.obtainIsEnterTypeAndCallPreInfo(intent);

        enterType = OSSUtil.isEnterType;
        currentCall = OSSUtil.currentCall;

        if (currentCall != null) {
            for (int i = 0; i < 9; i++) {

                if (!StringUtil.isEmpty(currentCall.getImagePath(i))) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = currentCall.getImagePath(i);
                    imageItems.add(imageItem);
                }
            }
            currentStar = new StarInfo();
            currentStar.setStarId(currentCall.getStarId());
            currentStar.setContent(currentCall.getContent());
            currentStar.setHeadUrl(currentCall.getHeadUrl());
            currentStar.setStarName(currentCall.getStarName());

            // getCommentReply must not return null here. A non-empty value is carried into the
            // payload as the reply comment id.
            if (!currentCall.getCommentReply().equals("")) {
                currentStar.setReplyCommentId(currentCall.getCommentReply());
            }
        }

        // Uploads when an image exists at imageIndex. Otherwise posts right away without images;
        // an intent that brings no call sends nothing.
        if (imageItems.size() > 0 && imageItems.size() > imageIndex) {
            uploadAlbum(imageItems.get(imageIndex).path);
        } else if (currentCall != null) {
            //发送post
            releaseCall(currentStar, currentStar.getContent(), imageUrls);
        }

    }

}
