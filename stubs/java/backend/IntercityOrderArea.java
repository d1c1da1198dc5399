/*
 * Keeps intercity orders as JSON objects in the store and recomputes leg status from the local
 * clock on each read, so no driver or dispatch event ever moves a trip; a payment reaches the
 * order only through BackendServer.markPaid, since order_pay itself changes nothing but
 * pay_type_show.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Intercity car orders for the backend stand-in: create (one-way, round trip, rebook), amounts,
 * payment (answers unpaid; BackendServer.markPaid moves the order to "to travel"), list, detail,
 * cancel, refund, rebook, delete, remark, comment and its tags, vehicle position, sharing,
 * insurance policies and the home screen's upcoming trip.
 *
 * An order (kind "intercity") holds one leg per trip (two for a round trip, round_type 1 and 2),
 * each with its class, sites, passengers and status. Leg status codes are the app's
 * InterCityCarOrdersBean ORDERS_STATUS_*: 1 unpaid, 2 paid (to travel), 3 waiting for pick-up,
 * 4 on the way, 5 finished, 6 cancelled, 8 refunded. Unpaid orders lapse at pay_over_time; paid
 * legs follow the clock: 3 from "pickup_minutes" before the departure, 4 from the departure and 5
 * from the arrival.
 */
final class IntercityOrderArea implements Area {

    static final String KIND = "intercity";
    private static final String PATH = IntercityArea.PATH;
    /** The app id of the Alipay order string (the world gives only WeChat's). */
    private static final String ALIPAY_APP_ID = "2021000000000000";
    private static final DateTimeFormatter SN = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final Random random = new Random();
    /** New order id -> the order its rebook replaces once it is paid. */
    private final Map<String, JSONObject> replaces = new HashMap<>();

    @Override
    public void register(Routes routes) {
        routes.on(PATH, "create_order", IntercityArea.campus(this::createOrder));
        routes.on(PATH, "rebook_amount", IntercityArea.campus(this::rebookAmount));
        routes.on(PATH, "get_order_amount", this::orderAmount);
        routes.on(PATH, "order_list", this::orderList);
        routes.on(PATH, "get_order_info", IntercityArea.campus(this::orderInfo));
        routes.on(PATH, "order_pay", IntercityArea.campus(this::pay));
        routes.onPaid(KIND, this::paid);
        routes.on(PATH, "order_cancel", IntercityArea.campus(this::cancel));
        routes.on(PATH, "get_refund_amount", c -> {
            JSONObject order = order(c);
            return refundQuote(c, order, leg(order, c.str("order_detail_ids")), c.str("order_detail_ids"));
        });
        routes.on(PATH, "order_refund", this::refund);
        routes.on(PATH, "order_del", IntercityArea.campus(c -> {
            JSONObject order = order(c);
            for (JSONObject leg : legs(order)) {
                int status = leg.getIntValue("status");
                if (status != 5 && status != 6 && status != 8) {
                    throw Call.fail("当前订单状态不可删除");
                }
            }
            order.put("deleted", true);
            c.message = "删除成功";
            return null;
        }));
        routes.on(PATH, "order_add_remark", c -> {
            JSONObject order = order(c);
            for (JSONObject leg : legs(order)) {
                if (canAddRemark(leg) != 1) {
                    throw Call.fail("当前订单不可添加备注");
                }
                leg.put("remark", c.str("remark"));
            }
            return null;
        });
        routes.on(PATH, "order_comment", this::comment);
        routes.on(PATH, "order_update_get_arrive_site_info", c -> {
            JSONObject leg = editableLeg(c, order(c));
            IntercityArea.Departure d = IntercityArea.departure(c, leg.getString("classes_id"));
            return Call.obj("classes_id", d.id, "site_list", d.sites(c, 2, c.str("site_id")));
        });
        routes.on(PATH, "edit_order_info", this::editOrder);
        routes.on("/customerService", "get_tag_list", c -> {
            JSONObject tags = c.world.obj("order_comment_tags");
            JSONArray levels = tags.getJSONArray(c.str("business_type"));
            List<JSONObject> result = new ArrayList<>();
            for (int i = 0; levels != null && i < levels.size(); i++) {
                JSONObject level = levels.getJSONObject(i);
                JSONArray named = new JSONArray();
                JSONArray names = level.getJSONArray("tags");
                for (int j = 0; j < names.size(); j++) {
                    String value = level.getIntValue("service_score") + "-" + (j + 1);
                    named.add(Call.obj("tag_id", value, "tagid", value, "tag_value", names.getString(j), "sort", String.valueOf(j + 1),
                            "tag_name", names.getString(j), "name", names.getString(j)));
                }
                result.add(Call.obj("service_score", level.getIntValue("service_score"),
                        "score_detail", level.getString("score_detail"), "tags", named));
            }
            return result;
        });
        routes.on(PATH, "get_order_monitoring_info", this::monitoring);
        routes.on("/interCity/customerService", "get_order_check_code", IntercityArea.campus(c -> {
            JSONObject order = order(c);
            return detail(c, order, legs(order).get(0));
        }));
        routes.on(PATH, "get_order_share_info", c -> {
            JSONObject order = order(c);
            JSONObject leg = legs(order).get(0);
            JSONObject system = c.world.obj("system_config");
            return Call.obj("app_id", system.getString("weixin_appid"), "user_name", system.getString("wx_mp_user_name"),
                    "path", "pages/index/index?order_id=" + order.getString("order_id"), "miniprogram_type", system.getIntValue("wx_mp_miniprogram_type"),
                    "title", leg.getString("start_area_name") + "-" + leg.getString("arrive_area_name") + " " + leg.getString("send_date") + " " + leg.getString("send_time"),
                    "description", IntercityArea.config(c.world).getString("share_text"),
                    "webpage_url", c.base + "/page/intercity/share/" + order.getString("share_key"),
                    "cover_img_url", c.base + "/img/share_intercity.png");
        });
        routes.page("/page/intercity/share/", this::sharePage);
        routes.on(PATH, "order_detail_insurance_list", c -> {
            JSONObject order = order(c);
            List<JSONObject> policies = new ArrayList<>();
            for (JSONObject leg : legs(order)) {
                JSONObject insurance = leg.getJSONObject("insurance");
                for (Object item : leg.getJSONArray("passengers")) {
                    JSONObject p = (JSONObject) item;
                    if (insurance != null && (c.str("order_detail_id") == null || c.str("order_detail_id").isEmpty()
                            || c.str("order_detail_id").equals(p.getString("order_detail_id")))) {
                        JSONObject policy = insurance.clone();
                        policy.put("insurance_price", IntercityArea.money(insurance.getBigDecimal("insurance_product_price")));
                        policy.put("policy_no", p.getString("policy_no"));
                        policy.put("insurance_status", p.getIntValue("order_detail_status") == 1 && leg.getIntValue("status") >= 2
                                && leg.getIntValue("status") <= 5 ? 1 : 0);
                        policy.put("passenger_name", p.getString("name"));
                        policy.put("insured_name", p.getString("name"));
                        policies.add(policy);
                    }
                }
            }
            return policies;
        });
        routes.on(PATH, "query_pre_trip_orders", this::preTrip);
    }

    // ---- state ----

    @SuppressWarnings("unchecked")
    static List<JSONObject> legs(JSONObject order) {
        return (List<JSONObject>) (List<?>) order.getJSONArray("legs");
    }

