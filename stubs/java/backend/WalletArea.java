package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The wallet for the backend stand-in (service /ap/common): recharge options of world
 * "recharge_options" (a bonus for an exact amount), recharge orders of kind "recharge" that pay
 * (answers unpaid; status 1 unpaid, 2 paid), the balance and its records from the paid
 * recharges; and the page addresses of common_htmltemplates_select (world "html_templates").
 */
final class WalletArea implements Area {

    static final String KIND = "recharge";
    private static final String PATH = "/ap/common";

    @Override
    public void register(Routes routes) {
        routes.on(PATH, "customer_recharge_option", c -> {
            c.user();
            return c.world.list("recharge_options");
        });
        routes.on(PATH, "customer_recharge_amount", c -> {
            c.user();
            return Call.obj("amount_money", ServiceOrders.money(amount(c)));
        });
        routes.on(PATH, "customer_money_recharge", c -> {
            JSONObject user = c.user();
            BigDecimal amount = amount(c);
            if (!"8".equals(c.str("pay_type")) && !"9".equals(c.str("pay_type"))) {
                throw Call.fail("请选择支付方式");
            }
            String sn = "CZ" + BackendServer.now().toLocalDate().toString().replace("-", "") + c.store.nextId();
            JSONObject order = Call.obj("order_id", sn, "order_sn", sn, "user_id", user.getString("user_id"), "kind", KIND, "paid", false,
                    "status", 1, "rchamount", ServiceOrders.money(amount), "presented", ServiceOrders.money(bonus(c, amount)),
                    "create_datetime", ServiceOrders.now());
            c.store.orders.add(order);
            return ServiceOrders.payAnswer(c, sn, order.getString("rchamount"), "钱包充值");
        });
        routes.onPaid(KIND, order -> {
            if (order.getIntValue("status") == 1) {
                order.put("status", 2);
                order.put("pay_time", ServiceOrders.now());
            }
        });
        routes.on(PATH, "customer_wallet_get", c -> {
            JSONObject user = c.user();
            BigDecimal balance = BigDecimal.ZERO;
            for (JSONObject record : records(c, user)) {
                balance = balance.add(ServiceOrders.decimal(record.getString("money")));
            }
            int coupons = 0;
            for (JSONObject coupon : c.store.mine("coupons", user)) {
                coupons += coupon.getIntValue("status") == 0 && coupon.getString("end_datetime").compareTo(ServiceOrders.now()) >= 0 ? 1 : 0;
            }
            StringBuilder offers = new StringBuilder();
            for (JSONObject option : c.world.list("recharge_options")) {
                if (ServiceOrders.decimal(option.getString("presented")).signum() > 0) {
                    offers.append(offers.length() == 0 ? "" : "，").append("充").append(trim(option.getString("pay")))
                            .append("送").append(trim(option.getString("presented")));
                }
            }
            return Call.obj("balance", ServiceOrders.money(balance), "coupon_num", String.valueOf(coupons), "activity_content", offers.toString());
        });
        routes.on(PATH, "customer_money_details", c -> records(c, c.user()));
        routes.on(PATH, "common_htmltemplates_select", c -> {
            String document = c.world.obj("html_templates").getString(c.str("type"));
            if (document == null) {
                throw Call.fail("页面不存在");
            }
            return Call.obj("type", c.str("type"), "url", c.base + "/page/doc/" + document);
        });
    }

    /** The amount asked for: within the world's recharge limits. */
    private static BigDecimal amount(Call c) {
        BigDecimal amount;
        try {
            amount = ServiceOrders.decimal(c.str("rchamount"));
        } catch (NumberFormatException e) {
            throw Call.fail("请输入正确的充值金额");
        }
        JSONObject wallet = c.world.obj("wallet");
        if (amount.compareTo(ServiceOrders.decimal(wallet.getString("min_recharge"))) < 0
                || amount.compareTo(ServiceOrders.decimal(wallet.getString("max_recharge"))) > 0) {
            throw Call.fail("充值金额需在" + wallet.getString("min_recharge") + "元至" + wallet.getString("max_recharge") + "元之间");
        }
        return amount;
    }

    /** The bonus of the recharge option with exactly this amount, else nothing. */
    private static BigDecimal bonus(Call c, BigDecimal amount) {
        for (JSONObject option : c.world.list("recharge_options")) {
            if (ServiceOrders.decimal(option.getString("pay")).compareTo(amount) == 0) {
                return ServiceOrders.decimal(option.getString("presented"));
            }
        }
        return BigDecimal.ZERO;
    }

    private static String trim(String money) {
        return ServiceOrders.decimal(money).stripTrailingZeros().toPlainString();
    }

    /** The balance records (CustomerMoneyDetailsResult) of the user's paid recharges, newest first. */
    private static List<JSONObject> records(Call c, JSONObject user) {
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject order : c.store.mine("orders", user)) {
            if (KIND.equals(order.getString("kind")) && order.getIntValue("status") == 2) {
                records.add(0, Call.obj("date", order.getString("pay_time"), "money", order.getString("rchamount"), "type", 1));
                if (ServiceOrders.decimal(order.getString("presented")).signum() > 0) {
                    records.add(0, Call.obj("date", order.getString("pay_time"), "money", order.getString("presented"), "tips", "赠送", "type", 1));
                }
            }
        }
        return records;
    }
}
