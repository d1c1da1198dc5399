package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The fixed world of the backend stand-in (areas, sites, lines, pages, config, ads ...), read
 * from the seed file backend/world.json on the class path. "{base}" in the file becomes the
 * server's base URL. Every getter hands out a fresh copy, so handlers may change what they get.
 */
final class World {

    private final JSONObject data;

    private World(JSONObject data) {
        this.data = data;
    }

    static World load(String base) throws IOException {
        return new World(JSON.parseObject(resource("world.json").replace("{base}", base), Feature.OrderedField));
    }

    /**
     * A text file from the backend/ resource folder.
     */
    static String resource(String name) throws IOException {
        try (InputStream in = World.class.getResourceAsStream("/backend/" + name)) {
            if (in == null) {
                throw new IOException("backend/" + name + " is not on the class path");
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The named list, empty when the world has none.
     */
    List<JSONObject> list(String name) {
        JSONArray array = data.getJSONArray(name);
        List<JSONObject> copy = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                copy.add(JSON.parseObject(array.getJSONObject(i).toJSONString(), Feature.OrderedField));
            }
        }
        return copy;
    }

    /**
     * The named object, empty when the world has none.
     */
    JSONObject obj(String name) {
        JSONObject object = data.getJSONObject(name);
        return object != null ? JSON.parseObject(object.toJSONString(), Feature.OrderedField) : new JSONObject(true);
    }

    /**
     * The first item of the named list whose key equals value, or null.
     */
    JSONObject find(String name, String key, String value) {
        for (JSONObject item : list(name)) {
            if (value != null && value.equals(item.getString(key))) {
                return item;
            }
        }
        return null;
    }
}