    /**
     * Brings an order up to the clock: an unpaid order past pay_over_time is cancelled (its
     * coupon given back); a paid leg moves to waiting for pick-up, on the way and finished.
     */
    static void refresh(Call c, JSONObject order) {
        LocalDateTime now = IntercityArea.now();
        JSONObject config = IntercityArea.config(c.world);
        for (JSONObject leg : legs(order)) {
            int status = leg.getIntValue("status");
            if (status == 1 && now.isAfter(LocalDateTime.parse(order.getString("pay_over_time"), AccountArea.TIME))) {
                cancelLeg(c, leg, 2);
            } else if (status >= 2 && status <= 4) {
                LocalDateTime departure = LocalDateTime.parse(leg.getString("departure"), AccountArea.TIME);
                LocalDateTime arrival = LocalDateTime.parse(leg.getString("arrival"), AccountArea.TIME);
                leg.put("status", !now.isBefore(arrival) ? 5 : !now.isBefore(departure) ? 4
                        : !now.isBefore(departure.minusMinutes(config.getIntValue("pickup_minutes"))) ? 3 : 2);
            }
        }
    }

    private static void cancelLeg(Call c, JSONObject leg, int cancelType) {
        leg.put("status", 6);
        leg.put("cancel_type", cancelType);
        leg.put("cancel_time", IntercityArea.now().format(AccountArea.TIME));
        JSONObject coupon = coupon(c, leg.getString("user_id"), leg.getString("coupon_sn"));
        if (coupon != null) {
            coupon.put("status", 0);
            coupon.put("status_show", "未使用");
        }
    }

    /** Seats of a class held by orders that are unpaid (not lapsed), paid or travelled. */
    static int seatsTaken(Call c, String classesId) {
        int taken = 0;
        for (JSONObject order : c.store.orders) {
            if (!KIND.equals(order.getString("kind"))) {
                continue;
            }
            refresh(c, order);
            for (JSONObject leg : legs(order)) {
                if (leg.getString("classes_id").equals(classesId) && leg.getIntValue("status") >= 1 && leg.getIntValue("status") <= 5) {
                    for (Object p : leg.getJSONArray("passengers")) {
                        taken += ((JSONObject) p).getIntValue("order_detail_status") == 1 ? 1 : 0;
                    }
                }
            }
        }
        return taken;
    }

    /** The signed-in user's order named by order_id (or order_sn), brought up to the clock. */
    private static JSONObject order(Call c) {
        JSONObject user = c.user();
        String id = c.str("order_id");
        for (JSONObject order : c.store.mine("orders", user)) {
            if (KIND.equals(order.getString("kind")) && !order.getBooleanValue("deleted")
                    && (order.getString("order_id").equals(id) || order.getString("order_sn").equals(id)
                    || (id == null || id.isEmpty()) && order.getString("order_sn").equals(c.str("order_sn")))) {
                refresh(c, order);
                return order;
            }
        }
        throw Call.fail("订单不存在");
    }

    /** The leg holding the first of the comma-separated order_detail_ids (the first leg when none). */
    private static JSONObject leg(JSONObject order, String detailIds) {
        String first = detailIds == null ? "" : detailIds.split(",")[0].trim();
        for (JSONObject leg : legs(order)) {
            for (Object p : leg.getJSONArray("passengers")) {
                if (((JSONObject) p).getString("order_detail_id").equals(first)) {
                    return leg;
                }
            }
        }
        return legs(order).get(0);
    }

    private static JSONObject coupon(Call c, String userId, String couponSn) {
        if (couponSn == null || couponSn.isEmpty()) {
            return null;
        }
        for (JSONObject coupon : c.store.table("coupons")) {
            if (couponSn.equals(coupon.getString("coupon_sn")) && userId.equals(coupon.getString("user_id"))) {
                return coupon;
            }
        }
        return null;
    }

    // ---- create ----

    /**
     * create_order: CreateOrderV4Params with one ticket (one-way, or a rebook of rebook_order_id)
     * or two (round trip). Prices, insurance and the coupon deduction are computed here from the
     * world; the answer is CreateOrderV4Result (need_pay 0 when nothing is left to pay).
     */
    private Object createOrder(Call c) {
        JSONObject user = c.user();
        JSONArray tickets = c.param.getJSONArray("ticket_list");
        if (tickets == null || tickets.isEmpty()) {
            throw Call.fail("请选择班次");
        }
        JSONObject rebooked = null;
        List<JSONObject> legs = new ArrayList<>();
        for (int i = 0; i < tickets.size(); i++) {
            JSONObject ticket = tickets.getJSONObject(i);
            if (ticket.getString("rebook_order_id") != null && !ticket.getString("rebook_order_id").isEmpty()) {
                rebooked = rebookable(c, ticket.getString("rebook_order_id"));
            }
            legs.add(newLeg(c, user, ticket, tickets.size() > 1 ? ticket.getIntValue("round_type") : 0, rebooked));
        }
        LocalDateTime now = IntercityArea.now();
        String orderId = c.store.nextId();
        JSONObject order = Call.obj("order_id", orderId, "order_sn", "CJ" + now.format(SN) + orderId, "user_id", user.getString("user_id"),
                "kind", KIND, "paid", false, "deleted", false, "trip_type", tickets.size() > 1 ? 2 : 1,
                "order_time", now.format(AccountArea.TIME),
                "pay_over_time", now.plusMinutes(IntercityArea.config(c.world).getIntValue("pay_minutes")).format(AccountArea.TIME),
                "pay_type_show", "", "share_key", UUID.randomUUID().toString().replace("-", ""),
                "rebook_order_id", rebooked == null ? null : rebooked.getString("order_id"), "legs", new JSONArray());
        BigDecimal due = BigDecimal.ZERO;
        for (JSONObject leg : legs) {
            order.getJSONArray("legs").add(leg);
            due = due.add(leg.getBigDecimal("actual_amount"));
            JSONObject coupon = coupon(c, user.getString("user_id"), leg.getString("coupon_sn"));
            if (coupon != null) {
                coupon.put("status", 1);
                coupon.put("status_show", "已使用");
            }
        }
        if (rebooked != null) {
            BigDecimal diff = due.subtract(netPaid(rebooked));
            due = diff.max(BigDecimal.ZERO);
            order.put("due_amount", IntercityArea.money(due));
            order.put("rebook_refund", IntercityArea.money(diff.negate().max(BigDecimal.ZERO)));
        }
        c.store.orders.add(order);
        if (rebooked != null) {
            replaces.put(orderId, rebooked);
        }
        if (due.signum() == 0) {
            order.put("paid", true);
            order.put("pay_type_show", "无需支付");
            paid(order);
        }
        c.message = "下单成功";
        return Call.obj("order_id", orderId, "order_sn", order.getString("order_sn"),
                "rebook_order_id", rebooked == null ? null : orderId, "trip_type", order.getIntValue("trip_type"),
                "pay_over_time", order.getString("pay_over_time"), "need_pay", due.signum() > 0 ? 1 : 0);
    }

