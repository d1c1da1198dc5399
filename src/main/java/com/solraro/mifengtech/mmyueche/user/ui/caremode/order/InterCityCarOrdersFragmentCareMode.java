/*
 * Shows the logged-in user's intercity car orders in a paged list with a care-mode layout,
 * filtered by a span value that two toggle rows choose, plus a year-month picker. Every list load
 * goes through requestDataFromService. It sends span and the shared mCommonParamBean, whose
 * page_index picks the page, then replaces the adapter rows on page 1 or appends them on later
 * pages. Row actions from the adapter open detail, refund, evaluation or map screens, or run
 * cancel, delete and pay flows. Cancel and payment success reload page 1, while delete removes the
 * row locally. mCommonParamBean is created in initLoad, or in onResume if still null, and must
 * exist before any click or load touches page_index.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode.order;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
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
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SubmitEvaluationActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip.InterCityTripOrderInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView2;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class InterCityCarOrdersFragmentCareMode extends SimpleListFragment implements Handler.Callback {

    /**
     * Key for the LocalBroadcast registration in initLoad and the unregister in onDestroy. It is
     * the simple name of InterCityCarOrdersFragment, not of this class, so both calls must keep
     * using this same field.
     */
    private final String mFgtName = InterCityCarOrdersFragment.class.getSimpleName();
    /**
     * Message code that onPaySuccess posts to mHandler. handleMessage matches on it to show the
     * success toast and reload page 1.
     */
    private final int WHAT_PAY_SUCCESS = 200;

    @BindView(R.id.tv_selected_date)
    TextView tv_selected_date;
    @BindView(R.id.iv_sgy)
    ImageView iv_sgy;
    @BindView(R.id.iv_sgyh)
    ImageView iv_sgyh;

    private CommonRemindView2 mNoDataLayout;
    private InterCityCarOrdersAdapterCareMode mAdapter;
    private BaseRequest.CommonParamBean mCommonParamBean;
    /**
     * Filter sent as the second argument of getInterCityOrderList and handed to the adapter
     * through setSpan. The ll_sgy row sets "1" and the ll_sgyh row sets "2", and each change is
     * followed by a page-1 reload.
     */
    private String span = "1";
    /**
     * Built with this fragment as its Callback, so messages go to handleMessage on the Looper of
     * the thread that constructs the fragment.
     */
    Handler mHandler = new Handler(this);

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_simple_list_city_care_mode;
    }

    @Override
    protected boolean isUserVisibleHint() {
        // Returns true in every case, whatever the fragment's real visibility.
        return true;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter starts empty and rows arrive only through onSuccess. The request callbacks
        // use mAdapter, so this method must have run before any response is handled.
        mAdapter = new InterCityCarOrdersAdapterCareMode(getActivity(), new ArrayList<InterCityCarOrdersBean>());
        mAdapter.setOnItemClickListener((view, item) -> {
            // trip_type 2 opens the round-trip info screen, and any other value opens the
            // care-mode detail screen.
            if (item.trip_type == 2) {
                startActivityWithAnim(InterCityTripOrderInfoActivity.jump2Me(getActivity(), item.order_id, false, item.trip_type), false);
            } else {
                startActivityWithAnim(CityOrderInfoActivityCareMode.Jump2Me(getActivity(), item.order_id), false);
            }
        });
        mAdapter.setActionListener(new InterCityCarOrdersAdapter.ActionListener() {

            @Override
            public void cancelOrder(InterCityCarOrdersBean item) {
                // The dialog's confirm action calls cancelOrderRequest with isPayOrderCancel
                // false, so both the error and the success toasts are shown.
                CommonUtils.createCancelOrderDialog(getActivity(), view -> cancelOrderRequest(item, false));
            }

            @Override
            public void requestRefund(InterCityCarOrdersBean item) {
                startActivityWithAnim(CityRefundActivity.jump2Me(getActivity(), item.order_id), false);
            }

            @Override
            public void payOrder(InterCityCarOrdersBean item) {
                // The checks run in order: a round-trip order goes to its detail screen, then a
                // stopped trip only shows a toast, and only after that is the server time fetched
                // to test the pay deadline.
                if (item.trip_type==2){
                    startActivityWithAnim(InterCityTripOrderInfoActivity.jump2Me(getActivity(), item.order_id, false, item.trip_type), false);
                    return;
                }
                if (item.isStopClasses()) {
                    showToast("已停班，该订单已取消，请您重新下单");
                    return;
                }
                // Server time is compared with pay_over_time rather than the device clock. An
                // order past either isOverTime or that deadline gets a toast instead of the pay
                // dialog.
                getServerTimestamp(new ServerDateCallback() {
                    @Override
                    public void callback(long millis) {
                        if (item.isOverTime() ||
                                CommonUtils.isPayOverTime(millis, item.pay_over_time)) {
                            showToast("支付已超时，该订单已取消，请您重新下单");
                        } else {
                            SelectPayMethodDialog dialog = new SelectPayMethodDialog(getActivity(), 0, new PayLayout.PayCallback() {
                                @Override
                                public void onStartRequest() {
                                    showProgressDialog();
                                }

                                @Override
                                public void onErrorRequest(ResponseException e, int processType) {
                                    showToast(e.getResult_msg());
                                }

                                @Override
                                public void onFinishRequest() {
                                    dismissProgressDialog();
                                }

                                @Override
                                public void onPaySuccess() {
                                    // Success does not reload here. It posts WHAT_PAY_SUCCESS so
                                    // that the toast and reload run from handleMessage on the
                                    // handler's thread.
                                    mHandler.sendEmptyMessage(WHAT_PAY_SUCCESS);
                                }

                                @Override
                                public void onPayFail(String info) {
                                    showToast(info);
                                }
                            });
                            dialog.showPayDialog(item.order_id, item.actual_amount);
                        }
                    }
                });

            }

            @Override
            public void checkCode(InterCityCarOrdersBean item) {

            }

            @Override
            public void evaluation(InterCityCarOrdersBean item) {
                Intent intent = new Intent(getActivity(), SubmitEvaluationActivity.class);
                // The target screen receives the order id under the key mOrderId.
                intent.putExtra("mOrderId", item.order_id);
                startActivityWithAnim(intent, false);
            }

            @Override
            public void delOrder(InterCityCarOrdersBean item) {
                CommonUtils.createDeleteOrderDialog(getActivity(), v -> deleteOrderRequest(item));
            }

            @Override
            public void checkLocation(InterCityCarOrdersBean item) {
                BaseActivity activity = (BaseActivity) getActivity();
                // The callback is stored on PermissionCheck before the permission request below is
                // made, so it must be set first. The map screen opens only from checkSuccessTodo,
                // and a refusal does nothing.
                PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
                    @Override
                    public void checkSuccessTodo() {
                        startActivityWithAnim(MapCarLocationActivity.jump2Me(getActivity(), item.order_id), false);
                    }

                    @Override
                    public void checkErrorTodo() {

                    }
                });
                PermissionCheck.PermissionCheckCallback(1, activity, "\"天府行\"请求获取\"位置\"权限，是否同意？用于查看班次车辆位置信息。");
            }

        });
        return mAdapter;
    }

    @OnClick({R.id.tv_selected_date, R.id.ll_sgy, R.id.ll_sgyh})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_selected_date:
                // The tag holds the selected month, 1 to 12. initLoad stores it as an Integer and
                // the picker stores a String, so toString covers both. For example, tag 7 becomes
                // setCurrentMonth(6), a zero-based index.
                int currMonth = Utils.toInt(tv_selected_date.getTag().toString());
                YearMonthWheelSelectDialog dialog = new YearMonthWheelSelectDialog(getActivity());
                dialog.setWheelSingleSelectListener(new YearMonthWheelSelectDialog.WheelSingleSelectListener() {
                    @Override
                    public void selectedValue(String year, String month) {
                        // The text shows year-month, but the tag keeps only the month, and that
                        // month is what preselects the wheel the next time it opens.
                        tv_selected_date.setText(year + "-" + month);
                        tv_selected_date.setTag(month);
                        // 点击后刷新列表数据
                        mCommonParamBean.page_index = 1;
                        requestDataFromService();
                    }
                });
                dialog.show();
                // The current month is set only after show() is called.
                dialog.setCurrentMonth(currMonth - 1);
                break;
            case R.id.ll_sgy:
                span = "1";
                // Resetting to page 1 makes onSuccess clear and replace the rows instead of
                // appending under the new filter.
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
        }
    }

    @Override
    public void onDestroy() {
        // Removes the listener registered in initLoad, using the same mFgtName key.
        super.onDestroy();
        // 取消广播接收
        LocalBroadcast.getInstance().unregister(mFgtName);
    }

    @Override
    protected void initLoad() {
        Calendar instance = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added to give 1 to 12. For example, the value 0 is
        // stored as month 1.
        tv_selected_date.setTag(instance.get(Calendar.MONTH) + 1);
        geXRecyclerView().setPadding(0, ResourceUtils.dipToPx(getActivity(), 8), 0, 0);
        // 无数据时的提示
        mNoDataLayout = new CommonRemindView2(getActivity());
        mNoDataLayout.setImageResId(R.mipmap.icon_order_data_null_tip);
        mNoDataLayout.setImgVisibility(View.VISIBLE);
        mNoDataLayout.setText("当前暂无订单哦");
        // The no-data view is added to the root layout with a top margin of 150 raw pixels, not
        // dp, and starts hidden. It is shown later only when the list ends up empty.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = 150;
        getRootLayout().addView(mNoDataLayout, params);
        mNoDataLayout.setVisibility(View.GONE);
        // Must be created before refreshRequest, which writes page_index on this bean.
        mCommonParamBean = CommonUtils.createCommonParam();
        refreshRequest(true);
        // 注册广播接收器
        LocalBroadcast.getInstance().register(mFgtName, (action, bundle) -> {
            if ("refresh.intercitycar.order.list".equals(action)) {
            } else if ("refresh.intercitycar.order.refund".equals(action)) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Creates the bean if onResume runs before initLoad has set it. Each resume then reloads
        // page 1, so the list is fetched again after returning from pay, refund or detail screens.
        if (mCommonParamBean == null) {
            mCommonParamBean = CommonUtils.createCommonParam();
        }
        refreshRequest(true);
    }

    @Override
    protected void onLoadMore(BaseRequest.CommonParamBean mLastCommonParam) {
        // page_index is raised before the request. onError and an empty later page both step it
        // back, so the next load-more asks for the same page again. For example, if page 3 fails,
        // page_index returns to 2.
        mCommonParamBean.page_index++;
        requestDataFromService();
    }

    @Override
    protected void onRefresh(BaseRequest.CommonParamBean mLastCommonParam) {
        refreshRequest(false);
    }

    private void refreshRequest(boolean isShowProgress) {
        // Page 1 makes onSuccess clear the adapter and set the new list rather than add to it.
        mCommonParamBean.page_index = 1;
        requestDataFromService();
    }

    private void requestDataFromService() {
        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        // With no logged-in user, no request is sent, so none of the callbacks below run.
        if (loginUserInfo == null) {
            return;
        }
        OrderServiceTask serviceTask = new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName());
        serviceTask.getInterCityOrderList(loginUserInfo.user_id, span, "1", mCommonParamBean, new ResponseCallback<BaseResponse<InterCityCarOrdersBean>>() {
            @Override
            public void onStart(int processType) { }

            @Override
            public void onFinish(int processType) {
                // Runs after both success and error, ends the pull or load indicator, and turns
                // load-more back on.
                dismissProgressDialog();
                completeRefreshOrLoading();
                setLoadingMoreEnabled(true);
            }

            @Override
            public void onError(ResponseException e, int processType) {
                showToast(e.getResult_msg());
                // A failed later page always rolls back page_index. The refresh view and hiding
                // the list apply only while the adapter is empty. With rows showing, only the
                // toast appears.
                if (mCommonParamBean.page_index != 1) {
                    mCommonParamBean.page_index--;
                }
                // Rows already on screen stay visible after an error. Only an empty adapter
                // switches to the refresh view, and tapping it reloads page 1.
                if (mAdapter == null || mAdapter.getItemCount() == 0) {
                    if (mNoDataLayout != null) {
                        mNoDataLayout.showRefreshView(view -> refreshRequest(true));
                    }
                    geXRecyclerView().setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersBean> response, int processType) {
                if (response == null) {
                    return;
                }
                // After flattening, every item with trip_type 2 is removed, so the adapter never
                // receives such an entry. Null items are left in the list.
                List<InterCityCarOrdersBean> bean = response.result;
                // 对于返回的原始订单进行拆解，得到单独的班次订单列表信息
                List<InterCityCarOrdersBean> list = InterCityCarOrdersBean.flattenRoundTripOrders(bean);
                if (list != null) {
                    Iterator<InterCityCarOrdersBean> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        InterCityCarOrdersBean item = iterator.next();
                        // 剔除双程订单
                        if (item != null && item.trip_type == 2) {
                            iterator.remove();
                        }
                    }
                }
                // Clearing on page 1 comes before the content check, so an empty first page leaves
                // no stale rows behind.
                if (mCommonParamBean.page_index == 1) {
                    mAdapter.clear();
                }
                // An empty later page only shows a toast, and page_index is stepped back below.
                // For example, an empty page 2 puts page_index back to 1, so the next load-more
                // asks for page 2 again.
                if (mCommonParamBean.page_index != 1 && (list == null || list.size() == 0)) {
                    showToast("暂无更多数据");
                }
                // Applied on every successful response, including an empty one, so the adapter
                // follows the current filter.
                mAdapter.setSpan(span);
                if (list != null && list.size() > 0) {
                    if (mNoDataLayout != null) {
                        mNoDataLayout.setVisibility(View.GONE);
                    }
                    geXRecyclerView().setVisibility(View.VISIBLE);
                    if (mCommonParamBean.page_index == 1) {
                        mAdapter.setList(list);
                    } else {
                        mAdapter.addList(list);
                    }
                    // Needed after both setList and addList for the RecyclerView to redraw.
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (mCommonParamBean.page_index == 1) {
                        mAdapter.getList().clear();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mCommonParamBean.page_index--;
                    }
                    // The remind view appears only when nothing is shown, which in practice means
                    // an empty first page. An empty later page keeps the existing rows.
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
     * 取消行程订单
     */
    private void cancelOrderRequest(InterCityCarOrdersBean item, boolean isPayOrderCancel) {
        // isPayOrderCancel true silences both the error and the success toast. Success in either
        // case reloads page 1 rather than editing the row locally.
        OrderServiceTask task = new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName());
        task.interCityOrderCancel(item.order_id, new ResponseCallback<BaseResponse>() {
            @Override
            public void onStart(int processType) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int processType) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int processType) {
                if (!isPayOrderCancel) {
                    showToast(e.getResult_msg());
                }
            }

            @Override
            public void onSuccess(BaseResponse object, int processType) {
                if (!isPayOrderCancel) {
                    showToast("取消订单成功");
                }
                refreshRequest(true);
            }
        });
    }

    /**
     * 删除订单
     */
    private void deleteOrderRequest(InterCityCarOrdersBean item) {
        OrderServiceTask task = new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName());
        // Unlike cancel, success does not reload. The row is removed through removeItem with the
        // same item object the adapter passed in.
        task.interCityOrderDelete(item.order_id, new ResponseCallback<BaseResponse>() {
            @Override
            public void onStart(int processType) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int processType) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int processType) {
                showToast(e.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse object, int processType) {
                showToast("删除订单成功");
                mAdapter.removeItem(item);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 调用接口生成评价
     */
    private void createComment(InterCityCarOrdersBean item) {
        // A failure shows a fixed message instead of the server's result message, and success
        // reloads page 1.
        InterCityCarUtils.createCommentForInterCityCar(getActivity(), item.order_id, new ResponseCallback<BaseResponse>() {
            @Override
            public void onStart(int processType) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int processType) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int processType) {
                showToast("评价失败");
            }

            @Override
            public void onSuccess(BaseResponse object, int processType) {
                refreshRequest(true);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only WHAT_PAY_SUCCESS is acted on. Returning false lets the Handler's own handleMessage
        // run as well, and for a plain Handler that does nothing.
        if (msg.what == WHAT_PAY_SUCCESS) {
            showToast("支付成功!");
            refreshRequest(true);
        }
        return false;
    }


    public void updateOrderItem() {
        // Replaces the shared bean with a new one from createCommonParam before reloading page 1,
        // so any state held on the old bean is dropped.
        mCommonParamBean = CommonUtils.createCommonParam();
        refreshRequest(false);
    }
}
