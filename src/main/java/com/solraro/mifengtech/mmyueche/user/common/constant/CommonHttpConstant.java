/*
 * Holds the fixed strings a client uses to reach a remote service: full base addresses for several
 * service groups, operation identifiers grouped by business area (tickets, invoices, account,
 * orders, push events, feedback, complaints, hotel, pick-up and airport modes), and a builder for
 * newer service addresses. Everything is static and read directly by callers; the class keeps no
 * state and needs no call order. The two enums supply path segments that getNewApiUrl joins
 * between a private base address and a fixed query string. Several identifiers share a value with
 * another constant, and a few fields are static but not final, so they can be reassigned at
 * runtime.
 */
package com.solraro.mifengtech.mmyueche.user.common.constant;

/**
 * Final, and with the private constructor below it can be neither subclassed nor instantiated, so
 * every member is reached through the class name.
 */
public final class CommonHttpConstant {
	/**
	 * The semicolon after the empty constructor body is an empty member declaration and changes
	 * nothing.
	 */
	private CommonHttpConstant(){};

	/**
	 * Holds exactly the same string as COMMON_INTERFACE_URL, so the two are interchangeable, and a
	 * comparison by value cannot tell which one a caller used.
	 */
	public static final String MAIN_INTERFACE_URL = "https://pic.ridehail.example:443/ap/common";
	public static final String COMMON_INTERFACE_URL = "https://pic.ridehail.example:443/ap/common";   // common
	/**
	 * Uses the same host as api_url and the same path as ServiceName.MKC, so it equals
	 * getNewApiUrl(Project.INVALID, ServiceName.MKC) without the trailing query string.
	 */
	public static final String MKC_COMMON_URL = "https://api.ridehail.example:443/mkc";
	/**
	 * The customer, driver, order and activity addresses share host, port and the /ap prefix with
	 * the common address and differ only in their last path segment.
	 */
	public static final String CUSTOMER_INTERFACE_URL = "https://pic.ridehail.example:443/ap/customer";
	public static final String DRIVER_INTERFACE_URL = "https://pic.ridehail.example:443/ap/driver";
	public static final String ORDER_INTERFACE_URL = "https://pic.ridehail.example:443/ap/order";
	public static final String ACTIVITY_INTERFACE_URL = "https://pic.ridehail.example:443/ap/activity";
	/**
	 * Equals getNewApiUrl(Project.INVALID, ServiceName.TICKETORDER) minus the query string,
	 * because api_url plus an empty project segment plus "/ticketorder" is this exact text.
	 */
	public static final String TICKETORDER_INTERFACE_URL = "https://api.ridehail.example:443/ticketorder";
	/**
	 * The same reasoning holds here: api_url followed by ServiceName.CUSTOMER's segment, with no
	 * query string.
	 */
	public static final String TICKETORDER_CUSTOMER_URL="https://api.ridehail.example:443/customer";
	/**
	 * Its last segment "/ticketcommon" has no matching ServiceName constant, so getNewApiUrl
	 * cannot produce this address.
	 */
	public static final String TICKETORDER_COMMON_URL = "https://api.ridehail.example:443/ticketcommon";
	/**
	 * Matches api_url joined with ServiceName.INVOICE's segment, again without the query string.
	 */
	public static final String TICKETORDER_COMMON_URL_INVOICE = "https://api.ridehail.example:443/invoice";
	/**
	 * Both this and the next constant carry the same comment, but their values differ, so they
	 * name two separate operations rather than aliases.
	 */
	public static final String COMMON_TICKETADS_GET = "common_ticketads_get"; //获取首页广告
	/**
	 * Holds the same value as OPTID_GET_INDEX_BANNER further down; either constant yields the
	 * identical request identifier.
	 */
	public static final String TICKET_GET_INDEX_BANNER = "get_index_banner"; //获取首页广告
	public static final String TICKET_GET_HOT_AREA = "get_hot_area"; //获取热门城市
	/**
	 * Differs from OPTID_GET_CLASS_INFO, whose value is "get_classes_info"; the two cannot be
	 * swapped.
	 */
	public static final String TICKET_GET_CLASS_INFO = "get_class_info"; //获取站点和站点的班次列表
	public static final String TICKET_GET_CLASSES_FILTER_CONDITION = "get_classes_filter_condition"; //获取班次筛选条件
	public static final String TICKET_ORDER_PAY = "ticket_order_pay"; //车票订单支付
	/**
	 * A different value from CUSTOMER_ADD_TIP ("customer_add_tip"), even though both names refer
	 * to a tip.
	 */
	public static final String ADD_TIP = "add_tip"; //小费/增值服务费用
	/*加密标志*/
	public static final String COMMON_ENCRYPT_HTTP_PARAM_STR = "";
	/*照片信息管理*/
	public static final String UPDATE_HEAD_IMG = "update_head_img"; //修改用户头像路径
	/**
	 * Identical in value to OPTID_SEND_VERIFICAION_CODE, so both names produce the same
	 * identifier.
	 */
	public static final String SEND_VERIFICATION_CODE = "send_verification_code"; //发送验证码
	/*发票相关接口*/
	public static final String OPTID_INVOICE_LIST = "open_invoice"; //申请发票列表
	/**
	 * Its value "send_invoice_email" differs from OPTID_TICKET_INVOICE_SEND_EMAIL ("send_email"),
	 * so the two email operations are not interchangeable.
	 */
	public static final String OPTID_INVOICE_EMAIL = "send_invoice_email"; //发送邮件

