package com.talvinex.zaishengyunserver.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.tab.tab_Register;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J7: register on the second page of MainActivity (the login/register host the mine tab opens). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private MainActivity main;
    private View page;

    @Before
    public void setUp() {
        AppRun.pointAppAtServer();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        AppRun.settle(200);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof tab_Register) page = f.getView();
        }
    }

    private void register(String mobile, boolean sendCode, String code) {
        ((EditText) page.findViewById(R.id.sjhaom)).setText(mobile);
        if (sendCode) page.findViewById(R.id.tv_get_core).performClick();
        ((EditText) page.findViewById(R.id.RegisterCode)).setText(code == null ? AppRun.server().lastSmsCode(mobile) : code);
        ((CheckBox) page.findViewById(R.id.cb_user_check)).setChecked(true);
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
        assertEquals(0, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void aRegisteredNumberOrAWrongCodeIsRefused() {
        register("13900002001", true, null);
        assertEquals("该手机号已注册，请直接登录", ShadowToast.getTextOfLatestToast());

        String mobile = "13900004002";
        ((EditText) page.findViewById(R.id.sjhaom)).setText(mobile);
        page.findViewById(R.id.tv_get_core).performClick();
        String code = AppRun.server().lastSmsCode(mobile);
        register(mobile, false, code.startsWith("0") ? "1" + code.substring(1) : "0" + code.substring(1));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.server().user(mobile));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }
}
