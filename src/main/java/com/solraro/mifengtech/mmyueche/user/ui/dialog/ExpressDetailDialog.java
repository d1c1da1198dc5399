/*
 * Shows a price breakdown for an express shipment in a full-width dialog whose height fits its
 * content. The base price combines the class price with the start and end surcharges from
 * ExpressModel. The goods weight and surcharge are shown next to it, and a total is built from
 * both. Data arrives only through the four-argument constructor. With the one-argument constructor
 * all three models stay null, so initLoad shows "---" as the total. The pricing-rule link and the
 * order button act through a DialogCallback set with setDialogCallback.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.dialog.SimpleDialog;
import com.common.core.utils.MoneyCalculateUtils;
import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.cjss.ExpressModel;
import com.solraro.mifengtech.mmyueche.user.model.cjss.GoodsInfoModel;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;

public class ExpressDetailDialog extends SimpleDialog {

    @BindView(R.id.tv_base_price)
    TextView tv_base_price;
    @BindView(R.id.tv_add_price)
    TextView tv_add_price;
    @BindView(R.id.tv_zj)
    TextView tv_zj;
    @BindView(R.id.tv_xd)
    TextView tv_xd;

    private GoodsInfoModel goodsInfoModel;
    private ClassesInfoResult classesInfoResult;
    private ExpressModel expressModel;
    private DialogCallback dialogCallback;

    public ExpressDetailDialog(Context context) {
        this(context, R.style.AppDialog_Full);
        // Full width, and height fitted to the content. This runs after the theme constructor
        // has created the window.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public ExpressDetailDialog(Context context, ClassesInfoResult classesInfoResult, ExpressModel expressModel, GoodsInfoModel goodsInfoModel) {
        this(context, R.style.AppDialog_Full);
        // Same window sizing as the one-argument constructor. The three models are stored after
        // this, for initLoad to read.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.goodsInfoModel = goodsInfoModel;
        this.classesInfoResult = classesInfoResult;
        this.expressModel = expressModel;
    }

    public ExpressDetailDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * tv_mx only closes the dialog. tv_xd closes it and then requests payment. tv_jjgz keeps it
     * open and asks the callback to show the pricing rules page.
     */
    @OnClick({R.id.tv_jjgz, R.id.tv_xd, R.id.tv_mx})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_jjgz:
                // Needs both the callback and the class info for the rule URL. If either is
                // missing, the tap does nothing.
                if (null != dialogCallback && null != classesInfoResult) {
                    dialogCallback.toWebView("计价规则", classesInfoResult.changing_rule_url);
                }
                break;
            case R.id.tv_mx:
                this.dismiss();
                break;
            case R.id.tv_xd:
                // Dismissed before pay() runs, so the dialog is already closing when the payment
                // flow starts, even if no callback is set.
                this.dismiss();
                if (null != dialogCallback) {
                    dialogCallback.pay();
                }
                break;
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_express_detail;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }

    @Override
    protected void initLoad() {
        super.initLoad();

        // Theme colours are applied before the null check, so the order button and total are
        // styled even when the price data is missing.
        tv_xd.setBackground(GlobalData.getInstance().getGradientDrawable());
        tv_zj.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));

        // If any one of the three models is missing, only the total is filled in. The base price
        // and surcharge views keep whatever text the layout gives them.
        if (null == goodsInfoModel || null == classesInfoResult ||
                null == expressModel) {
            tv_zj.setText("---");
            return;
        }

        // Two nested addition calls: first the class price with start_add_price, then that result
        // with end_add_price. The string result is reused for the total below.
        String base_price = MoneyCalculateUtils.addition(
                MoneyCalculateUtils.addition(classesInfoResult.price,
                        expressModel.start_add_price)
                , expressModel.end_add_price);
        tv_base_price.setText("￥" + base_price);


        // Renders as "<weight>kg + ￥<add_price>", joining the weight and the surcharge in one
        // label.
        tv_add_price.setText(goodsInfoModel.weight + "kg + ￥" +
                goodsInfoModel.add_price);


        // add_price is turned into a String by concatenating it with "" before it is passed with
        // base_price.
        String ze = MoneyCalculateUtils.addition(base_price,
                goodsInfoModel.add_price + "");

        tv_zj.setText("￥" + ze);
    }

    @Override
    public void initView() {
        // Lets a tap outside the dialog dismiss it, in addition to the tv_mx and tv_xd buttons.
        setCanceledOnTouchOutside(true);

        initDataViews();


    }


    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams params) {
        // Sets the window's y offset to the full screen height reported by ScreenUtils.
        params.y = ScreenUtils.getScreenHeight(getContext());
    }

    /**
     * May stay unset. In that case tv_jjgz does nothing, and tv_xd only dismisses.
     */
    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    private void initDataViews() {

    }

    /**
     * Supplied by the host screen. toWebView receives a page title and URL; pay() is called after
     * the dialog has been dismissed.
     */
    public interface DialogCallback {
        void toWebView(String str_title, String str_url);

        void pay();
    }
}
