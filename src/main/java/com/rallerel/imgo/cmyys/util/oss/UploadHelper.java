/*
 * Uploads a local image as a multipart form to the album upload endpoint and returns the data
 * string from the server's JSON reply. uploadImage runs upload on a pool from ThreadUtils and
 * blocks on the result, so the caller waits for the whole request. Any exception, or an
 * unsuccessful or empty reply, yields null.
 */
package com.rallerel.imgo.cmyys.util.oss;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.cmyys.constants.APIConstants;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.util.thread.ThreadUtils;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 图片上传到服务器的上传接口
 */
public class UploadHelper {

    /**
     * 上传本地图片，返回服务器回复的 data（图片名或地址），失败返回 null。
     * 请求在上传线程里执行，调用方等待结果
     */
    public static String uploadImage(String path) {
        try {
            // get() waits for upload to finish; an exception thrown inside the task arrives
            // wrapped and is caught below.
            return ThreadUtils.newCachedThreadPool(ThreadUtils.httpRequest)
                    .submit(() -> upload(new File(path))).get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String upload(File file) throws Exception {
        // A new client is built for each upload; the 60 s write timeout covers sending the file
        // body.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(32, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(32, TimeUnit.SECONDS)
                .build();
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder()
                .url(APIConstants.HOME_UPLOAD_ALBUM_2_0)
                .header("Accept", "application/json")
                .header("token", StringUtil.isEmpty(HttpRequestUtil.klfshToken) ? HttpRequestUtil.tokenOppoA59m : HttpRequestUtil.klfshToken)
                .post(body)
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            MyBaseDto dto = JSON.parseObject(response.body().string(), MyBaseDto.class);
            // Returns null unless the parsed reply reports success and carries non-empty data.
            return dto != null && dto.isSuccess() && !StringUtil.isEmpty(dto.getData()) ? dto.getData() : null;
        }
    }
}
