package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

public class AddCommentParam extends BaseRequest.BusinessParamBean {
//    订单ID Y
    public String order_id;
    public  String type;

//    标签ID，多个用 “,”分割传输
//    评价文字内容，多个用 “,”分割传输   标签ID和tag_name对应
    public String tag_id; //标签ID
    public String tag_names;
    public String customer_id; //客户ID
    public String driver_id; //司机ID
    public String client_type = "1";// 终端类型
}
