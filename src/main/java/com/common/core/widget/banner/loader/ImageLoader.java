package com.common.core.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner image; path is the element given to Banner.update.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
