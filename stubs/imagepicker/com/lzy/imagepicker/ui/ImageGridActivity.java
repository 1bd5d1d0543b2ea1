// Stand-in for lzy ImagePicker's ImageGridActivity: lets the user pick images with the system picker and returns them as ImageItems (result 1004, "extra_result_items").
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity {
    /** "EXTRAS_IMAGES_FLAG" while the picker is open or was left without a pick, "finish" once images were picked. */
    public static String EXTRAS_IMAGES_FLAG = "";

    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EXTRAS_IMAGES_FLAG = "EXTRAS_IMAGES_FLAG";
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, ImagePicker.getInstance().getSelectLimit() > 1);
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK || resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        int limit = ImagePicker.getInstance().getSelectLimit();
        for (Uri uri : uris) {
            // Picks beyond the limit are dropped without notice, whereas lzy ImagePicker refuses
            // further selections in its own grid.
            if (items.size() >= limit) {
                break;
            }
            // Each pick is copied into a new file in the app's cache, unlike lzy ImagePicker,
            // which hands back the device's own image paths from its media grid.
            ImageItem item = copy(uri);
            if (item != null) {
                items.add(item);
            }
        }
        if (!items.isEmpty()) {
            EXTRAS_IMAGES_FLAG = "finish";
            setResult(1004, new Intent().putExtra("extra_result_items", items));
        }
        finish();
    }

    /** Copies the picked image into the app's cache so that it has a file path. */
    private ImageItem copy(Uri uri) {
        ImageItem item = new ImageItem();
        item.name = "image_" + System.currentTimeMillis();
        try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (column >= 0 && cursor.getString(column) != null) {
                    item.name = cursor.getString(column);
                }
            }
        } catch (RuntimeException ignored) {
        }
        File dir = new File(getCacheDir(), "picked");
        File file = new File(dir, System.nanoTime() + "_" + item.name);
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null || !(dir.isDirectory() || dir.mkdirs())) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(file)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (Exception ignored) {
        }
        item.path = file.getPath();
        item.size = file.length();
        item.width = bounds.outWidth;
        item.height = bounds.outHeight;
        item.mimeType = getContentResolver().getType(uri);
        item.addTime = System.currentTimeMillis();
        return item;
    }
}
