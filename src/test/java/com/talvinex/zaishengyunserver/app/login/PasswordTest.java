/*
 * Resets, changes and sets passwords through ForgetPasswordActivity, ChangePasswordActivity and
 * UpdatePwdActivity, typing SMS codes the server issued and reading the resulting toasts or
 * dialogs. passwordWorks proves each success by logging in through LoginApi with the new password
 * and waiting for the reply. wrong builds a code that differs only in its first digit, and the
 * other login tests use it too. The failure tests walk each page's local field checks in order
 * before they reach the server's refusal.
 */
package com.talvinex.zaishengyunserver.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.OkHttp.SpUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.LoginApi;
import com.talvinex.zaishengyunserver.app.shopMy.SafeAccountActivity;
import com.talvinex.zaishengyunserver.app.shopMy.UpdatePwdActivity;
import com.talvinex.zaishengyunserver.vo.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J12, J13, J15: reset a forgotten password, change it from the account page, set it after one-click login. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Before
    public void setUp() {
        AppRun.pointAppAtServer();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** True when this password logs the mobile in on the server. */
    private static boolean passwordWorks(String mobile, String password) {
        // A one-element array lets the anonymous callback hand its result back. onFailure leaves
        // it null, Until then gives up after eight seconds, and the method returns false.
        final Result[] out = new Result[1];
        LoginApi.login(mobile, password, new com.talvinex.zaishengyunserver.api.MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                out[0] = result;
            }

            @Override
            public void onFailure(String message) {
            }
        });
        Until.settled(() -> out[0] != null);
        // Only a reply whose code is 200 counts as a working password.
        return out[0] != null && out[0].getCode() == 200;
    }

    /** A code that differs from this one in its first digit. */
    static String wrong(String code) {
        // Replaces the first character with 1 if it is 0 and with 0 otherwise: 482913 becomes
        // 082913 and 012345 becomes 112345, and the length stays the same.
        return code.startsWith("0") ? "1" + code.substring(1) : "0" + code.substring(1);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        String mobile = "13900006001";
        AppRun.server().loginAs(mobile);
        OneClickLoginActivity login = LoginTest.openLogin(2);
        login.findViewById(R.id.tv_login_codeorphone).performClick();
        // The forget link on the password-mode login page starts ForgetPasswordActivity, which the
        // next line picks up.
        login.findViewById(R.id.tv_forgetpassword).performClick();
        ForgetPasswordActivity forget = AppRun.startNext(ForgetPasswordActivity.class).get();

        type(forget, R.id.et_phone, mobile);
        forget.findViewById(R.id.tv_getverifycode).performClick();
        // On this page, et_passsord takes the SMS code and the two following fields take the new
        // password twice.
        type(forget, R.id.et_passsord, AppRun.server().lastSmsCode(mobile));
        type(forget, R.id.et_passsord_one, "newpass6001");
        type(forget, R.id.et_passsord_two, "newpass6001");
        forget.findViewById(R.id.btn_getverifycode).performClick();
        // The wait ends only on the success toast; any other toast runs it to its eight-second
        // limit, and the assertion below then fails.
        Until.settled(() -> ShadowToast.getTextOfLatestToast().equals("设置成功"));

        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());
        assertTrue(passwordWorks(mobile, "newpass6001"));
    }

    @Test
    public void resetChecksTheFieldsInOrderAndShowsTheServersRefusal() {
        String mobile = "13900006002";
        AppRun.server().loginAs(mobile);
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.et_phone, mobile);
        // Only the number is filled, so the missing code is reported first.
        forget.findViewById(R.id.btn_getverifycode).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        forget.findViewById(R.id.tv_getverifycode).performClick();
        String code = AppRun.server().lastSmsCode(mobile);
        type(forget, R.id.et_passsord, code);
        // Five characters fall under the eight-character minimum that the message names.
        type(forget, R.id.et_passsord_one, "short");
        forget.findViewById(R.id.btn_getverifycode).performClick();
        assertEquals("密码长度至少8个字符", ShadowToast.getTextOfLatestToast());

        type(forget, R.id.et_passsord_one, "newpass6002");
        type(forget, R.id.et_passsord_two, "newpass6003");
        forget.findViewById(R.id.btn_getverifycode).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        // With the passwords now matching and the code changed, every local check passes and the
        // refusal has to come from the server.
        type(forget, R.id.et_passsord, wrong(code));
        type(forget, R.id.et_passsord_two, "newpass6002");
        forget.findViewById(R.id.btn_getverifycode).performClick();
        // Waiting for the mismatch toast to be replaced covers the server round trip.
        Until.settled(() -> !ShadowToast.getTextOfLatestToast().equals("两次输入的密码不一致"));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
    }

    @Test
    public void passwordIsChangedFromTheAccountPage() {
        String mobile = "13900006003";
        AppRun.login(mobile);
        SpUtils.putString(AppRun.context(), "userName", mobile);
        SafeAccountActivity safe = Robolectric.buildActivity(SafeAccountActivity.class).setup().get();
        // The account page masks the middle four of the eleven digits, keeping 139 and 6003.
        assertEquals("139****6003", ((TextView) safe.findViewById(R.id.tv_real_name_status)).getText().toString());
        safe.findViewById(R.id.rl_change_password).performClick();
        ChangePasswordActivity change = AppRun.startNext(ChangePasswordActivity.class).get();
        assertEquals(mobile, ((TextView) change.findViewById(R.id.tv_phone)).getText().toString());

        change.findViewById(R.id.tv_getverifycode).performClick();
        // This page reports the send result in a dialog rather than a toast, so the wait is on a
        // dialog appearing.
        Until.settled(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(LoginTest.latestDialogTexts().contains("短信发送成功"));
        type(change, R.id.et_passsord, AppRun.server().lastSmsCode(mobile));
        type(change, R.id.et_passsord_one, "changed6003");
        type(change, R.id.et_passsord_two, "changed6003");
        change.findViewById(R.id.btn_getverifycode).performClick();
        Until.settled(change::isFinishing);

        assertTrue(LoginTest.latestDialogTexts().contains("设置成功"));
        assertTrue(change.isFinishing());
        assertTrue(passwordWorks(mobile, "changed6003"));
    }

    @Test
    public void passwordIsSetAfterOneClickLogin() {
        String mobile = "13900006004";
        AppRun.login(mobile);
        SpUtils.putString(AppRun.context(), "userName", mobile);
        UpdatePwdActivity set = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        assertEquals(mobile, ((TextView) set.findViewById(R.id.phone)).getText().toString());

        set.findViewById(R.id.sendCode).performClick();
        Until.settled(() -> AppRun.server().lastSmsCode(mobile) != null);
        String code = AppRun.server().lastSmsCode(mobile);
        type(set, R.id.pwd, "first6004pw");
        type(set, R.id.pwd2, "first6004pw");
        set.findViewById(R.id.ok).performClick();
        // The passwords are typed but the code box is still empty, so the empty-code check fires.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        type(set, R.id.code, wrong(code));
        set.findViewById(R.id.ok).performClick();
        // Waits until the empty-code toast is replaced by the page's answer to the wrong code.
        Until.settled(() -> !ShadowToast.getTextOfLatestToast().equals("验证码不能为空"));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        type(set, R.id.code, code);
        set.findViewById(R.id.ok).performClick();
        Until.settled(set::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
        assertTrue(passwordWorks(mobile, "first6004pw"));
    }

    @Test
    public void codeRequestsCheckTheNumber() {
        UpdatePwdActivity set = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        // The number is typed into the phone field, which the earlier test found filled from
        // userName; 12345 fails the check, and no code reaches the server.
        type(set, R.id.phone, "12345");
        set.findViewById(R.id.sendCode).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.server().lastSmsCode("12345"));
    }
}
