package com.talvinex.zaishengyunserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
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

/** J1 and J2: the privacy dialog of the first start, and the shared product link. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    @Before
    public void setUp() {
        AppRun.pointAppAtServer();
    }

    @Test
    public void agreeingSavesTheFlagAndOpensTheHomeWithTheServersData() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());

        privacy.findViewById(R.id.but_ty).performClick();
        AppRun.settle(2600);

        assertFalse(SharedPreferencesUtils.getBoolean(AppRun.context(), "isFirst", true));
        ShopHomeActivity home = AppRun.startNext(ShopHomeActivity.class).get();
        AppRun.settle(800);
        assertTrue(AppRun.visibleTexts(AppRun.root(home)).contains("康源细胞科技（深圳）有限公司"));
        home.findViewById(R.id.contact_tab).performClick();
        AppRun.settle(1500);
        List<String> texts = AppRun.visibleTexts(AppRun.root(home));
        assertTrue(texts.toString(), texts.contains("干细胞存储服务"));
    }

    @Test
    public void decliningLeavesTheFlagUnset() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.but_bty).performClick();
            fail("declining ends the app");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(splash.isFinishing());
        assertTrue(SharedPreferencesUtils.getBoolean(AppRun.context(), "isFirst", true));
    }

    @Test
    public void sharedLinkOpensTheProductWithItsRecommendCode() {
        SharedPreferencesUtils.saveBoolean(AppRun.context(), "isFirst", false);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/app?product=3&recommendCode=R8K2"));
        Robolectric.buildActivity(SplashActivity.class, link).setup();

        Intent detail = AppRun.nextStarted(GoodDetailsActivity.class);
        assertEquals("3", detail.getStringExtra("productId"));
        assertEquals("R8K2", detail.getStringExtra("code"));
    }
}
