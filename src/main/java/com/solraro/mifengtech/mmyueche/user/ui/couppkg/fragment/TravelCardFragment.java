/*
 * Shows a paged list of the logged-in user's travel-card packages and opens an order detail screen
 * when a row is tapped. initLoad sets the list padding, builds the hidden empty-state view and
 * creates the paging parameter. onResume, pull-to-refresh and load-more all end in
 * httpOrderPkgList, which sends the shared mCommonParamBean page index to
 * PkgCoupTask.orderPkgList. mCallback replaces the adapter list for page 1 and appends for later
 * pages. When a later page fails or comes back empty, it steps page_index back so the next
 * load-more asks for that page again.
 */
package com.solraro.mifengtech.mmyueche.user.ui.couppkg.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.ResourceUtils;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.PkgCoupTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.CoupPkgList;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListFragment;
import com.solraro.mifengtech.mmyueche.user.ui.couppkg.CouponOrderInfoActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView2;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用车卡
 */
public class TravelCardFragment extends SimpleListFragment {

    // 参数实体
    protected BaseRequest.CommonParamBean mCommonParamBean;
    /**
     * Must exist in the layout as recycler_view; the binding class looks it up as a required view.
     */
    @BindView(R.id.recycler_view)
    protected XRecyclerView mRecyclerView;
    @BindView(R.id.fgt_simple_list_root)
    FrameLayout mRootLayout;
    /**
     * Created in getAdapter and filled only by mCallback through setList or addList.
     */
    private TravelCardAdapter mAdapter;
    /**
     * Built once by initNoDataLayout and added to the root layout; it stays null until initLoad
     * has run, which is why the success path checks it.
     */
    private CommonRemindView2 mNoDataLayout;

