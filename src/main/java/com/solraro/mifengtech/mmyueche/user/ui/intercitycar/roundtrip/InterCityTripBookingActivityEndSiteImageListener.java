/*
 * Opens the image viewer with the destination station's photos when the attached view is clicked,
 * or shows a toast when mEndSite has no images. Each ImageResult becomes a PhotoModel holding only
 * its URL. The resulting list travels in the intent under the key "images", together with a fixed
 * title.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip;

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

class InterCityTripBookingActivityEndSiteImageListener implements View.OnClickListener {
  final InterCityTripBookingActivity outer;

  InterCityTripBookingActivityEndSiteImageListener(InterCityTripBookingActivity outer) {
    this.outer = outer;
  }

  @Override
  public void onClick(View v) {
    UMengUtils.UMengEventClick("目的驿站","预定页面","顶部");
    // A null or empty image list stops here, before any intent is built.
    if (outer.mEndSite.rest_site_images == null || outer.mEndSite.rest_site_images.size() == 0) {
      outer.showToast("暂无驿站图片");
      return;
    }
    List<PhotoModel> images = new ArrayList<>();
    for (ImageResult image : outer.mEndSite.rest_site_images) {
      PhotoModel p = new PhotoModel();
      p.url = image.image_url;
      images.add(p);
    }
    Intent intent = new Intent(outer, ImageViewerActivity.class);

    Bundle bundle = new Bundle();
    // The cast holds because the list is an ArrayList, which is Serializable.
    bundle.putSerializable("images", (Serializable) images);
    intent.putExtras(bundle);
    intent.putExtra("title", "驿站图片");
    outer.startActivity(intent);
  }
}
