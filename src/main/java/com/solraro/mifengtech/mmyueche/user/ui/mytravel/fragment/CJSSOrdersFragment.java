/*
 * Shows the signed-in user's CJSS order list in a paged list fragment, and lets each row be
 * deleted, cancelled, paid or shared as a WeChat mini program card. getAdapter links the row
 * actions to confirmation dialogs, whose chosen button calls expressOrderCancel or
 * expressOrderDelete; both reload from page 1 on success. All loading goes through
 * requestDataFromService, which reads the page number kept in mCommonParamBean. refreshRequest
 * resets that number to 1 and onLoadMore raises it, and the response handler replaces or appends
 * rows, stepping the number back when a later page is empty or fails. initLoad must run before any
 * request, since it builds that parameter bean and the empty-state view and registers the refresh
 * broadcast that onDestroy removes.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.CmLog;
import com.common.core.utils.ResourceUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersBean;
import com.solraro.mifengtech.mmyueche.user.model.response.ShareResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.CJSSOrdersAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DialogConfirm;
import com.solraro.mifengtech.mmyueche.user.ui.express.CJSSOrderDetailActivity;
import com.solraro.mifengtech.mmyueche.user.ui.express.CJSSPayActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.MyTravelListActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView2;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class CJSSOrdersFragment extends SimpleListFragment implements Handler.Callback,
        MyTravelListActivity.RecordOperationInterface {

    /**
     * Created in getAdapter and read by every response handler; its item count decides whether the
     * empty or error view appears.
     */
    private CJSSOrdersAdapter mAdapter;
    /**
     * Shared paging state built in initLoad: page_index is 1 after any refresh and rises by one
     * with each load-more.
     */
    private BaseRequest.CommonParamBean mCommonParamBean;
    private CommonRemindView2 mNoDataLayout;

    /**
     * Same key is used to register and unregister the broadcast listener, and is compared with the
     * incoming tag before refreshing.
     */
    private final String mFgtName = "refresh.cjss.order.list";

    private final int WHAT_PAY_SUCCESS = 200;
    /**
     * Built with this fragment as its callback, so messages sent to it reach handleMessage on the
     * looper of the thread that created the fragment.
     */
    Handler mHandler = new Handler(this);

    @Override
    protected RecyclerView.Adapter getAdapter() {
        mAdapter = new CJSSOrdersAdapter(getActivity(), new ArrayList<InterCityCarOrdersBean>());
        mAdapter.setCallback(new CJSSOrdersAdapter.Callback() {
            @Override
            public void delete(InterCityCarOrdersBean orderBean) {
                DialogConfirm dialogConfirm = new DialogConfirm(getActivity());
                String content = "确认要删除当前订单吗?";
                dialogConfirm.setContent(content);
                dialogConfirm.setBtn_cancel("确认删除");
                dialogConfirm.setBtn_confirm("关闭");
                dialogConfirm.hideTitle();
                // DialogConfirm's cancel callback is tied to the button labelled for deletion, so
                // the delete request is sent from cancel(), while confirm() only closes the
                // dialog.
                dialogConfirm.setDialogConfirmCallback(new DialogConfirm.DialogConfirmCallback() {
                    @Override
                    public void cancel() {
                        expressOrderDelete(orderBean.order_id);
                    }

                    @Override
                    public void confirm() {

                    }
                });
                dialogConfirm.show();
            }

            @Override
            public void cancel(InterCityCarOrdersBean orderBean) {
                // When status is 1, the dialog's second button opens payment for the same order;
                // for any other status, it only keeps the order and the title is hidden.
                if (orderBean.status == 1) {
                    DialogConfirm dialogConfirm = new DialogConfirm(getActivity());
                    String content = "确认要取消订单吗?";
                    dialogConfirm.setContent(content);
                    dialogConfirm.setBtn_cancel("确定取消");
                    dialogConfirm.setBtn_confirm("前往支付");
                    dialogConfirm.setDialogConfirmCallback(new DialogConfirm.DialogConfirmCallback() {
                        @Override
                        public void cancel() {
                            expressOrderCancel(orderBean.order_id);
                        }

                        @Override
                        public void confirm() {
                            Intent intent = CJSSPayActivity.jump2Me(getActivity(),orderBean.order_id);
                            startActivityWithAnim(intent, false);
                        }
                    });
                    dialogConfirm.show();
                } else {
                    DialogConfirm dialogConfirm = new DialogConfirm(getActivity());
                    String content = "确认要取消订单吗?";
                    dialogConfirm.setContent(content);
                    dialogConfirm.setBtn_cancel("确定取消");
                    dialogConfirm.setBtn_confirm("暂不取消");
                    dialogConfirm.hideTitle();
                    dialogConfirm.setDialogConfirmCallback(new DialogConfirm.DialogConfirmCallback() {
                        @Override
                        public void cancel() {
                            expressOrderCancel(orderBean.order_id);
                        }

                        @Override
                        public void confirm() {

                        }
                    });
                    dialogConfirm.show();
                }
            }

            @Override
            public void share(InterCityCarOrdersBean orderBean) {
                shareOrder(orderBean.share_info);
            }

            @Override
            public void pay(InterCityCarOrdersBean orderBean) {
                Intent intent = CJSSPayActivity.jump2Me(getActivity(),orderBean.order_id);
                startActivityWithAnim(intent, false);
            }
        });

        // Details open with request code 20002, so onActivityResult reloads page 1 when the user
        // returns.
        mAdapter.setOnItemClickListener((view, item) -> {
            Intent intent = new Intent(getActivity(), CJSSOrderDetailActivity.class);
            intent.putExtra("order_id", item.order_id);
            startActivityForResultWithAnim(intent, 20002);
        });

        return mAdapter;
    }


    /**
     * Builds a mini program card from the order's share data and sends it to WeChat chat. A null
     * share_info does nothing, and any exception thrown while building or sending ends in a
     * failure toast.
     */
    private void shareOrder(ShareResult shareInfo) {
        if (shareInfo == null) {
            return;
        }
        try {
            // The app id comes from the share data in the order response, not from a local value.
            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), shareInfo.app_id);

            // Reports the API level supported by the installed WeChat, checked against the
            // threshold below.
            int wxSdkVersion = api.getWXAppSupportAPI();

            // 分享小程序要求微信 7.0.13 及以上
            if (wxSdkVersion < 654314752) {
                showToast("请将微信版本升级到7.0.13及以上");
                return;
            }

            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
            miniProgramObj.miniprogramType = shareInfo.miniprogram_type;// 小程序类型
            miniProgramObj.userName = shareInfo.user_name;     // 小程序原始id
            miniProgramObj.path = shareInfo.share_link_url;            //小程序页面路径
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = shareInfo.share_title;                    // 小程序消息title
            msg.description = shareInfo.share_desc;               // 小程序消息desc

            // The cover image is a bundled icon encoded as PNG; PNG is lossless, so the quality
            // argument of 100 is ignored.
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_cjss_share);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
            msg.thumbData = baos.toByteArray();                     // 小程序消息封面图片

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A random transaction string lets WeChat's reply be matched to this request.
            req.transaction = UUID.randomUUID().toString();
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;  // 分享到会话
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(getActivity(), "分享失败!");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever resultCode is, so coming back from details by pressing back also
        // refreshes.
        if (requestCode == 20002) {
            refreshRequest(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener that initLoad registered under the same key.
        LocalBroadcast.getInstance().unregister(mFgtName);
    }

    @Override
    protected void initLoad() {
        Calendar ca = Calendar.getInstance();

        // 8dp of top padding, converted to pixels for the screen density.
        geXRecyclerView().setPadding(0, ResourceUtils.dipToPx(getActivity(), 8), 0, 0);

        // The empty-state view is added once to the root layout, 150px below the top, and stays
        // hidden until a response brings no rows.
        mNoDataLayout = new CommonRemindView2(getActivity());
        mNoDataLayout.setImageResId(R.mipmap.icon_order_data_null_tip);
        mNoDataLayout.setImgVisibility(View.VISIBLE);
        mNoDataLayout.setText("当前暂无订单哦");

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = 150;
        getRootLayout().addView(mNoDataLayout, params);
        mNoDataLayout.setVisibility(View.GONE);

        mCommonParamBean = CommonUtils.createCommonParam();
        refreshRequest(true);

        // Other screens can reload this list by posting to this key; the tag check ignores
        // deliveries under any other name.
        LocalBroadcast.getInstance().register(mFgtName, (fragmentTag, args) -> {
            CmLog.e("日志", "广播");
            if (mFgtName.equals(fragmentTag)) {
                refreshRequest(true);
            }
        });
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
    protected void onLoadMore(BaseRequest.CommonParamBean paramBean) {
        // Raises the page before requesting it, and the response handlers undo the step if the
        // page is empty or fails. Example: at page 2, load-more asks for page 3; an empty reply
        // shows a toast and page_index goes back to 2.
        mCommonParamBean.page_index++;
        requestDataFromService();
    }

    @Override
    protected void onRefresh(BaseRequest.CommonParamBean paramBean) {
        refreshRequest(false);
    }


    private void refreshRequest(boolean firstRequest) {
        // Page 1 makes the success handler replace the list instead of appending to it.
        mCommonParamBean.page_index = 1;
        requestDataFromService();
    }

    private void requestDataFromService() {
        // With no logged-in user, nothing is sent and the list keeps its current state.
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            return;
        }
        // The page requested is the value of page_index at call time.
        new InterCityCarTask(this).expressOrderList(GlobalData.getInstance().getUserId(), mCommonParamBean, new SimpleFragmentListCallBack<BaseResponse<InterCityCarOrdersBean>>() {
            @Override
            public void onSuccessBack(BaseResponse<InterCityCarOrdersBean> data, int whichRequest) {
                // A null response leaves the rows and the page number as they were.
                if (data == null) {
                    return;
                }
                List<InterCityCarOrdersBean> results = data.result;
                // An empty later page means the end of the list; the else branch below then undoes
                // the increment.
                if (mCommonParamBean.page_index != 1 && (results == null || results.size() == 0)) {
                    showToast("暂无更多数据");
                }
                if (results != null && results.size() > 0) {
                    mNoDataLayout.setVisibility(View.GONE);
                    geXRecyclerView().setVisibility(View.VISIBLE);
                    // Page 1 replaces the rows; later pages are appended.
                    if (mCommonParamBean.page_index == 1) {
                        mAdapter.setList(results);
                    } else {
                        mAdapter.addList(results);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // An empty first page clears the shown rows. An empty later page keeps them
                    // and steps back, so the next load-more asks for the same page again.
                    if (mCommonParamBean.page_index == 1) {
                        mAdapter.getList().clear();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mCommonParamBean.page_index--;
                    }
                    // The remind view is shown only when no rows are left.
                    if (mAdapter == null || mAdapter.getItemCount() == 0) {
                        mNoDataLayout.showRemindView();
                    }
                }
            }

            @Override
            public void onStart(int whichRequest) {
                super.onStart(whichRequest);
            }

            @Override
            public void onFinish(int whichRequest) {
                // Closes the progress dialog, ends the refresh or loading state, and turns
                // load-more back on.
                super.onFinish(whichRequest);
                dismissProgressDialog();
                completeRefreshOrLoading();
                setLoadingMoreEnabled(true);
            }

            @Override
            public void onError(ResponseException exception, int whichRequest) {
                super.onError(exception, whichRequest);
                showToast(exception.getResult_msg());
                // The error view and hidden list apply only when nothing is displayed; with rows
                // already shown, they stay listed.
                if (mAdapter == null || mAdapter.getItemCount() == 0) {
                    // Its retry action restarts from page 1.
                    mNoDataLayout.showRefreshView(view -> refreshRequest(true));
                    geXRecyclerView().setVisibility(View.GONE);
                }
                // A failed later page steps back so a retry asks for it again; page 1 stays at 1.
                if (mCommonParamBean.page_index != 1) {
                    mCommonParamBean.page_index--;
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {

        // A successful payment shows a toast and reloads from page 1.
        if (msg.what == WHAT_PAY_SUCCESS) {
            showToast("支付成功!");
            refreshRequest(true);
        }

        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    private void expressOrderCancel(String orderId) {
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            return;
        }
        // On success the list reloads from page 1, so the row is redrawn from server data; on
        // error only the server message is shown.
        new InterCityCarTask(this).expressOrderCancel(orderId, new SimpleFragmentListCallBack<BaseResponse<InterCityCarOrdersBean>>() {
            @Override
            public void onSuccessBack(BaseResponse<InterCityCarOrdersBean> data, int whichRequest) {
                mCommonParamBean.page_index = 1;
                requestDataFromService();
            }

            @Override
            public void onError(ResponseException exception, int whichRequest) {
                super.onError(exception, whichRequest);
                showToast(exception.getResult_msg());
            }
        });
    }

    private void expressOrderDelete(String orderId) {
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            return;
        }
        // Works like cancelling: a successful delete reloads page 1, and the order is gone once
        // the server stops returning it.
        new InterCityCarTask(this).expressOrderDelete(orderId, new SimpleFragmentListCallBack<BaseResponse<InterCityCarOrdersBean>>() {
            @Override
            public void onSuccessBack(BaseResponse<InterCityCarOrdersBean> data, int whichRequest) {
                mCommonParamBean.page_index = 1;
                requestDataFromService();
            }

            @Override
            public void onError(ResponseException exception, int whichRequest) {
                super.onError(exception, whichRequest);
                showToast(exception.getResult_msg());
            }
        });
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
