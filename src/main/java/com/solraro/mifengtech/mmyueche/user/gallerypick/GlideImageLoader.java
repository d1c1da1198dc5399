/*
 * Adapts the GalleryPick ImageLoader interface to Glide, so the picker's thumbnails are loaded
 * through Glide. Loading happens in displayImage, and clearMemoryCache has no body.
 */
package com.solraro.mifengtech.mmyueche.user.gallerypick;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.solraro.mifengtech.mmyueche.user.R;
import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;

/**
 * GalleryPick 的 Glide 图片加载框架
 */
public class GlideImageLoader implements ImageLoader {
    private static final String TAG = "GlideImageLoader";

    @Override
    public void displayImage(final Activity activity, Context context, String path, final GalleryImageView galleryImageView,
                             int width, int height) {
        // Loads path with Glide into the picker's image view. The image is centre-cropped, and the
        // gallery_pick_photo placeholder shows until the image arrives.
        Glide.with(context).load(path).placeholder(R.mipmap.gallery_pick_photo).centerCrop().into(galleryImageView);
    }

    @Override
    public void clearMemoryCache() {

    }
}
