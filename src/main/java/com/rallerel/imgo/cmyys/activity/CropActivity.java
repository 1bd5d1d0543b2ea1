/*
 * Screen that loads an image named by intent extras, lets a ClipImageView crop it and writes the
 * crop as a JPEG to a second path. onViewCreate reads the extras, shows progress and, when a
 * source path is present, posts message 0 to handler after a delay. On API 23 and above, handler
 * checks the storage-write permission and either loads the image at once or requests the
 * permission; onRequestPermissionsResult then loads the image if it was granted. The right button
 * calls crop, which saves the crop, sets the result and finishes, and the left button just
 * finishes. The field bitmap holds the decoded source so it can be recycled on reload and in
 * onDestroy.
 */
package com.rallerel.imgo.cmyys.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.thread.ThreadUtils;
import com.rallerel.imgo.cmyys.view.main.ClipImageView;
import com.rallerel.imgo.cmyys.view.main.ClipView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

public class CropActivity extends BaseActivity
{
    /**
     * Android creates activities through this no-argument constructor; the bili set here is
     * replaced by the bili extra in onViewCreate.
     */
    public CropActivity()
    {
        this.bili = 1.0F;
        this.permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        this.handler = null;
        this.bitmap = null;
    }

    /**
     * Any bili passed here is also overwritten by the intent extra, which defaults to 1.0, once
     * onViewCreate runs.
     */
    public CropActivity(float bili)
    {
        this.permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        this.bili = bili;
    }

