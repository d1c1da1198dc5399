/*
 * Registers invoice handlers on several paths that read trips through ServiceOrders and the
 * world's business_kinds and invoice_config, and keep invoices and titles in the store; opening
 * and re-issuing both pass through check() and then issue(), which stamps a number and date and,
 * for an electronic invoice, calls send(), which only records the address and e-mail status on the
 * invoice.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Invoices for the backend stand-in: the paid trips that can still be invoiced (grouped by
 * month), what an invoice of chosen trips would hold, opening it (table "invoices", opened at
 * once as an electronic invoice with a PDF, or a paper one to be posted), its history and
 * detail, sending it by e-mail, re-issuing it once, company look-up (world "invoice_config")
 * and the user's invoice titles (table "invoice_titles").
 * <p>
 * business_type, as the invoice screens use it: 1 intercity, 10 bus, 2 coach ticket, 9 express,
 * 13 charter (world "business_kinds" gives the order kinds of each).
 * invoice_status: 1 已开发票 (the only state the stand-in's invoices reach). repeat_status 1: the
 * detail offers a re-issue; repeat_tips, once re-issued, why there is none again.
 */
final class InvoiceArea implements Area {

    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy年MM月");
    private static final String INTERCITY = "/interCity/customer";
    private static final String INVOICE = "/invoice";
    private static final String USER = "/userCenter";

