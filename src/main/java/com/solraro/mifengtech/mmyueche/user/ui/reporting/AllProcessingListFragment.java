/*
 * Shows a paged, pull-to-refresh list of accident progress records for the current customer,
 * optionally filtered by a status passed in the arguments. newInstance stores the status, onCreate
 * reads it back, and initLoad builds the empty-state view and wires refresh and load-more to
 * accident_progress. onResume restarts from page 1. accident_progress requests the page held in
 * the shared mCommonParamBean counter; its callback replaces the list on page 1, appends on later
 * pages, and drops replies whose page no longer matches the counter. Tapping a row opens
 * ProgressDetailActivity with that item's accident_sn.
 */
package com.solraro.mifengtech.mmyueche.user.ui.reporting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.core.utils.ResourceUtils;
import com.common.core.widget.xrecyclerview.LineItemDecoration;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.AccidentParam;
import com.solraro.mifengtech.mmyueche.user.model.AccidentProgressResult;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListFragment;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView2;

import java.util.ArrayList;
import java.util.List;

public class AllProcessingListFragment extends SimpleListFragment {
  @BindView(R.id.recycler_view)
  XRecyclerView mRecyclerView;
  private CommonRemindView2 mNoDataLayout;
  private List<AccidentProgressResult> mDataList = new ArrayList<>();
  private ServiceProcessingAdapter mAdapter;
  /**
   * A value of -1 means no filter, because accident_progress only sets paramBean.status when
   * status differs from -1.
   */
  public int status = -1;

  /**
   * The status must not be null, because putInt unboxes the Integer.
   */
  public static AllProcessingListFragment newInstance(Integer status) {
    AllProcessingListFragment f = new AllProcessingListFragment();
    Bundle bdl = new Bundle();
    bdl.putInt("status", status);
    f.setArguments(bdl);
    return f;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // If the arguments or the key are missing, status falls back to -1, which means an unfiltered
    // list.
    status = getArguments() != null ? getArguments().getInt("status", -1) : -1;
  }

  @Override
  protected void initLoad() {
    super.initLoad();
    // The empty-state view goes into the root layout 150 px below the top and stays hidden until a
    // first page comes back empty.
    mNoDataLayout = new CommonRemindView2(getActivity());
    mNoDataLayout.setImageResId(R.mipmap.icon_ticket_item_empty);
    mNoDataLayout.setImgVisibility(View.VISIBLE);
    mNoDataLayout.setText("当前暂无数据");
    FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    rlp.topMargin = 150;
    getRootLayout().addView(mNoDataLayout, rlp);
    mNoDataLayout.setVisibility(View.GONE);
    mRecyclerView.setLoadingMoreEnabled(true);
    mRecyclerView.setPullRefreshEnabled(true);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerView.addItemDecoration(new LineItemDecoration(getActivity(), 0, 1, ResourceUtils.getColor(getActivity(), R.color.color_line)));
    mRecyclerView.setAdapter(getAdapter());
    mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
      @Override
      public void onRefresh() {
        mCommonParamBean.page_index = 1;
        accident_progress();
      }

      @Override
      public void onLoadMore() {
        // The page number is advanced before the request; onError rolls it back if that request
        // fails.
        mCommonParamBean.page_index++;
        accident_progress();
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    mCommonParamBean.page_index = 1;
    accident_progress();
  }

  @Override
  protected RecyclerView.Adapter getAdapter() {
    // A new adapter is created on each call and kept in mAdapter, and the callbacks notify
    // mAdapter, so it must be the instance set on the recycler.
    mAdapter = new ServiceProcessingAdapter(getActivity(), mDataList);
    mAdapter.setOnItemClickListener(new ServiceProcessingAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(AccidentProgressResult accidentProcess) {
        String id = accidentProcess.accident_sn;
        Intent intent = new Intent(getActivity(), ProgressDetailActivity.class);
        intent.putExtra("accident_sn", id);
        startActivityWithAnim(intent, false);
      }
    });
    return mAdapter;
  }

  public void accident_progress() {
    mNoDataLayout.setVisibility(View.GONE);
    // Captures the page at request time. For example, the user refreshes (page 1) and then loads
    // more (page 2) before the first reply arrives; the page-1 reply sees 1 != 2 and is ignored.
    final int pageIndex = mCommonParamBean.page_index;
    CustomerServiceTask task = new CustomerServiceTask(this);
    AccidentParam paramBean = new AccidentParam();
    paramBean.customer_sn = GlobalData.getInstance().getCustomSn();
    paramBean.source = 1;
    if (status != -1) {
      paramBean.status = status;
    }
    // The task id 10001 is passed through to the callbacks, which do not read it.
    task.accident_progress(paramBean, mCommonParamBean, 10001, new SimpleCallback<BaseResponse<AccidentProgressResult>>() {
      @Override
      public void onSuccess(BaseResponse<AccidentProgressResult> loginBaseResponse, int taskId) {
        if (pageIndex != mCommonParamBean.page_index) {
          return;
        }
        // Page 1 clears the old rows first, so an empty first page leaves an empty list and shows
        // the no-data view.
        if (mCommonParamBean.page_index == 1) {
          mDataList.clear();
          mAdapter.notifyDataSetChanged();
          if (loginBaseResponse.result != null && loginBaseResponse.result.size() > 0) {
            mDataList.addAll(loginBaseResponse.result);
            mAdapter.notifyDataSetChanged();
            mRecyclerView.setVisibility(View.VISIBLE);
          } else {
            mNoDataLayout.setVisibility(View.VISIBLE);
          }
        } else {
          if (loginBaseResponse.result != null && loginBaseResponse.result.size() > 0) {
            mDataList.addAll(loginBaseResponse.result);
            mAdapter.notifyDataSetChanged();
            mRecyclerView.setVisibility(View.VISIBLE);
          }
        }

      }

      @Override
      public void onError(ResponseException e, int taskId) {
        // Only a failed later page whose number is still current is undone. For example, load-more
        // moves the counter from 2 to 3 and fails; the counter returns to 2, so the next load-more
        // asks for page 3 again.
        if (pageIndex > 1 && pageIndex == mCommonParamBean.page_index) {
          mCommonParamBean.page_index--;
        }
        showToast(e.getResult_msg());
      }

      @Override
      public void onFinish(int taskId) {
        super.onFinish(taskId);
        // Both indicators are stopped, whichever gesture started the request.
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
      }
    });
  }

  @Override
  public int getFragmentLayoutId() {
    return R.layout.fragment_service_allprocessing_list;
  }

  // onResume reloads the list, which needs initLoad's views, so each page loads at once.
  @Override
  protected boolean isUserVisibleHint() {
    return true;
  }
}
