/*
 * Registers the /bc request handlers for charter booking, which read settings and products from
 * the world's "charter" object and keep employee applications and orders in the per-user store.
 * Each price comes from plan(), which bills the route length (great-circle legs via km(), times
 * road_factor) by the product's pricing method and multiplies by the vehicle count. Order status
 * is never advanced by a timer: view() moves an order on against BackendServer.now() whenever it
 * is read. That catch-up includes the automatic quote after quote_minutes, payment lapse, service
 * start and finish. Handlers must run view() before checking the button flags it sets, and payment
 * is settled only through the onPaid callback.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Charter (包车) and private-car airport/station transfer (bespoke_type 3) for the backend
 * stand-in, service /bc: service companies, enterprise employees, gathering sites, the products
 * of world "charter" priced from the route (straight-line length × road factor) by their pricing
 * method, orders with payment (answers unpaid), the service company's quote for manually priced
 * products, cancel and refund, comments, delete, and flight look-up.
 * <p>
 * Order status, as the order screens read it: 0 已取消, 1 已预约 (waiting for the quote), 2 待支付,
 * 3 待服务, 4 服务中, 6 已完成. pay_status 1 待支付, 3 已支付, 4 已退款. Unpaid orders lapse at
 * pay_over_time; paid ones move to 4 at the departure time and to 6 when the booked days are over.
 * <p>
 * The static helpers at the end are shared by the other service areas (hotel, parcel, express,
 * inspection).
 */
final class CharterArea implements Area {

    private static final String PATH = "/bc";
    private static final String KIND = "charter";
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter SN_DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final String[] STATUS_SHOW = {"已取消", "已预约", "待支付", "待服务", "服务中", "", "已完成"};

