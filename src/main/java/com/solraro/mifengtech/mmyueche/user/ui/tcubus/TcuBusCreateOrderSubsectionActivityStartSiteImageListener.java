/*
 * Click handler for a TcuBusCreateOrderSubsectionActivity that opens its start site's pictures in
 * ImageViewerActivity. Each click logs an analytics event, copies the image_url of every entry in
 * mStartSite.rest_site_images into a fresh PhotoModel list in the same order, and launches the
 * viewer with that list under "images" and a title extra.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.common.core.activity.ImageViewerActivity;
import com.common.core.model.PhotoModel;
import com.solraro.mifengtech.mmyueche.user.common.utils.UMengUtils;
import com.solraro.mifengtech.mmyueche.user.model.response.ImageResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class TcuBusCreateOrderSubsectionActivityStartSiteImageListener implements View.OnClickListener {
    final TcuBusCreateOrderSubsectionActivity activity;

    TcuBusCreateOrderSubsectionActivityStartSiteImageListener(TcuBusCreateOrderSubsectionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        UMengUtils.UMengEventClick("出发驿站", "预定页面", "顶部");
        // A missing or empty list ends the click with a toast; mStartSite is dereferenced without
        // a check, so it must be set first.
        if (this.activity.mStartSite.rest_site_images == null || this.activity.mStartSite.rest_site_images.size() == 0) {
            this.activity.showToast("暂无驿站图片");
            return;
        }
        List<PhotoModel> photos = new ArrayList();
        for (ImageResult image : this.activity.mStartSite.rest_site_images) {
            PhotoModel photoModel = new PhotoModel();
            photoModel.url = image.image_url;
            photos.add(photoModel);
        }
        Intent intent = new Intent(this.activity, ImageViewerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("images", (Serializable) photos);
        intent.putExtras(bundle);
        intent.putExtra("title", "驿站图片");
        this.activity.startActivity(intent);
    }
}
