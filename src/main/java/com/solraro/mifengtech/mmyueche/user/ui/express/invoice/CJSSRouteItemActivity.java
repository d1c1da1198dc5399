/*
 * Lists the user's intercity express orders that can be invoiced, lets the user pick some, and
 * opens the invoice form for them. Orders are fetched page by page into mList on each resume,
 * refresh or load-more, and the month groups are flattened into one list shown by
 * CJSSRouteItemAdapter. The adapter's selection callback keeps order_id, selected_order, the count
 * and the total up to date. Tapping next sends order_id for a server check, which leads either to
 * a limit dialog or to a confirm dialog whose choice is forwarded to CityRouteOpenInvoiceActivity.
 */
package com.solraro.mifengtech.mmyueche.user.ui.express.invoice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InvoiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.ProtocolManager;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceOrderResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InvoiceOrderDetailListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.InvoiceCJSSConfirmDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.InvoiceCityMaxTipsDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.CityRouteOpenInvoiceActivity;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.InterCityCarInvoiceActivity;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket.RouteItemAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @Class CJSSRouteItemActivity  开具 城际闪送 行程主页
 */

public class CJSSRouteItemActivity extends DefaultActivity implements View.OnClickListener {

    /**
     * Flattened orders from all loaded pages. The adapter is given this same list, so it is filled
     * in place and followed by notifyDataSetChanged.
     */
    List<InterCityCarInvoiceOrderResult> mList = new ArrayList<>();
    private CJSSRouteItemAdapter mAdapter;
    /**
     * Paging parameters for the list request. page_index is set to 1 on resume and refresh, raised
     * on load-more, and stepped back when a later page fails.
     */
    private BaseRequest.CommonParamBean mCommonParamBean;
    /**
     * The order passed in the adapter's latest selection callback; it carries the chosen invoice
     * details to the next screen.
     */
    private InterCityCarInvoiceOrderResult selected_order;

    /**
     * Comma-joined ids of the selected orders, rebuilt by getTotalAmount. After a first-page load
     * it is null until the adapter reports a selection.
     */
    private String order_id;
    private ProtocolManager mProtocolManager;

