/*
 * Robolectric tests that drive NotificationCenterActivity against the stub server reached through
 * AppRun. Each test seeds messages for its own phone number, logs in, builds the activity, waits,
 * then clicks views and checks two things: the rendered list and the message records in the
 * server's store. The helpers message and stored edit and read that store while holding its lock.
 * The read-all test relies on the separate phone numbers to show that another user's message stays
 * unread. The last test posts a system notification through NotificationUtil and fires its content
 * intent to check which page starts and with what extra.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.notification.NotificationUtil;
import com.talvinex.zaishengyunserver.app.notification.main.NotificationCenterActivity;
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity;
import com.talvinex.zaishengyunserver.app.shopCart.ShopStoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.Store;

/** J84: the notification center (list, read one, read all, delete) and a notification's tap opening its page. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCenterTest {

    @Before
    public void setUp() {
        // Runs before every test, ahead of any seeding, login or activity start.
        AppRun.pointAppAtServer();
    }

    /** Puts a message in the inbox with its link; returns its id. */
    private static int message(String mobile, String title, Integer jumpType, String jumpId) {
        // pushMessage returns the new record's id, and the body is the title followed by a fixed
        // suffix.
        int id = AppRun.server().pushMessage(mobile, title, title + "的内容");
        // Takes the same lock on the store as stored() does, so this edit of the record doesn't
        // interleave with other access to it.
        synchronized (AppRun.server().store()) {
            JSONObject m = AppRun.server().store().find("messages", "gtUserMessageRecordId", id);
            // pushMessage takes no link, so the link fields are set on the stored record
            // afterwards; passing null for both leaves the message without a link.
            m.put("jumpType", jumpType);
            m.put("jumpId", jumpId);
        }
        return id;
    }

    private static JSONObject stored(int id) {
        Store s = AppRun.server().store();
        synchronized (s) {
            // Gives null once the record is gone, which the delete test checks.
            return s.find("messages", "gtUserMessageRecordId", id);
        }
    }

    private static NotificationCenterActivity open(String mobile) {
        AppRun.login(mobile);
        // setup() takes the activity through create, start and resume; the settle that follows
        // gives the first page time to load and render.
        NotificationCenterActivity a = Robolectric.buildActivity(NotificationCenterActivity.class).setup().get();
        AppRun.settle(600);
        return a;
    }

    private static View row(NotificationCenterActivity a, int position) {
        RecyclerView list = a.findViewById(R.id.rv_notificaion_content);
        // findViewHolderForAdapterPosition only finds rows that are laid out, so callers ask only
        // for the first positions.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tappingAMessageMarksItReadAndOpensItsProduct() {
        int older = message("13900000841", "订单已发货", null, null);
        // Pushed second with jumpType 3 and jumpId "4", so this message should be listed first and
        // should open product 4.
        int newer = message("13900000841", "新品上架", 3, "4");
        NotificationCenterActivity a = open("13900000841");

        List<String> texts = AppRun.visibleTexts(AppRun.root(a));
        // Newest first: the later message's title must appear above the earlier one.
        assertTrue(texts.toString(), texts.indexOf("新品上架") >= 0 && texts.indexOf("新品上架") < texts.indexOf("订单已发货"));
        View first = row(a, 0);
        // An unread message shows its indicator before it is tapped.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_message_read_indicator).getVisibility());

        first.findViewById(R.id.linear_zyjs).performClick();
        AppRun.settle(400);

        // jumpType 3 starts GoodDetailsActivity, with jumpId passed as productId.
        assertEquals("4", AppRun.nextStarted(GoodDetailsActivity.class).getStringExtra("productId"));
        assertEquals(View.GONE, first.findViewById(R.id.iv_message_read_indicator).getVisibility());
        assertEquals(1, stored(newer).getIntValue("isRead"));
        // Tapping one message marks only that one read.
        assertEquals(0, stored(older).getIntValue("isRead"));
    }

    @Test
    public void readAllMarksEveryMessageOfTheUserRead() {
        int one = message("13900000842", "积分到账", null, null);
        int two = message("13900000842", "优惠券即将过期", null, null);
        int other = message("13900000843", "别人的消息", null, null);
        NotificationCenterActivity a = open("13900000842");

        a.findViewById(R.id.tx_read_all_notification).performClick();
        AppRun.settle(400);

        assertEquals(1, stored(one).getIntValue("isRead"));
        assertEquals(1, stored(two).getIntValue("isRead"));
        // Read-all covers only the logged-in user's messages.
        assertEquals(0, stored(other).getIntValue("isRead"));
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.iv_message_read_indicator).getVisibility());
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.iv_message_read_indicator).getVisibility());
    }

    @Test
    public void deleteRemovesTheMessageFromTheServerAndTheList() {
        int keep = message("13900000844", "保留的消息", null, null);
        int gone = message("13900000844", "要删除的消息", null, null);
        NotificationCenterActivity a = open("13900000844");

        // Row 0 is the newer message, "要删除的消息", because the list is newest first.
        row(a, 0).findViewById(R.id.tv_item_delete).performClick();
        AppRun.settle(400);

        assertNull(stored(gone));
        assertTrue(stored(keep) != null);
        RecyclerView list = a.findViewById(R.id.rv_notificaion_content);
        assertEquals(1, list.getAdapter().getItemCount());
        List<String> texts = AppRun.visibleTexts(AppRun.root(a));
        assertFalse(texts.toString(), texts.contains("要删除的消息"));
    }

    @Test
    public void loadMoreAppendsTheNextPage() {
        // Twelve messages: the first page asserted below holds 10, and the two oldest wait for the
        // next page.
        for (int i = 1; i <= 12; i++) message("13900000845", "第" + i + "条消息", null, null);
        NotificationCenterActivity a = open("13900000845");
        RecyclerView list = a.findViewById(R.id.rv_notificaion_content);
        assertEquals(10, list.getAdapter().getItemCount());

        // Calls the load-more handler directly, as a pull-up on the refresh layout would.
        a.onLoadMore(a.mContentRefresh);
        AppRun.settle(400);

        assertEquals(2, a.getPageIndex());
        // Page 2 adds the remaining 2 rows to the 10 already shown, giving 12.
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void aPushNotificationsTapOpensThePageItLinksTo() throws Exception {
        Context context = AppRun.context();
        // The payload is comma-separated key@value fields; jumpType 4 with jumpId 2 should open
        // shop 2.
        NotificationUtil.sendNotification(context, "店铺上新", "康源细胞科技上新了",
                "title@店铺上新,body@康源细胞科技上新了,jumpType@4,jumpId@2");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);

        posted.contentIntent.send();
        AppRun.settle(100);

        Intent next = AppRun.nextStarted(ShopStoreActivity.class);
        // jumpType 4 starts ShopStoreActivity, with jumpId passed as shopId.
        assertEquals("2", next.getStringExtra("shopId"));

        // A comma in the body: the jump type and id are still the last two fields.
        NotificationUtil.sendNotification(context, "新品", "鱼油,买一送一", "title@新品,body@鱼油,买一送一,jumpType@3,jumpId@4");
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        AppRun.settle(100);
        assertEquals("4", AppRun.nextStarted(GoodDetailsActivity.class).getStringExtra("productId"));
    }
}
