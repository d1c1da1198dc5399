package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.List;

/**
 * Questionnaires for the backend stand-in (service /mkc): a survey activity of world
 * "survey_activities" is offered for the user's latest paid trip of its kinds (one join per
 * trip, table "survey_joins", open from the time the trip was paid), its questions (world
 * "surveys"; type 1 single choice, 2 multiple choice, 3 text, 4 score, 5 recommendation), and
 * the answers: joining gives the activity's coupons, declining closes it too.
 */
final class SurveyArea implements Area {

    private static final String PATH = "/mkc";

    @Override
    public void register(Routes routes) {
        routes.on(PATH, "get_activity_survey", c -> {
            JSONObject user = c.user();
            for (JSONObject activity : c.world.list("survey_activities")) {
                JSONObject latest = null;
                for (Object kind : activity.getJSONArray("kinds")) {
                    for (JSONObject trip : ServiceOrders.trips(c, user, (String) kind)) {
                        if (ServiceOrders.paid(trip) && (latest == null || trip.getString("order_time").compareTo(latest.getString("order_time")) > 0)) {
                            latest = trip;
                        }
                    }
                }
                if (latest == null) {
                    continue;
                }
                JSONObject join = null;
                for (JSONObject candidate : c.store.mine("survey_joins", user)) {
                    if (candidate.getString("order_id").equals(latest.getString("order_id"))
                            && candidate.getString("activity_id").equals(activity.getString("activity_id"))) {
                        join = candidate;
                    }
                }
                if (join == null) {
                    join = Call.obj("activity_join_id", "SJ" + c.store.nextId(), "user_id", user.getString("user_id"),
                            "activity_id", activity.getString("activity_id"), "survey_id", activity.getString("survey_id"),
                            "order_id", latest.getString("order_id"), "answered", false,
                            "write_datetime", ServiceOrders.orElse(latest.getString("pay_time"), latest.getString("order_time")));
                    c.store.table("survey_joins").add(join);
                }
                if (!join.getBooleanValue("answered")) {
                    return Call.obj("activity_id", activity.getString("activity_id"), "activity_name", activity.getString("activity_name"),
                            "activity_desc", activity.getString("activity_desc"), "activity_join_id", join.getString("activity_join_id"),
                            "leave_city_name", latest.getString("start_area_name"), "arrive_city_name", latest.getString("arrive_area_name"),
                            "classes_datetime", latest.getString("send_date") + " " + latest.getString("send_time"),
                            "write_datetime", join.getString("write_datetime"), "survey_id", activity.getString("survey_id"),
                            "submit_after_tips", activity.getString("submit_after_tips"), "coupons", activity.getJSONArray("coupons"));
                }
            }
            return null;
        });
        routes.on(PATH, "get_survey_question", c -> questions(c, c.str("survey_id")));
        routes.on(PATH, "get_survey_write_datetime", c -> {
            JSONObject join = join(c);
            return Call.obj("activity_join_id", join.getString("activity_join_id"), "survey_id", join.getString("survey_id"),
                    "write_datetime", join.getBooleanValue("answered") ? null : join.getString("write_datetime"));
        });
        routes.on(PATH, "submit_survey_answer", this::submit);
    }

    private static List<JSONObject> questions(Call c, String surveyId) {
        JSONObject survey = c.world.find("surveys", "survey_id", surveyId);
        if (survey == null) {
            throw Call.fail("问卷不存在");
        }
        return survey.getJSONArray("questions").toJavaList(JSONObject.class);
    }

    /** The user's survey join named by activity_join_id (or the open one of the activity of that id). */
    private static JSONObject join(Call c) {
        String id = c.str("activity_join_id");
        JSONObject found = null;
        for (JSONObject join : c.store.mine("survey_joins", c.user())) {
            if (join.getString("activity_join_id").equals(id) || join.getString("activity_id").equals(id) && !join.getBooleanValue("answered")) {
                found = join;
            }
        }
        if (found == null) {
            throw Call.fail("问卷不存在");
        }
        return found;
    }

    /**
     * submit_survey_answer: once per join, after its write time; joining (is_join 1) needs an
     * answer (text or a listed option) to every required question and gives the coupons.
     */
    private Object submit(Call c) {
        JSONObject user = c.user();
        JSONObject join = join(c);
        if (join.getBooleanValue("answered")) {
            throw Call.fail("您已提交过该问卷");
        }
        if (BackendServer.now().format(ServiceOrders.TIME).compareTo(join.getString("write_datetime")) <= 0) {
            throw Call.fail("问卷暂未开放填写");
        }
        JSONObject activity = c.world.find("survey_activities", "activity_id", join.getString("activity_id"));
        JSONArray answers = c.param.getJSONArray("answers") == null ? new JSONArray() : c.param.getJSONArray("answers");
        if (c.num("is_join", 0) == 1) {
            for (JSONObject question : questions(c, join.getString("survey_id"))) {
                JSONObject answer = null;
                for (int i = 0; i < answers.size(); i++) {
                    answer = question.getString("id").equals(answers.getJSONObject(i).getString("question_id")) ? answers.getJSONObject(i) : answer;
                }
                boolean given = answer != null && (!ServiceOrders.empty(answer.getString("text"))
                        || answer.getJSONArray("options") != null && !answer.getJSONArray("options").isEmpty());
                if (question.getIntValue("required") == 1 && !given) {
                    throw Call.fail("请完成必答题：" + question.getString("title"));
                }
                for (int i = 0; given && answer.getJSONArray("options") != null && i < answer.getJSONArray("options").size(); i++) {
                    String option = answer.getJSONArray("options").getJSONObject(i).getString("option_id");
                    boolean listed = false;
                    for (Object item : question.getJSONArray("options") == null ? new JSONArray() : question.getJSONArray("options")) {
                        listed |= ((JSONObject) item).getString("id").equals(option);
                    }
                    if (!listed) {
                        throw Call.fail("答案选项不存在");
                    }
                }
            }
            for (Object template : activity.getJSONArray("coupons")) {
                ServiceOrders.grantCoupon(c.store, user.getString("user_id"), (JSONObject) template, null, "activity_id", activity.getString("activity_id"));
            }
        }
        join.put("answered", true);
        join.put("is_join", c.num("is_join", 0));
        join.put("answers", answers);
        join.put("submit_datetime", ServiceOrders.now());
        c.message = "提交成功";
        return Call.obj("activity_id", activity.getString("activity_id"), "activity_join_id", join.getString("activity_join_id"),
                "submit_after_tips", activity.getString("submit_after_tips"), "coupons", c.num("is_join", 0) == 1 ? activity.getJSONArray("coupons") : new JSONArray());
    }
}
