/*
 * Base fragment that gives subclasses the application instance and a ProgressResponseCallback. The
 * callback shows a progress dialog when a request starts, dismisses it when the request finishes,
 * and toasts the server message on error, using dialog and toast methods from SimpleFragment.
 */
package com.solraro.mifengtech.mmyueche.user.ui.base;

import com.common.core.fragment.SimpleFragment;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;

/**
 * 默认功能碎片.
 */
public abstract class DefaultFragment extends SimpleFragment {

    public final MmApplication getMmApplication(){

        return MmApplication.getInstance();
    }
    /**
     * Non-static, so each callback keeps a reference to its fragment; subclasses implement
     * onSuccess.
     */
    public abstract class ProgressResponseCallback<T> implements ResponseCallback<T> {

        protected ProgressResponseCallback() {
        }

        public void onStart(int requestID) {
            showProgressDialog();
        }

        public void onFinish(int requestID) {
            dismissProgressDialog();
        }

        public void onError(ResponseException responseException, int ResponseCode) {
            showToast(responseException.getResult_msg());
        }
    }
}
