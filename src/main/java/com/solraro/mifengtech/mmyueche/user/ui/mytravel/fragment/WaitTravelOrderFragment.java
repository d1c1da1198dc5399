/*
 * Shows the logged-in user's pending trips as one list built from two chained requests: bus orders
 * first, then intercity orders. Each refresh clears waitList, bumps mRequestRound and starts the
 * bus request. Its success tags rows with customOrderType 2 and starts the intercity request,
 * whose success tags rows 1, sorts the merged list by departure and hands it to the adapter.
 * Callbacks carrying an older round return at once, so only the latest refresh writes to waitList
 * and the views. Row taps and adapter actions branch on customOrderType to open the bus or
 * intercity screens.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.activity.BaseActivity;
import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.CmLog;
import com.common.core.utils.ResourceUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersBean;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.WaitOrdersAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListFragment;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.MapCarLocationActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.RefundActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.TcuBusRefundActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.TcuBusSubmitEvaluationActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.InterCityCarOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.TcuBusOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.CheckCodeInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusClassesSitePreviewActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket.TcuBusTripOrderInfoActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView2;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 待出行订单列表
 */
public class WaitTravelOrderFragment extends SimpleListFragment {

    /**
     * Key for the LocalBroadcast registration in initLoad; onDestroy unregisters with the same
     * key.
     */
    private final String mFgtName = WaitTravelOrderFragment.class.getSimpleName();
    /*请求轮次标识*/
    private int mRequestRound = 0;
    /**
     * Shared buffer for the merged bus and intercity rows of the current round. It is cleared at
     * the start of each refresh and copied into the adapter only by the intercity callbacks at the
     * end of the chain.
     */
    private List<InterCityCarOrdersBean> waitList = new ArrayList<>(); //待出行订单
    /**
     * Paging parameters sent with both requests. They are created only in onResume, so
     * refreshRequest must not run before the first onResume. page_index is reset to 1 on every
     * refresh.
     */
    private BaseRequest.CommonParamBean mCommonParamBean;
    /**
     * Created in getAdapter and refilled from waitList only by the intercity callbacks.
     */
    private WaitOrdersAdapter mAdapter;
    /**
     * Empty-state view added in initLoad, shown instead of the list when a round ends with no
     * rows.
     */
    private CommonRemindView2 mNoDataLayout;

