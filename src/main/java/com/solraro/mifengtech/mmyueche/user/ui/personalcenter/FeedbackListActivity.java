/*
 * Lists the customer's earlier feedback in a paged list and opens the detail screen for a tapped
 * row. The SimpleListActivity base drives paging: refresh and load-more both call
 * httpHistoryFeedback, which differ only in the page parameters they pass. Results go into mDatas,
 * the same list object the adapter was built with. initLoad uses mAdapter, so it relies on
 * getAdapter having run first.
 */
package com.solraro.mifengtech.mmyueche.user.ui.personalcenter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.ResourceUtils;
import com.common.core.widget.ActionBarContainer;
import com.common.core.widget.xrecyclerview.LineItemDecoration;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.HistoryFeedbackParam;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerInfoLoginResult;
import com.solraro.mifengtech.mmyueche.user.model.response.HistoryFeedbackParamResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.FeedbackListAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListActivity;

import java.util.ArrayList;
import java.util.List;

public class FeedbackListActivity extends SimpleListActivity {

    private ActionBarContainer mActionBarContainer;
    private FeedbackListAdapter mAdapter;
    /**
     * The adapter holds this exact list, so it is only cleared and appended to, never reassigned.
     */
    private List<HistoryFeedbackParamResult> mDatas = new ArrayList<>();

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Kept in a field so initLoad can attach the row click listener.
        mAdapter = new FeedbackListAdapter(this,mDatas);
        return mAdapter;
    }

    @Override
    protected void onLoadMore(BaseRequest.CommonParamBean commonParamBean) {
        httpHistoryFeedback(commonParamBean);
    }

    @Override
    protected void onRefresh(BaseRequest.CommonParamBean commonParamBean) {
        httpHistoryFeedback(commonParamBean);
    }

    @Override
    protected void onAddItemDecoration() {
        // The counts of header rows, and of bottom plus footer rows, come from the recycler view
        // so the divider logic can tell list items from the extra rows.
        LineItemDecoration.DecorationParam param = new LineItemDecoration.DecorationParam(
                getRecyclerView().getHeaderViewCount(),
                getRecyclerView().getBottomCount() + getRecyclerView().getFootViewCount()
        );
        param.setDividerColorAndHeight(ResourceUtils.getColor(this, R.color.color_d4d4d4),
                DisplayUtil.dip2px(this, 0.5f));
        // The flags are OR-ed together so dividers are requested at the start, between items and
        // at the end.
        param.setFlags(LineItemDecoration.DecorationParam.FLAG_START | LineItemDecoration.DecorationParam.FLAG_MIDDLE
                | LineItemDecoration.DecorationParam.FLAG_END);
        super.addItemDecoration(new LineItemDecoration(this, 0, param));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_list_nav;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("历史反馈");

        mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<HistoryFeedbackParamResult>() {
            @Override
            public void onItemClick(View view, HistoryFeedbackParamResult result) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), FeedbackDetailActivity.class);
                // The row's id travels under FeedbackDetailActivity.FB_ID, which the detail screen
                // reads with getStringExtra.
                intent.putExtra(FeedbackDetailActivity.FB_ID, result.id);
                startActivityWithAnim(intent, false);
            }
        });
        // The first load starts only after the click listener is attached.
        refreshData();
    }

    public void httpHistoryFeedback(BaseRequest.CommonParamBean commonParamBean) {
        //获取用户登录信息
        CustomerInfoLoginResult loginInfo = GlobalData.getInstance().getLoginInfo();
        if (loginInfo == null) {
            return;
        }
        CustomerServiceTask customerServiceTask = new CustomerServiceTask(this);
        HistoryFeedbackParam historyFeedbackParam = new HistoryFeedbackParam();
        historyFeedbackParam.param_id = "" + loginInfo.getCustomer_id();
        historyFeedbackParam.type = "1";
        // The dialog is dismissed in both onError and onSuccessBack. Without login info the method
        // returns before this line, so no dialog appears.
        showProgressDialog();
        customerServiceTask.history_feedback(historyFeedbackParam, commonParamBean, 1, new SimpleListCallBack<BaseResponse<HistoryFeedbackParamResult>>() {

            @Override
            public void onError(ResponseException e, int ation) {
                // The base callback's error handling runs first, then the dialog is closed.
                super.onError(e,ation);
                dismissProgressDialog();
            }

            @Override
            public void onSuccessBack(BaseResponse<HistoryFeedbackParamResult> response, int ation) {
                dismissProgressDialog();
                // The dialog is already dismissed, so a null response or result just leaves the
                // list as it was.
                if (response == null || response.result == null) {
                    return;
                }
                // Page 1 means a refresh and replaces the rows. A later page appends: a refresh
                // clears the old rows before adding the new page, while page_index 2 adds after
                // them.
                if(commonParamBean.page_index==1){
                    mDatas.clear();
                }

                mDatas.addAll(response.result);
            }
        });
    }

}
