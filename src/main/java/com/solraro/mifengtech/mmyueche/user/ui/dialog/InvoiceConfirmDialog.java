/*
 * Shows a full-width confirmation dialog for invoicing one order. When the dialog loads, it
 * requests that order's invoice detail. The response fills the type label, the counts from the
 * first type entry, one row per ticket and a notice page, then shows the scroll area. Pressing
 * submit dismisses the dialog, runs the optional click listener, and then passes content, support
 * type and sample picture to the DialogCallback. If no detail has arrived by then, the callback
 * gets fixed fallback values instead. The close button just dismisses; a failed request dismisses
 * and toasts the server message.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ScreenUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InvoiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.InvoiceInfoListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InvoiceOrderDetailListResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.InterCityCarInvoiceActivity;

public class InvoiceConfirmDialog extends DefaultDialog {
    /**
     * Order whose detail is requested in initLoad; only the two-argument constructor assigns it,
     * otherwise it keeps whatever was set on the field directly.
     */
    public String order_id;
    /**
     * The views below are written by InvoiceConfirmDialog_ViewBinding, so they must stay
     * non-private for Butterknife to assign them.
     */
    @BindView(R.id.cv_two_btn_tip_close)
    ImageView mCloseCv;
    @BindView(R.id.tv_two_btn_tip_content)
    TextView mcontentTv;
    @BindView(R.id.btn_two_btn_tip_submit)
    Button mSubmitBtn;
    @BindView(R.id.tv_invoice_type)
    TextView tv_invoice_type;
    @BindView(R.id.tv_ticket_num)
    TextView tv_ticket_num;
    @BindView(R.id.tv_invoice_num)
    TextView tv_invoice_num;
    @BindView(R.id.tv_send_type)
    TextView tv_send_type;
    @BindView(R.id.ll_ticket_item)
    LinearLayout ll_ticket_item;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Optional; on submit it runs after the dismiss and before dialogCallback.
     */
    private View.OnClickListener mSubmitListener;
    private DialogCallback dialogCallback;
    /**
     * Assigned only by a successful detail response with a non-null result; while it is null,
     * submit hands the callback the fixed fallback values.
     */
    private InvoiceOrderDetailListResult invoiceOrderDetailListResult;

    public InvoiceConfirmDialog(Context context, String order_id) {
        super(context);
        this.order_id = order_id;
    }

    public InvoiceConfirmDialog(Context context) {
        super(context);
    }

    /**
     * The bound view is read with no check, so the views must already be bound when this is
     * called.
     */
    public void setContent(String content) {
        this.mcontentTv.setText(content);
    }

    public void setBtnText(String text) {
        this.mSubmitBtn.setText(text);
    }

    public void setSubmitListener(View.OnClickListener listener) {
        this.mSubmitListener = listener;
    }

    /**
     * The superclass load runs first; the detail request started here fills the views later, from
     * its callback rather than in this method.
     */
    @Override
    protected void initLoad() {
        super.initLoad();
        getInvoiceOrderDetail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invoice_confirm;
    }

    /**
     * Both bound buttons reach this method through the binding's debouncing listeners.
     */
    @OnClick({R.id.cv_two_btn_tip_close, R.id.btn_two_btn_tip_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_two_btn_tip_close:
                dismiss();
                break;
            case R.id.btn_two_btn_tip_submit:
                // Dismissing first means both the listener and the callback run with the dialog
                // already closed.
                dismiss();
                if (mSubmitListener != null) {
                    mSubmitListener.onClick(view);
                }
                if (dialogCallback != null) {
                    // Uses the fetched values when a detail has arrived; otherwise passes a fixed
                    // content string, support type "1" and an empty picture.
                    if (invoiceOrderDetailListResult != null) {
                        dialogCallback.OnClick(invoiceOrderDetailListResult.invoice_content, invoiceOrderDetailListResult.support_type, invoiceOrderDetailListResult.sample_picture);
                    } else {
                        dialogCallback.OnClick("*运输服务*旅客运输服务", "1", "");
                    }
                }

                break;
        }
    }

    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams params) {
        // Stretches the dialog window to the full screen width.
        params.width = ScreenUtils.getScreenWidth(getContext());
    }


    /**
     * Requests the detail for order_id with the literal type argument "2", tagging the task with
     * the invoice activity's simple class name; onStart and onFinish are left empty.
     */
    private void getInvoiceOrderDetail() {
        InvoiceTask invoiceTask = new InvoiceTask(InterCityCarInvoiceActivity.class.getSimpleName());
        invoiceTask.getInvoiceOrderDetail(order_id, "2", new ResponseCallback<BaseResponse<InvoiceOrderDetailListResult>>() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onSuccess(BaseResponse<InvoiceOrderDetailListResult> baseResponse, int requestCode) {
                // A null response or null result leaves every view untouched and the scroll area's
                // visibility unchanged.
                if (baseResponse != null && baseResponse.getResult() != null) {
                    invoiceOrderDetailListResult = baseResponse.getResult();
                    // Codes "1", "2" and "3" each map to a fixed label; any other value, null
                    // included, clears the label because "x".equals(null) is false.
                    if ("1".equals(invoiceOrderDetailListResult.support_type)) {
                        tv_invoice_type.setText("普通电子发票");
                    } else if ("2".equals(invoiceOrderDetailListResult.support_type)) {
                        tv_invoice_type.setText("纸质发票");
                    } else if ("3".equals(invoiceOrderDetailListResult.support_type)) {
                        tv_invoice_type.setText("全电发票");
                    } else {
                        tv_invoice_type.setText("");
                    }

                    // Only the first entry of invoice_type_infos is shown; appending "" turns each
                    // count into text, so setText receives a string whatever the field's type.
                    if (invoiceOrderDetailListResult.invoice_type_infos != null && invoiceOrderDetailListResult.invoice_type_infos.size() > 0) {
                        tv_ticket_num.setText(invoiceOrderDetailListResult.invoice_type_infos.get(0).ticket_num + "");
                        tv_invoice_num.setText(invoiceOrderDetailListResult.invoice_type_infos.get(0).invoice_num + "");
                        tv_send_type.setText(invoiceOrderDetailListResult.invoice_type_infos.get(0).send_type);
                    }

                    // Rows from an earlier fill are removed first, so a repeated response does not
                    // stack duplicate rows.
                    ll_ticket_item.removeAllViews();
                    if (invoiceOrderDetailListResult.info_list != null && invoiceOrderDetailListResult.info_list.size() > 0) {
                        for (InvoiceInfoListResult mInvoiceInfoListResult : invoiceOrderDetailListResult.info_list) {
                            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                            // Each row is inflated with no parent and then attached to
                            // ll_ticket_item at the end of the loop.
                            View view = layoutInflater.inflate(R.layout.include_ticket_item, null);

                            TextView tv_bar_code = view.findViewById(R.id.tv_bar_code);
                            TextView tv_price = view.findViewById(R.id.tv_price);
                            TextView tv_invoice_status = view.findViewById(R.id.tv_invoice_status);
                            tv_bar_code.setText(mInvoiceInfoListResult.bar_code);
                            tv_price.setText("￥" + mInvoiceInfoListResult.price);
                            tv_invoice_status.setText(mInvoiceInfoListResult.invoice_status_str);
                            // Only rows whose status text exactly equals this fixed string get all
                            // three texts recoloured to new_theme_color; other rows keep the
                            // layout's colours.
                            if ("可开票".equals(mInvoiceInfoListResult.invoice_status_str)) {
                                tv_bar_code.setTextColor(MmApplication.getInstance().getResources().getColor(R.color.new_theme_color));
                                tv_price.setTextColor(MmApplication.getInstance().getResources().getColor(R.color.new_theme_color));
                                tv_invoice_status.setTextColor(MmApplication.getInstance().getResources().getColor(R.color.new_theme_color));
                            }
                            ll_ticket_item.addView(view);
                        }
                    }

                    // The invoice_notice value is loaded as a URL, and only then is the scroll
                    // area made visible.
                    webView.loadUrl(invoiceOrderDetailListResult.invoice_notice);
                    scrollView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ResponseException exception, int requestCode) {
                // On failure the dialog closes and the exception's result message is toasted.
                dismiss();
                ToastUtils.show(getContext(), exception.getResult_msg());

            }

            @Override
            public void onFinish(int requestCode) {

            }
        });
    }

    /**
     * Receives the invoice content, support type and sample picture when submit is pressed.
     */
    public interface DialogCallback {
        void OnClick(String invoice_content, String support_type, String sample_picture);
    }
}
