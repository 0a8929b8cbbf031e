package com.briterel.chaos.imageloader;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * 图片加载
 */
public interface ImageLoader extends Serializable {

    /**
     * @param context   上下文
     * @param url       来源
     * @param imageView 加载到控件
     * @param isCache   是否硬盘缓存
     * @param type      显示方式
     * @param failed    异常 1是圆头像
     */
    void displayImage(Context context, String url, ImageView imageView, boolean isCache, int type, int failed);

    /**
     * 加载验证码图片,不要硬盘和内存缓存
     *
     * @param context
     * @param url
     * @param imageView
     */
    void displayImageForImgCode(Context context, String url, ImageView imageView);

    /**
     * displayImageForImgCode never fills the memory cache, so code images are unaffected by this
     * call.
     */
    void clearMemoryCache();


}
