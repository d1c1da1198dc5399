/*
 * Request for one data-dictionary list, chosen by a key passed to the constructor.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

public class CommonDictParam extends BaseRequest.BusinessParamBean {
    /**
     * Known dict_key values. The last one uses an upper-case key, unlike the others.
     */
    public final static String TYPE_NATIONALITY = "nationality";
    public final static String TYPE_NATION = "nation";
    public final static String TYPE_ID = "id_type";
    public final static String TYPE_REFUND_CASE = "refund_case";
    public final static String XJKY_GOODS_TYPE = "XJKY_GOODS_TYPE";//新疆快运---行李

    public String dict_key;

    /**
     * This is the only constructor, so every instance must be given a key, and new
     * CommonDictParam() does not compile.
     */
    public CommonDictParam(String dict_key){
        this.dict_key = dict_key;
    }
}
