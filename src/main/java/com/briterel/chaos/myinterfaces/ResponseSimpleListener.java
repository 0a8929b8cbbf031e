package com.briterel.chaos.myinterfaces;

/**
 * 普通请求回调，在主线程执行
 */
public interface ResponseSimpleListener {
    /**
     * @param result 服务器返回的完整JSON
     */
    void onSuccess(String result);

    /**
     * @param strMsg 服务器的msg，或网络错误的提示
     */
    void onFailure(String strMsg);
}
