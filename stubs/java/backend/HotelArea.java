package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Hotels and homestays (酒店民宿) for the backend stand-in, service /jd: the cities and hotels of
 * world "hotel" with their images, room types and products, nightly prices (weekend prices on
 * Friday and Saturday nights), rooms left per night from the rooms booked, orders with payment
 * (answers unpaid), cancel fees by the product's cancel type, delete and rating.
 * <p>
 * Order status, as the order screens read it: 0 已取消, 1 已下单 (pay_status 0 待支付), 3 已接单 (the
 * hotel accepts a paid order at once), 5 已完成 (after check-out). pay_status 0 unpaid, 1 paid.
 * Cancel types: 1 free until 18:00 on the check-in day; 2 not after payment; 3 and 4 free until
 * 18:00 the day before check-in, then the first night's price until 18:00 on the check-in day.
 */
final class HotelArea implements Area {

    private static final String PATH = "/jd";
    private static final String KIND = "hotel";

    @Override
    public void register(Routes routes) {
        routes.on(PATH, "city_list", c -> {
            List<JSONObject> cities = new ArrayList<>();
            for (JSONObject area : c.world.list("areas")) {
                boolean has = false;
                for (JSONObject hotel : hotels(c)) {
                    has |= hotel.getString("area_code").equals(area.getString("area_code"));
                }
                if (has) {
                    cities.add(Call.obj("id", area.getString("area_id"), "area_id", area.getString("area_id"),
                            "area_code", area.getString("area_code"), "area_name", area.getString("area_name"),
                            "name", area.getString("area_short"), "pinyin", area.getString("pinyin"), "type", 1,
                            "p_area_id", area.getString("p_area_id"), "p_area_name", area.getString("p_area_name"),
                            "lon_lat", area.getString("longitude") + "," + area.getString("latitude")));
                }
            }
            return cities;
        });
        routes.on(PATH, "keyword_search", this::keywordSearch);
        routes.on(PATH, "hotel_list", this::hotelList);
        routes.on(PATH, "hotel_info", c -> {
            JSONObject hotel = hotel(c, c.str("hotel_sn"));
            JSONObject info = info(c, hotel);
            info.put("room_num", hotel.getIntValue("room_num"));
            info.put("open_date", hotel.getString("open_date"));
            info.put("renovation_date", hotel.getString("renovation_date"));
            if ("1".equals(c.str("is_return_introduction"))) {
                info.put("introduction", hotel.getString("introduction"));
            }
            if ("1".equals(c.str("is_return_facility"))) {
                info.put("facility", hotel.get("facility"));
            }
            if ("1".equals(c.str("is_return_policy"))) {
                info.put("policy", policy(c, 0));
            }
            return info;
        });
        routes.on(PATH, "hotel_img_statistics", c -> {
            JSONObject hotel = hotel(c, c.str("hotel_sn"));
            List<JSONObject> counts = new ArrayList<>();
            for (int type = 1; type <= 10; type++) {
                int num = type == 2 ? 0 : hotel.getJSONObject("images").getIntValue(String.valueOf(type));
                for (int i = 0; type == 2 && i < hotel.getJSONArray("room_types").size(); i++) {
                    num += hotel.getJSONArray("room_types").getJSONObject(i).getIntValue("image_num");
                }
                if (num > 0) {
                    counts.add(Call.obj("image_type", type, "num", num));
                }
            }
            return counts;
        });
        routes.on(PATH, "hotel_img_list", c -> {
            JSONObject hotel = hotel(c, c.str("hotel_sn"));
            int type = c.num("image_type", 1);
            List<JSONObject> images = new ArrayList<>();
            if (type == 2) {
                for (JSONObject room : rooms(hotel)) {
                    List<String> urls = roomImages(c, room);
                    images.add(Call.obj("room_type_sn", room.getString("room_type_sn"), "room_type_name", room.getString("room_type_name"),
                            "image_num", urls.size(), "image_type", 2, "image_url", urls.isEmpty() ? null : urls.get(0), "images", urls));
                }
            } else {
                for (String url : hotelImages(c, hotel, type)) {
                    images.add(Call.obj("image_type", type, "image_url", url));
                }
            }
            return images;
        });
        routes.on(PATH, "hotel_room_type_list", c -> {
            JSONObject hotel = hotel(c, c.str("hotel_sn"));
            List<LocalDate> nights = nights(c.str("check_in_date"), c.str("check_out_date"));
            List<JSONObject> rooms = new ArrayList<>();
            for (JSONObject room : rooms(hotel)) {
                rooms.add(roomType(c, room, nights));
            }
            return rooms;
        });
        routes.on(PATH, "product_list", c -> {
            for (JSONObject hotel : hotels(c)) {
                for (JSONObject room : rooms(hotel)) {
                    if (room.getString("room_type_sn").equals(c.str("room_type_sn"))) {
                        LocalDate day = date(c.str("check_in_date"));
                        return roomType(c, room, nights(day.toString(), day.plusDays(1).toString()));
                    }
                }
            }
            throw Call.fail("房型不存在");
        });
        routes.on(PATH, "product_info", c -> productDetail(c, false)); // also the room of a past stay, from its order
        routes.on(PATH, "product_booking_info", c -> productDetail(c, true));
        routes.on(PATH, "product_booking_fee_calculation", c -> {
            JSONObject[] found = product(c, c.str("product_sn"));
            List<LocalDate> nights = nights(c.str("check_in_date"), c.str("check_out_date"));
            return fee(found[1], found[2], nights, c.num("room_num", 1));
        });
        routes.on(PATH, "create_order", this::createOrder);
        routes.on(PATH, "order_pay", c -> {
            JSONObject order = view(c, CharterArea.mine(c, KIND, "order_sn", c.str("order_sn")));
            if (order.getIntValue("status") != 1 || order.getIntValue("pay_status") != 0) {
                throw Call.fail("订单状态已变更，无需支付");
            }
            return BusCommon.payAnswer(c, order.getString("order_sn"), order.getString("total_amount"), order.getString("hotel_name"));
        });
        routes.onPaid(KIND, order -> {
            order.put("pay_status", 1);
            order.put("actual_amount", order.getString("total_amount"));
            order.put("pay_time", CharterArea.now());
            if (order.getIntValue("status") == 1) {
                order.put("status", 3);
            }
        });
        routes.on(PATH, "order_info", c -> view(c, CharterArea.mine(c, KIND, "order_sn", c.str("order_sn"))));
        routes.on(PATH, "order_list", c -> {
            List<JSONObject> orders = new ArrayList<>();
            for (JSONObject order : CharterArea.mineAll(c, KIND)) {
                orders.add(view(c, order));
            }
            return orders;
        });
        routes.on(PATH, "cancel_order_fee_calculation", c -> {
            JSONObject order = view(c, CharterArea.mine(c, KIND, "order_sn", c.str("order_sn")));
            JSONObject quote = cancelQuote(c, order);
            quote.put("order_sn", order.getString("order_sn"));
            return quote;
        });
        routes.on(PATH, "cancel_order", c -> {
            JSONObject order = view(c, CharterArea.mine(c, KIND, "order_sn", c.str("order_sn")));
            JSONObject quote = cancelQuote(c, order);
            if (quote.getIntValue("can_cancel") != 1) {
                throw Call.fail(quote.getString("can_not_cancel_reason"));
            }
            if (order.getIntValue("pay_status") == 1) {
                order.putAll(Call.obj("is_refunded", 1, "refund_amount", quote.getString("refund_amount"),
                        "service_amount", quote.getString("service_amount")));
            }
            order.putAll(Call.obj("status", 0, "cancel_reason", c.str("cancel_reason"), "cancel_remark", c.str("remark"),
                    "cancel_time", CharterArea.now()));
            c.message = "取消成功";
            return view(c, order);
        });
        routes.on(PATH, "del_order", c -> {
            JSONObject order = view(c, CharterArea.mine(c, KIND, "order_sn", c.str("order_sn")));
            int status = order.getIntValue("status");
            if (status != 0 && status != 5 && status != 6 && order.getIntValue("is_refunded") != 1) {
                throw Call.fail("当前订单不可删除");
            }
            order.put("deleted", true);
            c.message = "删除成功";
            return null;
        });
        routes.on(PATH, "order_appraise", c -> {
            JSONObject order = view(c, CharterArea.mine(c, KIND, "order_sn", c.str("order_sn")));
            int score = c.num("service_score", 0);
            if (order.getIntValue("status") != 5 && order.getIntValue("status") != 6) {
                throw Call.fail("入住完成后才可评价");
            }
            if (order.getIntValue("is_appraise") == 1) {
                throw Call.fail("订单已评价");
            }
            if (score < 1 || score > 5) {
                throw Call.fail("请选择评分");
            }
            JSONObject appraise = Call.obj("service_score", score, "tag_value", c.str("tag_value"),
                    "comment_content", c.str("comment_content"), "comment_datetime", CharterArea.now());
            JSONArray contents = new JSONArray();
            contents.add(Call.obj("type", 1, "comment_content", c.str("comment_content"), "comment_datetime", CharterArea.now(),
                    "comment_person", order.getString("guest_name")));
            order.putAll(Call.obj("is_appraise", 1, "service_score", score, "tag_value", c.str("tag_value"),
                    "appraise_info", appraise, "content_list", contents));
            c.message = "评价成功";
            return null;
        });
    }

