package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Coupons for the backend stand-in: the coupon activities of world "coupon_activities" (share
 * one to get its coupons, or ask friends to help until enough have; table "activity_joins")
 * and the user's coupon list (table "coupons", with expired ones shown as such).
 */
final class CouponArea implements Area {

    @Override
    public void register(Routes routes) {
        routes.on("/mkc", "activity_list", c -> {
            c.user();
            JSONArray recommend = new JSONArray();
            JSONArray items = new JSONArray();
            for (JSONObject activity : c.world.list("coupon_activities")) {
                if (state(activity) == 1) {
                    JSONObject item = Call.obj("type", activity.getIntValue("display_type"), "activity_id", activity.getString("activity_id"),
                            "page_url", activity.getString("page_url"), "activity_img_url", activity.getString("activity_img_url"),
                            "activity_btn_img_url", activity.getString("activity_btn_img_url"));
                    (activity.getIntValue("recommend") == 1 ? recommend : items).add(item);
                }
            }
            return recommend.isEmpty() && items.isEmpty() ? null : Call.obj("recommend", recommend, "item", items);
        });
        routes.on("/mkc", "generate_share_link", this::share);
        routes.on("/mkc", "assist_activity_info", c -> {
            JSONObject user = c.user();
            JSONObject activity = activity(c);
            JSONObject join = join(c, user, activity);
            boolean expired = join != null && join.getString("expire_datetime").compareTo(ServiceOrders.now()) < 0;
            int total = activity.getIntValue("total_assist_num");
            JSONArray assists = join == null ? new JSONArray() : join.getJSONArray("assists");
            boolean done = join != null && join.getBooleanValue("rewarded");
            JSONArray coupons = new JSONArray();
            for (Object coupon : activity.getJSONArray("coupons")) {
                coupons.add(coupon);
            }
            return Call.obj("activity_id", activity.getString("activity_id"), "activity_title", activity.getString("activity_title"),
                    "status", state(activity) == 1 && done ? 2 : state(activity), "nickname", user.getString("nickname"),
                    "avatar_url", user.getString("head_pic"), "type", activity.getIntValue("activity_type"), "assist_num", assists.size(),
                    "link_to", activity.getString("link_to"), "rule_img_url", activity.getString("rule_img_url"), "total_assist_num", total,
                    "is_joining", join != null && !expired ? 1 : 2, "remainder_assist_num", Math.max(total - assists.size(), 0),
                    "coupon_list", coupons, "assist_detail", assists,
                    "share_link_expire_datetime", join == null ? null : join.getString("expire_datetime"),
                    "start_area_id", activity.getString("start_area_id"), "end_area_id", activity.getString("end_area_id"),
                    "start_area_name", activity.getString("start_area_name"), "end_area_name", activity.getString("end_area_name"),
                    "can_join_again", join != null && expired && !done ? 1 : 0);
        });
        routes.on("/userCenter", "get_user_coupon_list", c -> {
            String now = ServiceOrders.now();
            List<JSONObject> coupons = new ArrayList<>();
            for (JSONObject coupon : c.store.mine("coupons", c.user())) {
                if (!ServiceOrders.empty(c.str("business_type")) && !c.str("business_type").equals(coupon.getString("business_type"))) {
                    continue;
                }
                JSONObject view = coupon.clone();
                view.remove("user_id");
                view.remove("noticed");
                if (view.getIntValue("status") == 0 && view.getString("end_datetime").compareTo(now) < 0) {
                    view.put("status", -1);
                    view.put("status_show", "已过期");
                }
                coupons.add(view);
            }
            // Unused coupons first, the soonest to expire on top; then used, then expired ones.
            coupons.sort((a, b) -> {
                int rank = Integer.compare(rank(a), rank(b));
                return rank != 0 ? rank : a.getString("end_datetime").compareTo(b.getString("end_datetime"));
            });
            return coupons;
        });
    }

    private static int rank(JSONObject coupon) {
        int status = coupon.getIntValue("status");
        return status == 0 ? 0 : status == 1 ? 1 : 2;
    }

    /** 0 not started, 1 running, 2 over (by the activity's start_date and end_date). */
    private static int state(JSONObject activity) {
        String today = BackendServer.now().toLocalDate().toString();
        return today.compareTo(activity.getString("start_date")) < 0 ? 0 : today.compareTo(activity.getString("end_date")) > 0 ? 2 : 1;
    }

    private static JSONObject activity(Call c) {
        JSONObject activity = c.world.find("coupon_activities", "activity_id", c.str("activity_id"));
        if (activity == null) {
            throw Call.fail("活动不存在");
        }
        return activity;
    }

    /** The user's latest join of the activity, or null. */
    private static JSONObject join(Call c, JSONObject user, JSONObject activity) {
        JSONObject latest = null;
        for (JSONObject join : c.store.mine("activity_joins", user)) {
            if (join.getString("activity_id").equals(activity.getString("activity_id"))) {
                latest = join;
            }
        }
        return latest;
    }

    /**
     * generate_share_link: joins the activity (a new share link once the last one expired
     * without reaching its goal) and answers the WeChat mini-program share (ShareResult). A
     * share activity (activity_type 1) gives its coupons on the first share.
     */
    private Object share(Call c) {
        JSONObject user = c.user();
        JSONObject activity = activity(c);
        if (activity.getIntValue("activity_type") == 0) {
            throw Call.fail("该活动不支持分享");
        }
        if (state(activity) != 1) {
            throw Call.fail(state(activity) == 0 ? "活动尚未开始" : "活动已结束");
        }
        JSONObject join = join(c, user, activity);
        String now = ServiceOrders.now();
        if (join != null && join.getBooleanValue("rewarded") && activity.getIntValue("activity_type") == 2) {
            throw Call.fail("您已完成该活动");
        }
        if (join == null || join.getString("expire_datetime").compareTo(now) < 0) {
            join = Call.obj("join_id", c.store.nextId(), "user_id", user.getString("user_id"), "activity_id", activity.getString("activity_id"),
                    "share_link_id", "SL" + c.store.nextId(), "create_datetime", now,
                    "expire_datetime", BackendServer.now().plusHours(activity.getIntValue("share_hours")).format(ServiceOrders.TIME),
                    "assists", new JSONArray(), "rewarded", join != null && join.getBooleanValue("rewarded"));
            c.store.table("activity_joins").add(join);
        }
        if (activity.getIntValue("activity_type") == 1 && !join.getBooleanValue("rewarded")) {
            for (Object template : activity.getJSONArray("coupons")) {
                ServiceOrders.grantCoupon(c.store, user.getString("user_id"), (JSONObject) template, null, "activity_id", activity.getString("activity_id"));
            }
            join.put("rewarded", true);
        }
        JSONObject system = c.world.obj("system_config");
        return Call.obj("share_link_id", join.getString("share_link_id"), "share_title", activity.getString("share_title"),
                "share_desc", activity.getString("share_desc"), "share_icon", activity.getString("activity_img_url"),
                "share_link_url", activity.getString("share_path") + "?share_link_id=" + join.getString("share_link_id"),
                "share_link_expire_datetime", join.getString("expire_datetime"), "share_type", "01", "type", 0,
                "app_id", system.getString("weixin_appid"), "user_name", system.getString("wx_mp_user_name"),
                "miniprogram_type", system.getIntValue("wx_mp_miniprogram_type"));
    }
}
