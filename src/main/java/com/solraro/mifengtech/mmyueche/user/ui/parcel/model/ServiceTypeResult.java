/*
 * Holds a parcel service type with its line and order codes, item instructions, and the candidate
 * send and receive service points.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel.model;

import java.io.Serializable;
import java.util.List;

public class ServiceTypeResult implements Serializable{
    public String service_type;
    public String line_sn;
    public String order_sn;
    public String item_instruction;

    public List<ServicePointResult> send_area_site;
    public List<ServicePointResult> receive_area_site;
}
