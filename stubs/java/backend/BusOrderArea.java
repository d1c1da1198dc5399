/*
 * Serves the bus order actions of the /cjgj service by reading and changing order records kept in
 * c.store.orders, where each order holds a "legs" array and each leg holds its "passengers". Every
 * handler first calls sweep, either directly or through mine, so that leg statuses, lapsed unpaid
 * orders and settled rebookings match the clock before anything is read or changed. Booking runs
 * from create through leg, which checks the stops, seats and coupon and prices the tickets, and
 * then through order, which builds the order record. Rebooking either rewrites the old leg in
 * place or makes a new order linked by rebook_order_id, and sweep later closes the old order once
 * the new one is paid. The onPaid hooks for the bus and campus kinds call paid, which moves legs
 * from status 1 to 2, and the views build on item, with detail adding its fields on top of what
 * item returns.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bus orders (便民快巴, service /cjgj) for the backend stand-in, also serving the campus shuttle's
 * orders, which the app reads through the same service: booking one-way or round trip (one order,
 * one leg per direction), rebooking, payment (answers unpaid), cancel, refund, seats, remarks,
 * ratings, check codes, lists and the home screen's upcoming trip.
 * <p>
 * Leg status, as the order screens read it: 1 待支付, 2 待出行 (出票成功), 3 待出行 (within an hour of
 * departure, vehicle ready), 4 行程中, 5 已完成, 6 已取消, 8 已退款. Paid legs move from 2 to 5 with
 * the clock; unpaid ones lapse to 6 at pay_over_time. Passenger order_detail_status 1 valid, 2
 * refunded; check_status 1 not checked, 2 checked.
 */
final class BusOrderArea implements Area {

    private static final String[] STATUS_SHOW = {"", "待支付", "待出行", "待出行", "行程中", "已完成", "已取消", "待退款", "已退款"};
    private static final String[] SCORE_SHOW = {"", "非常差", "差", "一般", "满意", "非常满意"};

    @Override
    public void register(Routes routes) {
        routes.on("/cjgj", "create_order", c -> {
            JSONObject order = create(c, "bus");
            return Call.obj("order_id", order.getString("order_id"), "order_sn", order.getString("order_sn"),
                    "rebook_order_id", order.getString("rebook_order_id"), "trip_type", order.getIntValue("trip_type"),
                    "pay_over_time", order.getString("pay_over_time"), "need_pay", order.getString("need_pay"));
        });
        routes.on("/cjgj", "rebook_amount", c -> rebookAmount(c).toJSONString());
        routes.on("/cjgj", "order_pay", c -> {
            JSONObject order = mine(c, c.str("order_id"));
            if (legStatus(order) != 1) {
                throw Call.fail("订单状态已变更，无需支付");
            }
            return BusCommon.payAnswer(c, order.getString("order_sn"), order.getString("pay_amount"), "便民快巴车票");
        });
        routes.on("/cjgj", "get_order_info", c -> {
            JSONObject order = c.str("order_id") != null && !c.str("order_id").isEmpty() ? mine(c, c.str("order_id"))
                    : mine(c, bySn(c, c.str("order_sn")));
            List<JSONObject> legs = new ArrayList<>();
            for (JSONObject leg : BusClasses.legs(order)) {
                legs.add(detail(c, order, leg));
            }
            return legs;
        });
        routes.on("/cjgj", "get_order_check_code", c -> {
            JSONObject order = mine(c, c.str("order_id"));
            return detail(c, order, BusClasses.legs(order).get(0));
        });
        routes.on("/cjgj", "order_list", this::orderList);
        routes.on("/cjgj", "order_cancel", c -> {
            cancel(c, mine(c, c.str("order_id")));
            c.message = "订单已取消";
            return null;
        });
        routes.on("/cjgj", "order_del", c -> {
            JSONObject order = mine(c, c.str("order_id"));
            for (JSONObject leg : BusClasses.legs(order)) {
                if (!Arrays.asList(5, 6, 8).contains(leg.getIntValue("status"))) {
                    throw Call.fail("进行中的订单不能删除");
                }
            }
            order.put("deleted", true);
            return null;
        });
        routes.on("/cjgj", "order_comment", this::comment);
        routes.on("/cjgj", "order_add_remark", c -> {
            JSONObject order = mine(c, c.str("order_id"));
            for (JSONObject leg : BusClasses.legs(order)) {
                if (leg.getIntValue("status") > 3) {
                    throw Call.fail("当前订单不能添加备注");
                }
                leg.put("remark", BusCommon.orElse(c.str("remark"), ""));
            }
            return null;
        });
        routes.on("/cjgj", "edit_order_seat_no", this::editSeats);
        routes.on("/cjgj", "get_refund_amount", c -> {
            JSONObject order = mine(c, c.str("order_id"));
            JSONObject leg = legOf(order, c.str("order_detail_ids"));
            BigDecimal[] amounts = refundAmounts(c, leg, refunding(leg, c.str("order_detail_ids")));
            return Call.obj("refund_amount", BusCommon.money(amounts[0]), "service_amount", BusCommon.money(amounts[1]),
                    "insurance_amount", "0.00", "has_transfer_baby", 0).toJSONString();
        });
        routes.on("/cjgj", "order_refund", this::refund);
        routes.on("/cjgj", "order_site_preview", c -> {
            JSONObject order = mine(c, c.str("order_id"));
            return BusArea.preview(c, BusClasses.legs(order).get(0).getString("classes_id"), c.str("added_fields"));
        });
        routes.on("/cjgj", "query_pre_trip_orders", this::preTrip);
        routes.onPaid("bus", BusOrderArea::paid);
        routes.onPaid("campus", BusOrderArea::paid);
    }

    /**
     * A paid order's legs become 待出行.
     */
    static void paid(JSONObject order) {
        for (JSONObject leg : BusClasses.legs(order)) {
            if (leg.getIntValue("status") == 1) {
                leg.put("status", 2);
                leg.put("pay_status", 2);
                leg.put("pay_type_show", "在线支付");
                leg.put("pay_time", BusCommon.now());
            }
        }
    }

    // ------------------------------------------------------------------ state

