/*
 * Fragment counterpart of the paged list screen: it holds a vertical XRecyclerView inside a root
 * FrameLayout and one shared paging object that initData creates with page 1 of 20 rows. Refresh
 * resets page_index to 1 and calls onRefresh, and load-more advances it and calls onLoadMore, so
 * the subclass issues the request with that object. SimpleFragmentListCallBack turns load-more off
 * at the last page and stops both indicators on finish. Unlike the activity version, it leaves
 * adapter notification to onSuccessBack. The class also offers a progress-dialog callback base and
 * a server-time lookup that falls back to device time.
 */
package com.solraro.mifengtech.mmyueche.user.ui.base;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.core.fragment.SimpleFragment;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.ServerDateCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;

import java.util.Date;

public abstract class SimpleListFragment extends SimpleFragment {

    @BindView(R.id.recycler_view)
    protected XRecyclerView mRecyclerView;
    @BindView(R.id.fgt_simple_list_root)
    FrameLayout mRootLayout;

    /**
     * Protected so subclasses can read or adjust paging directly; the listener and callback below
     * mutate and read this same instance.
     */
    protected BaseRequest.CommonParamBean mCommonParamBean;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_simple_list;
    }

    @Override
    protected boolean initData() {
        // Must exist before any refresh or load-more event, since both listener callbacks and the
        // success callback dereference it.
        mCommonParamBean = new BaseRequest.CommonParamBean();
        mCommonParamBean.is_couting = 1;
        mCommonParamBean.is_paging = 1;
        mCommonParamBean.page_size = 20;
        mCommonParamBean.page_index = 1;

        return super.initData();
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        onAddItemDecoration();
        // The adapter reference is not kept here, so subclasses must notify their own adapter when
        // new data arrives.
        mRecyclerView.setAdapter(getAdapter());
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // Advanced before the call so onLoadMore receives the page to fetch next, e.g. 2
                // after the first page.
                mCommonParamBean.page_index += 1;
                SimpleListFragment.this.onLoadMore(mCommonParamBean);
            }
        });
    }

    /**
     * Left empty, so no request is made here.
     */
    @Override
    protected void initLoad() {

    }

    protected abstract RecyclerView.Adapter getAdapter();

    protected void onAddItemDecoration() {
    }

    protected void onRefresh(BaseRequest.CommonParamBean mCommonParamBean) {
    }

    protected void onLoadMore(BaseRequest.CommonParamBean mCommonParamBean) {
    }

    protected void refreshData() {
        // Resetting to 1 makes every refresh restart from the first page, whatever load-more had
        // reached.
        mCommonParamBean.page_index = 1;
        onRefresh(mCommonParamBean);
    }

    protected FrameLayout getRootLayout() {
        return mRootLayout;
    }

    protected XRecyclerView geXRecyclerView() {
        return mRecyclerView;
    }

    protected void addItemDecoration(RecyclerView.ItemDecoration i) {
        mRecyclerView.addItemDecoration(i);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mRecyclerView.setPullRefreshEnabled(enabled);
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mRecyclerView.setLoadingMoreEnabled(enabled);
    }

    public void setRefreshOrLoadingEnabled(boolean enabled) {
        setPullRefreshEnabled(enabled);
        setLoadingMoreEnabled(enabled);
    }

    /**
     * Ends both indicators because nothing records which of refresh or load-more started the
     * request.
     */
    public void completeRefreshOrLoading() {
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
    }

    public abstract class SimpleFragmentListCallBack<T extends BaseResponse> implements ResponseCallback<T> {

        @Override
        public void onStart(int requestCode) {

        }

        @Override
        public final void onSuccess(T t, int requestCode) {
            // Page count is (total_number - 1) / page_size + 1: total 40 with size 20 gives
            // 39/20+1 = 2, so load-more stays on at page 1 and is disabled at page 2. A total of 0
            // gives -1/20+1 = 1, because Java integer division truncates toward zero.
            if (t.common_param != null) {
                setLoadingMoreEnabled(
                    mCommonParamBean.page_index < (t.common_param.total_number - 1) / t.common_param.page_size
                        + 1
                );
            }
            onSuccessBack(t, requestCode);
        }

        @Override
        public void onFinish(int requestCode) {
            SimpleListFragment.this.completeRefreshOrLoading();
        }

        @Override
        public void onError(ResponseException error, int requestCode) {
            showToast(error.getResult_msg());
        }

        public abstract void onSuccessBack(T t, int requestCode);
    }

    /**
     * Request callback base that shows a progress dialog at start, hides it at finish and toasts
     * the server message on error, so subclasses only supply onSuccess.
     */
    protected abstract class ProgressResponseCallback<T> implements ResponseCallback<T> {
        @Override
        public void onStart(int requestCode) {
            showProgressDialog();
        }

        @Override
        public void onFinish(int requestCode) {
            dismissProgressDialog();
        }

        @Override
        public void onError(ResponseException e, int requestCode) {
            showToast(e.getResult_msg());
        }
    }

    /**
     * 获取服务器时间
     */
    protected void getServerTimestamp(final ServerDateCallback callback) {
        CommonServiceTask task = new CommonServiceTask(this);
        task.getServerTimestamp(new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onError(ResponseException e, int requestCode) {
                // The callback is not invoked on error, so callers get no timestamp in that case.
                showToast(e.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int requestCode) {
                long serverTimestamp;
                // A null response, null result or empty result falls back to the device clock, so
                // the callback still receives a value.
                if (response == null || response.result == null || response.result.size() <= 0) {
                    serverTimestamp = new Date().getTime();
                } else {
                    serverTimestamp = response.result.get(0).server_timestamp;
                }
                if (callback != null) {
                    callback.callback(serverTimestamp);
                }
            }

            @Override
            public void onFinish(int requestCode) {

            }
        });
    }

}
