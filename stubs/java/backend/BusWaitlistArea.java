package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * The bus waitlist (候补) for the backend stand-in: for sold-out classes the user pays the fare in
 * advance; while the order waits (status 2) it takes the first of its classes (or of the line's
 * classes in the chosen departure hours) that has the seats, becoming a paid bus order (status 3
 * 候补成功); unpaid it lapses at pay_over_time (0 已取消), unfulfilled it expires at its deadline
 * before the first class (4 已过期, refunded). Orders are kept in the store's orders as kind
 * "waitlist" with order_id = waitlist_order_sn.
 */
final class BusWaitlistArea implements Area {

    private static final String[] STATUS_SHOW = {"已取消", "待支付", "候补中", "候补成功", "已过期"};

    @Override
    public void register(Routes routes) {
        routes.on("/cjgj", "waitlist_classes_info", this::classesInfo);
        routes.on("/cjgj", "waitlist_depart_periods", this::departPeriods);
        routes.on("/cjgj", "waitlist_exchange_deadline_options", this::deadlineOptions);
        routes.on("/cjgj", "passenger_repeat_verify", c -> {
            JSONObject user = c.user();
            sweep(c);
            int repeat = 0;
            for (JSONObject order : c.store.mine("orders", user)) {
                if ("waitlist".equals(order.getString("kind")) && (order.getIntValue("status") == 1 || order.getIntValue("status") == 2)
                        && order.getString("depart_date").equals(c.str("depart_date"))) {
                    for (Object p : order.getJSONArray("passenger_list")) {
                        JSONObject passenger = (JSONObject) p;
                        repeat |= c.str("id_card") != null && c.str("id_card").equals(passenger.getString("id_card")) ? 1 : 0;
                    }
                }
            }
            return Call.obj("is_repeat", repeat);
        });
        routes.on("/cjgj", "create_waitlist_order", this::create);
        routes.on("/cjgj", "waitlist_order_pay", c -> {
            JSONObject order = mine(c, c.str("waitlist_order_sn"));
            if (order.getIntValue("status") != 1) {
                throw Call.fail("候补订单状态已变更，无需支付");
            }
            return BusCommon.payAnswer(c, order.getString("waitlist_order_sn"), order.getString("actual_amount"), "便民快巴候补购票");
        });
        routes.on("/cjgj", "waitlist_order_cancel", c -> {
            JSONObject order = mine(c, c.str("waitlist_order_sn"));
            int status = order.getIntValue("status");
            if (status != 1 && status != 2) {
                throw Call.fail("当前候补订单不能取消");
            }
            order.put("status", 0);
            order.put("cancel_time", BusCommon.now());
            if (status == 2) {
                order.put("refund_amount", order.getString("actual_amount"));
            }
            c.message = status == 2 ? "候补已取消，款项将原路退回" : "候补已取消";
            return null;
        });
        routes.on("/cjgj", "waitlist_order_info", c -> view(mine(c, c.str("waitlist_order_sn"))));
        routes.on("/cjgj", "waitlist_order_list", c -> {
            JSONObject user = c.user();
            sweep(c);
            List<JSONObject> views = new ArrayList<>();
            List<JSONObject> orders = c.store.mine("orders", user);
            for (int i = orders.size() - 1; i >= 0; i--) {
                if ("waitlist".equals(orders.get(i).getString("kind"))) {
                    views.add(view(orders.get(i)));
                }
            }
            return views;
        });
        routes.onPaid("waitlist", order -> {
            if (order.getIntValue("status") == 1) {
                order.put("status", 2);
                order.put("pay_time", BusCommon.now());
                order.put("pay_amount", order.getString("actual_amount"));
            }
        });
    }

    private static JSONObject mine(Call c, String sn) {
        JSONObject user = c.user();
        sweep(c);
        JSONObject order = c.store.order(sn);
        if (order == null || !"waitlist".equals(order.getString("kind")) || !user.getString("user_id").equals(order.getString("user_id"))) {
            throw Call.fail("候补订单不存在");
        }
        return order;
    }

