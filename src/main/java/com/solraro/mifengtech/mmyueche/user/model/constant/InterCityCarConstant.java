package com.solraro.mifengtech.mmyueche.user.model.constant;

/**
 * The status constants are declared out of numeric order but cover 1 through 6. TYPE_INTERNET and
 * TYPE_FIXED_POINT both equal 1, so they cannot both be case labels in one switch, and a received
 * 1 does not tell them apart.
 */
public final class InterCityCarConstant {

	/** 班次类型 1=定时,2=滚动 */
	/*定时的班次类型*/
	public static final int CLASSES_TYPE_TIMEING = 1;
	/*滚动的班次类型*/
	public static final int CLASSES_TYPE_SCROLL = 2;

	/** 路线类型 */
	/*易发路线*/
	public static final int TYPE_CLASS_LINE = 2;
	
	/** 站点类型 */
	/*起点站*/
	public static final int SITE_TYPE_START = 1;
	/*终点站*/
	public static final int SITE_TYPE_END = 2;

	/** 班次状态 1=待调度,2=待发车,3=已发车,4=已完成,5=停售,6=滚动班次下车前调度 */
	/*待调度*/
	public static final int CLASSES_STATUS_WAITING_SCHEDULE = 1;
	/*已发车*/
	public static final int CLASSES_STATUS_SENDED = 3;
	/*滚动班次下车前调度*/
	public static final int CLASSES_STATUS_OVER_TIME_NO_SCHEDULE = 6;
	/*停售*/
	public static final int CLASSES_STATUS_STOP = 5;
	/*已完成*/
	public static final int CLASSES_STATUS_FINISH = 4;
	/*待发班*/
	public static final int CLASSES_STATUS_WAITING_SEND = 2;

	/** 产品类型 1、单点 2、拼点 3、转接 */
	public static final int PRODUCT_TYPE_SINGLE_POINT = 1;
	public static final int PRODUCT_TYPE_MULTI_POINT = 2;
	public static final int PRODUCT_TYPE_TRANSFER = 3;

	/**
	 * 地点类型 -1无效,1互联网/定点,2上车点
	 */
	public static final int INVALID = -1;
	/*互联网*/
	public static final int TYPE_INTERNET = 1;
	/** 定点 */
	public static final int TYPE_FIXED_POINT = 1;
	/*上车点*/
	public static final int TYPE_DROP_IN = 2;

	private InterCityCarConstant() {
	}

}
