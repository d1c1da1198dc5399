/*
 * Holds one accident or complaint record for progress display, with route endpoints, reply details
 * and status codes. accident_progress nests more records of the same type, so a list of steps can
 * hang off one parent record.
 */
package com.solraro.mifengtech.mmyueche.user.model;

import java.util.List;

public class AccidentProgressResult {
	public String accident_sn; //事故单号
	public String classes_send_date;  //班次发布日期
	public String classes_send_time;   //班次发布时间
	public int status;
	public int type;
	public int operator_type;
	public String creator;  //操作者
	public String create_datetime;//处理时间
	public int deal_status;
	public String reply_content;
	public String reply_images;
	public String reply_datetime;
	public String address;
	public String start_area_name;   //始发地
	public String get_on_address;   //上车地点
	public String end_area_name;   //目的地
	public String get_down_address;  //下车地点
	public int business_type;
	public int source;
	public String classes_send_datetime  ;
	public String send_datetime ;

	public List<AccidentProgressResult> accident_progress;
}