    /**
     * 加载并显示待裁切的图片
     */
    private void scheduleNetworkCheck()
    {
        try{

            // Recycling any earlier bitmap before decoding keeps only one decoded copy held.
            File dstFile = new File(imagePath);
            if(bitmap != null && !bitmap.isRecycled()){
                bitmap.recycle();
            }
            bitmap = decodeSampledBitmap(dstFile);
            // hideProgress runs only after a decode attempt; if anything before it throws, the
            // catch below swallows the exception and the progress indicator stays visible.
            hideProgress();
            // decodeSampledBitmap returns null on IOException, so the view may be given null here.
            clipImage.setImageBitmap(bitmap);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Decodes in two passes: a bounds-only pass reads the size, then a full pass decodes with a
     * power-of-two sample size aimed at a longest side near 720 px. Returns null when opening or
     * reading the file fails.
     */
    private Bitmap decodeSampledBitmap(File file)
    {
        Bitmap bitmap = null;
        try{
            BitmapFactory.Options bopts = new BitmapFactory.Options();
            int scale = 1;
            // With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
            // allocating pixels, so the stream is reopened for the real decode.
            bopts.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(file);
            BitmapFactory.decodeStream(fis, null, bopts);
            fis.close();
            if (bopts.outHeight > 720 || bopts.outWidth > 720) {
                double ratio = 720.0/Math.max(bopts.outHeight, bopts.outWidth);
                // power is the number of halvings that bring the longest side to 720, rounded to
                // the nearest whole number. A 3000x2000 image gives ratio 0.24 and 2.06 halvings,
                // so power 2 and scale 4, decoding at 750x500. Because of rounding, a 1000 px side
                // gives power 0 and decodes at full size.
                double power = Math.round(Math.log(ratio) / Math.log(0.5));
                scale = (int)Math.pow(2, power);
            }
            // A fresh Options object clears inJustDecodeBounds so the second pass returns a real
            // bitmap.
            bopts = new BitmapFactory.Options();
            bopts.inSampleSize = scale;
            fis = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(fis, null, bopts);
            fis.close();
        }catch(IOException e){
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Wires the title buttons; it is called at the end of onViewCreate, after both TextViews are
     * looked up.
     */
    protected void addViewAction()
    {
        this.leftButton.setOnClickListener((view)->{
            finish();
        });
        this.rightButton.setOnClickListener((view)->{
            crop();
        });
    }

    /**
     * 裁切图片并返回新图片地址
     */
    public void crop()
    {
        try {
            // The bitmap from clip() is written at JPEG quality 100 to newImagePath and then
            // recycled; the source bitmap field is left for onDestroy.
            Bitmap bm = clipImage.clip();
            File file = new File(newImagePath);
            FileOutputStream out = new FileOutputStream(file);
            //把位图输出到指定的文件中
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            bm.recycle();
            Intent intent = new Intent();
            // The result data is newImagePath parsed as a Uri as given, with no file scheme added.
            intent.setData(Uri.parse(newImagePath));
            setResult(RESULT_OK, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // finish runs on failure too; setResult is then never reached, so the caller sees the
        // default RESULT_CANCELED.
        finish();
    }

    /**
     * Clears focus on the crop view and recycles the last decoded source bitmap if it is not
     * already recycled.
     */
    protected void onDestroy()
    {
        super.onDestroy();
        this.clipImage.clearFocus();
        if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
            // 200 is the request code that handler passes to requestPermissions.
            if (requestCode == 200)
            {
                // 0 equals PackageManager.PERMISSION_GRANTED; only the first result is checked
                // because only one permission is requested.
                boolean isrt = grantResults.length > 0 && grantResults[0] == 0;
                if (isrt)
                {
                    this.scheduleNetworkCheck();
                }
                else
                {
                    ToastUtil.show(this, "没有权限！");
                }
            }
    }

    public void onViewCreate(Bundle savedInstanceState, View rootView)
    {
        rootView.setTag(TAG);
        setContentView(R.layout.activity_crop);
        // Created on the thread running onViewCreate and so bound to its looper; it acts only on
        // what == 0, which the delayed task posts.
        this.handler = new Handler()
        {
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                if (msg.what == 0)
                {
                    int version = Build.VERSION.SDK_INT;
                    // Runtime permissions exist from API 23; below that the permission is granted
                    // at install, so the image loads at once.
                    if (version > 22)
                    {
                        PackageManager manager = CropActivity.this.getPackageManager();
                        String name = CropActivity.this.getPackageName();
                        String permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
                        // checkPermission returns 0, PERMISSION_GRANTED, when the app holds the
                        // permission.
                        int int1 = manager.checkPermission(permission, name);
                        boolean isrt = int1 == 0;
                        if (isrt)
                        {
                            CropActivity.this.scheduleNetworkCheck();
                        }
                        else
                        {
                            CropActivity.this.requestPermissions(CropActivity.this.permissions, 200);
                        }
                    }
                    else
                    {
                        CropActivity.this.scheduleNetworkCheck();
                    }
                }
            }
        };
        Intent intent = this.getIntent();
        // bili is passed to both crop views, path names the source image and new_path is where
        // crop writes the result.
        this.bili = intent.getFloatExtra("bili", 1.0F);
        this.imagePath = intent.getStringExtra("path");
        this.newImagePath = intent.getStringExtra("new_path");
        ClipView clipView = (ClipView)findViewById(R.id.clipview);
        this.clipImage = (ClipImageView)findViewById(R.id.src_pic);
        this.rightButton = (TextView)findViewById(R.id.tv_right);
        this.leftButton = (TextView)findViewById(R.id.tv_left);
        this.clipImage.setBili(bili);
        clipView.setBili(this.bili);
        // Only scheduleNetworkCheck hides this indicator, so with an empty path it stays shown.
        this.showProgress();
        if (!TextUtils.isEmpty(this.imagePath))
        {
            ExecutorService ex = ThreadUtils.newCachedThreadPool(ThreadUtils.downloadImage);
            // A background thread waits one second and then posts message 0, so loading starts on
            // the UI thread through handler.
            ex.execute(() -> {
                try
                {
                    Thread.sleep(1000);
                }
                catch (InterruptedException thex)
                {
                    thex.printStackTrace();
                }
                CropActivity.this.handler.sendEmptyMessage(0);
            });
        }
        this.addViewAction();
    }

    /**
     * Updates only the field; the crop views got their value in onViewCreate and are not changed
     * here.
     */
    public void setBili(float bili)
    {
        this.bili = bili;
    }

    private float bili;
    private String imagePath;
    private String newImagePath;
    private ClipImageView clipImage;
    private TextView leftButton;
    private TextView rightButton;
    private String[] permissions;
    public static final String TAG = "";
    private Handler handler;
    private Bitmap bitmap;
}
