/*
 * Opens ShopHomeActivity under Robolectric and checks what happens at start-up: the version check
 * and APK download, the unread-message badge, the one-time permission request, and the
 * set-password prompt after a one-click login. It also checks where a tapped push notification
 * leads. The home screen is built through openHome, optionally with an intent. Each test waits for
 * background work with AppRun.settle or Until.settled before asserting. The version test changes
 * the stub server's version inside try/finally, so later tests see the default again.
 */
package com.talvinex.zaishengyunserver.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.notification.NotificationUtil;
import com.talvinex.zaishengyunserver.app.notification.main.NotificationCenterActivity;
import com.talvinex.zaishengyunserver.app.notification.main.ShopHomeActivity;
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity;
import com.talvinex.zaishengyunserver.app.shopMy.UpdatePwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** J8-J10 and the entry of J15: what the home screen does when it opens (update check, unread badge, permissions). */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

    /**
     * Application returned by pointAppAtServer; also used for permissions, started activities and
     * the notification service.
     */
    private Application app;

    @Before
    public void setUp() {
        app = AppRun.pointAppAtServer();
    }

    private static ShopHomeActivity openHome(Intent intent) {
        return Robolectric.buildActivity(ShopHomeActivity.class, intent).setup().get();
    }

    /**
     * Where the downloaded update is expected in the app's external Downloads directory; only its
     * existence and size are checked.
     */
    private static File apk(Context context) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "zongshenyin.apk");
    }

    @Test
    public void noNewerVersionDownloadsNothing() {
        openHome(null);
        // Lets the version check run; with the default server version no file appears and no alert
        // is shown.
        AppRun.settle(600);
        assertFalse(apk(app).exists());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A missing alert and an alert already dismissed both count as no prompt.
        assertTrue(dialog == null || !dialog.isShowing());
    }

    @Test
    public void aNewerVersionIsDownloadedAndOfferedForInstall() {
        // Makes the server report version 999 with its own download path; the finally puts back
        // version 0 and the default path.
        AppRun.server().setAppVersion(1, 999, "/files/zaishengyun-999.apk");
        try {
            openHome(null);
            // The alert appears only after the APK has been written, which the length check below
            // relies on.
            Until.settled(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            AppRun.server().setAppVersion(1, 0, "/files/zaishengyun.apk");
        }
        assertTrue(apk(app).length() > 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本有了更新，请更新!!!!", shadowOf(dialog).getMessage().toString());

        // Clears earlier start requests so the next one read is the one the install button makes.
        shadowOf(app).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.settle(50);
        Intent install = shadowOf(app).getNextStartedActivity();
        // If nothing was started, the latest toast text is shown as the failure message.
        assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed to the installer as a content URI under the app's provider authority.
        assertEquals("fdd.scanface.provider", install.getData().getAuthority());
    }

    @Test
    public void unreadMessagesShowOnTheBadge() {
        String mobile = "13900005001";
        AppRun.login(mobile);
        // Two unread messages give the count 2, shown on the badge and saved as the string
        // preference notification.
        AppRun.server().pushMessage(mobile, "订单已发货", "您的订单已发货");
        AppRun.server().pushMessage(mobile, "积分到账", "签到奖励已到账");
        ActivityController<ShopHomeActivity> controller = Robolectric.buildActivity(ShopHomeActivity.class).setup();
        ShopHomeActivity home = controller.get();
        TextView badge = home.findViewById(R.id.tv_activity_main_messgae);
        Until.settled(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        assertEquals("2", SharedPreferencesUtils.getString(home, "notification", ""));

        home.findViewById(R.id.settings_tab).performClick();   // 我的: its dot, then 全部已读 in the message center
        AppRun.settle(100);
        View dot = home.findViewById(R.id.iv_notification_dots);
        assertEquals(View.VISIBLE, dot.getVisibility());
        home.findViewById(R.id.iv_notification).performClick();
        // The home screen is paused and stopped before the message center opens and restarted
        // after 全部已读, so its restart and resume must refresh both the badge and the dot.
        controller.pause().stop();
        NotificationCenterActivity center = AppRun.startNext(NotificationCenterActivity.class).get();
        AppRun.settle(400);
        center.findViewById(R.id.tx_read_all_notification).performClick();
        AppRun.settle(400);
        controller.restart().start().resume();
        Until.settled(() -> badge.getVisibility() == View.GONE);
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void signedOutTheBadgeIsHidden() {
        ShopHomeActivity home = openHome(null);
        // Even signed out, the screen stores a count, which is 0 and leaves the badge hidden.
        Until.settled(() -> !SharedPreferencesUtils.getString(home, "notification", "").isEmpty());
        assertEquals(View.GONE, home.findViewById(R.id.tv_activity_main_messgae).getVisibility());
        assertEquals("0", SharedPreferencesUtils.getString(home, "notification", ""));
    }

    @Test
    public void tappingAPushNotificationOpensItsTarget() {
        // The last argument is the payload; jumpType 3 with jumpId 1 is expected to open
        // GoodDetailsActivity with productId 1.
        NotificationUtil.sendNotification(app, "新品上架", "干细胞存储服务限时优惠",
                "title@新品上架,body@干细胞存储服务限时优惠,jumpType@3,jumpId@1");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under the id 1008611.
        Notification shown = shadowOf(manager).getNotification(1008611);
        assertNotNull(shown);

        // The content intent is a broadcast, so sending its saved intent has the same effect as a
        // tap.
        app.sendBroadcast(shadowOf(shown.contentIntent).getSavedIntent());
        AppRun.settle(100);
        assertEquals("1", AppRun.nextStarted(GoodDetailsActivity.class).getStringExtra("productId"));
    }

    @Test
    public void permissionsNotYetGrantedAreAskedForOnce() {
        ShopHomeActivity home = openHome(null);
        List<String> asked = Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)));

        // Once every permission that was asked for is granted, a new home screen asks for none.
        shadowOf(app).grantPermissions(asked.toArray(new String[0]));
        ShopHomeActivity again = openHome(null);
        assertNull(shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void afterOneClickLoginWithoutPasswordTheHomeOffersToSetOne() {
        // from set to oneLogin together with havePassword 0 makes the home screen show the
        // set-password prompt.
        Intent intent = new Intent(app, ShopHomeActivity.class).putExtra("from", "oneLogin").putExtra("havePassword", "0");
        openHome(intent);
        // Drops start requests made while opening, so the next one after the tap is the password
        // screen.
        shadowOf(app).clearNextStartedActivities();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你还没有设置密码，现在去设置吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.settle(50);
        AppRun.nextStarted(UpdatePwdActivity.class);
    }
}