    // ---- world ----

    private static JSONObject config(Call c) {
        return c.world.obj("hotel");
    }

    private static List<JSONObject> hotels(Call c) {
        return config(c).getJSONArray("hotels").toJavaList(JSONObject.class);
    }

    private static List<JSONObject> rooms(JSONObject hotel) {
        return hotel.getJSONArray("room_types").toJavaList(JSONObject.class);
    }

    private static JSONObject hotel(Call c, String sn) {
        for (JSONObject hotel : hotels(c)) {
            if (hotel.getString("hotel_sn").equals(sn)) {
                return hotel;
            }
        }
        throw Call.fail("酒店不存在");
    }

    /** The hotel, room type and product of a product number. */
    private static JSONObject[] product(Call c, String sn) {
        for (JSONObject hotel : hotels(c)) {
            for (JSONObject room : rooms(hotel)) {
                JSONObject product = BusCommon.find(room.getJSONArray("products"), "product_sn", sn);
                if (product != null) {
                    return new JSONObject[]{hotel, room, product};
                }
            }
        }
        throw Call.fail("该房型已下架");
    }

    private static List<String> hotelImages(Call c, JSONObject hotel, int type) {
        List<String> urls = new ArrayList<>();
        for (int i = 1; i <= hotel.getJSONObject("images").getIntValue(String.valueOf(type)); i++) {
            urls.add(c.base + "/img/hotel_" + hotel.getString("hotel_sn") + "_" + type + "_" + i + ".png");
        }
        return urls;
    }

