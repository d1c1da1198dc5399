/*
 * Complaint request that holds order and customer identifiers, the complaint content, a single
 * images string and an int business_type.
 */
package com.solraro.mifengtech.mmyueche.user.model.request;

public class OrderComplaintReq {
    public String order_id;
    public String order_sn;
    public String customer_sn;
    public String complaint_sn;
    public String complaint_question_id;
    public String complaint_content;
    public String complaint_images;
    public int business_type;
    
}
