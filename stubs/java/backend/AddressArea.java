package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The signed-in user's common addresses for the backend stand-in (table "addresses"): one home
 * address (type 1) and one company address (type 2); list, add (replacing the address of that
 * type), edit and delete, in AddressGetaddresslistResult fields.
 */
final class AddressArea implements Area {

    private static final String PATH = "/userCenter";

    @Override
    public void register(Routes routes) {
        routes.on(PATH, "get_user_address_list", c -> c.store.mine("addresses", c.user()));
        routes.on(PATH, "add_address", c -> {
            JSONObject user = c.user();
            String type = type(c);
            List<JSONObject> addresses = c.store.table("addresses");
            addresses.removeIf(a -> a.getString("user_id").equals(user.getString("user_id")) && a.getString("type").equals(type));
            JSONObject address = Call.obj("addressid", c.store.nextId(), "user_id", user.getString("user_id"), "type", type);
            fill(c, address);
            addresses.add(address);
            c.message = "添加成功";
            return address;
        });
        routes.on(PATH, "edit_address", c -> {
            JSONObject address = ServiceOrders.mine(c, "addresses", "addressid", c.str("address_id"), "地址不存在");
            address.put("type", type(c));
            fill(c, address);
            c.message = "修改成功";
            return address;
        });
        routes.on(PATH, "del_address", c -> {
            c.store.table("addresses").remove(ServiceOrders.mine(c, "addresses", "addressid", c.str("address_id"), "地址不存在"));
            c.message = "删除成功";
            return null;
        });
    }

    private static String type(Call c) {
        String type = c.str("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw Call.fail("地址类型不正确");
        }
        return type;
    }

    /** Copies the request's address, landmark, coordinates and area onto the row. */
    private static void fill(Call c, JSONObject address) {
        if (ServiceOrders.empty(c.str("address")) && ServiceOrders.empty(c.str("landmark_name"))) {
            throw Call.fail("请选择地址");
        }
        if (ServiceOrders.empty(c.str("latitude")) || ServiceOrders.empty(c.str("longitude"))) {
            throw Call.fail("地址缺少经纬度");
        }
        String area = ServiceOrders.orElse(c.str("area_code"), c.str("area_id"));
        address.putAll(Call.obj("address", c.str("address"), "landmark_name", ServiceOrders.orElse(c.str("landmark_name"), c.str("address")),
                "longitude", c.str("longitude"), "latitude", c.str("latitude"), "area_id", area, "city_id", area,
                "startplacecity", area));
    }
}
