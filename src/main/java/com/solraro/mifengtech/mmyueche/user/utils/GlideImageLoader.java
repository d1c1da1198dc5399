/*
 * Implements IMoorImageLoader with Glide, so each image that interface requests is loaded from its
 * URL straight into the given ImageView.
 */
package com.solraro.mifengtech.mmyueche.user.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.m7.imkfsdk.utils.imageloader.IMoorImageLoader;

/**
 * 七陌客服的图片加载（Glide）
 */
public class GlideImageLoader implements IMoorImageLoader {

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the load to that context's lifecycle, so a destroyed activity
        // stops its pending request.
        Glide.with(context).load(url).into(imageView);
    }
}