    /**
     * Brings kept bus and campus orders up to the clock: unpaid legs past pay_over_time are
     * cancelled, paid legs move through 2 (待出行), 3 (an hour before departure), 4 (行程中) and 5
     * (已完成); a paid rebooking order closes the order it replaces.
     */
    static void sweep(Call c) {
        LocalDateTime now = BackendServer.now();
        for (JSONObject order : c.store.orders) {
            if (!"bus".equals(order.getString("kind")) && !"campus".equals(order.getString("kind"))) {
                continue;
            }
            for (JSONObject leg : BusClasses.legs(order)) {
                int status = leg.getIntValue("status");
                if (status == 1 && now.isAfter(BusCommon.time(order.getString("pay_over_time")))) {
                    close(c, order, leg, 2, "支付超时，订单已取消");
                } else if (status >= 2 && status <= 4) {
                    LocalDateTime departure = BusClasses.departure(leg.getString("classes_id"));
                    LocalDateTime arrival = BusClasses.arrival(BusClasses.line(c.world, leg.getString("classes_id")), departure);
                    leg.put("status", now.isBefore(departure.minusHours(1)) ? 2 : now.isBefore(departure) ? 3 : now.isBefore(arrival) ? 4 : 5);
                }
            }
            JSONObject old = c.store.order(order.getString("rebook_order_id"));
            if (old != null && legStatus(order) >= 2 && legStatus(order) <= 5 && !order.getBooleanValue("rebook_settled")) {
                for (JSONObject leg : BusClasses.legs(old)) {
                    leg.put("status", 6);
                    leg.put("cancel_type", 3);
                    leg.put("cancel_reason", "已改签至新订单" + order.getString("order_sn"));
                    leg.put("cancel_time", BusCommon.now());
                }
                old.put("rebook_status", 2);
                order.put("rebook_settled", true);
            }
        }
        BusWaitlistArea.sweep(c);
    }

    private static void close(Call c, JSONObject order, JSONObject leg, int cancelType, String reason) {
        leg.put("status", 6);
        leg.put("cancel_type", cancelType);
        leg.put("cancel_reason", reason);
        leg.put("cancel_time", BusCommon.now());
        JSONObject user = c.store.user("user_id", order.getString("user_id"));
        if (user != null && leg.getString("coupon_sn") != null) {
            BusCommon.useCoupon(c, user, leg.getString("coupon_sn"), false);
        }
        JSONObject old = c.store.order(order.getString("rebook_order_id"));
        if (old != null && !order.getBooleanValue("rebook_settled")) {
            old.remove("rebook_status");
        }
    }

    static int legStatus(JSONObject order) {
        return BusClasses.legs(order).get(0).getIntValue("status");
    }

    /**
     * The signed-in user's bus or campus order, brought up to the clock.
     */
    static JSONObject mine(Call c, String orderId) {
        JSONObject user = c.user();
        sweep(c);
        JSONObject order = c.store.order(orderId);
        if (order == null || order.getBooleanValue("deleted") || !user.getString("user_id").equals(order.getString("user_id"))
                || (!"bus".equals(order.getString("kind")) && !"campus".equals(order.getString("kind")))) {
            throw Call.fail("订单不存在");
        }
        return order;
    }

    private static String bySn(Call c, String orderSn) {
        for (JSONObject order : c.store.orders) {
            if (orderSn != null && orderSn.equals(order.getString("order_sn"))) {
                return order.getString("order_id");
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ booking

    /**
     * Books the tickets of ticket_list (CreateOrderV4Params) as one order of kind (bus or campus):
     * each ticket's class must be on sale on a line of that kind, its stops on the line, its
     * seats free; the amount is the line's prices times the passengers less the coupon. With a
     * rebook_order_id the user's paid order moves to the new class: in place when the new fare
     * is not higher (the difference is refunded), else as a new order that pays the difference.
     */
    static JSONObject create(Call c, String kind) {
        JSONObject user = c.user();
        sweep(c);
        JSONArray tickets = c.param.getJSONArray("ticket_list");
        if (tickets == null || tickets.isEmpty()) {
            throw Call.fail("请选择班次");
        }
        String rebookId = tickets.getJSONObject(0).getString("rebook_order_id");
        if (rebookId != null && !rebookId.isEmpty()) {
            return rebook(c, user, mine(c, rebookId), tickets.getJSONObject(0));
        }
        String orderId = c.store.nextId();
        JSONArray legs = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < tickets.size(); i++) {
            JSONObject ticket = tickets.getJSONObject(i);
            JSONObject leg = leg(c, user, kind, ticket, orderId, passengers(c, ticket));
            leg.put("round_type", tickets.size() > 1 ? ticket.getIntValue("round_type") : 1);
            total = total.add(BusCommon.money(leg.getString("actual_amount")));
            legs.add(leg);
        }
        for (Object leg : legs) {
            String couponSn = ((JSONObject) leg).getString("coupon_sn");
            if (couponSn != null) {
                BusCommon.useCoupon(c, user, couponSn, true);
            }
        }
        JSONObject order = order(c, user, kind, orderId, legs, total);
        order.put("trip_type", tickets.size() > 1 ? 2 : 1);
        c.store.orders.add(order);
        return order;
    }

    private static JSONObject order(Call c, JSONObject user, String kind, String orderId, JSONArray legs, BigDecimal due) {
        LocalDateTime now = BackendServer.now();
        JSONObject order = Call.obj("order_id", orderId, "order_sn", ("campus".equals(kind) ? "XY" : "BS") + now.format(BusCommon.DATE).replace("-", "") + orderId,
                "user_id", user.getString("user_id"), "kind", kind, "paid", false, "create_time", now.format(BusCommon.TIME),
                "pay_over_time", now.plusMinutes(c.world.obj("bus").getIntValue("pay_minutes")).format(BusCommon.TIME),
                "pay_amount", BusCommon.money(due), "need_pay", due.signum() > 0 ? "1" : "0", "trip_type", 1, "legs", legs);
        for (Object leg : legs) {
            ((JSONObject) leg).put("order_sn", order.getString("order_sn"));
            if (due.signum() == 0) {
                ((JSONObject) leg).put("status", 2);
                ((JSONObject) leg).put("pay_type_show", "无需支付");
            }
        }
        return order;
    }

    /**
     * The passengers of a ticket: its passenger_list (real names), else one per counted adult
     * and child.
     */
    private static List<JSONObject> passengers(Call c, JSONObject ticket) {
        List<JSONObject> passengers = new ArrayList<>();
        JSONArray list = ticket.getJSONArray("passenger_list");
        int babies = num(ticket.getString("baby_num"));
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                JSONObject p = list.getJSONObject(i);
                boolean adult = p.getIntValue("type") == 1 || "1".equals(p.getString("passenger_type"));
                passengers.add(passenger(c, BusCommon.orElse(p.getString("name"), p.getString("passenger_name")), p.getString("id_card"),
                        p.getString("id_type"), adult, "1".equals(p.getString("is_carry_baby"))));
            }
        } else {
            for (int i = 0; i < num(ticket.getString("adult_num")); i++) {
                passengers.add(passenger(c, "成人" + (i + 1), "", "1", true, i < babies));
            }
            for (int i = 0; i < num(ticket.getString("children_num")); i++) {
                passengers.add(passenger(c, "儿童" + (i + 1), "", "1", false, false));
            }
        }
        return passengers;
    }

