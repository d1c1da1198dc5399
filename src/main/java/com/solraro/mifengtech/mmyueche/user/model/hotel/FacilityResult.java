/*
 * Serializable pair of strings naming a facility and its purpose.
 */
package com.solraro.mifengtech.mmyueche.user.model.hotel;

import java.io.Serializable;

public class FacilityResult implements Serializable {
    public String facility_name;
    public String facility_purpose;
}
