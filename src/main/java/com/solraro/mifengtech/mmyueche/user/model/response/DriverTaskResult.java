package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class DriverTaskResult implements Serializable{

    public String task_sn; // 任务编号
    public int status; // 任务状态 1:正在服务，2:已结束，3:已结束并回库
    public String driver_name; // 司机名称
    public String driver_phone; // 司机电话
    public String plate_num; // 车牌号
    public String lon_lat; // 经纬度数据字符串
    public String exceed_mileage; // 请求预定时超出里程的费用
    /**
     * exceed_days is an int while exceed_mileage is a string, so each needs its own handling.
     */
    public int exceed_days; // 请求预定时超出天数的费用
}
