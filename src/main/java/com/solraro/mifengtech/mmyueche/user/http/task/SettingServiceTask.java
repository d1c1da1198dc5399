/*
 * Sends account-setting requests: changing the phone number, deleting a saved address, submitting
 * real-name authentication and reading it back. Each method wraps the caller's parameter object as
 * business_param of a fresh BaseRequest. It then posts the request with the caller's request code
 * and callback. Three methods post to one literal address, while address deletion uses the
 * USER_CENTER endpoint from getNewApiUrl.
 */
package com.solraro.mifengtech.mmyueche.user.http.task;

import com.solraro.mifengtech.mmyueche.user.common.constant.CommonHttpConstant;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerUpdatePhoneParam;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.DelAddressParam;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.GetAuthentcationInfo;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.ReaNameAuthentication;

public class SettingServiceTask extends BaseTask {

    public SettingServiceTask(Object tag) {
        super(tag);
    }

    /**
     * 更新手机号
     * @param customerUpdatePhoneParam
     * @param requestCode
     * @param callback
     */
    public void customer_update_phone(CustomerUpdatePhoneParam customerUpdatePhoneParam, int requestCode, ResponseCallback callback){
        BaseRequest request = new BaseRequest();
        request.optid = "customer_update_phone";
        request.business_param = customerUpdatePhoneParam;
        // The endpoint is a literal address repeated in three methods, so moving that host means
        // editing each of them.
        super.sendPost("https://pic.service.example:443/ap/customer", request, requestCode, callback);
    }

    /**
     * 删除家和公司地址
     * @param delAddressParam
     * @param requestCode
     * @param callback
     */
    public void del_address(DelAddressParam delAddressParam, int requestCode, ResponseCallback callback){
        BaseRequest request = new BaseRequest();
        request.optid = "del_address";
        request.business_param = delAddressParam;
        // The only call in this class whose address comes from getNewApiUrl, so it follows
        // whatever USER_CENTER resolves to.
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), request, requestCode, callback);
    }

    /**
     * 实名认证
     * @param reaNameAuthentication
     * @param requestCode
     * @param callback
     */
    public void real_name_authentication(ReaNameAuthentication reaNameAuthentication, int requestCode, ResponseCallback callback){
        BaseRequest request = new BaseRequest();
        request.optid = "real_name_authentication";
        request.business_param = reaNameAuthentication;
        // Submission and lookup share the literal address and differ only in optid and parameter
        // type.
        super.sendPost("https://pic.service.example:443/ap/customer", request, requestCode, callback);
    }

    /**
     * 获取实名认证信息
     * @param getAuthentcationInfo
     * @param requestCode
     * @param callback
     */
    public void get_authentication_info(GetAuthentcationInfo getAuthentcationInfo, int requestCode, ResponseCallback callback){
        BaseRequest request = new BaseRequest();
        request.optid = "get_authentication_info";
        request.business_param = getAuthentcationInfo;
        super.sendPost("https://pic.service.example:443/ap/customer", request, requestCode, callback);
    }
}
