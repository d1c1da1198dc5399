package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/*
 * 获取服务提示信息
 */

@SuppressWarnings("unused")
public class ServerNoticeGetinfoParam extends BaseRequest.BusinessParamBean {
    /**
     * 地区ID
     */
    public String stationids;

    /**
     * 传入 1 其他 0
     */
    public int type;
}
