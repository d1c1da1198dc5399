/*
 * Base screen that shows a vertical, paged list in an XRecyclerView and shares one paging
 * parameter object with its subclasses. initData fills that object with page 1 of 20 rows.
 * initViews wires the layout manager, optional decorations, the subclass adapter and a
 * pull-to-refresh/load-more listener. Refresh resets page_index to 1 and calls onRefresh, while
 * load-more advances it and calls onLoadMore, so the subclass builds its request from that same
 * object. SimpleListCallBack then decides from the reply whether more pages exist, lets the
 * subclass store the data, refreshes the adapter and stops the spinners.
 */
package com.solraro.mifengtech.mmyueche.user.ui.base;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;

public abstract class SimpleListActivity extends DefaultActivity {


    @BindView(R.id.recycler_view)
    public XRecyclerView mRecyclerView;

    /**
     * Kept so notifyDataSetChanged and SimpleListCallBack can refresh the list; it is null until
     * initViews runs, which is why both check it first.
     */
    private RecyclerView.Adapter mAdapter;
    /**
     * Single paging object mutated in place by refresh and load-more and read back by
     * SimpleListCallBack; subclasses receive this same instance in onRefresh and onLoadMore.
     */
    private BaseRequest.CommonParamBean mCommonParamBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_list;
    }

    @Override
    public boolean initData() {
        // Must be set before any refresh or load-more event, since both listener callbacks and the
        // success callback dereference it.
        mCommonParamBean = new BaseRequest.CommonParamBean();
        mCommonParamBean.is_couting = 1;
        mCommonParamBean.is_paging = 1;
        mCommonParamBean.page_size = 20;
        mCommonParamBean.page_index = 1;
        return super.initData();
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        onAddItemDecoration();
        mAdapter = getAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the subclass is called, so onLoadMore receives the page to
                // fetch next, e.g. 2 after the first page.
                mCommonParamBean.page_index += 1;
                SimpleListActivity.this.onLoadMore(mCommonParamBean);
            }
        });
    }

    protected abstract RecyclerView.Adapter getAdapter();

    protected void onAddItemDecoration() {
    }

    protected void onRefresh(BaseRequest.CommonParamBean mCommonParamBean) {
    }

    protected void onLoadMore(BaseRequest.CommonParamBean mCommonParamBean) {
    }

    protected void refreshData() {
        // Resetting to 1 makes every refresh restart from the first page, whatever page load-more
        // had reached.
        mCommonParamBean.page_index = 1;
        onRefresh(mCommonParamBean);
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public XRecyclerView getRecyclerView() {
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
     * Ends both indicators because the caller does not track whether refresh or load-more started
     * the request.
     */
    public void completeRefreshOrLoading() {
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
    }

    public abstract class SimpleListCallBack<T extends BaseResponse> extends
        ProgressResponseCallback<T> {

        @Override
        public void onStart(int requestCode) {

        }

        @Override
        public final void onSuccess(T t, int requestCode) {
            // The page count is ceil(total_number / page_size) in integer math: total 45 with size
            // 20 gives 44/20+1 = 3, so load-more stays on at pages 1 and 2 and turns off at 3.
            // Without common_param the load-more setting is left unchanged.
            if (t.common_param != null) {
                setLoadingMoreEnabled(
                    mCommonParamBean.page_index < (t.common_param.total_number - 1) / t.common_param.page_size
                        + 1
                );
            }
            onSuccessBack(t, requestCode);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFinish(int requestCode) {
            SimpleListActivity.this.completeRefreshOrLoading();
        }

        public abstract void onSuccessBack(T t, int requestCode);
    }


}
