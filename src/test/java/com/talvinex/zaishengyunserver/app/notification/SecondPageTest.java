/*
 * Drives the second-level home page, the home screen's label block and the "more" lists through
 * Robolectric against the stub server that AppRun points the app at. Each test checks both what
 * the screens show and what the server's store records. A test builds an activity, waits with
 * AppRun.settle for its loads to land, clicks views, then reads started intents with
 * AppRun.nextStarted and compares store counts before and after. Every store read or write here
 * happens inside a synchronized(store) block. The one test that adds rows removes them in a
 * finally, so later tests see the seeded data.
 */
package com.talvinex.zaishengyunserver.app.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.notification.main.ActivePhotoActivity;
import com.talvinex.zaishengyunserver.app.notification.main.HomeSecondPageActivity;
import com.talvinex.zaishengyunserver.app.notification.main.RubikscubeWebViewActivity;
import com.talvinex.zaishengyunserver.app.notification.main.ShopHomeActivity;
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity;
import com.talvinex.zaishengyunserver.app.shopMy.HomeSantiListActivity;
import com.talvinex.zaishengyunserver.app.shopMy.ResourcesActivityX;
import com.talvinex.zaishengyunserver.app.shopMy.ResourcesActivityX_new;
import com.talvinex.zaishengyunserver.tab.MyPrepareView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Store;

/** J19-J23, J31: the second-level home page, "more" lists, the expert list, videos in feeds, reads and likes, activity albums. */
@RunWith(RobolectricTestRunner.class)
public class SecondPageTest {

    @Before
    public void setUp() {
        AppRun.pointAppAtServer();
    }

    /**
     * Opens HomeSecondPageActivity for a home container id passed as a string, with the title the
     * page shows among its texts, and waits 500 before returning so its rows are on screen for the
     * caller's findViewById and text checks.
     */
    private static HomeSecondPageActivity openSecondPage(String id, String title) {
        Intent i = new Intent(AppRun.context(), HomeSecondPageActivity.class);
        i.putExtra("appHomeContainerId", id);
        i.putExtra("title", title);
        HomeSecondPageActivity a = Robolectric.buildActivity(HomeSecondPageActivity.class, i).setup().get();
        AppRun.settle(500);
        return a;
    }

    /**
     * Returns a clone of one consult row, found by appConsultId and taken while holding the
     * store's lock. A count read from it stays fixed while the app's later requests change the
     * live row, so a test can compare a snapshot taken before a tap with one taken after, as
     * before + 1.
     */
    private static JSONObject consult(int id) {
        Store s = AppRun.server().store();
        synchronized (s) {
            return (JSONObject) s.find("consults", "appConsultId", id).clone();
        }
    }

    @Test
    public void secondPageShowsItsTabAndMoreOpensTheTabsList() {
        HomeSecondPageActivity page = openSecondPage("2", "细胞存储专区");
        List<String> texts = AppRun.visibleTexts(AppRun.root(page));
        assertTrue(texts.toString(), texts.contains("细胞存储专区"));
        assertTrue(texts.toString(), texts.contains("细胞存储九步流程"));

        page.findViewById(R.id.tx_action_more).performClick();
        Intent more = AppRun.nextStarted(ResourcesActivityX_new.class);
        // The getIntExtra defaults are 0, so a missing extra fails these checks: tab id 3, labelId
        // -1 and type 1 must all be present.
        assertEquals(3, more.getIntExtra("appContainerTabId", 0));
        assertEquals(-1, more.getIntExtra("labelId", 0));
        assertEquals(1, more.getIntExtra("type", 0));

        // The intent the more link produced is fed to a freshly built list activity, so the list
        // is tested with exactly the extras the page sent.
        ResourcesActivityX_new list = Robolectric.buildActivity(ResourcesActivityX_new.class, more).setup().get();
        AppRun.settle(500);
        texts = AppRun.visibleTexts(AppRun.root(list));
        assertTrue(texts.toString(), texts.contains("存储流程"));
        assertTrue(texts.toString(), texts.contains("体检、采样、制备到入库"));
    }

