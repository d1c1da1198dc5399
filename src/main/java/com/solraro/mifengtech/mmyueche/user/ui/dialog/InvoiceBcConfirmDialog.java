/*
 * Shows a full-width confirmation dialog for an order's invoice. On load it starts two independent
 * requests. One fetches the invoice breakdown for order_id and the current user and adds one row
 * per invoice to ll_invoice_item; the other loads the notice text into webView. The fetched
 * InvoiceOrderDetailListResult and the passenger JSON built from it are kept in fields, so the
 * submit button reaches DialogCallback only after the breakdown request has succeeded. The two
 * responses may arrive in either order, and each one that succeeds reveals the scroll view on its
 * own.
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
import com.solraro.mifengtech.mmyueche.user.http.task.BcTask;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerLoginTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ProtocolsResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InvoiceInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InvoiceOrderDetailListResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.InterCityCarInvoiceActivity;

import java.util.HashSet;

public class InvoiceBcConfirmDialog extends DefaultDialog {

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

    private View.OnClickListener mSubmitListener;
    private DialogCallback dialogCallback;

    /**
     * Set only by a successful breakdown response; submit reads it, so it is null until then.
     */
    private InvoiceOrderDetailListResult invoiceOrderDetailListResult;

    public String order_id;
    // 乘客信息的json串
    public String passengerListJson = null;

    public InvoiceBcConfirmDialog(Context context) {
        super(context);
    }

    /**
     * order_id must be given here, because initLoad sends it straight to the breakdown request;
     * the one-argument constructor leaves it null.
     */
    public InvoiceBcConfirmDialog(Context context,String order_id) {
        super(context);
        this.order_id = order_id;
    }

    public void setContent(String content) {
        mcontentTv.setText(content);
    }

    public void setBtnText(String text) {
        mSubmitBtn.setText(text);
    }

    public void setSubmitListener(View.OnClickListener listener) {
        mSubmitListener = listener;
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        mSubmitBtn.setBackground(GlobalData.getInstance().getGradientDrawable());
        // Both requests start at once and neither waits for the other; their callbacks update
        // different views.
        getInvoiceOrderDetail();
        getProtocols();
    }

    @OnClick({R.id.cv_two_btn_tip_close, R.id.btn_two_btn_tip_submit, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_two_btn_tip_close:
                dismiss();
                break;
            case R.id.btn_two_btn_tip_submit:
                // The dialog closes first in every case; while the breakdown has not arrived or no
                // callback is set, pressing submit does nothing more.
                dismiss();
                if (dialogCallback != null && invoiceOrderDetailListResult != null) {
                    //发票类型
                    HashSet<String> stringHashSet = new HashSet<>();
                    // Collect the distinct open_invoice_type values as strings, so several
                    // invoices of one type count once.
                    if (invoiceOrderDetailListResult.invoice_list != null && invoiceOrderDetailListResult.invoice_list.size() > 0) {
                        for (InvoiceInfoResult invoiceInfoResult : invoiceOrderDetailListResult.invoice_list) {
                            stringHashSet.add(invoiceInfoResult.open_invoice_type + "");
                        }
                    }
                    // Strip the brackets from the set's text form, e.g. types 1, 1 and 3 give the
                    // set {"1","3"}, printed "[1, 3]" and passed on as "1, 3" in set iteration
                    // order; an empty or null list gives "".
                    String invoiceString = stringHashSet.toString().replace("[", "").replace("]","");
                    // passengerListJson stays null unless the breakdown carried at least one
                    // passenger.
                    dialogCallback.OnClick(
                            invoiceOrderDetailListResult.content,
                            invoiceString,
                            invoiceOrderDetailListResult.total_amount,invoiceOrderDetailListResult.sample_picture,
                            passengerListJson);
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams params) {
        // Stretch the dialog window to the full screen width.
        params.width = ScreenUtils.getScreenWidth(getContext());
    }

    /**
     * 获取开票内容信息
     */
    private void getInvoiceOrderDetail() {
        // The progress dialog shown here is hidden in onFinish below.
        showProgressDialog();
        String customer_id = GlobalData.getInstance().getUserId();
        BcTask bcInvoiceTask = new BcTask(InterCityCarInvoiceActivity.class.getSimpleName());
        bcInvoiceTask.queryOpenInvoiceInfo(order_id, customer_id, new ResponseCallback<BaseResponse<InvoiceOrderDetailListResult>>() {

            @Override
            public void onSuccess(BaseResponse<InvoiceOrderDetailListResult> response, int mark) {
                if (response == null || response.getResult() == null) {
                    return;
                }
                // The result is stored before the invoice_list check, so a response without a list
                // still enables submit, with an empty type string and no rows.
                invoiceOrderDetailListResult = response.getResult();
                if (invoiceOrderDetailListResult == null || invoiceOrderDetailListResult.invoice_list == null) {
                    return;
                }
                // Serialise passengers only when there is at least one; otherwise the field keeps
                // its earlier value.
                if (invoiceOrderDetailListResult.passenger_list != null && invoiceOrderDetailListResult.passenger_list.size() > 0) {
                    passengerListJson = JsonUtils.objectToStr(invoiceOrderDetailListResult.passenger_list);
                }
                for (InvoiceInfoResult invoiceInfoResult : invoiceOrderDetailListResult.invoice_list) {
                    LinearLayout include_invoice_type_item = (LinearLayout) LayoutInflater.from(getContext()).
                            inflate(R.layout.include_invoice_type_item, null);
                    TextView tv_invoice_type = include_invoice_type_item.findViewById(R.id.tv_invoice_type);
                    TextView tv_explain = include_invoice_type_item.findViewById(R.id.tv_explain);
                    TextView tv_send_type = include_invoice_type_item.findViewById(R.id.tv_send_type);
                    // Type 1 and type 3 get their own labels; any other value, including 0 or an
                    // unknown code, is shown as a paper invoice.
                    if (invoiceInfoResult.open_invoice_type == 1) {
                        tv_invoice_type.setText("电子发票");
                    } else if (invoiceInfoResult.open_invoice_type == 3) {
                        tv_invoice_type.setText("全电发票");
                    } else {
                        tv_invoice_type.setText("纸质发票");
                    }
                    // Invoice count comes first, then trip count, e.g. invoice_num 2 and order_num
                    // 5 give "2张发票含5个行程".
                    tv_explain.setText(invoiceInfoResult.invoice_num + "张发票含" + invoiceInfoResult.order_num + "个行程");
                    tv_send_type.setText(invoiceInfoResult.send_type);
                    // Rows are appended, so the container keeps any rows it already held.
                    ll_invoice_item.addView(include_invoice_type_item);
                }
                // Reveal the scroll area once the rows are in; getProtocols can reveal it
                // independently.
                scrollView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish(int mark) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int mark) {
                // A failure only shows the server's message as a toast; the stored result stays
                // unset, so submit will just close the dialog.
                ToastUtils.show(InvoiceBcConfirmDialog.this.getContext(), e.getResult_msg());
            }

            @Override
            public void onStart(int mark) {

            }
        });
    }

    /**
     * 发票注意事项 协议
     */
    private void getProtocols() {

        // Fetch the notice text under protocol key "19" and render it in the web view.
        new CustomerLoginTask(this).getProtocols("19", new SimpleCallback<BaseResponse<ProtocolsResult>>() {
            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> result, int mark) {
                ProtocolsResult response = result.getResult();
                if (response == null) {
                    return;
                }
                // The body is wrapped by getHtmlData and loaded as UTF-8 HTML with no base URL.
                webView.loadDataWithBaseURL(null, getHtmlData(response.content), "text/html", "utf-8", null);
                scrollView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ResponseException e, int mark) {
                super.onError(e, mark);
            }
        });
    }

    // 将html代码交给webview展示
    private String getHtmlData(String bodyHTML) {
        // The viewport meta fixes the page at device width with zoom off, and the img rule caps
        // images at the page width while keeping their aspect ratio.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto!important;}</style></head>";
        // A null body still yields a valid empty page, head + "<body></body></html>".
        return head + "<body>" + (bodyHTML == null ? "" : bodyHTML) + "</body></html>";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invoice_bc_confirm;
    }

    /**
     * Receives the submit payload: the breakdown content, the joined invoice type string, the
     * total amount, the sample picture and the passenger JSON, which may be null.
     */
    public interface DialogCallback {
        void OnClick(String content, String invoiceString, String total_amount, String sample_picture,String passengerListJson);
    }
}
