/*
 * Is the entry point that screens call to load images. The URL display and bitmap methods check
 * for empty URLs, then pass the rest to the IImageController from BaseControllerFactory, which is
 * the Picasso-backed singleton. The Glide methods build RequestOptions through private helpers.
 * These helpers choose disk and memory caching, can add a time-based signature, set a size
 * override and add a round-corner transform. The round-corner transforms read the context field.
 * Only the Glide methods that take a width assign that field, so others use whatever context was
 * stored last.
 */
package com.rallerel.imgo.cmyys.util.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.widget.GlideRoundTransform;
import com.rallerel.imgo.cmyys.util.widget.GlideRoundTransformCenterCrop;

/**
 * 文件描述：
 *   对外提供的接口类
 *
 **/

public class ImagePresenter {

    /**
     * The singleton shared by all presenters. ImageControllerImpl.init must have run before any
     * method here uses it.
     */
    private IImageController imgController;
    /**
     * Read by every options helper for its round-corner transform. It is null until one of the
     * four width-taking Glide methods stores a context.
     */
    private Context context;

    public ImagePresenter() {
        imgController = BaseControllerFactory.getImageController();
    }

    private RequestOptions getDiskCacheRequestOptions(final ImageView imageView) {
        // Caches on disk and in memory, with a default image while loading.
        RequestOptions options = (RequestOptions) new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)//使用内存缓存
                .dontAnimate()
                .dontTransform()
                .placeholder(R.drawable.ic_default_image_);

