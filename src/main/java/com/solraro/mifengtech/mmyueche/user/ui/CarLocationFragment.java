/*
 * Fills three fixed image slots from the photo list of the PhotoModel passed to newInstance.
 * initLoad reads the model back from the arguments and loads each photo's url with Glide. Slots
 * past the end of the list are hidden. Tapping any shown slot opens ImageViewerActivity with the
 * whole list and a fixed title.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.common.core.activity.ImageViewerActivity;
import com.common.core.model.PhotoModel;
import com.common.core.utils.GlideUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;

import java.io.Serializable;
import java.util.List;

/**
 * One page of boarding-area pictures: up to three thumbnails from the photoModels of the model
 * given to newInstance. A tap opens them full size.
 */
public class CarLocationFragment extends DefaultFragment {

    public static CarLocationFragment newInstance(PhotoModel photoModel) {
        CarLocationFragment fragment = new CarLocationFragment();
        Bundle args = new Bundle();
        args.putSerializable("photoModel", photoModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_car_location;
    }

    @Override
    protected boolean isUserVisibleHint() {
        return true;
    }

    @Override
    protected void initLoad() {
        PhotoModel photoModel = getArguments() == null ? null : (PhotoModel) getArguments().getSerializable("photoModel");
        if (photoModel == null) {
            return;
        }
        // size is called on this list without a check, so photoModels must not be null.
        final List<PhotoModel> photos = photoModel.photoModels;
        // With two photos, slots 0 and 1 load and slot 2 is hidden. With five photos, only the
        // first three show, but the viewer still receives all five.
        ImageView[] imageViews = {findViewById(R.id.iv_img1), findViewById(R.id.iv_img2), findViewById(R.id.iv_img3)};
        for (int i = 0; i < imageViews.length; i++) {
            // Slots without a picture stay invisible so the others keep their place.
            if (i >= photos.size()) {
                imageViews[i].setVisibility(View.INVISIBLE);
                continue;
            }
            GlideUtils.loadImage(getActivity(), photos.get(i).url, imageViews[i]);
            imageViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
                    Bundle bundle = new Bundle();
                    // The cast requires the list's runtime class to be Serializable, such as
                    // ArrayList. Otherwise the tap throws ClassCastException.
                    bundle.putSerializable("images", (Serializable) photos);
                    intent.putExtras(bundle);
                    intent.putExtra("title", "上车点图片");
                    startActivity(intent);
                }
            });
        }
    }
}
