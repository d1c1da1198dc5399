/*
 * Fetches a user's message list and marks messages as read. Both calls go to the user-center URL
 * built by CommonHttpConstant and send the request code held in a shared public field.
 */
package com.solraro.mifengtech.mmyueche.user.http.task;

import com.solraro.mifengtech.mmyueche.user.common.constant.CommonHttpConstant;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.MessageParam;
import com.solraro.mifengtech.mmyueche.user.model.response.MessageResult;

public class MessageTask extends BaseTask {

    /**
     * Public, so a caller can change it before calling; both methods send its current value, which
     * is -1 by default.
     */
    public int requestCode =-1;
    public MessageTask(Object contex) {
        super(contex);
    }

    public void  getMessageList (String userSn, BaseRequest.CommonParamBean commonParamBean, ResponseCallback<BaseResponse<MessageResult>> callback){
        final BaseRequest request = new BaseRequest();
        request.optid = "get_message_list";
        // The user id goes in as a single put entry rather than a parameter object. common_param
        // comes from the caller for this call only.
        request.put("user_sn", userSn);
        request.common_param = commonParamBean;
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,CommonHttpConstant.ServiceName.USER_CENTER),request, requestCode, callback);
    }

    public void readMessage(MessageParam param,ResponseCallback<BaseResponse<String>> callback){
        final BaseRequest request = new BaseRequest();
        request.optid = "read_message";
        // Unlike getMessageList, this identifies the message through a MessageParam object and
        // sets no common_param.
        request.business_param = param;
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,CommonHttpConstant.ServiceName.USER_CENTER),request, requestCode, callback);
    }
}
