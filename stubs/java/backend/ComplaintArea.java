package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Complaints for the backend stand-in (table "complaints"): the question types of world
 * "complaint_questions", the paid trips a complaint can be about (intercity, bus, coach ticket
 * and express), filing one per trip until it is settled, adding to it, the user confirming it is
 * solved, and the list and detail with their handling steps.
 * <p>
 * status, as the complaint list reads it: 1 处理中, 2 已完成; resolution_status 0 open, 1 solved.
 * order_type: 1 intercity, 2 bus, 3 express, 4 coach ticket.
 */
final class ComplaintArea implements Area {

    private static final String PATH = "/customerService";
    private static final String[] BUSINESS_NAMES = {"", "城际专车", "便民快巴", "闪送", "汽车票"};

    @Override
    public void register(Routes routes) {
        routes.on(PATH, "complaint_questions", c -> c.world.list("complaint_questions"));
        routes.on("/interCity/customer", "complaint_order_list", c -> orders(c, "1"));
        routes.on("/cjgj", "complaint_order_list", c -> orders(c, "10"));
        routes.on("/ticketorder", "complaint_order_list", c -> orders(c, "2"));
        routes.on("/interCity/customer", "ss_complaint_order_list", c -> orders(c, "9"));
        routes.on(PATH, "order_complaint", this::complain);
        routes.on(PATH, "supplement_complaint", c -> {
            JSONObject complaint = complaint(c);
            String content = c.str("complaint_content") == null ? "" : c.str("complaint_content").trim();
            if (content.isEmpty()) {
                throw Call.fail("请输入补充内容");
            }
            if (complaint.getIntValue("resolution_status") == 1) {
                throw Call.fail("投诉已处理完成");
            }
            complaint.getJSONArray("processes").add(step("用户补充", content, ServiceOrders.images(c, c.str("complaint_images"))));
            c.message = "添加成功";
            return null;
        });
        routes.on(PATH, "complaint_resolution", c -> {
            JSONObject complaint = complaint(c);
            if (complaint.getIntValue("resolution_status") == 0) {
                complaint.put("resolution_status", 1);
                complaint.put("status", 2);
                complaint.getJSONArray("processes").add(step("用户确认已解决", "投诉已处理完成", null));
            }
            return null;
        });
        routes.on(PATH, "complaint_list", c -> {
            int scope = c.num("scope", 0);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject complaint : c.store.mine("complaints", c.user())) {
                if (scope == 0 || scope == complaint.getIntValue("status")) {
                    list.add(0, Call.obj("complaint_sn", complaint.getString("complaint_sn"), "complaint_question", complaint.getString("complaint_question"),
                            "complaint_question_id", complaint.getString("complaint_question_id"), "complaint_datetime", complaint.getString("complaint_datetime"),
                            "complaint_channel", complaint.getString("complaint_channel"), "status", complaint.getIntValue("status"),
                            "business_type", complaint.getIntValue("business_type")));
                }
            }
            return list;
        });
        routes.on(PATH, "complaint_info", c -> {
            JSONObject view = complaint(c).clone();
            view.remove("user_id");
            return view;
        });
    }

    /** The user's paid trips of a business (OrderListResult), newest first. */
    private static List<JSONObject> orders(Call c, String businessType) {
        JSONObject user = c.user();
        List<JSONObject> orders = new ArrayList<>();
        for (String kind : InvoiceArea.kinds(c, businessType)) {
            for (JSONObject trip : ServiceOrders.trips(c, user, kind)) {
                if (ServiceOrders.paid(trip)) {
                    JSONObject order = trip.clone();
                    order.remove("passengers");
                    orders.add(order);
                }
            }
        }
        orders.sort((a, b) -> b.getString("departure").compareTo(a.getString("departure")));
        return orders;
    }

    /**
     * order_complaint: a complaint about one of the user's paid trips under a world complaint
     * question; a trip with an open complaint cannot take another.
     */
    private Object complain(Call c) {
        JSONObject user = c.user();
        JSONObject question = null;
        for (JSONObject type : c.world.list("complaint_questions")) {
            for (Object item : type.getJSONArray("complaint_questions")) {
                if (((JSONObject) item).getString("complaint_question_id").equals(c.str("complaint_question_id"))) {
                    question = (JSONObject) item;
                }
            }
        }
        if (question == null) {
            throw Call.fail("请选择要投诉的问题");
        }
        String content = c.str("complaint_content") == null ? "" : c.str("complaint_content").trim();
        if (content.isEmpty()) {
            throw Call.fail("请输入投诉内容");
        }
        JSONObject trip = ServiceOrders.trip(c, user, ServiceOrders.orElse(c.str("order_id"), c.str("order_sn")),
                InvoiceArea.kinds(c, String.valueOf(c.num("business_type", 1))));
        if (trip == null || !ServiceOrders.paid(trip)) {
            throw Call.fail("请选择要投诉的订单");
        }
        for (JSONObject other : c.store.mine("complaints", user)) {
            if (other.getString("order_id").equals(trip.getString("order_id")) && other.getIntValue("resolution_status") == 0) {
                throw Call.fail("该订单已投诉，客服正在处理中");
            }
        }
        JSONArray processes = new JSONArray();
        processes.add(step("提交投诉", content, ServiceOrders.images(c, c.str("complaint_images"))));
        JSONObject complaint = Call.obj("complaint_sn", "TS" + c.store.nextId(), "user_id", user.getString("user_id"),
                "order_id", trip.getString("order_id"), "order_sn", trip.getString("order_sn"), "business_type", c.num("business_type", 1),
                "complaint_question_id", question.getString("complaint_question_id"),
                "complaint_question", question.getString("complaint_question_content"), "complaint_content", content,
                "complaint_images", ServiceOrders.images(c, c.str("complaint_images")), "complaint_datetime", ServiceOrders.now(), "complaint_channel", "App",
                "status", 1, "resolution_status", 0, "resolution_method", 1, "is_view_resolution", 0,
                "order_info", Call.obj("order_id", trip.getString("order_id"), "order_sn", trip.getString("order_sn"),
                        "send_date", trip.getString("send_date"), "send_time", trip.getString("send_time"), "status_view", trip.getString("status_view"),
                        "get_on_address", ServiceOrders.orElse(trip.getString("get_on_address"), trip.getString("collection_area_name")),
                        "get_down_address", ServiceOrders.orElse(trip.getString("get_down_address"), trip.getString("receive_area_name")),
                        "business_type", BUSINESS_NAMES[trip.getIntValue("order_type")]),
                "processes", processes);
        c.store.table("complaints").add(complaint);
        c.message = "投诉成功";
        return null;
    }

    private static JSONObject complaint(Call c) {
        return ServiceOrders.mine(c, "complaints", "complaint_sn", c.str("complaint_sn"), "投诉不存在");
    }

    private static JSONObject step(String step, String content, String images) {
        return Call.obj("handle_step", step, "handle_content", content, "handle_datetime", ServiceOrders.now(),
                "handle_images", ServiceOrders.orElse(images, ""));
    }
}
