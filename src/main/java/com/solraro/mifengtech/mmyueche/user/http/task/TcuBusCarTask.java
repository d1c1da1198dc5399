/*
 * Builds and sends the intercity bus HTTP requests: areas, routes and sites, class (schedule)
 * lists and details, order pricing, creation, rebooking, refunds, cancels, comments, coupons,
 * activities and invoices, plus a waitlist flow. Every request is a BaseRequest that gets an
 * optid, usually a version, and either keys added one by one with put or a BusinessParamBean. It
 * then goes to the inherited sendPost with a URL from CommonHttpConstant.getNewApiUrl and the
 * caller's ResponseCallback. Most calls target Project.INVALID with ServiceName.CJGJ. Waitlist
 * calls funnel through sendWaitlistRequest, and nested static classes model waitlist request
 * bodies and replies. The class keeps no instance state, so its methods can be called in any
 * order.
 */
package com.solraro.mifengtech.mmyueche.user.http.task;

import android.text.TextUtils;

import com.solraro.mifengtech.mmyueche.user.common.constant.CommonHttpConstant;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest.BusinessParamBean;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest.CommonParamBean;

import java.io.Serializable;
import java.util.List;

/**
 * 包车网络请求
 */
public class TcuBusCarTask extends BaseTask {

    /**
     * Hands obj to BaseTask unchanged. This class declares only static constants and nested types,
     * so no request method depends on an earlier call.
     */
    public TcuBusCarTask(Object obj) {
        super(obj);
    }

    /**
     * Waitlist operation ids, each used as a request's optid. This one's value is
     * passenger_repeat_verify and does not share the waitlist_ prefix of the others, so a search
     * by that prefix misses it.
     */
    private static final String OPTID_WAITLIST_PASSENGER_VERIFY = "passenger_repeat_verify";
    private static final String OPTID_CREATE_WAITLIST_ORDER = "create_waitlist_order";
    private static final String OPTID_WAITLIST_CLASSES_INFO = "waitlist_classes_info";
    private static final String OPTID_WAITLIST_DEPART_PERIODS = "waitlist_depart_periods";
    private static final String OPTID_WAITLIST_ORDER_LIST = "waitlist_order_list";
    private static final String OPTID_WAITLIST_ORDER_CANCEL = "waitlist_order_cancel";
    private static final String OPTID_WAITLIST_ORDER_PAY = "waitlist_order_pay";
    private static final String OPTID_WAITLIST_ORDER_INFO = "waitlist_order_info";

