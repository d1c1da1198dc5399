/*
 * Shows a confirmation sheet before an inter-city invoice request. On load it fetches the invoice
 * breakdown for order_id and a protocol page, adds one row per invoice entry and renders the
 * page's HTML in the WebView. Both requests start from initLoad and run independently, and either
 * one's success reveals the scroll area. The fetched result is kept in a field and, when submit is
 * pressed after it has arrived, is reduced to the values passed to DialogCallback. order_id must
 * be set, through the two-argument constructor or the field, before initLoad runs, since the query
 * reads it then.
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
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ProtocolsResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InvoiceInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InvoiceOrderDetailListResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.InterCityCarInvoiceActivity;

import java.util.HashSet;
import java.util.Set;

public class InvoiceTcuBusConfirmDialog extends DefaultDialog {

    /**
     * Every button dismisses first. Only submit goes on to report data, and only when a callback
     * is set and the detail response has already been stored, so a tap before the query returns
     * just closes the dialog.
     */
    @OnClick({R.id.cv_two_btn_tip_close, R.id.btn_two_btn_tip_submit, R.id.btn_cancel})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.cv_two_btn_tip_close:
                dismiss();
                break;
            case R.id.btn_two_btn_tip_submit:
                dismiss();
                if (dialogCallback != null && invoiceOrderDetailListResult != null) {
                    // Collects the distinct open_invoice_type values as strings, so a type
                    // repeated across entries appears once; entries with types 1, 1 and 3 leave a
                    // set holding "1" and "3".
                    Set idSet = new HashSet();
                    if (invoiceOrderDetailListResult.invoice_list != null && invoiceOrderDetailListResult.invoice_list.size() > 0) {
                        for (InvoiceInfoResult item : invoiceOrderDetailListResult.invoice_list) {
                            idSet.add(item.open_invoice_type + "");
                        }
                    }
                    // Strips the brackets from the set's toString to get a comma-and-space list
                    // such as "1, 3", in the set's iteration order; an empty or missing
                    // invoice_list gives an empty string.
                    String invoice_types = idSet.toString().replace("[", "")
                            .replace("]", "");
                    // passengerListJson is still null here unless the detail response carried a
                    // non-empty passenger_list.
                    dialogCallback.OnClick(invoiceOrderDetailListResult.content, invoice_types, invoiceOrderDetailListResult.total_amount, invoiceOrderDetailListResult.sample_picture, passengerListJson);
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Receives what the caller needs to submit the invoice, in this order: the response's content,
     * the joined type list, the total amount, the sample picture and the passenger JSON.
     */
    public interface DialogCallback {
        void OnClick(String bill_detail, String invoice_types, String total_price, String sample_img, String passenger_info);
    }

    @BindView(R.id.cv_two_btn_tip_close)
    ImageView mCloseCv;
    @BindView(R.id.tv_two_btn_tip_content)
    TextView mcontentTv;
    @BindView(R.id.btn_two_btn_tip_submit)
    Button mSubmitBtn;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.ll_invoice_item)
    LinearLayout ll_invoice_item;

    /**
     * 按钮点击事件监听
     */
    private View.OnClickListener mSubmitListener;
    /**
     * Read only when getInvoiceOrderDetail runs from initLoad; changing it afterwards does not
     * affect the query already sent.
     */
    public String order_id;

    public void setContent(String content) {
        mcontentTv.setText(content);
    }

    public void setBtnText(String btnText) {
        mSubmitBtn.setText(btnText);
    }

    public void setSubmitListener(View.OnClickListener listener) {
        this.mSubmitListener = listener;
    }

    public InvoiceTcuBusConfirmDialog(Context context) {
        super(context);
    }

    public InvoiceTcuBusConfirmDialog(Context context, String orderId) {
        super(context);
        this.order_id = orderId;
    }

    /**
     * Styles the submit button with the shared gradient, then starts both requests without waiting
     * for either, so they can finish in any order.
     */
    @Override
    protected void initLoad() {
        super.initLoad();
        mSubmitBtn.setBackground(GlobalData.getInstance().getGradientDrawable());
        getInvoiceOrderDetail();
        getProtocols();
    }

    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    private DialogCallback dialogCallback;

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams windowLayoutParams) {
        // Only the width is forced to the screen width; the height is left as the base dialog sets
        // it.
        windowLayoutParams.width = ScreenUtils.getScreenWidth(getContext());

    }

    /**
     * 开发票提交使用的
     */
    private InvoiceOrderDetailListResult invoiceOrderDetailListResult;
    /**
     * 开发票提交使用的接口多传一个参数——passenger_list
     * 乘客信息列表
     */
    public String passengerListJson = null;

    /**
     * 开发票详情接口
     */

    private void getInvoiceOrderDetail() {
        showProgressDialog();
        String userId = GlobalData.getInstance().getUserId();
        // Queries invoice info for this order and the current user, with the task built from
        // InterCityCarInvoiceActivity's simple name. The progress dialog shown just before is
        // hidden in onFinish.
        new TcuBusCarTask(InterCityCarInvoiceActivity.class.getSimpleName()).queryOpenInvoiceInfo(order_id, userId, new ResponseCallback<BaseResponse<InvoiceOrderDetailListResult>>() {
            @Override
            public void onSuccess(BaseResponse<InvoiceOrderDetailListResult> response, int i) {
                // A null response or result leaves invoiceOrderDetailListResult as it was, so a
                // later submit skips the callback if nothing was stored.
                if (response == null || response.getResult() == null) {
                    return;
                }
                invoiceOrderDetailListResult = response.getResult();
                // The result is stored even when invoice_list is null, but the passenger JSON, the
                // rows and the scroll area are handled only when the list exists.
                if (invoiceOrderDetailListResult != null && invoiceOrderDetailListResult.invoice_list != null) {

                    if (invoiceOrderDetailListResult.passenger_list != null && invoiceOrderDetailListResult.passenger_list.size() > 0) {
                        passengerListJson = JsonUtils.objectToStr(invoiceOrderDetailListResult.passenger_list);
                    }
                    for (InvoiceInfoResult item : invoiceOrderDetailListResult.invoice_list) {
                        // Each entry inflates its own row without a parent and appends it to
                        // ll_invoice_item; rows are only ever added here.
                        LinearLayout inflate = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.include_invoice_type_item, null);
                        TextView tv_invoice_type = (TextView) inflate.findViewById(R.id.tv_invoice_type);
                        TextView tv_explain = (TextView) inflate.findViewById(R.id.tv_explain);
                        TextView tv_send_type = (TextView) inflate.findViewById(R.id.tv_send_type);
                        // Types 1 and 3 get their own labels, and any other value, 0 included,
                        // falls back to the paper-invoice label.
                        if (1 == item.open_invoice_type) {
                            tv_invoice_type.setText("电子发票");
                        } else if (3 == item.open_invoice_type) {
                            tv_invoice_type.setText("全电发票");
                        } else {
                            tv_invoice_type.setText("纸质发票");
                        }
                        // Builds the summary from the two counts; invoice_num 2 and order_num 5
                        // give "2张发票含5个行程".
                        tv_explain.setText(item.invoice_num + "张发票含" + item.order_num + "个行程");
                        tv_send_type.setText(item.send_type);
                        ll_invoice_item.addView(inflate);
                    }


                    scrollView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ResponseException e, int i) {
                // On error only the server message is shown; any stored result and rows stay as
                // they were.
                ToastUtils.show(getContext(), e.getResult_msg());
            }

            @Override
            public void onStart(int i) {

            }

            @Override
            public void onFinish(int i) {
                dismissProgressDialog();
            }
        });
    }

    private void getProtocols() {
        // Requests the protocol for key "16" and renders its content only when a result is
        // present.
        new CustomerLoginTask(this).getProtocols("16", new SimpleCallback<BaseResponse<ProtocolsResult>>() {
            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> response, int requestCode) {
                ProtocolsResult protocolsResult = response.getResult();
                if (protocolsResult == null) {
                    return;
                }
                String html = getHtmlData(protocolsResult.content);
                // Loads the wrapped page from getHtmlData with no base URL, as UTF-8 HTML.
                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                scrollView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ResponseException exception, int requestCode) {
                super.onError(exception, requestCode);

            }
        });
    }

    /**
     * Wraps a body fragment in a full page. Its viewport meta fits the device width and turns off
     * user zoom, and its style caps images at the page width. A null body gives an empty body
     * element.
     */
    private String getHtmlData(String bodyHtml) {
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, "
                + "initial-scale=1.0, user-scalable=no\"> "
                + "<style>img{max-width: 100%; width:auto; height:auto!important;}</style>"
                + "</head>";
        if (bodyHtml == null) {
            bodyHtml = "";
        }
        return "<html>" + head + "<body>" + bodyHtml + "</body></html>";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invoice_city_confirm;
    }

}
