/*
 * Shows a dimmed, top-anchored filter sheet of pricing-method tags. Tapping a tag reports that
 * tag's Integer code, which may be null, to the listener and then dismisses the sheet. newInstance
 * packs the current selection and the option list into the arguments. onCreate unpacks them and
 * falls back to a built-in list of six options when no usable list arrives. onCreateView adds one
 * TextView per option to a TagLayout and highlights the tag whose code equals the current
 * selection. The back arrow reports closePage and then dismisses.
 */
package com.solraro.mifengtech.mmyueche.user.ui.bc;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BcPricingMethodFilterDialog extends DialogFragment {

    /**
     * These keys are shared by newInstance and onCreate.
     */
    private static final String ARG_PRICING_METHOD = "pricing_method";
    private static final String ARG_PRICING_METHOD_LIST = "pricing_method_list";

    /**
     * A boxed Integer is used because null is meaningful here: it matches the option whose code is
     * null.
     */
    private Integer selectedPricingMethod;
    /**
     * Starts as an empty mutable list so initDefaultOptions can append to it; it is replaced when
     * the arguments carry a list.
     */
    private List<PricingMethodOption> pricingMethodOptions = new ArrayList<>();
    private OnPricingMethodSelectedListener listener;

    public interface OnPricingMethodSelectedListener {
        void onPricingMethodSelected(Integer pricingMethod);
        void closePage();
    }

    /**
     * Serializable so that a list of options can travel in a Bundle through putSerializable.
     */
    public static class PricingMethodOption implements Serializable {
        @Nullable
        public final Integer pricingMethod;
        @NonNull
        public final String name;

        public PricingMethodOption(@Nullable Integer pricingMethod, @NonNull String name) {
            this.pricingMethod = pricingMethod;
            this.name = name;
        }
    }

    /**
     * The selection is stored only when non-null, because a Bundle int cannot hold null; the
     * absent key then stands for null. The options are copied into an ArrayList because
     * putSerializable needs a Serializable type and the List interface is not one.
     */
    public static BcPricingMethodFilterDialog newInstance(@Nullable Integer selectedPricingMethod,
                                                          @NonNull List<PricingMethodOption> options) {
        BcPricingMethodFilterDialog dialog = new BcPricingMethodFilterDialog();
        Bundle args = new Bundle();
        if (selectedPricingMethod != null) {
            args.putInt(ARG_PRICING_METHOD, selectedPricingMethod);
        }
        args.putSerializable(ARG_PRICING_METHOD_LIST, new ArrayList<>(options));
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnPricingMethodSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // containsKey is needed because getInt returns 0 for a missing key, which would turn a
            // null selection into code 0, and code 0 matches none of the default options.
            if (args.containsKey(ARG_PRICING_METHOD)) {
                selectedPricingMethod = args.getInt(ARG_PRICING_METHOD);
            }
            if (args.containsKey(ARG_PRICING_METHOD_LIST)) {
                @SuppressWarnings("unchecked")
                List<PricingMethodOption> list =
                        (List<PricingMethodOption>) args.getSerializable(ARG_PRICING_METHOD_LIST);
                if (list != null) {
                    pricingMethodOptions = list;
                }
            }
        }
        // For example, newInstance(null, empty list) produces the six defaults, and the first one
        // (null code) is highlighted.
        if (pricingMethodOptions.isEmpty()) {
            initDefaultOptions();
        }
    }

    /**
     * Appends to the current list and runs only when that list is empty, so no duplicates arise;
     * the order of adds is the display order.
     */
    private void initDefaultOptions() {
        pricingMethodOptions.add(new PricingMethodOption(null, "全部"));
        pricingMethodOptions.add(new PricingMethodOption(1, "按天"));
        pricingMethodOptions.add(new PricingMethodOption(2, "按里程"));
        pricingMethodOptions.add(new PricingMethodOption(3, "按天数+里程"));
        pricingMethodOptions.add(new PricingMethodOption(4, "按单趟"));
        pricingMethodOptions.add(new PricingMethodOption(5, "按人工报价"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bc_pricing_method_filter, container, false);

        // 返回按钮
        ImageView ivBack = view.findViewById(R.id.iv_left);
        // The back tap tells the listener the page closed without a selection, then dismisses.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.closePage();
                }
                dismiss();
            }
        });

        TagLayout tagLayout = view.findViewById(R.id.tag_filter_options);
        for (int i = 0; i < pricingMethodOptions.size(); i++) {
            PricingMethodOption option = pricingMethodOptions.get(i);
            addOption(tagLayout, option.pricingMethod, option.name);
        }

        return view;
    }

    /**
     * The text colour and background come from selectors, so setSelected alone drives the
     * highlighted look.
     */
    private void addOption(@NonNull TagLayout tagLayout,
                           @Nullable Integer pricingMethod,
                           @NonNull String label) {
        TextView tv = new TextView(requireContext());
        tv.setText(label);
        tv.setTextSize(14f);
        tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setPadding(dp(8), 0, dp(8), 0);
        tv.setTextColor(getResources().getColorStateList(R.color.selector_bc_filter_option_text));
        tv.setBackgroundResource(R.drawable.selector_bc_filter_option_bg);
        // For example, a selection of 2 highlights only the tag with code 2, and a null selection
        // highlights only the tag with a null code.
        tv.setSelected(equalsPricingMethod(selectedPricingMethod, pricingMethod));

        // The lambda captures this tag's code; the listener gets it before dismiss, and with no
        // listener the tap only dismisses.
        tv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPricingMethodSelected(pricingMethod);
            }
            dismiss();
        });

        // Tags have a fixed height of 28dp and wrap their width; the right and bottom margins
        // space them apart in the TagLayout.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                dp(28)
        );
        lp.setMargins(0, 0, dp(8), dp(10));
        tagLayout.addView(tv, lp);
    }

    /**
     * This comparison is null-safe: null vs null is true, null vs 3 is false, and 3 vs null is
     * false because Integer.equals(null) returns false.
     */
    private boolean equalsPricingMethod(@Nullable Integer a, @Nullable Integer b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    /**
     * Converts dp to pixels with rounding; for example, at density 2.75, 28dp becomes 77px and 8dp
     * becomes 22px.
     */
    private int dp(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // Styling is skipped when there is no dialog or no window.
        if (dialog == null) {
            return;
        }

        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        // 弹框动画
        window.setWindowAnimations(R.style.DialogTopAnimStyle);

        // 对话框背景设置为透明
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // 布局参数设置
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP; // 从顶部布局

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 遮罩层透明度
        params.dimAmount = 0.5f; // 遮挡层灰度深浅

        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Looks up the platform dimen by name and returns 0 when getIdentifier finds no resource (id
     * 0).
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
