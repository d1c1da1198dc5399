package com.solraro.mifengtech.mmyueche.user.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.web.MyJavaScriptinterface;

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

import javax.imageio.ImageIO;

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
