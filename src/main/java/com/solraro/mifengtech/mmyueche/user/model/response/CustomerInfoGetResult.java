package com.solraro.mifengtech.mmyueche.user.model.response;

public class CustomerInfoGetResult {

    public String nickname; // 昵称
    public String headimage; // 头像
    public String sn; // 用户编号
    public String phone; // 电话
    /**
     * Here 1 is female and 2 male; CustomerOrderGetfinisheddetailResult uses the reverse.
     */
    public int sex; // 性别:0:未设置 1:女 2:男
    public String email; // 邮箱
}
