/*
 * Adds page bookkeeping to an XRecyclerView. One CommonParamBean holds the paging request: refresh
 * resets it to page 1, and load-more advances it before handing it to an OnCommonRecyclerListener.
 * SimpleListCallBack handles the reply. It decides from the server's answer whether more pages
 * exist, rolls the page back on error and ends the refresh or load-more indicator. The same bean
 * instance is passed every time, so a listener's changes to it carry into later requests. Being an
 * inner class, SimpleListCallBack must be created from a CommonRecyclerView instance.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.core.utils.ToastUtils;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;

public class CommonRecyclerView extends XRecyclerView {
    private OnCommonRecyclerListener mOnCommonRecyclerListener;

    /**
     * Paging state shared by refresh, load-more and SimpleListCallBack; initData starts it at page
     * 1 with 20 items per page.
     */
    private BaseRequest.CommonParamBean mCommonParamBean;

    public void setOnCommonRecyclerListener(OnCommonRecyclerListener mOnCommonRecyclerListener) {
        this.mOnCommonRecyclerListener = mOnCommonRecyclerListener;
    }

    public CommonRecyclerView(Context context) {
        this(context, null);
    }

    public CommonRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
        initViews();
    }

    public void initData() {
        mCommonParamBean = new BaseRequest.CommonParamBean();
        mCommonParamBean.is_couting = 1;
        mCommonParamBean.is_paging = 1;
        mCommonParamBean.page_size = 20;
        mCommonParamBean.page_index = 1;
    }

    public final void initViews() {
        setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        setLoadingListener(new LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // Advances before requesting, so after page 1 this asks for page 2;
                // SimpleListCallBack.onError undoes the step if the request fails.
                mCommonParamBean.page_index++;
                CommonRecyclerView.this.onLoadMore(mCommonParamBean);
            }
        });
    }

    public void notifyDataSetChanged(){
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void refreshData() {
        mCommonParamBean.page_index = 1;
        onRefresh(mCommonParamBean);
    }

    protected void onRefresh(BaseRequest.CommonParamBean mCommonParamBean) {
        if (mOnCommonRecyclerListener != null) {
            mOnCommonRecyclerListener.onRefresh(mCommonParamBean);
        }
    }

    protected void onLoadMore(BaseRequest.CommonParamBean mCommonParamBean) {
        if (mOnCommonRecyclerListener != null) {
            mOnCommonRecyclerListener.onLoadMore(mCommonParamBean);
        }
    }

    public void setRefreshOrLoadingEnabled(boolean isEnabled) {
        setPullRefreshEnabled(isEnabled);
        setLoadingMoreEnabled(isEnabled);
    }

    public void completeRefreshOrLoading() {
        loadMoreComplete();
        refreshComplete();
    }

    /**
     * 默认实现的加载数据回调
     */
    public abstract class SimpleListCallBack<T extends BaseResponse> extends SimpleCallback<T> {

        @Override
        public final void onSuccess(T data, int httpCode) {
            if (data.common_param != null) {
                // Load-more stays on only while the requested page is below the page index the
                // server returns. Requesting page 2 with a reply of 5 keeps it on; a reply of 2
                // turns it off. Without common_param the setting is left unchanged.
                setLoadingMoreEnabled(mCommonParamBean.page_index < data.common_param.page_index);
            }
            onSuccessBack(data, httpCode);
            // Runs after onSuccessBack so items the subclass adds there are shown.
            notifyDataSetChanged();
        }

        public abstract void onSuccessBack(T data, int httpCode);

        @Override
        public void onError(ResponseException e, int httpCode) {
            // Page 1 is never decremented. A failed refresh stays on page 1, while a failed page 3
            // drops back to 2, so the next load-more asks for 3 again.
            if (mCommonParamBean.page_index > 1) {
                mCommonParamBean.page_index--;
            }
            ToastUtils.show(getContext(),e.getResult_msg());
        }

        @Override
        public void onFinish(int httpCode) {
            // Stops both the refresh and the load-more indicator, whichever one started this
            // request.
            completeRefreshOrLoading();
        }
    }

    public interface OnCommonRecyclerListener {
        void onRefresh(BaseRequest.CommonParamBean mCommonParamBean);

        void onLoadMore(BaseRequest.CommonParamBean mCommonParamBean);
    }

}
