/*
 * Plain, non-serializable holder of the string ids attached to a share link.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class ShareLinkeInfoResult {
    public String customerid;
    public String activityid;
    public String activitytype;
    public String businessid;
    public String orderid;
    public String areaid;
}
