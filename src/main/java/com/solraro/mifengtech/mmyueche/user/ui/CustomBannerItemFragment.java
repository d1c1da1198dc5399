package com.solraro.mifengtech.mmyueche.user.ui;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.common.core.utils.GlideUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.BannerResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;

/**
 * One image page of CustomBanner, built through newInstance so the banner lives in the
 * arguments.
 */
public class CustomBannerItemFragment extends DefaultFragment {

    @BindView(R.id.ivBanner)
    ImageView ivBanner;

    public static CustomBannerItemFragment newInstance(BannerResult bannerResult) {
        CustomBannerItemFragment fragment = new CustomBannerItemFragment();
        Bundle args = new Bundle();
        args.putSerializable("banner", bannerResult);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_custom_banner_item;
    }

    /**
     * Pages load when created, not only when shown, so swiping finds the image ready.
     */
    @Override
    protected boolean isUserVisibleHint() {
        return true;
    }

    @Override
    protected void initLoad() {
        BannerResult bannerResult = getArguments() == null ? null : (BannerResult) getArguments().getSerializable("banner");
        if (bannerResult != null) {
            GlideUtils.loadImage(getActivity(), bannerResult.banner_img, ivBanner);
        }
    }
}
