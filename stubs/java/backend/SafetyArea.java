package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * The safety centre for the backend stand-in: the intercity trips that can be shared now, the
 * carriers' phone numbers by line (world "service_center"), and accident reports (table
 * "accidents", service /customerService) with the user's recent trips to attach, their list by
 * state and detail.
 * <p>
 * An accident's deal_status: 1 处理中, 2 已完结. In its detail, status is the trip's (source 1: 1
 * 已下单, 2 已取消, 3 待接驾, 4 行程中, 5 已完成).
 */
final class SafetyArea implements Area {

    private static final String PATH = "/customerService";
    /** Recent trips are those of the last week and the ones to come. */
    private static final int RECENT_DAYS = 7;
    /** A trip's status (InterCityCarOrdersBean) as the accident screens show it (source 1), by index. */
    private static final int[] SOURCE_STATUS = {1, 1, 1, 3, 4, 5, 2, 2, 2};

    @Override
    public void register(Routes routes) {
        routes.on("/interCity/customer", "can_share_order_list", c -> {
            List<JSONObject> orders = new ArrayList<>();
            for (JSONObject trip : ServiceOrders.trips(c, c.user(), "intercity")) {
                if (trip.getIntValue("status") >= 2 && trip.getIntValue("status") <= 4) {
                    trip.remove("passengers");
                    orders.add(trip);
                }
            }
            return orders;
        });
        routes.on("/userCenter", "carrier_phone", c -> {
            c.user();
            JSONObject center = c.world.obj("service_center");
            String businessType = ServiceOrders.orElse(c.str("business_type"), "1");
            JSONArray services = center.getJSONObject("business_services").getJSONArray(businessType);
            String phone = center.getJSONObject("carrier_phones").getString(businessType);
            String keyword = c.str("line_name") == null ? "" : c.str("line_name").trim();
            List<JSONObject> lines = new ArrayList<>();
            List<JSONObject> all = new ArrayList<>(c.world.list("lines"));
            all.addAll(c.world.list("intercity_lines"));
            for (JSONObject line : all) {
                JSONArray lineServices = line.getJSONArray("services");
                boolean offered = false;
                for (int i = 0; services != null && lineServices != null && i < lineServices.size(); i++) {
                    offered |= services.contains(lineServices.getString(i));
                }
                if (offered && line.getString("line_name").contains(keyword)) {
                    lines.add(Call.obj("line_name", line.getString("line_name"), "phone_num", phone));
                }
            }
            return lines;
        });
        routes.on(PATH, "recent_itinerary", c -> {
            List<JSONObject> trips = new ArrayList<>();
            String since = BackendServer.now().minusDays(RECENT_DAYS).format(ServiceOrders.TIME);
            for (String kind : InvoiceArea.kinds(c, String.valueOf(c.num("business_type", 1)))) {
                for (JSONObject trip : ServiceOrders.trips(c, c.user(), kind)) {
                    if (ServiceOrders.paid(trip) && trip.getString("departure").compareTo(since) >= 0) {
                        trips.add(task(trip, c.num("business_type", 1)));
                    }
                }
            }
            return trips;
        });
        routes.on(PATH, "accident_report", this::report);
        routes.on(PATH, "accident_progress", c -> {
            Integer status = c.param.getInteger("status");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject accident : c.store.mine("accidents", c.user())) {
                if (status == null || status == accident.getIntValue("deal_status")) {
                    JSONObject item = accident.clone();
                    item.remove("user_id");
                    item.remove("accident_progress");
                    item.put("status", accident.getIntValue("deal_status"));
                    list.add(0, item);
                }
            }
            return list;
        });
        routes.on(PATH, "accident_detail", c -> {
            JSONObject view = ServiceOrders.mine(c, "accidents", "accident_sn", c.str("accident_sn"), "事故记录不存在").clone();
            view.remove("user_id");
            return view;
        });
    }

    /** A trip as the accident screens read it (TaskOrderResult). */
    private static JSONObject task(JSONObject trip, int businessType) {
        return Call.obj("order_sn", trip.getString("order_sn"), "amount", trip.getString("amount"), "line_id", trip.getString("line_id"),
                "business_type", businessType, "name", trip.getString("line_name"), "classes_sn", trip.getString("classes_id"),
                "classes_send_date", trip.getString("send_date"), "classes_send_time", trip.getString("send_time"),
                "start_area_name", trip.getString("start_area_name"), "end_area_name", trip.getString("arrive_area_name"),
                "status", SOURCE_STATUS[trip.getIntValue("status")], "send_datetime", trip.getString("departure"),
                "get_on_address", trip.getString("get_on_address"), "get_down_address", trip.getString("get_down_address"));
    }

    /**
     * accident_report: an accident of type 1 to 4 at a place, described, optionally on one of the
     * user's trips (order_sn with business_type).
     */
    private Object report(Call c) {
        JSONObject user = c.user();
        int type = c.num("type", 0);
        if (type < 1 || type > 4) {
            throw Call.fail("请选择事故类型");
        }
        if (ServiceOrders.empty(c.str("address"))) {
            throw Call.fail("请选择事故地点");
        }
        if (ServiceOrders.empty(c.str("content"))) {
            throw Call.fail("请描述事故情况");
        }
        JSONObject accident = Call.obj("accident_sn", "SG" + c.store.nextId(), "user_id", user.getString("user_id"), "type", type,
                "content", c.str("content").trim(), "reply_images", ServiceOrders.images(c, c.str("image_urls")), "phone", ServiceOrders.orElse(c.str("phone"), user.getString("phone")),
                "address", c.str("address"), "lon_lat", c.str("lon_lat"), "business_type", c.num("business_type", 0),
                "source", c.num("source", 1), "operator_type", 0, "deal_status", 1, "create_datetime", ServiceOrders.now());
        if (!ServiceOrders.empty(c.str("order_sn"))) {
            JSONObject trip = ServiceOrders.trip(c, user, c.str("order_sn"), InvoiceArea.kinds(c, String.valueOf(c.num("business_type", 1))));
            if (trip == null) {
                throw Call.fail("订单不存在");
            }
            accident.putAll(Call.obj("order_sn", trip.getString("order_sn"), "line_id", trip.getString("line_id"),
                    "classes_send_date", trip.getString("send_date"), "classes_send_time", trip.getString("send_time"),
                    "classes_send_datetime", trip.getString("departure"), "send_datetime", trip.getString("departure"),
                    "start_area_name", trip.getString("start_area_name"), "end_area_name", trip.getString("arrive_area_name"),
                    "get_on_address", trip.getString("get_on_address"), "get_down_address", trip.getString("get_down_address"),
                    "status", SOURCE_STATUS[trip.getIntValue("status")], "itinerary_desc", c.str("itinerary_desc")));
        }
        JSONArray progress = new JSONArray();
        progress.add(Call.obj("operator_type", 0, "reply_content", "事故已上报：" + accident.getString("content"),
                "reply_images", accident.getString("reply_images"), "reply_datetime", accident.getString("create_datetime"),
                "creator", user.getString("nickname"), "create_datetime", accident.getString("create_datetime")));
        accident.put("accident_progress", progress);
        c.store.table("accidents").add(accident);
        c.message = "上报成功";
        return Call.obj("order_sn", accident.getString("order_sn"), "business_type", accident.getIntValue("business_type"));
    }
}
