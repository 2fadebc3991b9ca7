/*
 * Robolectric tests drive the order-review screens against the stub server that AppRun points the
 * app at, then read what that server's store holds. Each test logs in its own mobile number, seeds
 * an order with OrderSeed and opens CommentActivityX. It reaches that form either by tapping
 * through MyorderActivity or by building it from the intent OrderListTest.detail makes. Tests fill
 * the per-line views and submit. AppRun.settle follows every action that talks to the server, so
 * its replies are handled before views or stored records are checked. The evaluations helper gives
 * the assertions the logged-in user's stored reviews.
 */
package com.talvinex.zaishengyunserver.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.Cells.Gallery;
import com.talvinex.zaishengyunserver.app.shopMy.MyorderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** J72 and J73: reviewing a received order, my reviews with follow-up and delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class EvaluationTest {

    @Before
    public void setUp() {
        // Runs before every test so the app's requests go to the stub server whose store the
        // assertions read.
        AppRun.pointAppAtServer();
    }

    /**
     * Looks up the user id for the mobile, then copies every evaluations row with that userId into
     * a new list. Both steps hold the store's monitor, so they don't interleave with other code
     * that locks the same store. The copy can then be indexed after the lock is released. The
     * tests read index 0 as the order's first line, so they rely on the store returning rows in
     * line order.
     */
    static List<JSONObject> evaluations(String mobile) {
        synchronized (AppRun.server().store()) {
            int uid = AppRun.server().user(mobile).getIntValue("userId");
            return new ArrayList<>(AppRun.server().store().where("evaluations", "userId", uid));
        }
    }

    @Test
    public void reviewingAReceivedOrderFinishesItsLines() {
        String mobile = "13700040001";
        AppRun.login(mobile);
        // Seeds an order whose two status arguments are both "31", the status a confirmed receipt
        // reaches in OrderListTest, with one line for product 3 and one for product 5.
        String no = OrderSeed.order(mobile, "31", "31", 3, 5).getString("orderNo");
        MyorderActivity list = Robolectric.buildActivity(MyorderActivity.class).setup().get();
        // Lets the order list's request return so its rows are laid out before they are read.
        AppRun.settle(800);
        RecyclerView goods = OrderListTest.row(OrderListTest.list(OrderListTest.fragment(list, WholeFragment.class)), 0)
                .findViewById(R.id.ll_goods);
        // The review button sits on each goods line inside the row's nested ll_goods list, not on
        // the order row itself.
        View review = goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_order_commit);
        assertEquals(View.VISIBLE, review.getVisibility());
        review.performClick();

        // startNext builds the activity the click asked for; the short settle lets it load the
        // order's lines.
        CommentActivityX a = AppRun.startNext(CommentActivityX.class).get();
        AppRun.settle(200);
        RecyclerView skus = a.findViewById(R.id.rv_sku_item);
        // Holders 0 and 1 are the two seeded lines, in the order they were seeded.
        View first = skus.findViewHolderForAdapterPosition(0).itemView;
        View second = skus.findViewHolderForAdapterPosition(1).itemView;
        ((EditText) first.findViewById(R.id.et_comment_sku)).setText("鱼油颗粒饱满，包装完好");
        ((RatingBar) second.findViewById(R.id.rb_logistics_behaviour)).setRating(2);
        ((EditText) second.findViewById(R.id.et_comment_sku)).setText("一般");
        ((EditText) second.findViewById(R.id.et_comment_sku)).setText("");   // typed, then cleared again
        ((RatingBar) a.findViewById(R.id.rb_store_behaviour)).setRating(4);
        // One submit sends a review for every line plus the store rating.
        a.findViewById(R.id.tx_comment_submit).performClick();
        AppRun.settle(1000);

        CommentFinishActivity done = AppRun.startNext(CommentFinishActivity.class).get();
        // Submitting moves each line to "81" and the whole order to "90".
        assertEquals("81", OrderSeed.lineStatus(no, 0));
        assertEquals("81", OrderSeed.lineStatus(no, 1));
        assertEquals("90", OrderSeed.stored(no).getString("orderStatus"));
        List<JSONObject> mine = evaluations(mobile);
        assertEquals(2, mine.size());
        assertEquals("鱼油颗粒饱满，包装完好", mine.get(0).getString("evaluationContent"));
        // The first line's rating bar was never touched and is stored as grade 3. The second line,
        // set to 2 on rb_logistics_behaviour, is stored as grade 1.
        assertEquals(3, mine.get(0).getIntValue("grade"));
        assertEquals(1, mine.get(1).getIntValue("grade"));
        // The cleared text is sent as an empty string, not the "一般" typed before it.
        assertEquals("", mine.get(1).getString("evaluationContent"));
        // The store rating of 4 is stored as serviceEvaluation on the first review.
        assertEquals(4, mine.get(0).getIntValue("serviceEvaluation"));

        // The finish screen's link leads on to the user's own reviews.
        done.findViewById(R.id.tx_see_my_comment).performClick();
        AppRun.nextStarted(MyCommentActivity.class);
    }

    @Test
    public void aRowDrawnAnewKeepsOneReviewPerLine() {
        String mobile = "13700040004";
        AppRun.login(mobile);
        String no = OrderSeed.order(mobile, "31", "31", 3, 5).getString("orderNo");
        // Opens the form directly, using the intent the list gives the detail screen with its
        // target switched to CommentActivityX.
        CommentActivityX a = Robolectric.buildActivity(CommentActivityX.class,
                OrderListTest.detail(OrderSeed.stored(no)).setClass(AppRun.context(), CommentActivityX.class)).setup().get();
        AppRun.settle(200);
        RecyclerView skus = a.findViewById(R.id.rv_sku_item);
        ((EditText) skus.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_comment_sku)).setText("包装完好");
        ((RatingBar) skus.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rb_logistics_behaviour)).setRating(2);
        skus.getAdapter().notifyItemChanged(0);   // the list binds the first line again, in another holder
        // Rebinds the list so the rebound first line gets a holder before submitting.
        AppRun.list(a, R.id.rv_sku_item);
        a.findViewById(R.id.tx_comment_submit).performClick();
        AppRun.settle(1000);

        List<JSONObject> mine = evaluations(mobile);
        assertEquals(2, mine.size());
        assertEquals("包装完好", mine.get(0).getString("evaluationContent"));
        assertEquals(1, mine.get(1).getIntValue("grade"));
    }

    @Test
    public void reviewPhotosAreUploadedBeforeTheReview() throws Exception {
        String mobile = "13700040003";
        AppRun.login(mobile);
        // A one-line order, so the grid below belongs to the only review.
        String no = OrderSeed.order(mobile, "31", "31", 3).getString("orderNo");
        CommentActivityX a = Robolectric.buildActivity(CommentActivityX.class,
                OrderListTest.detail(OrderSeed.stored(no)).setClass(AppRun.context(), CommentActivityX.class)).setup().get();
        AppRun.settle(200);
        RecyclerView grid = ((RecyclerView) a.findViewById(R.id.rv_sku_item)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.rv_comment_img);
        // Picks the image file into the first photo cell of the first line's photo grid.
        Gallery.choose(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv), Gallery.pick("fishoil.png"));

        a.findViewById(R.id.tx_comment_submit).performClick();
        // The longer wait covers both the photo upload and the review request that follows it.
        AppRun.settle(1500);

        AppRun.nextStarted(CommentFinishActivity.class);
        String image = evaluations(mobile).get(0).getJSONArray("images").getString(0);
        // The stored URL must point at the local stub server and end with the picked file name.
        // Passing it as the message shows the URL on failure.
        assertTrue(image, image.startsWith("http://127.0.0.1:") && image.endsWith("fishoil.png"));
    }

    @Test
    public void myReviewsTakeOneFollowUpAndCanBeDeleted() {
        String mobile = "13700040002";
        AppRun.login(mobile);
        // A single-line order, so the user ends up with exactly one review before the follow-up.
        String no = OrderSeed.order(mobile, "31", "31", 3).getString("orderNo");
        ActivityController<CommentActivityX> write = Robolectric.buildActivity(CommentActivityX.class,
                OrderListTest.detail(OrderSeed.stored(no)).setClass(AppRun.context(), CommentActivityX.class)).setup();
        AppRun.settle(200);
        // Submits without filling anything in; that still stores a review whose id the follow-up
        // must carry.
        write.get().findViewById(R.id.tx_comment_submit).performClick();
        AppRun.settle(1000);
        int id = evaluations(mobile).get(0).getIntValue("evaluationId");

        MyorderActivity orders = Robolectric.buildActivity(MyorderActivity.class).setup().get();
        // My reviews are reached from the order list's own link.
        orders.findViewById(R.id.tx_my_comment).performClick();
        MyCommentActivity mine = AppRun.startNext(MyCommentActivity.class).get();
        AppRun.settle(600);
        // The outer rv_my_comment row holds an inner list. Position 0 of that inner list is the
        // main review, which carries the follow-up and delete buttons.
        View main = ((RecyclerView) ((RecyclerView) mine.findViewById(R.id.rv_my_comment)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.rv_evaluation_parent_container)).findViewHolderForAdapterPosition(0).itemView;
        assertTrue(AppRun.visibleTexts(main).contains("全面健康体检套餐"));
        main.findViewById(R.id.tx_follow_up_comment).performClick();

        // The follow-up screen is started for a result, so its RESULT_OK reaches this list.
        Intent append = Shadows.shadowOf(mine).getNextStartedActivityForResult().intent;
        // -1 is the default, so a missing extra fails here rather than matching.
        assertEquals(id, append.getIntExtra("evaluationId", -1));
        ActivityController<CommentAppendActivity> c = Robolectric.buildActivity(CommentAppendActivity.class, append).setup();
        ((EditText) c.get().findViewById(R.id.et_append_comment_sku)).setText("用了一个月，效果不错");
        c.get().findViewById(R.id.tx_comment_submit).performClick();
        AppRun.settle(500);

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(c.get()).getResultCode());
        List<JSONObject> thread = evaluations(mobile);
        assertEquals(2, thread.size());
        assertEquals("用了一个月，效果不错", thread.get(1).getString("evaluationContent"));
        // After the follow-up the thread has two rows, and the original review's staus reads 0.
        assertEquals(0, thread.get(0).getIntValue("staus"));

        // Deleting from the main review removes both the review and its follow-up from this user's
        // rows.
        main.findViewById(R.id.tx_del_comment).performClick();
        AppRun.settle(500);
        assertTrue(evaluations(mobile).isEmpty());
    }
}
