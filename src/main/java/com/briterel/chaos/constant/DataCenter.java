/*
 * Returns the path of a compress folder inside the disk cache directory, creating the folder first
 * when it is absent.
 */
package com.briterel.chaos.constant;

import android.content.Context;

import com.briterel.chaos.myhelper.AppInfoHelper;

import java.io.File;

/**
 * 本地文件目录
 */
public class DataCenter {

    /**
     * 压缩图片的目录
     */
    public static String getCompressionCache(Context context) {
        File dir = new File(AppInfoHelper.getDiskCacheDir(context), "compress");
        // The result of mkdirs is not checked; an existing folder is simply left as it is.
        dir.mkdirs();
        return dir.getPath();
    }
}