    /**
     * The classes of classes_list (WaitlistClassParam), each a class of the same line and day.
     */
    private static List<JSONObject> classes(Call c, JSONArray list, String departDate) {
        if (list == null || list.isEmpty()) {
            throw Call.fail("请选择候补班次");
        }
        List<JSONObject> classes = new ArrayList<>();
        String lineId = null;
        for (int i = 0; i < list.size(); i++) {
            JSONObject entry = list.getJSONObject(i);
            String classesId = entry.getString("classes_id");
            JSONObject line = BusClasses.lineOf(c, classesId);
            if (!"cjgj".equals(line.getString("service")) || (lineId != null && !lineId.equals(line.getString("line_id")))
                    || (departDate != null && !departDate.isEmpty() && !BusClasses.departure(classesId).toLocalDate().toString().equals(departDate))) {
                throw Call.fail("候补班次须为同一线路同一天");
            }
            lineId = line.getString("line_id");
            classes.add(Call.obj("classes_id", classesId, "get_on_site_id", BusClasses.digits(entry.getString("get_on_site_id")),
                    "get_down_site_id", BusClasses.digits(entry.getString("get_down_site_id")), "line", line));
        }
        return classes;
    }

    private Object classesInfo(Call c) {
        c.user();
        JSONObject line = classes(c, c.param.getJSONArray("classes_list"), c.str("depart_date")).get(0).getJSONObject("line");
        return Call.obj("price", Double.parseDouble(line.getString("adult_price")), "children_price", Double.parseDouble(line.getString("child_price")),
                "is_auth_autonym", 0, "is_sell_baby_ticket", 1, "is_sell_children_ticket", 1,
                "rolling_max_passenger_num", c.world.obj("bus").getIntValue("max_passengers"));
    }

    /**
     * The hours (period_index) of the line's other classes that day leaving after the deadline
     * hours from now.
     */
    private Object departPeriods(Call c) {
        List<JSONObject> periods = new ArrayList<>();
        double deadline = c.str("exchange_deadline_hour") == null ? 0 : Double.parseDouble(c.str("exchange_deadline_hour"));
        JSONObject line = null;
        for (String id : c.str("classes_ids").split(",")) {
            line = BusClasses.lineOf(c, id.trim());
        }
        List<Integer> hours = new ArrayList<>();
        for (LocalDateTime departure : BusClasses.departures(line, LocalDate.parse(c.str("send_date")))) {
            if (departure.isAfter(BackendServer.now().plusMinutes((long) (deadline * 60))) && !hours.contains(departure.getHour())) {
                hours.add(departure.getHour());
                periods.add(Call.obj("period_index", departure.getHour(),
                        "period_show", String.format("%02d:00-%02d:00", departure.getHour(), departure.getHour() + 1)));
            }
        }
        return periods;
    }

    /**
     * The world's deadline hours that still leave time before the earliest chosen class.
     */
    private Object deadlineOptions(Call c) {
        LocalDateTime earliest = null;
        for (String id : c.str("classes_ids").split(",")) {
            BusClasses.lineOf(c, id.trim());
            LocalDateTime departure = BusClasses.departure(id.trim());
            earliest = earliest == null || departure.isBefore(earliest) ? departure : earliest;
        }
        List<JSONObject> options = new ArrayList<>();
        JSONArray hours = c.world.obj("bus").getJSONArray("waitlist_deadline_hours");
        for (int i = 0; i < hours.size(); i++) {
            double hour = hours.getDoubleValue(i);
            if (!BackendServer.now().plusMinutes((long) (hour * 60)).isAfter(earliest)) {
                options.add(Call.obj("deadline_hour", hour, "deadline_hour_display", "班次时间前 " + hours(hour) + " 小时"));
            }
        }
        return options;
    }

    /**
     * An hour count as the app shows it (2.0 → "2", 1.5 → "1.5").
     */
    private static String hours(double hour) {
        return BigDecimal.valueOf(hour).stripTrailingZeros().toPlainString();
    }

