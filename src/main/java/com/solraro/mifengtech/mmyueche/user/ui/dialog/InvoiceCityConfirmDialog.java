/*
 * Confirmation dialog shown before an invoice request is submitted. On load it fills a list of
 * invoice-type rows, either from a result passed to the constructor or from a network query for
 * order_id. It also loads agreement HTML into a WebView, and both paths make the scroll area
 * visible. Submit dismisses the dialog and, when a callback and invoice data are both present,
 * passes the remark content, the distinct invoice types, the total amount, the sample picture and
 * the passenger JSON to the callback. Close and cancel only dismiss.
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

import com.common.core.utils.JsonUtils;
import com.common.core.utils.ScreenUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerLoginTask;
import com.solraro.mifengtech.mmyueche.user.http.task.InvoiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ProtocolsResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InvoiceInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InvoiceOrderDetailListResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.InterCityCarInvoiceActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * 提交发票订单，交通费发票确认弹框
 */

public class InvoiceCityConfirmDialog extends DefaultDialog {
    /**
     * Used by the network query when no invoice result was given; the one-argument constructor
     * leaves it null.
     */
    public String order_id;
    @BindView(R.id.cv_two_btn_tip_close)
    ImageView mCloseCv;
    
    @BindView(R.id.tv_two_btn_tip_content)
    TextView mcontentTv;
    @BindView(R.id.btn_two_btn_tip_submit)
    Button mSubmitBtn;
    @BindView(R.id.ll_invoice_item)
    LinearLayout ll_invoice_item;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.webView)
    WebView webView;

    private View.OnClickListener mSubmitListener;


    /**
     * Set by the constructor or by bindInvoiceData. Submit reports to the callback only while this
     * is non-null.
     */
    private InvoiceOrderDetailListResult invoiceOrderDetailListResult;

    public InvoiceCityConfirmDialog(final Context context) {
        super(context);
    }

    public InvoiceCityConfirmDialog(final Context context, String order_id) {
        super(context);
        this.order_id = order_id;
    }

    public InvoiceCityConfirmDialog(final Context context, String order_id, InvoiceOrderDetailListResult invoiceOrderDetailListResult) {
        super(context);
        this.order_id = order_id;
        this.invoiceOrderDetailListResult = invoiceOrderDetailListResult;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invoice_city_confirm;
    }

    public void setContent(String content) {
        this.mcontentTv.setText(content);
    }

    public void setBtnText(String btnText) {
        this.mSubmitBtn.setText(btnText);
    }

    public void setSubmitListener(View.OnClickListener submitListener) {
        this.mSubmitListener = submitListener;
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        // The submit button takes its background from the shared drawable in GlobalData.
        mSubmitBtn.setBackground(GlobalData.getInstance().getGradientDrawable());
        // Passed-in data is rendered directly and skips the network query. The agreement text is
        // requested in either case.
        if(invoiceOrderDetailListResult!=null){
            bindInvoiceData(invoiceOrderDetailListResult);
        }else{
            getInvoiceOrderDetail();
        }
        getProtocols();
    }

    @OnClick({R.id.cv_two_btn_tip_close, R.id.btn_two_btn_tip_submit,R.id.btn_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_two_btn_tip_close:
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_two_btn_tip_submit:
                dismiss();
                // If the query has failed or not yet returned, the data is still null and submit
                // just closes the dialog.
                if(dialogCallback!=null && invoiceOrderDetailListResult!=null){
                    // The HashSet removes repeated types. For example, invoice types 1, 1 and 3
                    // give the set {"1","3"}, whose toString "[1, 3]" is stripped to "1, 3",
                    // though a HashSet does not fix the order.
                    Set<String> invoiceType = new HashSet<>();
                    if(invoiceOrderDetailListResult.invoice_list!=null && invoiceOrderDetailListResult.invoice_list.size()>0){
                        for(InvoiceInfoResult invoiceInfoResult : invoiceOrderDetailListResult.invoice_list){
                            invoiceType.add(invoiceInfoResult.open_invoice_type+"");
                        }
                    }
                    String invoiceTypeStr = invoiceType.toString().replace("[","").replace("]","");
                    // The last argument is null when no passenger list was bound.
                    dialogCallback.OnClick(invoiceOrderDetailListResult.content,
                            invoiceTypeStr,invoiceOrderDetailListResult.total_amount,
                            invoiceOrderDetailListResult.sample_picture, passengerListJson);
                }
                break;
        }
    }


    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }
    /**
     * Passenger list serialised by JsonUtils. It is set only when passenger_list is non-empty,
     * otherwise it keeps its earlier value.
     */
    public String passengerListJson = null;
    private DialogCallback dialogCallback;
    /**
     * Receives the remark content, the comma-separated invoice types, the total amount, the sample
     * picture and the passenger JSON, in that order.
     */
    public interface DialogCallback{
        void OnClick(String remark_content, String open_invoice_type, String total_money,String sample_picture,String json);
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams params) {
        // Stretches the dialog window to the full screen width.
        params.width = ScreenUtils.getScreenWidth(getContext());
    }

    /**
     * Shows a progress dialog while querying invoice details for order_id and the current user id.
     * onFinish hides it, success binds a non-null result, and an error shows the server's message
     * as a toast.
     */
    private void getInvoiceOrderDetail() {
        showProgressDialog();
        String userId = GlobalData.getInstance().getUserId();
        // The task is constructed with InterCityCarInvoiceActivity's simple name.
        new InvoiceTask(InterCityCarInvoiceActivity.class.getSimpleName()).queryOpenInvoiceInfo(order_id, userId, new ResponseCallback<BaseResponse<InvoiceOrderDetailListResult>>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onFinish(int what) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(BaseResponse<InvoiceOrderDetailListResult> response, int what) {
                if (response != null && response.getResult() != null) {
                    bindInvoiceData(response.getResult());
                }
            }

            @Override
            public void onError(ResponseException exception, int what) {
                ToastUtils.show(getContext(), exception.getResult_msg());
            }
        });
    }

    /**
     * Stores the result even when it is null. Rows are built only when invoice_list is non-null,
     * and they are appended to ll_invoice_item without removing rows already there.
     */
    private void bindInvoiceData(InvoiceOrderDetailListResult invoiceOrderDetailListResult){
        this.invoiceOrderDetailListResult = invoiceOrderDetailListResult;
        if(invoiceOrderDetailListResult !=null && invoiceOrderDetailListResult .invoice_list!=null){
            if(invoiceOrderDetailListResult.passenger_list!=null && invoiceOrderDetailListResult.passenger_list.size()>0){
                passengerListJson = JsonUtils.objectToStr(invoiceOrderDetailListResult.passenger_list);
            }
            for(InvoiceInfoResult invoiceInfoResult :invoiceOrderDetailListResult .invoice_list){
                LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.include_invoice_type_item, null);
                TextView tv_invoice_type = layout.findViewById(R.id.tv_invoice_type);
                TextView tv_explain = layout.findViewById(R.id.tv_explain);
                TextView tv_send_type = layout.findViewById(R.id.tv_send_type);
                // Type 1 shows electronic invoice and type 3 shows fully digital invoice; any
                // other value shows paper invoice.
                if(1==invoiceInfoResult.open_invoice_type){
                tv_invoice_type.setText("电子发票");
                }else if(3==invoiceInfoResult.open_invoice_type){
                    tv_invoice_type.setText("全电发票");
                }else{
                    tv_invoice_type.setText("纸质发票");
                }
                // For example, invoice_num 2 and order_num 5 give "2张发票含5个行程", meaning two
                // invoices covering five trips.
                tv_explain.setText(invoiceInfoResult.invoice_num+"张发票含"+invoiceInfoResult.order_num+"个行程");
                tv_send_type.setText(invoiceInfoResult.send_type);
                ll_invoice_item.addView(layout);
            }
            // The scroll area is revealed only after rows were built. The agreement text reveals
            // it as well.
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    private void getProtocols() {
        // Requests the protocol with key "7" and renders its content in the WebView.
        new CustomerLoginTask(this).getProtocols("7", new SimpleCallback<BaseResponse<ProtocolsResult>>() {

            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> response, int what) {
                ProtocolsResult customerProblemResult = response.getResult();
                if (customerProblemResult == null)
                    return;
                // Passes a null base URL, so the HTML is loaded as inline text with UTF-8
                // encoding.
                webView.loadDataWithBaseURL(null, getHtmlData(customerProblemResult.content), "text/html",  "utf-8", null);
                scrollView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ResponseException exception, int what) {
                // Leaves error handling to SimpleCallback's default; the WebView stays empty.
                super.onError(exception, what);
            }
        });
    }

    /**
     * Wraps the body in a page with a device-width, non-scalable viewport and images capped at
     * 100% width. A null body yields an empty page body.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto!important;}</style></head><body>";
        String  realContent = bodyHTML;
        if(realContent == null){
            realContent = "" ;
        }
        String end = "</body></html>";
        return head +  realContent + end;
    }
}
