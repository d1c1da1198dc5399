package com.solraro.mifengtech.mmyueche.user.model.response;

//出租车呼单接口返回结果
public class CancelCallOrderResult {

	/**
	* @Description:订单号
	*/ 
	
	public String orderid;

}