	/**
	 * Sends "invoice_history", while OPTID_TICKET_INVOICE_HISTORY_LIST sends
	 * "invoice_history_list"; the similar names hide different values.
	 */
	public static final String OPTID_INVOICE_HISTORY_LIST = "invoice_history"; //历史发票

	/**
	 * Shares the value "invoice_info" with OPTID_TICKET_INVOICE_INVOICE_INFO.
	 */
	public static final String OPTID_INVOICE_INFO = "invoice_info"; //历史发票信息

	/**
	 * Shares the value "invoice_order_list" with OPTID_TICKET_INVOICE_ORDER_LIST.
	 */
	public static final String OPTID_INVOICE_ORDER_LIST = "invoice_order_list"; //获取所有可申请发票订单列表

	public static final String OPTID_INVOICE_TITLE_LIST = "invoice_title_list"; //获取所有发票抬头列表

	public static final String OPTID_GET_INVOICE_COMPANY_INFO = "get_invoice_company_info";//获取发票公司信息

	/**
	 * The four title constants from here on (set default, edit, delete, add) each hold the
	 * lower-case form of their name without the OPTID_ prefix.
	 */
	public static final String OPTID_DEFAULT_INVOICE_TITLE = "default_invoice_title";//设置默认发票抬头

	public static final String OPTID_EDIT_INVOICE_TITLE = "edit_invoice_title";//修改发票抬头

	public static final String OPTID_DELETE_INVOICE_TITLE = "delete_invoice_title";//删除发票抬头

	public static final String OPTID_ADD_INVOICE_TITLE = "add_invoice_title";//添加发票抬头

	/*account account info*/
	public static final String CUSTOMER_UPDATE_PHONE = "customer_update_phone";
	/**
	 * The account identifiers below are each the lower-case form of the constant name, apart from
	 * REALNAME_AUTHENTICATION.
	 */
	public static final String CUSTOMER_INFO_GET = "customer_info_get";
	public static final String CUSTOMER_INFO_LOGIN = "customer_info_login";
	public static final String CUSTOMER_MONEY_DETAILS = "customer_money_details"; //款项明细列表查询
	public static final String CUSTOMER_MONEY_RECHARGE = "customer_money_recharge";
	public static final String CUSTOMER_RECHARGE_AMOUNT = "customer_recharge_amount";
	public static final String CUSTOMER_RECHARGE_OPTION = "customer_recharge_option";
	public static final String CUSTOMER_WALLET_GET = "customer_wallet_get";
	public static final String CUSTOMER_REDPACKET_GETDETAILLIST = "customer_redpacket_getdetaillist";
	public static final String CUSTOMER_INVITE_GETDETAIL = "customer_invite_getdetail";
	public static final String CUSTOMER_SHARELINK_GETLIST = "customer_sharelink_getlist";
	public static final String CUSTOMER_UNREAD_MESSAGES = "customer_unread_messages";
	public static final String GET_AUTHENTICATION_INFO = "get_authentication_info";
	/**
	 * The name drops the underscore that the value keeps ("real_name"), so a search by value will
	 * not match the constant name.
	 */
	public static final String REALNAME_AUTHENTICATION = "real_name_authentication";

	/*account coupon*/
	public static final String CUSTOMER_COUPON_LIST = "customer_coupon_list";

	/*乘客*/
	public static final String CUSTOMER_PASSENGER_GETLIST = "customer_passenger_getlist";
	/**
	 * These passenger identifiers differ from OPTID_ADD_PASSENGER_INFO and
	 * OPTID_EDIT_PASSENGER_INFO further down; each pair is two separate operations.
	 */
	public static final String CUSTOMER_ADD_PASSENGER = "customer_add_passenger";
	public static final String CUSTOMER_EDIT_PASSENGER = "customer_edit_passenger";
	public static final String CUSTOMER_DEL_PASSENGER = "customer_del_passenger";

	/*地址*/
	public static final String ADDRESS_ADD = "add_address";
	/**
	 * The address constants don't mirror their values: this one sends "get_user_address_list", and
	 * ADDRESS_UPDATE sends "edit_address".
	 */
	public static final String ADDRESS_GETADDRESSLIST = "get_user_address_list";
	public static final String ADDRESS_UPDATE = "edit_address";
	public static final String DEL_ADDRESS = "del_address";

	/*城市、站点、班次*/
	public static final String CUSTOMER_ADDRESS_CITY_GETLIST = "customer_address_city_getlist";
	public static final String CUSTOMER_CITY_GETLIST = "customer_city_getlist";
	public static final String CUSTOMER_STATION_GETLIST = "customer_station_getlist";
	public static final String CUSTOMER_SITE_GETLIST = "customer_site_getlist";
	/**
	 * Unlike its neighbours, the value drops the "customer_" prefix that the constant name
	 * carries.
	 */
	public static final String CUSTOMER_GET_STATION_SITE_LIST = "get_station_site_list";
	public static final String CUSTOMER_CLASSES_GETLIST = "customer_classes_getlist";
	public static final String CUSTOMER_CALENDAR_GETLIST = "customer_calendar_getlist";
	public static final String CUSTOMER_TIME_GETLIST = "customer_time_getlist";
	/**
	 * The value keeps a capital C; String.equals is case-sensitive, so lower-casing it would yield
	 * a different identifier.
	 */
	public static final String CUSTOMER_SEARCH_NEARBYCAR = "customer_search_nearbyCar";
	public static final String AREA_CAR_MODEL = "area_car_model";

