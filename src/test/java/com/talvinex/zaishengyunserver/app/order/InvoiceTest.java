/*
 * Robolectric tests cover applying for an invoice in InvoiceActivity against the stub server. The
 * form is opened either directly with orderNo and amount extras (invoiceFor) or through the 申请开票
 * button on an order row (applyFromTheList). Tests check the validation toasts in the order the
 * fields are checked, then read the invoiceRecords entry the server stores for the order and the
 * order's invoiceStatus. InvoiceRecordApi moves a record to another status, so the tests can check
 * the details screen and applying again after a rejection.
 */
package com.talvinex.zaishengyunserver.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.shopCart.EnterpriseViewActivity;
import com.talvinex.zaishengyunserver.app.shopCart.InvoiceActivity;
import com.talvinex.zaishengyunserver.app.shopMy.MyorderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.InvoiceRecordApi;

/** J71: applying for an electronic (personal or company) or VAT invoice, and its details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class InvoiceTest {

    @Before
    public void setUp() {
        // Runs before every test so the app's requests go to the stub server whose store these
        // tests read.
        AppRun.pointAppAtServer();
    }

    /**
     * Casts the found view to EditText, so an id that isn't an EditText fails with
     * ClassCastException instead of typing nowhere.
     */
    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Holds the store's monitor while looking up the order's invoice record. It returns null when
     * none exists, which companyInvoiceNeedsTheTaxNumber asserts after a refused submit.
     */
    static JSONObject record(String orderNo) {
        synchronized (AppRun.server().store()) {
            return AppRun.server().store().find("invoiceRecords", "orderNo", orderNo);
        }
    }

    /**
     * amount may be null. With null, the company test still records "98.00", so the form's money
     * doesn't come only from this extra.
     */
    static InvoiceActivity invoiceFor(String orderNo, String amount) {
        Intent i = new Intent(AppRun.context(), InvoiceActivity.class).putExtra("orderNo", orderNo).putExtra("orderPayAmount", amount);
        InvoiceActivity a = Robolectric.buildActivity(InvoiceActivity.class, i).setup().get();
        // Gives the form time to load what it fetches on start before fields are typed into.
        AppRun.settle(100);
        return a;
    }

    /** Applies on the form for 王芳's personal electronic invoice of this order. */
    private static void personalInvoice(String orderNo, String amount) {
        // Name and email are the only fields a personal electronic invoice needs; the
        // rejected-invoice test submits with just these.
        InvoiceActivity a = invoiceFor(orderNo, amount);
        type(a, R.id.etInvoiceName, "王芳");
        type(a, R.id.etEmail, "wangfang@example.com");
        a.findViewById(R.id.bt_sure).performClick();
        // Waits for the application request so the record exists when the caller changes its
        // status.
        AppRun.settle(500);
    }

    /** Taps 申请开票 (this button) on the first row of this order tab and opens the form it asks for. */
    static InvoiceActivity applyFromTheList(int tab, Class<? extends androidx.fragment.app.Fragment> fragment, int button) {
        MyorderActivity list = Robolectric.buildActivity(MyorderActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) list.findViewById(R.id.vp_view)).setCurrentItem(tab);
        // Switching the pager first, then settling, lets the chosen tab's fragment load its orders
        // before its row is read.
        AppRun.settle(800);
        TextView apply = OrderListTest.row(OrderListTest.list(OrderListTest.fragment(list, fragment)), 0).findViewById(button);
        assertEquals("申请开票", apply.getText().toString());
        apply.performClick();
        InvoiceActivity a = AppRun.startNext(InvoiceActivity.class).get();
        AppRun.settle(100);
        return a;
    }

    @Test
    public void personalInvoiceFromTheOrderListIsRecordedForTheOrder() {
        String mobile = "13700030001";
        AppRun.login(mobile);
        // A status "10" order for product 4; its amount shows as 168.00 even though the list
        // passes no extra here.
        String no = OrderSeed.order(mobile, "10", "10", 4).getString("orderNo");
        InvoiceActivity a = applyFromTheList(0, WholeFragment.class, R.id.btn_pay_order);
        assertEquals("168.00", ((TextView) a.findViewById(R.id.etInvoiceMoney)).getText().toString());

        // Validation goes in order: the title is checked first, then the email.
        a.findViewById(R.id.bt_sure).performClick();
        assertEquals("发票抬头不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etInvoiceName, "王芳");
        a.findViewById(R.id.bt_sure).performClick();
        assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etEmail, "wangfang@example.com");
        type(a, R.id.etMobile, mobile);
        a.findViewById(R.id.bt_sure).performClick();
        AppRun.settle(500);

        JSONObject rec = record(no);
        // Here invoiceType 1 marks a personal title and invoiceFormType 1 the electronic form. The
        // company and VAT tests show 2 for each.
        assertEquals(1, rec.getIntValue("invoiceType"));
        assertEquals(1, rec.getIntValue("invoiceFormType"));
        assertEquals("168.00", rec.getString("invoiceMoney"));
        // Applying sets the order's invoiceStatus to 1, and the form finishes.
        assertEquals(1, OrderSeed.stored(no).getIntValue("invoiceStatus"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void companyInvoiceNeedsTheTaxNumber() {
        String mobile = "13700030002";
        AppRun.login(mobile);
        String no = OrderSeed.order(mobile, "31", "31", 5).getString("orderNo");
        InvoiceActivity a = invoiceFor(no, null);
        // Ticking electronic_ckbo switches to a company title and shows the dwshao section holding
        // the tax-number field.
        a.findViewById(R.id.electronic_ckbo).performClick();
        AppRun.settle(100);
        assertEquals(View.VISIBLE, a.findViewById(R.id.dwshao).getVisibility());
        type(a, R.id.etInvoiceName, "深圳市康源科技有限公司");
        type(a, R.id.etEmail, "finance@example.com");
        a.findViewById(R.id.bt_sure).performClick();
        // The tax number is checked after title and email, and a refused submit stores nothing.
        assertEquals("单位税号不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(record(no));

        type(a, R.id.etDutyParagraph, "91440300MA5F000001");
        a.findViewById(R.id.bt_sure).performClick();
        AppRun.settle(500);

        JSONObject rec = record(no);
        assertEquals(2, rec.getIntValue("invoiceType"));
        assertEquals("91440300MA5F000001", rec.getString("dutyParagraph"));
        // The amount stored for the product 5 order is 98.00, though no amount extra was given.
        assertEquals("98.00", rec.getString("invoiceMoney"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void vatInvoiceFromTheToShipTabCarriesTheAmountAndChecksTheBank() {
        String mobile = "13700030003";
        AppRun.login(mobile);
        String no = OrderSeed.order(mobile, "10", "10", 3).getString("orderNo");
        // On the to-ship tab the 申请开票 action is on btn_cancel_order.
        InvoiceActivity a = applyFromTheList(2, GoodsToReceivedFragment.class, R.id.btn_cancel_order);
        ((android.widget.RadioButton) a.findViewById(R.id.vat_invoice)).setChecked(true);
        // Switching to VAT reveals the company address and bank fields that are checked next.
        AppRun.settle(100);
        type(a, R.id.etInvoiceName, "深圳市康源科技有限公司");
        type(a, R.id.etEmail, "finance@example.com");
        type(a, R.id.etDutyParagraph, "91440300MA5F000001");
        type(a, R.id.etCompanyAddress, "深圳市南山区科技园路1号");
        a.findViewById(R.id.bt_sure).performClick();
        // The bank is checked after the address, which is already filled in.
        assertEquals("开户银行不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etCompanyBank, "招商银行深圳分行");
        type(a, R.id.etCompanyBankCode, "755900000000001");
        a.findViewById(R.id.bt_sure).performClick();
        AppRun.settle(500);

        assertEquals(2, record(no).getIntValue("invoiceFormType"));
        // The amount for the product 3 order is 1280.00, carried from the row into the record.
        assertEquals("1280.00", record(no).getString("invoiceMoney"));
        assertEquals("招商银行深圳分行", record(no).getString("companyBank"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        InvoiceActivity again = invoiceFor(no, "1280.00");
        ((android.widget.RadioButton) again.findViewById(R.id.vat_invoice)).setChecked(true);
        // The second form for the same order is made to pass every local check by typing "x" into
        // each VAT field.
        AppRun.settle(100);
        for (int id : new int[]{R.id.etInvoiceName, R.id.etEmail, R.id.etDutyParagraph, R.id.etCompanyAddress, R.id.etCompanyBank, R.id.etCompanyBankCode}) {
            type(again, id, "x");
        }
        again.findViewById(R.id.bt_sure).performClick();
        AppRun.settle(500);
        // The server refuses a second application for the order. Its message is shown as a toast
        // and the form stays open.
        assertEquals("该订单已申请开票", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void detailsShowTheApprovedInvoice() {
        String mobile = "13700030004";
        AppRun.login(mobile);
        String no = OrderSeed.order(mobile, "10", "10", 4).getString("orderNo");
        personalInvoice(no, "168.00");
        // Status 4 is the value under which the details page shows 审核已通过.
        InvoiceRecordApi.setInvoiceStatus(AppRun.server(), no, 4);

        EnterpriseViewActivity view = Robolectric.buildActivity(EnterpriseViewActivity.class,
                new Intent(AppRun.context(), EnterpriseViewActivity.class).putExtra("orderNo", no)).setup().get();
        AppRun.settle(500);

        List<String> texts = AppRun.visibleTexts(AppRun.root(view));
        // The page shows the title, the amount formatted as ¥168.00元 and the email from the
        // application; the message prints every visible text on failure.
        assertTrue(texts.toString(), texts.contains("审核已通过") && texts.contains("王芳") && texts.contains("¥168.00元")
                && texts.contains("wangfang@example.com"));
    }

    @Test
    public void rejectedInvoiceCanBeAppliedForAgainFromTheList() {
        String mobile = "13700030005";
        AppRun.login(mobile);
        String no = OrderSeed.order(mobile, "31", "31", 4).getString("orderNo");
        personalInvoice(no, null);
        // Status 3 brings back the 申请开票 button on the row, which applyFromTheList asserts before
        // tapping it.
        InvoiceRecordApi.setInvoiceStatus(AppRun.server(), no, 3);

        InvoiceActivity a = applyFromTheList(0, WholeFragment.class, R.id.btn_pay_order);
        type(a, R.id.etInvoiceName, "王芳（更正）");
        type(a, R.id.etEmail, "wangfang@example.com");
        a.findViewById(R.id.bt_sure).performClick();
        AppRun.settle(500);

        // The new application replaces the record's title and puts the order's invoiceStatus back
        // to 1.
        assertEquals("王芳（更正）", record(no).getString("invoiceName"));
        assertEquals(1, OrderSeed.stored(no).getIntValue("invoiceStatus"));
    }
}
