/*
 * Shows a confirmation dialog that summarises a refund for the selected tickets. initLoad walks
 * the selected detail items once and sums refund amounts and handling fees with
 * MoneyCalculateUtils string arithmetic. The same pass counts adult, child, refunded-service and
 * insured tickets and remembers one unit price of each kind. It then shows the fee total in the
 * title, the overall refund, and one line for each kind whose count is above zero. Submitting
 * closes the dialog and calls the listener from setSubmitListener.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.MoneyCalculateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketOrderRefundResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

import java.util.List;

public class TicketOrderRefundDialog extends DefaultDialog {

    @BindView(R.id.tv_dialog_ticket_order_refund_title)
    TextView mTitleTv;

    @BindView(R.id.tv_dialog_ticket_order_refund_total_price)
    TextView mTotalPrice;

    @BindView(R.id.layout_dialog_ticket_order_refund_adult)
    RelativeLayout mAdultLayout;
    @BindView(R.id.tv_dialog_ticket_order_refund_adult)
    TextView mAdultTv;

    @BindView(R.id.layout_dialog_ticket_order_refund_children)
    RelativeLayout mChildrenLayout;
    @BindView(R.id.tv_dialog_ticket_order_refund_children)
    TextView mChildrenTv;

    @BindView(R.id.layout_dialog_ticket_order_refund_service)
    RelativeLayout mServiceLayout;
    @BindView(R.id.tv_dialog_ticket_order_refund_service)
    TextView mServiceTv;

    @BindView(R.id.layout_dialog_ticket_order_refund_insurance)
    RelativeLayout mInsuranceLayout;
    @BindView(R.id.tv_dialog_ticket_order_refund_insurance)
    TextView mInsuranceTv;

    @BindView(R.id.btn_dialog_ticket_order_refund_cancel)
    Button mCancelBtn;

    @BindView(R.id.btn_dialog_ticket_order_refund_submit)
    TextView mSubmitBtn;

    private View.OnClickListener mSubmitListener;

    //选中的退票列表
    private List<TicketOrderRefundResult.Details> mSelectList;

    /**
     * selectList must not be null, since initLoad iterates it directly. An empty list hides every
     * breakdown line and leaves the title fee at "0.00".
     */
    public TicketOrderRefundDialog(Context context, List<TicketOrderRefundResult.Details> selectList) {
        super(context);
        mSelectList = selectList;
    }

    public void setSubmitListener(View.OnClickListener listener) {
        this.mSubmitListener = listener;
    }

    @Override
    protected void initLoad() {
        // Amounts stay as decimal strings and are combined only through MoneyCalculateUtils.
        String totalServicePrice = "0.00";//手续费总金额
        String totalInsurancePrice = "0.00";//退保费总金额
        String totalPrice = "0.00";//总退款金额

        int totalTicketServicePriceCount = 0;//成人票数目
        int totalChildTicketPriceCount = 0;//儿童票数目
        int totalServicePriceCount = 0;//退服务费数目
        int totalInsurancePriceCount = 0;//退保费数目

        // Each unit price stays empty until the first matching item supplies it; later items of
        // the same kind do not change it.
        String adultPrice = "";
        String childrenPrice = "";
        String servicePrice = "";
        String insurancePrice = "";

        //计算总价
        for (TicketOrderRefundResult.Details details : mSelectList) {
            //累加退票金额
            totalPrice = MoneyCalculateUtils.addition(totalPrice, details.return_ticket_amount);
            //累加手续费总金额
            totalServicePrice = MoneyCalculateUtils.addition(totalServicePrice, details.ticket_hand_amount);
            //成人票
            if (details.type == 0 || details.type == 2) {
                // This branch handles ticket types 0 and 2; every other type goes to the child
                // branch.
                totalTicketServicePriceCount++;
                if (TextUtils.isEmpty(adultPrice)) {
                    adultPrice = details.actual_amount;
                }
            } else {
                totalChildTicketPriceCount++;
                if (TextUtils.isEmpty(childrenPrice)) {
                    childrenPrice = details.actual_amount;
                }
            }
            //退双向服务费的数量
            if (details.is_return_service == 1 && !TextUtils.isEmpty(details.service_amount) && !"0.00".equals(details.service_amount)) {
                // A service fee counts only when is_return_service is 1 and service_amount is
                // non-empty and not exactly the string "0.00"; its amount is then added to the
                // refund total.
                totalServicePriceCount++;
                if (TextUtils.isEmpty(servicePrice)) {
                    servicePrice = details.service_amount;
                }
                //累加双向服务费
                totalPrice = MoneyCalculateUtils.addition(details.service_amount, totalPrice);
            }
            //是否已购买保险--取其中的一个元素作为单价
            if (details.insurance_status == 2) {
                // Insured tickets have insurance_status 2. Their refund is added after the loop as
                // the unit price times the count.
                totalInsurancePriceCount++;
                if (TextUtils.isEmpty(insurancePrice)) {
                    insurancePrice = details.insurance_amount;
                }
            }
        }
        //保险金额--总保险金额
        totalInsurancePrice = MoneyCalculateUtils.multiply(TextUtils.isEmpty(insurancePrice) ? "0.00" : insurancePrice, String.valueOf(totalInsurancePriceCount));
        //总退款金额
        totalPrice = MoneyCalculateUtils.addition(totalPrice, totalInsurancePrice);

        // Example: take an adult item with return 100, hand 5, service 10 refunded and insured at
        // 3, plus a child item with return 50, hand 2, no service and insured at 3. This gives a
        // title fee of 7 and a total of 100 + 10 + 50 + 3*2 = 166, with service line ¥10*1 and
        // insurance line ¥3*2.
        mTitleTv.setText("-" + "￥" + totalServicePrice);
        mTotalPrice.setText("¥" + totalPrice);

        //隐藏数目为0的布局
        if (totalTicketServicePriceCount > 0) {
            mAdultLayout.setVisibility(View.VISIBLE);
            // Each line shows the first item's unit price times the count, so it matches the
            // summed amount only when every counted item has the same unit price.
            mAdultTv.setText("¥" + (TextUtils.isEmpty(adultPrice) ? "0.00" : adultPrice) + "*" + totalTicketServicePriceCount);
        } else {
            mAdultLayout.setVisibility(View.GONE);
        }
        if (totalChildTicketPriceCount > 0) {
            mChildrenLayout.setVisibility(View.VISIBLE);
            mChildrenTv.setText("¥" + childrenPrice + "*" + totalChildTicketPriceCount);
        } else {
            mChildrenLayout.setVisibility(View.GONE);
        }
        if (totalServicePriceCount > 0) {
            mServiceLayout.setVisibility(View.VISIBLE);
            mServiceTv.setText("¥" + (TextUtils.isEmpty(servicePrice) ? "0.00" : servicePrice) + "*" + totalServicePriceCount);
        } else {
            mServiceLayout.setVisibility(View.GONE);
        }
        if (totalInsurancePriceCount > 0) {
            mInsuranceLayout.setVisibility(View.VISIBLE);
            mInsuranceTv.setText("¥" + insurancePrice + "*" + totalInsurancePriceCount);
        } else {
            mInsuranceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Cancel and the close control both just dismiss. Submit dismisses first and then calls the
     * listener if one is set.
     */
    @OnClick({R.id.btn_dialog_ticket_order_refund_cancel,
            R.id.btn_dialog_ticket_order_refund_submit,
            R.id.cv_stroke_child_notice_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_ticket_order_refund_cancel:
                dismiss();
                break;

            case R.id.cv_stroke_child_notice_close:
                dismiss();
                break;

            case R.id.btn_dialog_ticket_order_refund_submit:
                dismiss();
                if (mSubmitListener != null) {
                    mSubmitListener.onClick(v);
                }
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ticket_order_refund;
    }
}
