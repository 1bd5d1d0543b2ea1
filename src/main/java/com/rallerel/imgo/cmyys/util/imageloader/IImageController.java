package com.rallerel.imgo.cmyys.util.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 文件描述：
 *   图片请求的Controller接口
 *
 **/
public interface IImageController {

    /**
     * 图片加载，
     * ，如果控件是在ListView或GridView里面使用推荐使用这个方法
     *
     * @param rlsUrl 图片的URL
     * @param image  控件
     */
    public void displayImage(String rlsUrl, ImageView image, boolean useCache,
                             RequestDataCallback<Boolean> callback);

    /**
     * 图片加载，
     * ，如果控件是在ListView或GridView里面使用推荐使用这个方法
     *
     * @param rlsUrl      图片的URL
     * @param image       控件
     * @param placeholder 默认图片
     * @param callback    回调
     */
    void displayImage(String rlsUrl, ImageView image, boolean useCache, int placeholder,
                             RequestDataCallback<Boolean> callback);

    /**
     * 圆形图片加载，一直加载默认图片
     *
     * @param path     图片的URL
     * @param image    控件
     * @param callback 请求回调，如果不需要回调设为null
     */
     void displayImageCircle(String path, ImageView image, int defaultImage,
                                   RequestDataCallback<Boolean> callback);

    /**
     * 圆角图片加载
     *
     * @param path        图片的URL
     * @param image       控件
     * @param radius      圆角半径
     * @param cornerType  圆角类型
     * @param placeHolder 占位图
     * @param callback    回调
     */
     void displayImageRoundCorner(String path, ImageView image, int radius,
                                        RoundCornerTransformation.CornerType cornerType, int placeHolder, RequestDataCallback<Boolean> callback);

    /**
     * 图片等比例压缩加载
     *
     * @param srcPath            完整的图片链接
     * @param view               显示View
     * @param desiredWidth       指定宽度，图片宽度大于该值时按比例缩小
     * @param requestDataCallback 回调，如果不需要回调设为null
     */
     void displayImageCompress(String srcPath, ImageView view, int defaultImg, int
            desiredWidth, RequestDataCallback<Boolean> requestDataCallback);

    /**
     * 图片加载，这个方法会加载图片缓存。
     * ，1.如果控件是在ListView或GridView里面使用推荐不要使用这个方法，因为ListView加载图片需考虑滑动的优化，
     * 2.如果在ListView或GridView里面加载的不是网络资源而是本地手机资源，那这个方法无需担心
     *
     * @param rlsUrl 图片的URL
     * @param image  控件
     */
    void displayImage(String rlsUrl, ImageView image, boolean useCache);

    /**
     * 加载本地图片
     *
     * @param path  本地图片路径
     * @param image 显示图片的控件
     */
     void displayLocalImage(String path, ImageView image);

    /**
     * 圆形加载加载本地图片
     *
     * @param path  本地图片路径
     * @param image 显示图片的控件
     */
     void displayLocalImageCircle(String path, ImageView image);

    /**
     * 同步加载bitmap
     *
     * @param url
     */
     Bitmap loadBitmap(String url);

    /**
     * 异步加载bitmap
     */
     void loadBitmap(String url, RequestDataCallback<Bitmap> callback);

}