    @Test
    public void homeBlockLabelFiltersItsConsultsAndMoreOpensTheListOfThatLabel() {
        ShopHomeActivity home = Robolectric.buildActivity(ShopHomeActivity.class).setup().get();
        AppRun.settle(800);
        RecyclerView rows = home.findViewById(R.id.rv_second_page);
        // The block under test is taken as the last row currently laid out in rv_second_page.
        View block = rows.getChildAt(rows.getChildCount() - 1);
        RecyclerView labels = block.findViewById(R.id.rv_label);
        labels.getChildAt(2).performClick();                 // 全部, 细胞知识, 健康生活
        AppRun.settle(400);
        List<String> texts = AppRun.visibleTexts(block);
        assertTrue(texts.toString(), texts.contains("夏季养生小常识"));
        assertFalse(texts.toString(), texts.contains("什么是干细胞？"));
        // Only one consult carries the chosen label, so after filtering, the block's content
        // adapter holds exactly one row.
        assertEquals(1, ((RecyclerView) block.findViewById(R.id.rv_content)).getAdapter().getItemCount());

        block.findViewById(R.id.tx_action_more).performClick();
        Intent more = AppRun.nextStarted(ResourcesActivityX.class);
        assertEquals(1, more.getIntExtra("appContainerTabId", 0));
        // labelId 2 carries the chosen label into the more list, which then shows the same
        // filtered consults under the tab's list.
        assertEquals(2, more.getIntExtra("labelId", 0));
        ResourcesActivityX list = Robolectric.buildActivity(ResourcesActivityX.class, more).setup().get();
        AppRun.settle(500);
        texts = AppRun.visibleTexts(AppRun.root(list));
        assertTrue(texts.toString(), texts.contains("健康科普"));
        assertTrue(texts.toString(), texts.contains("夏季养生小常识"));
        assertFalse(texts.toString(), texts.contains("什么是干细胞？"));
    }

    @Test
    public void homeBlockTabWithoutConsultsShowsAnEmptyList() {
        // Adds a tab with an empty label list and no consults to the store. Its id is appended to
        // the items of container index 5 of the home layout, so the block lists it as a third
        // title.
        Store s = AppRun.server().store();
        JSONObject tab = new JSONObject();
        synchronized (s) {   // a third tab of the home block, of consult type 1, with no consults yet
            tab.put("appContainerTabId", s.nextId("containerTabs", "appContainerTabId"));
            tab.put("containerTitle", "新品资讯");
            tab.put("consultType", 1);
            tab.put("appLabelList", new JSONArray());
            s.table("containerTabs").add(tab);
            s.find("homeContainers", "home", true).getJSONArray("containers").getJSONObject(5)
                    .getJSONArray("items").add(tab.get("appContainerTabId"));
        }
        // The finally removes both the tab and its id again even if an assertion fails, because
        // the store is shared by the tests that run after this one.
        try {
            ShopHomeActivity home = Robolectric.buildActivity(ShopHomeActivity.class).setup().get();
            AppRun.settle(800);
            RecyclerView rows = home.findViewById(R.id.rv_second_page);
            // Index 2 of rv_title is the tab added above; selecting it must leave rv_content with
            // zero items and no rows from the previously selected tab.
            View block = rows.getChildAt(rows.getChildCount() - 1);
            ((RecyclerView) block.findViewById(R.id.rv_title)).getChildAt(2).performClick();
            AppRun.settle(200);
            assertEquals(0, ((RecyclerView) block.findViewById(R.id.rv_content)).getAdapter().getItemCount());
        } finally {
            synchronized (s) {
                // tab.get returns Object, so JSONArray.remove(Object) is called and the id is
                // removed by value rather than being treated as an index.
                s.find("homeContainers", "home", true).getJSONArray("containers").getJSONObject(5)
                        .getJSONArray("items").remove(tab.get("appContainerTabId"));
                s.table("containerTabs").remove(tab);
            }
        }
    }

