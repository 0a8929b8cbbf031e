/*
 * Stand-in for the banner library's image loader (com.youth.banner), which no registry here
 * serves: the app subclasses it to draw each banner page.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