    /**
     * Builds the adapter and wires row taps and per-row actions. Every type-dependent handler
     * branches on customOrderType, which the request callbacks set to 2 for bus orders and 1 for
     * intercity orders.
     */
    @SuppressWarnings("unchecked")

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter starts empty; rows arrive only from the intercity callbacks.
        mAdapter = new WaitOrdersAdapter(getActivity(), new ArrayList<InterCityCarOrdersBean>());
        mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<InterCityCarOrdersBean>() {
            @Override
            public void onItemClick(final View view, final InterCityCarOrdersBean itemData) {
                // Bus orders open the bus detail screen with the id under the "order_id" extra.
                // Any other value, including 1, goes to the intercity detail screen.
                if (itemData.customOrderType == 2) {
                    Intent intent = new Intent(getActivity(), TcuBusOrdersInfoActivity.class);
                    intent.putExtra("order_id", itemData.order_id);
                    startActivityWithAnim(intent, false);
                } else {
                    startActivityWithAnim(InterCityCarOrdersInfoActivity
                        .Jump2Me(getActivity(), itemData.order_id), false);
                }
            }


        });
        mAdapter.setActionListener(new WaitOrdersAdapter.ActionListener() {
            @Override
            public void requestRefund(final InterCityCarOrdersBean item) {
                // Refunds go to the bus or intercity refund screen by the same type check.
                if (item.customOrderType == 2) {
                    startActivityWithAnim(
                        TcuBusRefundActivity.jump2Me(getActivity(), item.order_id), false);
                } else {
                    startActivityWithAnim(RefundActivity.jump2Me(getActivity(), item.order_id), false);
                }
            }

            @Override
            public void cancelOrder(final InterCityCarOrdersBean item) {

            }

            @Override
            public void delOrder(final InterCityCarOrdersBean item) {

            }

            @Override
            public void payOrder(final InterCityCarOrdersBean item) {
                if (item.customOrderType == 2) {//巴士
                    // Bus orders with trip_type 2 open the trip order screen, passing false and
                    // the trip type. Other bus orders use the plain bus detail screen.
                    if (item.trip_type == 2) {
                        startActivityWithAnim(TcuBusTripOrderInfoActivity
                                .jump2Me(getActivity(), item.order_id, false, item.trip_type),
                            false);
                    } else {
                        Intent intent = new Intent(getActivity(), TcuBusOrdersInfoActivity.class);
                        intent.putExtra("order_id", item.order_id);
                        startActivityWithAnim(intent, false);
                    }
                } else {//城际
                    startActivityWithAnim(InterCityCarOrdersInfoActivity
                        .Jump2Me(getActivity(), item.order_id), false);
                }

            }

            @Override
            public void checkLocation(final InterCityCarOrdersBean item) {
                // Bus orders show the site preview directly through startActivity, without the
                // transition used elsewhere. Intercity orders first go through the location
                // permission check.
                if (item.customOrderType == 2) {
                    Intent intent = new Intent(getActivity(), TcuBusClassesSitePreviewActivity.class);
                    intent.putExtra("order_id", item.order_id);
                    startActivity(intent);
                } else {
                    BaseActivity baseActivity = (BaseActivity) getActivity();
                    // The callback is installed before the request below, so the map screen opens
                    // only from checkSuccessTodo when the check passes; a refusal does nothing.
                    PermissionCheck
                        .setmCheckCallback(new PermissionCheck.CheckCallback() {
                            @Override
                            public void checkSuccessTodo() {
                                startActivityWithAnim(
                                    MapCarLocationActivity.jump2Me(getActivity(), item.order_id),
                                    false);
                            }

                            @Override
                            public void checkErrorTodo() {

                            }
                        });
                    // Starts the permission check with request code 1 and the prompt text shown to
                    // the user.
                    PermissionCheck
                        .PermissionCheckCallback(1, baseActivity,
                            "\"天府行\"请求获取\"位置\"权限，是否同意？用于查看班次车辆位置信息。");
                }
            }

            @Override
            public void evaluation(final InterCityCarOrdersBean item) {
                // Evaluation and check code act the same for both order types. The evaluation
                // screen gets the id under "mOrderId" rather than "order_id".
                Intent intent = new Intent(getActivity(), TcuBusSubmitEvaluationActivity.class);
                intent.putExtra("mOrderId", item.order_id);
                startActivityWithAnim(intent, false);
            }

            @Override
            public void checkCode(final InterCityCarOrdersBean item) {
                Intent intent = new Intent(getActivity(), CheckCodeInfoActivity.class);
                intent.putExtra("order_id", item.order_id);
                startActivityWithAnim(intent, false);
            }
        });
        return mAdapter;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_simple_list_wait_order;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same key the listener was registered with in initLoad.
        LocalBroadcast.getInstance().unregister(mFgtName);
    }

    @Override
    public void onResume() {
        super.onResume();
        CmLog.e("日志", "执行刷新");
        // The parameter bean is created only on the first resume and kept afterwards. Every resume
        // refreshes the list, so returning from a detail or refund screen reloads it.
        if (mCommonParamBean == null) {
            mCommonParamBean = CommonUtils.createCommonParam();
            mCommonParamBean.page_index = 1;
        }
        refreshRequest(true);
    }

    @Override
    protected void initLoad() {
        // The top padding is converted from 8dp to pixels.
        geXRecyclerView()
            .setPadding(0, ResourceUtils.dipToPx(getActivity(), 8f), 0, 0);//设置 paddingTop
        mNoDataLayout = new CommonRemindView2(getActivity());
        mNoDataLayout.setImageResId(R.mipmap.icon_order_data_null_tip);
        mNoDataLayout.setImgVisibility(View.VISIBLE);
        mNoDataLayout.setText("当前暂无订单哦");
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // LayoutParams margins are in pixels, so this 150 is not scaled by screen density, unlike
        // the padding above.
        lp.topMargin = 150;
        getRootLayout().addView(mNoDataLayout, lp);
        // Hidden until a round finishes with an empty list.
        mNoDataLayout.setVisibility(View.GONE);
        LocalBroadcast.getInstance().register(mFgtName, (type, bundle) -> {
            if ("refresh.intercitycar.order.list".equals(type)) {
            } else if ("refresh.intercitycar.order.refund".equals(type)) {
            }
        });
        // Load-more is off because each refresh asks only for page 1 and replaces the whole list.
        mRecyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    protected void onRefresh(BaseRequest.CommonParamBean mCommonParamBean) {
        // Pull-to-refresh reruns the same chain as onResume; the passed bean is not used, the
        // field is.
        refreshRequest(false);
    }

    //刷新请求
    private void refreshRequest(boolean isInit) {
        // Resets paging and the buffer, then bumps the round so callbacks from any earlier chain
        // still in flight see a mismatch and return. Example: onResume starts round 1, and a
        // pull-to-refresh starts round 2 before round 1 answers. Round 1's bus result then returns
        // early instead of adding rows to the buffer round 2 just cleared.
        mCommonParamBean.page_index = 1;
        waitList.clear();
        getTcuBusOrderList(++mRequestRound);

    }


    //获取巴士订单
    private void getTcuBusOrderList(final int round) {
        // With no logged-in user the refresh indicator is closed and neither request is sent.
        final UserInfoResult user = GlobalData.getInstance().getLoginUserInfo();
        if (user == null) {
            completeRefreshOrLoading();
            return;
        }
        new TcuBusCarTask(WaitTravelOrderFragment.class.getSimpleName())
            .getInterCityOrderList(user.user_id, "1", "2", mCommonParamBean,
                new ResponseCallback<BaseResponse<InterCityCarOrdersBean>>() {
                    @Override
                    public void onStart(int requestCode) {
                    }

                    @Override
                    public void onFinish(int requestCode) {

                    }

                    @Override
                    public void onError(ResponseException responseException, int requestCode) {
                        // A bus failure shows the message and ends the refresh here. The intercity
                        // request is not made, so the adapter keeps the rows it already shows.
                        if (round != mRequestRound) {
                            return;
                        }
                        showToast(responseException.getResult_msg());
                        dismissProgressDialog();
                        completeRefreshOrLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<InterCityCarOrdersBean> responseData,
                        int requestCode) {
                        if (round != mRequestRound) {
                            return;
                        }
                        List<InterCityCarOrdersBean> result = responseData.result;
                        if (result != null && result.size() > 0) {
                            for (InterCityCarOrdersBean bean : result) {
                                // Marks rows as bus orders before grouping, since the tap and
                                // action handlers branch on this value.
                                bean.customOrderType = 2;
                            }
                            result = InterCityCarOrdersBean.groupRoundTripOrders(result);
                            waitList.addAll(result); //待出行订单
                        }
                        // Chains the intercity request with the same round even when no bus rows
                        // came back, so both sources end in one list.
                        getCityOrderList(round);
                    }
                });
    }


    //获取城际订单
    private void getCityOrderList(final int round) {
        final UserInfoResult user = GlobalData.getInstance().getLoginUserInfo();
        if (user == null) {
            return;
        }
        // Same user, flags and paging bean as the bus request, sent through the intercity order
        // service.
        new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName())
            .getInterCityOrderList(user.user_id, "1", "2", mCommonParamBean,
                new ResponseCallback<BaseResponse<InterCityCarOrdersBean>>() {
                    @Override
                    public void onStart(int requestCode) {
                    }

                    @Override
                    public void onFinish(int requestCode) {
                        // The progress dialog and refresh indicator for the whole chain are closed
                        // here, and only for the current round.
                        if (round != mRequestRound) {
                            return;
                        }
                        dismissProgressDialog();
                        completeRefreshOrLoading();
                    }

                    @Override
                    public void onError(ResponseException responseException, int requestCode) {
                        if (round != mRequestRound) {
                            return;
                        }
                        showToast(responseException.getResult_msg());
                        // On intercity failure the bus rows gathered so far are still shown,
                        // unsorted. The empty view and list visibility follow whether any rows
                        // exist.
                        mAdapter.clear();
                        mAdapter.addList(waitList); //待出行订单
                        mAdapter.notifyDataSetChanged();
                        boolean empty = waitList.isEmpty();
                        mNoDataLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
                        geXRecyclerView().setVisibility(empty ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(BaseResponse<InterCityCarOrdersBean> responseData,
                        int requestCode) {
                        if (round != mRequestRound) {
                            return;
                        }
                        List<InterCityCarOrdersBean> responseResult = responseData.result;
                        if (responseResult != null && responseResult.size() > 0) {
                            for (InterCityCarOrdersBean bean : responseResult) {
                                // Marks rows as intercity. They are flattened, not grouped like
                                // the bus rows, before joining the buffer.
                                bean.customOrderType = 1;
                            }
                            responseResult = InterCityCarOrdersBean
                                .flattenRoundTripOrders(responseResult);
                            waitList.addAll(responseResult); //待出行订单
                        }

                        // An empty merged list shows the empty view and hides the list; the
                        // adapter contents are left unchanged on this path.
                        if (waitList == null || waitList.size() == 0) {
                            mNoDataLayout.setVisibility(View.VISIBLE);
                            geXRecyclerView().setVisibility(View.GONE);
                            return;
                        }

                        // Sorts ascending by a string key of send_date followed by the start of
                        // send_time. Example: send_time "约08:30-09:00" loses the "约" to give
                        // "08:30-09:00". The part before the first "-" then gives "08:30", which
                        // is appended to send_date. A row with both fields null has an empty key
                        // and sorts first. The comparison is by characters, so it follows time
                        // order only when all rows use the same fixed-width formats.
                        Collections.sort(waitList, new Comparator<InterCityCarOrdersBean>() {
                            @Override
                            public int compare(InterCityCarOrdersBean c1,
                                InterCityCarOrdersBean c2) {
                                String time1 =
                                    c1.send_time == null ? "" : c1.send_time.replace("约", "");
                                String time2 =
                                    c2.send_time == null ? "" : c2.send_time.replace("约", "");
                                try {
                                    if (time1.contains("-")) {
                                        time1 = time1.split("-")[0];
                                    }
                                    if (time2.contains("-")) {
                                        time2 = time2.split("-")[0];
                                    }
                                } catch (Exception e) {

                                }
                                String date1 =
                                    (c1.send_date == null ? "" : c1.send_date) + time1;
                                String date2 =
                                    (c2.send_date != null ? c2.send_date : "") + time2;

                                return date1.compareTo(date2);
                            }
                        });
                        // The adapter is refilled wholesale from the sorted buffer, then the list
                        // is shown and the empty view hidden.
                        mAdapter.clear();
                        mAdapter.addList(waitList); //待出行订单
                        mAdapter.notifyDataSetChanged();

                        mNoDataLayout.setVisibility(View.GONE);
                        geXRecyclerView().setVisibility(View.VISIBLE);
                    }
                });
    }

}
