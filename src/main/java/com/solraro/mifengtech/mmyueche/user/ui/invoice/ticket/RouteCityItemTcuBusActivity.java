/*
 * Lists the user's bus trips that can be invoiced and lets the user select some of them. It then
 * checks the selection against the server's maximum amount and, after a confirmation dialog, opens
 * the invoice form with the chosen order. initLoad wires the adapter callback and paging listener,
 * and onResume reloads from page 1. httpGetInvoiceOrderList flattens the month groups through
 * getOrderList into mList, which the adapter shares. Each selection change runs getTotalAmount,
 * which also rebuilds the comma-joined order_id. Tapping tv_next passes order_id to
 * getInvoiceOrderDetail, and selected_order then carries the invoice fields forward.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket;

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
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.ProtocolManager;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceOrderResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InvoiceOrderDetailListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.InvoiceCityMaxTipsDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.InvoiceTcuBusConfirmDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.CityRouteOpenInvoiceActivity;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.InterCityCarInvoiceActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteCityItemTcuBusActivity extends DefaultActivity {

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

    private RouteCityItemAdapter2 mAdapter;
    /**
     * The adapter receives this same list instance, so clearing or appending here and then calling
     * notifyDataSetChanged is how the visible rows change.
     */
    List<InterCityCarInvoiceOrderResult> mList = new ArrayList<>();
    private ProtocolManager mProtocolManager;
    private BaseRequest.CommonParamBean mCommonParamBean;
    /**
     * Holds the order object last reported by the adapter's selection callback; the confirm dialog
     * fills in its invoice fields before it is sent to the next screen.
     */
    private InterCityCarInvoiceOrderResult selected_order;
    /**
     * Stays null until the first selection callback; after that, getTotalAmount keeps it as the
     * comma-joined keys of the selected map.
     */
    private String order_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_route_city_item;
    }

    @Override
    public void initLoad() {
        tv_next.setBackground(GlobalData.getInstance().createSelectorDrawable(this));
        tv_amount.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        tv_role_tips.setText("便民快巴开票规则");
        tv_tips.setText("您还没有需要开票的行程，详细情况请查看城际专车开票规则");
        showNavTitleDefault("便民快巴行程开票");
        mProtocolManager = ProtocolManager.create();
        mCommonParamBean = CommonUtils.createCommonParam();
        // Must run after tv_tips gets its text on the line above, because it searches that text
        // for the rule phrase to make it clickable.
        setRulesTextColor();

        recycler_view.setLoadingMoreEnabled(true);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new RouteCityItemAdapter2(RouteCityItemTcuBusActivity.this, mList);
        ll_total.setVisibility(View.VISIBLE);
        mAdapter.setRouteItemCallback(new RouteCityItemAdapter2.RouteItemCallback() {
            @Override
            public void role() {
                gotoProtocolPage();
            }

            @Override
            public void selectedOrder(HashMap<String, String> selectedList, InterCityCarInvoiceOrderResult orderResult) {
                // The next button is enabled only while at least one trip is selected, and the
                // count shown is the number of entries in the selection map.
                if (selectedList != null && selectedList.size() > 0) {
                    tv_next.setEnabled(true);
                    tv_route_count.setText(selectedList.size() + "");
                } else {
                    tv_next.setEnabled(false);
                    tv_route_count.setText("0");
                }
                // getTotalAmount also rewrites order_id, so it has to run on every selection
                // change to keep the ids in step with the displayed total.
                tv_amount.setText(getTotalAmount(selectedList));
                selected_order = orderResult;
            }

            @Override
            public void maxTips(String content) {
                InvoiceCityMaxTipsDialog maxTipsDialog = new InvoiceCityMaxTipsDialog(RouteCityItemTcuBusActivity.this, content, content);
                maxTipsDialog.show();
            }
        });
        recycler_view.setAdapter(mAdapter);
        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the success handler clear mList, so a pull-to-refresh
                // replaces the rows instead of appending to them.
                mCommonParamBean.page_index = 1;
                httpGetInvoiceOrderList();
            }

            @Override
            public void onLoadMore() {
                // page_index is advanced before the request because the success handler reads it
                // to decide between clearing and appending. It is rolled back on error.
                mCommonParamBean.page_index++;
                httpGetInvoiceOrderList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns to the foreground, the list is reloaded from the first
        // page.
        mCommonParamBean.page_index = 1;
        httpGetInvoiceOrderList();
        if (mAdapter != null) {
            // Count and amount labels are reset only when the adapter holds no selection; an
            // existing selection keeps its displayed totals.
            if (mAdapter.selectedList == null || mAdapter.selectedList.size() == 0) {
                tv_route_count.setText("0");
                tv_amount.setText("￥0.00");
            }
        }
    }

    /**
     * Sums the selected prices and rebuilds order_id from the keys as it goes. For example, {A:
     * "10.5", B: "4"} gives order_id "A,B" (in HashMap iteration order) and a total of 14.5,
     * formatted by Utils.decimalFormat after a "￥" prefix. An empty map gives an empty order_id
     * and a total of 0.
     */
    private String getTotalAmount(HashMap<String, String> list) {
        double amount = 0;
        order_id = "";
        for (Map.Entry<String, String> entry : list.entrySet()) {
            String price = entry.getValue();
            // The first key starts the string, and each later key is appended after a comma.
            if (order_id == "") {
                order_id = entry.getKey().toString();
            } else {
                order_id = order_id + "," + entry.getKey().toString();
            }
            amount += Utils.toDouble(price);
        }

        return "￥" + Utils.decimalFormat(amount);
    }

    @OnClick({R.id.tv_role_tips, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_role_tips:
                gotoProtocolPage();
                break;
            case R.id.tv_next:
                // order_id is null only before any selection has been reported; once the selection
                // is empty, selectedOrder has already disabled this button.
                if (order_id == null) {
                    showToast("请选择需要开票的行程");

                } else {
                    getInvoiceOrderDetail();
                }
                break;
        }
    }


    /*协议处理*/
    private void gotoProtocolPage() {
        Intent intent = new Intent(getActivity(), WebPageLoadProtocolActivity.class);
        intent.putExtra("protocol_types", "16");//开票规则
        startActivityWithAnim(intent, false);
    }

    /*
     * 获取可开票列表
     * */
    private void httpGetInvoiceOrderList() {
        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        // Without a logged-in user, no request is sent.
        if (loginUserInfo == null) {
            return;
        }
        new TcuBusCarTask(InterCityCarInvoiceActivity.class.getSimpleName())
                .getInvoiceOrderListCity(loginUserInfo.user_id, mCommonParamBean, new ResponseCallback<BaseResponse<InterCityCarInvoiceResult>>() {
                    @Override
                    public void onStart(int requestCode) {

                    }

                    @Override
                    public void onFinish(int requestCode) {
                        // Both completion calls are made because the same request serves refresh
                        // and load-more, and only one of the two indicators is running.
                        recycler_view.refreshComplete();
                        recycler_view.loadMoreComplete();
                    }

                    @Override
                    public void onError(ResponseException e, int requestCode) {
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again; page 1 is never decremented.
                        if (mCommonParamBean.page_index > 1) {
                            mCommonParamBean.page_index--;
                        }
                        showToast(e.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse<InterCityCarInvoiceResult> response, int requestCode) {
                        if (response != null) {
                            List<InterCityCarInvoiceResult> orderListResult = response.result;
                            // A first-page response replaces the list rather than extending it.
                            if (mCommonParamBean.page_index == 1) {
                                mList.clear();
                            }
                            // The empty view is shown only when the first page has nothing. An
                            // empty later page keeps the rows already loaded.
                            if (mCommonParamBean.page_index == 1 && (orderListResult == null || orderListResult.size() == 0)) {
                                ll_empty.setVisibility(View.VISIBLE);
                                ll_content.setVisibility(View.GONE);
                            } else {
                                // getOrderList returns null for an empty response, and in that
                                // case nothing is added.
                                List<InterCityCarInvoiceOrderResult> list = getOrderList(orderListResult);
                                if (list != null) {
                                    mList.addAll(list);
                                    mAdapter.notifyDataSetChanged();
                                }
                                ll_content.setVisibility(View.VISIBLE);
                                ll_empty.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Flattens month-grouped results into one list of orders and copies each group's month onto
     * its orders so the adapter can show it. For example, groups of 2 and 3 orders yield 5 orders
     * in group order. It returns null for a null or empty input.
     */
    private List<InterCityCarInvoiceOrderResult> getOrderList(List<InterCityCarInvoiceResult> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        List<InterCityCarInvoiceOrderResult> object = new ArrayList<>();
        for (InterCityCarInvoiceResult invoiceResult : list) {
            List<InterCityCarInvoiceOrderResult> orderList = invoiceResult.order_list;
            for (InterCityCarInvoiceOrderResult val : orderList) {
                val.month = invoiceResult.month;
            }
            object.addAll(invoiceResult.order_list);
        }
        return object;
    }

    private void setRulesTextColor() {
        String tips = tv_tips.getText().toString();
        // The clickable span runs from the last occurrence of the phrase to the end of the text;
        // if the phrase is missing, the text stays plain.
        int start_index = tips.lastIndexOf("城际专车开票规则");
        if (start_index == -1) {
            return;
        }
        SpannableString textSpanned = new SpannableString(tips);
        textSpanned.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.black));//设置文字颜色
                ds.setUnderlineText(true);//设置下划线
            }

            @Override
            public void onClick(View view) {
                gotoProtocolPage();
            }
        }, start_index, tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tips.setText(textSpanned);
        // A ClickableSpan only gets taps when the TextView uses LinkMovementMethod.
        tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void getInvoiceOrderDetail() {

        // The progress dialog is closed in onFinish.
        showProgressDialog();
        String userId = GlobalData.getInstance().getUserId();
        new TcuBusCarTask(InterCityCarInvoiceActivity.class.getSimpleName())
                .queryOpenInvoiceInfo(order_id, userId, new ResponseCallback<BaseResponse<InvoiceOrderDetailListResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<InvoiceOrderDetailListResult> response, int requestCode) {
                        InvoiceOrderDetailListResult result = response.getResult();
                        if (result == null) {
                            showToast("数据异常!");
                            return;
                        }
                        // A flag of 1 means the selection is over the server's limit. The dialog
                        // shows max_amount inside a font tag coloured with the theme colour, and
                        // the flow stops here.
                        if (result.is_exceed_max_amount == 1) {
                            String tips = "非常抱歉,您本次勾选的订单开票总金额已超过<font color='" + GlobalData.getInstance().getThemeColor() + "'>" + result.max_amount + "</font>元，请分开提交。如您有任何疑问请拨打客服热线 " + SystemConfigManager.getInstance().getCustomerServicePhone() + " 咨询，我们将竭诚为您服务！";
                            InvoiceCityMaxTipsDialog maxTipsDialog = new InvoiceCityMaxTipsDialog(RouteCityItemTcuBusActivity.this, tips, tips);
                            maxTipsDialog.show();
                            return;
                        }
                        // The confirmation dialog receives the same joined order ids.
                        final InvoiceTcuBusConfirmDialog dialog = new InvoiceTcuBusConfirmDialog(RouteCityItemTcuBusActivity.this.getActivity(), order_id);
                        dialog.setContent("便民快巴开票须知:");
                        dialog.setDialogCallback(new InvoiceTcuBusConfirmDialog.DialogCallback() {

                            @Override
                            public void OnClick(String content, String type, String total_amount, String imageUrl, String passengerListJson) {
                                if (selected_order == null) {
                                    showToast("请选择需要开票的行程");
                                } else {
                                    // The selection is cleared and the next button disabled before
                                    // leaving, so the list starts unselected when the user comes
                                    // back.
                                    mAdapter.clearSelected();
                                    tv_next.setEnabled(false);
                                    selected_order.invoice_content = content;
                                    selected_order.type = type;
                                    // The joined ids overwrite the single order's id, so the next
                                    // screen receives every selected order.
                                    selected_order.order_id = order_id;
                                    selected_order.business_type = "10";
                                    selected_order.sample_picture = imageUrl;
                                    // If the dialog returns no amount, the displayed total is used
                                    // with the currency sign removed; for example, "￥14.50"
                                    // becomes "14.50".
                                    total_amount = total_amount == null || "".equals(total_amount) ? tv_amount.getText().toString().replace("￥", "") : total_amount;
                                    Intent intent = new Intent(RouteCityItemTcuBusActivity.this, CityRouteOpenInvoiceActivity.class);
                                    intent.putExtra("selected_order", selected_order);
                                    intent.putExtra("total_amount", total_amount);
                                    intent.putExtra("passengerListJson", passengerListJson);
                                    startActivityWithAnim(intent, false);
                                }
                            }
                        });
                        dialog.show();
                    }

                    @Override
                    public void onError(ResponseException e, int requestCode) {
                        showToast(e.getResult_msg());
                    }

                    @Override
                    public void onFinish(int requestCode) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStart(int requestCode) {

                    }
                });
    }


}