    static JSONObject passenger(Call c, String name, String idCard, String idType, boolean adult, boolean baby) {
        String id = c.store.nextId();
        return Call.obj("order_detail_id", id, "name", BusCommon.orElse(name, "乘客"), "id_card", BusCommon.orElse(idCard, ""),
                "id_type", BusCommon.orElse(idType, "1"), "id_type_show", "2".equals(idType) ? "护照" : "身份证", "type", adult ? 1 : 0,
                "is_carry_baby", baby ? 1 : 0, "carry_baby_num", baby ? 1 : 0, "order_detail_status", 1, "order_detail_ticket_status", 1,
                "check_code", String.format("%06d", Math.abs((id + name).hashCode()) % 1000000), "check_status", 1, "riding_status", 0);
    }

    private static int num(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * One leg of an order: checks the class, stops, seats and coupon of a ticket and prices it.
     */
    private static JSONObject leg(Call c, JSONObject user, String kind, JSONObject ticket, String orderId, List<JSONObject> passengers) {
        String classesId = ticket.getString("class_id");
        JSONObject line = BusClasses.lineOf(c, classesId);
        if (!line.getString("service").equals("campus".equals(kind) ? "xyztc" : "cjgj")) {
            throw Call.fail("班次不存在");
        }
        LocalDateTime departure = BusClasses.departure(classesId);
        if (!BusClasses.onSale(c.world, departure)) {
            throw Call.fail("该班次已停止售票");
        }
        String onSite = BusClasses.digits(ticket.getString("get_on_site_id"));
        String downSite = BusClasses.digits(ticket.getString("get_down_site_id"));
        if (!siteOf(line, "get_on_site_ids", onSite) || !siteOf(line, "get_off_site_ids", downSite)) {
            throw Call.fail("请选择上下车站点");
        }
        if (passengers.isEmpty()) {
            throw Call.fail("请选择乘车人数");
        }
        String phone = ticket.getString("contacts_phone");
        if (phone == null || phone.trim().isEmpty()) {
            throw Call.fail("请填写联系人手机号");
        }
        if (passengers.size() > BusClasses.seatsLeft(c, line, classesId)) {
            throw Call.fail("该班次余位不足，请选择其他班次");
        }
        assignSeats(c, line, classesId, null, passengers, ticket.getString("seat_no"));
        BigDecimal amount = BigDecimal.ZERO;
        for (JSONObject passenger : passengers) {
            BigDecimal price = BusClasses.price(line, passenger.getIntValue("type") == 1);
            passenger.put("ticket_price", BusCommon.money(price));
            amount = amount.add(price);
        }
        BigDecimal off = BigDecimal.ZERO;
        String couponSn = BusCommon.orElse(ticket.getString("coupon_sn"), null);
        if (couponSn != null) {
            JSONObject coupon = null;
            for (JSONObject usable : BusCommon.usableCoupons(c, user, scope(c, kind), amount)) {
                coupon = usable.getString("coupon_sn").equals(couponSn) ? usable : coupon;
            }
            if (coupon == null) {
                throw Call.fail("优惠券不可用");
            }
            off = BusCommon.money(coupon.getString("discount_amount"));
        }
        JSONObject on = BusClasses.site(c.world, onSite);
        JSONObject down = BusClasses.site(c.world, downSite);
        int adults = 0;
        int babies = 0;
        for (JSONObject passenger : passengers) {
            adults += passenger.getIntValue("type");
            babies += passenger.getIntValue("is_carry_baby");
        }
        return Call.obj("order_id", orderId, "classes_id", classesId, "status", 1, "pay_status", 0, "pay_type_show", "",
                "get_on_site_id", onSite, "get_on_address", on.getString("site_name"), "get_on_latitude", on.getString("site_latitude"),
                "get_on_longitude", on.getString("site_longitude"), "get_down_site_id", downSite, "get_down_address", down.getString("site_name"),
                "get_down_latitude", down.getString("site_latitude"), "get_down_longitude", down.getString("site_longitude"),
                "adult_num", adults, "children_num", passengers.size() - adults, "baby_num", babies,
                "adult_price", line.getString("adult_price"), "children_price", line.getString("child_price"),
                "amount", BusCommon.money(amount), "coupon_sn", couponSn, "coupon_deduction_amount", BusCommon.money(off),
                "actual_amount", BusCommon.money(amount.subtract(off)), "contacts", BusCommon.orElse(ticket.getString("contacts"), phone),
                "contacts_phone", phone, "remark", BusCommon.orElse(ticket.getString("remark"), ""), "is_comment", 0,
                "can_rebook_num", 0, "passengers", new JSONArray(new ArrayList<>(passengers)));
    }

    static String scope(Call c, String kind) {
        return "campus".equals(kind) ? c.world.obj("campus").getString("coupon_scope") : c.world.obj("bus").getString("coupon_scope");
    }

    private static boolean siteOf(JSONObject line, String key, String siteId) {
        for (Object id : line.getJSONArray(key)) {
            if (!siteId.isEmpty() && BusClasses.digits((String) id).equals(siteId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives each valid passenger a seat: the seats asked for ("1,2", one per passenger, all
     * free), else the first free seats of the layout.
     */
    private static void assignSeats(Call c, JSONObject line, String classesId, String exceptOrderId, List<JSONObject> passengers, String wanted) {
        JSONObject seatInfo = BusClasses.seatInfo(c, line, classesId, exceptOrderId);
        List<String> free = new ArrayList<>();
        for (Object seat : seatInfo.getJSONArray("matrix")) {
            JSONObject s = (JSONObject) seat;
            if (s.getString("no") != null && s.getIntValue("sell_status") == 1) {
                free.add(s.getString("no"));
            }
        }
        List<String> seats = new ArrayList<>();
        if (wanted != null && !wanted.trim().isEmpty()) {
            seats.addAll(Arrays.asList(wanted.trim().split("\\s*,\\s*")));
            if (seats.size() != passengers.size()) {
                throw Call.fail("请选择" + passengers.size() + "个座位");
            }
            if (!free.containsAll(seats)) {
                throw Call.fail("所选座位已售出，请重新选座");
            }
        } else {
            seats.addAll(free.subList(0, Math.min(free.size(), passengers.size())));
        }
        for (int i = 0; i < passengers.size(); i++) {
            passengers.get(i).put("seat_no", i < seats.size() ? seats.get(i) : null);
        }
    }

    private static List<JSONObject> valid(JSONObject leg) {
        List<JSONObject> valid = new ArrayList<>();
        for (Object p : leg.getJSONArray("passengers")) {
            if (((JSONObject) p).getIntValue("order_detail_status") == 1) {
                valid.add((JSONObject) p);
            }
        }
        return valid;
    }

    /**
     * What rebooking a paid leg onto classes_id costs: the new fare of its valid passengers
     * against what they paid.
     */
    private static JSONObject rebookAmount(Call c) {
        JSONObject order = mine(c, c.str("rebook_order_id"));
        JSONObject leg = rebookable(c, order);
        BigDecimal fare = fare(BusClasses.lineOf(c, c.str("classes_id")), valid(leg));
        BigDecimal diff = fare.subtract(ticketPrices(valid(leg)));
        return Call.obj("refund_amound", BusCommon.money(diff.negate().max(BigDecimal.ZERO)),
                "actual_amount", BusCommon.money(paidFor(leg, valid(leg)).add(diff)),
                "rebook_explain", diff.signum() > 0 ? "改签需补差价" + BusCommon.money(diff) + "元"
                        : diff.signum() < 0 ? "改签后退还差价" + BusCommon.money(diff.negate()) + "元" : "改签无需补差价",
                "need_pay", diff.signum() > 0 ? 1 : 0);
    }

    private static JSONObject rebookable(Call c, JSONObject order) {
        JSONObject leg = BusClasses.legs(order).get(0);
        if (order.getIntValue("trip_type") != 1 || !canRebook(c, leg) || order.get("rebook_status") != null) {
            throw Call.fail("该订单不能改签");
        }
        return leg;
    }

    static boolean canRebook(Call c, JSONObject leg) {
        int status = leg.getIntValue("status");
        return (status == 2 || status == 3) && leg.getIntValue("can_rebook_num") < c.world.obj("bus").getIntValue("rebook_limit")
                && BackendServer.now().isBefore(BusClasses.departure(leg.getString("classes_id")).minusMinutes(c.world.obj("bus").getIntValue("rebook_before_minutes")));
    }

    private static BigDecimal fare(JSONObject line, List<JSONObject> passengers) {
        BigDecimal fare = BigDecimal.ZERO;
        for (JSONObject passenger : passengers) {
            fare = fare.add(BusClasses.price(line, passenger.getIntValue("type") == 1));
        }
        return fare;
    }

    private static BigDecimal ticketPrices(List<JSONObject> passengers) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject passenger : passengers) {
            sum = sum.add(BusCommon.money(passenger.getString("ticket_price")));
        }
        return sum;
    }

    /**
     * What some passengers of a leg paid: their ticket prices less their share of the coupon.
     */
    private static BigDecimal paidFor(JSONObject leg, List<JSONObject> passengers) {
        BigDecimal amount = BusCommon.money(leg.getString("amount"));
        BigDecimal paid = BigDecimal.ZERO;
        for (JSONObject passenger : passengers) {
            BigDecimal price = BusCommon.money(passenger.getString("ticket_price"));
            paid = paid.add(amount.signum() == 0 ? price
                    : price.multiply(BusCommon.money(leg.getString("actual_amount"))).divide(amount, 2, RoundingMode.HALF_UP));
        }
        return paid;
    }

    private static JSONObject rebook(Call c, JSONObject user, JSONObject old, JSONObject ticket) {
        JSONObject leg = rebookable(c, old);
        String classesId = ticket.getString("class_id");
        JSONObject line = BusClasses.lineOf(c, classesId);
        JSONObject oldLine = BusClasses.line(c.world, leg.getString("classes_id"));
        if (!line.getString("start_area_id").equals(oldLine.getString("start_area_id"))
                || !line.getString("end_area_id").equals(oldLine.getString("end_area_id")) || classesId.equals(leg.getString("classes_id"))) {
            throw Call.fail("只能改签同线路的其他班次");
        }
        if (!BusClasses.onSale(c.world, BusClasses.departure(classesId))) {
            throw Call.fail("该班次已停止售票");
        }
        List<JSONObject> passengers = valid(leg);
        if (passengers.size() > BusClasses.seatsLeft(c, line, classesId)) {
            throw Call.fail("该班次余位不足，请选择其他班次");
        }
        BigDecimal fare = fare(line, passengers);
        BigDecimal oldFare = ticketPrices(passengers);
        BigDecimal diff = fare.subtract(oldFare);
        BigDecimal paid = paidFor(leg, passengers);
        String onSite = BusClasses.digits(ticket.getString("get_on_site_id"));
        String downSite = BusClasses.digits(ticket.getString("get_down_site_id"));
        if (!siteOf(line, "get_on_site_ids", onSite) || !siteOf(line, "get_off_site_ids", downSite)) {
            throw Call.fail("请选择上下车站点");
        }
        if (diff.signum() <= 0) {
            List<JSONObject> moved = new ArrayList<>();
            for (JSONObject p : passengers) {
                moved.add(p.clone());
            }
            assignSeats(c, line, classesId, old.getString("order_id"), moved, ticket.getString("seat_no"));
            for (int i = 0; i < passengers.size(); i++) {
                passengers.get(i).put("seat_no", moved.get(i).getString("seat_no"));
                passengers.get(i).put("ticket_price", BusCommon.money(BusClasses.price(line, passengers.get(i).getIntValue("type") == 1)));
            }
            moveTo(c, leg, classesId, onSite, downSite);
            leg.put("amount", BusCommon.money(BusCommon.money(leg.getString("amount")).add(diff)));
            leg.put("actual_amount", BusCommon.money(BusCommon.money(leg.getString("actual_amount")).add(diff)));
            leg.put("can_rebook_num", leg.getIntValue("can_rebook_num") + 1);
            leg.put("rebook_explain", "已改签至" + BusClasses.departure(classesId).format(BusCommon.TIME).substring(0, 16)
                    + (diff.signum() < 0 ? "，差价" + BusCommon.money(diff.negate()) + "元已退回" : ""));
            leg.put("rebook_refund_amount", BusCommon.money(diff.negate()));
            old.put("need_pay", "0");
            old.put("trip_type", 1);
            return old;
        }
        String orderId = c.store.nextId();
        List<JSONObject> copies = new ArrayList<>();
        for (JSONObject p : passengers) {
            JSONObject copy = passenger(c, p.getString("name"), p.getString("id_card"), p.getString("id_type"),
                    p.getIntValue("type") == 1, p.getIntValue("is_carry_baby") == 1);
            copy.put("ticket_price", BusCommon.money(BusClasses.price(line, p.getIntValue("type") == 1)));
            copies.add(copy);
        }
        assignSeats(c, line, classesId, null, copies, ticket.getString("seat_no"));
        JSONObject newLeg = leg.clone();
        newLeg.put("order_id", orderId);
        newLeg.put("passengers", new JSONArray(new ArrayList<>(copies)));
        newLeg.put("status", 1);
        newLeg.put("pay_status", 0);
        newLeg.put("amount", BusCommon.money(fare));
        newLeg.put("actual_amount", BusCommon.money(paid.add(diff)));
        newLeg.put("coupon_deduction_amount", BusCommon.money(oldFare.subtract(paid)));
        for (String key : List.of("coupon_sn", "refund_amount", "refund_time", "refund_cause", "header_tag", "tag_value",
                "rebook_refund_amount", "pay_type_show", "pay_time")) {
            newLeg.remove(key);
        }
        newLeg.put("can_rebook_num", leg.getIntValue("can_rebook_num") + 1);
        newLeg.put("rebook_explain", "改签自订单" + old.getString("order_sn") + "，补差价" + BusCommon.money(diff) + "元");
        moveTo(c, newLeg, classesId, onSite, downSite);
        JSONObject order = order(c, user, old.getString("kind"), orderId, new JSONArray(new ArrayList<>(List.of(newLeg))), diff);
        order.put("rebook_order_id", old.getString("order_id"));
        old.put("rebook_status", 1);
        c.store.orders.add(order);
        return order;
    }

    private static void moveTo(Call c, JSONObject leg, String classesId, String onSite, String downSite) {
        JSONObject on = BusClasses.site(c.world, onSite);
        JSONObject down = BusClasses.site(c.world, downSite);
        leg.put("classes_id", classesId);
        leg.put("get_on_site_id", onSite);
        leg.put("get_on_address", on.getString("site_name"));
        leg.put("get_on_latitude", on.getString("site_latitude"));
        leg.put("get_on_longitude", on.getString("site_longitude"));
        leg.put("get_down_site_id", downSite);
        leg.put("get_down_address", down.getString("site_name"));
        leg.put("get_down_latitude", down.getString("site_latitude"));
        leg.put("get_down_longitude", down.getString("site_longitude"));
    }

    // ------------------------------------------------------------------ changes

    /**
     * Cancels an unpaid order (every leg); a paid one is refunded instead.
     */
    static void cancel(Call c, JSONObject order) {
        for (JSONObject leg : BusClasses.legs(order)) {
            if (leg.getIntValue("status") != 1) {
                throw Call.fail(leg.getIntValue("status") == 6 ? "订单已取消" : "订单已支付，请申请退票");
            }
        }
        for (JSONObject leg : BusClasses.legs(order)) {
            close(c, order, leg, 1, "乘客取消订单");
        }
    }

    private static JSONObject legOf(JSONObject order, String detailIds) {
        for (JSONObject leg : BusClasses.legs(order)) {
            for (Object p : leg.getJSONArray("passengers")) {
                if (detailIds != null && Arrays.asList(detailIds.split(",")).contains(((JSONObject) p).getString("order_detail_id"))) {
                    return leg;
                }
            }
        }
        throw Call.fail("请选择退票乘客");
    }

    private static List<JSONObject> refunding(JSONObject leg, String detailIds) {
        List<String> ids = Arrays.asList(detailIds.split(","));
        List<JSONObject> passengers = new ArrayList<>();
        for (JSONObject passenger : valid(leg)) {
            if (ids.contains(passenger.getString("order_detail_id"))) {
                passengers.add(passenger);
            }
        }
        if (passengers.size() != ids.size()) {
            throw Call.fail("所选乘客已退票");
        }
        return passengers;
    }

    /**
     * The refund and the fee for some passengers of a paid leg: a share of what they paid by the
     * world's refund rules (hours before departure), nothing once the class has left.
     */
    private static BigDecimal[] refundAmounts(Call c, JSONObject leg, List<JSONObject> passengers) {
        int status = leg.getIntValue("status");
        LocalDateTime departure = BusClasses.departure(leg.getString("classes_id"));
        if ((status != 2 && status != 3) || !BackendServer.now().isBefore(departure)) {
            throw Call.fail("当前订单不能退票");
        }
        BigDecimal paid = paidFor(leg, passengers);
        BigDecimal rate = rate(c.world.obj("bus").getJSONArray("refund_rules"), Duration.between(BackendServer.now(), departure));
        BigDecimal fee = paid.multiply(rate).setScale(2, RoundingMode.HALF_UP);
        return new BigDecimal[]{paid.subtract(fee), fee};
    }

    /**
     * The fee rate of the first rule whose hours the time left reaches (rules from most hours).
     */
    static BigDecimal rate(JSONArray rules, Duration left) {
        for (int i = 0; i < rules.size(); i++) {
            if (left.toMinutes() >= rules.getJSONObject(i).getIntValue("hours") * 60L) {
                return new BigDecimal(rules.getJSONObject(i).getString("rate"));
            }
        }
        return BigDecimal.ONE;
    }

    private Object refund(Call c) {
        JSONObject order = mine(c, c.str("order_id"));
        JSONObject leg = legOf(order, c.str("order_detail_ids"));
        List<JSONObject> passengers = refunding(leg, c.str("order_detail_ids"));
        BigDecimal[] amounts = refundAmounts(c, leg, passengers);
        BigDecimal paid = amounts[0].add(amounts[1]);
        for (JSONObject passenger : passengers) {
            BigDecimal share = paid.signum() == 0 ? BigDecimal.ZERO : paidFor(leg, List.of(passenger)).divide(paid, 6, RoundingMode.HALF_UP);
            passenger.put("order_detail_status", 2);
            passenger.put("refund_amount", BusCommon.money(amounts[0].multiply(share)));
            passenger.put("service_amount", BusCommon.money(amounts[1].multiply(share)));
            passenger.put("refund_datetime", BusCommon.now());
            passenger.put("refund_cause", BusCommon.orElse(c.str("refund_cause"), ""));
            passenger.put("refund_explain", BusCommon.orElse(c.str("refund_explain"), ""));
            passenger.put("refund_status", 1);
        }
        leg.put("refund_amount", BusCommon.money(BusCommon.money(leg.getString("refund_amount")).add(amounts[0])));
        leg.put("refund_time", BusCommon.now());
        leg.put("refund_cause", BusCommon.orElse(c.str("refund_cause"), ""));
        leg.put("header_tag", "refund");
        leg.put("tag_value", "TK" + c.store.nextId());
        if (valid(leg).isEmpty()) {
            leg.put("status", 8);
        }
        c.message = "退票申请成功，退款" + BusCommon.money(amounts[0]) + "元将原路退回";
        return detail(c, order, leg);
    }

    private Object editSeats(Call c) {
        JSONObject order = mine(c, bySn(c, c.str("order_sn")));
        JSONObject leg = BusClasses.legs(order).get(0);
        if (leg.getIntValue("status") < 1 || leg.getIntValue("status") > 3) {
            throw Call.fail("当前订单不能修改座位");
        }
        List<JSONObject> passengers = valid(leg);
        assignSeats(c, BusClasses.line(c.world, leg.getString("classes_id")), leg.getString("classes_id"), order.getString("order_id"),
                passengers, c.str("seat_no"));
        c.message = "修改成功";
        return detail(c, order, leg);
    }

    private Object comment(Call c) {
        JSONObject order = mine(c, c.str("order_id"));
        int score = Math.max(1, Math.min(5, num(c.str("service_score")) == 0 ? 5 : num(c.str("service_score"))));
        boolean commented = false;
        for (JSONObject leg : BusClasses.legs(order)) {
            if (leg.getIntValue("status") == 5 && leg.getIntValue("is_comment") == 0) {
                leg.put("is_comment", 1);
                leg.put("service_score", String.valueOf(score));
                leg.put("score_detail", SCORE_SHOW[score]);
                leg.put("tag_value", BusCommon.orElse(c.str("tag_value"), ""));
                leg.put("comment_info", new JSONArray(List.of(Call.obj("type", 4, "comment_content", BusCommon.orElse(c.str("comment_content"), ""),
                        "comment_pics", c.str("comment_pics"), "comment_video", c.str("comment_video"),
                        "comment_datetime", BusCommon.now(), "comment_person", c.user().getString("nickname")))));
                commented = true;
            }
        }
        if (!commented) {
            throw Call.fail("行程结束后才能评价");
        }
        c.message = "评价成功";
        return null;
    }

    // ------------------------------------------------------------------ views

    /**
     * One leg of an order as the detail screens read it (InterCityCarOrdersInfoResult and
     * TripOrderInfoResult fields).
     */
    static JSONObject detail(Call c, JSONObject order, JSONObject leg) {
        JSONObject view = item(c, order, leg);
        JSONObject line = BusClasses.line(c.world, leg.getString("classes_id"));
        JSONObject bus = c.world.obj("bus");
        LocalDateTime departure = BusClasses.departure(leg.getString("classes_id"));
        int status = leg.getIntValue("status");
        List<JSONObject> passengers = new ArrayList<>();
        for (Object p : leg.getJSONArray("passengers")) {
            JSONObject passenger = ((JSONObject) p).clone();
            boolean valid = passenger.getIntValue("order_detail_status") == 1;
            passenger.put("can_refund", valid && (status == 2 || status == 3) ? 1 : 0);
            passenger.put("check_status", valid && status >= 4 && status <= 5 ? 2 : 1);
            passenger.put("riding_status", valid && status >= 4 && status <= 5 ? 1 : 0);
            passengers.add(passenger);
        }
        view.put("passenger_list", passengers);
        view.put("type", 2);
        view.put("real_trip_type", order.getIntValue("trip_type"));
        view.put("line_id", line.getString("line_id"));
        view.put("line_sub_id", line.getString("line_id"));
        view.put("line_sub_name", line.getString("line_name"));
        view.put("amount", leg.getString("amount"));
        view.put("original_price", leg.getString("amount"));
        view.put("adult_num", leg.getString("adult_num"));
        view.put("children_num", leg.getString("children_num"));
        view.put("baby_num", leg.getString("baby_num"));
        view.put("adult_price", leg.getString("adult_price"));
        view.put("children_price", leg.getString("children_price"));
        view.put("sell_num", String.valueOf(valid(leg).size()));
        view.put("is_choose_seat", "1");
        List<String> seats = new ArrayList<>();
        for (JSONObject passenger : valid(leg)) {
            if (passenger.getString("seat_no") != null) {
                seats.add(passenger.getString("seat_no"));
            }
        }
        view.put("seat_no", String.join(",", seats));
        view.put("seat_info", BusClasses.seatInfo(c, line, leg.getString("classes_id"), order.getString("order_id")));
        view.put("is_edit_seat_no_show", status >= 1 && status <= 3 ? 1 : 0);
        view.put("can_add_remark", status >= 1 && status <= 3 ? 1 : 2);
        view.put("is_cancel_btn_show", status == 1 ? 1 : 2);
        view.put("is_refund_cause_show", 1);
        view.put("contacts", leg.getString("contacts"));
        view.put("contacts_phone", leg.getString("contacts_phone"));
        view.put("remark", leg.getString("remark"));
        view.put("coupon_sn", leg.getString("coupon_sn"));
        view.put("coupon_deduction_amount", leg.getString("coupon_deduction_amount"));
        view.put("coupon_io_type", leg.getString("coupon_sn") == null ? 0 : 2);
        view.put("pay_type_show", BusCommon.orElse(leg.getString("pay_type_show"), ""));
        view.put("pay_status", leg.getIntValue("pay_status"));
        view.put("is_electronic_invoice", 1);
        view.put("is_auth_autonym", 0);
        view.put("is_sell_children_ticket", 1);
        view.put("is_sell_baby_ticket", 1);
        view.put("supplier_name", BusClasses.supplier(c.world, line));
        view.put("latest_refund_rule", bus.getString("refund_rule_text"));
        view.put("refund_protocol", c.base + "/page/doc/refund_ticket_conplan?business=cjgj");
        // Only a refunded leg has a refund amount: the detail screens show the refund rows when it
        // is not empty.
        view.put("refund_amount", leg.getString("refund_amount"));
        view.put("refund_time", leg.getString("refund_time"));
        view.put("refund_cause", leg.getString("refund_cause"));
        view.put("rebook_explain", BusCommon.orElse(leg.getString("rebook_explain"), ""));
        view.put("cancel_type", leg.getIntValue("cancel_type"));
        view.put("comment_info", leg.getJSONArray("comment_info"));
        view.put("service_score", leg.getString("service_score"));
        view.put("score_detail", BusCommon.orElse(leg.getString("score_detail"), ""));
        view.put("tag_value", leg.getString("tag_value"));
        view.put("header_tag", leg.getString("header_tag"));
        view.put("can_reply", 0);
        view.put("is_required_all_refund", 2);
        view.put("is_buy_insurance", 0);
        view.put("insurance_num", 0);
        view.put("insurance_price", "0.00");
        view.put("insurance_amount", "0.00");
        view.put("activity_list", new JSONArray());
        view.put("site_images", new JSONArray());
        view.put("server_timestamp", BackendServer.millis());
        view.put("waiting_times", "0");
        view.put("transport_pud_mode", 1);
        view.put("start_area_type", 1);
        view.put("end_area_type", 1);
        view.put("check_code", passengers.isEmpty() ? "" : passengers.get(0).getString("check_code"));
        view.put("ticket_issuance_status", status >= 2 && status <= 5 ? 2 : 1);
        view.put("is_get_on_rest_site", 0);
        view.put("is_get_down_rest_site", 0);
        JSONObject start = BusClasses.area(c.world, line.getString("start_area_id"));
        JSONObject end = BusClasses.area(c.world, line.getString("end_area_id"));
        view.put("address_info", Call.obj("start_area_id", start.getString("area_id"), "start_area_code", start.getString("area_code"),
                "start_area_name", start.getString("area_name"), "arrive_area_id", end.getString("area_id"),
                "arrive_area_code", end.getString("area_code"), "arrive_area_name", end.getString("area_name"),
                "get_on_site_id", leg.getString("get_on_site_id"), "get_on_address", leg.getString("get_on_address"),
                "get_on_latitude", leg.getString("get_on_latitude"), "get_on_longitude", leg.getString("get_on_longitude"),
                "get_on_real_address", leg.getString("get_on_address"), "is_get_on_rest_site", "0",
                "get_down_site_id", leg.getString("get_down_site_id"), "get_down_address", leg.getString("get_down_address"),
                "get_down_latitude", leg.getString("get_down_latitude"), "get_down_longitude", leg.getString("get_down_longitude"),
                "is_get_down_rest_site", "0"));
        view.put("get_on_latitude", leg.getString("get_on_latitude"));
        view.put("get_on_longitude", leg.getString("get_on_longitude"));
        view.put("get_down_latitude", leg.getString("get_down_latitude"));
        view.put("get_down_longitude", leg.getString("get_down_longitude"));
        JSONObject vehicle = BusCommon.find(bus.getJSONArray("vehicles"), "line_id", line.getString("line_id"));
        if (vehicle != null && status >= 2 && status <= 5) {
            LocalDateTime now = BackendServer.now();
            int task = status == 5 ? 2 : status == 4 ? 1 : now.isAfter(departure.minusHours(1)) ? 3 : 0;
            view.put("driver_info", Call.obj("task_status", task, "driver_name", vehicle.getString("driver_name"),
                    "driver_phone", vehicle.getString("driver_phone"), "driver_score", vehicle.getString("driver_score"),
                    "plate_num", vehicle.getString("plate_num"), "brand_name", vehicle.getString("brand_name"),
                    "vehicle_color", vehicle.getString("vehicle_color"), "vehicle_level", vehicle.getString("vehicle_level"),
                    "vehicle_company_name", BusClasses.supplier(c.world, line),
                    "current_site_name", task == 2 ? leg.getString("get_down_address") : task == 1 ? leg.getString("get_on_address") : "",
                    "next_site_name", task == 2 ? "" : task == 1 ? leg.getString("get_down_address") : leg.getString("get_on_address")));
            view.put("plate_num", vehicle.getString("plate_num"));
            view.put("driver_name", vehicle.getString("driver_name"));
            view.put("driver_phone", vehicle.getString("driver_phone"));
            view.put("brand_name", vehicle.getString("brand_name"));
            view.put("vehicle_color", vehicle.getString("vehicle_color"));
        }
        return view;
    }

    /**
     * One leg as the order lists read it (InterCityCarOrdersBean fields).
     */
    static JSONObject item(Call c, JSONObject order, JSONObject leg) {
        JSONObject line = BusClasses.line(c.world, leg.getString("classes_id"));
        LocalDateTime departure = BusClasses.departure(leg.getString("classes_id"));
        int status = leg.getIntValue("status");
        JSONObject start = BusClasses.area(c.world, line.getString("start_area_id"));
        JSONObject end = BusClasses.area(c.world, line.getString("end_area_id"));
        List<JSONObject> passengers = new ArrayList<>();
        for (Object p : leg.getJSONArray("passengers")) {
            passengers.add((JSONObject) p);
        }
        String show = STATUS_SHOW[status];
        if (status == 6 && leg.getString("cancel_reason") != null && leg.getIntValue("cancel_type") == 3) {
            show = "已改签";
        }
        return Call.obj("order_id", order.getString("order_id"), "order_sn", order.getString("order_sn"), "status", status,
                "status_show", show, "trip_type", order.getIntValue("trip_type"), "round_type", leg.getIntValue("round_type"),
                "round_trip_type", order.getIntValue("trip_type") == 2 ? leg.getIntValue("round_type") : 0,
                "classes_id", leg.getString("classes_id"), "classes_type", line.getIntValue("classes_type") == 0 ? 1 : line.getIntValue("classes_type"),
                "line_type", 2, "product_type", 1, "start_area_id", start.getString("area_id"), "start_area_name", start.getString("area_name"),
                "arrive_area_id", end.getString("area_id"), "arrive_area_name", end.getString("area_name"),
                "send_date", departure.toLocalDate().format(BusCommon.DATE), "send_time", departure.toLocalTime().format(BusCommon.HM),
                "send_time_suffix", "", "get_on_site_id", leg.getString("get_on_site_id"), "get_on_address", leg.getString("get_on_address"),
                "get_down_site_id", leg.getString("get_down_site_id"), "get_down_address", leg.getString("get_down_address"),
                "price", leg.getString("amount"), "amount", leg.getString("amount"), "actual_amount", leg.getString("actual_amount"),
                "pay_over_time", order.getString("pay_over_time"), "pay_status", leg.getIntValue("pay_status"),
                "order_time", order.getString("create_time"), "create_time", order.getString("create_time"),
                "order_datetime", order.getString("create_time"), "cancel_datetime", leg.getString("cancel_time"),
                "is_close", 0, "check_status", 1, "is_over_time", 2, "is_stop_classes", 0,
                "is_comment", leg.getIntValue("is_comment"), "can_rebook", canRebook(c, leg) && order.getIntValue("trip_type") == 1
                        && order.get("rebook_status") == null ? 1 : 0,
                // The leg counts the rebooks made; the app shows the ones left ("最多可改签N次").
                "can_rebook_num", Math.max(0, c.world.obj("bus").getIntValue("rebook_limit") - leg.getIntValue("can_rebook_num")),
                "rebook_status", order.get("rebook_status"),
                "is_refund_btn_show", status == 2 || status == 3 ? 1 : 2, "is_delete_btn_show", status == 5 || status == 6 || status == 8 ? 1 : 0,
                "can_delete", status == 5 || status == 6 || status == 8 ? 1 : 0, "can_cancel", status == 1 ? 1 : 0,
                "riding_status", status == 4 ? 1 : 0, "supplier_type", "1", "supplier_name", BusClasses.supplier(c.world, line),
                "belong_type", status >= 5 ? 5 : order.getIntValue("trip_type") == 2 ? 7 : 1, "customOrderType", 2,
                "passenger_list", passengers);
    }

    /**
     * The user's bus orders, newest first: type 2 only those still to travel (status 1 to 4);
     * span 1 those made in the last three months, span 2 older ones. A round trip is one entry
     * with its legs as go and back.
     */
    private Object orderList(Call c) {
        JSONObject user = c.user();
        sweep(c);
        String limit = BackendServer.now().minusMonths(3).format(BusCommon.TIME);
        List<JSONObject> items = new ArrayList<>();
        List<JSONObject> orders = c.store.mine("orders", user);
        for (int i = orders.size() - 1; i >= 0; i--) {
            JSONObject order = orders.get(i);
            if (!"bus".equals(order.getString("kind"))) {
                continue;
            }
            int status = legStatus(order);
            boolean recent = order.getString("create_time").compareTo(limit) >= 0;
            if (order.getBooleanValue("deleted")
                    || ("2".equals(c.str("type")) && (status < 1 || status > 4))
                    || ("1".equals(c.str("span")) && !recent) || ("2".equals(c.str("span")) && recent)) {
                continue;
            }
            items.add(listItem(c, order));
        }
        return items;
    }

    static JSONObject listItem(Call c, JSONObject order) {
        List<JSONObject> legs = BusClasses.legs(order);
        if (legs.size() == 1) {
            return item(c, order, legs.get(0));
        }
        JSONObject go = item(c, order, legs.get(0));
        JSONObject back = item(c, order, legs.get(1));
        BigDecimal total = BusCommon.money(go.getString("actual_amount")).add(BusCommon.money(back.getString("actual_amount")));
        return Call.obj("order_id", order.getString("order_id"), "order_sn", order.getString("order_sn"), "trip_type", 2,
                "status", go.getIntValue("status"), "status_show", go.getString("status_show"), "actual_amount", BusCommon.money(total),
                "is_delete_btn_show", go.getIntValue("is_delete_btn_show") == 1 && back.getIntValue("is_delete_btn_show") == 1 ? 1 : 0,
                "belong_type", go.getIntValue("belong_type"), "customOrderType", 2, "go", go, "back", back);
    }

    /**
     * The user's next bus trip still to come (OrderListResult fields); task_status 3 within an
     * hour of departure, 1 once under way.
     */
    private Object preTrip(Call c) {
        JSONObject user = c.user();
        sweep(c);
        JSONObject next = null;
        JSONObject nextOrder = null;
        for (JSONObject order : c.store.mine("orders", user)) {
            for (JSONObject leg : BusClasses.legs(order)) {
                if ("bus".equals(order.getString("kind")) && !order.getBooleanValue("deleted") && leg.getIntValue("status") >= 2
                        && leg.getIntValue("status") <= 4 && (next == null || leg.getString("classes_id").substring(leg.getString("classes_id").length() - 12)
                        .compareTo(next.getString("classes_id").substring(next.getString("classes_id").length() - 12)) < 0)) {
                    next = leg;
                    nextOrder = order;
                }
            }
        }
        if (next == null) {
            return null;
        }
        JSONObject item = item(c, nextOrder, next);
        int status = next.getIntValue("status");
        return Call.obj("order_id", item.getString("order_id"), "order_sn", item.getString("order_sn"), "amount", item.getString("amount"),
                "actual_amount", item.getString("actual_amount"), "start_area_name", item.getString("start_area_name"),
                "arrive_area_name", item.getString("arrive_area_name"), "status", status, "status_view", item.getString("status_show"),
                "send_date", item.getString("send_date"), "send_time", item.getString("send_time"), "real_send_time", item.getString("send_time"),
                "get_on_address", item.getString("get_on_address"), "get_down_address", item.getString("get_down_address"),
                "collection_area_name", item.getString("get_on_address"), "receive_area_name", item.getString("get_down_address"),
                "business_type", 1, "classes_type", String.valueOf(item.getIntValue("classes_type")), "trip_type", item.getIntValue("trip_type"),
                "task_status", status == 4 ? 1 : status == 3 ? 3 : 0, "order_type", 1, "is_close", "0", "is_over_time", "0",
                "is_stop_classes", "0", "is_comment", item.getIntValue("is_comment"), "status_show", "0");
    }
}
