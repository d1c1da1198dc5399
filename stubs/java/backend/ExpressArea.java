package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Express items (闪送) for the backend stand-in, carried by the intercity classes (the lines of
 * IntercityArea, booking mode 1): collection and receiving areas, the classes of a collection date,
 * a class's price (world "express": a base price plus a price per 100 km of the line) with the
 * sites' surcharges and the weight tier's surcharge, orders with payment (answers unpaid), cancel
 * with refund and delete.
 * <p>
 * Order status, as the order screens read it: 0 已取消, 1 待支付, 2 待取件, 3 运输中 (from the class's
 * departure), 4 已签收 (at its arrival), 6 已关闭 (payment lapsed). refund_info.refund_status 3 已退款.
 */
final class ExpressArea implements Area {

    private static final String PATH = IntercityArea.PATH;
    private static final String KIND = "express";

    @Override
    public void register(Routes routes) {
        routes.on(PATH, "get_express_area_info", c -> {
            List<String> ids = new ArrayList<>();
            JSONObject from = IntercityArea.areaOf(c.world, c.str("collection_area_code"));
            JSONObject located = IntercityArea.areaOf(c.world, c.str("area_code") != null ? c.str("area_code") : c.str("area_id"));
            for (JSONObject line : lines(c)) {
                String id = from != null ? (line.getString("start_area_id").equals(from.getString("area_id")) ? line.getString("end_area_id") : null)
                        : line.getString("start_area_id");
                boolean wanted = from != null || located == null && c.str("area_code") == null && c.str("area_id") == null
                        || located != null && id.equals(located.getString("area_id"));
                if (id != null && wanted && !ids.contains(id)) {
                    ids.add(id);
                }
            }
            List<JSONObject> areas = new ArrayList<>();
            for (String id : ids) {
                JSONObject area = IntercityArea.area(c.world, id);
                areas.add(Call.obj("area_id", id, "area_code", area.getString("area_code"), "area_name", area.getString("area_name"),
                        "area_short", area.getString("area_short"), "area_full", area.getString("pinyin"), "pinyin", area.getString("pinyin"),
                        "p_area_id", area.getString("p_area_id"), "p_area_name", area.getString("p_area_name"), "trip_type", 1));
            }
            return areas;
        });
        routes.on(PATH, "get_express_classes_presale_date", c -> {
            if (routeLines(c).isEmpty()) {
                return null;
            }
            LocalDate first = BackendServer.now().toLocalDate(); // the first day with a class still taking items
            LocalDate last = first.plusDays(config(c).getIntValue("presale_days") - 1);
            while (first.isBefore(last) && classes(c, first).isEmpty()) {
                first = first.plusDays(1);
            }
            return Call.obj("min_date", first.toString(), "max_date", last.toString());
        });
        routes.on(PATH, "get_express_classes_list", c -> {
            LocalDate day = LocalDate.parse(c.str("collection_date").substring(0, 10));
            List<JSONObject> rows = new ArrayList<>();
            for (IntercityArea.Departure d : classes(c, day)) {
                rows.add(Call.obj("classes_id", d.id, "send_time", d.time.format(IntercityArea.HM), "start_date", day.toString()));
            }
            return rows;
        });
        routes.on(PATH, "get_express_classes_info", c -> classInfo(c, departure(c, c.str("classes_id"))));
        routes.on(PATH, "express_create_order", this::createOrder);
        routes.on(PATH, "express_order_pay", c -> {
            JSONObject order = view(c, CharterArea.mine(c, KIND, "order_id", c.str("order_id")));
            if (order.getIntValue("status") != 1) {
                throw Call.fail("订单状态已变更，无需支付");
            }
            return BusCommon.payAnswer(c, order.getString("order_sn"), order.getString("actual_amount"), "闪送");
        });
        routes.onPaid(KIND, order -> {
            if (order.getIntValue("status") == 1) {
                order.put("status", 2);
                order.put("pay_time", CharterArea.now());
            }
        });
        routes.on(PATH, "express_order_info", c -> view(c, CharterArea.mine(c, KIND, "order_id", c.str("order_id"))));
        routes.on(PATH, "express_order_list", c -> {
            List<JSONObject> orders = new ArrayList<>();
            for (JSONObject order : CharterArea.mineAll(c, KIND)) {
                view(c, order);
                JSONObject row = order.clone();
                row.putAll(Call.obj("sender", order.getJSONObject("sender_info").getString("sender"),
                        "receiver", order.getJSONObject("receiver_info").getString("receiver"),
                        "collection_area_name", order.getJSONObject("sender_info").getString("collection_area_name"),
                        "receive_area_name", order.getJSONObject("receiver_info").getString("receive_area_name")));
                orders.add(row);
            }
            return orders;
        });
        routes.on(PATH, "express_order_cancel", c -> {
            JSONObject order = view(c, CharterArea.mine(c, KIND, "order_id", c.str("order_id")));
            if (order.getIntValue("can_cancel") != 1) {
                throw Call.fail("当前订单不可取消");
            }
            if (order.getIntValue("status") == 2) {
                order.put("refund_info", Call.obj("refund_status", 3, "refund_amount", order.getString("actual_amount"),
                        "service_amount", "0.00", "refund_datetime", CharterArea.now()));
            }
            order.put("status", 0);
            order.put("cancel_datetime", CharterArea.now());
            c.message = "取消成功";
            return view(c, order);
        });
        routes.on(PATH, "express_order_delete", c -> CharterArea.delete(c, view(c, CharterArea.mine(c, KIND, "order_id", c.str("order_id"))), "can_delete"));
    }

