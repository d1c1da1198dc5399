/*
 * Shows the signed-in user's intercity car orders for one month as a paged list, and lets each row
 * be opened, cancelled, deleted, refunded, paid, tracked on a map or reviewed. mCommonParamBean
 * holds the page index that every path shares: tab taps, month picks, pull-to-refresh, resume and
 * successful actions reset it to 1, load-more raises it, and requestDataFromService reads it to
 * choose between replacing and appending rows. Every list fetch goes through
 * requestDataFromService, whose callbacks also switch between the list and the empty or error
 * view. A payment success is posted through mHandler, which shows a toast and reloads the first
 * page.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.activity.BaseActivity;
import com.common.core.utils.ResourceUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.ServerDateCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersBean;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.InterCityCarOrdersAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SelectPayMethodDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.YearMonthWheelSelectDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.InterCityCarUtils;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.MapCarLocationActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.RefundActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SubmitEvaluationActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip.InterCityTripOrderInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.InterCityCarOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.MyTravelListActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView2;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InterCityCarOrdersFragment extends SimpleListFragment implements Handler.Callback,
        MyTravelListActivity.RecordOperationInterface {

    /**
     * Key under which the broadcast listener is registered in initLoad and removed in onDestroy;
     * both calls must use the same string.
     */
    private final String mFgtName = InterCityCarOrdersFragment.class.getSimpleName();
    @BindView(R.id.tv_selected_date)
    TextView tv_selected_date;
    @BindView(R.id.iv_sgy) ImageView iv_sgy;
    @BindView(R.id.iv_sgyh) ImageView iv_sgyh;

    /**
     * Paging state sent with every list request and changed in place by the paging, tab and month
     * handlers; it stays null until initLoad or onResume creates it.
     */
    private BaseRequest.CommonParamBean mCommonParamBean;
    private InterCityCarOrdersAdapter mAdapter;
    private CommonRemindView2 mNoDataLayout;
    /**
     * Message code that onPaySuccess posts to mHandler and handleMessage checks.
     */
    private final int WHAT_PAY_SUCCESS = 200;
    /**
     * Span value sent with each list request and passed to the adapter; onClick sets "1" for the
     * ll_sgy tab and "2" for the ll_sgyh tab, and the default "1" matches the first tab.
     */
    private String span = "1";

    /**
     * Builds the adapter with an empty list and wires its row and button callbacks; rows arrive
     * later through setList or addList in requestDataFromService.
     */
    @Override
    protected RecyclerView.Adapter getAdapter() {
        mAdapter = new InterCityCarOrdersAdapter(getActivity(), new ArrayList<InterCityCarOrdersBean>());
        // trip_type 2 rows open InterCityTripOrderInfoActivity, and all other values open
        // InterCityCarOrdersInfoActivity.
        mAdapter.setOnItemClickListener((v, item) -> {
            if(item.trip_type != 2) {
                startActivityWithAnim(InterCityCarOrdersInfoActivity.Jump2Me(getActivity(), item.order_id), false);
            }else {
                //往返行程
                startActivityWithAnim(InterCityTripOrderInfoActivity.jump2Me(getActivity(), item.order_id, false, item.trip_type), false);
            }
        });
        mAdapter.setActionListener(new InterCityCarOrdersAdapter.ActionListener() {
            @Override
            public void cancelOrder(InterCityCarOrdersBean item) {
                // The cancel request only runs once the confirm dialog's button is pressed;
                // passing false keeps the result toasts visible.
                CommonUtils.createCancelOrderDialog(getActivity(), view -> cancelOrderRequest(item, false));
            }

            @Override
            public void requestRefund(InterCityCarOrdersBean item) {
                startActivityWithAnim(RefundActivity.jump2Me(getActivity(),item.order_id),false);
            }

            @Override
            public void delOrder(InterCityCarOrdersBean item) {
                // Deletion runs only after confirmation, and on success removes just this row
                // locally instead of reloading the list.
                CommonUtils.createDeleteOrderDialog(getActivity(), view -> deleteOrderRequest(item));
            }

            @Override
            public void payOrder(InterCityCarOrdersBean item) {
                // For trip_type 2 nothing is paid here and the detail screen opens instead; for
                // other types a stopped run ends with a toast before any network call.
                if(item.trip_type != 2) {
                    if (item.isStopClasses()) {
                        showToast("已停班，该订单已取消，请您重新下单");
                        return;
                    }
                    // The deadline is checked against the server's time rather than the device
                    // clock, so the pay dialog only opens while neither isOverTime nor
                    // isPayOverTime holds.
                    getServerTimestamp(new ServerDateCallback() {
                        @Override
                        public void callback(long timestamp) {
                            if (!item.isOverTime() && !CommonUtils.isPayOverTime(timestamp, item.pay_over_time)) {
                                new SelectPayMethodDialog(getActivity(), 0, new PayLayout.PayCallback() {
                                    @Override
                                    public void onStartRequest() {
                                        showProgressDialog();
                                    }

                                    @Override
                                    public void onErrorRequest(ResponseException e, int requestCode) {
                                        showToast(e.getResult_msg());
                                    }

                                    @Override
                                    public void onFinishRequest() {
                                        dismissProgressDialog();
                                    }

                                    @Override
                                    public void onPaySuccess() {
                                        // The success is routed through mHandler, so the toast and
                                        // reload run on the looper of the thread that created the
                                        // fragment rather than inside the pay callback.
                                        mHandler.sendEmptyMessage(WHAT_PAY_SUCCESS);
                                    }

                                    @Override
                                    public void onPayFail(String message) {
                                        showToast(message);
                                    }
                                }).showPayDialog(item.order_id, item.actual_amount);
                            } else {
                                showToast("支付已超时，该订单已取消，请您重新下单");
                            }
                        }
                    });
                }else {
                    //往返行程
                    startActivityWithAnim(InterCityTripOrderInfoActivity.jump2Me(getActivity(), item.order_id, false, item.trip_type), false);

                }
            }

            @Override
            public void checkLocation(InterCityCarOrdersBean item) {

                BaseActivity mActivity = (BaseActivity) getActivity();
                // The callback is registered before the permission request so it is in place when
                // the result arrives; a denial does nothing.
                PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
                    @Override
                    public void checkSuccessTodo() {
                        startActivityWithAnim(MapCarLocationActivity.jump2Me(getActivity(), item.order_id),
                                false);
                    }

                    @Override
                    public void checkErrorTodo() {
                    }
                });

                // Requests permission with request code 1 and a prompt explaining that location is
                // used to see where the car is.
                PermissionCheck.PermissionCheckCallback(1, mActivity, "\"示例应用\"请求获取\"位置\"权限，是否同意？" +
                        "用于查看班次车辆位置信息。");

            }

            @Override
            public void evaluation(InterCityCarOrdersBean item) {
                // SubmitEvaluationActivity reads the order id from the "mOrderId" extra, so the
                // key must match on both sides.
                Intent intent = new Intent(getActivity(), SubmitEvaluationActivity.class);
                intent.putExtra("mOrderId", item.order_id);
                startActivityWithAnim(intent, false);

            }

            @Override
            public void checkCode(InterCityCarOrdersBean item) {

            }
        });

        return mAdapter;
    }

    @OnClick({R.id.tv_selected_date, R.id.ll_sgy, R.id.ll_sgyh})
    public void onClick(View view) {
        // Every branch resets the page to 1 before reloading, because a new tab or month needs a
        // fresh first page and not more rows added to the old filter.
        switch (view.getId()) {
            case R.id.ll_sgy:
                span = "1";
                mCommonParamBean.page_index = 1;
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
                // The tag is an Integer after initLoad and a String after a pick, so it goes
                // through toString before parsing; if July is selected, the tag 7 becomes wheel
                // position 6 below.
                int selectedMonth = Utils.toInt(tv_selected_date.getTag().toString());
                YearMonthWheelSelectDialog dialog = new YearMonthWheelSelectDialog(getActivity());
                dialog.setWheelSingleSelectListener(new YearMonthWheelSelectDialog.WheelSingleSelectListener() {
                    @Override
                    public void selectedValue(String year, String month) {
                        tv_selected_date.setText(year + "-" + month);
                        tv_selected_date.setTag(month);

                        mCommonParamBean.page_index = 1;
                        requestDataFromService();

                    }
                });

                dialog.show();
                dialog.setCurrentMonth(selectedMonth - 1);

                break;
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_simple_list_city;
    }

    @Override
    protected boolean isUserVisibleHint() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcast.getInstance().unregister(mFgtName);
    }

    @Override
    protected void initLoad() {
        //时间
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 stores the month as 1 to 12 (July becomes 7).
        tv_selected_date.setTag(calendar.get(Calendar.MONTH) + 1);

        geXRecyclerView().setPadding(0, ResourceUtils.dipToPx(getActivity(), 8), 0, 0);

        mNoDataLayout = new CommonRemindView2(getActivity());
        mNoDataLayout.setImageResId(R.mipmap.icon_order_data_null_tip);
        mNoDataLayout.setImgVisibility(View.VISIBLE);
        mNoDataLayout.setText("当前暂无订单哦");
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The empty-order view is added to the root layout once and kept hidden; the list
        // callbacks show or hide it later.
        layoutParams.topMargin = 150;
        getRootLayout().addView(mNoDataLayout, layoutParams);
        mNoDataLayout.setVisibility(View.GONE);

        mCommonParamBean = CommonUtils.createCommonParam();
        refreshRequest(true);

        // Listens under mFgtName for the two order-list actions; neither branch does anything at
        // present.
        LocalBroadcast.getInstance().register(mFgtName, (action, data) -> {
            if ("refresh.intercitycar.order.list".equals(action)) {
            } else if ("refresh.intercitycar.order.refund".equals(action)) {
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Creates the paging bean if it is still null so that refreshRequest can set its page
        // index.
        if (mCommonParamBean == null) mCommonParamBean = CommonUtils.createCommonParam();
        refreshRequest(true);

    }

    @Override
    protected void onLoadMore(BaseRequest.CommonParamBean item) {
        // Asks for the next page; if that page fails or comes back empty, the callbacks lower the
        // index again so the same page is asked for next time.
        mCommonParamBean.page_index++;
        requestDataFromService();
    }

    @Override
    protected void onRefresh(BaseRequest.CommonParamBean item) {
        refreshRequest(false);
    }

    /**
     * Always reloads from page 1, whatever autoRefresh holds.
     */
    private void refreshRequest(boolean autoRefresh) {
        mCommonParamBean.page_index = 1;
        requestDataFromService();
    }

    private void requestDataFromService() {
        // With no signed-in user no request is sent, so none of the callbacks below run.
        UserInfoResult userInfoResult = GlobalData.getInstance().getLoginUserInfo();
        if (userInfoResult == null) return;

        OrderServiceTask serviceTask = new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName());
        // Sends the user id, the current span, the fixed value "1" and the paging bean; the page
        // index read in the callbacks is the shared field, not a copy taken at send time.
        serviceTask.getInterCityOrderList(userInfoResult.user_id,span,"1", mCommonParamBean, new ResponseCallback<BaseResponse<InterCityCarOrdersBean>>() {
            @Override
            public void onStart(int requestCode) {
            }

            @Override
            public void onFinish(int requestCode) {
                // Runs after both success and error, ending the refresh or load-more spinner and
                // turning load-more back on.
                dismissProgressDialog();
                completeRefreshOrLoading();
                setLoadingMoreEnabled(true);
            }

            @Override
            public void onError(ResponseException exception, int requestCode) {
                showToast(exception.getResult_msg());
                // A failed later page always steps the page back.
                if (mCommonParamBean.page_index != 1) mCommonParamBean.page_index--;

                // The error view with a retry action only replaces the list when nothing is shown;
                // rows already on screen stay put after a failed load.
                if (mAdapter == null || mAdapter.getItemCount() == 0) {
                    if (mNoDataLayout != null) mNoDataLayout.showRefreshView(view -> refreshRequest(true));
                    geXRecyclerView().setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersBean> result, int requestCode) {
                if (result == null) return;

                // The response rows pass through flattenRoundTripOrders before use, and the
                // adapter gets that list rather than result.result.
                List<InterCityCarOrdersBean> list = InterCityCarOrdersBean.flattenRoundTripOrders(result.result);

                // On page 1 the old rows are cleared first, so a first page with rows replaces the
                // list and an empty first page leaves it empty.
                if (mCommonParamBean.page_index == 1) {
                    mAdapter.clear();
                }

                // Only a later page coming back empty means the end has been reached; an empty
                // page 1 shows the empty view instead of this toast.
                if (mCommonParamBean.page_index != 1 && (list == null || list.size() == 0)) {
                    showToast("暂无更多数据");
                }

                mAdapter.setSpan(span);

                if (list != null && list.size() > 0) {
                    if (mNoDataLayout != null) mNoDataLayout.setVisibility(View.GONE);
                    geXRecyclerView().setVisibility(View.VISIBLE);

                    // Page 1 replaces the list and later pages append, then one
                    // notifyDataSetChanged redraws all of it.
                    if (mCommonParamBean.page_index == 1) mAdapter.setList(list);
                    else mAdapter.addList(list);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Example: if load-more raised the index to 3 and page 3 is empty, the index
                    // goes back to 2, so the next load-more asks for page 3 again.
                    if (mCommonParamBean.page_index == 1) {
                        mAdapter.getList().clear();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mCommonParamBean.page_index--;
                    }

                    if (mAdapter == null || mAdapter.getItemCount() == 0) {
                        //数据为空
                        if (mNoDataLayout != null) mNoDataLayout.showRemindView();
                    }
                }
            }
        });
    }

    /**
     * When isPay is true both toasts are suppressed but the list still reloads on success; the
     * only call here passes false.
     */
    private void cancelOrderRequest(InterCityCarOrdersBean item, boolean isPay) {
        OrderServiceTask serviceTask = new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName());
        serviceTask.interCityOrderCancel(item.order_id, new ResponseCallback<BaseResponse>() {
            @Override
            public void onStart(int requestCode) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int requestCode) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException exception, int requestCode) {
                if(!isPay) showToast(exception.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse result, int requestCode) {
                if(!isPay) showToast("取消订单成功");
                refreshRequest(true);
            }
        });
    }

    private void deleteOrderRequest(InterCityCarOrdersBean item) {

        OrderServiceTask serviceTask = new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName());
        serviceTask.interCityOrderDelete(item.order_id, new ResponseCallback<BaseResponse>() {

            @Override
            public void onStart(int requestCode) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int requestCode) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException exception, int requestCode) {
                showToast(exception.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse result, int requestCode) {
                showToast("删除订单成功");
                // The row is removed by object, so item must be the same instance the adapter
                // holds.
                mAdapter.removeItem(item);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sends a review for the order through InterCityCarUtils with a progress dialog around it, and
     * reloads page 1 on success; a failure shows a fixed toast instead of the server message.
     */
    private void createComment(InterCityCarOrdersBean item) {
        InterCityCarUtils.createCommentForInterCityCar(getActivity(), item.order_id, new ResponseCallback<BaseResponse>() {
            @Override
            public void onStart(int requestCode) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int requestCode) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException exception, int requestCode) {
                showToast("评价失败");
            }

            @Override
            public void onSuccess(BaseResponse result, int requestCode) {
                refreshRequest(true);
            }
        });
    }

    /**
     * Bound to the looper of the thread that builds the fragment, with this fragment as the
     * callback.
     */
    Handler mHandler = new Handler(this);

    @Override
    public boolean handleMessage(Message msg) {
        if(msg.what == WHAT_PAY_SUCCESS){
            showToast("支付成功!");
            refreshRequest(true);
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
    public void updateOrderItem(){
        // A fresh param bean resets the page to 1 and drops any other changes to the old bean
        // before the reload.
        mCommonParamBean = CommonUtils.createCommonParam();
        refreshRequest(false);
    }

    // MyTravelListActivity's edit button: the record operations do nothing, because each row
    // has its own delete.
    @Override
    public void enterEditMode() {
    }

    @Override
    public void exitEditMode() {
    }

    @Override
    public void deleteRecords() {
    }
}
