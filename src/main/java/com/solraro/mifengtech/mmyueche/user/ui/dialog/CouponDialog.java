/*
 * Lists several coupons in a full-screen dialog, adding one inflated row per CouponResult to
 * ll_item. initLoad rebuilds the rows from the list given to the two-argument constructor and
 * picks the unit text and amount for each row by coupon type. A null or empty list leaves the
 * container as the layout has it. The close icon only dismisses. The more button dismisses and
 * then calls the callback set through setCouponDialogCallback.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.MoneyCalculateUtils;
import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

import java.util.List;

/**
 * 优惠券列表对话框
 */
public class CouponDialog extends DefaultDialog {


    @BindView(R.id.ll_item)
    LinearLayout ll_item;

    /**
     * The list passed to the two-argument constructor, held as the same object.
     */
    List<CouponResult> mList;

    Context mContext;

    public CouponDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CouponDialog(Context context, List<CouponResult> couponResult) {
        super(context);
        if(mList!=null){
            mList.clear();
        }
        // The caller's list itself is stored, not a copy, so later changes to it show up the next
        // time initLoad runs.
        this.mList = couponResult;
        this.mContext = context;
    }

    /**
     * 获取折扣文字
     */
    private String getDiscountStr(CouponResult couponResult){
        // 折扣券的discount是小数，比如“0.8”，需要乘10得到8
        String temp = MoneyCalculateUtils.multiply(couponResult.discount, "10.00");
        // For a product string such as "7.00", the first '0' is at index 2, giving "7". For "7.50"
        // the first '0' is at index 3, so the last character is dropped, giving "7.5".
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

        setCanceledOnTouchOutside(false);
        setCancelable(true);

        // A null or empty list adds no rows.
        if(mList==null || mList.size()==0)return;

        // Old rows are cleared first, so rows do not double if initLoad runs again.
        ll_item.removeAllViews();

        for(CouponResult mCouponResult:mList){
            // Inflating with no parent means the layout_ attributes on the row's root are not
            // applied.
            View v= LayoutInflater.from(mContext).inflate(R.layout.include_dialog_coupon_item,null);

            TextView tv_type = v.findViewById(R.id.tv_type);
            TextView tv_unit = v.findViewById(R.id.tv_unit);
            TextView tv_discount_amount = v.findViewById(R.id.tv_discount_amount);

            // The null check on coupon_type comes first. A null type, like type 1, falls through
            // to the cash branch.
            if(mCouponResult.coupon_type!=null && mCouponResult.coupon_type.intValue()==2) {
                //折扣
                tv_type.setVisibility(View.GONE);
                tv_unit.setText("折");
                // Discount row: the type label is hidden and the value is followed by the unit
                // "折".
                tv_discount_amount.setText(getDiscountStr(mCouponResult));
            }else if(mCouponResult.coupon_type!=null && mCouponResult.coupon_type.intValue()==3) {
                //免票
                tv_discount_amount.setText("免票券");
                // Free-ticket row: the label takes the amount slot, and both the unit and the type
                // views are hidden.
                tv_unit.setVisibility(View.GONE);
                tv_type.setVisibility(View.GONE);
            }else {
                // Cash row and default: the type label is shown, the amount string is shown as it
                // is, and the unit is "元".
                tv_type.setVisibility(View.VISIBLE);
                tv_unit.setText("元");
                tv_discount_amount.setText(mCouponResult.amount);
            }

            TextView tv_coupon_name = v.findViewById(R.id.tv_coupon_name);
            tv_coupon_name.setText(mCouponResult.coupon_name);

            TextView  tv_end_time = v.findViewById(R.id.tv_end_time);
            tv_end_time.setText("有效期至："+mCouponResult.end_time);

            TextView  tv_application_scope = v.findViewById(R.id.tv_application_scope);
            // Unlike the detail dialog, commas in the scope are shown as they are here.
            tv_application_scope.setText("适用线路："+mCouponResult.application_scope);

            // Rows are added in list order, so the first coupon is on top.
            ll_item.addView(v);
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_coupon;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }


    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams params) {
        params.width = ScreenUtils.getScreenWidth(getContext());
        params.height = ScreenUtils.getScreenHeight(getContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({
            R.id.iv_close,
            R.id.btn_more
    })
    public void OnClick(View view) {
        switch (view.getId()) {

            // The dialog dismisses before the callback, so more() can open other screens without
            // this dialog in the way.
            case R.id.btn_more:
                dismiss();
                if(couponDialogCallback!=null) {
                    couponDialogCallback.more();
                }
                break;

            case R.id.iv_close:
                dismiss();
                break;

            default:
        }
    }

    /**
     * When this is null, the more button only dismisses the dialog.
     */
    private CouponDialogCallback couponDialogCallback;
    public void setCouponDialogCallback(CouponDialogCallback couponDialogCallback){
        this.couponDialogCallback=couponDialogCallback;
    }

    /**
     * Has a single method, more(), which is called after the more button has dismissed the dialog.
     */
    public static interface CouponDialogCallback{
        public void more();
    }

}
