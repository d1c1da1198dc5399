package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Sign-in and the signed-in user, for the backend stand-in: SMS codes (the code is printed to the
 * server's output and kept for BackendServer.sentCode, standing in for the user's phone), the
 * login page that LoginWebViewActivity loads, tokens, user info, the pages of get_common_page,
 * the coupon notice after sign-in, unread messages and the home screen's upcoming trips.
 */
final class AccountArea implements Area {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** An SMS code is good for five minutes. */
    private static final int CODE_MINUTES = 5;

    private final Random random = new Random();

    @Override
    public void register(Routes routes) {
        routes.on("send_verification_code", this::sendCode);
        routes.on("check_verification_code", c -> {
            checkCode(c, c.str("phone"), c.str("verification_code"));
            return null;
        });
        routes.on("user_login", this::login);
        routes.on("customer_info_login", c -> {
            checkCode(c, c.str("phone"), c.str("key"));
            c.store.codes.remove(c.str("phone"));
            JSONObject info = signIn(c.store, c.world, c.str("phone"));
            info.put("customer_id", info.getString("user_id"));
            info.put("sn", info.getString("user_sn"));
            info.put("key", info.getString("token"));
            return info;
        });
        routes.on("/userCenter", "get_user_info", c -> info(c.user(), c.token));
        routes.on("get_common_page", this::commonPage);
        routes.on("receive_coupon_notice", c -> {
            List<JSONObject> fresh = new ArrayList<>();
            for (JSONObject coupon : c.store.mine("coupons", c.user())) {
                if (!coupon.getBooleanValue("noticed")) {
                    coupon.put("noticed", true);
                    fresh.add(coupon);
                }
            }
            return fresh;
        });
        routes.on("get_unread_message_num", c -> {
            int unread = 0;
            for (JSONObject message : c.store.mine("messages", c.user())) {
                unread += message.getIntValue("is_read") == 0 ? 1 : 0;
            }
            return Call.obj("message_num", unread);
        });
        // Upcoming trips of the home screen: none until an order area registers its own answer
        // for its path, e.g. routes.on("/cjgj", "query_pre_trip_orders", ...).
        routes.on("query_pre_trip_orders", c -> {
            c.user();
            return null;
        });
        routes.page("/page/login", c -> World.resource("login.html"));
    }

    private Object sendCode(Call c) {
        String phone = c.str("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw Call.fail("请输入正确的手机号");
        }
        String code = String.format("%04d", random.nextInt(10000));
        c.store.codes.put(phone, Call.obj("code", code, "time", BackendServer.now()));
        System.out.println("[backend] SMS to " + phone + ": 验证码 " + code);
        c.message = "验证码已发送";
        return Call.obj("phone", phone, "expire_minutes", CODE_MINUTES);
    }

    private static void checkCode(Call c, String phone, String code) {
        JSONObject sent = phone == null ? null : c.store.codes.get(phone);
        if (sent == null || ((LocalDateTime) sent.get("time")).plusMinutes(CODE_MINUTES).isBefore(BackendServer.now())) {
            throw Call.fail("验证码已失效，请重新获取");
        }
        if (!sent.getString("code").equals(code)) {
            throw Call.fail("验证码错误");
        }
    }

    /**
     * user_login: login_type "1" with phone and verification_code, "2" with phone and password.
     */
    private Object login(Call c) {
        String phone = c.str("phone");
        if ("2".equals(c.str("login_type"))) {
            JSONObject user = c.store.user("phone", phone);
            if (user == null || user.getString("password") == null || !user.getString("password").equals(c.str("password"))) {
                throw Call.fail("账号或密码错误");
            }
        } else {
            checkCode(c, phone, c.str("verification_code"));
            c.store.codes.remove(phone);
        }
        JSONObject info = signIn(c.store, c.world, phone);
        if (c.str("area_code") != null) {
            c.store.tokens.get(info.getString("token")).put("area_code", c.str("area_code"));
            info.put("area_code", c.str("area_code"));
        }
        c.message = "登录成功";
        return info;
    }

    /**
     * Finds or registers the user of phone and gives a new token; an older token of the user
     * stops working. A new user gets the world's new-user coupons and welcome messages.
     */
    static JSONObject signIn(Store store, World world, String phone) {
        JSONObject found = store.user("phone", phone);
        if (found == null) {
            String id = store.nextId();
            found = Call.obj("user_id", id, "user_sn", "U" + id, "pms_alias_type", "customer", "phone", phone,
                    "nickname", "用户" + phone.substring(phone.length() - 4), "sex", "1", "head_pic", "",
                    "real_name", "", "email", "", "id_card", "", "status", "1", "level", 1, "level_name", "普通会员",
                    "growth_num", 0, "is_auth_autonym", "0", "is_membership", 0,
                    "register_time", BackendServer.now().format(TIME));
            store.users.add(found);
            welcome(store, world, found);
        }
        JSONObject user = found;
        store.tokens.values().removeIf(u -> u == user);
        String token = UUID.randomUUID().toString().replace("-", "");
        store.tokens.put(token, user);
        return info(user, token);
    }

    private static void welcome(Store store, World world, JSONObject user) {
        LocalDateTime now = BackendServer.now();
        for (JSONObject coupon : world.list("new_user_coupons")) {
            coupon.put("coupon_sn", "CP" + store.nextId());
            coupon.put("coupon_id", coupon.getString("coupon_sn"));
            coupon.put("user_id", user.getString("user_id"));
            coupon.put("start_datetime", now.format(TIME));
            coupon.put("start_time", coupon.getString("start_datetime"));
            coupon.put("end_datetime", now.plusDays(coupon.getIntValue("availability_day")).format(TIME));
            coupon.put("end_time", coupon.getString("end_datetime"));
            coupon.put("status", 0);
            coupon.put("status_show", "未使用");
            coupon.put("noticed", false);
            store.table("coupons").add(coupon);
        }
        for (JSONObject message : world.list("welcome_messages")) {
            message.put("message_id", store.nextId());
            message.put("user_id", user.getString("user_id"));
            message.put("send_time", now.format(TIME));
            message.put("is_read", 0);
            message.put("show_type", 1);
            store.table("messages").add(message);
        }
    }

    /**
     * The user's fields as the app's UserInfoResult reads them, with the token; no password.
     */
    static JSONObject info(JSONObject user, String token) {
        JSONObject info = new JSONObject(true);
        info.putAll(user);
        info.remove("password");
        info.put("token", token);
        return info;
    }

    /**
     * The addresses of the web pages the app opens: login_page is the sign-in page, the others
     * are world documents (world "common_pages": field -> document key).
     */
    private Object commonPage(Call c) {
        JSONObject pages = new JSONObject(true);
        pages.put("login_page", c.base + "/page/login");
        JSONObject fields = c.world.obj("common_pages");
        for (String field : fields.keySet()) {
            pages.put(field, c.base + "/page/doc/" + fields.getString(field));
        }
        return pages;
    }
}
