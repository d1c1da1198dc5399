/*
 * Holds the query fields for an invite-reward list. type picks between the two lists its note
 * describes, and activitytype may be left out.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/*
 * 获取拉新分红列表
 */

@SuppressWarnings("unused")
public class GetDetaiLlistParam extends BaseRequest.BusinessParamBean{
    public String phone;
    /** 1:获取拉新还是 2:推荐返返2种已用逻辑区分 */
    public String type;
    /** 拉新默认为1，推荐返返为2 可以不传 */
    public String activitytype;

    public String sharelinkid;
}
