package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.common.core.utils.ResourceUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;

/**
 * 二维码大图: the given code as a large QR code with the code text below it, for a courier or
 * station to scan.
 */
public class QrCodeDialogFragment extends DialogFragment {

    private String mCode;

    public QrCodeDialogFragment() {
    }

    /**
     * The code is kept in the arguments bundle too, and onCreateView reads it from there, since a
     * dialog the system recreates comes through the no-argument constructor.
     */
    public QrCodeDialogFragment(String code) {
        mCode = code;
        Bundle args = new Bundle();
        args.putString("code", code);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCode = getArguments().getString("code");
        View view = inflater.inflate(R.layout.dialog_qr_code, container, false);
        int size = ResourceUtils.dipToPx(getActivity(), 220);
        ((ImageView) view.findViewById(R.id.iv_qr_code)).setImageBitmap(CommonUtils.createBarcode(mCode, size, size));
        ((TextView) view.findViewById(R.id.tv_code)).setText(mCode);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
