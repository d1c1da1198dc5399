/*
 * Builds on the baby-transfer refund dialog so that changing the yes/no choice also fetches a
 * fresh quote. The parent's click handler first updates mRefundResult and the check marks. The
 * selected passengers' detail ids and the new flag then go to the refund-amount request, and its
 * reply overwrites the refund and service-fee texts. The close, confirm and cancel buttons behave
 * exactly as in the parent.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.view.View;

import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.OrderPassengerResult;

import org.json.JSONObject;

import java.util.List;

/**
 * The same baby-transfer refund confirmation for intercity orders; here the refund is quoted
 * again (OST get_refund_amount with is_transfer_baby) each time the choice changes.
 */
public class DialogRefundConfirm extends DialogRefundTcuBusConfirm {

    /**
     * Kept here because the parent constructor receives the order id but does not store it.
     */
    private String mOrderId;

    public DialogRefundConfirm(Context context, InterCityCarOrdersInfoResult orderInfo, String refundAmount,
                               String serviceAmount, List<OrderPassengerResult> selectedList, String orderId) {
        super(context, orderInfo, refundAmount, serviceAmount, selectedList, orderId);
        mOrderId = orderId;
    }

    @Override
    public void onClick(View view) {
        // Must run first: getRefundAmount reads mRefundResult, which the parent has just set.
        // Reversing the order would send the previous choice.
        super.onClick(view);
        if (view.getId() == R.id.ll_yes || view.getId() == R.id.ll_no) {
            getRefundAmount();
        }
    }

    private void getRefundAmount() {
        // Builds a comma-joined list such as "11,12" for ids 11 and 12. An empty passenger list
        // leaves it null.
        String orderDetailIds = null;
        for (OrderPassengerResult passenger : mSelectedList) {
            orderDetailIds = orderDetailIds == null ? passenger.order_detail_id : orderDetailIds + "," + passenger.order_detail_id;
        }
        // The flag is sent as the text "1" or "0". The request is tagged with this class's simple
        // name.
        new OrderServiceTask(DialogRefundConfirm.class.getSimpleName()).getRefundAmount(mOrderId, orderDetailIds, String.valueOf(mRefundResult),
                new SimpleCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response, int requestCode) {
                        try {
                            // Parses the first element of the result as a JSON object. Any failure
                            // is caught, and the amounts shown stay as they were. A missing key
                            // makes optString return an empty string, so only "￥" is shown.
                            JSONObject amounts = new JSONObject(response.result.get(0));
                            tv_refund_refund_amount.setText("￥" + amounts.optString("refund_amount"));
                            tv_fwf_amount.setText("￥" + amounts.optString("service_amount"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ResponseException exception, int requestCode) {
                        // On error the message is shown as a toast and the amounts on screen stay
                        // unchanged.
                        ToastUtils.show(getContext(), exception.getResult_msg());
                    }
                });
    }
}
