/*
 * Describes one order that can be invoiced, extending InvoiceBase with order ids, times, route
 * areas, amount and support flags. Three fields are excluded from fastjson serialization, so they
 * stay local to the object. getDateTime combines the send date, time and suffix into one display
 * string and falls back to use_time.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.solraro.mifengtech.mmyueche.user.model.base.InvoiceBase;

import java.io.Serializable;

public class InterCityCarInvoiceOrderResult extends InvoiceBase implements Serializable {
    public String order_id;

    public String order_sn;

    public String order_time;                //下单时间;

    public String business_type;              //业务类型;

    public String support_type;               //1支持专票，2支持普票，3都支持，0都不支持;

    public String type;                       //支持的发票是电子发票或者传统纸质发票, 普通电子发票，普通纸质发票.

    public int source;                        //订单来源;

    public String invoice_content;             //发票内容;

    public  String sender;                     //寄件人;

    public String send_date;

    public String send_time;

    public String send_time_suffix;

    /**
     * Excluded from fastjson output and false by default.
     */
    @JSONField(serialize = false)
    public boolean isFirst = false;

    /**
     * Excluded from fastjson output and true by default, unlike isFirst.
     */
    @JSONField(serialize = false)
    public boolean isHaveDivider = true;

    public String travel;                      //差旅

    public String use_time;                    //陪护用车时间;

    public String amount;                      // 录单金额;

    public String receiver;                    //收件人;

    public String get_on_address;              // 上车地点;

    public String get_down_address;            //下车地点;

    public String collection_area_name;        //送票地区

    public String start_area_name;             //起始地区;

    public String receive_area_name;           //送达地区;

    public String arrive_area_name;            //到达地

    public String classes_send_month;          //班车订单的月初月末时间;

    public String branch_company_id;

    public String classes_send_time;           //时间区间

    public String can_invoice ;

    public String sample_picture;

    /**
     * Excluded from fastjson output, so it is never written back into JSON.
     */
    @JSONField(serialize = false)
    public String month;

    /**
     * Joins the non-null parts among send_date, send_time and send_time_suffix with single spaces,
     * in that order. For example, date "D", a null time and suffix "S" give "D S". A lone time "T"
     * gives "T". If all three are null the result is null, so use_time is returned, and it may be
     * null too.
     */
    public String getDateTime() {
        String dateTime = send_date;
        if (null != send_time) {
            dateTime = null == dateTime ? send_time : dateTime + " " + send_time;
        }
        if (null != send_time_suffix) {
            dateTime = null == dateTime ? send_time_suffix : dateTime + " " + send_time_suffix;
        }
        // Only a null or zero-length result falls back. Empty parts are not skipped, so an empty
        // date with time "T" yields " T", and use_time is then ignored.
        if (TextUtils.isEmpty(dateTime)) {
            dateTime = use_time;
        }

        return dateTime;
    }

}
