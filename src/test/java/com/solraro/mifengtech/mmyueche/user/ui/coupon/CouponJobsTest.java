/*
 * Drives the app under Robolectric against a local backend to check coupon flows: taking an
 * activity's coupon, redeem codes, how rows look after coupons expire, and buying, cancelling and
 * refunding coupon packages. Each test opens its first screen through ProfileStart.open, then taps
 * views by id or by visible text through AppDriver. It checks the current activity, the screen
 * text or the latest toast. The app never pays: tests mark orders paid through BackendServer, and
 * one moves the backend clock forward so that coupons expire.
 */
package com.solraro.mifengtech.mmyueche.user.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.couppkg.CouponCenterActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mywallet.MyCouponActivity;
import com.solraro.mifengtech.mmyueche.user.ui.setting.ProfileStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import backend.BackendServer;

/**
 * Coupons from activities, the user's coupons and redeem codes, coupon packages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CouponJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test. The returned base URL is not kept, because these tests reach the
        // backend only through the app and BackendServer's static helpers.
        AppDriver.startBackend();
    }

    @Test
    public void shareActivityGivesItsCoupon() throws Exception {
        AppDriver app = ProfileStart.open(CouponActivity.class);
        app.click("iv_recommend_img");
        assertEquals("CouponDetailActivity", app.current().getClass().getSimpleName());
        assertFalse(app.screen().contains("去使用"));
        app.click("tv_line_info"); // the activity's coupon row
        assertTrue(app.screen(), app.screen().contains("券编号：CFG21"));
        app.click("iv_close");
        // Starts the share and backs out of it; the 分享立减券 later found in MyCouponActivity is the
        // coupon this activity gives.
        app.click("tv_fqhy");
        app.back();

        app.click("iv_recommend_img");
        // tv_cc leads to the class list, ClassesListActivity, where such a coupon would be spent.
        app.click("tv_cc");
        assertEquals("ClassesListActivity", app.current().getClass().getSimpleName());

        app = ProfileStart.open(MyCouponActivity.class);
        assertTrue(app.screen(), app.screen().contains("分享立减券"));
    }

    /** The guide activity's web page follows its own site's links in place; another site opens in the browser, away from the app bridge. */
    @Test
    public void activityPageSendsOtherSitesToTheBrowser() throws Exception {
        AppDriver app = ProfileStart.open(CouponActivity.class);
        ((ViewGroup) app.find("ll_item_layout")).getChildAt(1).findViewById(R.id.iv_item_img).performClick(); // the guide: a web page
        app.settle();
        assertEquals("WebPageCouponActivity", app.current().getClass().getSimpleName());
        WebView page = (WebView) app.find("content_wb");
        // Swaps only the page name in the URL the activity loaded, so the link stays on the page's
        // own site.
        String ownSite = shadowOf(page).getLastLoadedUrl().replace("activity_guide", "ticket_conplan");
        WebViewClient client = shadowOf(page).getWebViewClient();
        // An own-site link is loaded in the WebView itself, so it becomes the last loaded URL.
        client.shouldOverrideUrlLoading(page, ownSite);
        assertEquals(ownSite, shadowOf(page).getLastLoadedUrl());
        // A foreign link leaves the WebView's last URL unchanged and starts an activity whose data
        // is that link.
        client.shouldOverrideUrlLoading(page, "https://example.org/");
        assertEquals(ownSite, shadowOf(page).getLastLoadedUrl());
        assertEquals("https://example.org/", shadowOf(app.current()).getNextStartedActivity().getDataString());
    }

    @Test
    public void redeemCode() throws Exception {
        AppDriver app = ProfileStart.open(MyCouponActivity.class);
        app.click("rl_qdh");
        app.click("tv_ljdh");
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        // An unknown code gets the 兑换码无效 toast. CJ2024NEW then succeeds, and btn_more on the
        // success screen opens the coupon list.
        app.type("et_dhm", "NOSUCHCODE");
        app.click("tv_ljdh");
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
        app.type("et_dhm", "CJ2024NEW");
        app.click("tv_ljdh");
        app.click("btn_more");
        assertEquals("MyCouponActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("兑换立减券"));
        assertTrue(app.screen(), app.screen().contains("限满30元"));

        // at checkout of an 85.00 ticket (the coupon list the booking screen opens) it can be picked
        String day = LocalDate.now().plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        // The class key is line L1, tomorrow as eight digits, and 0900. The price of 85.00 is
        // above the coupon's 30 minimum, so the redeemed coupon is offered in select mode.
        app.launch(MyCouponActivity.class, MyCouponActivity.jump2Me(app.current(), MyCouponActivity.ACTION_TYPE_SELECT, "L1_" + day + "_0900", "85.00"));
        assertTrue(app.screen(), app.screen().contains("兑换立减券"));
    }

    /** A usable coupon bound to a row that showed an expired one is not left grey. */
    @Test
    public void usableCouponInARowThatWasExpiredIsNotGrey() throws Exception {
        AppDriver app = ProfileStart.open(MyCouponActivity.class);
        // Thirty-one days on, the sign-in coupons count as expired; the rl_qdh round trip reloads
        // the list so every row turns grey.
        BackendServer.advanceClock(Duration.ofDays(31)); // the new user's coupons expire
        app.click("rl_qdh");
        app.back(); // the list reloads: every row grey
        app.click("rl_qdh");
        app.type("et_dhm", "CJ2024NEW");
        app.click("tv_ljdh");
        app.click("iv_close");
        app.back(); // the redeemed coupon comes on top, in a row that was grey
        // The title is matched with its leading space, and the row layout is looked up from the
        // title's parent.
        View row = ((View) app.find(" 兑换立减券").getParent()).findViewById(R.id.ll_item_layout);
        // Backgrounds are compared by ConstantState, which two loads of the same resource share,
        // because the Drawable instances themselves differ.
        assertEquals(app.current().getDrawable(R.mipmap.new_icon_coupn_item_bg).getConstantState(), row.getBackground().getConstantState());
    }

    @Test
    public void buyCouponPackage() throws Exception {
        AppDriver app = ProfileStart.open(CouponCenterActivity.class);
        app.click("城际通勤月卡");
        assertEquals("150.00", ((TextView) app.find("tv_origin_price")).getText().toString()); // struck through: the original price, not 99.00
        app.click("tv_is_sale");
        app.click("btn_select_pay_method_submit");
        // WeChat Pay finds no wallet app: the order waits for payment
        assertEquals("CouponOrderInfoActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("待支付"));
        // markPaid takes the order number read from this screen.
        String orderSn = ((TextView) app.find("tv_order_sn")).getText().toString();

        assertTrue(BackendServer.markPaid(orderSn));
        app.click("iv_back");
        // Backing out of a paid package order lands on MyCouponCenterActivity, and the package's
        // coupon is listed there.
        assertEquals("MyCouponCenterActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("月卡立减券"));
    }

    @Test
    public void cancellingAPackageOrderPaidMeanwhileSaysWhy() throws Exception {
        AppDriver app = ProfileStart.open(CouponCenterActivity.class);
        app.click("城际通勤月卡");
        app.click("tv_is_sale");
        app.click("btn_select_pay_method_submit");
        String orderSn = ((TextView) app.find("tv_order_sn")).getText().toString();
        assertTrue(BackendServer.markPaid(orderSn)); // the payment completes while the screen still shows it unpaid
        app.click("tv_cancel");
        app.click("确认取消");
        // The backend refuses the cancel, its reason shows as a toast, and the screen stays on the
        // order.
        assertEquals("当前订单不可取消", ShadowToast.getTextOfLatestToast());
        assertEquals("CouponOrderInfoActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void cancelUnpaidAndRefundPaidPackage() throws Exception {
        AppDriver app = ProfileStart.open(CouponCenterActivity.class);
        app.click("南宁-桂林出行券包");
        app.click("tv_is_sale");
        app.click("btn_select_pay_method_submit");
        // The first package is cancelled while still unpaid. The second package below is paid and
        // then refunded through its order screen.
        app.click("tv_cancel");
        app.click("确认取消");
        assertEquals("取消成功!", ShadowToast.getTextOfLatestToast());

        app = ProfileStart.open(CouponCenterActivity.class);
        app.click("城际通勤月卡");
        app.click("tv_is_sale");
        app.click("btn_select_pay_method_submit");
        String orderSn = ((TextView) app.find("tv_order_sn")).getText().toString();
        assertTrue(BackendServer.markPaid(orderSn));
        app.click("iv_back");
        app.click("出行卡");
        app.advance(500); // the pager scrolls to the tab
        app.click("城际通勤月卡");
        assertEquals("CouponOrderInfoActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("生效中"));
        // Confirms the refund and dismisses the notice, then reopens the package to find it marked
        // 已退款.
        app.click("tv_refund");
        app.click("确认退款");
        app.click("我知道了");
        app.click("城际通勤月卡");
        assertTrue(app.screen(), app.screen().contains("已退款"));
    }
}
