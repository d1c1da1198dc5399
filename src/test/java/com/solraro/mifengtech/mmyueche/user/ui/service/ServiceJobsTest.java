/*
 * Walks the service screens against the backend: an FAQ answer and feedback, a trip complaint with
 * a follow-up, the safety centre's phone rows and share, and an accident report, including a trip
 * picked on the wrong tab. Tests that need a trip make a paid one through ProfileStart.paidTrip
 * after opening their first screen. Screens are identified by their class's simple name through
 * screenName.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SecurityCenterActivity;
import com.solraro.mifengtech.mmyueche.user.ui.setting.ProfileStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Customer service and FAQ, feedback, complaints, the safety centre and accident reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ServiceJobsTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
    }

    private static String screenName(AppDriver app) {
        return app.current().getClass().getSimpleName();
    }

    @Test
    public void readAnAnswerAndSendFeedback() throws Exception {
        AppDriver app = ProfileStart.open(ServiceActivity.class);
        app.click("下单后多久需要支付？");
        assertEquals("QuestionsDetailActivity", screenName(app));
        assertTrue(app.screen(), app.screen().contains("下单后多久需要支付？"));
        WebView answer = (WebView) app.current().findViewById(R.id.webView);
        // The answer is rendered by loading HTML into the WebView; Robolectric records the last
        // loadDataWithBaseURL call, whose data must not be empty.
        assertFalse(shadowOf(answer).getLastLoadDataWithBaseURL().data.isEmpty());
        app.back();
        // Two backs leave the answer and the service list, landing on the home screen whose
        // feedback button is tapped next.
        app.back();

        app.click("iv_feedback"); // the home screen's feedback button
        app.type("et_content", "希望增加夜间班次");
        app.click("btn_submit");
        // Content alone is refused: the feedback type must be chosen before submitting.
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        app.click("ll_question_type");
        app.click("城际专车");
        app.click("购票与支付");
        app.advance(500);
        app.click("btn_submit");
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        // A successful submit lands on the feedback list, where the new entry shows as 待回复.
        assertEquals("CommonFeedbackListActivity", screenName(app));
        app.click("待回复");
        assertEquals("CommonFeedbackDetailActivity", screenName(app));
        assertTrue(app.screen(), app.screen().contains("希望增加夜间班次"));
    }

    @Test
    public void complainAboutATripAndAddToIt() throws Exception {
        AppDriver app = ProfileStart.open(ComplaintActivity.class);
        // The paid trip, whose row shows 朝阳广场, is what the order picker offers below.
        ProfileStart.paidTrip();
        app.click("tv_submit");
        // Submitting without an order is refused before any other field is checked.
        assertEquals("请选择要投诉的订单", ShadowToast.getTextOfLatestToast());
        app.click("ll_selectOrder");
        app.click("朝阳广场");
        app.click("tv_confirm");
        app.click("ll_selectquestion");
        app.click("司机服务");
        // Picking the detailed reason returns to ComplaintActivity with that reason shown.
        app.click("司机未按约定时间接驾");
        assertEquals("ComplaintActivity", screenName(app));
        assertTrue(app.screen(), app.screen().contains("司机未按约定时间接驾"));
        app.type("et_common_feedback_content", "司机迟到二十分钟");
        app.click("tv_submit");
        assertEquals("投诉成功!", ShadowToast.getTextOfLatestToast());

        // The processing list opens fresh with the complaint just sent; its row leads to the
        // detail, where tv_unsolved adds a follow-up.
        app = ProfileStart.open(ProcessingStatusActivity.class);
        app.click("tv_complaint_question");
        assertEquals("ProcessingDetailActivity", screenName(app));
        app.click("tv_unsolved");
        app.type("et_common_feedback_content", "至今无人联系");
        app.click("tv_submit");
        assertEquals("添加成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp") // RunApp's screen
    public void safetyCentre() throws Exception {
        AppDriver app = ProfileStart.open(SecurityCenterActivity.class);
        app.find("ll_110").performClick(); // the 110 row shows the number it dials
        // ACTION_DIAL with tel:110 only opens the dialler with the number; the intent is read from
        // Robolectric's queue of started activities before settling.
        Intent dial = shadowOf(app.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:110", dial.getAction() + " " + dial.getData());
        app.settle();
        app.click("ll_hotline");
        assertEquals("EmergencyCenterActivity", screenName(app));
        assertTrue(app.screen(), app.screen().contains("南宁-柳州")); // the carrier list's rows
        assertNotNull(app.screen(), app.find("ll_122"));
        app.find("iv_pt_service_phone").performClick();
        // The service phone row dials the same way, its intent read from the same queue.
        assertEquals("tel:400-000-0000", shadowOf(app.current()).getNextStartedActivity().getData().toString());
        app.back();
        app.click("ll_share");
        // With no trip under way, share shows this message instead of a trip.
        assertTrue(app.screen(), app.screen().contains("您当前没有可以分享的行程"));
    }

    @Test
    public void reportAnAccidentAndFollowIt() throws Exception {
        AppDriver app = ProfileStart.open(SecurityCenterActivity.class);
        ProfileStart.paidTrip();
        app.click("ll_accident_report");
        app.click("tv_submit");
        // The report checks the accident type first, then the place.
        assertEquals("请选择事故类型", ShadowToast.getTextOfLatestToast());
        app.click("车辆故障");
        app.click("tv_submit");
        assertEquals("请先选择事故地点", ShadowToast.getTextOfLatestToast());
        app.click("tv_get_location");
        app.click("tv_search_key"); // the address search, over the whole country (全国)
        app.click("tv_city");
        app.click("btn_confirm"); // the first city of the preselected 四川省
        app.type("et_key", "南宁东");
        // The first city of 四川省 is 成都市, and searching 南宁东 there finds nothing, so the search is
        // held to the picked city.
        assertTrue(app.screen(), app.screen().contains("成都市") && app.screen().contains("暂时没有数据"));
        app.back();
        app.click("tv_search_key");
        app.type("et_key", "南宁东");
        // The search opened again finds 南宁东站, the earlier city choice not carried over.
        app.click("南宁东站");
        assertTrue(app.screen(), screenName(app).equals("AccidentReportingActivity") && app.screen().contains("南宁东站"));
        app.type("et_content", "车辆抛锚");
        ProfileStart.pickPhoto(app, "iv_01");
        app.click("tv_get_order");
        app.click("城际快车");
        app.click("btn_confirm");
        app.click("tv_submit");
        app.click("我知道了");
        // The confirmation's 我知道了 leads to the progress list, whose row for the report opens its
        // detail with the typed content.
        assertEquals("AccidentProgressActivity", screenName(app));
        app.click("事故类型：车辆故障");
        assertEquals("ProgressDetailActivity", screenName(app));
        assertTrue(app.screen(), app.screen().contains("车辆抛锚"));
    }

    @Test
    public void aTripPickedOnTheOtherTabIsNotReported() throws Exception {
        AppDriver app = ProfileStart.open(SecurityCenterActivity.class);
        ProfileStart.paidTrip();
        app.click("ll_accident_report");
        app.click("tv_get_order");
        app.click("城际快车");
        // Switching to the 便民快巴 tab after choosing the 城际快车 trip leaves no trip chosen on the
        // shown tab, so confirm is refused.
        app.click("ll_bmkb"); // the 便民快巴 tab: no trip of that kind
        app.click("btn_confirm");
        assertEquals("请选择班次", ShadowToast.getTextOfLatestToast());
    }
}
