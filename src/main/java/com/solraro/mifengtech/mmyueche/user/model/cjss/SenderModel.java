package com.solraro.mifengtech.mmyueche.user.model.cjss;

import java.io.Serializable;

/**
 * 寄件人(下单人)信息
 */

public class SenderModel implements Serializable{
    public String collection_area_name;//收件区域名称
    public String sender;//寄件人(下单人)
    public String sender_phone;//寄件人(下单人)电话
    public String collection_address;//取件地址/项目/别墅/小区
    public String collection_longitude;//经度
    public String collection_latitude;//纬度
    public String call_latitude;//呼叫司机纬度
    public String call_longitude;// 呼叫司机经度
    public String call_address; // 呼叫司机地址
    /**
     * ReceiverModel also has a field named collection_area_id. site_model below is 0 until it is
     * set.
     */
    public String collection_area_id; // 收件区域ID
    public String collection_site_id; // 收件站点ID
    public int site_model; //1 - 流程版  2 - 一站式
}
