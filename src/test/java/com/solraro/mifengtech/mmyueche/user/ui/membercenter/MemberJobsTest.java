package com.solraro.mifengtech.mmyueche.user.ui.membercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.personalcenter.MessageTypeListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.setting.ProfileStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Jobs 46 and 48: messages, the membership level and growth (the member centre has no opener: it
 * starts at MemberCenterMainActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MemberJobsTest {

    @Before
    public void setUp() throws Exception {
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
    public void membershipLevelAndGrowth() throws Exception {
        AppDriver app = ProfileStart.open(MemberCenterMainActivity.class);
        assertEquals("L1.普通会员", ((TextView) app.current().findViewById(R.id.tv_user_name)).getText().toString());
        assertTrue(app.screen(), app.screen().contains("我的成长值 0")); // below the level's badge
        app.click("成长值详情");
        assertEquals("GrowthDetailsActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("升级还需500成长值"));
        app.back();
        app.click("升级");
        assertEquals("UpgradeInstructionsActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("白银会员"));
    }
}
