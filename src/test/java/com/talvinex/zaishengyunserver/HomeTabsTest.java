/*
 * Drives the home activity against the test server and checks its three tabs by the text they show
 * and by the activities their rows start. setUp points the app at the server before the activity
 * is built and settles once, so the home tab's rows are already there for the first test without
 * any click. Each tab test clicks its tab and settles again. It then reads every visible text
 * under the root view and clicks a row found by its text. The started intent's extras show which
 * item the row carried.
 */
package com.talvinex.zaishengyunserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.app.notification.main.InformationWebActivity;
import com.talvinex.zaishengyunserver.app.notification.main.ShopHomeActivity;
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J18, J32, J34: the home screen's tabs (首页, 资讯, 商城) show the server's data and open what their rows name. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private ShopHomeActivity home;

    @Before
    public void setUp() {
        // Must come before buildActivity, because the home tab content asserted below is loaded
        // during setup and no later call points it elsewhere.
        AppRun.pointAppAtServer();
        home = Robolectric.buildActivity(ShopHomeActivity.class).setup().get();
        AppRun.settle(800);
    }

    @Test
    public void homeTabShowsTheContainersWithTheSeventhBeforeTheSixth() {
        List<String> texts = AppRun.visibleTexts(AppRun.root(home));
        assertTrue(texts.toString(), texts.contains("服务查询"));
        assertTrue(texts.toString(), texts.contains("再生云细胞存储服务全新上线"));
        assertTrue(texts.toString(), texts.contains("什么是干细胞？"));
        assertTrue(texts.toString(), texts.contains("康源细胞科技（深圳）有限公司"));

        // The server sends banner, menu, news, activity, activity, content, banner; the content block goes last.
        RecyclerView.Adapter<?> rows = ((RecyclerView) home.findViewById(R.id.rv_second_page)).getAdapter();
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < rows.getItemCount(); i++) types.add(rows.getItemViewType(i));
        // Worked order: the first five blocks keep the server's order as 2, 3, 4, 5, 5. The
        // seventh block (banner, 2) is then placed before the sixth (content, 1), which gives the
        // trailing 2, 1.
        assertEquals("[2, 3, 4, 5, 5, 2, 1]", types.toString());
    }

    @Test
    public void newsTabListsTheNewsAndOpensAnArticleAsAStaticPage() {
        // record_tab is the tab whose list holds the news rows asserted below; the settle after it
        // lets that list fill.
        home.findViewById(R.id.record_tab).performClick();
        AppRun.settle(800);
        List<String> texts = AppRun.visibleTexts(AppRun.root(home));
        assertTrue(texts.toString(), texts.contains("细胞存储行业发展报告发布"));
        assertTrue(texts.toString(), texts.contains("免疫细胞与健康管理"));

        row(home.findViewById(R.id.rv_Information), "细胞存储行业发展报告发布").performClick();
        Intent page = AppRun.nextStarted(InformationWebActivity.class);
        // The article opens by its id on the API's static page path, for id 7 apiUrl +
        // "consult/StaticHtmlView?id=7".
        assertEquals(AppRun.server().apiUrl() + "consult/StaticHtmlView?id=7", page.getStringExtra("url"));
    }

    @Test
    public void mallTabShowsGoodsAndStoresAndACardOpensItsProduct() {
        home.findViewById(R.id.contact_tab).performClick();
        AppRun.settle(1000);
        List<String> texts = AppRun.visibleTexts(AppRun.root(home));
        assertTrue(texts.toString(), texts.contains("干细胞存储服务"));
        assertTrue(texts.toString(), texts.contains("康源细胞科技"));

        row(home.findViewById(R.id.Rlview), "干细胞存储服务").performClick();
        // productId travels as a String extra, "1" for this card, so getIntExtra would not find
        // it.
        assertEquals("1", AppRun.nextStarted(GoodDetailsActivity.class).getStringExtra("productId"));
    }

    /** The row of this list that shows the text. */
    private static View row(View list, String text) {
        // Assumes list is a ViewGroup, else the cast throws. Only direct children are searched,
        // which are the rows the RecyclerView has bound, and a row that is not bound fails with an
        // AssertionError naming the text.
        ViewGroup g = (ViewGroup) list;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (AppRun.visibleTexts(g.getChildAt(i)).contains(text)) return g.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }
}
