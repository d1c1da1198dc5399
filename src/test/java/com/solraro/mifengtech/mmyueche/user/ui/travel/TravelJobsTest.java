package com.solraro.mifengtech.mmyueche.user.ui.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.ui.setting.ProfileStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 45: travel articles and videos, their likes and the trips they recommend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TravelJobsTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
    }

    private static AppDriver article(Class<?> screen, String articleSn) throws Exception {
        return ProfileStart.open(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("article_sn", articleSn));
    }

    @Test
    public void likeAnArticleAndBuyItsTrip() throws Exception {
        AppDriver app = article(TravelDetailActivity.class, "AR1");
        assertEquals("12", ((TextView) app.find("tv_like")).getText().toString());
        app.click("ll_like");
        assertEquals("13", ((TextView) app.find("tv_like")).getText().toString());

        app.click("ff_goods");
        app.click("tv_buy");
        assertEquals("ClassesListActivity", app.current().getClass().getSimpleName());

        app = ProfileStart.open(LikeArticleRecordListActivity.class);
        assertTrue(app.screen(), app.screen().contains("桂林两日游：漓江、阳朔与西街"));
    }

    @Test
    public void watchAVideo() throws Exception {
        AppDriver app = article(TravelDetailVideoActivity.class, "AR2");
        assertTrue(app.screen(), app.screen().contains("北海"));
        app.click("btn_play");
        assertEquals("TravelDetailVideoActivity", app.current().getClass().getSimpleName());
    }
}
