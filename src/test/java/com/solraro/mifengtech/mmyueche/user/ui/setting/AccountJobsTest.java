/*
 * Drives the account screens through the running app under Robolectric. Each test reaches its
 * screen with ProfileStart.open, which signs a user in and taps from the home screen. It then acts
 * through AppDriver (click, type, back, settle) and reads results from the current activity, the
 * latest toast and GlobalData's signed-in user; the phone-change test also reads BackendServer's
 * sent SMS code. Logout and closing the account both end on the same check that the profile tab
 * offers to log in again.
 */
package com.solraro.mifengtech.mmyueche.user.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.CommonInformationActivity;
import com.solraro.mifengtech.mmyueche.user.ui.personalcenter.PersonalEditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import backend.BackendServer;

/**
 * Settings and logout, the profile, real name and closing the account,
 * passengers and contacts, common addresses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class AccountJobsTest {

    @Before
    public void setUp() throws Exception {
        // The backend must run before any screen opens, since ProfileStart.open signs the user in
        // against it.
        AppDriver.startBackend();
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp") // RunApp's screen
    public void settingsAboutPushVersionAndLogout() throws Exception {
        // Settings is reached by taps from the profile tab, and open asserts that the tapped route
        // lands on this class.
        AppDriver app = ProfileStart.open(SetttingActivity.class);
        assertTrue(app.screen(), app.screen().contains("v1.0.0"));
        app.click("ll_about");
        assertEquals("AboutActivity", app.current().getClass().getSimpleName());
        app.back();
        app.click("ll_user_protocol");
        assertEquals("WebPageLoadProtocolActivity", app.current().getClass().getSimpleName());
        app.back();
        app.click("ll_permissions");
        assertEquals("SystemPermissionActivity", app.current().getClass().getSimpleName());
        app.back();

        assertNotNull(app.find("消息推送")); // the push switch's label
        // The switch state is read before the tap so the test holds whichever way it starts; the
        // tap must flip it.
        boolean push = GlobalData.getInstance().getPushStatus();
        app.click("iv_push");
        assertEquals(!push, GlobalData.getInstance().getPushStatus());

        app.click("ll_version");
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        app.click("btn_logout");
        // Logout must drop the user GlobalData holds, and the app then returns to the home screen.
        assertNull(GlobalData.getInstance().getLoginUserInfo());
        assertLoggedOutProfile(app);
    }

    @Test
    public void editNicknameAndSex() throws Exception {
        AppDriver app = ProfileStart.open(PersonalEditorActivity.class);
        app.type("et_personal_editor_nickname", "小王");
        app.click("ll_sex");
        // The option tapped here is the one read back as 女 after reopening.
        app.click("tv_wm");
        app.click("btn_personal_editor_save");
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        app.back();

        // the server keeps them: a fresh screen shows what get_user_info answers
        GlobalData.getInstance().getLoginUserInfo().nickname = null;
        // Reopening goes through home() again, which finds the user still held and so skips the
        // sign-in.
        app = ProfileStart.open(PersonalEditorActivity.class);
        assertEquals("小王", ((TextView) app.find("et_personal_editor_nickname")).getText().toString());
        assertEquals("女", ((TextView) app.find("tv_sex")).getText().toString());
    }

    @Test
    public void badEmailSavesNothing() throws Exception {
        AppDriver app = ProfileStart.open(PersonalEditorActivity.class);
        app.type("et_personal_editor_nickname", "小李");
        // The address has no @, so the whole save is refused: the reopened screen must not show
        // the nickname typed with it.
        app.type("et_personal_editor_email", "xiaoli.example.com");
        app.click("btn_personal_editor_save");
        assertEquals("邮箱格式错误，请您重输入", ShadowToast.getTextOfLatestToast());
        app = ProfileStart.open(PersonalEditorActivity.class);
        assertFalse(((TextView) app.find("et_personal_editor_nickname")).getText().toString().equals("小李"));
    }

    @Test
    public void newAvatarIsUploaded() throws Exception {
        AppDriver app = ProfileStart.open(PersonalEditorActivity.class);
        ProfileStart.pickPhoto(app, "ll_pic");
        // Polls up to 50 times with 100 ms of clock each, 5 s in all, stopping as soon as any
        // toast appears.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            app.advance(100); // the upload runs on the OSS client's own threads
        }
        assertEquals("操作成功!", ShadowToast.getTextOfLatestToast());

        app.back();
        // The reopened editor refreshes the held user, whose head_pic must now name a file under
        // /uploads/.
        ProfileStart.open(PersonalEditorActivity.class);
        String head = GlobalData.getInstance().getLoginUserInfo().head_pic;
        assertNotNull(head);
        assertTrue(head, head.contains("/uploads/"));
    }

    @Test
    public void realNameThenCloseAccount() throws Exception {
        AppDriver app = ProfileStart.open(AccountSecurityActivity.class);
        assertTrue(app.screen(), app.screen().contains("未认证"));
        app.click("ll_authentication");
        // An empty form is refused with the ID-number message before the name is looked at.
        app.click("tv_submit");
        assertEquals("身份证字号输入不正确", ShadowToast.getTextOfLatestToast());
        app.type("et_name", "张三");
        // With a valid 18-character ID the page closes back to account security, which then shows
        // the verified name.
        app.type("et_no", "11010119900101123X");
        app.click("tv_submit");
        assertEquals("AccountSecurityActivity", app.current().getClass().getSimpleName());
        assertEquals("张三", ((TextView) app.find("tv_authentication")).getText().toString());

        app.click("ll_cancel");
        TextView tips = (TextView) app.find("tv_cancel_tips");
        // The tips text carries a link, not a button: the test takes its first ClickableSpan and
        // calls onClick, and settle runs the screen change it starts.
        ClickableSpan[] link = ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class);
        link[0].onClick(tips);
        app.settle();
        app.click("btn_confirm");
        // Closing the account also drops the held user, like logout, and ends on the same profile
        // check.
        assertEquals("注销成功!", ShadowToast.getTextOfLatestToast());
        assertNull(GlobalData.getInstance().getLoginUserInfo());
        assertLoggedOutProfile(app);
    }

    /** Back on the home screen's profile tab, which now offers to log in. */
    private static void assertLoggedOutProfile(AppDriver app) {
        // Both logout and closing the account must come back to this activity.
        assertEquals("HomePageActivity", app.current().getClass().getSimpleName());
        assertEquals("登录/注册", ((TextView) app.find("tv_name")).getText().toString());
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp") // RunApp's screen
    public void changePhoneWithItsSmsCode() throws Exception {
        AppDriver app = ProfileStart.open(UpdateMobileActivity.class);
        app.click("tv_submit");
        app.type("请输入手机号", "13900000009"); // et_telphone_code, by its hint
        app.click("btn_send_phone");
        assertNull(ShadowToast.getTextOfLatestToast()); // sent: the dialog shows only a failure
        // Types a code certain to be wrong: 1111 when the sent code is 0000, otherwise 0000, so
        // the confirm must fail with 验证码错误.
        app.type("et_verifycode", "0000".equals(BackendServer.sentCode("13900000009")) ? "1111" : "0000");
        app.click("btn_confirm");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        app.type("et_verifycode", BackendServer.sentCode("13900000009"));
        assertTrue(app.find("btn_confirm").isEnabled()); // 确定 takes the 4-digit code the stand-in sent
        app.type("et_verifycode", ""); // a cleared code turns 确定 off again
        assertFalse(app.find("btn_confirm").isEnabled());
        app.type("et_verifycode", BackendServer.sentCode("13900000009"));
        app.click("btn_confirm");
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        // A successful change updates the phone of the user held in GlobalData, not only the
        // screen.
        assertEquals("13900000009", GlobalData.getInstance().getLoginUserInfo().phone);
        // The shown number keeps the first four and last four digits: 13900000009 becomes
        // 1390***0009.
        assertEquals("当前手机号为：1390***0009", ((TextView) app.find("tv_mobile")).getText().toString());
    }

    @Test
    public void addPassengerAndContact() throws Exception {
        AppDriver app = ProfileStart.open(CommonInformationActivity.class);
        app.click("ll_traveler");
        app.click("layout_frequent_contact_add");
        // Saving an empty passenger form is refused with the name prompt; after name and ID number
        // are typed, saving returns to the passenger list, which must show the new name.
        app.click("tv_right");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        app.type("et_name", "李四");
        app.type("et_id_card", "11010119900101123X");
        app.click("tv_right");
        assertEquals("SelectPassengerActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("李四"));
        app.back();

        app.click("ll_contact");
        // Contacts follow the same add-and-return path, with a phone number in place of the ID
        // number.
        app.click("layout_frequent_contact_add");
        app.type("et_name", "王五");
        app.type("et_phone", "13900000002");
        app.click("tv_right");
        assertEquals("SelectContactPassengerActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("王五"));
    }

    @Test
    public void setAndDeleteHomeAddress() throws Exception {
        AppDriver app = ProfileStart.open(CommonInformationActivity.class);
        app.click("ll_address");
        app.click("ll_family");
        app.type("et_key", "会展");
        // Searching 会展 offers the exhibition centre, and picking it returns to the address
        // settings screen.
        app.click("南宁国际会展中心");
        assertEquals("AddressSettingActivity", app.current().getClass().getSimpleName());
        // The address is shown as its first four characters and four stars: 南宁国际会展中心 becomes
        // 南宁国际****.
        assertEquals("南宁国际****", ((TextView) app.find("tv_home_address")).getText().toString());

        app.click("iv_delete");
        // Confirming the two-button tip empties the home address and removes its delete icon.
        app.click("btn_two_btn_tip_submit");
        assertEquals("", ((TextView) app.current().findViewById(R.id.tv_home_address)).getText().toString());
        assertNull(app.find("iv_delete"));
    }
}
