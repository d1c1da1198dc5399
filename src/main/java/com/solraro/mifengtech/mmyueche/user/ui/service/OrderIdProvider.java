/*
 * Contract for a host that can report the key of its currently selected order.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

public interface OrderIdProvider {
    String getSelectedOrderId();
}