    /** One leg of a new order from a ticket of the request, after the class, seats and passengers are checked. */
    private JSONObject newLeg(Call c, JSONObject user, JSONObject ticket, int roundType, JSONObject rebooked) {
        IntercityArea.Departure d = IntercityArea.departure(c, ticket.getString("class_id"));
        if (!d.onSale(c.world)) {
            throw Call.fail("该班次已停止售票，请选择其他班次");
        }
        JSONObject onSite = siteOf(c, d, ticket.getString("get_on_site_id"), "get_on_site_ids", "请选择上车点");
        JSONObject downSite = siteOf(c, d, ticket.getString("get_down_site_id"), "get_off_site_ids", "请选择下车点");
        String phone = ticket.getString("contacts_phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw Call.fail("请输入正确的联系电话");
        }
        if (d.line.getIntValue("is_required_flight_no") == 1 && (ticket.getString("flight_no") == null || ticket.getString("flight_no").isEmpty())) {
            throw Call.fail("请填写航班号");
        }
        JSONArray passengers = passengers(c, user, ticket, d);
        if (passengers.size() > d.seatsLeft(c)) {
            throw Call.fail("余座不足，该班次剩余" + d.seatsLeft(c) + "座");
        }
        BigDecimal adultPrice = new BigDecimal(d.line.getString("adult_price"));
        BigDecimal childPrice = new BigDecimal(d.line.getString("child_price"));
        int adults = 0;
        int children = 0;
        BigDecimal amount = BigDecimal.ZERO;
        for (Object item : passengers) {
            JSONObject p = (JSONObject) item;
            boolean adult = p.getIntValue("type") == 1;
            adults += adult ? 1 : 0;
            children += adult ? 0 : 1;
            p.put("ticket_price", IntercityArea.money(adult ? adultPrice : childPrice));
            amount = amount.add(adult ? adultPrice : childPrice);
        }
        JSONObject insurance = null;
        for (Object item : IntercityArea.config(c.world).getJSONArray("insurance")) {
            JSONObject product = (JSONObject) item;
            if (!"-1".equals(product.getString("insurance_product_id"))
                    && product.getString("insurance_product_id").equals(ticket.getString("insurance_product_id"))) {
                insurance = product;
            }
        }
        BigDecimal insuranceAmount = insurance == null ? BigDecimal.ZERO
                : insurance.getBigDecimal("insurance_product_price").multiply(BigDecimal.valueOf(passengers.size()));
        BigDecimal couponOff = BigDecimal.ZERO;
        String couponSn = ticket.getString("coupon_sn");
        if (couponSn != null && !couponSn.isEmpty()) {
            JSONObject coupon = coupon(c, user.getString("user_id"), couponSn);
            if (coupon == null || coupon.getIntValue("status") != 0
                    || coupon.getString("end_datetime").compareTo(IntercityArea.now().format(AccountArea.TIME)) <= 0) {
                throw Call.fail("优惠券不可用");
            }
            couponOff = IntercityArea.deduction(coupon, amount);
        }
        JSONObject start = IntercityArea.area(c.world, d.line.getString("start_area_id"));
        JSONObject end = IntercityArea.area(c.world, d.line.getString("end_area_id"));
        JSONObject leg = Call.obj("user_id", user.getString("user_id"), "round_type", roundType, "classes_id", d.id,
                "line_id", d.line.getString("line_id"), "line_name", d.line.getString("line_name"),
                "booking_mode", d.bookingMode(), "transport_pud_mode", Math.max(ticket.getIntValue("transport_pud_mode"), 0),
                "start_area_id", start.getString("area_id"), "start_area_code", start.getString("area_code"),
                "start_area_name", start.getString("area_name"), "arrive_area_id", end.getString("area_id"),
                "arrive_area_code", end.getString("area_code"), "arrive_area_name", end.getString("area_name"),
                "send_date", d.time.format(IntercityArea.DAY), "send_time", d.siteTime(c.world, onSite.getString("site_id")).format(IntercityArea.HM),
                "departure", d.time.format(AccountArea.TIME), "arrival", d.arrival().format(AccountArea.TIME),
                "get_on_site_id", onSite.getString("site_id"), "get_on_address", onSite.getString("site_name"),
                "get_on_latitude", onSite.getString("site_latitude"), "get_on_longitude", onSite.getString("site_longitude"),
                "get_down_site_id", downSite.getString("site_id"), "get_down_address", downSite.getString("site_name"),
                "get_down_latitude", downSite.getString("site_latitude"), "get_down_longitude", downSite.getString("site_longitude"),
                "contacts", ticket.getString("contacts"), "contacts_phone", phone,
                "remark", ticket.getString("remark") == null ? "" : ticket.getString("remark"),
                "flight_no", ticket.getString("flight_no"), "flight_date", ticket.getString("flight_date"),
                "adult_num", adults, "children_num", children, "baby_num", Math.max(ticket.getIntValue("baby_num"), 0),
                "adult_price", IntercityArea.money(adultPrice), "children_price", IntercityArea.money(childPrice),
                "amount", IntercityArea.money(amount), "insurance", insurance,
                "insurance_amount", IntercityArea.money(insuranceAmount), "coupon_sn", couponOff.signum() > 0 ? couponSn : null,
                "coupon_deduction_amount", IntercityArea.money(couponOff),
                "actual_amount", IntercityArea.money(amount.subtract(couponOff).add(insuranceAmount)),
                "status", 1, "cancel_type", 0, "is_comment", 2, "vehicle", vehicle(c, d),
                "can_rebook_num", rebooked == null ? IntercityArea.config(c.world).getIntValue("rebook_times")
                        : legs(rebooked).get(0).getIntValue("can_rebook_num") - 1,
                "passengers", passengers);
        return leg;
    }

    private static JSONObject siteOf(Call c, IntercityArea.Departure d, String siteId, String key, String missing) {
        if (siteId == null || !d.line.getJSONArray(key).contains(siteId)) {
            throw Call.fail(missing);
        }
        return c.world.find("sites", "site_id", siteId);
    }

    /**
     * The ticket's passengers: on a real-name class each entry of passenger_list, by contact id
     * or by its own name and id card; otherwise adult_num and children_num unnamed tickets.
     */
    private JSONArray passengers(Call c, JSONObject user, JSONObject ticket, IntercityArea.Departure d) {
        JSONArray passengers = new JSONArray();
        JSONArray given = ticket.getJSONArray("passenger_list");
        if (IntercityArea.config(c.world).getIntValue("real_name") == 1) {
            if (given == null || given.isEmpty()) {
                throw Call.fail("请选择乘车人");
            }
            for (int i = 0; i < given.size(); i++) {
                JSONObject entry = given.getJSONObject(i);
                JSONObject contact = null;
                for (JSONObject row : c.store.mine("contacts", user)) {
                    if (row.getString("id").equals(entry.getString("id"))) {
                        contact = row;
                    }
                }
                JSONObject source = contact != null ? contact : entry;
                if (source.getString("name") == null || source.getString("name").isEmpty()
                        || source.getString("id_card") == null || source.getString("id_card").isEmpty()) {
                    throw Call.fail("乘车人信息不完整");
                }
                if (heldBy(c, d.id, source.getString("id_card"))) {
                    throw Call.fail("乘车人" + source.getString("name") + "已购买该班次");
                }
                passengers.add(passenger(c, source.getString("name"), source.getString("id_card"),
                        source.getString("id_type") == null ? "1" : source.getString("id_type"),
                        source.getIntValue("type"), entry.getIntValue("is_carry_baby")));
            }
        } else {
            for (int i = 0; i < ticket.getIntValue("adult_num") + ticket.getIntValue("children_num"); i++) {
                boolean adult = i < ticket.getIntValue("adult_num");
                passengers.add(passenger(c, adult ? "成人票" : "儿童票", "", "1", adult ? 1 : 0, 0));
            }
            if (passengers.isEmpty()) {
                throw Call.fail("请选择乘车人数");
            }
        }
        return passengers;
    }

    private JSONObject passenger(Call c, String name, String idCard, String idType, int type, int carryBaby) {
        JSONObject idTypeDict = null;
        for (Object item : c.world.obj("dict").getJSONArray("id_type")) {
            if (idType.equals(((JSONObject) item).getString("dict_id")) || idType.equals(((JSONObject) item).getString("dict_key"))) {
                idTypeDict = (JSONObject) item;
            }
        }
        String detailId = c.store.nextId();
        return Call.obj("order_detail_id", detailId, "name", name, "id_card", idCard, "id_type", idType,
                "id_type_show", idTypeDict == null ? "" : idTypeDict.getString("dict_name"), "type", type == 0 ? 0 : 1,
                "is_carry_baby", carryBaby, "carry_baby_num", carryBaby, "check_code", String.format("%06d", random.nextInt(1000000)),
                "check_status", 0, "order_detail_status", 1, "policy_no", "PA" + detailId + String.format("%04d", random.nextInt(10000)));
    }

