package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * On-demand car hailing (the legacy 叫车 screens, service /ap/customer) for the backend stand-in:
 * nearby cars, the area's car models, fare estimate, calling a car (call_type 1 now, 2 booked for
 * usetime), tips, cancelling, the order's state; and the system messages of /ap/common. World keys
 * "car_hailing" (dispatch times, search radius, speed), "car_hailing_areas" (models, fare per model
 * type, tip amounts) and "car_hailing_drivers" (position, car type).
 * <p>
 * A call waits (orderstatus 0) until dispatch_seconds of the stand-in's clock have passed; then
 * the nearest free driver of its car type within search_km takes it (1), or, with none, it lapses
 * (3). A taken trip finishes (2) after its driving time at speed_kmh.
 */
final class CarHailingArea implements Area {

    private static final String KIND = "car_hailing";

    @Override
    public void register(Routes routes) {
        routes.on("customer_search_nearbyCar", c -> {
            JSONObject config = c.world.obj(KIND);
            double lat = Double.parseDouble(c.str("latitude"));
            double lng = Double.parseDouble(c.str("longitude"));
            List<JSONObject> cars = new ArrayList<>();
            for (JSONObject driver : freeDrivers(c, c.num("car_type", 0))) {
                if (km(lat, lng, driver) <= config.getDoubleValue("search_km")) {
                    cars.add(Call.obj("driver_id", driver.getString("driver_id"), "sex", driver.getString("sex"),
                            "position", driver.getString("position"),
                            "latitude", driver.getDouble("latitude"), "longitude", driver.getDouble("longitude")));
                }
            }
            return cars;
        });
        routes.on("area_car_model", c -> {
            JSONObject area = area(c, c.str("area_id"));
            return Call.obj("business", area.getString("business"), "model_type", area.getJSONArray("model_type"));
        });
        routes.on("customer_car_estimate", c -> {
            JSONObject fare = fare(area(c, c.str("areaid")), c.str("type"));
            double km = ServiceOrders.empty(c.str("tataldistace"))
                    ? km(Double.parseDouble(c.str("start_latitude")), Double.parseDouble(c.str("start_longitude")),
                    Call.obj("latitude", c.str("end_latitude"), "longitude", c.str("end_longitude")))
                    : Double.parseDouble(c.str("tataldistace")) / 1000;
            BigDecimal price = ServiceOrders.decimal(fare.getString("start_price"))
                    .add(ServiceOrders.decimal(fare.getString("per_km")).multiply(BigDecimal.valueOf(km)));
            return Call.obj("apprice", ServiceOrders.money(price), "secoupon", "0");
        });
        routes.on("order_customer_fee_select", c -> Call.obj("fee", area(c, c.str("area_id")).getString("tips")));
        routes.on("customer_order_callorder", c -> {
            JSONObject user = c.user();
            for (JSONObject order : c.store.mine("orders", user)) {
                if (KIND.equals(order.getString("kind")) && !"2".equals(c.str("call_type"))
                        && order.getIntValue("calltype") == 0 && active(state(c, order))) {
                    throw Call.fail("您有未完成的行程");
                }
            }
            String callSn = c.store.nextId();
            JSONObject order = Call.obj("order_id", callSn, "user_id", user.getString("user_id"), "kind", KIND, "paid", false,
                    "orderstatus", 0, "calltype", "2".equals(c.str("call_type")) ? 1 : 0, "car_type", c.num("car_type", 0),
                    "call_time", ServiceOrders.now(), "apt_times", c.str("usetime"), "tip", ServiceOrders.orElse(c.str("tip"), "0"),
                    "start_place", c.str("startaddress"), "start_latitude", c.str("startlatitude"), "start_longitude", c.str("startlongitude"),
                    "end_place", c.str("endaddress"), "end_latitude", c.str("endlatitude"), "end_longitude", c.str("endlongitude"),
                    "call_place", c.str("calladress"), "call_latitude", c.str("calllatitude"), "call_longitude", c.str("calllongitude"),
                    "start_place_city", c.str("startplacecity"), "end_place_city", c.str("endplacecity"),
                    "useman", c.str("useman"), "usemanphone", c.str("usemanphone"));
            c.store.orders.add(order);
            return Call.obj("call_sn", callSn);
        });
        routes.on("customer_add_tip", c -> {
            JSONObject order = waiting(c, c.str("call_sn"));
            order.put("tip", ServiceOrders.money(ServiceOrders.decimal(order.getString("tip")).add(ServiceOrders.decimal(c.str("tip")))));
            return null;
        });
        routes.on("cancel_call_order", c -> {
            waiting(c, c.str("call_sn")).put("orderstatus", -3);
            c.message = "呼单已取消";
            return null;
        });
        routes.on("customer_order_getappointlist", c -> {
            List<JSONObject> orders = new ArrayList<>();
            for (JSONObject order : c.store.mine("orders", c.user())) {
                if (KIND.equals(order.getString("kind")) && order.getIntValue("calltype") == 1 && active(state(c, order))) {
                    orders.add(Call.obj("orderid", order.getString("order_id")));
                }
            }
            return orders;
        });
        routes.on("customer_order_getorderinfo", c -> {
            JSONObject order = mine(c, c.str("orderid"));
            int state = state(c, order);
            JSONObject info = Call.obj("order_id", order.getString("order_id"), "customer_id", order.getString("user_id"),
                    "orderstatus", state, "calltype", order.getIntValue("calltype"), "paystatus", order.getBooleanValue("paid") ? 1 : 0,
                    "cancelstatus", state == 0 || state == 1 ? 1 : 0, "call_time", order.getString("call_time"),
                    "apt_times", order.getString("apt_times"), "is_complain", 0, "complain_exceed", 0,
                    "status_tips", state == 2 ? "行程已结束" : state == 3 ? "暂无司机接单" : "");
            for (String key : new String[]{"call_place", "call_latitude", "call_longitude", "start_place", "start_latitude",
                    "start_longitude", "end_place", "end_latitude", "end_longitude", "start_place_city", "end_place_city"}) {
                info.put(key, order.getString(key));
            }
            JSONObject driver = order.getString("driver_id") == null ? null
                    : c.world.find(KIND + "_drivers", "driver_id", order.getString("driver_id"));
            if (driver != null) {
                for (String key : new String[]{"driver_id", "name", "sex", "platenumber", "cardescription", "driverphone", "headimage"}) {
                    info.put(key, driver.get(key));
                }
            }
            return info;
        });
        routes.on("common_system_message", c -> {
            List<JSONObject> messages = new ArrayList<>();
            for (JSONObject message : c.store.mine("messages", c.user())) {
                messages.add(0, Call.obj("message_id", message.getString("message_id"), "title", message.getString("title"),
                        "content", message.getString("content"), "send_timestamp", message.getString("send_time"),
                        "show_type", message.getString("show_type"), "govalue", message.getString("govalue"),
                        "Is_read", message.getIntValue("is_read")));
            }
            return c.page(messages);
        });
        routes.on("system_message_read", c -> {
            ServiceOrders.mine(c, "messages", "message_id", c.str("message_id"), "消息不存在").put("is_read", 1);
            return null;
        });
    }