	/*订单*/
	public static final String CUSTOMER_ORDER_CALLORDER = "customer_order_callorder";
	public static final String CUSTOMER_ORDER_COMMENT_GETCANCELLIST = "customer_order_comment_getcancellist";
	public static final String CUSTOMER_ORDER_GETAPPOINTLIST = "customer_order_getappointlist";
	public static final String CUSTOMER_ORDER_GETCANCELLIST = "customer_order_getcancellist";
	public static final String CUSTOMER_ORDER_GETFINISHEDDETAIL = "customer_order_getfinisheddetail";
	public static final String CUSTOMER_ORDER_GETORDERINFO = "customer_order_getorderinfo";
	public static final String CUSTOMER_ORDER_GETWAITPAYINFO = "customer_order_getwaitpayinfo";
	public static final String CUSTOMER_ORDER_PAY = "customer_order_pay";
	public static final String CUSTOMER_UNFINISH_ORDER = "customer_unfinish_order";
	public static final String CUSTOMER_ADD_TIP = "customer_add_tip";
	public static final String ORDER_CANCELAFFIRM_UPDATE = "order_cancelaffirm_update";
	public static final String ORDER_CANCELORDER_UPDATE = "order_cancelorder_update";
	public static final String ORDER_CHARGING_RULE = "order_charging_rule";
	public static final String ORDER_CHECK_REFUND = "order_check_refund";
	public static final String ORDER_CONFIRMORDER_SELECT = "order_confirmorder_select";
	public static final String ORDER_CUSTOMER_FEE_SELECT = "order_customer_fee_select";
	/**
	 * This and ORDER_INFO_CANCLE differ by one letter in value, so they are two distinct
	 * identifiers, and replacing one with the other changes the request.
	 */
	public static final String ORDER_INFO_CANCEL = "order_info_cancel";
	public static final String ORDER_INFO_CANCLE = "order_info_cancle";
	public static final String ORDER_INFO_CREATE = "order_info_create";
	public static final String ORDER_INFO_DEL = "order_info_del";
	/**
	 * The value ends in "details", not "get", so the name alone doesn't show what is sent.
	 */
	public static final String ORDER_INFO_GET = "order_info_details";
	public static final String ORDER_INFO_GETHISTORY = "order_info_gethistory";
	public static final String ORDER_INFO_GETUNFINISHED = "order_info_getunfinished";
	public static final String ORDER_INFO_REFUND = "order_info_refund";
	public static final String ORDER_SELECT_STATUS = "order_select_status";
	public static final String ADD_COMMENT = "add_comment";
	public static final String HISTORY_ORDERS = "history_orders";
	public static final String UNFINISHED_ORDERS = "unfinished_orders";
	public static final String CALL_ORDER = "call_order";
	public static final String CALL_ORDER_FAIL = "call_order_fail";
	public static final String CALL_ORDER_SUCESSES = "call_order_sucesses";
	/**
	 * CANCEL_CALL_ORDER and CANCEL_CALL_ORDER_ hold the same string; either name produces the same
	 * identifier.
	 */
	public static final String CANCEL_CALL_ORDER = "cancel_call_order";
	public static final String CANCEL_CALL_ORDER_ = "cancel_call_order";
	public static final String SNATCH_CALL_ORDER_FAIL = "snatch_call_order_fail";

	/*推送*/
	public static final String CANCEL_ORDER_PUSH = "cancel_order_push";
	/**
	 * Every push-section value is the lower-case form of its constant name, so a received value
	 * can be matched back to a constant by name.
	 */
	public static final String CONFIRM_AUTOPAY_ORDER_PUSH = "confirm_autopay_order_push";
	public static final String CONFIRM_CANCEL_ORDER_PUSH = "confirm_cancel_order_push";
	public static final String CONFIRM_ORDER_PUSH = "confirm_order_push";
	public static final String EXTRACT_MONEY_DRIVER_PUSH = "extract_money_driver_push";
	public static final String GREETING_ORDER_PUSH = "greeting_order_push";
	public static final String PAY_ORDER_PUSH = "pay_order_push";
	public static final String RECEIVING_GUEST_ORDER_PUSH = "receiving_guest_order_push";
	public static final String RECHARGE_CUSTOMER_PUSH = "recharge_customer_push";
	public static final String STARTING_ORDER_PUSH = "starting_order_push";
	public static final String RECEIVE_COUPON_NOTICE = "receive_coupon_notice";

	/*司机*/
	public static final String DRIVER_POSITION_UPDATE = "driver_position_update";

	/*活动与分享*/
	public static final String ACTIVITY_GET_INVITE_HTML_SELECT = "activity_get_invite_html_select";
	public static final String ACTIVITY_INFO_GET = "activity_info_get";
	public static final String ACTIVITY_INFO_GETLIST = "activity_info_getlist";
	/**
	 * Sends "create_share_linke", which is distinct from OPTID_GENERATE_SHARE_LINK
	 * ("generate_share_link").
	 */
	public static final String CREATE_SHARE_LINKE = "create_share_linke";
	public static final String SHARE_LINKE_INFO = "share_linke_info";

	/*公共*/
	public static final String CLIENT_VERSION_CHECK = "client_version_check";
	/**
	 * Despite the similar name, OPTID_COMMON_ADS_GET sends "get_ads_info", so these two are
	 * different operations.
	 */
	public static final String COMMON_ADS_GET = "common_ads_get";
	public static final String COMMON_HTMLTEMPLATES_SELECT = "common_htmltemplates_select";
	public static final String COMMON_MENU_STATUS = "common_menu_status";
	public static final String COMMON_SYSTEM_MESSAGE = "common_system_message";
	public static final String SYSTEM_MESSAGE_READ = "system_message_read";
	public static final String SERVER_NOTICE_GETINFO = "server_notice_getinfo";
	public static final String SERVER_STATUS_CHECK = "server_status_check";

