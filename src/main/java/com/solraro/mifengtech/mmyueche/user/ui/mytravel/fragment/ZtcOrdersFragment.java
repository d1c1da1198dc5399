/*
 * Shows the logged-in user's inter-city orders as a paged list, filtered by a span value chosen
 * with two tab buttons and refetched whenever the tab or the picked month changes. Every fetch
 * goes through requestDataFromService, which reads the paging state in mCommonParamBean; refresh,
 * tab switch, month pick, resume, payment success and cancellation reset page_index to 1 first,
 * while load-more advances it. mCommonParamBean is created in initLoad before the first request
 * and is shared by all these paths. Row buttons reach the adapter's ActionListener, which opens
 * detail screens, the pay dialog, or the cancel and delete requests. A successful payment is
 * posted to mHandler, whose handleMessage refreshes the list.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment;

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
import com.common.core.adapter.RecyclerBaseAdapter;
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
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.ZtcOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.CheckCodeInfoActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView2;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 天府行的订单界面.
 */

public class ZtcOrdersFragment extends SimpleListFragment implements Handler.Callback {
    /**
     * Key used both to register and to unregister the local broadcast receiver, so the two calls
     * must use this same value.
     */
    private final String mFgtName = ZtcOrdersFragment.class.getSimpleName();
    private InterCityCarOrdersAdapter mAdapter;
    /**
     * Paging state sent with every list request; page_index is moved by refresh, load-more and the
     * error and empty-result paths.
     */
    private BaseRequest.CommonParamBean mCommonParamBean;

    @BindView(R.id.iv_sgy)
    ImageView iv_sgy;
    @BindView(R.id.iv_sgyh)
    ImageView iv_sgyh;
    @BindView(R.id.tv_selected_date)
    TextView tv_selected_date;

    /**
     * Empty-state view added to the root layout in initLoad; it stays hidden until a first page
     * comes back empty or fails.
     */
    private CommonRemindView2 mNoDataLayout;

    /**
     * Message code that onPaySuccess posts and handleMessage matches to refresh the list.
     */
    private final int WHAT_PAY_SUCCESS = 0X000000C8;

