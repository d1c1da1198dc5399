/*
 * Registers handlers on the intercity path that answer transfer and airport-mode requests from the
 * world's line, site, area and flight data, leaning on IntercityArea for areas, departures, seats
 * and formats; the hub-based handlers share the lines() filter, which hubs() also builds on, and
 * each airport-mode handler starts from airportLine(), which fails when no booking_mode 2 line
 * joins the requested areas.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Transfers for the backend stand-in, booked like intercity classes (IntercityOrderArea):
 * shared-seat airport and station transfers within a city (pud_*: world lines of service "jsj";
 * type 1 airport pick-up, 2 airport drop-off, 3 station pick-up, 4 station drop-off; the hub is a
 * site of type 2 airport or 3 station), and airport-mode intercity lines (booking_mode 2, world
 * "intercity_lines"), whose class is matched to the passenger's flight (airport_mode_*).
 */
final class IntercityTransferArea implements Area {

    private static final String PATH = IntercityArea.PATH;

    @Override
    public void register(Routes routes) {
        routes.on(PATH, "pud_recommend_transport_hub", c -> {
            JSONObject city = IntercityArea.areaOf(c.world, c.str("area_code"));
            List<JSONObject> hubs = new ArrayList<>();
            for (JSONObject hub : hubs(c, c.num("type", 1))) {
                if (city != null && hub.getString("area_id").equals(city.getString("area_id"))) {
                    hubs.add(hub);
                }
            }
            String[] from = c.str("lon_lat") == null ? new String[0] : c.str("lon_lat").split(",");
            if (from.length == 2) {
                hubs.sort(Comparator.comparingDouble(hub -> distance(hub.getString("lon_lat"), from)));
            }
            return hubs;
        });
        routes.on(PATH, "pud_all_transport_hub", c -> {
            List<JSONObject> cities = new ArrayList<>();
            for (JSONObject hub : hubs(c, c.num("type", 1))) {
                JSONObject city = null;
                for (JSONObject known : cities) {
                    city = known.getString("area_id").equals(hub.getString("area_id")) ? known : city;
                }
                if (city == null) {
                    JSONObject area = IntercityArea.area(c.world, hub.getString("area_id"));
                    city = Call.obj("area_id", area.getString("area_id"), "area_code", area.getString("area_code"),
                            "area_name", area.getString("area_name"), "transport_list", new JSONArray());
                    cities.add(city);
                }
                city.getJSONArray("transport_list").add(hub);
            }
            return cities;
        });
        routes.on(PATH, "get_pub_area_info", c -> {
            JSONObject city = IntercityArea.areaOf(c.world, c.str("area_code"));
            return city != null && !lines(c, c.num("type", 1), null, city.getString("area_id")).isEmpty() ? areaInfo(city) : null;
        });
        routes.on(PATH, "pud_area", c -> {
            List<JSONObject> areas = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (JSONObject line : lines(c, c.num("type", 1), c.str("transport_hub_sn"), null)) {
                String id = pickUp(c.num("type", 1)) ? line.getString("end_area_id") : line.getString("start_area_id");
                if (!ids.contains(id)) {
                    ids.add(id);
                    JSONObject area = areaInfo(IntercityArea.area(c.world, id));
                    area.putAll(Call.obj("id", id, "name", area.getString("area_name"), "code", area.getString("area_code"),
                            "pinyin_short", area.getString("area_short"), "pinyin_full", area.getString("pinyin"), "type", 1));
                    areas.add(area);
                }
            }
            return areas;
        });
        routes.on(PATH, "pud_classes_division", c -> {
            List<JSONObject> lines = lines(c, c.num("type", 1), c.str("transport_hub_sn"), c.str("area_id"));
            if (lines.isEmpty()) {
                return null;
            }
            String min = null;
            for (JSONObject line : lines) {
                min = min == null || IntercityArea.decimal(line.getString("adult_price")).compareTo(IntercityArea.decimal(min)) < 0
                        ? line.getString("adult_price") : min;
            }
            LocalDate today = IntercityArea.now().toLocalDate();
            return Call.obj("index", 0, "division", 1, "division_name", "拼座", "min_price", min, "bc_mode", 0,
                    "min_date", today.format(IntercityArea.DAY),
                    "max_date", today.plusDays(IntercityArea.config(c.world).getIntValue("presale_days") - 1).format(IntercityArea.DAY));
        });
        routes.on(PATH, "pud_classes_filter_condition", c -> {
            JSONArray getOn = new JSONArray();
            JSONArray getDown = new JSONArray();
            JSONArray times = new JSONArray();
            getOn.add(Call.obj("id", "-1", "name", "不限", "type", 1));
            getDown.add(Call.obj("id", "-1", "name", "不限", "type", 2));
            times.add(Call.obj("id", "-1", "name", "不限", "time_intervel", "不限", "type", 3, "value", 0));
            for (JSONObject line : lines(c, c.num("type", 1), c.str("transport_hub_sn"), c.str("area_id"))) {
                addSites(c, getOn, line.getJSONArray("get_on_site_ids"), 1);
                addSites(c, getDown, line.getJSONArray("get_off_site_ids"), 2);
                for (IntercityArea.Departure d : IntercityArea.Departure.of(line, IntercityArea.day(c))) {
                    if (d.time.isAfter(IntercityArea.now())) {
                        String hour = d.time.format(IntercityArea.HM).substring(0, 2);
                        String band = hour + ":00-" + String.format("%02d", Integer.parseInt(hour) + 1) + ":00";
                        boolean known = false;
                        for (Object item : times) {
                            known |= band.equals(((JSONObject) item).getString("time_intervel"));
                        }
                        if (!known) {
                            times.add(Call.obj("id", band, "name", band, "time_intervel", band, "type", 3, "value", 0));
                        }
                    }
                }
            }
            return Call.obj("get_on_sites", getOn, "get_down_sites", getDown, "send_times", times);
        });
        routes.on(PATH, "pud_classes_list", c -> {
            String getOn = given(c.str("get_on_site_id"));
            String getDown = given(c.str("get_down_site_id"));
            String band = given(c.str("send_time"));
            String lineId = given(c.str("line_sub_id"));
            List<JSONObject> classes = new ArrayList<>();
            for (JSONObject line : lines(c, c.num("type", 1), c.str("transport_hub_sn"), c.str("area_id"))) {
                if ((lineId != null && !lineId.equals(line.getString("line_id")))
                        || (getOn != null && !line.getJSONArray("get_on_site_ids").contains(getOn))
                        || (getDown != null && !line.getJSONArray("get_off_site_ids").contains(getDown))) {
                    continue;
                }
                for (IntercityArea.Departure d : IntercityArea.Departure.of(line, IntercityArea.day(c))) {
                    if (d.time.isAfter(IntercityArea.now()) && (band == null || inBand(d.time.toLocalTime(), band))) {
                        JSONObject row = IntercityArea.stroke(c, d, null);
                        row.put("booking_mode", 1);
                        classes.add(row);
                    }
                }
            }
            classes.sort(Comparator.comparing(s -> s.getString("send_time")));
            return classes;
        });
        routes.on(PATH, "pud_classes_times", c -> {
            List<IntercityArea.Departure> classes = new ArrayList<>();
            for (JSONObject line : lines(c, c.num("type", 1), c.str("transport_hub_sn"), c.str("area_id"))) {
                classes.addAll(IntercityArea.Departure.of(line, IntercityArea.day(c)));
            }
            classes.sort(Comparator.comparing(d -> d.time));
            return spans(c, classes, 1, null);
        });

        routes.on(PATH, "airport_mode_line_info", c -> {
            c.user();
            JSONObject line = airportLine(c);
            List<IntercityArea.Departure> day = IntercityArea.Departure.of(line, IntercityArea.day(c));
            JSONObject start = IntercityArea.area(c.world, line.getString("start_area_id"));
            JSONObject end = IntercityArea.area(c.world, line.getString("end_area_id"));
            IntercityArea.Departure first = day.get(0);
            JSONArray sites = first.sites(c, 1, null);
            sites.addAll(first.sites(c, 2, null));
            return Call.obj("classes_id", first.id, "start_date", first.time.format(IntercityArea.DAY), "send_time", first.time.format(IntercityArea.HM),
                    "booking_time_begin", first.time.format(IntercityArea.HM),
                    "booking_time_end", day.get(day.size() - 1).time.plusMinutes(line.getIntValue("span_minutes")).format(IntercityArea.HM),
                    "search_start_area_name", start.getString("area_name"), "search_arrive_area_name", end.getString("area_name"),
                    "status", 1, "is_sell_out", 0, "site_list", sites, "bubble_recommend", bubble(c, line),
                    "is_required_flight_no", line.getIntValue("is_required_flight_no"), "rolling_max_passenger_num", line.getIntValue("seats"),
                    "max_sell_num", line.getIntValue("seats"), "classes_type", 4, "passenger_seats", line.getIntValue("seats"));
        });
        routes.on(PATH, "airport_mode_line_get_on_sites", c -> {
            JSONObject line = airportLine(c);
            return IntercityArea.Departure.of(line, IntercityArea.day(c)).get(0).sites(c, 1, null);
        });
        routes.on(PATH, "airport_mode_line_get_down_sites", c -> {
            JSONObject line = airportLine(c);
            if (!line.getJSONArray("get_on_site_ids").contains(c.str("get_on_site_id"))) {
                throw Call.fail("请选择上车站点");
            }
            return IntercityArea.Departure.of(line, IntercityArea.day(c)).get(0).sites(c, 2, c.str("get_on_site_id"));
        });
        routes.on(PATH, "airport_mode_booking_time_spans", c -> {
            JSONObject line = airportLine(c);
            List<IntercityArea.Departure> day = IntercityArea.Departure.of(line, IntercityArea.day(c));
            LocalDateTime earliest = null;
            String arrival = c.str("flight_arrive_datetime");
            if (arrival != null && !arrival.isEmpty()) {
                earliest = LocalDateTime.parse(arrival, AccountArea.TIME).plusMinutes(30);
            }
            return spans(c, day, c.num("adult_num", 0) + c.num("children_num", 0), earliest);
        });
        routes.on(PATH, "airport_mode_matching_classes", c -> {
            JSONObject line = airportLine(c);
            int wanted = c.num("adult_num", 0) + c.num("children_num", 0);
            String span = c.str("booking_time_span") == null ? "" : c.str("booking_time_span").replace("接您", "").trim();
            for (IntercityArea.Departure d : IntercityArea.Departure.of(line, IntercityArea.day(c))) {
                if (span.startsWith(d.time.format(IntercityArea.HM) + "-")) {
                    if (!d.onSale(c.world) || d.seatsLeft(c) == 0) {
                        throw Call.fail("该时间段已售罄，请选择其他时间段");
                    }
                    if (d.seatsLeft(c) < wanted) {
                        throw Call.fail("该时间段余座不足，剩余" + d.seatsLeft(c) + "座");
                    }
                    return Call.obj("classes_id", d.id, "send_time", d.time.format(IntercityArea.HM), "start_date", d.time.format(IntercityArea.DAY),
                            "booking_time_spans", span, "status", 1);
                }
            }
            throw Call.fail("未匹配到班次，请重新选择时间段");
        });
        routes.on(PATH, "airport_mode_flight_info", c -> {
            JSONObject line = airportLine(c);
            return flight(c, line);
        });
        routes.on(PATH, "classes_flight_info", c -> {
            IntercityArea.Departure d = IntercityArea.departure(c, c.str("classes_id"));
            return flight(c, d.line);
        });
    }

