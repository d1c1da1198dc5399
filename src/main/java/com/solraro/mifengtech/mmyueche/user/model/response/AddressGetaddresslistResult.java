package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class AddressGetaddresslistResult implements Serializable {
    public String area_id;  //区域ID
    public String addressid;        //收藏地址id
    public String address;          //收藏地址名称
    /**
     * Coordinates are kept as text and must be parsed before any distance or map use.
     */
    public String longitude;        //收藏地址经度
    public String latitude;         //收藏地址维度
    /**
     * type is text, so compare it with "5" or "6".
     */
    public String type;             //收藏地址类型【5:家 6：公司】
    public String startplacecity;   //城市id
    public String city_id;   //城市id
    public String landmark_name; // 地标名称

}
