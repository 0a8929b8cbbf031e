/*
 * Loads an image path into an ImageView through Glide, choosing a shape treatment from an integer
 * type and falling back to a placeholder drawable when loading fails. Callers get one lazily
 * created instance from getInstance and use it through the ImageLoader interface. In displayImage,
 * every branch requests a half-size thumbnail first and fades the result in, and isCache switches
 * disk caching between all and none. displayImageForImgCode is a separate path that bypasses both
 * the memory and the disk cache.
 */
package com.briterel.chaos.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briterel.chaos.R;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Glide 图片加载器
 */
public class GlideImageLoader implements ImageLoader {

    /**
     * Created by the first getInstance call and handed back unchanged by later calls.
     */
    public static ImageLoader instance;

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new GlideImageLoader();
        }
        return instance;
    }

    /**
     * type picks the treatment: 1 circle crop, 2 blur, 3 rounded corners with fitCenter, 4 rounded
     * corners with centerCrop, 5 plain with a 1000 ms fade, and any other value plain with a 500
     * ms fade. failed is read only for type 1, where 1 selects the head icon as the error image
     * and any other value selects the stub.
     */
    @Override
    public void displayImage(Context context, String path, ImageView imageView, boolean isCache, int type, int failed) {
        int failed_img = R.mipmap.ic_stub;
        if (type == 1) {//圆头像
            switch (failed) {
                case 1:
                    failed_img = R.mipmap.icon_head;
                    break;
                default:
                    failed_img = R.mipmap.ic_stub;
                    break;
            }
            // With isCache true, Glide keeps both the source and the transformed result on disk
            // (DiskCacheStrategy.ALL); with false, nothing is written to disk.
            Glide.with(context)
                    .load(path)
                    .fitCenter()
                    .error(failed_img)
                    .crossFade(500)
                    .thumbnail(0.5f)
                    .diskCacheStrategy(isCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(imageView);
        } else if (type == 2) {//模糊效果
            Glide.with(context)
                    .load(path)
                    .fitCenter()
                    .error(R.mipmap.ic_stub)
                    .crossFade(500)
                    .thumbnail(0.5f)
                    .diskCacheStrategy(isCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                    .bitmapTransform(new BlurTransformation(context))
                    .into(imageView);
        } else if (type == 3) {//圆角
            // Corner radius 16 with zero margin; fitCenter keeps the whole image visible inside
            // the view, which is the only difference from type 4.
            Glide.with(context)
                    .load(path)
                    .fitCenter()
                    .error(R.mipmap.ic_stub)
                    .crossFade(500)
                    .thumbnail(0.5f)
                    .diskCacheStrategy(isCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                    .bitmapTransform(new RoundedCornersTransformation(context, 16, 0))
                    .into(imageView);
        } else if (type == 4) {//圆角
            // Same rounding as type 3, but centerCrop fills the view and trims whatever overflows
            // before the corners are cut.
            Glide.with(context)
                    .load(path)
                    .centerCrop()
                    .error(R.mipmap.ic_stub)
                    .crossFade(500)
                    .thumbnail(0.5f)
                    .diskCacheStrategy(isCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                    .bitmapTransform(new RoundedCornersTransformation(context, 16, 0))
                    .into(imageView);
        } else if (type == 5) {
            // No transformation; this is the only branch that fades over 1000 ms instead of 500.
            Glide.with(context)
                    .load(path)
                    .fitCenter()
                    .error(R.mipmap.ic_stub)
                    .crossFade(1000)
                    .thumbnail(0.5f)
                    .diskCacheStrategy(isCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(path)
                    .fitCenter()
                    .error(R.mipmap.ic_stub)
                    .crossFade(500)
                    .thumbnail(0.5f)
                    .diskCacheStrategy(isCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                    .into(imageView);
        }
    }

    @Override
    public void displayImageForImgCode(Context context, String url, ImageView imageView) {
        // Skipping the memory cache and disk caching means each call fetches the url afresh;
        // corners are rounded with radius 5 and the launcher icon appears on error.
        Glide.with(context)
                .load(url)
                .fitCenter()
                .error(R.mipmap.ic_launcher)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不做硬盘缓存
                .bitmapTransform(new RoundedCornersTransformation(context, 5, 0))
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }

}
