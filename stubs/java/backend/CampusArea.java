package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * The campus shuttle (校园直通车) for the backend stand-in: cities and stops of the world "campus"
 * lines, their classes per day, and the user's campus orders. The orders are bus orders of kind
 * "campus" (see BusOrderArea, which also answers /cjgj get_order_info, order_cancel, order_pay and
 * order_comment for them). Booking goes through the intercity screens and optids; answer(c) gives
 * their campus answers to the intercity area.
 */
final class CampusArea implements Area {

    private static final String PATH = "/interCity/customer";

    @Override
    public void register(Routes routes) {
        routes.on(PATH, "get_area_info_school", this::areaInfo);
        routes.on(PATH, "get_area_site_list", this::siteList);
        routes.on(PATH, "get_classes_list_school", this::classesList);
        routes.on(PATH, "order_list_school", this::orderList);
    }

    private static JSONObject site(Call c, String id) {
        return BusClasses.site(c.world, id);
    }

    /**
     * Cities (AreaInfoResult): with start_site_id a campus stop, the cities its lines reach; with
     * only area_id, the cities reached from that city; else the cities lines start from.
     */
    private Object areaInfo(Call c) {
        String from = c.str("start_site_id");
        boolean fromSite = from != null && site(c, from) != null;
        List<String> ids = new ArrayList<>();
        for (JSONObject line : BusClasses.lines(c.world, "xyztc")) {
            boolean starts = fromSite ? has(line.getJSONArray("get_on_site_ids"), from)
                    : c.str("area_id") == null || c.str("area_id").isEmpty() || line.getString("start_area_id").equals(c.str("area_id"));
            String id = fromSite || (c.str("area_id") != null && !c.str("area_id").isEmpty()) ? line.getString("end_area_id") : line.getString("start_area_id");
            if (starts && !ids.contains(id)) {
                ids.add(id);
            }
        }
        List<JSONObject> areas = new ArrayList<>();
        for (String id : ids) {
            JSONObject area = BusClasses.area(c.world, id);
            areas.add(Call.obj("area_id", id, "area_code", area.getString("area_code"), "area_name", area.getString("area_name"),
                    "area_short", area.getString("area_short"), "area_full", area.getString("pinyin"), "pinyin", area.getString("pinyin"),
                    "p_area_id", area.getString("p_area_id"), "p_area_name", area.getString("p_area_name"), "trip_type", 1,
                    "min_date", BackendServer.now().toLocalDate().format(BusCommon.DATE),
                    "max_date", BackendServer.now().toLocalDate().plusDays(BusClasses.saleDays(c.world) - 1).format(BusCommon.DATE)));
        }
        return areas;
    }

