package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Intercity car (城际约车) for the backend stand-in: start and arrival areas, the classes of a day
 * computed from the world's lines (services "cj" plus world "intercity_lines") and the requested
 * date, their sites, prices and seats left, filters, recommended lines, class applications, and
 * the coupons that can be used at checkout. Orders are in IntercityOrderArea.
 */
final class IntercityArea implements Area {

    static final String PATH = "/interCity/customer";
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter ID_DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter ID_TIME = DateTimeFormatter.ofPattern("HHmm");
    /** The time bands of the class filter (FilterConditionResult.value 1 to 7). */
    private static final String[] BANDS = {"00:00-07:00", "07:00-09:00", "09:00-12:00", "12:00-14:00",
            "14:00-17:00", "17:00-19:00", "19:00-24:00"};

    @Override
    public void register(Routes routes) {
        routes.on(PATH, "get_area_info", this::areaInfo);
        routes.on(PATH, "get_classes_time", c -> {
            LocalDate today = now().toLocalDate();
            return Call.obj("min_date", today.format(DAY),
                    "max_date", today.plusDays(config(c.world).getIntValue("presale_days") - 1).format(DAY));
        });
        routes.on(PATH, "get_recommend_lines", c -> {
            List<JSONObject> found = new ArrayList<>();
            List<String> ends = new ArrayList<>();
            for (JSONObject line : lines(c.world)) {
                if (line.getString("start_area_id").equals(c.str("area_id")) && !line.getString("end_area_id").equals(c.str("area_id"))
                        && !ends.contains(line.getString("end_area_id"))) {
                    ends.add(line.getString("end_area_id"));
                    JSONObject start = area(c.world, line.getString("start_area_id"));
                    JSONObject end = area(c.world, line.getString("end_area_id"));
                    found.add(Call.obj("type", 1, "start_area_id", start.getString("area_id"), "start_area_code", start.getString("area_code"),
                            "start_area_name", start.getString("area_name"), "end_area_id", end.getString("area_id"),
                            "end_area_code", end.getString("area_code"), "end_area_name", end.getString("area_name")));
                }
            }
            return found;
        });
        routes.on(PATH, "get_classes_filter_condition", this::filterCondition);
        routes.on(PATH, "get_classes_list", this::classesList);
        routes.on(PATH, "get_classes_info", campus(c -> {
            Departure d = departure(c, c.str("classes_id"));
            return classInfo(c, d);
        }));
        routes.on(PATH, "get_arrive_site_info", campus(c -> {
            Departure d = departure(c, c.str("classes_id"));
            JSONObject info = Call.obj("classes_id", d.id);
            info.put("site_list", d.sites(c, 2, c.str("site_id")));
            return info;
        }));
        routes.on(PATH, "get_classes_site_reissue_info", campus(c -> {
            Departure d = departure(c, c.str("classes_id"));
            boolean canRebook = d.time.minusMinutes(config(c.world).getIntValue("rebook_minutes_before")).isAfter(now());
            return Call.obj("classes_id", d.id, "can_rebook", canRebook ? 1 : 0,
                    "latest_refund_rule", config(c.world).getString("latest_refund_rule"));
        }));
        routes.on(PATH, "line_operating_info", c -> operating(c));
        routes.on(PATH, "pub_line_operating_info", c -> operating(c));
        // No activities in the world: nothing to join.
        routes.on(PATH, "can_join_activity", campus(c -> {
            c.user();
            departure(c, c.str("classes_id"));
            return null;
        }));
        routes.on(PATH, "order_bubble_recommend", campus(this::bubbleRecommend));
        routes.on(PATH, "classes_apply", this::classesApply);
        routes.on("/mkc", "line_classification_list", c -> {
            JSONObject classification = c.world.find("line_classifications", "line_classification_id", c.str("line_classification_id"));
            if (classification == null) {
                throw Call.fail("线路分类不存在");
            }
            List<JSONObject> entries = new ArrayList<>();
            for (Object id : classification.getJSONArray("line_ids")) {
                JSONObject line = line(c.world, (String) id);
                JSONObject start = area(c.world, line.getString("start_area_id"));
                JSONObject end = area(c.world, line.getString("end_area_id"));
                entries.add(Call.obj("type", 1, "view_name", start.getString("area_short") + "-" + end.getString("area_short"),
                        "line_classification_id", classification.getString("line_classification_id"),
                        "start_area_id", start.getString("area_id"), "start_area_name", start.getString("area_name"),
                        "end_area_id", end.getString("area_id"), "end_area_name", end.getString("area_name"),
                        "nearest_classes_send_time", StartArea.nextClass(line).format(AccountArea.TIME),
                        "nearest_classes_price", line.getString("adult_price")));
            }
            return entries;
        });
        // The coupon that takes most off, itself and again under "detail" (the one-way screens read
        // detail, the round-trip screen the coupon); nothing when none can be used.
        routes.on(PATH, "get_user_best_coupon", campus(c -> {
            List<JSONObject> usable = usableCoupons(c);
            if (usable.isEmpty()) {
                return null;
            }
            BigDecimal amount = decimal(c.str("order_amount"));
            usable.sort(Comparator.comparing((JSONObject coupon) -> deduction(coupon, amount)).reversed());
            JSONObject best = usable.get(0).clone();
            best.put("detail", usable.get(0));
            return best;
        }));
        routes.on(PATH, "can_use_coupon_list", campus(this::usableCoupons));
        routes.on("/mkc", "cdkey_exchange_coupon", this::exchange);
        routes.page("/page/intercity/insurance", c -> {
            StringBuilder body = new StringBuilder();
            for (Object item : config(c.world).getJSONArray("insurance")) {
                JSONObject insurance = (JSONObject) item;
                if (!"-1".equals(insurance.getString("insurance_product_id"))) {
                    body.append("<h3>").append(insurance.getString("insurance_product_name")).append(" ")
                            .append(money(insurance.getBigDecimal("insurance_product_price"))).append("元/人</h3><p>")
                            .append(insurance.getString("insurance_product_item")).append("</p>");
                }
            }
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>保险说明</title></head><body><h2>保险说明</h2>"
                    + body + "</body></html>";
        });
    }

