/*
 * Handles a tap on the destination station picture in the TcuBus booking screen. It logs a UMeng
 * click event, then opens ImageViewerActivity with the station's image URLs, or shows a toast if
 * the station has none.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode.classes;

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

class TcuBusCreateOrderEndSiteImageListener implements View.OnClickListener {

    /**
     * Read on each click, so the activity's mEndSite must be set before this view can be clicked;
     * a null mEndSite throws here.
     */
    final TcuBusCreateOrderCareModeActivity activity;

    TcuBusCreateOrderEndSiteImageListener(TcuBusCreateOrderCareModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UMengUtils.UMengEventClick("目的驿站", "预定页面", "顶部");
        // A null list and an empty list are treated the same way: a toast is shown and no viewer
        // opens.
        if (activity.mEndSite.rest_site_images == null || activity.mEndSite.rest_site_images.size() == 0) {
            activity.showToast("暂无驿站图片");
            return;
        }
        List<PhotoModel> list = new ArrayList<>();
        // Only image_url is copied across; for example, three results give three PhotoModel
        // entries in the same order.
        for (ImageResult imageResult : activity.mEndSite.rest_site_images) {
            PhotoModel photoModel = new PhotoModel();
            photoModel.url = imageResult.image_url;
            list.add(photoModel);
        }
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        Bundle bundle = new Bundle();
        // The cast holds because the list is an ArrayList, which is Serializable; the list goes
        // under the key "images".
        bundle.putSerializable("images", (Serializable) list);
        intent.putExtras(bundle);
        intent.putExtra("title", "驿站图片");
        activity.startActivity(intent);
    }
}
