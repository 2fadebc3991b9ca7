/*
 * Exercises the search entry screen SearchActivityX and the results screen SearchActivity against
 * the stub server. Searching on the results screen stores a history row in the server's
 * searchRecords table, which the entry screen shows on its next opening and can clear. Typing asks
 * the server for suggestions, result rows count reads in the consults table and open pages, and
 * voice input is checked with no speech service present. Each open settles the main looper so
 * server answers arrive before views are read.
 */
package com.talvinex.zaishengyunserver.app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.notification.main.AppWebViewActivity;
import com.talvinex.zaishengyunserver.app.notification.main.RubikscubeWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.Store;

/** J28 and J29: the home search with history, hot words, suggestions and results, and voice input. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        // Points the app at the stub server; these tests leave no order screen to clear.
        AppRun.pointAppAtServer();
    }

    private static SearchActivityX openSearch() {
        // type 2 goes to both screens and is carried into the next results intent, as the history
        // click checks.
        Intent i = new Intent(AppRun.context(), SearchActivityX.class).putExtra("type", 2);
        SearchActivityX a = Robolectric.buildActivity(SearchActivityX.class, i).setup().get();
        AppRun.settle(500);
        return a;
    }

    private static SearchActivity openResults(String keyword) {
        Intent i = new Intent(AppRun.context(), SearchActivity.class).putExtra("keyword", keyword).putExtra("type", 2);
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, i).setup().get();
        AppRun.settle(500);
        return a;
    }

    /** Opens this screen's voice dialog and presses and releases its talk button; returns the dialog. */
    private static Dialog talk(Activity screen) {
        screen.findViewById(R.id.iv_speech).performClick();
        Dialog speech = ShadowDialog.getLatestDialog();
        assertTrue(speech.isShowing());
        View talk = speech.findViewById(R.id.tv_start_speech);
        // Down and up are sent 500 ms apart in event time, with settling after each, so the dialog
        // handles press and release separately.
        long t = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        AppRun.settle(100);
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 0, 0, 0));
        AppRun.settle(100);
        return speech;
    }

    private static List<JSONObject> history(String mobile) {
        Store s = AppRun.server().store();
        synchronized (s) {
            // Rows are filtered by the id of the user with this mobile and read under the store's
            // lock.
            return s.where("searchRecords", "userId", AppRun.server().user(mobile).getIntValue("userId"));
        }
    }

    @Test
    public void aSearchShowsTheResultsAndComesBackAsHistoryWithTheHotWords() {
        // Logging in first makes the search be stored under this user, and its first history row
        // holds the keyword.
        AppRun.login("13900000281");
        SearchActivity results = openResults("流程");
        List<String> texts = AppRun.visibleTexts(AppRun.root(results));
        assertTrue(texts.toString(), texts.contains("细胞存储九步流程"));
        assertEquals("流程", history("13900000281").get(0).getString("searchRecord"));

        SearchActivityX search = openSearch();
        ViewGroup historyTags = search.findViewById(R.id.search_history_container);
        // One search gives exactly one history tag; clicking it opens results with the same
        // keyword and type.
        assertEquals(1, historyTags.getChildCount());
        texts = AppRun.visibleTexts(search.findViewById(R.id.search_hot_container));
        assertTrue(texts.toString(), texts.contains("干细胞"));

        historyTags.getChildAt(0).performClick();
        Intent next = AppRun.nextStarted(SearchActivity.class);
        assertEquals("流程", next.getStringExtra("keyword"));
        assertEquals(2, next.getIntExtra("type", 0));
    }

    @Test
    public void typingShowsSuggestionsAndEmptyInputHidesThem() {
        SearchActivityX search = openSearch();
        EditText input = search.findViewById(R.id.et_keywords);
        // Settling lets the suggestion request answer; only titles matching the input appear, so
        // the unrelated article is absent.
        input.setText("细胞");
        AppRun.settle(400);
        RecyclerView suggestions = search.findViewById(R.id.rv_search_content);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        List<String> texts = AppRun.visibleTexts(suggestions);
        assertTrue(texts.toString(), texts.contains("什么是干细胞？"));
        assertFalse(texts.toString(), texts.contains("夏季养生小常识"));

        suggestions.getChildAt(0).performClick();
        assertEquals("什么是干细胞？", AppRun.nextStarted(SearchActivity.class).getStringExtra("keyword"));

        // Emptying the input hides the list at once, without settling.
        input.setText("");
        assertEquals(View.GONE, suggestions.getVisibility());
    }

    @Test
    public void clearingTheHistoryRemovesItOnTheServer() {
        AppRun.login("13900000282");
        openResults("干细胞");
        SearchActivityX search = openSearch();
        assertEquals(1, ((ViewGroup) search.findViewById(R.id.search_history_container)).getChildCount());

        // Clearing deletes the rows on the server and removes the tags on screen.
        search.findViewById(R.id.tv_delete_all).performClick();
        AppRun.settle(300);
        assertTrue(history("13900000282").isEmpty());
        assertEquals(0, ((ViewGroup) search.findViewById(R.id.search_history_container)).getChildCount());
    }

    @Test
    public void aResultRowCountsAReadAndOpensItsPage() {
        SearchActivity results = openResults("养生");
        int reads;
        Store s = AppRun.server().store();
        synchronized (s) {
            // The count is read before the click so the check is relative: whatever the seed
            // holds, one click must add exactly one read.
            reads = s.find("consults", "appConsultId", 2).getIntValue("hitsNum");
        }
        results.findViewById(R.id.linear_zyjs).performClick();
        AppRun.settle(300);
        synchronized (s) {
            assertEquals(reads + 1, s.find("consults", "appConsultId", 2).getIntValue("hitsNum"));
        }
        Intent page = AppRun.nextStarted(RubikscubeWebViewActivity.class);
        assertEquals("夏季养生小常识", page.getStringExtra("Title"));
    }

    @Test
    public void aNewsResultOfTheContentSearchOpensAPageThatAnswers() throws Exception {
        // The full class name is needed because the shopMy package has its own SearchActivity
        // apart from this package's.
        Intent i = new Intent(AppRun.context(), com.talvinex.zaishengyunserver.app.shopMy.SearchActivity.class).putExtra("keyword", "报告");
        Activity results = Robolectric.buildActivity(com.talvinex.zaishengyunserver.app.shopMy.SearchActivity.class, i).setup().get();
        AppRun.settle(500);
        results.findViewById(R.id.linear_zxym).performClick();
        String url = AppRun.nextStarted(AppWebViewActivity.class).getStringExtra("AppUrl");
        // The page address must answer with the article's text, so the URL has to point at a live
        // server page.
        assertTrue(url, new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("细胞存储服务需求持续增长"));
    }

    @Test
    public void aVideoResultPlaysInItsRow() {
        SearchActivity results = openResults("全过程");
        ViewGroup container = results.findViewById(R.id.player_container);
        // Playing adds one child view to the row's player container; comparing with the count
        // before avoids depending on the layout's own children.
        int before = container.getChildCount();
        container.performClick();
        AppRun.settle(100);
        assertEquals(before + 1, container.getChildCount());
    }

    @Test
    public void voiceOnTheResultsOpensWithoutAskingAndKeepsTheWordsWithoutASpeechService() {
        // The results screen opens its voice dialog without a permission request, and with no
        // speech service the keyword already typed stays.
        SearchActivity results = openResults("流程");
        Dialog speech = talk(results);
        assertTrue(speech.isShowing());
        assertEquals("流程", ((EditText) results.findViewById(R.id.et_keywords)).getText().toString());
    }

    @Test
    public void voiceNeedsTheMicrophonePermission() {
        SearchActivityX search = openSearch();
        search.findViewById(R.id.iv_speech).performClick();
        // Without RECORD_AUDIO the entry screen requests it with code 250 and shows no voice
        // dialog.
        assertEquals(250, shadowOf(search).getLastRequestedPermission().requestCode);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void voiceWithoutASpeechServiceLeavesTheDialogOpenAndTheInputEmpty() {
        // With the microphone granted the dialog opens; with no speech service it stays open and
        // the input stays empty.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SearchActivityX search = openSearch();
        Dialog speech = talk(search);
        assertTrue(speech.isShowing());
        assertEquals("", ((EditText) search.findViewById(R.id.et_keywords)).getText().toString());
    }
}
