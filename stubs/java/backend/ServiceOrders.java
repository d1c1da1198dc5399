package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's trips as the account, invoice, service and safety areas of the backend stand-in read
 * them: one plain view per order that the booking areas created (intercity, bus, campus,
 * coach-ticket, charter and express orders), plus the helpers those areas share (money, time, coupons given to the
 * user, the answer of a pay call).
 * <p>
 * Trip status: 1 unpaid, 2 to travel, 3 waiting for pick-up, 4 on the way, 5 finished,
 * 6 cancelled, 8 refunded. A trip is paid when its status is 2 to 5.
 */
final class ServiceOrders {

    static final DateTimeFormatter TIME = AccountArea.TIME;
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private static final String[] STATUS_VIEW = {"", "待支付", "待出行", "待接驾", "行程中", "已完成", "已取消", "退款中", "已退款"};

    private ServiceOrders() {
    }

    static String now() {
        return BackendServer.now().format(TIME);
    }

    static BigDecimal decimal(String value) {
        return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    static String orElse(String value, String orElse) {
        return empty(value) ? orElse : value;
    }

    /**
     * The user's trips of one kind (an order's kind in the store), newest first; deleted orders
     * are left out.
     */
    static List<JSONObject> trips(Call c, JSONObject user, String kind) {
        List<JSONObject> trips = new ArrayList<>();
        for (JSONObject order : c.store.mine("orders", user)) {
            if (kind.equals(order.getString("kind")) && !order.getBooleanValue("deleted")) {
                JSONObject trip = trip(c, order);
                if (trip != null) {
                    trips.add(0, trip);
                }
            }
        }
        return trips;
    }

    /**
     * The user's trip of order id (order_id or order_sn) among the given kinds, or null.
     */
    static JSONObject trip(Call c, JSONObject user, String id, List<String> kinds) {
        for (JSONObject order : c.store.mine("orders", user)) {
            if (kinds.contains(order.getString("kind")) && id != null
                    && (id.equals(order.getString("order_id")) || id.equals(order.getString("order_sn")))) {
                return trip(c, order);
            }
        }
        return null;
    }

    static boolean paid(JSONObject trip) {
        return trip.getIntValue("status") >= 2 && trip.getIntValue("status") <= 5;
    }

    /**
     * The view of one order, or null for a kind it cannot read.
     */
    private static JSONObject trip(Call c, JSONObject order) {
        switch (order.getString("kind")) {
            case "intercity":
                IntercityOrderArea.refresh(c, order);
                return legTrip(c, order, IntercityOrderArea.legs(order), "1", 1);
            case "bus":
            case "campus":
                return legTrip(c, order, BusClasses.legs(order), "10", 2);
            case "ticket":
                return ticketTrip(order);
            case "charter":
                return charterTrip(order);
            case "express":
                return expressTrip(order);
            default:
                return null;
        }
    }

    /**
     * An intercity or bus order: its first leg gives the route and time; the status is the
     * earliest paid leg's (else the first leg's); the amount is what the paid legs cost less
     * what was refunded.
     */
    private static JSONObject legTrip(Call c, JSONObject order, List<JSONObject> legs, String businessType, int orderType) {
        if (legs.isEmpty()) {
            return null;
        }
        JSONObject first = legs.get(0);
        int status = 0;
        BigDecimal amount = BigDecimal.ZERO;
        JSONArray passengers = new JSONArray();
        for (JSONObject leg : legs) {
            int legStatus = leg.getIntValue("status");
            if (legStatus >= 2 && legStatus <= 5) {
                amount = amount.add(decimal(leg.getString("actual_amount"))).subtract(decimal(leg.getString("refund_amount")));
                status = status == 0 ? legStatus : Math.min(status, legStatus);
            }
        }
        for (Object p : first.getJSONArray("passengers") == null ? new JSONArray() : first.getJSONArray("passengers")) {
            JSONObject passenger = (JSONObject) p;
            if (passenger.getIntValue("order_detail_status") != 2) {
                passengers.add(Call.obj("name", passenger.getString("name"), "id_card", passenger.getString("id_card"),
                        "id_num", passenger.getString("id_card"), "id_type", orElse(passenger.getString("id_type"), "1")));
            }
        }
        status = status == 0 ? first.getIntValue("status") : status;
        String departure = first.getString("departure");
        String startArea = first.getString("start_area_name");
        String arriveArea = first.getString("arrive_area_name");
        String lineName = first.getString("line_name");
        String lineId = first.getString("line_id");
        if (departure == null && first.getString("classes_id") != null) {
            JSONObject line = BusClasses.line(c.world, first.getString("classes_id"));
            LocalDateTime time = BusClasses.departure(first.getString("classes_id"));
            departure = time.format(TIME);
            if (line != null) {
                startArea = areaName(c, line.getString("start_area_id"));
                arriveArea = areaName(c, line.getString("end_area_id"));
                lineName = line.getString("line_name");
                lineId = line.getString("line_id");
                if ((status == 2 || status == 3 || status == 4) && !BackendServer.now().isBefore(BusClasses.arrival(line, time))) {
                    status = 5;
                }
            }
        }
        LocalDateTime time = LocalDateTime.parse(departure, TIME);
        return Call.obj("order_id", order.getString("order_id"), "order_sn", order.getString("order_sn"), "kind", order.getString("kind"),
                "business_type", businessType, "order_type", orderType, "status", status, "status_view", STATUS_VIEW[Math.min(status, 8)],
                "amount", money(amount), "send_date", time.format(DAY), "send_time", time.format(HM), "departure", departure,
                "start_area_name", startArea, "arrive_area_name", arriveArea, "end_area_name", arriveArea,
                "get_on_address", first.getString("get_on_address"), "get_down_address", first.getString("get_down_address"),
                "line_id", lineId, "line_name", lineName, "classes_id", first.getString("classes_id"),
                "order_time", orElse(order.getString("order_time"), order.getString("create_time")),
                "pay_time", first.getString("pay_time"), "passengers", passengers);
    }

    /** A coach-ticket order: 11 unpaid, 12 cancelled, 14 bought (finished once it left), 16 refunded. */
    private static JSONObject ticketTrip(JSONObject order) {
        int status;
        switch (order.getIntValue("status")) {
            case 11:
                status = 1;
                break;
            case 14:
                status = BackendServer.now().isBefore(LocalDateTime.parse(order.getString("start_time"), MINUTE)) ? 2 : 5;
                break;
            case 16:
                status = 8;
                break;
            default:
                status = 6;
        }
        BigDecimal amount = BigDecimal.ZERO;
        JSONArray passengers = new JSONArray();
        for (Object item : order.getJSONArray("details")) {
            JSONObject detail = (JSONObject) item;
            if (detail.getIntValue("ticket_status") != 3 && detail.getIntValue("type") != 2) {
                amount = amount.add(decimal(detail.getString("price"))).add(decimal(detail.getString("service_amount")))
                        .add(decimal(detail.getString("insurance_amount")));
                passengers.add(Call.obj("name", detail.getString("name"), "id_card", detail.getString("id_card"),
                        "id_num", detail.getString("id_card"), "id_type", "1"));
            }
        }
        LocalDateTime time = LocalDateTime.parse(order.getString("start_time"), MINUTE);
        return Call.obj("order_id", order.getString("order_id"), "order_sn", order.getString("order_sn"), "kind", "ticket",
                "business_type", "2", "order_type", 4, "status", status, "status_view", STATUS_VIEW[status],
                "amount", money(status >= 2 && status <= 5 ? amount : BigDecimal.ZERO), "send_date", time.format(DAY),
                "send_time", time.format(HM), "departure", time.format(TIME), "start_area_name", order.getString("start_city"),
                "arrive_area_name", order.getString("end_city"), "end_area_name", order.getString("end_city"),
                "get_on_address", order.getString("start_palace"), "get_down_address", order.getString("end_place"),
                "line_id", "", "line_name", order.getString("start_city") + "-" + order.getString("end_city"),
                "classes_id", order.getString("classes_id"), "order_time", order.getString("order_time"),
                "pay_time", order.getString("pay_time"), "passengers", passengers);
    }

    /**
     * A charter order: 0 cancelled (refunded when pay_status is 4), 1 and 2 unpaid, 3 to serve,
     * 4 in service, 6 finished; the amount is what was paid less what was refunded.
     */
    private static JSONObject charterTrip(JSONObject order) {
        int[] map = {6, 1, 1, 2, 4, 4, 5};
        int status = map[Math.min(Math.max(order.getIntValue("status"), 0), 6)];
        status = status == 6 && order.getIntValue("pay_status") == 4 ? 8 : status;
        BigDecimal amount = decimal(order.getString("actual_paid_amount")).subtract(decimal(order.getString("refund_amount")));
        LocalDateTime time = LocalDateTime.parse(order.getString("sent_date_time"), MINUTE);
        return view(order, "13", 0, status, amount, time, orElse(order.getString("start_area_name"), order.getString("get_on_address")),
                orElse(order.getString("end_area_name"), order.getString("get_down_address")), order.getString("get_on_address"),
                order.getString("get_down_address"), order.getString("product_name"), new JSONArray());
    }

    /**
     * An express (闪送) order: 1 unpaid, 2 waiting for collection, 3 on the way (from the class's
     * departure), 4 signed for (at its arrival), 0 cancelled, 6 closed unpaid.
     */
    private static JSONObject expressTrip(JSONObject order) {
        LocalDateTime now = BackendServer.now();
        int status;
        switch (order.getIntValue("status")) {
            case 1:
                status = 1;
                break;
            case 2:
            case 3:
            case 4:
                status = !now.isBefore(LocalDateTime.parse(order.getString("arrive_time"), MINUTE)) ? 5
                        : !now.isBefore(LocalDateTime.parse(order.getString("send_time"), MINUTE)) ? 4 : 2;
                break;
            default:
                status = 6;
        }
        JSONObject sender = order.getJSONObject("sender_info") == null ? new JSONObject() : order.getJSONObject("sender_info");
        JSONObject receiver = order.getJSONObject("receiver_info") == null ? new JSONObject() : order.getJSONObject("receiver_info");
        JSONObject trip = view(order, "9", 3, status, status >= 2 && status <= 5 ? decimal(order.getString("actual_amount")) : BigDecimal.ZERO,
                LocalDateTime.parse(order.getString("send_time"), MINUTE), sender.getString("collection_area_name"),
                receiver.getString("receive_area_name"), sender.getString("collection_site_name"), receiver.getString("receive_site_name"),
                "", new JSONArray());
        trip.putAll(Call.obj("collection_area_name", sender.getString("collection_area_name"), "receive_area_name",
                receiver.getString("receive_area_name"), "sender", sender.getString("sender"), "receiver", receiver.getString("receiver")));
        return trip;
    }

    private static JSONObject view(JSONObject order, String businessType, int orderType, int status, BigDecimal amount, LocalDateTime time,
                                   String startArea, String arriveArea, String getOn, String getDown, String lineName, JSONArray passengers) {
        return Call.obj("order_id", order.getString("order_id"), "order_sn", order.getString("order_sn"), "kind", order.getString("kind"),
                "business_type", businessType, "order_type", orderType, "status", status, "status_view", STATUS_VIEW[status],
                "amount", money(amount), "send_date", time.format(DAY), "send_time", time.format(HM), "departure", time.format(TIME),
                "start_area_name", startArea, "arrive_area_name", arriveArea, "end_area_name", arriveArea, "get_on_address", getOn,
                "get_down_address", getDown, "line_id", "", "line_name", lineName, "classes_id", order.getString("classes_id"),
                "order_time", orElse(order.getString("order_datetime"), order.getString("create_time")),
                "pay_time", order.getString("pay_time"), "passengers", passengers);
    }

    /** The addresses of comma-separated uploaded images (ProfileArea.imageUrl), or "". */
    static String images(Call c, String keys) {
        StringBuilder urls = new StringBuilder();
        for (String key : orElse(keys, "").split(",")) {
            if (!key.trim().isEmpty()) {
                urls.append(urls.length() == 0 ? "" : ",").append(ProfileArea.imageUrl(c, key.trim()));
            }
        }
        return urls.toString();
    }

    static String areaName(Call c, String areaId) {
        JSONObject area = c.world.find("areas", "area_id", areaId);
        return area == null ? "" : area.getString("area_name");
    }

    /**
     * Gives the user a coupon made from a world coupon template: valid from now for its
     * availability_day (or until expires, a yyyy-MM-dd HH:mm:ss time), unused, not yet noticed.
     * Extra key/value pairs are put on the coupon (e.g. the package order it came from).
     */
    static JSONObject grantCoupon(Store store, String userId, JSONObject template, String expires, Object... extra) {
        JSONObject coupon = template.clone();
        LocalDateTime now = BackendServer.now();
        String end = expires != null ? expires : now.plusDays(Math.max(template.getIntValue("availability_day"), 1)).format(TIME);
        coupon.put("coupon_sn", "CP" + store.nextId());
        coupon.put("coupon_id", coupon.getString("coupon_sn"));
        coupon.put("user_id", userId);
        coupon.put("start_datetime", now.format(TIME));
        coupon.put("start_time", now.format(TIME));
        coupon.put("end_datetime", end);
        coupon.put("end_time", end);
        coupon.put("status", 0);
        coupon.put("status_show", "未使用");
        coupon.put("noticed", false);
        coupon.putAll(Call.obj(extra));
        store.table("coupons").add(coupon);
        return coupon;
    }

    /**
     * What a pay call answers (CustomerOrderPayResult, CustomerMoneyRechargeResult): for
     * pay_type 8 an Alipay order string in detail, for 9 the WeChat PayReq fields as JSON. No
     * money moves: the order stays unpaid until a test calls BackendServer.markPaid.
     */
    static JSONObject payAnswer(Call c, String orderSn, String amount, String subject) {
        String payType = "9".equals(c.str("pay_type")) ? "9" : "8";
        String tradeNo = "PAY" + c.store.nextId();
        String stamp = String.valueOf(BackendServer.millis() / 1000);
        String detail;
        if ("9".equals(payType)) {
            detail = Call.obj("appid", c.world.obj("system_config").getString("weixin_appid"), "partnerid", "local",
                    "prepayid", "wx" + tradeNo, "package", "Sign=WXPay", "noncestr", tradeNo, "timestamp", stamp,
                    "sign", Integer.toHexString((tradeNo + amount).hashCode())).toJSONString();
        } else {
            detail = "app_id=local&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + stamp
                    + "&biz_content=" + Call.obj("out_trade_no", tradeNo, "total_amount", amount, "subject", subject).toJSONString();
        }
        return Call.obj("pay_type", payType, "detail", detail, "order_sn", orderSn, "pay_amount", amount, "back_url", "");
    }

    /** The signed-in user's row of a table whose key equals id; a failure when there is none. */
    static JSONObject mine(Call c, String table, String key, String id, String missing) {
        for (JSONObject row : c.store.mine(table, c.user())) {
            if (id != null && id.equals(row.getString(key))) {
                return row;
            }
        }
        throw Call.fail(missing);
    }
}
