package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The backend stand-in's registry: request handlers by optid (or path + optid), GET pages by path
 * prefix, and the hooks that run when a test marks an order paid.
 */
final class Routes {

    /**
     * Answers one call. The answer becomes BaseResponse.result: null gives an empty list, a List
     * is sent as it is (the server cuts the page that common_param asks for), anything else is
     * sent as a one-item list. A GET page answers a String (HTML) or a byte[] (PNG).
     */
    interface Handler {
        Object answer(Call call) throws Exception;
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Handler> pages = new HashMap<>();
    private final Map<String, Consumer<JSONObject>> paidHooks = new HashMap<>();

    /**
     * Handles optid on every path where no path-specific handler is registered.
     */
    void on(String optid, Handler handler) {
        put(handlers, optid, handler);
    }

    /**
     * Handles optid on one path only, e.g. on("/cjgj", "order_pay", ...). Wins over on(optid).
     */
    void on(String path, String optid, Handler handler) {
        put(handlers, path + " " + optid, handler);
    }

    /**
     * Serves GET requests whose path starts with prefix.
     */
    void page(String prefix, Handler handler) {
        put(pages, prefix, handler);
    }

    /**
     * Runs when BackendServer.markPaid marks an order of this kind paid.
     */
    void onPaid(String kind, Consumer<JSONObject> hook) {
        put(paidHooks, kind, hook);
    }

    Handler find(String path, String optid) {
        Handler handler = handlers.get(path + " " + optid);
        return handler != null ? handler : handlers.get(optid);
    }

    Handler findPage(String path) {
        Handler found = null;
        int length = -1;
        for (Map.Entry<String, Handler> entry : pages.entrySet()) {
            if (path.startsWith(entry.getKey()) && entry.getKey().length() > length) {
                found = entry.getValue();
                length = entry.getKey().length();
            }
        }
        return found;
    }

    void paid(JSONObject order) {
        Consumer<JSONObject> hook = paidHooks.get(order.getString("kind"));
        if (hook != null) {
            hook.accept(order);
        }
    }

    private static <T> void put(Map<String, T> map, String key, T value) {
        if (map.put(key, value) != null) {
            throw new IllegalStateException("registered twice: " + key);
        }
    }
}
