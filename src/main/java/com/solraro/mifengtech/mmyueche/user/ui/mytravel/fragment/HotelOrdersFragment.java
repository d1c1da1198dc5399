/*
 * Shows the signed-in user's hotel orders in a paged list and runs each row's actions: delete,
 * cancel, pay, rebook, appraise and open details. orderList() is the single loader, and
 * mCommonParamBean.page_index is the paging state it shares with the other methods. Refresh paths
 * set page_index to 1, load more raises it, and an empty or failed later page lowers it again. The
 * list reloads on resume, on return from the detail screen, on the named local broadcast, after a
 * successful payment posted through mHandler, and after a delete or cancel succeeds. Cancelling is
 * a chain: fee calculation request, then the reason dialog, then cancelOrder, then a result
 * dialog.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.CmLog;
import com.common.core.utils.ResourceUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.HotelTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.hotel.HotelOrderResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.HotelOrdersAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DialogConfirm;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SelectPayMethodDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.TwoBtnTipDialog;
import com.solraro.mifengtech.mmyueche.user.ui.hotel.CancelOrderDialogFragment;
import com.solraro.mifengtech.mmyueche.user.ui.hotel.HotelMainActivity;
import com.solraro.mifengtech.mmyueche.user.ui.hotel.HotelOrderInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.HotelSubmitEvaluationActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView2;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements Handler.Callback so that payment success is handled in handleMessage through
 * mHandler, which is built with no Looper argument and so uses the looper of the thread that
 * creates the fragment.
 */
public class HotelOrdersFragment extends SimpleListFragment implements Handler.Callback {

    /**
     * Created in getAdapter; holds the rows that orderList sets or appends.
     */
    private HotelOrdersAdapter mAdapter;
    /**
     * Empty-list and retry view, laid over the list in initLoad and kept hidden while rows are
     * shown.
     */
    private CommonRemindView2 mNoDataLayout;
    /**
     * Paging parameters sent with every list request; only page_index is changed in this class,
     * and orderList dereferences it, so it must be set before any load.
     */
    private BaseRequest.CommonParamBean mCommonParamBean;
    /**
     * Same name is used to register in initLoad and to unregister in onDestroy; a broadcast with
     * this name reloads page 1.
     */
    private final String mFgtName = "refresh.hotel.order.list";
    Handler mHandler = new Handler(this);
    /**
     * Message code posted by the payment callback and matched in handleMessage.
     */
    private final int WHAT_PAY_SUCCESS = 200;

