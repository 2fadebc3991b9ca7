/*
 * Opens the older expert, menu second page, lecture and content search screens in Robolectric,
 * each with the extras it reads. Every test settles after the load and then checks the visible
 * texts or the intent that a tap starts. Each test builds its own activities after AppRun points
 * the app at the stub server.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.notification.main.ResourceWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J88 and J89: the legacy expert, menu second page and content search screens, started with the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class LegacyPagesTest {

    @Before
    public void setUp() {
        AppRun.pointAppAtServer();
    }

    @Test
    public void expertListAndAnExpertsProfile() {
        ExpertIntroductionActivity list = Robolectric.buildActivity(ExpertIntroductionActivity.class).setup().get();
        AppRun.settle(600);
        List<String> texts = AppRun.visibleTexts(AppRun.root(list));
        assertTrue(texts.toString(), texts.contains("王建国") && texts.contains("陈静"));

        // The details screen takes the expert id as a String extra and must show the profile's
        // name, hospital, title, specialty and membership text.
        Intent intent = new Intent(AppRun.context(), ExpertDetailsActivity.class).putExtra("expertId", "1");
        ExpertDetailsActivity details = Robolectric.buildActivity(ExpertDetailsActivity.class, intent).setup().get();
        AppRun.settle(600);
        texts = AppRun.visibleTexts(AppRun.root(details));
        assertTrue(texts.toString(), texts.contains("王建国") && texts.contains("深圳市人民医院") && texts.contains("主任医师"));
        assertTrue(texts.toString(), texts.contains("造血干细胞移植") && texts.contains("中华医学会血液学分会委员。"));
    }

    @Test
    public void menuSecondPageListsItsEntriesAndOpensOne() {
        // The background URL is built under the stub server's root, so the image request also goes
        // to the stub server.
        Intent intent = new Intent(AppRun.context(), ThesecondaryActivity.class)
                .putExtra("appMenuId", "1").putExtra("backGroundUrl", AppRun.server().rootUrl() + "files/menu_cell.png");
        ThesecondaryActivity a = Robolectric.buildActivity(ThesecondaryActivity.class, intent).setup().get();
        AppRun.settle(600);
        List<String> texts = AppRun.visibleTexts(AppRun.root(a));
        assertTrue(texts.toString(), texts.contains("细胞存储九步流程") && texts.contains("细胞存储"));

        RecyclerView list = a.findViewById(R.id.recycler_erji);
        // Tapping the first entry opens the web view with the entry's title and a URL that ends in
        // the page-content path for that entry's id.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear_zyjs).performClick();
        Intent page = AppRun.nextStarted(ResourceWebViewActivity.class);
        assertEquals("细胞存储九步流程", page.getStringExtra("Title"));
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/tblPageContentById/6"));
    }

    @Test
    public void lectureHallShowsTheNewestLecture() {
        ThelectureActivity a = Robolectric.buildActivity(ThelectureActivity.class).setup().get();
        AppRun.settle(600);
        // The lecture hall puts the newest lecture's title in jz_bti.
        assertEquals("免疫细胞与健康", ((TextView) a.findViewById(R.id.jz_bti)).getText().toString());
    }

    @Test
    public void contentSearchFindsNewsByTitle() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText keywords = a.findViewById(R.id.et_keywords);
        keywords.setText("细胞");
        // This screen searches on the send action, not the search action. The second search must
        // replace the first search's results, not add to them.
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEND);
        AppRun.settle(1000);

        List<String> texts = AppRun.visibleTexts(AppRun.root(a));
        assertTrue(texts.toString(), texts.contains("细胞存储行业发展报告发布"));

        keywords.setText("临床");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEND);
        AppRun.settle(600);
        texts = AppRun.visibleTexts(AppRun.root(a));
        assertTrue(texts.toString(), texts.contains("干细胞临床研究取得新进展"));
        assertFalse(texts.toString(), texts.contains("细胞存储行业发展报告发布"));
    }
}
