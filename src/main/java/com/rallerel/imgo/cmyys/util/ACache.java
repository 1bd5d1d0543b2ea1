/*
 * Stores strings as UTF-8 files, each named after its key's hashCode, in an ACache folder under
 * the app cache directory. get returns one shared instance per folder path, and put, getAsString
 * and remove are synchronized on that instance. I/O failures are printed rather than thrown, and a
 * failed read returns null.
 */
package com.rallerel.imgo.cmyys.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存：每个 key 存为缓存目录 ACache/ 下的一个文件
 */
public class ACache {
    private static final Map<String, ACache> instances = new HashMap<>();
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static synchronized ACache get(Context context) {
        // The map is keyed by absolute path, so every Context of the same app gets the same
        // instance.
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            dir.mkdirs();
            cache = new ACache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File file(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    /** value 为 null 时等同于 remove */
    public synchronized void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        // Creates the folder again in case it was deleted after get built this instance.
        cacheDir.mkdirs();
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 没有缓存时返回 null */
    public synchronized String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length. The loop reads until the buffer is full or
            // the stream ends, and only the bytes actually read are decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        // Returns false when no file exists for the key or it cannot be deleted.
        return file(key).delete();
    }
}
