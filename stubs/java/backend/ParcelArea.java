package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Parcels (小件快运) for the backend stand-in, service /xjky: the areas and lines of world
 * "parcel" with their service points, fees by weight (or volume weight, volume × 10^6 / factor)
 * with a first weight and a price per further kg, the user's address book, and orders with
 * payment (answers unpaid), cancel with refund and delete.
 * <p>
 * Order status, as the order screens read it: 0 已取消, 1 待下单 (unpaid), 2 待揽件, 3 已揽件, 4 运输中,
 * 5 到达服务点, 8 已关闭 (payment lapsed). A paid order is collected at its pickup time (door
 * service) or an hour after payment (service point), leaves an hour later and reaches the
 * receiving point after the line's transit hours.
 */
final class ParcelArea implements Area {

    private static final String PATH = "/xjky";
    private static final String KIND = "parcel";
    private static final String[] STATUS_SHOW = {"已取消", "待下单", "待揽件", "已揽件", "运输中", "到达服务点", "已签收", "已退件", "已关闭"};

    private final Random random = new Random();

    @Override
    public void register(Routes routes) {
        routes.on(PATH, "get_area_info", c -> {
            String from = c.str("send_area_id");
            List<JSONObject> areas = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (JSONObject line : lines(c)) {
                String id = from == null || from.isEmpty() ? line.getString("send_area_id")
                        : from.equals(line.getString("send_area_id")) ? line.getString("receive_area_id") : null;
                if (id != null && !ids.contains(id)) {
                    ids.add(id);
                    JSONObject area = c.world.find("areas", "area_id", id);
                    areas.add(Call.obj("id", id, "area_id", id, "area_code", area.getString("area_code"),
                            "area_name", area.getString("area_name"), "name", area.getString("area_name"),
                            "pinyin", area.getString("pinyin"), "p_area_id", area.getString("p_area_id"),
                            "p_area_name", area.getString("p_area_name"), "type", 1));
                }
            }
            return areas;
        });
        routes.on(PATH, "get_line_info", c -> {
            JSONObject line = line(c, c.str("send_area_id"), c.str("receive_area_id"));
            if (line == null) {
                return null;
            }
            return Call.obj("line_sn", line.getString("line_sn"), "service_type", line.getString("service_type"),
                    "item_instruction", config(c).getString("item_instruction"),
                    "send_area_site", points(c, line.getString("send_area_id"), line, c.str("send_lon_lat")),
                    "receive_area_site", points(c, line.getString("receive_area_id"), line, c.str("receive_lon_lat")));
        });
        routes.on(PATH, "fee_detail", c -> fee(c, line(c, c.str("line_sn")), c.param));
        routes.on(PATH, "create_order", this::createOrder);
        routes.on(PATH, "order_pay", c -> {
            JSONObject order = view(c, CharterArea.mine(c, KIND, "order_sn", c.str("order_sn")));
            if (order.getIntValue("order_status") != 1) {
                throw Call.fail("订单状态已变更，无需支付");
            }
            return BusCommon.payAnswer(c, order.getString("order_sn"), order.getString("total_price"), "小件快运");
        });
        routes.onPaid(KIND, order -> {
            if (order.getIntValue("order_status") == 1) {
                order.put("order_status", 2);
                order.put("pay_time", CharterArea.now());
                order.getJSONObject("item_info").put("courier_code", code());
                order.getJSONObject("item_info").put("verification_code", code());
            }
        });
        routes.on(PATH, "order_detail", c -> view(c, CharterArea.mine(c, KIND, "order_sn", c.str("order_sn"))));
        routes.on(PATH, "order_list", c -> {
            List<JSONObject> orders = new ArrayList<>();
            for (JSONObject order : CharterArea.mineAll(c, KIND)) {
                view(c, order);
                JSONObject item = order.getJSONObject("item_info");
                JSONObject row = order.clone();
                row.putAll(Call.obj("courier_code", item.getString("courier_code"), "verification_code", item.getString("verification_code"),
                        "status_show", STATUS_SHOW[order.getIntValue("order_status")]));
                orders.add(row);
            }
            return orders;
        });
        routes.on(PATH, "cancel_order", c -> {
            JSONObject order = view(c, CharterArea.mine(c, KIND, "order_sn", c.str("order_sn")));
            if (order.getIntValue("can_cancel") != 1) {
                throw Call.fail("当前订单不可取消");
            }
            if (order.getIntValue("order_status") == 2) {
                order.put("refundResult", Call.obj("refund_status", 2, "refund_amount", order.getString("total_price"),
                        "service_amount", "0.00", "refund_datetime", CharterArea.now()));
            }
            order.put("order_status", 0);
            order.put("cancel_time", CharterArea.now());
            c.message = "取消成功";
            return view(c, order);
        });
        routes.on(PATH, "delete_order", c -> CharterArea.delete(c, view(c, CharterArea.mine(c, KIND, "order_sn", c.str("order_sn"))), "can_delete"));
        routes.on(PATH, "address_list", c -> c.store.mine("parcel_addresses", c.user()));
        routes.on(PATH, "add_or_edit_address", c -> {
            JSONObject user = c.user();
            JSONObject address = address(c, c.param);
            String sn = c.str("address_sn");
            if (sn != null && !sn.isEmpty()) {
                for (JSONObject row : c.store.mine("parcel_addresses", user)) {
                    if (sn.equals(row.getString("address_sn"))) {
                        row.putAll(address);
                        return row;
                    }
                }
                throw Call.fail("地址不存在");
            }
            address.put("address_sn", "AD" + c.store.nextId());
            address.put("user_id", user.getString("user_id"));
            address.put("customer_sn", user.getString("user_sn"));
            c.store.table("parcel_addresses").add(address);
            return address;
        });
        routes.on(PATH, "address_delete", c -> {
            JSONObject user = c.user();
            if (!c.store.table("parcel_addresses").removeIf(row -> user.getString("user_id").equals(row.getString("user_id"))
                    && row.getString("address_sn").equals(c.str("address_sn")))) {
                throw Call.fail("地址不存在");
            }
            c.message = "删除成功";
            return null;
        });
    }

