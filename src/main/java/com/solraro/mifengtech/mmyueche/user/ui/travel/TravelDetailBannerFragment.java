/*
 * Shows one banner image, loaded with rounded corners through GlideUtils. Tapping the image opens
 * ImageActivity with every image of the banner and the 1-based position of the tapped one. The
 * item and the full list travel in the fragment arguments, so they are restored when the system
 * recreates the fragment.
 */
package com.solraro.mifengtech.mmyueche.user.ui.travel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.common.core.utils.GlideUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.ImageUnit;
import com.solraro.mifengtech.mmyueche.user.model.response.BannerResult;
import com.solraro.mifengtech.mmyueche.user.ui.image.ImageActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TravelDetailBannerFragment extends Fragment {

    private BannerResult bannerResult;
    private List<BannerResult> resultList;

    public TravelDetailBannerFragment() {
        // Required empty public constructor
    }

    /**
     * This factory leaves "list" unset, so resultList stays null and a tap opens no preview.
     */
    public static TravelDetailBannerFragment newInstance(BannerResult bannerResult) {
        TravelDetailBannerFragment fragment = new TravelDetailBannerFragment();
        Bundle args = new Bundle();
        args.putSerializable("banner", bannerResult);
        fragment.setArguments(args);
        return fragment;
    }

    public static TravelDetailBannerFragment newInstance(BannerResult bannerResult,  List<BannerResult> resultList) {
        TravelDetailBannerFragment fragment = new TravelDetailBannerFragment();
        Bundle args = new Bundle();
        args.putSerializable("banner", bannerResult);
        // The runtime list must be Serializable or this cast throws; the adapter passes an
        // ArrayList.
        args.putSerializable("list", (Serializable) resultList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the arguments rather than passed to the constructor, so the values survive
        // fragment recreation.
        if (getArguments() != null) {
            bannerResult = (BannerResult) getArguments().getSerializable("banner");
            resultList = (List<BannerResult>) getArguments().getSerializable("list");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_travel_detail_banner_item, container, false);

        ImageView imageView = view.findViewById(R.id.imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bannerResult != null) {
                    imagePreview(bannerResult.banner_img);
                }
            }
        });

        // When the fragment is not attached to an activity the image is not loaded, but the view
        // is still returned.
        if (bannerResult != null && getActivity() != null) {
            GlideUtils.loadImageWithCornerDefault(getActivity(), bannerResult.banner_img, imageView);
        }

        return view;
    }

    /**
     * 图片预览
     * @param url
     */
    private void imagePreview(String url) {
        List<ImageUnit> imagelist = new ArrayList<>();

        // Nothing opens for a null URL or a missing or empty list.
        if (url == null || resultList == null || resultList.size() == 0) {
            return;
        }

        ImageUnit imageUnit;
        // A 1-based position that stays 1 when the URL matches nothing; with duplicates the last
        // match wins, so tapping the second of three images gives 2.
        int index = 1;
        for (int i = 0; i < resultList.size(); i ++ ) {
            imageUnit = new ImageUnit(resultList.get(i).banner_img, true);
            if (url.equals(resultList.get(i).banner_img)) {
                index = i + 1;
            }
            imageUnit.url = resultList.get(i).banner_img;
            imagelist.add(imageUnit);
        }
        // The image units, the index and three boolean flags, all true, go to ImageActivity as
        // extras.
        Intent intent = new Intent(getActivity(), ImageActivity.class);
        intent.putExtra("imageunits", (Serializable) imagelist);
        intent.putExtra("index", index);
        intent.putExtra("isSaveImage", true);
        intent.putExtra("hide_delete", true);
        intent.putExtra("hide_back", true);
        startActivity(intent);
    }
}
