/*
 * Holds one fence entry: scope id, coordinate string, added price, and nullable flag and sort
 * values.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class FenceResult implements Serializable {


    public String scope_id;
    public String long_lati_tude;
    public String add_price;
    public Integer flag;
    public Integer sort;

}
