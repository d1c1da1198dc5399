/*
 * Shows a list of recommended products, one inflated row per product with image, title,
 * description, optional price and a buy button. initLoad builds the rows into the bound container
 * and puts a thin divider between consecutive rows. A buy tap hands that row's product to the
 * registered listener, so the listener should be set before the user can tap. The close icon and
 * touches outside the window dismiss the dialog.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.GlideUtils;
import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.response.travel.GuideListResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

import java.util.List;

public class TravelGoodsDialog extends DefaultDialog {

    /**
     * Context given at construction; used to create the divider views.
     */
    private Context mContent;
    private List<GuideListResult> productList;
    private TraverGoodsDialogListener mTraverGoodsDialogListener;
    @BindView(R.id.ll_recommend_goods_layout)
    LinearLayout ll_recommend_goods_layout;

    public TravelGoodsDialog(Context context, List<GuideListResult> productList) {
        super(context);
        this.mContent = context;
        this.productList = productList;
    }

    @Override
    protected void initLoad() {
        // A null or empty list leaves the container with no rows.
        if (productList != null && productList.size() > 0) {
            // 10dp in pixels; doubled below to give each divider a 20dp inset on both sides.
            int padding = DisplayUtil.dip2px(getContext(), 10);
            // Row index, used only to skip the divider after the last row.
            int i = 0;
            for (final GuideListResult product : this.productList) {
                // Inflated with a null parent, so the row root's XML layout params are dropped and
                // addView gives it the container's default params.
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.include_travle_recommend_goods_item, null);
                ImageView iv_goods_img = linearLayout.findViewById(R.id.iv_goods_img);
                GlideUtils.loadImageWithCorner(getContext(), product.image_url, iv_goods_img);
                TextView tv_title = linearLayout.findViewById(R.id.tv_title);
                tv_title.setText(product.name);
                TextView tv_descript = linearLayout.findViewById(R.id.tv_descript);
                tv_descript.setText(product.description);
                TextView tv_price = linearLayout.findViewById(R.id.tv_price);
                TextView tv_unit = linearLayout.findViewById(R.id.tv_unit);
                // With no price, both the price and its unit label are hidden rather than shown
                // empty.
                if (!TextUtils.isEmpty(product.price)) {
                    tv_price.setText(product.price);
                } else {
                    tv_unit.setVisibility(View.GONE);
                    tv_price.setVisibility(View.GONE);
                }
                TextView tv_buy = linearLayout.findViewById(R.id.tv_buy);
                // Each listener captures its own product, so a tap reports that row's product; the
                // dialog closes only when a listener is registered.
                tv_buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mTraverGoodsDialogListener != null) {
                            mTraverGoodsDialogListener.goBuy(product);
                            dismiss();
                        }
                    }
                });
                // The drawable comes from the shared GlobalData instance, so buy buttons follow
                // the app's current theme.
                tv_buy.setBackground(GlobalData.getInstance().getGradientDrawableTheme());
                ll_recommend_goods_layout.addView(linearLayout);
                // Example: with three products, dividers follow rows 0 and 1 but not row 2.
                if (i != this.productList.size() - 1) {
                    View v = new View(mContent);
                    v.setBackgroundColor(Color.parseColor("#E9E9EA"));
                    // A line spanning the container's width and 1px tall, in a fixed light grey.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    lp.setMargins(padding * 2, 0, padding * 2, 0);
                    v.setLayoutParams(lp);
                    ll_recommend_goods_layout.addView(v);
                }
                i++;
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Also lets a tap outside the window dismiss the dialog, in addition to the close icon.
        setCanceledOnTouchOutside(true);
    }

    @OnClick(R.id.iv_close)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_travel_recommend_goods;
    }


    public void setmTraverGoodsDialogListener(TraverGoodsDialogListener mTraverGoodsDialogListener) {
        this.mTraverGoodsDialogListener = mTraverGoodsDialogListener;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams lp) {
        // Sets the window's y offset to the full screen height and its width to the full screen
        // width; super is not called, so only these two changes are made.
        lp.y = ScreenUtils.getScreenHeight(getContext());
        lp.width = ScreenUtils.getScreenWidth(getContext());
    }

    @Override
    public void dismiss() {
        // Adds nothing to the inherited dismiss; the buy and close handlers both end here.
        super.dismiss();
    }

    public interface TraverGoodsDialogListener {
        /**
         * Receives the product whose row's buy button was tapped.
         */
        void goBuy(GuideListResult guideListResult);
    }
}
