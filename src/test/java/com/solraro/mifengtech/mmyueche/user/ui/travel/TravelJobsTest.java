package com.solraro.mifengtech.mmyueche.user.ui.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.ui.setting.ProfileStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/**
 * Travel articles and videos from the home screen's travel guide, their likes and the trips they
 * recommend (the list of liked articles has no opener: it starts directly).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TravelJobsTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
    }

    /** The article with this title in the home screen's travel guide. */
    private static AppDriver article(String title) throws Exception {
        AppDriver app = ProfileStart.home();
        app.click(title);
        return app;
    }

    @Test
    public void likeAnArticleAndBuyItsTrip() throws Exception {
        AppDriver app = article("桂林两日游：漓江、阳朔与西街");
        assertEquals("TravelDetailActivity", app.current().getClass().getSimpleName());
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
        AppDriver app = article("北海银滩一日游");
        assertEquals("TravelDetailVideoActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("北海"));
        app.click("btn_play");
        assertEquals("TravelDetailVideoActivity", app.current().getClass().getSimpleName());
    }

    /** A detail that could not be loaded (no network): tapping its like does nothing. */
    @Test
    public void likeBeforeTheDetailLoadsDoesNothing() throws Exception {
        AppDriver app = ProfileStart.home();
        BackendServer.stop();
        app.click("桂林两日游：漓江、阳朔与西街");
        app.click("ll_like");
        assertEquals("TravelDetailActivity", app.current().getClass().getSimpleName());
        app.back();
        app.click("北海银滩一日游");
        app.click("ll_like");
        assertEquals("TravelDetailVideoActivity", app.current().getClass().getSimpleName());
    }
}