    private static boolean heldBy(Call c, String classesId, String idCard) {
        for (JSONObject order : c.store.orders) {
            if (!KIND.equals(order.getString("kind"))) {
                continue;
            }
            for (JSONObject leg : legs(order)) {
                int status = leg.getIntValue("status");
                if (leg.getString("classes_id").equals(classesId) && status >= 1 && status <= 5) {
                    for (Object p : leg.getJSONArray("passengers")) {
                        JSONObject held = (JSONObject) p;
                        if (idCard.equals(held.getString("id_card")) && held.getIntValue("order_detail_status") == 1) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /** The vehicle that runs a class, picked from world "intercity" vehicles by the class. */
    private static JSONObject vehicle(Call c, IntercityArea.Departure d) {
        JSONArray vehicles = IntercityArea.config(c.world).getJSONArray("vehicles");
        return vehicles.getJSONObject(Math.floorMod(d.id.hashCode(), vehicles.size()));
    }

    /** The order a rebook replaces: the user's paid one-way order, before the rebook deadline, with rebooks left. */
    private static JSONObject rebookable(Call c, String orderId) {
        JSONObject user = c.user();
        for (JSONObject order : c.store.mine("orders", user)) {
            if (KIND.equals(order.getString("kind")) && order.getString("order_id").equals(orderId)) {
                refresh(c, order);
                JSONObject leg = legs(order).get(0);
                if (leg.getIntValue("status") != 2 || canRebook(c, leg) != 1) {
                    throw Call.fail("该订单不可改签");
                }
                return order;
            }
        }
        throw Call.fail("改签订单不存在");
    }

    private static int canRebook(Call c, JSONObject leg) {
        LocalDateTime departure = LocalDateTime.parse(leg.getString("departure"), AccountArea.TIME);
        boolean inTime = departure.minusMinutes(IntercityArea.config(c.world).getIntValue("rebook_minutes_before")).isAfter(IntercityArea.now());
        return leg.getIntValue("status") == 2 && inTime && leg.getIntValue("can_rebook_num") > 0 && leg.getString("rebooked_by") == null ? 1 : 0;
    }

    /** The order's price: what its legs cost together. */
    private static BigDecimal paidAmount(JSONObject order) {
        BigDecimal paid = BigDecimal.ZERO;
        for (JSONObject leg : legs(order)) {
            paid = paid.add(leg.getBigDecimal("actual_amount"));
        }
        return paid;
    }

    /** What the order still holds of the money paid: its price less what was refunded. */
    private static BigDecimal netPaid(JSONObject order) {
        BigDecimal net = paidAmount(order);
        for (JSONObject leg : legs(order)) {
            net = net.subtract(IntercityArea.decimal(leg.getString("refund_amount")));
        }
        return net;
    }

    /**
     * rebook_amount: what the rebook to classes_id costs against the paid order rebook_order_id,
     * the new ride priced as create_order prices it (with the request's coupon).
     */
    private Object rebookAmount(Call c) {
        JSONObject user = c.user();
        JSONObject rebooked = rebookable(c, c.str("rebook_order_id"));
        JSONObject ticket = new JSONObject(c.param);
        ticket.put("class_id", c.str("classes_id"));
        JSONObject leg = quote(c, user, ticket);
        BigDecimal diff = leg.getBigDecimal("actual_amount").subtract(netPaid(rebooked));
        return Call.obj("rebook_order_id", rebooked.getString("order_id"), "actual_amount", IntercityArea.money(diff.max(BigDecimal.ZERO)),
                "refund_amound", IntercityArea.money(diff.negate().max(BigDecimal.ZERO)), "service_amount", "0.00",
                "rebook_explain", IntercityArea.config(c.world).getString("rebook_explain"), "need_pay", diff.signum() > 0 ? 1 : 0);
    }

    /** A leg priced as create_order would price it, without keeping anything. */
    private JSONObject quote(Call c, JSONObject user, JSONObject ticket) {
        return newLeg(c, user, ticket, 0, null);
    }

    /** get_order_amount: the parts of each ticket's price (OrderAmountV2Result). */
    private Object orderAmount(Call c) {
        c.user();
        JSONArray tickets = c.param.getJSONArray("ticket_list");
        JSONObject round = new JSONObject(true);
        JSONObject normal = new JSONObject(true);
        for (int i = 0; tickets != null && i < tickets.size(); i++) {
            JSONObject ticket = tickets.getJSONObject(i);
            IntercityArea.Departure d = IntercityArea.departure(c, ticket.getString("classes_id"));
            int adults = ticket.getIntValue("adult_num");
            int children = ticket.getIntValue("children_num");
            BigDecimal adultPrice = new BigDecimal(d.line.getString("adult_price"));
            BigDecimal childPrice = new BigDecimal(d.line.getString("child_price"));
            BigDecimal adultTotal = adultPrice.multiply(BigDecimal.valueOf(adults));
            BigDecimal childTotal = childPrice.multiply(BigDecimal.valueOf(children));
            String total = IntercityArea.money(adultTotal.add(childTotal));
            String p = "round_" + (ticket.getIntValue("round_type") == 2 ? 2 : 1) + "_";
            round.putAll(Call.obj(p + "adult_num", adults, p + "adult_unit_price", IntercityArea.money(adultPrice),
                    p + "adult_price", IntercityArea.money(adultTotal), p + "children_num", children,
                    p + "children_unit_price", IntercityArea.money(childPrice), p + "children_price", IntercityArea.money(childTotal),
                    p + "baby_num", ticket.getIntValue("baby_num"), p + "baby_amount", "0.00", p + "insurance_amount", "0.00",
                    p + "actual_amount", total));
            normal = Call.obj("adult_num", adults, "adult_price", IntercityArea.money(adultPrice), "children_num", children,
                    "children_price", IntercityArea.money(childPrice), "baby_num", ticket.getIntValue("baby_num"),
                    "baby_amount", "0.00", "actual_amount", total);
        }
        boolean isRound = tickets != null && tickets.size() > 1;
        return Call.obj("trip_type", isRound ? 2 : 1, "normal_order_info", isRound ? null : normal, "round_order_info", isRound ? round : null);
    }

    // ---- pay ----

    /**
     * order_pay: the payment request PaymentHelper hands to Alipay (pay_type 8: an order string)
     * or WeChat (9: PayReq fields as JSON). Billing: the order stays unpaid.
     */
    private Object pay(Call c) {
        JSONObject order = order(c);
        if (order.getBooleanValue("paid") || legs(order).get(0).getIntValue("status") != 1) {
            throw Call.fail("订单状态已变更，无需支付");
        }
        String amount = order.getString("due_amount") != null ? order.getString("due_amount") : IntercityArea.money(paidAmount(order));
        String payType = c.str("pay_type");
        order.put("pay_type_show", "8".equals(payType) ? "支付宝支付" : "微信支付");
        String tradeNo = "PAY" + order.getString("order_sn");
        String timestamp = String.valueOf(BackendServer.millis() / 1000);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        JSONObject system = c.world.obj("system_config");
        String detail;
        if ("8".equals(payType)) {
            JSONObject content = Call.obj("out_trade_no", tradeNo, "total_amount", amount, "subject", "城际约车-" + order.getString("order_sn"),
                    "product_code", "QUICK_MSECURITY_PAY", "timeout_express", "15m");
            // The sign value here is a random nonce, while Alipay's alipay.trade.app.pay order
            // string carries an RSA2 signature over the sorted parameters made with the merchant's
            // private key, so this string only has the shape of a real one.
            detail = "app_id=" + ALIPAY_APP_ID + "&biz_content=" + encode(content.toJSONString())
                    + "&charset=utf-8&method=alipay.trade.app.pay&notify_url=" + encode(c.base + "/pay/notify")
                    + "&sign_type=RSA2&timestamp=" + encode(IntercityArea.now().format(AccountArea.TIME)) + "&version=1.0&sign=" + nonce;
        } else {
            // The sign is the uppercased nonce, whereas WeChat Pay's PayReq sign is a hash-based
            // signature over appid, partnerid, prepayid, package, noncestr and timestamp with the
            // merchant key, and the prepayid is built locally rather than returned by WeChat's
            // unified order call.
            detail = Call.obj("appid", system.getString("weixin_appid"), "partnerid", "1900000109", "prepayid", "wx" + timestamp + order.getString("order_id"),
                    "package", "Sign=WXPay", "noncestr", nonce, "timestamp", timestamp, "sign", nonce.toUpperCase()).toJSONString();
        }
        return Call.obj("pay_type", payType, "detail", detail, "order_sn", tradeNo, "pay_amount", amount, "back_url", "");
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    /** A paid order: its unpaid legs become "to travel"; an order a rebook replaced is closed. */
    private void paid(JSONObject order) {
        for (JSONObject leg : legs(order)) {
            if (leg.getIntValue("status") == 1) {
                leg.put("status", 2);
                leg.put("pay_time", IntercityArea.now().format(AccountArea.TIME));
            }
        }
        JSONObject old = replaces.remove(order.getString("order_id"));
        if (old != null) {
            for (JSONObject leg : legs(old)) {
                leg.put("refund_amount", IntercityArea.money(IntercityArea.decimal(leg.getString("refund_amount"))
                        .add(IntercityArea.decimal(order.getString("rebook_refund")))));
                leg.put("status", 6);
                leg.put("cancel_type", 3);
                leg.put("rebooked_by", order.getString("order_id"));
                leg.put("rebook_status", 2);
            }
        }
    }

    // ---- list and detail ----

    /** order_list: type "2" the orders to travel; span "1" the last three months, "2" older ones. */
    private Object orderList(Call c) {
        JSONObject user = c.user();
        LocalDateTime threeMonths = IntercityArea.now().minusMonths(3);
        List<JSONObject> orders = new ArrayList<>();
        for (JSONObject order : c.store.mine("orders", user)) {
            if (!KIND.equals(order.getString("kind")) || order.getBooleanValue("deleted")) {
                continue;
            }
            refresh(c, order);
            boolean recent = LocalDateTime.parse(order.getString("order_time"), AccountArea.TIME).isAfter(threeMonths);
            if ("2".equals(c.str("span")) == recent) {
                continue;
            }
            if ("2".equals(c.str("type"))) {
                boolean toTravel = false;
                for (JSONObject leg : legs(order)) {
                    toTravel |= leg.getIntValue("status") >= 2 && leg.getIntValue("status") <= 4;
                }
                if (!toTravel) {
                    continue;
                }
            }
            orders.add(order);
        }
        orders.sort(Comparator.comparing((JSONObject o) -> o.getString("order_time")).reversed());
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : orders) {
            List<JSONObject> legs = legs(order);
            JSONObject row = listRow(c, order, legs.get(0));
            if (legs.size() > 1) {
                row.put("go", listRow(c, order, legs.get(0)));
                row.put("back", listRow(c, order, legs.get(1)));
                row.put("amount", IntercityArea.money(paidAmount(order)));
                row.put("actual_amount", IntercityArea.money(paidAmount(order)));
            }
            rows.add(row);
        }
        return rows;
    }

    /** One leg as the order list reads it (InterCityCarOrdersBean). */
    private JSONObject listRow(Call c, JSONObject order, JSONObject leg) {
        int status = leg.getIntValue("status");
        JSONObject row = Call.obj("order_id", order.getString("order_id"), "order_sn", order.getString("order_sn"),
                "classes_id", leg.getString("classes_id"), "status", status, "status_show", statusShow(leg),
                "trip_type", order.getIntValue("trip_type"), "round_trip_type", leg.getIntValue("round_type"),
                "belong_type", 1, "customOrderType", 1, "classes_type", 1, "line_type", 2, "product_type", 1,
                "start_area_id", leg.getString("start_area_id"), "start_area_name", leg.getString("start_area_name"),
                "arrive_area_id", leg.getString("arrive_area_id"), "arrive_area_name", leg.getString("arrive_area_name"),
                "send_date", leg.getString("send_date"), "send_time", leg.getString("send_time"), "send_time_suffix", "",
                "get_on_address", leg.getString("get_on_address"), "get_on_site_id", leg.getString("get_on_site_id"),
                "get_down_address", leg.getString("get_down_address"), "get_down_site_id", leg.getString("get_down_site_id"),
                "amount", leg.getString("amount"), "actual_amount", leg.getString("actual_amount"), "price", leg.getString("adult_price"),
                "order_time", order.getString("order_time"), "order_datetime", order.getString("order_time"),
                "pay_over_time", order.getString("pay_over_time"), "pay_status", order.getBooleanValue("paid") ? 2 : 0,
                "is_over_time", status == 6 && leg.getIntValue("cancel_type") == 2 ? 1 : 2,
                "is_comment", leg.getIntValue("is_comment"), "is_stop_classes", 2, "is_close", 0, "check_status", status >= 4 && status <= 5 ? 2 : 1,
                "riding_status", 0, "can_rebook", canRebook(c, leg), "can_rebook_num", leg.getIntValue("can_rebook_num"),
                "rebook_status", leg.getInteger("rebook_status"), "is_refund_btn_show", refundable(c, leg) ? 1 : 2,
                "is_delete_btn_show", status == 5 || status == 6 || status == 8 ? 1 : 0,
                "can_cancel", status == 1 ? 1 : 0, "can_delete", status == 5 || status == 6 || status == 8 ? 1 : 0,
                "can_share", status >= 2 && status <= 4 ? 1 : 0, "supplier_name", IntercityArea.config(c.world).getString("supplier_name"),
                "supplier_type", "1");
        row.put("passenger_list", passengerList(leg));
        return row;
    }

    private static String statusShow(JSONObject leg) {
        switch (leg.getIntValue("status")) {
            case 1:
                return "待支付";
            case 2:
                return "待出行";
            case 3:
                return "待接驾";
            case 4:
                return "行程中";
            case 5:
                return "已完成";
            case 6:
                return leg.getIntValue("cancel_type") == 3 ? "已改签" : leg.getIntValue("cancel_type") == 2 ? "超时未支付，已取消" : "已取消";
            case 8:
                return "已退款";
            default:
                return "";
        }
    }

    /** Refund needs a paid leg, before the departure, with a passenger not refunded yet. */
    private static boolean refundable(Call c, JSONObject leg) {
        int status = leg.getIntValue("status");
        if (status != 2 && status != 3) {
            return false;
        }
        for (Object p : leg.getJSONArray("passengers")) {
            if (((JSONObject) p).getIntValue("order_detail_status") == 1) {
                return LocalDateTime.parse(leg.getString("departure"), AccountArea.TIME).isAfter(IntercityArea.now());
            }
        }
        return false;
    }

    /** Sites, contact and flight may change while the leg waits for its trip, up to the pick-up time. */
    private static int canEdit(Call c, JSONObject leg) {
        LocalDateTime departure = LocalDateTime.parse(leg.getString("departure"), AccountArea.TIME);
        return leg.getIntValue("status") == 2
                && departure.minusMinutes(IntercityArea.config(c.world).getIntValue("pickup_minutes")).isAfter(IntercityArea.now()) ? 1 : 0;
    }

    /** The leg of the request's classes_id (the first leg when none) that may still change. */
    private static JSONObject editableLeg(Call c, JSONObject order) {
        for (JSONObject leg : legs(order)) {
            if (c.str("classes_id") == null || leg.getString("classes_id").equals(c.str("classes_id"))) {
                if (canEdit(c, leg) != 1) {
                    throw Call.fail("当前订单不可修改");
                }
                return leg;
            }
        }
        throw Call.fail("订单不存在");
    }

    /** edit_order_info: new get-on and get-off sites of the class, contact and flight number. */
    private Object editOrder(Call c) {
        JSONObject leg = editableLeg(c, order(c));
        IntercityArea.Departure d = IntercityArea.departure(c, leg.getString("classes_id"));
        JSONObject onSite = siteOf(c, d, c.str("get_on_site_id"), "get_on_site_ids", "请选择上车点");
        JSONObject downSite = siteOf(c, d, c.str("get_down_site_id"), "get_off_site_ids", "请选择下车点");
        if (c.str("contacts_phone") == null || !c.str("contacts_phone").matches("1\\d{10}")) {
            throw Call.fail("请输入正确的联系电话");
        }
        leg.putAll(Call.obj("get_on_site_id", onSite.getString("site_id"), "get_on_address", onSite.getString("site_name"),
                "get_on_latitude", onSite.getString("site_latitude"), "get_on_longitude", onSite.getString("site_longitude"),
                "get_down_site_id", downSite.getString("site_id"), "get_down_address", downSite.getString("site_name"),
                "get_down_latitude", downSite.getString("site_latitude"), "get_down_longitude", downSite.getString("site_longitude"),
                "send_time", d.siteTime(c.world, onSite.getString("site_id")).format(IntercityArea.HM),
                "contacts", c.str("contacts"), "contacts_phone", c.str("contacts_phone")));
        if (c.str("flight_no") != null && !c.str("flight_no").isEmpty()) {
            leg.put("flight_no", c.str("flight_no"));
        }
        c.message = "修改成功";
        return null;
    }

    private static int canAddRemark(JSONObject leg) {
        return leg.getIntValue("status") >= 1 && leg.getIntValue("status") <= 3 ? 1 : 2;
    }

    private static JSONArray passengerList(JSONObject leg) {
        JSONArray list = new JSONArray();
        for (Object item : leg.getJSONArray("passengers")) {
            JSONObject p = ((JSONObject) item).clone();
            boolean valid = p.getIntValue("order_detail_status") == 1;
            p.put("seat_no", null);
            p.put("order_detail_ticket_status", p.getIntValue("order_detail_status"));
            p.put("can_refund", valid && leg.getIntValue("status") >= 2 && leg.getIntValue("status") <= 3 ? 1 : 0);
            p.put("riding_status", leg.getIntValue("status") >= 4 && valid ? 1 : 0);
            // A ticket's check code is valid (1) until the trip sets off, then checked (2).
            p.put("check_status", !valid ? 0 : leg.getIntValue("status") >= 4 && leg.getIntValue("status") <= 5 ? 2 : 1);
            p.put("service_amount", p.getString("service_amount") == null ? "0.00" : p.getString("service_amount"));
            p.put("is_refund_insurance", leg.getJSONObject("insurance") != null ? 1 : 0);
            p.remove("policy_no");
            list.add(p);
        }
        return list;
    }

    /**
     * get_order_info: the legs of the order as one detail each (fields of both
     * InterCityCarOrdersInfoResult and TripOrderInfoResult), the outbound leg first: the trip
     * screens read every leg, the other screens the first.
     */
    private Object orderInfo(Call c) {
        JSONObject order = order(c);
        List<JSONObject> details = new ArrayList<>();
        for (JSONObject leg : legs(order)) {
            details.add(detail(c, order, leg));
        }
        return details;
    }

    private JSONObject detail(Call c, JSONObject order, JSONObject leg) {
        int status = leg.getIntValue("status");
        JSONObject row = listRow(c, order, leg);
        JSONObject vehicle = leg.getJSONObject("vehicle");
        JSONObject insurance = leg.getJSONObject("insurance");
        JSONObject address = Call.obj("start_area_id", leg.getString("start_area_id"), "start_area_code", leg.getString("start_area_code"),
                "start_area_name", leg.getString("start_area_name"), "arrive_area_id", leg.getString("arrive_area_id"),
                "arrive_area_code", leg.getString("arrive_area_code"), "arrive_area_name", leg.getString("arrive_area_name"),
                "get_on_address", leg.getString("get_on_address"), "get_on_site_id", leg.getString("get_on_site_id"),
                "get_on_latitude", leg.getString("get_on_latitude"), "get_on_longitude", leg.getString("get_on_longitude"),
                "get_on_real_address", leg.getString("get_on_address"), "is_get_on_rest_site", 0,
                "get_down_address", leg.getString("get_down_address"), "get_down_site_id", leg.getString("get_down_site_id"),
                "get_down_latitude", leg.getString("get_down_latitude"), "get_down_longitude", leg.getString("get_down_longitude"),
                "is_get_down_rest_site", 0);
        row.putAll(Call.obj("type", 2, "real_trip_type", order.getIntValue("trip_type"), "round_type", leg.getIntValue("round_type"),
                "line_id", leg.getString("line_id"), "line_sub_id", leg.getString("line_id"), "line_sub_name", leg.getString("line_name"),
                "order_num", order.getString("order_sn"), "address_info", address,
                "get_on_latitude", leg.getString("get_on_latitude"), "get_on_longitude", leg.getString("get_on_longitude"),
                "get_down_latitude", leg.getString("get_down_latitude"), "get_down_longitude", leg.getString("get_down_longitude"),
                "contacts", leg.getString("contacts"), "contacts_phone", leg.getString("contacts_phone"), "remark", leg.getString("remark"),
                "can_add_remark", canAddRemark(leg), "flight_no", leg.getString("flight_no"),
                "adult_num", leg.getString("adult_num"), "children_num", leg.getString("children_num"), "baby_num", leg.getString("baby_num"),
                "adult_price", leg.getString("adult_price"), "children_price", leg.getString("children_price"),
                "original_price", leg.getString("amount"), "service_amount", IntercityArea.money(IntercityArea.decimal(leg.getString("service_amount"))),
                "coupon_sn", leg.getString("coupon_sn"), "coupon_deduction_amount", leg.getString("coupon_deduction_amount"),
                "is_buy_insurance", insurance != null ? 1 : 0, "insurance_amount", leg.getString("insurance_amount"),
                "insurance_price", insurance == null ? null : IntercityArea.money(insurance.getBigDecimal("insurance_product_price")),
                "insurance_num", insurance == null ? 0 : leg.getJSONArray("passengers").size(),
                "pay_type_show", order.getString("pay_type_show"), "cancel_type", leg.getIntValue("cancel_type"),
                "is_cancel_btn_show", status == 1 ? 1 : 2, "is_refund_cause_show", status == 8 ? 1 : 2,
                "is_edit_seat_no_show", 0, "can_edit_info", canEdit(c, leg), "is_electronic_invoice", status == 5 ? 1 : 2,
                "is_auth_autonym", IntercityArea.config(c.world).getIntValue("real_name"), "is_sell_children_ticket", 1,
                "is_sell_baby_ticket", 0, "is_required_flight_no", leg.getIntValue("booking_mode") == 2 ? 2 : 1,
                "transport_pud_mode", leg.getIntValue("transport_pud_mode"), "start_area_type", 1, "end_area_type", 1, "ticket_issuance_status", status >= 2 ? 2 : 1,
                "get_on_site_arrive_status", status >= 3 && status <= 4 ? 1 : 0,
                "latest_refund_rule", IntercityArea.config(c.world).getString("latest_refund_rule"),
                "rebook_explain", IntercityArea.config(c.world).getString("rebook_explain"),
                "refund_protocol", c.base + "/page/doc/" + IntercityArea.config(c.world).getString("changing_rule") + "?order_id=" + order.getString("order_id"),
                "refund_amount", leg.getString("refund_amount"), "refund_time", leg.getString("refund_time"),
                "refund_cause", leg.getString("refund_cause"), "refund_explain", leg.getString("refund_explain"),
                "server_timestamp", BackendServer.millis(), "check_code", ((JSONObject) leg.getJSONArray("passengers").get(0)).getString("check_code"),
                "checked_num", "0", "classes_type", 1, "activity_list", new JSONArray(), "comment_info", leg.getJSONArray("comment_info"),
                "service_score", leg.getString("service_score"), "score_detail", leg.getString("score_detail"),
                "comment_content", leg.getString("comment_content"), "tag_value", leg.getString("tag_value"), "header_tag", "comment"));
        if (status == 1 && order.getString("due_amount") != null) {
            row.put("actual_amount", order.getString("due_amount")); // a rebook pays the difference
        }
        if (status >= 2 && status <= 4) {
            JSONObject driver = vehicle.clone();
            driver.put("task_status", status == 4 ? 2 : status == 3 ? 1 : 3);
            driver.put("current_site_name", status == 4 ? leg.getString("get_on_address") : "");
            driver.put("next_site_name", status == 4 ? leg.getString("get_down_address") : leg.getString("get_on_address"));
            row.put("driver_info", driver);
            row.putAll(Call.obj("driver_name", vehicle.getString("driver_name"), "driver_phone", vehicle.getString("driver_phone"),
                    "driver_score", vehicle.getString("driver_score"), "plate_num", vehicle.getString("plate_num"),
                    "brand_name", vehicle.getString("brand_name"), "vehicle_color", vehicle.getString("vehicle_color")));
        }
        return row;
    }

    /** query_pre_trip_orders: the user's next trip not travelled yet (OrderListResult), or nothing. */
    private Object preTrip(Call c) {
        JSONObject user = c.user();
        JSONObject next = null;
        JSONObject nextOrder = null;
        for (JSONObject order : c.store.mine("orders", user)) {
            if (!KIND.equals(order.getString("kind")) || order.getBooleanValue("deleted")) {
                continue;
            }
            refresh(c, order);
            for (JSONObject leg : legs(order)) {
                if (leg.getIntValue("status") >= 1 && leg.getIntValue("status") <= 4
                        && (next == null || leg.getString("departure").compareTo(next.getString("departure")) < 0)) {
                    next = leg;
                    nextOrder = order;
                }
            }
        }
        if (next == null) {
            return null;
        }
        int status = next.getIntValue("status");
        return Call.obj("order_id", nextOrder.getString("order_id"), "order_sn", nextOrder.getString("order_sn"),
                "amount", next.getString("amount"), "actual_amount", next.getString("actual_amount"),
                "start_area_name", next.getString("start_area_name"), "arrive_area_name", next.getString("arrive_area_name"),
                "status", status, "status_view", statusShow(next), "send_date", next.getString("send_date"),
                "send_time", next.getString("send_date") + " " + next.getString("send_time"), "real_send_time", next.getString("send_time"),
                "business_type", 6, "classes_type", "6", "task_status", status == 3 ? 1 : status == 4 ? 2 : 0,
                "trip_type", nextOrder.getIntValue("trip_type"), "line_type", "2", "order_type", 1,
                "get_on_address", next.getString("get_on_address"), "get_down_address", next.getString("get_down_address"),
                "is_close", "0", "is_stop_classes", "0", "pay_over_time", nextOrder.getString("pay_over_time"),
                "is_over_time", "0", "need_pay", status == 1 ? "1" : "0", "status_show", "0");
    }

    // ---- cancel, refund, comment ----

    private Object cancel(Call c) {
        JSONObject order = order(c);
        for (JSONObject leg : legs(order)) {
            if (leg.getIntValue("status") != 1) {
                throw Call.fail(leg.getIntValue("status") == 6 ? "订单已取消" : "订单已支付，请申请退订");
            }
        }
        for (JSONObject leg : legs(order)) {
            cancelLeg(c, leg, 1);
        }
        c.message = "取消成功";
        return null;
    }

    /**
     * The refund of the chosen passengers of a leg: what they paid (ticket less its share of the
     * coupon, plus insurance) less a fee by world "intercity" refund_rules, by how long before the
     * departure it is asked. Answered as JSON text in result[0].
     */
    private static JSONObject refundQuote(Call c, JSONObject order, JSONObject leg, String detailIds) {
        if (!refundable(c, leg)) {
            throw Call.fail("当前订单不可退订");
        }
        List<JSONObject> chosen = chosen(leg, detailIds);
        LocalDateTime departure = LocalDateTime.parse(leg.getString("departure"), AccountArea.TIME);
        long minutes = java.time.Duration.between(IntercityArea.now(), departure).toMinutes();
        BigDecimal rate = null;
        for (Object item : IntercityArea.config(c.world).getJSONArray("refund_rules")) {
            JSONObject rule = (JSONObject) item;
            if (rate == null && minutes >= rule.getIntValue("minutes_before")) {
                rate = rule.getBigDecimal("fee_rate");
            }
        }
        if (rate == null) {
            throw Call.fail("班次已发车，不可退票");
        }
        BigDecimal amount = leg.getBigDecimal("amount");
        BigDecimal couponOff = leg.getBigDecimal("coupon_deduction_amount");
        JSONObject insurance = leg.getJSONObject("insurance");
        BigDecimal refund = BigDecimal.ZERO;
        BigDecimal fee = BigDecimal.ZERO;
        BigDecimal insuranceBack = BigDecimal.ZERO;
        for (JSONObject p : chosen) {
            BigDecimal price = p.getBigDecimal("ticket_price");
            BigDecimal paid = amount.signum() == 0 ? BigDecimal.ZERO
                    : price.subtract(couponOff.multiply(price).divide(amount, 2, RoundingMode.HALF_UP));
            BigDecimal charge = paid.multiply(rate).setScale(2, RoundingMode.HALF_UP);
            BigDecimal back = insurance == null ? BigDecimal.ZERO : insurance.getBigDecimal("insurance_product_price");
            p.put("quote_fee", IntercityArea.money(charge));
            p.put("quote_refund", IntercityArea.money(paid.subtract(charge).add(back)));
            p.put("quote_insurance", IntercityArea.money(back));
            fee = fee.add(charge);
            insuranceBack = insuranceBack.add(back);
            refund = refund.add(paid.subtract(charge).add(back));
        }
        return Call.obj("refund_amount", IntercityArea.money(refund), "service_amount", IntercityArea.money(fee),
                "insurance_amount", insuranceBack.signum() > 0 ? IntercityArea.money(insuranceBack) : "",
                "has_transfer_baby", 0, "fee_rate", rate.toPlainString());
    }

    private static List<JSONObject> chosen(JSONObject leg, String detailIds) {
        List<String> ids = detailIds == null ? new ArrayList<>() : Arrays.asList(detailIds.split(","));
        List<JSONObject> chosen = new ArrayList<>();
        for (Object item : leg.getJSONArray("passengers")) {
            JSONObject p = (JSONObject) item;
            if (p.getIntValue("order_detail_status") == 1 && (ids.isEmpty() || ids.contains(p.getString("order_detail_id")))) {
                chosen.add(p);
            }
        }
        if (chosen.isEmpty()) {
            throw Call.fail("请选择退票乘车人");
        }
        return chosen;
    }

    /** order_refund: refunds the chosen passengers at once; a leg with none left becomes refunded (8). */
    private Object refund(Call c) {
        JSONObject order = order(c);
        JSONObject leg = leg(order, c.str("order_detail_ids"));
        refundQuote(c, order, leg, c.str("order_detail_ids"));
        String now = IntercityArea.now().format(AccountArea.TIME);
        BigDecimal total = IntercityArea.decimal(leg.getString("refund_amount"));
        BigDecimal fees = IntercityArea.decimal(leg.getString("service_amount"));
        boolean anyLeft = false;
        for (JSONObject p : chosen(leg, c.str("order_detail_ids"))) {
            p.put("order_detail_status", 3);
            p.put("refund_status", 1);
            p.put("refund_amount", p.remove("quote_refund"));
            p.put("service_amount", p.remove("quote_fee"));
            p.put("refund_insurance_amount", p.remove("quote_insurance"));
            p.put("refund_datetime", now);
            p.put("refund_cause", c.str("refund_cause"));
            p.put("refund_explain", c.str("refund_explain"));
            total = total.add(p.getBigDecimal("refund_amount"));
            fees = fees.add(p.getBigDecimal("service_amount"));
        }
        for (Object item : leg.getJSONArray("passengers")) {
            anyLeft |= ((JSONObject) item).getIntValue("order_detail_status") == 1;
        }
        leg.put("refund_amount", IntercityArea.money(total));
        leg.put("service_amount", IntercityArea.money(fees));
        leg.put("refund_time", now);
        leg.put("refund_cause", c.str("refund_cause"));
        leg.put("refund_explain", c.str("refund_explain"));
        if (!anyLeft) {
            leg.put("status", 8);
        }
        c.message = "退订成功，退款将原路退回";
        return null;
    }

    private Object comment(Call c) {
        JSONObject order = order(c);
        JSONObject leg = null;
        for (JSONObject candidate : legs(order)) {
            if (leg == null && candidate.getIntValue("status") == 5 && candidate.getIntValue("is_comment") != 1) {
                leg = candidate;
            }
        }
        if (leg == null) {
            throw Call.fail("行程结束后才能评价，且每个行程只能评价一次");
        }
        int score = c.num("service_score", 0);
        if (score < 1 || score > 5) {
            throw Call.fail("请选择评分");
        }
        String now = IntercityArea.now().format(AccountArea.TIME);
        // The detail shows the first entry as the user's own evaluation (text, pictures, video).
        JSONArray info = new JSONArray();
        info.add(Call.obj("type", 4, "comment_content", c.str("comment_content"), "comment_datetime", now,
                "comment_person", c.user().getString("nickname"), "comment_pics", c.str("comment_pics"), "comment_video", c.str("comment_video")));
        leg.put("is_comment", 1);
        leg.put("service_score", String.valueOf(score));
        leg.put("tag_value", c.str("tag_value"));
        leg.put("comment_content", c.str("comment_content"));
        leg.put("comment_info", info);
        JSONArray levels = c.world.obj("order_comment_tags").getJSONArray("1");
        for (int i = 0; levels != null && i < levels.size(); i++) {
            if (levels.getJSONObject(i).getIntValue("service_score") == score) {
                leg.put("score_detail", levels.getJSONObject(i).getString("score_detail"));
            }
        }
        c.message = "评价成功";
        return null;
    }

    // ---- vehicle and sharing ----

    /**
     * get_order_monitoring_info (CarLocationResult): the class's vehicle, at the get-on site until
     * the departure, then moving in a straight line to the get-off site by the arrival.
     */
    private Object monitoring(Call c) {
        JSONObject order = order(c);
        JSONObject leg = legs(order).get(0);
        for (JSONObject candidate : legs(order)) {
            if (candidate.getIntValue("status") >= 2 && candidate.getIntValue("status") <= 4) {
                leg = candidate;
                break;
            }
        }
        IntercityArea.Departure d = IntercityArea.departure(c, leg.getString("classes_id"));
        JSONObject result = Call.obj("classes_id", d.id, "class_status", leg.getIntValue("status") >= 4 ? 2 : 1, "line_type", 2,
                "product_type", 1, "classes_type", 1, "order_status", leg.getIntValue("status"), "affirm_status", 1, "dispatch_type", 1,
                "start_area_type", 1, "end_area_type", 1);
        JSONArray sites = d.sites(c, 1, null);
        sites.addAll(d.sites(c, 2, null));
        result.put("site_list", sites);
        JSONArray passengers = new JSONArray();
        passengers.add(Call.obj("type", 1, "get_on_address", leg.getString("get_on_address"), "get_on_latitude", leg.getString("get_on_latitude"),
                "get_on_longitude", leg.getString("get_on_longitude"), "get_down_address", leg.getString("get_down_address"),
                "get_down_latitude", leg.getString("get_down_latitude"), "get_down_longitude", leg.getString("get_down_longitude"),
                "get_on_status", leg.getIntValue("status") >= 4 ? 1 : 0, "is_user_position", 1));
        result.put("passenger_list", passengers);
        int status = leg.getIntValue("status");
        if (status >= 2 && status <= 5) {
            double from = 0;
            LocalDateTime departure = LocalDateTime.parse(leg.getString("departure"), AccountArea.TIME);
            LocalDateTime arrival = LocalDateTime.parse(leg.getString("arrival"), AccountArea.TIME);
            LocalDateTime now = IntercityArea.now();
            if (now.isAfter(departure)) {
                from = Math.min(1.0, (double) java.time.Duration.between(departure, now).getSeconds()
                        / java.time.Duration.between(departure, arrival).getSeconds());
            }
            double lat0 = Double.parseDouble(leg.getString("get_on_latitude"));
            double lon0 = Double.parseDouble(leg.getString("get_on_longitude"));
            double lat1 = Double.parseDouble(leg.getString("get_down_latitude"));
            double lon1 = Double.parseDouble(leg.getString("get_down_longitude"));
            String lat = String.format(Locale.ROOT, "%.6f", lat0 + (lat1 - lat0) * from);
            String lon = String.format(Locale.ROOT, "%.6f", lon0 + (lon1 - lon0) * from);
            JSONObject vehicle = leg.getJSONObject("vehicle").clone();
            vehicle.put("latitude", lat);
            vehicle.put("longitude", lon);
            vehicle.put("track", String.format(Locale.ROOT, "%.6f,%.6f;%s,%s", lon0, lat0, lon, lat));
            vehicle.put("direction", String.valueOf((int) Math.toDegrees(Math.atan2(lon1 - lon0, lat1 - lat0) + 2 * Math.PI) % 360));
            vehicle.put("surplus_sites", from >= 1.0 ? "0" : "1");
            vehicle.put("updateTime", BackendServer.millis());
            result.put("vehicle_info", vehicle);
        }
        return result;
    }

    /** The shared trip page: the order's class, route, vehicle and status, found by its share key. */
    private Object sharePage(Call c) {
        String key = c.path.substring("/page/intercity/share/".length());
        for (JSONObject order : c.store.orders) {
            if (KIND.equals(order.getString("kind")) && key.equals(order.getString("share_key"))) {
                refresh(c, order);
                StringBuilder body = new StringBuilder();
                for (JSONObject leg : legs(order)) {
                    JSONObject vehicle = leg.getJSONObject("vehicle");
                    body.append("<h3>").append(leg.getString("start_area_name")).append(" → ").append(leg.getString("arrive_area_name"))
                            .append("</h3><p>").append(leg.getString("send_date")).append(" ").append(leg.getString("send_time"))
                            .append(" ").append(statusShow(leg)).append("</p><p>").append(leg.getString("get_on_address")).append(" → ")
                            .append(leg.getString("get_down_address")).append("</p><p>").append(vehicle.getString("vehicle_color"))
                            .append(" ").append(vehicle.getString("brand_name")).append(" ").append(vehicle.getString("plate_num")).append("</p>");
                }
                return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>行程分享</title></head><body><h2>行程分享</h2>"
                        + body + "</body></html>";
            }
        }
        return null;
    }

}
