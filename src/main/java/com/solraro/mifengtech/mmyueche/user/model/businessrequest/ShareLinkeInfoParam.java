/*
 * Requests the content of a marketing share link by its activity id, which is null until set.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/*-----------------------------
营销系统：获取分享的链接内容
-----------------------------*/

public class ShareLinkeInfoParam extends BaseRequest.BusinessParamBean {
    public String id;//营销活动id
}
