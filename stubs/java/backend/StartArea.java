package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Start-up and configuration calls of the app, for the backend stand-in: system config, server
 * time, dictionaries, protocols, upload config, splash ads and banners, areas, version check,
 * theme, notices and the home screen's function list; and the world's documents and images.
 */
final class StartArea implements Area {

    /** The upload secret handed out by oss_config_info, new for every server. */
    private final String uploadSecret = UUID.randomUUID().toString().replace("-", "");

    @Override
    public void register(Routes routes) {
        routes.on("get_system_config", c -> c.world.obj("system_config"));
        routes.on("get_server_timestamp", c -> Call.obj("server_timestamp", BackendServer.millis()));
        routes.on("get_dict_info", c -> {
            List<JSONObject> items = new ArrayList<>();
            JSONArray dict = c.world.obj("dict").getJSONArray(c.str("dict_key"));
            for (int i = 0; dict != null && i < dict.size(); i++) {
                JSONObject item = dict.getJSONObject(i);
                item.putIfAbsent("dict_key", c.str("dict_key"));
                items.add(item);
            }
            return items;
        });
        // One JSON object of protocol page addresses (world "service_protocols": key -> document).
        routes.on("get_service_protocol", c -> {
            JSONObject links = new JSONObject(true);
            JSONObject documents = c.world.obj("service_protocols");
            for (String key : documents.keySet()) {
                links.put(key, c.base + "/page/doc/" + documents.getString(key));
            }
            return links;
        });
        routes.on("get_protocols", c -> {
            List<JSONObject> found = new ArrayList<>();
            for (String type : String.valueOf(c.str("protocol_types")).split(",")) {
                JSONObject protocol = c.world.find("protocols", "protocol_type", type.trim());
                if (protocol != null) {
                    found.add(protocol);
                }
            }
            return found;
        });
        // Uploads go to this server (PUT), which keeps them and serves them back.
        routes.on("oss_config_info", c -> Call.obj("provider", "aliyun", "endpoint", c.base, "bucketName", "uploads",
                "access_key_id", "backend", "access_key_secret", uploadSecret, "security_token", uploadSecret,
                "expiration", BackendServer.now().plusHours(1).format(AccountArea.TIME)));
        routes.on("common_ads_get", c -> {
            List<JSONObject> ads = new ArrayList<>();
            for (JSONObject ad : c.world.list("splash_ads")) {
                if (ad.getString("ads_place").equals(c.str("ads_place"))
                        && (ad.getIntValue("area_id") == 0 || ad.getIntValue("area_id") == c.num("area_id", 0))) {
                    ads.add(ad);
                }
            }
            return ads;
        });
        routes.on("get_ads_info", c -> {
            List<JSONObject> ads = new ArrayList<>();
            for (JSONObject ad : c.world.list("ads")) {
                if (ad.getString("ads_place").equals(c.str("ads_place"))
                        && ad.getString("business_type").equals(c.str("business_type"))
                        && (ad.getString("area_code").isEmpty() || ad.getString("area_code").equals(c.str("area_code")))) {
                    ads.add(ad);
                }
            }
            return ads;
        });
        routes.on("ads_click", c -> {
            if (c.world.find("ads", "ads_sn", c.str("ads_sn")) == null) {
                throw Call.fail("广告不存在");
            }
            JSONObject click = new JSONObject(true);
            click.putAll(c.param);
            click.put("time", BackendServer.now().format(AccountArea.TIME));
            c.store.table("ads_clicks").add(click);
            return null;
        });
        routes.on("get_area_all", c -> {
            List<JSONObject> areas = new ArrayList<>();
            for (JSONObject area : c.world.list("areas")) {
                areas.add(Call.obj("id", area.getString("area_id"), "areaid", area.getString("area_id"),
                        "city", area.getString("area_name"), "code", area.getString("area_code"),
                        "pinyin", area.getString("pinyin"), "shortcarcode", area.getString("shortcarcode")));
            }
            return areas;
        });
        routes.on("client_version_check", c -> {
            JSONObject version = c.world.obj("app_version");
            boolean tooOld = compareVersion(c.str("system_version"), version.getString("min_version")) < 0;
            version.put("is_must_upgrade", tooOld ? "1" : "0");
            version.remove("min_version");
            return version;
        });
        routes.on("um_key_secret", c -> c.world.obj("umeng"));
        routes.on("get_tencent_lbs_config", c -> c.world.obj("tencent_lbs"));
        routes.on("client_theme", c -> c.world.obj("client_theme"));
        routes.on("server_status_check", c -> Call.obj("status", 1, "message", "服务正常"));
        routes.on("client_notice", c -> {
            String today = BackendServer.now().toLocalDate().toString();
            List<JSONObject> notices = new ArrayList<>();
            for (JSONObject notice : c.world.list("notices")) {
                if (notice.getString("start_date").compareTo(today) <= 0 && notice.getString("end_date").compareTo(today) >= 0) {
                    notices.add(notice);
                }
            }
            return notices;
        });
        routes.on("index_function_list", c -> home(c, c.world.obj("home")));
        routes.on("senior_friendly_index_function_list", c -> home(c, c.world.obj("senior_home")));
        routes.page("/page/doc/", c -> {
            JSONObject document = c.world.obj("documents").getJSONObject(c.path.substring("/page/doc/".length()));
            return document == null ? null : "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>"
                    + document.getString("title") + "</title></head><body><h2>" + document.getString("title")
                    + "</h2>" + document.getString("body") + "</body></html>";
        });
        routes.page("/img/", c -> image(c.path));
    }

