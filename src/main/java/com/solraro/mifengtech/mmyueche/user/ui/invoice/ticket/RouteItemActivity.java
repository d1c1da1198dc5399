/*
 * Lists the user's invoiceable trips page by page for one of two business types and lets the user
 * pick trips before going on to the invoicing form. initLoad reads business_type from the intent,
 * sets the texts and title, and wires the adapter and the refresh/load-more listener. onResume and
 * that listener call httpGetInvoiceOrderList, which flattens the server's month groups into mList.
 * The adapter's selection callback keeps the count, the total, order_id and selected_order, and
 * onClick reads these to open InvoiceConfirmDialog and then CityRouteOpenInvoiceActivity.
 * mCommonParamBean.page_index is the paging cursor that all of these share.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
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
import com.solraro.mifengtech.mmyueche.user.http.task.InvoiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.ProtocolManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceOrderResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.InvoiceConfirmDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.CityRouteOpenInvoiceActivity;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.InterCityCarInvoiceActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteItemActivity extends DefaultActivity {

    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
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
     * Passed to the adapter at construction and afterwards only changed in place, never
     * reassigned.
     */
    List<InterCityCarInvoiceOrderResult> mList = new ArrayList<>();
    private RouteItemAdapter mAdapter;
    private ProtocolManager mProtocolManager;
    private BaseRequest.CommonParamBean mCommonParamBean;
    /**
     * The last order reported by the adapter's selectedOrder callback, which is handed to the next
     * screen once the dialog confirms.
     */
    private InterCityCarInvoiceOrderResult selected_order;
    /**
     * Set only in getTotalAmount, to the key of the last entry it iterates, and null until
     * something has been selected, which onClick uses as its no-selection check.
     */
    private String order_id;

    /**
     * "2" and "1" choose the texts, the title and the rule page. Any other value, including null
     * from a missing extra, leaves the title empty and the tips as the layout has them.
     */
    private String business_type = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_route_item;
    }

    @Override
    public void initLoad() {
        business_type = getIntent().getStringExtra("business_type");
        String title = "";
        if ("2".equals(business_type)) {
            tv_role_tips.setText("汽车票开票规则");
            tv_tips.setText("您还没有需要开票的行程，详细情况请查看汽车票开票规则");
            title = "汽车票行程开票";

        } else if ("1".equals(business_type)) {
            tv_role_tips.setText("城际专车开票规则");
            tv_tips.setText("您还没有需要开票的行程，详细情况请查看城际专车开票规则");
            title = "城际专车行程开票";
        }
        showNavTitleDefault(title);
        mProtocolManager = ProtocolManager.create();
        // Holds page_index, which every request reads, so it must exist before the listeners and
        // onResume use it.
        mCommonParamBean = CommonUtils.createCommonParam();
        // Must follow the tv_tips.setText above, because it searches the text just set for the
        // rule name.
        setRulesTextColor();
        recycler_view.setLoadingMoreEnabled(true);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new RouteItemAdapter(this, mList);
        mAdapter.setRouteItemCallback(new RouteItemAdapter.RouteItemCallback() {
            @Override
            public void role() {
                gotoProtocolPage();
            }

            @Override
            public void selectedOrder(HashMap<String, String> hashMap, InterCityCarInvoiceOrderResult invoice_order) {
                // Next is enabled only while at least one order is selected. For example, a map of
                // two entries shows a count of 2 and the sum of their two values.
                if (hashMap != null && hashMap.size() > 0) {
                    tv_next.setEnabled(true);
                    tv_route_count.setText("" + hashMap.size());
                } else {
                    tv_next.setEnabled(false);
                    tv_route_count.setText("0");
                }
                tv_amount.setText(getTotalAmount(hashMap));
                selected_order = invoice_order;
            }
        });
        recycler_view.setAdapter(mAdapter);
        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, and onSuccess then clears mList because page_index
                // is 1.
                mAdapter.monthList.clear();
                mCommonParamBean.page_index = 1;
                httpGetInvoiceOrderList();
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request. If the page fails, onError steps it back so the
                // next scroll asks for the same page again.
                mCommonParamBean.page_index++;
                httpGetInvoiceOrderList();
            }
        });
    }

    @Override
    protected void onResume() {
        // Relies on initLoad having already created mAdapter and mCommonParamBean.
        super.onResume();
        // Runs on every resume and reloads from page 1, so mList is replaced rather than appended.
        mAdapter.monthList.clear();
        mCommonParamBean.page_index = 1;
        httpGetInvoiceOrderList();
    }

    private String getTotalAmount(HashMap<String, String> hashMap) {
        double total_amount = 0;
        for (Map.Entry<String, String> map : hashMap.entrySet()) {
            Object value = map.getValue();
            order_id = map.getKey().toString();
            total_amount += Utils.toDouble(value);
        }
        return "\uffe5" + Utils.decimalFormat(total_amount);
    }

    @OnClick({R.id.tv_next, R.id.tv_role_tips})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
            // order_id stays null until the first non-empty selection, so this catches a tap made
            // before anything was picked.
            if (order_id == null) {
                showToast("请选择需要开票的行程");
                return;
            }
            //选择开票类型
            InvoiceConfirmDialog dialog = new InvoiceConfirmDialog(this, order_id);
            dialog.setDialogCallback(new InvoiceConfirmDialog.DialogCallback() {
                @Override
                public void OnClick(String invoice_content, String type,String sample_picture) {
                    // Checked again because the dialog reports back later and selected_order is
                    // set by a different callback than order_id.
                    if (selected_order == null) {
                        showToast("请选择需要开票的行程");
                        return;
                    }

                    // The selection is cleared before leaving, so this screen starts with nothing
                    // picked when it is shown again.
                    mAdapter.clearSelected();
                    tv_next.setEnabled(false);
                    // The dialog's choices, the order id and the business type are all stored on
                    // the selected order, which becomes the main extra the next screen reads,
                    // together with its amount.
                    selected_order.invoice_content = invoice_content;
                    selected_order.type = type;
                    selected_order.order_id = order_id;
                    selected_order.business_type = business_type;
                    selected_order.sample_picture = sample_picture;
                    Intent intent = new Intent(RouteItemActivity.this, CityRouteOpenInvoiceActivity.class);
                    intent.putExtra("selected_order", selected_order);
                    intent.putExtra("total_amount", selected_order.amount);
                    startActivityWithAnim(intent, false);
                }
            });
            dialog.show();
                break;
            case R.id.tv_role_tips:
                gotoProtocolPage();
                break;
            }
    }

    /**
     * No request is made without a logged-in user. Otherwise it fetches the page given by
     * mCommonParamBean.page_index for this business_type.
     */
    private void httpGetInvoiceOrderList(){
        final UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        if (loginUserInfo == null) {
            return;
        }

        InvoiceTask task = new InvoiceTask(InterCityCarInvoiceActivity.class.getSimpleName());
        task.getInvoiceOrderList(loginUserInfo.user_id, business_type, mCommonParamBean, new ResponseCallback<BaseResponse<InterCityCarInvoiceResult>>() {

            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarInvoiceResult> response, int requestCode) {
                if (response != null) {
                    List<InterCityCarInvoiceResult> list = response.result;
                    // A first page replaces the list and later pages append to it.
                    if (mCommonParamBean.page_index == 1) {
                        mList.clear();
                    }
                    // The empty view is shown only for an empty first page. An empty later page
                    // goes to the else branch, where getOrderList returns null and nothing is
                    // added, so the rows already shown stay.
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
            public void onError(ResponseException e, int requestCode) {
                // Undoes the increment from onLoadMore. Page 1 is never decremented, so a failed
                // refresh retries page 1.
                if (mCommonParamBean.page_index > 1) {
                    mCommonParamBean.page_index--;
                }
                showToast("加载失败，请稍后重试");
            }

            @Override
            public void onFinish(int requestCode) {
                // Both calls run after each request, so whichever of the refresh or load-more
                // states was active is ended.
                recycler_view.refreshComplete();
                recycler_view.loadMoreComplete();
            }
        });
    }

    /**
     * Flattens month groups into one list and stamps each order with its group's month. For
     * example, group A with 2 orders and group B with 1 give 3 orders, and the first two carry A's
     * month. Null or empty input returns null rather than an empty list, which the caller checks.
     */
    private List<InterCityCarInvoiceOrderResult> getOrderList(List<InterCityCarInvoiceResult> result) {
        if (result == null || result.size() == 0) {
            return null;
        }
        List<InterCityCarInvoiceOrderResult> list = new ArrayList<>();
        for (InterCityCarInvoiceResult r : result) {
            List<InterCityCarInvoiceOrderResult> order_list = r.order_list;
            for (InterCityCarInvoiceOrderResult or : order_list) {
                or.month = r.month;
            }
            list.addAll(order_list);
        }
        return list;
    }

    /**
     * 设置规则文字颜色
     */
    private void setRulesTextColor() {
        // Turns the rule name at the end of tv_tips into a black, underlined link that opens the
        // rule page.
        String text = tv_tips.getText().toString();
        int charIndex = -1;
        if ("2".equals(business_type)) {
            // lastIndexOf finds the rule name that ends the tips text, so the span from charIndex
            // to text.length() covers exactly that name. For type "2" it spans the final seven
            // characters, and for type "1" the final eight.
            charIndex = text.lastIndexOf("汽车票开票规则");
        } else if("1".equals(business_type)) {
            charIndex = text.lastIndexOf("城际专车开票规则");
        }
        // Any other business_type leaves the text without a link.
        if(charIndex == -1) {
            return ;
        }
        SpannableString spannableStr = new SpannableString(text);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.black));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                gotoProtocolPage();
            }
        };
        spannableStr.setSpan(clickable, charIndex, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tips.setText(spannableStr);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /*
     *
     * 打开规则说明页面
     * */
    private void gotoProtocolPage() {

        // Only the type "1" branch uses this intent, opening the rule page by protocol type. Type
        // "2" instead opens the value ProtocolManager stores under that key, or an empty string
        // when none is stored. Other types do nothing.
        Intent intent = new Intent(getActivity(), WebPageLoadProtocolActivity.class);
        if ("2".equals(business_type)) {
            String intercity_open_invoice_rule = mProtocolManager.getProtocolByKey("intercity_open_invoice_rule");
            toWebActivityWithAnim("汽车票开票规则", TextUtils.isEmpty(intercity_open_invoice_rule) ? "" : intercity_open_invoice_rule);
        } else if("1".equals(business_type)) {
            intent.putExtra("protocol_types", "7"); //7:城际专车开票规则
            startActivityWithAnim(intent, false);
        }
    }
}