    private static JSONObject area(Call c, String areaId) {
        for (JSONObject area : c.world.list(KIND + "_areas")) {
            if (area.getString("area_id").equals(areaId)) {
                return area;
            }
        }
        throw Call.fail("当前城市暂未开通叫车服务");
    }

    private static JSONObject fare(JSONObject area, String carType) {
        JSONObject fare = area.getJSONObject("fares").getJSONObject(ServiceOrders.orElse(carType, "0"));
        if (fare == null) {
            throw Call.fail("该车型暂不可用");
        }
        return fare;
    }

    private static JSONObject mine(Call c, String callSn) {
        JSONObject order = c.store.order(callSn);
        if (order == null || !KIND.equals(order.getString("kind"))
                || !order.getString("user_id").equals(c.user().getString("user_id"))) {
            throw Call.fail("订单不存在");
        }
        return order;
    }

    /**
     * The user's call while it still waits for a driver; otherwise the state code the calling
     * screen knows (649 cancelled, 651 timed out, 652 taken).
     */
    private static JSONObject waiting(Call c, String callSn) {
        JSONObject order = mine(c, callSn);
        switch (state(c, order)) {
            case 0:
                return order;
            case 1:
            case 2:
                throw new Call.Failure(652, "已经有司机已接单");
            case 3:
                throw new Call.Failure(651, "呼单超时");
            default:
                throw new Call.Failure(649, "呼单已被取消");
        }
    }

