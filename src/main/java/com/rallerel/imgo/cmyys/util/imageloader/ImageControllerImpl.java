/*
 * Loads images into views through one Picasso instance that it builds itself. A caller gets the
 * singleton through getInstance and must call init before any load, because picasso is null until
 * then. init builds Picasso with RGB_565 decoding and an ImageDownLoader. The ImageDownLoader
 * wraps a shared OkHttpClient with 20-second timeouts. Each display method wraps an optional
 * RequestDataCallback in a Picasso Callback, which reports true on success and false on error. The
 * uncached paths send NO_CACHE/NO_STORE flags, which reach ImageDownLoader as its networkPolicy.
 * The async bitmap load keeps its targets in pendingTargets until Picasso reports back.
 */
package com.rallerel.imgo.cmyys.util.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import okhttp3.OkHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 文件描述：
 *   图片请求的Controller接口实现类
 **/
public class ImageControllerImpl implements IImageController {
    /**
     * Created lazily in getInstance and shared by every caller, including each ImagePresenter
     * through BaseControllerFactory.
     */
    private static ImageControllerImpl instance;
    /**
     * Built on the first init and reused by every later init.
     */
    private static OkHttpClient sOkHttpClient;
    /**
     * Replaced on each init call, and dereferenced by every display and load method.
     */
    private Picasso picasso = null;
    private Context context = null;
    private final Set<Target> pendingTargets = new HashSet<>();
    //错误加载图
    private static int errImageResource = -1;

    /**
     * 图片加载，如果控件是在ListView或GridView里面使用推荐使用这个方法
     *
     * @param rlsUrl 图片的URL
     * @param image  控件
     */
    @Override
    public void displayImage(String rlsUrl, ImageView image, boolean useCache) {
        // A null callback leaves the Picasso Callback null, so the load runs with no result
        // reported.
        displayImage(rlsUrl, image, useCache, null);
    }

    /**
     * 图片加载，
     * ，如果控件是在ListView或GridView里面使用推荐使用这个方法
     *
     * @param rlsUrl      图片的URL
     * @param placeholder 默认图片
     * @param callback    回调
     */
    @Override
    public void displayImage(String rlsUrl, ImageView image, boolean useCache, int placeholder,
                             RequestDataCallback<Boolean> callback) {
        // Stays null when no callback is given, so Picasso gets no callback.
        Callback mCallback = null;
        if (callback != null) {
            mCallback = new Callback() {
                @Override
                public void onSuccess() {
                    callback.dataCallback(true);
                }

                @Override
                public void onError() {
                    callback.dataCallback(false);
                }
            };
        }
        // The caches are read only when useCache is true and the URL is non-null. In every other
        // case the request skips both memory and disk caching and goes to the network each time.
        if (useCache && rlsUrl != null) {
            picasso.load(rlsUrl).placeholder(placeholder).noFade().into(image, mCallback);
        } else {
            // The network flags reach ImageDownLoader.load as networkPolicy, which turns them into
            // OkHttp noCache and noStore.
            picasso.load(rlsUrl).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(placeholder)
                    .noFade().into(image, mCallback);
        }
    }