	public static final String NON_PAY = "non_pay";

	/*Feedback*/
	public static final String GET_SYSTEM_CONFIG = "get_system_config"; //获取客服系统配置
	/**
	 * Distinct from CLIENT_VERSION_CHECK above, although the comment also mentions version
	 * information.
	 */
	public static final String UPDATE_INFO = "update_info";//获取版本更新信息
	public static final String FEEDBACK_INFO = "feedback_info";
	public static final String FEEDBACK_ORDER_INFO = "feedback_order_info";
	/**
	 * Differs from OPTID_GET_HISTORY_FEEDBACK_LIST and OPTID_GET_HISTORY_FEEDBACK_INFO, whose
	 * values begin with "history_feedback_".
	 */
	public static final String HISTORY_FEEDBACK = "history_feedback";
	public static final String SUBMIT_FEEDBACK = "submit_feedback";
	/*核保*/
	public static final String CHECK_AND_RATIFY_INSURANCE = "check_and_ratify_insurance"; //核保

	/*领取优惠卷*/
	public static final String CUSTOMER_COUPON_GETBYORDERLIST = "customer_coupon_getByOrderlist"; //获取订单优惠券列表
	public static final String ORDER_PAY_FINISH = "order_pay_finish"; //选择支付方式
	/*车辆估价*/
	public static final String CUSTOMER_CAR_ESTIMATE = "customer_car_estimate"; //车辆估价
	public static final String OPTID_CLIENT_NOTICE = "client_notice";
	public static final String OPTID_CLIENT_THEME = "client_theme";

	/*登录*/
	public static final String POTID_USER_LOGIN = "user_login"; // 登录接口

	/**
	 * Holds the same value as OPTID_HOTEL_ORDER_PAY, so only the address the identifier is paired
	 * with can separate the two.
	 */
	public static final String OPTID_ORDER_PAY = "order_pay"; //订单支付

	public static final String UM_KEY_SECRET = "um_key_secret";
	/*大巴*/
	public static final String OPTID_GETAREA_INFO = "get_area_info";                //获取大巴行政区域
	/**
	 * The bus constants below mostly have a school counterpart whose value adds "_school" to the
	 * base value.
	 */
	public static final String OPTID_GETAREA_INFO_SCHOOL = "get_area_info_school";  //获取大巴学校行政区域
	public static final String OPTID_GET_CLASSES_LIST = "get_classes_list";         //获取大巴班次列表
	public static final String OPTID_GET_CLASSES_LIST_SCHOOL = "get_classes_list_school";   //获取大巴学校班次列表
	public static final String OPTID_GET_CLASS_INFO = "get_classes_info";           //获取班次详情
	public static final String OPTID_CAN_USE_COUPON_LIST = "can_use_coupon_list";   //获取可使用优惠卷列表
	/**
	 * Sends "order_cancel", unlike ORDER_INFO_CANCEL and OPTID_EXPRESS_ORDER_CANCEL, which are
	 * separate values.
	 */
	public static final String OPTID_ORDER_CANCEL = "order_cancel";
	/**
	 * Used with its OPTIND_ prefix exactly as declared; renaming it would break every reference.
	 */
	public static final String OPTIND_ORDER_ADD_REMARK = "order_add_remark";

	public static final String OPTID_CLASSES_APPLY = "classes_apply"; //班次申请
	/**
	 * Same value as POTID_CLASSES_FLIGHT_INFO below; this one is final, the other is not.
	 */
	public static final String OPTID_CLASSES_FLIGHT_INFO = "classes_flight_info"; //机场接机班次
	public static final String OPTID_LINE_CHARTER_INFO = "line_charter_info";       //线路包车信息
	public static final String OPTID_LINE_OPERATING_INFO = "line_operating_info";       //线路运营信息

	/**
	 * A static final constant despite its lower-case name, so it behaves like the upper-case
	 * fields around it.
	 */
	public static final String optid_line_classification_list = "line_classification_list";     //分类列表
	/**
	 * Not final, so code can reassign it at runtime, and because it isn't a compile-time constant
	 * it cannot be used as a switch case label.
	 */
	public static String POTID_CLASSES_FLIGHT_INFO = "classes_flight_info"; //机场接机弹窗


	/**
	 * Shares "create_order" with OPTID_HOTEL_CREATE_ORDER, and OPTID_ORDER_LIST shares
	 * "order_list" with OPTID_HOTEL_ORDER_LIST.
	 */
	public static final String OPTID_CREATE_ORDER = "create_order"; //创建订单

	public static final String OPTID_ORDER_LIST = "order_list"; //获取订单列表

	public static final String OPTID_ORDER_LIST_SCHOOL = "order_list_school"; //获取校车订单列表

	public static final String OPTID_QUERY_OPEN_INVOICE_INFO = "query_open_invoice_info"; //查询通用可申发票订单信息

	public static final String OPTID_COMPLAINT_QUESTIONS = "complaint_questions"; //获取申诉问题

	public static final String OPTID_COMPLAINT_INFO = "complaint_info"; //发起申诉

	/**
	 * The name says HANDLE_LIST, but the value sent is "complaint_list".
	 */
	public static final String OPTID_COMPLAINT_HANDLE_LIST = "complaint_list"; //申诉处理结果列表

	public static final String OPTID_COMPLAINT_RESOLUTION = "complaint_resolution"; //申诉解决方案

