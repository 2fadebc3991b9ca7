/*
 * Checks the service-check screen. With one's own account, the transport button opens a device
 * list, or the detail screen directly when there is a single device. With the other-account tab,
 * the same button opens identity verification. Devices are inserted straight into the store for
 * the signed-in user before the screen opens. The verification test feeds the form inputs that
 * fail each of its checks in the order it raises its messages.
 */
package com.talvinex.zaishengyunserver.app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.notification.main.SearchServiceActivity;
import com.talvinex.zaishengyunserver.app.notification.main.ServiceListActivity;
import com.talvinex.zaishengyunserver.app.notification.main.TransmetionDetailActivity;
import com.talvinex.zaishengyunserver.app.notification.main.VerifyInformationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

/** J30: the service check of one's own transport devices, and the verification for somebody else's. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCheckTest {

    @Before
    public void setUp() {
        AppRun.pointAppAtServer();
    }

    /** Signs this mobile in with these devices on the server. */
    private static void signInWithDevices(String mobile, String... orderNos) {
        AppRun.login(mobile);
        Store s = AppRun.server().store();
        synchronized (s) {
            int uid = s.userByMobile(mobile).getIntValue("userId");
            // Each order number becomes one device row for this user. Its address ends with the
            // order number, so a row on screen can be matched to its device: SB301B shows
            // 深圳市南山区科技园SB301B.
            for (String no : orderNos) {
                JSONObject d = new JSONObject();
                d.put("userId", uid);
                d.put("orderNo", no);
                d.put("address", "深圳市南山区科技园" + no);
                s.table("devices").add(d);
            }
        }
    }

    private static SearchServiceActivity openServiceCheck() {
        // Returns the activity without settling; callers settle after the click that sends a
        // request.
        return Robolectric.buildActivity(SearchServiceActivity.class).setup().get();
    }

    @Test
    public void ownDevicesOpenTheirListAndADeviceItsMap() {
        signInWithDevices("13900000301", "SB301A", "SB301B");
        SearchServiceActivity check = openServiceCheck();
        check.findViewById(R.id.rl_transmetion).performClick();
        AppRun.settle(400);

        ServiceListActivity list = AppRun.startNext(ServiceListActivity.class).get();
        AppRun.settle(100);
        List<String> texts = AppRun.visibleTexts(AppRun.root(list));
        assertTrue(texts.toString(), texts.contains("深圳市南山区科技园SB301B"));

        RecyclerView rows = list.findViewById(R.id.realview_to);
        // Row 1 is the second device added, SB301B, and its tv_detail starts
        // TransmetionDetailActivity with that order number.
        rows.getChildAt(1).findViewById(R.id.tv_detail).performClick();
        Intent detail = AppRun.nextStarted(TransmetionDetailActivity.class);
        assertEquals("SB301B", detail.getStringExtra("orderNo"));
        Robolectric.buildActivity(TransmetionDetailActivity.class, detail).setup();
        AppRun.settle(300);
        // For this device the detail screen ends with the not-found toast after its load.
        assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSingleOwnDeviceOpensTheMapDirectly() {
        signInWithDevices("13900000302", "SB302A");
        openServiceCheck().findViewById(R.id.rl_transmetion).performClick();
        AppRun.settle(400);
        // With one device the list is skipped and the detail screen starts without any orderNo
        // extra.
        assertNull(AppRun.nextStarted(TransmetionDetailActivity.class).getStringExtra("orderNo"));
    }

    @Test
    public void theOtherTabShowsItsTipsAndOpensTheVerification() {
        signInWithDevices("13900000303", "SB303A", "SB303B");
        SearchServiceActivity check = openServiceCheck();
        check.findViewById(R.id.rl_other_acount).performClick();
        // The other-account tab shows tv_tips, and the same transport button then leads to
        // verification instead of the device list.
        assertEquals(View.VISIBLE, check.findViewById(R.id.tv_tips).getVisibility());
        check.findViewById(R.id.rl_transmetion).performClick();
        AppRun.settle(400);
        AppRun.nextStarted(VerifyInformationActivity.class);
    }

    @Test
    public void verificationChecksTheIdCardThePhoneAndTheCode() {
        VerifyInformationActivity verify = Robolectric.buildActivity(VerifyInformationActivity.class).setup().get();
        EditText id = verify.findViewById(R.id.et_id);
        EditText phone = verify.findViewById(R.id.et_phone);
        View getCode = verify.findViewById(R.id.tv_verify);

        // 17 digits, one short of an 18-digit id card number, so the code request is refused at
        // the id check.
        id.setText("44030519900101123");
        getCode.performClick();
        assertEquals("请输入正确的身份证号!", ShadowToast.getTextOfLatestToast());

        // 18 digits passes the id check; the 10-digit phone then fails the phone check.
        id.setText("440305199001011234");
        phone.setText("1290000000");
        getCode.performClick();
        assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());

        phone.setText("13900000304");
        getCode.performClick();
        // With an 11-digit phone the code request goes through.
        assertEquals("发送成功!", ShadowToast.getTextOfLatestToast());

        verify.findViewById(R.id.btn_search).performClick();
        // Searching with no code entered stops at the code check.
        assertEquals("请输入验证码!", ShadowToast.getTextOfLatestToast());
    }
}
