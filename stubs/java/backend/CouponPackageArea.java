package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Coupon packages and travel cards (券包, service /mkc) for the backend stand-in: the packages of
 * world "coupon_packages" (sold while stock lasts), orders of kind "coupon_pkg" that pay
 * (answers unpaid), lapse, cancel and refund, and the coupons a paid package gives.
 * <p>
 * order_status, as CouponOrderInfoActivity reads it: 0 已取消 (by the user or unpaid at
 * pay_out_datetime), 1 待支付, 2 生效中, 3 已完成 (every coupon used), 4 已退款, 5 已失效 (the
 * validity ended). is_sale: 1 on sale, 2 not bookable (validity over), 3 sold out.
 */
final class CouponPackageArea implements Area {

    static final String KIND = "coupon_pkg";
    private static final String PATH = "/mkc";

    /** The server's world and state, kept from the call that created an order for its payment hook. */
    private World world;
    private Store store;

    @Override
    public void register(Routes routes) {
        routes.on(PATH, "coup_pkg_list", c -> {
            c.user();
            List<JSONObject> packages = new ArrayList<>();
            for (JSONObject pkg : c.world.list("coupon_packages")) {
                if (ServiceOrders.empty(c.str("business_type")) || c.str("business_type").equals(pkg.getString("business_type"))) {
                    packages.add(pkgView(c, pkg));
                }
            }
            return packages;
        });
        routes.on(PATH, "coup_pkg_detail", c -> {
            c.user();
            return pkgView(c, pkg(c, c.str("coup_pkg_sn")));
        });
        routes.on(PATH, "order_create", this::create);
        routes.on(PATH, "order_pay", c -> {
            JSONObject order = order(c);
            if (order.getIntValue("order_status") != 1) {
                throw Call.fail("订单状态已变更，无需支付");
            }
            return ServiceOrders.payAnswer(c, order.getString("order_sn"), order.getString("order_price"), "券包-" + order.getString("coup_pkg_name"));
        });
        routes.onPaid(KIND, this::paid);
        routes.on(PATH, "order_cancel", c -> {
            JSONObject order = order(c);
            if (order.getIntValue("order_status") != 1) {
                throw Call.fail("当前订单不可取消");
            }
            order.put("order_status", 0);
            order.put("cancel_datetime", ServiceOrders.now());
            order.put("cancel_reason", "用户取消");
            c.message = "取消成功";
            return null;
        });
        routes.on(PATH, "refund_apply", c -> {
            JSONObject order = order(c);
            if (order.getIntValue("order_status") != 2) {
                throw Call.fail("当前订单不可退款");
            }
            if (usedCount(c, order) > 0) {
                throw Call.fail("券包已使用，不可退款");
            }
            c.store.table("coupons").removeIf(coupon -> order.getString("order_sn").equals(coupon.getString("pkg_order_sn")));
            order.put("order_status", 4);
            order.put("refund_datetime", ServiceOrders.now());
            order.put("refund_amount", order.getString("order_price"));
            order.put("refund_reason", c.str("refund_reason"));
            c.message = "退款成功";
            return null;
        });
        routes.on(PATH, "order_pkg_detail", c -> orderView(c, order(c)));
        routes.on(PATH, "order_pkg_list", c -> {
            List<JSONObject> orders = new ArrayList<>();
            for (JSONObject order : c.store.mine("orders", c.user())) {
                if (KIND.equals(order.getString("kind"))) {
                    refresh(c, order);
                    orders.add(0, orderView(c, order));
                }
            }
            return orders;
        });
    }

    private static JSONObject pkg(Call c, String sn) {
        JSONObject pkg = c.world.find("coupon_packages", "coup_pkg_sn", sn);
        if (pkg == null) {
            throw Call.fail("券包不存在");
        }
        return pkg;
    }