	public static final String OPTID_COMPLAINT_ORDER_LIST = "complaint_order_list"; //可申诉订单列表接口

	public static final String OPTID_SS_COMPLAINT_ORDER_LIST = "ss_complaint_order_list"; //可补充投诉订单列表接口

	public static final String OPTID_SUPPLEMENT_COMPLAINT = "supplement_complaint"; //补充投诉接口

	public static final String OPTID_ORDER_REFUND = "order_refund"; //订单退票费

	/**
	 * Sends "order_del", distinct from ORDER_INFO_DEL ("order_info_del") and
	 * OPTID_EXPRESS_ORDER_DELETE.
	 */
	public static final String OPTID_ORDER_DELETE = "order_del"; //删除已取消订单

	public static final String OPTID_ORDER_COMPLAINT = "order_complaint"; //投诉订单

	public static final String OPTID_ORDER_COMMENT = "order_comment"; //评价订单

	public static final String OPTID_REVIEW_ORDER_LIST = "review_order_list"; //可评价订单列表

	public static final String OPTID_ORDER_DETAIL_INSURANCE_LIST = "order_detail_insurance_list"; //订单保险列表

	public static final String OPTID_EDIT_ORDER_INFO = "edit_order_info"; //修改订单信息

	public static final String OPTID_EDIT_ORDER_SEAT_NO = "edit_order_seat_no"; //修改订单座位号

	public static final String OPTID_GET_ORDER_SHARE_INFO = "get_order_share_info"; //获取订单分享信息

	public static final String OPTID_ORDER_BUBBLE_RECOMMEND = "order_bubble_recommend"; //订单气泡推荐

	public static final String OPTID_GET_COMMON_PAGE = "get_common_page"; //获取通用页面信息
	/**
	 * Distinct from OPTID_PUD_CLASSES_TIME ("pud_classes_time"), although both are described as a
	 * timetable.
	 */
	public static final String OPTID_GET_CLASSES_TIME = "get_classes_time"; //获取班次时刻表
	//优惠卷
	public static final String OPTID_GET_USER_COUPON_LIST = "get_user_coupon_list"; //获取用户优惠卷列表
	public static final String OPTID_GET_USER_BEST_COUPON = "get_user_best_coupon"; //获取用户最优优惠卷
	//联系人
	public static final String OPTID_GET_CONTACTS_LIST = "get_contacts_list"; //获取常用联系人列表
	public static final String OPTID_ADD_CONTACTS_INFO = "add_contacts_info"; //新增常用联系人
	public static final String OPTID_EDIT_CONTACTS_INFO = "edit_contacts_info"; //修改常用联系人
	public static final String OPTID_DELETE_CONTACTS_INFO = "delete_contacts_info"; //删除联系人

