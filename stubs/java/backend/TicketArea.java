package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Coach tickets (汽车票, services /ticketcommon and /ticketorder) for the backend stand-in, from the
 * world "ticket": cities with their stations, destinations, lines with send_times, prices, seats
 * and insurance; classes per day are computed from the lines (a class id is the line number, the
 * date and the time, e.g. "1202501150700"), seats left = seats − tickets of kept orders.
 * <p>
 * Order status, as the ticket screens read it: 11 待支付 (lapses to 12 at pay_endtime), 12 已取消,
 * 14 购票成功, 16 已退票 (every ticket returned). Ticket (detail) status 1 待取票, 3 已退票; type 0
 * full, 1 child, 2 carried infant (free).
 */
final class TicketArea implements Area {

    private static final DateTimeFormatter ID = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    @Override
    public void register(Routes routes) {
        routes.on("/ticketcommon", "customer_city_getlist", this::cities);
        routes.on("/ticketcommon", "customer_site_getlist", this::destinations);
        routes.on("/ticketcommon", "get_hot_area", c -> {
            List<JSONObject> hot = new ArrayList<>();
            for (Object code : ticket(c).getJSONArray("hot_city_codes")) {
                hot.add(city(BusCommon.find(ticket(c).getJSONArray("cities"), "code", (String) code)));
            }
            return hot;
        });
        routes.on("/ticketcommon", "customer_calendar_getlist", c -> {
            LocalDate today = BackendServer.now().toLocalDate();
            return List.of(Call.obj("calendar", today.format(BusCommon.DATE), "type", 0),
                    Call.obj("calendar", today.plusDays(ticket(c).getIntValue("sale_days") - 1).format(BusCommon.DATE), "type", 1));
        });
        routes.on("/ticketcommon", "customer_classes_getlist", this::classes);
        routes.on("/ticketcommon", "get_station_site_list", this::stationSites);
        routes.on("/ticketcommon", "customer_time_getlist", c -> {
            List<JSONObject> spans = new ArrayList<>();
            for (Object span : ticket(c).getJSONArray("time_spans")) {
                JSONObject item = (JSONObject) span;
                spans.add(Call.obj("name", item.getString("name"), "type", item.getString("type"), "is_selected", 0));
            }
            return spans;
        });
        routes.on("/ticketcommon", "get_class_info", c -> classInfo(c, c.str("classes_id")));
        routes.on("/ticketcommon", "server_notice_getinfo", c -> List.of(
                Call.obj("title", "购票须知", "html_path", c.base + "/page/doc/ticket_conplan"),
                Call.obj("title", "退票须知", "html_path", c.base + "/page/doc/refund_ticket_conplan")));
        routes.on("/ticketorder", "order_info_create", this::create);
        routes.on("/ticketorder", "ticket_order_pay", c -> {
            JSONObject order = mine(c, c.str("order_id"));
            if (order.getIntValue("status") != 11) {
                throw Call.fail("订单状态已变更，无需支付");
            }
            return BusCommon.payAnswer(c, order.getString("order_sn"), order.getString("total_amount"), "汽车票");
        });
        routes.on("/ticketorder", "order_info_getunfinished", c -> orders(c, true));
        routes.on("/ticketorder", "order_info_gethistory", c -> orders(c, false));
        routes.on("/ticketorder", "order_info_details", c -> view(c, mine(c, c.str("order_id"))));
        routes.on("/ticketorder", "order_select_status", c -> view(c, mine(c, c.str("order_id"))));
        routes.on("/ticketorder", "order_info_cancel", c -> {
            JSONObject order = mine(c, c.str("order_id"));
            if (order.getIntValue("status") != 11) {
                throw Call.fail("当前订单不能取消");
            }
            order.put("status", 12);
            order.put("cancel_time", BusCommon.now());
            c.message = "订单已取消";
            return null;
        });
        routes.on("/ticketorder", "order_info_del", c -> {
            List<JSONObject> orders = new ArrayList<>();
            for (String id : BusCommon.orElse(c.str("order_ids"), "").split(",")) {
                JSONObject order = mine(c, id.trim());
                if (Arrays.asList(11, 14).contains(order.getIntValue("status")) && !departed(c, order)) {
                    throw Call.fail("未出行的订单不能删除");
                }
                orders.add(order);
            }
            for (JSONObject order : orders) {
                order.put("deleted", true);
            }
            return null;
        });
        routes.on("/ticketorder", "order_check_refund", c -> {
            JSONObject order = mine(c, c.str("order_id"));
            boolean can = refundable(c, order);
            List<JSONObject> details = new ArrayList<>();
            BigDecimal rate = rate(c, order);
            for (Object d : order.getJSONArray("details")) {
                JSONObject detail = (JSONObject) d;
                BigDecimal price = BusCommon.money(detail.getString("price"));
                BigDecimal fee = price.multiply(rate).setScale(2, RoundingMode.HALF_UP);
                boolean open = can && detail.getIntValue("ticket_status") != 3;
                details.add(Call.obj("id", detail.getString("order_detail_id"), "people_name", detail.getString("name"),
                        "ticket_status", detail.getIntValue("ticket_status"), "id_num", detail.getString("id_card"),
                        "actual_amount", detail.getString("price"), "service_amount", detail.getString("service_amount"),
                        "ticket_hand_amount", open ? BusCommon.money(fee) : detail.getString("ticket_hand_amount"),
                        "return_ticket_amount", open ? BusCommon.money(price.subtract(fee)) : detail.getString("return_ticket_amount"),
                        "order_id", order.getString("order_id"), "customer_id", order.getString("user_id"), "type", detail.getIntValue("type"),
                        "insurance_status", detail.getIntValue("insurance_status"), "insurance_amount", detail.getString("insurance_amount"),
                        "is_return_service", 0, "birthday", detail.getString("birthday"), "is_refund", open ? 1 : 0));
            }
            return Call.obj("abort_time", order.getString("start_time"), "refund_type", 1, "is_refund", can ? 1 : 0, "details", details);
        });
        routes.on("/ticketorder", "order_info_refund", this::refund);
        routes.onPaid("ticket", order -> {
            if (order.getIntValue("status") == 11) {
                order.put("status", 14);
                order.put("pay_status", 2);
                order.put("pay_time", BusCommon.now());
                for (Object d : order.getJSONArray("details")) {
                    JSONObject detail = (JSONObject) d;
                    detail.put("ticket_status", 1);
                    if (detail.getString("insurance_sn") != null) {
                        detail.put("insurance_status", 2);
                    }
                }
            }
        });
    }

