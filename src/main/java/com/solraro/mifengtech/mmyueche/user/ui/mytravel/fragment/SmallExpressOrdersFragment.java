/*
 * Shows the logged-in user's small-express orders as a paged list and handles the delete, cancel,
 * pay and share actions on each row. getAdapter wires the adapter callbacks to confirmation
 * dialogs, a payment dialog, server calls made through ParcelTask, and a WeChat mini-program
 * share. Every list load goes through requestOrderList, which reads page_index from the shared
 * mCommonParamBean. Refresh paths set page_index to 1, load-more raises it, and an empty or failed
 * later page lowers it again. Page 1 is reloaded on resume, on a local broadcast named by
 * mFgtName, on return from the order detail screen, after a cancel or delete succeeds, and after a
 * payment succeeds through mHandler.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.CmLog;
import com.common.core.utils.ResourceUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.ParcelTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersBean;
import com.solraro.mifengtech.mmyueche.user.model.response.ShareResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.SmallExpressOrdersAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DialogConfirm;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SelectPayMethodDialog;
import com.solraro.mifengtech.mmyueche.user.ui.parcel.OrderInfoActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView2;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SmallExpressOrdersFragment extends SimpleListFragment implements Handler.Callback {


    /**
     * Action key used to register the local broadcast listener in initLoad and to unregister it in
     * onDestroy; a broadcast with this action reloads page 1.
     */
    private final String mFgtName = "refresh.cjss.order.list";
    private SmallExpressOrdersAdapter mAdapter;
    private CommonRemindView2 mNoDataLayout;
    /**
     * Paging state shared by every list request; its page_index decides whether a response
     * replaces or extends the adapter contents.
     */
    private BaseRequest.CommonParamBean mCommonParamBean;
    /**
     * Message code that both payment callbacks post to mHandler and that handleMessage matches.
     */
    private final int WHAT_PAY_SUCCESS = 200;

    @Override
    protected RecyclerView.Adapter getAdapter() {
        mAdapter = new SmallExpressOrdersAdapter(getActivity(), new ArrayList<>());
        mAdapter.setCallback(new SmallExpressOrdersAdapter.Callback() {
            @Override
            public void delete(InterCityCarOrdersBean bean) {
                DialogConfirm dialogConfirm = new DialogConfirm(getActivity());
                dialogConfirm.setContent("确认要删除当前订单吗?");
                dialogConfirm.setBtn_cancel("确认删除");
                dialogConfirm.setBtn_confirm("关闭");
                dialogConfirm.hideTitle();
                // The delete request is bound to the dialog's cancel callback, so the button set
                // through setBtn_cancel performs the deletion and the other button only closes the
                // dialog.
                dialogConfirm.setDialogConfirmCallback(new DialogConfirm.DialogConfirmCallback() {
                    @Override
                    public void cancel() {
                        expressOrderDelete(bean.order_sn);
                    }

                    @Override
                    public void confirm() {

                    }
                });
                dialogConfirm.show();
            }

            @Override
            public void cancel(InterCityCarOrdersBean bean) {
                // Status 1 gets a titled dialog whose second button opens payment instead of
                // keeping the order; any other status gets an untitled dialog whose second button
                // does nothing.
                if (bean.order_status == 1) {
                    DialogConfirm dialogConfirm = new DialogConfirm(getActivity());
                    dialogConfirm.setContent("确认要取消订单吗?");
                    dialogConfirm.setBtn_cancel("确定取消");
                    dialogConfirm.setBtn_confirm("前往支付");
                    dialogConfirm.setDialogConfirmCallback(new DialogConfirm.DialogConfirmCallback() {
                        @Override
                        public void cancel() {
                            expressOrderCancel(bean.order_sn);
                        }

                        @Override
                        public void confirm() {
                            // Same payment flow as pay() below: a progress dialog around the
                            // request, a toast for errors and failures, and a refresh routed
                            // through mHandler on success.
                            new SelectPayMethodDialog(getActivity(), 7, new PayLayout.PayCallback() {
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
                                    mHandler.sendEmptyMessage(WHAT_PAY_SUCCESS);
                                }

                                @Override
                                public void onPayFail(String msg) {
                                    showToast(msg);
                                }
                            }).showPayDialog(bean.order_sn, bean.total_price);
                        }
                    });
                    dialogConfirm.show();
                } else {
                    DialogConfirm dialogConfirm = new DialogConfirm(getActivity());
                    dialogConfirm.setContent("确认要取消订单吗?");
                    dialogConfirm.setBtn_cancel("确定取消");
                    dialogConfirm.setBtn_confirm("暂不取消");
                    dialogConfirm.hideTitle();
                    dialogConfirm.setDialogConfirmCallback(new DialogConfirm.DialogConfirmCallback() {
                        @Override
                        public void cancel() {
                            expressOrderCancel(bean.order_sn);
                        }

                        @Override
                        public void confirm() {

                        }
                    });
                    dialogConfirm.show();
                }
            }

            @Override
            public void share(InterCityCarOrdersBean bean) {
                // shareOrder returns without doing anything when the order carries no share_info.
                shareOrder(bean.share_info);
            }

            @Override
            public void pay(InterCityCarOrdersBean bean) {
                // Opens the payment method dialog for this order's sn and total price;
                // onPaySuccess does not reload directly but posts WHAT_PAY_SUCCESS, so
                // handleMessage shows the toast and reloads page 1.
                new SelectPayMethodDialog(getActivity(), 7, new PayLayout.PayCallback() {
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
                        mHandler.sendEmptyMessage(WHAT_PAY_SUCCESS);
                    }

                    @Override
                    public void onPayFail(String msg) {
                        showToast(msg);
                    }
                }).showPayDialog(bean.order_sn, bean.total_price);
            }
        });
        // Tapping a row opens the order detail screen with request code 20002; onActivityResult
        // reloads the list for that code.
        mAdapter.setOnItemClickListener((view, item) -> {
            Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
            intent.putExtra("order_sn", item.order_sn);
            startActivityForResultWithAnim(intent, 20002);
        });
        return mAdapter;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_simple_list_cjss;
    }

    @Override
    protected boolean isUserVisibleHint() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Created here only when missing, so a bean already set in initLoad keeps its paging
        // state; the no-data view is likewise built once and added hidden to the root layout,
        // while the reload below runs on every resume.
        if (mCommonParamBean == null) {
            mCommonParamBean = CommonUtils.createCommonParam();
        }
        if (mNoDataLayout == null) {
            mNoDataLayout = new CommonRemindView2(getActivity());
            mNoDataLayout.setImageResId(R.mipmap.icon_order_data_null_tip);
            mNoDataLayout.setImgVisibility(View.VISIBLE);
            mNoDataLayout.setText("当前暂无订单哦");
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            params.topMargin = 150;
            getRootLayout().addView(mNoDataLayout, params);
            mNoDataLayout.setVisibility(View.GONE);
        }
        refreshRequest(false);
    }

    @Override
    protected void initLoad() {
        geXRecyclerView().setPadding(0, ResourceUtils.dipToPx(getActivity(), 8), 0, 0);
        mCommonParamBean = CommonUtils.createCommonParam();
        // The listener only reloads when the action equals mFgtName; any other action is logged
        // and ignored.
        LocalBroadcast.getInstance().register(mFgtName, (action, bundle) -> {
            CmLog.e("日志", "广播");
            if (mFgtName.equals(action)) {
                refreshRequest(false);
            }
        });
    }

    @Override
    protected void onLoadMore(BaseRequest.CommonParamBean mCommonParamBean) {
        // Uses the field rather than the parameter that shadows it; the page is raised before the
        // request, e.g. from 2 to 3, and requestOrderList steps it back if page 3 comes back empty
        // or fails.
        this.mCommonParamBean.page_index++;
        requestOrderList();
    }

    @Override
    protected void onRefresh(BaseRequest.CommonParamBean mCommonParamBean) {
        refreshRequest(false);
    }

    private void refreshRequest(boolean showDialog) {
        // Going back to the first page makes the response replace the adapter's rows instead of
        // appending to them.
        mCommonParamBean.page_index = 1;
        requestOrderList();
    }

    private void requestOrderList() {
        // With no logged-in user, no request is made and no callback runs, so the list, the
        // no-data view and any refresh indicator stay as they are.
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            return;
        }
        ParcelTask task = new ParcelTask(this);
        task.orderList(
                GlobalData.getInstance().getCustomSn(),
                this.mCommonParamBean,
                new SimpleListFragment.SimpleFragmentListCallBack<BaseResponse<InterCityCarOrdersBean>>() {
                    @Override
                    public void onSuccessBack(BaseResponse<InterCityCarOrdersBean> response
                            , int mRequestCode) {
                        if (response == null) {
                            return;
                        }
                        List<InterCityCarOrdersBean> itemList = response.result;

                        // The "no more data" toast is only for pages after the first; an empty
                        // first page is handled as an empty list further down.
                        if (mCommonParamBean.page_index != 1) {
                            if (itemList == null || itemList.size() == 0) {
                                showToast("暂无更多数据");
                            }
                        }
                        if (itemList != null && itemList.size() > 0) {
                            mNoDataLayout.setVisibility(View.GONE);
                            geXRecyclerView().setVisibility(View.VISIBLE);
                            // Page 1 replaces the adapter's list and later pages append to it.
                            if (mCommonParamBean.page_index == 1) {
                                mAdapter.setList(itemList);
                            } else {
                                mAdapter.addList(itemList);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // Worked example: if page 3 returns nothing, page_index drops back to
                            // 2, so the next load-more asks for page 3 again; an empty page 1
                            // instead clears all rows.
                            if (mCommonParamBean.page_index == 1) {
                                mAdapter.getList().clear();
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mCommonParamBean.page_index--;
                            }
                            // The empty-state view appears only when the adapter holds no rows, so
                            // an empty later page leaves the existing list on screen.
                            if (mAdapter == null || mAdapter.getItemCount() == 0) {
                                mNoDataLayout.showRemindView();
                            }
                        }

                    }

                    @Override
                    public void onStart(int mRequestCode) {
                        super.onStart(mRequestCode);
                    }

                    @Override
                    public void onFinish(int mRequestCode) {
                        // Runs after both success and error: it closes any progress dialog, ends
                        // the pull-to-refresh or load-more indicator and turns load-more back on.
                        super.onFinish(mRequestCode);
                        dismissProgressDialog();
                        completeRefreshOrLoading();
                        setLoadingMoreEnabled(true);
                    }

                    @Override
                    public void onError(ResponseException e, int what) {
                        super.onError(e, what);
                        showToast(e.getResult_msg());
                        // With no rows to show, the list is hidden and the remind view offers a
                        // refresh action that reloads page 1; when rows exist, only the toast is
                        // shown.
                        if (mAdapter == null || mAdapter.getItemCount() == 0) {

                            mNoDataLayout.showRefreshView((view) -> {
                                refreshRequest(true);
                            });
                            geXRecyclerView().setVisibility(View.GONE);
                        }
                        // The page is stepped back on any failure, so a retry
                        // asks for the same page again.
                        if (mCommonParamBean.page_index != 1) {
                            mCommonParamBean.page_index--;
                        }
                    }
                }
        );

    }

    // Handler 用来处理支付成功返回

    Handler mHandler = new Handler(this);

    @Override
    public boolean handleMessage(Message msg) {
        // Only WHAT_PAY_SUCCESS is acted on; any other message code falls through with no effect.
        switch (msg.what) {
            // 支付成功
            case WHAT_PAY_SUCCESS:
                showToast("支付成功!");
                refreshRequest(true);
                break;
        }
        return false;
    }

    /**
     * Sends the cancel request for one order; on success paging returns to page 1 and the list is
     * reloaded so it reflects the server's state, while an error only shows a toast and leaves the
     * list untouched.
     */
    private void expressOrderCancel(String order_sn) {
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            return;
        }
        ParcelTask task = new ParcelTask(this);
        task.cancelOrder(
                GlobalData.getInstance().getCustomSn(),
                order_sn,
                new SimpleListFragment.SimpleFragmentListCallBack<BaseResponse<InterCityCarOrdersBean>>() {
                    @Override
                    public void onSuccessBack(BaseResponse<InterCityCarOrdersBean> response
                            , int mRequestCode) {
                        mCommonParamBean.page_index = 1;
                        requestOrderList();
                    }

                    @Override
                    public void onError(ResponseException e, int what) {
                        super.onError(e, what);
                        showToast(e.getResult_msg());
                    }
                }
        );
    }

    /**
     * Same flow as expressOrderCancel, but the request goes through deleteOrder.
     */
    private void expressOrderDelete(String order_sn) {
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            return;
        }
        ParcelTask task = new ParcelTask(this);
        task.deleteOrder(
                GlobalData.getInstance().getCustomSn(),
                order_sn,
                new SimpleListFragment.SimpleFragmentListCallBack<BaseResponse<InterCityCarOrdersBean>>() {
                    @Override
                    public void onSuccessBack(BaseResponse<InterCityCarOrdersBean> response
                            , int mRequestCode) {
                        mCommonParamBean.page_index = 1;
                        requestOrderList();
                    }

                    @Override
                    public void onError(ResponseException e, int what) {
                        super.onError(e, what);
                        showToast(e.getResult_msg());
                    }
                }
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the detail screen's request code triggers a reload; resultCode and data are not
        // checked, so returning from that screen by any means refreshes the list.
        if (requestCode == 20002) {
            refreshRequest(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener that initLoad registered under mFgtName.
        LocalBroadcast.getInstance().unregister(mFgtName);
    }

    private void shareOrder(ShareResult shareResult) {
        if (shareResult == null) {
            return;
        }
        try {
            // The SDK handle is created with the app id taken from the server's share info, not a
            // fixed id.
            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), shareResult.app_id);
            // 支持的最低微信版本
            int MIN_WX_VERSION = 0x27000D00;
            // Stops with a toast when the installed app reports a supported API level below
            // MIN_WX_VERSION, so no request is sent.
            if (api.getWXAppSupportAPI() < MIN_WX_VERSION) {
                showToast("请将微信版本升级到7.0.13及以上");
                return;
            }
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = "http://www.qq.com";
            // The mini-program type, user name and page path all come from the share info;
            // webpageUrl is a fixed value the SDK uses as a fallback page.
            miniProgramObj.miniprogramType = shareResult.miniprogram_type;
            miniProgramObj.userName = shareResult.user_name;
            miniProgramObj.path = shareResult.share_link_url;
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);

            msg.title = shareResult.share_title;
            msg.description = shareResult.share_desc;
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_cjss_share);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The bundled icon is encoded to PNG bytes for the thumbnail; PNG is lossless, so the
            // quality argument has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
            msg.thumbData = baos.toByteArray();

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A random UUID gives each share request its own transaction id, and WXSceneSession
            // sends the card to a chat session.
            req.transaction = UUID.randomUUID().toString();
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(getActivity(), "分享失败!");
        }
    }
}
