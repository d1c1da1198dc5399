package com.solraro.mifengtech.mmyueche.user.model.cjss;

import java.io.Serializable;

/**
 * 收货人
 */

public class ReceiverModel implements Serializable{
    public String receive_area_name;//收货区域名称
    public String receiver;//收货人
    public String receiver_phone;//收货人电话
    public String receive_address;//收货人地址
    public String receive_area_id; // 收货区域ID
    public String collection_area_id; // 收件区域ID
    public String receive_longitude;//经度
    public String receive_latitude;// 纬度
    public String receive_site_id; // 收货站点ID
    /**
     * An unset int is 0, which matches neither 1 nor 2, so set it explicitly.
     */
    public int site_model; //1 - 流程版  2 - 一站式
}
