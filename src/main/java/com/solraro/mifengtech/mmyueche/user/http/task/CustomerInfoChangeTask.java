/*
 * Sends requests that change a customer's profile and avatar, each method wrapping its argument in
 * a fresh BaseRequest under a fixed optid and posting it through the inherited sendPost with the
 * caller's callback. update_head_img and update_info set optid and business_param as fields and
 * post to one fixed common endpoint. updateUserInfo and updateHeadImg pass both to the BaseRequest
 * constructor and post to the user-center URL from CommonHttpConstant.getNewApiUrl. No state is
 * kept between calls beyond the tag handed to BaseTask.
 */
package com.solraro.mifengtech.mmyueche.user.http.task;

import com.solraro.mifengtech.mmyueche.user.common.constant.CommonHttpConstant;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.UpdateHeadImg;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.UpdateInfo;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.UserInfoParam;

/**
 * 用户信息修改任务类
 */
public class CustomerInfoChangeTask extends BaseTask {
    /**
     * The tag is passed unchanged to BaseTask; this class stores nothing of its own.
     */
    public CustomerInfoChangeTask(Object tag) {
        super(tag);
    }

    /**
     * 更新头像（optid: update_head_img）
     *
     * @param business_param
     * @param id_card_verfiy
     * @param responseCallback
     */
    public void update_head_img(UpdateHeadImg business_param, int id_card_verfiy, ResponseCallback responseCallback){
        BaseRequest request = new BaseRequest();
        request.optid = "update_head_img";
        request.business_param = business_param;
        // id_card_verfiy fills the same int argument of sendPost that updateUserInfo and
        // updateHeadImg fill with requestTimes.
        sendPost("https://api.mobility.example:443/ap/common",request,id_card_verfiy,responseCallback);
    }

    /**
     * 更新用户信息（optid: update_info）
     *
     * @param business_param
     * @param id_card_verfiy
     * @param responseCallback
     */
    public void update_info(UpdateInfo business_param, int id_card_verfiy, ResponseCallback responseCallback){
        BaseRequest request = new BaseRequest();
        request.optid = "update_info";
        request.business_param = business_param;
        sendPost("https://api.mobility.example:443/ap/common",request,id_card_verfiy,responseCallback);
    }

    /**
     * 修改用户信息
     * @param businessParam
     * @param requestTimes
     * @param callback
     */
    public void updateUserInfo(UserInfoParam businessParam, int requestTimes, ResponseCallback callback){
        BaseRequest request = new BaseRequest("edit_user_info",businessParam);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), request,requestTimes, callback);
    }

    /**
     * 修改用户头像
     * @param businessParam
     * @param requestTimes
     * @param callback
     */
    public void updateHeadImg(UpdateHeadImg businessParam, int requestTimes, ResponseCallback callback){
        BaseRequest request = new BaseRequest("edit_user_head_img",businessParam);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.USER_CENTER), request,requestTimes, callback);
    }
}
