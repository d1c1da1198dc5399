package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The classes (departures) of the bus lines (world "lines" of service cjgj) and of the campus
 * shuttle lines (world "campus"), computed from each line's send_times and a date. A class id is
 * the line's number, the date and the time, e.g. line L1 on 2025-01-15 at 07:30 is
 * "1202501150730"; site ids are the digits of the world's site ids ("S101" is "101"), since the
 * app sends both as numbers. Seats left = the line's seats − seats sold elsewhere (world "bus"
 * offline_sold) − seats of the orders kept in the store.
 */
final class BusClasses {

    private static final DateTimeFormatter ID = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
    /** Minutes between two stops of the same side of a line. */
    private static final int STOP_MINUTES = 15;

    private BusClasses() {
    }

    /**
     * Every bus and campus line, each marked with "service" cjgj or xyztc.
     */
    static List<JSONObject> lines(World world) {
        List<JSONObject> lines = new ArrayList<>();
        for (JSONObject line : world.list("lines")) {
            if (line.getJSONArray("services").contains("cjgj")) {
                line.put("service", "cjgj");
                lines.add(line);
            }
        }
        JSONArray campus = world.obj("campus").getJSONArray("lines");
        for (int i = 0; campus != null && i < campus.size(); i++) {
            JSONObject line = campus.getJSONObject(i);
            line.put("service", "xyztc");
            lines.add(line);
        }
        return lines;
    }

