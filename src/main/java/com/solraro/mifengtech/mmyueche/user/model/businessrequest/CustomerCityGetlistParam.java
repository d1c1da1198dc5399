package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 * City search. type is text, so for example "2" asks for out-of-town.
 */
public class CustomerCityGetlistParam extends BaseRequest.BusinessParamBean {
    public String key; // 搜索关键字
    public String type; // 0 全城 1 城内 2 城外 3 全国 5 新闻
}
