/*
 * Lists the coupons usable for one order and hands the chosen coupon back to the caller. A caller
 * builds the Intent with jump2Me, passing the order id and the currently selected coupon id.
 * initLoad reads both, marks that coupon as selected in the adapter, and loads the list through
 * MainPageTask. Tapping an item returns RESULT_OK with the coupon's id and money, then finishes.
 * Pull-to-refresh repeats the same request, and CommonRemindView takes the list's place when there
 * is no data or the first load fails.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mywallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.MainPageTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerCouponGetByOrderlist;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerCouponGetByOrderlistResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.FastCarSelectCouponAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class FastCarSelectCouponActivity extends DefaultActivity {

    @BindView(R.id.recycler_fast_car_select_coupon)
    XRecyclerView mRecyclerView;
    @BindView(R.id.tv_fast_car_select_coupon_use_rules)
    TextView mUseRulesTv;
    @BindView(R.id.crv_fast_car_select_coupon_no_data)
    CommonRemindView mCommonRemindView;

    /**
     * Public extra keys under which the chosen coupon's id and money are put in the result Intent;
     * the caller reads them with the same constants.
     */
    public static final String DATA_COUPON_ID = "couponid";
    public static final String DATA_COUPON_MONEY = "couponamount";
    public static final String DATA_KEY = "data.key";

    /**
     * Private extra keys that only jump2Me writes and initLoad reads, so the two must stay in
     * step.
     */
    private static final String ORDER_ID_KEY = "order.id.key";
    private static final String SELECTED_COUPON_ID_KEY = "selected.coupon.id.key";

    private String mOrderId;
    private String mSelectedCouponId;

    private FastCarSelectCouponAdapter mAdapter;
    private BaseRequest.CommonParamBean mCommonParamBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fast_car_select_coupon;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("选择优惠券");
        // Passes the same argument 4 that the rules link later hands to toWebActivityWithAnim.
        MmApplication.getInstance().getAdvertisementManager().getHtmlToLocal(4);
        mOrderId = getIntent().getStringExtra(ORDER_ID_KEY);
        mSelectedCouponId = getIntent().getStringExtra(SELECTED_COUPON_ID_KEY);
        mCommonRemindView.setImageResId(R.mipmap.icon_no_coupon);
        mCommonRemindView.setText(getString(R.string.coupon_no_text));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new FastCarSelectCouponAdapter(this, new ArrayList<CustomerCouponGetByOrderlistResult>());
        //设置选中的优惠券的id
        mAdapter.setSelectedCouponId(mSelectedCouponId);
        mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<CustomerCouponGetByOrderlistResult>() {
            @Override
            public void onItemClick(View view, CustomerCouponGetByOrderlistResult item) {
                Intent data = new Intent();
                // item.id and item.money are returned as they are, without checking against the
                // preselected coupon id.
                data.putExtra(DATA_COUPON_ID, item.id);
                data.putExtra(DATA_COUPON_MONEY, item.money);
                setResult(RESULT_OK, data);
                finishWithAnim();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshSelectCouponData();
            }

            // Load-more does nothing. onFinish still calls loadMoreComplete, so its indicator is
            // reset after every request.
            @Override
            public void onLoadMore() {

            }
        });

        mCommonParamBean = CommonUtils.createCommonParam();
        mCommonParamBean.is_paging = 0;
        // The progress dialog shown here is dismissed in the request's onFinish.
        showProgressDialog();
        refreshSelectCouponData();
    }

    @OnClick(R.id.tv_fast_car_select_coupon_use_rules)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_fast_car_select_coupon_use_rules:
                getMmApplication().getAdvertisementManager().toWebActivityWithAnim(FastCarSelectCouponActivity.this, "优惠券规则", 4);
                break;

            default:
                break;
        }
    }

    private void refreshSelectCouponData() {
        // Each refresh starts again from page 1.
        mCommonParamBean.page_index = 1;
        httpCustomerCouponGetByOrderList(mCommonParamBean);
    }


    public void httpCustomerCouponGetByOrderList(BaseRequest.CommonParamBean commonParamBean) {
        CustomerCouponGetByOrderlist customerCouponGetByOrderlist = new CustomerCouponGetByOrderlist();
        // The only field set on the request is the order id taken from the Intent; it is null if
        // the caller gave none.
        customerCouponGetByOrderlist.order_id = mOrderId;
        MainPageTask mainPageTask = new MainPageTask(this);
        mainPageTask.customer_coupon_getByOrderlist(customerCouponGetByOrderlist, 1, new SimpleCallback<BaseResponse<CustomerCouponGetByOrderlistResult>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerCouponGetByOrderlistResult> data, int requestId) {

                if (data != null && data.result != null) {
                    List<CustomerCouponGetByOrderlistResult> result = data.result;
                    // Any successful result hides the remind view first, so a previous "no data"
                    // or retry view does not stay over a new list.
                    if (mCommonRemindView.isShown()) {
                        mCommonRemindView.setVisibility(View.GONE);
                    }
                    if (result.size() > 0) {
                        if (!mRecyclerView.isShown()) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        // setList replaces the whole list, so a refresh shows only the newest
                        // results.
                        mAdapter.setList(result);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        //获取数据无数据
                        mAdapter.setList(result);
                        mAdapter.notifyDataSetChanged();
                        // An empty result shows the no-coupon view, with the image and text set in
                        // initLoad, and hides the list.
                        if (0 == mAdapter.getItemCount()) {
                            mCommonRemindView.showRemindView();
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A null response or null result keeps whatever list is on screen and only
                    // shows a toast.
                    showToast("获取数据失败，请退出重新进入");
                }
            }

            @Override
            public void onError(ResponseException responseException, int requestId) {
                showToast(responseException.getResult_msg());
                // The retry view appears only when nothing is listed. If coupons are already shown
                // they stay, and the user sees just the toast. A retry reopens the progress dialog
                // and repeats the page 1 request.
                if (0 == mAdapter.getItemCount()) {
                    mRecyclerView.setVisibility(View.GONE);
                    mCommonRemindView.showRefreshView(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showProgressDialog();
                            refreshSelectCouponData();
                        }
                    });
                }
            }

            @Override
            public void onFinish(int requestId) {
                // onFinish runs after success or error, stopping the progress dialog and both list
                // indicators.
                dismissProgressDialog();
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
            }
        });
    }


    /**
     * Only builds the Intent. The caller must start it for a result to receive the chosen coupon
     * in RESULT_OK data.
     */
    public static Intent jump2Me(Activity activity, String orderId, String selectedCouponId) {
        Intent intent = new Intent(activity, FastCarSelectCouponActivity.class);
        intent.putExtra(ORDER_ID_KEY, orderId);
        intent.putExtra(SELECTED_COUPON_ID_KEY, selectedCouponId);
        return intent;
    }
}