    private static JSONObject config(Call c) {
        return c.world.obj("parcel");
    }

    private static List<JSONObject> lines(Call c) {
        return config(c).getJSONArray("lines").toJavaList(JSONObject.class);
    }

    private static JSONObject line(Call c, String from, String to) {
        for (JSONObject line : lines(c)) {
            if (line.getString("send_area_id").equals(from) && line.getString("receive_area_id").equals(to)) {
                return line;
            }
        }
        return null;
    }

    private static JSONObject line(Call c, String sn) {
        JSONObject line = BusCommon.find(config(c).getJSONArray("lines"), "line_sn", sn);
        if (line == null) {
            throw Call.fail("当前区域无服务");
        }
        return line;
    }

    /** The service points of an area (ServicePointResult), each with its distance in metres from a point, nearest first. */
    private static JSONArray points(Call c, String areaId, JSONObject line, String lonLat) {
        JSONArray points = new JSONArray();
        for (JSONObject point : config(c).getJSONArray("service_points").toJavaList(JSONObject.class)) {
            if (point.getString("area_id").equals(areaId)) {
                double km = CharterArea.km(lonLat, point.getString("lon_lat"));
                point.putAll(Call.obj("send_area_id", line.getString("send_area_id"), "receive_area_id", line.getString("receive_area_id"),
                        "business_hours", point.getString("business_hours"), "image_url", c.base + "/img/parcel_" + point.getString("address_sn") + ".png",
                        "distance", km < 0 ? 0 : (int) Math.round(km * 1000)));
                points.add(point);
            }
        }
        points.sort((a, b) -> ((JSONObject) a).getIntValue("distance") - ((JSONObject) b).getIntValue("distance"));
        return points;
    }

