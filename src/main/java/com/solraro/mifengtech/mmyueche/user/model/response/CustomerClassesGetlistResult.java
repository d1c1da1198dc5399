package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerClassesGetlistResult implements Serializable {

    public String area_name_start;
    public String site_name_end;
    public String tips;
    //可见保险金额显示，默认为0不显示，为1时显示
    public int is_view_insurance_amount = 0;

    public List<ServerNoticeGetinfoResult> noticlist;

    /**
     * Shift and its nested types must stay Serializable because the outer class is and runc_list
     * holds them.
     */
    public List<Shift> runc_list;
    public static class Shift implements Serializable{

        public String sub_service_amount_tips; // 提示文案

        public String duration_distance;//跑程时间和距离，格式如1h20min/102km
        public String runc_id;//trip_id
        public String runc_detail_id; // 当前发车站点detail_id
        public String station_id;//途经ID
        public String arrive_station_id;// 送达站ID
        public String station_sn;//途经站编号 这个强制 必填
        public String station_three_sn;
        public String arrive_station_sn;//送达站编号
        public String arrive_station_three_sn;
        public String arrive_site_id;//送达地址ID
        public String arrive_site_three_sn;
        
        public String start_station_name; //起始站名称
        public String start_station_address; //起始站地址
        public String arrive_station_name; // 送达站名称
        public String arrive_station_address; // 送达站地址
        
        public String car_type; // 车辆类型
        public String time_tips; // 时间提示
        public String date_tips; // 日期提示
        public String current_time; // 当前时间
        public String price; // 车票价格
        public String child_price; // 儿童车票价格
        public String send_timestamp; // 发车时间戳
        public String custom_type; // 自定义类型

        /**
         * runtype is primitive; a missing value reads as 0, which is neither 1 nor 2.
         */
        public int runtype;//1.固定班次，2.包车班次 (自定义班次；string；可选（如果有可用班次))
        public int ticketnum;//成人票数
        /**
         * The adult count is an int but the child count is a string; parse childticketnum before
         * comparing or adding.
         */
        public String childticketnum;//儿童票数

        public String insurance_amount;//已选购保险价格(string；必选)

        public List<InsuranceList> insurance_list;//保险列表(array；可选)
        public static class InsuranceList implements Serializable{
            public String insurance_id;// 保险ID - 接口使用
            /**
             * Boxed Double and Integer fields here are null when the server omits them; check
             * before unboxing.
             */
            public Double insurance_amount;//保险金额 - 接口使用
            public String insurance_quota;// 保险配额 - 接口使用
            public String default_ticket_amount_span; //默认保险范围
            public String ticket_amount_span; //可选保险范围
            public Integer is_selected;//是否被选择 1是,0否 - 接口使用
        }

        public String service_amount; // 与多种保险的服务费
        public String insurance_clause; // 保险内容
        public String insurance_notice; // 购买须知
        public String insurance_explain; // 保险说明

        /**
         * Declared as ArrayList rather than List, so the deserializer has to build an ArrayList.
         */
        public ArrayList<Costdetail> costdetail_list; // 费用明细

        public String line_tips; // 线路提示

        /**
         * Integer, so it can be null when absent; check before unboxing.
         */
        public Integer ticket_child_status;//儿童票是否可以购买 0为不可购买可正常显示儿童票 1可购买

        //回程跟去程都为ok才可以 出现购买儿童票
        public Integer  ticket_c_child_status;

    }
    /**
     * Declared at the outer level; in this file only Shift.costdetail_list refers to it.
     */
    public static class Costdetail implements Serializable {
        public String name; // 费用名称
        public String price; // 费用金额
        public String type; // 费用类型
    }
}