    private Object create(Call c) {
        JSONObject user = c.user();
        sweep(c);
        List<JSONObject> classes = classes(c, c.param.getJSONArray("classes_list"), c.str("depart_date"));
        JSONObject line = classes.get(0).getJSONObject("line");
        int adults = c.num("adult_num", 0);
        int children = c.num("children_num", 0);
        if (adults + children <= 0) {
            throw Call.fail("请选择乘车人数");
        }
        if (c.str("contacts_phone") == null || c.str("contacts_phone").trim().isEmpty()) {
            throw Call.fail("请填写联系人手机号");
        }
        if (c.str("exchange_deadline_hour") == null || c.str("exchange_deadline_hour").isEmpty()) {
            throw Call.fail("请选择截止兑现时间");
        }
        LocalDateTime earliest = null;
        JSONArray schedules = new JSONArray();
        for (JSONObject entry : classes) {
            LocalDateTime departure = BusClasses.departure(entry.getString("classes_id"));
            earliest = earliest == null || departure.isBefore(earliest) ? departure : earliest;
            schedules.add(Call.obj("classes_id", entry.getString("classes_id"), "send_datetime", departure.format(BusCommon.TIME),
                    "get_on_site_id", entry.getString("get_on_site_id"), "get_down_site_id", entry.getString("get_down_site_id"),
                    "get_on_site_name", BusClasses.site(c.world, entry.getString("get_on_site_id")).getString("site_name"),
                    "get_down_site_name", BusClasses.site(c.world, entry.getString("get_down_site_id")).getString("site_name")));
        }
        double deadline = Double.parseDouble(c.str("exchange_deadline_hour"));
        if (!BackendServer.now().isBefore(earliest.minusMinutes((long) (deadline * 60)))) {
            throw Call.fail("截止兑现时间已过，请重新选择");
        }
        BigDecimal amount = BusClasses.price(line, true).multiply(BigDecimal.valueOf(adults))
                .add(BusClasses.price(line, false).multiply(BigDecimal.valueOf(children)));
        JSONArray passengers = c.param.getJSONArray("passenger_list");
        List<String> periods = new ArrayList<>();
        for (String index : BusCommon.orElse(c.str("depart_period_indices"), "").split(",")) {
            if (!index.trim().isEmpty()) {
                periods.add(String.format("%02d:00-%02d:00", Integer.parseInt(index.trim()), Integer.parseInt(index.trim()) + 1));
            }
        }
        String sn = "HB" + BackendServer.now().toLocalDate().toString().replace("-", "") + c.store.nextId();
        LocalDateTime now = BackendServer.now();
        JSONObject order = Call.obj("order_id", sn, "waitlist_order_sn", sn, "user_id", user.getString("user_id"), "kind", "waitlist",
                "paid", false, "status", 1, "line_id", line.getString("line_id"), "depart_date", earliest.toLocalDate().toString(),
                "depart_period_indices", BusCommon.orElse(c.str("depart_period_indices"), ""), "depart_periods", periods,
                "price", line.getString("adult_price"), "children_price", line.getString("child_price"),
                "actual_amount", BusCommon.money(amount), "pay_amount", "0.00", "refund_amount", "0.00",
                "pay_over_time", now.plusMinutes(c.world.obj("bus").getIntValue("pay_minutes")).format(BusCommon.TIME),
                "deadline", earliest.minusMinutes((long) (deadline * 60)).format(BusCommon.TIME),
                "adult_num", adults, "children_num", children, "baby_num", c.num("baby_num", 0),
                "contacts", BusCommon.orElse(c.str("contacts"), c.str("contacts_phone")), "contacts_phone", c.str("contacts_phone"),
                "use_coupon", c.num("use_coupon", 0), "exchange_deadline_hour", (int) Math.ceil(deadline),
                "cjgj_order_id", "", "create_time", now.format(BusCommon.TIME), "classes_list", schedules,
                "passenger_list", passengers == null ? new JSONArray() : passengers);
        c.store.orders.add(order);
        return Call.obj("need_pay", amount.signum() > 0 ? "1" : "0", "pay_over_time", order.getString("pay_over_time"),
                "waitlist_order_sn", sn);
    }

    private static JSONObject view(JSONObject order) {
        JSONObject view = order.clone();
        view.remove("user_id");
        view.remove("kind");
        view.remove("paid");
        view.put("status_show", STATUS_SHOW[order.getIntValue("status")]);
        return view;
    }

    /**
     * Lapses unpaid waitlist orders, expires unfulfilled ones past their deadline (refunding
     * them) and fulfils waiting ones whose classes now have the seats, oldest order first.
     */
    static void sweep(Call c) {
        LocalDateTime now = BackendServer.now();
        for (JSONObject order : new ArrayList<>(c.store.orders)) {
            if (!"waitlist".equals(order.getString("kind"))) {
                continue;
            }
            if (order.getIntValue("status") == 1 && now.isAfter(BusCommon.time(order.getString("pay_over_time")))) {
                order.put("status", 0);
                order.put("cancel_time", BusCommon.now());
            } else if (order.getIntValue("status") == 2 && now.isAfter(BusCommon.time(order.getString("deadline")))) {
                order.put("status", 4);
                order.put("refund_amount", order.getString("actual_amount"));
            } else if (order.getIntValue("status") == 2) {
                fulfil(c, order);
            }
        }
    }

