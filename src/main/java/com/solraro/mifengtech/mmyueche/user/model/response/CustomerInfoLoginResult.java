/*
 * Plain holder for the logged-in customer's fields, with a getter and setter for each of id, sn,
 * phone, nickname and key. Email, sex and head_image have setters only, so this class gives no way
 * to read them back.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

/**
 * The logged-in customer as saved by GlobalData.saveLoginInfo and rebuilt from UserInfoResult.
 */
public class CustomerInfoLoginResult {
    /**
     * Boxed Long, so it stays null until set, unlike sex, which starts at 0.
     */
    private Long customer_id;
    private String sn;          //客户编号
    private String phone;
    private String nickname;
    private String key;         //登录凭证
    private String email;
    private int sex;
    private String head_image;

    public Long getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(Long customer_id) {
        this.customer_id = customer_id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }
}
