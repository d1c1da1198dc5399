package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;

import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.OrderPassengerResult;

import java.util.List;

/**
 * The same baby-transfer refund confirmation for intercity orders.
 */
public class DialogRefundConfirm extends DialogRefundTcuBusConfirm {

    public DialogRefundConfirm(Context context, InterCityCarOrdersInfoResult orderInfo, String refundAmount,
                               String serviceAmount, List<OrderPassengerResult> selectedList, String orderId) {
        super(context, orderInfo, refundAmount, serviceAmount, selectedList, orderId);
    }
}
