package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The bus (便民快巴, service /cjgj) for the backend stand-in: cities, stops, recommended lines,
 * class lists and their filters, class details, stop previews with the vehicle's position, and
 * the coupons and activities a booking can use. Orders are in BusOrderArea.
 */
final class BusArea implements Area {

    /** Departure-time bands of the class filter (FilterConditionResult.value 1 to 7). */
    private static final String[] BANDS = {"00:00-07:00", "07:00-09:00", "09:00-12:00", "12:00-14:00", "14:00-17:00", "17:00-19:00", "19:00-24:00"};

    @Override
    public void register(Routes routes) {
        routes.on("/cjgj", "get_recommend_lines", this::recommendLines);
        routes.on("/cjgj", "get_area_info", this::areaInfo);
        routes.on("/cjgj", "get_area_site_info", this::areaSiteInfo);
        routes.on("/cjgj", "get_classes_filter_condition", this::filterCondition);
        routes.on("/cjgj", "get_classes_list", this::classesList);
        routes.on("/cjgj", "line_operating_info", c -> c.world.obj("bus").getJSONObject("operating"));
        routes.on("/cjgj", "classes_site_preview", c -> preview(c, c.str("classes_id"), c.str("added_fields")));
        routes.on("/cjgj", "line_site_preview", this::lineSitePreview);
        routes.on("/cjgj", "get_classes_info", c -> classInfo(c, c.str("classes_id"), null));
        routes.on("/cjgj", "get_arrive_site_info", BusArea::arriveSiteInfo);
        routes.on("/cjgj", "get_classes_site_reissue_info", c -> {
            BusClasses.lineOf(c, c.str("classes_id"));
            return Call.obj("can_rebook", 1, "latest_refund_rule", c.world.obj("bus").getString("refund_rule_text"));
        });
        routes.on("/cjgj", "can_join_activity", c -> activities(c, BusClasses.lineOf(c, c.str("classes_id"))));
        // The coupon that takes most off, again as the one entry of "detail" (CouponResult2.detail,
        // where the booking screens read its coupon_sn).
        routes.on("/cjgj", "get_user_best_coupon", c -> {
            List<JSONObject> coupons = coupons(c);
            if (coupons.isEmpty()) {
                return null;
            }
            JSONObject best = coupons.get(0).clone();
            best.put("detail", List.of(coupons.get(0)));
            return best;
        });
        routes.on("/cjgj", "can_use_coupon_list", this::coupons);
    }

    /**
     * Lines from the user's last bus orders first, then the lines starting in area_id (all lines
     * without one); one entry per city pair.
     */
    private Object recommendLines(Call c) {
        Map<String, JSONObject> pairs = new LinkedHashMap<>();
        JSONObject user = c.userOrNull();
        if (user != null) {
            List<JSONObject> mine = c.store.mine("orders", user);
            for (int i = mine.size() - 1; i >= 0; i--) {
                if ("bus".equals(mine.get(i).getString("kind"))) {
                    JSONObject line = BusClasses.line(c.world, BusClasses.legs(mine.get(i)).get(0).getString("classes_id"));
                    pairs.putIfAbsent(line.getString("start_area_id") + "-" + line.getString("end_area_id"), line);
                }
            }
        }
        for (JSONObject line : BusClasses.lines(c.world, "cjgj")) {
            if (c.str("area_id") == null || c.str("area_id").isEmpty() || line.getString("start_area_id").equals(c.str("area_id"))) {
                pairs.putIfAbsent(line.getString("start_area_id") + "-" + line.getString("end_area_id"), line);
            }
        }
        List<JSONObject> lines = new ArrayList<>();
        for (JSONObject line : pairs.values()) {
            JSONObject start = BusClasses.area(c.world, line.getString("start_area_id"));
            JSONObject end = BusClasses.area(c.world, line.getString("end_area_id"));
            lines.add(Call.obj("type", 1, "start_area_id", start.getString("area_id"), "start_area_code", start.getString("area_code"),
                    "start_area_name", start.getString("area_name"), "end_area_id", end.getString("area_id"),
                    "end_area_code", end.getString("area_code"), "end_area_name", end.getString("area_name")));
        }
        return lines;
    }

