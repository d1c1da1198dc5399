package com.solraro.mifengtech.mmyueche.user.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.BackendServer;

/**
 * How the account jobs' tests start: the launcher (a first run: the privacy consent, which loads the
 * start-up config, and the guide; a later one: the splash ad), the home screen, a user signed in on the
 * login page the profile tab opens, the permissions granted; then the taps from the home screen to the
 * job's first screen (the profile tab's rows, the home grid). Screens the app never opens start directly.
 */
public final class ProfileStart {

    public static final String PHONE = "13800000001";

    /** The taps from the home screen to each screen (a pager's id swipes it to its next page). */
    private static final Map<String, String[]> REACH = new HashMap<>();

    static {
        REACH.put("SetttingActivity", new String[]{"navigation_profile", "ll_setting"});
        REACH.put("AccountSecurityActivity", new String[]{"navigation_profile", "ll_setting", "ll_account"});
        REACH.put("UpdateMobileActivity", new String[]{"navigation_profile", "ll_setting", "ll_account", "ll_mobile"});
        REACH.put("PersonalEditorActivity", new String[]{"navigation_profile", "ll_personal"});
        REACH.put("CommonInformationActivity", new String[]{"navigation_profile", "ll_usually_contacts"});
        REACH.put("MessageTypeListActivity", new String[]{"navigation_profile", "ll_message"});
        REACH.put("MyCouponActivity", new String[]{"navigation_profile", "ll_mywallet"});
        REACH.put("CouponCenterActivity", new String[]{"券包"});
        REACH.put("CouponActivity", new String[]{"viewPagerMenu", "领券中心"});
        REACH.put("InvoiceMainHistoryRuleActivity", new String[]{"viewPagerMenu", "我的发票"});
        REACH.put("MakeInvoiceHistoryActivity", new String[]{"viewPagerMenu", "我的发票", "layout_invoice_main_history_item"});
        REACH.put("SecurityCenterActivity", new String[]{"viewPagerMenu", "安全中心"});
        REACH.put("ServiceActivity", new String[]{"viewPagerMenu", "在线客服"});
    }

    private ProfileStart() {
    }

    /** The home screen from the launcher, with the user signed in and what pops up over it closed. */
    public static AppDriver home() throws Exception {
        AppDriver app = new AppDriver();
        app.launch();
        if (app.find("btn_confirm") != null) {
            app.click("btn_confirm"); // the privacy consent of a first start
            app.swipe("viewpager");
            app.swipe("viewpager");
            app.click("iv_startforapp");
        } else {
            app.click("ll_skip");
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        closePopUps(app); // the pop-up ad
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            app.click("navigation_profile");
            app.signIn(PHONE);
            closePopUps(app); // the new-user coupons
        }
        closePopUps(app); // the trip survey, the upcoming trip
        return app;
    }

    private static void closePopUps(AppDriver app) {
        for (int i = 0; i < 5 && app.find("iv_close") != null; i++) {
            app.click("iv_close");
        }
    }

    public static AppDriver open(Class<? extends Activity> screen) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static AppDriver open(Intent screen) throws Exception {
        AppDriver app = home();
        String[] taps = REACH.get(screen.getComponent().getClassName().substring(screen.getComponent().getClassName().lastIndexOf('.') + 1));
        if (taps == null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(screen.getComponent().getClassName());
            app.launch(type, screen);
            return app;
        }
        for (String tap : taps) {
            if (app.find(tap) instanceof ViewPager) {
                app.swipe(tap);
            } else {
                app.click(tap);
            }
        }
        assertEquals(screen.getComponent().getClassName(), app.current().getClass().getName());
        return app;
    }

    /** The signed-in user's paid intercity trip of tomorrow 07:30 南宁-柳州 (booked as the booking screens do). */
    public static void paidTrip() throws Exception {
        String day = LocalDate.now().plusDays(1).toString().replace("-", "");
        String request = "{\"optid\":\"create_order\",\"token\":\"" + GlobalData.getInstance().getLoginUserInfo().token
                + "\",\"business_param\":{\"ticket_list\":[{\"class_id\":\"L1_" + day + "_0730\",\"get_on_site_id\":\"S101\","
                + "\"get_down_site_id\":\"S201\",\"contacts\":\"张三\",\"contacts_phone\":\"13800000001\","
                + "\"passenger_list\":[{\"name\":\"张三\",\"id_card\":\"11010119900101123X\",\"type\":1}]}]}}";
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty(BackendServer.PROPERTY) + "/interCity/customer").openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(request.getBytes(StandardCharsets.UTF_8));
        }
        String answer = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        BackendServer.markPaid(JSON.parseObject(answer).getJSONArray("result").getJSONObject(0).getString("order_id"));
    }

    /**
     * Taps the view that opens the gallery and picks a photo there, as the user would: the gallery
     * hands the picked file to the screen's result listener and closes.
     */
    public static void pickPhoto(AppDriver app, String opener) throws Exception {
        // the gallery ignores a tap within 600 ms of its last one; its clock restarts with each test
        Field lastTap = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        app.advance(1000);
        app.click(opener);
        assertEquals("PictureSelectorSupporterActivity", app.current().getClass().getSimpleName());
        File photo = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", photo);
        LocalMedia media = LocalMedia.generateLocalMedia(photo.getPath(), "image/png");
        media.setRealPath(photo.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        app.current().finish();
        app.settle();
    }
}
