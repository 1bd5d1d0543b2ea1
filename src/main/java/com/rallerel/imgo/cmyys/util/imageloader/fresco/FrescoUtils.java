/*
 * Points a SimpleDraweeView at an image URL through Fresco in one of three ways: as a plain URI,
 * as an animation that starts once loaded, or box-blurred before display. The animated and blurred
 * variants build a new controller and pass the view's current one as the old controller, so Fresco
 * can reuse it.
 */
package com.rallerel.imgo.cmyys.util.imageloader.fresco;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.filter.IterativeBoxBlurFilter;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Fresco 加载图片
 */
public class FrescoUtils {

    /** 静态图 */
    public static void showUrl(SimpleDraweeView view, String url) {
        view.setImageURI(url);
    }

    /** 动图，加载后自动播放 */
    public static void showGifUrl(SimpleDraweeView view, String url) {
        // Auto-play starts the animation as soon as it is ready; without it the animation does not
        // start by itself.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .build());
    }

    /** 模糊图：iterations 次、半径 blurRadius 的均值模糊 */
    public static void showUrlBlur(SimpleDraweeView view, String url, final int iterations, final int blurRadius) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setPostprocessor(new BasePostprocessor() {
                    @Override
                    public void process(Bitmap bitmap) {
                        // The blur runs on the decoded bitmap before display and overwrites its
                        // pixels in place.
                        IterativeBoxBlurFilter.boxBlurBitmapInPlace(bitmap, iterations, blurRadius);
                    }
                })
                .build();
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .build());
    }
}
