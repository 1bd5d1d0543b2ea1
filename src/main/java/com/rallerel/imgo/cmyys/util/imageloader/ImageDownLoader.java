package com.rallerel.imgo.cmyys.util.imageloader;

import android.net.Uri;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import g.b0;
import g.c_2;
import g.d0;
import g.d_2;
import g.e0;
import g.y;

import java.io.IOException;

/**
 * Okhttp 图片下载器
 */
public class ImageDownLoader implements Downloader {
    private y client = null;//网路请求客户端

    public ImageDownLoader(y client) {
        this.client = client;
    }

    @Override
    public Response load(Uri uri, int networkPolicy) throws ResponseException {
        d_2 cacheControl = null;
        // Policy 0 sends no cache-control header, leaving caching to the client's defaults.
        if (networkPolicy != 0) {
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                // Offline-only requests may be answered from the cache alone.
                cacheControl = d_2.FORCE_CACHE;
            } else {
                d_2.a_2 builder = new d_2.a_2();
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    builder.noCache();
                }
                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    builder.noStore();
                }
                cacheControl = builder.build();
            }
        }

        b0.a_2 builder = new b0.a_2().url(uri.toString());
        if (cacheControl != null) {
            builder.cacheControl(cacheControl);
        }

        d0 response = client.newCall(builder.build()).execute();
        int responseCode = response.code();
        // Any 3xx, 4xx or 5xx ends the load. The body is closed first so the connection is
        // released.
        if (responseCode >= 300) {
            response.body().close();
            throw new ResponseException(responseCode + " " + response.message(), networkPolicy,
                    responseCode);
        }

        // Tells Picasso whether the bytes came from the HTTP cache rather than the network.
        boolean fromCache = response.cacheResponse() != null;

        e0 responseBody = response.body();
        return new Response(responseBody.byteStream(), fromCache, responseBody.contentLength());
    }

    @Override
    public void shutdown() {
        c_2 cache = client.cache();
        if (cache != null) {
            try {
                cache.close();
            } catch (IOException e) {
            }
        }
    }
}
