/*
 * Flight lookup result with flight number and date, departure and arrival terminals and airport
 * codes, and is_matching_line_airport, a 0/1 flag for whether the flight's airports fit the booked
 * line.
 */
package com.solraro.mifengtech.mmyueche.user.model;

import java.io.Serializable;

public class FlightInfoResult implements Serializable {
	/**
	 * 航班号
	 */
	public String flight_no;
	/**
	 * 航班日期
	 */
	public String flight_date;
	/**
	 *-- 航站楼标识(精确到航站楼，若出机场时乘客需要到达当前线路的机场时此字段由线路确定，返回对应的机场对应的航站楼)
	 */
	public String flight_leave_building;
	/**
	 * 航空公司机场代码
	 */
	public String flight_leave_airport;
	/**
	 *-- 出发时间
	 */
	public String flight_arrive_datetime;
	/**
	 * 	-- 到达机场标识（进机场时乘客，flight_arrive_building不存在时此字段由线路确定，返回对应的机场对应的航站楼,出机场时此字段由线路确定，返回对应的机场)
	 */
	public String flight_arrive_building;
	/**
	 *航空公司机场代码
	 */
	public String flight_arrive_airport;
	/**
	 * 航线于线路是否匹配（0：不匹配，1：匹配）
	 */
	public int is_matching_line_airport;

}