    /**
     * Cities of the bus lines (AreaInfoResult): with a start (start_area_id or start_area_code)
     * the cities reached from it, else with area_code the start city of that code, else every
     * start city; each with its stop count and the sale dates.
     */
    private Object areaInfo(Call c) {
        String startId = BusCommon.orElse(c.str("start_area_id"), c.str("start_area_code"));
        List<String> ids = new ArrayList<>();
        for (JSONObject line : BusClasses.lines(c.world, "cjgj")) {
            String id = startId != null ? (line.getString("start_area_id").equals(startId) ? line.getString("end_area_id") : null)
                    : line.getString("start_area_id");
            if (id != null && !ids.contains(id) && (startId != null || c.str("area_code") == null || sameCity(c.str("area_code"), id))) {
                ids.add(id);
            }
        }
        List<JSONObject> areas = new ArrayList<>();
        for (String id : ids) {
            JSONObject area = BusClasses.area(c.world, id);
            areas.add(Call.obj("area_id", id, "area_code", area.getString("area_code"), "area_name", area.getString("area_name"),
                    "area_short", area.getString("area_short"), "area_full", area.getString("pinyin"), "pinyin", area.getString("pinyin"),
                    "p_area_id", area.getString("p_area_id"), "p_area_name", area.getString("p_area_name"),
                    "site_num", siteIds(c, id, startId == null ? 1 : 2, startId).size(), "trip_type", 1,
                    "min_date", BackendServer.now().toLocalDate().format(BusCommon.DATE),
                    "max_date", BackendServer.now().toLocalDate().plusDays(BusClasses.saleDays(c.world) - 1).format(BusCommon.DATE)));
        }
        return areas;
    }

    /**
     * True when an area code (a city's or one of its districts', e.g. 450103) lies in a city.
     */
    private static boolean sameCity(String areaCode, String cityId) {
        return areaCode.length() >= 4 && cityId.startsWith(areaCode.substring(0, 4));
    }

    /**
     * The stop ids of a city: where lines start (type 1), or where lines from start end (type 2).
     */
    private static List<String> siteIds(Call c, String areaId, int type, String startId) {
        List<String> ids = new ArrayList<>();
        for (JSONObject line : BusClasses.lines(c.world, "cjgj")) {
            boolean match = type == 2 ? line.getString("end_area_id").equals(areaId) && (startId == null || startId.isEmpty()
                    || line.getString("start_area_id").equals(startId)) : line.getString("start_area_id").equals(areaId);
            JSONArray sites = line.getJSONArray(type == 2 ? "get_off_site_ids" : "get_on_site_ids");
            for (int i = 0; match && i < sites.size(); i++) {
                if (!ids.contains(sites.getString(i))) {
                    ids.add(sites.getString(i));
                }
            }
        }
        return ids;
    }

    private Object areaSiteInfo(Call c) {
        JSONObject area = BusClasses.area(c.world, c.str("area_id"));
        if (area == null) {
            throw Call.fail("城市不存在");
        }
        List<JSONObject> sites = new ArrayList<>();
        for (String id : siteIds(c, c.str("area_id"), c.num("type", 1), c.str("start_area_code"))) {
            JSONObject site = c.world.find("sites", "site_id", id);
            String lonLat = site.getString("site_longitude") + "," + site.getString("site_latitude");
            sites.add(Call.obj("site_id", BusClasses.digits(id), "site_name", site.getString("site_name"), "name", site.getString("site_name"),
                    "site_address", site.getString("site_address"), "site_latitude", site.getString("site_latitude"),
                    "site_longitude", site.getString("site_longitude"), "site_lonlat", lonLat, "lon_lat", lonLat,
                    "site_type", c.num("type", 1), "area_id", area.getString("area_id"), "area_name", area.getString("area_name"),
                    "is_user_site", 0, "site_images", new JSONArray()));
        }
        return Call.obj("area_id", area.getString("area_id"), "area_name", area.getString("area_name"), "site_list", sites);
    }

    private static List<JSONObject> linesBetween(Call c, String startId, String endId) {
        List<JSONObject> lines = new ArrayList<>();
        for (JSONObject line : BusClasses.lines(c.world, "cjgj")) {
            if (line.getString("start_area_id").equals(startId) && line.getString("end_area_id").equals(endId)) {
                lines.add(line);
            }
        }
        return lines;
    }

    private static LocalDate date(Call c, String key) {
        try {
            return LocalDate.parse(c.str(key), BusCommon.DATE);
        } catch (Exception e) {
            throw Call.fail("日期格式错误");
        }
    }

