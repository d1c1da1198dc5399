package com.common.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.common.core.R;

import java.io.File;

/**
 * Image loading through Glide.
 */
public final class GlideUtils {

    /**
     * Corner radius of the rounded loads, in dp.
     */
    private static final int CORNER_DP = 8;

    private GlideUtils() {
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * placeholder shows while loading and when the load fails.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * Image from the object storage; the downloaded original is cached on disk.
     */
    public static void loadImageOss(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    public static void loadImageOss(Context context, String url, ImageView imageView, RequestListener<Drawable> listener) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .listener(listener)
                .into(imageView);
    }

    /**
     * Plays an animated GIF resource.
     */
    public static void loadImageGif(Context context, int resId, ImageView imageView) {
        Glide.with(context).asGif().load(resId).into(imageView);
    }

    /**
     * Plays an animated GIF from a URL.
     */
    public static void loadImageGif(Context context, String url, ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }

    /**
     * Cached on disk; defaultImg shows while loading, on failure and for a null url.
     */
    public static void loadImageCache(Context context, String url, ImageView imageView, int defaultImg) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(defaultImg).error(defaultImg))
                .into(imageView);
    }

    /**
     * Centre-cropped with rounded corners.
     */
    public static void loadImageWithCorner(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(cornerOptions(context)).into(imageView);
    }

    /**
     * As loadImageWithCorner, with the default picture while loading and on failure.
     */
    public static void loadImageWithCornerDefault(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(cornerOptions(context).placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default))
                .into(imageView);
    }

    /**
     * A file on the device, by path.
     */
    public static void loadImageLocal(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path == null ? null : new File(path)).into(imageView);
    }

    public static void loadImageCircle(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    private static RequestOptions cornerOptions(Context context) {
        return new RequestOptions().transform(new CenterCrop(),
                new RoundedCorners(ResourceUtils.dipToPx(context, CORNER_DP)));
    }
}
