/*
 * Exercises the coupon centre, the daily points sign-in, the user's coupons-and-points page, the
 * hot-product page and the outlet directory against the stub server. Each test either logs in a
 * mobile number of its own or first seeds store rows under the store's monitor. It then builds an
 * activity with Robolectric, settles, and compares the screen with the userCoupons and userPoints
 * rows. The directory tests set a location with AppRun.locate before opening HotActivity. One test
 * leaves the location unset and shows that search and pull-up then wait instead of loading.
 */
package com.talvinex.zaishengyunserver.app.shopCart;

import static com.talvinex.zaishengyunserver.AppRun.text;
import static com.talvinex.zaishengyunserver.AppRun.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.hot.HotActivity;
import com.talvinex.zaishengyunserver.app.shopMy.CouponActivity;
import com.talvinex.zaishengyunserver.app.shopMy.IntegralCenterActivity;
import com.talvinex.zaishengyunserver.app.shopMy.SpecialpageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import stubserver.Store;

/** J57-J60: the coupon centre, the daily sign-in, my coupons and points, the hot-product page. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Before
    public void setUp() {
        AppRun.pointAppAtServer();
    }


    /**
     * Looks up the id the stub server gave the user with this mobile; the per-user tables are
     * filtered by this id.
     */
    private static int userId(String mobile) {
        return AppRun.server().user(mobile).getIntValue("userId");
    }

    /**
     * Reads one table's rows for a single user while holding the store's monitor, the same lock
     * the server side holds while it handles requests.
     */
    private static List<JSONObject> rows(String table, int userId) {
        Store s = AppRun.server().store();
        synchronized (s) {
            return s.where(table, "userId", userId);
        }
    }


    /**
     * The coupon centre lists two coupons. Claiming the first one, worth 10.0, adds exactly one
     * userCoupons row for the user. Afterwards, that list entry shows its claimed marker in place
     * of the claim button.
     */
    @Test
    public void claimingACouponGivesItToTheUserAndMarksItClaimed() {
        AppRun.login("13900000057");
        CouponActivity a = Robolectric.buildActivity(CouponActivity.class).setup().get();
        AppRun.settle(600);
        RecyclerView rv = list(a, R.id.rv_Coupon);
        assertEquals(2, rv.getAdapter().getItemCount());
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("10.0元", ((TextView) row.findViewById(R.id.pic_coupon)).getText().toString());
        row.findViewById(R.id.coupon).performClick();
        AppRun.settle(600);

        List<JSONObject> mine = rows("userCoupons", userId("13900000057"));
        assertEquals(1, mine.size());
        assertEquals("满100减10", mine.get(0).getString("couponName"));
        // The row's holder is fetched again from the list rather than reusing the reference taken
        // before the claim.
        row = list(a, R.id.rv_Coupon).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.coupon_ylq).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.coupon).getVisibility());
    }

    /**
     * A new user starts at 0 points. Signing in adds 35 points, turns the rl_sign_mon tile #FFAA00
     * and opens a dialog naming the 35 points. A second tap on the same day only shows the
     * already-signed-in toast, and the stored balance stays at 35.
     */
    @Test
    public void signingInAddsTodaysPointsOnceADay() {
        AppRun.login("13900000058");
        IntegralCenterActivity a = Robolectric.buildActivity(IntegralCenterActivity.class).setup().get();
        AppRun.settle(500);
        assertEquals("我的积分0", text(a, R.id.text_jif1));

        a.findViewById(R.id.rl_sign_thir).performClick();   // any tile signs in for today
        AppRun.settle(700);
        assertEquals("我的积分35", text(a, R.id.text_jif1));
        assertEquals(Color.parseColor("#FFAA00"), ((ColorDrawable) a.findViewById(R.id.rl_sign_mon).getBackground()).getColor());
        Dialog done = ShadowDialog.getLatestDialog();
        // The visible texts are passed as the failure message, so a failed check shows what the
        // dialog actually contained.
        assertTrue(AppRun.visibleTexts(AppRun.root(done)).toString(), AppRun.visibleTexts(AppRun.root(done)).contains("获得35积分"));

        a.findViewById(R.id.rl_sign_mon).performClick();
        AppRun.settle(500);
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
        assertEquals(35, rows("userPoints", userId("13900000058")).get(0).getIntValue("points"));
    }

    /**
     * Seeds one coupon with used set to 0 and a balance of 80 points before the page opens. The
     * page's count of 1 coupon, its 80-point balance and its single list row must all come from
     * these seeded rows.
     */
    @Test
    public void myCouponsAndPointsShowTheUsersUnusedCouponsAndBalance() {
        AppRun.login("13900000059");
        int uid = userId("13900000059");
        Store s = AppRun.server().store();
        synchronized (s) {   // the user already holds a coupon and some points
            JSONObject c = new JSONObject();
            c.put("userCouponId", s.nextId("userCoupons", "userCouponId"));
            c.put("userId", uid);
            c.put("userCouponCentreId", 2);
            c.put("couponName", "满1000减100");
            c.put("couponAmount", 100.0);
            c.put("shopId", 1);
            c.put("used", 0);
            s.table("userCoupons").add(c);
            JSONObject p = new JSONObject();
            p.put("userId", uid);
            p.put("points", 80);
            s.table("userPoints").add(p);
        }
        CouponForPointsActivity a = Robolectric.buildActivity(CouponForPointsActivity.class).setup().get();
        AppRun.settle(600);
        assertEquals("1张", text(a, R.id.coupon_yhqshul));
        assertEquals("80", text(a, R.id.coupon_jif));
        RecyclerView coupons = list(a, R.id.coupon_recycler);
        assertEquals(1, coupons.getAdapter().getItemCount());
        assertTrue(coupons.getChildAt(0).getHeight() < coupons.getHeight());   // a row as tall as its texts
    }

    /**
     * Needs no login. The page shows three pictures, and its outlet button opens HotActivity with
     * type 2 and the outlet-search title. Buy-now opens product 1's detail and finishes this page.
     */
    @Test
    public void hotProductPageShowsItsPicturesBuysTheProductAndOpensTheResourceDirectories() {
        SpecialpageActivity a = Robolectric.buildActivity(SpecialpageActivity.class).setup().get();
        AppRun.settle(500);
        assertEquals(3, list(a, R.id.recycler_ctu).getAdapter().getItemCount());

        a.findViewById(R.id.btu_wdcaix).performClick();
        Intent hot = AppRun.nextStarted(HotActivity.class);
        assertEquals(2, hot.getIntExtra("type", 0));
        assertEquals("网点查询", hot.getStringExtra("title"));

        a.findViewById(R.id.BuyNow).performClick();
        assertEquals("1", AppRun.nextStarted(GoodDetailsActivity.class).getStringExtra("productId"));
        assertTrue(a.isFinishing());
    }

    /**
     * Located near Bao'an, directory type 2 lists two outlets, with the Bao'an centre first. Label
     * position 1 narrows the list to one outlet, and tapping it opens product 1's detail. An empty
     * search is refused with a toast, and searching 宝安 leaves only the Bao'an centre.
     */
    @Test
    public void outletDirectoryListsTheNearestFirstAndFiltersByLabelAndName() {
        AppRun.locate(22.5540, 113.8900);   // in Bao'an
        Intent i = new Intent(AppRun.context(), HotActivity.class).putExtra("type", 2).putExtra("title", "网点查询");
        HotActivity a = Robolectric.buildActivity(HotActivity.class, i).setup().get();
        AppRun.settle(700);
        assertEquals("网点查询", text(a, R.id.tv_hot_title));
        RecyclerView content = list(a, R.id.rv_hot_content);
        assertEquals(2, content.getAdapter().getItemCount());
        assertEquals("再生云服务中心（宝安）", ((TextView) content.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_item_hot_company)).getText().toString());

        RecyclerView labels = list(a, R.id.rv_hot_label);
        // The label list holds the all entry plus one entry per label of this resource type.
        assertEquals(3, labels.getAdapter().getItemCount());   // 全部, 采样网点, 服务中心
        labels.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.settle(600);
        content = list(a, R.id.rv_hot_content);
        assertEquals(1, content.getAdapter().getItemCount());
        content.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item_hot_container).performClick();
        assertEquals("1", AppRun.nextStarted(GoodDetailsActivity.class).getStringExtra("productId"));

        EditText keywords = a.findViewById(R.id.et_keywords);
        // Calling onEditorAction with IME_ACTION_SEND runs the search the same way the keyboard's
        // send key does.
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());
        keywords.setText("宝安");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEND);
        AppRun.settle(600);
        content = list(a, R.id.rv_hot_content);
        assertEquals(1, content.getAdapter().getItemCount());
        assertEquals("再生云服务中心（宝安）", ((TextView) content.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_item_hot_company)).getText().toString());
    }

    /**
     * With no location set, a search only shows the still-locating toast. A pull-up sends nothing
     * either, so the content list never receives an adapter.
     */
    @Test
    public void beforeTheFirstFixSearchAndPullUpWait() {
        Intent i = new Intent(AppRun.context(), HotActivity.class).putExtra("type", 2).putExtra("title", "网点查询");
        HotActivity a = Robolectric.buildActivity(HotActivity.class, i).setup().get();   // no fix known
        AppRun.settle(300);
        EditText keywords = a.findViewById(R.id.et_keywords);
        keywords.setText("宝安");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("正在定位，请稍后再试！", ShadowToast.getTextOfLatestToast());
        // The pull-up is triggered by calling onLoadMore directly with the refresh layout, without
        // simulating a drag.
        a.onLoadMore(a.findViewById(R.id.srl_content));
        AppRun.settle(300);
        assertNull(list(a, R.id.rv_hot_content).getAdapter());
    }

    /**
     * The seeded data uses resource type 9 so it stays apart from the type 2 directory. Label 90
     * holds 11 outlets and label 91 holds one. Choosing label 90 at position 1 shows 10 rows, and
     * a pull-up brings the eleventh. After searching 宝安, a pull-up still shows only the single
     * match.
     */
    @Test
    public void pullingUpPagesOnWithinTheChosenLabelOrSearch() {
        Store s = AppRun.server().store();
        synchronized (s) {   // a directory of its own: 11 outlets under one label, 1 under another
            s.table("resourceLabs").add(JSON.parseObject("{'resourcesLabId': 90, 'resourceType': 9, 'labName': '采样网点'}"));
            s.table("resourceLabs").add(JSON.parseObject("{'resourcesLabId': 91, 'resourceType': 9, 'labName': '服务中心'}"));
            // n runs from 0 to 11. Values 0 to 10 become outlets 采样点0 to 采样点10 under label 90, and
            // n = 11 becomes the Bao'an service centre under label 91.
            for (int n = 0; n < 12; n++) {
                s.table("resources").add(JSON.parseObject("{'resourceType': 9, 'latitude': 22.55, 'longitude': 113.89, 'address': '深圳市'}")
                        .fluentPut("resourcesLabId", n < 11 ? 90 : 91).fluentPut("customerName", n < 11 ? "采样点" + n : "服务中心（宝安）"));
            }
        }
        AppRun.locate(22.5540, 113.8900);
        Intent i = new Intent(AppRun.context(), HotActivity.class).putExtra("type", 9).putExtra("title", "网点查询");
        HotActivity a = Robolectric.buildActivity(HotActivity.class, i).setup().get();
        AppRun.settle(700);
        list(a, R.id.rv_hot_label).findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.settle(600);
        assertEquals(10, list(a, R.id.rv_hot_content).getAdapter().getItemCount());
        a.onLoadMore(a.findViewById(R.id.srl_content));
        AppRun.settle(600);
        assertEquals(11, list(a, R.id.rv_hot_content).getAdapter().getItemCount());

        EditText keywords = a.findViewById(R.id.et_keywords);
        keywords.setText("宝安");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEND);
        AppRun.settle(600);
        a.onLoadMore(a.findViewById(R.id.srl_content));
        AppRun.settle(600);
        assertEquals(1, list(a, R.id.rv_hot_content).getAdapter().getItemCount());
    }

    /**
     * A granted fine-location result arriving after the labels are already shown makes the
     * activity fetch and render them again. The list must still hold 3 labels and exactly one item
     * decoration, so rendering twice does not stack the spacing. The request code 250 is passed
     * unchanged.
     */
    @Test
    public void grantingLocationLoadsTheLabelsAgainWithTheirSpacingOnce() {
        AppRun.locate(22.5540, 113.8900);
        Intent i = new Intent(AppRun.context(), HotActivity.class).putExtra("type", 2).putExtra("title", "网点查询");
        HotActivity a = Robolectric.buildActivity(HotActivity.class, i).setup().get();
        AppRun.settle(700);
        a.onRequestPermissionsResult(250, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});   // a second fix renders the labels again
        AppRun.settle(700);
        RecyclerView labels = list(a, R.id.rv_hot_label);
        assertEquals(3, labels.getAdapter().getItemCount());
        assertEquals(1, labels.getItemDecorationCount());
    }
}
