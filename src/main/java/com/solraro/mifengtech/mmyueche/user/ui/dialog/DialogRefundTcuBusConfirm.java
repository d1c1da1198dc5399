/*
 * Shows a refund confirmation in a dialog slightly narrower than the screen. It lists the payment
 * method, paid amount, service fee and refund, followed by the baby yes/no choice and two buttons.
 * initLoad fills the texts once from the constructor values. onClick keeps the choice in
 * mRefundResult and redraws the two check marks, and either button dismisses the dialog before
 * passing that value to the callback. A subclass reuses the package-visible views, passenger list
 * and choice.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.OrderPassengerResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

import java.util.List;

/**
 * 退订确认 for a partial refund in which a leaving passenger carries a baby: shows the refund
 * breakdown like TwoBtnTipTkDialog and asks whether the baby goes to a passenger who stays
 * (yes by default). The choice is handed on as 1 (transfer) or 0 with either button; the left
 * button (btn_cancel) confirms the refund, the right one keeps the order.
 */
public class DialogRefundTcuBusConfirm extends DefaultDialog {

    /**
     * Package-visible so a subclass can rewrite the amount texts. initLoad reads all of these
     * views, so they must be assigned before it runs.
     */
    TextView tv_title;
    TextView mContentTv;
    Button btn_cancel;
    Button btn_confirm;
    ImageView mCloseView;
    LinearLayout ll_yes;
    LinearLayout ll_no;
    ImageView iv_yes;
    ImageView iv_no;
    TextView tv_pay_type;
    TextView tv_route_pay_amount;
    TextView tv_fwf_amount;
    TextView tv_refund_refund_amount;
    LinearLayout ll_zy;

    private InterCityCarOrdersInfoResult mOrderInfo;
    private String mRefundAmount;
    private String mServiceAmount;
    /**
     * The passengers leaving the order. Here it only supplies the names of baby carriers. It may
     * be null, in which case no names are listed.
     */
    List<OrderPassengerResult> mSelectedList;
    /**
     * Sent as is_transfer_baby: 1 moves the baby to a passenger who stays, 0 does not.
     */
    int mRefundResult = 1;
    /**
     * May stay unset. The buttons then only close the dialog.
     */
    private DialogConfirmCallback mDialogConfirmCallback;

    public DialogRefundTcuBusConfirm(Context context, InterCityCarOrdersInfoResult orderInfo, String refundAmount,
                                     String serviceAmount, List<OrderPassengerResult> selectedList, String orderId) {
        super(context);
        mOrderInfo = orderInfo;
        mRefundAmount = refundAmount;
        mServiceAmount = serviceAmount;
        mSelectedList = selectedList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_refund_tcubus_confirm;
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        // The button background and the refund colour come from the GlobalData theme rather than
        // from the layout.
        btn_confirm.setBackground(GlobalData.getInstance().getGradientDrawable());
        tv_refund_refund_amount.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        // The refund is shown even without order info. The payment method, paid amount and service
        // fee are shown only when mOrderInfo is non-null.
        tv_refund_refund_amount.setText("￥" + mRefundAmount);
        if (mOrderInfo != null) {
            tv_pay_type.setText(mOrderInfo.pay_type_show);
            tv_route_pay_amount.setText("￥" + mOrderInfo.actual_amount);
            tv_fwf_amount.setText("￥" + mServiceAmount);
        }
        // Names the leaving passengers who carry a baby, e.g. "张三、李四".
        StringBuilder names = new StringBuilder();
        if (mSelectedList != null) {
            for (OrderPassengerResult passenger : mSelectedList) {
                // Only passengers whose is_carry_baby equals 1 are named. The separator goes
                // before every name after the first.
                if (passenger.is_carry_baby == 1) {
                    names.append(names.length() == 0 ? "" : "、").append(passenger.name);
                }
            }
        }
        mContentTv.setText("退订乘客" + names + "携带了婴儿，是否将婴儿转给同行的其他乘客？");
        // When no leaving passenger carries a baby, the choice section is hidden, but
        // mRefundResult keeps its default of 1 and is still passed on.
        ll_zy.setVisibility(names.length() == 0 ? View.GONE : View.VISIBLE);
        // Sets the initial check marks to match the default choice of 1.
        showChoice();
    }

    private void showChoice() {
        // Exactly one of the two marks shows as selected, following mRefundResult.
        iv_yes.setImageResource(mRefundResult == 1 ? R.mipmap.chk_selected : R.mipmap.chk_no_selected);
        iv_no.setImageResource(mRefundResult == 1 ? R.mipmap.chk_no_selected : R.mipmap.chk_selected);
    }

    /**
     * Ids not listed here are ignored. The close icon dismisses the dialog without calling the
     * callback.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_yes:
                mRefundResult = 1;
                showChoice();
                break;
            case R.id.ll_no:
                mRefundResult = 0;
                showChoice();
                break;
            case R.id.cv_stroke_child_notice_close:
                dismiss();
                break;
            case R.id.btn_cancel:
                // The dialog is dismissed first, and the callback then receives the choice as it
                // stood at the tap.
                dismiss();
                if (mDialogConfirmCallback != null) {
                    mDialogConfirmCallback.cancel(mRefundResult);
                }
                break;
            case R.id.btn_confirm:
                dismiss();
                if (mDialogConfirmCallback != null) {
                    mDialogConfirmCallback.confirm(mRefundResult);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams attributes) {
        // The width is the screen width minus 20 dp. For example, a 1080 px screen at density 3
        // gives 1020 px.
        attributes.width = ScreenUtils.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 20F);
    }

    public void setDialogConfirmCallback(DialogConfirmCallback dialogConfirmCallback) {
        // Read at click time, so it can be set after the dialog is shown.
        mDialogConfirmCallback = dialogConfirmCallback;
    }

    public interface DialogConfirmCallback {
        /**
         * Right button: the order is kept.
         */
        void confirm(int refundResult);

        /**
         * Left button: the refund goes ahead with refundResult as is_transfer_baby.
         */
        void cancel(int refundResult);
    }
}