    @Override
    protected RecyclerView.Adapter getAdapter() {

        // Starts empty; orderList fills it once the first response arrives.
        mAdapter = new HotelOrdersAdapter(getActivity(), new ArrayList<>());

        mAdapter.setCallback(new HotelOrdersAdapter.Callback() {
            @Override
            public void delete(final HotelOrderResult hotelOrderResult) {

                final DialogConfirm dialogConfirm = new DialogConfirm(getActivity());
                dialogConfirm.setContent("确认要删除当前订单吗?");
                // On DialogConfirm the delete label goes on the cancel button and the close label
                // on the confirm button, so the delete runs from cancel() and confirm() does
                // nothing.
                dialogConfirm.setBtn_cancel("确认删除");
                dialogConfirm.setBtn_confirm("关闭");
                dialogConfirm.hideTitle();
                dialogConfirm.setDialogConfirmCallback(new DialogConfirm.DialogConfirmCallback() {
                    @Override
                    public void confirm() {

                    }

                    @Override
                    public void cancel() {
                        deleteOrder(hotelOrderResult.order_sn);
                    }
                });
                dialogConfirm.show();
            }

            @Override
            public void cancel(final HotelOrderResult hotelOrderResult) {


                // pay_status 0 gets a dialog whose confirm button opens payment and whose cancel
                // button starts the fee check; any other value shows a dialog whose two callbacks
                // do nothing.
                if(hotelOrderResult.pay_status==0){
                    DialogConfirm dialogConfirm = new DialogConfirm(getActivity());
                    dialogConfirm.setContent("确认要取消订单吗?");
                    dialogConfirm.setBtn_cancel("确定取消");
                    dialogConfirm.setBtn_confirm("前往支付");
                    dialogConfirm.setDialogConfirmCallback(new DialogConfirm.DialogConfirmCallback() {
                        @Override
                        public void confirm() {
                            showPayDialog(hotelOrderResult.order_sn,hotelOrderResult.order_amount);
                        }

                        @Override
                        public void cancel() {
                            // The order is not cancelled here; cancelOrderFeeCalculation first
                            // asks whether cancelling is allowed and at what fee, and only the
                            // later reason dialog sends the cancel request.
                            cancelOrderFeeCalculation(hotelOrderResult.order_sn);
                        }
                    });
                    dialogConfirm.show();

                }else{
                    DialogConfirm dialogConfirm = new DialogConfirm(getActivity());
                    dialogConfirm.setContent("确认要取消订单吗?");
                    dialogConfirm.setBtn_cancel("确定取消");
                    dialogConfirm.setBtn_confirm("暂不取消");
                    dialogConfirm.hideTitle();
                    dialogConfirm.setDialogConfirmCallback(new DialogConfirm.DialogConfirmCallback() {
                        @Override
                        public void confirm() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    dialogConfirm.show();

                }

            }

            @Override
            public void pay(HotelOrderResult hotelOrderResult) {
                showPayDialog(hotelOrderResult.order_sn,hotelOrderResult.order_amount);
            }

            @Override
            public void rebook(HotelOrderResult hotelOrderResult) {
                // Rebooking opens the hotel main screen without passing any data from the old
                // order.
                Intent intent = new Intent(getActivity(), HotelMainActivity.class);
                startActivity(intent);
            }

            @Override
            public void appraise(HotelOrderResult hotelOrderResult) {
                Intent intent = new Intent(getActivity(), HotelSubmitEvaluationActivity.class);
                // The evaluation screen receives only the order number under the key "order_sn".
                intent.putExtra("order_sn",hotelOrderResult.order_sn);
                startActivity(intent);
            }
        });

        // Tapping a row opens the details with request code 20002, which onActivityResult matches
        // to reload the list.
        mAdapter.setOnItemClickListener((view, orderBean) -> {
            Intent intent = new Intent(getActivity(), HotelOrderInfoActivity.class);
            intent.putExtra("order_sn", orderBean.order_sn);
            startActivityForResultWithAnim(intent, 20002);
        });
        return mAdapter;
    }

    private void showPayDialog(final String order_sn, String amount) {
        // Request progress goes to the progress dialog and errors to toasts; success is posted as
        // WHAT_PAY_SUCCESS so the toast and refresh happen in handleMessage rather than inside the
        // payment callback.
        SelectPayMethodDialog selectPayMethodDialog = new SelectPayMethodDialog(getActivity(), 4,new PayLayout.PayCallback() {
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
                mHandler.sendEmptyMessage(WHAT_PAY_SUCCESS);
            }

            @Override
            public void onPayFail(String errMsg) {

                showToast(errMsg);
            }
        });
        // Shows the dialog for this order number and amount; the list changes only once
        // onPaySuccess fires.
        selectPayMethodDialog.showPayDialog(order_sn, amount);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any resultCode, including a cancelled return, so status changes made on the
        // detail screen are always picked up.
        if (requestCode == 20002) {
            refreshRequest();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in initLoad; without it a later broadcast would still
        // call refreshRequest on this destroyed fragment.
        LocalBroadcast.getInstance().unregister(mFgtName);
    }

    @Override
    protected void initLoad() {

        Calendar.getInstance();
        // Adds 8 dp of top padding, converted to pixels, above the first row.
        geXRecyclerView().setPadding(0, ResourceUtils.dipToPx(getActivity(), 8), 0, 0);

        mNoDataLayout = new CommonRemindView2(getActivity());
        mNoDataLayout.setImageResId(R.mipmap.icon_order_data_null_tip);
        mNoDataLayout.setImgVisibility(View.VISIBLE);
        mNoDataLayout.setText("当前暂无订单哦");

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // topMargin is set in raw pixels here, unlike the padding above, which is converted from
        // dp.
        params.topMargin = 150;
        getRootLayout().addView(mNoDataLayout, params);
        // Stays hidden until orderList gets no rows on page 1 or a request fails with nothing
        // listed.
        mNoDataLayout.setVisibility(View.GONE);

        // Also rebuilt in onResume if null, since refreshRequest and the callbacks read page_index
        // from it.
        mCommonParamBean = CommonUtils.createCommonParam();


        // The listener compares the name again, so only this exact broadcast name triggers a page
        // 1 reload.
        LocalBroadcast.getInstance().register(mFgtName, (broadcastName, bundle) -> {
            CmLog.e("日志", "广播");
            if (mFgtName.equals(broadcastName)) {
                refreshRequest();
            }
        });

    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_simple_list_cjss;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCommonParamBean == null) {
            mCommonParamBean = CommonUtils.createCommonParam();
        }
        // Every resume reloads page 1, so returning from payment, evaluation or booking screens
        // shows current order status.
        refreshRequest();
    }

    @Override
    protected boolean isUserVisibleHint() {
        // Always reports the fragment as visible to the base class, whatever the real visibility.
        return true;
    }

    @Override
    protected void onLoadMore(BaseRequest.CommonParamBean paramBean) {
        // Raised before the request; if that page is empty or fails, orderList lowers it again.
        // For example, loading page 3 with no results puts page_index back to 2, so the next load
        // more asks for page 3 again.
        mCommonParamBean.page_index++;
        orderList();
    }

    @Override
    protected void onRefresh(BaseRequest.CommonParamBean paramBean) {
        refreshRequest();
    }

    private void refreshRequest() {
        // Every refresh restarts paging from page 1, so the first response replaces rows instead
        // of appending them.
        mCommonParamBean.page_index = 1;
        orderList();
    }

    /**
     * 订单列表
     */
    private void orderList() {
        // With no signed-in user no request is sent, so none of the callbacks below run and the
        // list is left as it is.
        if (GlobalData.getInstance().getLoginUserInfo() == null)
            return;
        String custom_sn = GlobalData.getInstance().getCustomSn();
        new HotelTask(this).orderList(custom_sn, mCommonParamBean, new SimpleFragmentListCallBack<BaseResponse<HotelOrderResult>>() {
            @Override
            public void onSuccessBack(BaseResponse<HotelOrderResult> response, int requestCode) {

                if(response==null){
                    return;
                }
                List<HotelOrderResult> beanList = response.result;
                // The "no more data" toast is shown only for later pages; an empty page 1 shows
                // the remind view instead.
                if(mCommonParamBean.page_index != 1 && (beanList == null || beanList.size() == 0)){
                    showToast("暂无更多数据");
                }
                if (beanList != null && beanList.size() > 0) {
                    // mNoDataLayout is created in initLoad; this makes a fresh view only if it is
                    // somehow null, and that fresh view is never added to the layout.
                    if (mNoDataLayout == null) {
                        mNoDataLayout = new CommonRemindView2(getActivity());
                    }
                    mNoDataLayout.setVisibility(View.GONE);
                    geXRecyclerView().setVisibility(View.VISIBLE);
                    // Page 1 replaces the adapter's list and later pages append to it;
                    // notifyDataSetChanged then redraws all rows.
                    if (mCommonParamBean.page_index == 1) {
                        mAdapter.setList(beanList);
                    } else {
                        mAdapter.addList(beanList);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // An empty page 1 clears stale rows, while an empty later page only steps
                    // page_index back and keeps the rows already loaded.
                    if (mCommonParamBean.page_index == 1) {
                        mAdapter.getList().clear();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mCommonParamBean.page_index --;
                    }
                    // The remind view appears only when the adapter ends up with no rows at all.
                    if (mAdapter == null || mAdapter.getItemCount() == 0) {
                        if (mNoDataLayout != null) mNoDataLayout.showRemindView();
                    }
                }
            }

            @Override
            public void onStart(int requestCode) {
                super.onStart(requestCode);
            }

            @Override
            public void onFinish(int requestCode) {
                // Runs after each list request, whether it succeeded or failed: it stops the
                // refresh or load-more indicator and turns load more back on.
                super.onFinish(requestCode);
                dismissProgressDialog();
                completeRefreshOrLoading();
                setLoadingMoreEnabled(true);
            }

            @Override
            public void onError(ResponseException e, int requestCode) {
                super.onError(e, requestCode);
                showToast(e.getResult_msg());
                // The retry view replaces the list only when nothing is listed. If rows are
                // already shown, they stay listed.
                if (mAdapter == null || mAdapter.getItemCount() == 0) {
                    mNoDataLayout.showRefreshView(view -> refreshRequest());
                    geXRecyclerView().setVisibility(View.GONE);
                }
                // A failed later page steps page_index back so the next load more retries it; a
                // failed page 1 stays at 1.
                if (mCommonParamBean.page_index != 1){
                    mCommonParamBean.page_index --;
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case WHAT_PAY_SUCCESS:
                // Toast and reload run here, posted through mHandler from the payment success
                // callback.
                showToast("支付成功!");
                refreshRequest();
                break;
        }
        // Returning false lets the Handler also call its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }

    private void deleteOrder(String order_sn) {
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            return;
        }

        new HotelTask(this).deleteOrder(GlobalData.getInstance().getCustomSn(), order_sn, new SimpleFragmentListCallBack<BaseResponse<HotelOrderResult>>() {

            @Override
            public void onSuccessBack(BaseResponse<HotelOrderResult> response, int requestCode) {
                // Reloads from page 1 so the deleted order disappears, which drops any later pages
                // that were loaded.
                mCommonParamBean.page_index = 1;
                orderList();
            }


            @Override
            public void onError(ResponseException e, int requestCode) {
                super.onError(e, requestCode);
                showToast(e.getResult_msg());
            }

            @Override
            public void onStart(int requestCode) {
                super.onStart(requestCode);
                showProgressDialog();
            }

            @Override
            public void onFinish(int requestCode) {
                super.onFinish(requestCode);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 取消订单
     */
    private void cancelOrder(String order_sn, String reason_code, String reason, boolean isPaySuccess) {
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            return;
        }
        new HotelTask(this).cancelOrder(GlobalData.getInstance().getCustomSn(), order_sn, reason_code, reason, new SimpleFragmentListCallBack<BaseResponse<HotelOrderResult>>() {

            @Override
            public void onSuccessBack(BaseResponse<HotelOrderResult> response, int requestCode) {

                // The list reloads at once, while the result dialog is still open, so the
                // cancelled order's new status is already shown.
                mCommonParamBean.page_index = 1;
                orderList();
                final TwoBtnTipDialog confirmDialog = new TwoBtnTipDialog(getActivity());
                // isPaySuccess, taken from refund_amount, selects the refund-to-original-channel
                // text; otherwise a plain cancellation text is shown.
                if (isPaySuccess) {
                    confirmDialog.setContent("订单取消成功", "系统将在扣除手续费后将剩余款项退回原支付渠道，预计7个工作日内到账，请注意查收。");
                } else {
                    confirmDialog.setContent("订单取消成功", "您的订单已取消，感谢您的支持。");
                }
                confirmDialog.setBtnText("我已知晓", "重新预订");
                confirmDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });

                confirmDialog.setSubmitListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                        // The second button closes the dialog and opens the hotel main screen to
                        // book again.
                        startActivityWithAnim(new Intent(getActivity(),HotelMainActivity.class), false);
                    }
                });
                confirmDialog.show();
            }


            @Override
            public void onError(ResponseException e, int requestCode) {
                super.onError(e, requestCode);
                showToast(e.getResult_msg());
            }

            @Override
            public void onStart(int requestCode) {
                super.onStart(requestCode);
                showProgressDialog();
            }

            @Override
            public void onFinish(int requestCode) {
                super.onFinish(requestCode);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 取消订单：手续费计算
     */
    private void cancelOrderFeeCalculation(final String order_sn) {
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            return;
        }
        new HotelTask(this).cancelOrderFeeCalculation(GlobalData.getInstance().getCustomSn(), order_sn, new SimpleFragmentListCallBack<BaseResponse<HotelOrderResult>>() {
            @Override
            public void onSuccessBack(final BaseResponse<HotelOrderResult> response, int requestCode) {
                HotelOrderResult hotelOrderResult = response.getResult();
                // A response with no result ends here silently, with neither the reason dialog nor
                // a toast.
                if (hotelOrderResult == null)
                    return;
                // can_cancel 1 opens the reason dialog showing service_amount as the fee; any
                // other value shows can_not_cancel_reason as a toast and sends no cancel.
                if (hotelOrderResult.can_cancel == 1) {
                    CancelOrderDialogFragment cancelOrderDialogFragment = CancelOrderDialogFragment.newInstance(hotelOrderResult.service_amount);
                    cancelOrderDialogFragment.setmCancelOrderDialogListener(new CancelOrderDialogFragment.CancelOrderDialogListener() {
                        @Override
                        public void onCancelOrder(String reason, String reason_code) {

                            boolean isPaySuccess = false;
                            // A refund_amount that converts to 120.0 marks the order as paid and
                            // selects the refund message; one that converts to 0 selects the plain
                            // message.
                            if(Utils.toDouble(hotelOrderResult.refund_amount)>0){
                                isPaySuccess = true;
                            }
                            cancelOrder(order_sn, reason_code, reason,isPaySuccess);
                        }
                    });
                    // Shown through the child fragment manager, so the dialog is tied to this
                    // fragment rather than to the activity.
                    cancelOrderDialogFragment.show(getChildFragmentManager(), "cancelOrderDialogFragment");
                } else {
                    showToast(hotelOrderResult.can_not_cancel_reason);
                }

            }


            @Override
            public void onError(ResponseException e, int requestCode) {
                super.onError(e, requestCode);
                showToast(e.getResult_msg());
            }

            @Override
            public void onStart(int requestCode) {
                super.onStart(requestCode);
                showProgressDialog();
            }

            @Override
            public void onFinish(int requestCode) {
                super.onFinish(requestCode);
                dismissProgressDialog();
            }
        });
    }

}