    /**
     * Which of the two order lists is requested; "1" for the ll_sgy tab and "2" for ll_sgyh, and
     * it is also passed to the adapter on each success.
     */
    private String span = "1";

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_simple_list_city;
    }

    @Override
    protected boolean isUserVisibleHint() {
        return true;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Starts with an empty list; onSuccess later fills it with setList or addList.
        mAdapter = new InterCityCarOrdersAdapter(getActivity(), new ArrayList<>(), 2);
        mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<InterCityCarOrdersBean>() {
            @Override
            public void onItemClick(View view, InterCityCarOrdersBean item) {
                // Opens the order detail screen, keyed by order id and trip type.
                Intent intent = new Intent(getActivity(), ZtcOrdersInfoActivity.class);
                intent.putExtra("order_id", item.order_id);
                intent.putExtra("trip_type", item.trip_type);
                startActivityWithAnim(intent, false);
            }
        });

        mAdapter.setActionListener(new InterCityCarOrdersAdapter.ActionListener() {
            @Override
            public void cancelOrder(InterCityCarOrdersBean item) {
                cancelOrderRequest(item, false);
            }

            /**
             * 申请退款功能.
             */
            @Override
            public void requestRefund(InterCityCarOrdersBean item) {
                startActivityWithAnim(RefundActivity.jump2Me(getActivity(), item.order_id), false);
            }

            @Override
            public void payOrder(final InterCityCarOrdersBean item) {
                // A stopped service is rejected locally, before any network call.
                if (item.isStopClasses()) {
                    showToast("已停班，该订单已取消，请您重新下单");
                    return;
                }
                // The timeout check uses server time rather than the device clock, so a wrong
                // phone clock cannot reopen an expired order.
                getServerTimestamp(new ServerDateCallback() {
                    @Override
                    public void callback(long serverStamp) {
                        if (item.isOverTime() || CommonUtils.isPayOverTime(serverStamp,
                                item.pay_over_time)) {
                            showToast("支付已超时，该订单已取消，请您重新下单");
                            return;
                        }

                        SelectPayMethodDialog payMethodDialog = new SelectPayMethodDialog(getActivity(), 0,
                                new PayLayout.PayCallback() {
                                    @Override
                                    public void onStartRequest() {
                                        showProgressDialog();
                                    }

                                    @Override
                                    public void onErrorRequest(ResponseException e, int what) {
                                        showToast(e.getResult_msg());
                                    }

                                    @Override
                                    public void onFinishRequest() {
                                        dismissProgressDialog();
                                    }

                                    @Override
                                    public void onPaySuccess() {
                                        // Goes through the Handler so the toast and refresh run in
                                        // handleMessage on the handler's looper.
                                        mHandler.sendEmptyMessage(WHAT_PAY_SUCCESS);
                                    }

                                    @Override
                                    public void onPayFail(String msg) {
                                        showToast(msg);
                                    }
                                }
                        );
                        payMethodDialog.showPayDialog(item.order_id, item.actual_amount);
                    }
                });
            }

            @Override
            public void checkLocation(InterCityCarOrdersBean item) {
                BaseActivity activity = (BaseActivity) getActivity();
                // The callback is stored on PermissionCheck before the request is started, because
                // the request reports its result through that stored callback.
                PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
                    @Override
                    public void checkSuccessTodo() {
                        startActivityWithAnim(MapCarLocationActivity.jump2Me(getActivity(), item.order_id), false);
                    }

                    @Override
                    public void checkErrorTodo() {
                    }
                });
                PermissionCheck.PermissionCheckCallback(1, activity,
                        "\"天府行\"请求获取\"位置\"权限，是否同意？用于查看班次车辆位置信息。");
            }

            @Override
            public void evaluation(InterCityCarOrdersBean item) {
                Intent intent = new Intent(getActivity(), SubmitEvaluationActivity.class);
                intent.putExtra("mOrderId", item.order_id);
                startActivityWithAnim(intent, false);
            }

            @Override
            public void delOrder(InterCityCarOrdersBean item) {
                // Deletion runs only after the user confirms in the dialog.
                CommonUtils.createDeleteOrderDialog(getActivity(), (view) -> deleteOrderRequest(item));
            }

            @Override
            public void checkCode(InterCityCarOrdersBean item) {
                Intent intent = new Intent(getActivity(), CheckCodeInfoActivity.class);
                intent.putExtra("order_id", item.order_id);
                // Same order_type value as the one the adapter is built with.
                intent.putExtra("order_type", 2);
                startActivityWithAnim(intent, false);
            }
        });
        return mAdapter;
    }

    /**
     * Each branch resets paging to page 1 before refetching, so a new tab or month never continues
     * from an older page count.
     */
    @OnClick({R.id.ll_sgy, R.id.ll_sgyh, R.id.tv_selected_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_sgy:
                span = "1";
                mCommonParamBean.page_index  = 1;
                // Swaps the two tab icons to mark ll_sgy as selected.
                iv_sgy.setImageResource(R.mipmap.icon_city_order_sgy);
                iv_sgyh.setImageResource(R.mipmap.icon_city_order_sgyh);
                requestDataFromService();
                break;
            case R.id.ll_sgyh:
                span = "2";
                mCommonParamBean.page_index  = 1;
                iv_sgy.setImageResource(R.mipmap.icon_city_order_sgyh);
                iv_sgyh.setImageResource(R.mipmap.icon_city_order_sgyh_y);
                requestDataFromService();
                break;
            case R.id.tv_selected_date:
                // The tag holds an Integer from initLoad or a String from a later pick; toString
                // turns both into text for Utils.toInt.
                int mCurMonth = Utils.toInt(tv_selected_date.getTag().toString());
                YearMonthWheelSelectDialog yearMonthWheelSelectDialog = new YearMonthWheelSelectDialog(getActivity());
                yearMonthWheelSelectDialog.setWheelSingleSelectListener(new YearMonthWheelSelectDialog.WheelSingleSelectListener() {
                    @Override
                    public void selectedValue(String year, String month) {
                        tv_selected_date.setText(year+"-"+month);
                        tv_selected_date.setTag(month);
                        // A new month starts again at page 1.
                        mCommonParamBean.page_index = 1;
                        requestDataFromService();
                    }
                });
                yearMonthWheelSelectDialog.show();
                // The stored month is 1-based (Calendar.MONTH + 1), so the dialog gets it minus
                // one, e.g. March stored as 3 is passed as 2.
                yearMonthWheelSelectDialog.setCurrentMonth(mCurMonth - 1);
                break;
        }
    }

    /**
     * Built with this fragment as its Handler.Callback, so messages it receives arrive in
     * handleMessage.
     */
    Handler mHandler = new Handler(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcast.getInstance().unregister(mFgtName);
    }

    @Override
    protected void initLoad() {
        Calendar cld = Calendar.getInstance();
        // Seeds the month tag with the current month, 1-based, e.g. Calendar.MONTH 0 (January)
        // becomes 1.
        tv_selected_date.setTag(cld.get(Calendar.MONTH) + 1);

        geXRecyclerView().setPadding(0, ResourceUtils.dipToPx(getActivity(), 8), 0, 0);
        mNoDataLayout = new CommonRemindView2(getActivity());
        mNoDataLayout.setImageResId(R.mipmap.icon_order_data_null_tip);
        mNoDataLayout.setImgVisibility(View.VISIBLE);
        mNoDataLayout.setText("当前暂无订单哦");
        // The empty-state view wraps its content and sits 150 px below the top of the root layout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = 150;
        getRootLayout().addView(mNoDataLayout, params);
        mNoDataLayout.setVisibility(View.GONE);

        // Must be set before refreshRequest, which writes page_index on it.
        mCommonParamBean = CommonUtils.createCommonParam();
        refreshRequest(true);

        //取消刷新
        LocalBroadcast.getInstance().register(mFgtName, (action, intent) -> {
            if (!"refresh.intercitycar.order.list".equals(action)) {
                "refresh.intercitycar.order.refund".equals(action);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Makes sure refreshRequest has a param bean to reset.
        if (null == mCommonParamBean) {
            mCommonParamBean = CommonUtils.createCommonParam();
        }
        refreshRequest(true);
    }

    @Override
    protected void onLoadMore(BaseRequest.CommonParamBean commonParam) {
        // The page is advanced before the request. An empty result in onSuccess, or an error,
        // steps it back.
        mCommonParamBean.page_index ++;
        requestDataFromService();
    }

    @Override
    protected void onRefresh(BaseRequest.CommonParamBean paramBean) {
        refreshRequest(false);
    }

    /**
     * Resets to the first page and refetches; the visible list is replaced when that page arrives.
     */
    private void refreshRequest(boolean showTips) {
        mCommonParamBean.page_index = 1;
        requestDataFromService();
    }

    /**
     * Returns without a request when no user is logged in, leaving the list as it is.
     */
    private void requestDataFromService() {
        UserInfoResult userInfoResult = GlobalData.getInstance().getLoginUserInfo();
        if (null == userInfoResult) {
            return;
        }
        String mUserId = userInfoResult.user_id;
        OrderServiceTask task = new OrderServiceTask(ZtcOrdersFragment.class.getSimpleName());
        task.getInterCityOrderListSchool(mUserId, span, "1", mCommonParamBean,
                new ResponseCallback<BaseResponse<InterCityCarOrdersBean>>() {

                    @Override
                    public void onStart(int what) {

                    }

                    @Override
                    public void onFinish(int what) {
                        // Runs after success or error, ending the pull-to-refresh or load-more
                        // spinner and re-enabling load-more.
                        dismissProgressDialog();
                        completeRefreshOrLoading();
                        setLoadingMoreEnabled(true);
                    }

                    @Override
                    public void onError(ResponseException ex, int what) {
                        showToast(ex.getResult_msg());
                        // The retry view is shown only when nothing is on screen; when rows
                        // already exist they are kept, and a toast is the only sign of the error.
                        if (null == mAdapter || mAdapter.getItemCount() == 0) {
                            if (null != mNoDataLayout) {
                                mNoDataLayout.showRefreshView((view) -> refreshRequest(true));
                            }
                            geXRecyclerView().setVisibility(View.GONE);
                        }
                        // Undoes the advance made by onLoadMore, e.g. a failed page 3 returns to
                        // 2, so the next load-more asks for 3 again.
                        if (mCommonParamBean.page_index != 1) {
                            mCommonParamBean.page_index --;
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<InterCityCarOrdersBean> response, int what) {
                        if (null == response) {
                            return;
                        }

                        List<InterCityCarOrdersBean> result = response.result;
                        // Page 1 replaces the list, so old rows are dropped before the new ones
                        // are added.
                        if (mCommonParamBean.page_index  == 1) {
                            mAdapter.clear();
                        }

                        if (mCommonParamBean.page_index  != 1 && (null == result || result.size() == 0)) {
                            showToast("暂无更多数据");
                        }
                        mAdapter.setSpan(span);
                        if (null != result && result.size() > 0) {
                            if (null != mNoDataLayout) {
                                mNoDataLayout.setVisibility(View.GONE);
                            }
                            geXRecyclerView().setVisibility(View.VISIBLE);
                            if (mCommonParamBean.page_index == 1) {
                                mAdapter.setList(result);
                            } else {
                                mAdapter.addList(result);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            if (mCommonParamBean.page_index == 1) {
                                mAdapter.getList().clear();
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // An empty later page undoes the load-more advance, e.g. page 4
                                // empty goes back to 3.
                                mCommonParamBean.page_index --;
                            }

                            // The empty-state view appears only when nothing at all is listed, not
                            // when a later page comes back empty.
                            if (null == mAdapter || (mAdapter.getItemCount() == 0 && null != mNoDataLayout)) {
                                mNoDataLayout.showRemindView();
                            }
                        }
                    }
                });
    }

    /**
     * isFromPay hides the toasts; on success the list is refetched from page 1 to show the new
     * order state.
     */
    private void cancelOrderRequest(InterCityCarOrdersBean orderBean, boolean isFromPay) {
        OrderServiceTask task = new OrderServiceTask(ZtcOrdersFragment.class.getSimpleName());
        task.interCityOrderCancel(orderBean.order_id, new ResponseCallback<BaseResponse>() {

            @Override
            public void onStart(int what) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int what) {
                dismissProgressDialog();
            }
            @Override
            public void onError(ResponseException ex, int what) {
                if (!isFromPay) {
                    showToast(ex.getResult_msg());
                }
            }

            @Override
            public void onSuccess(BaseResponse response, int what) {
                if (!isFromPay) {
                    showToast("取消订单成功");
                }
                refreshRequest(true);
            }
        });
    }

    private void deleteOrderRequest(InterCityCarOrdersBean item) {
        OrderServiceTask task = new OrderServiceTask(ZtcOrdersFragment.class.getSimpleName());
        task.interCityOrderDelete(item.order_id, new ResponseCallback<BaseResponse>() {
            @Override
            public void onStart(int what) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int what) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException ex, int what) {
                showToast(ex.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse response, int what) {
                showToast("删除订单成功");
                // The deleted row is removed locally with no refetch, so paging is left as it is.
                mAdapter.removeItem(item);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Submits a comment through InterCityCarUtils and reloads the list from page 1 on success.
     */
    private void createComment(InterCityCarOrdersBean item) {
        InterCityCarUtils.createCommentForInterCityCar(getActivity(), item.order_id,
                new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onStart(int what) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int what) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException ex, int what) {
                        showToast("评价失败");
                    }

                    @Override
                    public void onSuccess(BaseResponse response, int what) {
                        refreshRequest(true);
                    }
                });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_PAY_SUCCESS:
                showToast("支付成功!");
                refreshRequest(true);
                break;
        }
        // Returning false marks the message as not fully handled by this callback.
        return false;
    }

    public void updateOrderItem() {
        // Swaps in a fresh param bean, dropping any paging state, before refetching page 1.
        mCommonParamBean = CommonUtils.createCommonParam();
        refreshRequest(false);
    }

}
