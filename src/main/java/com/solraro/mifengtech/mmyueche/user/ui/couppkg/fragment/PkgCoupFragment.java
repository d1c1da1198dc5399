/*
 * Shows the coupon packages for the business type given to newInstance, fetched page by page
 * through PkgCoupTask, and opens the package detail screen on a tap or buy action. onResume and
 * pull-to-refresh both reset to page 1 and call coupPkgList, while load-more advances the page
 * first. coupPkgList does nothing without a logged-in user. Its callback reads
 * mCommonParamBean.page_index to decide whether to replace or append the adapter's items, and
 * switches between the list and a no-data or retry view added to the root layout. mCommonParamBean
 * is state shared between the request and the callback, which may adjust it.
 */
package com.solraro.mifengtech.mmyueche.user.ui.couppkg.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.ResourceUtils;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.PkgCoupTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.CoupPkgList;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListFragment;
import com.solraro.mifengtech.mmyueche.user.ui.couppkg.CouponProductInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.TcuBusOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView2;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of coupon packages for one business type. mCommonParamBean.page_index holds the page
 * last requested, and it is stepped back when a later page comes back empty or fails.
 */
public class PkgCoupFragment extends SimpleListFragment
{
    /**
     * Read from the fragment arguments in onCreate and passed unchanged as the first argument of
     * every package-list request.
     */
    public String businessType;

    protected BaseRequest.CommonParamBean mCommonParamBean;

    @BindView(R.id.recycler_view)
    protected XRecyclerView mRecyclerView;

    @BindView(R.id.fgt_simple_list_root)
    FrameLayout mRootLayout;

    public PkgCoupFragment()
    {
    }

    public static PkgCoupFragment newInstance(String businessType)
    {
        PkgCoupFragment fragment = new PkgCoupFragment();
        Bundle args = new Bundle();
        // Stored with putSerializable but read back with getString in onCreate; this works because
        // the stored object is itself a String under the same key.
        args.putSerializable("businessType", businessType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Requires arguments to have been set, as newInstance does; getArguments() is dereferenced
        // without a null check.
        businessType = getArguments().getString("businessType");
    }

    private CoupListAdapter mAdapter;

    @Override
    protected RecyclerView.Adapter getAdapter()
    {
        // Each call builds a new adapter over an empty list, and the field is kept so the response
        // callback can clear, replace or append items on it.
        mAdapter = new CoupListAdapter(getActivity(), new ArrayList<CoupPkgList>());
        mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<CoupPkgList>()
        {
            @Override
            public void onItemClick(View v, CoupPkgList item)
            {
                // Taps on packages whose is_sale is anything other than 1 are ignored; the buy
                // callback below has no such check.
                if (item.is_sale != 1) {
                    return;
                }
                Intent intent = new Intent(getActivity(), CouponProductInfoActivity.class);
                // The detail screen receives only the package serial number.
                intent.putExtra("coup_pkg_sn", item.coup_pkg_sn);
                startActivityWithAnim(intent, false);
            }
        });
        mAdapter.setCoupListAdapterListener(new CoupListAdapter.CoupListAdapterListener()
        {
            @Override
            public void buyCoup(CoupPkgList bean)
            {
                Intent intent = new Intent(getActivity(), CouponProductInfoActivity.class);
                intent.putExtra("coup_pkg_sn", bean.coup_pkg_sn);
                startActivityWithAnim(intent, false);
            }
        });
        return mAdapter;
    }

    @Override
    public int getFragmentLayoutId()
    {
        return R.layout.fragment_coup_pkg_all_coup;
    }

    private CommonRemindView2 mNoDataLayout;