    @Override
    public void register(Routes routes) {
        routes.on(PATH, "get_user_info", this::userInfo);
        routes.on(PATH, "enterprise_employee_apply", this::apply);
        routes.on(PATH, "get_service_company_list", c -> {
            List<JSONObject> companies = new ArrayList<>();
            for (JSONObject company : config(c).getJSONArray("service_companies").toJavaList(JSONObject.class)) {
                companies.add(company(company));
            }
            return companies;
        });
        routes.on(PATH, "get_hot_area", c -> {
            List<JSONObject> areas = new ArrayList<>();
            for (Object id : config(c).getJSONArray("hot_area_ids")) {
                JSONObject area = c.world.find("areas", "area_id", (String) id);
                areas.add(Call.obj("area_id", area.getString("area_id"), "area_code", area.getString("area_code"),
                        "area_name", area.getString("area_name"), "area_short", area.getString("area_short"),
                        "pinyin", area.getString("pinyin")));
            }
            return areas;
        });
        routes.on(PATH, "get_area_site_list", c -> {
            JSONObject city = IntercityArea.areaOf(c.world, c.str("area_code"));
            String companySn = c.str("service_company_sn");
            if (city == null || (companySn != null && !companySn.isEmpty() && !serves(findCompany(c, companySn), city))) {
                return null;
            }
            List<JSONObject> sites = new ArrayList<>();
            for (JSONObject site : c.world.list("sites")) {
                if (site.getString("area_id").equals(city.getString("area_id"))) {
                    String lonLat = site.getString("site_longitude") + "," + site.getString("site_latitude");
                    sites.add(Call.obj("site_id", site.getString("site_id"), "name", site.getString("site_name"),
                            "site_name", site.getString("site_name"), "site_address", site.getString("site_address"),
                            "lon_lat", lonLat, "site_lonlat", lonLat, "site_type", site.getIntValue("site_type"),
                            "area_id", city.getString("area_id"), "area_name", city.getString("area_name"),
                            "city_code", city.getString("area_code"), "city_name", city.getString("area_name")));
                }
            }
            return sites;
        });
        routes.on(PATH, "get_sale_product_pricing_method", c -> config(c).getJSONArray("pricing_methods").toJavaList(JSONObject.class));
        routes.on(PATH, "get_product_list", this::productList);
        routes.on(PATH, "get_product_detail", c -> {
            JSONObject product = product(c, c.str("product_sn"));
            JSONObject detail = productItem(c, product);
            if (detail.getJSONObject("price_rule_fix") != null) {
                detail.getJSONObject("price_rule_fix").put("start_site_name", c.str("get_on_address"));
                detail.getJSONObject("price_rule_fix").put("end_site_name", c.str("get_down_address"));
            }
            return detail;
        });
        routes.on(PATH, "calculate_amount", c -> {
            JSONObject product = product(c, c.str("product_sn"));
            JSONObject plan = plan(c, product, c.param);
            plan.putAll(Call.obj("pricing_method", product.getIntValue("pricing_method"), "type", 2,
                    "price_rule_step", product.get("price_rule_step"), "price_rule_once_fee", product.get("price_rule_once_fee"),
                    "exceed_price_rule", product.get("exceed_price_rule"), "refund_rule", config(c).get("refund_rule")));
            return plan;
        });
        routes.on(PATH, "create_order", this::createOrder);
        routes.on(PATH, "order_pay", c -> {
            JSONObject order = view(c, mine(c, KIND, "order_sn", c.str("order_sn")));
            if (order.getIntValue("is_pay_btn_show") != 1) {
                throw Call.fail("订单状态已变更，无需支付");
            }
            return BusCommon.payAnswer(c, order.getString("order_sn"), order.getString("need_pay_amount"), order.getString("product_name"));
        });
        routes.onPaid(KIND, order -> {
            order.put("pay_status", 3);
            order.put("actual_paid_amount", order.getString("total_amount"));
            order.put("need_pay_amount", "0.00");
            order.put("pay_time", now());
            if (order.getIntValue("status") == 2) {
                order.put("status", 3);
            }
        });
        routes.on(PATH, "get_order_info", c -> view(c, mine(c, KIND, "order_sn", c.str("order_sn"))));
        routes.on(PATH, "order_list", c -> {
            List<JSONObject> orders = new ArrayList<>();
            for (JSONObject order : mineAll(c, KIND)) {
                orders.add(view(c, order));
            }
            return orders;
        });
        routes.on(PATH, "get_refund_amount", c -> {
            JSONObject order = cancellable(c);
            BigDecimal fee = cancelFee(c, order);
            BigDecimal paid = BusCommon.money(order.getString("actual_paid_amount"));
            return Call.obj("order_sn", order.getString("order_sn"), "service_amount", BusCommon.money(fee),
                    "refund_amount", BusCommon.money(paid.subtract(fee)), "total_amount", order.getString("total_amount"));
        });
        routes.on(PATH, "order_cancel_refund", c -> {
            JSONObject order = cancellable(c);
            if (order.getIntValue("pay_status") == 3) {
                BigDecimal fee = cancelFee(c, order);
                order.put("refund_service_amount", BusCommon.money(fee));
                order.put("refund_amount", BusCommon.money(BusCommon.money(order.getString("actual_paid_amount")).subtract(fee)));
                order.put("refund_status", 2);
                order.put("pay_status", 4);
            }
            order.putAll(Call.obj("status", 0, "cancel_type", 1, "cancel_tag", c.str("cancel_tag"),
                    "cancel_remark", c.str("cancel_remark"), "cancel_time", now()));
            c.message = "取消成功";
            return view(c, order);
        });
        routes.on(PATH, "order_comment", this::comment);
        routes.on(PATH, "order_del", c -> delete(c, view(c, mine(c, KIND, "order_sn", c.str("order_sn"))), "is_delete_btn_show"));
        routes.on(PATH, "query_pre_book_orders", c -> {
            List<JSONObject> quoted = new ArrayList<>();
            for (JSONObject order : mineAll(c, KIND)) {
                view(c, order);
                if (order.getIntValue("pricing_method") == 5 && order.getIntValue("is_price_quote") == 1 && order.getIntValue("status") == 2) {
                    quoted.add(Call.obj("order_id", order.getString("order_id"), "order_sn", order.getString("order_sn"),
                            "product_name", order.getString("product_name"), "amount", order.getString("total_amount"),
                            "status", order.getIntValue("status"), "send_time", order.getString("sent_date_time")));
                }
            }
            return quoted;
        });
        routes.on(PATH, "airport_mode_flight_info", c -> {
            JSONObject flight = c.world.find("intercity_flights", "flight_no", c.str("flight_no") == null ? null : c.str("flight_no").toUpperCase());
            if (flight == null || c.str("flight_date") == null || c.str("flight_date").length() < 10) {
                throw Call.fail("未查询到该航班信息");
            }
            String day = c.str("flight_date").substring(0, 10);
            return Call.obj("flight_no", flight.getString("flight_no"), "flight_date", day,
                    "flight_leave_airport", flight.getString("leave_airport"), "flight_leave_building", flight.getString("leave_building"),
                    "flight_arrive_airport", flight.getString("arrive_airport"), "flight_arrive_building", flight.getString("arrive_building"),
                    "flight_arrive_datetime", day + " " + flight.getString("arrive_time"), "is_matching_line_airport", 1);
        });
    }