	//乘客
	public static final String OPTID_ADD_PASSENGER_INFO = "add_passenger_info"; //新增乘客
	public static final String OPTID_EDIT_PASSENGER_INFO = "edit_passenger_info"; //修改乘客信息
	public static final String OPTID_GET_PUB_AREA_INFO = "get_pub_area_info"; //获取接送模式单页
	public static final String OPTID_GET_DICT_INFO = "get_dict_info"; //获取字典信息
	/*******************************************新增业务********************************************/
	//公共交互接口
	public static final String OPTID_ASSIST_ACTIVITY_INFO = "assist_activity_info"; //获取活动信息
	/**
	 * The five booking-order identifiers from here on cover delete, create, cancel, single lookup
	 * and listing; each value matches the lower-case name without the prefix.
	 */
	public static final String OPTID_DELETE_BOOKING_ORDER = "delete_booking_order"; //删除预约下单数据
	public static final String OPTID_CREATE_BOOKING_ORDER = "create_booking_order"; //创建预约下单
	public static final String OPTID_CANCEL_BOOKING_ORDER = "cancel_booking_order"; //取消预约下单
	public static final String OPTID_GET_BOOKING_ORDER_INFO = "get_booking_order_info"; //查询预约下单信息
	public static final String OPTID_GET_BOOKING_ORDER_LIST = "get_booking_order_list"; //查询预约下单列表
	public static final String OPTID_GET_ORDER_CHECK_CODE = "get_order_check_code"; //获取订单核对码
	public static final String OPTID_CAN_SHARE_ORDER_LIST = "can_share_order_list"; //查询可分享订单列表
	public static final String OPTID_GENERATE_SHARE_LINK = "generate_share_link"; //生成分享链接
	public static final String OPTID_REBOOK_AMOUNT = "rebook_amount"; //查询改签金额信息
	public static final String OPTID_CDKEY_EXCHANGE_COUPON = "cdkey_exchange_coupon"; //cdkey兑换优惠卷
	public static final String OPTID_ACTIVITY_COUPON_DETAIL = "activity_coupon_detail"; //优惠卷详情
	public static final String OPTID_PKG_COUP_PKG_LIST = "coup_pkg_list"; //查询优惠卷包列表
	public static final String OPTID_ACTIVITY_LIST = "activity_list"; //查询活动列表
	/**
	 * Pairs with OPTID_SEND_VERIFICAION_CODE: one sends the code, this one checks it.
	 */
	public static final String OPTID_CHECK_VERIFICAION_CODE = "check_verification_code"; //查询短信验证码
	public static final String OPTID_READ_FEEDBACK_INFO = "read_feedback_info"; //查询反馈建议信息
	/**
	 * The value "get_unread_feedback_num" is shorter than the constant name, which adds
	 * "_MESSAGE".
	 */
	public static final String OPTID_GET_UNREAD_FEEDBACK_MESSAGE_NUM = "get_unread_feedback_num"; //查询未读的反馈建议数量
	public static final String OPTID_GET_QUESTION_TYPE = "get_question_type"; //查询问题类型
	public static final String OPTID_READ_MESSAGE = "read_message"; //查询站内信信息
	public static final String OPTID_GET_UNREAD_MESSAGE_NUM = "get_unread_message_num"; //查询未读站内信数量
	public static final String OPTID_GET_MESSAGE_LIST = "get_message_list"; //查询站内信列表
	public static final String OPTID_GET_USER_INFO = "get_user_info"; //查询用户信息
	public static final String OPTID_LIKE_ARTICLE = "like_article"; //点赞文章或游记
	public static final String OPTID_READ_ARTICLE = "read_article"; //查询文章或游记
	public static final String OPTID_LIKE_ARTICLE_RECORD_LIST = "like_article_record_list"; //查询点赞记录
	public static final String OPTID_TRAVEL_GUIDE_DETAIL = "travel_guide_detail"; //查询游玩指南详情
	public static final String OPTID_TRAVEL_GUIDE_LIST = "travel_guide_list"; //查询游记列表
	public static final String OPTID_INDEX_FUNCTION_LIST = "index_function_list"; //查询客户端首页功能列表
	public static final String OPTID_USER_CANCEL = "user_cancel"; //用户注销
	/**
	 * Adds "pub_" to the value of OPTID_LINE_OPERATING_INFO, so the two are separate operations.
	 */
	public static final String OPTID_PUB_LINE_OPERATING_INFO = "pub_line_operating_info"; //查询线路运营信息
	public static final String OPTID_GET_HISTORY_FEEDBACK_INFO = "history_feedback_info"; //查询历史反馈信息信息查询
	public static final String OPTID_GET_HISTORY_FEEDBACK_LIST = "history_feedback_list"; //查询历史反馈列表
	public static final String OPTID_ADS_CLICK = "ads_click"; //广告点击
	/**
	 * Identical in value to TICKET_GET_INDEX_BANNER near the top.
	 */
	public static final String OPTID_GET_INDEX_BANNER = "get_index_banner"; //查询首页广告
	public static final String OPTID_GET_ACTIVITY_INFO = "get_activity_info"; //活动信息查询
	public static final String OPTID_CAN_JOIN_ACTIVITY = "can_join_activity"; //查询活动资格
	public static final String OPTID_GET_ACTIVITY_COUPON = "get_activity_coupon"; //点击分享按钮领取活动优惠卷
	public static final String OPTID_EDIT_USER_INFO = "edit_user_info"; //更新用户昵称或个性签名
	public static final String OPTID_EDIT_USER_HEAD_IMG = "edit_user_head_img"; //更改用户头像
	public static final String OPTID_EDIT_USER_PHONE = "edit_user_phone"; //更改手机号码
	public static final String OPTID_COMMON_ADS_GET = "get_ads_info"; //获取广告图信息
	public static final String OPTID_GET_PROTOCOLS = "get_protocols"; //获取公共协议接口
	public static final String OPTID_GET_SERVICE_PROTOCOL = "get_service_protocol"; //获取服务协议
	public static final String OPTID_GET_FAQ_LIST = "get_faq_list"; //查询常见问题列表
	public static final String OPTID_GET_FAQ_TOP_LIST = "get_faq_top_list"; //查询置顶常见问题列表
	public static final String OPTID_GET_FAQ_RECOMMEND_LIST = "get_faq_recommend_list"; //查询推荐常见问题列表
	public static final String OPTID_GET_FEEDBACK_FAQ_BUSINESS_TYPE = "get_feedbackfaq_business_type"; //获取业务类型
	public static final String OPTID_GET_TAG_LIST = "get_tag_list"; //获取标签列表
	/**
	 * Differs from OPTID_GET_INDEX_BANNER even though both comments mention home-page ads.
	 */
	public static final String OPTID_GET_INDEX_ADS = "get_index_ads"; //获取首页广告
	public static final String OPTID_GET_ORDER_INFO = "get_order_info"; //查询订单信息
	public static final String OPTID_GET_SERVER_TIMESTAMP = "get_server_timestamp";                //获取服务器时间戳
	public static final String OPTID_OSS_CONFIG_INFO = "oss_config_info";                //获取oss配置信息
	public static final String OPTID_GET_MEIQIA_CONFIG = "get_meiqia_config";                  //获取美洽信息
	public static final String OPTID_GET_TENCENT_LBS_CONFIG = "get_tencent_lbs_config";         //获取腾讯地图信息
	public static final String OPTID_GET_CUSTOMERSERVICE_CONFIG = "get_customerservice_config";  //获取客服配置表信息
	public static final String OPTID_GET_REFUND_AMOUNT = "get_refund_amount";  //获取退款金额
	/**
	 * Same value as SEND_VERIFICATION_CODE; the name is spelled exactly as declared.
	 */
	public static final String OPTID_SEND_VERIFICAION_CODE = "send_verification_code";          //登录发送验证码

