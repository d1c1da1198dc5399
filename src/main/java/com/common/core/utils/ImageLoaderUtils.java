/*
 * Wraps the Universal Image Loader singleton with two shared option sets. init has to run once
 * before any display or load call, because the library refuses to work unconfigured. It installs
 * defaultImageOptions as the default. The display methods bind an image to a view, and loadImage
 * only fills the caches that its options name.
 */
package com.common.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Universal Image Loader set up for the app: init once from the Application, then load by URL.
 */
public final class ImageLoaderUtils {

    /**
     * Memory and disk cache.
     */
    public static final DisplayImageOptions defaultImageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Disk cache only, for images fetched ahead of display.
     */
    public static final DisplayImageOptions diskImageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .build();

    private ImageLoaderUtils() {
    }

    /**
     * Call once, for example from Application.onCreate; apart from the default options, the
     * configuration keeps the library's defaults.
     */
    public static void init(Context context) {
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(defaultImageOptions)
                .build();
        ImageLoader.getInstance().init(configuration);
    }

    public static void displayImage(String url, ImageView imageView) {
        // Passing defaultImageOptions explicitly keeps memory and disk caching on for this call.
        ImageLoader.getInstance().displayImage(url, imageView, defaultImageOptions);
    }

    public static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public static void display(String url, ImageView imageView) {
        displayImage(url, imageView);
    }

    /**
     * Fetches the image into the caches the options name, without a view.
     */
    public static void loadImage(String url, DisplayImageOptions options) {
        // With no listener, the only effect is caching, so diskImageOptions stores the image on
        // disk and not in memory.
        ImageLoader.getInstance().loadImage(url, options, null);
    }

    public static void loadImage(String url, ImageLoadingListener listener, DisplayImageOptions options) {
        // Arguments are taken as listener then options, the reverse of the library's own order.
        ImageLoader.getInstance().loadImage(url, options, listener);
    }
}