    private static List<String> roomImages(Call c, JSONObject room) {
        List<String> urls = new ArrayList<>();
        for (int i = 1; i <= room.getIntValue("image_num"); i++) {
            urls.add(c.base + "/img/room_" + room.getString("room_type_sn") + "_" + i + ".png");
        }
        return urls;
    }

    /** The house policy with the refund rule of a cancel type (0: none). */
    private static JSONObject policy(Call c, int cancelType) {
        JSONObject policy = config(c).getJSONObject("policy");
        if (cancelType > 0) {
            policy.put("cancel_type", cancelType);
            policy.put("refund_rule", refundRule(c, cancelType));
        }
        return policy;
    }

    private static String[] refundRule(Call c, int cancelType) {
        String hour = config(c).getString("cancel_hour");
        switch (cancelType) {
            case 1:
                return new String[]{"入住当日" + hour + "前可免费取消", "入住当日" + hour + "后不可取消"};
            case 2:
                return new String[]{"订单确认后不可取消、不可修改"};
            default:
                return new String[]{"入住前一日" + hour + "前可免费取消", "入住前一日" + hour + "后至入住当日" + hour + "前取消，收取首晚房费",
                        "入住当日" + hour + "后不可取消"};
        }
    }

    // ---- dates, prices and rooms left ----

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.substring(0, 10));
        } catch (RuntimeException e) {
            throw Call.fail("请选择入住日期");
        }
    }

    /** The nights of a stay, from the check-in date to the night before check-out. */
    private static List<LocalDate> nights(String checkIn, String checkOut) {
        return nights(checkIn, checkOut, true);
    }

    private static List<LocalDate> nights(String checkIn, String checkOut, boolean ahead) {
        LocalDate in = date(checkIn);
        LocalDate out = date(checkOut);
        if (ahead && in.isBefore(BackendServer.now().toLocalDate()) || !out.isAfter(in)) {
            throw Call.fail("请选择正确的入住和离店日期");
        }
        List<LocalDate> nights = new ArrayList<>();
        for (LocalDate night = in; night.isBefore(out); night = night.plusDays(1)) {
            nights.add(night);
        }
        return nights;
    }

    private static BigDecimal nightPrice(JSONObject product, LocalDate night) {
        boolean weekend = night.getDayOfWeek() == DayOfWeek.FRIDAY || night.getDayOfWeek() == DayOfWeek.SATURDAY;
        return BusCommon.money(product.getString(weekend && product.getString("weekend_price") != null ? "weekend_price" : "price"));
    }

    /** The product's average nightly price over the stay. */
    private static BigDecimal averagePrice(JSONObject product, List<LocalDate> nights) {
        BigDecimal sum = BigDecimal.ZERO;
        for (LocalDate night : nights) {
            sum = sum.add(nightPrice(product, night));
        }
        return sum.divide(BigDecimal.valueOf(nights.size()), 2, RoundingMode.HALF_UP);
    }

    /** Rooms of a type still free on every night of the stay: its rooms less those booked (not cancelled). */
    private int roomsLeft(Call c, JSONObject room, List<LocalDate> nights) {
        int left = room.getIntValue("rooms");
        for (LocalDate night : nights) {
            int booked = 0;
            for (JSONObject order : c.store.orders) {
                if (KIND.equals(order.getString("kind")) && room.getString("room_type_sn").equals(order.getString("room_type_sn"))
                        && order.getIntValue("status") != 0 && !night.isBefore(LocalDate.parse(order.getString("check_in_date")))
                        && night.isBefore(LocalDate.parse(order.getString("check_out_date")))) {
                    booked += order.getIntValue("room_num");
                }
            }
            left = Math.min(left, room.getIntValue("rooms") - booked);
        }
        return Math.max(left, 0);
    }

    /** A room type (RoomResult) with its products priced for the stay; status 1 bookable, 2 sold out. */
    private JSONObject roomType(Call c, JSONObject room, List<LocalDate> nights) {
        int left = roomsLeft(c, room, nights);
        List<String> images = roomImages(c, room);
        JSONArray products = new JSONArray();
        BigDecimal lowest = null;
        String original = null;
        for (JSONObject product : room.getJSONArray("products").toJavaList(JSONObject.class)) {
            BigDecimal price = averagePrice(product, nights);
            products.add(Call.obj("product_sn", product.getString("product_sn"), "room_type_sn", room.getString("room_type_sn"),
                    "room_type_name", room.getString("room_type_name"), "price", BusCommon.money(price),
                    "original_price", product.getString("original_price"), "status", left > 0 ? 1 : 2,
                    "includes_breakfast_flag", product.getIntValue("includes_breakfast_flag"),
                    "cancel_type", product.getIntValue("cancel_type"), "refund_type", product.getIntValue("cancel_type"),
                    "refund_rule", refundRule(c, product.getIntValue("cancel_type"))));
            if (lowest == null || price.compareTo(lowest) < 0) {
                lowest = price;
                original = product.getString("original_price");
            }
        }
        JSONObject result = Call.obj("room_type_sn", room.getString("room_type_sn"), "room_type_name", room.getString("room_type_name"),
                "bed_type", room.getIntValue("bed_type"), "bed_width", room.getString("bed_width"),
                "usable_area", room.getString("usable_area"), "max_occupancy", room.getIntValue("max_occupancy"),
                "window_type", room.getIntValue("window_type"), "smoking_type", room.getIntValue("smoking_type"),
                "popular_amenities", room.getString("popular_amenities"), "cover_img_url", images.isEmpty() ? null : images.get(0),
                "price", lowest == null ? null : BusCommon.money(lowest), "original_price", original,
                "status", left > 0 ? 1 : 2, "products", products);
        return result;
    }

    /** A product's detail (ProductDetailResult) for the request's stay: rooms left, limits, policy, images, its price. */
    private Object productDetail(Call c, boolean booking) {
        JSONObject[] found = product(c, c.str("product_sn"));
        JSONObject room = found[1];
        JSONObject product = found[2];
        List<LocalDate> nights = nights(c.str("check_in_date"), c.str("check_out_date"), booking);
        int cancelType = product.getIntValue("cancel_type");
        JSONObject fee = fee(room, product, nights, c.num("room_num", 1));
        return Call.obj("product_sn", product.getString("product_sn"), "room_type_name", room.getString("room_type_name"),
                "bed_type", room.getIntValue("bed_type"), "bed_width", room.getString("bed_width"),
                "usable_area", room.getString("usable_area"), "max_occupancy", room.getIntValue("max_occupancy"),
                "includes_breakfast_flag", product.getIntValue("includes_breakfast_flag"),
                "room_type_popular_amenities", room.getString("popular_amenities"), "facility", found[0].get("facility"),
                "policy", policy(c, cancelType), "images", roomImages(c, room), "cancel_type", cancelType,
                "sell_num", roomsLeft(c, room, nights), "max_booking_rooms", product.getIntValue("max_booking_rooms"),
                "price", BusCommon.money(averagePrice(product, nights)), "stay_days", nights.size(), "room_num", c.num("room_num", 1),
                "total_price", fee.get("total_price"), "price_detail", fee.get("price_detail"));
    }

    /** The price of a stay: each night's price times the rooms, and the total. */
    private static JSONObject fee(JSONObject room, JSONObject product, List<LocalDate> nights, int rooms) {
        JSONArray detail = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        for (LocalDate night : nights) {
            BigDecimal amount = nightPrice(product, night).multiply(BigDecimal.valueOf(rooms));
            detail.add(Call.obj("accommodation_date", night.toString(), "price", BusCommon.money(amount), "room_num", rooms,
                    "bed_type", room.getIntValue("bed_type"), "includes_breakfast_flag", product.getIntValue("includes_breakfast_flag"),
                    "cancel_type", product.getIntValue("cancel_type")));
            total = total.add(amount);
        }
        return Call.obj("total_price", BusCommon.money(total), "stay_days", nights.size(), "room_num", rooms,
                "room_type_name", room.getString("room_type_name"), "price_detail", detail);
    }

    // ---- lists ----

    private static JSONObject info(Call c, JSONObject hotel) {
        List<String> cover = hotelImages(c, hotel, 1);
        return Call.obj("hotel_sn", hotel.getString("hotel_sn"), "hotel_name", hotel.getString("hotel_name"),
                "hotel_address", hotel.getString("hotel_address"), "hotel_lon_lat", hotel.getString("hotel_lon_lat"),
                "hotel_star_level", hotel.getIntValue("hotel_star_level"), "hotel_contact_phone", hotel.getString("hotel_contact_phone"),
                "hotel_cover_img_url", cover.isEmpty() ? null : cover.get(0));
    }

    /**
     * The hotels of a city that have a room for the stay, filtered by star levels, hotel types,
     * bed types and a price range ("100-150") of the lowest average nightly price, sorted by
     * distance (1), lowest price (2) or highest price (3).
     */
    private Object hotelList(Call c) {
        List<LocalDate> nights = nights(c.str("check_in_date"), c.str("check_out_date"));
        int rooms = Math.max(c.num("room_num", 1), 1);
        List<String> stars = list(c.str("star_level"));
        List<String> types = list(c.str("hotle_type"));
        List<String> beds = list(c.str("bed_type"));
        String[] range = c.str("price_range") == null ? null : c.str("price_range").split("-");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject hotel : hotels(c)) {
            if (!hotel.getString("area_code").equals(c.str("area_code"))
                    || (!stars.isEmpty() && !stars.contains(hotel.getString("hotel_star_level")))
                    || (!types.isEmpty() && !types.contains(hotel.getString("hotel_type")))) {
                continue;
            }
            BigDecimal lowest = null;
            String original = null;
            for (JSONObject room : rooms(hotel)) {
                if ((!beds.isEmpty() && !beds.contains(room.getString("bed_type"))) || roomsLeft(c, room, nights) < rooms) {
                    continue;
                }
                for (JSONObject product : room.getJSONArray("products").toJavaList(JSONObject.class)) {
                    BigDecimal price = averagePrice(product, nights);
                    if (lowest == null || price.compareTo(lowest) < 0) {
                        lowest = price;
                        original = product.getString("original_price");
                    }
                }
            }
            if (lowest == null || (range != null && range.length == 2
                    && (lowest.compareTo(new BigDecimal(range[0])) < 0 || lowest.compareTo(new BigDecimal(range[1])) > 0))) {
                continue;
            }
            double km = CharterArea.km(c.str("lon_lat"), hotel.getString("hotel_lon_lat"));
            JSONObject item = info(c, hotel);
            item.putAll(Call.obj("hotel_popular_amenities", hotel.getString("hotel_popular_amenities"),
                    "price", BusCommon.money(lowest), "original_price", original, "distance", km < 0 ? 0 : (int) Math.round(km * 1000)));
            found.add(item);
        }
        int sort = c.num("sort_by", 1);
        found.sort(sort == 2 ? Comparator.comparing((JSONObject h) -> BusCommon.money(h.getString("price")))
                : sort == 3 ? Comparator.comparing((JSONObject h) -> BusCommon.money(h.getString("price"))).reversed()
                : Comparator.comparingInt((JSONObject h) -> h.getIntValue("distance")));
        return found;
    }

    private static List<String> list(String commaList) {
        List<String> values = new ArrayList<>();
        for (String value : commaList == null ? new String[0] : commaList.split(",")) {
            if (!value.trim().isEmpty()) {
                values.add(value.trim());
            }
        }
        return values;
    }

    /** Hotels (type 1) and places (type 2, the world's sites) of the city whose name or address holds the keyword. */
    private Object keywordSearch(Call c) {
        String keyword = c.str("keyword") == null ? "" : c.str("keyword").trim();
        JSONObject city = IntercityArea.areaOf(c.world, c.str("area_code"));
        List<JSONObject> found = new ArrayList<>();
        if (keyword.isEmpty()) {
            return found;
        }
        for (JSONObject hotel : hotels(c)) {
            if ((city == null || hotel.getString("area_code").equals(city.getString("area_code")))
                    && (hotel.getString("hotel_name").contains(keyword) || hotel.getString("hotel_address").contains(keyword))) {
                found.add(Call.obj("type", 1, "hotel_sn", hotel.getString("hotel_sn"), "name", hotel.getString("hotel_name"),
                        "address", hotel.getString("hotel_address"), "lon_lat", hotel.getString("hotel_lon_lat")));
            }
        }
        for (JSONObject site : c.world.list("sites")) {
            if ((city == null || site.getString("area_id").equals(city.getString("area_id")))
                    && (site.getString("site_name").contains(keyword) || site.getString("site_address").contains(keyword))) {
                found.add(Call.obj("type", 2, "name", site.getString("site_name"), "address", site.getString("site_address"),
                        "lon_lat", site.getString("site_longitude") + "," + site.getString("site_latitude")));
            }
        }
        return found;
    }

    // ---- orders ----

    private Object createOrder(Call c) {
        JSONObject user = c.user();
        JSONObject[] found = product(c, c.str("product_sn"));
        JSONObject hotel = found[0];
        JSONObject room = found[1];
        JSONObject product = found[2];
        List<LocalDate> nights = nights(c.str("check_in_date"), c.str("check_out_date"));
        int rooms = c.num("room_num", 0);
        if (c.str("guest_name") == null || c.str("guest_name").trim().isEmpty()) {
            throw Call.fail("请填写入住人姓名");
        }
        if (c.str("guest_phone") == null || !c.str("guest_phone").matches("1\\d{10}")) {
            throw Call.fail("请填写正确的联系电话");
        }
        int left = Math.min(roomsLeft(c, room, nights), product.getIntValue("max_booking_rooms"));
        if (rooms < 1 || rooms > left) {
            throw Call.fail(left == 0 ? "该房型已售罄" : "当前房间可预订间数为" + left + "间");
        }
        if (c.num("adult_num", 1) + c.num("child_num", 0) > rooms * room.getIntValue("max_occupancy")) {
            throw Call.fail("入住人数超过房间可入住人数");
        }
        JSONObject fee = fee(room, product, nights, rooms);
        JSONObject policy = policy(c, product.getIntValue("cancel_type"));
        String sn = CharterArea.sn(c, "JD");
        String deadline = BackendServer.now().plusMinutes(config(c).getIntValue("pay_minutes")).format(AccountArea.TIME);
        JSONObject order = Call.obj("order_id", sn, "order_sn", sn, "user_id", user.getString("user_id"), "kind", KIND, "paid", false,
                "hotel_sn", hotel.getString("hotel_sn"), "room_type_sn", room.getString("room_type_sn"),
                "product_sn", product.getString("product_sn"), "cancel_type", product.getIntValue("cancel_type"),
                "status", 1, "pay_status", 0, "check_in_date", nights.get(0).toString(),
                "check_out_date", nights.get(nights.size() - 1).plusDays(1).toString(),
                "check_in_datetime", nights.get(0) + " " + policy.getString("check_in_time") + ":00",
                "check_out_datetime", nights.get(nights.size() - 1).plusDays(1) + " " + policy.getString("check_out_time") + ":00",
                "stay_days", nights.size(), "room_num", rooms, "adult_num", c.num("adult_num", 1), "child_num", c.num("child_num", 0),
                "hotel_name", hotel.getString("hotel_name"), "hotel_address", hotel.getString("hotel_address"),
                "order_amount", fee.getString("total_price"), "service_amount", "0.00", "total_amount", fee.getString("total_price"),
                "actual_amount", "0.00", "guest_name", c.str("guest_name").trim(), "guest_phone", c.str("guest_phone"),
                "remark", c.str("remark"), "room_type_name", room.getString("room_type_name"), "order_datetime", CharterArea.now(),
                "pay_deadline", deadline, "refund_amount", "0.00", "is_refunded", 0, "is_appraise", 0, "can_reply", 0,
                "price_detail", fee.get("price_detail"), "policy", policy, "hotel_info", info(c, hotel),
                "room_type", Call.obj("room_type_sn", room.getString("room_type_sn"), "room_type_name", room.getString("room_type_name"),
                        "product_sn", product.getString("product_sn"),
                        "bed_type", room.getIntValue("bed_type"), "bed_width", room.getString("bed_width"),
                        "max_occupancy", room.getIntValue("max_occupancy"), "usable_area", room.getString("usable_area")),
                "room_policy", Call.obj("cancel_type", product.getIntValue("cancel_type"), "refund_rule", policy.get("refund_rule")));
        c.store.orders.add(order);
        c.message = "下单成功";
        return Call.obj("order_sn", sn, "pay_deadline", deadline, "is_need_pay", 1, "total_amount", order.getString("total_amount"));
    }

    /** Brings an order up to the clock (payment lapse, check-out) and sets whether it can be cancelled. */
    private static JSONObject view(Call c, JSONObject order) {
        LocalDateTime now = BackendServer.now();
        if (order.getIntValue("status") == 1 && order.getIntValue("pay_status") == 0
                && now.isAfter(LocalDateTime.parse(order.getString("pay_deadline"), AccountArea.TIME))) {
            order.putAll(Call.obj("status", 0, "cancel_reason", "支付超时，订单已自动取消", "cancel_time", order.getString("pay_deadline")));
        }
        if (order.getIntValue("status") == 3 && !LocalDateTime.parse(order.getString("check_out_datetime"), AccountArea.TIME).isAfter(now)) {
            order.put("status", 5);
        }
        JSONObject quote = cancelQuote(c, order);
        order.put("can_cancel", quote.getIntValue("can_cancel"));
        order.put("can_not_cancel_reason", quote.getString("can_not_cancel_reason"));
        return order;
    }

    /** Whether an order can be cancelled now, and the fee and refund (CancelOrder fields). */
    private static JSONObject cancelQuote(Call c, JSONObject order) {
        int status = order.getIntValue("status");
        BigDecimal total = BusCommon.money(order.getString("total_amount"));
        if (status != 1 && status != 3) {
            return Call.obj("can_cancel", 0, "can_not_cancel_reason", "当前订单状态不可取消");
        }
        if (order.getIntValue("pay_status") == 0) {
            return Call.obj("can_cancel", 1, "service_amount", "0.00", "refund_amount", "0.00");
        }
        LocalDateTime now = BackendServer.now();
        LocalDateTime cut = LocalDate.parse(order.getString("check_in_date")).atTime(LocalTime.parse(config(c).getString("cancel_hour")));
        BigDecimal fee;
        int type = order.getIntValue("cancel_type");
        if (type == 2) {
            return Call.obj("can_cancel", 0, "can_not_cancel_reason", "该房型订单确认后不可取消");
        } else if (!now.isBefore(cut)) {
            return Call.obj("can_cancel", 0, "can_not_cancel_reason", "已过可取消时间，订单不可取消");
        } else if (type == 1 || now.isBefore(cut.minusDays(1))) {
            fee = BigDecimal.ZERO;
        } else {
            fee = BusCommon.money(order.getJSONArray("price_detail").getJSONObject(0).getString("price"));
        }
        return Call.obj("can_cancel", 1, "service_amount", BusCommon.money(fee), "refund_amount", BusCommon.money(total.subtract(fee)));
    }
}
