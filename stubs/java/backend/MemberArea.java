package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Membership for the backend stand-in (service /userCenter): growth points earned by the
 * user's paid trips (world "membership": per order kind, growth_num points for every
 * growth_base yuan paid), the level they reach, its growth records by month and the rules.
 */
final class MemberArea implements Area {

    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy年MM月");

    @Override
    public void register(Routes routes) {
        routes.on("/userCenter", "membership_level_info", c -> {
            JSONObject user = c.user();
            List<JSONObject> levels = c.world.obj("membership").getJSONArray("levels").toJavaList(JSONObject.class);
            int growth = 0;
            for (JSONObject record : records(c, user)) {
                growth += record.getIntValue("growth_num");
            }
            JSONObject level = levels.get(0);
            for (JSONObject candidate : levels) {
                level = growth >= candidate.getIntValue("growth_num_start") ? candidate : level;
            }
            JSONObject next = null;
            for (JSONObject candidate : levels) {
                next = next == null && candidate.getIntValue("sort") > level.getIntValue("sort") ? candidate : next;
            }
            int select = c.num("select_level", 0) > 0 ? c.num("select_level", 0) : level.getIntValue("sort");
            JSONObject selected = level;
            for (JSONObject candidate : levels) {
                selected = candidate.getIntValue("sort") == select ? candidate : selected;
            }
            user.put("level", level.getIntValue("sort"));
            user.put("level_name", level.getString("name"));
            user.put("growth_num", growth);
            JSONObject info = level.clone();
            info.putAll(Call.obj("user_level", level.getIntValue("sort"), "user_name", user.getString("nickname"), "growth", growth,
                    "growth_num", growth, "next_level", next == null ? 0 : next.getIntValue("sort"), "next_name", next == null ? "" : next.getString("name"),
                    "select_level", selected.getIntValue("sort"), "select_name", selected.getString("name"), "is_max_level", next == null ? 1 : 0,
                    "rules", levels));
            return info;
        });
        routes.on("/userCenter", "membership_growth_details", c -> {
            Map<String, JSONObject> months = new LinkedHashMap<>();
            List<JSONObject> records = records(c, c.user());
            records.sort((a, b) -> b.getString("time").compareTo(a.getString("time")));
            for (JSONObject record : records) {
                String month = LocalDateTime.parse(record.getString("time"), ServiceOrders.TIME).format(MONTH);
                months.computeIfAbsent(month, m -> Call.obj("month", m, "growth_list", new JSONArray())).getJSONArray("growth_list").add(record);
            }
            return new ArrayList<>(months.values());
        });
        routes.on("/userCenter", "membership_up_description", c -> {
            JSONObject membership = c.world.obj("membership");
            JSONArray levels = new JSONArray();
            for (Object item : membership.getJSONArray("levels")) {
                JSONObject level = (JSONObject) item;
                levels.add(Call.obj("user_name", level.getString("name"), "growth", String.valueOf(level.getIntValue("growth_num_start"))));
            }
            return Call.obj("pay_growths", membership.getJSONArray("pay_growths"), "level_growths", levels,
                    "rules_info", membership.getString("rules_info"));
        });
    }

    /** One growth record (GrowthItem, event_type 1) per paid trip of a kind that earns growth. */
    private static List<JSONObject> records(Call c, JSONObject user) {
        List<JSONObject> records = new ArrayList<>();
        for (Object item : c.world.obj("membership").getJSONArray("pay_growths")) {
            JSONObject rule = (JSONObject) item;
            for (JSONObject trip : ServiceOrders.trips(c, user, rule.getString("kind"))) {
                BigDecimal amount = ServiceOrders.decimal(trip.getString("amount"));
                int growth = amount.divide(BigDecimal.valueOf(rule.getIntValue("growth_base")), 0, RoundingMode.DOWN).intValue()
                        * rule.getIntValue("growth_num");
                if (ServiceOrders.paid(trip) && growth > 0) {
                    records.add(Call.obj("actual_amount", trip.getString("amount"), "business_name", rule.getString("business_name"),
                            "event_type", 1, "growth_num", growth,
                            "time", ServiceOrders.orElse(trip.getString("pay_time"), trip.getString("order_time"))));
                }
            }
        }
        return records;
    }
}
