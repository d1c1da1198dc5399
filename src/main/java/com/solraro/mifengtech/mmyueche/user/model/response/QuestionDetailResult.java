/*
 * Serializable complaint detail. It holds channel, question and times, handling content, step and
 * images, resolution status and method, and the linked order as OrderListResult2. It also has a
 * processes list of the same type.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import com.solraro.mifengtech.mmyueche.user.model.OrderListResult2;

import java.io.Serializable;
import java.util.List;

public class QuestionDetailResult implements Serializable {

    public String handle_content;
    public String complaint_channel;
    public String complaint_question;
    public String complaint_datetime;
    public String handle_step;
    public int is_view_resolution;
    public String handle_datetime;
    public int resolution_status;
    public int resolution_method;
    public String complaint_sn;
    public String handle_images;
    public OrderListResult2 order_info;
    /**
     * Recursive: each process entry is another QuestionDetailResult.
     */
    public List<QuestionDetailResult> processes;
    public int status;

}
