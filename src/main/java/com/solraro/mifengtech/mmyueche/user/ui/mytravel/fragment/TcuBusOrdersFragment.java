/*
 * Shows the logged-in user's bus orders as a paged list and lets the user act on each order. Every
 * fetch goes through requestDataFromService, which sends the current tab (span) and the page_index
 * held in mCommonParamBean. Refresh, resume, the tab buttons and the date picker reset paging to
 * page 1, while load-more advances it. A failed or empty later page rolls the index back. initLoad
 * must run before the date button is tapped, because it creates the paging parameters and stores
 * the month tag that the date handler reads. Row actions either open order screens or send cancel
 * and delete requests, and a cancel is followed by a reload.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment;

import android.content.Intent;
import android.view.View;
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
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.TcuBusOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.CheckCodeInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusClassesSitePreviewActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket.TcuBusTripOrderInfoActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView2;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TcuBusOrdersFragment extends SimpleListFragment {

    /**
     * The same key is used to register in initLoad and to unregister in onDestroy, so the listener
     * is removed exactly under the name it was added with.
     */
    private final String mFgtName = TcuBusOrdersFragment.class.getSimpleName();
    @BindView(R.id.iv_sgy)
    ImageView iv_sgy;
    @BindView(R.id.iv_sgyh)
    ImageView iv_sgyh;
    private CommonRemindView2 mNoDataLayout;
    /**
     * Holds the shared paging state, page_index, which is read and changed by every request path
     * and by its callbacks. It can be replaced whole by onResume (when null) or by
     * updateOrderItem.
     */
    private BaseRequest.CommonParamBean mCommonParamBean;
    private TcuBusOrdersAdapter mAdapter;

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Starts empty; the adapter is kept in a field because the request callbacks later clear
        // it, fill it and remove rows from it.
        mAdapter = new TcuBusOrdersAdapter(getActivity(), new ArrayList<>());
        mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<InterCityCarOrdersBean>() {
            @Override
            public void onItemClick(View view, InterCityCarOrdersBean item) {
                // Orders with trip_type 2 open TcuBusTripOrderInfoActivity through its jump2Me
                // factory. All other types open TcuBusOrdersInfoActivity with the id under the
                // "order_id" extra.
                if (item.trip_type == 2) {
                    startActivityWithAnim(TcuBusTripOrderInfoActivity.jump2Me(getActivity(), item.order_id, false, item.trip_type), false);
                } else {
                    Intent intent = new Intent(getActivity(), TcuBusOrdersInfoActivity.class);
                    intent.putExtra("order_id", item.order_id);
                    startActivityWithAnim(intent, false);
                }
            }
        });

        mAdapter.setActionListener(new TcuBusOrdersAdapter.ActionListener() {
            @Override
            public void cancelOrder(final InterCityCarOrdersBean item) {
                // The cancel request is sent only after the user confirms in the dialog. isPay is
                // false, so both success and error toasts are shown.
                CommonUtils.createCancelOrderDialog(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrderRequest(item,false);
                    }
                });
            }

            @Override
            public void requestRefund(InterCityCarOrdersBean item) {
                startActivityWithAnim(TcuBusRefundActivity.jump2Me(getActivity(), item.order_id), false);
            }

            @Override
            public void payOrder(InterCityCarOrdersBean item) {
                // Paying routes to the same detail screens as a row tap, split the same way on
                // trip_type.
                if (item.trip_type == 2) {
                    startActivityWithAnim(TcuBusTripOrderInfoActivity.jump2Me(getActivity(), item.order_id, false, item.trip_type), false);
                } else {
                    Intent intent = new Intent(getActivity(), TcuBusOrdersInfoActivity.class);
                    intent.putExtra("order_id", item.order_id);
                    startActivityWithAnim(intent, false);
                }
            }

            @Override
            public void checkLocation(InterCityCarOrdersBean item) {
                Intent intent1 = new Intent(getActivity(), TcuBusClassesSitePreviewActivity.class);
                intent1.putExtra("order_id", item.order_id);
                // Unlike the other actions, this one uses plain startActivity rather than
                // startActivityWithAnim.
                startActivity(intent1);
            }

            @Override
            public void evaluation(InterCityCarOrdersBean item) {
                Intent intent = new Intent(getActivity(), TcuBusSubmitEvaluationActivity.class);
                // This screen reads the id under "mOrderId", not "order_id".
                intent.putExtra("mOrderId", item.order_id);
                startActivityWithAnim(intent, false);
            }

            @Override
            public void delOrder(InterCityCarOrdersBean item) {
                // The delete request is sent only after the user confirms in the dialog.
                CommonUtils.createDeleteOrderDialog(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteOrderRequest(item);
                    }
                });
            }

            @Override
            public void checkCode(InterCityCarOrdersBean item) {
                Intent intent2 = new Intent(getActivity(), CheckCodeInfoActivity.class);
                intent2.putExtra("order_id", item.order_id);
                startActivityWithAnim(intent2, false);
            }
        });
        return mAdapter;
    }

    /**
     * Both tab buttons set span, go back to page 1, swap the two tab icons and reload. The date
     * button opens a year-month picker instead.
     */
    @OnClick({R.id.ll_sgy, R.id.ll_sgyh, R.id.tv_selected_date})
    public void onClick(View view) {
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

                // The tag holds an Integer set in initLoad or a String set by the picker, and
                // toString handles both. For example, a tag of 3 (March) opens the picker with
                // setCurrentMonth(2).
                int month = Utils.toInt(tv_selected_date.getTag().toString());
                YearMonthWheelSelectDialog dialog = new YearMonthWheelSelectDialog(getActivity());
                dialog.setWheelSingleSelectListener(new YearMonthWheelSelectDialog.WheelSingleSelectListener() {
                    @Override
                    public void selectedValue(String year, String month) {
                        // The picker's month parameter shadows the local month. Storing it in the
                        // tag makes the next opening of the picker start at the chosen month.
                        tv_selected_date.setText(year + "-" + month);
                        tv_selected_date.setTag(month);
                        mCommonParamBean.page_index = 1;
                        requestDataFromService();
                    }
                });
                dialog.show();
                dialog.setCurrentMonth(month - 1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initLoad, which used the same mFgtName key.
        LocalBroadcast.getInstance().unregister(mFgtName);
    }

    @BindView(R.id.tv_selected_date)
    TextView tv_selected_date;

    @Override
    protected void initLoad() {
        Calendar calendar = Calendar.getInstance();
        // Stores a 1-based month: Calendar.MONTH is 0-based, so January is stored as 1. The date
        // click handler reads this tag back.
        tv_selected_date.setTag(calendar.get(Calendar.MONTH) + 1);
        // Adds 8dp of top padding, converted to pixels for the current screen density.
        geXRecyclerView().setPadding(0, ResourceUtils.dipToPx(getActivity(), 8), 0, 0);
        mNoDataLayout = new CommonRemindView2(getActivity());
        mNoDataLayout.setImageResId(R.mipmap.icon_order_data_null_tip);
        mNoDataLayout.setImgVisibility(View.VISIBLE);
        mNoDataLayout.setText("当前暂无订单哦");

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // 150 is applied as raw pixels; unlike the padding above, it is not converted from dp.
        params.topMargin = 150;
        // The remind view sits in the root layout over the list. It stays hidden until a request
        // fails with no rows or returns an empty first page.
        getRootLayout().addView(mNoDataLayout, params);

        mNoDataLayout.setVisibility(View.GONE);
        mCommonParamBean = CommonUtils.createCommonParam();
        // The listener is registered under mFgtName and removed in onDestroy.
        LocalBroadcast.getInstance().register(mFgtName, (action, bundle) -> {
            if ("refresh.intercitycar.order.list".equals(action)) {

            } else if ("refresh.intercitycar.order.refund".equals(action)) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check guards against resuming before initLoad has created the parameters. The
        // fragment then reloads page 1 on every resume, so returning from the detail, refund or
        // evaluation screens shows current order states.
        if (mCommonParamBean == null) {
            mCommonParamBean = CommonUtils.createCommonParam();
        }
        refreshRequest(true);
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_simple_list_city;
    }

    @Override
    protected void onLoadMore(BaseRequest.CommonParamBean commonInfo) {
        // The page is advanced before the request. If that page fails or comes back empty, the
        // callbacks step it back down, so the next load-more asks for the same page again.
        mCommonParamBean.page_index++;
        requestDataFromService();
    }

    @Override
    protected void onRefresh(BaseRequest.CommonParamBean commonInfo) {
        refreshRequest(false);
    }

    /**
     * Sets page_index to 1 and fetches, so the success callback replaces the list rather than
     * appending to it.
     */
    private void refreshRequest(boolean b) {
        mCommonParamBean.page_index = 1;
        requestDataFromService();
    }

    /**
     * Selects which of the two tabs is shown ("1" or "2"). It is sent with every list request and
     * also handed to the adapter.
     */
    private String span = "1";
    private void requestDataFromService() {
        final UserInfoResult user = GlobalData.getInstance().getLoginUserInfo();
        // Without a logged-in user, no request is made.
        if (user == null) return;
        new TcuBusCarTask(TcuBusOrdersFragment.class.getSimpleName())
                .getInterCityOrderList(user.user_id, span, "1", mCommonParamBean, new ResponseCallback<BaseResponse<InterCityCarOrdersBean>>() {
                    @Override
                    public void onStart(int task_code) {
                    }

                    @Override
                    public void onFinish(int task_code) {
                        // Runs after both success and error. It stops the pull-to-refresh or
                        // load-more indicator and re-enables load-more.
                        dismissProgressDialog();
                        completeRefreshOrLoading();
                        setLoadingMoreEnabled(true);
                    }

                    @Override
                    public void onError(ResponseException exception, int task_code) {
                        showToast(exception.getResult_msg());

                        // A retry view, which reloads page 1, is shown only when nothing is on
                        // screen. Otherwise the rows already shown stay visible after the toast.
                        if (mAdapter == null || mAdapter.getItemCount() == 0) {
                            if (mNoDataLayout != null) {
                                mNoDataLayout.showRefreshView(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        refreshRequest(true);
                                    }
                                });
                            }
                            geXRecyclerView().setVisibility(View.GONE);
                        }
                        // Undoes the increment made by onLoadMore; for example, a failed page 3
                        // leaves the index at 2.
                        if (mCommonParamBean.page_index != 1) {
                            mCommonParamBean.page_index--;
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<InterCityCarOrdersBean> data, int task_code) {
                        if (data == null) return;

                        // The server result is regrouped by groupRoundTripOrders before display,
                        // so rows may not match raw server entries one to one.
                        List<InterCityCarOrdersBean> list = InterCityCarOrdersBean.groupRoundTripOrders(data.result);

                        // On page 1 the old rows are cleared first, so a refresh never mixes in
                        // stale orders.
                        if (mCommonParamBean.page_index == 1) {
                            mAdapter.clear();
                        }
                        // The "no more data" toast appears only for load-more pages (index above
                        // 1) that come back empty.
                        if (mCommonParamBean.page_index != 1 && (list == null || list.size() == 0)) {
                            showToast("暂无更多数据");
                        }
                        mAdapter.setSpan(span);

                        // An empty first page clears the list and shows the empty-state view. An
                        // empty later page only steps the index back; for example, 4 becomes 3, so
                        // the loaded rows stay.
                        if (list == null || list.size() <= 0) {
                            if (mCommonParamBean.page_index == 1) {
                                mAdapter.getList().clear();
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mCommonParamBean.page_index--;
                            }
                            if (mAdapter == null || mAdapter.getItemCount() == 0) {
                                if (mNoDataLayout != null) {
                                    mNoDataLayout.showRemindView();
                                }
                            }
                        } else {
                            if (mNoDataLayout != null) {
                                mNoDataLayout.setVisibility(View.GONE);
                            }
                            geXRecyclerView().setVisibility(View.VISIBLE);
                            // Page 1 replaces the list and later pages append to it, then a single
                            // notify redraws the rows.
                            if (mCommonParamBean.page_index == 1) {
                                mAdapter.setList(list);
                            } else {
                                mAdapter.addList(list);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    /**
     * After a successful cancel, page 1 is reloaded so that the changed order status is fetched.
     * isPay suppresses both toasts when true.
     */
    private void cancelOrderRequest(final InterCityCarOrdersBean item,boolean isPay) {
        new TcuBusCarTask(TcuBusOrdersFragment.class.getSimpleName())
                .interCityOrderCancel(item.order_id, new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onStart(int task_code) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int task_code) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException exception, int task_code) {
                        if (!isPay ) {
                            showToast(exception.getResult_msg());
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse data, int task_code) {
                        if (!isPay ) {
                            showToast("取消订单成功");
                        }
                        refreshRequest(true);
                    }
                });
    }

    /**
     * On success, the row is removed locally instead of reloading the list, so page_index is left
     * unchanged.
     */
    private void deleteOrderRequest(final InterCityCarOrdersBean item) {
        new TcuBusCarTask(TcuBusOrdersFragment.class.getSimpleName())
                .interCityOrderDelete(item.order_id, new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onStart(int task_code) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int task_code) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException exception, int task_code) {
                        showToast(exception.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse data, int task_code) {
                        showToast("删除订单成功");
                        mAdapter.removeItem(item);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }


    /**
     * Sends a comment for the order through InterCityCarUtils. On success it reloads page 1; on
     * error it shows a fixed failure toast.
     */
    private void createComment(InterCityCarOrdersBean order) {
        InterCityCarUtils.createCommentForInterCityCar(getActivity(), order.order_id, new ResponseCallback<BaseResponse>() {
            @Override
            public void onStart(int task_code) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int task_code) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException exception, int task_code) {
                showToast("评价失败");
            }

            @Override
            public void onSuccess(BaseResponse data, int task_code) {
                refreshRequest(true);
            }
        });
    }

    @Override
    protected boolean isUserVisibleHint() {
        // Always reports the fragment as visible to the user.
        return true;
    }

    /**
     * Replaces the paging parameters with a fresh set from createCommonParam, then reloads page 1.
     */
    public void updateOrderItem() {
        mCommonParamBean = CommonUtils.createCommonParam();
        refreshRequest(false);
    }

}
