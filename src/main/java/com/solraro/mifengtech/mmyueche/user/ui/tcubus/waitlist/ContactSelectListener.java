/*
 * Passes the contact chosen in the contact-selection dialog on to the owning waitlist reservation
 * activity. It does this when a contact is picked, and also when the dialog closes while holding
 * one.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus.waitlist;

import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SelectContactDialogFragment;

        // 选择联系人对话框监听
    class ContactSelectListener implements SelectContactDialogFragment.SelectContactDialogListener {
        final WaitlistReservationActivity activity;

        ContactSelectListener(WaitlistReservationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSelectContact(CustomerPassengerGetListResult selectedContact) {
            activity.updateContact(selectedContact);
        }

        @Override
        public void close(CustomerPassengerGetListResult contact) {
            // If the dialog closes without a contact, the activity keeps the contact it already
            // had.
            if (contact != null) {
                activity.updateContact(contact);
            }
        }
    }
