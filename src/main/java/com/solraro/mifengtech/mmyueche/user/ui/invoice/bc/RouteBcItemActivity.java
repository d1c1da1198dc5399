/*
 * Shows a paged list of chartered-trip orders that can be invoiced, lets the user pick some, and
 * passes the pick on to the invoice form. initLoad wires the adapter and the pull-to-refresh and
 * load-more listener. onResume and that listener call httpGetInvoiceOrderList, which uses
 * mCommonParamBean.page_index as a shared paging cursor and flattens each month's orders into
 * mList. The adapter's selectedOrder callback updates the count, the total and order_id. Tapping
 * next sends order_id to queryOpenInvoiceInfo, which opens either an over-limit dialog or a
 * confirm dialog whose callback fills selected_order and starts CityRouteOpenInvoiceActivity.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.bc;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.BcTask;
import com.solraro.mifengtech.mmyueche.user.manager.ProtocolManager;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceOrderResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InvoiceOrderDetailListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.InvoiceBcConfirmDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.InvoiceCityMaxTipsDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.CityRouteOpenInvoiceActivity;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.InterCityCarInvoiceActivity;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket.RouteCityItemAdapter2;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 包车行程开票
 */
public class RouteBcItemActivity extends DefaultActivity {
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.ll_total)
    LinearLayout ll_total;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tv_route_count)
    TextView tv_route_count;
    @BindView(R.id.tv_role_tips)
    TextView tv_role_tips;

    /**
     * Handed to the adapter in initLoad and afterwards changed only in place (clear, addAll)
     * followed by notifyDataSetChanged, so the list object itself must not be replaced.
     */
    List<InterCityCarInvoiceOrderResult> mList = new ArrayList<>();
    private RouteCityItemAdapter2 mAdapter;
    private ProtocolManager mProtocolManager;
    /**
     * Its page_index is the paging cursor: set to 1 on refresh and resume, incremented on
     * load-more, stepped back after a failed later page, and read in onSuccess to decide whether
     * to clear mList.
     */
    private BaseRequest.CommonParamBean mCommonParamBean;
    /**
     * Comma-joined keys of the selected entries, rebuilt by getTotalAmount on every selection
     * change; null until the adapter first reports a selection.
     */
    private String order_id;
    /**
     * Last order reported by the adapter callback; the confirm dialog writes the invoice fields
     * onto this object and sends it to the next screen.
     */
    private InterCityCarInvoiceOrderResult selected_order;
    private String business_type = "";

    /**
     * Shared by the rules button, the clickable phrase in tv_tips and the adapter's role callback;
     * all of them open the protocol page with protocol_types "19".
     */
    private void gotoProtocolPage() {
        Intent intent = new Intent(getActivity(), WebPageLoadProtocolActivity.class);
        intent.putExtra("protocol_types", "19");
        startActivityWithAnim(intent, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_route_city_item;
    }

    @Override
    public void initLoad() {
        tv_next.setBackground(GlobalData.getInstance().createSelectorDrawable(this));

        tv_amount.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        business_type = getIntent().getStringExtra("business_type");
        tv_role_tips.setText("包车开票规则");
        tv_tips.setText("您还没有需要开票的行程，详细情况请查看包车开票规则");
        showNavTitleDefault("包车行程开票");

        mProtocolManager = ProtocolManager.create();
        mCommonParamBean = CommonUtils.createCommonParam();

        // Must run after tv_tips gets its text above, because it reads the phrase back from the
        // view; earlier, the phrase is not found and no link is added.
        setRulesTextColor();

        recycler_view.setLoadingMoreEnabled(true);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new RouteCityItemAdapter2(this, mList);
        ll_total.setVisibility(View.VISIBLE);
        mAdapter.setRouteItemCallback(new RouteCityItemAdapter2.RouteItemCallback() {
            @Override
            public void role() {
                gotoProtocolPage();
            }

            @Override
            public void selectedOrder(HashMap<String, String> mSelected, InterCityCarInvoiceOrderResult selected_order) {
                if (mSelected == null || mSelected.size() <= 0) { // 并没有选中条目，默认显示总金额 0，
                    tv_next.setEnabled(false);
                    tv_route_count.setText(0 + "");
                } else {
                    tv_next.setEnabled(true);
                    tv_route_count.setText(mSelected.size() + "");
                }
                // getTotalAmount also rebuilds order_id, so it runs on every callback, including
                // an empty selection, which leaves order_id as "" and the total as the formatted
                // 0.
                tv_amount.setText(getTotalAmount(mSelected));
                // Stored as given and may be null; the confirm dialog callback checks for that
                // before using it.
                RouteBcItemActivity.this.selected_order = selected_order;
            }

            @Override
            public void maxTips(String message) {
                new InvoiceCityMaxTipsDialog(RouteBcItemActivity.this, message, message).show();
            }
        });
        recycler_view.setAdapter(mAdapter);
        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mCommonParamBean.page_index = 1;
                httpGetInvoiceOrderList();
            }

            @Override
            public void onLoadMore() {
                mCommonParamBean.page_index++;
                httpGetInvoiceOrderList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again every time the screen comes back to the front, starting
        // again at page 1.
        mCommonParamBean.page_index = 1;
        httpGetInvoiceOrderList();
        // The summary is reset only when the adapter holds no selection, so a selection still
        // present on return keeps its count and total.
        if (mAdapter != null && (mAdapter.selectedList == null || mAdapter.selectedList.size() == 0)) {
            tv_route_count.setText("0");
            tv_amount.setText("￥0.00");
        }
    }

    /**
     * Sums the map values as amounts and joins the keys as order ids. Example:
     * {"A":"12.5","B":"7.5"} gives order_id "A,B" or "B,A" (HashMap order is not fixed) and "￥"
     * plus decimalFormat(20.0).
     */
    private String getTotalAmount(HashMap<String, String> mSelected) {
        order_id = "";
        double totalAmount = 0;
        for (Map.Entry<String, String> entrys : mSelected.entrySet()) {
            String value = entrys.getValue();
            if (order_id == "") {
                order_id = entrys.getKey().toString();
            } else {
                order_id = order_id + "," + entrys.getKey().toString();
            }
            totalAmount += Utils.toDouble(value);
        }
        return "￥" + Utils.decimalFormat(totalAmount);
    }

    @OnClick({R.id.tv_next, R.id.tv_role_tips})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_role_tips: // 包车开票规则，发票规则
                gotoProtocolPage();
                break;
            case R.id.tv_next:
                // order_id is null only before the first selection callback; after that tv_next is
                // enabled only while something is selected.
                if (order_id == null) {
                    showToast("请选择需要开票的行程");
                    return;
                }
                getInvoiceOrderDetail();
                break;
            default:
                break;
        }
    }

    /**
     * Without a logged-in user no request is sent and the list stays as it is.
     */
    private void httpGetInvoiceOrderList() {
        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        if (userInfo == null) {
            return;
        }
        new BcTask(InterCityCarInvoiceActivity.class.getSimpleName()).getInvoiceOrderListBc(userInfo.user_id, mCommonParamBean, new ResponseCallback<BaseResponse<InterCityCarInvoiceResult>>() {
            @Override
            public void onFinish(int requestCode) {
                // Both are called so that whichever spinner started the request, refresh or
                // load-more, is stopped.
                recycler_view.refreshComplete();
                recycler_view.loadMoreComplete();
            }

            @Override
            public void onError(ResponseException error, int requestCode) {
                // A failed later page is requested again on the next load-more.
                if (mCommonParamBean.page_index > 1) {
                    mCommonParamBean.page_index--;
                }
                showToast(error.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarInvoiceResult> response, int requestCode) {
                if (response == null) {
                    return;
                }
                List<InterCityCarInvoiceResult> list = response.result;
                // Page 1 replaces the list; later pages append to it.
                if (mCommonParamBean.page_index == 1) {
                    mList.clear();
                }
                // An empty first page switches to the empty view; an empty later page leaves the
                // current rows shown.
                if (mCommonParamBean.page_index == 1 && (list == null || list.size() == 0)) {
                    ll_empty.setVisibility(View.VISIBLE);
                    ll_content.setVisibility(View.GONE);
                    return;
                }
                List<InterCityCarInvoiceOrderResult> mListCurrentPage = getOrderList(list);
                if (mListCurrentPage != null) {
                    mList.addAll(mListCurrentPage);
                    mAdapter.notifyDataSetChanged();
                }
                ll_content.setVisibility(View.VISIBLE);
                ll_empty.setVisibility(View.GONE);
            }

            @Override
            public void onStart(int requestCode) {

            }
        });
    }

    /**
     * 最终添加到mList 的数据集合，原始数据已经被改变
     */
    private List<InterCityCarInvoiceOrderResult> getOrderList(List<InterCityCarInvoiceResult> interCityCarInvoiceResults) {
        // Returns null for a null or empty response, and the caller then adds nothing.
        if (interCityCarInvoiceResults == null || interCityCarInvoiceResults.size() == 0) {
            return null;
        }
        List<InterCityCarInvoiceOrderResult> list = new ArrayList<>();
        for (InterCityCarInvoiceResult result : interCityCarInvoiceResults) {
            List<InterCityCarInvoiceOrderResult> result_list = result.order_list;
            // Copies each group's month onto its orders so the flat list still carries the month.
            // Example: [{M1:[a,b]},{M2:[c]}] gives [a,b,c] with a and b tagged M1 and c tagged M2.
            for (InterCityCarInvoiceOrderResult invoiceResult : result_list) {
                invoiceResult.month = result.month;
            }
            list.addAll(result.order_list);
        }
        return list;
    }

    private void setRulesTextColor() {
        String message = tv_tips.getText().toString();
        // The span runs from the last occurrence of the phrase to the end of the text; the phrase
        // ends the tips sentence set in initLoad, so exactly the phrase becomes the link.
        int indexStartPackage = message.lastIndexOf("包车开票规则");
        if (indexStartPackage == -1) {
            return;
        }

        SpannableString sSpanText = new SpannableString(message);
        sSpanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View tv) {
                gotoProtocolPage();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.black)); // 修改文字颜色
                ds.setUnderlineText(true); // 显示下划线
            }
        }, indexStartPackage, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.tv_tips.setText(sSpanText);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void getInvoiceOrderDetail() {
        // Dismissed in onFinish, after both success and error.
        showProgressDialog();
        String userId = GlobalData.getInstance().getUserId();
        new BcTask(InterCityCarInvoiceActivity.class.getSimpleName()).queryOpenInvoiceInfo(order_id, userId, new ResponseCallback<BaseResponse<InvoiceOrderDetailListResult>>() {
            @Override
            public void onSuccess(BaseResponse<InvoiceOrderDetailListResult> baseResponse, int requestCode) {
                InvoiceOrderDetailListResult mResult = baseResponse.getResult();
                /**
                 * 判断是否超过最大线路申请金额
                 */
                if (mResult == null) {
                    showToast("数据异常!");
                    return;
                }
                // For an over-limit selection the dialog gets an HTML message with the limit in
                // the theme colour and the service phone number, and the flow stops there.
                if (mResult.is_exceed_max_amount == 1) { // 1 表示超过大额
                    String message = "非常抱歉,您本次勾选的订单开票总金额已超过<font color='" + GlobalData.getInstance().getThemeColor() + "'>" + mResult.max_amount + "</font>元，请分开提交。" +
                            "如您有任何疑问请拨打客服热线 " + SystemConfigManager.getInstance().getCustomerServicePhone() + " 咨询，我们将竭诚为您服务！";
                    new InvoiceCityMaxTipsDialog(RouteBcItemActivity.this, message, message).show();
                    return;
                }

                InvoiceBcConfirmDialog dialog = new InvoiceBcConfirmDialog(getActivity(), order_id);
                dialog.setDialogCallback(new InvoiceBcConfirmDialog.DialogCallback() {
                    @Override
                    public void OnClick(String invoice_content, String type, String totalPrice, String sample_url, String ids) {
                        if (selected_order == null) {
                            showToast("请选择需要开票的行程");
                            return;
                        }
                        // Before leaving for the form, the selection is cleared and next is
                        // disabled.
                        mAdapter.clearSelected();
                        tv_next.setEnabled(false);
                        selected_order.invoice_content = invoice_content;
                        selected_order.type = type;
                        selected_order.order_id = order_id;
                        // This flow always sets business_type to "13", not the value read from the
                        // intent.
                        selected_order.business_type = "13";
                        selected_order.sample_picture = sample_url;

                        Intent intent = new Intent(RouteBcItemActivity.this, CityRouteOpenInvoiceActivity.class);
                        intent.putExtra("selected_order", selected_order);
                        // Falls back to the displayed total without the currency sign, e.g.
                        // "￥20.00" becomes "20.00".
                        if (totalPrice == null || "".equals(totalPrice)) {
                            totalPrice = tv_amount.getText().toString().replace("￥", "");
                        }
                        intent.putExtra("total_amount", totalPrice);
                        intent.putExtra("passengerListJson", ids);
                        startActivityWithAnim(intent, false);
                    }
                });
                dialog.show();
            }

            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException error, int requestCode) {
                showToast(error.getResult_msg());
            }
        });
    }
}
