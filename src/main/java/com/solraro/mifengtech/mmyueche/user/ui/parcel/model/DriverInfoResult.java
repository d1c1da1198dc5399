/*
 * Holds the driver's phone, name, code, plate number and service score as strings, with no
 * behaviour of its own.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel.model;

import java.io.Serializable;

public class DriverInfoResult implements Serializable {
    public String driver_phone;
    public String driver_name;
    public String driver_sn;
    public String plate_num;
    public String service_score;
}
