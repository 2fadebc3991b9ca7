/*
 * Exercises account screens from the settings page against the stub server: logging out,
 * cancelling the account, and editing the profile's sex, avatar and name. Each test logs in a
 * distinct mobile number, so no test sees another's user. Where a screen is expected to clear
 * local values, those values are seeded first; the test then drives the UI and waits with
 * Until.settled on a condition such as the screen finishing. Results are checked two ways: the
 * server's user and token state through AppRun.server(), and the local stores SpUtils,
 * SharedPreferencesUtils and SPUtils, which are separate helpers that each have to be cleared or
 * written.
 */
package com.talvinex.zaishengyunserver.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.OkHttp.SpUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.SPUtils;
import com.talvinex.zaishengyunserver.app.shopMy.AccountInfoActivity;
import com.talvinex.zaishengyunserver.app.shopMy.AvatarSelectorActivity;
import com.talvinex.zaishengyunserver.app.shopMy.ModifyNameActivity;
import com.talvinex.zaishengyunserver.app.shopMy.SafeAccountActivity;
import com.talvinex.zaishengyunserver.app.shopMy.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J14, J16, J17: cancel the account, log out, view and edit the profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Application context returned by pointAppAtServer, used to read and write the same
     * preferences the screens use.
     */
    private Context context;

    @Before
    public void setUp() {
        context = AppRun.pointAppAtServer();
    }

    /**
     * Reads the user straight from the stub server; null means no such account exists.
     */
    private static JSONObject user(String mobile) {
        return AppRun.server().user(mobile);
    }

    @Test
    public void logOutEndsTheSessionAndClearsTheStoredAccount() {
        String token = AppRun.login("13900007001");
        // Seeds stored account values that logging out must clear.
        SharedPreferencesUtils.saveString(context, "userId", "7001");
        SharedPreferencesUtils.saveString(context, "ShipName", "张三");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.exit).performClick();
        // Waits until the settings screen finishes before checking what logout changed.
        Until.settled(settings::isFinishing);

        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        // The old token no longer maps to any user on the server.
        assertNull(AppRun.server().userIdOf(token));
        // The default of true makes this fail unless false was actually stored.
        assertFalse(SpUtils.getBoolean(context, "login", true));
        assertEquals("", SpUtils.getString(context, "Authorization-app"));
        assertEquals("", SharedPreferencesUtils.getString(context, "userId", ""));
        assertEquals("", SharedPreferencesUtils.getString(context, "ShipName", ""));
    }

    @Test
    public void cancellingTheAccountDeletesItAndSignsOut() {
        String mobile = "13900007002";
        String token = AppRun.login(mobile);
        SpUtils.putString(context, "userName", mobile);
        SharedPreferencesUtils.saveString(context, "ShipMobile", mobile);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.zhanghao).performClick();
        SafeAccountActivity safe = AppRun.startNext(SafeAccountActivity.class).get();

        // The first tap answers the confirm dialog with cancel: the dialog closes and the user
        // still exists.
        safe.findViewById(R.id.rl_privacypolicy).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.setting_cancelbutton).performClick();
        assertFalse(confirm.isShowing());
        assertNotNull(user(mobile));

        safe.findViewById(R.id.rl_privacypolicy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_determinebutton).performClick();
        Until.settled(safe::isFinishing);

        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertNull(user(mobile));
        assertNull(AppRun.server().userIdOf(token));
        assertFalse(SpUtils.getBoolean(context, "login", true));
        assertEquals("", SpUtils.getString(context, "Authorization-app"));
        assertEquals("", SharedPreferencesUtils.getString(context, "ShipMobile", ""));
        // Cancelling the account also finishes the settings screen that opened the account screen.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void profileShowsTheAccountAndChangesTheSex() {
        String mobile = "13900007003";
        AppRun.login(mobile);
        // The stub user is edited while holding the store's monitor, so the edit does not
        // interleave with other code synchronizing on that object.
        synchronized (AppRun.server().store()) {
            user(mobile).put("userName", "赵敏");
            // userSex 1 shows as 男; after the dialog choice it is stored as 2 and shows as 女.
            user(mobile).put("userSex", 1);
        }
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        TextView nickname = info.findViewById(R.id.nickname);
        Until.settled(() -> nickname.getText().length() > 0);
        assertEquals("赵敏", nickname.getText().toString());
        assertEquals("男", ((TextView) info.findViewById(R.id.sex1)).getText().toString());
        // Only the first three and last four digits of the phone number are shown.
        assertEquals("139****7003", ((TextView) info.findViewById(R.id.phone)).getText().toString());

        info.findViewById(R.id.rl_sex).performClick();
        // In this dialog the tv_open_album button is the one that selects 女.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_open_album).performClick();
        Until.settled(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("女", ((TextView) info.findViewById(R.id.sex1)).getText().toString());
        assertEquals(Integer.valueOf(2), user(mobile).getInteger("userSex"));
        // Changing only the sex leaves the stored name unchanged.
        assertEquals("赵敏", user(mobile).getString("userName"));
    }

    @Test
    public void aPresetAvatarIsChosenAndSaved() {
        String mobile = "13900007004";
        AppRun.login(mobile);
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        Until.settled(() -> ((TextView) info.findViewById(R.id.phone)).getText().length() > 0);
        info.findViewById(R.id.rl_person_icon).performClick();
        // The avatar picker is started for a result; its intent is replayed into a real
        // AvatarSelectorActivity, made visible so the grid lays out its rows.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        Activity selector = Robolectric.buildActivity(AvatarSelectorActivity.class, pick).setup().visible().get();

        RecyclerView grid = selector.findViewById(R.id.rv_avatar);
        // There are four preset avatars; position 2 is the third, which is saved as 3 both on the
        // server and in SPUtils under imageUrl.
        assertEquals(4, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cb_avatar).performClick();
        AppRun.settle(50);
        selector.findViewById(R.id.btn_save).performClick();
        Until.settled(selector::isFinishing);

        assertEquals("3", user(mobile).getString("headImage"));
        assertEquals(3, SPUtils.getInt("imageUrl", -1, selector));
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
    }

    @Test
    public void theNameIsSavedFromTheNameScreen() {
        String mobile = "13900007005";
        AppRun.login(mobile);
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        TextView nickname = info.findViewById(R.id.nickname);
        nickname.performClick();
        Intent modify = shadowOf(info).getNextStartedActivityForResult().intent;
        ModifyNameActivity rename = Robolectric.buildActivity(ModifyNameActivity.class, modify).setup().get();
        ((EditText) rename.findViewById(R.id.name)).setText("周芷若");
        rename.findViewById(R.id.save).performClick();
        Until.settled(rename::isFinishing);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("周芷若", user(mobile).getString("userName"));
        // The result carries no data, so only the result code can prompt the profile screen to
        // show the new name that is now on the server.
        shadowOf(info).receiveResult(modify, shadowOf(rename).getResultCode(), null);
        Until.settled(() -> "周芷若".equals(nickname.getText().toString()));
        assertEquals("周芷若", nickname.getText().toString());
    }
}