    private static JSONObject ticket(Call c) {
        return c.world.obj("ticket");
    }

    private static JSONObject city(JSONObject city) {
        return Call.obj("type", 1, "id", city.getString("code"), "code", city.getString("code"), "name", city.getString("name"),
                "pinyin", city.getString("pinyin"), "pinyin_full", city.getString("pinyin"), "pinyin_short", city.getString("pinyin_short"),
                "full_path", city.getString("full_path"));
    }

    private static List<JSONObject> list(Call c, String key) {
        List<JSONObject> items = new ArrayList<>();
        JSONArray array = ticket(c).getJSONArray(key);
        for (int i = 0; i < array.size(); i++) {
            items.add(array.getJSONObject(i));
        }
        return items;
    }

    /**
     * Cities with at least one station that has lines (TicketCityGetListStation), with their
     * stations.
     */
    private Object cities(Call c) {
        List<JSONObject> cities = new ArrayList<>();
        for (JSONObject city : list(c, "cities")) {
            List<JSONObject> stations = new ArrayList<>();
            for (JSONObject station : list(c, "stations")) {
                if (station.getString("city_code").equals(city.getString("code")) && !lines(c, 2, station.getString("station_id"), 0, null).isEmpty()) {
                    stations.add(Call.obj("station_id", station.getString("station_id"), "station_name", station.getString("station_name"),
                            "pinyin", station.getString("pinyin"), "pinyin_full", station.getString("pinyin"),
                            "pinyin_short", station.getString("pinyin_short"), "full_path", city.getString("full_path") + station.getString("station_name")));
                }
            }
            if (!stations.isEmpty()) {
                JSONObject item = city(city);
                item.put("station_list", stations);
                cities.add(item);
            }
        }
        return cities;
    }

