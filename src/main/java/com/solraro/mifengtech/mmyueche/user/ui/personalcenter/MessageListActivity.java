/*
 * Lists the logged-in user's system messages and marks one as read when it is tapped. Refresh and
 * load-more both call loadMessages, which sends the user's customer id with the paging bean and
 * adds each returned page to the shared messages list. The list is cleared first when the page
 * index is 1. Tapping an item whose read flag is set and not 1 calls markMessageRead, and a
 * successful read request calls refreshData. When no login info is stored, both requests are
 * skipped.
 */
package com.solraro.mifengtech.mmyueche.user.ui.personalcenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CommonSystemMessageParam;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.SystemMessageReadParam;
import com.solraro.mifengtech.mmyueche.user.model.response.CommonHtmltemplatesSelectResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CommonSystemMessageResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerInfoLoginResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MessageListAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends SimpleListActivity {

    private MessageListAdapter adapter;

    /**
     * getAdapter gives this same list object to MessageListAdapter, so loadMessages changes what
     * the adapter holds by changing the list in place, never by replacing it.
     */
    List<CommonSystemMessageResult> messages = new ArrayList<>();

    @Override
    protected void onRefresh(BaseRequest.CommonParamBean commonParamBean) {
        loadMessages(commonParamBean);
    }

    @Override
    protected void onLoadMore(BaseRequest.CommonParamBean commonParamBean) {
        loadMessages(commonParamBean);
    }

    /**
     * The callback reads the same commonParamBean again to decide whether the returned page
     * replaces the list or extends it.
     */
    public void loadMessages(final BaseRequest.CommonParamBean commonParamBean) {
        CustomerInfoLoginResult result = GlobalData.getInstance().getLoginInfo();
        if (result != null) {
            CommonSystemMessageParam param = new CommonSystemMessageParam();
            // Concatenating with the empty string sends the customer id as text.
            param.user_id = "" + result.getCustomer_id();
            param.client_type = "1";
            new CommonServiceTask(MessageListActivity.this).common_system_message(param,  commonParamBean, 1, new SimpleListCallBack<BaseResponse<CommonSystemMessageResult>>() {
                @Override
                public void onSuccessBack(BaseResponse<CommonSystemMessageResult> response, int id) {
                    // A null response or a null result leaves the list as it was.
                    if (response == null || response.result == null) {
                        return;
                    }
                    // The first page replaces the current list
                    if (commonParamBean.page_index == 1) {
                        messages.clear();
                    }
                    // Later pages are appended. For example, page 1 with 10 items and then page 2
                    // with 10 items gives 20 entries, and calling page 2 again would add those 10
                    // a second time.
                    messages.addAll(response.result);
                }
            });
        }
    }

    /**
     * onStart, onError and onFinish are empty, so a failed request leaves the list as it is.
     */
    public void markMessageRead(String message_id) {
        CustomerInfoLoginResult result = GlobalData.getInstance().getLoginInfo();
        if (result != null) {
            SystemMessageReadParam param = new SystemMessageReadParam();
            param.message_id = message_id;
            param.user_id = ""+result.getCustomer_id();
            new CommonServiceTask(MessageListActivity.this).system_message_read(param, 1, new ResponseCallback<BaseResponse<CommonHtmltemplatesSelectResult>>() {
                @Override
                public void onStart(int id) {

                }

                @Override
                public void onError(ResponseException exception, int id) {

                }

                @Override
                public void onSuccess(BaseResponse<CommonHtmltemplatesSelectResult> response, int id) {
                    // On success refreshData is called. The tapped message object itself is not
                    // changed here.
                    refreshData();
                }

                @Override
                public void onFinish(int id) {

                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_list_nav;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("\u6d88\u606f\u4e2d\u5fc3");
        // The adapter is used directly here, so getAdapter must have run before initLoad.
        refreshData();
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<CommonSystemMessageResult>() {
            @Override
            public void onItemClick(View view, CommonSystemMessageResult data) {
                // The null check comes first so that unboxing a missing flag cannot throw. A null
                // flag, or a flag already equal to 1, sends no request.
                if ((data.Is_read != null) && (data.Is_read != 1)) {
                    markMessageRead(data.message_id);
                }
            }
        });
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new MessageListAdapter(this, messages);
        return adapter;
    }
}