    /**
     * The home screen's function list; each city-pair entry (type 1) gets its areas' names and
     * the time and price of the next class of its line.
     */
    private static JSONObject home(Call c, JSONObject home) {
        JSONArray rectangle = home.getJSONArray("rectangle");
        for (int i = 0; rectangle != null && i < rectangle.size(); i++) {
            JSONObject entry = rectangle.getJSONObject(i);
            if (entry.getIntValue("type") != 1) {
                continue;
            }
            JSONObject start = c.world.find("areas", "area_id", entry.getString("start_area_id"));
            JSONObject end = c.world.find("areas", "area_id", entry.getString("end_area_id"));
            entry.put("start_area_name", start.getString("area_name"));
            entry.put("end_area_name", end.getString("area_name"));
            if (entry.getString("view_name") == null || entry.getString("view_name").isEmpty()) {
                entry.put("view_name", start.getString("area_short") + "-" + end.getString("area_short"));
            }
            for (JSONObject line : c.world.list("lines")) {
                if (line.getString("start_area_id").equals(entry.getString("start_area_id"))
                        && line.getString("end_area_id").equals(entry.getString("end_area_id"))) {
                    entry.put("nearest_classes_send_time", nextClass(line).format(AccountArea.TIME));
                    entry.put("nearest_classes_price", line.getString("adult_price"));
                }
            }
        }
        return home;
    }

    /**
     * The next departure of a line: its first send time still to come today, else its first
     * one tomorrow.
     */
    static LocalDateTime nextClass(JSONObject line) {
        LocalDateTime now = BackendServer.now();
        LocalDateTime next = null;
        for (Object time : line.getJSONArray("send_times")) {
            LocalDateTime today = BackendServer.now().toLocalDate().atTime(LocalTime.parse((String) time));
            LocalDateTime departure = today.isAfter(now) ? today : today.plusDays(1);
            if (next == null || departure.isBefore(next)) {
                next = departure;
            }
        }
        return next;
    }

    /**
     * Compares dotted versions part by part as numbers: -1, 0 or 1.
     */
    private static int compareVersion(String a, String b) {
        String[] x = Objects.toString(a, "0").split("\\.");
        String[] y = Objects.toString(b, "0").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? part(x[i]) : 0;
            int q = i < y.length ? part(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int part(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * A plain square PNG in a colour taken from the image's name, for the world's icon and
     * banner addresses.
     */
    private static byte[] image(String path) throws Exception {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (path.hashCode() & 0xBFBFBF);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