    /**
     * The fee (FeeDetailResult) of goods on a line: the weight billed is the estimated weight,
     * or the volume weight when volume pricing is on and it is larger (billing_mode 2); the first
     * weight at the first price, each further started kg at the continued price.
     */
    private static JSONObject fee(Call c, JSONObject line, JSONObject goods) {
        BigDecimal weight = BusCommon.money(goods.getString("estimate_weight"));
        if (weight.signum() <= 0) {
            throw Call.fail("请选择物品重量");
        }
        BigDecimal volume = BusCommon.money(goods.getString("volumn"));
        BigDecimal conversion = volume.multiply(BigDecimal.valueOf(1000000)).divide(new BigDecimal(config(c).getString("volume_factor")), 2, RoundingMode.HALF_UP);
        boolean byVolume = goods.getIntValue("is_use_volumn") == 1 && conversion.compareTo(weight) > 0;
        BigDecimal billed = byVolume ? conversion : weight;
        BigDecimal further = billed.subtract(new BigDecimal(line.getString("first_weight"))).max(BigDecimal.ZERO).setScale(0, RoundingMode.CEILING);
        BigDecimal continued = further.multiply(BusCommon.money(line.getString("continued_price")));
        BigDecimal total = BusCommon.money(line.getString("first_price")).add(continued);
        return Call.obj("billing_mode", byVolume ? 2 : 1, "first_weight", line.getString("first_weight"),
                "first_per_weight_price", line.getString("first_price"), "continued_per_weight_fee", line.getString("continued_price"),
                "continued_weight_unit", "kg", "volumn", goods.getString("volumn"), "volume", goods.getString("volumn"),
                "conversion_weight", conversion.toPlainString(), "continued_weight_fee", BusCommon.money(continued),
                "estimate_price", BusCommon.money(total));
    }

    /** An address of the book or of an order, checked: name, phone, area and place. */
    private static JSONObject address(Call c, JSONObject given) {
        if (given == null) {
            throw Call.fail("请填写地址信息");
        }
        for (String[] field : new String[][]{{"name", "请填写姓名"}, {"phone", "请填写手机号"}, {"area_id", "请选择所在地区"},
                {"detail_address", "请选择详细地址"}, {"lon_lat", "请选择详细地址"}}) {
            if (given.getString(field[0]) == null || given.getString(field[0]).trim().isEmpty()) {
                throw Call.fail(field[1]);
            }
        }
        if (!given.getString("phone").matches("1\\d{10}")) {
            throw Call.fail("请填写正确的手机号");
        }
        JSONObject area = c.world.find("areas", "area_id", given.getString("area_id"));
        return Call.obj("name", given.getString("name").trim(), "phone", given.getString("phone"), "area_id", given.getString("area_id"),
                "area_code", area == null ? given.getString("area_code") : area.getString("area_code"),
                "area_name", area == null ? given.getString("area_name") : area.getString("area_name"),
                "detail_address", given.getString("detail_address"), "door_number", given.getString("door_number"),
                "lon_lat", given.getString("lon_lat"));
    }

