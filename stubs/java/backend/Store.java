package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's state, in memory for the life of one server: users and their tokens,
 * issued SMS codes, orders, named tables for everything else a job creates, uploaded files.
 */
final class Store {

    final List<JSONObject> users = new ArrayList<>();
    /** token -> user */
    final Map<String, JSONObject> tokens = new HashMap<>();
    /** phone -> {code, time} */
    final Map<String, JSONObject> codes = new HashMap<>();
    /** Orders of every business; each has order_id, user_id, kind (the area's name) and paid. */
    final List<JSONObject> orders = new ArrayList<>();
    /** Everything else a job creates, by table name; each row carries user_id where it has one. */
    final Map<String, List<JSONObject>> tables = new HashMap<>();
    /** Uploaded objects by path. */
    final Map<String, byte[]> files = new HashMap<>();

    private long lastId = 1000;

    /**
     * A new id, unique within the server.
     */
    String nextId() {
        return String.valueOf(++lastId);
    }

    List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /**
     * The rows of a table (or of orders, with table "orders") that belong to one user.
     */
    List<JSONObject> mine(String table, JSONObject user) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : "orders".equals(table) ? orders : table(table)) {
            if (user.getString("user_id").equals(row.getString("user_id"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    JSONObject order(String orderId) {
        for (JSONObject order : orders) {
            if (orderId != null && orderId.equals(order.getString("order_id"))) {
                return order;
            }
        }
        return null;
    }

    JSONObject user(String key, String value) {
        for (JSONObject user : users) {
            if (value != null && value.equals(user.getString(key))) {
                return user;
            }
        }
        return null;
    }
}