    // ---- companies and users ----

    private static JSONObject config(Call c) {
        return c.world.obj("charter");
    }

    private static JSONObject findCompany(Call c, String sn) {
        return BusCommon.find(config(c).getJSONArray("service_companies"), "service_company_sn", sn);
    }

    private static boolean serves(JSONObject company, JSONObject city) {
        return company != null && city != null && company.getJSONArray("area_ids").contains(city.getString("area_id"));
    }

    /** A company as UserResult. */
    private static JSONObject company(JSONObject company) {
        return Call.obj("service_company_sn", company.getString("service_company_sn"), "name", company.getString("name"),
                "service_phone", company.getString("service_phone"));
    }

    /** The companies whose enterprise employee the user is (an approved application). */
    private static List<String> employers(Call c, JSONObject user) {
        List<String> sns = new ArrayList<>();
        for (JSONObject row : c.store.mine("charter_employees", user)) {
            if (row.getIntValue("status") == 1) {
                sns.add(row.getString("service_company_sn"));
            }
        }
        return sns;
    }

    /**
     * UserResult: user_type 2 when the user is an enterprise employee of the requested company (of
     * any company when none is named), else 1; the companies, the user's employers first.
     */
    private Object userInfo(Call c) {
        List<String> employers = employers(c, c.user());
        String sn = c.str("service_company_sn");
        boolean employee = sn == null || sn.isEmpty() ? !employers.isEmpty() : employers.contains(sn);
        List<JSONObject> companies = new ArrayList<>();
        for (JSONObject company : config(c).getJSONArray("service_companies").toJavaList(JSONObject.class)) {
            companies.add(employers.contains(company.getString("service_company_sn")) ? 0 : companies.size(), company(company));
        }
        JSONObject named = sn == null || sn.isEmpty() ? null : findCompany(c, sn);
        return Call.obj("user_type", employee ? 2 : 1, "service_company_sn", named == null ? null : sn,
                "name", named == null ? null : named.getString("name"),
                "service_phone", named == null ? c.world.obj("system_config").getString("bc_platform_phone") : named.getString("service_phone"),
                "service_company_list", companies);
    }

    /**
     * An application to charter as an enterprise employee: approved at once when the enterprise
     * is one the company serves, else kept waiting for the enterprise's review.
     */
    private Object apply(Call c) {
        JSONObject user = c.user();
        JSONObject company = findCompany(c, c.str("service_company_sn"));
        String enterprise = c.str("enterprise_name");
        if (company == null) {
            throw Call.fail("请选择服务商");
        }
        if (enterprise == null || enterprise.trim().isEmpty()) {
            throw Call.fail("请输入企业名称");
        }
        if (c.str("contacts_phone") == null || c.str("contacts_phone").isEmpty()) {
            throw Call.fail("请选择联系人");
        }
        boolean known = company.getJSONArray("enterprises").contains(enterprise.trim());
        c.store.table("charter_employees").add(Call.obj("user_id", user.getString("user_id"),
                "service_company_sn", company.getString("service_company_sn"), "enterprise_name", enterprise.trim(),
                "customer_name", c.str("customer_name"), "contacts_phone", c.str("contacts_phone"),
                "status", known ? 1 : 0, "apply_time", now()));
        c.message = known ? "申请已通过" : "申请已提交，请等待企业审核";
        return null;
    }

    // ---- products and prices ----

    private static JSONObject product(Call c, String sn) {
        JSONObject product = BusCommon.find(config(c).getJSONArray("products"), "product_sn", sn);
        if (product == null) {
            throw Call.fail("该产品已下架，请重新选择");
        }
        return product;
    }

    /** The city of the trip's start: the world area nearest its start point (or its start city code). */
    private static JSONObject startCity(Call c, JSONObject p) {
        JSONObject city = nearestArea(c.world, p.getString("get_on_lon_lat"));
        return city != null ? city : IntercityArea.areaOf(c.world, p.getString("startCityCode"));
    }

