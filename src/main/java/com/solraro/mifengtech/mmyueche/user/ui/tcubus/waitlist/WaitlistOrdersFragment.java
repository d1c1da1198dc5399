/*
 * Shows the signed-in user's waitlist orders as a paged list. A single shared mCommonParamBean
 * carries the page index for first load, refresh, load-more, resume and retry, and every one of
 * these goes through requestOrders. Each response either replaces or extends the adapter's items.
 * It then decides whether more pages can be loaded and switches between the list and a centred
 * empty/error message. Row actions from the adapter lead to detail, cancel, pay and ticket
 * screens. A successful cancel reloads from page one.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus.waitlist;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.TwoBtnTipDialog;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.TcuBusOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class WaitlistOrdersFragment extends SimpleListFragment {

    private WaitlistOrdersAdapter adapter;
    private TextView emptyView;
    /**
     * The first onResume follows initLoad, which has already started a request, so only later
     * resumes reload page one.
     */
    private boolean firstResume = true;

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is created here and kept, because the request callbacks read and fill it.
        // Each row action goes to a private method below.
        adapter = new WaitlistOrdersAdapter(getActivity());
        adapter.setActionListener(new WaitlistOrdersAdapter.ActionListener() {
            @Override
            public void openDetail(WaitlistOrderBean item) {
                openOrderDetail(item);
            }

            @Override
            public void cancel(WaitlistOrderBean item) {
                confirmCancel(item);
            }

            @Override
            public void pay(WaitlistOrderBean item) {
                openPayment(item);
            }

            @Override
            public void viewTicket(WaitlistOrderBean item) {
                openTicket(item);
            }
        });
        return adapter;
    }

    @Override
    protected void initLoad() {
        geXRecyclerView().setPadding(0, WaitlistUi.dp(getActivity(), 10), 0, WaitlistUi.dp(getActivity(), 5));
        createEmptyView();
        WaitlistUi.applyCareModeTextSize(getRootLayout());
        // A fresh param object set to page 1 must exist before requestOrders. Every later path
        // changes this same object rather than making a new one.
        mCommonParamBean = CommonUtils.createCommonParam();
        mCommonParamBean.page_index = 1;
        requestOrders();
    }

    @Override
    protected void onRefresh(BaseRequest.CommonParamBean commonParamBean) {
        mCommonParamBean.page_index = 1;
        requestOrders();
    }

    /**
     * Sends mCommonParamBean as it is. The callbacks move page_index back by one when a later page
     * fails or comes back empty.
     */
    @Override
    protected void onLoadMore(BaseRequest.CommonParamBean commonParamBean) {
        requestOrders();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            return;
        }
        // mCommonParamBean is only assigned in initLoad, so a resume before that must not send a
        // request.
        if (mCommonParamBean != null) {
            mCommonParamBean.page_index = 1;
            requestOrders();
        }
    }

    private void createEmptyView() {
        emptyView = WaitlistUi.text(getActivity(), "当前暂无候补订单\n点击重新加载", 15, WaitlistUi.SUBTEXT);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setBackgroundColor(Color.TRANSPARENT);
        emptyView.setVisibility(View.GONE);
        // Tapping the empty/error message retries from the first page.
        emptyView.setOnClickListener(v -> {
            mCommonParamBean.page_index = 1;
            requestOrders();
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
        );
        params.leftMargin = WaitlistUi.dp(getActivity(), 24);
        params.rightMargin = WaitlistUi.dp(getActivity(), 24);
        // The message is added to the root layout, centred over the list area. showEmptyState
        // toggles between it and the list.
        getRootLayout().addView(emptyView, params);
    }

    private void requestOrders() {
        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        // With no logged-in user, no request is sent. The refresh/load indicator is stopped and a
        // login prompt is shown instead.
        if (userInfo == null) {
            completeRefreshOrLoading();
            showEmptyState(true, "登录后可查看候补订单\n点击重新加载");
            return;
        }
        new TcuBusCarTask(WaitlistOrdersFragment.class.getSimpleName())
                .getWaitlistOrderList(userInfo.user_id, mCommonParamBean, new ResponseCallback<BaseResponse<WaitlistOrderBean>>() {
                    @Override
                    public void onStart(int requestId) {
                        // The blocking progress dialog appears only for a first-page load onto an
                        // empty list. Refreshing or paging an already filled list relies on the
                        // list's own indicator.
                        if (mCommonParamBean.page_index == 1 && adapter.isEmpty()) {
                            showProgressDialog();
                        }
                    }

                    @Override
                    public void onFinish(int requestId) {
                        dismissProgressDialog();
                        completeRefreshOrLoading();
                    }

                    @Override
                    public void onError(ResponseException exception, int requestId) {
                        showToast(exception.getResult_msg());
                        // A failed later page rolls page_index back, so the next load-more asks
                        // for the same page again. Page 1 is never moved below 1.
                        if (mCommonParamBean.page_index > 1) {
                            mCommonParamBean.page_index--;
                        }
                        showEmptyState(adapter.isEmpty(), "加载失败\n点击重新加载");
                    }

                    @Override
                    public void onSuccess(BaseResponse<WaitlistOrderBean> response, int requestId) {
                        List<WaitlistOrderBean> result = response == null ? null : response.result;
                        // Page 1 replaces all items, and a null result clears them. A later page
                        // that is empty rolls the index back and shows a toast. Otherwise it is
                        // appended.
                        if (mCommonParamBean.page_index == 1) {
                            adapter.setItems(result);
                        } else if (result == null || result.isEmpty()) {
                            mCommonParamBean.page_index--;
                            showToast("暂无更多候补订单");
                        } else {
                            adapter.addItems(result);
                        }
                        updateLoadingMoreState(response, result);
                        showEmptyState(adapter.isEmpty(), "当前暂无候补订单\n点击重新加载");
                    }
                });
    }

    private void updateLoadingMoreState(BaseResponse<WaitlistOrderBean> response, List<WaitlistOrderBean> result) {
        // When the server reports paging, more is allowed while loaded rows fall short of the
        // total. With page_size 10 and total_number 25, page 2 gives 20 < 25 (enabled) and page 3
        // gives 30 (disabled). A zero page_size skips this check and avoids treating the paging
        // info as valid.
        if (response != null && response.common_param != null && response.common_param.page_size > 0) {
            int totalNumber = response.common_param.total_number;
            int pageSize = response.common_param.page_size;
            setLoadingMoreEnabled(mCommonParamBean.page_index * pageSize < totalNumber);
            return;
        }
        // Fallback: a full page suggests another may follow. With page_size 10, 10 results enable
        // load-more and 7 disable it. A null result counts as 0.
        setLoadingMoreEnabled((result == null ? 0 : result.size()) >= mCommonParamBean.page_size);
    }

    private void showEmptyState(boolean empty, String message) {
        // Callbacks may arrive before createEmptyView has run, so a missing view is ignored.
        if (emptyView == null) {
            return;
        }
        emptyView.setText(message);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        geXRecyclerView().setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void openOrderDetail(WaitlistOrderBean item) {
        Intent intent = new Intent(getActivity(), WaitlistOrderDetailActivity.class);
        // The detail screen receives the schedule times, the waitlist order number and the ticket
        // order id under these extra keys.
        intent.putStringArrayListExtra("waitlist.schedules", collectScheduleTimes(item));
        intent.putExtra("waitlist.order.sn", item.waitlist_order_sn);
        intent.putExtra("waitlist.cjgj.order.id", item.cjgj_order_id);
        startActivity(intent);
    }

    private void confirmCancel(WaitlistOrderBean item) {
        TwoBtnTipDialog dialog = new TwoBtnTipDialog(getActivity());
        dialog.setContent("确定要取消该候补订单吗？");
        dialog.setBtnText("暂不取消", "确定取消");
        // The order is cancelled only when the confirm button is pressed. The other button just
        // closes the dialog.
        dialog.setSubmitListener(view -> cancelOrder(item));
        dialog.show();
    }

    private void cancelOrder(WaitlistOrderBean item) {
        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        if (userInfo == null) {
            showToast("请先登录");
            return;
        }
        new TcuBusCarTask(WaitlistOrdersFragment.class.getSimpleName())
                .cancelWaitlistOrder(userInfo.user_id, item.waitlist_order_sn, new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onStart(int requestId) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int requestId) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException exception, int requestId) {
                        showToast(exception.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse response, int requestId) {
                        showToast("候补订单已取消");
                        // After a successful cancel the list is reloaded from page one, so the
                        // cancelled order's new state is shown.
                        mCommonParamBean.page_index = 1;
                        requestOrders();
                    }
                });
    }

    private void openPayment(WaitlistOrderBean item) {
        Intent intent = new Intent(getActivity(), WaitlistPayActivity.class);
        // The payment screen also receives the adult and child counts, next to the schedule times
        // and order number.
        intent.putStringArrayListExtra("waitlist.schedules", collectScheduleTimes(item));
        intent.putExtra("waitlist.order.sn", item.waitlist_order_sn);
        intent.putExtra("waitlist.adult.count", item.adult_num);
        intent.putExtra("waitlist.child.count", item.children_num);
        startActivity(intent);
    }

    private void openTicket(WaitlistOrderBean item) {
        String orderId = item.cjgj_order_id;
        // A ticket exists only once cjgj_order_id is set. A null or empty id shows a toast instead
        // of opening the ticket screen.
        if (orderId == null || orderId.length() == 0) {
            showToast("暂未生成车票信息");
            return;
        }
        Intent intent = new Intent(getActivity(), TcuBusOrdersInfoActivity.class);
        intent.putExtra("order_id", orderId);
        startActivity(intent);
    }

    /**
     * Takes characters 11 to 15 of each schedule's send_datetime. For a value laid out as
     * yyyy-MM-dd HH:mm:ss this is the HH:mm part. Values shorter than 16 characters are skipped,
     * and a null classes_list gives an empty list.
     */
    private ArrayList<String> collectScheduleTimes(WaitlistOrderBean item) {
        ArrayList<String> times = new ArrayList<>();
        if (item.classes_list == null) {
            return times;
        }
        for (WaitlistOrderBean.Schedule schedule : item.classes_list) {
            String sendDateTime = schedule.send_datetime;
            if (sendDateTime != null && sendDateTime.length() >= 16) {
                times.add(sendDateTime.substring(11, 16));
            }
        }
        return times;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_simple_list_wait_list;
    }

    @Override
    protected boolean isUserVisibleHint() {
        // Always reports the fragment as visible to the user.
        return true;
    }
}