	/**
	 * Each express identifier below is the lower-case form of its name without the OPTID_ prefix.
	 */
	public static final String OPTID_GET_EXPRESS_AREA_INFO = "get_express_area_info";//获取快运班次行政区域
	public static final String OPTID_GET_EXPRESS_CLASSES_INFO = "get_express_classes_info";//获取快运班次详情
	public static final String OPTID_GET_EXPRESS_CLASSES_LIST = "get_express_classes_list";//获取快运班次列表
	public static final String OPTID_GET_EXPRESS_CLASSES_PRESALE_DATE = "get_express_classes_presale_date";//获取快运班次预售日期
	public static final String OPTID_EXPRESS_CREATE_ORDER = "express_create_order";//创建快运订单
	public static final String OPTID_EXPRESS_ORDER_CANCEL = "express_order_cancel";//取消快运订单
	public static final String OPTID_EXPRESS_ORDER_DELETE = "express_order_delete";//删除快运订单
	public static final String OPTID_EXPRESS_ORDER_INFO = "express_order_info";//快运订单详情
	public static final String OPTID_EXPRESS_ORDER_LIST = "express_order_list";//快运订单列表
	public static final String OPTID_EXPRESS_ORDER_PAY = "express_order_pay";//快运订单支付
	/**
	 * This field and the next are static but not final, so their values can be changed at runtime
	 * and they aren't compile-time constants.
	 */
	public static String POTID_INVOICE_EXPRESS_ORDER_LIST = "invoice_express_order_list";//查询可申请发票的快运订单列表
	public static String POTID_QUERY_EXPRESS_OPEN_INVOICE_INFO = "query_express_open_invoice_info";//查询快运可申发票订单信息

	public static final String OPTID_QUERY_PRE_TRIP_ORDERS = "query_pre_trip_orders"; //获取最近出行订单
	/**
	 * The ticket invoice group reuses some older values: this one equals OPTID_INVOICE_INFO, and
	 * the next equals OPTID_INVOICE_LIST.
	 */
	public static final String OPTID_TICKET_INVOICE_INVOICE_INFO ="invoice_info";//根据发票号码电子邮箱查询单个发票信息
	public static final String OPTID_TICKET_INVOICE_OPEN_INVOICE ="open_invoice";//申请发票信息列表
	public static final String OPTID_TICKET_INVOICE_HISTORY_LIST ="invoice_history_list";//获取发票列表
	/**
	 * Same value as OPTID_INVOICE_ORDER_LIST.
	 */
	public static final String OPTID_TICKET_INVOICE_ORDER_LIST ="invoice_order_list";//	参数查询符合条件的一般订单列表
	public static final String OPTID_TICKET_INVOICE_PLATFORM_ORDERDETAIL_LIST ="invoice_platform_orderdetail_list";//查询可申请普通发票订单列表
	public static final String OPTID_TICKET_INVOICE_SEND_EMAIL ="send_email";//通用发票发送到电子邮箱
	public static final String OPTID_TICKET_INVOICE_SEND_REPEAT ="invoice_repeat";//发票重新推送

	public static final String OPTID_GET_ORDER_MONITORING_INFO = "get_order_monitoring_info";//获取订单监控信息









	public static final String OPTID_GET_VEHICLE_POSITION = "get_vehicle_position";//获取车辆位置
	public static final String OPTID_GET_COMPANY_BOOKING_DATE = "get_company_booking_date"; //获取企业用车可预约日期
	public static final String OPTID_GET_COMPANY_INFO = "get_company_info"; //获取企业信息
	public static final String OPTID_GET_COMPANY_LIST = "get_company_list"; //获取企业列表
	/**
	 * This and the next identifier share the "product_booking_" prefix; the second adds
	 * "_fee_calculation".
	 */
	public static final String OPTID_PRODUCT_BOOKING_INFO = "product_booking_info"; //预订单(商城专用)
	public static final String OPTID_PRODUCT_BOOKING_FEE_CALCULATION = "product_booking_fee_calculation"; //预订单(商城专用计算费用)

	/**************************************酒店交互接口*************************************/
	public static final String OPTID_HOTEL_CITY_LIST = "city_list"; //城市列表
	/**
	 * Hotel values are short, generic words; create_order, order_pay and order_list also belong to
	 * constants outside this group.
	 */
	public static final String OPTID_HOTEL_KEYWORD_SEARCH = "keyword_search"; //关键字搜索
	public static final String OPTID_HOTEL_HOTEL_LIST = "hotel_list"; //酒店列表
	public static final String OPTID_HOTEL_HOTEL_INFO = "hotel_info"; //酒店详情
	public static final String OPTID_HOTEL_HOTEL_IMG_STATISTICS = "hotel_img_statistics"; //酒店图片分类统计
	public static final String OPTID_HOTEL_IMG_LIST = "hotel_img_list"; //酒店图片列表
	public static final String OPTID_HOTEL_ROOM_TYPE_LIST = "hotel_room_type_list"; //房型列表
	public static final String OPTID_HOTEL_PRODUCT_LIST = "product_list"; //产品列表
	public static final String OPTID_HOTEL_PRODUCT_INFO = "product_info"; //产品预定页面
	public static final String OPTID_HOTEL_CREATE_ORDER = "create_order"; //创建订单
	public static final String OPTID_HOTEL_ORDER_PAY = "order_pay"; //订单支付
	public static final String OPTID_HOTEL_ORDER_LIST = "order_list"; //订单列表
	/**
	 * Sends "cancel_order", which no constant outside the hotel group holds.
	 */
	public static final String OPTID_HOTEL_CANCEL_ORDER = "cancel_order"; //取消订单
	public static final String OPTID_HOTEL_CANCEL_ORDER_FEE_CALCULATION = "cancel_order_fee_calculation"; //预算可退费用
	public static final String OPTID_HOTEL_ORDER_APPRAISE = "order_appraise"; //点评接口
	public static final String OPTID_HOTEL_ORDER_INFO = "order_info"; //订单信息
	public static final String OPTID_HOTEL_DEL_ORDER = "del_order"; //删除订单


