package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

/*
 * 根据城市获取站点列表
 * 获取上下车站点
 */

@SuppressWarnings("unused")
public class CustomerSiteGetlistParam {
    /**
     * 地区ID
     */
    public String key;

    /**
     * 地点类型（1-租车、班车共享、最后一公里 2-异地用车）【租车、班车共享、最后一公里必传1】
     * （0:获取段内上下车地点[暂时传空] 1：获取城市列表 2:获取国内城市列表 3:获取国外城市列表）
     */
    public String code;
}