    /**
     * 图片加载，
     * ，如果控件是在ListView或GridView里面使用推荐使用这个方法
     *
     * @param rlsUrl   图片的URL
     * @param image    控件
     * @param callback 回调
     */
    @Override
    public void displayImage(String rlsUrl, final ImageView image, boolean useCache,
                             final RequestDataCallback<Boolean> callback) {

        Callback mCallback = null;
        if (callback != null) {
            mCallback = new Callback() {
                @Override
                public void onSuccess() {
                    callback.dataCallback(true);
                }

                @Override
                public void onError() {
                    callback.dataCallback(false);
                }
            };
        }

        if (useCache && rlsUrl != null) {
            // Same as the placeholder overload, but nothing is shown in the view while the load
            // runs.
            picasso.load(rlsUrl).noFade().into(image, mCallback);
        } else {
            picasso.load(rlsUrl).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).noFade().into(image, mCallback);
        }
    }

    /**
     * 圆形图片加载，一直加载默认图片
     *
     * @param path     图片的URL
     * @param image    控件
     * @param callback 请求回调，如果不需要回调设为null
     */
    @Override
    public void displayImageCircle(String path, ImageView image, int defaultImage,
                                   RequestDataCallback<Boolean> callback) {
        Callback mCallback = null;
        if (callback != null) {
            mCallback = new Callback() {
                @Override
                public void onSuccess() {
                    callback.dataCallback(true);
                }

                @Override
                public void onError() {
                    callback.dataCallback(false);
                }
            };
        }

        // A defaultImage of 0 means no placeholder, so placeholder() is not called with it.
        if (defaultImage == 0) {
            picasso.load(path).transform(new CircleTransform()).into(image, mCallback);
        } else {
            picasso.load(path).placeholder(defaultImage).transform(new CircleTransform()).into(image, mCallback);
        }
    }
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
    @Override
    public void displayImageRoundCorner(String path, final ImageView image, int radius,
                                        RoundCornerTransformation.CornerType cornerType, int placeHolder, RequestDataCallback<Boolean> callback) {
        Callback mCallback = null;
        if (callback != null) {
            mCallback = new Callback() {
                @Override
                public void onSuccess() {
                    callback.dataCallback(true);
                }

                @Override
                public void onError() {
                    callback.dataCallback(false);
                }
            };
        }
        // A placeHolder of 0 skips the placeholder, the same as in displayImageCircle.
        if (placeHolder == 0) {
            picasso.load(path).transform(new RoundCornerTransformation(radius, cornerType)).into(image, mCallback);
        } else {
            picasso.load(path).transform(new RoundCornerTransformation(radius, cornerType)).placeholder(placeHolder).into(image, mCallback);
        }

    }
    /**
     * 图片等比例压缩加载
     *
     * @param srcPath            完整的图片链接
     * @param view               显示View
     * @param desiredWidth       指定宽度，图片宽度大于该值时按比例缩小
     * @param requestDataCallback 回调，如果不需要回调设为null
     */
    @Override
    public void displayImageCompress(String srcPath, final ImageView view, int defaultImg, int
            desiredWidth, final RequestDataCallback<Boolean> requestDataCallback) {

        Callback mCallback = null;
        if (requestDataCallback != null) {
            mCallback = new Callback() {
                @Override
                public void onSuccess() {
                    requestDataCallback.dataCallback(true);
                }

                @Override
                public void onError() {
                    requestDataCallback.dataCallback(false);
                }
            };
        }

        // Always bypasses memory and disk caches, whatever the cache settings elsewhere.
        // CompressTransform shrinks the result only when it is wider than desiredWidth.
        picasso.load(srcPath).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(defaultImg)
                .noFade().transform(new CompressTransform(desiredWidth)).into(view, mCallback);
    }

    /**
     * 加载本地图片
     *
     * @param path  本地图片路径
     * @param image 显示图片的控件
     */
    @Override
    public void displayLocalImage(String path, ImageView image) {
        // A null path shows errImageResource, which holds whatever the most recent getInstance
        // call stored (-1 from the no-argument form).
        if (path == null) {
            picasso.load(errImageResource).into(image);
        } else {
            picasso.load(new File(path)).into(image);
        }
    }

    /**
     * 圆形加载加载本地图片
     *
     * @param path  本地图片路径
     * @param image 显示图片的控件
     */
    @Override
    public void displayLocalImageCircle(String path, ImageView image) {
        picasso.load(new File(path)).transform(new CircleTransform()).into(image);
    }

    /**
     * Keeps the application context, so Picasso holds no reference to an Activity. Each call
     * builds a new Picasso and replaces the previous one.
     */
    public void init(Context c) {
        context = c.getApplicationContext();
        Picasso.Builder builder = new Picasso.Builder(context);
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888 and has no alpha channel. A
        // 1000x1000 image takes about 2 MB instead of 4 MB.
        builder.defaultBitmapConfig(Bitmap.Config.RGB_565);
        builder.downloader(new ImageDownLoader(getSOkHttpClient()));
        picasso = builder.build();
    }

    /**
     * Lazily creates the client on first use and returns the same instance after that. The 20000
     * ms values set the read, write and connect timeouts.
     */
    private static OkHttpClient getSOkHttpClient() {
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .readTimeout(20000, TimeUnit.MILLISECONDS)
                    .writeTimeout(20000, TimeUnit.MILLISECONDS)
                    .connectTimeout(20000, TimeUnit.MILLISECONDS)
                    .build();
        }
        return sOkHttpClient;
    }

    /**
     * 同步加载bitmap
     *
     * @param url
     */
    @Override
    public Bitmap loadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            // Picasso's get() blocks the calling thread and refuses to run on the main thread, so
            // call this from a background thread. An IOException is logged and turned into a null
            // result.
            bitmap = picasso.load(url).get();
        } catch (IOException e) {
            Log.e("soulmate", e.getMessage());
        }
        return bitmap;
    }

    /**
     * 异步加载bitmap
     *
     * @param url
     * @param callback
     */
    @Override
    public void loadBitmap(String url, final RequestDataCallback<Bitmap> callback) {
        // callback must not be null. A failed load reports null instead of a bitmap. Picasso
        // holds a target weakly, so it is kept in pendingTargets until it is called back.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Removing the target drops the strong reference once Picasso has finished with
                // it.
                pendingTargets.remove(this);
                callback.dataCallback(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                pendingTargets.remove(this);
                callback.dataCallback(null);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // The target is added before into(), because a memory-cache hit can call onBitmapLoaded
        // inside into() itself. Added afterwards, the target would be removed first and then stay
        // in the set forever.
        pendingTargets.add(target);
        picasso.load(url).into(target);
    }


    /**
     * <br> ClassName:   ImageControllerImpl
     * <br> Description: 获取单例
     *
     */
    public static synchronized ImageControllerImpl getInstance(int errorImage) {
        // The method is synchronized, so concurrent first calls create only one instance.
        if (instance == null) {
            instance = new ImageControllerImpl();
        }
        // Every call overwrites the shared errImageResource, so the last caller's value wins. The
        // no-argument getInstance resets it to -1.
        errImageResource = errorImage;
        return instance;
    }

    public static synchronized ImageControllerImpl getInstance() {
        return getInstance(-1);
    }
}
