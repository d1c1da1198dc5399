package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers shared by the bus, waitlist, coach-ticket and campus-shuttle areas of the backend
 * stand-in: money and time formats, the answer of a pay call, coupons and the user's saved
 * passengers.
 */
final class BusCommon {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    static final DateTimeFormatter TIME = AccountArea.TIME;

    private BusCommon() {
    }

    static BigDecimal money(String value) {
        return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return BackendServer.now().format(TIME);
    }

    static LocalDateTime time(String value) {
        return LocalDateTime.parse(value, TIME);
    }

    /**
     * What a pay call answers (CustomerOrderPayResult): for pay_type 8 an Alipay order string in
     * detail, for 9 the WeChat PayReq fields as JSON in detail. No money moves here: the order
     * stays unpaid until a test calls BackendServer.markPaid.
     */
    static JSONObject payAnswer(Call c, String orderSn, String amount, String subject) {
        String payType = "9".equals(c.str("pay_type")) ? "9" : "8";
        String tradeNo = "P" + c.store.nextId();
        String stamp = String.valueOf(BackendServer.millis() / 1000);
        String detail;
        if ("9".equals(payType)) {
            detail = Call.obj("appid", c.world.obj("system_config").getString("weixin_appid"), "partnerid", "local",
                    "prepayid", "wx" + tradeNo, "package", "Sign=WXPay", "noncestr", tradeNo, "timestamp", stamp,
                    "sign", Integer.toHexString((tradeNo + amount).hashCode())).toJSONString();
        } else {
            detail = "app_id=local&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + stamp
                    + "&biz_content=" + Call.obj("out_trade_no", tradeNo, "total_amount", amount, "subject", subject).toJSONString();
        }
        return Call.obj("pay_type", payType, "detail", detail, "order_sn", orderSn, "pay_amount", amount, "back_url", "");
    }

    /**
     * The user's unused, unexpired coupons that apply to scope (a business name in the coupon's
     * application_scope) and to amount (at least its astrict), each with the deduction it gives.
     */
    static List<JSONObject> usableCoupons(Call c, JSONObject user, String scope, BigDecimal amount) {
        List<JSONObject> usable = new ArrayList<>();
        for (JSONObject coupon : c.store.mine("coupons", user)) {
            if (coupon.getIntValue("status") != 0 || now().compareTo(coupon.getString("end_datetime")) > 0
                    || coupon.getString("application_scope") == null || !coupon.getString("application_scope").contains(scope)
                    || amount.compareTo(money(coupon.getString("astrict"))) < 0) {
                continue;
            }
            JSONObject copy = coupon.clone();
            copy.remove("user_id");
            copy.remove("noticed");
            copy.put("discount_amount", money(deduction(coupon, amount)));
            usable.add(copy);
        }
        usable.sort((a, b) -> money(b.getString("discount_amount")).compareTo(money(a.getString("discount_amount"))));
        return usable;
    }

    /**
     * What a coupon takes off amount: a fixed amount (coupon_type 1) or a discount rate (coupon_type
     * 2, "0.8" = 20% off) up to its discount_amount when that is set; never more than amount.
     */
    static BigDecimal deduction(JSONObject coupon, BigDecimal amount) {
        BigDecimal off;
        if (coupon.getIntValue("coupon_type") == 2) {
            off = amount.multiply(BigDecimal.ONE.subtract(money(coupon.getString("discount")))).setScale(2, RoundingMode.HALF_UP);
            if (money(coupon.getString("discount_amount")).signum() > 0) {
                off = off.min(money(coupon.getString("discount_amount")));
            }
        } else {
            off = money(coupon.getString("amount"));
        }
        return off.min(amount).max(BigDecimal.ZERO);
    }

    /**
     * Marks the user's coupon used (or unused again when used is false).
     */
    static void useCoupon(Call c, JSONObject user, String couponSn, boolean used) {
        for (JSONObject coupon : c.store.mine("coupons", user)) {
            if (couponSn != null && couponSn.equals(coupon.getString("coupon_sn"))) {
                coupon.put("status", used ? 1 : 0);
                coupon.put("status_show", used ? "已使用" : "未使用");
            }
        }
    }

    static JSONObject coupon(Call c, JSONObject user, String couponSn) {
        for (JSONObject coupon : c.store.mine("coupons", user)) {
            if (couponSn != null && couponSn.equals(coupon.getString("coupon_sn"))) {
                return coupon;
            }
        }
        return null;
    }

    /**
     * A passenger the user saved (table "contacts" of the passengers area) by id, or null.
     */
    static JSONObject passenger(Call c, JSONObject user, String id) {
        for (JSONObject row : c.store.mine("contacts", user)) {
            if (id != null && id.equals(row.getString("id"))) {
                return row;
            }
        }
        return null;
    }

    /**
     * The item of a JSON array whose key equals value, or null.
     */
    static JSONObject find(JSONArray array, String key, String value) {
        for (int i = 0; array != null && i < array.size(); i++) {
            if (value != null && value.equals(array.getJSONObject(i).getString(key))) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    static String orElse(String value, String orElse) {
        return value == null || value.isEmpty() ? orElse : value;
    }
}
