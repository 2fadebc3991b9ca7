/*
 * Drives the app under Robolectric against the stub server through two first-start paths. The
 * first path checks that accepting the privacy dialog stores the flag and opens the home screen
 * showing the server's data. The second checks that declining leaves the flag unset. The last test
 * asks the server for a share text, then opens its link. It checks that the link reaches the
 * product screen with the sharer's recommend code.
 */
package com.talvinex.zaishengyunserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.api.ShareApi;
import com.talvinex.zaishengyunserver.app.notification.main.ShopHomeActivity;
import com.talvinex.zaishengyunserver.app.notification.main.SplashActivity;
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J1 and J2: the privacy dialog of the first start, and the shared product link. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    /**
     * Runs before each test so that every request the app makes goes to the stub server.
     */
    @Before
    public void setUp() {
        AppRun.pointAppAtServer();
    }

    @Test
    public void agreeingSavesTheFlagAndOpensTheHomeWithTheServersData() {
        // setup() moves the activity through create, start and resume. With no stored flag, the
        // privacy dialog is the latest one shown.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());

        // but_ty is the accepting button of the dialog.
        privacy.findViewById(R.id.but_ty).performClick();
        // This runs the main looper for about 2.6 s, so the splash's delayed steps and server
        // replies run before the next activity is read.
        AppRun.settle(2600);

        // The default passed is true, so this returns false only if the app wrote the flag as
        // false.
        assertFalse(SharedPreferencesUtils.getBoolean(AppRun.context(), "isFirst", true));
        // startNext throws an AssertionError unless the next activity asked for is
        // ShopHomeActivity.
        ShopHomeActivity home = AppRun.startNext(ShopHomeActivity.class).get();
        AppRun.settle(800);
        // This text is expected from the stub server's home data, so the home screen is shown to
        // have loaded the reply.
        assertTrue(AppRun.visibleTexts(AppRun.root(home)).contains("康源细胞科技（深圳）有限公司"));
        home.findViewById(R.id.contact_tab).performClick();
        AppRun.settle(1500);
        List<String> texts = AppRun.visibleTexts(AppRun.root(home));
        // The list of texts is the failure message, so a failing run shows what the screen did
        // hold.
        assertTrue(texts.toString(), texts.contains("干细胞存储服务"));
    }

    @Test
    public void decliningLeavesTheFlagUnset() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The manager that was set before is kept so that the finally block can put it back.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Every permission check passes, so only exit is blocked and the rest of the run goes
            // on as normal.
            @Override
            public void checkPermission(Permission perm) {
            }

            // Declining calls System.exit. Throwing here stops that call from ending the test JVM
            // and lets the test catch it instead.
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // but_bty is the declining button of the dialog.
            ShadowDialog.getLatestDialog().findViewById(R.id.but_bty).performClick();
            // This is reached only if the click returns without trying to exit.
            fail("declining ends the app");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(splash.isFinishing());
        // Still true by default, which shows the flag was never written as false.
        assertTrue(SharedPreferencesUtils.getBoolean(AppRun.context(), "isFirst", true));
    }

    @Test
    public void sharedLinkOpensTheProductWithItsRecommendCode() {
        // Stores the token for this mobile so that the share request is sent as a signed-in user.
        AppRun.login("13900000021");
        // A one-element array lets the anonymous callback hand its result back to the test.
        String[] text = new String[1];
        // The second argument, "3", is the product id that the detail screen is later checked for.
        ShareApi.INSTANCE.appShareElement("2", "3", new ShareApi.shareCallback() {
            @Override
            public void onSuccessful(String data) {
                text[0] = JSON.parseObject(data).getString("data");
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });
        // Polls for at most 100 rounds of 50 ms and stops as soon as the callback sets the text. A
        // failure leaves the text null, so the loop runs every round.
        for (int i = 0; i < 100 && text[0] == null; i++) AppRun.settle(50);
        // Takes the first http or https address in the text, up to the next whitespace.
        Matcher url = Pattern.compile("https?://\\S+").matcher(text[0]);
        assertTrue(text[0], url.find());
        // With isFirst set to false, the splash skips the privacy dialog and goes on to route the
        // link.
        SharedPreferencesUtils.saveBoolean(AppRun.context(), "isFirst", false);

        // Builds the link as a browser would open it, as a browsable view intent.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url.group())).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo app = AppRun.context().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        // Checks that the manifest resolves such a link to SplashActivity.
        assertEquals(SplashActivity.class.getName(), app == null ? null : app.activityInfo.name);
        Robolectric.buildActivity(SplashActivity.class, link).setup();

        // nextStarted throws unless the splash forwarded the link to GoodDetailsActivity.
        Intent detail = AppRun.nextStarted(GoodDetailsActivity.class);
        assertEquals("3", detail.getStringExtra("productId"));
        int userId = AppRun.server().user("13900000021").getIntValue("userId");
        // The code extra must equal the recommend code the server stored in shareCodes for this
        // user.
        assertEquals(AppRun.server().store().find("shareCodes", "userId", userId).getString("recommendCode"), detail.getStringExtra("code"));
    }
}
