/*
 * Shows the user's pending-trip orders in a care-mode list by merging two sources: shuttle-bus
 * orders from TcuBusCarTask and intercity carpool orders from OrderServiceTask. Each refresh
 * clears the shared waitList, bumps mRequestRound and runs the two requests in sequence. The
 * second request starts only after the first succeeds, so both results land in the same list in a
 * fixed order. Each order is tagged with customOrderType (2 or 1), which later picks the route for
 * every click and action in the adapter listeners. After the second response the merged list is
 * sorted by departure and pushed to the adapter, or the empty-state view is shown instead.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode.order;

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
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.TcuBusRefundActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.TcuBusSubmitEvaluationActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip.InterCityTripOrderInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.WaitTravelOrderFragment;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.CheckCodeInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.CheckCodeInfoCareModeActivity;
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

public class WaitTravelOrderFragmentCareMode extends SimpleListFragment {
    /**
     * Created in onResume with page_index 1; onRefresh and both requests read it, so they rely on
     * onResume having run first.
     */
    private BaseRequest.CommonParamBean mCommonParamBean;
    /**
     * Key under which the broadcast listener is registered in initLoad and removed in onDestroy;
     * it holds WaitTravelOrderFragment's simple name, and both calls must keep using this same
     * field.
     */
    private final String mFgtName = WaitTravelOrderFragment.class.getSimpleName();

    private WaitOrdersAdapterCareMode mAdapter;
    private CommonRemindView2 mNoDataLayout;

    /**
     * Generation counter: each refresh increments it and passes the new value to the requests.
     * Their callbacks return early once it has moved on, so a slow reply from an earlier refresh
     * cannot add to or redraw the current list.
     */
    private int mRequestRound = 0;//首次加载，是第0轮
    /**
     * Collects the current round's orders from both requests; it is cleared at the start of each
     * refresh and copied into the adapter once the second request answers.
     */
    private List<InterCityCarOrdersBean> waitList = new ArrayList<>();

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Starts empty; rows arrive only after a round's requests have returned.
        mAdapter = new WaitOrdersAdapterCareMode(getActivity(), new ArrayList<InterCityCarOrdersBean>());
        mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<InterCityCarOrdersBean>() {
            @Override
            public void onItemClick(View view, InterCityCarOrdersBean interCityCarOrdersBean) {
                // customOrderType is set by this fragment when a response arrives: 2 for orders
                // from the shuttle request and 1 for those from the intercity request, so this
                // picks the detail screen by source.
                if (interCityCarOrdersBean.customOrderType == (2)) {//班次车
                    Intent intent = new Intent(getActivity(), TcuBusOrdersInfoCareModeActivity.class);
                    intent.putExtra("order_id", interCityCarOrdersBean.order_id);
                    startActivityWithAnim(intent, false);
                } else {
                    startActivityWithAnim(CityOrderInfoActivityCareMode.Jump2Me(getActivity(), interCityCarOrdersBean.order_id),
                            false);
                }
            }
        });
        mAdapter.setActionListener(new WaitOrdersAdapter.ActionListener() {

            @Override
            public void cancelOrder(InterCityCarOrdersBean item) {
                //点击的是取消
            }

            @Override
            public void requestRefund(InterCityCarOrdersBean item) {
                // The refund screen is chosen by the same source tag set in the request callbacks.
                if (item.customOrderType == (2)) {//班次车
                    startActivityWithAnim(TcuBusRefundActivity.jump2Me(getActivity(), item.order_id), false);
                } else {
                    startActivityWithAnim(CityRefundActivity.jump2Me(getActivity(), item.order_id), false);
                }
            }

            @Override
            public void payOrder(InterCityCarOrdersBean item) {
                if (item.customOrderType == (2)) {//班次车
                    // Orders with trip_type 2 open the round-trip order screen and pass trip_type
                    // along; other orders fall through to the same single-order screen an item
                    // click would open.
                    if (item.trip_type == 2) {
                        startActivityWithAnim(TcuBusTripOrderInfoActivity.jump2Me(
                                getActivity(), item.order_id, false, item.trip_type), false);
                        return;
                    }
                    Intent intent = new Intent(getActivity(), TcuBusOrdersInfoCareModeActivity.class);
                    intent.putExtra("order_id", item.order_id);
                    startActivityWithAnim(intent, false);
                } else {//跨城拼车
                    if (item.trip_type == 2) {
                        startActivityWithAnim(InterCityTripOrderInfoActivity.jump2Me(getActivity(), item.order_id, false,
                                item.trip_type), false);
                        return;
                    }
                    startActivityWithAnim(CityOrderInfoActivityCareMode.Jump2Me(getActivity(), item.order_id), false);
                }
            }

            @Override
            public void delOrder(InterCityCarOrdersBean item) {

            }

            @Override
            public void checkLocation(InterCityCarOrdersBean item) {
                if (item.customOrderType == (2)) {//班次车
                    Intent intent = new Intent(getActivity(), TcuBusClassesSitePreviewActivity.class);
                    intent.putExtra("order_id", item.order_id);
                    // The shuttle branch opens the stop preview with plain startActivity, without
                    // the transition animation used elsewhere and without a location permission
                    // check.
                    startActivity(intent);
                } else {
                    final BaseActivity activity = (BaseActivity) getActivity();
                    // The callback is stored before PermissionCheckCallback is called, so it is in
                    // place when the permission result arrives. Success opens the car-location map
                    // for this order, and a refusal does nothing.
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
            }

            @Override
            public void evaluation(InterCityCarOrdersBean tripItem) {
                // Both order types use the same evaluation screen, and the id goes under the
                // "mOrderId" extra key rather than "order_id".
                Intent intent = new Intent(getActivity(), TcuBusSubmitEvaluationActivity.class);
                intent.putExtra("mOrderId", tripItem.order_id);
                startActivityWithAnim(intent, false);
            }

            @Override
            public void checkCode(InterCityCarOrdersBean tripItem) {
                if (tripItem == null) {
                    return;
                }
                //仅在以下状态下打开检票码
                if (tripItem.status == 2 || tripItem.status == 3 || tripItem.status == 4 || tripItem.riding_status == 2) {
                    Intent intent;
                    // The global display mode picks between the care-mode and standard check-code
                    // screens; both receive the same order_id extra.
                    if (GlobalData.getInstance().getDisplayMode()) {
                        intent = new Intent(getActivity(), CheckCodeInfoCareModeActivity.class);
                    } else {
                        intent = new Intent(getActivity(), CheckCodeInfoActivity.class);
                    }
                    intent.putExtra("order_id", tripItem.order_id);
                    startActivityWithAnim(intent, false);
                }
            }

        });
        return mAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        CmLog.e("日志", "执行刷新");
        // The params are built only on the first resume and kept afterwards.
        if (mCommonParamBean == null) {
            mCommonParamBean = CommonUtils.createCommonParam();
            mCommonParamBean.page_index = 1;
        }
        // Every return to this screen reloads both order sources from scratch.
        refreshRequest(true);
    }


    @Override
    protected void initLoad() {
        // The 8dp top padding is converted to pixels, while the empty view's topMargin below is a
        // raw pixel value.
        geXRecyclerView().setPadding(0, ResourceUtils.dipToPx(getActivity(), 8.0F), 0, 0);
        mNoDataLayout = new CommonRemindView2(getActivity());
        mNoDataLayout.setImageResId(R.mipmap.icon_order_data_null_tip);
        mNoDataLayout.setImgVisibility(View.VISIBLE);
        mNoDataLayout.setText("当前暂无订单哦");
        FrameLayout.LayoutParams marginLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marginLayout.topMargin = 150;
        // The empty-state view sits over the list in the root layout and stays hidden until a
        // round returns no orders.
        getRootLayout().addView(mNoDataLayout, marginLayout);
        mNoDataLayout.setVisibility(View.GONE);
        //注册广播，收到的订单刷新广播目前不做处理
        LocalBroadcast.getInstance().register(mFgtName, (action, bundle) -> {
            if ("refresh.intercitycar.order.list".equals(action)) {
            } else if ("refresh.intercitycar.order.refund".equals(action)) {
            }
        });
        // Loading more is off; refreshRequest always resets page_index to 1 before both requests.
        mRecyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    protected void onRefresh(BaseRequest.CommonParamBean commonParamBean) {
        // Pull-to-refresh ignores the passed params and reuses mCommonParamBean, which onResume
        // must already have created.
        refreshRequest(false);
    }

    /**
     * Order matters: the list is cleared and the round bumped before the first request. A reply
     * from the old round that is still in flight then sees a changed round and stops, instead of
     * adding to the fresh list.
     */
    private void refreshRequest(final boolean autoSelect) {
        mCommonParamBean.page_index = 1;
        waitList.clear();
        mRequestRound++;
        getTcuBusOrderList(mRequestRound);
    }

    /**
     * 查询待出行的订单
     */
    private void getTcuBusOrderList(final int round) {
        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        if (loginUserInfo == null) {
            // With no logged-in user nothing is requested, but the refresh state is still ended so
            // the pull-to-refresh indicator stops.
            completeRefreshOrLoading();
            return;
        }
        TcuBusCarTask tcuBusCarTask = new TcuBusCarTask(WaitTravelOrderFragment.class.getSimpleName());
        tcuBusCarTask.getInterCityOrderList(loginUserInfo.user_id, "1", "2", mCommonParamBean, new ResponseCallback<BaseResponse<InterCityCarOrdersBean>>() {

            @Override
            public void onStart(int requestId) {
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersBean> object, int requestId) {
                // A reply from an earlier refresh is dropped without touching the list or the UI.
                if (round != mRequestRound) {
                    return;
                }
                List<InterCityCarOrdersBean> result = object.result;
                if (result != null && result.size() > 0) {
                    for (InterCityCarOrdersBean b : result) {
                        b.customOrderType = (2);//班次车
                    }
                    // Shuttle orders go through groupRoundTripOrders before merging, while
                    // intercity orders use flattenRoundTripOrders, so the two sources reach
                    // waitList in different shapes.
                    List<InterCityCarOrdersBean> newOne = InterCityCarOrdersBean.groupRoundTripOrders(result);
                    waitList.addAll(newOne);
                }
                // The intercity request starts only here, so shuttle orders are always in waitList
                // first; that request also handles the final UI update and the end of the refresh.
                getCityOrderList(round);
            }

            @Override
            public void onError(ResponseException exception, int requestId) {
                if (round != mRequestRound) {
                    return;
                }
                // On failure the intercity request is never made and the adapter keeps the rows it
                // showed before; only the toast, the progress dialog and the refresh state change.
                showToast(exception.getResult_msg());
                dismissProgressDialog();
                completeRefreshOrLoading();
            }


            // Left empty: the refresh is ended by onError here, or after success by the intercity
            // request's callbacks.
            @Override
            public void onFinish(int requestId) {
            }
        });
    }

    /**
     * 查询待出行的订单
     */
    private void getCityOrderList(final int round) {
        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        if (loginUserInfo == null) return;
        OrderServiceTask orderServiceTask = new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName());
        orderServiceTask.getInterCityOrderList(loginUserInfo.user_id, "1", "2", mCommonParamBean,
                new ResponseCallback<BaseResponse<InterCityCarOrdersBean>>() {

                    @Override
                    public void onStart(int requestId) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<InterCityCarOrdersBean> object, int requestId) {
                        if (round != mRequestRound) {
                            return;
                        }
                        List<InterCityCarOrdersBean> result = object.result;
                        if (result != null && result.size() > 0) {
                            for (InterCityCarOrdersBean b : result) {
                                b.customOrderType = (1);//跨城拼车
                            }
                            // Intercity orders are tagged 1 and appended after the shuttle orders
                            // already collected this round.
                            List<InterCityCarOrdersBean> newOne = InterCityCarOrdersBean.flattenRoundTripOrders(result);
                            waitList.addAll(newOne);
                        }
                        // The check covers both sources together, so the empty view appears only
                        // when neither request added an order.
                        if (waitList == null || waitList.size() == 0) {
                            mNoDataLayout.setVisibility(View.VISIBLE);
                            geXRecyclerView().setVisibility(View.GONE);
                        } else {
                            // The sort key is send_date followed by the start of send_time. For
                            // example, "约08:30-09:00" loses "约" to become "08:30-09:00", the part
                            // before "-" gives "08:30", and the key is send_date + "08:30". A null
                            // date or time adds nothing to the key.
                            Collections.sort(waitList, new Comparator<InterCityCarOrdersBean>() {
                                /**
                                 * 按出发日期和出发时间升序排序
                                 */
                                @Override
                                public int compare(InterCityCarOrdersBean o1, InterCityCarOrdersBean o2) {
                                    String str1 = o1.send_time == null ? "" : o1.send_time.replace("约", "");
                                    String str2 = o2.send_time == null ? "" : o2.send_time.replace("约", "");
                                    try {
                                        if (str1.contains("-")) {
                                            str1 = str1.split("-")[0];
                                        }
                                        if (str2.contains("-")) {
                                            str2 = str2.split("-")[0];
                                        }
                                    } catch (Exception e) {
                                    }
                                    //开车日期 + 开始时间 比对
                                    String cm1 = (o1.send_date == null ? "" : o1.send_date) + str1;
                                    String cm2 = (o2.send_date == null ? "" : o2.send_date) + str2;
                                    //此处为两个时间的比较，由于时间形式是固定的，可直接进行字符串比较
                                    return cm1.compareTo(cm2);
                                }
                            });
                            //排序后显示
                            mAdapter.clear();
                            // The adapter was cleared just before, so the earlier round's rows are
                            // replaced rather than appended to.
                            mAdapter.addList(waitList);
                            mAdapter.notifyDataSetChanged();
                            mNoDataLayout.setVisibility(View.GONE);
                            geXRecyclerView().setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(ResponseException exception, int requestId) {
                        if (round != mRequestRound) {
                            return;
                        }
                        // On failure the shuttle orders already collected this round are still
                        // shown, in response order, because the sort runs only on success; the
                        // empty view appears only if that list is empty.
                        showToast(exception.getResult_msg());
                        mAdapter.clear();
                        mAdapter.addList(waitList);
                        mAdapter.notifyDataSetChanged();
                        boolean empty = waitList.isEmpty();
                        mNoDataLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
                        geXRecyclerView().setVisibility(empty ? View.GONE : View.VISIBLE);
                    }


                    @Override
                    public void onFinish(int requestId) {
                        // Ends the progress dialog and the pull-to-refresh only for the current
                        // round; a stale round leaves them to the newer one.
                        if (round != mRequestRound) {
                            return;
                        }
                        dismissProgressDialog();
                        completeRefreshOrLoading();
                    }
                });
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_simple_list_wait_order;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in initLoad under the same key.
        LocalBroadcast.getInstance().unregister(mFgtName);
    }

}
