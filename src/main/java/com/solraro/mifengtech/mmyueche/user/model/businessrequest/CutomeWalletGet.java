/*
 * Holds the wallet query parameters. Both ids start null until the caller assigns them.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

//乘客端添加----------------------

/**
 * 我的钱包
 */
public class CutomeWalletGet extends BaseRequest.BusinessParamBean {
    public String customerid;//用户id
    public String areaid;//地区id
}
