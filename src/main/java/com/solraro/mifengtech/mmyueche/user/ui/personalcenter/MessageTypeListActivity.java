/*
 * Paged list of the user's messages built on SimpleListActivity. Pull-to-refresh and load-more
 * both call one request method, and its callback merges each page into mDatas, the list the
 * adapter also reads. The list reloads from page 1 on every resume. Tapping a row opens
 * MessageDetailActivity with that message. initLoad uses mAdapter, so getAdapter must have run
 * before it.
 */
package com.solraro.mifengtech.mmyueche.user.ui.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.core.widget.ActionBarContainer;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.task.MessageTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.MessageResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MessageTypeListAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

import java.util.ArrayList;
import java.util.List;

public class MessageTypeListActivity extends SimpleListActivity {
    private ActionBarContainer mActionBarContainer;
    private MessageTypeListAdapter mAdapter;
    /**
     * The same list object is passed to the adapter, so changes here show up once
     * notifyDataSetChanged runs.
     */
    private List<MessageResult> mDatas = new ArrayList<>();

    /**
     * Empty-state view shown when there are no messages at all.
     */
    @BindView(R.id.crv_city_select_no_data)
    CommonRemindView mCommonRemindView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_list_datanull;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        mAdapter = new MessageTypeListAdapter(this, mDatas);
        return mAdapter;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("消息中心");
        // The tapped MessageResult travels as a serializable extra under the detail screen's key.
        mAdapter.setOnItemClickListener((view, result) -> {
            Intent intent = new Intent(this, MessageDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(MessageDetailActivity.INTENT_MESSAGE, result);
            intent.putExtras(bundle);
            startActivityWithAnim(intent, false);
        });
        mCommonRemindView.setImageResId(R.mipmap.icon_msg_c_null);
        mCommonRemindView.setText("您还没消息呢");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, including coming back from a message's detail.
        refreshData();
    }

    @Override
    protected void onRefresh(BaseRequest.CommonParamBean param) {
        httpGetMessageList(param);
    }

    @Override
    protected void onLoadMore(BaseRequest.CommonParamBean commonParamBean) {
        httpGetMessageList(commonParamBean);
    }

    private void httpGetMessageList(BaseRequest.CommonParamBean commonParamBean) {
        MessageTask messageTask = new MessageTask(this);
        messageTask.getMessageList(GlobalData.getInstance().getCustomSn(), commonParamBean, new SimpleListCallBack<BaseResponse<MessageResult>>() {
            @Override
            public void onSuccessBack(BaseResponse<MessageResult> response, int reqID) {
                // A null result is treated as an empty page, so the steps below never see null.
                List<MessageResult> result = response.result != null ? response.result : new ArrayList<>();
                // Nothing fetched and nothing already shown: show the empty view and stop. Loading
                // more is not re-enabled on this path.
                if (result.size() == 0 && mDatas.size() == 0) {
                    mCommonRemindView.setVisibility(View.VISIBLE);
                    return;
                }
                // Page 1 replaces everything; later pages append.
                if (commonParamBean.page_index == 1) {
                    mDatas.clear();
                } else {
                    if (commonParamBean.page_index != 1 && result != null && result.size() == 0) {
                        // An empty later page moves page_index back so it again names the last
                        // page that had data. For example, an empty page 3 sets it to 2.
                        commonParamBean.page_index--;
                    }
                }
                setLoadingMoreEnabled(true);
                mDatas.addAll(result);
                mAdapter.notifyDataSetChanged();
                // Keeps the empty view in step with the merged list, e.g. hidden once page 1
                // returns any rows.
                mCommonRemindView.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
