/*
 * Shows a passenger's check code as an image, built from an OrderPassengerResult passed in through
 * the fragment arguments. newInstance stores the result under the key "orderPassengerResult", and
 * initLoad reads it back under that key. initLoad then picks the image style and whether the
 * success marker shows from check_status. If no result is found, initLoad returns early and both
 * image views keep the state the layout gives them.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.common.core.utils.ResourceUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.OrderPassengerResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;

public class TcuBusCheckCodeFragment extends DefaultFragment {

    ImageView iv_check_code;
    ImageView iv_check_success;

    private OrderPassengerResult orderPassengerResult;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.include_tcubus_checkcode;
    }

    @Override
    protected void initLoad() {
        iv_check_code = ((ImageView) findViewById(R.id.iv_check_code));
        iv_check_success = ((ImageView) findViewById(R.id.iv_check_success));

        // Both the bundle and the stored value are checked, so a fragment built without
        // newInstance, or given a null result, returns below without touching the views.
        if (getArguments() != null && getArguments().getSerializable("orderPassengerResult") != null) {
            orderPassengerResult = (OrderPassengerResult) getArguments().getSerializable("orderPassengerResult");
        }
        if (orderPassengerResult == null) {
            return;
        }

        // Status 1 draws the code in normal colours and hides the success marker. Status 2 draws
        // it greyed and shows the marker as well. Status 3 draws it greyed without the marker. Any
        // other value leaves both views as the layout defines them.
        if (orderPassengerResult.check_status == 1) {
            iv_check_code.setImageDrawable(createQRCodeDrawable(orderPassengerResult.check_code, true));
            iv_check_code.setVisibility(View.VISIBLE);
            iv_check_success.setVisibility(View.GONE);

        } else if (orderPassengerResult.check_status == 2) {
            iv_check_code.setImageDrawable(createQRCodeDrawable(orderPassengerResult.check_code, false));
            iv_check_success.setVisibility(View.VISIBLE);
            iv_check_code.setVisibility(View.VISIBLE);

        } else if (orderPassengerResult.check_status == 3) {
            iv_check_code.setImageDrawable(createQRCodeDrawable(orderPassengerResult.check_code, false));
            iv_check_code.setVisibility(View.VISIBLE);
            iv_check_success.setVisibility(View.GONE);
        }
    }

    /**
     * The result travels through setArguments, so initLoad can read it under the same key, and the
     * argument bundle survives fragment re-creation.
     */
    public static TcuBusCheckCodeFragment newInstance(OrderPassengerResult passengerResult) {
        TcuBusCheckCodeFragment fragment = new TcuBusCheckCodeFragment();
        Bundle args = new Bundle();
        args.putSerializable("orderPassengerResult", passengerResult);
        fragment.setArguments(args);
        return fragment;
    }

    // Draws the code in default colours when isNormal, otherwise greyed out
    private Drawable createQRCodeDrawable(String check_code, boolean isNormal) {
        // The image is a 100 dp square converted to pixels for the screen density, for example 300
        // px on a 3x display. It needs an attached activity for both the density and the colour
        // lookup.
        int width = ResourceUtils.dipToPx(getActivity(), 100);
        int height = ResourceUtils.dipToPx(getActivity(), 100);
        Bitmap qrBitmap = null;
        if (isNormal) {
            qrBitmap = CommonUtils.createBarcode(check_code, width, height);
        } else {
            qrBitmap = CommonUtils.createBarcode(check_code, width, height, getActivity().getResources().getColor(R.color.color_cccccc));
        }

        return new BitmapDrawable(qrBitmap);
    }

    /**
     * Always reports the fragment as visible, whatever DefaultFragment would decide.
     */
    @Override
    protected boolean isUserVisibleHint() {
        return true;
    }
}
