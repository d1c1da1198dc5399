/*
 * Opens the image viewer for the destination station of the booking activity when the attached
 * view is tapped. Each tap first records an analytics event, then reads mEndSite.rest_site_images
 * at that moment. A null or empty list only shows a toast. Otherwise every ImageResult becomes a
 * PhotoModel holding just its image URL, and that list plus a title go to ImageViewerActivity as
 * extras.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket;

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

/**
 * 目的站图片的点击监听
 */
class EndSiteImagesClickListener implements View.OnClickListener{

    final TcuBusTripBookingActivity activity;

    EndSiteImagesClickListener(TcuBusTripBookingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //友盟统计
        UMengUtils.UMengEventClick("目的驿站", "预定页面", "顶部");
        if (activity.mEndSite.rest_site_images == null || activity.mEndSite.rest_site_images.size() == 0) {
            activity.showToast("暂无驿站图片");
        } else {
            List<PhotoModel> photoModels = new ArrayList<>();
            for (ImageResult imageResult : activity.mEndSite.rest_site_images) {
                PhotoModel photoModel = new PhotoModel();
                photoModel.url = imageResult.image_url;
                photoModels.add(photoModel);
            }
            Intent intent = new Intent(activity, ImageViewerActivity.class);
            Bundle bundle = new Bundle();
            // The cast is needed because putSerializable takes a Serializable, and the list built
            // above is an ArrayList.
            bundle.putSerializable("images", (Serializable) photoModels);
            intent.putExtras(bundle);
            intent.putExtra("title", "驿站图片");
            activity.startActivity(intent);
        }
    }
}