    /**
     * The order's state on the stand-in's clock, dispatching and finishing it as time has passed.
     */
    private static int state(Call c, JSONObject order) {
        JSONObject config = c.world.obj(KIND);
        LocalDateTime now = BackendServer.now();
        if (order.getIntValue("orderstatus") == 0) {
            LocalDateTime from = order.getIntValue("calltype") == 1 && !ServiceOrders.empty(order.getString("apt_times"))
                    ? LocalDateTime.parse(order.getString("apt_times"), ServiceOrders.TIME)
                    : LocalDateTime.parse(order.getString("call_time"), ServiceOrders.TIME);
            if (!now.isBefore(from.plusSeconds(config.getIntValue("dispatch_seconds")))) {
                double lat = Double.parseDouble(order.getString("start_latitude"));
                double lng = Double.parseDouble(order.getString("start_longitude"));
                JSONObject nearest = null;
                for (JSONObject driver : freeDrivers(c, order.getIntValue("car_type"))) {
                    if (km(lat, lng, driver) <= config.getDoubleValue("search_km")
                            && (nearest == null || km(lat, lng, driver) < km(lat, lng, nearest))) {
                        nearest = driver;
                    }
                }
                if (nearest == null) {
                    order.put("orderstatus", 3);
                } else {
                    order.put("orderstatus", 1);
                    order.put("driver_id", nearest.getString("driver_id"));
                    order.put("taken_time", now.format(ServiceOrders.TIME));
                }
            }
        }
        if (order.getIntValue("orderstatus") == 1) {
            double km = km(Double.parseDouble(order.getString("start_latitude")), Double.parseDouble(order.getString("start_longitude")),
                    Call.obj("latitude", order.getString("end_latitude"), "longitude", order.getString("end_longitude")));
            Duration ride = Duration.ofSeconds((long) (km / config.getDoubleValue("speed_kmh") * 3600));
            if (!now.isBefore(LocalDateTime.parse(order.getString("taken_time"), ServiceOrders.TIME).plus(ride))) {
                order.put("orderstatus", 2);
            }
        }
        return order.getIntValue("orderstatus");
    }

    /** Waiting for a driver (0) or taken (1). */
    private static boolean active(int state) {
        return state == 0 || state == 1;
    }

    /**
     * The world's drivers of a car type that no call has taken.
     */
    private static List<JSONObject> freeDrivers(Call c, int carType) {
        List<String> busy = new ArrayList<>();
        for (JSONObject order : c.store.orders) {
            if (KIND.equals(order.getString("kind")) && order.getIntValue("orderstatus") == 1) {
                busy.add(order.getString("driver_id"));
            }
        }
        List<JSONObject> drivers = new ArrayList<>();
        for (JSONObject driver : c.world.list(KIND + "_drivers")) {
            if (driver.getIntValue("car_type") == carType && !busy.contains(driver.getString("driver_id"))) {
                drivers.add(driver);
            }
        }
        return drivers;
    }

    /**
     * Great-circle distance in km from (lat, lng) to a point with latitude and longitude.
     */
    private static double km(double lat, double lng, JSONObject to) {
        double lat2 = Math.toRadians(to.getDoubleValue("latitude"));
        double lat1 = Math.toRadians(lat);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.getDoubleValue("longitude") - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
