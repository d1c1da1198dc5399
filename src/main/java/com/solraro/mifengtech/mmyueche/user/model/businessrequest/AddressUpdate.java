/*
 * Request parameters for editing a saved address. Unlike the add request, it identifies the record
 * by address_id and the owner by customer_id.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

public class AddressUpdate extends BaseRequest.BusinessParamBean {

    public String customer_id;
    public String type;
    public String area_id;
    public String latitude;
    public String area_code;
    public String address_id;
    public String landmark_name;
    public String longitude;
    public String address;
}
