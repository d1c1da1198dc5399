/*
 * Sends the user's passenger, contact and linkman requests. Each public method builds a fresh
 * BaseRequest, names the server operation through optid or the two-argument constructor, and
 * attaches the caller's data either as a parameter object or as a single key added with put. It
 * then passes the request, the caller's request code and the callback to the inherited sendPost.
 * Most calls go to the address getNewApiUrl builds for USER_CENTER, the two passenger-info calls
 * go to the INTERCITY CUSTOMER service, and the first list call uses a fixed address. No state is
 * kept between calls, so the methods can be called in any order.
 */
package com.solraro.mifengtech.mmyueche.user.http.task;

import com.solraro.mifengtech.mmyueche.user.common.constant.CommonHttpConstant;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerAddPassenger;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerPassengerGetList;

public class PassengerTask extends BaseTask {

    /**
     * The tag is handed straight to BaseTask, and no method in this class reads it again.
     */
    public PassengerTask(Object tag) {
        super(tag);
    }

    /**
     * This is the only method here that uses the sendPost overload with an extra string argument,
     * fixed at "2". It is also the only one whose endpoint is a literal address rather than one
     * built by getNewApiUrl.
     */
    public void customer_passenger_getlist(CustomerPassengerGetList param, int requestCode, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "customer_passenger_getlist";
        request.business_param = param;
        super.sendPost("https://api.service.example:443/ticketcommon", "2", request, requestCode, callback);
    }

    /**
     * Sends the same operation name, add_contacts_info, that addContacts passes to the BaseRequest
     * constructor. This one takes a typed CustomerAddPassenger, while addContacts takes a
     * BusinessParamBean.
     */
    public void customer_add_passenger(CustomerAddPassenger param, int requestCode, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "add_contacts_info";
        request.business_param = param;
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), request, requestCode, callback);
    }

    /**
     * Reuses the CustomerAddPassenger type for edits and shares the operation name
     * edit_contacts_info with editContacts.
     */
    public void customer_edit_passenger(CustomerAddPassenger param, int requestCode, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "edit_contacts_info";
        request.business_param = param;
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), request, requestCode, callback);
    }

    /**
     * Shares delete_contacts_info with delContacts, but sends a whole parameter object instead of
     * a single id key.
     */
    public void customer_del_passenger(CustomerPassengerGetList param, int requestCode, ResponseCallback callback) {
        BaseRequest request = new BaseRequest();
        request.optid = "delete_contacts_info";
        request.business_param = param;
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), request, requestCode, callback);
    }


    /*----------------------------------新增联系人接口-----------------------------------------*/

    /**
     * add passenger
     *
     * @param businessParamBean
     * @param requestCode
     * @param callback
     */
    public void addPassenger(BaseRequest.BusinessParamBean businessParamBean, int requestCode, ResponseCallback callback) {
        // Unlike the contact and linkman calls, this one targets the INTERCITY project's CUSTOMER
        // service, so it reaches a different endpoint from the USER_CENTER calls.
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), new BaseRequest("add_passenger_info", businessParamBean), requestCode, callback);
    }

    /**
     * edit passenger
     *
     * @param businessParamBean
     * @param requestCode
     * @param callback
     */
    public void editPassenger(BaseRequest.BusinessParamBean businessParamBean, int requestCode, ResponseCallback callback) {
        // Pairs with addPassenger: it uses the same INTERCITY CUSTOMER endpoint and changes only
        // the operation name, to edit_passenger_info.
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), new BaseRequest("edit_passenger_info", businessParamBean), requestCode, callback);
    }

    /**
     * 获取乘车人列表
     *
     * @param businessParamBean
     * @param requestCode
     * @param callback
     */
    public void getContactsList(BaseRequest.BusinessParamBean businessParamBean, int requestCode, ResponseCallback callback) {
        // Contacts and linkmen are separate operation families on one USER_CENTER endpoint. This
        // call lists contacts, while getLinkmanList lists linkmen, so changing one list leaves the
        // other untouched.
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), new BaseRequest("get_contacts_list", businessParamBean), requestCode, callback);
    }

    /**
     * 获取联系人列表
     *
     * @param businessParamBean
     * @param requestCode
     * @param callback
     */
    public void getLinkmanList(BaseRequest.BusinessParamBean businessParamBean, int requestCode, ResponseCallback callback) {
        // Uses the same endpoint and parameter style as getContactsList; only the operation name
        // differs.
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), new BaseRequest("get_linkman_list", businessParamBean), requestCode, callback);
    }

    /**
     * 删除联系人
     *
     * @param businessParamBean
     * @param requestCode
     * @param callback
     */
    public void deleteLinkman(BaseRequest.BusinessParamBean businessParamBean, int requestCode, ResponseCallback callback) {
        // Removes a linkman through delete_linkman, which is a separate operation from the
        // delete_contacts_info used by the two contact-delete methods.
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), new BaseRequest("delete_linkman", businessParamBean), requestCode, callback);
    }

    /**
     * 删除常用联系人
     *
     * @param id          id
     * @param requestCode 请求标识码
     * @param callback    结果回调
     */
    public void delContacts(String id, int requestCode, ResponseCallback callback) {
        // Builds the request field by field rather than through the two-argument constructor,
        // because the payload is a single key instead of a parameter object.
        BaseRequest request = new BaseRequest();
        request.optid = "delete_contacts_info";
        // The id is added with put under the key "id", so a call with id "42" sends that one pair
        // and nothing else as its business data.
        request.put("id", id);
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), request, requestCode, callback);
    }

    /**
     * 添加常用联系人
     *
     * @param businessParamBean 请求参数
     * @param requestCode       请求标识码
     * @param callback          结果回调
     */
    public void addContacts(BaseRequest.BusinessParamBean businessParamBean, int requestCode, ResponseCallback callback) {
        // Same operation name as customer_add_passenger, but built through the constructor. Either
        // entry point reaches add_contacts_info on USER_CENTER.
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), new BaseRequest("add_contacts_info", businessParamBean), requestCode, callback);
    }

    /**
     * 添加联系人
     *
     * @param businessParamBean
     * @param requestCode
     * @param callback
     */
    public void addLinkman(BaseRequest.BusinessParamBean businessParamBean, int requestCode, ResponseCallback callback) {
        // The linkman counterpart to addContacts, using the same endpoint but the operation name
        // add_linkman.
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), new BaseRequest("add_linkman", businessParamBean), requestCode, callback);
    }

    /**
     * 编辑常用联系人
     *
     * @param businessParamBean
     * @param requestCode
     * @param callback
     */
    public void editContacts(BaseRequest.BusinessParamBean businessParamBean, int requestCode, ResponseCallback callback) {
        // Same operation name as customer_edit_passenger, but this one takes a BusinessParamBean.
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), new BaseRequest("edit_contacts_info", businessParamBean), requestCode, callback);
    }

    /**
     * 编辑联系人
     *
     * @param businessParamBean
     * @param requestCode
     * @param callback
     */
    public void editLinkman(BaseRequest.BusinessParamBean businessParamBean, int requestCode, ResponseCallback callback) {
        // Edits a linkman through edit_linkman; the four linkman calls all share the USER_CENTER
        // endpoint.
        super.sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), new BaseRequest("edit_linkman", businessParamBean), requestCode, callback);
    }

}
