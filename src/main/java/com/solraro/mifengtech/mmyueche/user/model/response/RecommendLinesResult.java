/*
 * Serializable recommended line: a type plus start and end area ids, codes and names.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class RecommendLinesResult implements Serializable {
    public int type;

    public String start_area_id;

    public String start_area_code;

    public String end_area_name;

    public String start_area_name;

    public String end_area_code;

    public String end_area_id;
}