    /** The package as the sale screens read it (CoupPkgList), with is_sale from its stock. */
    private static JSONObject pkgView(Call c, JSONObject pkg) {
        int sold = 0;
        for (JSONObject order : c.store.orders) {
            if (KIND.equals(order.getString("kind")) && pkg.getString("coup_pkg_sn").equals(order.getString("coup_pkg_sn"))) {
                refresh(c, order);
                int status = order.getIntValue("order_status");
                sold += status == 0 || status == 4 ? 0 : 1;
            }
        }
        boolean over = pkg.getIntValue("expired_type") == 2 && BackendServer.now().toLocalDate().toString().compareTo(pkg.getString("expired_end_date")) > 0;
        JSONObject view = pkg.clone();
        view.remove("coupon");
        view.put("is_sale", over ? 2 : sold >= pkg.getIntValue("stock") ? 3 : 1);
        view.put("remain_num", Math.max(pkg.getIntValue("stock") - sold, 0));
        JSONArray details = new JSONArray();
        for (Object item : pkg.getJSONArray("coup_details")) {
            JSONObject detail = ((JSONObject) item).clone();
            detail.remove("coupon");
            details.add(detail);
        }
        view.put("coup_details", details);
        return view;
    }

    private Object create(Call c) {
        JSONObject user = c.user();
        JSONObject pkg = pkg(c, c.str("coup_pkg_sn"));
        JSONObject view = pkgView(c, pkg);
        if (view.getIntValue("is_sale") != 1) {
            throw Call.fail(view.getIntValue("is_sale") == 3 ? "券包已售罄" : "券包暂不可订");
        }
        if (ServiceOrders.decimal(c.str("coup_pkg_price")).compareTo(ServiceOrders.decimal(pkg.getString("coup_pkg_price"))) != 0) {
            throw Call.fail("券包价格已变动，请刷新后重试");
        }
        String sn = "QB" + BackendServer.now().toLocalDate().toString().replace("-", "") + c.store.nextId();
        LocalDateTime now = BackendServer.now();
        JSONObject order = Call.obj("order_id", sn, "order_sn", sn, "user_id", user.getString("user_id"), "kind", KIND, "paid", false,
                "coup_pkg_sn", pkg.getString("coup_pkg_sn"), "coup_pkg_name", pkg.getString("coup_pkg_name"),
                "order_price", pkg.getString("coup_pkg_price"), "origin_price", pkg.getString("origin_price"), "order_status", 1,
                "create_datetime", now.format(ServiceOrders.TIME),
                "pay_out_datetime", now.plusMinutes(pkg.getIntValue("pay_minutes")).format(ServiceOrders.TIME));
        order.putAll(validity(pkg));
        c.store.orders.add(order);
        world = c.world;
        store = c.store;
        boolean free = ServiceOrders.decimal(pkg.getString("coup_pkg_price")).signum() == 0;
        if (free) {
            order.put("paid", true);
            paid(c.world, c.store, order);
        }
        c.message = "下单成功";
        return Call.obj("order_sn", sn, "pay_out_datetime", order.getString("pay_out_datetime"), "is_need_pay", free ? 0 : 1);
    }

    private void paid(JSONObject order) {
        paid(world, store, order);
    }

    /**
     * A paid package order comes into effect: its validity starts (for expired_type 1, today for
     * valid_days) and the user gets coup_num coupons of each of its details, valid to its end.
     */
    private static void paid(World world, Store store, JSONObject order) {
        if (order.getIntValue("order_status") != 1) {
            return;
        }
        JSONObject pkg = world.find("coupon_packages", "coup_pkg_sn", order.getString("coup_pkg_sn"));
        order.put("order_status", 2);
        order.put("release_datetime", ServiceOrders.now());
        order.putAll(validity(pkg));
        String end = order.getString("expired_end_date");
        for (Object item : pkg.getJSONArray("coup_details")) {
            JSONObject detail = (JSONObject) item;
            for (int i = 0; i < detail.getIntValue("coup_num"); i++) {
                ServiceOrders.grantCoupon(store, order.getString("user_id"), detail.getJSONObject("coupon"), end + " 23:59:59",
                        "pkg_order_sn", order.getString("order_sn"));
            }
        }
    }