    /**
     * The destinations reached from a start city (start_area_type 1, code) or station (2, id),
     * grouped by city (TicketCityGetListSite).
     */
    private Object destinations(Call c) {
        int type = "2".equals(c.str("start_area_type")) ? 2 : 1;
        List<JSONObject> lines = lines(c, type, c.str("start_area_value"), 0, null);
        List<JSONObject> groups = new ArrayList<>();
        for (JSONObject city : list(c, "cities")) {
            List<JSONObject> sites = new ArrayList<>();
            for (JSONObject line : lines) {
                JSONObject site = BusCommon.find(ticket(c).getJSONArray("sites"), "site_id", line.getString("site_id"));
                if (site.getString("city_code").equals(city.getString("code")) && BusCommon.find(new JSONArray(new ArrayList<>(sites)), "site_id", site.getString("site_id")) == null) {
                    sites.add(Call.obj("site_id", site.getString("site_id"), "site_name", site.getString("site_name"),
                            "pinyin", site.getString("pinyin"), "pinyin_full", site.getString("pinyin"),
                            "pinyin_short", site.getString("pinyin_short"), "full_path", city.getString("full_path") + site.getString("site_name")));
                }
            }
            if (!sites.isEmpty()) {
                JSONObject group = city(city);
                group.put("site_list", sites);
                groups.add(group);
            }
        }
        return groups;
    }