    /**
     * Whether a product is offered for the request: its booking type (1 charter, 2 seats, 3
     * transfer, whose airport or station kind follows modeType 1-2 or 3-4), company, pricing
     * method and a company that serves the start city.
     */
    private static boolean offered(Call c, JSONObject product, JSONObject p, JSONObject city) {
        int bespoke = p.getIntValue("bespoke_type") == 0 ? 1 : p.getIntValue("bespoke_type");
        int mode = p.getIntValue("modeType");
        int hubType = bespoke != 3 || mode == 0 ? 0 : mode <= 2 ? 2 : 3;
        String company = p.getString("service_company_sn");
        Integer method = p.getInteger("pricing_method");
        return product.getJSONArray("bespoke_types").contains(bespoke)
                && (hubType == 0 || hubType == product.getIntValue("hub_type"))
                && (company == null || company.isEmpty() || company.equals(product.getString("service_company_sn")))
                && (method == null || method == product.getIntValue("pricing_method"))
                && serves(findCompany(c, product.getString("service_company_sn")), city);
    }

    /** The request's products grouped by category, each priced for the request. */
    private Object productList(Call c) {
        JSONObject p = c.param;
        JSONObject city = startCity(c, p);
        List<JSONObject> groups = new ArrayList<>();
        for (JSONObject category : config(c).getJSONArray("categories").toJavaList(JSONObject.class)) {
            JSONArray products = new JSONArray();
            for (JSONObject product : config(c).getJSONArray("products").toJavaList(JSONObject.class)) {
                if (product.getString("category_sn").equals(category.getString("category_sn")) && offered(c, product, p, city)) {
                    JSONObject item = productItem(c, product);
                    item.put("price", product.getIntValue("pricing_method") == 5 ? "" : plan(c, product, p).getString("plan_total_amount"));
                    products.add(item);
                }
            }
            if (!products.isEmpty()) {
                category.put("product_list", products);
                groups.add(category);
            }
        }
        return groups;
    }

    /** A product as ProductResult, with its company, category, images and the refund rule. */
    private static JSONObject productItem(Call c, JSONObject product) {
        JSONObject item = product.clone();
        JSONObject company = findCompany(c, product.getString("service_company_sn"));
        JSONObject category = BusCommon.find(config(c).getJSONArray("categories"), "category_sn", product.getString("category_sn"));
        String sn = product.getString("product_sn");
        item.remove("quote");
        item.putAll(Call.obj("service_company_name", company.getString("name"), "service_company_phone", company.getString("service_phone"),
                "category_name", category.getString("category_name"), "categoryNme", category.getString("category_name"),
                "category_img_url", category.getString("category_img_url"), "product_icon_url", c.base + "/img/bc_product_" + sn + ".png",
                "product_img_detail", new String[]{c.base + "/img/bc_product_" + sn + "_1.png", c.base + "/img/bc_product_" + sn + "_2.png"},
                "refund_rule", config(c).get("refund_rule"), "category_status", "1"));
        return item;
    }

    /** The route's length in km: start, pass points in order, end; doubled for a round trip. */
    private static BigDecimal routeKm(Call c, JSONObject p) {
        List<String> points = new ArrayList<>();
        points.add(p.getString("get_on_lon_lat"));
        JSONArray pass = p.getJSONArray("pass_point_list");
        if (pass != null) {
            List<JSONObject> ordered = pass.toJavaList(JSONObject.class);
            ordered.sort(Comparator.comparingInt(point -> point.getIntValue("sort_num")));
            for (JSONObject point : ordered) {
                points.add(point.getString("lon_lat"));
            }
        }
        points.add(p.getString("get_down_lon_lat"));
        double sum = 0;
        for (int i = 1; i < points.size(); i++) {
            double leg = km(points.get(i - 1), points.get(i));
            if (leg < 0) {
                throw Call.fail("请选择出发地和目的地");
            }
            sum += leg;
        }
        BigDecimal km = BigDecimal.valueOf(sum).multiply(new BigDecimal(config(c).getString("road_factor")));
        return (p.getIntValue("trip_type") == 2 ? km.multiply(BigDecimal.valueOf(2)) : km).setScale(1, RoundingMode.HALF_UP);
    }

