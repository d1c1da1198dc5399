package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's passengers (乘车人, table "contacts") and contact persons (联系人, table
 * "linkmen") for the backend stand-in, shared by every booking screen: list, add, edit, delete.
 */
final class PassengerArea implements Area {

    private static final String PATH = "/userCenter";
    private static final String ID_CARD = "ID_TYPE_IDCARD";

    @Override
    public void register(Routes routes) {
        routes.on(PATH, "get_contacts_list", c -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject contact : c.store.mine("contacts", c.user())) {
                if (c.str("id") == null || c.str("id").isEmpty() || c.str("id").equals(contact.getString("id"))) {
                    found.add(contact);
                }
            }
            return found;
        });
        routes.on(PATH, "add_contacts_info", c -> saveContact(c, null));
        routes.on(PATH, "edit_contacts_info", c -> saveContact(c, mine(c, "contacts", c.str("id"))));
        routes.on(PATH, "delete_contacts_info", c -> {
            String id = c.str("id") != null ? c.str("id") : c.str("passenger_id");
            c.store.table("contacts").remove(mine(c, "contacts", id));
            c.message = "删除成功";
            return null;
        });
        routes.on(PATH, "get_linkman_list", c -> c.store.mine("linkmen", c.user()));
        routes.on(PATH, "add_linkman", c -> saveLinkman(c, null));
        routes.on(PATH, "edit_linkman", c -> saveLinkman(c, mine(c, "linkmen", c.str("id"))));
        routes.on(PATH, "delete_linkman", c -> {
            c.store.table("linkmen").remove(mine(c, "linkmen", c.str("id")));
            c.message = "删除成功";
            return null;
        });
    }

    private static JSONObject mine(Call c, String table, String id) {
        for (JSONObject row : c.store.mine(table, c.user())) {
            if (row.getString("id").equals(id)) {
                return row;
            }
        }
        throw Call.fail("记录不存在");
    }

    /**
     * Adds (edited == null) or changes a passenger: name and, for adults, an id number are
     * required; a mainland id card (id_type ID_TYPE_IDCARD, the id type dict's dict_key) must be
     * well formed and gives the birthday; one id number per user.
     */
    private static Object saveContact(Call c, JSONObject edited) {
        JSONObject user = c.user();
        String name = c.str("name") == null ? "" : c.str("name").trim();
        String idCard = c.str("id_card") == null ? "" : c.str("id_card").trim().toUpperCase();
        String idType = c.str("id_type") == null || c.str("id_type").isEmpty() ? ID_CARD : c.str("id_type");
        int type = c.num("type", 1) == 0 ? 0 : 1;
        if (name.isEmpty()) {
            throw Call.fail("请输入乘车人姓名");
        }
        if (idCard.isEmpty() && type == 1) {
            throw Call.fail("请输入证件号码");
        }
        if (ID_CARD.equals(idType) && !idCard.isEmpty() && !idCard.matches("\\d{17}[\\dX]")) {
            throw Call.fail("身份证号码格式不正确");
        }
        String phone = c.str("phone") == null ? "" : c.str("phone").trim();
        if (!phone.isEmpty() && !phone.matches("1\\d{10}")) {
            throw Call.fail("请输入正确的手机号");
        }
        for (JSONObject other : c.store.mine("contacts", user)) {
            if (other != edited && !idCard.isEmpty() && idCard.equals(other.getString("id_card"))) {
                throw Call.fail("该乘车人已存在");
            }
        }
        JSONObject idTypeDict = null;
        for (Object item : c.world.obj("dict").getJSONArray("id_type")) {
            if (idType.equals(((JSONObject) item).getString("dict_key"))) {
                idTypeDict = (JSONObject) item;
            }
        }
        String birthday = c.str("birthday");
        if (ID_CARD.equals(idType) && idCard.length() == 18) {
            birthday = idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14);
        }
        JSONObject contact = edited != null ? edited : Call.obj("id", c.store.nextId(), "user_id", user.getString("user_id"));
        contact.putAll(Call.obj("name", name, "id_card", idCard, "id_num", idCard, "id_type", idType,
                "id_type_show", idTypeDict == null ? "" : idTypeDict.getString("dict_name"), "type", type,
                "ticket_type", type == 0 ? "1" : "0", "phone", phone, "email", c.str("email"), "birthday", birthday,
                "sex", c.str("sex"), "nation", c.str("nation"), "nationality", c.str("nationality"), "is_carry_baby", 0));
        if (edited == null) {
            c.store.table("contacts").add(contact);
        }
        c.message = edited == null ? "添加成功" : "编辑成功";
        return contact;
    }

    /** Adds or changes a contact person: a name and a mobile number, one entry per number. */
    private static Object saveLinkman(Call c, JSONObject edited) {
        JSONObject user = c.user();
        String name = c.str("name") == null ? "" : c.str("name").trim();
        String phone = c.str("phone") == null ? "" : c.str("phone").trim();
        if (name.isEmpty()) {
            throw Call.fail("请输入联系人姓名");
        }
        if (!phone.matches("1\\d{10}")) {
            throw Call.fail("请输入正确的手机号");
        }
        for (JSONObject other : c.store.mine("linkmen", user)) {
            if (other != edited && phone.equals(other.getString("phone"))) {
                throw Call.fail("该联系人已存在");
            }
        }
        JSONObject linkman = edited != null ? edited : Call.obj("id", c.store.nextId(), "user_id", user.getString("user_id"));
        linkman.put("name", name);
        linkman.put("phone", phone);
        if (edited == null) {
            c.store.table("linkmen").add(linkman);
        }
        c.message = edited == null ? "添加成功" : "编辑成功";
        return linkman;
    }
}
