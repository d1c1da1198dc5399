package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;

/**
 * The signed-in user's profile for the backend stand-in: avatar, nickname, sex and e-mail, real
 * name, a new phone number (checked against the SMS code sent to it) and closing the account;
 * also the legacy /ap/customer forms of these calls.
 */
final class ProfileArea implements Area {

    /** An SMS code is good for five minutes (as AccountArea hands them out). */
    private static final int CODE_MINUTES = 5;

    @Override
    public void register(Routes routes) {
        routes.on("/userCenter", "edit_user_head_img", c -> {
            JSONObject user = c.user();
            String path = c.str("image_path");
            if (ServiceOrders.empty(path)) {
                throw Call.fail("请选择头像图片");
            }
            user.put("head_pic", imageUrl(c, path));
            c.message = "修改成功";
            return null;
        });
        routes.on("/userCenter", "edit_user_info", c -> {
            JSONObject user = c.user();
            for (String key : new String[]{"nickname", "sex", "email", "area_code", "password"}) {
                if (!ServiceOrders.empty(c.str(key))) {
                    user.put(key, c.str(key).trim());
                }
            }
            if (!ServiceOrders.empty(c.str("real_name")) || !ServiceOrders.empty(c.str("id_card"))) {
                authenticate(user, c.str("real_name"), c.str("id_card"));
            }
            c.message = "修改成功";
            return null;
        });
        routes.on("/userCenter", "get_authentication_info", c -> authentication(c.user()));
        routes.on("/ap/customer", "get_authentication_info", c -> authentication(c.user()));
        routes.on("/ap/customer", "real_name_authentication", c -> {
            authenticate(c.user(), c.str("name"), c.str("id_card"));
            c.message = "认证成功";
            return null;
        });
        routes.on("/userCenter", "edit_user_phone", this::changePhone);
        routes.on("/ap/customer", "customer_update_phone", this::changePhone);
        routes.on("/userCenter", "user_cancel", c -> {
            JSONObject user = c.user();
            for (String kind : new String[]{"intercity", "bus", "campus", "ticket"}) {
                for (JSONObject trip : ServiceOrders.trips(c, user, kind)) {
                    if (trip.getIntValue("status") >= 1 && trip.getIntValue("status") <= 4) {
                        throw Call.fail("您有未完成的订单，暂不能注销账号");
                    }
                }
            }
            c.store.tokens.values().removeIf(u -> u == user);
            c.store.users.remove(user);
            c.message = "注销成功";
            return null;
        });
        // Reading a card needs an OCR service the stand-in does not have: the uploaded image is
        // looked for, and the user is asked to type the details in.
        routes.on("/userCenter", "id_card_recognition", c -> {
            c.user();
            String path = c.str("image_path");
            if (ServiceOrders.empty(path) || uploaded(c, path) == null) {
                throw Call.fail("证件图片不存在，请重新上传");
            }
            throw Call.fail("未能识别证件信息，请手动填写");
        });
    }

    private static JSONObject authentication(JSONObject user) {
        boolean done = "1".equals(user.getString("is_auth_autonym"));
        return Call.obj("is_auth", done ? 1 : 0, "name", done ? user.getString("real_name") : "",
                "id_card", done ? user.getString("id_card") : "");
    }

    /**
     * Real-name authentication: a name and a well-formed mainland id number (15 digits, or 17
     * digits and a check digit or X).
     */
    private static void authenticate(JSONObject user, String name, String idCard) {
        name = name == null ? "" : name.trim();
        idCard = idCard == null ? "" : idCard.trim().toUpperCase();
        if (name.isEmpty()) {
            throw Call.fail("请输入真实姓名");
        }
        if (!idCard.matches("\\d{15}|\\d{17}[\\dX]")) {
            throw Call.fail("身份证号码格式不正确");
        }
        user.put("real_name", name);
        user.put("id_card", idCard);
        user.put("is_auth_autonym", "1");
    }

    /**
     * A new phone number for the user: the SMS code sent to it must match and be fresh, and no
     * other user may have the number.
     */
    private Object changePhone(Call c) {
        JSONObject user = c.user();
        String phone = c.str("new_phone") == null ? "" : c.str("new_phone").trim();
        if (!phone.matches("1\\d{10}")) {
            throw Call.fail("请输入正确的手机号");
        }
        JSONObject sent = c.store.codes.get(phone);
        if (sent == null || ((LocalDateTime) sent.get("time")).plusMinutes(CODE_MINUTES).isBefore(BackendServer.now())) {
            throw Call.fail("验证码已失效，请重新获取");
        }
        if (!sent.getString("code").equals(c.str("verification_code"))) {
            throw Call.fail("验证码错误");
        }
        JSONObject owner = c.store.user("phone", phone);
        if (owner != null && owner != user) {
            throw Call.fail("该手机号已被注册");
        }
        c.store.codes.remove(phone);
        user.put("phone", phone);
        c.message = "修改成功";
        return null;
    }

    /** The stored path of an uploaded object (bucket path or bare key), or null. */
    private static String uploaded(Call c, String key) {
        for (String path : new String[]{"/uploads/" + key, "/" + key}) {
            if (c.store.files.containsKey(path)) {
                return path;
            }
        }
        return null;
    }

    /** The address this server serves an uploaded image at (a full URL is kept as it is). */
    static String imageUrl(Call c, String key) {
        if (key.startsWith("http://") || key.startsWith("https://")) {
            return key;
        }
        String path = uploaded(c, key);
        return c.base + (path != null ? path : "/uploads/" + key);
    }
}