    private static void fulfil(Call c, JSONObject order) {
        int seats = order.getIntValue("adult_num") + order.getIntValue("children_num");
        JSONObject line = c.world.find("lines", "line_id", order.getString("line_id"));
        line.put("service", "cjgj");
        List<JSONObject> candidates = new ArrayList<>();
        JSONArray schedules = order.getJSONArray("classes_list");
        for (int i = 0; i < schedules.size(); i++) {
            candidates.add(schedules.getJSONObject(i));
        }
        JSONObject first = schedules.getJSONObject(0);
        for (String index : order.getString("depart_period_indices").split(",")) {
            for (LocalDateTime departure : BusClasses.departures(line, LocalDate.parse(order.getString("depart_date")))) {
                if (!index.trim().isEmpty() && departure.getHour() == Integer.parseInt(index.trim())) {
                    candidates.add(Call.obj("classes_id", BusClasses.classId(line, departure),
                            "get_on_site_id", first.getString("get_on_site_id"), "get_down_site_id", first.getString("get_down_site_id")));
                }
            }
        }
        for (JSONObject candidate : candidates) {
            String classesId = candidate.getString("classes_id");
            if (BusClasses.onSale(c.world, BusClasses.departure(classesId)) && BusClasses.seatsLeft(c, line, classesId) >= seats) {
                String orderId = c.store.nextId();
                List<JSONObject> passengers = new ArrayList<>();
                JSONArray named = order.getJSONArray("passenger_list");
                for (int i = 0; i < seats; i++) {
                    JSONObject p = named != null && i < named.size() ? named.getJSONObject(i) : null;
                    boolean adult = p != null ? "1".equals(p.getString("passenger_type")) : i < order.getIntValue("adult_num");
                    JSONObject passenger = BusOrderArea.passenger(c, p != null ? p.getString("passenger_name") : (adult ? "成人" : "儿童") + (i + 1),
                            p != null ? p.getString("id_card") : "", p != null ? p.getString("id_type") : "1", adult,
                            p != null ? "1".equals(p.getString("is_carry_baby")) : i < order.getIntValue("baby_num"));
                    passenger.put("ticket_price", BusCommon.money(BusClasses.price(line, adult)));
                    passengers.add(passenger);
                }
                List<String> taken = BusClasses.takenSeats(c.store, classesId, null);
                JSONArray matrix = c.world.obj("bus").getJSONObject("seat_layout").getJSONArray("matrix");
                int next = 0;
                for (int i = 0; i < matrix.size() && next < passengers.size(); i++) {
                    String no = matrix.getJSONObject(i).getString("no");
                    if (no != null && !taken.contains(no)) {
                        passengers.get(next++).put("seat_no", no);
                    }
                }
                JSONObject on = BusClasses.site(c.world, candidate.getString("get_on_site_id"));
                JSONObject down = BusClasses.site(c.world, candidate.getString("get_down_site_id"));
                JSONObject leg = Call.obj("order_id", orderId, "classes_id", classesId, "status", 2, "pay_status", 2,
                        "pay_type_show", "候补预付", "round_type", 1,
                        "get_on_site_id", candidate.getString("get_on_site_id"), "get_on_address", on.getString("site_name"),
                        "get_on_latitude", on.getString("site_latitude"), "get_on_longitude", on.getString("site_longitude"),
                        "get_down_site_id", candidate.getString("get_down_site_id"), "get_down_address", down.getString("site_name"),
                        "get_down_latitude", down.getString("site_latitude"), "get_down_longitude", down.getString("site_longitude"),
                        "adult_num", order.getIntValue("adult_num"), "children_num", order.getIntValue("children_num"),
                        "baby_num", order.getIntValue("baby_num"), "adult_price", line.getString("adult_price"),
                        "children_price", line.getString("child_price"), "amount", order.getString("actual_amount"),
                        "coupon_deduction_amount", "0.00", "actual_amount", order.getString("actual_amount"),
                        "contacts", order.getString("contacts"), "contacts_phone", order.getString("contacts_phone"), "remark", "",
                        "is_comment", 0, "can_rebook_num", 0, "passengers", new JSONArray(new ArrayList<>(passengers)));
                LocalDateTime now = BackendServer.now();
                JSONObject busOrder = Call.obj("order_id", orderId, "order_sn", "BS" + now.toLocalDate().toString().replace("-", "") + orderId,
                        "user_id", order.getString("user_id"), "kind", "bus", "paid", true, "create_time", now.format(BusCommon.TIME),
                        "pay_over_time", now.format(BusCommon.TIME), "pay_amount", "0.00", "need_pay", "0", "trip_type", 1,
                        "waitlist_order_sn", order.getString("waitlist_order_sn"), "legs", new JSONArray(List.of(leg)));
                leg.put("order_sn", busOrder.getString("order_sn"));
                c.store.orders.add(busOrder);
                order.put("status", 3);
                order.put("cjgj_order_id", orderId);
                order.put("success_time", now.format(BusCommon.TIME));
                return;
            }
        }
    }
}
