/*
 * Shows a centred dialog that asks why an order is being cancelled and passes the answer back.
 * newInstance stores the fee amount in the arguments, onCreate reads it back, and onCreateView
 * builds the fee notice, six reason chips and the buttons. The chips share one field,
 * reasonTextView, which holds the highlighted chip, and the first chip starts highlighted. The
 * btn_cancel handler dismisses the dialog and hands the remark text and that chip's label to the
 * listener set through setmCancelOrderDialogListener. That listener must be set before the tap, or
 * nothing is reported.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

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

public class CancelOrderDialogFragment extends DialogFragment {
    /**
     * Bound in onCreateView and read only when btn_cancel is tapped; its text is the free-text
     * remark sent along with the reason.
     */
    TextView et_remark;
    private String serviceAmount;
    private CancelOrderDialogListener mCancelOrderDialogListener;

    /**
     * message is kept under "service_amount" and becomes the fee shown in the notice. Build the
     * dialog through here, because onCreate reads that argument from a bundle the plain
     * constructor never sets.
     */
    public static CancelOrderDialogFragment newInstance(String message) {
        Bundle args = new Bundle();
        args.putString("service_amount", message);
        CancelOrderDialogFragment fragment = new CancelOrderDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null or empty when no fee applies, and onCreateView then leaves out the fee sentence.
        serviceAmount = getArguments().getString("service_amount");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The window is stretched to the whole screen and centred here. onStart later resets the
        // width and gravity, makes the background transparent and sets the animation.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        View view = inflater.inflate(R.layout.dialog_hotel_order_cancel, container, false);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tv_cancel_tips = view.findViewById(R.id.tv_cancel_tips);
        String result;
        if (!TextUtils.isEmpty(serviceAmount) && Utils.toDouble(serviceAmount) > 0) {
            result = "取消订单将收取<font color='#FF5250'>￥" + serviceAmount + "</font>退款手续费，" +
                    "若需要取消此次行程，请选择订单取消原因：";
        } else {
            result = "若需要取消此次行程，请选择订单取消原因：";
        }
        // Html.fromHtml turns the font tag into a coloured span; without it the tag would show as
        // literal text.
        tv_cancel_tips.setText(Html.fromHtml(result));
        String[] list = new String[]{"行程订错", "生病无法出行", "交通延误/取消", "酒店环境差", "酒店无房/加价", "其他渠道更优惠"};
        TagLayout tagLayout = (TagLayout) view.findViewById(R.id.tagLayout);
        // The bound 6 matches the six labels in list, so adding or removing a reason means
        // changing both.
        for (int i = 0; i < 6; i++) {
            TextView textView = new TextView(getActivity());
            textView.setText(list[i]);
            textView.setTextSize(12);
            textView.setTextColor(getActivity().getResources().getColor(R.color.black));
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.border_e2e3e5);
            textView.setPadding(DisplayUtil.dip2px(getActivity(), 5), 0, DisplayUtil.dip2px(getActivity(), 5), 0);

            // The first reason starts highlighted and selected, so reasonTextView is non-null as
            // soon as the view is built.
            if (i == 0) {
                textView.setBackground(GlobalData.getInstance().getGradientDrawable());
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                reasonTextView = textView;
            }

            // Each chip is 28 dp tall with its width fitted to the label. The margins set below
            // add 5 dp above and 10 dp to the right of each chip.
            final ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(getActivity(), 28));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only one chip is selected at a time: the old chip returns to the grey border
                    // and black text before the tapped one takes the theme gradient and white
                    // text.
                    if (reasonTextView != null) {
                        reasonTextView.setBackgroundResource(R.drawable.border_e2e3e5);
                        reasonTextView.setTextColor(Color.parseColor("#000000"));
                    }
                    reasonTextView = textView;
                    textView.setBackground(GlobalData.getInstance().getGradientDrawable());
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                }
            });
            layoutParams.setMargins(0, DisplayUtil.dip2px(getActivity(), 5), DisplayUtil.dip2px(getActivity(), 10), 0);
            tagLayout.addView(textView, layoutParams);
        }


        et_remark = view.findViewById(R.id.et_remark);

        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing, not even dismissing the dialog.
                if (mCancelOrderDialogListener != null) {
                    // The dialog is dismissed first, so the listener runs while it is already
                    // closing. The listener receives the remark first and the reason label second.
                    dismiss();
                    if(reasonTextView !=null) {
                        String reason = reasonTextView.getText().toString();
                        mCancelOrderDialogListener.onCancelOrder(et_remark.getText().toString(), reason);
                    }else{

                        ToastUtils.show(getActivity(),"请选择取消原因");
                    }
                }
            }
        });

        Button btn_confirm = view.findViewById(R.id.btn_confirm);
        // btn_confirm only closes the dialog and reports nothing to the listener.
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
     * Holds the chip that is currently highlighted; its text is the reason passed to
     * onCancelOrder.
     */
    private TextView reasonTextView;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // The transparent background lets the layout's own shape show, and clearing the decor
            // padding lets the content span the full width.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.getDecorView().setPadding(0, 0, 0, 0);
            params.windowAnimations = R.style.Animation_DialogFragmentTranslate;
            window.setAttributes(params);
        }
    }

    public void setmCancelOrderDialogListener(CancelOrderDialogListener mCancelOrderDialogListener) {
        this.mCancelOrderDialogListener = mCancelOrderDialogListener;
    }

    public interface CancelOrderDialogListener {
        void onCancelOrder(String remark, String reason);

    }
}
