/*
 * Generic reply envelope holding a status code, a message, paging totals in common_param and the
 * payload as a list of T.
 */
package com.solraro.mifengtech.mmyueche.user.model;

import java.util.List;

public class BaseResponse<T> {
    /**
     * 返回状态；
     * 枚举：
     * -1:失败；
     * 0：成功
     * 50:
     * 51:Token已过期，请您重新登录
     */
    public int result_state;

    public String deprecated;

    /**
     * 返回说明；
     */
    public String result_msg;

    /**
     * 业务返回结果；
     */
    public List<T> result;
    /**
     * 公共参数；
     */
    public CommonParamBean common_param;

    /**
     * Returns the first payload element, or null when the list is null or empty, so replies with a
     * single object can be read directly.
     */
    public T getResult() {

        if (null != result && result.size() > 0) {
            return result.get(0);
        }

        return null;

    }

    public static class CommonParamBean {
        /**
         * 总条数；
         */
        public int total_number;

        /**
         * 当前页码；
         */
        public int page_index;

        /**
         * 显示条数；
         */
        public int page_size;
    }
}
