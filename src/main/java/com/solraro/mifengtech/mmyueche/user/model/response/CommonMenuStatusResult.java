package com.solraro.mifengtech.mmyueche.user.model.response;

public class CommonMenuStatusResult {
    public String key;//key值
    public String type;//key值 查看MenuKey

    /**
     * Interface constants are implicitly static final; compare type against them with equals.
     */
    public interface MenuKey {
        String CARRENTAL = "carrental";//热门租车
        String CJZC = "cjzc";//出境租车
        String TICKET = "ticket";//汇票精选
        String TOURISM = "tourism";//旅游
        String MMCX = "mmcx";//速约汇车


    }

}
