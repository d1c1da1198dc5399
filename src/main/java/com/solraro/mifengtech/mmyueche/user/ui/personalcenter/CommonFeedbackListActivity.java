/*
 * Shows the logged-in user's feedback history as a paged list with pull-to-refresh and load-more;
 * tapping an entry opens the detail screen with that entry's id. One shared parameter object
 * carries page_index: refresh sets it to 1, load-more increments it, and the response handler
 * replaces the list on page 1 and appends on later pages. When a page comes back empty or fails,
 * page_index is stepped back so the next load-more asks for the same page again. Whenever the
 * adapter holds nothing, the list is hidden and a remind view shows either plain text or a refresh
 * button.
 */
package com.solraro.mifengtech.mmyueche.user.ui.personalcenter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.common.core.utils.ResourceUtils;
import com.common.core.widget.xrecyclerview.LineItemDecoration;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.UserCenterTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.FeedbackHistoryResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.personalcenter.adapter.CommonFeedbackListAdapter;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：普通反馈列表
 */
public class CommonFeedbackListActivity extends DefaultActivity {

    @BindView(R.id.crv_common_feedback_list_no_data)
    CommonRemindView mCommonRemindView;
    @BindView(R.id.xrv_common_feedback_list_show)
    XRecyclerView mRecyclerView;

    private CommonFeedbackListAdapter mAdapter;

    /**
     * Paging parameters shared by every request and both listeners; assigned at the end of
     * initLoad.
     */
    private BaseRequest.CommonParamBean mCommonParamBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_feedback_list;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("历史反馈");

        mCommonRemindView.setText("暂无历史反馈");

        LineItemDecoration.DecorationParam param = new LineItemDecoration.DecorationParam(
                mRecyclerView.getHeaderViewCount(),
                mRecyclerView.getBottomCount() + mRecyclerView.getFootViewCount());
        // Divider height is 0.5dp converted to pixels; the three flags below are OR-ed into one
        // mask.
        param.setDividerColorAndHeight(ResourceUtils.getColor(this,R.color.color_d4d4d4), DisplayUtil.dip2px(this,0.5f));
        param.setFlags(LineItemDecoration.DecorationParam.FLAG_START | LineItemDecoration.DecorationParam.FLAG_MIDDLE
                | LineItemDecoration.DecorationParam.FLAG_END);

        mRecyclerView.addItemDecoration(new LineItemDecoration(this, 0, param));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new CommonFeedbackListAdapter(this, new ArrayList<>());
        mAdapter.setOnItemClickListener((view, model) -> {
            Intent intent = new Intent();
            intent.setClass(getActivity(), CommonFeedbackDetailActivity.class);
            // Only the id is passed; the detail screen fetches everything else itself.
            intent.putExtra(CommonFeedbackDetailActivity.FB_ID, model.feedback_id);
            startActivityWithAnim(intent,false);
        });
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // a pull-to-refresh reloads from the first page
                mCommonParamBean.page_index = 1;
                httpHistoryFeedback(mCommonParamBean);
            }

            @Override
            public void onLoadMore() {
                // Raised before the request; onSuccess or retry lower it again when that page is
                // empty or fails.
                mCommonParamBean.page_index++;
                httpHistoryFeedback(mCommonParamBean);
            }
        });

        // The listeners read this field only when they fire, so it must be assigned before the
        // first refresh or load-more; the first request uses whatever page createCommonParam sets.
        mCommonParamBean = CommonUtils.createCommonParam();
        showProgressDialog();
        httpHistoryFeedback(mCommonParamBean);
    }

    /**
     * Requests one page of history for the logged-in user and shows it.
     */
    public void httpHistoryFeedback(BaseRequest.CommonParamBean commonParamBean) {
        UserInfoResult userInfoResult = GlobalData.getInstance().getLoginUserInfo();
        // No logged-in user means no request and so no onFinish, so the dialog and both list
        // indicators are ended here directly.
        if (userInfoResult == null) {
            dismissProgressDialog();
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
            return;
        }

        UserCenterTask userCenterTask = new UserCenterTask(CommonFeedbackListActivity.class.getSimpleName());
        userCenterTask.getHistoryFeedbackList(userInfoResult.user_id, commonParamBean, new SimpleCallback<BaseResponse<FeedbackHistoryResult>>(){
            @Override
            public void onError(ResponseException e, int requestCode) {
                showToast(e.getResult_msg());
                retry();
            }

            @Override
            public void onFinish(int requestCode) {
                // Ends the progress dialog and both list loading indicators.
                dismissProgressDialog();
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
            }

            @Override
            public void onSuccess(BaseResponse<FeedbackHistoryResult> response, int requestCode) {
                if (response != null && response.result != null) {
                    // Any non-null result hides the remind view, even before knowing whether the
                    // page has items.
                    if (mCommonRemindView.isShown()) {
                        mCommonRemindView.setVisibility(View.GONE);
                    }
                    List<FeedbackHistoryResult> resultList = response.result;
                    if(resultList.size() > 0) {
                        if (!mRecyclerView.isShown()) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        // Page 1 (first load or refresh) replaces the contents; any later page is
                        // appended.
                        if(mCommonParamBean.page_index == 1){
                            mAdapter.setList(resultList);
                        } else {
                            mAdapter.addList(resultList);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page shows the "no history" text only when nothing is listed at
                        // all; an empty later page keeps the existing rows.
                        if (mAdapter.getItemCount() == 0) {
                            mCommonRemindView.showOnlyTextView();
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        // Example: load-more moved the index from 2 to 3 and page 3 is empty, so
                        // it goes back to 2 and the next load-more asks for page 3 again.
                        if(mCommonParamBean.page_index != 1){
                            mCommonParamBean.page_index--;
                        }
                    }
                } else {
                    retry();
                }
            }
        });
    }

    /**
     * Shared by the error path and the null-result path: undoes the page step and, when nothing is
     * listed, shows a refresh button that repeats the same request with the progress dialog.
     */
    private void retry(){
        if(mCommonParamBean.page_index != 1){
            mCommonParamBean.page_index--;
        }
        if (mAdapter.getItemCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mCommonRemindView.showRefreshView(v -> {
                showProgressDialog();
                httpHistoryFeedback(mCommonParamBean);
            });
        }
    }
}
