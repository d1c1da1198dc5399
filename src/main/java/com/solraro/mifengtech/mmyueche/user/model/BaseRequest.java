/*
 * Builds the envelope for an API request: terminal and platform defaults, an operation id,
 * business parameters, paging fields in common_param and the logged-in user's token. Each
 * constructor looks the token up in GlobalData, so it stays null when no user is logged in.
 */
package com.solraro.mifengtech.mmyueche.user.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BaseRequest implements Serializable {
    /**
     * 客户端类型；
     * 枚举：
     * 1:iphone;
     * 2:安卓;
     * 3:移动web;
     * 4:PC
     */
    public int terminal = 3;
    /**
     * 客户端系统；
     * 枚举：
     * 1:tfe(司机端);
     * 2:tdg(调度系统);
     * 3:tsc(分销客户端);
     * 4:tfx(FeiXing系统)
     */
    public String platform = "tfx";


    /**
     * 接口类型；具体参考六、接口列表
     */
    public String optid;

    /**
     * 业务参数
     * 参考七、业务参数
     */


    public Object business_param ;

    public String token;

    public String version;

    /**
     * Left out of JSON output; only the three-argument constructor sets it, to optid.
     */
    @JSONField(serialize = false)
    public String tag;

    /**
     * 公共参数；
     * 参考五、公共参数
     */
    public CommonParamBean common_param;


    public BaseRequest() {
        super();
        business_param = new BusinessParamBean();
        common_param = new CommonParamBean();
        setRequestToken();
    }

    /**
     * Delegates with a null common parameter, which becomes an empty CommonParamBean; the token
     * lookup then runs a second time.
     */
    public BaseRequest(String optid, BusinessParamBean businessParam) {
        this(optid, null, businessParam);
        setRequestToken();
    }

    /**
     * Null parameter objects are replaced with empty beans so that neither field is null.
     */
    public BaseRequest(String optid, CommonParamBean commonParam, BusinessParamBean businessParam) {
        super();
        this.optid = optid;
        this.business_param = (businessParam == null) ? new BusinessParamBean() : businessParam;
        this.common_param = (commonParam == null) ? new CommonParamBean() : commonParam;

        tag = optid;
        setRequestToken();
    }

    private void setRequestToken() {
        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        if (userInfo != null) {
            this.token = userInfo.token;
        }
    }


    /**
     * Kept out of JSON because put also assigns this map to business_param, which is serialized.
     */
    @JSONField(serialize = false)
    private Map<String, String> paramMap;


    /**
     * The first call swaps business_param for the map, which discards any bean given to a
     * constructor. Later calls add or overwrite keys and return this for chaining:
     * put("a","1").put("a","2") sends a=2.
     */
    public BaseRequest put(String key, String value) {
        if (paramMap == null) {
            paramMap = new HashMap<>();
            business_param = paramMap;
        }
        paramMap.put(key, value);
        return this;
    }



    /**
     * 公共参数；
     */
    public static class CommonParamBean implements Serializable {

        /**
         * 是否需要分页；
         * 枚举：
         * 0:无需分页
         * 1:需要分页
         * 默认 1：需要分页
         */
        public int is_paging;

        /**
         * 是否需要统计总条数；
         * 枚举：
         * 0:不需要；
         * 1:需要；
         * 默认 1：需要
         */
        public int is_couting;

        /**
         * 当前页码；
         */
        public int page_index;

        /**
         * 显示条数；
         */
        public int page_size;
    }

    /**
     * 业务参数；
     */
    public static class BusinessParamBean implements Serializable {

    }
}
