/*
 * Opens the image viewer for the departure rest site's photos when its header is tapped, after
 * logging an analytics click. It converts each ImageResult URL into a PhotoModel and passes the
 * list to ImageViewerActivity under "images" with a fixed title. When the site has no images, it
 * shows a toast instead.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ztc;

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
 * 查看图片
 */
class ZtcClassesInfoActivityStartSiteImageListener implements View.OnClickListener {
    /**
     * Read on every click, so the activity's mStartSite must be set before the listener can fire.
     */
    final ZtcClassesInfoActivity activity;

    ZtcClassesInfoActivityStartSiteImageListener(ZtcClassesInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //友盟事件：出发驿站
        UMengUtils.UMengEventClick("出发驿站", "预定页面", "顶部");

        // A null or empty image list both lead to the "no images" toast.
        if (activity.mStartSite.rest_site_images != null && activity.mStartSite.rest_site_images.size() != 0) {
            List<PhotoModel> photos = new ArrayList<>();
            for (ImageResult result : activity.mStartSite.rest_site_images) {
                PhotoModel photo = new PhotoModel();
                photo.url = result.image_url;
                photos.add(photo);
            }
            Intent intent = new Intent(activity, ImageViewerActivity.class);
            Bundle bundle = new Bundle();
            // The explicit cast satisfies putSerializable, since the variable's declared type is
            // List.
            bundle.putSerializable("images", (Serializable) photos);
            intent.putExtras(bundle);
            intent.putExtra("title", "驿站图片");
            activity.startActivity(intent);
        } else {
            activity.showToast("暂无驿站图片");
        }
    }
}
