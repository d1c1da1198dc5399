/*
 * Shows the signed-in user's ticket orders as one list. In-progress orders come from one request,
 * and history orders come from a second request that is only sent once the first succeeds. Every
 * refresh goes through refreshRequest, which resets paging and restarts that two-step chain.
 * Refreshes come from pull-down, the retry view, the local broadcast, and a successful pay, cancel
 * or delete. The shared mCommonParamBean carries the page index and size across these calls. The
 * history callback is the one that ends the progress dialog and the refresh state.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.ResourceUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.ServerDateCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TicketServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.HistoryTicketOrderResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.NewMainTicketActivity;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.TicketOrdersAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SelectPayMethodDialog;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.MyTravelListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.TicketOrderInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Handler.Callback so the pay-success message lands in handleMessage. It also
 * implements MyTravelListActivity's record interface, whose methods are left empty at the end.
 */
public class TicketOrdersFragment extends SimpleListFragment implements Handler.Callback,
        MyTravelListActivity.RecordOperationInterface {
    /**
     * Tag passed to every TicketServiceTask and used as the LocalBroadcast registration key;
     * onDestroy unregisters by the same value, so the two must match.
     */
    private final String mFgtName = TicketOrdersFragment.class.getSimpleName();
    private CommonRemindView mNoDataLayout;
    private TicketOrdersAdapter mAdapter;
    /**
     * Paging state shared by refresh, load-more and the history callbacks; it is created in
     * initLoad, so any request path must run after initLoad.
     */
    private BaseRequest.CommonParamBean mCommonParamBean;
    /**
     * Message code for a finished payment; as a final field set to a constant, it can serve as the
     * case label in handleMessage.
     */
    private final int WHAT_PAY_SUCCESS = 200;
    /**
     * Bound to the looper of the thread that builds the fragment, with this fragment as callback,
     * so the onPaySuccess message is handled on that thread in handleMessage.
     */
    Handler mHandler = new Handler(this);
    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Starts with an empty list; rows arrive only through getProcessingOrders and
        // getHistoryOrders.
        mAdapter = new TicketOrdersAdapter(getActivity(), new ArrayList<>());
        mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<HistoryTicketOrderResult>() {
            @Override
            public void onItemClick(View view, HistoryTicketOrderResult item) {
                // Opens the detail screen keyed by the tapped row's order_id.
                startActivityWithAnim(TicketOrderInfoActivity
                        .Jump2Me(getActivity(), item.order_id,1), false);
            }
        });
        mAdapter.setActionListener(new TicketOrdersAdapter.ActionListener() {
            @Override
            public void cancelOrder(HistoryTicketOrderResult item) {
                // The cancel request is sent only after the user confirms in the dialog; as a user
                // cancel, its result toasts are shown.
                CommonUtils.createCancelOrderDialog(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrderRequest(item, false);
                    }
                });
            }

            @Override
            public void payOrder(HistoryTicketOrderResult item) {
                // Fetches server time first, so the payment deadline is judged on the server's
                // clock rather than the device's.
                getServerTimestamp(new ServerDateCallback() {
                    @Override
                    public void callback(long serverTime) {
                        // An empty pay_endtime skips the deadline check and goes straight to the
                        // pay dialog. Past the deadline, the order is cancelled with
                        // isOverTimeCancel true and the list refreshes, so only the timeout toast
                        // appears.
                        if(!TextUtils.isEmpty(item.pay_endtime)
                                &&CommonUtils.isPayOverTime(serverTime,item.pay_endtime)){
                            showToast("支付已超时，该订单已取消，请您重新下单");
                            cancelOrderRequest(item,true);
                            return;
                        }
                        // Progress shows while the pay request runs and is dismissed in
                        // onFinishRequest; errors and failures only toast and leave the list as it
                        // is.
                        SelectPayMethodDialog dialog = new SelectPayMethodDialog(getActivity(), 1
                                , new PayLayout.PayCallback() {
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
                                // Success is routed through mHandler instead of refreshing
                                // directly; handleMessage then toasts and reloads.
                                mHandler.sendEmptyMessage(WHAT_PAY_SUCCESS);
                            }

                            @Override
                            public void onPayFail(String msg) {
                                showToast(msg);
                            }
                        });
                        dialog.showPayDialog(item.order_id, item.price);
                    }
                });
            }

            @Override
            public void deleteOrder(HistoryTicketOrderResult item) {
                CommonUtils.createDeleteOrderDialog(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteOrderRequest(item);
                    }
                });
            }

            @Override
            public void reOrder(HistoryTicketOrderResult item) {
                // Starts a fresh booking screen without carrying over the chosen item; it passes
                // true to startActivityWithAnim, where row taps pass false.
                Intent intent = new Intent(getActivity(), NewMainTicketActivity.class);
                startActivityWithAnim(intent, true);
            }

            @Override
            public void ticketDescription(HistoryTicketOrderResult item) {
                UserInfoResult commonPage = GlobalData.getInstance().getCommonPage();
                // Without the cached common page or its ticket_conplan URL, the tap does nothing.
                if(commonPage==null||commonPage.ticket_conplan==null) return;
                Intent intent = new Intent(getActivity(), WebPageActivity.class);
                intent.putExtra("title", "取票说明");
                intent.putExtra("url",commonPage.ticket_conplan);
                startActivityWithAnim(intent,false);
            }
        });
        return mAdapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the listener registered in initLoad under the same name, so broadcasts stop
        // reaching a destroyed fragment.
        LocalBroadcast.getInstance().unregister(mFgtName);
    }

    @Override
    protected void initLoad() {
        // Adds an 8dp top gap above the first row.
        geXRecyclerView().setPadding(0, ResourceUtils.dipToPx(getActivity(), 8), 0, 0);
        //空数据提示布局
        mNoDataLayout = new CommonRemindView(getActivity());
        mNoDataLayout.setText("当前暂无订单哦");
        mNoDataLayout.setImageResId(R.mipmap.icon_order_data_null_tip);
        mNoDataLayout.setImgVisibility(View.VISIBLE);
        // Overlays the empty/retry view full-size on the root layout; it stays hidden until a
        // request finds nothing or fails.
        getRootLayout().addView(mNoDataLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mNoDataLayout.setVisibility(View.GONE);
        mCommonParamBean = CommonUtils.createCommonParam();
        // getHistoryOrders also forces this same size of 100 onto whatever bean it receives.
        mCommonParamBean.page_size = 100;
        refreshRequest(true);
        // A LocalBroadcast labelled refresh.ticket.order.list reloads the list; other labels are
        // ignored.
        LocalBroadcast.getInstance().register(mFgtName, new LocalBroadcast.InterestListener() {
            @Override
            public void onAccept(String label, Bundle bundle) {
                if("refresh.ticket.order.list".equals(label)){
                    refreshRequest(true);
                }
            }
        });
        // Scroll paging is turned off on both list references; onLoadMore below still handles a
        // next-page call if one arrives.
        mRecyclerView.setLoadingMoreEnabled(false);
        geXRecyclerView().setLoadingMoreEnabled(false);
    }

    @Override
    protected boolean isUserVisibleHint() {
        // Answers true regardless of actual visibility.
        return true;
    }

    @Override
    protected void onLoadMore(BaseRequest.CommonParamBean commonParam) {
        // Advances the shared bean, not the passed commonParam. A failed or empty page steps
        // page_index back in the history callbacks: page 1 goes to 2, and an empty result brings
        // it back to 1.
        mCommonParamBean.page_index++;
        getHistoryOrders(mCommonParamBean);
    }

    @Override
    protected void onRefresh(BaseRequest.CommonParamBean commonParam) {
        // Pull-to-refresh also ignores the passed bean and restarts the whole two-request chain.
        refreshRequest(false);
    }

    /**
     * Resets to page 1 before the chain starts, so the history request that follows the
     * in-progress one asks for the first page.
     */
    private void refreshRequest(boolean showProgress) {
        mCommonParamBean.page_index = 1;
        getProcessingOrders();
    }

    /**
     * First step of a refresh; does nothing when no user is logged in.
     */
    public void getProcessingOrders(){
        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        if(userInfo==null) return;
        new TicketServiceTask(mFgtName).getProcessingOrders(userInfo.user_id, new ResponseCallback<BaseResponse<HistoryTicketOrderResult>>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onFinish(int what) {
            }

            @Override
            public void onError(ResponseException e, int what) {
                // A failed first step ends the refresh here, because the history request that
                // would otherwise do it is never sent; the old rows stay on screen.
                dismissProgressDialog();
                completeRefreshOrLoading();
                showToast(e.getResult_msg());
                showRetry();
            }

            @Override
            public void onSuccess(BaseResponse<HistoryTicketOrderResult> response, int what) {
                // A missing result is treated like a failure: the chain stops without touching the
                // current rows.
                if (response == null || response.result == null) {
                    dismissProgressDialog();
                    completeRefreshOrLoading();
                    showRetry();
                    return;
                }
                mNoDataLayout.setVisibility(View.GONE);
                geXRecyclerView().setVisibility(View.VISIBLE);
                // Only this success path clears the adapter, so rows are replaced only when the
                // in-progress list arrives; history rows are then appended after them.
                mAdapter.clearData();
                mAdapter.addList(response.result);
                mAdapter.notifyDataSetChanged();
                // Set to 1 again so the history request starts from the first page, following the
                // in-progress rows.
                mCommonParamBean.page_index = 1;
                getHistoryOrders(mCommonParamBean);
            }
        });
    }

    private void showRetry(){
        // The retry view appears only when nothing is listed; if rows are already shown, a failure
        // leaves them visible.
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            mNoDataLayout.showRefreshView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshRequest(true);
                }
            });
            geXRecyclerView().setVisibility(View.GONE);
        }
    }

    public void getHistoryOrders(BaseRequest.CommonParamBean commonParamBean) {
        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        // Forces the page size to 100 on the passed bean, even when the call then returns for a
        // missing user.
        commonParamBean.page_size = 100;
        if(userInfo==null) return;
        new TicketServiceTask(mFgtName).getHistoryOrders(userInfo.user_id, commonParamBean
                , new ResponseCallback<BaseResponse<HistoryTicketOrderResult>>() {
                    @Override
                    public void onStart(int what) {
                    }

                    @Override
                    public void onFinish(int what) {
                        // Progress and refresh state end here after either outcome, closing what
                        // the in-progress request started.
                        dismissProgressDialog();
                        completeRefreshOrLoading();
                    }

                    @Override
                    public void onError(ResponseException e, int what) {
                        // Undoes the load-more increment so a retry asks for the same page; page 1
                        // is never lowered.
                        if (mCommonParamBean.page_index != 1) mCommonParamBean.page_index--;
                        mAdapter.notifyDataSetChanged();
                        showRetry();
                    }

                    @Override
                    public void onSuccess(BaseResponse<HistoryTicketOrderResult> response, int what) {
                        // A null response or result changes nothing but still notifies the
                        // adapter.
                        if (response == null || response.result == null) {
                        } else {
                            List<HistoryTicketOrderResult> list = response.result;
                            if (list == null || list.size() <= 0) {
                                // The no-data view shows only when neither request gave any row;
                                // for example, 3 in-progress orders plus an empty history page
                                // keep the list.
                                if (mAdapter == null || mAdapter.getItemCount() == 0) {
                                    mNoDataLayout.showRemindView();
                                }
                                if (mCommonParamBean.page_index != 1) mCommonParamBean.page_index--;
                            } else {//加载到数据
                                mAdapter.addList(response.result);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * isOverTimeCancel is true for the automatic timeout cancel from payOrder. It mutes both the
     * error and success toasts, while the progress dialog and the follow-up refresh still happen.
     */
    private void cancelOrderRequest(HistoryTicketOrderResult item,boolean isOverTimeCancel) {
        UserInfoResult user = GlobalData.getInstance().getLoginUserInfo();
        if (user == null) return;
        new TicketServiceTask(mFgtName).ticketOrderCancel(user.user_id, item.order_id
                , new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onStart(int what) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int what) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException e, int what) {
                        if(!isOverTimeCancel)
                            showToast(e.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse, int what) {
                        if(!isOverTimeCancel)
                            showToast("取消订单成功");
                        refreshRequest(true);
                    }
                });
    }

    private void deleteOrderRequest(HistoryTicketOrderResult item) {
        UserInfoResult user = GlobalData.getInstance().getLoginUserInfo();
        if (user == null) return;
        // Only order_id is sent; the login check just stops the call when no user is signed in.
        new TicketServiceTask(mFgtName).ticketDeleteOrder(item.order_id, new ResponseCallback<BaseResponse>() {
            @Override
            public void onStart(int what) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int what) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int what) {
                showToast(e.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse baseResponse, int what) {
                showToast("删除订单成功");
                refreshRequest(true);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case WHAT_PAY_SUCCESS:
                showToast("支付成功!");
                refreshRequest(true);
                break;
        }
        return false;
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
