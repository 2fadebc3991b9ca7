/*
 * Opens OneClickLoginActivity with an Intent extra and drives its agreement links, one-click
 * login, SMS-code login and password login. It checks the dialogs, the started activities, the
 * SharedPreferences values and the server's records. PasswordTest also uses openLogin and
 * latestDialogTexts. The last test opens MainActivity's server switch and afterwards restores the
 * static Url fields that every other test reads.
 */
package com.talvinex.zaishengyunserver.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.OkHttp.SpUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.Url;
import com.talvinex.zaishengyunserver.app.notification.main.ProjectWebViewActivity;
import com.talvinex.zaishengyunserver.app.notification.main.ResourceWebViewActivity;
import com.talvinex.zaishengyunserver.app.notification.main.ShopHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** J3-J6 and J11: the agreement pages; one-click, SMS-code and password login on OneClickLoginActivity; the server switch. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        AppRun.pointAppAtServer();
    }

    /** The login page as LoginUtil.toLogin opens it (tpye 1), or on the phone block (tpye 2). */
    static OneClickLoginActivity openLogin(int tpye) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneClickLoginActivity.class).putExtra("tpye", tpye);
        // setup() takes the activity through create, start and resume, so its views can be clicked
        // at once.
        return Robolectric.buildActivity(OneClickLoginActivity.class, intent).setup().get();
    }

    /** The text of the newest dialog (the app's ToastDialog messages). */
    static List<String> latestDialogTexts() {
        // Only the newest dialog is read, so a check made after a later dialog has opened looks at
        // that later one.
        return AppRun.visibleTexts(AppRun.root(ShadowDialog.getLatestDialog()));
    }

    /**
     * Finds the first clickable span whose covered text contains label and calls its onClick with
     * the view, as a tap on the link would. The view's text must be a Spanned, and a missing label
     * fails the test with the whole text in the message.
     */
    static void clickSpan(TextView view, String label) {
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().contains(label)) {
                span.onClick(view);
                return;
            }
        }
        fail("no link " + label + " in " + text);
    }

    @Test
    public void agreementLinksOpenTheServersPages() {
        OneClickLoginActivity login = openLogin(2);
        clickSpan(login.findViewById(R.id.privacyTv_new), "用户协议");
        Intent page = AppRun.nextStarted(ProjectWebViewActivity.class);
        assertEquals("用户协议", page.getStringExtra("Title"));
        // The link URL is the server's root URL plus AppAgreement, with id 1 for the user
        // agreement and id 2 for the privacy policy.
        assertEquals(AppRun.server().rootUrl() + "AppAgreement?id=1", page.getStringExtra("url"));

        clickSpan(login.findViewById(R.id.privacyTv), "隐私政策");
        page = AppRun.nextStarted(ResourceWebViewActivity.class);
        assertEquals(AppRun.server().rootUrl() + "AppAgreement?id=2", page.getStringExtra("url"));
        // Starting the web activity from the very intent the link produced checks that the URL
        // reaches the WebView unchanged.
        ResourceWebViewActivity shown = Robolectric.buildActivity(ResourceWebViewActivity.class, page).setup().get();
        assertEquals(page.getStringExtra("url"), shadowOf((android.webkit.WebView) shown.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void oneClickAsksForTheAgreementAndLeavesTheUserOutWhenTheCarrierServiceIsUnavailable() {
        OneClickLoginActivity login = openLogin(1);
        // The agreement box is still unchecked, so this first click only brings up the consent
        // dialog.
        login.findViewById(R.id.next).performClick();
        assertTrue(latestDialogTexts().contains("请先仔细阅读协议并勾选，然后再点击登录"));

        ((CheckBox) login.findViewById(R.id.check1)).setChecked(true);
        login.findViewById(R.id.next).performClick();
        // After the checked click and a settle, the test expects no login flag, no started
        // activity and the page still open.
        AppRun.settle(300);
        assertFalse(SpUtils.getBoolean(login, "login", false));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void smsCodeLogsInAndOpensTheHome() {
        String mobile = "13900003001";
        OneClickLoginActivity login = openLogin(2);
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        ((CheckBox) login.findViewById(R.id.check1_new)).setChecked(true);
        // With the box already checked, a valid number brings up the six code boxes; the code is
        // read from the server only afterwards.
        login.findViewById(R.id.btn_getverifycode).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_verifycode).getVisibility());

        // No login button is clicked: the test relies on typing the code into the boxes to start
        // the login.
        typeCode(login, AppRun.server().lastSmsCode(mobile));
        Until.settled(login::isFinishing);

        Intent home = AppRun.nextStarted(ShopHomeActivity.class);
        assertEquals("secrectLogin", home.getStringExtra("from"));
        assertTrue(SpUtils.getBoolean(login, "login", false));
        assertEquals(mobile, SpUtils.getString(login, "userName"));
        Integer userId = AppRun.server().userIdOf(SpUtils.getString(login, "Authorization-app"));
        assertEquals(AppRun.server().user(mobile).getInteger("userId"), userId);
        assertTrue(login.isFinishing());
        // The userId key in the second preferences store may be written after the activity
        // finishes, so a second wait comes before the read.
        Until.settled(() -> !SharedPreferencesUtils.getString(login, "userId", "").isEmpty());
        assertEquals(String.valueOf(userId), SharedPreferencesUtils.getString(login, "userId", ""));
    }

    @Test
    public void smsCodeRequestChecksTheNumberAndTheInterval() {
        OneClickLoginActivity login = openLogin(2);
        ((CheckBox) login.findViewById(R.id.check1_new)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_phone)).setText("1290000300");
        // 1290000300 has ten digits and starts with 12, so the format check refuses it.
        login.findViewById(R.id.btn_getverifycode).performClick();
        assertTrue(latestDialogTexts().contains("手机号码格式不正确"));

        // A request time stored 30 seconds ago falls inside the one-minute interval, so even a
        // valid number gets no code from the server.
        SpUtils.putLong(login, "verifycodetime", System.currentTimeMillis() - 30_000);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900003002");
        login.findViewById(R.id.btn_getverifycode).performClick();
        assertTrue(latestDialogTexts().contains("验证码获取间隔须大于一分钟"));
        assertNull(AppRun.server().lastSmsCode("13900003002"));
    }

    @Test
    public void smsCodeRequestWithoutTheAgreementAsksForConsentFirst() {
        String mobile = "13900003003";
        OneClickLoginActivity login = openLogin(2);
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        // Without consent, this click requests no code and shows a dialog; that dialog's btn_two
        // both checks the agreement box and goes on to request the code.
        login.findViewById(R.id.btn_getverifycode).performClick();
        assertNull(AppRun.server().lastSmsCode(mobile));

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_two).performClick();
        assertTrue(((CheckBox) login.findViewById(R.id.check1_new)).isChecked());
        assertNotNull(AppRun.server().lastSmsCode(mobile));
    }

    @Test
    public void wrongSmsCodeShowsTheServersMessage() {
        String mobile = "13900003004";
        OneClickLoginActivity login = openLogin(2);
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        ((CheckBox) login.findViewById(R.id.check1_new)).setChecked(true);
        login.findViewById(R.id.btn_getverifycode).performClick();
        String code = AppRun.server().lastSmsCode(mobile);
        // The wrong code keeps five digits of the real one and changes the first, so six digits
        // are still typed and the refusal comes from the server.
        typeCode(login, PasswordTest.wrong(code));
        Until.settled(() -> latestDialogTexts().contains("验证码错误"));

        assertTrue(latestDialogTexts().contains("验证码错误"));
        assertFalse(SpUtils.getBoolean(login, "login", false));
    }

    @Test
    public void passwordLoginStoresTheTokenUnderTheNameTheServerGives() {
        OneClickLoginActivity login = openLogin(2);
        // Switches to password mode, in which btn_getverifycode becomes the login button.
        login.findViewById(R.id.tv_login_codeorphone).performClick();
        assertEquals("登录", ((TextView) login.findViewById(R.id.btn_getverifycode)).getText().toString());
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900002001");
        ((EditText) login.findViewById(R.id.et_passsord)).setText("zsy2001pw");
        ((CheckBox) login.findViewById(R.id.check1_new)).setChecked(true);
        login.findViewById(R.id.btn_getverifycode).performClick();
        // Waits until the activity finishes and the userId key is also set.
        Until.settled(() -> login.isFinishing() && !SharedPreferencesUtils.getString(login, "userId", "").isEmpty());

        // Password login marks the home intent with Login, where code login uses secrectLogin.
        assertEquals("Login", AppRun.nextStarted(ShopHomeActivity.class).getStringExtra("from"));
        // 13900002001 is the server's account whose user id is 201 and whose password is the one
        // typed above.
        assertEquals(Integer.valueOf(201), AppRun.server().userIdOf(SpUtils.getString(login, "Authorization-app")));
        assertTrue(SpUtils.getBoolean(login, "login", false));
        assertEquals("zsy2001pw", SpUtils.getString(login, "password"));
        assertEquals("201", SharedPreferencesUtils.getString(login, "userId", ""));
    }

    @Test
    public void passwordLoginRefusesAnEmptyOrWrongPassword() {
        OneClickLoginActivity login = openLogin(2);
        login.findViewById(R.id.tv_login_codeorphone).performClick();
        ((CheckBox) login.findViewById(R.id.check1_new)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900002001");
        ((EditText) login.findViewById(R.id.et_passsord)).setText("");
        // The empty password is refused at once, with no wait; the wrong one afterwards needs a
        // wait for the server's reply.
        login.findViewById(R.id.btn_getverifycode).performClick();
        assertTrue(latestDialogTexts().contains("请输入密码"));

        ((EditText) login.findViewById(R.id.et_passsord)).setText("wrongpass1");
        login.findViewById(R.id.btn_getverifycode).performClick();
        Until.settled(() -> latestDialogTexts().contains("账号或密码错误"));
        assertTrue(latestDialogTexts().contains("账号或密码错误"));
        assertFalse(SpUtils.getBoolean(login, "login", false));
    }

    @Test
    public void serverSwitchDialogStoresTheChosenServer() {
        String api = Url.url_api, root = Url.url_api_dlete_api, line = Url.url_api_dlete_line;
        // The old values are captured first and the assertions run inside try, so finally restores
        // them even when an assertion fails.
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // A long click on the main icon opens the server chooser, and btn_three picks the
            // server whose addresses are asserted below.
            main.findViewById(R.id.iv_main_icon).performLongClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.btn_three).performClick();

            assertFalse(dialog.isShowing());
            assertEquals("https://www.api-host.example:9000/api/", SpUtils.getString(main, "URL_url_api"));
            assertEquals("https://www.api-host.example:9000/", SpUtils.getString(main, "URL_url_api_dlete_api"));
            assertEquals("https://www.api-host.example:9000/api", SpUtils.getString(main, "URL_url_api_dlete_line"));
            // The static Url field changes as well as the stored copy, which is why the finally
            // block has to put it back.
            assertEquals("https://www.api-host.example:9000/api/", Url.url_api);
            assertEquals("开发9000", SpUtils.getString(main, "en"));
            assertEquals("开发9000", ((TextView) main.findViewById(R.id.tv_en)).getText().toString());
        } finally {
            // the test JVM shares Url with the other tests: back to the test server before anything is sent
            Url.setUrl_api(api);
            Url.setUrl_api_dlete_api(root);
            Url.setUrl_api_dlete_line(line);
        }
    }

    static void typeCode(OneClickLoginActivity login, String code) {
        // Each of the six boxes takes one character of code, so code needs at least six characters
        // or substring throws; any extra characters are ignored.
        int[] boxes = {R.id.et_verify_one, R.id.et_verify_two, R.id.et_verify_three, R.id.et_verify_four,
                R.id.et_verify_five, R.id.et_verify_six};
        for (int i = 0; i < 6; i++) {
            ((EditText) login.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
    }
}