    private static JSONObject config(Call c) {
        return c.world.obj("express");
    }

    /** The intercity lines that carry express items: booking mode 1 between two areas. */
    private static List<JSONObject> lines(Call c) {
        List<JSONObject> lines = new ArrayList<>();
        for (JSONObject line : IntercityArea.lines(c.world)) {
            if (line.getIntValue("booking_mode") != 2 && !line.getString("start_area_id").equals(line.getString("end_area_id"))) {
                lines.add(line);
            }
        }
        return lines;
    }

    private static List<JSONObject> routeLines(Call c) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject line : lines(c)) {
            if (line.getString("start_area_id").equals(c.str("collection_area_id")) && line.getString("end_area_id").equals(c.str("receive_area_id"))) {
                found.add(line);
            }
        }
        return found;
    }

    /** The route's classes of a day that still take items, in time order. */
    private static List<IntercityArea.Departure> classes(Call c, LocalDate day) {
        List<IntercityArea.Departure> classes = new ArrayList<>();
        for (JSONObject line : routeLines(c)) {
            for (IntercityArea.Departure d : IntercityArea.Departure.of(line, day)) {
                if (open(c, d)) {
                    classes.add(d);
                }
            }
        }
        classes.sort((a, b) -> a.time.compareTo(b.time));
        return classes;
    }

    private static IntercityArea.Departure departure(Call c, String classesId) {
        IntercityArea.Departure d = IntercityArea.Departure.of(c.world, classesId);
        if (d == null || d.bookingMode() == 2) {
            throw Call.fail("班次不存在");
        }
        return d;
    }

    /** A class takes items until its first collection time (a set time before departure). */
    private static boolean open(Call c, IntercityArea.Departure d) {
        return d.time.minusMinutes(config(c).getIntValue("collect_minutes_before")).isAfter(BackendServer.now());
    }

    private static BigDecimal price(Call c, JSONObject line) {
        return BusCommon.money(config(c).getString("base_price")).add(BusCommon.money(config(c).getString("price_per_100km"))
                .multiply(BigDecimal.valueOf(line.getIntValue("distance_km"))).divide(BigDecimal.valueOf(100), 0, RoundingMode.HALF_UP));
    }

    private static BigDecimal siteAddPrice(Call c, String siteId) {
        return BusCommon.money(config(c).getJSONObject("site_add_prices").getString(siteId));
    }

    /**
     * The class detail (ClassesInfoResult): price, its collection sites (collected a set time
     * before the car passes) and receiving sites with their surcharges, the goods types and
     * weight tiers.
     */
    private static JSONObject classInfo(Call c, IntercityArea.Departure d) {
        JSONArray sites = new JSONArray();
        for (int type = 1; type <= 2; type++) {
            for (Object item : d.sites(c, type, null)) {
                JSONObject site = (JSONObject) item;
                LocalDateTime at = d.siteTime(c.world, site.getString("site_id"));
                site.putAll(Call.obj("site_model", 1, "add_price", BusCommon.money(siteAddPrice(c, site.getString("site_id"))),
                        "estimate_receive_time", (type == 1 ? at.minusMinutes(config(c).getIntValue("collect_minutes_before")) : at)
                                .format(IntercityArea.HM)));
                sites.add(site);
            }
        }
        JSONObject start = IntercityArea.area(c.world, d.line.getString("start_area_id"));
        JSONObject end = IntercityArea.area(c.world, d.line.getString("end_area_id"));
        JSONObject goods = Call.obj("goods_explain_url", c.base + "/page/doc/" + config(c).getString("goods_explain_document"),
                "goods_types", config(c).get("goods_types"), "weight_price_config", config(c).get("weight_price_config"));
        JSONArray goodsInfo = new JSONArray();
        goodsInfo.add(goods);
        return Call.obj("classes_id", d.id, "line_sub_id", d.line.getString("line_id"), "price", BusCommon.money(price(c, d.line)),
                "classes_type", 1, "send_time", d.time.format(IntercityArea.HM), "start_date", d.time.toLocalDate().toString(),
                "start_area_name", start.getString("area_name"), "arrive_area_name", end.getString("area_name"),
                "search_start_area_name", start.getString("area_name"), "search_arrive_area_name", end.getString("area_name"),
                "site_list", sites, "booking_time_span", new JSONArray(), "goods_info", goodsInfo);
    }

    private Object createOrder(Call c) {
        JSONObject user = c.user();
        IntercityArea.Departure d = departure(c, c.str("classes_id"));
        if (!open(c, d)) {
            throw Call.fail("该班次已停止收件，请选择其他时段");
        }
        JSONObject sender = c.param.getJSONObject("sender_info");
        JSONObject receiver = c.param.getJSONObject("receiver_info");
        JSONObject goods = c.param.getJSONObject("goods_info");
        if (sender == null || empty(sender.getString("sender")) || empty(sender.getString("sender_phone"))) {
            throw Call.fail("请填写寄件人信息");
        }
        if (receiver == null || empty(receiver.getString("receiver")) || empty(receiver.getString("receiver_phone"))) {
            throw Call.fail("请填写收件人信息");
        }
        if (!d.line.getJSONArray("get_on_site_ids").contains(sender.getString("collection_site_id"))
                || !d.line.getJSONArray("get_off_site_ids").contains(receiver.getString("receive_site_id"))) {
            throw Call.fail("请选择寄件和收件地址");
        }
        if (goods == null || empty(goods.getString("goods_type_key"))) {
            throw Call.fail("请填写物品信息");
        }
        JSONObject tier = null;
        for (JSONObject candidate : config(c).getJSONArray("weight_price_config").toJavaList(JSONObject.class)) {
            if (tier == null && candidate.getIntValue("max_weight") >= goods.getIntValue("weight")) {
                tier = candidate;
            }
        }
        if (goods.getIntValue("weight") <= 0 || tier == null) {
            throw Call.fail("请选择正确的物品重量");
        }
        goods.put("volume", tier.getString("max_volume")); // the weight's tier bounds the volume
        BigDecimal classPrice = price(c, d.line);
        BigDecimal siteAdd = siteAddPrice(c, sender.getString("collection_site_id")).add(siteAddPrice(c, receiver.getString("receive_site_id")));
        BigDecimal weightAdd = BusCommon.money(tier.getString("add_price"));
        String total = BusCommon.money(classPrice.add(siteAdd).add(weightAdd));
        JSONObject start = IntercityArea.area(c.world, d.line.getString("start_area_id"));
        JSONObject end = IntercityArea.area(c.world, d.line.getString("end_area_id"));
        sender.put("collection_area_id", start.getString("area_id"));
        sender.put("collection_area_name", start.getString("area_name"));
        receiver.put("receive_area_id", end.getString("area_id"));
        receiver.put("receive_area_name", end.getString("area_name"));
        String id = "E" + c.store.nextId();
        String sn = CharterArea.sn(c, "CJSS");
        String payEnd = BackendServer.now().plusMinutes(config(c).getIntValue("pay_minutes")).format(AccountArea.TIME);
        // price (运费 on the pay screen) holds the sites' surcharges, as the 明细 dialog's base fare does
        JSONObject order = Call.obj("order_id", id, "order_sn", sn, "user_id", user.getString("user_id"), "kind", KIND, "paid", false,
                "classes_id", d.id, "status", 1, "price", BusCommon.money(classPrice.add(siteAdd)), "site_add_price", BusCommon.money(siteAdd),
                "weight_add_price", BusCommon.money(weightAdd), "actual_amount", total, "total_amount", total,
                "collection_time", d.time.toLocalDate() + " " + (empty(c.str("booking_collection_time"))
                        ? d.siteTime(c.world, sender.getString("collection_site_id")).format(IntercityArea.HM) : c.str("booking_collection_time")),
                "send_time", d.time.format(CharterArea.MINUTE), "arrive_time", d.arrival().format(CharterArea.MINUTE),
                "pay_over_time", payEnd, "order_datetime", CharterArea.now(), "sender_info", sender, "receiver_info", receiver,
                "goods_info", goods, "share_info", Call.obj("share_title", "您有一个闪送包裹", "share_desc",
                        start.getString("area_short") + "→" + end.getString("area_short") + " 订单号" + sn,
                        "share_link_url", "pages/index/index?order_id=" + id, "user_name", c.world.obj("system_config").getString("wx_mp_user_name"),
                        "app_id", c.world.obj("system_config").getString("weixin_appid"), "miniprogram_type", 0, "type", 0));
        c.store.orders.add(order);
        c.message = "下单成功";
        return Call.obj("order_id", id, "order_sn", sn, "sn", sn, "amount", total, "total_amount", total, "pay_endtime", payEnd,
                "sender", sender.getString("sender"), "receiver", receiver.getString("receiver"),
                "collection_area_name", start.getString("area_name"), "receive_area_name", end.getString("area_name"),
                "start_area_name", start.getString("area_name"), "end_area_name", end.getString("area_name"),
                "send_time", order.getString("send_time"), "order_time", order.getString("order_datetime"));
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * Brings an order up to the clock (payment lapse, the class's departure and arrival) with its
     * progress and vehicle, and sets which actions it allows.
     */
    private static JSONObject view(Call c, JSONObject order) {
        LocalDateTime now = BackendServer.now();
        LocalDateTime sent = LocalDateTime.parse(order.getString("send_time"), CharterArea.MINUTE);
        LocalDateTime arrive = LocalDateTime.parse(order.getString("arrive_time"), CharterArea.MINUTE);
        if (order.getIntValue("status") == 1 && now.isAfter(LocalDateTime.parse(order.getString("pay_over_time"), AccountArea.TIME))) {
            order.put("status", 6);
            order.put("cancel_datetime", order.getString("pay_over_time"));
        }
        if (order.getIntValue("status") == 2 && !sent.isAfter(now)) {
            order.put("status", 3);
        }
        if (order.getIntValue("status") == 3 && !arrive.isAfter(now)) {
            order.put("status", 4);
            order.put("receive_datetime", arrive.format(AccountArea.TIME));
        }
        int status = order.getIntValue("status");
        JSONArray progress = new JSONArray();
        progress.add(event("订单已提交", order.getString("order_datetime")));
        if (order.getString("pay_time") != null) {
            progress.add(event("已支付，等待取件，取件时间" + order.getString("collection_time"), order.getString("pay_time")));
        }
        if (status == 3 || status == 4) {
            progress.add(event("包裹已随车发出，运输中，预计" + arrive.format(IntercityArea.HM) + "送达", sent.format(AccountArea.TIME)));
            JSONArray vehicles = IntercityArea.config(c.world).getJSONArray("vehicles");
            JSONObject vehicle = vehicles.getJSONObject(Math.abs(order.getString("classes_id").hashCode()) % vehicles.size());
            JSONObject on = order.getJSONObject("sender_info");
            vehicle.putAll(Call.obj("task_status", 2, "vehicle_longitude", on.getString("collection_longitude"),
                    "vehicle_latitude", on.getString("collection_latitude")));
            order.put("driver_info", vehicle);
        }
        if (status == 4) {
            progress.add(event("包裹已签收", order.getString("receive_datetime")));
        }
        if (status == 0 || status == 6) {
            progress.add(event(status == 0 ? "订单已取消" : "支付超时，订单已关闭", order.getString("cancel_datetime")));
        }
        order.put("progress_tracking", progress);
        order.put("can_cancel", status == 1 || status == 2 ? 1 : 0);
        order.put("can_share", status == 2 || status == 3 ? 1 : 0);
        order.put("can_delete", status == 0 || status >= 4 ? 1 : 0);
        return order;
    }

    private static JSONObject event(String desc, String time) {
        return Call.obj("progress_event_desc", desc, "progress_event_datetime", time);
    }
}