    private static boolean has(JSONArray ids, String id) {
        for (Object each : ids) {
            if (BusClasses.digits((String) each).equals(BusClasses.digits(id))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The stops of a city (SiteResult with site_list): where lines get on (type 1), or where the
     * lines from start_site_id get off (type 2).
     */
    private Object siteList(Call c) {
        JSONObject area = BusClasses.area(c.world, c.str("area_id"));
        if (area == null) {
            throw Call.fail("城市不存在");
        }
        int type = c.num("type", 1);
        List<JSONObject> sites = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JSONObject line : BusClasses.lines(c.world, "xyztc")) {
            if (type == 2 && c.str("start_site_id") != null && !c.str("start_site_id").isEmpty()
                    && !has(line.getJSONArray("get_on_site_ids"), c.str("start_site_id"))) {
                continue;
            }
            for (Object id : line.getJSONArray(type == 2 ? "get_off_site_ids" : "get_on_site_ids")) {
                JSONObject site = site(c, (String) id);
                if (site.getString("area_id").equals(area.getString("area_id")) && !seen.contains(site.getString("site_id"))) {
                    seen.add(site.getString("site_id"));
                    String lonLat = site.getString("site_longitude") + "," + site.getString("site_latitude");
                    sites.add(Call.obj("site_id", site.getString("site_id"), "site_name", site.getString("site_name"), "name", site.getString("site_name"),
                            "site_address", site.getString("site_address"), "site_latitude", site.getString("site_latitude"),
                            "site_longitude", site.getString("site_longitude"), "site_lonlat", lonLat, "lon_lat", lonLat, "site_type", type,
                            "area_id", area.getString("area_id"), "area_name", area.getString("area_name"), "city_name", area.getString("area_name"),
                            "is_user_site", 0, "site_images", new JSONArray()));
                }
            }
        }
        return Call.obj("area_id", area.getString("area_id"), "area_name", area.getString("area_name"), "site_list", sites);
    }

    /**
     * The classes of start_date on the campus lines from get_on_site_id to get_down_site_id
     * (StrokeBean), sold-out ones included.
     */
    private Object classesList(Call c) {
        LocalDate date;
        try {
            date = LocalDate.parse(c.str("start_date"), BusCommon.DATE);
        } catch (Exception e) {
            throw Call.fail("日期格式错误");
        }
        List<JSONObject> classes = new ArrayList<>();
        for (JSONObject line : BusClasses.lines(c.world, "xyztc")) {
            if (has(line.getJSONArray("get_on_site_ids"), BusCommon.orElse(c.str("get_on_site_id"), ""))
                    && has(line.getJSONArray("get_off_site_ids"), BusCommon.orElse(c.str("get_down_site_id"), ""))) {
                for (String id : BusClasses.classIds(c, line, date)) {
                    classes.add(BusClasses.summary(c, line, id));
                }
            }
        }
        classes.sort((a, b) -> a.getString("send_time").compareTo(b.getString("send_time")));
        return classes;
    }

    /**
     * The user's campus orders, newest first, as the bus order list gives them (type 2 only those
     * still to travel; span 1 the last three months, 2 older).
     */
    private Object orderList(Call c) {
        JSONObject user = c.user();
        BusOrderArea.sweep(c);
        String limit = BackendServer.now().minusMonths(3).format(BusCommon.TIME);
        List<JSONObject> items = new ArrayList<>();
        List<JSONObject> orders = c.store.mine("orders", user);
        for (int i = orders.size() - 1; i >= 0; i--) {
            JSONObject order = orders.get(i);
            if (!"campus".equals(order.getString("kind"))) {
                continue;
            }
            int status = BusOrderArea.legStatus(order);
            boolean recent = order.getString("create_time").compareTo(limit) >= 0;
            if (order.getBooleanValue("deleted")
                    || ("2".equals(c.str("type")) && (status < 1 || status > 4))
                    || ("1".equals(c.str("span")) && !recent) || ("2".equals(c.str("span")) && recent)) {
                continue;
            }
            JSONObject item = BusOrderArea.listItem(c, order);
            item.put("can_rebook", 0); // campus orders are returned and booked again, not rebooked
            items.add(item);
        }
        return items;
    }

    // ------------------------------------------------------------------ for the intercity area

    /**
     * True when a call of the intercity service is about a campus class (classes_id, or
     * ticket_list's class_id) or a campus order (order_id / rebook_order_id).
     */
    static boolean concerns(Call c) {
        String classesId = c.str("classes_id");
        JSONArray tickets = c.param.getJSONArray("ticket_list");
        if ((classesId == null || classesId.isEmpty()) && tickets != null && !tickets.isEmpty()) {
            classesId = tickets.getJSONObject(0).getString("class_id");
        }
        JSONObject line = BusClasses.line(c.world, classesId);
        if (line != null && "xyztc".equals(line.getString("service"))) {
            return true;
        }
        JSONObject order = c.store.order(BusCommon.orElse(c.str("order_id"), c.str("rebook_order_id")));
        return order != null && "campus".equals(order.getString("kind"));
    }

    /**
     * The campus answer to an intercity optid the booking and pay screens call for campus
     * classes and orders (ClassesInfoActivity with businessType 3, RoutePayActivity): class
     * details, get-off stops, coupons, activities, booking (the result string of create_order),
     * pay, order details, boarding code, cancel and delete. Call it only when concerns(c).
     */
    static Object answer(Call c) {
        switch (c.optid) {
            case "get_classes_info": {
                // fixed stops (type 1): the booking screen then takes the stops the list picked
                JSONObject info = BusArea.classInfo(c, c.str("classes_id"), null);
                info.put("start_area_type", 1);
                info.put("end_area_type", 1);
                return info;
            }
            case "get_arrive_site_info":
                return BusArea.arriveSiteInfo(c);
            case "get_classes_site_reissue_info":
                BusClasses.lineOf(c, c.str("classes_id"));
                return Call.obj("can_rebook", 0, "latest_refund_rule", c.world.obj("bus").getString("refund_rule_text"));
            case "can_join_activity":
                return BusArea.activities(c, BusClasses.lineOf(c, c.str("classes_id")));
            case "order_bubble_recommend":
                return null;
            case "get_user_best_coupon":
            case "can_use_coupon_list": {
                List<JSONObject> coupons = BusCommon.usableCoupons(c, c.user(), BusOrderArea.scope(c, "campus"), BusCommon.money(c.str("order_amount")));
                return "get_user_best_coupon".equals(c.optid) ? (coupons.isEmpty() ? null : coupons.get(0)) : coupons;
            }
            case "create_order": {
                if (c.param.getJSONArray("ticket_list").getJSONObject(0).getString("rebook_order_id") != null) {
                    throw Call.fail("校园直通车订单不支持改签，请退票后重新购买");
                }
                JSONObject order = BusOrderArea.create(c, "campus");
                return Call.obj("order_id", order.getString("order_id"), "order_sn", order.getString("order_sn"),
                        "pay_over_time", order.getString("pay_over_time"), "need_pay", Integer.parseInt(order.getString("need_pay"))).toJSONString();
            }
            case "rebook_amount":
                throw Call.fail("校园直通车订单不支持改签，请退票后重新购买");
            case "get_order_info": {
                JSONObject order = BusOrderArea.mine(c, c.str("order_id"));
                List<JSONObject> legs = new ArrayList<>();
                for (JSONObject leg : BusClasses.legs(order)) {
                    JSONObject detail = BusOrderArea.detail(c, order, leg);
                    detail.put("can_rebook", 0);
                    legs.add(detail);
                }
                return legs;
            }
            case "get_order_check_code": {
                JSONObject order = BusOrderArea.mine(c, c.str("order_id"));
                return BusOrderArea.detail(c, order, BusClasses.legs(order).get(0));
            }
            case "order_pay": {
                JSONObject order = BusOrderArea.mine(c, c.str("order_id"));
                if (BusOrderArea.legStatus(order) != 1) {
                    throw Call.fail("订单状态已变更，无需支付");
                }
                return BusCommon.payAnswer(c, order.getString("order_sn"), order.getString("pay_amount"), "校园直通车车票");
            }
            case "order_cancel":
                BusOrderArea.cancel(c, BusOrderArea.mine(c, c.str("order_id")));
                c.message = "订单已取消";
                return null;
            case "order_del": {
                JSONObject order = BusOrderArea.mine(c, c.str("order_id"));
                int status = BusOrderArea.legStatus(order);
                if (status != 5 && status != 6 && status != 8) {
                    throw Call.fail("进行中的订单不能删除");
                }
                order.put("deleted", true);
                return null;
            }
            default:
                throw Call.fail("校园直通车暂不支持该操作");
        }
    }
}
