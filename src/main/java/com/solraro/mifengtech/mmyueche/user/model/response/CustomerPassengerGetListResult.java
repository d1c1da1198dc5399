/*
 * Holds one passenger entry and supports copying and identity matching. copy builds a new object
 * with the same field values, and equals treats two entries as the same passenger when their ids
 * match or their ID card numbers match.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class CustomerPassengerGetListResult implements Serializable {
    
    public String id; // 乘车人ID
    public String name; // 姓名
    public String phone; // 手机号
    public String birthday; // 生日
    public String id_card; // 身份证号
    public int is_carry_baby;//是否携带婴儿
    public Integer type; // 是否默认乘车人（0，否，1，是）
    
    public String ticket_type;//票类型。1儿童票
    public String id_num; // 证件号码(string);
    public String email; // 邮箱(string)
    public String id_type; // 证件类型
    public String id_type_show; // 证件类型说明

    /**
     * 克隆
     * @return
     */
    public CustomerPassengerGetListResult copy(){

        // Copies all twelve fields one by one into a new object, so edits to the copy's fields do
        // not touch the original.
        CustomerPassengerGetListResult result = new CustomerPassengerGetListResult();
        result.id=this.id;
        result.name=this.name;
        result.phone=this.phone;
        result.type=this.type;
        result.birthday=this.birthday;
        result.ticket_type=this.ticket_type;
        result.is_carry_baby=this.is_carry_baby;
        result.id_card=this.id_card;
        result.id_num = this.id_num;
        result.email = this.email;
        result.id_type = this.id_type;
        result.id_type_show = this.id_type_show;
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Matching is by id first, then by id_card. For example, ids "1" and "2" with the same
        // id_card count as equal. A null id or id_card on the other object skips that test.
        CustomerPassengerGetListResult r  = (CustomerPassengerGetListResult)o;
        if(r!=null && r.id!=null && r.id.equals(id)){
            return true;
        }
        if(r!=null && r.id_card!=null && r.id_card.equals(id_card)){
            return true;
        }
        return false;
    }
}
