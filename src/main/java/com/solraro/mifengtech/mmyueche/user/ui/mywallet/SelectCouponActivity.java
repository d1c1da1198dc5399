/*
 * Shows the coupons that can be used for one order and returns the chosen coupon to the caller.
 * initData rejects the launch unless an order_id extra is present. initLoad puts a rule link in
 * the title bar and starts the first refresh. Refresh and load-more both run the same request for
 * that order, and each successful response replaces the whole list the adapter shows. Tapping a
 * coupon finishes the screen with that coupon's id and amount.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mywallet;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.http.task.MainPageTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerCouponGetByOrderlist;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerCouponGetByOrderlistResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.SelectCouponAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectCouponActivity extends SimpleListActivity {

    /**
     * Result extra keys, read by the caller after it receives RESULT_SELECT_OK.
     */
    public static final String DATA_COUPON_ID = "couponid";
    public static final String DATA_COUPON_MONEY = "couponamount";
    /**
     * Custom result code given to finishActivity; it is a separate value from Activity.RESULT_OK.
     */
    public static final int RESULT_SELECT_OK = 1000;

    /**
     * Shared with the adapter and changed in place, so the adapter keeps the same list instance.
     */
    private List<CustomerCouponGetByOrderlistResult> mDatas = new ArrayList<>();
    private SelectCouponAdapter mAdapter;

    private String mOrderId;

    @Override
    public boolean initData() {
        // A missing intent or an empty order_id closes the screen through destroyActivity, and its
        // return value becomes initData's result.
        if (null == getIntent()) {
            return super.destroyActivity("操作异常");
        }
        mOrderId = getIntent().getStringExtra("order_id");
        if (TextUtils.isEmpty(mOrderId)) {
            return super.destroyActivity("操作异常");
        }
        return super.initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_list_nav_right_img;
    }

    @Override
    public void initLoad() {
        // The same value 4 goes both to the rule-page opener here and to getHtmlToLocal below.
        showNavTitleRight("优惠券", R.mipmap.btn_rule_normal, view -> {
            getMmApplication().getAdvertisementManager().toWebActivityWithAnim(SelectCouponActivity.this, "优惠券规则", 4);
        });

        MmApplication.getInstance().getAdvertisementManager().getHtmlToLocal(4);

        refreshData();
    }

    @Override
    protected void onRefresh(BaseRequest.CommonParamBean commonParamBean) {
        httpCustomerCouponGetByOrderList(commonParamBean);
    }

    @Override
    protected void onLoadMore(BaseRequest.CommonParamBean commonParamBean) {
        // Load-more sends the same request as refresh, and onSuccess clears the list first, so the
        // result replaces the list rather than extending it.
        httpCustomerCouponGetByOrderList(commonParamBean);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {

        // mAdapter is assigned only here, and the request callback below relies on it.
        mAdapter = new SelectCouponAdapter(this, mDatas);

        mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<CustomerCouponGetByOrderlistResult>() {
            @Override
            public void onItemClick(View view, CustomerCouponGetByOrderlistResult result) {
                // The tapped coupon's id and money go back to the caller under DATA_COUPON_ID and
                // DATA_COUPON_MONEY.
                Intent datas = new Intent();
                datas.putExtra(DATA_COUPON_ID, result.id);
                datas.putExtra(DATA_COUPON_MONEY, result.money);
                finishActivity(RESULT_SELECT_OK, datas);
            }
        });

        return mAdapter;
    }

    public void httpCustomerCouponGetByOrderList(final BaseRequest.CommonParamBean commonParamBean) {
        CustomerCouponGetByOrderlist businessParam = new CustomerCouponGetByOrderlist();
        businessParam.order_id = mOrderId;

        (new MainPageTask(this)).customer_coupon_getByOrderlist(businessParam, 1, new DefaultActivity.ProgressResponseCallback<BaseResponse<CustomerCouponGetByOrderlistResult>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerCouponGetByOrderlistResult> response, int id) {
                // A null response or a null result list leaves the current list untouched.
                if (response == null || response.result == null) {
                    return;
                }

                List<CustomerCouponGetByOrderlistResult> datas = response.result;

                // An empty result list still clears the screen, because the clear runs before the
                // add.
                mDatas.clear();
                mDatas.addAll(datas);

                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
