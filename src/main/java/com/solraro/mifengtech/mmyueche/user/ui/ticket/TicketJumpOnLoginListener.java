/*
 * Login callback for the dialog opened when a logged-out user taps a class: after login it calls
 * jumpView with the tapped class, and dismissing the dialog does nothing.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import com.solraro.mifengtech.mmyueche.user.model.response.TicketClassResult;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.AccountLoginWebViewDialog;

class TicketJumpOnLoginListener implements AccountLoginWebViewDialog.OnLoginListener {
    final TicketClassListActivity activity;
    final TicketClassResult result;

    TicketJumpOnLoginListener(TicketClassListActivity activity, TicketClassResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onLogin() {

        activity.jumpView(result);
    }

    @Override
    public void onDismiss() {

    }
}
