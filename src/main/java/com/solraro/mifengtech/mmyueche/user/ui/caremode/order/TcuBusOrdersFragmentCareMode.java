/*
 * Shows the logged-in user's bus and intercity orders as a paged list in care mode, with two tabs
 * and a year-month picker above it. Every fetch goes through requestDataFromService, which sends
 * the current tab value in span and the shared mCommonParamBean. onSuccess then replaces the list
 * when page_index is 1 and appends otherwise. Load-more raises page_index before the request, and
 * a failed or empty later page lowers it again. Row taps and adapter actions open detail, refund,
 * map, evaluation or check-code screens. Cancel and delete first ask for confirmation in a dialog,
 * then call the server.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.ResourceUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersBean;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.TcuBusOrdersAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.YearMonthWheelSelectDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.InterCityCarUtils;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.TcuBusRefundActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.TcuBusSubmitEvaluationActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.TcuBusOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.CheckCodeInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusClassesSitePreviewActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket.TcuBusTripOrderInfoActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView2;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * List fragment that relies on the base class for the recycler view, the refresh and load-more
 * callbacks, and the root layout that the empty-state view is added to.
 */
public class TcuBusOrdersFragmentCareMode extends SimpleListFragment {

    @BindView(R.id.tv_selected_date)
    TextView tv_selected_date;
    @BindView(R.id.iv_sgy)
    ImageView iv_sgy;
    @BindView(R.id.iv_sgyh)
    ImageView iv_sgyh;

    /**
     * Key for the local broadcast listener; onDestroy must unregister with this same value, which
     * is the simple name of TcuBusOrdersFragment rather than of this class.
     */
    private final String mFgtName = TcuBusOrdersFragment.class.getSimpleName();

    private TcuBusOrdersAdapterCareMode mAdapter;
    private CommonRemindView2 mNoDataLayout;
    private BaseRequest.CommonParamBean mCommonParamBean;
    /**
     * Tab value sent with every list request and handed to the adapter: "1" for the ll_sgy tab,
     * which is the starting tab, and "2" for ll_sgyh.
     */
    private String span = "1";

