/*
 * Drives the member screens through AppDriver against a backend started before each test: a
 * welcome message read from the message list, the level, growth value and upgrade steps after one
 * paid trip, and the growth detail tap with the backend stopped. Screens are told apart by their
 * class's simple name, because each is reached only through taps and never held as a typed
 * reference.
 */
package com.solraro.mifengtech.mmyueche.user.ui.membercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.personalcenter.MessageTypeListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.setting.ProfileStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/**
 * Messages, the membership level and growth (the member centre has no opener: it
 * starts at MemberCenterMainActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MemberJobsTest {

    @Before
    public void setUp() throws Exception {
        // Each test needs the backend up before ProfileStart opens a screen, since the screens
        // load their data from it; growthDetailWithoutTheLevel stops it afterwards on purpose.
        AppDriver.startBackend();
    }

    @Test
    public void readAMessage() throws Exception {
        AppDriver app = ProfileStart.open(MessageTypeListActivity.class);
        app.click("欢迎使用城际出行");
        assertEquals("MessageDetailActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("新人优惠券已放入您的账户"));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp") // RunApp's screen
    public void membershipLevelAndGrowth() throws Exception {
        AppDriver app = ProfileStart.home();
        // The paid trip is made before the member centre launches, so the growth value it reads on
        // opening already counts that trip.
        ProfileStart.paidTrip();
        // The member centre is launched straight from an application-context intent, as no screen
        // in the app opens it.
        app.launch(MemberCenterMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MemberCenterMainActivity.class));
        assertEquals("L1.普通会员", ((TextView) app.current().findViewById(R.id.tv_user_name)).getText().toString());
        assertTrue(app.screen(), app.screen().contains("我的成长值 85")); // the trip paid 85 yuan
        assertNotNull(app.screen(), app.find("progress_bar_level"));
        assertNotNull(app.screen(), app.find("当前等级"));
        assertNotNull(app.screen(), app.find("ll_growth_num_layout"));
        app.click("成长值详情");
        assertEquals("GrowthDetailsActivity", app.current().getClass().getSimpleName());
        // The 85 growth already held plus the 415 still needed puts the next level at 500.
        assertTrue(app.screen(), app.screen().contains("升级还需415成长值"));
        assertTrue(app.screen(), app.screen().contains("城际专车消费85.00元"));
        app.back();
        app.click("升级");
        assertEquals("UpgradeInstructionsActivity", app.current().getClass().getSimpleName());
        assertNotNull(app.screen(), app.find("白银会员"));
    }

    /** Without the server the level never loads: the growth detail tap keeps the member centre open. */
    @Test
    public void growthDetailWithoutTheLevel() throws Exception {
        AppDriver app = ProfileStart.home();
        // Stopping the backend before the launch leaves the level unloaded, which is the state the
        // growth detail tap is checked in.
        BackendServer.stop();
        app.launch(MemberCenterMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MemberCenterMainActivity.class));
        app.click("ll_growth_detail");
        // The tap must leave the member centre current instead of opening GrowthDetailsActivity.
        assertEquals("MemberCenterMainActivity", app.current().getClass().getSimpleName());
    }
}
