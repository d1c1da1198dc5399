/*
 * Serializable hotel policy record that holds notices and times as strings, plus int settings such
 * as deposit_required and pets_allowed.
 */
package com.solraro.mifengtech.mmyueche.user.model.hotel;

import java.io.Serializable;

public class PolicyResult implements Serializable {
    public String check_in_time;
    public String check_out_time;
    public String check_in_notice;
    public String guest_eligibility_notice;
    public String check_in_age_notice;
    public String children_allowed_notice;
    public String crib_and_extra_bed_policy;
    public String deposit_amount;
    public int deposit_required;
    public String deposit_refund_time;
    public String reception_service_notice;
    public int has_reception;
    public int provides_breakfast;
    public String breakfast_format;
    public String breakfast_time;
    public int pets_allowed;
    public String booking_rule;
    public String breakfast_type;
    public int cancel_type;
    /**
     * Refund rules arrive as a string array, and any reader must treat null and empty as separate
     * cases.
     */
    public String[] refund_rule;
}
