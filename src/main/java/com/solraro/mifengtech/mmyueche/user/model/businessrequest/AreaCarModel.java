/*
 * Request parameter bean that carries only the required area ID.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

public class AreaCarModel extends BaseRequest.BusinessParamBean{
    public String area_id;  // 必须  地区 id
}
