/*
 * Shows one coupon's details in a full-screen dialog laid out from dialog_coupon_detail. The
 * CouponResult passed to the two-argument constructor is read in initLoad. initLoad fills the
 * bound text views and sets their visibility from the coupon type and from which optional fields
 * are present. With the one-argument constructor the coupon stays null, so initLoad leaves the
 * layout as it is. The close icon dismisses the dialog, the back key also cancels it, and a touch
 * outside does nothing.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.MoneyCalculateUtils;
import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

/**
 * 优惠券详情对话框
 */
public class CouponDetailDialog extends DefaultDialog {


    @BindView(R.id.tv_unit1)
    TextView tv_unit1;

    @BindView(R.id.tv_unit2)
    TextView tv_unit2;

    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.tv_des)
    TextView tv_des;

    @BindView(R.id.tv_time1)
    TextView tv_time1;

    @BindView(R.id.tv_time2)
    TextView tv_time2;

    @BindView(R.id.tv_ky)
    TextView tv_ky;

    @BindView(R.id.tv_coupon_type)
    TextView tv_coupon_type;

    @BindView(R.id.tv_cx)
    TextView tv_cx;

    @BindView(R.id.ll_cx)
    LinearLayout ll_cx;

    @BindView(R.id.tv_pcbc)
    TextView tv_pcbc;

    @BindView(R.id.tv_bh)
    TextView tv_bh;

    @BindView(R.id.tv_xzcs)
    TextView tv_xzcs;

    /**
     * The coupon read by initLoad. It is null when the one-argument constructor was used.
     */
    CouponResult mCouponResult;

    Context mContext;

    public CouponDetailDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CouponDetailDialog(Context context, CouponResult couponResult) {
        super(context);
        this.mCouponResult = couponResult;
        this.mContext = context;
    }

    /**
     * 获取折扣文字
     */
    private String getDiscountStr(CouponResult couponResult){
        // 折扣券的discount是小数，比如“0.8”，需要乘10得到8
        String temp = MoneyCalculateUtils.multiply(couponResult.discount, "10.00");
        // If the product reads like "8.00", the first '0' sits at index 2, so only "8" is kept.
        // For "8.50" the first '0' is at index 3, so the last character is dropped, giving "8.5".
        // Both cases assume a one-digit whole part.
        if (temp.indexOf("0") == 2) {
            // 只保留第一位
            return temp.substring(0, 1);
        } else {
            return temp.substring(0,temp.length()-1);
        }
    }

    @Override
    protected void initLoad() {
        super.initLoad();

        // A touch outside the dialog is ignored, but back still cancels it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        // With no coupon, every view keeps its layout defaults.
        if(mCouponResult==null)return;

        // The name is shown only when it is non-empty. Otherwise tv_coupon_type keeps the
        // visibility the layout gave it.
        if (mCouponResult.coupon_name != null && !"".equals(mCouponResult.coupon_name)) {
            tv_coupon_type.setText(mCouponResult.coupon_name);
            tv_coupon_type.setVisibility(View.VISIBLE);
        }

        // 1现金券，2折扣券，3免票券
        if (mCouponResult.coupon_type == 1) {
            // 1现金券
            tv_unit1.setVisibility(View.VISIBLE);
            // Cash coupon: tv_unit1 is shown and tv_unit2 is hidden. The amount string is shown as
            // it is.
            tv_unit2.setVisibility(View.GONE);
            tv_price.setText(mCouponResult.amount);

            // An astrict of 0 or less means there is no spending threshold. For example, "20"
            // gives the text for "usable on orders of 20 yuan or more".
            if (Utils.toDouble(mCouponResult.astrict) <= 0) {
                tv_des.setText("使用金额无门槛");
            } else {
                tv_des.setText("满" + mCouponResult.astrict + "元可用");
            }

        }  else if (mCouponResult.coupon_type == 3) {
            // 3免票券
            tv_des.setText("每单免" + mCouponResult.free_ticket_num + "张票");
            // Free-ticket coupon: the label takes the price slot and both unit views are hidden.
            tv_price.setText("免票券");
            tv_unit1.setVisibility(View.GONE);
            tv_unit2.setVisibility(View.GONE);

        }else {
            // 2折扣券
            tv_unit1.setVisibility(View.GONE);
            // Any type other than 1 or 3 lands here and is shown as a discount coupon.
            tv_unit2.setVisibility(View.VISIBLE);
            // The fraction is multiplied by 10, so a discount of 0.8 is shown as 8.
            tv_price.setText(MoneyCalculateUtils.multiply2(mCouponResult.discount, "10"));

            // A discount_amount of 0 or less means the discount has no cap.
            if (Utils.toDouble(mCouponResult.discount_amount) <= 0) {
                tv_des.setText("折扣金额无上限");
            } else {
                tv_des.setText("最高抵扣" + mCouponResult.discount_amount + "元");
            }
        }

        // Both ends must be present. If either is missing, the line is cleared and hidden.
        if (mCouponResult.start_time != null && mCouponResult.end_time != null) {
            tv_time1.setText("有效期" + mCouponResult.start_time + " 至 " + mCouponResult.end_time);
            tv_time1.setVisibility(View.VISIBLE);
        } else {
            tv_time1.setText("");
            tv_time1.setVisibility(View.GONE);
        }

        // The same rule applies to the date range of the trips the coupon covers.
        if (mCouponResult.classes_start_date != null && mCouponResult.classes_end_date != null) {
            tv_time2.setText("适用班次日期" + mCouponResult.classes_start_date + " 至 " + mCouponResult.classes_end_date);
            tv_time2.setVisibility(View.VISIBLE);
        } else {
            tv_time2.setText("");
            tv_time2.setVisibility(View.GONE);
        }

        // The whole ll_cx row is shown or hidden, not just its text.
        if(mCouponResult.can_use_vehicle_type!=null){
            tv_cx.setText(mCouponResult.can_use_vehicle_type);
            ll_cx.setVisibility(View.VISIBLE);
        }else{
            ll_cx.setVisibility(View.GONE);
        }

        // The checks run in this order. A business_type of "1", or an empty mode, hides the line.
        // A mode of exactly "1" or "2" names one service. A mode holding both digits, such as
        // "1,2", names both. Any other mode leaves tv_pcbc as the layout set it.
        if(mCouponResult.business_type.equals("1") || mCouponResult.business_mode==null ||"".equals(mCouponResult.business_mode) ){
            tv_pcbc.setVisibility(View.GONE);
        }else if(mCouponResult.business_mode.equals("1")){
            tv_pcbc.setText("适用于拼车");
            tv_pcbc.setVisibility(View.VISIBLE);
        }else if(mCouponResult.business_mode.equals("2")){
            tv_pcbc.setText("适用于包车");
            tv_pcbc.setVisibility(View.VISIBLE);
        }else if(mCouponResult.business_mode.contains("1")&&mCouponResult.business_mode.contains("2")){
            tv_pcbc.setText("适用于拼车,包车");
            tv_pcbc.setVisibility(View.VISIBLE);
        }

        // The line appears only for a positive daily_use_limit; 0 hides it.
        if(mCouponResult.daily_use_limit>0){
            tv_xzcs.setText("每次可用："+mCouponResult.daily_use_limit+"次");
            tv_xzcs.setVisibility(View.VISIBLE);
        }else{
            tv_xzcs.setVisibility(View.GONE);
        }

        // The serial line is hidden when coupon_config_sn is null or empty.
        if(mCouponResult.coupon_config_sn==null ||"".equals(mCouponResult.coupon_config_sn)){
            tv_bh.setVisibility(View.GONE);

        }else{
            tv_bh.setText("券编号："+mCouponResult.coupon_config_sn);
            tv_bh.setVisibility(View.VISIBLE);
        }

        // Commas become HTML line breaks, so "A,B" renders as two lines. The new text is stored
        // back into the coupon object, so the caller's CouponResult changes as well.
        mCouponResult.application_scope= mCouponResult.application_scope.replace(",","<br />");
        tv_ky.setText(Html.fromHtml(mCouponResult.application_scope));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_coupon_detail;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }


    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams params) {
        // The window is sized to the full screen width and height, so the dialog covers the whole
        // screen.
        params.width = ScreenUtils.getScreenWidth(getContext());
        params.height = ScreenUtils.getScreenHeight(getContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only the close icon is wired up here. The dialog just dismisses, with no callback.
     */
    @OnClick({
            R.id.iv_close
    })
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;

            default:
        }
    }



}