    private static String band(String hm) {
        for (String band : BANDS) {
            if (hm.compareTo(band.substring(0, 5)) >= 0 && hm.compareTo(band.substring(6)) < 0) {
                return band;
            }
        }
        return BANDS[BANDS.length - 1];
    }

    /**
     * The stops and departure-time bands of the day's classes between two cities.
     */
    private Object filterCondition(Call c) {
        List<JSONObject> on = new ArrayList<>();
        List<JSONObject> down = new ArrayList<>();
        List<JSONObject> times = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JSONObject line : linesBetween(c, c.str("start_area_id"), c.str("arrive_area_id"))) {
            for (String id : BusClasses.classIds(c, line, date(c, "start_date"))) {
                for (JSONObject site : BusClasses.sites(c, line, id, 0)) {
                    if (!seen.contains(site.getIntValue("site_type") + site.getString("site_id"))) {
                        seen.add(site.getIntValue("site_type") + site.getString("site_id"));
                        (site.getIntValue("site_type") == 1 ? on : down).add(Call.obj("id", site.getString("site_id"),
                                "name", site.getString("site_name"), "type", site.getIntValue("site_type"), "is_selected", 0));
                    }
                }
                String band = band(BusClasses.departure(id).toLocalTime().format(BusCommon.HM));
                if (!seen.contains(band)) {
                    seen.add(band);
                    int value = Arrays.asList(BANDS).indexOf(band) + 1;
                    times.add(Call.obj("id", String.valueOf(value), "name", band, "time_intervel", band, "value", value,
                            "type", 3, "is_selected", 0));
                }
            }
        }
        times.sort((a, b) -> a.getIntValue("value") - b.getIntValue("value"));
        return Call.obj("get_on_sites", on, "get_down_sites", down, "send_times", times);
    }

    /**
     * The classes of a date between two cities, filtered by stop, time band and (when rebooking)
     * the order's line; for a return leg (round_type 2) only classes leaving after the first
     * class arrives; only_can_sell 1 leaves out sold-out classes.
     */
    private Object classesList(Call c) {
        String onSite = c.str("get_on_site_id");
        String downSite = c.str("get_down_site_id");
        String band = c.str("send_time");
        LocalDateTime after = null;
        if ("2".equals(c.str("round_type")) && c.str("first_class_id") != null) {
            JSONObject first = BusClasses.line(c.world, c.str("first_class_id"));
            after = first == null ? null : BusClasses.arrival(first, BusClasses.departure(c.str("first_class_id")));
        }
        String rebookClass = null;
        if (c.str("rebook_order_id") != null && !c.str("rebook_order_id").isEmpty()) {
            JSONObject order = c.store.order(c.str("rebook_order_id"));
            rebookClass = order == null ? null : BusClasses.legs(order).get(0).getString("classes_id");
        }
        List<JSONObject> classes = new ArrayList<>();
        for (JSONObject line : linesBetween(c, c.str("start_area_id"), c.str("arrive_area_id"))) {
            for (String id : BusClasses.classIds(c, line, date(c, "start_date"))) {
                JSONObject summary = BusClasses.summary(c, line, id);
                String hm = summary.getString("send_time");
                if ((set(onSite) && !hasSite(summary, onSite, 1)) || (set(downSite) && !hasSite(summary, downSite, 2))
                        || (set(band) && !band.equals(band(hm)) && !band.equals(String.valueOf(Arrays.asList(BANDS).indexOf(band(hm)) + 1)))
                        || (after != null && !BusClasses.departure(id).isAfter(after)) || id.equals(rebookClass)
                        || ("1".equals(c.str("only_can_sell")) && summary.getIntValue("is_sell_out") == 1)) {
                    continue;
                }
                classes.add(summary);
            }
        }
        classes.sort((a, b) -> a.getString("classes_id").substring(a.getString("classes_id").length() - 12)
                .compareTo(b.getString("classes_id").substring(b.getString("classes_id").length() - 12)));
        return classes;
    }

    private static boolean set(String filter) {
        return filter != null && !filter.isEmpty() && !"-1".equals(filter);
    }

    private static boolean hasSite(JSONObject summary, String siteId, int type) {
        for (Object site : summary.getJSONArray("site_list")) {
            if (((JSONObject) site).getIntValue("site_type") == type && ((JSONObject) site).getString("site_id").equals(siteId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A class with everything the booking screens read (ClassesInfoResult): stops, seats left,
     * seat map, prices, ticket rules and the links to the notice and refund rules. The seats of
     * exceptOrderId (an order being changed) count as free.
     */
    static JSONObject classInfo(Call c, String classesId, String exceptOrderId) {
        JSONObject line = BusClasses.lineOf(c, classesId);
        JSONObject info = BusClasses.summary(c, line, classesId);
        JSONObject bus = c.world.obj("bus");
        int left = info.getIntValue("sell_num");
        info.put("type", 1);
        info.put("line_sub_name", line.getString("line_name"));
        info.put("supplier_name", BusClasses.supplier(c.world, line));
        info.put("supplier_sn", bus.getString("supplier_sn"));
        info.put("is_choose_seat", 1);
        info.put("seat_info", BusClasses.seatInfo(c, line, classesId, exceptOrderId));
        info.put("passenger_seats", String.valueOf(line.getIntValue("seats")));
        info.put("is_auth_autonym", 0);
        info.put("is_sell_children_ticket", 1);
        info.put("is_sell_baby_ticket", 1);
        info.put("baby_sell_num", 2);
        info.put("children_price", line.getString("child_price"));
        info.put("children_price_scale", "50%");
        info.put("children_choose_tips", bus.getString("children_choose_tips"));
        info.put("rolling_max_passenger_num", Math.min(left, bus.getIntValue("max_passengers")));
        info.put("passenger_notice_url", c.base + "/page/doc/ticket_conplan");
        info.put("changing_rule_url", c.base + "/page/doc/refund_ticket_conplan");
        info.put("refund_protocol", c.base + "/page/doc/refund_ticket_conplan?business=cjgj");
        info.put("insurance_product_info", new JSONArray());
        info.put("is_electronic_invoice", 1);
        info.put("is_enterprise", 0);
        info.put("enterprise_discount", "");
        info.put("can_share", 0);
        info.put("can_rebook", 1);
        info.put("line_trajectory", BusClasses.trajectory(info.getJSONArray("site_list")));
        info.put("subscribe_advance_time", "0");
        info.put("booking_time_span", new JSONArray());
        info.put("search_start_area_name", info.getString("start_area_name"));
        info.put("search_arrive_area_name", info.getString("arrive_area_name"));
        return info;
    }

    /**
     * The get-off stops of a class for a get-on stop (ClassesInfoResult with site_list).
     */
    static Object arriveSiteInfo(Call c) {
        JSONObject line = BusClasses.lineOf(c, c.str("classes_id"));
        int left = BusClasses.seatsLeft(c, line, c.str("classes_id"));
        List<JSONObject> down = new ArrayList<>();
        boolean boards = false;
        for (JSONObject site : BusClasses.sites(c, line, c.str("classes_id"), left)) {
            boards |= site.getIntValue("site_type") == 1 && site.getString("site_id").equals(c.str("site_id"));
            if (site.getIntValue("site_type") == 2) {
                down.add(site);
            }
        }
        if (!boards) {
            throw Call.fail("该班次不经停此上车点");
        }
        return Call.obj("classes_id", c.str("classes_id"), "inventory_model", 1, "site_list", down);
    }

    /**
     * The world's activities (world "bus" activities) for the line of a class.
     */
    static List<JSONObject> activities(Call c, JSONObject line) {
        List<JSONObject> found = new ArrayList<>();
        JSONArray activities = c.world.obj("bus").getJSONArray("activities");
        for (int i = 0; activities != null && i < activities.size(); i++) {
            JSONObject activity = activities.getJSONObject(i);
            if (activity.getJSONArray("line_ids").contains(line.getString("line_id"))) {
                activity.remove("line_ids");
                found.add(activity);
            }
        }
        return found;
    }

    /**
     * The user's coupons usable on a bus order of order_amount (best first), without coupon_sn
     * (a coupon already picked for the other leg).
     */
    private List<JSONObject> coupons(Call c) {
        JSONObject user = c.user();
        if (c.str("classes_id") != null && !c.str("classes_id").isEmpty()) {
            BusClasses.lineOf(c, c.str("classes_id"));
        }
        List<JSONObject> coupons = BusCommon.usableCoupons(c, user, c.world.obj("bus").getString("coupon_scope"),
                BusCommon.money(c.str("order_amount")));
        coupons.removeIf(coupon -> coupon.getString("coupon_sn").equals(c.str("coupon_sn")));
        return coupons;
    }

    private Object lineSitePreview(Call c) {
        String classesId = c.str("ct_id");
        if (classesId == null || classesId.isEmpty()) {
            for (JSONObject line : linesBetween(c, c.str("start_area_id"), c.str("arrive_area_id"))) {
                List<String> ids = BusClasses.classIds(c, line, date(c, "start_date"));
                if (classesId == null && !ids.isEmpty()) {
                    classesId = ids.get(0);
                }
            }
        }
        if (classesId == null) {
            throw Call.fail("当日暂无班次");
        }
        return preview(c, classesId, c.str("added_fields"));
    }

    /**
     * The stops of a class with the other classes of its line that day (ct_list) and the
     * line's vehicle (task_list: waiting at the first stop before departure, moving along the
     * stops until the arrival, then at the last stop). added_fields "task_list" asks only for the
     * vehicle.
     */
    static JSONObject preview(Call c, String classesId, String addedFields) {
        JSONObject line = BusClasses.lineOf(c, classesId);
        LocalDateTime departure = BusClasses.departure(classesId);
        int left = BusClasses.seatsLeft(c, line, classesId);
        List<JSONObject> sites = BusClasses.sites(c, line, classesId, left);
        JSONObject vehicle = BusCommon.find(c.world.obj("bus").getJSONArray("vehicles"), "line_id", line.getString("line_id"));
        LocalDateTime now = BackendServer.now();
        LocalDateTime arrival = BusClasses.arrival(line, departure);
        double part = now.isBefore(departure) ? 0 : now.isAfter(arrival) ? 1
                : (double) Duration.between(departure, now).getSeconds() / Duration.between(departure, arrival).getSeconds();
        String[] from = sites.get(0).getString("site_lonlat").split(",");
        String[] to = sites.get(sites.size() - 1).getString("site_lonlat").split(",");
        String lonLat = String.format("%.6f,%.6f", lerp(from[0], to[0], part), lerp(from[1], to[1], part));
        List<JSONObject> tasks = new ArrayList<>();
        if (vehicle != null) {
            tasks.add(Call.obj("ct_id", classesId, "task_id", "T" + classesId, "task_status", part == 0 ? 0 : part == 1 ? 2 : 1,
                    "ct_name", departure.toLocalTime().format(BusCommon.HM), "plate_num", vehicle.getString("plate_num"),
                    "total_ticket_num", line.getIntValue("seats") - left, "check_ticket_num", 0,
                    "classes_send_date", departure.toLocalDate().format(BusCommon.DATE), "classes_send_time", departure.toLocalTime().format(BusCommon.HM),
                    "vehicle_lon_lat", lonLat, "vehicle_direction", 0,
                    "current_site_id", sites.get(part < 1 ? 0 : sites.size() - 1).getString("site_id"),
                    "sell_num", left, "is_leave_current_site", part > 0 && part < 1 ? 1 : 0));
        }
        if ("task_list".equals(addedFields)) {
            return Call.obj("task_list", tasks);
        }
        List<JSONObject> others = new ArrayList<>();
        for (LocalDateTime other : BusClasses.departures(line, departure.toLocalDate())) {
            others.add(Call.obj("ct_id", BusClasses.classId(line, other), "ct_name", other.toLocalTime().format(BusCommon.HM),
                    "classes_send_date", other.toLocalDate().format(BusCommon.DATE), "classes_send_time", other.toLocalTime().format(BusCommon.HM)));
        }
        JSONObject bus = c.world.obj("bus");
        return Call.obj("classes_send_time", departure.toLocalTime().format(BusCommon.HM), "line_trajectory", BusClasses.trajectory(sites),
                "current_ct_id", classesId, "current_ct_name", departure.toLocalTime().format(BusCommon.HM),
                "supplier_name", BusClasses.supplier(c.world, line), "supplier_sn", bus.getString("supplier_sn"), "supplier_type", 1,
                "ct_list", others, "site_list", sites, "task_list", tasks);
    }

    private static double lerp(String a, String b, double part) {
        return Double.parseDouble(a) + (Double.parseDouble(b) - Double.parseDouble(a)) * part;
    }
}
