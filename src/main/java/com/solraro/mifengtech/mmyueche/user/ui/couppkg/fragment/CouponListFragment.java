/*
 * Shows the logged-in user's coupons as a paged, pull-to-refresh list, with links to a rules page
 * and an exchange screen. initLoad sets up the no-data view, the shared paging parameters and the
 * item callback. onResume and onRefresh reload page 1, and onLoadMore advances page_index before
 * it requests. Every request goes through httpCustomerCouponList; mCallback then replaces or
 * appends the adapter's list, toggles the list, the rules bar and the no-data view, and rolls
 * page_index back when a later page fails or comes back empty. page_index in mCommonParamBean is
 * the one piece of state that all these paths share.
 */
package com.solraro.mifengtech.mmyueche.user.ui.couppkg.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ResourceUtils;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.UserCenterTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MyNewCouponItemAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListFragment;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mywallet.ExchangeActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView2;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */
public class CouponListFragment extends SimpleListFragment {
    @BindView(R.id.recycler_view)
    protected XRecyclerView mRecyclerView;
    @BindView(R.id.fgt_simple_list_root)
    FrameLayout mRootLayout;
    @BindView(R.id.rl_rules)
    RelativeLayout rl_rules;
    @BindView(R.id.tv_qdh)
    TextView tv_qdh;
    private CommonRemindView2 mNoDataLayout;
    /**
     * Paging state shared by every request; page_index is 1 for the first page, and the bean must
     * be non-null before any refresh.
     */
    protected BaseRequest.CommonParamBean mCommonParamBean;
    private MyNewCouponItemAdapter mAdapter;
    public static CouponListFragment newInstance() {
        return new CouponListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.rl_rules,R.id.rl_qdh})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_qdh:
                toActivity(ExchangeActivity.class);
                break;
            case R.id.rl_rules:
                intent=new Intent(CouponListFragment.this.getActivity(),WebPageLoadProtocolActivity.class);
                intent.putExtra("protocol_types","12");

                startActivityWithAnim(intent,false);
                break;
        }
    }

    /**
     * 子类重写此方法返回它们需要的adapter的实例
     * @return 返回子类的Adapter实例
     */
    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is kept in mAdapter because initLoad and mCallback use it directly; it
        // starts with an empty list, and initLoad attaches its item callback later.
        mAdapter = new MyNewCouponItemAdapter(getActivity(), new ArrayList(), null);
        return mAdapter;
    }

    /**
     * 加载空数据提示布局
     */
    private void initNoDataLayout() {
        // The guard makes repeat calls harmless, so the view is added to the root layout only
        // once.
        if (mNoDataLayout != null) return;
        mNoDataLayout = new CommonRemindView2(getActivity());
        mNoDataLayout.setImageResId(R.mipmap.icon_order_data_null_tip);
        mNoDataLayout.setImgVisibility(View.VISIBLE);
        mNoDataLayout.setText("当前暂无数据哦");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // 150 is in raw pixels, not dp.
        params.topMargin = 150;
        getRootLayout().addView(mNoDataLayout, params);
        // Starts hidden; mCallback shows it only when the adapter ends up empty.
        mNoDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initLoad() {
        geXRecyclerView().setPadding(0, ResourceUtils.dipToPx(getActivity(), 8), 0, 0);
        mRecyclerView.setLoadingMoreEnabled(true);
        /********** 无数据提示 **********/
        initNoDataLayout();
        mCommonParamBean = CommonUtils.createCommonParam();
        // Tapping any coupon opens the home screen with fragment_index 0; the tapped item is not
        // passed on.
        mAdapter.setmMyNewCouponItemCallback(new MyNewCouponItemAdapter.MyNewCouponItemCallback() {
            @Override
            public void selectedItem(CouponResult item) {
                Intent intent= new Intent(getActivity(), HomePageActivity.class);
                intent.putExtra("fragment_index", 0);
                startActivityWithAnim(intent,true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshRequest writes page_index straight into the bean, so this covers a resume that
        // finds it unset.
        if (mCommonParamBean == null) {
            mCommonParamBean = CommonUtils.createCommonParam();
            mCommonParamBean.page_index = 1;
        }
        // Page 1 is reloaded on every resume, so the list is fetched again each time the fragment
        // comes back into view.
        refreshRequest(false);
    }

    @Override
    protected void onLoadMore(BaseRequest.CommonParamBean commonParamBean) {
        // page_index is advanced before the request, and mCallback steps it back if that page
        // fails or comes back empty, so the next scroll retries the same page; for example, at
        // page 2 a load-more asks for page 3, and an empty reply returns it to 2.
        mCommonParamBean.page_index += 1;
        httpCustomerCouponList();

    }

    @Override
    protected void onRefresh(BaseRequest.CommonParamBean commonParamBean) {
        refreshRequest(true);
    }

    /**
     * 刷新请求
     * @param isForceReload 判断是否需要强制刷新
     */
    private void refreshRequest(boolean isForceReload) {
        // Resetting to 1 makes mCallback replace the adapter's list rather than append to it.
        mCommonParamBean.page_index = 1;
        httpCustomerCouponList();
    }

    /**
     * 优惠券列表
     */
    private void httpCustomerCouponList() {
        UserInfoResult result = GlobalData.getInstance().getLoginUserInfo();
        // Without a logged-in user no request is sent, so mCallback is not called for this
        // attempt.
        if (result == null) return;

        new UserCenterTask(getClass().getSimpleName()).getCouponList(result.user_id, "", mCommonParamBean, mCallback);
    }

    private SimpleCallback<BaseResponse<CouponResult>> mCallback = new SimpleCallback<BaseResponse<CouponResult>>() {
        @Override
        public void onFinish(int flgCode) {
            // Both completion calls run whichever action started the request, so the pull-down and
            // the load-more indicators stop alike.
            dismissProgressDialog();
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
        }

        @Override
        public void onError(ResponseException exception, int flgCode) {
            showToast(exception.getResult_msg());
            // The error view replaces the list only when nothing is loaded yet; its retry button
            // shows a progress dialog and restarts from page 1.
            if (mAdapter.getItemCount() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                mNoDataLayout.showRefreshView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgressDialog();
                        refreshRequest(true);
                    }
                });
            }
            //失败还原改变的pageIndex
            if (mCommonParamBean.page_index != 1) {
                mCommonParamBean.page_index -= 1;
            }
        }

        @Override
        public void onSuccess(BaseResponse<CouponResult> response, int flgCode) {
            if (response == null || response.result == null) {
                showToast("获取数据失败，请退出重新进入");
                // A missing result counts as a failed page, so the advance made by load-more is
                // undone.
                if (mCommonParamBean.page_index != 1) mCommonParamBean.page_index -= 1;
                return;
            }

            List<CouponResult> couponResult = response.result;
            if (mNoDataLayout != null && mNoDataLayout.isShown()) mNoDataLayout.setVisibility(View.GONE);
            if (couponResult.size() > 0) {
                if (!mRecyclerView.isShown()) mRecyclerView.setVisibility(View.VISIBLE);
                // page_index 1 means a refresh, so the list is replaced; any later page is
                // appended.
                if (mCommonParamBean.page_index == 1) {
                    mAdapter.setList(couponResult);
                } else {
                    mAdapter.addList(couponResult);
                }
                mAdapter.notifyDataSetChanged();
                rl_rules.setVisibility(View.VISIBLE);
            } else {
                // An empty first page clears the old items and hides the rules bar; an empty later
                // page keeps what is already shown.
                if (mCommonParamBean.page_index == 1) {
                    rl_rules.setVisibility(View.GONE);
                    mAdapter.setList(couponResult);
                    mAdapter.notifyDataSetChanged();
                }

                if (mAdapter.getItemCount() == 0) {
                    mNoDataLayout.showRemindView();
                    mRecyclerView.setVisibility(View.GONE);
                }

                if (mCommonParamBean.page_index != 1) {
                    mCommonParamBean.page_index -= 1;
                }
            }
        }
    };

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_my_coupon_center;
    }

    @Override
    protected boolean isUserVisibleHint() {
        return true;
    }
}
