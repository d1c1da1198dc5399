/*
 * Shows the user's invoice history for one business type, read from the "business_type" intent
 * extra, as a paged list that opens InvoiceDetailActivity for a tapped entry. initLoad sets the
 * title, the empty-list tip, the adapter and the refresh/load-more listeners. onResume and
 * pull-to-refresh reload from page 1, and load-more asks for the next page. All requests go
 * through httpGetInvoiceHistoryList. It shares mCommonParamBean.page_index with those callers and
 * uses the page captured at request time to decide whether to replace, extend or discard the list,
 * and whether to roll the page back on error.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import butterknife.BindView;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InvoiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.InterCityCarInvoiceActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class InvoiceHistoryItemActivity extends DefaultActivity {
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    //item 适配器
    private InvoiceHistoryItemAdapter mAdapter;
    private BaseRequest.CommonParamBean mCommonParamBean;

    /**
     * Backing list shared with mAdapter. It is changed in place and followed by
     * notifyDataSetChanged, so it must not be replaced with a new list.
     */
    List<InterCityCarInvoiceResult> mList = new ArrayList<>();
    /**
     * Sent with every history request. It may be null if the extra is missing, in which case none
     * of the five codes below matches.
     */
    public String business_type = "";
    private final static String INTER_CITY_CAR = "1";
    private final static String DEER = "2";
    private final static String TICKET = "9";
    private final static String FAST = "10";
    private final static String PASS = "13";
    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_history_item;
    }


    @Override
    public void initLoad() {
        Intent intent = getIntent();
        business_type = intent.getStringExtra("business_type");

        // Only the five known codes get a title. Any other value, or a missing extra, leaves the
        // title empty.
        String tile = "";
        if (INTER_CITY_CAR.equals(business_type)) {
            tile = "城际专车开票历史";
        } else if (DEER.equals(business_type)) {
            tile = "汽车票开票历史";
        } else if (TICKET.equals(business_type)) {
            tile = "城际闪送开票历史";
        } else if (FAST.equals(business_type)) {
            tile = "便民快巴开票历史";
        } else if (PASS.equals(business_type)) {
            tile = "包车开票历史";
        }

        showNavTitleDefault(tile);

        mCommonParamBean = CommonUtils.createCommonParam();

        recycler_view.setLoadingMoreEnabled(true);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));//默认纵向
        mAdapter = new InvoiceHistoryItemAdapter(InvoiceHistoryItemActivity.this,mList);
        mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<InterCityCarInvoiceResult>() {
            @Override
            public void onItemClick(View view, InterCityCarInvoiceResult data) {
                // The detail screen gets the clicked entry's own invoice_id and business_type, not
                // this screen's business_type.
                Intent intent = new Intent(InvoiceHistoryItemActivity.this, InvoiceDetailActivity.class);
                intent.putExtra("invoice_id",data.invoice_id);
                intent.putExtra("business_type",data.business_type);
                startActivityWithAnim(intent,false);
            }
        });

        recycler_view.setAdapter(mAdapter);
        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mCommonParamBean.page_index = 1;
                httpGetInvoiceHistoryList();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent. onError moves it back if that
                // page fails.
                mCommonParamBean.page_index++;
                httpGetInvoiceHistoryList();
            }
        });

        // An unmatched code leaves tv_tips with whatever text the layout gives it.
        if (INTER_CITY_CAR.equals(business_type)) {
            tv_tips.setText("当前暂无城际专车开票历史");
        } else if (DEER.equals(business_type)) {
            tv_tips.setText("当前暂无汽车票开票历史");
        } else if (TICKET.equals(business_type)) {
            tv_tips.setText("当前暂无城际闪送开票历史");
        } else if (FAST.equals(business_type)) {
            tv_tips.setText("当前暂无便民快巴开票历史");
        } else if (PASS.equals(business_type)) {
            tv_tips.setText("当前暂无包车开票历史");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads page 1 every time the screen returns to the foreground, for example after coming
        // back from the detail screen. mCommonParamBean must already have been created by
        // initLoad.
        mCommonParamBean.page_index = 1;
        httpGetInvoiceHistoryList();
    }

    /**
     * 获取历史记录
     */
    private void httpGetInvoiceHistoryList() {
        UserInfoResult infoResult = GlobalData.getInstance().getLoginUserInfo();
        // With no logged-in user no request is made, so none of the callbacks below run.
        if (infoResult == null) return;
        // The page this request asks for is captured so the callbacks can compare it with
        // page_index, which later refreshes or load-mores may change.
        final int requestPage = mCommonParamBean.page_index;
        new InvoiceTask(InterCityCarInvoiceActivity.class.getSimpleName())
                .getInvoiceHistoryList(infoResult.user_id, business_type, mCommonParamBean, new ResponseCallback<BaseResponse<InterCityCarInvoiceResult>>() {
                    @Override
                    public void onStart(int requestId) {

                    }

                    @Override
                    public void onSuccess(BaseResponse<InterCityCarInvoiceResult> response, int requestId) {
                        if (response != null) {
                            // A later page whose list was reset to page 1 meanwhile is stale.
                            if (requestPage > mCommonParamBean.page_index) return;
                            List<InterCityCarInvoiceResult> list = response.result;
                            // A first-page response replaces the list. Later pages append to it.
                            if (requestPage == 1) {
                                mList.clear();
                            }
                            // Only an empty first page shows the empty view. An empty later page
                            // leaves the existing rows and keeps the content visible.
                            if (requestPage == 1 && (list == null || list.size() == 0)) {
                                //无数据
                                ll_empty.setVisibility(View.VISIBLE);
                                ll_content.setVisibility(View.GONE);
                            } else {
                                if (list != null) {
                                    mList.addAll(list);
                                }
                                mAdapter.notifyDataSetChanged();
                                ll_content.setVisibility(View.VISIBLE);
                                ll_empty.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseException exception, int requestId) {
                        // Rolls back a failed load-more so the next one asks for the same page
                        // again: page 3 fails, page_index returns to 2, and the next load-more
                        // requests 3 again. The rollback is skipped for page 1 and when page_index
                        // has already moved on.
                        if (requestPage > 1 && mCommonParamBean.page_index == requestPage) {
                            mCommonParamBean.page_index--;
                        }
                        showToast(exception.getResult_msg());
                    }

                    @Override
                    public void onFinish(int requestId) {
                        // Both indicators are stopped whichever gesture started the request.
                        recycler_view.refreshComplete();
                        recycler_view.loadMoreComplete();
                    }
                });
    }

}
