/*
 * Covers looking certificates up. The lookup form sends a phone to get an SMS code, the stub
 * server keeps the code it sent, and the test types that code back so the list opens. The list and
 * info screens are built either from the intent the form or a row started, or directly with the
 * extras they read (phone, code, idcard, CertificateCode). Records and certificates are created on
 * the server first with CellsApi, so the text on screen can be compared with the code the server
 * issued.
 */
package com.talvinex.zaishengyunserver.app.Cells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.notification.main.SearchServiceActivity;
import com.talvinex.zaishengyunserver.app.notification.main.ServiceCertificateListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import stubserver.CellsApi;

/** J83 certificates: looked up by phone and SMS code, listed, and shown one by one. */
@RunWith(RobolectricTestRunner.class)
public class CertificateTest {

    @Before
    public void setUp() {
        AppRun.pointAppAtServer();
    }

    /**
     * Fills a field of the lookup form by its view id.
     */
    private static void type(MyCertificateActivity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void certificatesOfAPhoneAreListedWithTheSmsCodeAndLeadToTheService() {
        int id = CellsApi.newRecord(AppRun.server(), "13700830001", 1, 1, true);
        // The returned code is what the list row and the info screen must show.
        String code = CellsApi.issueCertificate(AppRun.server(), id);

        MyCertificateActivity ask = Robolectric.buildActivity(MyCertificateActivity.class).setup().get();
        type(ask, R.id.ed_certificate_phone_num, "13700830001");
        ask.findViewById(R.id.tx_get_code).performClick();
        AppRun.settle(400);
        // The code is read back from the stub server, as the person would read it from their
        // messages.
        String sms = AppRun.server().lastSmsCode("13700830001");
        type(ask, R.id.ed_certificate_sms_code, sms);
        ask.findViewById(R.id.tx_comment_submit).performClick();
        // A valid phone and code finish the form and start the list, which is built next from that
        // intent.
        assertTrue(ask.isFinishing());

        MyCertificateListActivity list = AppRun.startNext(MyCertificateListActivity.class).get();
        AppRun.settle(800);
        MyServiceTest.layout(list.rvCertificate);
        // Only one record was issued for this phone, so the list has one row.
        assertEquals(1, list.rvCertificate.getAdapter().getItemCount());
        List<String> texts = AppRun.visibleTexts(MyServiceTest.row(list.rvCertificate, 0));
        // Matched against the joined text, because the code may sit inside a longer label rather
        // than fill a TextView alone.
        assertTrue(texts.toString(), texts.toString().contains(code));
        MyServiceTest.row(list.rvCertificate, 0).findViewById(R.id.btn_detail).performClick();
        // The record id travels as the int extra businessId, and 0 is the fallback when it is
        // absent.
        assertEquals(id, AppRun.nextStarted(MyServiceDetailActivity.class).getIntExtra("businessId", 0));
    }

    @Test
    public void thirdPartyCertificatesAreTheSignedInUsersOwn() {
        // Two phones each get a certificate. Signed in as the first, the third-party list must
        // hold only that phone's one.
        CellsApi.issueCertificate(AppRun.server(), CellsApi.newRecord(AppRun.server(), "13700830005", 1, 1, true));
        CellsApi.issueCertificate(AppRun.server(), CellsApi.newRecord(AppRun.server(), "13700830006", 1, 1, true));
        AppRun.login("13700830005");

        Robolectric.buildActivity(SearchServiceActivity.class).setup().get().findViewById(R.id.rl_third_catificate).performClick();
        ServiceCertificateListActivity list = AppRun.startNext(ServiceCertificateListActivity.class).get();
        AppRun.settle(600);
        assertEquals(1, list.rvCertificate.getAdapter().getItemCount());
    }

    @Test
    public void aWrongPhoneOrAMissingCodeIsRefused() {
        MyCertificateActivity ask = Robolectric.buildActivity(MyCertificateActivity.class).setup().get();
        // Seven digits are too short for a mobile number, so asking for a code is refused with a
        // toast.
        type(ask, R.id.ed_certificate_phone_num, "1370083");
        ask.findViewById(R.id.tx_get_code).performClick();
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());

        type(ask, R.id.ed_certificate_phone_num, "13700830002");
        // With a valid phone but an empty code field, submit is refused and no activity is
        // started.
        ask.findViewById(R.id.tx_comment_submit).performClick();
        assertEquals("请输入正确验证码", ShadowToast.getTextOfLatestToast());
        assertNull(org.robolectric.Shadows.shadowOf(ask).getNextStartedActivity());
    }

    @Test
    public void aWrongSmsCodeClosesTheList() {
        MyCertificateListActivity list = Robolectric.buildActivity(MyCertificateListActivity.class,
                new Intent().putExtra("phone", "13700830003").putExtra("code", "000000").putExtra("idcard", ""))
                .setup().get();
        AppRun.settle(600);
        assertEquals("验证码错误或程序异常,请退出重试!", ShadowToast.getTextOfLatestToast());
        // A rejected code both shows the toast and closes the list.
        assertTrue(list.isFinishing());
    }

    @Test
    public void aCertificateIsShownWithItsStorageDetails() {
        int id = CellsApi.newRecord(AppRun.server(), "13700830004", 1, 1, true);
        String code = CellsApi.issueCertificate(AppRun.server(), id);

        CertificateInfoActivity info = Robolectric.buildActivity(CertificateInfoActivity.class,
                new Intent().putExtra("CertificateCode", code)).setup().get();
        AppRun.settle(600);
        List<String> texts = AppRun.visibleTexts(AppRun.root(info));
        assertTrue(texts.toString(), texts.contains(code));
        // The record's storage details appear as separate texts, 20年 and 8个.
        assertTrue(texts.toString(), texts.contains("20年"));
        assertTrue(texts.toString(), texts.contains("8个"));
        // Today's date in the yyyy年MM月dd日 form, since the certificate was issued during this test.
        assertTrue(texts.toString(), texts.contains(new SimpleDateFormat("yyyy年MM月dd日").format(new Date())));

        // The search button sends the user back to the lookup form and closes this screen.
        info.findViewById(R.id.btn_serch_idfcat).performClick();
        AppRun.nextStarted(MyCertificateActivity.class);
        assertTrue(info.isFinishing());
    }
}
