/*
 * Shows the signed-in user's Bc orders in a paged pull-to-refresh list and handles the per-order
 * actions the adapter raises: opening details, cancelling, deleting, paying, rating and rebooking.
 * Every list load goes through orderList, which sends the shared mCommonParamBean. refreshRequest
 * sets its page_index to 1 and load-more steps it up, and the response callback either replaces or
 * appends the adapter's rows. Cancel, delete and a successful payment all end by reloading page 1;
 * a payment does this through a message posted to mHandler. The list also reloads on every
 * onResume, on a matching local broadcast and on a 2002 activity result.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.CmLog;
import com.common.core.utils.JsonUtils;
import com.common.core.utils.ResourceUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ServerDateCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.BcTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.hotel.HotelOrderResult;
import com.solraro.mifengtech.mmyueche.user.model.response.BcOrderInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.BcOrdersAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListFragment;
import com.solraro.mifengtech.mmyueche.user.ui.bc.BcMainActivity;
import com.solraro.mifengtech.mmyueche.user.ui.bc.BcOrderInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.bc.CancelOrderDialogBcFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DialogConfirm;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SelectPayMethodDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.TwoBtnTipDialog;
import com.solraro.mifengtech.mmyueche.user.ui.hotel.CancelOrderDialogFragment;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SubmitEvaluationBcActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView2;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;

import java.util.ArrayList;
import java.util.List;

public class BcOrdersFragment extends SimpleListFragment implements Handler.Callback {
    /**
     * Built in initLoad and kept hidden until a load returns no rows or fails; it then shows
     * either the empty tip or a retry view.
     */
    private CommonRemindView2 mNoDataLayout;//没有数据的提醒
    /**
     * Paging parameters shared by every list request; page_index is the only field this class
     * changes, set to 1 on refresh and raised or lowered during load-more.
     */
    private BaseRequest.CommonParamBean mCommonParamBean;
    private BcOrdersAdapter mAdapter;

    /**
     * Key under which initLoad registers the broadcast receiver; onDestroy unregisters the same
     * text as a literal, so the two must stay equal.
     */
    private final String mFgtName = "refresh.hotel.order.list";

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_simple_list_cjss;
    }

    @Override
    protected boolean isUserVisibleHint() {
        return true;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Starts with an empty list; rows arrive only through orderList's success callback via
        // setList or addList.
        mAdapter = new BcOrdersAdapter(getActivity(), new ArrayList<BcOrderInfoResult>());
        mAdapter.setOnItemClickListener((v, result) -> {
            Intent intent = new Intent(getActivity(), BcOrderInfoActivity.class);
            intent.putExtra("order_sn", result.order_sn);
            startActivity(intent);
        });
        mAdapter.setmListener(new BcOrdersAdapter.BcOrdersAdapterListener() {
            @Override
            public void cancel(final BcOrderInfoResult item) {
                // The cancel dialog reports a reason and its explanation. This class treats an
                // order as paid when refund_amount parses above zero, and that decides which
                // message is shown after a successful cancel.
                CancelOrderDialogBcFragment cancelOrderDialogFragment = CancelOrderDialogBcFragment.newInstance("1");
                cancelOrderDialogFragment.setmCancelOrderDialogListener(new CancelOrderDialogFragment.CancelOrderDialogListener() {
                    @Override
                    public void onCancelOrder(String cancel_remark, String cancel_remark_explain) {
                        // For example, refund_amount "12.5" gives 12.5 > 0, so the order counts as
                        // paid; "0" gives false.
                        boolean isPaySuccess = Utils.toDouble(item.refund_amount) > 0;//有退款金额视为已支付
                        cancelOrder(item.order_sn, cancel_remark_explain, cancel_remark, isPaySuccess,item);
                    }
                });
                cancelOrderDialogFragment.show(getChildFragmentManager(), "cancelOrderDialogFragment");
            }

            @Override
            public void delete(final BcOrderInfoResult item) {
                DialogConfirm dialog2 = new DialogConfirm(getActivity());
                dialog2.setContent("确认要删除当前订单吗?");
                // The text "确认" is set on the dialog's cancel button, so the cancel() callback
                // below is the one that deletes, while confirm() does nothing.
                dialog2.setBtn_cancel("确认");
                dialog2.setBtn_confirm("取消");
                dialog2.hideTitle();
                dialog2.setDialogConfirmCallback(new DialogConfirm.DialogConfirmCallback() {
                    @Override
                    public void confirm() {

                    }

                    @Override
                    public void cancel() {
                        deleteOrder(item.order_sn);
                    }
                });
                dialog2.show();
            }

            @Override
            public void pay(final BcOrderInfoResult item, String payType) {
                // The payment deadline is checked against the server's clock rather than the
                // device's, so the pay dialog only opens once the server timestamp arrives.
                getServerTimestamp(new ServerDateCallback() {
                    @Override
                    public void callback(long timestamp) {
                        //判断订单是否支付超时
                        if (item.pay_amount_type == 2) {//担保单走
                        } else {
                            if ("2".equals(item.use_mode) &&
                                    (item.is_over_time == 1 ||
                                            CommonUtils.isPayOverTime(timestamp, item.pay_over_time))) {
                                showToast("支付已超时，该订单已取消，请您重新下单");
                                return;
                            }
                        }
                        // The pay type passed to the dialog is 1 for a normal payment and 3 when
                        // the button text is "去补缴".
                        int type = 1;
                        if ("去补缴".equals(payType)) {
                            type = 3;
                        }
                        new SelectPayMethodDialog(getActivity(), 5, new PayLayout.PayCallback() {
                            @Override
                            public void onStartRequest() {
                                showProgressDialog();
                            }

                            @Override
                            public void onErrorRequest(ResponseException e, int code) {
                                showToast(e.getResult_msg());
                            }

                            @Override
                            public void onFinishRequest() {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onPaySuccess() {
                                // Success is handed to handleMessage through the handler rather
                                // than refreshing here; handleMessage shows the toast and reloads
                                // page 1.
                                mHandler.sendEmptyMessage(WHAT_PAY_SUCCESS);
                            }

                            @Override
                            public void onPayFail(String msg) {
                                showToast(msg);
                            }
                        }, type).showPayDialog(item.order_sn, item.need_pay_amount);
                    }
                });
            }

            @Override
            public void appraise(BcOrderInfoResult item) {
                Intent intent = new Intent(getActivity(), SubmitEvaluationBcActivity.class);
                intent.putExtra("order_sn", item.order_sn);
                startActivityWithAnim(intent, false);
            }

            @Override
            public void rebook(BcOrderInfoResult item) {
                Intent intent = new Intent(getActivity(), BcMainActivity.class);
                // The whole order is serialized to JSON so the booking screen receives its data to
                // start from.
                intent.putExtra("json", JsonUtils.objectToStr(item));
                startActivityWithAnim(intent, false);
            }
        });
        return mAdapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 2002 reloads page 1, whatever resultCode is.
        if (requestCode == 2002) {
            refreshRequest();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcast.getInstance().unregister("refresh.hotel.order.list");
    }

    @Override
    protected void initLoad() {

        // The top padding of 8dp is converted to pixels for the current screen density.
        geXRecyclerView().setPadding(0, ResourceUtils.dipToPx(getActivity(), 8), 0, 0);

        mNoDataLayout = new CommonRemindView2(getActivity());
        mNoDataLayout.setImageResId(R.mipmap.icon_order_data_null_tip);
        mNoDataLayout.setImgVisibility(View.VISIBLE);
        mNoDataLayout.setText("当前暂无订单哦");
        // The empty-state view floats 150 pixels below the top of the root layout and starts
        // hidden; orderList shows or hides it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = 150;
        getRootLayout().addView(mNoDataLayout, params);
        mNoDataLayout.setVisibility(View.GONE);

        // If initLoad has not run by onResume, onResume creates these parameters itself, so
        // refreshRequest never meets a null bean.
        mCommonParamBean = CommonUtils.createCommonParam();
        // The receiver is registered under mFgtName but reloads only when the delivered action
        // equals "refresh.cjss.order.list"; other actions are only logged.
        LocalBroadcast.getInstance().register(mFgtName, (action, bundle) -> {
            CmLog.e("日志", "广播");
            if ("refresh.cjss.order.list".equals(action)) {
                refreshRequest();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCommonParamBean == null) {
            mCommonParamBean = CommonUtils.createCommonParam();
        }
        // Each return to the fragment reloads from page 1, so changes made on detail, payment or
        // rating screens show up.
        refreshRequest();

    }

    /**
     * 上拉加载
     */
    @Override
    protected void onLoadMore(BaseRequest.CommonParamBean mCommonParamBean) {
        // The base class passes its own bean, but the field is what gets advanced. If the next
        // page comes back empty or fails, orderList steps page_index back so the next load-more
        // asks for the same page again.
        this.mCommonParamBean.page_index++;
        orderList();
    }


    /**
     * 下拉刷新
     */
    @Override
    protected void onRefresh(BaseRequest.CommonParamBean mCommonParamBean) {
        refreshRequest();
    }


    /**
     * Setting page_index to 1 is what makes the success callback replace the adapter's rows
     * instead of appending to them.
     */
    private void refreshRequest() {
        //重置分页索引
        mCommonParamBean.page_index = 1;
        orderList();

    }


    private void orderList() {
        // With no signed-in user no request is sent, so the refresh spinner is left for the base
        // class to handle.
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            return;
        }
        new BcTask(this).orderList(GlobalData.getInstance().getCustomSn(),mCommonParamBean, new SimpleFragmentListCallBack<BaseResponse<BcOrderInfoResult>>() {
            @Override
            public void onSuccessBack(BaseResponse<BcOrderInfoResult> response, int unique_code) {
                if (response == null) {
                    return;
                }

                List<BcOrderInfoResult> list = response.result;

                // Later pages that come back empty only show a toast; the rows already loaded stay
                // on screen.
                if (mCommonParamBean.page_index != 1 && (list == null || list.size() == 0)) {
                    showToast("暂无更多数据");
                }
                if (list != null && list.size() > 0) {
                    if (mNoDataLayout == null) {
                        mNoDataLayout = new CommonRemindView2(getActivity());
                    }
                    mNoDataLayout.setVisibility(View.GONE);
                    geXRecyclerView().setVisibility(View.VISIBLE);

                    // Page 1 replaces the rows and any later page appends. For example, after
                    // three load-mores page_index is 4 and the new rows go after the existing
                    // ones.
                    if (mCommonParamBean.page_index == 1) {
                        mAdapter.setList(list);
                    } else {
                        mAdapter.addList(list);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // An empty page 1 clears the list. An empty later page lowers page_index, so
                    // page 3 empty leaves it at 2 and the next load-more asks for 3 again.
                    if (mCommonParamBean.page_index == 1) {
                        mAdapter.getList().clear();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mCommonParamBean.page_index--;
                    }
                    if (mAdapter == null || (mAdapter.getItemCount() == 0 && mNoDataLayout != null)) {
                        mNoDataLayout.showRemindView();
                    }
                }
            }

            @Override
            public void onStart(int unique_code) {
                super.onStart(unique_code);
            }

            @Override
            public void onFinish(int unique_code) {
                // Runs after both success and error, so the progress dialog and the pull or load
                // indicator are always cleared and load-more is re-enabled.
                super.onFinish(unique_code);
                dismissProgressDialog();
                completeRefreshOrLoading();
                setLoadingMoreEnabled(true);
            }

            @Override
            public void onError(ResponseException e, int unique_code) {
                super.onError(e, unique_code);
                showToast(e.getResult_msg());

                // Any failure, on page 1 or a later page, empties the list; the count is then 0,
                // so the retry view replaces the list.
                if (mAdapter != null) {
                    mAdapter.getList().clear();
                    mAdapter.notifyDataSetChanged();
                }
                if (mAdapter == null || mAdapter.getItemCount() == 0) {
                    mNoDataLayout.showRefreshView(view -> refreshRequest());
                    geXRecyclerView().setVisibility(View.GONE);
                    // A failed load-more gives back its page increment so a retry requests the
                    // same page.
                    if (mCommonParamBean.page_index != 1) {
                        mCommonParamBean.page_index--;
                    }
                }

            }
        });
    }


    /**
     * Built with this fragment as its callback, so WHAT_PAY_SUCCESS messages run handleMessage on
     * the looper of the thread that created the fragment.
     */
    Handler mHandler = new Handler(this);
    private final int WHAT_PAY_SUCCESS = 200;

    @Override
    public boolean handleMessage(Message msg) {

        if (msg.what == WHAT_PAY_SUCCESS) {
            showToast("支付成功!");
            refreshRequest();
        }
        // Returning false lets the Handler's own handleMessage run too; for a plain Handler that
        // does nothing.
        return false;
    }

    private void deleteOrder(String hotels_order_sn) {
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            return;
        }
        // A successful delete resets to page 1 and reloads, so the removed order drops out of the
        // list.
        new BcTask(this).deleteOrder(GlobalData.getInstance().getCustomSn(),hotels_order_sn, new SimpleFragmentListCallBack<BaseResponse<HotelOrderResult>>() {
            @Override
            public void onSuccessBack(BaseResponse<HotelOrderResult> response, int unique_code) {
                showToast("删除成功!");
                mCommonParamBean.page_index = 1;
                orderList();
            }

            @Override
            public void onError(ResponseException e, int unique_code) {
                super.onError(e, unique_code);
                showToast(e.getResult_msg());
            }

            @Override
            public void onStart(int unique_code) {
                super.onStart(unique_code);
                showProgressDialog();
            }

            @Override
            public void onFinish(int unique_code) {
                super.onFinish(unique_code);
                dismissProgressDialog();
            }
        });
    }

    private void cancelOrder(String hotels_order_sn, String cancel_remark, String cancel_remark_explain, final boolean isPaySuccess,final BcOrderInfoResult bcOrderInfoResult) {
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            return;
        }
        // The dialog's two strings are passed on in the order they arrive at this method.
        new BcTask(this).cancelOrder(hotels_order_sn, cancel_remark, cancel_remark_explain, new SimpleFragmentListCallBack<BaseResponse<HotelOrderResult>>() {
            @Override
            public void onSuccessBack(BaseResponse<HotelOrderResult> response, int unique_code) {
                // The list reload starts before the result dialog opens, so the cancelled state
                // shows behind it.
                mCommonParamBean.page_index = 1;
                orderList();
                final TwoBtnTipDialog confirmDialog = new TwoBtnTipDialog(getActivity());
                // isPaySuccess was fixed in the cancel listener from refund_amount. It selects the
                // refund notice for paid orders and the plain confirmation otherwise.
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
                    public void onClick(View v) {
                        // "重新预订" starts the booking screen with the cancelled order's JSON, the
                        // same as the adapter's rebook action.
                        confirmDialog.dismiss();
                        Intent intent = new Intent(getActivity(), BcMainActivity.class);
                        intent.putExtra("json", JsonUtils.objectToStr(bcOrderInfoResult));
                        startActivityWithAnim(intent, false);
                    }
                });
                confirmDialog.show();
            }

            @Override
            public void onError(ResponseException e, int unique_code) {
                super.onError(e, unique_code);
                showToast(e.getResult_msg());
            }

            @Override
            public void onStart(int unique_code) {
                super.onStart(unique_code);
                // Start and finish both go through the base callback first, then show or hide the
                // blocking progress dialog for the cancel request.
                showProgressDialog();
            }

            @Override
            public void onFinish(int unique_code) {
                super.onFinish(unique_code);
                dismissProgressDialog();
            }
        });
    }
}