    /**
     * Lines from a start (type 1 city code, 2 station id) to an end (type 1 city code, 2 site
     * name; endType 0 any end).
     */
    private static List<JSONObject> lines(Call c, int startType, String start, int endType, String end) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject line : list(c, "lines")) {
            JSONObject station = BusCommon.find(ticket(c).getJSONArray("stations"), "station_id", line.getString("station_id"));
            JSONObject site = BusCommon.find(ticket(c).getJSONArray("sites"), "site_id", line.getString("site_id"));
            boolean from = startType == 2 ? station.getString("station_id").equals(start) : station.getString("city_code").equals(start);
            boolean to = endType == 0 || (endType == 2 ? site.getString("site_name").equals(end) : site.getString("city_code").equals(end));
            if (from && to) {
                found.add(line);
            }
        }
        return found;
    }

    private static JSONObject line(Call c, String classesId) {
        if (classesId != null && classesId.matches("\\d{13,}")) {
            JSONObject line = BusCommon.find(ticket(c).getJSONArray("lines"), "line_id", classesId.substring(0, classesId.length() - 12));
            if (line != null && line.getJSONArray("send_times").contains(departure(classesId).toLocalTime().format(BusCommon.HM))) {
                return line;
            }
        }
        throw Call.fail("班次不存在");
    }

    private static LocalDateTime departure(String classesId) {
        return LocalDateTime.parse(classesId.substring(classesId.length() - 12), ID);
    }

    private static boolean onSale(Call c, LocalDateTime departure) {
        return BackendServer.now().plusMinutes(ticket(c).getIntValue("stop_sale_minutes")).isBefore(departure)
                && departure.toLocalDate().isBefore(BackendServer.now().toLocalDate().plusDays(ticket(c).getIntValue("sale_days")));
    }

    /**
     * Seats of a class less the tickets (not infants) of kept, unreturned orders.
     */
    private static int left(Call c, JSONObject line, String classesId) {
        int sold = 0;
        sweep(c);
        for (JSONObject order : c.store.orders) {
            if ("ticket".equals(order.getString("kind")) && classesId.equals(order.getString("classes_id"))
                    && (order.getIntValue("status") == 11 || order.getIntValue("status") == 14)) {
                for (Object d : order.getJSONArray("details")) {
                    sold += ((JSONObject) d).getIntValue("type") != 2 && ((JSONObject) d).getIntValue("ticket_status") != 3 ? 1 : 0;
                }
            }
        }
        return Math.max(0, line.getIntValue("seats") - sold);
    }

    private static String duration(JSONObject line) {
        int minutes = line.getIntValue("duration_minutes");
        return "约" + minutes / 60 + "小时" + (minutes % 60 > 0 ? minutes % 60 + "分" : "");
    }

    /**
     * The classes of start_date matching the start, end and time span (TicketClassResult).
     */
    private Object classes(Call c) {
        LocalDate date = LocalDate.parse(c.str("start_date"));
        JSONObject span = BusCommon.find(ticket(c).getJSONArray("time_spans"), "type", BusCommon.orElse(c.str("time_span"), "0"));
        List<JSONObject> classes = new ArrayList<>();
        for (JSONObject line : lines(c, c.num("start_area_type", 1), c.str("start_area_value"), c.num("end_area_type", 1), c.str("end_area_value"))) {
            JSONObject station = BusCommon.find(ticket(c).getJSONArray("stations"), "station_id", line.getString("station_id"));
            JSONObject site = BusCommon.find(ticket(c).getJSONArray("sites"), "site_id", line.getString("site_id"));
            for (Object time : line.getJSONArray("send_times")) {
                String hm = (String) time;
                LocalDateTime departure = date.atTime(LocalTime.parse(hm));
                if (!onSale(c, departure) || (span != null && span.getString("name").contains("-")
                        && (hm.compareTo(span.getString("name").substring(0, 5)) < 0 || hm.compareTo(span.getString("name").substring(6)) >= 0))) {
                    continue;
                }
                String classesId = line.getString("line_id") + departure.format(ID);
                classes.add(Call.obj("classes_id", classesId, "start_station_name", station.getString("station_name"),
                        "end_site_name", site.getString("site_name"), "send_time", hm, "car_type", line.getString("car_type"),
                        "time_tips", duration(line), "duration_distance", duration(line) + "/" + line.getIntValue("distance_km") + "公里",
                        "price", line.getString("price"), "classes_type", 0, "ticketnum", left(c, line, classesId), "ticket_c_child_status", 1));
            }
        }
        classes.sort((a, b) -> a.getString("send_time").compareTo(b.getString("send_time")));
        return classes;
    }

    /**
     * The start stations and end sites of the lines matching the search, each led by "不限".
     */
    private Object stationSites(Call c) {
        List<JSONObject> stations = new ArrayList<>(List.of(Call.obj("station_id", "-99", "station_name", "不限")));
        List<JSONObject> sites = new ArrayList<>(List.of(Call.obj("site_id", "-99", "site_name", "不限")));
        for (JSONObject line : lines(c, c.num("start_area_type", 1), c.str("start_area_value"), c.num("end_area_type", 1), c.str("end_area_value"))) {
            JSONObject station = BusCommon.find(ticket(c).getJSONArray("stations"), "station_id", line.getString("station_id"));
            JSONObject site = BusCommon.find(ticket(c).getJSONArray("sites"), "site_id", line.getString("site_id"));
            if (BusCommon.find(new JSONArray(new ArrayList<>(stations)), "station_id", station.getString("station_id")) == null) {
                stations.add(Call.obj("station_id", station.getString("station_id"), "station_name", station.getString("station_name")));
            }
            if (BusCommon.find(new JSONArray(new ArrayList<>(sites)), "site_id", site.getString("site_id")) == null) {
                sites.add(Call.obj("site_id", site.getString("site_id"), "site_name", site.getString("site_name")));
            }
        }
        return Call.obj("start_station_list", stations, "end_site_list", sites);
    }

    /**
     * A class for the booking screen (TicketClassInfo): prices, seats left, stations, insurance.
     */
    private static JSONObject classInfo(Call c, String classesId) {
        JSONObject line = line(c, classesId);
        LocalDateTime departure = departure(classesId);
        if (!onSale(c, departure)) {
            throw Call.fail("该班次已停止售票");
        }
        JSONObject station = BusCommon.find(ticket(c).getJSONArray("stations"), "station_id", line.getString("station_id"));
        JSONObject site = BusCommon.find(ticket(c).getJSONArray("sites"), "site_id", line.getString("site_id"));
        int left = left(c, line, classesId);
        return Call.obj("classes_id", classesId, "price", line.getString("price"), "children_price", line.getString("children_price"),
                "ticketnum", left, "childticketnum", String.valueOf(left), "line_tips", ticket(c).getString("line_tips"),
                "send_time_show", departure.format(MINUTE), "start_station_name", station.getString("station_name"),
                "start_station_address", station.getString("address"), "end_site_name", site.getString("site_name"),
                "is_electronic_invoice", 1, "classes_type", 0, "ticket_child_status", 1, "ticket_c_child_status", 1,
                "service_price", line.getString("service_price"), "sell_insurance_status", 1, "is_view_insurance_amount", 1,
                "insurance_clause", ticket(c).getString("insurance_clause"), "insurance_notice", ticket(c).getString("insurance_notice"),
                "insurance_notice_url", c.base + "/page/doc/ticket_conplan", "insurance_list", ticket(c).getJSONArray("insurance"));
    }

    private static JSONObject mine(Call c, String orderId) {
        JSONObject user = c.user();
        sweep(c);
        JSONObject order = c.store.order(orderId);
        if (order == null || order.getBooleanValue("deleted") || !"ticket".equals(order.getString("kind"))
                || !user.getString("user_id").equals(order.getString("user_id"))) {
            throw Call.fail("订单不存在");
        }
        return order;
    }

    /**
     * Unpaid orders past pay_endtime are cancelled.
     */
    private static void sweep(Call c) {
        for (JSONObject order : c.store.orders) {
            if ("ticket".equals(order.getString("kind")) && order.getIntValue("status") == 11
                    && BackendServer.now().isAfter(BusCommon.time(order.getString("pay_endtime")))) {
                order.put("status", 12);
                order.put("cancel_time", BusCommon.now());
            }
        }
    }

    private static boolean departed(Call c, JSONObject order) {
        return !BackendServer.now().isBefore(departure(order.getString("classes_id")));
    }

    /**
     * Books the passengers (saved passengers by passenger_id; type "1" child ticket, else full;
     * is_ticket_c_child "1" adds a free infant) on a class, with the picked insurance for each
     * ticket and the line's service fee; unpaid until pay_endtime.
     */
    private Object create(Call c) {
        JSONObject user = c.user();
        String classesId = c.str("classes_id");
        JSONObject line = line(c, classesId);
        LocalDateTime departure = departure(classesId);
        if (!onSale(c, departure)) {
            throw Call.fail("该班次已停止售票");
        }
        JSONArray passengers = c.param.getJSONArray("passenger_list");
        if (passengers == null || passengers.isEmpty()) {
            throw Call.fail("请添加乘车人");
        }
        if (c.str("common_people_phone") == null || !c.str("common_people_phone").trim().matches("1\\d{10}")) {
            throw Call.fail("请输入正确的取票人手机号");
        }
        for (JSONObject order : c.store.mine("orders", user)) {
            if ("ticket".equals(order.getString("kind")) && order.getIntValue("status") == 11
                    && !BackendServer.now().isAfter(BusCommon.time(order.getString("pay_endtime")))) {
                throw new Call.Failure(1241, "您有未支付的订单，请先支付或取消");
            }
        }
        if (passengers.size() > left(c, line, classesId)) {
            throw Call.fail("当前班次余票不足");
        }
        JSONObject insurance = BusCommon.find(ticket(c).getJSONArray("insurance"), "insurance_id", c.str("insurance_id"));
        BigDecimal service = BusCommon.money(line.getString("service_price"));
        BigDecimal tickets = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        boolean adult = false;
        JSONArray details = new JSONArray();
        for (int i = 0; i < passengers.size(); i++) {
            JSONObject p = passengers.getJSONObject(i);
            JSONObject saved = BusCommon.passenger(c, user, p.getString("passenger_id"));
            if (saved == null) {
                throw Call.fail("乘车人不存在");
            }
            boolean child = "1".equals(p.getString("type"));
            adult |= !child;
            BigDecimal price = BusCommon.money(line.getString(child ? "children_price" : "price"));
            BigDecimal insured = insurance == null ? BigDecimal.ZERO : insurance.getBigDecimal("insurance_amount");
            tickets = tickets.add(price);
            total = total.add(price).add(service).add(insured);
            details.add(detail(c, saved.getString("name"), saved.getString("id_card"), saved.getString("birthday"), child ? 1 : 0, price,
                    service, insurance, String.format("%02d", line.getIntValue("seats") - left(c, line, classesId) + i + 1)));
            if ("1".equals(p.getString("is_ticket_c_child"))) {
                details.add(detail(c, saved.getString("name") + "携带儿童", "", null, 2, BigDecimal.ZERO, BigDecimal.ZERO, null, ""));
            }
        }
        if (!adult) {
            throw Call.fail("儿童需要成人陪伴");
        }
        String orderId = c.store.nextId();
        LocalDateTime now = BackendServer.now();
        JSONObject station = BusCommon.find(ticket(c).getJSONArray("stations"), "station_id", line.getString("station_id"));
        JSONObject site = BusCommon.find(ticket(c).getJSONArray("sites"), "site_id", line.getString("site_id"));
        JSONObject order = Call.obj("order_id", orderId, "order_sn", "QP" + now.toLocalDate().toString().replace("-", "") + orderId,
                "user_id", user.getString("user_id"), "kind", "ticket", "paid", false, "status", 11, "pay_status", 0,
                "classes_id", classesId, "start_time", departure.format(MINUTE), "total_amount", BusCommon.money(total),
                "ticket_amount", BusCommon.money(tickets), "order_time", now.format(BusCommon.TIME),
                "pay_endtime", now.plusMinutes(ticket(c).getIntValue("pay_minutes")).format(BusCommon.TIME),
                "common_people_phone", c.str("common_people_phone").trim(), "insurance_id", insurance == null ? null : insurance.getString("insurance_id"),
                "ticket_code", String.format("%08d", Math.abs((orderId + classesId).hashCode()) % 100000000),
                "start_city", city(BusCommon.find(ticket(c).getJSONArray("cities"), "code", station.getString("city_code"))).getString("name"),
                "end_city", city(BusCommon.find(ticket(c).getJSONArray("cities"), "code", site.getString("city_code"))).getString("name"),
                "area_code", station.getString("city_code"), "start_palace", station.getString("station_name"),
                "start_station_address", station.getString("address"), "end_place", site.getString("site_name"),
                "latitude", station.getString("latitude"), "longitude", station.getString("longitude"), "details", details);
        c.store.orders.add(order);
        return Call.obj("order_id", orderId, "order_sn", order.getString("order_sn"), "source", 1, "amount", BusCommon.money(total),
                "total_amount", BusCommon.money(total), "sn", order.getString("order_sn"), "pay_endtime", order.getString("pay_endtime"),
                "tips_status", 1, "tisps", "", "order_time", order.getString("order_time"), "send_time", departure.toLocalTime().format(BusCommon.HM),
                "start_area_name", order.getString("start_city"), "end_area_name", order.getString("end_city"),
                "end_site_name", site.getString("site_name"), "get_on_address", station.getString("station_name"),
                "get_down_address", site.getString("site_name"), "start_station_name", station.getString("station_name"),
                "start_station_address", station.getString("address"), "start_timestamp", departure.format(MINUTE));
    }

    private static JSONObject detail(Call c, String name, String idCard, String birthday, int type, BigDecimal price,
                                     BigDecimal service, JSONObject insurance, String seat) {
        String id = c.store.nextId();
        return Call.obj("order_detail_id", id, "name", name, "id_card", BusCommon.orElse(idCard, ""), "birthday", birthday, "type", type,
                "price", BusCommon.money(price), "service_amount", BusCommon.money(service), "ticket_status", 0, "seat_num", seat,
                "insurance_status", insurance == null ? 1 : 0, "insurance_sn", insurance == null ? null : insurance.getString("insurance_id"),
                "insurance_amount", insurance == null ? "0.00" : BusCommon.money(insurance.getBigDecimal("insurance_amount")),
                "ticket_hand_amount", "0.00", "return_ticket_amount", "0.00", "is_return_service", 0,
                "qr_code_path", c.base + "/img/ticket_qr_" + id + ".png", "ticket_bar_path", c.base + "/img/ticket_bar_" + id + ".png",
                "ticket_full_bar_path", c.base + "/img/ticket_bar_" + id + ".png", "ticket_entranc", "", "order_c_sn", "C" + id, "comone_id", "");
    }

    private static boolean refundable(Call c, JSONObject order) {
        return order.getIntValue("status") == 14 && !departed(c, order);
    }

    private static BigDecimal rate(Call c, JSONObject order) {
        return BusOrderArea.rate(ticket(c).getJSONArray("refund_rules"),
                Duration.between(BackendServer.now(), departure(order.getString("classes_id"))));
    }

    /**
     * Returns tickets of a paid order before departure: the fare less the fee of the world's
     * refund rules, plus insurance, back; the service fee stays. Every ticket returned: 16.
     */
    private Object refund(Call c) {
        JSONObject order = mine(c, c.str("order_id"));
        if (!refundable(c, order)) {
            throw Call.fail("当前订单不能退票");
        }
        List<String> ids = Arrays.asList(BusCommon.orElse(c.str("order_detail_id"), "").split(","));
        BigDecimal rate = rate(c, order);
        int returned = 0;
        for (Object d : order.getJSONArray("details")) {
            JSONObject detail = (JSONObject) d;
            if (ids.contains(detail.getString("order_detail_id")) && detail.getIntValue("ticket_status") != 3) {
                BigDecimal price = BusCommon.money(detail.getString("price"));
                BigDecimal fee = price.multiply(rate).setScale(2, RoundingMode.HALF_UP);
                detail.put("ticket_status", 3);
                detail.put("ticket_hand_amount", BusCommon.money(fee));
                detail.put("return_ticket_amount", BusCommon.money(price.subtract(fee)));
                detail.put("return_time", "1-7个工作日内原路退回");
                if (detail.getIntValue("insurance_status") == 2) {
                    detail.put("insurance_status", 5);
                }
                returned++;
            }
        }
        if (returned == 0) {
            throw Call.fail("请选择退票乘客");
        }
        boolean all = true;
        for (Object d : order.getJSONArray("details")) {
            all &= ((JSONObject) d).getIntValue("ticket_status") == 3;
        }
        if (all) {
            order.put("status", 16);
        }
        c.message = "退票成功";
        return null;
    }

    private static String statusShow(int status) {
        return status == 11 ? "待支付" : status == 12 ? "已取消" : status == 14 ? "购票成功" : status == 16 ? "已退票" : "";
    }

    /**
     * The user's orders: unfinished (unpaid, or bought and not yet left) or the others, newest
     * first (HistoryTicketOrderResult).
     */
    private Object orders(Call c, boolean unfinished) {
        JSONObject user = c.user();
        sweep(c);
        List<JSONObject> items = new ArrayList<>();
        List<JSONObject> orders = c.store.mine("orders", user);
        for (int i = orders.size() - 1; i >= 0; i--) {
            JSONObject order = orders.get(i);
            int status = order.getIntValue("status");
            boolean open = status == 11 || (status == 14 && !departed(c, order));
            if (!"ticket".equals(order.getString("kind")) || order.getBooleanValue("deleted") || open != unfinished) {
                continue;
            }
            int tickets = 0;
            for (Object d : order.getJSONArray("details")) {
                tickets += ((JSONObject) d).getIntValue("ticket_status") != 3 ? 1 : 0;
            }
            items.add(Call.obj("order_id", order.getString("order_id"), "status", status, "statusstr", statusShow(status),
                    "geton_address", order.getString("start_palace"), "startpalace", order.getString("start_palace"),
                    "endpalace", order.getString("end_place"), "latitude", order.getString("latitude"), "longitude", order.getString("longitude"),
                    "area_code", order.getString("area_code"), "ticket_code", status == 14 ? order.getString("ticket_code") : "",
                    "custom_type", "1", "pay_endtime", order.getString("pay_endtime"), "starttime", order.getString("start_time"),
                    "price", order.getString("total_amount"), "ticket_num", tickets, "classestype", 0, "waitnum", 0,
                    "ticket_conplan", c.base + "/page/doc/ticket_conplan", "link_html", "", "order_pay_html", "", "order_finish_html", ""));
        }
        return items;
    }

    /**
     * An order for the detail screen (TicketOrderInfoResult).
     */
    private static JSONObject view(Call c, JSONObject order) {
        int status = order.getIntValue("status");
        int tickets = 0;
        for (Object d : order.getJSONArray("details")) {
            tickets += ((JSONObject) d).getIntValue("ticket_status") != 3 ? 1 : 0;
        }
        return Call.obj("order_id", order.getString("order_id"), "order_sn", order.getString("order_sn"), "status", status,
                "total_amount", order.getString("total_amount"), "ticket_amount", order.getString("ticket_amount"),
                "order_time", order.getString("order_time"), "is_refund", refundable(c, order) ? 1 : 0,
                "start_city", order.getString("start_city"), "end_city", order.getString("end_city"), "area_code", order.getString("area_code"),
                "start_time", order.getString("start_time"), "waitnum", "0", "ticket_num", String.valueOf(tickets),
                "ticket_conplan", c.base + "/page/doc/ticket_conplan", "common_people_phone", order.getString("common_people_phone"),
                "customer_id", order.getString("user_id"), "geton_address", order.getString("start_palace"),
                "start_palace", order.getString("start_palace"), "start_station_address", order.getString("start_station_address"),
                "end_place", order.getString("end_place"), "ticket_code", status == 14 || status == 16 ? order.getString("ticket_code") : "",
                "refund_desc", ticket(c).getString("refund_desc"), "pay_endtime", order.getString("pay_endtime"),
                "time_tips", ticket(c).getString("line_tips"), "abort_time", order.getString("start_time"), "classes_type", 0,
                "latitude", order.getString("latitude"), "longitude", order.getString("longitude"), "is_electronic_invoice", 1,
                "pay_status", order.getIntValue("pay_status"), "details", order.getJSONArray("details"));
    }
}
