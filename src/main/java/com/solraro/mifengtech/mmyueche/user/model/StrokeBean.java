package com.solraro.mifengtech.mmyueche.user.model;

import com.solraro.mifengtech.mmyueche.user.model.base.ClassesBase;

import java.io.Serializable;
import java.util.List;

/**
 * classes_type below is an int, unlike the String classes_type in OrderListResult.
 */
public class StrokeBean extends ClassesBase implements Serializable {
    public String classes_id;
    public String price;
    public String price_suffix;
    public int sell_num;
    public String price_show;
    public String sell_num_show;
    //1售完 0 未售完
    public Integer is_sell_out = -1;
    //1 定制包车启用 0 定制包车未启用
    public int is_charter;
    //0 普通模式 1 活动模式
    public int booking_mode;
    //0 默认 1 可拼车
    public int groupbuy_status;
    //0 无可拼车信息 1 有可拼车信息
    public int groupbuy_num;
    //0 方案1 1 方案 2 2 方案 3
    public int groupbuy_mode;
    //0 默认不显示 1 显示
    public int allow_waitlist_view;
    //0 不启用
    public int allow_waitlist;
    public String original_price;
    public String coupon_deduction_amount;
    public String activity_deduction_amount;
    //send_start_time,send_end_time,send_time,real_send_time
    public String send_start_time;
    public String send_end_time;
    public String send_time;
    public String real_send_time;
    //1 城际快添 2 城际快运 3 落地快线 4 校园快添 5 校园快线 6 城际约车
    public int classes_type;
    //0 省际线路 1 同域线路
    public int is_show_sell;
    //0 商务线路 1 拼车线路 2 包车线路
    public int business_mode;
    public String supplier_type;
    public String task_status_show;
    public String xjky_entrance_img_url;
    public String xjky_entrance_img_little_url;
    public String activity_entrance_img_url;
    public String activity_entrance_img_little_url;
    //0 默认 不显示 1 显示
    public int activity_entrance_view_status;
    //0默认 不显示 1 显示
    public int special_offer_status;
    public String left_tag;
    //0-不显示; 1-显示
    public int is_show_xjky;
    /**
     * Values: 0 hide, 1 exact number, 2 text.
     */
    public int inventory_model;//主线路库存显示模式 0:不展示1:展示具体数字2:展示文本，文本展示范围详见购票页库存文案区间
    //0 默认价格模式 1 阶梯价格模式
    public int price_model;
    //快车货运营状态(0-正常运营 1-TMS转达库停开 2-马甲车辆停开 3-自动寻址停开 4-不可运营状态)
    public int express_operating_status;
    //包车运营状态(0-正常运营 1-TMS转达库停开 2-马甲车辆停开 3-自动寻址停开 4-不可运营状态)
    public int charter_operating_status;
    public String charter_phone; //客服电话
    public List<Scope> area_scope_list;  //地址列表
    @Override
    public void checkAttributes() {
        super.checkAttributes();
        //classes_id
        if (this.classes_id == null) {
            this.classes_id = "";
        }
        //sell_num_show
        if (this.sell_num_show == null) {
            this.sell_num_show = "";
        }
        //price
        if (this.price == null) {
            this.price = "";
        }
        //price_show
        if (this.price_show == null) {
            this.price_show = "";
        }
        //send_start_time
        if (this.send_start_time == null) {
            this.send_start_time = "";
        }
        //send_time
        if (this.send_time == null) {
            this.send_time = "";
        }
        //real_send_time
        if (this.real_send_time == null) {
            this.real_send_time = "";
        }
    }

    public boolean isSellOut(){
        // Only 1 counts as sold out; 0 and the -1 default both read as available.
        return is_sell_out != null && is_sell_out == 1;
    }
}