    /**
     * 获取热门路线列表
     */
    public void getRecommendLines(String area_id, String customer_sn, ResponseCallback responseCallback) {
        // Both keys are put with no empty check, unlike getAreaInfo, which filters blank strings.
        // It uses the sendPost overload that takes no separate version string, with version "2"
        // set on the request itself.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.optid = "get_recommend_lines";
        baseRequest.version = "2";
        baseRequest.put("area_id", area_id);
        baseRequest.put("customer_sn", customer_sn);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.CJGJ), baseRequest, 1, responseCallback);
    }

    //region 获取新的城市
    public void getAreaInfo(String area_code, String start_area_code, String area_id,
                            int type, int round_type, String start_area_id, ResponseCallback responseCallback) {
        // Each string key is added only when TextUtils.isEmpty is false, so null and "" both leave
        // it out of the body. The two ints are always sent. The overload further down builds the
        // same body without area_id.
        BaseRequest request = new BaseRequest();
        request.optid = "get_area_info";
        request.version = "3";
        if (!TextUtils.isEmpty(area_code)) {
            request.put("area_code", area_code);
        }
        if (!TextUtils.isEmpty(start_area_code)) {
            request.put("start_area_code", start_area_code);
        }
        if (!TextUtils.isEmpty(start_area_id)) {
            request.put("start_area_id", start_area_id);
        }
        if (!TextUtils.isEmpty(area_id)) {
            request.put("area_id", area_id);
        }
        // The ints become text by concatenation, so zero and negatives are still sent: type 1
        // becomes "1" and round_type 0 becomes "0".
        request.put("type", type + "");
        request.put("round_type", round_type + "");
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), request, 1, responseCallback);
    }


    /**
     * 获取班次列表
     */
    public void getClassesList(String line_sub_id, String start_area_id, String arrive_area_id, String start_date, String get_on_site_id, String get_down_site_id, String send_time, int purpose, String user_id, String rebook_order_id, int only_can_sell, CommonParamBean common_param, ResponseCallback responseCallback) {
        // Every string key is put unconditionally, so rebook_order_id and user_id go in whatever
        // the caller passes. The chained calls work because put returns an object that itself
        // offers put.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.optid = "get_classes_list";
        baseRequest.common_param = common_param;
        baseRequest
                .put("line_sub_id", line_sub_id)
                .put("start_area_id", start_area_id)
                .put("arrive_area_id", arrive_area_id)
                .put("start_date", start_date)
                .put("rebook_order_id", rebook_order_id)
                .put("user_id", user_id)
                .put("get_on_site_id", get_on_site_id)
                .put("get_down_site_id", get_down_site_id)
                .put("purpose", purpose + "")
                .put("only_can_sell", only_can_sell + "")
                .put("send_time", send_time);
        // Only purpose 2 adds a fixed trip_type "1". For example, purpose 1 sends purpose "1" and
        // no trip_type key at all.
        if (purpose == 2) {
            baseRequest.put("trip_type", "1");
        }
        baseRequest.version = "4";
        // Uses the sendPost overload that takes a version string between the URL and the request.
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), "1", baseRequest, 1, responseCallback);
    }

    public void getClassesList(String line_sub_id, String start_area_id, String arrive_area_id,
                               String start_date, String get_on_site_id, String get_down_site_id,
                               String send_time, int purpose, String user_id,
                               String rebook_order_id, int trip_type, int round_type,
                               String first_class_id,
                               String first_get_on_site_id, String first_down_site_id,
                               String first_class_send_time, String coupon_sn, String ir_activity_id,
                               CommonParamBean common_param,
                               ResponseCallback responseCallback) {
        // Variant for round trips: trip_type and round_type are sent as given, and only_can_sell
        // is never sent, unlike the shorter overload.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.optid = "get_classes_list";
        baseRequest.common_param = common_param;
        baseRequest
                .put("line_sub_id", line_sub_id)
                .put("start_area_id", start_area_id)
                .put("arrive_area_id", arrive_area_id)
                .put("start_date", start_date)
                .put("rebook_order_id", rebook_order_id)
                .put("user_id", user_id)
                .put("get_on_site_id", get_on_site_id)
                .put("get_down_site_id", get_down_site_id)
                .put("purpose", purpose + "")
                .put("send_time", send_time)
                .put("trip_type", trip_type + "")
                .put("round_type", round_type + "");

        // round_type 2 is the only case that attaches first-leg keys. first_class_id and both
        // first site ids are put as given, while send time, coupon and activity are added only
        // when non-empty. Example: round_type 2 with coupon_sn "" sends the three first_* ids and
        // omits coupon_sn. round_type 1 sends none of these six keys, whatever the arguments hold.
        if (round_type == 2) {
            baseRequest
                    .put("first_class_id", first_class_id)
                    .put("first_get_on_site_id", first_get_on_site_id)
                    .put("first_down_site_id", first_down_site_id);
            if (!TextUtils.isEmpty(first_class_send_time)) {
                baseRequest.put("first_class_send_time", first_class_send_time);
            }
            if (!TextUtils.isEmpty(coupon_sn)) {
                baseRequest.put("coupon_sn", coupon_sn);
            }
            if (!TextUtils.isEmpty(ir_activity_id)) {
                baseRequest.put("ir_activity_id", ir_activity_id);
            }
        }

        baseRequest.version = "4";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), "1", baseRequest, 1, responseCallback);
    }


    /**
     * 获取班次筛选条件
     */
    public void getClassesFilterCondition(String start_area_id, String arrive_area_id, String start_date, ResponseCallback responseCallback) {
        // Passes -1 as the fourth sendPost argument where the other methods here pass 1.
        // queryPreTripOrders is the only other method that passes -1.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.optid = "get_classes_filter_condition";
        baseRequest.put("start_area_id", start_area_id);
        baseRequest.put("arrive_area_id", arrive_area_id);
        baseRequest.put("start_date", start_date);
        baseRequest.version = "2";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), baseRequest, -1, responseCallback);
    }

    /**
     * 获取班次详情
     */
    public void getClassInfo(String classes_id, String user_id, int purpose, ResponseCallback responseCallback) {
        // No version is set on the request; "2" goes straight to the sendPost overload that takes
        // a version string. purpose is turned into text, so 0 is sent as "0".
        BaseRequest request = new BaseRequest();
        request.optid = "get_classes_info";
        request.put("classes_id", classes_id);
        request.put("user_id", user_id);
        request.put("purpose", purpose + "");
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), "2", request, 1, responseCallback);
    }


    /**
     * 获取订单金额
     */
    public void getOrderAmountV2(BusinessParamBean businessParamBean, ResponseCallback responseCallback) {
        // The two-argument BaseRequest constructor takes the optid and the caller's
        // BusinessParamBean in place of individual put calls. Nothing in the bean is checked here.
        BaseRequest request = new BaseRequest("get_order_amount", businessParamBean);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                        CommonHttpConstant.ServiceName.CJGJ),
                "2",
                request,
                1,
                responseCallback
        );
    }


    /**
     * 下单
     */
    public void createOrderV4(BusinessParamBean businessParamBean, ResponseCallback responseCallback) {
        // Same bean-based pattern as getOrderAmountV2, with optid create_order and version
        // argument "4". The bean is passed exactly as the caller built it.
        BaseRequest request = new BaseRequest("create_order", businessParamBean);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                        CommonHttpConstant.ServiceName.CJGJ),
                "4",
                request,
                1,
                responseCallback
        );
    }

    /**
     * 改签时获取班次金额
     */
    public void createInterCityRebookAmount(BusinessParamBean businessParamBean, ResponseCallback responseCallback) {
        // Rebook pricing reuses the bean-based constructor, with optid rebook_amount and version
        // argument "1".
        BaseRequest request = new BaseRequest("rebook_amount", businessParamBean);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), "1", request, 1, responseCallback);
    }

    /**
     * 获取订单详情
     */
    public void getInterCityOrderInfo(String order_id, int trip_type, ResponseCallback responseCallback) {
        // trip_type is always sent here, even 0. getOrderInfoV3 uses the same optid but adds
        // order_sn and drops trip_type when it is not positive.
        BaseRequest request = new BaseRequest();
        request.optid = "get_order_info";
        request.put("order_id", order_id);
        request.put("trip_type", trip_type + "");
        request.version = "3";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), request, 1, responseCallback);
    }

    /**
     * 获取订单详情
     */
    public void getOrderInfoV3(String order_id, String order_sn, int trip_type, ResponseCallback responseCallback) {
        BaseRequest request = new BaseRequest();
        request.optid = "get_order_info";
        request.put("order_id", order_id);
        request.put("order_sn", order_sn);
        // Only positive values are sent: trip_type 2 adds "2", while 0 or -1 leaves the key out
        // entirely.
        if (trip_type > 0) {
            request.put("trip_type", trip_type + "");
        }
        request.version = "3";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), request, 1, responseCallback);
    }

    /**
     * 获取上车码（乘客）
     */
    public void getOrderCheckCode(String order_id, int business_type, ResponseCallback responseCallback) {
        // The body, optid and version are the same on both branches; only the target URL changes.
        BaseRequest request = new BaseRequest();
        request.put("order_id", order_id);
        request.version = "1";
        request.optid = "get_order_check_code";
        // business_type 2 goes to Project.INTERCITY with ServiceName.CUSTOMER_SERVICE. Any other
        // value, including 0, goes to the Project.INVALID/CJGJ endpoint most methods here use.
        if (business_type == 2) {
            sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER_SERVICE), request, 1, responseCallback);
        } else {
            sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), request, 1, responseCallback);
        }
    }

    /**
     * 获取订单列表
     */
    public void getInterCityOrderList(String user_id, String span, String type, CommonParamBean commonParamBean, ResponseCallback responseCallback) {
        // type and span are optional filters, added only when non-empty. user_id and common_param
        // are always attached, and common_param holds the same CommonParamBean object the caller
        // passed.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.optid = "order_list";
        baseRequest.common_param = commonParamBean;
        baseRequest.put("user_id", user_id);
        if (!TextUtils.isEmpty(type)) {
            baseRequest.put("type", type);
        }
        if (!TextUtils.isEmpty(span)) {
            baseRequest.put("span", span);
        }
        baseRequest.version = "3";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), "1", baseRequest, 1, responseCallback);
    }

    //region 票量补充等待

    /**
     * 等待加入前获取班次信息
     */
    public void getWaitlistClassesInfo(String user_id,
                                       List<WaitlistClassParam> classes_list,
                                       String depart_period_indices,
                                       String depart_date,
                                       ResponseCallback responseCallback) {
        // Copies the arguments into a WaitlistClassesQueryParam. classes_list is stored as the
        // caller's own List object, not a copy.
        WaitlistClassesQueryParam param = new WaitlistClassesQueryParam();
        param.user_id = user_id;
        param.classes_list = classes_list;
        param.depart_period_indices = depart_period_indices;
        param.depart_date = depart_date;
        // Sent through the four-argument sendWaitlistRequest, so request and sendPost both carry
        // version "2".
        sendWaitlistRequest(OPTID_WAITLIST_CLASSES_INFO, param, "2", responseCallback);
    }

    /**
     * 验证乘车人是否重复
     */
    public void verifyWaitlistPassenger(String user_id,
                                        List<WaitlistClassParam> classes_list,
                                        String depart_period_indices,
                                        String depart_date,
                                        String id_type,
                                        String id_card,
                                        ResponseCallback responseCallback) {
        // Carries the same four fields as the classes-info query, plus the passenger's id_type and
        // id_card. It uses WaitlistPassengerVerifyParam, which extends the query param for that
        // reason.
        WaitlistPassengerVerifyParam param = new WaitlistPassengerVerifyParam();
        param.user_id = user_id;
        param.classes_list = classes_list;
        param.depart_period_indices = depart_period_indices;
        param.depart_date = depart_date;
        param.id_type = id_type;
        param.id_card = id_card;
        sendWaitlistRequest(OPTID_WAITLIST_PASSENGER_VERIFY, param, "2", responseCallback);
    }

    /**
     * 提交等待单（对应接口 create_waitlist_order）
     */
    public void createWaitlistOrder(WaitlistCreateOrderParam param, ResponseCallback responseCallback) {
        // The caller fills the whole WaitlistCreateOrderParam, including the inherited
        // classes_list, depart_date, depart_period_indices and user_id. It is sent with version
        // "3".
        sendWaitlistRequest(OPTID_CREATE_WAITLIST_ORDER, param, "3", responseCallback);
    }


    /**
     * 获取等待单列表
     */
    public void getWaitlistOrderList(String user_id, CommonParamBean commonParamBean, ResponseCallback responseCallback) {
        // Not routed through sendWaitlistRequest, because this call needs common_param and that
        // helper never sets it. user_id goes in with put instead of a bean.
        BaseRequest request = new BaseRequest();
        request.optid = OPTID_WAITLIST_ORDER_LIST;
        request.common_param = commonParamBean;
        request.put("user_id", user_id);
        request.version = "1";
        // Passing request.version keeps the sendPost version argument equal to the "1" set just
        // above.
        sendPost(
                CommonHttpConstant.getNewApiUrl(
                        CommonHttpConstant.Project.INVALID,
                        CommonHttpConstant.ServiceName.CJGJ
                ),
                request.version,
                request,
                1,
                responseCallback
        );
    }

    /**
     * 等待单取消
     */
    public void cancelWaitlistOrder(String userId,
                                    String waitlistOrderSn,
                                    ResponseCallback responseCallback) {
        // Cancel, pay and info all wrap the user id and waitlist order sn in
        // WaitlistOrderOperationParam. All three go through the three-argument helper, so they
        // share version "1".
        sendWaitlistRequest(OPTID_WAITLIST_ORDER_CANCEL, waitlistOrderParam(userId, waitlistOrderSn), responseCallback);
    }

    /**
     * 等待单支付（对应接口 waitlist_order_pay）
     */
    public void payWaitlistOrder(String userId,
                                 String waitlistOrderSn,
                                 String payType,
                                 ResponseCallback responseCallback) {
        // Only the pay operation supplies pay_type; cancel and info leave that field null.
        sendWaitlistRequest(OPTID_WAITLIST_ORDER_PAY, waitlistOrderParam(userId, waitlistOrderSn, payType), responseCallback);
    }

    /**
     * 等待单详情（对应接口 waitlist_order_info）
     */
    public void getWaitlistOrderInfo(String userId, String waitlistOrderSn, ResponseCallback responseCallback) {
        sendWaitlistRequest(OPTID_WAITLIST_ORDER_INFO, waitlistOrderParam(userId, waitlistOrderSn), responseCallback);
    }

    /**
     * Returned as BusinessParamBean, the type sendWaitlistRequest accepts. The two-argument
     * constructor leaves pay_type null.
     */
    private BusinessParamBean waitlistOrderParam(String userId, String waitlistOrderSn) {
        WaitlistOrderOperationParam param = new WaitlistOrderOperationParam(userId, waitlistOrderSn);
        return param;
    }

    /**
     * Form used by payWaitlistOrder; it also sets pay_type on the body.
     */
    private BusinessParamBean waitlistOrderParam(String userId, String waitlistOrderSn, String payType) {
        WaitlistOrderOperationParam param = new WaitlistOrderOperationParam(userId, waitlistOrderSn, payType);
        return param;
    }

    /**
     * Supplies the default version "1" to the waitlist calls that do not name one: cancel, pay and
     * info.
     */
    private void sendWaitlistRequest(String optid, BusinessParamBean businessParamBean,
                                     ResponseCallback responseCallback) {
        sendWaitlistRequest(optid, businessParamBean, "1", responseCallback);
    }

    /**
     * Shared path for every bean-based waitlist call. It wraps the bean with its optid, stores the
     * version on the request, then passes request.version to sendPost, so the two values always
     * match. It always targets Project.INVALID/CJGJ with 1 as the fourth argument.
     */
    private void sendWaitlistRequest(String optid, BusinessParamBean businessParamBean, String version,
                                     ResponseCallback responseCallback) {
        BaseRequest request = new BaseRequest(optid, businessParamBean);
        request.version = version;
        sendPost(CommonHttpConstant.getNewApiUrl(
                CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.CJGJ),
                request.version,
                request,
                1,
                responseCallback
        );
    }


    /**
     * 取消订单
     */
    public void interCityOrderCancel(String order_id, ResponseCallback responseCallback) {
        // Cancel and delete below send only order_id. Neither sets a version on the request or
        // passes a version argument.
        BaseRequest request = new BaseRequest();
        request.optid = "order_cancel";
        request.put("order_id", order_id);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), request, 1, responseCallback);
    }

    /**
     * 删除订单
     */
    public void interCityOrderDelete(String order_id, ResponseCallback responseCallback) {
        BaseRequest request = new BaseRequest();
        request.optid = "order_del";
        request.put("order_id", order_id);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), request, 1, responseCallback);

    }

    /**
     * 订单评价
     */
    public void createInterCityOrderComment(String order_id, String service_score, String tag_value, String comment_content, String comment_pics, String comment_video, ResponseCallback responseCallback) {
        // All six values are put as given with no empty check. comment_pics and comment_video are
        // single strings rather than lists.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.optid = "order_comment";
        baseRequest
                .put("order_id", order_id)
                .put("service_score", service_score)
                .put("tag_value", tag_value)
                .put("comment_pics", comment_pics)
                .put("comment_video", comment_video)
                .put("comment_content", comment_content);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), baseRequest, 1, responseCallback);
    }

    /**
     * 班次上下车站点
     */
    public void classesSitePreview(String classes_id, String added_fields, ResponseCallback responseCallback) {
        // classes_id is always sent; added_fields only when non-empty.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.optid = "classes_site_preview";
        baseRequest.put("classes_id", classes_id);
        if (!TextUtils.isEmpty(added_fields)) {
            baseRequest.put("added_fields", added_fields);
        }
        baseRequest.version = "2";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), baseRequest, 1, responseCallback);
    }

    /**
     * 获取订单站点
     */
    public void orderSitePreview(String order_id, String added_fields, ResponseCallback responseCallback) {
        // Same shape as classesSitePreview but keyed by order_id, with optid order_site_preview
        // and version "2".
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.optid = "order_site_preview";
        baseRequest.version = "2";
        baseRequest.put("order_id", order_id);
        if (!TextUtils.isEmpty(added_fields)) {
            baseRequest.put("added_fields", added_fields);
        }
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), baseRequest, 1, responseCallback);
    }

    /**
     * 线路上下车站点
     */
    public void lineSitePreview(String start_area_id, String arrive_area_id, String start_date, String classes_id, String added_fields, String supplier_type, ResponseCallback responseCallback) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.optid = "line_site_preview";
        // The classes_id argument is sent under the key ct_id, not classes_id.
        baseRequest.put("start_area_id", start_area_id);
        baseRequest.put("arrive_area_id", arrive_area_id);
        baseRequest.put("start_date", start_date);
        baseRequest.put("ct_id", classes_id);
        // Only null is filtered here, so an empty supplier_type string is still sent. added_fields
        // below is instead dropped when empty.
        if (supplier_type != null) {
            baseRequest.put("supplier_type", supplier_type);
        }
        baseRequest.put("ct_id", classes_id);
        if (!TextUtils.isEmpty(added_fields)) {
            baseRequest.put("added_fields", added_fields);
        }
        baseRequest.version = "3";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), baseRequest, 1, responseCallback);
    }

    /**
     * 城市列表跟站点
     */
    public void getAreaSiteInfo(String area_id, int type, String start_area_code, ResponseCallback responseCallback) {
        // start_area_code is also guarded only against null, so "" is still sent. area_id and type
        // are always sent, type as its decimal text.
        BaseRequest request = new BaseRequest();
        request.optid = "get_area_site_info";
        if (start_area_code != null) {
            request.put("start_area_code", start_area_code);
        }
        request.version = "2";
        request.put("area_id", area_id);
        request.put("type", type + "");
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), request, 1, responseCallback);
    }

    /**
     * 校车城市站点列表
     */
    public void getAreaSiteInfoSchool(String area_id, int type, String start_site_id, ResponseCallback responseCallback) {
        // The school-bus site list goes to Project.INTERCITY with ServiceName.CUSTOMER rather than
        // CJGJ. start_site_id is skipped only when null.
        BaseRequest request = new BaseRequest();
        request.optid = "get_area_site_list";
        if (start_site_id != null) {
            request.put("start_site_id", start_site_id);
        }
        request.version = "1";
        request.put("area_id", area_id);
        request.put("type", type + "");
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INTERCITY, CommonHttpConstant.ServiceName.CUSTOMER), request, 1, responseCallback);
    }

    /**
     * 获取退款金额
     */
    public void getRefundAmount(String order_id, String order_detail_ids, ResponseCallback responseCallback) {
        // The refund quote and orderRefund take the same order_id and order_detail_ids keys, each
        // a single string. The same pair should therefore be passed to both.
        BaseRequest request = new BaseRequest();
        request.optid = "get_refund_amount";
        request.put("order_id", order_id);
        request.put("order_detail_ids", order_detail_ids);
        request.version = "2";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), request, 1, responseCallback);

    }

    /**
     * 订单退票
     */
    public void orderRefund(String order_id, String order_detail_ids, String refund_cause, String refund_explain, int is_transfer_baby, ResponseCallback responseCallback) {
        // is_transfer_baby is an int sent as text, e.g. 1 becomes "1". refund_cause and
        // refund_explain are put with no empty check.
        BaseRequest request = new BaseRequest();
        request.optid = "order_refund";
        request.put("order_id", order_id);
        request.put("order_detail_ids", order_detail_ids);
        request.put("refund_cause", refund_cause);
        request.put("refund_explain", refund_explain);
        request.put("is_transfer_baby", is_transfer_baby + "");
        request.version = "2";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), request, 1, responseCallback);
    }

    /**
     * 发票订单列表
     */
    public void getInvoiceOrderListCity(String user_id, CommonParamBean commonParamBean, ResponseCallback responseCallback) {
        // Passing request.version keeps the request and the sendPost argument both at "1".
        // common_param is the caller's CommonParamBean.
        BaseRequest request = new BaseRequest();
        request.optid = "invoice_order_list";
        request.common_param = commonParamBean;
        request.put("user_id", user_id);
        request.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), request.version, request, 1, responseCallback);
    }

    /**
     * 开发票订单信息
     */
    public void queryOpenInvoiceInfo(String order_id, String user_id, ResponseCallback responseCallback) {
        // No version is set, and the sendPost overload without a version argument is used.
        BaseRequest request = new BaseRequest();
        request.optid = "query_open_invoice_info";
        request.put("order_id", order_id);
        request.put("user_id", user_id);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), request, 1, responseCallback);
    }

    /**
     * 添加订单备注
     */
    public void orderAddRemark(String user_id, String order_id, String remark, ResponseCallback responseCallback) {
        // All three keys are sent with no empty check, with version "1" on the request only.
        BaseRequest request = new BaseRequest();
        request.optid = "order_add_remark";
        request.put("user_id", user_id);
        request.put("order_id", order_id);
        request.put("remark", remark);
        request.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), request, 1, responseCallback);
    }

    /**
     * 获取预备行程的订单
     */
    public void queryPreTripOrders(String user_id, ResponseCallback responseCallback) {
        // Passes -1 as the fourth sendPost argument, like getClassesFilterCondition; every other
        // method here passes 1.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.optid = "query_pre_trip_orders";
        baseRequest.put("user_id", user_id);
        baseRequest.version = "3";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), baseRequest, -1, responseCallback);
    }


    /**
     * 获取新的城市
     */
    public void getAreaInfo(String area_code, String start_area_code, int type, int round_type, String start_area_id, ResponseCallback responseCallback) {
        // Overload of getAreaInfo without area_id. Otherwise the body is the same: empty strings
        // are dropped, and type and round_type are always sent.
        BaseRequest request = new BaseRequest();
        request.optid = "get_area_info";
        request.version = "3";
        if (!TextUtils.isEmpty(area_code)) {
            request.put("area_code", area_code);
        }
        if (!TextUtils.isEmpty(start_area_code)) {
            request.put("start_area_code", start_area_code);
        }
        if (!TextUtils.isEmpty(start_area_id)) {
            request.put("start_area_id", start_area_id);
        }
        request.put("type", type + "");
        request.put("round_type", round_type + "");
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), request, 1, responseCallback);

    }

    /**
     * 获取最优红包
     */
    public void getUserBestCoupon(String user_id, String order_amount, String classes_id, String rebook_order_id, String ir_activity_id, String fr_activity_id, ResponseCallback responseCallback) {
        // Delegates with coupon_sn null. TextUtils.isEmpty(null) is true, so the full overload
        // leaves coupon_sn out of the body.
        getUserBestCoupon(user_id, order_amount, classes_id, rebook_order_id, ir_activity_id, fr_activity_id, null, responseCallback);
    }

    public void getUserBestCoupon(String user_id, String order_amount, String classes_id, String rebook_order_id, String ir_activity_id, String fr_activity_id, String coupon_sn, ResponseCallback responseCallback) {
        BaseRequest request = new BaseRequest();
        request.optid = "get_user_best_coupon";
        // These six keys are put with no empty check, so rebook_order_id, ir_activity_id and
        // fr_activity_id are sent even when the caller has none. Only coupon_sn is filtered.
        request.put("user_id", user_id)
                .put("order_amount", order_amount)
                .put("rebook_order_id", rebook_order_id)
                .put("ir_activity_id", ir_activity_id)
                .put("fr_activity_id", fr_activity_id)
                .put("classes_id", classes_id);

        if (!TextUtils.isEmpty(coupon_sn)) {
            request.put("coupon_sn", coupon_sn);
        }

        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), request, 1, responseCallback);
    }


    /**
     * 修改订单座位号
     */
    public void editOrderSeatNo(String order_sn, String seat_no, ResponseCallback responseCallback) {
        // Keyed by order_sn rather than order_id. seat_no is sent as given, with version "1".
        BaseRequest request = new BaseRequest();
        request.optid = "edit_order_seat_no";
        request.put("order_sn", order_sn);
        request.put("seat_no", seat_no);
        request.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), request, 1, responseCallback);
    }


    /**
     * 获取所有可用红包列表
     */
    public void getCanSelectCouponList(String user_id, String classes_id, String order_amount, String rebook_order_id
            , String ir_activity_id, String fr_activity_id, String coupon_sn, CommonParamBean common_param, ResponseCallback responseCallback) {
        // Puts the same user, classes, amount, rebook and activity keys as getUserBestCoupon, plus
        // common_param and version "1". coupon_sn is again added only when non-empty.
        BaseRequest request = new BaseRequest();
        request.optid = "can_use_coupon_list";
        request.common_param = common_param;
        request.version = "1";
        request.put("user_id", user_id)
                .put("classes_id", classes_id)
                .put("order_amount", order_amount)
                .put("rebook_order_id", rebook_order_id)
                .put("ir_activity_id", ir_activity_id)
                .put("fr_activity_id", fr_activity_id);

        if (!TextUtils.isEmpty(coupon_sn)) {
            request.put("coupon_sn", coupon_sn);
        }

        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.CJGJ), request,
                1,
                responseCallback);

    }

    /**
     * 获取线路运营信息
     */
    public void getLineOperatingInfo(String start_area_id, String arrive_area_id, ResponseCallback responseCallback) {
        // Sends just the two area ids, with no version on the request or in the call.
        BaseRequest request = new BaseRequest();
        request.optid = "line_operating_info";
        request.put("start_area_id", start_area_id);
        request.put("arrive_area_id", arrive_area_id);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), request, 1, responseCallback);
    }

    /**
     * 获取可参加的活动
     */
    public void getCanJoinActivity(String user_id, String classes_id, String rebook_order_id, ResponseCallback responseCallback) {
        // Delegates with ir_activity_id null, which the full overload omits from the body.
        getCanJoinActivity(user_id, classes_id, rebook_order_id, null, responseCallback);
    }

    public void getCanJoinActivity(String user_id, String classes_id, String rebook_order_id, String ir_activity_id, ResponseCallback responseCallback) {
        BaseRequest request = new BaseRequest();
        request.optid = "can_join_activity";
        request.put("user_id", user_id);
        request.put("classes_id", classes_id);
        // rebook_order_id is put even when empty; ir_activity_id just below is filtered.
        request.put("rebook_order_id", rebook_order_id);
        if (!TextUtils.isEmpty(ir_activity_id)) {
            request.put("ir_activity_id", ir_activity_id);
        }
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), "1", request, 1, responseCallback);
    }

    /**
     * 获取班次站点补发信息
     */
    public void getClassesSiteReissueInfo(String classes_id, String start_site_id, ResponseCallback responseCallback) {
        // Both ids are always sent. The version string "1" goes to sendPost without
        // request.version being set.
        BaseRequest request = new BaseRequest();
        request.optid = "get_classes_site_reissue_info";
        request.put("classes_id", classes_id);
        request.put("start_site_id", start_site_id);
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), "1", request, 1, responseCallback);
    }

    /**
     * 获取下车站点详情
     */
    public void getArriveSiteInfo(String classes_id, String site_id, String rebook_order_id, ResponseCallback responseCallback) {
        BaseRequest request = new BaseRequest();
        request.optid = "get_arrive_site_info";
        request.put("classes_id", classes_id);
        request.put("site_id", site_id);
        // With no rebook id, the body carries only classes_id and site_id.
        if (!TextUtils.isEmpty(rebook_order_id)) {
            request.put("rebook_order_id", rebook_order_id);
        }
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), "2", request, 1, responseCallback);
    }

    /**
     * 等待单兑换截止时间选项
     */
    public void waitlistExchangeDeadlineOptions(String classes_ids,
                                                String send_date,
                                                String depart_period_indices,
                                                ResponseCallback responseCallback) {
        // classes_ids and send_date are single strings and always sent. depart_period_indices is
        // added only when non-empty.
        BaseRequest request = new BaseRequest();
        request.optid = "waitlist_exchange_deadline_options";
        request.put("classes_ids", classes_ids);
        request.put("send_date", send_date);
        if (!TextUtils.isEmpty(depart_period_indices)) {
            request.put("depart_period_indices", depart_period_indices);
        }
        request.version = "2";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), "1", request, 1, responseCallback);
    }

    /**
     * 对应 waitlist_depart_periods 接口 等待单排班时段
     */
    public void waitlistDepartPeriods(String sendDate,
                                      String classesIds,
                                      String exchangeDeadlineHour,
                                      ResponseCallback responseCallback) {
        // Uses OPTID_WAITLIST_DEPART_PERIODS as its optid. exchange_deadline_hour is an optional
        // string, added only when non-empty.
        BaseRequest request = new BaseRequest();
        request.optid = OPTID_WAITLIST_DEPART_PERIODS;
        request.put("send_date", sendDate);
        request.put("classes_ids", classesIds);
        if (!TextUtils.isEmpty(exchangeDeadlineHour)) {
            request.put("exchange_deadline_hour", exchangeDeadlineHour);
        }
        request.version = "1";
        sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID, CommonHttpConstant.ServiceName.CJGJ), "1", request, 1, responseCallback);
    }

    /**
     * Body for waitlist cancel, pay and info. Its public snake_case fields mirror the key names
     * other methods put one by one. pay_type is set only by the three-argument constructor.
     */
    private static class WaitlistOrderOperationParam extends BusinessParamBean {
        public String user_id;
        public String waitlist_order_sn;
        public String pay_type;

        WaitlistOrderOperationParam(String user_id, String waitlist_order_sn) {
            this.user_id = user_id;
            this.waitlist_order_sn = waitlist_order_sn;
        }

        WaitlistOrderOperationParam(String user_id, String waitlist_order_sn, String pay_type) {
            this.user_id = user_id;
            this.waitlist_order_sn = waitlist_order_sn;
            this.pay_type = pay_type;
        }

    }

    /**
     * The result classes below are plain public-field holders with no behaviour, and no request
     * method in this class refers to them.
     */
    public static class WaitlistDepartPeriodResult {

        public int period_index;
        public String period_show;
    }

    public static class WaitlistDeadlineOptionResult {

        /**
         * deadline_hour is a double here. exchange_deadline_hour is a String in
         * WaitlistCreateOrderParam and in waitlistDepartPeriods, so a value read here must be
         * turned into text before it is sent back.
         */
        public double deadline_hour;
        public String deadline_hour_display;
    }

    public static class WaitlistPayResult {

        public String detail;
    }

    public static class WaitlistCreateOrderResult {

        /**
         * need_pay and pay_over_time are strings, not numbers or booleans. waitlist_order_sn
         * matches the waitlistOrderSn argument that cancel, pay and info take.
         */
        public String need_pay;
        public String pay_over_time;
        public String waitlist_order_sn;
    }

    /**
     * Extends the classes query param, so a create request carries classes_list, depart_date,
     * depart_period_indices and user_id besides these fields. Any int field left unset is sent as
     * Java's default 0, including the three passenger counts and use_coupon.
     */
    public static class WaitlistCreateOrderParam extends WaitlistClassesQueryParam {

        public int adult_num;
        public int baby_num;
        public String call_address;
        public String call_latitude;
        public String call_longitude;
        public int children_num;
        public String contacts;
        public String contacts_phone;
        public String exchange_deadline_hour;
        public String openid;
        public List<WaitlistPassengerParam> passenger_list;
        public String source_platform;
        // 是否用券
        public int use_coupon;
    }

    public static class WaitlistPassengerVerifyResult {

        public int is_repeat;
    }

    /**
     * All five passenger fields are strings, including the type and baby flags. The class
     * implements Serializable, as WaitlistClassParam does.
     */
    public static class WaitlistPassengerParam implements Serializable {

        public String id_card;
        public String id_type;
        public String is_carry_baby;
        public String passenger_name;
        public String passenger_type;
    }

    public static class WaitlistClassParam implements Serializable {

        /**
         * Ids are longs here, while the map-based methods pass classes and site ids as strings.
         */
        public long classes_id;
        public long get_down_site_id;
        public long get_on_site_id;

        public WaitlistClassParam() {
        }

        /**
         * Parameters run classes, get-on site, get-down site, but the fields are declared with the
         * get-down site first. Callers must follow the constructor order, not the field order.
         */
        public WaitlistClassParam(long classes_id, long get_on_site_id, long get_down_site_id) {
            this.classes_id = classes_id;
            this.get_on_site_id = get_on_site_id;
            this.get_down_site_id = get_down_site_id;
        }

    }

    /**
     * Base of the waitlist bodies: WaitlistPassengerVerifyParam and WaitlistCreateOrderParam both
     * extend it, so all three share these four fields. depart_period_indices is one string, not a
     * list.
     */
    public static class WaitlistClassesQueryParam extends BusinessParamBean {

        public List<WaitlistClassParam> classes_list;
        public String depart_date;
        public String depart_period_indices;
        public String user_id;
    }

    public static class WaitlistPassengerVerifyParam extends WaitlistClassesQueryParam {

        public String id_card;
        public String id_type;
    }

    public static class WaitlistClassesInfoResult {

        /**
         * Prices are doubles, while the is_ flags and rolling_max_passenger_num are ints.
         */
        public double children_price;
        public int is_auth_autonym;
        public int is_sell_baby_ticket;
        public int is_sell_children_ticket;
        public double price;
        public int rolling_max_passenger_num;
    }


}
