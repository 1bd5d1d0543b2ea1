/*
 * Feeds the banner widget: each banner item is cast to BannerInfo and its image URL is drawn
 * center-cropped through one ImagePresenter per loader.
 */
package com.rallerel.imgo.cmyys.util;

import android.content.Context;
import android.widget.ImageView;

import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.vo.home.BannerInfo;
import com.youth.banner.loader.ImageLoader;

/**
 * 活动、应援详情轮播图：居中裁剪铺满
 */
public class BannerImageActivityHintLoader extends ImageLoader {
    private final ImagePresenter imagePresenter = new ImagePresenter();

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The cast throws ClassCastException if the banner was given items that are not
        // BannerInfo.
        imagePresenter.displayImageWithGlideCenterCrop(context, ((BannerInfo) path).getImgUrl(), imageView, 0);
    }
}
