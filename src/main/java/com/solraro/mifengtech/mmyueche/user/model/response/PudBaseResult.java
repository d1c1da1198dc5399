/*
 * Serializable entry with an index, date range, minimum price, a division code and name, a bc_mode
 * code and a service company serial.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class PudBaseResult implements Serializable {
    public int index;
    public String max_date;
    public String min_date;
    public String min_price;
    public String division_name;
    public int division;
    public int bc_mode;//1.固定商
    public String service_company_sn;

}
