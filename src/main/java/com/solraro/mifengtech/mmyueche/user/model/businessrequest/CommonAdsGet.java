/*
 * Request parameters for fetching ads for one position and area.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

public class CommonAdsGet extends BaseRequest.BusinessParamBean {

    /**
     * Integer position codes 1 to 5. Because ads_place is a String, a code must be converted
     * before use, for example SPLASH_ADVERTISEMENT 1 becomes "1".
     */
    public interface ClientType {
        int SPLASH_ADVERTISEMENT = 1; //闪屏广告
        int PERSONCENTER_ADVERTISEMENT = 2; //个人中心广告
        int WAIT_CALL_CAR = 3; //叫车状态广告
        int THE_TRIP = 4;//行程中广告（行程中）
        int ACTIVE_SHOW = 5;//活动显示
    }

    /**
     * 广告标识，表示广告位置
     */
    public String ads_place;
    /**
     * A primitive int, so it is 0 when unset.
     */
    public int area_id;
    public String client_type = "1";
}