    @Test
    public void moreListOfALabelShowsOnlyItsConsultsAndATapCountsARead() {
        // Opens the more list directly with the extras the home block sends for tab 1 and label 2,
        // type 1.
        Intent more = new Intent(AppRun.context(), ResourcesActivityX_new.class)
                .putExtra("appContainerTabId", 1).putExtra("labelId", 2).putExtra("type", 1).putExtra("title", "健康科普");
        ResourcesActivityX_new list = Robolectric.buildActivity(ResourcesActivityX_new.class, more).setup().get();
        AppRun.settle(500);
        List<String> texts = AppRun.visibleTexts(AppRun.root(list));
        assertTrue(texts.toString(), texts.contains("夏季养生小常识"));
        assertFalse(texts.toString(), texts.contains("什么是干细胞？"));

        // The count is read just before the tap, so the check holds whatever earlier tests did to
        // consult 2.
        int reads = consult(2).getIntValue("hitsNum");
        list.findViewById(R.id.linear_zyjs).performClick();
        AppRun.settle(300);
        assertEquals(reads + 1, consult(2).getIntValue("hitsNum"));
        Intent web = AppRun.nextStarted(RubikscubeWebViewActivity.class);
        // The url is also the assertion message, so a failure shows which address was actually
        // started.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith("StaticHtmlView?id=4"));
    }

    @Test
    public void likeOnAHomeRowCountsOnScreenAndOnTheServer() {
        HomeSecondPageActivity page = openSecondPage("2", "细胞存储专区");
        // The page's first tv_like_count belongs to consult 5. One click raises likesNum by one on
        // the server, and the new number appears among the page's texts.
        int likes = consult(5).getIntValue("likesNum");
        page.findViewById(R.id.tv_like_count).performClick();
        AppRun.settle(300);
        assertEquals(likes + 1, consult(5).getIntValue("likesNum"));
        List<String> texts = AppRun.visibleTexts(AppRun.root(page));
        assertTrue(texts.toString(), texts.contains(String.valueOf(likes + 1)));
    }

    /**
     * Same locked snapshot read as consult, but for the news table, keyed by consultId.
     */
    private static JSONObject news(int id) {
        Store s = AppRun.server().store();
        synchronized (s) {
            return (JSONObject) s.find("news", "consultId", id).clone();
        }
    }

    @Test
    public void newsRowCountsItsReadAndALikeOfTheUserTogglesOnTheServer() {
        // Likes on news are checked as a toggle of this signed-in user.
        AppRun.login("13900000231");
        ShopHomeActivity home = Robolectric.buildActivity(ShopHomeActivity.class).setup().get();
        AppRun.settle(300);
        // Switching to record_tab loads the rv_Information list, which needs the longer settle.
        home.findViewById(R.id.record_tab).performClick();
        AppRun.settle(800);
        ViewGroup list = home.findViewById(R.id.rv_Information);
        // Finds the row whose texts include this title. The loop stops at the first match; if no
        // row shows it, row stays null and the first click below throws.
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            if (AppRun.visibleTexts(list.getChildAt(i)).contains("干细胞临床研究取得新进展")) row = list.getChildAt(i);
        }
        // Snapshot taken before any click, so the read and both likes are measured against the
        // same starting counts.
        JSONObject before = news(2);

        row.findViewById(R.id.linear_zxym).performClick();
        AppRun.settle(300);
        assertEquals(before.getIntValue("hitsNum") + 1, news(2).getIntValue("hitsNum"));

