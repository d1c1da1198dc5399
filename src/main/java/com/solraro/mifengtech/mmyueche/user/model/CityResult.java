/*
 * City record that can nest child cities of the same type in citys.
 */
package com.solraro.mifengtech.mmyueche.user.model;

import java.io.Serializable;
import java.util.List;

public class CityResult implements Serializable {
    public String city;
    public String province;
    public String code;
    public List<CityResult> citys;
}
