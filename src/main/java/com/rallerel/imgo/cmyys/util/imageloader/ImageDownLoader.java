/*
 * Acts as Picasso's Downloader and fetches each image URI with a blocking OkHttp call. It turns
 * Picasso's network-policy bit flags into an OkHttp CacheControl. Responses with status 300 or
 * higher become ResponseExceptions after their body is closed. Successful responses are returned
 * as an open byte stream, marked as from cache when OkHttp served them from its cache.
 */
package com.rallerel.imgo.cmyys.util.imageloader;

import android.net.Uri;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import okhttp3.Request;
import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

import java.io.IOException;

/**
 * Okhttp 图片下载器
 */
public class ImageDownLoader implements Downloader {
    private OkHttpClient client = null;//网路请求客户端

    public ImageDownLoader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException {
        CacheControl cacheControl = null;
        // A policy of 0 sets no flags. The request then goes out without CacheControl, and
        // OkHttp's default cache handling applies.
        if (networkPolicy != 0) {
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                // FORCE_CACHE answers only from the cache and never uses the network.
                cacheControl = CacheControl.FORCE_CACHE;
            } else {
                CacheControl.Builder builder = new CacheControl.Builder();
                // Example: the NO_CACHE|NO_STORE flags from ImageControllerImpl's uncached paths
                // set both noCache and noStore here.
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    builder.noCache();
                }
                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    builder.noStore();
                }
                cacheControl = builder.build();
            }
        }

        Request.Builder builder = new Request.Builder().url(uri.toString());
        if (cacheControl != null) {
            builder.cacheControl(cacheControl);
        }

        okhttp3.Response response = client.newCall(builder.build()).execute();
        int responseCode = response.code();
        if (responseCode >= 300) {
            // The body is closed before throwing, so the connection is released.
            response.body().close();
            throw new ResponseException(responseCode + " " + response.message(), networkPolicy,
                    responseCode);
        }

        boolean fromCache = response.cacheResponse() != null;

        ResponseBody responseBody = response.body();
        // The stream stays open for Picasso to read. contentLength is -1 when the server sends no
        // length.
        return new Response(responseBody.byteStream(), fromCache, responseBody.contentLength());
    }

    @Override
    public void shutdown() {
        // The client built by ImageControllerImpl sets no cache, so with that client cache()
        // returns null and nothing is closed.
        Cache cache = client.cache();
        if (cache != null) {
            try {
                cache.close();
            } catch (IOException e) {
            }
        }
    }
}
