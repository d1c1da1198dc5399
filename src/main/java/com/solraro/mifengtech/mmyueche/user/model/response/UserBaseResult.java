/*
 * Serializable base for a person's details: id card, type, sex, birthday, phone, email and whether
 * an infant travels along, with string constants for type and sex and int constants for the infant
 * flag.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class UserBaseResult implements Serializable {
    public static final String TYPE_CHILDREN = "0"; //儿童
    public static final String TYPE_ADULT = "1"; //成人

    public static final String SEX_WOMAN = "0"; // 女
    public static final String SEX_MAN = "1"; // 男

    public static final int CARRY_BABY_NO = 0; // 不携带婴儿
    public static final int CARRY_BABY_YES = 1; // 携带婴儿

    public String id_card;
    /** 类型 **/
    public String type;
    /** 性别 **/
    public String sex;
    /** 生日 **/
    public String birthday;
    /** 手机号 **/
    public String phone;
    /** 邮箱 **/
    public String email;

    /** 是否携带婴儿 1是 **/
    public Integer is_carry_baby = 0;

    /**
     * Any nonzero value means an infant is carried; the field starts at 0 (CARRY_BABY_NO), so a
     * new object reports false.
     */
    public boolean isCarryBaby() {
        return is_carry_baby != 0;
    }
}
