package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * One request to the backend stand-in as its handler sees it: the app's BaseRequest (optid,
 * business_param, token, common_param), the world and the server's state.
 */
final class Call {

    /**
     * Thrown by a handler to answer result_state with result_msg instead of a result.
     */
    static final class Failure extends RuntimeException {
        final int state;

        Failure(int state, String message) {
            super(message);
            this.state = state;
        }
    }

    final String path;
    final String query;
    final String optid;
    final String token;
    final String version;
    /** business_param, never null. */
    final JSONObject param;
    /** common_param of the request, never null. */
    final JSONObject common;
    /** The server's base URL, e.g. http://127.0.0.1:8095, for links to its pages and images. */
    final String base;
    final World world;
    final Store store;

    /** result_msg of a successful answer; "成功" unless the handler sets it. */
    String message = "成功";

    Call(String path, String query, JSONObject request, String base, World world, Store store) {
        this.path = path;
        this.query = query;
        this.optid = request.getString("optid");
        this.token = request.getString("token");
        this.version = request.getString("version");
        JSONObject param = request.getJSONObject("business_param");
        this.param = param != null ? param : new JSONObject();
        JSONObject common = request.getJSONObject("common_param");
        this.common = common != null ? common : new JSONObject();
        this.base = base;
        this.world = world;
        this.store = store;
    }

    String str(String key) {
        return param.getString(key);
    }

    int num(String key, int orElse) {
        Integer value = param.getInteger(key);
        return value != null ? value : orElse;
    }

    /**
     * The signed-in user of the request's token; result_state 51 when the token is unknown.
     */
    JSONObject user() {
        JSONObject user = userOrNull();
        if (user == null) {
            throw new Failure(51, "Token已过期，请您重新登录");
        }
        return user;
    }

    JSONObject userOrNull() {
        return token == null ? null : store.tokens.get(token);
    }

    /**
     * The page of a whole answer that common_param asks for: with is_paging 1, page page_index
     * (from 1) of page_size items; otherwise all of it.
     */
    <T> List<T> page(List<T> all) {
        int size = common.getIntValue("page_size");
        if (common.getIntValue("is_paging") != 1 || size <= 0) {
            return all;
        }
        int from = (Math.max(common.getIntValue("page_index"), 1) - 1) * size;
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    static Failure fail(String message) {
        return new Failure(-1, message);
    }

    /**
     * A JSON object from key, value pairs.
     */
    static JSONObject obj(Object... keysAndValues) {
        JSONObject object = new JSONObject(true);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }
}
