/*
 * Shows a full-width confirmation dialog for an order's invoice. It first configures the web
 * view's clients and settings. Then it starts two independent requests: one for the notice text
 * under protocol key "8", rendered as HTML, and one that fetches the invoice breakdown for
 * order_id and the current user and adds one row per invoice to ll_invoice_item. The stored
 * InvoiceOrderDetailListResult is the only state the submit button reads; until that request
 * succeeds, submitting just closes the dialog. Only the notice request makes the scroll view
 * visible, and the callback receives four values.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.CmLog;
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

public class InvoiceCJSSConfirmDialog extends DefaultDialog {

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

    public InvoiceCJSSConfirmDialog(Context context) {
        super(context);
    }

    /**
     * order_id feeds the breakdown request in initLoad, so it must be set through this
     * constructor; the one-argument form leaves it null.
     */
    public InvoiceCJSSConfirmDialog(Context context,String order_id) {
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
        // Clients and settings are applied before getProtocols can load content, so the page
        // renders with JavaScript, DOM storage and the single-column layout in place.
        WebSettings();
        getProtocols();
        // The two requests run independently; the notice may arrive before or after the breakdown.
        getInvoiceOrderDetail();
    }

    @OnClick({R.id.cv_two_btn_tip_close, R.id.btn_two_btn_tip_submit, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_two_btn_tip_close:
                dismiss();
                break;
            case R.id.btn_two_btn_tip_submit:
                // Dismiss happens first; the callback fires only if one was set and the breakdown
                // result has been stored.
                dismiss();
                if (dialogCallback != null && invoiceOrderDetailListResult != null) {
                    //发票类型
                    HashSet<String> stringHashSet = new HashSet<>();
                    // Gather the distinct open_invoice_type values as strings, so repeated types
                    // count once.
                    if (invoiceOrderDetailListResult.invoice_list != null && invoiceOrderDetailListResult.invoice_list.size() > 0) {
                        for (InvoiceInfoResult invoiceInfoResult : invoiceOrderDetailListResult.invoice_list) {
                            stringHashSet.add(invoiceInfoResult.open_invoice_type + "");
                        }
                    }
                    // For example, types 1, 3 and 3 give the set {"1","3"}, whose text "[1, 3]"
                    // becomes "1, 3" in the set's iteration order; no invoices gives "".
                    String invoiceString = stringHashSet.toString().replace("[", "").replace("]","");
                    dialogCallback.OnClick(
                            invoiceOrderDetailListResult.content,
                            invoiceString,
                            invoiceOrderDetailListResult.total_amount,invoiceOrderDetailListResult.sample_picture);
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

    /**
     * 配置WebSettings属性
     */
    private void WebSettings() {

        // 设置WebViewClient
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Every resource the page requests is logged with its URL at error level.
                CmLog.e("日志", "Loaded resource: " + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Load failures are only logged; the dialog shows nothing to the user.
                CmLog.e("日志", "Error loading resource: " + failingUrl + " - Error code: " + errorCode + " - Description: " + description);
            }
        });

        // 设置WebChromeClient
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                CmLog.e("日志", "Console message: " + consoleMessage.message() + " -- Line number: " + consoleMessage.lineNumber() + " -- Source id: " + consoleMessage.sourceId());
                // Returning true marks the console message as handled, so the WebView does not log
                // it itself; this log line is its only trace.
                return true;
            }
        });

        // 获取WebSettings对象
        WebSettings webSettings = webView.getSettings();
        // 启用JavaScript（根据需要启用）
        webSettings.setJavaScriptEnabled(true);
        // 设置默认字符编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // 设置是否支持viewport属性
        webSettings.setUseWideViewPort(true);
        // 设置是否以概览模式加载页面
        webSettings.setLoadWithOverviewMode(true);
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        // 设置是否允许缩放
        webSettings.setSupportZoom(false);
        // 设置是否显示缩放控件
        webSettings.setBuiltInZoomControls(false);
        // 设置WebView的布局算法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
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
        // The progress dialog shown here is hidden in onFinish.
        showProgressDialog();
        String customer_id = GlobalData.getInstance().getUserId();
        InvoiceTask invoiceTask = new InvoiceTask(InterCityCarInvoiceActivity.class.getSimpleName());
        invoiceTask.queryExpressOpenInvoiceInfo(order_id, customer_id, new ResponseCallback<BaseResponse<InvoiceOrderDetailListResult>>() {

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
                for (InvoiceInfoResult invoiceInfoResult : invoiceOrderDetailListResult.invoice_list) {
                    LinearLayout include_invoice_type_item = (LinearLayout) LayoutInflater.from(getContext()).
                            inflate(R.layout.include_invoice_type_item, null);
                    TextView tv_invoice_type = include_invoice_type_item.findViewById(R.id.tv_invoice_type);
                    TextView tv_explain = include_invoice_type_item.findViewById(R.id.tv_explain);
                    TextView tv_send_type = include_invoice_type_item.findViewById(R.id.tv_send_type);
                    // Type 1 and type 3 have their own labels; any other value, including an
                    // unknown code, is labelled as a paper invoice.
                    if (invoiceInfoResult.open_invoice_type == 1) {
                        tv_invoice_type.setText("电子发票");
                    } else if (invoiceInfoResult.open_invoice_type == 3) {
                        tv_invoice_type.setText("全电发票");
                    } else {
                        tv_invoice_type.setText("纸质发票");
                    }
                    // Invoice count comes first, then order count, e.g. invoice_num 1 and
                    // order_num 3 give "1张发票含3个订单".
                    tv_explain.setText(invoiceInfoResult.invoice_num + "张发票含" + invoiceInfoResult.order_num + "个订单");
                    tv_send_type.setText(invoiceInfoResult.send_type);
                    // Rows are appended to whatever the container already holds; this handler
                    // leaves the scroll view's visibility unchanged.
                    ll_invoice_item.addView(include_invoice_type_item);
                }
            }

            @Override
            public void onFinish(int mark) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int mark) {
                // An error only shows the server's message as a toast;
                // invoiceOrderDetailListResult stays unset, so submit just closes the dialog.
                ToastUtils.show(InvoiceCJSSConfirmDialog.this.getContext(), e.getResult_msg());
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

        new CustomerLoginTask(this).getProtocols("8", new SimpleCallback<BaseResponse<ProtocolsResult>>() {
            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> result, int mark) {
                ProtocolsResult response = result.getResult();
                if (response == null) {
                    return;
                }
                // The body is wrapped by getHtmlData and loaded as UTF-8 HTML with no base URL;
                // the scroll area is then shown.
                webView.loadDataWithBaseURL(null, getHtmlData(response.content), "text/html", "utf-8", null);
                scrollView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ResponseException e, int mark) {
                // Error handling is left entirely to the base callback.
                super.onError(e, mark);
            }
        });
    }

    // 将html代码交给webview展示
    private String getHtmlData(String bodyHTML) {
        // The viewport meta fixes the page at device width with scaling disabled, and the img rule
        // keeps images within the page width while preserving their aspect ratio.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto!important;}</style></head>";
        // A null body still yields a valid empty page, head + "<body></body></html>".
        return head + "<body>" + (bodyHTML == null ? "" : bodyHTML) + "</body></html>";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invoice_cjss_confirm;
    }

    /**
     * Receives the submit payload: the breakdown content, the joined invoice type string, the
     * total amount and the sample picture.
     */
    public interface DialogCallback {
        void OnClick(String content, String invoiceString, String total_amount, String sample_picture);
    }
}
