/*
 * Banner image loader that casts each banner item to BannerInfo and hands its image URL to
 * ImagePresenter.displayImageWithGlide.
 */
package com.rallerel.imgo.cmyys.util;

import android.content.Context;
import android.widget.ImageView;

import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.vo.home.BannerInfo;
import com.youth.banner.loader.ImageLoader;

/**
 * 首页、今日明星轮播图：圆角，带占位图
 */
public class BannerImageLoader extends ImageLoader {
    private final ImagePresenter imagePresenter = new ImagePresenter();

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Unlike the center-crop loader, no crop or corner argument is passed here; the look is
        // whatever displayImageWithGlide applies.
        imagePresenter.displayImageWithGlide(context, ((BannerInfo) path).getImgUrl(), imageView);
    }
}
