// Stand-in for the 7moor SDK's IMoorImageLoader: how the chat screens load a picture.
package com.m7.imkfsdk.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

public interface IMoorImageLoader {
    void loadImage(Context context, String url, ImageView imageView);
}
