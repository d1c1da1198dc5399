package backend;

import com.alibaba.fastjson.JSONObject;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * On-demand car hailing (the legacy 叫车 screens, service /ap/customer) for the backend stand-in:
 * nearby cars, the area's car models, fare estimate, calling a car (call_type 1 now, 2 booked for
 * usetime), tips, cancelling (a waiting call, or a taken one with a reason), the order's state, the
 * driver's position, the fare to pay less a coupon of the user's whose application_scope names the area's
 * business (customer_order_pay answers unpaid: only BackendServer.markPaid marks it, and the coupon,
 * used), the finished trip's bill, cancel reasons, rating tags, the rating and like of a finished trip
 * (add_comment of /ap/common), and the user's unfinished and past trips (/ap/order); and the system
 * messages of /ap/common. World keys "car_hailing" (dispatch and boarding times, search radius, speed),
 * "car_hailing_areas" (models, fare per model type, tip amounts), "car_hailing_drivers" (position, car
 * type), "car_hailing_cancel_reasons" and "car_hailing_comment_tags" (tags per star count).
 * <p>
 * A call waits (orderstatus 0) until dispatch_seconds of the stand-in's clock have passed; then
 * the nearest free driver of its car type within search_km takes it (1), or, with none, it lapses
 * (3). The driver reaches the start at speed_kmh (2), sets off boarding_seconds later (4) and ends
 * the trip after its driving time (5); the fare is the estimate's (start price, per km) plus tips.
 * Each of these steps is pushed to the user's push alias (user_sn) as the app's listeners read it
 * (PushAgent.push); so that they happen when no request comes, from the first call on the server
 * fetches its own page CLOCK every TICK_MS, which runs the steps under the server's lock. A trip
 * that is paid (after it ends) is pushed as confirm_autopay_order_push.
 */
final class CarHailingArea implements Area {

    private static final String KIND = "car_hailing";
    private static final String CLOCK = "/ap/driver/clock";
    private static final long TICK_MS = 100;
    private static final String[] STATUS_VIEW = {"等待接单", "司机正在赶来", "司机已到达上车点", "暂无司机接单", "行程中", "行程已结束"};

    private Timer clock;
    private Store store; // of the last pay call, for marking its coupon used when paid

