/*
 * Callbacks for an upload: success, failure, a login prompt, and progress with sizes and network
 * speed.
 */
package com.briterel.chaos.myinterfaces;

/**
 * 上传文件回调，在主线程执行
 */
public interface ResponseProgressListener {
    void onSuccess(String result);

    void onFailure(String strMsg);

    void onLogin(String result);

    void inProgress(long currentSize, long totalSize, float progress, long networkSpeed);
}
