/*
 * Holds one filter option. The same type also carries lists of send times and boarding and
 * drop-off sites, so one top-level object can hold three nested option lists.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;
import java.util.List;

public class FilterConditionResult implements Serializable {

    public String id;
    public String outer_site_no;
    public String time_intervel;
    public String name;
    public int type;
    public List<FilterConditionResult> send_times;
    public List<FilterConditionResult> get_on_sites;
    public List<FilterConditionResult> get_down_sites;
    public int is_selected; //0.未选中，1.选中
    public int value;//0.未知，1，0-7点，2，7-9点，3，9-12点，4，12-14点，5，14-17点，6，17-19点，7，19-24点
    /**
     * Untyped slot for any value a caller wants to attach to the option.
     */
    public Object obj;
}