    static List<JSONObject> lines(World world, String service) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject line : lines(world)) {
            if (line.getString("service").equals(service)) {
                found.add(line);
            }
        }
        return found;
    }

    static String digits(String id) {
        return id == null ? "" : id.replaceAll("\\D", "");
    }

    static String classId(JSONObject line, LocalDateTime departure) {
        return digits(line.getString("line_id")) + departure.format(ID);
    }

    /**
     * The line of a class id, or null.
     */
    static JSONObject line(World world, String classesId) {
        if (classesId == null || !classesId.matches("\\d{13,}")) {
            return null;
        }
        String number = classesId.substring(0, classesId.length() - 12);
        for (JSONObject line : lines(world)) {
            if (digits(line.getString("line_id")).equals(number)) {
                return line;
            }
        }
        return null;
    }

    static LocalDateTime departure(String classesId) {
        return LocalDateTime.parse(classesId.substring(classesId.length() - 12), ID);
    }

    /**
     * The class id, or a failure when it names no departure of a line's timetable.
     */
    static JSONObject lineOf(Call c, String classesId) {
        JSONObject line = line(c.world, classesId);
        if (line == null || !line.getJSONArray("send_times").contains(departure(classesId).toLocalTime().format(BusCommon.HM))) {
            throw Call.fail("班次不存在");
        }
        return line;
    }

    static List<LocalDateTime> departures(JSONObject line, LocalDate date) {
        List<LocalDateTime> times = new ArrayList<>();
        for (Object time : line.getJSONArray("send_times")) {
            times.add(date.atTime(LocalTime.parse((String) time)));
        }
        return times;
    }

    static int saleDays(World world) {
        return world.obj("bus").getIntValue("sale_days");
    }

    /**
     * True while a class can still be sold: it leaves in the future, within the sale days.
     */
    static boolean onSale(World world, LocalDateTime departure) {
        LocalDateTime now = BackendServer.now();
        return departure.isAfter(now) && departure.toLocalDate().isBefore(now.toLocalDate().plusDays(saleDays(world)));
    }

    /**
     * A site of the world ("sites" or campus "sites") by its numeric id, or null.
     */
    static JSONObject site(World world, String id) {
        List<JSONObject> sites = world.list("sites");
        JSONArray campus = world.obj("campus").getJSONArray("sites");
        for (int i = 0; campus != null && i < campus.size(); i++) {
            sites.add(campus.getJSONObject(i));
        }
        for (JSONObject site : sites) {
            if (!digits(id).isEmpty() && digits(site.getString("site_id")).equals(digits(id))) {
                return site;
            }
        }
        return null;
    }

    static JSONObject area(World world, String areaId) {
        return world.find("areas", "area_id", areaId);
    }

    /**
     * Seats of a class held by kept orders (unpaid ones until they lapse, paid ones until
     * refunded), counting adults and children; carried babies take no seat.
     */
    static int booked(Store store, String classesId) {
        int seats = 0;
        for (JSONObject order : store.orders) {
            for (JSONObject leg : busLegs(order)) {
                if (classesId.equals(leg.getString("classes_id")) && holdsSeats(order, leg)) {
                    for (Object p : leg.getJSONArray("passengers")) {
                        seats += ((JSONObject) p).getIntValue("order_detail_status") == 1 ? 1 : 0;
                    }
                }
            }
        }
        return seats;
    }

    /**
     * Seat numbers of a class taken by kept orders other than exceptOrderId.
     */
    static List<String> takenSeats(Store store, String classesId, String exceptOrderId) {
        List<String> taken = new ArrayList<>();
        for (JSONObject order : store.orders) {
            if (order.getString("order_id").equals(exceptOrderId)) {
                continue;
            }
            for (JSONObject leg : busLegs(order)) {
                if (classesId.equals(leg.getString("classes_id")) && holdsSeats(order, leg)) {
                    for (Object p : leg.getJSONArray("passengers")) {
                        JSONObject passenger = (JSONObject) p;
                        if (passenger.getIntValue("order_detail_status") == 1 && passenger.getString("seat_no") != null) {
                            taken.add(passenger.getString("seat_no"));
                        }
                    }
                }
            }
        }
        return taken;
    }

    /**
     * Paid legs hold their seats until refunded; unpaid ones until their order's pay_over_time.
     */
    private static boolean holdsSeats(JSONObject order, JSONObject leg) {
        int status = leg.getIntValue("status");
        return (status >= 2 && status <= 5)
                || (status == 1 && !BackendServer.now().isAfter(BusCommon.time(order.getString("pay_over_time"))));
    }

    /**
     * The legs of a bus or campus order; none for other businesses' orders.
     */
    private static List<JSONObject> busLegs(JSONObject order) {
        boolean bus = "bus".equals(order.getString("kind")) || "campus".equals(order.getString("kind"));
        return bus ? legs(order) : new ArrayList<>();
    }

    static List<JSONObject> legs(JSONObject order) {
        List<JSONObject> legs = new ArrayList<>();
        JSONArray array = order.getJSONArray("legs");
        for (int i = 0; array != null && i < array.size(); i++) {
            legs.add(array.getJSONObject(i));
        }
        return legs;
    }

    static int seatsLeft(Call c, JSONObject line, String classesId) {
        int offline = 0;
        JSONArray sold = c.world.obj("bus").getJSONArray("offline_sold");
        LocalDateTime departure = departure(classesId);
        for (int i = 0; sold != null && i < sold.size(); i++) {
            JSONObject entry = sold.getJSONObject(i);
            if (entry.getString("line_id").equals(line.getString("line_id"))
                    && entry.getString("send_time").equals(departure.toLocalTime().format(BusCommon.HM))) {
                offline += entry.getIntValue("seats");
            }
        }
        return Math.max(0, line.getIntValue("seats") - offline - booked(c.store, classesId));
    }

    static LocalDateTime arrival(JSONObject line, LocalDateTime departure) {
        return departure.plusMinutes(line.getIntValue("duration_minutes"));
    }

    /**
     * The stops of a class in SiteResult fields: the get-on sites (site_type 1, 15 minutes apart
     * from the departure) then the get-off sites (site_type 2, from the arrival on), each with the
     * seats left and the line's prices.
     */
    static List<JSONObject> sites(Call c, JSONObject line, String classesId, int left) {
        LocalDateTime departure = departure(classesId);
        boolean selling = onSale(c.world, departure);
        List<JSONObject> sites = new ArrayList<>();
        addSites(c, sites, line, line.getJSONArray("get_on_site_ids"), 1, departure, departure, left, selling);
        addSites(c, sites, line, line.getJSONArray("get_off_site_ids"), 2, departure, arrival(line, departure), left, selling);
        return sites;
    }

    private static void addSites(Call c, List<JSONObject> sites, JSONObject line, JSONArray ids, int type,
                                 LocalDateTime departure, LocalDateTime first, int left, boolean selling) {
        for (int i = 0; i < ids.size(); i++) {
            JSONObject site = site(c.world, ids.getString(i));
            JSONObject area = area(c.world, site.getString("area_id"));
            LocalDateTime at = first.plusMinutes((long) i * STOP_MINUTES);
            String lonLat = site.getString("site_longitude") + "," + site.getString("site_latitude");
            sites.add(Call.obj("site_id", digits(site.getString("site_id")), "site_name", site.getString("site_name"),
                    "name", site.getString("site_name"), "site_address", site.getString("site_address"),
                    "site_latitude", site.getString("site_latitude"), "site_longitude", site.getString("site_longitude"),
                    "site_lonlat", lonLat, "lon_lat", lonLat, "site_type", type, "flag", type, "sort", String.valueOf(sites.size() + 1),
                    "site_time", at.format(BusCommon.HM), "site_time_suffix", at.toLocalDate().isAfter(departure.toLocalDate()) ? "次日" : "",
                    "send_time", at.format(BusCommon.HM), "area_id", area.getString("area_id"), "area_name", area.getString("area_name"),
                    "city_code", area.getString("area_code"), "city_name", area.getString("area_name"),
                    "sell_num", left, "buy_status", selling ? 1 : 0, "allow_waitlist", 1, "allow_waitlist_view", left == 0 ? 1 : 0,
                    "adult_price", line.getString("adult_price"), "child_price", line.getString("child_price"),
                    "baby_price", line.getString("child_price"), "add_price", "0", "is_default_choose", i == 0 ? 1 : 0,
                    "is_tranship", 0, "is_rest_site", 0, "is_user_site", 0, "site_model", 1, "baby_sell_num", 2,
                    "site_tips", "", "site_images", new JSONArray()));
        }
    }

    static String trajectory(List<?> sites) {
        StringBuilder points = new StringBuilder();
        for (Object site : sites) {
            points.append(points.length() > 0 ? ";" : "").append(((JSONObject) site).getString("site_lonlat"));
        }
        return points.toString();
    }

    /**
     * A class as the class lists show it (StrokeBean fields).
     */
    static JSONObject summary(Call c, JSONObject line, String classesId) {
        LocalDateTime departure = departure(classesId);
        int left = seatsLeft(c, line, classesId);
        JSONObject start = area(c.world, line.getString("start_area_id"));
        JSONObject end = area(c.world, line.getString("end_area_id"));
        JSONObject bus = c.world.obj("bus");
        return Call.obj("classes_id", classesId, "classes_type", line.getIntValue("classes_type") == 0 ? 1 : line.getIntValue("classes_type"),
                "product_type", 1, "line_type", 2, "line_id", line.getString("line_id"), "line_sub_id", line.getString("line_id"),
                "start_area_id", start.getString("area_id"), "start_area_name", start.getString("area_name"),
                "arrive_area_id", end.getString("area_id"), "arrive_area_name", end.getString("area_name"),
                "send_date", departure.toLocalDate().format(BusCommon.DATE), "send_time", departure.toLocalTime().format(BusCommon.HM),
                "real_send_time", departure.toLocalTime().format(BusCommon.HM),
                "send_start_time", departure.toLocalTime().format(BusCommon.HM), "send_end_time", departure.toLocalTime().format(BusCommon.HM),
                "price", line.getString("adult_price"), "price_suffix", "", "price_show", line.getString("adult_price"),
                "sell_num", left, "sell_num_show", left == 0 ? "已售完" : "余" + left + "座", "is_sell_out", left == 0 ? 1 : 0,
                "is_stop_classes", 0, "allow_waitlist", 1, "allow_waitlist_view", left == 0 ? 1 : 0,
                "booking_mode", 1, "inventory_model", 1, "price_model", 0, "business_mode", 1, "supplier_type", "1",
                "is_charter", 0, "groupbuy_status", 0, "groupbuy_num", 0, "groupbuy_mode", 0, "is_show_sell", 0,
                "original_price", "", "coupon_deduction_amount", "", "activity_deduction_amount", "",
                "footer_tag", "", "header_tag", "", "tag_color", "", "task_status_show", "", "left_tag", "",
                "tags", new JSONArray(), "latest_refund_rule", bus.getString("refund_rule_text"),
                "site_list", sites(c, line, classesId, left));
    }

    /**
     * The classes of a line on a date that are still on sale.
     */
    static List<String> classIds(Call c, JSONObject line, LocalDate date) {
        List<String> ids = new ArrayList<>();
        for (LocalDateTime departure : departures(line, date)) {
            if (onSale(c.world, departure)) {
                ids.add(classId(line, departure));
            }
        }
        return ids;
    }

    /**
     * The seat map of a class (SeatInfoResult): the world's layout with seats taken by other
     * orders sold (sell_status 2); the seats of exceptOrderId stay free for their owner.
     */
    static JSONObject seatInfo(Call c, JSONObject line, String classesId, String exceptOrderId) {
        JSONObject layout = c.world.obj("bus").getJSONObject("seat_layout");
        List<String> taken = takenSeats(c.store, classesId, exceptOrderId);
        JSONArray matrix = layout.getJSONArray("matrix");
        int free = 0;
        for (int i = 0; i < matrix.size(); i++) {
            JSONObject seat = matrix.getJSONObject(i);
            if (seat.getString("no") != null) {
                boolean sold = taken.contains(seat.getString("no"));
                seat.put("sell_status", sold ? 2 : 1);
                seat.put("add_price", "0");
                seat.put("type", 1);
                free += sold ? 0 : 1;
            }
        }
        return Call.obj("rage", layout.getJSONObject("rage"), "num", free, "base_price", line.getString("adult_price"),
                "add_seat_price", "0", "add_site_price", "0", "matrix", matrix);
    }

    /**
     * The world's operator of a line: the campus shuttle's for campus lines, else the bus one's.
     */
    static String supplier(World world, JSONObject line) {
        return world.obj("xyztc".equals(line.getString("service")) ? "campus" : "bus").getString("supplier_name");
    }

    static BigDecimal price(JSONObject line, boolean adult) {
        return BusCommon.money(line.getString(adult ? "adult_price" : "child_price"));
    }
}
