package com.solraro.mifengtech.mmyueche.user.ui;

import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.model.OrderListResult;

import java.util.List;

/**
 * Collects the answers of the pending-trip queries made together on the home page (intercity,
 * bus, charter) and the first error among them, until all have answered.
 */
public class CombinedOrderData {

    private OrderListResult orderResult1;
    private OrderListResult orderResult2;
    private List<OrderListResult> orderResult3;
    private ResponseException error;

    public OrderListResult getOrderResult1() {
        return orderResult1;
    }

    public void setOrderResult1(OrderListResult orderResult1) {
        this.orderResult1 = orderResult1;
    }

    public OrderListResult getOrderResult2() {
        return orderResult2;
    }

    public void setOrderResult2(OrderListResult orderResult2) {
        this.orderResult2 = orderResult2;
    }

    public List<OrderListResult> getOrderResult3() {
        return orderResult3;
    }

    public void setOrderResult3(List<OrderListResult> orderResult3) {
        this.orderResult3 = orderResult3;
    }

    public ResponseException getError() {
        return error;
    }

    public void setError(ResponseException error) {
        this.error = error;
    }
}
