/*
 * Serializable pair of a line name and a phone number.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class LineNameResult implements Serializable {
    public  String phone_num;
    public  String line_name;
}