    /**
     * The handler, or the campus shuttle's answer (CampusArea) when the call is about a campus
     * class or order: campus classes are booked through the intercity screens and optids.
     */
    static Routes.Handler campus(Routes.Handler handler) {
        return c -> CampusArea.concerns(c) ? CampusArea.answer(c) : handler.answer(c);
    }

    // ---- world ----

    /** The stand-in's clock for classes and orders: every sale, lapse and trip status is judged by it. */
    static LocalDateTime now() {
        return BackendServer.now();
    }

    static JSONObject config(World world) {
        return world.obj("intercity");
    }

    /**
     * The intercity lines: world lines of service "cj" (between cities) and "jsj" (airport
     * transfers within a city, IntercityTransferArea), and the area's own airport-mode lines.
     */
    static List<JSONObject> lines(World world) {
        List<JSONObject> lines = new ArrayList<>();
        for (JSONObject line : world.list("lines")) {
            if (line.getJSONArray("services").contains("cj") || line.getJSONArray("services").contains("jsj")) {
                lines.add(line);
            }
        }
        lines.addAll(world.list("intercity_lines"));
        return lines;
    }

    static JSONObject line(World world, String lineId) {
        for (JSONObject line : lines(world)) {
            if (line.getString("line_id").equals(lineId)) {
                return line;
            }
        }
        return null;
    }