    private static boolean pickUp(int type) {
        return type == 1 || type == 3;
    }

    /** The transfer lines (service "jsj") of a type, through a hub and serving an area (either may be null). */
    private static List<JSONObject> lines(Call c, int type, String hub, String areaId) {
        List<JSONObject> lines = new ArrayList<>();
        for (JSONObject line : IntercityArea.lines(c.world)) {
            if (!line.getJSONArray("services").contains("jsj")) {
                continue;
            }
            JSONArray hubSites = line.getJSONArray(pickUp(type) ? "get_on_site_ids" : "get_off_site_ids");
            boolean hasHub = false;
            for (Object id : hubSites) {
                JSONObject site = c.world.find("sites", "site_id", (String) id);
                hasHub |= site.getIntValue("site_type") == (type <= 2 ? 2 : 3) && (hub == null || hub.equals(id));
            }
            String served = pickUp(type) ? line.getString("end_area_id") : line.getString("start_area_id");
            if (hasHub && (areaId == null || areaId.isEmpty() || areaId.equals(served))) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** The hubs (AirportItem) of a type that some transfer line runs through. */
    private static List<JSONObject> hubs(Call c, int type) {
        List<JSONObject> hubs = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (JSONObject line : lines(c, type, null, null)) {
            for (Object id : line.getJSONArray(pickUp(type) ? "get_on_site_ids" : "get_off_site_ids")) {
                JSONObject site = c.world.find("sites", "site_id", (String) id);
                if (site.getIntValue("site_type") == (type <= 2 ? 2 : 3) && !ids.contains(id)) {
                    ids.add((String) id);
                    JSONObject area = IntercityArea.area(c.world, site.getString("area_id"));
                    hubs.add(Call.obj("type", type, "transport_hub_sn", id, "transport_hub_name", site.getString("site_name"),
                            "area_id", area.getString("area_id"), "area_name", area.getString("area_name"),
                            "lon_lat", site.getString("site_longitude") + "," + site.getString("site_latitude")));
                }
            }
        }
        return hubs;
    }

    private static double distance(String lonLat, String[] from) {
        String[] to = lonLat.split(",");
        double dx = Double.parseDouble(to[0]) - Double.parseDouble(from[0]);
        double dy = Double.parseDouble(to[1]) - Double.parseDouble(from[1]);
        return dx * dx + dy * dy;
    }

    private static JSONObject areaInfo(JSONObject area) {
        return Call.obj("area_id", area.getString("area_id"), "area_code", area.getString("area_code"),
                "area_name", area.getString("area_name"), "area_short", area.getString("area_short"),
                "area_full", area.getString("pinyin"), "pinyin", area.getString("pinyin"),
                "p_area_id", area.getString("p_area_id"), "p_area_name", area.getString("p_area_name"), "trip_type", 1);
    }

    private static void addSites(Call c, JSONArray into, JSONArray siteIds, int type) {
        for (Object id : siteIds) {
            boolean known = false;
            for (Object item : into) {
                known |= id.equals(((JSONObject) item).getString("id"));
            }
            if (!known) {
                JSONObject site = c.world.find("sites", "site_id", (String) id);
                into.add(Call.obj("id", id, "name", site.getString("site_name"), "outer_site_no", id, "type", type));
            }
        }
    }

    private static String given(String value) {
        return value == null || value.isEmpty() || "-1".equals(value) ? null : value;
    }

    private static boolean inBand(LocalTime time, String band) {
        String[] bounds = band.split("-");
        String hm = time.format(IntercityArea.HM);
        return bounds.length == 2 && hm.compareTo(bounds[0]) >= 0 && hm.compareTo(bounds[1]) < 0;
    }

    /** The airport-mode line between the request's areas. */
    private static JSONObject airportLine(Call c) {
        for (JSONObject line : IntercityArea.lines(c.world)) {
            if (line.getIntValue("booking_mode") == 2 && line.getString("start_area_id").equals(c.str("start_area_id"))
                    && line.getString("end_area_id").equals(c.str("arrive_area_id"))) {
                return line;
            }
        }
        throw Call.fail("该线路暂未开通机场接送");
    }

    /**
     * The pick-up time spans of a day's classes (AirportModeLineInfoResult): each class's time
     * plus the line's span_minutes; status 1 open, 2 fewer seats than wanted, 0 sold out or past;
     * the first open span not before earliest (the flight's landing plus half an hour) is the
     * default.
     */
    private static List<JSONObject> spans(Call c, List<IntercityArea.Departure> classes, int wanted, LocalDateTime earliest) {
        List<JSONObject> spans = new ArrayList<>();
        boolean chosen = false;
        for (int i = 0; i < classes.size(); i++) {
            IntercityArea.Departure d = classes.get(i);
            int left = d.seatsLeft(c);
            int status = !d.onSale(c.world) || left == 0 ? 0 : left < wanted ? 2 : 1;
            boolean isDefault = !chosen && status == 1 && (earliest == null || !d.time.isBefore(earliest));
            chosen |= isDefault;
            String span = d.time.format(IntercityArea.HM) + "-" + d.time.plusMinutes(d.line.getIntValue("span_minutes") > 0
                    ? d.line.getIntValue("span_minutes") : 60).format(IntercityArea.HM);
            spans.add(Call.obj("classes_id", d.id, "start_date", d.time.format(IntercityArea.DAY), "send_time", d.time.format(IntercityArea.HM),
                    "booking_time_spans", span, "booking_time_begin", span.substring(0, 5), "booking_time_end", span.substring(6),
                    "status", status, "is_sell_out", status == 0 ? 1 : 0, "is_default_choose", isDefault ? 1 : 0,
                    "is_last_span", i == classes.size() - 1 ? 1 : 0, "max_sell_num", left));
        }
        return spans;
    }

    /** The user's last get-on and get-off sites on the line, from their intercity orders. */
    private static JSONObject bubble(Call c, JSONObject line) {
        JSONObject last = null;
        for (JSONObject order : c.store.mine("orders", c.user())) {
            if (IntercityOrderArea.KIND.equals(order.getString("kind"))) {
                for (JSONObject leg : IntercityOrderArea.legs(order)) {
                    last = leg.getString("line_id").equals(line.getString("line_id")) ? leg : last;
                }
            }
        }
        return last == null ? null : Call.obj("get_on_site_id", last.getString("get_on_site_id"), "get_on_address", last.getString("get_on_address"),
                "get_on_latitude", last.getString("get_on_latitude"), "get_on_longitude", last.getString("get_on_longitude"),
                "get_down_site_id", last.getString("get_down_site_id"), "get_down_address", last.getString("get_down_address"),
                "get_down_latitude", last.getString("get_down_latitude"), "get_down_longitude", last.getString("get_down_longitude"));
    }

    /**
     * A flight of world "intercity_flights" on flight_date (FlightInfoResult); it matches the line
     * when it lands at one of the line's get-on sites.
     */
    private static JSONObject flight(Call c, JSONObject line) {
        String number = c.str("flight_no") == null ? "" : c.str("flight_no").trim().toUpperCase();
        JSONObject flight = c.world.find("intercity_flights", "flight_no", number);
        String date = c.str("flight_date") == null || c.str("flight_date").length() < 10 ? "" : c.str("flight_date").substring(0, 10);
        if (flight == null || date.isEmpty()) {
            throw Call.fail("未查询到该航班信息");
        }
        LocalDate day = LocalDate.parse(date);
        LocalDateTime leave = day.atTime(LocalTime.parse(flight.getString("leave_time")));
        LocalDateTime arrive = day.atTime(LocalTime.parse(flight.getString("arrive_time")));
        return Call.obj("flight_no", number, "flight_date", date, "flight_leave_airport", flight.getString("leave_airport"),
                "flight_leave_building", flight.getString("leave_building"), "flight_leave_datetime", leave.format(AccountArea.TIME),
                "flight_arrive_airport", flight.getString("arrive_airport"), "flight_arrive_building", flight.getString("arrive_building"),
                "flight_arrive_datetime", (arrive.isBefore(leave) ? arrive.plusDays(1) : arrive).format(AccountArea.TIME),
                "is_matching_line_airport", line.getJSONArray("get_on_site_ids").contains(flight.getString("arrive_site_id")) ? 1 : 0);
    }
}
