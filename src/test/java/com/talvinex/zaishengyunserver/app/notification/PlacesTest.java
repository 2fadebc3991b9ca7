/*
 * Opens the outlets list, the home screen and the map screen with prepared intents, broadcasts or
 * preferences. It then checks the visible texts, the intents and broadcasts the app sends, and the
 * stored location values. openOutlets starts the outlets list at fixed coordinates and settles so
 * the server's outlets are shown, and contentLocation finds the home feed's location chip. Tests
 * that need location call grantLocation before the screen is built. Several others run without the
 * permission and expect a broadcast with action service or a permission request instead.
 */
package com.talvinex.zaishengyunserver.app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.SPUtils;
import com.talvinex.zaishengyunserver.app.baidumaps.NavigationActivity;
import com.talvinex.zaishengyunserver.app.notification.main.RubikscubeWebViewActivity;
import com.talvinex.zaishengyunserver.app.notification.main.ShopHomeActivity;
import com.talvinex.zaishengyunserver.app.shopCart.ShopStoreActivity;
import com.talvinex.zaishengyunserver.app.shopMy.ResourcesMadeServiceActivityX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J25, J26 and J27: the service outlets near the user, the city of the home feed, and the way to a place. */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {

    @Before
    public void setUp() {
        AppRun.pointAppAtServer();
    }

    private static ResourcesMadeServiceActivityX openOutlets() {
        // The coordinates are passed as strings, and the order of the outlets asserted below is
        // relative to this point.
        Intent i = new Intent(AppRun.context(), ResourcesMadeServiceActivityX.class)
                .putExtra("title", "服务网点").putExtra("latitude", "22.562743").putExtra("longitude", "113.979363");
        ResourcesMadeServiceActivityX a = Robolectric.buildActivity(ResourcesMadeServiceActivityX.class, i).setup().get();
        // The settle gives the server's outlet list time to arrive and be bound before the rows
        // are read.
        AppRun.settle(600);
        return a;
    }

    private static void grantLocation() {
        // Called before any screen is built, so the screen sees the permission from the start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void outletsComeNearestFirstAndAScopeChipFiltersThem() {
        ResourcesMadeServiceActivityX outlets = openOutlets();
        List<String> texts = AppRun.visibleTexts(AppRun.root(outlets));
        assertTrue(texts.toString(), texts.contains("服务网点"));
        assertTrue(texts.toString(), texts.contains("全部"));
        // Comparing the two indexes checks the order: the nearer outlet's name comes first among
        // the visible texts.
        assertTrue(texts.toString(), texts.indexOf("康源细胞科技（深圳）有限公司") < texts.indexOf("再生云服务中心（宝安）"));

        RecyclerView chips = outlets.findViewById(R.id.lable_recycleview);
        // Index 3 is the fourth chip in the order the comment lists; getChildAt only reaches chips
        // that are laid out.
        chips.getChildAt(3).performClick();      // 全部, 细胞存储, 细胞检测, 健康体检
        AppRun.settle(400);
        texts = AppRun.visibleTexts(AppRun.root(outlets));
        assertTrue(texts.toString(), texts.contains("深圳市人民医院"));
        assertTrue(texts.toString(), texts.contains("再生云服务中心（宝安）"));
        // The filter drops the nearest outlet, which the unfiltered list showed first.
        assertFalse(texts.toString(), texts.contains("康源细胞科技（深圳）有限公司"));
    }

    @Test
    public void outletRowOpensItsPageAndItsShop() {
        ResourcesMadeServiceActivityX outlets = openOutlets();
        RecyclerView rows = outlets.findViewById(R.id.real_zyxqi);
        // Row 0 is the nearest outlet after sorting, so its shop is the one with id 2.
        rows.getChildAt(0).findViewById(R.id.iv_toshop).performClick();     // 康源, the nearest, shop 2
        Intent shop = AppRun.nextStarted(ShopStoreActivity.class);
        assertEquals("2", shop.getStringExtra("shopId"));
        assertEquals("康源细胞科技", shop.getStringExtra("shopName"));

        rows.getChildAt(0).findViewById(R.id.ll_to_service_address).performClick();
        Intent page = AppRun.nextStarted(RubikscubeWebViewActivity.class);
        // The details page is a web page whose URL ends with the StaticHtmlView path and id 11.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/api/StaticHtmlView?id=11"));
    }

    @Test
    public void goThereWithoutLocationPermissionAsksTheHostForIt() {
        ResourcesMadeServiceActivityX outlets = openOutlets();
        RecyclerView rows = outlets.findViewById(R.id.real_zyxqi);
        rows.getChildAt(0).findViewById(R.id.rl_go_there).performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the newest broadcast is checked, so broadcasts sent earlier while the screen
        // started do not matter.
        assertEquals("service", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void goThereOpensTheMapAtTheOutletWhereNoRouteIsFoundWithoutAFix() {
        grantLocation();
        ResourcesMadeServiceActivityX outlets = openOutlets();
        RecyclerView rows = outlets.findViewById(R.id.real_zyxqi);
        rows.getChildAt(0).findViewById(R.id.rl_go_there).performClick();
        Intent nav = AppRun.nextStarted(NavigationActivity.class);
        // The latitude is passed as a string, unlike the double extras of the city broadcast
        // further down.
        assertEquals("22.5431", nav.getStringExtra("latitude"));

        NavigationActivity map = Robolectric.buildActivity(NavigationActivity.class, nav).setup().get();
        List<String> texts = AppRun.visibleTexts(AppRun.root(map));
        assertTrue(texts.toString(), texts.contains("康源细胞科技（深圳）有限公司"));
        assertTrue(texts.toString(), texts.contains("深圳市南山区科技园科苑路15号"));
    }

    /** The location chip of the home tab's content block. */
    private static View contentLocation(ShopHomeActivity home) {
        RecyclerView rows = home.findViewById(R.id.rv_second_page);
        // The content block is taken to be the last laid-out child of the feed, so it must already
        // be attached when this runs.
        View block = rows.getChildAt(rows.getChildCount() - 1);
        return block.findViewById(R.id.ll_location);
    }

    @Test
    public void aPickedCityIsShownAndKeptWhileNoGeocoderFindsItsPlaceHere() {
        grantLocation();
        // Stores the picker's last choice, 2-1, before the home screen starts, so confirming the
        // picker is expected to give back the same city.
        SharedPreferencesUtils.saveString(AppRun.context(), "locationindex", "2-1");   // 广东省 深圳市, the last pick
        ShopHomeActivity home = Robolectric.buildActivity(ShopHomeActivity.class).setup().get();
        AppRun.settle(800);
        View location = contentLocation(home);
        location.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());

        picker.findViewById(R.id.tv_confirm).performClick();
        assertFalse(picker.isShowing());
        assertEquals("深圳市", ((TextView) location.findViewById(R.id.tv_city)).getText().toString());
        // The confirmed city is saved under refrash, and the index stays 2-1.
        assertEquals("深圳市", SharedPreferencesUtils.getString(AppRun.context(), "refrash", null));
        assertEquals("2-1", SharedPreferencesUtils.getString(AppRun.context(), "locationindex", null));
        // Every broadcast so far is checked, because no city broadcast may be sent in this test.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertFalse("no geocoding service here, so no place to move to", "city".equals(sent.getAction()));
        }
    }

    @Test
    public void aCityWithItsPlaceMovesTheHomeFeedThere() {
        ShopHomeActivity home = Robolectric.buildActivity(ShopHomeActivity.class).setup().get();
        AppRun.settle(800);
        // Sends the city action that the home screen receives, with the coordinates as double
        // extras.
        Intent city = new Intent("city").putExtra("latitude", 23.1291).putExtra("longitude", 113.2644).putExtra("city", "广州市");
        home.sendBroadcast(city);
        AppRun.settle(600);
        // The latitude is stored as the text 23.1291, and the feed then shows the city and its
        // nearest outlet.
        assertEquals("23.1291", SPUtils.getString("latitude", "", AppRun.context()));
        List<String> texts = AppRun.visibleTexts(AppRun.root(home));
        assertTrue(texts.toString(), texts.contains("广州市"));
        assertTrue(texts.toString(), texts.contains("广州细胞库"));    // the nearest outlet now
    }

    @Test
    public void cityPickWithoutLocationPermissionAsksTheHostForIt() {
        ShopHomeActivity home = Robolectric.buildActivity(ShopHomeActivity.class).setup().get();
        AppRun.settle(800);
        contentLocation(home).performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("service", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void goThereOnTheHomeOutletsWithoutLocationPermissionMakesTheHomeScreenAskForIt() {
        ShopHomeActivity home = Robolectric.buildActivity(ShopHomeActivity.class).setup().get();
        AppRun.settle(800);
        // Takes the first outlet row on the home screen; its button must show the navigation label
        // before it is clicked.
        View go = AppRun.list(home, R.id.rv_made_service).getChildAt(0).findViewById(R.id.rl_go_there);
        assertTrue(AppRun.visibleTexts(go).contains("导航"));
        go.performClick();
        AppRun.settle(100);
        // The home activity itself records the request, and both location permissions are asked
        // for in this order.
        assertEquals(List.of(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                List.of(shadowOf(home).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void mapWithoutAPlaceSaysNothingWasFound() {
        // Only a customer name is passed, with no coordinates, so the map finds nothing and shows
        // a toast.
        Intent nav = new Intent(AppRun.context(), NavigationActivity.class).putExtra("customer", "深圳市人民医院");
        Robolectric.buildActivity(NavigationActivity.class, nav).setup();
        assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
    }
}