    /**
     * The planned price (PlanMileageResult fields) of a product for a request: by day (1), by
     * mileage step (2), by day with a daily mileage allowance (3), a fixed price per trip within a
     * mileage (4), each with its excess mileage and once fees, times the number of vehicles;
     * nothing before the quote for a manually priced product (5).
     */
    private static JSONObject plan(Call c, JSONObject product, JSONObject p) {
        BigDecimal km = routeKm(c, p);
        int days = Math.max(p.getIntValue("use_days"), 1);
        BigDecimal count = BigDecimal.valueOf(Math.max(p.getIntValue("total_num"), 1));
        JSONObject over = product.getJSONObject("exceed_price_rule");
        BigDecimal perKm = over == null ? BigDecimal.ZERO : BusCommon.money(over.getString("exceed_mileage_price"));
        JSONArray steps = product.getJSONArray("price_rule_step");
        BigDecimal base = BigDecimal.ZERO;
        BigDecimal allowance = null;
        switch (product.getIntValue("pricing_method")) {
            case 1:
                base = BusCommon.money(steps.getJSONObject(0).getString("price")).multiply(BigDecimal.valueOf(days));
                break;
            case 2:
                for (int i = 0; i < steps.size() && base.signum() == 0; i++) {
                    if (km.compareTo(new BigDecimal(steps.getJSONObject(i).getString("mileage"))) <= 0) {
                        base = BusCommon.money(steps.getJSONObject(i).getString("price"));
                    }
                }
                if (base.signum() == 0) {
                    base = BusCommon.money(steps.getJSONObject(steps.size() - 1).getString("price"));
                    allowance = new BigDecimal(steps.getJSONObject(steps.size() - 1).getString("mileage"));
                }
                break;
            case 3:
                base = BusCommon.money(steps.getJSONObject(0).getString("price")).multiply(BigDecimal.valueOf(days));
                allowance = new BigDecimal(steps.getJSONObject(0).getString("mileage")).multiply(BigDecimal.valueOf(days));
                break;
            case 4:
                base = BusCommon.money(product.getJSONObject("price_rule_fix").getString("price"));
                allowance = new BigDecimal(product.getJSONObject("price_rule_fix").getString("mileage"));
                break;
            default:
                return Call.obj("plan_mileage", km.toPlainString(), "plan_total_amount", "0.00", "amount", "0.00",
                        "plan_amount_detail", new JSONArray());
        }
        BigDecimal exceed = allowance == null ? BigDecimal.ZERO : km.subtract(allowance).max(BigDecimal.ZERO).multiply(perKm);
        JSONArray detail = new JSONArray();
        detail.add(Call.obj("type", 1, "fee_name", "基础费用", "amount", BusCommon.money(base.multiply(count)), "pay_status", 1));
        BigDecimal total = base.multiply(count);
        if (exceed.signum() > 0) {
            detail.add(Call.obj("type", 1, "fee_name", "超里程费", "amount", BusCommon.money(exceed.multiply(count)), "pay_status", 1));
            total = total.add(exceed.multiply(count));
        }
        JSONArray once = product.getJSONArray("price_rule_once_fee");
        for (int i = 0; once != null && i < once.size(); i++) {
            BigDecimal fee = BusCommon.money(once.getJSONObject(i).getString("price")).multiply(count);
            detail.add(Call.obj("type", 2, "fee_name", once.getJSONObject(i).getString("fee_name"), "amount", BusCommon.money(fee), "pay_status", 1));
            total = total.add(fee);
        }
        return Call.obj("plan_mileage", km.toPlainString(), "plan_total_amount", BusCommon.money(total), "amount", BusCommon.money(total),
                "base_amount", BusCommon.money(base.multiply(count)), "plan_amount_detail", detail);
    }

    // ---- orders ----

