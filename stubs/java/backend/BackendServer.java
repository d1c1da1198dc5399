package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.JarEntry;

/**
 * Stand-in for the app's backend server: a loopback HTTP server that speaks the app's protocol
 * (POST of a BaseRequest as JSON, answer a BaseResponse as JSON), keeps what jobs create in
 * memory and reads its fixed world from backend/world.json. The app sends every request here
 * when the system property mmyueche.backend holds the base URL that start returns. It also
 * serves the sign-in page and the documents and images its answers link to, and keeps files
 * uploaded with PUT.
 */
public final class BackendServer {

    /** System property the app reads for the base URL of its backend. */
    public static final String PROPERTY = "mmyueche.backend";

    private static final Object LOCK = new Object();
    private static HttpServer server;
    private static String base;
    private static World world;
    private static Store store;
    private static Routes routes;
    private static volatile Duration clockOffset = Duration.ZERO;

    private BackendServer() {
    }

    /**
     * Starts a fresh server (new state) on 127.0.0.1, on a free port when port is 0, and returns
     * its base URL, e.g. http://127.0.0.1:8095. A running server is stopped first.
     */
    public static String start(int port) throws Exception {
        stop();
        synchronized (LOCK) {
            clockOffset = Duration.ZERO;
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            base = "http://127.0.0.1:" + http.getAddress().getPort();
            world = World.load(base);
            store = new Store();
            routes = new Routes();
            for (Area area : areas()) {
                area.register(routes);
            }
            http.createContext("/", BackendServer::handle);
            http.start();
            server = http;
            return base;
        }
    }

    /** The stand-in's clock: this machine's, moved on by advanceClock. */
    static LocalDateTime now() {
        return LocalDateTime.now().plus(clockOffset);
    }

    static long millis() {
        return System.currentTimeMillis() + clockOffset.toMillis();
    }

    /**
     * Moves the stand-in's clock on, so that trips depart and finish and unpaid orders lapse; for
     * tests only (no HTTP route leads here). A new start sets it back to this machine's clock.
     */
    public static void advanceClock(Duration by) {
        clockOffset = clockOffset.plus(by);
    }

    public static void stop() {
        HttpServer running;
        synchronized (LOCK) {
            running = server;
            server = null;
        }
        if (running != null) {
            running.stop(0); // outside the lock: it waits for the request in hand, which may be waiting for the lock
        }
    }

    /**
     * Marks an order paid, as the payment service would after a real payment; for tests only (no
     * HTTP route leads here). Returns false when no order has this order_id.
     */
    public static boolean markPaid(String orderId) {
        synchronized (LOCK) {
            JSONObject order = store.order(orderId);
            if (order == null) {
                return false;
            }
            order.put("paid", true);
            routes.paid(order);
            return true;
        }
    }

    /**
     * The order_ids of the orders of one kind (an area's name), oldest first; for tests only (no
     * HTTP route leads here): the payment service knows which order a payment was asked for even
     * where no screen shows its number.
     */
    public static List<String> orderIds(String kind) {
        synchronized (LOCK) {
            List<String> ids = new ArrayList<>();
            for (JSONObject order : store.orders) {
                if (kind.equals(order.getString("kind"))) {
                    ids.add(order.getString("order_id"));
                }
            }
            return ids;
        }
    }

    /**
     * The SMS code last sent to phone and not used yet, or null; stands in for the user's phone.
     */
    public static String sentCode(String phone) {
        synchronized (LOCK) {
            JSONObject code = store.codes.get(phone);
            return code != null ? code.getString("code") : null;
        }
    }

    /**
     * Signs phone in as the login page does and returns the user info JSON (with its token) that
     * the page hands to the app's loginSuccess.
     */
    public static String signIn(String phone) {
        synchronized (LOCK) {
            return AccountArea.signIn(store, world, phone).toJSONString();
        }
    }