    /** The validity a package bought today has: for expired_type 1 valid_days from today, else its dates. */
    private static JSONObject validity(JSONObject pkg) {
        LocalDate today = BackendServer.now().toLocalDate();
        boolean fromToday = pkg.getIntValue("expired_type") == 1;
        return Call.obj("expired_start_date", fromToday ? today.toString() : pkg.getString("expired_start_date"),
                "expired_end_date", fromToday ? today.plusDays(pkg.getIntValue("valid_days")).toString() : pkg.getString("expired_end_date"));
    }

    /** The signed-in user's package order named by order_sn, brought up to the clock. */
    private static JSONObject order(Call c) {
        JSONObject user = c.user();
        for (JSONObject order : c.store.mine("orders", user)) {
            if (KIND.equals(order.getString("kind")) && order.getString("order_sn").equals(c.str("order_sn"))) {
                refresh(c, order);
                return order;
            }
        }
        throw Call.fail("订单不存在");
    }

    /** Unpaid past pay_out_datetime: cancelled; in effect: finished when all used, lapsed after the validity. */
    private static void refresh(Call c, JSONObject order) {
        int status = order.getIntValue("order_status");
        if (status == 1 && ServiceOrders.now().compareTo(order.getString("pay_out_datetime")) > 0) {
            order.put("order_status", 0);
            order.put("cancel_datetime", order.getString("pay_out_datetime"));
            order.put("cancel_reason", "支付超时");
        } else if (status == 2) {
            int unused = 0;
            for (JSONObject coupon : coupons(c, order)) {
                unused += coupon.getIntValue("status") == 0 ? 1 : 0;
            }
            if (unused == 0) {
                order.put("order_status", 3);
            } else if (BackendServer.now().toLocalDate().toString().compareTo(order.getString("expired_end_date")) > 0) {
                order.put("order_status", 5);
            }
        }
    }

    private static List<JSONObject> coupons(Call c, JSONObject order) {
        List<JSONObject> coupons = new ArrayList<>();
        for (JSONObject coupon : c.store.table("coupons")) {
            if (order.getString("order_sn").equals(coupon.getString("pkg_order_sn"))) {
                coupons.add(coupon);
            }
        }
        return coupons;
    }

    private static int usedCount(Call c, JSONObject order) {
        int used = 0;
        for (JSONObject coupon : coupons(c, order)) {
            used += coupon.getIntValue("status") == 1 ? 1 : 0;
        }
        return used;
    }

    /** An order as the order screens read it (CoupPkgList), each detail with its used and unused counts. */
    private static JSONObject orderView(Call c, JSONObject order) {
        JSONObject pkg = pkgView(c, pkg(c, order.getString("coup_pkg_sn")));
        JSONObject view = order.clone();
        view.remove("user_id");
        view.remove("kind");
        view.put("coup_pkg_info", pkg);
        view.put("primary_img_url", pkg.getString("primary_img_url"));
        view.put("is_refund", order.getIntValue("order_status") == 2 && usedCount(c, order) == 0 ? 1 : 0);
        JSONArray details = new JSONArray();
        JSONObject world = pkg(c, order.getString("coup_pkg_sn"));
        for (Object item : world.getJSONArray("coup_details")) {
            JSONObject detail = ((JSONObject) item).clone();
            String config = detail.getJSONObject("coupon").getString("coupon_config_sn");
            int used = 0;
            int unused = 0;
            for (JSONObject coupon : coupons(c, order)) {
                if (config.equals(coupon.getString("coupon_config_sn"))) {
                    used += coupon.getIntValue("status") == 1 ? 1 : 0;
                    unused += coupon.getIntValue("status") == 0 ? 1 : 0;
                }
            }
            detail.remove("coupon");
            detail.put("used_count", used);
            detail.put("un_used_count", unused);
            details.add(detail);
        }
        view.put("coup_details", details);
        return view;
    }
}
