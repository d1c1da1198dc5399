/*
 * Shows a full-width, centered dialog for cancelling a chartered-car order. It has a tip line that
 * quotes the refund fee when one applies, six tappable reason tags with one highlighted, a remark
 * field and two buttons. The fee comes in through the newInstance arguments and is read in
 * onCreate before onCreateView builds the tip. The chosen tag is tracked in reasonTextView. The
 * cancel button hands the remark and that tag's text to the listener set through
 * setmCancelOrderDialogListener, while the other controls only close the dialog.
 */
package com.solraro.mifengtech.mmyueche.user.ui.bc;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;
import com.solraro.mifengtech.mmyueche.user.ui.hotel.CancelOrderDialogFragment;

public class CancelOrderDialogBcFragment extends DialogFragment {

    private TextView reasonTextView;
    private String serviceAmount;
    TextView et_remark;
    private CancelOrderDialogFragment.CancelOrderDialogListener mCancelOrderDialogListener;

    /**
     * Stores the fee string under "service_amount". onCreate reads it back without checking
     * getArguments for null, so the fragment must be created through this factory and not a bare
     * constructor.
     */
    public static CancelOrderDialogBcFragment newInstance(String serviceAmount) {
        Bundle args = new Bundle();
        args.putString("service_amount", serviceAmount);
        CancelOrderDialogBcFragment fragment = new CancelOrderDialogBcFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceAmount = getArguments()
                .getString("service_amount");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The window is stretched to fill the screen here, and onStart later refines the same
        // window.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the dialog becomes visible, after onCreateDialog. Clearing the background
        // and the decor padding lets the inflated layout's own shape fill the window, and width
        // MATCH_PARENT keeps it full width once the attributes are reapplied.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.getDecorView().setPadding(0, 0, 0, 0);
            layoutParams.windowAnimations = R.style.Animation_DialogFragmentTranslate;
            window.setAttributes(layoutParams);
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        View view = inflater.inflate(R.layout.dialog_hotel_order_cancel, container, false);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tv_cancel_tips = view.findViewById(R.id.tv_cancel_tips);

        // This default tip is used when no fee applies, that is, when serviceAmount is empty or
        // its parsed value is not above zero.
        String text = "取消订单将无法享受优质包车服务，若需要取消此次行程，请选择订单取消原因：";

        if (!TextUtils.isEmpty(
                serviceAmount) && Utils.toDouble(serviceAmount
        ) > 0) {
            // With serviceAmount "30", the tip quotes ￥30 inside a red font tag, and Html.fromHtml
            // turns that tag into colored text. The amount is inserted exactly as given, not
            // reformatted.
            text = "取消订单将收取<font color='#FF5250'>￥"+serviceAmount+"</font>退款手续费(仅按照包车基础费用计算)，若需要取消此次行程，请选择订单取消原因：";
        }
        tv_cancel_tips.setText(Html.fromHtml(text));

        TagLayout tagLayout = (TagLayout) view.findViewById(R.id.tagLayout);
        // The loop bound of 6 must match this array's length, or the loop reads past its end or
        // skips reasons.
        String[] strings = new String[]{"时间不合适", "不在接送范围", "选择其他交通方式", "价格较高", "行程取消或改变", "我要重新下单"};
        for (int i = 0; i < 6; i++) {
            TextView textView = new TextView(getActivity());
            textView.setText(strings[i]);
            textView.setTextSize(12);
            textView.setTextColor(getActivity().getResources().getColor(R.color.black));
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.border_e2e3e5);
            textView.setPadding(DisplayUtil.dip2px(getActivity(), 5), 0, DisplayUtil.dip2px(getActivity(), 5), 0);
            // The first reason starts selected, with the gradient background and white text, so
            // reasonTextView is non-null as soon as the view is built.
            if (0 == i) {
                textView.setBackground(GlobalData.getInstance().getGradientDrawable());
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                reasonTextView = textView;
            }
            // Each tag is 28dp tall and as wide as its text, with 5dp above it and 10dp to its
            // right.
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(getActivity(), 28));

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The previously selected tag is restored to its border look before the tapped
                    // one is highlighted, so only one tag is highlighted at a time. Tapping the
                    // selected tag again just reapplies the highlight.
                    if (reasonTextView != null) {
                        reasonTextView.setBackgroundResource(R.drawable.border_e2e3e5);
                        reasonTextView.setTextColor(Color.parseColor("#000000"));
                    }
                    reasonTextView = textView;
                    textView.setBackground(GlobalData.getInstance().getGradientDrawable());
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                }
            });
            margin.setMargins(0, DisplayUtil.dip2px(getActivity(), 5), DisplayUtil.dip2px(getActivity(), 10), 0);

            tagLayout.addView(textView, margin);
        }
        et_remark = (TextView) view.findViewById(R.id.et_remark);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, this button does nothing, not even dismiss. With one, the
                // dialog is dismissed first, then the listener receives the remark text and the
                // selected reason text, in that order.
                if (mCancelOrderDialogListener != null) {
                    dismiss();
                    if (reasonTextView != null) {
                        String s = reasonTextView.getText()
                                .toString();
                        mCancelOrderDialogListener.onCancelOrder(
                                et_remark.getText()
                                        .toString(), s);
                    } else {
                        // 未选择取消原因时给予提示
                        ToastUtils.show(getActivity(), "请选择取消原因");
                    }
                }
            }
        });
        // This button gets the gradient background but only closes the dialog, without notifying
        // the listener.
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        btn_confirm.setBackground(GlobalData.getInstance().getGradientDrawable());
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    /**
     * Takes the listener type declared in the hotel package's CancelOrderDialogFragment, not the
     * interface declared below. A listener must be set before the cancel button can act.
     */
    public void setmCancelOrderDialogListener(CancelOrderDialogFragment.CancelOrderDialogListener mCancelOrderDialogListener) {
        this.mCancelOrderDialogListener = mCancelOrderDialogListener;
    }

    /**
     * The cancel button calls the hotel package's listener, not this interface.
     */
    public interface CancelOrderDialogListener {
        void onCancelOrder(String if_charge, String if_remark);
    }

}
