/*
 * Callbacks for a request that needs login: the result, a re-login prompt, or failure text.
 */
package com.briterel.chaos.myinterfaces;

/**
 * 需要登录的请求回调，在主线程执行
 */
public interface ResponseLoginListener {
    void onSuccess(String result);

    /**
     * 登录信息不存在或已过期，需要重新登录
     */
    void onLogin(String result);

    void onFailure(String strMsg);
}