        // Radius 3 corners. The transform gets the stored context field, not the view's context.
        MultiTransformation roundTransform = new MultiTransformation(new GlideRoundTransform(context, 3));
        options = (RequestOptions) options.transform(roundTransform);
        return options;
    }

    private RequestOptions getDiskCacheRequestOptionsNoPlaceHolder(final ImageView imageView) {
        // The current-time signature gives each call a new cache key. Entries written by earlier
        // calls never match, so the image loads again on every call.
        RequestOptions options = (RequestOptions) ((RequestOptions) new RequestOptions()
                .signature(new ObjectKey(System.currentTimeMillis()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)//使用内存缓存
                .dontAnimate()
                .dontTransform())
                .placeholder(R.drawable.shape_default_icon_nor);
        MultiTransformation roundTransform = new MultiTransformation(new GlideRoundTransform(context, 3));
        options = (RequestOptions) options.transform(roundTransform);
        // The view's own size. It is 0 before the view's first layout, and Glide then waits for the
        // layout to size the request.
        options = (RequestOptions) options.override(imageView.getWidth(), imageView.getHeight());

        return options;
    }

    private RequestOptions getDiskCacheRequestOptionsCenterCropNoPlaceHolder(final ImageView imageView) {
        // dontTransform clears the centerCrop set just before it. The transform added afterwards
        // is the one applied.
        RequestOptions options = (RequestOptions) ((RequestOptions) new RequestOptions()
                .signature(new ObjectKey(System.currentTimeMillis()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)//使用内存缓存
                .dontAnimate()
                .centerCrop())
                .dontTransform();
        // Radius 0, so this transform is the only cropping step applied.
        MultiTransformation roundTransform = new MultiTransformation(new GlideRoundTransformCenterCrop(context, 0));
        options = (RequestOptions) options.transform(roundTransform);
        options = (RequestOptions) options.override(imageView.getWidth(), imageView.getHeight());

        return options;
    }

    public void loadBitmap(String url, RequestDataCallback<Bitmap> callback) {
        // An empty or null URL reports null at once and never reaches the controller. The callback
        // must be non-null on this path.
        if (TextUtils.isEmpty(url)) {
            callback.dataCallback(null);
        } else {
            imgController.loadBitmap(url, callback);
        }
    }

    /**
     * Blocking call. It must run off the main thread, and it returns null when loading fails.
     */
    public Bitmap loadBitmap(String url) {
        Bitmap bitmap = imgController.loadBitmap(url);
        return bitmap;
    }


    private void displayImage(String url, final ImageView image, boolean useCache, RequestDataCallback<Boolean> callback) {
        // An empty URL gives the callback null instead of true or false, and leaves the view
        // unchanged.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.dataCallback(null);
            }
        } else {
            imgController.displayImage(url, image, useCache, callback);
        }
    }

    public void displayImage(String url, final ImageView image) {
        // With useCache false, the image comes from the network every time.
        displayImage(url, image, false, null);
    }

    public void displayImageWithCache(String url, final ImageView image) {
        displayImage(url, image, true, null);
    }


    public void displayImageDefaultImage(String url, final ImageView image, int placeholder) {
        // Same as displayImage, with a placeholder drawable shown while loading.
        displayImage(url, image, false, placeholder, null);
    }

    public void displayImageWithCacheDefaultImage(String url, final ImageView image, int placeholder) {
        displayImage(url, image, true, placeholder, null);
    }

    private void displayImage(String url, final ImageView image, boolean useCache, int placeholder, RequestDataCallback<Boolean> callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.dataCallback(null);
            }
        } else {
            imgController.displayImage(url, image, useCache, placeholder, callback);
        }
    }


    /**
     * The context argument is used only for Glide.with. The round transform uses the stored field.
     */
    public void displayImageWithGlide(Context context, String url, ImageView image) {
        Glide.with(context)
                .applyDefaultRequestOptions(getDiskCacheRequestOptions(image))
                .load(url)
                .into(image);
    }

    /**
     * 毛玻璃效果
     *
     * @param context
     * @param url
     * @param image
     */
    public void blur(Context context, String url, int radius, ImageView image) {
      // Any exception while setting up the request is printed and not rethrown.
      try{
        Glide.with(context)
                .applyDefaultRequestOptions(getDiskCacheRequestOptionsNoPlaceHolder(image))
                .load(url)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(radius, 1)))
                .into(image);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    public void displayImageWithGlide(Context context, String url, ImageView image, int width) {
      // The context is stored before the options are built, so the round transform gets this
      // caller's context.
      this.context = context;
      try{
        Glide.with(context)
                .applyDefaultRequestOptions(getDiskCacheRequestOptions(image))
                .load(url)
                .into(image);

      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    /**
     * The width argument is passed as the placeholder drawable resource. The corners use radius
     * 10.
     */
    public void displayImageWithGlideT2(Context context, String url, ImageView image, int width) {
      this.context = context;
      try {
        Glide.with(context)
                .applyDefaultRequestOptions((RequestOptions) ((RequestOptions) new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)//使用内存缓存
                        .dontAnimate()
                        .dontTransform()
                        .placeholder(width))
                        .transform(new MultiTransformation(new GlideRoundTransform(context, 10))))
                .load(url)
                .into(image);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    public void displayImageWithGlideFast(Context context, String url, ImageView image, int width) {
      this.context = context;
      // Decodes as RGB_565 and loads a thumbnail at 0.3 of full size first, then replaces it with
      // the full image.
      try {
        ((RequestBuilder) Glide.with(context)
                .applyDefaultRequestOptions(getDiskCacheRequestOptions(image))
                .asBitmap()
                .format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565))
                .thumbnail(0.3f)
                .load(url)
                .into(image);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    /**
     * Same options as blur, without the blur and without the try/catch.
     */
    public void displayImageWithGlideNoPlaceHolder(Context context, String url, ImageView image) {
        Glide.with(context)
                .applyDefaultRequestOptions(getDiskCacheRequestOptionsNoPlaceHolder(image))
                .load(url)
                .into(image);
    }

    public void displayImageWithGlideCenterCrop(Context context, String url, ImageView image, int width) {
      this.context = context;
      try {
        Glide.with(context)
                .applyDefaultRequestOptions(getDiskCacheRequestOptionsCenterCropNoPlaceHolder(image))
                .load(url)
                .into(image);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    /**
     * Loads a 0.6-size thumbnail first. A nonzero width or height overrides the view's measured
     * size.
     */
    public void displayImageWithGlideNoPlaceHolder(Context context, String url, ImageView image, int width,int height) {
        Glide.with(context)
                .applyDefaultRequestOptions(getDiskCacheRequestOptionsNoPlaceHolder(image,width,height))
                .load(url)
                .thumbnail(0.6f)
                .into(image);
    }

    /**
     * 不使用缓存，指定的宽高不为0时覆盖控件测量得到的尺寸
     *
     * @param imageView
     * @param width
     * @param height
     * @return
     */
    private RequestOptions getDiskCacheRequestOptionsNoPlaceHolder(final ImageView imageView, int width, int height) {
        // Example: for a 300x200 view, width 150 and height 0 give override(150, 200).
        int widthResult = imageView.getWidth();
        int heightResult = imageView.getHeight();
        // A nonzero width or height replaces the view's own size. 0 keeps it.
        if (width != 0) {
            widthResult = width;
        }
        if (height != 0) {
            heightResult = height;
        }
        // Turns off disk and memory caching and adds a time-based signature, so each call
        // downloads the image again.
        RequestOptions options = (RequestOptions) ((RequestOptions) new RequestOptions()
                .signature(new ObjectKey(System.currentTimeMillis()))
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不对硬盘缓存，每次都去指定重新下载
                .skipMemoryCache(true)//不缓存到内存中
                .dontAnimate()
                .dontTransform())
                .placeholder(R.drawable.shape_default_icon_nor);
        MultiTransformation roundTransform = new MultiTransformation(new GlideRoundTransform(context, 3));
        options = (RequestOptions) options.transform(roundTransform);
        options = (RequestOptions) options.override(widthResult, heightResult);

        return options;
    }
}