    private Object createOrder(Call c) {
        JSONObject user = c.user();
        JSONObject p = c.param;
        JSONObject product = product(c, p.getString("product_sn"));
        JSONObject company = findCompany(c, product.getString("service_company_sn"));
        if (!serves(company, startCity(c, p))) {
            throw Call.fail("出发地不在该产品的服务范围内");
        }
        if (p.getString("contacts_phone") == null || p.getString("contacts_phone").isEmpty()) {
            throw Call.fail("请选择联系人");
        }
        LocalDateTime sent;
        try {
            sent = LocalDateTime.parse(p.getString("sent_date_time"), MINUTE);
        } catch (RuntimeException e) {
            throw Call.fail("请选择用车时间");
        }
        if (sent.isBefore(BackendServer.now().plusMinutes(config(c).getIntValue("min_minutes_before")))) {
            throw Call.fail("出行时间请选择一小时以后");
        }
        if (p.getIntValue("order_type") == 2 && !employers(c, user).contains(company.getString("service_company_sn"))) {
            throw Call.fail("请先申请成为该服务商的企业员工");
        }
        boolean manual = product.getIntValue("pricing_method") == 5;
        String useMode = p.getInteger("use_mode") == null ? product.getString("use_mode") : String.valueOf(p.getInteger("use_mode"));
        if (manual || !product.getString("use_mode").contains(useMode) || useMode.contains(",")) {
            useMode = "2";
        }
        JSONObject plan = plan(c, product, p);
        String sn = sn(c, "BC");
        JSONObject order = productItem(c, product);
        order.putAll(Call.obj("order_id", sn, "order_sn", sn, "user_id", user.getString("user_id"), "kind", KIND, "paid", false,
                "service_company_sn", company.getString("service_company_sn"), "order_type", Math.max(p.getIntValue("order_type"), 1),
                "source", 1, "bespoke_type", p.getIntValue("bespoke_type"), "use_mode", useMode,
                "use_days", Math.max(p.getIntValue("use_days"), 1), "total_num", String.valueOf(Math.max(p.getIntValue("total_num"), 1)),
                "trip_type", Math.max(p.getIntValue("trip_type"), 1), "get_on_address", p.getString("get_on_address"),
                "get_on_lon_lat", p.getString("get_on_lon_lat"), "get_on_site_id", p.getString("get_on_site_id"),
                "get_down_address", p.getString("get_down_address"), "get_down_lon_lat", p.getString("get_down_lon_lat"),
                "get_down_site_id", p.getString("get_down_site_id"), "pass_point_list", p.get("pass_point_list"),
                "sent_date_time", sent.format(MINUTE), "flight_no", p.getString("flight_no"), "flight_date", p.getString("flight_date"),
                "contacts", p.getString("contacts"), "contacts_phone", p.getString("contacts_phone"), "remark", p.getString("remark"),
                "plan_mileage", plan.getString("plan_mileage"), "total_amount", plan.getString("plan_total_amount"),
                "base_amount", plan.getString("base_amount"), "amount_detail", plan.get("plan_amount_detail"),
                "need_pay_amount", plan.getString("plan_total_amount"), "actual_paid_amount", "0.00", "refund_amount", "0.00",
                "refund_status", 0, "pay_status", 1, "pay_amount_type", 1, "is_price_quote", manual ? 0 : 1,
                "is_comment", 0, "can_reply", 0, "cancel_type", 0, "is_over_time", 0, "create_time", now()));
        if (product.getIntValue("pricing_method") == 4 && order.getJSONObject("price_rule_fix") != null) {
            order.getJSONObject("price_rule_fix").put("start_site_name", p.getString("get_on_address"));
            order.getJSONObject("price_rule_fix").put("end_site_name", p.getString("get_down_address"));
        }
        int needPay;
        if (manual) {
            order.put("status", 1);
            needPay = 2;
        } else if ("1".equals(useMode)) {
            order.put("status", 3);
            needPay = 0;
        } else {
            order.put("status", 2);
            order.put("pay_over_time", BackendServer.now().plusMinutes(config(c).getIntValue("pay_minutes")).format(AccountArea.TIME));
            needPay = 1;
        }
        c.store.orders.add(order);
        c.message = "下单成功";
        return Call.obj("order_sn", sn, "need_pay", needPay, "type", 2, "plan_total_amount", order.getString("total_amount"),
                "amount", order.getString("total_amount"), "pay_over_time", order.getString("pay_over_time"),
                "plan_mileage", order.getString("plan_mileage"), "pricing_method", order.getIntValue("pricing_method"));
    }