    public static TravelCardFragment newInstance() {
        TravelCardFragment fragment = new TravelCardFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter starts with an empty list; rows arrive only from the request callback.
        mAdapter = new TravelCardAdapter(getActivity(), new ArrayList<>());
        mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<CoupPkgList>() {
            @Override
            public void onItemClick(View itemView, CoupPkgList itemData) {
                Intent mIntent = new Intent(getActivity(), CouponOrderInfoActivity.class);
                // The detail screen is handed nothing but the tapped package's order_sn, under the
                // key "order_sn".
                mIntent.putExtra("order_sn", itemData.order_sn);//我的订单详情
                startActivityWithAnim(mIntent, false);
            }
        });
        return mAdapter;
    }

    private void initNoDataLayout() {
        // This guard means repeated calls add the empty-state view to the root layout only once.
        if (mNoDataLayout != null) {
            return;
        }
        mNoDataLayout = new CommonRemindView2(getActivity());
        mNoDataLayout.setImageResId(R.mipmap.icon_order_data_null_tip);
        mNoDataLayout.setImgVisibility(View.VISIBLE);
        mNoDataLayout.setText("当前暂无数据哦");
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The margin is set in raw pixels, whereas the list's top padding in initLoad is converted
        // from 8dp.
        mLayoutParams.topMargin = 150;
        getRootLayout().addView(mNoDataLayout, mLayoutParams);
        // It starts hidden; the callback shows it only when the adapter holds no rows.
        mNoDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //初始化加载
    @Override
    protected void initLoad() {
        // Adds 8dp of top padding, converted to pixels for the current screen density.
        geXRecyclerView().setPadding(0, ResourceUtils.dipToPx(getActivity(), 8f), 0, 0);
        initNoDataLayout();
        // Load-more is switched on so that scrolling to the end triggers onLoadMore.
        mRecyclerView.setLoadingMoreEnabled(true);
        //初始化默认分页参数
        mCommonParamBean = CommonUtils.createCommonParam();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This covers an onResume that runs before initLoad has created the parameter; in that
        // case page 1 is set explicitly.
        if (mCommonParamBean == null) {
            mCommonParamBean = CommonUtils.createCommonParam();
            mCommonParamBean.page_index = 1;
        }
        // Every resume reloads from page 1, so pages loaded earlier are replaced when the user
        // returns from the detail screen.
        refreshRequest(true);
    }

    @Override
    protected void onLoadMore(BaseRequest.CommonParamBean param) {
        // The page is advanced before the request is sent. Example: with page 2 shown, this asks
        // for page 3; if page 3 is empty or fails, the callback sets the index back to 2, so the
        // next scroll asks for 3 again.
        mCommonParamBean.page_index++;
        httpOrderPkgList();
    }

    @Override
    protected void onRefresh(BaseRequest.CommonParamBean param) {
        // The parameter passed in is ignored; paging always uses the shared mCommonParamBean.
        refreshRequest(true);
    }

    private void refreshRequest(boolean isShowProgress) {
        // Resetting to 1 is what makes the callback replace the list rather than append to it.
        mCommonParamBean.page_index = 1;
        httpOrderPkgList();
    }

    private void httpOrderPkgList() {
        UserInfoResult mLoginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        // Without a logged-in user no request goes out, so the callback is not reached from this
        // call.
        if (mLoginUserInfo == null) {
            return;
        }
        PkgCoupTask mTask = new PkgCoupTask(getClass().getSimpleName());
        mTask.orderPkgList(mLoginUserInfo.user_sn, mCommonParamBean, mCallback);
    }

    private SimpleCallback<BaseResponse<CoupPkgList>> mCallback = new SimpleCallback<BaseResponse<CoupPkgList>>() {

        @Override
        public void onSuccess(BaseResponse<CoupPkgList> response, int msgId) {
            // On a null body or result the visible list is left as it is, and a later page is
            // rolled back.
            if (response == null || response.result == null) {
                showToast("获取数据失败，请退出重新进入");
                if (mCommonParamBean.page_index != 1) mCommonParamBean.page_index--;
                return;
            }
            //刷新、加载更多 处理
            List<CoupPkgList> addUserList = response.result;
            // The empty view is hidden first and shown again below only if no rows remain.
            if (mNoDataLayout != null && mNoDataLayout.isShown()) {
                mNoDataLayout.setVisibility(View.GONE);
            }
            if (addUserList.size() > 0) {
                if (mRecyclerView != null && !mRecyclerView.isShown()) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                // Page 1 replaces the whole list; any later page is appended to the rows already
                // shown.
                if (mCommonParamBean.page_index == 1) {
                    mAdapter.setList(addUserList);
                } else {
                    mAdapter.addList(addUserList);
                }
                mAdapter.notifyDataSetChanged();
            } else { //无数据，需回退一页
                // An empty first page clears rows left over from an earlier load.
                if (mCommonParamBean.page_index == 1) {
                    mAdapter.setList(addUserList);
                    mAdapter.notifyDataSetChanged();
                }
                // The empty view appears only when the adapter is empty overall; an empty later
                // page keeps the existing rows on screen.
                if (mAdapter.getItemCount() == 0 && mNoDataLayout != null) {
                    mNoDataLayout.showRemindView();
                    mRecyclerView.setVisibility(View.GONE);
                }
                if (mCommonParamBean.page_index != 1) {
                    mCommonParamBean.page_index--;
                }
            }
        }

        @Override
        public void onError(ResponseException ex, int msgId) {
            showToast(ex.getResult_msg());
            // If nothing is listed, the empty view becomes a retry view whose click shows progress
            // and reloads from page 1.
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
            // This rolls back a failed later page, so load-more retries the same page.
            if (mCommonParamBean.page_index != 1) {
                mCommonParamBean.page_index--;
            }
        }

        @Override
        public void onFinish(int msgId) {
            // Clears the progress dialog and stops both the refresh and the load-more indicators,
            // whichever kind of request just ended.
            dismissProgressDialog();
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
        }
    };


    @Override
    protected boolean isUserVisibleHint() {
        return true;
    }

    @Override
    public int getFragmentLayoutId() {
        // This layout must contain fgt_simple_list_root and recycler_view, because the binding
        // class requires both.
        return R.layout.fragment_my_card_center;
    }
}