    public static void main(String[] args) throws Exception {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in at " + url + "  (run the app with -D" + PROPERTY + "=" + url + ")");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            synchronized (LOCK) {
                switch (exchange.getRequestMethod()) {
                    case "POST":
                        post(exchange, path, new String(body, StandardCharsets.UTF_8));
                        break;
                    case "PUT":
                        store.files.put(path, body);
                        exchange.getResponseHeaders().add("ETag", "\"" + md5(body) + "\"");
                        send(exchange, 200, "text/plain", new byte[0]);
                        break;
                    default:
                        get(exchange, path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void post(HttpExchange exchange, String path, String body) throws Exception {
        JSONObject request = JSON.parseObject(body);
        Call call = new Call(path, null, request, base, world, store);
        Routes.Handler handler = routes.find(path, call.optid);
        if (handler == null) {
            System.out.println("[backend] " + path + " " + call.optid + ": no handler");
            send(exchange, 404, "text/plain; charset=utf-8",
                    ("no handler for optid " + call.optid + " at " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject response = new JSONObject(true);
        List<?> all;
        try {
            Object answer = handler.answer(call);
            all = answer == null ? new ArrayList<>() : answer instanceof List ? (List<?>) answer : Collections.singletonList(answer);
            response.put("result_state", 0);
            response.put("result_msg", call.message);
        } catch (Call.Failure failure) {
            all = new ArrayList<>();
            response.put("result_state", failure.state);
            response.put("result_msg", failure.getMessage());
        }
        List<?> result = call.page(all);
        response.put("result", result);
        int size = call.common.getIntValue("page_size");
        response.put("common_param", Call.obj("total_number", all.size(),
                "page_index", Math.max(call.common.getIntValue("page_index"), 1),
                "page_size", size > 0 ? size : Math.max(result.size(), 1)));
        System.out.println("[backend] " + path + " " + call.optid + ": " + response.get("result_state")
                + " " + response.get("result_msg") + " (" + result.size() + ")");
        send(exchange, 200, "application/json; charset=utf-8",
                JSON.toJSONString(response, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
    }

    private static void get(HttpExchange exchange, String path) throws Exception {
        byte[] file = store.files.get(path);
        Routes.Handler handler = routes.findPage(path);
        Object page = file != null ? file : handler == null ? null
                : handler.answer(new Call(path, exchange.getRequestURI().getRawQuery(), new JSONObject(), base, world, store));
        if (page instanceof String) {
            send(exchange, 200, "text/html; charset=utf-8", ((String) page).getBytes(StandardCharsets.UTF_8));
        } else if (page instanceof byte[]) {
            send(exchange, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", (byte[]) page);
        } else {
            send(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * One instance of every class of this package that implements Area, found on the class path
     * (a folder or a jar), in name order.
     */
    private static List<Area> areas() throws Exception {
        TreeSet<String> names = new TreeSet<>();
        for (URL url : Collections.list(BackendServer.class.getClassLoader().getResources("backend"))) {
            if ("file".equals(url.getProtocol())) {
                String[] files = new File(url.toURI()).list();
                for (String file : files != null ? files : new String[0]) {
                    names.add(file);
                }
            } else if ("jar".equals(url.getProtocol())) {
                for (JarEntry entry : Collections.list(((JarURLConnection) url.openConnection()).getJarFile().entries())) {
                    if (entry.getName().matches("backend/[^/]+")) {
                        names.add(entry.getName().substring("backend/".length()));
                    }
                }
            }
        }
        List<Area> areas = new ArrayList<>();
        for (String name : names) {
            if (name.endsWith(".class") && !name.contains("$")) {
                Class<?> type = Class.forName("backend." + name.substring(0, name.length() - ".class".length()));
                if (Area.class.isAssignableFrom(type) && !type.isInterface()) {
                    areas.add((Area) type.getDeclaredConstructor().newInstance());
                }
            }
        }
        return areas;
    }
}