    /**
     * Brings an order up to the clock (the company's quote, payment lapse, service start and end)
     * and sets what its screens show (status text, buttons, vehicles).
     */
    private static JSONObject view(Call c, JSONObject order) {
        LocalDateTime now = BackendServer.now();
        LocalDateTime sent = LocalDateTime.parse(order.getString("sent_date_time"), MINUTE);
        if (order.getIntValue("status") == 1 && !LocalDateTime.parse(order.getString("create_time"), AccountArea.TIME)
                .plusMinutes(config(c).getIntValue("quote_minutes")).isAfter(now)) {
            quote(c, order);
        }
        if (order.getIntValue("status") == 2 && order.getString("pay_over_time") != null
                && now.isAfter(LocalDateTime.parse(order.getString("pay_over_time"), AccountArea.TIME))) {
            order.putAll(Call.obj("status", 0, "cancel_type", 0, "is_over_time", 1, "cancel_time", order.getString("pay_over_time")));
        }
        if (order.getIntValue("status") == 3 && !sent.isAfter(now)) {
            order.put("status", 4);
        }
        LocalDateTime end = order.getIntValue("bespoke_type") == 1 ? sent.plusDays(order.getIntValue("use_days"))
                : sent.plusHours(2 + BusCommon.money(order.getString("plan_mileage")).intValue() / 40);
        if (order.getIntValue("status") == 4 && !end.isAfter(now)) {
            order.put("status", 6);
            order.put("finish_time", end.format(AccountArea.TIME));
        }
        int status = order.getIntValue("status");
        boolean unpaid = order.getIntValue("pay_status") == 1;
        order.put("status_show", STATUS_SHOW[status]);
        order.put("is_cancel_btn_show", status >= 1 && status <= 3 ? 1 : 0);
        order.put("is_pay_btn_show", unpaid && (status == 2 || (status == 6 && "1".equals(order.getString("use_mode")))) ? 1 : 0);
        order.put("is_delete_btn_show", status == 0 || (status == 6 && !unpaid) ? 1 : 0);
        if (status == 4 || status == 6) {
            JSONObject driver = findCompany(c, order.getString("service_company_sn")).getJSONObject("driver");
            JSONArray tasks = new JSONArray();
            for (int i = 0; i < Integer.parseInt(order.getString("total_num")); i++) {
                JSONObject task = driver.clone();
                task.putAll(Call.obj("task_sn", order.getString("order_sn") + "-" + (i + 1), "status", status == 4 ? 1 : 2,
                        "lon_lat", order.getString("get_on_lon_lat"), "exceed_mileage", "0", "exceed_days", 0));
                tasks.add(task);
            }
            order.put("driver_task_list", tasks);
        }
        return order;
    }

    /**
     * The service company's quote for a manually priced order: its day price for the booked days
     * with a daily mileage allowance, the excess mileage, times the vehicles; the order then waits
     * for payment.
     */
    private static void quote(Call c, JSONObject order) {
        JSONObject rule = product(c, order.getString("product_sn")).getJSONObject("quote");
        BigDecimal days = BigDecimal.valueOf(order.getIntValue("use_days"));
        BigDecimal count = new BigDecimal(order.getString("total_num"));
        BigDecimal base = BusCommon.money(rule.getString("day_price")).multiply(days).multiply(count);
        BigDecimal exceed = BusCommon.money(order.getString("plan_mileage")).subtract(new BigDecimal(rule.getString("mileage")).multiply(days))
                .max(BigDecimal.ZERO).multiply(BusCommon.money(rule.getString("exceed_mileage_price"))).multiply(count);
        JSONArray detail = new JSONArray();
        detail.add(Call.obj("type", 1, "fee_name", "基础费用", "amount", BusCommon.money(base), "pay_status", 1));
        if (exceed.signum() > 0) {
            detail.add(Call.obj("type", 1, "fee_name", "超里程费", "amount", BusCommon.money(exceed), "pay_status", 1));
        }
        String total = BusCommon.money(base.add(exceed));
        order.putAll(Call.obj("status", 2, "is_price_quote", 1, "total_amount", total, "need_pay_amount", total,
                "base_amount", BusCommon.money(base), "amount_detail", detail, "quote_time", now(),
                "pay_over_time", BackendServer.now().plusMinutes(config(c).getIntValue("pay_minutes")).format(AccountArea.TIME)));
    }

    private static JSONObject cancellable(Call c) {
        JSONObject order = view(c, mine(c, KIND, "order_sn", c.str("order_sn")));
        if (order.getIntValue("is_cancel_btn_show") != 1) {
            throw Call.fail("当前订单不可取消");
        }
        return order;
    }