    private String code() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private Object createOrder(Call c) {
        JSONObject user = c.user();
        JSONObject line = line(c, c.str("line_sn"));
        JSONObject given = c.param.getJSONObject("address");
        JSONObject send = address(c, given == null ? null : given.getJSONObject("send_info"));
        JSONObject receive = address(c, given == null ? null : given.getJSONObject("receive_info"));
        if (!send.getString("area_id").equals(line.getString("send_area_id")) || !receive.getString("area_id").equals(line.getString("receive_area_id"))) {
            throw Call.fail("当前区域无服务");
        }
        JSONObject goods = c.param.getJSONObject("item_info");
        if (goods == null || goods.getString("item_type") == null || goods.getString("item_type").isEmpty()) {
            throw Call.fail("请填写物品信息");
        }
        String type = c.str("service_type");
        if (type == null || !line.getString("service_type").contains(type)) {
            throw Call.fail("当前线路不支持该服务方式");
        }
        JSONObject sendPoint = null;
        JSONObject receivePoint = null;
        if ("2".equals(type)) {
            sendPoint = BusCommon.find(config(c).getJSONArray("service_points"), "address_sn", c.str("send_service_site_sn"));
            receivePoint = BusCommon.find(config(c).getJSONArray("service_points"), "address_sn", c.str("receive_service_site_sn"));
            if (sendPoint == null || receivePoint == null || !sendPoint.getString("area_id").equals(line.getString("send_area_id"))
                    || !receivePoint.getString("area_id").equals(line.getString("receive_area_id"))) {
                throw Call.fail("请选择寄件和收件服务点");
            }
        } else if (c.str("pickup_date") == null || c.str("pickup_time") == null) {
            throw Call.fail("请选择上门取件时间");
        }
        JSONObject fee = fee(c, line, goods);
        String sn = CharterArea.sn(c, "XJ");
        JSONObject item = Call.obj("item_name", goods.getString("item_name"), "item_type", goods.getString("item_type"),
                "estimate_weight", goods.getString("estimate_weight"), "volumn", goods.getString("volumn"),
                "length", goods.getString("length"), "width", goods.getString("width"), "height", goods.getString("height"),
                "remark", goods.getString("remark"), "item_images", goods.getString("item_images"),
                "is_use_volumn", goods.getIntValue("is_use_volumn"), "first_weight_fee", fee.getString("first_per_weight_price"),
                "continued_weight_fee", fee.getString("continued_weight_fee"), "total_price", fee.getString("estimate_price"),
                "order_time", CharterArea.now());
        JSONObject sendArea = c.world.find("areas", "area_id", line.getString("send_area_id"));
        JSONObject receiveArea = c.world.find("areas", "area_id", line.getString("receive_area_id"));
        JSONObject order = Call.obj("order_id", sn, "order_sn", sn, "user_id", user.getString("user_id"), "kind", KIND, "paid", false,
                "line_sn", line.getString("line_sn"), "transit_hours", line.getIntValue("transit_hours"), "order_status", 1,
                "service_type", Integer.parseInt(type), "direction", line.getString("send_area_id") + "-" + line.getString("receive_area_id"),
                "start_area", sendArea.getString("area_name"), "end_area", receiveArea.getString("area_name"),
                "start_site_sn", sendPoint == null ? null : sendPoint.getString("address_sn"),
                "end_site_sn", receivePoint == null ? null : receivePoint.getString("address_sn"),
                "pickup_date", "1".equals(type) ? c.str("pickup_date") : null, "pickup_time", "1".equals(type) ? c.str("pickup_time") : null,
                "send_customer_name", send.getString("name"), "receive_customer_name", receive.getString("name"),
                "item_info", item, "total_price", fee.getString("estimate_price"), "order_time", CharterArea.now(),
                "pay_time_out_datetime", BackendServer.now().plusMinutes(config(c).getIntValue("pay_minutes")).format(AccountArea.TIME),
                "customer_info", Call.obj("send_customer_name", send.getString("name"), "send_customer_phone", send.getString("phone"),
                        "receive_customer_name", receive.getString("name"), "receive_customer_phone", receive.getString("phone"),
                        "send_address", send.getString("detail_address") + orEmpty(send.getString("door_number")),
                        "receive_address", receive.getString("detail_address") + orEmpty(receive.getString("door_number")),
                        "send_lon_lat", send.getString("lon_lat"), "receive_lon_lat", receive.getString("lon_lat")),
                "service_point_info", servicePoints(sendPoint, receivePoint, sendArea, receiveArea),
                "share_info", Call.obj("share_title", "您有一个小件包裹正在路上", "share_desc", sendArea.getString("area_short") + "→"
                        + receiveArea.getString("area_short") + " 订单号" + sn, "share_link_url", c.base + "/page/doc/express_service_protocol",
                        "share_type", "04", "type", 0, "app_id", c.world.obj("system_config").getString("weixin_appid")));
        c.store.orders.add(order);
        c.message = "下单成功";
        return Call.obj("order_sn", sn, "line_sn", line.getString("line_sn"), "service_type", type);
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    private static JSONObject servicePoints(JSONObject send, JSONObject receive, JSONObject sendArea, JSONObject receiveArea) {
        JSONObject info = new JSONObject(true);
        String[] sides = {"send", "receive"};
        JSONObject[] points = {send, receive};
        JSONObject[] areas = {sendArea, receiveArea};
        for (int i = 0; i < 2; i++) {
            String side = sides[i];
            info.put(side + "_site_area_id", areas[i].getString("area_id"));
            info.put(side + "_site_area_name", areas[i].getString("area_name"));
            if (points[i] != null) {
                info.putAll(Call.obj(side + "_site_sn", points[i].getString("address_sn"), side + "_site_name", points[i].getString("name"),
                        side + "_site_address", points[i].getString("address"), side + "_site_contact_person", points[i].getString("contact_person"),
                        side + "_site_contact_phone", points[i].getString("phone"), side + "_site_business_hour", points[i].getString("business_hours"),
                        side + "_site_lon_lat", points[i].getString("lon_lat")));
            }
        }
        return info;
    }

    /**
     * Brings an order up to the clock (payment lapse, collection, transport, arrival at the
     * receiving point) with its trace, and sets which actions it allows.
     */
    private static JSONObject view(Call c, JSONObject order) {
        LocalDateTime now = BackendServer.now();
        if (order.getIntValue("order_status") == 1 && now.isAfter(LocalDateTime.parse(order.getString("pay_time_out_datetime"), AccountArea.TIME))) {
            order.put("order_status", 8);
            order.put("cancel_time", order.getString("pay_time_out_datetime"));
        }
        JSONArray trace = new JSONArray();
        trace.add(trace(order.getString("order_time"), "已下单", "订单已提交，等待支付", 1));
        if (order.getString("pay_time") != null) {
            LocalDateTime paid = LocalDateTime.parse(order.getString("pay_time"), AccountArea.TIME);
            LocalDateTime collected = order.getIntValue("service_type") == 1
                    ? LocalDate.parse(order.getString("pickup_date")).atTime(LocalTime.parse(order.getString("pickup_time").substring(0, 5)))
                    : paid.plusHours(1);
            LocalDateTime left = collected.plusHours(1);
            LocalDateTime arrived = left.plusHours(order.getIntValue("transit_hours"));
            trace.add(trace(order.getString("pay_time"), "待揽件", order.getIntValue("service_type") == 1
                    ? "已支付，快递员将于" + order.getString("pickup_date") + " " + order.getString("pickup_time") + "上门取件"
                    : "已支付，请凭寄件码到寄件服务点寄出", 2));
            if (order.getIntValue("order_status") >= 2 && order.getIntValue("order_status") <= 5) {
                int reached = !collected.isAfter(now) ? (!left.isAfter(now) ? (!arrived.isAfter(now) ? 5 : 4) : 3) : 2;
                order.put("order_status", reached);
            }
            String eta = arrived.format(CharterArea.MINUTE);
            if (order.getIntValue("order_status") >= 3) {
                trace.add(trace(collected.format(AccountArea.TIME), "已揽件", "包裹已揽收", 3));
            }
            if (order.getIntValue("order_status") >= 4) {
                trace.add(trace(left.format(AccountArea.TIME), "运输中", "包裹运输中，预计" + eta.substring(11) + "送达", 4));
                order.put("lon_lat", order.getJSONObject("customer_info").getString("send_lon_lat"));
            }
            if (order.getIntValue("order_status") >= 5) {
                trace.add(trace(eta + ":00", "到达服务点", "包裹已到达收件服务点，请凭取件码取件", 5));
                order.put("arrived_site_time", eta + ":00");
            }
        }
        if (order.getIntValue("order_status") == 0 || order.getIntValue("order_status") == 8) {
            trace.add(trace(order.getString("cancel_time"), STATUS_SHOW[order.getIntValue("order_status")], "订单已" + STATUS_SHOW[order.getIntValue("order_status")].substring(1), 0));
        }
        JSONArray newest = new JSONArray();
        for (int i = trace.size() - 1; i >= 0; i--) {
            newest.add(trace.get(i));
        }
        order.put("trace_info", newest);
        int status = order.getIntValue("order_status");
        order.put("can_cancel", status == 1 || status == 2 ? 1 : 0);
        order.put("can_delete", status == 0 || status >= 6 ? 1 : 0);
        order.put("can_notify", status >= 2 && status <= 5 ? 1 : 0);
        return order;
    }

    private static JSONObject trace(String time, String name, String desc, int status) {
        return Call.obj("trace_status", status, "trace_name", name, "trace_desc", desc, "current_datetime", time, "is_service_point", 0);
    }
}