	/*******************************公共接口*************************************/
	public static final String OPTID_GET_RECOMMEND_LINES = "get_recommend_lines"; //推荐线路列表查询
	/**
	 * Each pick-up mode value starts with "pud_", followed by the lower-case form of the rest of
	 * the name.
	 */
	public static final String OPTID_PUD_ALL_TRANSPORT_HUB = "pud_all_transport_hub"; //接送模式所有集散点列表
	public static final String OPTID_PUD_RECOMMEND_TRANSPORT_HUB = "pud_recommend_transport_hub"; //接送模式集散点列表->推荐列表
	public static final String OPTID_PUD_AREA = "pud_area"; //接送模式行政区域获取

	/*******************************长巴接口*************************************/
	public static final String OPTID_PUD_CLASSES_FILTER_CONDITION = "pud_classes_filter_condition"; //获取筛选条件
	public static final String OPTID_PUD_CLASSES_LIST = "pud_classes_list"; //接送模式班次列表
	public static final String OPTID_PUD_CLASSES_DIVISION = "pud_classes_division"; //区间查询
	/**
	 * This value and the next differ only by a trailing "s", so they are distinct identifiers
	 * despite sharing a comment.
	 */
	public static final String OPTID_PUD_CLASSES_TIME = "pud_classes_time"; //时刻表查询
	public static final String OPTID_PUD_CLASSES_TIMES = "pud_classes_times"; //时刻表查询


	/*******************************包车接口*************************************/
	public static final String OPTID_GET_ORDER_AMOUNT = "get_order_amount"; //费用预估
	/*******************************机场接送模式接口*************************************/
	public static String POTID_AIRPORT_MODE_BOOKING_TIME_SPANS = "airport_mode_booking_time_spans"; //接送模式可预约时间段
	/**
	 * Like the one above, these airport-mode identifiers are static but not final, so each can be
	 * reassigned at runtime.
	 */
	public static String POTID_AIRPORT_MODE_FLIGHT_INFO = "airport_mode_flight_info"; //接送模式根据航班号获取详细信息
	public static String POTID_AIRPORT_MODE_LINE_INFO = "airport_mode_line_info"; //接送模式线路列表（第一个界面）
	public static String POTID_AIRPORT_MODE_LINE_GET_ON_SITES = "airport_mode_line_get_on_sites"; //接送模式获取上车点
	public static String POTID_AIRPORT_MODE_LINE_GET_DOWN_SITES = "airport_mode_line_get_down_sites"; //接送模式获取下车点
	public static String POTID_AIRPORT_MODE_MATCHING_CLASSES = "airport_mode_matching_classes"; //接送模式匹配班次接口
	//传平台类型
	public static final String CLIENT_TYPE = "1";
	//传业务大类
	public static final String BUSINESS_TYPE_KEY = "business_type";
	//block 列表移除
	public static final String REMOVE_FOR_LIST = "remove_for_list";
	/**
	 * Sends "get_area_all", distinct from OPTID_GET_AREA_INFO and OPTID_PUD_AREA.
	 */
	public static final String GET_AREA_ALL = "get_area_all";//获取全国行政区域


	/****************************************************server**********************************************************/
	public enum  Project{

		/**
		 * Adds an empty segment, so getNewApiUrl puts the service segment straight after the base
		 * address.
		 */
		INVALID(""),
		/**
		 * Adds "/interCity" between the base address and the service segment.
		 */
		INTERCITY("/interCity"),
		/**
		 * The lone semicolon ends the constant list, so members can be declared after it.
		 */
		;
		/**
		 * Private but still readable from getNewApiUrl, because Java lets a top-level class reach
		 * private members of its nested types.
		 */
		private String value;
		/**
		 * Enum constructors are implicitly private, so only the constants above ever set value.
		 */
		Project(String value){
			this.value = value;
		}

	}
	/**
	 * Each value starts with "/", so joining it directly after the base or project segment gives a
	 * valid path without adding separators.
	 */
	public enum ServiceName{
		COMMON("/common"),
		MKC("/mkc"),
		BC("/bc"),
		XJKY("/xjky"),
		INVOICE("/invoice"),
		USER_CENTER("/userCenter"),
		CUSTOMER_SERVICE("/customerService"),
		MESSAGE_CENTER("/messageCenter"),
		CUSTOMER("/customer"),
		CHEJIAN("/chejian"),
		CJGJ("/cjgj"),
		JD("/jd"),
		TICKETORDER("/ticketorder"),
		/**
		 * The only constant spanning two path segments, so it produces "/manager/cj" in the built
		 * address.
		 */
		Manager("/manager/cj");
		private String value;
		/**
		 * The same nested-private access lets getNewApiUrl read this value.
		 */
		ServiceName(String value) {this.value = value;}

	}

	/**
	 * Ends without a slash because every project and service segment begins with one.
	 */
	private static final String api_url = "https://api.ridehail.example:443";

	/**
	 * Joins four strings in order: the base address, the project segment, the service segment and
	 * a fixed query string. For example, Project.INTERCITY with ServiceName.JD yields the base
	 * followed by "/interCity/jd?enc=1", and Project.INVALID with ServiceName.JD yields the base
	 * followed by "/jd?enc=1".
	 */
	public static final  String getNewApiUrl(Project project,ServiceName serviceName){
		// A null argument throws NullPointerException when its value field is read; since the
		// result already contains "?", any further query parameter must be added with "&".
		return api_url +project.value + serviceName.value + "?enc=1";
	}

}
