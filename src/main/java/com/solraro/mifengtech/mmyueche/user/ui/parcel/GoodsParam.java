/*
 * Serializable holder of a parcel's goods details and fees, kept in public fields. In the success
 * page it arrives as item_info and supplies the name, weight, volume, courier_code and three fee
 * strings; is_use_volumn is an Integer, so it may be null.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel;

import java.io.Serializable;

public class GoodsParam implements Serializable {

    public String item_name;//货物名称
    public String estimate_weight;//估重
    public String volumn;//体积
    public String length;//长
    public String width;//宽
    public String height;//高
    public String remark;//其他信息（货物相关）
    public String item_images;//货物照片
    public String item_images_local;//本地货物照片
    public Integer is_use_volumn;//是否使用体积计价

    public String item_type;
    public String courier_code;
    public String first_weight_fee;
    public String continued_weight_fee;
    public String total_price;
    public String order_time;
    public String verification_code;
}