    /** The fee for cancelling a paid order: a share of its base fee within the last hours before departure. */
    private static BigDecimal cancelFee(Call c, JSONObject order) {
        if (order.getIntValue("pay_status") != 3) {
            return BigDecimal.ZERO;
        }
        LocalDateTime sent = LocalDateTime.parse(order.getString("sent_date_time"), MINUTE);
        if (sent.minusHours(config(c).getIntValue("free_cancel_hours")).isAfter(BackendServer.now())) {
            return BigDecimal.ZERO;
        }
        return BusCommon.money(order.getString("base_amount")).multiply(new BigDecimal(config(c).getString("cancel_fee_rate")))
                .setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * A finished order's rating (service_score, tags, text, pictures); once rated, a text alone
     * is a follow-up reply where the order allows one.
     */
    private Object comment(Call c) {
        JSONObject order = view(c, mine(c, KIND, "order_sn", c.str("order_sn")));
        if (order.getIntValue("status") != 6) {
            throw Call.fail("订单完成后才可评价");
        }
        JSONArray comments = order.getJSONArray("comment_info") == null ? new JSONArray() : order.getJSONArray("comment_info");
        JSONObject entry = Call.obj("type", 1, "comment_content", c.str("comment_content"), "comment_datetime", now(),
                "comment_person", order.getString("contacts"), "comment_pics", c.str("comment_pics"), "comment_video", c.str("comment_video"));
        if (order.getIntValue("is_comment") == 1) {
            if (order.getIntValue("can_reply") != 1 || c.str("comment_content") == null || c.str("comment_content").isEmpty()) {
                throw Call.fail("订单已评价");
            }
            comments.add(entry);
            order.put("comment_info", comments);
            return null;
        }
        int score = c.num("service_score", 0);
        if (score < 1 || score > 5) {
            throw Call.fail("请选择评分");
        }
        comments.add(entry);
        order.putAll(Call.obj("is_comment", 1, "service_score", score, "tag_value", c.str("tag_value"),
                "score_detail", new String[]{"", "非常差", "差", "一般", "满意", "非常满意"}[score], "comment_info", comments));
        c.message = "评价成功";
        return null;
    }

    // ---- helpers shared by the service areas ----

    static String now() {
        return BackendServer.now().format(AccountArea.TIME);
    }

    /** A new order number: prefix, today's date and a server-wide id. */
    static String sn(Call c, String prefix) {
        return prefix + BackendServer.now().format(SN_DAY) + c.store.nextId();
    }

    /** The signed-in user's order of a kind whose key has value, not deleted; fails when there is none. */
    static JSONObject mine(Call c, String kind, String key, String value) {
        for (JSONObject order : c.store.mine("orders", c.user())) {
            if (kind.equals(order.getString("kind")) && value != null && value.equals(order.getString(key))
                    && !order.getBooleanValue("deleted")) {
                return order;
            }
        }
        throw Call.fail("订单不存在");
    }

    /** Deletes an order (hides it from the user) when its flag allows it. */
    static Object delete(Call c, JSONObject order, String flag) {
        if (order.getIntValue(flag) != 1) {
            throw Call.fail("当前订单不可删除");
        }
        order.put("deleted", true);
        c.message = "删除成功";
        return null;
    }

    /** The signed-in user's orders of a kind, not deleted, newest first. */
    static List<JSONObject> mineAll(Call c, String kind) {
        List<JSONObject> orders = new ArrayList<>();
        for (JSONObject order : c.store.mine("orders", c.user())) {
            if (kind.equals(order.getString("kind")) && !order.getBooleanValue("deleted")) {
                orders.add(0, order);
            }
        }
        return orders;
    }

    /** Great-circle distance in km between two "longitude,latitude" points; -1 when one is not a point. */
    static double km(String a, String b) {
        double[] p = point(a);
        double[] q = point(b);
        if (p == null || q == null) {
            return -1;
        }
        double dLat = Math.toRadians(q[1] - p[1]);
        double dLon = Math.toRadians(q[0] - p[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(p[1])) * Math.cos(Math.toRadians(q[1])) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private static double[] point(String lonLat) {
        String[] parts = lonLat == null ? new String[0] : lonLat.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The world area (city) whose centre is nearest to a point, within 150 km; null when none is. */
    static JSONObject nearestArea(World world, String lonLat) {
        JSONObject nearest = null;
        double best = 150;
        for (JSONObject area : world.list("areas")) {
            double d = km(lonLat, area.getString("longitude") + "," + area.getString("latitude"));
            if (d >= 0 && d < best) {
                best = d;
                nearest = area;
            }
        }
        return nearest;
    }
}
