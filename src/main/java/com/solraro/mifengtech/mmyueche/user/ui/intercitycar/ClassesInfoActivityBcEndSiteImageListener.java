/*
 * When the attached view is tapped, logs a click through UMengUtils and opens ImageViewerActivity
 * on the images of mEndSite in the outer ClassesInfoActivityBc. If that site has no images, it
 * shows a toast instead.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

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

class ClassesInfoActivityBcEndSiteImageListener implements View.OnClickListener {
    final ClassesInfoActivityBc outer;

    ClassesInfoActivityBcEndSiteImageListener(ClassesInfoActivityBc outer) {
        this.outer = outer;
    }

    public void onClick(View view) {
        UMengUtils.UMengEventClick("目的驿站", "预定页面", "顶部");
        // A null list and an empty list are treated alike, with a toast and an early return, so
        // the viewer never opens with zero images. mEndSite itself is read without a check and
        // must be set before a tap.
        if (this.outer.mEndSite.rest_site_images == null || this.outer.mEndSite.rest_site_images.size() == 0) {
            this.outer.showToast("暂无驿站图片");
            return;
        }
        PhotoModel photoModel;
        List<PhotoModel> imageUrls = new ArrayList();
        // Builds one PhotoModel per ImageResult in list order, copying only image_url; three site
        // images give a three-item list.
        for (ImageResult imageResult : this.outer.mEndSite.rest_site_images) {
            photoModel = new PhotoModel();
            photoModel.url = imageResult.image_url;
            imageUrls.add(photoModel);
        }
        Intent intent = new Intent(this.outer, ImageViewerActivity.class);
        Bundle bundle = new Bundle();
        // The cast works because ArrayList is Serializable. The title travels as a separate
        // "title" extra.
        bundle.putSerializable("images", (Serializable) imageUrls);
        intent.putExtras(bundle);
        intent.putExtra("title", "驿站图片");
        this.outer.startActivity(intent);
    }
}
