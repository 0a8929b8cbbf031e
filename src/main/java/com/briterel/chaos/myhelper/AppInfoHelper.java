/*
 * Reads the device screen width and picks a cache directory path, preferring external storage.
 */
package com.briterel.chaos.myhelper;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 设备与应用信息
 */
public class AppInfoHelper {

    /**
     * 屏幕宽度（像素）
     */
    public static int getPhoneWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 缓存目录：有外部存储时用外部缓存目录，否则用内部缓存目录
     */
    public static String getDiskCacheDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // Covers both the case of no mounted storage and getExternalCacheDir returning null
        // despite a mount, so the result falls back to the internal cache.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath();
    }
}
