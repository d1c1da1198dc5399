package com.solraro.mifengtech.mmyueche.user.ui.personalcenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.core.adapter.listener.OnItemClickListener;
import com.common.core.widget.ActionBarContainer;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.CustomerSession;
import com.solraro.mifengtech.mmyueche.user.http.a.LoginResultCallback;
import com.solraro.mifengtech.mmyueche.user.http.b.ApiRequest;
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

/**
 * Lists the logged-in user's system messages page by page. Tapping an unread message marks it read
 * and reloads the list.
 */
public class MessageListActivity extends SimpleListActivity {

    private ActionBarContainer actionBar;

    private MessageListAdapter adapter;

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
     * Refresh and load-more both end up here, and the page comes from commonParamBean. Without
     * login info no request is sent and the list keeps its current content.
     */
    public void loadMessages(final BaseRequest.CommonParamBean commonParamBean) {
        CustomerInfoLoginResult result = CustomerSession.getInstance().getLoginInfo();
        if (result != null) {
            CommonSystemMessageParam param = new CommonSystemMessageParam();
            param.user_id = "" + result.getCustomer_id();
            param.client_type = "1";
            new ApiRequest(MessageListActivity.this).send(param,  commonParamBean, 1, new SimpleListActivity.ListCallback<BaseResponse<CommonSystemMessageResult>>() {
                @Override
                public void onSuccess(BaseResponse<CommonSystemMessageResult> response, int id) {
                    // A null response or result leaves the list unchanged.
                    if (response == null || response.result == null) {
                        return;
                    }
                    // The first page replaces the current list
                    if (commonParamBean.page_index == 1) {
                        messages.clear();
                    }
                    // Pages after the first are appended to the entries already shown.
                    messages.addAll(response.result);
                }
            });
        }
    }

    /**
     * onStart, onFailure and onFinish are empty, so a failed request leaves the list as it is.
     */
    public void markMessageRead(String message_id) {
        CustomerInfoLoginResult result = CustomerSession.getInstance().getLoginInfo();
        if (result != null) {
            ApiRequest request = new ApiRequest(MessageListActivity.this);
            SystemMessageReadParam param = new SystemMessageReadParam();
            param.message_id = message_id;
            param.user_id = ""+result.getCustomer_id();
            request.send(param, 1, new LoginResultCallback<BaseResponse<CommonHtmltemplatesSelectResult>>() {
                @Override
                public void onStart(int id) {

                }

                @Override
                public void onFailure(ResponseException exception, int id) {

                }

                @Override
                public void onSuccess(BaseResponse<CommonHtmltemplatesSelectResult> response, int id) {
                    // Reloads the list so the read state comes back from the server, rather than
                    // editing the single item.
                    autoRefresh();
                }

                @Override
                public void onFinish(int id) {

                }
            });
        }
    }

    @Override
    public void initData() {
        // The adapter is used directly here, so createAdapter must have run before initData.
        autoRefresh();
        adapter.setOnItemClickListener(new OnItemClickListener<CommonSystemMessageResult>() {
            @Override
            public void onItemClick(View view, CommonSystemMessageResult data) {
                // Is_read is an object, so null is checked first. Both null and 1 skip the
                // request, and any other value counts as unread.
                if ((data.Is_read != null) && (data.Is_read != 1)) {
                    markMessageRead(data.message_id);
                }
            }
        });
    }

    @Override
    public boolean initActionBar() {
        actionBar = new ActionBarContainer(this);
        actionBar.setLeftButton(R.drawable.selector_back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        actionBar.setTitle("\u6d88\u606f\u4e2d\u5fc3");
        super.setCustomActionBarView(actionBar);
        return true;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter shares the messages list, so the clear and addAll calls in loadMessages act
        // on its data.
        adapter = new MessageListAdapter(this, messages);
        return adapter;
    }
}
