/*
 * Callbacks for a file download: the finished File, a failure message, or progress with sizes and
 * speed.
 */
package com.briterel.chaos.myinterfaces;

import java.io.File;

/**
 * 下载文件回调，在主线程执行
 */
public interface ResponseFileListener {
    void onSuccess(File file);

    void onFailure(String strMsg);

    /**
     * @param progress 已下载的比例，0到1
     */
    void inProgress(long currentSize, long totalSize, float progress, long networkSpeed);
}
