/*
 * Click handler that shows the start site's pictures for a TcuBusCreateOrderActivity in
 * ImageViewerActivity. Nothing is cached: each click logs an analytics event, then rebuilds a
 * PhotoModel list from the current mStartSite.rest_site_images, copying only each image_url, and
 * passes it under the "images" key.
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

class TcuBusCreateOrderActivityStartSiteImageListener implements View.OnClickListener {
    final TcuBusCreateOrderActivity activity;

    TcuBusCreateOrderActivityStartSiteImageListener(TcuBusCreateOrderActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        UMengUtils.UMengEventClick("出发驿站", "预定页面", "顶部");
        // An absent or empty image list only shows a toast and returns; mStartSite must already be
        // non-null, as nothing here checks it.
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
        // ArrayList is Serializable, so this cast always holds.
        bundle.putSerializable("images", (Serializable) photos);
        intent.putExtras(bundle);
        intent.putExtra("title", "驿站图片");
        this.activity.startActivity(intent);
    }
}
