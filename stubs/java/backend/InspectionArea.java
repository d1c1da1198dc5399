package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Vehicle inspection bookings (车检预约) for the backend stand-in, service /chejian: the stations
 * of world "inspection" with their distance from the user, bookable days (the station's working
 * days) and time slots (a slot closes stop_booking_time seconds before its end or when its
 * capacity is booked), and bookings (no payment) with cancel and delete.
 * <p>
 * Booking status, as the screens read it: 0 已取消, 1 已预约, 2 已完成 (once its slot is over).
 */
final class InspectionArea implements Area {

    private static final String PATH = "/chejian";
    private static final String KIND = "inspection";
    private static final String[] WEEK = {"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    @Override
    public void register(Routes routes) {
        routes.on(PATH, "get_company_list", c -> {
            List<JSONObject> companies = new ArrayList<>();
            for (JSONObject company : companies(c)) {
                double km = CharterArea.km(c.str("lon_lat"), company.getString("company_address_lonlat"));
                company.put("distance", km < 0 ? 0 : Math.round(km * 10) / 10.0);
                companies.add(company);
            }
            companies.sort(Comparator.comparingDouble(company -> company.getDoubleValue("distance")));
            return companies;
        });
        routes.on(PATH, "get_company_info", c -> company(c, c.str("company_sn")));
        routes.on(PATH, "get_company_booking_date", c -> {
            JSONObject company = company(c, c.str("company_sn"));
            int days = Math.max(c.num("day_num", 5), 1);
            LocalDate from = LocalDate.parse(c.str("start_date").substring(0, 10));
            if ("2".equals(c.str("direction"))) {
                from = from.minusDays(days - 1);
            }
            if (from.isBefore(BackendServer.now().toLocalDate())) {
                from = BackendServer.now().toLocalDate();
            }
            List<JSONObject> dates = new ArrayList<>();
            for (LocalDate day = from; dates.size() < days; day = day.plusDays(1)) {
                dates.add(Call.obj("booking_date", day.toString(), "week_day", WEEK[day.getDayOfWeek().getValue()],
                        "times", String.join(",", freeSlots(c, company, day)), "stop_booking_time", company.getString("stop_booking_time"),
                        "company_sn", company.getString("company_sn")));
            }
            return dates;
        });
        routes.on(PATH, "create_booking_order", this::createOrder);
        routes.on(PATH, "get_booking_order_info", c -> view(CharterArea.mine(c, KIND, "order_sn", c.str("order_sn"))));
        routes.on(PATH, "get_booking_order_list", c -> {
            List<JSONObject> orders = new ArrayList<>();
            for (JSONObject order : CharterArea.mineAll(c, KIND)) {
                orders.add(view(order));
            }
            return orders;
        });
        routes.on(PATH, "cancel_booking_order", c -> {
            JSONObject order = view(CharterArea.mine(c, KIND, "order_sn", c.str("order_sn")));
            if (order.getIntValue("can_cancel") != 1) {
                throw Call.fail("当前预约不可取消");
            }
            order.put("status", 0);
            order.put("cancel_time", CharterArea.now());
            c.message = "取消成功";
            return view(order);
        });
        routes.on(PATH, "delete_booking_order", c -> CharterArea.delete(c, view(CharterArea.mine(c, KIND, "order_sn", c.str("order_sn"))), "can_delete"));
    }

    /** The stations (CompanyInfoResult fields and their booking rules). */
    private static List<JSONObject> companies(Call c) {
        return c.world.obj("inspection").getJSONArray("companies").toJavaList(JSONObject.class);
    }

    private static JSONObject company(Call c, String sn) {
        for (JSONObject company : companies(c)) {
            if (company.getString("company_sn").equals(sn)) {
                return company;
            }
        }
        throw Call.fail("检测站不存在");
    }

    private static LocalDateTime slotStart(LocalDate day, String slot) {
        return day.atTime(LocalTime.parse(slot.split("-")[0]));
    }

    private static LocalDateTime slotEnd(LocalDate day, String slot) {
        return day.atTime(LocalTime.parse(slot.split("-")[1]));
    }

    /** The slots of a day still bookable: a working day, before the slot closes, under its capacity. */
    private static List<String> freeSlots(Call c, JSONObject company, LocalDate day) {
        List<String> free = new ArrayList<>();
        if (!company.getJSONArray("work_days").contains(day.getDayOfWeek().getValue())) {
            return free;
        }
        LocalDateTime now = BackendServer.now();
        for (Object item : company.getJSONArray("times")) {
            String slot = (String) item;
            int booked = 0;
            for (JSONObject order : c.store.orders) {
                booked += KIND.equals(order.getString("kind")) && order.getIntValue("status") == 1
                        && company.getString("company_sn").equals(order.getString("company_sn"))
                        && day.toString().equals(order.getString("booking_date")) && slot.equals(order.getString("booking_time")) ? 1 : 0;
            }
            if (slotEnd(day, slot).minusSeconds(company.getLongValue("stop_booking_time")).isAfter(now)
                    && booked < company.getIntValue("slot_capacity")) {
                free.add(slot);
            }
        }
        return free;
    }

    private Object createOrder(Call c) {
        JSONObject user = c.user();
        JSONObject company = company(c, c.str("company_sn"));
        JSONObject type = BusCommon.find(company.getJSONArray("company_vehicle_type"), "vehicle_type_sn", c.str("vehicle_type_sn"));
        String plate = c.str("plate_num") == null ? "" : c.str("plate_num").trim().toUpperCase();
        if (plate.length() < 5) {
            throw Call.fail("请输入正确的车牌号");
        }
        if (type == null) {
            throw Call.fail("请选择车辆类型");
        }
        if (c.str("contacts") == null || c.str("contacts").trim().isEmpty()) {
            throw Call.fail("请输入联系人");
        }
        if (c.str("contact_phone") == null || !c.str("contact_phone").matches("1\\d{10}")) {
            throw Call.fail("请输入正确的联系电话");
        }
        int take = c.num("take_type", 0);
        if (take == 0 || !company.getString("company_take_types").contains(String.valueOf(take))) {
            throw Call.fail("请选中送检方式");
        }
        if (take == 1 && (c.str("pick_up_address") == null || c.str("pick_up_lon_lat") == null)) {
            throw Call.fail("请选择取还车地址");
        }
        LocalDate day;
        try {
            day = LocalDate.parse(c.str("booking_date"));
        } catch (RuntimeException e) {
            throw Call.fail("请选择计划时间");
        }
        if (!freeSlots(c, company, day).contains(c.str("booking_time"))) {
            throw Call.fail("该时段已约满或已过预约时间，请重新选择");
        }
        for (JSONObject order : CharterArea.mineAll(c, KIND)) {
            if (view(order).getIntValue("status") == 1 && plate.equals(order.getString("plate_num"))) {
                throw Call.fail("该车辆已有未完成的预约");
            }
        }
        String sn = CharterArea.sn(c, "CJ");
        JSONObject order = Call.obj("order_id", sn, "order_sn", sn, "user_id", user.getString("user_id"), "kind", KIND, "paid", false,
                "customer_sn", user.getString("user_sn"), "status", 1, "company_sn", company.getString("company_sn"),
                "company_name", company.getString("company_name"), "company_tel", company.getString("company_tel"),
                "company_address", company.getString("company_address"), "company_address_lonlat", company.getString("company_address_lonlat"),
                "company_img_url", company.getString("company_img_url"), "company_service_instruction", company.getString("company_service_instruction"),
                "vehicle_type_sn", type.getString("vehicle_type_sn"), "vehicle_type_name", type.getString("vehicle_type_name"),
                "plate_num", plate, "vehicle_registration_date", c.str("vehicle_registration_date"),
                "contacts", c.str("contacts").trim(), "contact_phone", c.str("contact_phone"), "take_type", take,
                "pick_up_address", take == 1 ? c.str("pick_up_address") : null, "pick_up_lon_lat", take == 1 ? c.str("pick_up_lon_lat") : null,
                "booking_date", day.toString(), "booking_time", c.str("booking_time"), "create_time", CharterArea.now());
        c.store.orders.add(order);
        c.message = "预约成功";
        return view(order);
    }

    /** Brings a booking up to the clock (done once its slot is over) and sets what can be done with it. */
    private static JSONObject view(JSONObject order) {
        LocalDate day = LocalDate.parse(order.getString("booking_date"));
        LocalDateTime now = BackendServer.now();
        if (order.getIntValue("status") == 1 && !slotEnd(day, order.getString("booking_time")).isAfter(now)) {
            order.put("status", 2);
        }
        int status = order.getIntValue("status");
        order.put("can_cancel", status == 1 && slotStart(day, order.getString("booking_time")).isAfter(now) ? 1 : 0);
        order.put("can_delete", status != 1 ? 1 : 0);
        return order;
    }
}
