// Stand-in for the Transferee image viewer: shows a config's images full screen in a pager, reports long presses, closes on a tap.
package com.hitomi.tilibrary.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import image.loader.cache.disk.CacheManager;

public class Transferee extends CacheManager {

    public interface OnTransfereeLongClickListener {
        void onLongClick(ImageView imageView, String imageUri, int position);
    }

    private final Context context;
    private TransferConfig config;

    protected Transferee(Context context) {
        this.context = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    /** The viewer's own copies of the images it has shown. */
    private File cacheDir() {
        return new File(context.getCacheDir(), "transferee");
    }

    /** Deletes the viewer's copies of the images shown so far. */
    public void clear() {
        FILES.clear();
        File[] files = cacheDir().listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }

    public void show() {
        final TransferConfig cfg = config;
        final List<String> urls = cfg == null ? null : cfg.sourceImageList;
        if (urls == null || urls.isEmpty()) {
            return;
        }
        // Opens straight to full screen with no animation from the tapped thumbnail, unlike the
        // Transferee library, which grows the image out of its thumbnail and shrinks it back on
        // close.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(context);
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        if (cfg.indexIndicator != null) {
            cfg.indexIndicator.attach(root);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(context);
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (cfg.missPlaceHolder != 0) {
                    image.setImageResource(cfg.missPlaceHolder);
                }
                page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                View progress = cfg.progressIndicator == null ? null : cfg.progressIndicator.attach(page);
                String url = urls.get(position);
                image.setOnClickListener(v -> dialog.dismiss());
                image.setOnLongClickListener(v -> {
                    if (cfg.longClickListener != null) {
                        cfg.longClickListener.onLongClick(image, url, position);
                    }
                    return true;
                });
                load(cfg, url, image, progress);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (cfg.indexIndicator != null) {
                    cfg.indexIndicator.onShow(position, urls.size());
                }
            }
        });
        int start = Math.max(0, Math.min(cfg.nowThumbnailIndex, urls.size() - 1));
        pager.setCurrentItem(start);
        if (cfg.indexIndicator != null) {
            cfg.indexIndicator.onShow(start, urls.size());
        }
        dialog.setContentView(root);
        dialog.show();
    }

    private void load(TransferConfig cfg, String url, ImageView image, View progress) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File file = null;
            try {
                File loaded = cfg.imageLoader == null ? null : cfg.imageLoader.loadFile(url);
                if (loaded != null && (cacheDir().mkdirs() || cacheDir().isDirectory())) {
                    file = new File(cacheDir(), Integer.toHexString(url.hashCode()));
                    try (InputStream in = new FileInputStream(loaded); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                file = null;
            }
            Bitmap bitmap = file == null ? null : decode(file);
            if (bitmap != null) {
                FILES.put(url, file);
            }
            main.post(() -> {
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
                if (bitmap != null) {
                    image.setImageBitmap(bitmap);
                } else if (cfg.errorPlaceHolder != 0) {
                    image.setImageResource(cfg.errorPlaceHolder);
                }
            });
        }).start();
    }

    private static Bitmap decode(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
