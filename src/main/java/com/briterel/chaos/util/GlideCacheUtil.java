/*
 * Reports and clears Glide's disk image cache through one lazily created shared instance.
 * getCacheSize walks the photo cache folder recursively and formats the byte total in megabytes.
 * clearImageDiskCache hands the clearing to a new background thread and returns at once.
 */
package com.briterel.chaos.util;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Glide图片磁盘缓存：大小与清除
 */
public class GlideCacheUtil {
    private static GlideCacheUtil instance;

    /**
     * synchronized so that two first calls on different threads cannot create two instances.
     */
    public static synchronized GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtil();
        }
        return instance;
    }

    /**
     * 缓存大小，如 "1.25M"
     */
    public String getCacheSize(Context context) {
        // Divides bytes by 1048576 (1024 x 1024), and "0.##" keeps up to two decimals. So 1310720
        // bytes gives "1.25M" and an empty folder gives "0M".
        return new DecimalFormat("0.##").format(size(Glide.getPhotoCacheDir(context)) / 1048576.0) + "M";
    }

    /**
     * 清除磁盘缓存（Glide要求在后台线程）
     */
    public void clearImageDiskCache(Context context) {
        final Glide glide = Glide.get(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs after the method has returned, so a size read right after the call may
                // still show the old total.
                glide.clearDiskCache();
            }
        }).start();
    }

    private static long size(File file) {
        // A plain file counts its own length and null counts 0, so a missing cache folder totals
        // 0.
        if (file == null || !file.isDirectory()) {
            return file == null ? 0 : file.length();
        }
        long sum = 0;
        File[] children = file.listFiles();
        // listFiles returns null on an I/O error, and that folder then adds 0.
        if (children != null) {
            for (File child : children) {
                sum += size(child);
            }
        }
        return sum;
    }
}
