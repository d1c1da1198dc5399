package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's messages (站内信, table "messages", service /userCenter) for the backend
 * stand-in: the list, newest first, and reading one.
 */
final class MessageArea implements Area {

    @Override
    public void register(Routes routes) {
        routes.on("/userCenter", "get_message_list", c -> {
            List<JSONObject> messages = new ArrayList<>();
            for (JSONObject message : c.store.mine("messages", c.user())) {
                JSONObject view = message.clone();
                view.remove("user_id");
                messages.add(0, view);
            }
            return messages;
        });
        routes.on("/userCenter", "read_message", c -> {
            ServiceOrders.mine(c, "messages", "message_id", c.str("message_id"), "消息不存在").put("is_read", 1);
            return null;
        });
    }
}
