/*
 * Builds marketing-activity requests on BaseTask: each method fills a BaseRequest with an
 * operation id and the business parameters, then posts it, so parsing, result-state handling and
 * cancellation by tag come from BaseTask.
 */
package com.solraro.mifengtech.mmyueche.user.http.task;

import com.solraro.mifengtech.mmyueche.user.common.constant.CommonHttpConstant;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.GetInviteHtmlParam;

/**
 * 营销活动
 */
public class ActivityServiceTask extends BaseTask {

    /**
     * Every request this task sends carries this tag, so cancelling the tag stops all of them at
     * once.
     */
    public ActivityServiceTask(Object tag) {
        super(tag);
    }

    /**
     * 首页获取邀请信息
     *
     * @param businessParam 客户id与城市
     * @param requestCode   请求码
     * @param callback      回调
     */
    public void activity_get_invite_html_select(GetInviteHtmlParam businessParam, int requestCode, ResponseCallback callback) {
        BaseRequest req = new BaseRequest();
        req.optid = CommonHttpConstant.ACTIVITY_GET_INVITE_HTML_SELECT;
        req.business_param = businessParam;
        // The request code returns unchanged in each callback, so one callback can tell its
        // requests apart.
        sendPost(CommonHttpConstant.ACTIVITY_INTERFACE_URL, req, requestCode, callback);
    }
}