    static JSONObject area(World world, String areaId) {
        return world.find("areas", "area_id", areaId);
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal decimal(String value) {
        return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }

    /**
     * One class: a line's departure at one of its send times on one day. Its id is
     * line_id + "_" + yyyyMMdd + "_" + HHmm, so classes are computed, never stored.
     */
    static final class Departure {
        final JSONObject line;
        final LocalDateTime time;
        final String id;

        private Departure(JSONObject line, LocalDateTime time) {
            this.line = line;
            this.time = time;
            this.id = line.getString("line_id") + "_" + time.format(ID_DAY) + "_" + time.format(ID_TIME);
        }

        /** The class of an id, or null when the id names no departure of a line. */
        static Departure of(World world, String classesId) {
            String[] parts = classesId == null ? new String[0] : classesId.split("_");
            JSONObject line = parts.length == 3 ? line(world, parts[0]) : null;
            if (line == null) {
                return null;
            }
            try {
                LocalDateTime time = LocalDate.parse(parts[1], ID_DAY).atTime(LocalTime.parse(parts[2], ID_TIME));
                return line.getJSONArray("send_times").contains(time.format(HM)) ? new Departure(line, time) : null;
            } catch (RuntimeException e) {
                return null;
            }
        }

        /** The classes of a line on a day, in time order. */
        static List<Departure> of(JSONObject line, LocalDate day) {
            List<Departure> classes = new ArrayList<>();
            for (Object time : line.getJSONArray("send_times")) {
                classes.add(new Departure(line, day.atTime(LocalTime.parse((String) time))));
            }
            classes.sort(Comparator.comparing(d -> d.time));
            return classes;
        }

        LocalDateTime arrival() {
            return time.plusMinutes(line.getIntValue("duration_minutes"));
        }

        /** The time the car is at a site: get-on sites one interval apart from the departure, get-off sites from the arrival. */
        LocalDateTime siteTime(World world, String siteId) {
            int interval = config(world).getIntValue("site_interval_minutes");
            int on = line.getJSONArray("get_on_site_ids").indexOf(siteId);
            if (on >= 0) {
                return time.plusMinutes((long) interval * on);
            }
            return arrival().plusMinutes((long) interval * Math.max(line.getJSONArray("get_off_site_ids").indexOf(siteId), 0));
        }

        /** Sales stop a few minutes before the departure. */
        boolean onSale(World world) {
            return time.minusMinutes(config(world).getIntValue("stop_sale_minutes")).isAfter(now());
        }

        int seatsLeft(Call c) {
            return Math.max(line.getIntValue("seats") - IntercityOrderArea.seatsTaken(c, id), 0);
        }

        int bookingMode() {
            return line.getIntValue("booking_mode");
        }

        /**
         * The class's sites of one type (1 get on, 2 get off) as SiteResult; get-off sites only
         * after getOnSiteId when given. The first get-on site is the default choice.
         */
        JSONArray sites(Call c, int type, String getOnSiteId) {
            int left = seatsLeft(c);
            boolean open = onSale(c.world) && left > 0;
            JSONArray ids = line.getJSONArray(type == 1 ? "get_on_site_ids" : "get_off_site_ids");
            JSONArray sites = new JSONArray();
            for (int i = 0; i < ids.size(); i++) {
                JSONObject site = c.world.find("sites", "site_id", ids.getString(i));
                JSONObject area = area(c.world, site.getString("area_id"));
                LocalDateTime at = siteTime(c.world, site.getString("site_id"));
                String lonLat = site.getString("site_longitude") + "," + site.getString("site_latitude");
                sites.add(Call.obj("site_id", site.getString("site_id"), "name", site.getString("site_name"),
                        "site_name", site.getString("site_name"), "site_address", site.getString("site_address"),
                        "site_longitude", site.getString("site_longitude"), "site_latitude", site.getString("site_latitude"),
                        "site_lonlat", lonLat, "lon_lat", lonLat, "site_type", type, "area_id", area.getString("area_id"),
                        "area_name", area.getString("area_name"), "city_code", area.getString("area_code"),
                        "city_name", area.getString("area_name"), "site_time", at.format(HM),
                        "site_time_suffix", at.toLocalDate().isAfter(time.toLocalDate()) ? "次日" : "",
                        "send_time", at.format(HM), "is_default_choose", type == 1 && i == 0 ? 1 : 0, "site_model", 1,
                        "buy_status", open ? 1 : 0, "sell_num", left, "baby_sell_num", 0, "allow_waitlist", 0,
                        "adult_price", line.getString("adult_price"), "child_price", line.getString("child_price"),
                        "baby_price", line.getString("child_price"), "add_price", "0.00", "is_tranship", 0,
                        "is_rest_site", 0, "is_user_site", 0, "sort", String.valueOf(i + 1), "flag", type,
                        "site_tips", ""));
            }
            return sites;
        }
    }

    /** The class of the request's id; fails when there is none. */
    static Departure departure(Call c, String classesId) {
        Departure d = Departure.of(c.world, classesId);
        if (d == null) {
            throw Call.fail("班次不存在");
        }
        return d;
    }

    // ---- areas ----

    /**
     * With area_code (a located adcode): the start area of that city. With start_area_code or
     * start_area_id: the areas reachable from that start area. With neither: every start area.
     */
    private Object areaInfo(Call c) {
        List<JSONObject> lines = lines(c.world);
        List<String> ids = new ArrayList<>();
        String startCode = c.str("start_area_code") != null ? c.str("start_area_code") : c.str("start_area_id");
        if (startCode != null) {
            JSONObject start = areaOf(c.world, startCode);
            if (start == null) {
                start = areaOf(c.world, c.str("start_area_id"));
            }
            for (JSONObject line : lines) {
                if (start != null && line.getString("start_area_id").equals(start.getString("area_id"))
                        && !line.getString("end_area_id").equals(start.getString("area_id"))
                        && !ids.contains(line.getString("end_area_id"))) {
                    ids.add(line.getString("end_area_id"));
                }
            }
        } else {
            for (JSONObject line : lines) {
                if (!line.getString("end_area_id").equals(line.getString("start_area_id")) && !ids.contains(line.getString("start_area_id"))) {
                    ids.add(line.getString("start_area_id"));
                }
            }
            if (c.str("area_code") != null) {
                JSONObject located = areaOf(c.world, c.str("area_code"));
                ids.removeIf(id -> located == null || !id.equals(located.getString("area_id")));
            }
        }
        List<JSONObject> areas = new ArrayList<>();
        for (String id : ids) {
            JSONObject area = area(c.world, id);
            int sites = 0;
            for (JSONObject site : c.world.list("sites")) {
                sites += site.getString("area_id").equals(id) ? 1 : 0;
            }
            areas.add(Call.obj("area_id", id, "area_code", area.getString("area_code"), "area_name", area.getString("area_name"),
                    "area_short", area.getString("area_short"), "area_full", area.getString("pinyin"),
                    "pinyin", area.getString("pinyin"), "p_area_id", area.getString("p_area_id"),
                    "p_area_name", area.getString("p_area_name"), "site_num", sites, "trip_type", 1));
        }
        return areas;
    }

    /** The area whose id or code is the given one, or whose city holds the given district adcode. */
    static JSONObject areaOf(World world, String code) {
        if (code == null || code.length() < 4) {
            return null;
        }
        for (JSONObject area : world.list("areas")) {
            if (area.getString("area_id").equals(code) || area.getString("area_code").equals(code)) {
                return area;
            }
        }
        for (JSONObject area : world.list("areas")) {
            if (area.getString("area_code").startsWith(code.substring(0, 4))) {
                return area;
            }
        }
        return null;
    }

    // ---- classes ----

    /** The classes of the request's areas and date, filtered by site, time band and line, page by page. */
    private Object classesList(Call c) {
        LocalDate day = day(c);
        String getOn = given(c.str("get_on_site_id"));
        String getDown = given(c.str("get_down_site_id"));
        String band = given(c.str("send_time"));
        String lineId = given(c.str("line_sub_id"));
        // The return leg of a round trip leaves after the first leg arrives.
        Departure first = c.num("round_type", 0) == 2 ? Departure.of(c.world, c.str("first_class_id")) : null;
        LocalDateTime after = first != null ? first.arrival() : now();
        // A rebook moves to another class than the order's own.
        JSONObject rebooked = given(c.str("rebook_order_id")) == null ? null : c.store.order(c.str("rebook_order_id"));
        String own = rebooked != null && IntercityOrderArea.KIND.equals(rebooked.getString("kind"))
                ? IntercityOrderArea.legs(rebooked).get(0).getString("classes_id") : null;
        List<JSONObject> classes = new ArrayList<>();
        for (JSONObject line : lines(c.world)) {
            if (!line.getString("start_area_id").equals(c.str("start_area_id")) || !line.getString("end_area_id").equals(c.str("arrive_area_id"))
                    || (lineId != null && !lineId.equals(line.getString("line_id")))
                    || (getOn != null && !line.getJSONArray("get_on_site_ids").contains(getOn))
                    || (getDown != null && !line.getJSONArray("get_off_site_ids").contains(getDown))) {
                continue;
            }
            List<Departure> open = new ArrayList<>();
            for (Departure d : Departure.of(line, day)) {
                if (d.time.isAfter(after) && !d.id.equals(own) && (band == null || inBand(d.time.toLocalTime(), band))) {
                    open.add(d);
                }
            }
            if (open.isEmpty()) {
                continue;
            }
            if (line.getIntValue("booking_mode") == 2) {
                // An airport-mode line is one row; its class is matched later from the flight.
                classes.add(stroke(c, open.get(0), open));
            } else {
                for (Departure d : open) {
                    classes.add(stroke(c, d, null));
                }
            }
        }
        classes.sort(Comparator.comparing(s -> s.getString("send_time")));
        return classes;
    }

    /** The request's start_date, today when it has none. */
    static LocalDate day(Call c) {
        String date = c.str("start_date");
        return date == null || date.length() < 10 ? now().toLocalDate() : LocalDate.parse(date.substring(0, 10));
    }

    private static String given(String value) {
        return value == null || value.isEmpty() || "-1".equals(value) ? null : value;
    }

    private static boolean inBand(LocalTime time, String band) {
        String[] bounds = band.split("-");
        String hm = time.format(HM);
        return bounds.length == 2 && hm.compareTo(bounds[0]) >= 0 && hm.compareTo(bounds[1]) < 0;
    }

    /** A class list row (StrokeBean); span holds all of the day's classes of an airport-mode line. */
    static JSONObject stroke(Call c, Departure d, List<Departure> span) {
        int left = d.seatsLeft(c);
        boolean open = d.onSale(c.world) && left > 0;
        JSONObject start = area(c.world, d.line.getString("start_area_id"));
        JSONObject end = area(c.world, d.line.getString("end_area_id"));
        JSONObject row = Call.obj("classes_id", d.id, "line_sub_id", d.line.getString("line_id"),
                "price", d.line.getString("adult_price"), "price_suffix", "元", "price_show", d.line.getString("adult_price"),
                "sell_num", left, "sell_num_show", open ? "余" + left + "座" : "已售罄", "is_sell_out", open ? 0 : 1,
                "booking_mode", d.bookingMode(), "business_mode", 1, "classes_type", span == null ? 1 : 2, "product_type", 1,
                "line_type", 2, "is_stop_classes", 0, "start_area_type", 1, "end_area_type", 1,
                "start_area_name", start.getString("area_name"), "arrive_area_name", end.getString("area_name"),
                "send_date", d.time.format(DAY), "send_time", d.time.format(HM), "real_send_time", d.time.format(HM),
                "is_charter", 0, "groupbuy_mode", 0, "special_offer_status", 0, "inventory_model", 1, "price_model", 0,
                "supplier_type", "1", "is_show_sell", 1, "footer_tag", d.line.getString("line_name"));
        if (span != null) {
            Departure last = span.get(span.size() - 1);
            row.put("send_start_time", d.time.format(HM));
            row.put("send_end_time", last.time.format(HM));
            row.put("send_time", d.time.format(HM) + "-" + last.time.format(HM));
            row.put("left_tag", "按航班接送<br>" + d.time.format(HM) + "-" + last.time.format(HM) + "多班次");
        }
        JSONArray sites = d.sites(c, 1, null);
        sites.addAll(d.sites(c, 2, null));
        row.put("site_list", sites);
        return row;
    }

    /** The class detail (ClassesInfoResult) that the booking screens read. */
    static JSONObject classInfo(Call c, Departure d) {
        JSONObject config = config(c.world);
        int left = d.seatsLeft(c);
        JSONObject info = stroke(c, d, null);
        JSONObject start = area(c.world, d.line.getString("start_area_id"));
        JSONObject end = area(c.world, d.line.getString("end_area_id"));
        info.put("type", 1);
        info.put("line_id", d.line.getString("line_id"));
        info.put("line_sub_name", d.line.getString("line_name"));
        info.put("start_area_id", start.getString("area_id"));
        info.put("arrive_area_id", end.getString("area_id"));
        info.put("search_start_area_name", start.getString("area_name"));
        info.put("search_arrive_area_name", end.getString("area_name"));
        info.put("original_price", d.line.getString("adult_price"));
        info.put("children_price", d.line.getString("child_price"));
        info.put("children_price_scale", new BigDecimal(d.line.getString("child_price"))
                .divide(new BigDecimal(d.line.getString("adult_price")), 2, RoundingMode.HALF_UP).toPlainString());
        info.put("children_choose_tips", config.getString("children_choose_tips"));
        info.put("is_auth_autonym", config.getIntValue("real_name"));
        info.put("is_sell_children_ticket", 1);
        info.put("is_sell_baby_ticket", 0);
        info.put("baby_sell_num", 0);
        info.put("is_choose_seat", 0);
        info.put("passenger_seats", d.line.getString("seats"));
        info.put("rolling_max_passenger_num", left);
        info.put("is_stop_classes", d.time.isAfter(now()) ? 0 : 1);
        info.put("is_enterprise", 0);
        info.put("enterprise_discount", "1");
        info.put("is_electronic_invoice", 1);
        info.put("can_share", 1);
        info.put("is_required_flight_no", d.line.getIntValue("is_required_flight_no"));
        info.put("supplier_name", config.getString("supplier_name"));
        info.put("latest_refund_rule", config.getString("latest_refund_rule"));
        info.put("subscribe_advance_time", "");
        info.put("passenger_notice_url", c.base + "/page/doc/" + config.getString("passenger_notice"));
        info.put("changing_rule_url", c.base + "/page/doc/" + config.getString("changing_rule"));
        info.put("insurance_notice_url", c.base + "/page/intercity/insurance");
        info.put("insurance_product_info", config.getJSONArray("insurance"));
        info.put("arrive_site_list", d.sites(c, 2, null));
        info.put("booking_time_span", new JSONArray());
        info.put("comment_info", new JSONArray());
        return info;
    }

    /** Filter choices of a day's classes: get-on and get-off sites and the time bands that have classes. */
    private Object filterCondition(Call c) {
        LocalDate day = day(c);
        JSONArray getOn = new JSONArray();
        JSONArray getDown = new JSONArray();
        JSONArray times = new JSONArray();
        getOn.add(Call.obj("id", "-1", "name", "不限", "type", 1));
        getDown.add(Call.obj("id", "-1", "name", "不限", "type", 2));
        times.add(Call.obj("id", "-1", "name", "不限", "time_intervel", "不限", "type", 3, "value", 0));
        List<String> bands = new ArrayList<>();
        for (JSONObject line : lines(c.world)) {
            if (!line.getString("start_area_id").equals(c.str("start_area_id")) || !line.getString("end_area_id").equals(c.str("arrive_area_id"))) {
                continue;
            }
            addSites(c, getOn, line.getJSONArray("get_on_site_ids"), 1);
            addSites(c, getDown, line.getJSONArray("get_off_site_ids"), 2);
            for (Departure d : Departure.of(line, day)) {
                for (String band : BANDS) {
                    if (d.time.isAfter(now()) && inBand(d.time.toLocalTime(), band) && !bands.contains(band)) {
                        bands.add(band);
                    }
                }
            }
        }
        for (int i = 0; i < BANDS.length; i++) {
            if (bands.contains(BANDS[i])) {
                times.add(Call.obj("id", String.valueOf(i + 1), "name", BANDS[i], "time_intervel", BANDS[i], "type", 3, "value", i + 1));
            }
        }
        return Call.obj("get_on_sites", getOn, "get_down_sites", getDown, "send_times", times);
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

    /** Whether charter and express run between the two areas (world "intercity" flags). */
    private static Object operating(Call c) {
        JSONObject config = config(c.world);
        return Call.obj("charter_operating_status", config.getIntValue("charter_operating_status"),
                "express_operating_status", config.getIntValue("express_operating_status"),
                "charter_phone", config.getString("charter_phone"));
    }

    /** The user's last get-on and get-off points on the class's line, from their orders. */
    private Object bubbleRecommend(Call c) {
        JSONObject user = c.user();
        Departure d = departure(c, c.str("classes_id"));
        JSONObject last = null;
        for (JSONObject order : c.store.mine("orders", user)) {
            if (!IntercityOrderArea.KIND.equals(order.getString("kind"))) {
                continue;
            }
            for (Object item : order.getJSONArray("legs")) {
                JSONObject leg = (JSONObject) item;
                if (leg.getString("line_id").equals(d.line.getString("line_id"))) {
                    last = leg;
                }
            }
        }
        if (last == null) {
            return null;
        }
        return Call.obj("get_on_address", last.getString("get_on_address"), "get_on_site_id", last.getString("get_on_site_id"),
                "get_on_latitude", last.getString("get_on_latitude"), "get_on_longitude", last.getString("get_on_longitude"),
                "get_down_address", last.getString("get_down_address"), "get_down_site_id", last.getString("get_down_site_id"),
                "get_down_latitude", last.getString("get_down_latitude"), "get_down_longitude", last.getString("get_down_longitude"));
    }

    /** A request for more seats on a class (班次申请), kept in table intercity_applications. */
    private Object classesApply(Call c) {
        JSONObject user = c.user();
        Departure d = departure(c, c.str("classes_id"));
        if (c.str("contacts_phone") == null || !c.str("contacts_phone").matches("1\\d{10}")) {
            throw Call.fail("请输入正确的联系电话");
        }
        int passengers = c.num("passenger_num", 0);
        if (passengers <= 0) {
            throw Call.fail("请选择乘车人数");
        }
        JSONObject application = Call.obj("apply_id", c.store.nextId(), "user_id", user.getString("user_id"), "classes_id", d.id,
                "line_id", d.line.getString("line_id"), "send_date", d.time.format(DAY),
                "booking_go_time", c.str("booking_go_time"), "passenger_num", passengers,
                "contacts", c.str("contacts"), "contacts_phone", c.str("contacts_phone"),
                "get_on_site_id", c.str("get_on_site_id"), "get_on_address", c.str("get_on_address"),
                "get_down_site_id", c.str("get_down_site_id"), "get_down_address", c.str("get_down_address"),
                "apply_time", now().format(AccountArea.TIME));
        c.store.table("intercity_applications").add(application);
        c.message = "申请已提交";
        return application;
    }

    // ---- coupons ----

    /**
     * The user's coupons that an order of order_amount on the class may use: unused, not expired,
     * for the intercity business (business_type 2) and reaching the coupon's minimum amount.
     */
    private List<JSONObject> usableCoupons(Call c) {
        JSONObject user = c.user();
        departure(c, c.str("classes_id"));
        BigDecimal amount = decimal(c.str("order_amount"));
        String now = now().format(AccountArea.TIME);
        List<JSONObject> usable = new ArrayList<>();
        for (JSONObject coupon : c.store.mine("coupons", user)) {
            if (coupon.getIntValue("status") == 0 && coupon.getString("end_datetime").compareTo(now) > 0
                    && "2".equals(coupon.getString("business_type")) && amount.signum() > 0
                    && amount.compareTo(decimal(coupon.getString("astrict"))) >= 0
                    && !coupon.getString("coupon_sn").equals(c.str("coupon_sn"))) {
                usable.add(coupon);
            }
        }
        return usable;
    }

    /**
     * What a coupon takes off an amount: a voucher (type 1) its amount, a discount coupon (type 2)
     * the amount times (1 - discount), capped at discount_amount; never more than the amount.
     */
    static BigDecimal deduction(JSONObject coupon, BigDecimal amount) {
        BigDecimal off;
        if (coupon.getIntValue("coupon_type") == 2 && !decimal(coupon.getString("discount")).equals(BigDecimal.ZERO)) {
            off = amount.subtract(amount.multiply(decimal(coupon.getString("discount"))).setScale(2, RoundingMode.DOWN));
            BigDecimal cap = decimal(coupon.getString("discount_amount"));
            if (cap.signum() > 0 && off.compareTo(cap) > 0) {
                off = cap;
            }
        } else {
            off = decimal(coupon.getString("amount"));
        }
        return off.min(amount).setScale(2, RoundingMode.HALF_UP);
    }

    /** Exchanges a code of world "intercity_cdkeys" for a coupon, once per user and code. */
    private Object exchange(Call c) {
        JSONObject user = c.user();
        String cdkey = c.str("cdkey") == null ? "" : c.str("cdkey").trim();
        JSONObject template = c.world.find("intercity_cdkeys", "cdkey", cdkey);
        if (template == null) {
            throw Call.fail("兑换码无效");
        }
        for (JSONObject coupon : c.store.mine("coupons", user)) {
            if (cdkey.equals(coupon.getString("cdkey"))) {
                throw Call.fail("该兑换码已兑换");
            }
        }
        LocalDateTime now = now();
        JSONObject coupon = template;
        coupon.put("coupon_sn", "CP" + c.store.nextId());
        coupon.put("coupon_id", coupon.getString("coupon_sn"));
        coupon.put("user_id", user.getString("user_id"));
        coupon.put("start_datetime", now.format(AccountArea.TIME));
        coupon.put("start_time", coupon.getString("start_datetime"));
        coupon.put("end_datetime", now.plusDays(coupon.getIntValue("availability_day")).format(AccountArea.TIME));
        coupon.put("end_time", coupon.getString("end_datetime"));
        coupon.put("status", 0);
        coupon.put("status_show", "未使用");
        coupon.put("noticed", true);
        c.store.table("coupons").add(coupon);
        c.message = "兑换成功";
        return coupon;
    }
}