    LinearLayout ll_content;
    TextView tv_tips;
    XRecyclerView recycler_view;
    LinearLayout ll_bottom;
    LinearLayout ll_empty;
    TextView tv_next;
    TextView tv_amount;
    TextView tv_route_count;
    TextView tv_role_tips;
    LinearLayout ll_total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cjss_invoice_route_item;
    }

    /**
     * Only tv_next and tv_role_tips get click handlers here; setRulesTextColor makes the link
     * inside tv_tips clickable.
     */
    @Override
    public void customerBindView() {
        ll_content = findViewById(R.id.ll_content);
        tv_tips = findViewById(R.id.tv_tips);
        recycler_view = findViewById(R.id.recycler_view);
        ll_bottom = findViewById(R.id.ll_bottom);
        ll_empty = findViewById(R.id.ll_empty);
        tv_next = findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        tv_amount = findViewById(R.id.tv_amount);
        tv_route_count = findViewById(R.id.tv_route_count);
        tv_role_tips = findViewById(R.id.tv_role_tips);
        tv_role_tips.setOnClickListener(this);
        ll_total = findViewById(R.id.ll_total);
    }

    /**
     * Opens the rules page. The span in tv_tips starts the same page with the same extra.
     */
    private void gotoProtocolPage() {
        Intent intent = new Intent(getActivity(), WebPageLoadProtocolActivity.class);
        intent.putExtra("protocol_types", "8");
        startActivityWithAnim(intent, false);
    }

    /**
     * Must run after customerBindView because it reads the bound views. The tips text is set
     * before setRulesTextColor runs, since that method searches this text for the rules phrase.
     */
    @Override
    public void initLoad() {
        tv_amount.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        tv_next.setBackground(GlobalData.getInstance().createSelectorDrawable(this));
        tv_role_tips.setText("城际闪送开票规则");
        tv_tips.setText("您还没有需要开票的行程，详细情况请查看城际闪送开票规则");
        showNavTitleDefault("城际闪送开票");
        mProtocolManager = ProtocolManager.create();
        mCommonParamBean = CommonUtils.createCommonParam();
        setRulesTextColor();
        recycler_view.setLoadingMoreEnabled(true);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mAdapter = new CJSSRouteItemAdapter(this, mList);
        mAdapter.setRouteItemCallback(new RouteItemAdapter.RouteItemCallback() {
            @Override
            public void role() {//规则
                gotoProtocolPage();
            }

            @Override
            public void selectedOrder(HashMap<String, String> selectedOrder, InterCityCarInvoiceOrderResult order) {
                if (selectedOrder != null && selectedOrder.size() > 0) {
                    tv_next.setEnabled(true);
                    tv_route_count.setText(String.valueOf(selectedOrder.size()));
                } else {
                    tv_next.setEnabled(false);
                    tv_route_count.setText("0");
                }
                tv_amount.setText(getTotalAmount(selectedOrder));
                selected_order = order;
                ll_total.setVisibility(View.VISIBLE);
            }

        });
        recycler_view.setAdapter(mAdapter);
        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clears the adapter's monthList before page 1 is requested again.
                mAdapter.monthList.clear();
                mCommonParamBean.page_index = 1;
                httpGetInvoiceOrderList();
            }

            @Override
            public void onLoadMore() {
                // The page index is raised before the request, and onError lowers it again so that
                // the next load-more retries the same page.
                mCommonParamBean.page_index++;
                httpGetInvoiceOrderList();
            }
        });

    }

    /**
     * Reloading on every resume resets the selection, so coming back from the invoice form shows a
     * fresh list with nothing selected.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mCommonParamBean.page_index = 1;
        httpGetInvoiceOrderList();
    }

    /**
     * Rebuilds order_id from the map keys and sums the values as amounts. Example:
     * {"A":"12.5","B":"7.5"} gives order_id "A,B" (in the map's iteration order) and the sum 20.0,
     * formatted by Utils.decimalFormat with a ￥ prefix. An empty map leaves order_id as an empty
     * string and the sum at 0.
     */
    private String getTotalAmount(HashMap<String, String> selectedOrder) {
        order_id = "";
        double amount = 0;
        Iterator iter = selectedOrder.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next();
            Object val = entry.getValue();
            // The first key starts the string, and each later key is appended after a comma.
            if (order_id == "") {
                order_id = entry.getKey().toString();
            } else {
                order_id = order_id + "," + entry.getKey().toString();
            }
            amount += Utils.toDouble(val);
        }
        return "￥" + Utils.decimalFormat(amount);
    }


    /**
     * 获取订单列表
     */
    private void httpGetInvoiceOrderList() {
        // No request is sent without a logged-in user.
        UserInfoResult info = GlobalData.getInstance().getLoginUserInfo();
        if (info == null) {
            return;
        }

        String userId = info.user_id;
        InvoiceTask task = new InvoiceTask(InterCityCarInvoiceActivity.class.getSimpleName());
        task.getInvoiceExpressOrderList(userId, mCommonParamBean, new ResponseCallback<BaseResponse<InterCityCarInvoiceResult>>() {
            @Override
            public void onStart(int requestId) {

            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarInvoiceResult> baseResponse, int requestId) {
                if (baseResponse != null) {
                    List<InterCityCarInvoiceResult> list = baseResponse.result;
                    // A first-page response replaces the list and resets the selection state,
                    // including the count and the total on screen, so no selection from an earlier
                    // load carries over.
                    if (mCommonParamBean.page_index == 1) {
                        mList.clear();
                        mAdapter.clearSelected();
                        order_id = null;
                        selected_order = null;
                        tv_next.setEnabled(false);
                        tv_route_count.setText("0");
                        tv_amount.setText("￥0.00");
                    }
                    // The empty view appears only when page 1 has no month groups. An empty later
                    // page keeps the current content.
                    if (mCommonParamBean.page_index == 1 && (list == null || list.size() == 0)) {
                        ll_empty.setVisibility(View.VISIBLE);
                        ll_content.setVisibility(View.GONE);
                    } else {
                        List<InterCityCarInvoiceOrderResult> orderList = getOrderList(list);
                        if (orderList != null) {
                            mList.addAll(orderList);
                            mAdapter.notifyDataSetChanged();
                        }
                        ll_content.setVisibility(View.VISIBLE);
                        ll_empty.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(ResponseException responseException, int requestId) {
                // Undoes the load-more increment so that page_index still names the last page
                // loaded; page 1 is never lowered.
                if (mCommonParamBean.page_index > 1) {
                    mCommonParamBean.page_index--;
                }
                showToast(responseException.getResult_msg());
            }

            @Override
            public void onFinish(int requestId) {
                // Both are called at the end of each request, ending whichever of refresh or
                // load-more started it.
                recycler_view.refreshComplete();
                recycler_view.loadMoreComplete();
            }
        });
    }

    /**
     * Flattens the month groups into one order list and stamps each order with its group's month.
     * Returns null for a null or empty list, which the caller treats as nothing to add. Example:
     * two months with 3 and 2 orders give 5 orders.
     */
    private List<InterCityCarInvoiceOrderResult> getOrderList(List<InterCityCarInvoiceResult> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        List<InterCityCarInvoiceOrderResult> orderList = new ArrayList<>();
        for (InterCityCarInvoiceResult invoiceResult : list) {
            for (InterCityCarInvoiceOrderResult orderResult : invoiceResult.order_list) {
                orderResult.month = invoiceResult.month;
            }
            orderList.addAll(invoiceResult.order_list);
        }
        return orderList;
    }

    /**
     * Turns the text from the last occurrence of the rules phrase in tv_tips to the end of the
     * text into a black, underlined link to the rules page. If the phrase is absent, the text
     * stays plain.
     */
    private void setRulesTextColor() {
        String key = "城际闪送开票规则";
        String tips = tv_tips.getText().toString();
        int start = tips.lastIndexOf(key);
        if (start == -1) {
            return;
        }
        SpannableString spannableString = new SpannableString(tips);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.black));//颜色
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), WebPageLoadProtocolActivity.class);
                intent.putExtra("protocol_types", "8");
                startActivityWithAnim(intent, false);
            }
        };
        spannableString.setSpan(clickableSpan, start, tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tips.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_role_tips:
                gotoProtocolPage();
                break;
            case R.id.tv_next:
                // order_id is null after a first-page load until the adapter's selection callback
                // runs.
                if (order_id == null) {
                    showToast("请选择需要开票的行程");
                    return;
                }
                getInvoiceOrderDetail();
                break;
        }
    }

    /**
     * Sends the selected orders to the server for a check. If the result has is_exceed_max_amount
     * == 1, it shows the limit dialog with max_amount in the theme colour and the service phone,
     * and the flow stops there. Otherwise it opens the confirm dialog for order_id.
     */
    private void getInvoiceOrderDetail() {
        showProgressDialog();
        String userId = GlobalData.getInstance().getUserId();
        InvoiceTask task = new InvoiceTask(InterCityCarInvoiceActivity.class.getSimpleName());
        task.queryExpressOpenInvoiceInfo(order_id, userId, new ResponseCallback<BaseResponse<InvoiceOrderDetailListResult>>() {
            @Override
            public void onStart(int requestId) {

            }

            @Override
            public void onSuccess(BaseResponse<InvoiceOrderDetailListResult> baseResponse, int requestId) {
                InvoiceOrderDetailListResult result = baseResponse.getResult();
                if (result == null) {
                    showToast("数据异常!");
                    return;
                }
                if (result.is_exceed_max_amount == 1) {
                    String content = "非常抱歉,您本次勾选的订单开票总金额已超过<font color='" + GlobalData.getInstance().getThemeColor() + "'>" + result.max_amount + "</font>元，请分开提交。" +
                            "如您有任何疑问请拨打客服热线 " + SystemConfigManager.getInstance().getCustomerServicePhone() + " 咨询，我们将竭诚为您服务！";
                    InvoiceCityMaxTipsDialog dialog = new InvoiceCityMaxTipsDialog(CJSSRouteItemActivity.this, content, content);
                    dialog.show();
                    return;
                }
                InvoiceCJSSConfirmDialog confirmDialog = new InvoiceCJSSConfirmDialog(getActivity(), order_id);
                confirmDialog.setDialogCallback(new InvoiceCJSSConfirmDialog.DialogCallback() {
                    @Override
                    public void OnClick(String invoiceContent, String type, String totalAmount, String sample_picture) {
                        // selected_order is the last order the adapter reported. The next screen
                        // receives it with order_id, which covers all the selected orders.
                        if (selected_order == null) {
                            showToast("请选择需要开票的行程");
                            return;
                        }
                        // The selection is cleared and next disabled before leaving, but order_id
                        // and selected_order keep their values until the next resume reloads page
                        // 1.
                        mAdapter.clearSelected();
                        tv_next.setEnabled(false);
                        selected_order.invoice_content = invoiceContent;
                        selected_order.type = type;
                        selected_order.order_id = order_id;
                        selected_order.business_type = "9";
                        selected_order.sample_picture = sample_picture;
                        Intent intent = new Intent(CJSSRouteItemActivity.this, CityRouteOpenInvoiceActivity.class);
                        intent.putExtra("selected_order", selected_order);
                        // Uses the dialog's total when it gives one; otherwise it uses the
                        // on-screen total with the ￥ sign removed.
                        intent.putExtra("total_amount", totalAmount == null || "".equals(totalAmount) ? tv_amount.getText().toString().replace("￥", "") : totalAmount);
                        startActivityWithAnim(intent, false);
                    }
                });
                confirmDialog.show();
            }

            @Override
            public void onError(ResponseException responseException, int requestId) {
                showToast(responseException.getResult_msg());
            }

            @Override
            public void onFinish(int requestId) {
                // Closes the progress dialog opened at the start of getInvoiceOrderDetail.
                dismissProgressDialog();
            }
        });
    }

}
