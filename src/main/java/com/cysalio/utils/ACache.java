/*
 * Disk cache of strings: one file per key, in a folder named ACache under the app cache directory.
 * Each get call returns a new instance. The static LOCK, not the instance, therefore serializes
 * reads, writes and deletes across threads and instances.
 */
package com.cysalio.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 简单的磁盘字符串缓存：每个 key 一个文件，放在应用 cache 目录下的 ACache 目录中。
 */
public class ACache {

    private static final Object LOCK = new Object();
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * 也会在后台线程调用：读写都在 LOCK 上同步。
     */
    public static ACache get(Context context) {
        return new ACache(new File(context.getApplicationContext().getCacheDir(), "ACache"));
    }

    private File fileOf(String key) {
        // The file name is the key's hashCode in decimal; the key must not be null.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        synchronized (LOCK) {
            // The folder is created on each write in case the cache directory was cleared; an
            // existing file for the key is overwritten.
            cacheDir.mkdirs();
            try (OutputStream out = new FileOutputStream(fileOf(key))) {
                out.write(value.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                // A write failure is only printed; the caller gets no error.
                e.printStackTrace();
            }
        }
    }

    /**
     * 没有缓存时返回 null。
     */
    public String getAsString(String key) {
        synchronized (LOCK) {
            File file = fileOf(key);
            if (!file.exists()) {
                return null;
            }
            try (InputStream in = new FileInputStream(file)) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // read returns -1 at end of file. The bytes are collected before decoding, so a
                // UTF-8 character split across two 4096-byte reads still decodes correctly.
                while ((n = in.read(buf)) > 0) {
                    bos.write(buf, 0, n);
                }
                return new String(bos.toByteArray(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public boolean remove(String key) {
        synchronized (LOCK) {
            // Returns false when no file exists for the key.
            return fileOf(key).delete();
        }
    }
}
