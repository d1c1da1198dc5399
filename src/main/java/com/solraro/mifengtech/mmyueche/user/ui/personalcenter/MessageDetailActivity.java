/*
 * Shows the title and content of a MessageResult passed in the intent as a serializable extra, and
 * reports that message as read to the server. If the extra is missing the activity closes right
 * away, before any request. The read request's callbacks are all empty, so neither success nor
 * failure changes the screen, and the text is set whatever the result.
 */
package com.solraro.mifengtech.mmyueche.user.ui.personalcenter;

import android.widget.TextView;

import butterknife.BindView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.MessageTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.MessageParam;
import com.solraro.mifengtech.mmyueche.user.model.response.MessageResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

public class MessageDetailActivity extends DefaultActivity {

    /**
     * Extra key under which the list screen puts the tapped MessageResult.
     */
    public static final String INTENT_MESSAGE = "message";

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_content)
    TextView tv_content;

    MessageResult messageResult = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("消息详情");
        // The list screen supplies this through a Bundle of extras; a missing or non-MessageResult
        // extra makes the cast or the null check end the activity.
        messageResult = (MessageResult) getIntent().getSerializableExtra(INTENT_MESSAGE);
        if (messageResult == null) {
            finish();
            // Returns so nothing below reads the null message.
            return;
        }
        // The request goes out before the text is set, but it is asynchronous, so the text still
        // appears without waiting for the response.
        httpReadMessage();
        tv_title.setText(messageResult.title);
        tv_content.setText(messageResult.content);
    }

    private void httpReadMessage() {
        MessageTask messageTask = new MessageTask(this);
        MessageParam messageParam = new MessageParam();
        // The read request is keyed by the signed-in customer's number plus this message's id.
        messageParam.user_sn = GlobalData.getInstance().getCustomSn();
        messageParam.message_id = messageResult.message_id;
        messageTask.readMessage(messageParam, new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onStart(int reqID) {
            }

            @Override
            public void onFinish(int reqID) {
            }

            @Override
            public void onError(ResponseException responseException, int reqID) {
            }

            @Override
            public void onSuccess(BaseResponse<String> response, int reqID) {
            }
        });
    }
}