    /**
     * Creating the view is guarded so it is added to the root layout only once, although it is
     * called from initLoad and again from the empty-result path. It starts hidden, with a top
     * margin of 150 raw pixels.
     */
    private void initNoDataLayout()
    {
        if (mNoDataLayout != null) {
            return;
        }
        mNoDataLayout = new CommonRemindView2(getActivity());
        mNoDataLayout.setImageResId(R.mipmap.icon_order_data_null_tip);
        mNoDataLayout.setImgVisibility(View.VISIBLE);
        mNoDataLayout.setText("当前暂无数据哦");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = 150;
        getRootLayout().addView(mNoDataLayout, params);
        mNoDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void initLoad()
    {
        geXRecyclerView().setPadding(0, ResourceUtils.dipToPx(getActivity(), 8.0F), 0, 0);
        initNoDataLayout();
        // page_index is not set here; each request path sets it before use, since refreshRequest
        // always writes 1.
        mCommonParamBean = CommonUtils.createCommonParam();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Covers a resume that happens before initLoad has created the paging parameters.
        if (mCommonParamBean == null) {
            mCommonParamBean = CommonUtils.createCommonParam();
            mCommonParamBean.page_index = 1;
        }
        // Every resume reloads page 1, so returning from the detail screen replaces the whole
        // list.
        refreshRequest(false);
    }

    @Override
    protected boolean isUserVisibleHint()
    {
        return true;
    }

    @Override
    protected void onLoadMore(BaseRequest.CommonParamBean bean)
    {
        // The page is advanced before the request. An empty or failed result steps it back, so the
        // same page is asked for again next time.
        mCommonParamBean.page_index = mCommonParamBean.page_index + 1;
        coupPkgList();
    }

    @Override
    protected void onRefresh(BaseRequest.CommonParamBean bean)
    {
        refreshRequest(false);
    }

    private void refreshRequest(boolean showProgressDialog)
    {
        // With page_index at 1, onSuccess clears the adapter and replaces its list rather than
        // appending.
        mCommonParamBean.page_index = 1;
        coupPkgList();
    }

    private void coupPkgList()
    {
        // Without a logged-in user no request is sent, so none of the callback methods, onFinish
        // included, run for this call.
        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        if (userInfo == null) {
            return;
        }
        ResponseCallback callback = new ResponseCallback<BaseResponse<CoupPkgList>>()
        {
            @Override
            public void onFinish(int demandNo)
            {
                // Runs on success and on error alike, ending the refresh or load-more indicator
                // and re-enabling load-more.
                dismissProgressDialog();
                completeRefreshOrLoading();
                setLoadingMoreEnabled(true);
            }

            @Override
            public void onError(ResponseException exception, int demandNo)
            {
                showToast(exception.getResult_msg());
                // The error view appears only while the list is empty. With items shown, only the
                // toast appears. Either way a failed later page steps page_index back.
                if (mAdapter == null || mAdapter.getItemCount() == 0) {
                    if (mNoDataLayout != null) {
                        mNoDataLayout.showRefreshView(v -> refreshRequest(true));
                    }
                    geXRecyclerView().setVisibility(View.GONE);
                }
                // Page 1 is never decremented, so page_index stays at 1 or more.
                if (mCommonParamBean.page_index != 1) {
                    mCommonParamBean.page_index = mCommonParamBean.page_index - 1;
                }
            }

            @Override
            public void onSuccess(BaseResponse<CoupPkgList> response, int demandNo)
            {
                // A null response leaves both the list and page_index as they were.
                if (response == null) {
                    return;
                }
                List<CoupPkgList> result = response.result;
                // The list is cleared before the result is checked, so an empty first page leaves
                // the list empty.
                if (mCommonParamBean.page_index == 1) {
                    mAdapter.clear();
                }
                // The no-more-data toast is only for later pages; an empty first page shows the
                // no-data view instead.
                if (mCommonParamBean.page_index != 1 && (result == null || result.size() == 0)) {
                    showToast("暂无更多数据");
                }
                // For example, if page 3 returns 10 items they are appended and page_index stays
                // 3; if it returns none, the toast shows and page_index drops to 2, so the next
                // load-more asks for page 3 again.
                if (result != null && result.size() > 0) {
                    if (mNoDataLayout != null) {
                        mNoDataLayout.setVisibility(View.GONE);
                    }
                    geXRecyclerView().setVisibility(View.VISIBLE);
                    if (mCommonParamBean.page_index == 1) {
                        mAdapter.setList(result);
                    } else {
                        mAdapter.addList(result);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (mCommonParamBean.page_index == 1) {
                        mAdapter.getList().clear();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mCommonParamBean.page_index = mCommonParamBean.page_index - 1;
                    }
                    // The no-data view shows only when the adapter ends up empty. An empty page 2
                    // beneath 10 shown items gives only the toast.
                    if (mAdapter == null || mAdapter.getItemCount() == 0) {
                        initNoDataLayout();
                        if (mNoDataLayout != null) {
                            mNoDataLayout.showRemindView();
                        }
                    }
                }
            }

            @Override
            public void onStart(int demandNo)
            {
            }
        };

        PkgCoupTask task = new PkgCoupTask(TcuBusOrdersFragment.class.getSimpleName());
        // Sends the business type, the user's serial number and the paging parameters, and the
        // callback above handles the reply.
        task.coupPkgList(businessType, userInfo.user_sn, mCommonParamBean, callback);
    }
}
