/*
 * Shows the logged-in customer's ride orders in a paged list and routes a tapped order to a screen
 * chosen from its fetched status. A refresh requests unfinished orders, which go to the adapter as
 * current orders, and history orders, which fill mDatas; load-more requests further history pages
 * only. The host activity drives edit mode and deletion through the RecordOperationInterface
 * methods, and the fragment reports selection changes back through the action-bar listener so the
 * bar switches between common, edit and delete modes. Every method that touches mAdapter needs
 * getAdapter to have run first.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.widget.xrecyclerview.SpaceItemDecoration;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.MainPageTask;
import com.solraro.mifengtech.mmyueche.user.http.task.TripTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.RemoveForList;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerOrderGetorderinfo;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.HistoryOrders;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.UnfinishedOrders;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerInfoLoginResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderGetorderinfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.HistoryOrdersResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.CarRecordListAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListFragment;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.CancelOrderSuccessActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.CurrentTravelActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.MyTravelDetailActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.MyTravelListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.payment.PaymentSelectActivity;

import java.util.ArrayList;
import java.util.List;

public class CarRecordListFragment extends SimpleListFragment implements MyTravelListActivity.RecordOperationInterface {

    /**
     * Order rows backing the list; handed to the adapter when it is built, then cleared or
     * appended to by the history callback before each notifyDataSetChanged.
     */
    private List<HistoryOrdersResult> mDatas = new ArrayList<>();
    /**
     * Null until getAdapter runs; the request callbacks and the edit-mode methods all dereference
     * it.
     */
    private CarRecordListAdapter mAdapter;
    /**
     * Optional; every use is null-checked, so without it the fragment still works but the action
     * bar never changes mode.
     */
    private MyTravelListActivity.OnActionBarOperationListener mOnActionBarOperationListener;

    public void setOnActionBarOperationListener(MyTravelListActivity.OnActionBarOperationListener onActionBarOperationListener) {
        mOnActionBarOperationListener = onActionBarOperationListener;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Builds the adapter and wires it to this fragment: tapping a row fetches that order's
        // details, and each selection change updates the action bar.
        mAdapter = new CarRecordListAdapter(getActivity(), mDatas);
        mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<HistoryOrdersResult>() {
            @Override
            public void onItemClick(View view, HistoryOrdersResult o) {
                httpCustomerOrderGetOrderInfo(o.id);
            }
        });
        mAdapter.setOnCheckListener(new CarRecordListAdapter.OnCheckListener() {
            @Override
            public void onCheck(List<HistoryOrdersResult> allSelectDatas) {
                if (mOnActionBarOperationListener != null) {
                    // A null or empty selection drops the bar back to edit mode and one or more
                    // checked rows switch it to delete mode, e.g. unchecking the last of two
                    // selected rows returns it to edit mode.
                    if (allSelectDatas == null || allSelectDatas.size() == 0) {
                        mOnActionBarOperationListener.changeEditMode();
                    } else {
                        mOnActionBarOperationListener.changeDeleteMode();
                    }
                }
            }
        });
        return mAdapter;
    }

    @Override
    protected void initLoad() {
        // The dialog shown here is dismissed in the unfinished-orders callback's onFinish.
        showProgressDialog();
        super.refreshData();
    }

    /**
     * Public entry for the host to reload the list without the progress dialog that initLoad
     * shows.
     */
    public void refresh() {
        super.refreshData();
    }

    @Override
    protected void onAddItemDecoration() {
        super.addItemDecoration(new SpaceItemDecoration(getActivity(),10));
    }

    @Override
    protected void onLoadMore(BaseRequest.CommonParamBean paramBean) {
        // Load-more pages through history only; unfinished orders are fetched on refresh alone.
        httpHistoryOrders(paramBean);
    }

    @Override
    protected void onRefresh(BaseRequest.CommonParamBean paramBean) {
        // The two requests fill separate parts of the adapter: unfinished orders through
        // setCurrentOrders, history through mDatas.
        httpUnfinishedOrders();
        httpHistoryOrders(paramBean);
    }

    @Override
    protected boolean isUserVisibleHint() {
        // Always reports the fragment as visible to the base class.
        return true;
    }

    /**
     * Checks fields in a fixed order: a non-zero cancelstatus wins, then paystatus 1, then
     * orderstatus 5, otherwise the current-trip screen. For example cancelstatus 0, paystatus 0,
     * orderstatus 5 opens PaymentSelectActivity, while the same order with cancelstatus 2 opens
     * CancelOrderSuccessActivity. Every branch passes order_id under the same extra key.
     */
    private void gotoPage(CustomerOrderGetorderinfoResult result) {
        if(result.cancelstatus!=0) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), CancelOrderSuccessActivity.class);
            intent.putExtra("order_id",result.order_id);
            startActivityWithAnim(intent,false);
        }else {
            if (result.paystatus == 1) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyTravelDetailActivity.class);
                intent.putExtra("order_id",result.order_id);
                startActivityWithAnim(intent,false);
            } else {
                if (result.orderstatus == 5) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PaymentSelectActivity.class);
                    intent.putExtra("order_id",result.order_id);
                    startActivityWithAnim(intent,false);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CurrentTravelActivity.class);
                    intent.putExtra("order_id",result.order_id);
                    startActivityWithAnim(intent,false);
                }
            }
        }
    }

    public void httpUnfinishedOrders(){
        CustomerInfoLoginResult customerInfoLoginResult = GlobalData.getInstance().getLoginInfo();
        // Without a logged-in customer the method returns before any request is made.
        if(customerInfoLoginResult == null){
            return;
        }

        UnfinishedOrders unfinishedOrders = new UnfinishedOrders();
        // customer_id is a string field, so the id is converted by string concatenation.
        unfinishedOrders.customer_id = ""+customerInfoLoginResult.getCustomer_id();

        TripTask tripTask = new TripTask(this);
        tripTask.unfinished_orders(unfinishedOrders, 1, new SimpleCallback<BaseResponse<HistoryOrdersResult>>(){
            // A failure leaves the adapter's current orders as they were.
            @Override
            public void onError(ResponseException responseException, int index){
            }

            @Override
            public void onSuccess(BaseResponse<HistoryOrdersResult> baseResponse, int index){
                if(baseResponse!=null){
                    if(baseResponse.result!=null){
                        // Any non-null result, even an empty one, is handed to setCurrentOrders
                        // before redrawing.
                        mAdapter.setCurrentOrders(baseResponse.result);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFinish(int index) {
                dismissProgressDialog();
            }
        });
    }

    public void httpHistoryOrders(BaseRequest.CommonParamBean paramBean){
        CustomerInfoLoginResult customerInfoLoginResult = GlobalData.getInstance().getLoginInfo();
        // Skips the request entirely when no customer is logged in, leaving mDatas unchanged.
        if(customerInfoLoginResult != null){
            HistoryOrders historyOrders = new HistoryOrders();
            historyOrders.customer_id = ""+customerInfoLoginResult.getCustomer_id();

            TripTask tripTask = new TripTask(this);
            // Only onSuccessBack is overridden here, so error and finish handling are left to
            // SimpleFragmentListCallBack.
            tripTask.history_orders(historyOrders, paramBean, 1, new SimpleFragmentListCallBack<BaseResponse<HistoryOrdersResult>>() {
                @Override
                public void onSuccessBack(BaseResponse<HistoryOrdersResult> baseResponse, int index){
                    if(baseResponse!=null){
                        if(baseResponse.result!=null){
                            // The first page replaces the list instead of appending to it
                            if(paramBean.page_index==1){
                                mDatas.clear();
                            }
                            // Later pages append, e.g. a second page of 10 rows after a first page
                            // of 10 leaves 20 rows.
                            mDatas.addAll(baseResponse.result);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    /**
     * Fetches full details for the tapped order and opens the screen gotoPage selects; the
     * progress dialog is shown before the request and dismissed on both error and success.
     */
    public void httpCustomerOrderGetOrderInfo(final String orderId){
        final CustomerOrderGetorderinfo customerOrderGetorderinfo = new CustomerOrderGetorderinfo();
        customerOrderGetorderinfo.orderid = orderId;

        MainPageTask mainPageTask = new MainPageTask(this);
        showProgressDialog();
        mainPageTask.customer_order_getorderinfo(customerOrderGetorderinfo, 1, new SimpleCallback<BaseResponse<CustomerOrderGetorderinfoResult>>(){
            @Override
            public void onError(ResponseException responseException, int index){
                dismissProgressDialog();
                // Shows the server's message carried by the exception.
                showToast(responseException.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<CustomerOrderGetorderinfoResult> baseResponse, int index){
                dismissProgressDialog();
                if(baseResponse!=null && baseResponse.getResult()!=null){
                    // Stamps the requested id onto the result so gotoPage forwards the id that was
                    // tapped, whatever order_id the response carried.
                    baseResponse.getResult().order_id = orderId;
                    gotoPage(baseResponse.getResult());
                }
            }
        });
    }

    /**
     * Sends the selected ids as one string and, on success, leaves edit mode, reloads the list and
     * resets the action bar; on failure only a toast is shown and edit mode is not changed.
     */
    private void httpRemove_for_list(String ids) {
        RemoveForList removeForList = new RemoveForList();
        removeForList.ids = ids;
        TripTask tripTask = new TripTask(this);
        tripTask.remove_for_list(removeForList, -1, new SimpleCallback<BaseResponse>() {

            @Override
            public void onStart(int index) {
                // The dialog shown here is dismissed in onFinish.
                showProgressDialog();
            }

            @Override
            public void onError(ResponseException responseException, int index) {
                showToast(responseException.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse baseResponse, int index) {
                mAdapter.exitEditMode();
                // Reloads the list after the removal succeeds.
                refreshData();
                if (mOnActionBarOperationListener != null) {
                    mOnActionBarOperationListener.changeCommonMode();
                }
            }

            @Override
            public void onFinish(int index) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Called by the host activity; puts the adapter into selection mode and the action bar into
     * edit mode.
     */
    @Override
    public void enterEditMode() {
        mAdapter.enterEditMode();
        if (mOnActionBarOperationListener != null) {
            mOnActionBarOperationListener.changeEditMode();
        }
    }

    @Override
    public void exitEditMode() {
        mAdapter.exitEditMode();
        if (mOnActionBarOperationListener != null) {
            mOnActionBarOperationListener.changeCommonMode();
        }
    }

    @Override
    public void deleteRecords() {
        String selectItemIds = mAdapter.getSelectItemIds();
        // With nothing selected there is nothing to send, so delete acts like cancelling edit
        // mode; otherwise the id string from the adapter is sent as is.
        if (TextUtils.isEmpty(selectItemIds)) {
            mAdapter.exitEditMode();
            if (mOnActionBarOperationListener != null) {
                mOnActionBarOperationListener.changeCommonMode();
            }
        } else {
            httpRemove_for_list(selectItemIds);
        }
    }

}