        row.findViewById(R.id.bt_shape_dzyfu).performClick();
        AppRun.settle(300);
        assertEquals(before.getIntValue("likesNum") + 1, news(2).getIntValue("likesNum"));
        assertTrue(AppRun.visibleTexts(list).contains(String.valueOf(before.getIntValue("likesNum") + 1)));
        // A second like by the same user undoes the first, and likesNum returns to its value
        // before the first click.
        row.findViewById(R.id.bt_shape_dzyfu).performClick();
        AppRun.settle(300);
        assertEquals(before.getIntValue("likesNum"), news(2).getIntValue("likesNum"));
    }

    @Test
    public void expertTabMoreOpensTheExpertListWithTheTabsItems() {
        HomeSecondPageActivity page = openSecondPage("3", "专家团队");
        List<String> texts = AppRun.visibleTexts(AppRun.root(page));
        assertTrue(texts.toString(), texts.contains("王建国 教授"));
        assertFalse(texts.toString(), texts.contains("刘洋 研究员"));   // the block shows two experts

        page.findViewById(R.id.tx_action_more).performClick();
        // startNext builds the activity the click started; the full list shows experts the block
        // left out.
        HomeSantiListActivity experts = AppRun.startNext(HomeSantiListActivity.class).get();
        AppRun.settle(200);
        texts = AppRun.visibleTexts(AppRun.root(experts));
        assertTrue(texts.toString(), texts.contains("细胞专家"));
        assertTrue(texts.toString(), texts.contains("刘洋 研究员"));
        assertTrue(texts.toString(), texts.contains("博士生导师"));
    }

    @Test
    public void videoRowCountsAPlayWhenItStartsAndItsShareGoesNowhereWithoutWeChat() {
        HomeSecondPageActivity page = openSecondPage("3", "专家团队");
        RecyclerView titles = page.findViewById(R.id.rv_title);
        // Index 1 of rv_title is the second tab, whose content holds the video row checked below.
        titles.getChildAt(1).performClick();
        AppRun.settle(200);
        List<String> texts = AppRun.visibleTexts(AppRun.root(page));
        assertTrue(texts.toString(), texts.contains("干细胞存储全过程"));

        int plays = consult(9).getIntValue("hitsNum");
        // find walks rv_content depth first and returns the first MyPrepareView in it.
        MyPrepareView prepare = find(page.findViewById(R.id.rv_content), MyPrepareView.class);
        prepare.performClick();
        AppRun.settle(400);
        assertEquals(plays + 1, consult(9).getIntValue("hitsNum"));
        texts = AppRun.visibleTexts(AppRun.root(page));
        // The row's label shows the new count followed by 次播放, built from the same plays + 1 the
        // server holds.
        assertTrue(texts.toString(), texts.contains((plays + 1) + "次播放"));
        // getBoolean defaults to true here, so false proves the play stored false under key "9".
        assertFalse(SharedPreferencesUtils.getBoolean(AppRun.context(), "9", true));

        page.findViewById(R.id.btShare).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // Choosing the chat target closes the share dialog. With WeChat absent nothing starts,
        // which getNextStartedActivity returning null confirms.
        share.findViewById(R.id.tx_scene_session).performClick();
        AppRun.settle(300);
        assertFalse(share.isShowing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /**
     * Depth-first pre-order search. The view itself is tested before its children, children are
     * visited in index order, and the first match wins. Returns null when no view in the tree is
     * of that type.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void activityOfAPageOpensItsAlbumOfProducts() {
        HomeSecondPageActivity page = openSecondPage("3", "专家团队");
        RecyclerView rows = page.findViewById(R.id.rv_second_page);
        // Scrolls to the last row so the activity container is laid out before findViewById looks
        // for ll_active_container.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        AppRun.settle(100);
        page.findViewById(R.id.ll_active_container).performClick();
        Intent album = AppRun.nextStarted(ActivePhotoActivity.class);
        assertEquals(2, album.getIntExtra("type", 0));

        ActivePhotoActivity photos = Robolectric.buildActivity(ActivePhotoActivity.class, album).setup().get();
        AppRun.settle(500);
        List<String> texts = AppRun.visibleTexts(AppRun.root(photos));
        assertTrue(texts.toString(), texts.contains("健康好物推荐"));
        assertTrue(texts.toString(), texts.contains("深海鱼油软胶囊"));
        assertTrue(texts.toString(), texts.contains("￥168.0"));

        RecyclerView products = photos.findViewById(R.id.rv_content);
        // The first product opens GoodDetailsActivity with productId passed as the string "3", not
        // as an int.
        products.getChildAt(0).performClick();
        assertEquals("3", AppRun.nextStarted(GoodDetailsActivity.class).getStringExtra("productId"));
    }

    @Test
    public void videoOfTheMoreListPlaysInItsRow() {
        // Tab 5 with labelId -1 and type 2 opens the list whose rows hold videos.
        Intent more = new Intent(AppRun.context(), ResourcesActivityX_new.class)
                .putExtra("appContainerTabId", 5).putExtra("labelId", -1).putExtra("type", 2).putExtra("title", "科普视频");
        ResourcesActivityX_new list = Robolectric.buildActivity(ResourcesActivityX_new.class, more).setup().get();
        AppRun.settle(500);
        ViewGroup container = list.findViewById(R.id.player_container);
        int before = container.getChildCount();
        container.performClick();
        AppRun.settle(100);
        // Clicking player_container adds exactly one child to it, and getMCurPos becomes 0, the
        // first row.
        assertEquals(before + 1, container.getChildCount());
        assertEquals(0, list.getMCurPos());
    }
}