    @Override
    public void register(Routes routes) {
        routes.on("customer_search_nearbyCar", c -> {
            JSONObject config = c.world.obj(KIND);
            double lat = Double.parseDouble(c.str("latitude"));
            double lng = Double.parseDouble(c.str("longitude"));
            List<JSONObject> cars = new ArrayList<>();
            for (JSONObject driver : freeDrivers(c, c.num("car_type", 0))) {
                if (km(lat, lng, driver) <= config.getDoubleValue("search_km")) {
                    cars.add(Call.obj("driver_id", driver.getString("driver_id"), "sex", driver.getString("sex"),
                            "position", driver.getString("position"),
                            "latitude", driver.getDouble("latitude"), "longitude", driver.getDouble("longitude")));
                }
            }
            return cars;
        });
        routes.on("area_car_model", c -> {
            JSONObject area = area(c, c.str("area_id"));
            return Call.obj("business", area.getString("business"), "model_type", area.getJSONArray("model_type"));
        });
        routes.on("customer_car_estimate", c -> {
            JSONObject fare = fare(area(c, c.str("areaid")), c.str("type"));
            double km = ServiceOrders.empty(c.str("tataldistace"))
                    ? km(Double.parseDouble(c.str("start_latitude")), Double.parseDouble(c.str("start_longitude")),
                    Call.obj("latitude", c.str("end_latitude"), "longitude", c.str("end_longitude")))
                    : Double.parseDouble(c.str("tataldistace")) / 1000;
            BigDecimal price = ServiceOrders.decimal(fare.getString("start_price"))
                    .add(ServiceOrders.decimal(fare.getString("per_km")).multiply(BigDecimal.valueOf(km)));
            return Call.obj("apprice", ServiceOrders.money(price), "secoupon", "0");
        });
        routes.on("order_customer_fee_select", c -> Call.obj("fee", area(c, c.str("area_id")).getString("tips")));
        routes.on("customer_order_callorder", c -> {
            JSONObject user = c.user();
            for (JSONObject order : c.store.mine("orders", user)) {
                if (KIND.equals(order.getString("kind")) && !"2".equals(c.str("call_type"))
                        && order.getIntValue("calltype") == 0 && active(state(c, order))) {
                    throw Call.fail("您有未完成的行程");
                }
            }
            String callSn = c.store.nextId();
            JSONObject order = Call.obj("order_id", callSn, "user_id", user.getString("user_id"), "user_sn", user.getString("user_sn"),
                    "kind", KIND, "paid", false,
                    "orderstatus", 0, "calltype", "2".equals(c.str("call_type")) ? 1 : 0, "car_type", c.num("car_type", 0),
                    "call_time", ServiceOrders.now(), "apt_times", c.str("usetime"), "tip", ServiceOrders.orElse(c.str("tip"), "0"),
                    "start_place", c.str("startaddress"), "start_latitude", c.str("startlatitude"), "start_longitude", c.str("startlongitude"),
                    "end_place", c.str("endaddress"), "end_latitude", c.str("endlatitude"), "end_longitude", c.str("endlongitude"),
                    "call_place", c.str("calladress"), "call_latitude", c.str("calllatitude"), "call_longitude", c.str("calllongitude"),
                    "start_place_city", c.str("startplacecity"), "end_place_city", c.str("endplacecity"),
                    "useman", c.str("useman"), "usemanphone", c.str("usemanphone"));
            c.store.orders.add(order);
            if (clock == null) {
                String url = c.base + CLOCK;
                clock = new Timer(true);
                clock.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try (InputStream page = new URL(url).openStream()) {
                            page.readAllBytes();
                        } catch (IOException e) {
                            clock.cancel(); // the server has stopped
                        }
                    }
                }, TICK_MS, TICK_MS);
            }
            return Call.obj("call_sn", callSn);
        });
        routes.on("customer_add_tip", c -> {
            JSONObject order = waiting(c, c.str("call_sn"));
            order.put("tip", ServiceOrders.money(ServiceOrders.decimal(order.getString("tip")).add(ServiceOrders.decimal(c.str("tip")))));
            return null;
        });
        routes.on("cancel_call_order", c -> {
            waiting(c, c.str("call_sn")).put("orderstatus", -3);
            c.message = "呼单已取消";
            return null;
        });
        routes.on("customer_order_getappointlist", c -> {
            List<JSONObject> orders = new ArrayList<>();
            for (JSONObject order : c.store.mine("orders", c.user())) {
                if (KIND.equals(order.getString("kind")) && order.getIntValue("calltype") == 1 && active(state(c, order))) {
                    orders.add(Call.obj("orderid", order.getString("order_id")));
                }
            }
            return orders;
        });
        routes.on("customer_order_getorderinfo", c -> {
            JSONObject order = mine(c, c.str("orderid"));
            int state = state(c, order);
            JSONObject info = Call.obj("order_id", order.getString("order_id"), "customer_id", order.getString("user_id"),
                    "orderstatus", state, "calltype", order.getIntValue("calltype"), "paystatus", order.getBooleanValue("paid") ? 1 : 0,
                    "cancelstatus", state == -3 ? 1 : state == 3 ? 3 : 0, "call_time", order.getString("call_time"),
                    "apt_times", order.getString("apt_times"), "cause", order.getString("cause"), "is_complain", 0, "complain_exceed", 0,
                    "status_tips", state >= 0 ? STATUS_VIEW[state] : "已取消");
            for (String key : new String[]{"call_place", "call_latitude", "call_longitude", "start_place", "start_latitude",
                    "start_longitude", "end_place", "end_latitude", "end_longitude", "start_place_city", "end_place_city"}) {
                info.put(key, order.getString(key));
            }
            JSONObject driver = order.getString("driver_id") == null ? null
                    : c.world.find(KIND + "_drivers", "driver_id", order.getString("driver_id"));
            if (driver != null) {
                for (String key : new String[]{"driver_id", "name", "sex", "platenumber", "cardescription", "driverphone", "headimage"}) {
                    info.put(key, driver.get(key));
                }
            }
            return info;
        });
        routes.on("driver_position_update", c -> {
            JSONObject order = mine(c, c.str("order_id"));
            int state = state(c, order);
            JSONObject driver = driver(c, order);
            JSONObject at = state == 1 ? driver : state == 5 ? end(order) : start(order);
            return driver == null ? null : Call.obj("latitude", at.getString("latitude"), "longitude", at.getString("longitude"));
        });
        routes.on("customer_order_getwaitpayinfo", c -> {
            JSONObject order = mine(c, c.str("order_id"));
            JSONObject driver = driver(c, order);
            String total = state(c, order) == 5 ? bill(c, order).getString("total") : "0.00";
            JSONObject coupon = coupon(c, order, c.str("couponid"));
            JSONObject info = Call.obj("order_id", order.getString("order_id"), "ordersn", order.getString("order_id"),
                    "start_place", order.getString("start_place"), "end_place", order.getString("end_place"),
                    "totalamount", total, "actualamount", coupon == null ? total
                            : ServiceOrders.money(ServiceOrders.decimal(total).subtract(ServiceOrders.decimal(coupon.getString("discount_amount")))),
                    "isenough", 0, "lq_amount", "0.00", "rchamount", "0.00",
                    "giveamount", "0.00", "rechangetip", "立即充值", "is_complain", 0, "complain_exceed", 0);
            if (coupon != null) {
                info.fluentPut("couponid", coupon.getString("coupon_sn")).put("couponamount", coupon.getString("discount_amount"));
            }
            return driver == null ? info : info.fluentPutAll(Call.obj("nickname", driver.getString("name"), "sex", driver.getIntValue("sex"),
                    "headimage", driver.getString("headimage"), "driverphone", driver.getString("driverphone"),
                    "platenumber", driver.getString("platenumber"), "cardescrip", driver.getString("cardescription")));
        });
        routes.on("customer_order_pay", c -> {
            JSONObject order = mine(c, c.str("orderid"));
            if (state(c, order) != 5) {
                throw Call.fail("行程尚未结束");
            }
            if (order.getBooleanValue("paid")) {
                throw Call.fail("订单已支付");
            }
            JSONObject coupon = ServiceOrders.empty(c.str("couponid")) ? null : coupon(c, order, c.str("couponid"));
            order.fluentPut("coupon_sn", coupon == null ? null : coupon.getString("coupon_sn"))
                    .put("coupon_amount", coupon == null ? null : coupon.getString("discount_amount"));
            store = c.store;
            return ServiceOrders.payAnswer(c, order.getString("order_id"), bill(c, order).getString("amount"), "快车车费");
        });
        routes.on("customer_coupon_getByOrderlist", c -> {
            JSONObject order = mine(c, c.str("order_id"));
            List<JSONObject> coupons = new ArrayList<>();
            for (JSONObject coupon : coupons(c, order)) {
                coupons.add(Call.obj("id", coupon.getString("coupon_sn"), "name", coupon.getString("coupon_name"),
                        "business_name", area(c, order.getString("start_place_city")).getString("business"),
                        "money", coupon.getString("discount_amount"), "status", 2, "status_str", "可使用",
                        "validity", coupon.getString("start_datetime").substring(0, 10) + "至" + coupon.getString("end_datetime").substring(0, 10),
                        "describe", List.of(Call.obj("explain", coupon.getString("restrictions")))));
            }
            return coupons;
        });
        routes.onPaid(KIND, order -> {
            for (JSONObject coupon : store == null ? List.<JSONObject>of() : store.table("coupons")) {
                if (coupon.getString("coupon_sn").equals(order.getString("coupon_sn"))) {
                    coupon.fluentPut("status", 1).put("status_show", "已使用");
                }
            }
            if (order.getIntValue("orderstatus") == 5) {
                push(order, "business_type", "confirm_autopay_order_push", "order_id", order.getString("order_id"),
                        "message", "车费已支付", "road_brige_amount", "0.00");
            }
        });
        routes.on("customer_order_getfinisheddetail", c -> {
            JSONObject order = mine(c, c.str("order_id"));
            if (state(c, order) != 5) {
                throw Call.fail("行程尚未结束");
            }
            JSONObject driver = driver(c, order);
            JSONObject fare = fare(area(c, order.getString("start_place_city")), order.getString("car_type"));
            List<JSONObject> tags = new ArrayList<>();
            String[] ids = order.getString("tag_ids") == null ? new String[0] : order.getString("tag_ids").split(",");
            for (int i = 0; i < ids.length; i++) {
                tags.add(Call.obj("tag_id", ids[i], "tag_name", order.getString("tag_names").split(",")[i]));
            }
            return bill(c, order).fluentPutAll(Call.obj("nickname", driver.getString("name"), "sex", driver.getIntValue("sex"),
                    "headimage", driver.getString("headimage"), "platenumber", driver.getString("platenumber"),
                    "cardescrip", driver.getString("cardescription"), "isadmir", order.getIntValue("isadmir"),
                    "is_tag", order.getString("tag_ids") == null ? 0 : 1, "tagList", tags, "is_complain", 0, "complain_exceed", 0,
                    "countrulhtml", "起步价" + fare.getString("start_price") + "元，里程费" + fare.getString("per_km") + "元/公里"));
        });
        routes.on("customer_order_getcancellist", c -> c.world.list(KIND + "_cancel_reasons"));
        routes.on("customer_order_comment_getcancellist", c -> c.world.list(KIND + "_comment_tags"));
        routes.on("add_comment", c -> {
            JSONObject order = mine(c, c.str("order_id"));
            if (state(c, order) != 5) {
                throw Call.fail("行程尚未结束");
            }
            if ("1".equals(c.str("type"))) {
                order.fluentPut("tag_ids", c.str("tag_id")).put("tag_names", c.str("tag_names"));
            } else {
                order.put("isadmir", 1);
            }
            return null;
        });
        routes.on("order_cancelorder_update", c -> {
            JSONObject order = mine(c, c.str("order_id"));
            int state = state(c, order);
            if (state != 0 && state != 1 && state != 2) {
                throw Call.fail("当前订单不可取消");
            }
            order.fluentPut("orderstatus", -3).fluentPut("cause", c.str("cause")).put("cancel_time", ServiceOrders.now());
            return null;
        });
        routes.on("unfinished_orders", c -> trips(c, true));
        routes.on("history_orders", c -> trips(c, false));
        routes.page(CLOCK, c -> {
            for (JSONObject order : c.store.orders) {
                if (KIND.equals(order.getString("kind"))) {
                    state(c, order);
                }
            }
            return "";
        });
        routes.on("common_system_message", c -> {
            List<JSONObject> messages = new ArrayList<>();
            for (JSONObject message : c.store.mine("messages", c.user())) {
                messages.add(0, Call.obj("message_id", message.getString("message_id"), "title", message.getString("title"),
                        "content", message.getString("content"), "send_timestamp", message.getString("send_time"),
                        "show_type", message.getString("show_type"), "govalue", message.getString("govalue"),
                        "Is_read", message.getIntValue("is_read")));
            }
            return c.page(messages);
        });
        routes.on("system_message_read", c -> {
            ServiceOrders.mine(c, "messages", "message_id", c.str("message_id"), "消息不存在").put("is_read", 1);
            return null;
        });
    }

    private static JSONObject area(Call c, String areaId) {
        for (JSONObject area : c.world.list(KIND + "_areas")) {
            if (area.getString("area_id").equals(areaId)) {
                return area;
            }
        }
        throw Call.fail("当前城市暂未开通叫车服务");
    }

    private static JSONObject fare(JSONObject area, String carType) {
        JSONObject fare = area.getJSONObject("fares").getJSONObject(ServiceOrders.orElse(carType, "0"));
        if (fare == null) {
            throw Call.fail("该车型暂不可用");
        }
        return fare;
    }

    private static JSONObject mine(Call c, String callSn) {
        JSONObject order = c.store.order(callSn);
        if (order == null || !KIND.equals(order.getString("kind"))
                || !order.getString("user_id").equals(c.user().getString("user_id"))) {
            throw Call.fail("订单不存在");
        }
        return order;
    }

    /**
     * The user's call while it still waits for a driver; otherwise the state code the calling
     * screen knows (649 cancelled, 651 timed out, 652 taken).
     */
    private static JSONObject waiting(Call c, String callSn) {
        JSONObject order = mine(c, callSn);
        switch (state(c, order)) {
            case 0:
                return order;
            case 1:
            case 2:
            case 4:
            case 5:
                throw new Call.Failure(652, "已经有司机已接单");
            case 3:
                throw new Call.Failure(651, "呼单超时");
            default:
                throw new Call.Failure(649, "呼单已被取消");
        }
    }

    /**
     * The order's state on the stand-in's clock, taking it through each step whose time has come
     * (dispatch, arrival, setting off, trip end) and pushing each step to its user.
     */
    private static int state(Call c, JSONObject order) {
        JSONObject config = c.world.obj(KIND);
        LocalDateTime now = BackendServer.now();
        String id = order.getString("order_id");
        if (order.getIntValue("orderstatus") == 0) {
            LocalDateTime due = (order.getIntValue("calltype") == 1 && !ServiceOrders.empty(order.getString("apt_times"))
                    ? time(order, "apt_times") : time(order, "call_time")).plusSeconds(config.getIntValue("dispatch_seconds"));
            if (!now.isBefore(due)) {
                JSONObject start = start(order);
                JSONObject nearest = null;
                for (JSONObject driver : freeDrivers(c, order.getIntValue("car_type"))) {
                    if (km(start, driver) <= config.getDoubleValue("search_km")
                            && (nearest == null || km(start, driver) < km(start, nearest))) {
                        nearest = driver;
                    }
                }
                if (nearest == null) {
                    order.put("orderstatus", 3);
                    push(order, "business_type", "call_order_fail", "call_sn", id, "message", "暂无司机接单，请稍后再试");
                } else {
                    order.fluentPut("orderstatus", 1).fluentPut("driver_id", nearest.getString("driver_id"))
                            .put("taken_time", due.format(ServiceOrders.TIME));
                    push(order, "business_type", "call_order_sucesses", "customer_id", order.getString("user_id"),
                            "driver_id", nearest.getString("driver_id"), "order_id", id);
                }
            }
        }
        double speed = config.getDoubleValue("speed_kmh");
        JSONObject driver = driver(c, order);
        if (driver != null && step(order, 1, "taken_time", km(driver, start(order)) / speed * 3600, "arrived_time", now)) {
            push(order, "business_type", "greeting_order_push", "order_id", id, "message", "司机已到达上车点，请尽快上车");
        }
        if (step(order, 2, "arrived_time", config.getIntValue("boarding_seconds"), "started_time", now)) {
            push(order, "business_type", "starting_order_push", "order_id", id, "message", "行程已开始，祝您旅途愉快");
        }
        if (step(order, 4, "started_time", km(start(order), end(order)) / speed * 3600, "ended_time", now)) {
            String amount = bill(c, order).getString("amount");
            push(order, "business_type", order.getBooleanValue("paid") ? "confirm_autopay_order_push" : "confirm_order_push",
                    "order_id", id, "message", "行程已结束，车费" + amount + "元", "road_brige_amount", "0.00");
        }
        return order.getIntValue("orderstatus");
    }

    /**
     * Moves an order in state from on to the next step (4 after 2) once seconds have passed since its
     * time since; the step's time, kept as at, is when it was due. True when it moved.
     */
    private static boolean step(JSONObject order, int from, String since, double seconds, String at, LocalDateTime now) {
        LocalDateTime due = order.getIntValue("orderstatus") == from ? time(order, since).plusSeconds((long) seconds) : null;
        if (due == null || now.isBefore(due)) {
            return false;
        }
        order.fluentPut("orderstatus", from == 2 ? 4 : from + 1).put(at, due.format(ServiceOrders.TIME));
        return true;
    }

    private static LocalDateTime time(JSONObject order, String key) {
        return LocalDateTime.parse(order.getString(key), ServiceOrders.TIME);
    }

    /**
     * Sends a message to the order's user as the push service does: a custom message whose custom
     * string is the business message (business_type and its fields).
     */
    private static void push(JSONObject order, Object... message) {
        PushAgent.push(order.getString("user_sn"), Call.obj("display_type", "custom",
                "body", Call.obj("custom", Call.obj(message).toJSONString())).toJSONString());
    }

    /**
     * The fare of a trip by its area's rules for its car type (start price, per km of its straight
     * distance, as the estimate) plus its tips (total), less the coupon its pay call chose: amount and paydetail.
     */
    private static JSONObject bill(Call c, JSONObject order) {
        JSONObject fare = fare(area(c, order.getString("start_place_city")), order.getString("car_type"));
        double km = km(start(order), end(order));
        BigDecimal mileage = ServiceOrders.decimal(fare.getString("per_km")).multiply(BigDecimal.valueOf(km));
        BigDecimal tip = ServiceOrders.decimal(order.getString("tip"));
        List<JSONObject> detail = new ArrayList<>();
        detail.add(Call.obj("type", "起步价", "amount", fare.getString("start_price")));
        detail.add(Call.obj("type", String.format("里程费(%.1f公里)", km), "amount", ServiceOrders.money(mileage)));
        if (tip.signum() > 0) {
            detail.add(Call.obj("type", "小费", "amount", ServiceOrders.money(tip)));
        }
        String total = ServiceOrders.money(ServiceOrders.decimal(fare.getString("start_price")).add(mileage).add(tip));
        if (order.getString("coupon_amount") != null) {
            detail.add(Call.obj("type", "优惠券", "amount", "-" + order.getString("coupon_amount")));
        }
        return Call.obj("total", total, "amount", ServiceOrders.money(ServiceOrders.decimal(total)
                .subtract(ServiceOrders.decimal(order.getString("coupon_amount")))), "paydetail", detail);
    }

    /**
     * The user's coupons the ended, unpaid trip's fare may use (application_scope naming its area's
     * business, the fare reaching astrict), each with what it takes off as discount_amount, the most first.
     */
    private static List<JSONObject> coupons(Call c, JSONObject order) {
        return state(c, order) != 5 || order.getBooleanValue("paid") ? new ArrayList<>() : BusCommon.usableCoupons(c, c.user(),
                area(c, order.getString("start_place_city")).getString("business"), ServiceOrders.decimal(bill(c, order).getString("total")));
    }

    /** The usable coupon with this coupon_sn (the one taking most off when none is named), or null; a named unusable one fails. */
    private static JSONObject coupon(Call c, JSONObject order, String couponSn) {
        for (JSONObject coupon : coupons(c, order)) {
            if (ServiceOrders.empty(couponSn) || coupon.getString("coupon_sn").equals(couponSn)) {
                return coupon;
            }
        }
        if (!ServiceOrders.empty(couponSn)) {
            throw Call.fail("优惠券不可用");
        }
        return null;
    }

    /**
     * The user's trips as the records list shows them (HistoryOrdersResult), newest first: those
     * still going or ended and unpaid, or (unfinished false) the paid, cancelled and lapsed ones.
     */
    private static List<JSONObject> trips(Call c, boolean unfinished) {
        List<JSONObject> trips = new ArrayList<>();
        for (JSONObject order : c.store.mine("orders", c.user())) {
            if (KIND.equals(order.getString("kind"))) {
                int state = state(c, order);
                boolean paid = order.getBooleanValue("paid");
                if (unfinished == (active(state) || state == 5 && !paid)) {
                    trips.add(0, Call.obj("id", order.getString("order_id"), "use_time", order.getIntValue("calltype") == 1
                                    ? order.getString("apt_times") : order.getString("call_time"),
                            "start_place", order.getString("start_place"), "end_place", order.getString("end_place"),
                            "status", state, "type", order.getIntValue("calltype") == 1 ? 2 : 1, "order_type", 1,
                            "pay_status", paid ? "1" : "0", "amount_money", state == 5 ? bill(c, order).getString("amount") : "",
                            "status_zh", state == 5 ? (paid ? "已完成" : "待支付") : state >= 0 ? STATUS_VIEW[state] : "已取消"));
                }
            }
        }
        return trips;
    }

    /** Waiting for a driver (0), taken (1), driver at the start (2) or under way (4). */
    private static boolean active(int state) {
        return state == 0 || state == 1 || state == 2 || state == 4;
    }

    /** The world's driver of a taken order, or null. */
    private static JSONObject driver(Call c, JSONObject order) {
        return order.getString("driver_id") == null ? null : c.world.find(KIND + "_drivers", "driver_id", order.getString("driver_id"));
    }

    private static JSONObject start(JSONObject order) {
        return Call.obj("latitude", order.getString("start_latitude"), "longitude", order.getString("start_longitude"));
    }

    private static JSONObject end(JSONObject order) {
        return Call.obj("latitude", order.getString("end_latitude"), "longitude", order.getString("end_longitude"));
    }

    /**
     * The world's drivers of a car type that no call has taken.
     */
    private static List<JSONObject> freeDrivers(Call c, int carType) {
        List<String> busy = new ArrayList<>();
        for (JSONObject order : c.store.orders) {
            if (KIND.equals(order.getString("kind")) && active(order.getIntValue("orderstatus")) && order.getString("driver_id") != null) {
                busy.add(order.getString("driver_id"));
            }
        }
        List<JSONObject> drivers = new ArrayList<>();
        for (JSONObject driver : c.world.list(KIND + "_drivers")) {
            if (driver.getIntValue("car_type") == carType && !busy.contains(driver.getString("driver_id"))) {
                drivers.add(driver);
            }
        }
        return drivers;
    }

    private static double km(JSONObject from, JSONObject to) {
        return km(from.getDoubleValue("latitude"), from.getDoubleValue("longitude"), to);
    }

    /**
     * Great-circle distance in km from (lat, lng) to a point with latitude and longitude.
     */
    private static double km(double lat, double lng, JSONObject to) {
        double lat2 = Math.toRadians(to.getDoubleValue("latitude"));
        double lat1 = Math.toRadians(lat);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.getDoubleValue("longitude") - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
