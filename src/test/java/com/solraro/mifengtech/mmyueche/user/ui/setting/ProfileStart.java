package com.solraro.mifengtech.mmyueche.user.ui.setting;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.web.MyJavaScriptinterface;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import backend.BackendServer;

/**
 * How the account jobs' tests start: the launcher with its privacy consent (which loads the start-up
 * config), a user signed in as the login page's JS bridge hands it over, the permissions granted,
 * then the first screen of the job.
 */
public final class ProfileStart {

    public static final String PHONE = "13800000001";

    private ProfileStart() {
    }

    public static AppDriver open(Class<? extends Activity> screen) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static AppDriver open(Intent screen) throws Exception {
        AppDriver app = new AppDriver();
        app.launch();
        if (app.find("btn_confirm") != null) {
            app.click("btn_confirm"); // the privacy consent of a first start
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new MyJavaScriptinterface(RuntimeEnvironment.getApplication(), null).loginSuccess(BackendServer.signIn(PHONE));
        AppDriver job = new AppDriver();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(screen.getComponent().getClassName());
        job.launch(type, screen);
        return job;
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
}
