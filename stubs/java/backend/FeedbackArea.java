package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's feedback for the backend stand-in (table "feedback", service
 * /customerService): submit under a question type of world "question_types", list, detail,
 * and the count of replies not read yet (reply_type 0 until customer service answers).
 */
final class FeedbackArea implements Area {

    private static final String PATH = "/customerService";

    @Override
    public void register(Routes routes) {
        routes.on(PATH, "submit_feedback", c -> {
            JSONObject user = c.user();
            String content = c.str("content") == null ? "" : c.str("content").trim();
            String questionId = ServiceOrders.orElse(c.str("question_id"), c.str("question_type_id"));
            JSONObject type = c.world.find("question_types", "question_type_id", questionId);
            if (type == null) {
                throw Call.fail("请选择反馈类型");
            }
            if (content.isEmpty()) {
                throw Call.fail("请填写反馈内容");
            }
            String phone = c.str("phone") == null ? "" : c.str("phone").trim();
            if (!phone.isEmpty() && !phone.matches("1\\d{10}")) {
                throw Call.fail("请输入正确的手机号");
            }
            JSONObject named = ServiceArea.questionType(c, type);
            JSONObject feedback = Call.obj("feedback_id", c.store.nextId(), "user_id", user.getString("user_id"),
                    "feedback_time", ServiceOrders.now(), "feedback_content", content,
                    "business_type_id", named.getString("type_id"), "business_type_name", named.getString("type_name"),
                    "question_type_id", named.getString("question_type_id"), "question_type_name", named.getString("question_type_name"),
                    "reply_type", 0, "feedback_images", ServiceOrders.images(c, c.str("images_path")), "app_version", c.str("app_version"),
                    "phone", ServiceOrders.orElse(phone, user.getString("phone")), "responder", "", "reply_content", "", "res_timestamp", "",
                    "is_read", 1);
            c.store.table("feedback").add(feedback);
            c.message = "提交成功";
            return null;
        });
        routes.on(PATH, "history_feedback_list", c -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject feedback : c.store.mine("feedback", c.user())) {
                list.add(0, feedback);
            }
            return list;
        });
        routes.on(PATH, "history_feedback_info", c -> ServiceOrders.mine(c, "feedback", "feedback_id", c.str("id"), "反馈不存在"));
        routes.on(PATH, "read_feedback_info", c -> {
            ServiceOrders.mine(c, "feedback", "feedback_id", c.str("feedback_id"), "反馈不存在").put("is_read", 1);
            return null;
        });
        routes.on(PATH, "get_unread_feedback_num", c -> {
            int unread = 0;
            for (JSONObject feedback : c.store.mine("feedback", c.user())) {
                unread += feedback.getIntValue("reply_type") != 0 && feedback.getIntValue("is_read") == 0 ? 1 : 0;
            }
            return Call.obj("feedback_num", unread);
        });
    }
}
