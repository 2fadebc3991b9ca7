/*
 * Registers and logs in through the two pages that MainActivity's view pager holds, typing into
 * their fields and clicking their buttons. It then checks the toast, the pager page, the server's
 * records and the stored login state. setUp turns the pager to page 1 and keeps the register
 * fragment's view in page and the login fragment's view in loginPage. The tests and the register
 * helper reach every field through these two views.
 */
package com.talvinex.zaishengyunserver.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.OkHttp.SpUtils;
import com.talvinex.zaishengyunserver.app.notification.main.ShopHomeActivity;
import com.talvinex.zaishengyunserver.tab.tab_Login;
import com.talvinex.zaishengyunserver.tab.tab_Register;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J7 and the login page the mine tab opens: MainActivity with its login (tab_Login) and register (tab_Register) pages. */
@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest {

    private MainActivity main;
    private View page;
    private View loginPage;

    @Before
    public void setUp() {
        AppRun.pointAppAtServer();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        AppRun.settle(200);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof tab_Register) page = f.getView();
            if (f instanceof tab_Login) loginPage = f.getView();
        }
    }

    /**
     * A null code types the last SMS code the server issued for the number; with sendCode false,
     * the caller has already requested the code itself.
     */
    private void register(String mobile, boolean sendCode, String code) {
        ((EditText) page.findViewById(R.id.sjhaom)).setText(mobile);
        if (sendCode) page.findViewById(R.id.tv_get_core).performClick();
        ((EditText) page.findViewById(R.id.RegisterCode)).setText(code == null ? AppRun.server().lastSmsCode(mobile) : code);
        ((CheckBox) page.findViewById(R.id.cb_user_check)).setChecked(true);
        // The wait ends as soon as the latest toast differs from this one; if the page repeats the
        // identical text, Until waits its full eight seconds.
        String before = ShadowToast.getTextOfLatestToast();
        page.findViewById(R.id.but1).performClick();
        Until.settled(() -> !java.util.Objects.equals(before, ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registeringCreatesTheAccountAndTurnsToTheLoginPage() {
        String mobile = "13900004001";
        register(mobile, true, null);

        assertNotNull(AppRun.server().user(mobile));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Item 0 is the login page, so a successful registration has turned the pager back from
        // page 1.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void aRegisteredNumberOrAWrongCodeIsRefused() {
        register("13900002001", true, null);
        assertEquals("该手机号已注册，请直接登录", ShadowToast.getTextOfLatestToast());

        String mobile = "13900004002";
        ((EditText) page.findViewById(R.id.sjhaom)).setText(mobile);
        // The code is requested here and register gets sendCode false, so the code just read stays
        // the one the page checks; wrong changes only its first digit.
        page.findViewById(R.id.tv_get_core).performClick();
        String code = AppRun.server().lastSmsCode(mobile);
        register(mobile, false, PasswordTest.wrong(code));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.server().user(mobile));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void theLoginPageLogsInWithAnSmsCode() {
        String mobile = "13900004003";
        ((EditText) loginPage.findViewById(R.id.zh)).setText(mobile);
        // Switches the login page to code login before the code is requested.
        loginPage.findViewById(R.id.codeLogin).performClick();
        loginPage.findViewById(R.id.sendLoginCode).performClick();
        ((EditText) loginPage.findViewById(R.id.codeLogin1)).setText(AppRun.server().lastSmsCode(mobile));
        loginPage.findViewById(R.id.but).performClick();
        assertEquals("请先仔细阅读协议并勾选，然后再点击登录", ShadowToast.getTextOfLatestToast());

        ((CheckBox) loginPage.findViewById(R.id.cb_user_check)).setChecked(true);
        loginPage.findViewById(R.id.but).performClick();
        // The wait ends when MainActivity starts finishing, which gives the server round trip time
        // before the checks below.
        Until.settled(main::isFinishing);

        assertEquals("secrectLogin", AppRun.nextStarted(ShopHomeActivity.class).getStringExtra("from"));
        // The token the page stored must map, on the server, to the user id of this number's
        // account.
        assertEquals(AppRun.server().user(mobile).getInteger("userId"),
                AppRun.server().userIdOf(SpUtils.getString(main, "Authorization-app")));
        assertTrue(SpUtils.getBoolean(main, "login", false));
    }
}