    @Override
    public void register(Routes routes) {
        routes.on(INTERCITY, "invoice_order_list", c -> months(c, "1"));
        routes.on("/cjgj", "invoice_order_list", c -> months(c, "10"));
        routes.on("/bc", "invoice_order_list", c -> months(c, "13"));
        routes.on(INVOICE, "invoice_order_list", c -> months(c, ServiceOrders.orElse(c.str("business_type"), "2")));
        routes.on(INTERCITY, "invoice_express_order_list", c -> months(c, "9"));
        routes.on(INTERCITY, "query_open_invoice_info", c -> quote(c, "1"));
        routes.on("/cjgj", "query_open_invoice_info", c -> quote(c, "10"));
        routes.on("/bc", "query_open_invoice_info", c -> quote(c, "13"));
        routes.on(INTERCITY, "query_express_open_invoice_info", c -> quote(c, "9"));
        routes.on("/ticketorder", "invoice_platform_orderdetail_list", this::ticketQuote);
        routes.on(INVOICE, "open_invoice", c -> open(c, ServiceOrders.orElse(c.str("business_type"), "1"), c.str("order_id"), false));
        routes.on(INTERCITY, "open_invoice", c -> open(c, "1", c.str("order_ids"), true));
        routes.on(INVOICE, "invoice_repeat", this::repeat);
        routes.on(INVOICE, "invoice_history_list", c -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject invoice : c.store.mine("invoices", c.user())) {
                if (ServiceOrders.empty(c.str("business_type")) || c.str("business_type").equals(invoice.getString("business_type"))) {
                    list.add(0, Call.obj("invoice_id", invoice.getString("invoice_id"), "business_type", invoice.getString("business_type"),
                            "amount", invoice.getString("amount"), "open_datetime", invoice.getString("open_datetime"),
                            "invoice_status", invoice.getString("invoice_status"), "travel", invoice.getString("travel"),
                            "type", invoice.getString("type"), "title", invoice.getString("title"), "content", invoice.getString("invoice_content")));
                }
            }
            return list;
        });
        routes.on(INVOICE, "invoice_info", c -> detail(c, invoice(c)));
        routes.on(INVOICE, "send_email", c -> {
            JSONObject invoice = invoice(c);
            send(invoice, c.str("email"));
            c.message = "发送成功";
            return null;
        });
        routes.on(INTERCITY, "invoice_history", c -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject invoice : c.store.mine("invoices", c.user())) {
                if ("1".equals(invoice.getString("business_type"))) {
                    list.add(0, legacy(invoice));
                }
            }
            return list;
        });
        routes.on(INTERCITY, "invoice_info", c -> legacy(invoice(c)));
        routes.on(INTERCITY, "send_invoice_email", c -> {
            JSONObject invoice = invoice(c);
            send(invoice, invoice.getString("email"));
            c.message = "发送成功";
            return null;
        });
        routes.on("/interCity/common", "get_invoice_company_info", c -> {
            String name = c.str("company_name") == null ? "" : c.str("company_name").trim();
            List<JSONObject> found = new ArrayList<>();
            for (Object company : c.world.obj("invoice_config").getJSONArray("companies")) {
                if (!name.isEmpty() && ((JSONObject) company).getString("company_name").contains(name)) {
                    found.add((JSONObject) company);
                }
            }
            return found;
        });
        routes.page("/page/invoice/", c -> {
            String id = c.path.substring("/page/invoice/".length()).replace(".pdf", "");
            for (JSONObject invoice : c.store.table("invoices")) {
                if (invoice.getString("invoice_id").equals(id)) {
                    return pdf(invoice);
                }
            }
            return null;
        });
        routes.on(USER, "invoice_title_list", c -> {
            List<JSONObject> titles = new ArrayList<>(c.store.mine("invoice_titles", c.user()));
            titles.sort((a, b) -> Integer.compare(b.getIntValue("is_default"), a.getIntValue("is_default")));
            return titles;
        });
        routes.on(USER, "default_invoice_title", c -> {
            for (JSONObject title : c.store.mine("invoice_titles", c.user())) {
                if (title.getIntValue("is_default") == 1) {
                    return title;
                }
            }
            return null;
        });
        routes.on(USER, "add_invoice_title", c -> saveTitle(c, null));
        routes.on(USER, "edit_invoice_title", c -> saveTitle(c, ServiceOrders.mine(c, "invoice_titles", "title_id", c.str("title_id"), "发票抬头不存在")));
        routes.on(USER, "delete_invoice_title", c -> {
            c.store.table("invoice_titles").remove(ServiceOrders.mine(c, "invoice_titles", "title_id", c.str("title_id"), "发票抬头不存在"));
            c.message = "删除成功";
            return null;
        });
    }

    // ---- trips that can be invoiced ----

    static List<String> kinds(Call c, String businessType) {
        JSONArray kinds = c.world.obj("business_kinds").getJSONArray(businessType);
        return kinds == null ? new ArrayList<>() : kinds.toJavaList(String.class);
    }

    /** The order ids already on an invoice. */
    private static List<String> invoiced(Call c) {
        List<String> ids = new ArrayList<>();
        for (JSONObject invoice : c.store.table("invoices")) {
            ids.addAll(invoice.getJSONArray("order_ids").toJavaList(String.class));
        }
        return ids;
    }

    /** The user's paid trips of a business with something paid that no invoice holds yet, newest first. */
    private static List<JSONObject> invoiceable(Call c, String businessType) {
        JSONObject user = c.user();
        List<String> invoiced = invoiced(c);
        List<JSONObject> trips = new ArrayList<>();
        for (String kind : kinds(c, businessType)) {
            for (JSONObject trip : ServiceOrders.trips(c, user, kind)) {
                if (ServiceOrders.paid(trip) && ServiceOrders.decimal(trip.getString("amount")).signum() > 0
                        && !invoiced.contains(trip.getString("order_id"))) {
                    trip.put("business_type", businessType);
                    trips.add(trip);
                }
            }
        }
        trips.sort((a, b) -> b.getString("departure").compareTo(a.getString("departure")));
        return trips;
    }

    /**
     * invoice_order_list: the trips that can be invoiced (InterCityCarInvoiceOrderResult)
     * grouped by the month of travel (InterCityCarInvoiceResult), latest month first; with
     * order_id only that trip.
     */
    private static List<JSONObject> months(Call c, String businessType) {
        JSONObject config = c.world.obj("invoice_config");
        Map<String, JSONObject> months = new LinkedHashMap<>();
        for (JSONObject trip : invoiceable(c, businessType)) {
            if (!ServiceOrders.empty(c.str("order_id")) && !c.str("order_id").equals(trip.getString("order_id"))) {
                continue;
            }
            String month = LocalDateTime.parse(trip.getString("departure"), ServiceOrders.TIME).format(MONTH);
            JSONObject group = months.computeIfAbsent(month, m -> Call.obj("month", m, "business_type", businessType,
                    "amount_limit", config.getString("max_amount"), "order_list", new JSONArray()));
            group.getJSONArray("order_list").add(Call.obj("order_id", trip.getString("order_id"), "order_sn", trip.getString("order_sn"),
                    "order_time", trip.getString("order_time"), "business_type", businessType, "support_type", "1", "type", "1",
                    "open_invoice_type", 1, "can_invoice", "1", "source", 0, "invoice_content", config.getString("content"),
                    "travel", trip.getString("start_area_name") + "-" + trip.getString("arrive_area_name"),
                    "use_time", trip.getString("send_date") + " " + trip.getString("send_time"), "amount", trip.getString("amount"),
                    "send_date", trip.getString("send_date"), "send_time", trip.getString("send_time"),
                    "classes_send_time", trip.getString("send_date") + " " + trip.getString("send_time"),
                    "start_area_name", trip.getString("start_area_name"), "arrive_area_name", trip.getString("arrive_area_name"),
                    "get_on_address", trip.getString("get_on_address"), "get_down_address", trip.getString("get_down_address"),
                    "collection_area_name", trip.getString("collection_area_name"), "receive_area_name", trip.getString("receive_area_name"),
                    "sender", trip.getString("sender"), "receiver", trip.getString("receiver"),
                    "sample_picture", config.getString("sample_picture")));
        }
        return new ArrayList<>(months.values());
    }

    /**
     * The trips named by a comma-separated order_id list, each one the user's that can still be
     * invoiced; a failure otherwise.
     */
    private static List<JSONObject> chosen(Call c, String businessType, String ids) {
        if (ServiceOrders.empty(ids)) {
            throw Call.fail("请选择需要开票的行程");
        }
        List<JSONObject> open = invoiceable(c, businessType);
        List<JSONObject> chosen = new ArrayList<>();
        for (String id : ids.split(",")) {
            JSONObject found = null;
            for (JSONObject trip : open) {
                found = trip.getString("order_id").equals(id.trim()) || trip.getString("order_sn").equals(id.trim()) ? trip : found;
            }
            if (found == null) {
                throw Call.fail("订单不存在或已开票");
            }
            chosen.add(found);
        }
        return chosen;
    }

    private static BigDecimal total(List<JSONObject> trips) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject trip : trips) {
            total = total.add(ServiceOrders.decimal(trip.getString("amount")));
        }
        return total;
    }

    /** query_open_invoice_info: what one electronic invoice of the chosen trips holds (InvoiceOrderDetailListResult). */
    private static JSONObject quote(Call c, String businessType) {
        JSONObject config = c.world.obj("invoice_config");
        List<JSONObject> trips = chosen(c, businessType, c.str("order_id"));
        BigDecimal total = total(trips);
        JSONArray passengers = new JSONArray();
        for (JSONObject trip : trips) {
            passengers.addAll(trip.getJSONArray("passengers"));
        }
        String amount = ServiceOrders.money(total);
        return Call.obj("passenger_list", passengers, "order_num", trips.size(), "amount", amount, "total_amount", amount,
                "content", config.getString("content"), "invoice_content", config.getString("content"),
                "invoice_list", new JSONArray(Arrays.asList(Call.obj("open_invoice_type", 1, "invoice_num", 1, "order_num", trips.size(),
                        "send_type", config.getString("send_type"), "amount", amount))),
                "max_amount", config.getString("max_amount"),
                "is_exceed_max_amount", total.compareTo(ServiceOrders.decimal(config.getString("max_amount"))) > 0 ? 1 : 0,
                "open_invoice_type", 1, "invoice_num", 1, "support_type", "1", "send_type", config.getString("send_type"),
                "sample_picture", config.getString("sample_picture"), "invoice_notice", config.getString("invoice_notice"));
    }

    /** invoice_platform_orderdetail_list: the tickets of a coach-ticket order, each with whether it can be invoiced. */
    private Object ticketQuote(Call c) {
        JSONObject config = c.world.obj("invoice_config");
        String businessType = ServiceOrders.orElse(c.str("business_type"), "2");
        JSONObject trip = ServiceOrders.trip(c, c.user(), c.str("order_id"), kinds(c, businessType));
        if (trip == null || !ServiceOrders.paid(trip)) {
            throw Call.fail("订单不存在或未支付");
        }
        boolean done = invoiced(c).contains(trip.getString("order_id"));
        JSONArray tickets = new JSONArray();
        for (JSONObject order : c.store.orders) {
            if (order.getString("order_id").equals(trip.getString("order_id"))) {
                for (Object item : order.getJSONArray("details")) {
                    JSONObject detail = (JSONObject) item;
                    if (detail.getIntValue("type") != 2) {
                        boolean refunded = detail.getIntValue("ticket_status") == 3;
                        tickets.add(Call.obj("ticket_id", detail.getString("order_detail_id"), "bar_code", detail.getString("order_c_sn"),
                                "price", detail.getString("price"), "invoice_status", refunded ? "2" : done ? "1" : "0",
                                "invoice_status_str", refunded ? "已退票" : done ? "已开票" : "可开票"));
                    }
                }
            }
        }
        return Call.obj("support_type", "1", "amount", trip.getString("amount"), "total_amount", trip.getString("amount"),
                "content", config.getString("content"), "order_num", 1, "info_list", tickets,
                "invoice_type_infos", new JSONArray(Arrays.asList(Call.obj("ticket_num", String.valueOf(tickets.size()), "invoice_num", 1,
                        "send_type", config.getString("send_type")))),
                "passenger_list", trip.getJSONArray("passengers"), "invoice_notice", config.getString("invoice_notice"));
    }

    // ---- invoices ----

    /**
     * Opens an invoice of the chosen trips with the request's title: a company title needs a tax
     * number; an electronic invoice (type 1 or 3) an e-mail address, a paper one (type 2) a
     * recipient, phone and address; the total may not pass the world's maximum. legacy: the old
     * intercity form (order_ids, tax_num, title_type 0 company / 1 personal, contacts, address).
     */
    private Object open(Call c, String businessType, String ids, boolean legacy) {
        JSONObject user = c.user();
        JSONObject config = c.world.obj("invoice_config");
        List<JSONObject> trips = chosen(c, businessType, ids);
        BigDecimal total = total(trips);
        if (total.compareTo(ServiceOrders.decimal(config.getString("max_amount"))) > 0) {
            throw Call.fail("开票金额不能超过" + config.getString("max_amount") + "元，请分开提交");
        }
        JSONObject invoice = Call.obj("invoice_id", c.store.nextId(), "user_id", user.getString("user_id"), "business_type", businessType);
        if (legacy) {
            String email = c.str("email");
            invoice.putAll(Call.obj("title", c.str("title"), "tax_no", c.str("tax_num"), "title_type", "0".equals(c.str("title_type")) ? 1 : 2,
                    "type", ServiceOrders.empty(email) ? "2" : "1", "email", email, "contact", c.str("contacts"),
                    "contact_phone", c.str("contacts_phone"), "express_address", c.str("address"), "company_address", c.str("business_address"),
                    "company_tel", c.str("business_phone"), "company_phone", c.str("business_phone"),
                    "cons_bank_account", join(c.str("bank_name"), c.str("bank_account")), "remark", c.str("apply_remark")));
        } else {
            invoice.putAll(Call.obj("title", c.str("title"), "tax_no", c.str("tax_no"), "title_type", c.num("title_type", 1),
                    "type", ServiceOrders.orElse(c.str("type"), "1").split(",")[0].trim(), "email", c.str("email"), "phone", c.str("phone"),
                    "contact", c.str("contact"), "contact_phone", c.str("contact_phone"), "express_address", c.str("express_address"),
                    "company_address", c.str("company_address"), "company_tel", ServiceOrders.orElse(c.str("company_tel"), c.str("company_phone")),
                    "company_phone", c.str("company_phone"), "cons_bank_account", c.str("cons_bank_account"), "remark", c.str("remark"),
                    "passenger_list", c.param.getJSONArray("passenger_list")));
        }
        check(invoice);
        JSONArray orders = new JSONArray();
        JSONArray orderIds = new JSONArray();
        for (JSONObject trip : trips) {
            orderIds.add(trip.getString("order_id"));
            orders.add(Call.obj("order_id", trip.getString("order_id"), "sn", trip.getString("order_sn"), "order_sn", trip.getString("order_sn"),
                    "send_time", trip.getString("send_date") + " " + trip.getString("send_time"), "order_time", trip.getString("order_time"),
                    "start_area_name", trip.getString("start_area_name"), "end_area_name", trip.getString("arrive_area_name"),
                    "get_on_address", trip.getString("get_on_address"), "get_down_address", trip.getString("get_down_address"),
                    "collection_area_name", trip.getString("collection_area_name"), "receive_area_name", trip.getString("receive_area_name"),
                    "sender", trip.getString("sender"), "receiver", trip.getString("receiver"), "amount", trip.getString("amount"), "source", 0));
        }
        if (invoice.getJSONArray("passenger_list") == null) {
            JSONArray passengers = new JSONArray();
            for (JSONObject trip : trips) {
                passengers.addAll(trip.getJSONArray("passengers"));
            }
            invoice.put("passenger_list", passengers);
        }
        String now = ServiceOrders.now();
        invoice.putAll(Call.obj("order_ids", orderIds, "order_list", orders, "order_num", trips.size(), "amount", ServiceOrders.money(total),
                "invoice_content", config.getString("content"), "tips", config.getString("tips"),
                "travel", trips.get(0).getString("start_area_name") + "-" + trips.get(0).getString("arrive_area_name")
                        + (trips.size() > 1 ? " 等" + trips.size() + "个行程" : ""),
                "create_datetime", now, "apply_type", legacy ? "1" : "2", "repeat_status", 1, "repeat_tips", "", "send_status", "0",
                "email_status", 0));
        issue(c, invoice);
        c.store.table("invoices").add(invoice);
        c.message = "开票成功";
        return Call.obj("invoice_id", invoice.getString("invoice_id"), "amount", invoice.getString("amount"), "business_type", businessType,
                "invoice_status", invoice.getString("invoice_status"), "open_datetime", invoice.getString("open_datetime"),
                "title", invoice.getString("title"), "type", invoice.getString("type"));
    }

    private static String join(String a, String b) {
        return (ServiceOrders.orElse(a, "") + " " + ServiceOrders.orElse(b, "")).trim();
    }

    private static void check(JSONObject invoice) {
        if (ServiceOrders.empty(invoice.getString("title"))) {
            throw Call.fail("请填写发票抬头");
        }
        if (invoice.getIntValue("title_type") == 1 && !taxNo(invoice.getString("tax_no"))) {
            throw Call.fail("请填写正确的纳税人识别号");
        }
        if ("2".equals(invoice.getString("type"))) {
            if (ServiceOrders.empty(invoice.getString("contact")) || ServiceOrders.empty(invoice.getString("contact_phone"))
                    || ServiceOrders.empty(invoice.getString("express_address"))) {
                throw Call.fail("请填写收件人、电话和地址");
            }
        } else if (invoice.getString("email") == null || !invoice.getString("email").trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw Call.fail("请填写正确的电子邮箱");
        }
    }

    /** A taxpayer number: 15, 17, 18 or 20 digits and capital letters. */
    private static boolean taxNo(String value) {
        return value != null && value.trim().matches("[0-9A-Z]{15}|[0-9A-Z]{17,18}|[0-9A-Z]{20}");
    }

    /** Opens (or opens anew) an invoice: a new number and date; an electronic one gets its PDF and goes to its e-mail. */
    private static void issue(Call c, JSONObject invoice) {
        String now = ServiceOrders.now();
        invoice.put("invoice_status", "1");
        invoice.put("open_datetime", now);
        invoice.put("invoice_num", String.format("%08d", Math.abs((invoice.getString("invoice_id") + now).hashCode()) % 100000000));
        if ("2".equals(invoice.getString("type"))) {
            invoice.put("send_status", "0");
            invoice.put("express_company", "顺丰速运");
            invoice.put("express_no", "SF" + invoice.getString("invoice_num"));
        } else {
            invoice.put("invoice_pdf_path", c.base + "/page/invoice/" + invoice.getString("invoice_id") + ".pdf");
            send(invoice, invoice.getString("email"));
        }
    }

    private static void send(JSONObject invoice, String email) {
        if (!"1".equals(invoice.getString("invoice_status")) || "2".equals(invoice.getString("type"))) {
            throw Call.fail("纸质发票或未开具的发票不能发送邮件");
        }
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw Call.fail("请填写正确的电子邮箱");
        }
        invoice.put("email", email.trim());
        invoice.put("send_status", "1");
        invoice.put("email_status", 1);
    }

    private static JSONObject invoice(Call c) {
        return ServiceOrders.mine(c, "invoices", "invoice_id", c.str("invoice_id"), "发票不存在");
    }

    /**
     * invoice_repeat: re-issues an invoice once with the request's title (repeat_type 1, a new
     * title; 2, the same title again).
     */
    private Object repeat(Call c) {
        JSONObject invoice = invoice(c);
        if (!ServiceOrders.empty(invoice.getString("repeat_tips"))) {
            throw Call.fail(invoice.getString("repeat_tips"));
        }
        JSONObject changed = invoice.clone();
        if (c.num("repeat_type", 1) == 1) {
            for (String key : new String[]{"title", "tax_no", "email", "phone", "company_address", "company_phone", "company_tel",
                    "cons_bank_account", "remark", "contact", "contact_phone", "express_address"}) {
                if (c.str(key) != null) {
                    changed.put(key, c.str(key));
                }
            }
            changed.put("title_type", c.num("title_type", invoice.getIntValue("title_type")));
            if (changed.getIntValue("title_type") != 1 && c.str("tax_no") == null) {
                changed.remove("tax_no");
            }
        }
        check(changed);
        invoice.putAll(changed);
        issue(c, invoice);
        invoice.put("repeat_tips", "每张发票仅可重开一次");
        c.message = "重开成功";
        return Call.obj("invoice_id", invoice.getString("invoice_id"), "amount", invoice.getString("amount"),
                "business_type", invoice.getString("business_type"), "invoice_status", invoice.getString("invoice_status"));
    }

    /** An invoice as InvoiceDetailActivity reads it (InvoiceInfoResult). */
    private static JSONObject detail(Call c, JSONObject invoice) {
        JSONObject view = invoice.clone();
        view.remove("user_id");
        view.remove("order_ids");
        return view;
    }

    /** An intercity invoice in the old screens' fields (InterCityCarInvoiceInfoResult, InvoiceBase codes). */
    private static JSONObject legacy(JSONObject invoice) {
        String[] bank = ServiceOrders.orElse(invoice.getString("cons_bank_account"), "").split(" ", 2);
        return Call.obj("invoice_id", invoice.getString("invoice_id"), "amount", invoice.getString("amount"),
                "open_invoice_type", "2".equals(invoice.getString("type")) ? 0 : 1, "status", 2,
                "title_type", invoice.getIntValue("title_type") == 1 ? 0 : 1, "title", invoice.getString("title"),
                "tax_num", invoice.getString("tax_no"), "content", invoice.getString("invoice_content"), "contacts", invoice.getString("contact"),
                "contacts_phone", invoice.getString("contact_phone"), "address", invoice.getString("express_address"),
                "business_address", invoice.getString("company_address"), "business_phone", invoice.getString("company_tel"),
                "bank_name", bank[0], "bank_account", bank.length > 1 ? bank[1] : "", "apply_remark", invoice.getString("remark"),
                "express_company", invoice.getString("express_company"), "express_order", invoice.getString("express_no"),
                "open_time", invoice.getString("open_datetime"), "apply_time", invoice.getString("create_datetime"),
                "email", invoice.getString("email"), "email_status", invoice.getIntValue("email_status"),
                "travel_num", String.valueOf(invoice.getIntValue("order_num")));
    }

    /** The invoice as a one-page PDF (its number, date, amount and tax number; ASCII text only). */
    private static byte[] pdf(JSONObject invoice) {
        String text = "BT /F1 14 Tf 50 780 Td (Invoice No. " + invoice.getString("invoice_num") + ") Tj 0 -24 Td (Date: "
                + invoice.getString("open_datetime") + ") Tj 0 -24 Td (Amount: CNY " + invoice.getString("amount") + ") Tj 0 -24 Td (Tax No: "
                + ServiceOrders.orElse(invoice.getString("tax_no"), "-").replaceAll("[^0-9A-Za-z-]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- titles ----

    /**
     * Adds (edited == null) or changes an invoice title: a title, and for a company (title_type
     * 1) a tax number; one title per name; a default title makes the others not default.
     */
    private static Object saveTitle(Call c, JSONObject edited) {
        JSONObject user = c.user();
        String name = c.str("title") == null ? "" : c.str("title").trim();
        int type = c.num("title_type", 1);
        if (name.isEmpty()) {
            throw Call.fail("请填写发票抬头");
        }
        if (type == 1 && !taxNo(c.str("tax_no"))) {
            throw Call.fail("请填写正确的纳税人识别号");
        }
        List<JSONObject> titles = c.store.mine("invoice_titles", user);
        for (JSONObject other : titles) {
            if (other != edited && name.equals(other.getString("title"))) {
                throw Call.fail("该发票抬头已存在");
            }
        }
        boolean isDefault = c.num("is_default", 0) == 1;
        if (isDefault) {
            for (JSONObject other : titles) {
                other.put("is_default", 0);
            }
        }
        JSONObject title = edited != null ? edited : Call.obj("title_id", c.store.nextId(), "user_id", user.getString("user_id"));
        title.putAll(Call.obj("title", name, "title_type", type, "tax_no", type == 1 ? c.str("tax_no").trim() : c.str("tax_no"),
                "company_address", c.str("company_address"), "company_tel", c.str("company_tel"), "company_phone", c.str("company_phone"),
                "cons_bank_account", c.str("cons_bank_account"), "email", c.str("email"), "phone", c.str("phone"),
                "is_default", isDefault ? 1 : 0));
        if (edited == null) {
            c.store.table("invoice_titles").add(title);
        }
        c.message = edited == null ? "添加成功" : "修改成功";
        return title;
    }
}
