package com.solraro.mifengtech.mmyueche.user.common.utils;

/**
 * State changes of a car call (呼单).
 */
public class CallStatus {

    public interface CallStatusListener {
        /**
         * The call ended without a car: cancelled by the user or closed by the server.
         */
        void onCallCancelled();
    }
}
