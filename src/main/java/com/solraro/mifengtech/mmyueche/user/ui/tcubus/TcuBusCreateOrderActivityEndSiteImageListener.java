/*
 * Click handler that shows the end site's pictures for a TcuBusCreateOrderActivity in a
 * full-screen viewer. Each click logs an analytics event, reads mEndSite.rest_site_images from the
 * activity at that moment, wraps every image URL in a new PhotoModel and starts
 * ImageViewerActivity with that list and a fixed title.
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

class TcuBusCreateOrderActivityEndSiteImageListener implements View.OnClickListener {
    final TcuBusCreateOrderActivity activity;

    TcuBusCreateOrderActivityEndSiteImageListener(TcuBusCreateOrderActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        UMengUtils.UMengEventClick("目的驿站", "预定页面", "顶部");
        // Null and empty lists both end in a toast without opening the viewer; mEndSite itself is
        // read unchecked, so it must already be set.
        if (this.activity.mEndSite.rest_site_images == null || this.activity.mEndSite.rest_site_images.size() == 0) {
            this.activity.showToast("暂无驿站图片");
            return;
        }
        List<PhotoModel> photos = new ArrayList();
        for (ImageResult image : this.activity.mEndSite.rest_site_images) {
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
