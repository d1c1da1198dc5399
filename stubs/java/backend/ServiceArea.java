package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer service for the backend stand-in: the FAQ of world "faqs" by question type, the
 * business types and question types of feedback and FAQ (world "feedback_business_types",
 * "question_types"; module_type 1 feedback, 2 FAQ), the top and recommended questions, and the
 * online-service configuration of the two IM providers (world "service_center").
 */
final class ServiceArea implements Area {

    private static final String PATH = "/customerService";

    @Override
    public void register(Routes routes) {
        routes.on(PATH, "get_faq_list", c -> {
            List<JSONObject> faqs = new ArrayList<>();
            for (JSONObject faq : c.world.list("faqs")) {
                if (faq.getString("question_type_id").equals(c.str("question_type_id"))) {
                    faqs.add(Call.obj("id", faq.getString("id"), "question", faq.getString("question"), "answer", faq.getString("answer")));
                }
            }
            return faqs;
        });
        routes.on(PATH, "get_faq_top_list", c -> {
            List<JSONObject> faqs = faqs(c, "is_top");
            faqs.sort((a, b) -> a.getString("sticky_position").compareTo(b.getString("sticky_position")));
            return faqs;
        });
        routes.on(PATH, "get_faq_recommend_list", c -> faqs(c, "is_recommend"));
        routes.on(PATH, "get_feedbackfaq_business_type", c -> c.world.list("feedback_business_types"));
        routes.on(PATH, "get_question_type", c -> {
            List<JSONObject> types = new ArrayList<>();
            for (JSONObject type : c.world.list("question_types")) {
                if ((ServiceOrders.empty(c.str("business_type_id")) || c.str("business_type_id").equals(type.getString("type_id")))
                        && (ServiceOrders.empty(c.str("module_type")) || type.getJSONArray("module_types").contains(c.str("module_type")))) {
                    types.add(questionType(c, type));
                }
            }
            return types;
        });
        routes.on("/interCity/common", "get_customerservice_config", c -> imConfig(c, "customer_service"));
        routes.on("/userCenter", "get_meiqia_config", c -> imConfig(c, "meiqia"));
    }

    /** The world FAQ entries with flag set, as QuestionResult. */
    private static List<JSONObject> faqs(Call c, String flag) {
        List<JSONObject> faqs = new ArrayList<>();
        for (JSONObject faq : c.world.list("faqs")) {
            if (faq.getIntValue(flag) == 1) {
                faqs.add(Call.obj("id", faq.getString("id"), "title", faq.getString("question"), "question", faq.getString("question"),
                        "answer", faq.getString("answer"), "question_type_id", faq.getString("question_type_id"),
                        "sticky_position", faq.getString("sticky_position")));
            }
        }
        return faqs;
    }

    /** A question type with its business type's name (FeedbackBusinessServiceBean). */
    static JSONObject questionType(Call c, JSONObject type) {
        JSONObject business = c.world.find("feedback_business_types", "type_id", type.getString("type_id"));
        return Call.obj("question_type_id", type.getString("question_type_id"), "question_type_name", type.getString("question_type_name"),
                "type_id", type.getString("type_id"), "type_name", business == null ? "" : business.getString("type_name"));
    }

    /** An IM provider's configuration (ImConfig) with the signed-in user as the peer. */
    private static JSONObject imConfig(Call c, String provider) {
        JSONObject config = c.world.obj("service_center").getJSONObject(provider);
        JSONObject user = c.userOrNull();
        config.put("peer_id", user == null ? "" : user.getString("user_id"));
        return config;
    }
}
