/*
 * Stand-in for glide-transformations (jp.wasabeef.glide.transformations) for Glide 3, which no
 * registry here serves. Blurs by scaling down and back up with filtering.
 */
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {
    private static final int SAMPLING = 8;

    public BlurTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        // Scaling alone stands in for the blur here; the library blurs with a radius, 25 by
        // default.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, width / SAMPLING), Math.max(1, height / SAMPLING), true);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }

    @Override
    public String getId() {
        return "BlurTransformation(sampling=" + SAMPLING + ")";
    }
}
