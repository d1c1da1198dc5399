/*
 * Request parameters for adding a saved address, sending its coordinates, area code, landmark name
 * and address text as strings.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

public class AddressAdd extends BaseRequest.BusinessParamBean {

    public String user_id;
    public String type;
    public String latitude;
    public String area_code;
    public String landmark_name;
    public String longitude;
    public String address;

}