    /**
     * Creates the adapter over an empty list and wires its listeners; the response callbacks below
     * use mAdapter directly, so this must have run before any list response arrives.
     */
    @Override
    protected RecyclerView.Adapter getAdapter() {
        mAdapter = new TcuBusOrdersAdapterCareMode(getActivity(), new ArrayList<>());
        mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<InterCityCarOrdersBean>() {
            @Override
            public void onItemClick(View view, InterCityCarOrdersBean item) {
                // Round-trip orders (trip_type 2) open the trip detail screen; type 3 and every
                // other type open the care-mode detail screen with the order id under "order_id".
                if (item.trip_type == 2) {
                    //跳转往返票订单详情界面
                    startActivityWithAnim(TcuBusTripOrderInfoActivity
                            .jump2Me(getActivity(), item.order_id, false, item.trip_type), false);
                } else if (item.trip_type == 3) {
                    Intent intent = new Intent(getActivity(), TcuBusOrdersInfoCareModeActivity.class);
                    intent.putExtra("order_id", item.order_id);
                    startActivityWithAnim(intent, false);
                } else {
                    Intent intent = new Intent(getActivity(), TcuBusOrdersInfoCareModeActivity.class);
                    intent.putExtra("order_id", item.order_id);
                    startActivityWithAnim(intent, false);
                }
            }
        });
        mAdapter.setActionListener(new TcuBusOrdersAdapter.ActionListener() {
            @Override
            public void cancelOrder(InterCityCarOrdersBean item) {
                // The cancel runs only after the dialog is confirmed; passing false for isPay
                // keeps the success and error toasts.
                CommonUtils.createCancelOrderDialog(getActivity(), view -> cancelOrderRequest(item, false));
            }

            @Override
            public void requestRefund(InterCityCarOrdersBean item) {
                startActivityWithAnim(TcuBusRefundActivity.jump2Me(getActivity(), item.order_id), false);
            }

            @Override
            public void payOrder(InterCityCarOrdersBean item) {

                // Paying is not done here: the order is routed to the same detail screen a row tap
                // would open, and payment happens there.
                if (item.trip_type == 2) {
                    //跳转往返票订单详情界面
                    startActivityWithAnim(TcuBusTripOrderInfoActivity
                            .jump2Me(getActivity(), item.order_id, false, item.trip_type), false);
                } else if (item.trip_type == 3) {
                    Intent intent = new Intent(getActivity(), TcuBusOrdersInfoCareModeActivity.class);
                    intent.putExtra("order_id", item.order_id);
                    startActivityWithAnim(intent, false);
                } else {
                    //跳转订单详情
                    Intent intent = new Intent(getActivity(), TcuBusOrdersInfoCareModeActivity.class);
                    intent.putExtra("order_id", item.order_id);
                    startActivityWithAnim(intent, false);
                }

            }

            @Override
            public void checkLocation(InterCityCarOrdersBean item) {
                //跳转地图界面
                Intent intent = new Intent(getActivity(), TcuBusClassesSitePreviewActivity.class);
                // The map screen is opened with plain startActivity, not startActivityWithAnim
                // like the other actions.
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);

            }

            @Override
            public void evaluation(InterCityCarOrdersBean item) {
                Intent intent = new Intent(getActivity(), TcuBusSubmitEvaluationActivity.class);
                // The evaluation screen reads the order id under "mOrderId", not the "order_id"
                // key the other screens use.
                intent.putExtra("mOrderId", item.order_id);
                startActivityWithAnim(intent, false);
            }

            @Override
            public void delOrder(InterCityCarOrdersBean item) {//删除订单
                // The delete runs only after the dialog is confirmed; on success the row is
                // removed locally rather than reloading the list.
                CommonUtils.createDeleteOrderDialog(getActivity(), view -> deleteOrderRequest(item));
            }

            @Override
            public void checkCode(InterCityCarOrdersBean item) {
                Intent intent = new Intent(getActivity(), CheckCodeInfoActivity.class);
                intent.putExtra("order_id", item.order_id);
                startActivityWithAnim(intent, false);
            }
        });
        return mAdapter;
    }

    /**
     * Handles the two tab containers and the date label; both tabs reset paging so that onSuccess
     * replaces the list instead of appending to it.
     */
    @OnClick({R.id.tv_selected_date, R.id.ll_sgy, R.id.ll_sgyh})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sgy:
                span = "1";
                mCommonParamBean.page_index = 1;
                // Swaps the two tab icons so that the selected tab is marked.
                iv_sgy.setImageResource(R.mipmap.icon_city_order_sgy);
                iv_sgyh.setImageResource(R.mipmap.icon_city_order_sgyh);
                requestDataFromService();
                break;
            case R.id.ll_sgyh:
                span = "2";
                mCommonParamBean.page_index = 1;
                iv_sgy.setImageResource(R.mipmap.icon_city_order_sgyh);
                iv_sgyh.setImageResource(R.mipmap.icon_city_order_sgyh_y);
                requestDataFromService();
                break;
            case R.id.tv_selected_date:
                // The tag is an Integer month from initLoad or a month String from the dialog, so
                // it goes through toString before parsing; for March the tag is 3, and the wheel
                // is given 2.
                int currentMonth = Utils.toInt(tv_selected_date.getTag().toString());
                YearMonthWheelSelectDialog selectDialog = new YearMonthWheelSelectDialog(getActivity());
                selectDialog.setWheelSingleSelectListener(new YearMonthWheelSelectDialog.WheelSingleSelectListener() {
                    @Override
                    public void selectedValue(String year, String month) {
                        // Picking a date updates the label and the tag, then reloads from page 1.
                        tv_selected_date.setText(year + "-" + month);
                        tv_selected_date.setTag(month);
                        mCommonParamBean.page_index = 1;
                        requestDataFromService();
                    }
                });
                selectDialog.show();
                // The current month is set on the wheel only after show() has been called.
                selectDialog.setCurrentMonth(currentMonth - 1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in initLoad under the same key.
        LocalBroadcast.getInstance().unregister(mFgtName);
    }

    @Override
    protected void initLoad() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 stores a month from 1 to 12 that the date
        // click handler reads back.
        tv_selected_date.setTag(calendar.get(Calendar.MONTH) + 1);
        geXRecyclerView().setPadding(0, ResourceUtils.dipToPx(getActivity(), 8.0F), 0, 0);
        // Creates the shared paging parameters that every list request reads and changes.
        mCommonParamBean = CommonUtils.createCommonParam();
        // Listens for the two order-list refresh actions under mFgtName.
        LocalBroadcast.getInstance().register(mFgtName, (s, bundle) -> {
            if ("refresh.intercitycar.order.list".equals(s)) {

            } else if ("refresh.intercitycar.order.refund".equals(s)) {

            }
        });
    }

    /**
     * Builds the empty-state view once, adds it hidden to the root layout with a 150 px top
     * margin, and later calls only show or hide it.
     */
    private void initNoDataLayout() {
        if (mNoDataLayout == null) {
            mNoDataLayout = new CommonRemindView2(getActivity());
            mNoDataLayout.setImageResId(R.mipmap.icon_order_data_null_tip);
            mNoDataLayout.setImgVisibility(View.VISIBLE);
            mNoDataLayout.setText("当前暂无订单哦");
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = 150;
            getRootLayout().addView(mNoDataLayout, params);
            mNoDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against a resume before initLoad has created the parameters, so that
        // refreshRequest never reads a null page_index.
        if (mCommonParamBean == null) {
            mCommonParamBean = CommonUtils.createCommonParam();
        }
        initNoDataLayout();
        // Reloads page 1 on each resume, so a cancel, refund or evaluation made on another screen
        // shows when the user returns.
        refreshRequest(true);
    }

    @Override
    protected boolean isUserVisibleHint() {
        return true;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_simple_list_city_care_mode;
    }

    @Override
    protected void onLoadMore(BaseRequest.CommonParamBean param) {
        // Asks for the next page; onError and an empty onSuccess lower page_index again, so a
        // failed page is requested once more on the next load-more.
        mCommonParamBean.page_index += 1;
        requestDataFromService();
    }

    @Override
    protected void onRefresh(BaseRequest.CommonParamBean param) {
        refreshRequest(false);
    }

    /**
     * Resets to page 1, which makes onSuccess clear and replace the list.
     */
    private void refreshRequest(boolean needShowProgress) {
        mCommonParamBean.page_index = 1;
        requestDataFromService();
    }

    private void requestDataFromService() {
        UserInfoResult userInfoResult = GlobalData.getInstance().getLoginUserInfo();
        // Without a logged-in user no request is made, and none of the callbacks below run.
        if (userInfoResult == null) return;
        new TcuBusCarTask(TcuBusOrdersFragment.class.getSimpleName())
                .getInterCityOrderList(userInfoResult.user_id, span, "1",
                        mCommonParamBean, new ResponseCallback<BaseResponse<InterCityCarOrdersBean>>() {
                            @Override
                            public void onStart(int request_id) {

                            }

                            @Override
                            public void onFinish(int request_id) {
                                // Runs after success or error: hides the progress dialog, ends the
                                // refresh or load-more indicator, and turns load-more back on.
                                dismissProgressDialog();
                                completeRefreshOrLoading();
                                setLoadingMoreEnabled(true);
                            }

                            @Override
                            public void onError(ResponseException e, int request_id) {
                                showToast(e.getResult_msg());
                                // The retry view and the hidden list appear only when nothing is
                                // shown yet; a failure on a list that already has rows leaves
                                // those rows in place.
                                if (mAdapter == null || mAdapter.getItemCount() == 0) {

                                    if (mNoDataLayout != null) {
                                        mNoDataLayout.showRefreshView(view -> {
                                            refreshRequest(true);
                                        });
                                    }
                                    geXRecyclerView().setVisibility(View.GONE);
                                }
                                // Rolls back the page that failed, so when page 3 fails page_index
                                // returns to 2 and the next load-more asks for page 3 again.
                                if (mCommonParamBean.page_index != 1) {
                                    mCommonParamBean.page_index -= 1;
                                }
                            }

                            @Override
                            public void onSuccess(BaseResponse<InterCityCarOrdersBean> result, int request_id) {
                                if (result == null) return;
                                // Groups round-trip orders, then removes trip_type 2 entries
                                // through the iterator, so the list can change while it is being
                                // walked.
                                List<InterCityCarOrdersBean> ordersBeans = InterCityCarOrdersBean.groupRoundTripOrders
                                        (result.result);
                                if (ordersBeans != null) {
                                    for (Iterator<InterCityCarOrdersBean> it = ordersBeans.iterator(); it.hasNext(); ) {
                                        InterCityCarOrdersBean item = it.next();
                                        if (item != null && item.trip_type == 2) {
                                            //过滤掉往返票订单
                                            it.remove();
                                        }
                                    }
                                }
                                // Clears the rows before a first-page result, including an empty
                                // one, so the rows of a previous tab or date never remain.
                                if (mCommonParamBean.page_index == 1) {
                                    mAdapter.clear();
                                }
                                // Only a later page that comes back empty shows the toast; an
                                // empty first page shows the empty-state view instead.
                                if (mCommonParamBean.page_index != 1 &&
                                        (ordersBeans == null || ordersBeans.size() == 0)) {
                                    showToast("暂无更多数据");
                                }
                                // Passes the current tab to the adapter with each response, so
                                // rows follow the tab that was used for the request.
                                mAdapter.setSpan(span);
                                if (ordersBeans != null && ordersBeans.size() > 0) {
                                    if (mNoDataLayout != null) {
                                        mNoDataLayout.setVisibility(View.GONE);
                                    }
                                    geXRecyclerView().setVisibility(View.VISIBLE);
                                    // Page 1 replaces the adapter list; later pages append to it.
                                    if (mCommonParamBean.page_index == 1) {
                                        mAdapter.setList(ordersBeans);
                                    } else {
                                        mAdapter.addList(ordersBeans);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    if (mCommonParamBean.page_index == 1) {
                                        mAdapter.getList().clear();
                                        mAdapter.notifyDataSetChanged();
                                    } else {
                                        // An empty later page is not kept: when page 4 is empty,
                                        // page_index drops to 3, so the next load-more asks for
                                        // page 4 again.
                                        mCommonParamBean.page_index -= 1;
                                    }
                                    // Shows the empty-state view only when the adapter has no rows
                                    // left.
                                    if (mAdapter == null || mAdapter.getItemCount() == 0) {
                                        if (mNoDataLayout != null) {
                                            mNoDataLayout.showRemindView();
                                        }
                                    }
                                }
                            }
                        });
    }

    /**
     * Sends the cancel request; isPay set to true hides both toasts, and success always reloads
     * page 1 so the row shows its new state.
     */
    private void cancelOrderRequest(InterCityCarOrdersBean item, final boolean isPay) {
        new TcuBusCarTask(TcuBusOrdersFragment.class.getSimpleName())
                .interCityOrderCancel(item.order_id, new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onStart(int request_id) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int request_id) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException e, int request_id) {
                        if (!isPay) showToast(e.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse result, int request_id) {
                        if (!isPay) showToast("取消订单成功");
                        refreshRequest(true);
                    }
                });
    }

    /**
     * Sends the delete request; on success it removes the item from the adapter and redraws,
     * without fetching again.
     */
    private void deleteOrderRequest(final InterCityCarOrdersBean item) {
        new TcuBusCarTask(TcuBusOrdersFragment.class.getSimpleName())
                .interCityOrderDelete(item.order_id, new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onStart(int request_id) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int request_id) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException e, int request_id) {
                        showToast(e.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse result, int request_id) {
                        showToast("删除订单成功");
                        mAdapter.removeItem(item);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Submits a comment for the order through InterCityCarUtils and reloads page 1 on success; any
     * failure shows one fixed message instead of the server text.
     */
    private void createComment(InterCityCarOrdersBean item) {
        InterCityCarUtils.createCommentForInterCityCar(getActivity(), item.order_id, new ResponseCallback<BaseResponse>() {
            @Override
            public void onStart(int request_id) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int request_id) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int request_id) {
                showToast("评价失败");
            }

            @Override
            public void onSuccess(BaseResponse result, int request_id) {
                refreshRequest(true);
            }
        });
    }

    /**
     * Replaces the paging parameters with a new set from createCommonParam and reloads the first
     * page; the tab and date shown stay as they are.
     */
    public void updateOrderItem() {
        mCommonParamBean = CommonUtils.createCommonParam();
        refreshRequest(false);
    }
}
