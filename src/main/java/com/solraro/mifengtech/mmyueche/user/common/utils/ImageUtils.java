/*
 * Opens the PictureSelector full-screen preview for local images, loading them through the
 * Glide-based image engine. Both methods build the same preview request; the single-image one
 * first wraps its path in a one-item list.
 */
package com.solraro.mifengtech.mmyueche.user.common.utils;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.solraro.mifengtech.mmyueche.user.utils.GlideEngine;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;

import java.util.ArrayList;

public class ImageUtils {
    /**
     * 单张图片预览
     */
    public static void SinglePreview(AppCompatActivity activity, String path) {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        ArrayList<LocalMedia> mediaList = new ArrayList<>();
        mediaList.add(media);
        // Starts at index 0 of the one-item list; the delete callback does nothing and the
        // long-press handler returns false, so neither changes the list.
        PictureSelector.create(activity)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine()) // External preview interface
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int position) {
                    }

                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia media) {
                        return false;
                    }
                }).startActivityPreview(0, false, mediaList);
    }

    /**
     * 图片预览
     */
    public static void  Preview(AppCompatActivity activity, ArrayList<LocalMedia> mediaList) {
        // Opens at position 0, the first entry of mediaList, with the same no-op listener as
        // SinglePreview; the caller's list is passed straight to the library.
        PictureSelector.create(activity)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine()) // External preview interface
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int position) {
                    }

                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia media) {
                        return false;
                    }
                }).startActivityPreview(0, false, mediaList);
    }
}
