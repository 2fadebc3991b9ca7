/*
 * Exercises the mine tab and its pages in Robolectric against the stub server: the tab's entries,
 * the signed-agreement list, the common questions and the settings screens. Each test first logs a
 * user in or writes a user name into SpUtils, and seeds the store where it needs its own data. It
 * then builds the screen, settles, and checks texts, visibility and the intents that taps start.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.OkHttp.SpUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.notification.main.NotificationCenterActivity;
import com.talvinex.zaishengyunserver.app.notification.main.ResourceWebViewActivity;
import com.talvinex.zaishengyunserver.app.notification.main.ShopHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.Store;

/** J85 my signed agreements, J86 the common questions, J87 the settings pages. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() {
        AppRun.pointAppAtServer();
    }

    @Test
    public void theMineTabOpensTheNotificationCenterAgreementsAndQuestions() {
        AppRun.login("13900000850");
        ShopHomeActivity home = Robolectric.buildActivity(ShopHomeActivity.class).setup().get();
        AppRun.settle(300);
        // The settings tab is opened before its entries are tapped, so those views are read only
        // after the tab is showing.
        home.findViewById(R.id.settings_tab).performClick();
        AppRun.settle(300);
        // drops what the home started on its own before the tab showed
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }

        // The started-activity queue was drained just above, so each nextStarted here sees the
        // intent of its own tap.
        home.findViewById(R.id.iv_notification).performClick();
        AppRun.nextStarted(NotificationCenterActivity.class);
        home.findViewById(R.id.agreement).performClick();
        AppRun.nextStarted(MyAgreementActivity.class);
        home.findViewById(R.id.changjian).performClick();
        AppRun.nextStarted(ProblemActivity.class);
        home.findViewById(R.id.shezhi).performClick();
        AppRun.nextStarted(SettingActivity.class);
    }

    @Test
    public void signedAgreementsListTheUsersContractsAndOpenOne() {
        String mobile = "13900000851";
        AppRun.login(mobile);
        // Adds a signed contract for this user straight into the store's protocols table, under
        // the store's lock, before the screen loads its list.
        Store s = AppRun.server().store();
        synchronized (s) {
            JSONObject p = new JSONObject();
            p.put("userId", AppRun.server().user(mobile).getIntValue("userId"));
            p.put("docTitle", "免疫细胞存储服务协议");
            p.put("completeTime", "2023-07-01 09:30:00");
            p.put("viewpdfUrl", "/api/StaticHtmlView?id=41");
            p.put("downloadUrl", "/files/protocol_2.pdf");
            s.table("protocols").add(p);
        }

        MyAgreementActivity a = Robolectric.buildActivity(MyAgreementActivity.class).setup().get();
        AppRun.settle(600);

        List<String> texts = AppRun.visibleTexts(AppRun.root(a));
        assertTrue(texts.toString(), texts.contains("免疫细胞存储服务协议") && texts.contains("2023-07-01 09:30:00"));
        // The other contract's title must not appear in this user's list.
        assertTrue(texts.toString(), !texts.contains("干细胞存储服务协议"));

        RecyclerView list = a.findViewById(R.id.my_recycler);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.my_linear).performClick();
        Intent page = AppRun.nextStarted(ResourceWebViewActivity.class);
        assertEquals("免疫细胞存储服务协议", page.getStringExtra("Title"));
        // The web view gets the docTitle as its title. Its URL is the server's api URL joined with
        // the part of viewpdfUrl that follows the leading /api/.
        assertEquals(AppRun.server().apiUrl() + "StaticHtmlView?id=41", page.getStringExtra("url"));
    }

    @Test
    public void commonQuestionsShowUnderTheirTitlesAndATapShowsTheAnswer() {
        ProblemActivity a = Robolectric.buildActivity(ProblemActivity.class).setup().get();
        AppRun.settle(600);

        List<String> texts = AppRun.visibleTexts(AppRun.root(a));
        assertTrue(texts.toString(), texts.contains("细胞存储") && texts.contains("订单与支付"));
        assertTrue(texts.toString(), texts.contains("1、细胞可以存储多久？") && texts.contains("2、存储前需要做哪些准备？"));

        // Each title row holds its own nested RecyclerView of questions, and the first question of
        // the first title starts with its answer hidden.
        RecyclerView titles = a.findViewById(R.id.po_recycler);
        RecyclerView questions = titles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.problem_recycler);
        View question = questions.findViewHolderForAdapterPosition(0).itemView;
        TextView answer = question.findViewById(R.id.tvContent);
        assertEquals(View.GONE, answer.getVisibility());

        // Each question row keeps its own open state. The first tap on any row shows that row's
        // answer, and a second tap on the same row hides it again.
        question.findViewById(R.id.linear_prodele).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertTrue(answer.getText().toString().startsWith("在-196℃液氮环境中"));
        View second = questions.findViewHolderForAdapterPosition(1).itemView;
        second.findViewById(R.id.linear_prodele).performClick();   // another question opens at its first tap too
        assertEquals(View.VISIBLE, second.findViewById(R.id.tvContent).getVisibility());

        question.findViewById(R.id.linear_prodele).performClick();
        assertEquals(View.GONE, answer.getVisibility());
    }

    @Test
    public void settingsOpenAccountSecurityWithTheMaskedNumberAndTheOtherPages() {
        // The settings screen reads the user name from SpUtils, so the name is written before the
        // screen is built.
        SpUtils.putString(AppRun.context(), "userName", "13900000853");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.zhanghao).performClick();
        SafeAccountActivity safe = AppRun.startNext(SafeAccountActivity.class).get();
        // The account page masks the number: it keeps the first three and the last four of its
        // eleven digits and replaces the four in between with asterisks.
        assertEquals("139****0853", ((TextView) safe.findViewById(R.id.tv_real_name_status)).getText().toString());

        // Each remaining entry starts its own screen, which AppRun.startNext builds; that screen
        // must then show its own heading.
        settings.findViewById(R.id.tv_message).performClick();
        assertTrue(AppRun.visibleTexts(AppRun.root(AppRun.startNext(NoticeSettingActivity.class).get())).contains("消息通知"));
        settings.findViewById(R.id.rl_theuser).performClick();
        assertTrue(AppRun.visibleTexts(AppRun.root(AppRun.startNext(UserPrivacyActivity.class).get())).contains("隐私设置"));
        settings.findViewById(R.id.real_setting).performClick();
        assertTrue(AppRun.visibleTexts(AppRun.root(AppRun.startNext(SystemActivity.class).get())).contains("系统设置"));
    }
}
