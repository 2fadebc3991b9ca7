/*
 * Walks the purchase of a service through the app and the stub server: real-name verification on a
 * server page, the client's information sheet, signing the agreement, then the pay screen. Server
 * pages are not rendered by a browser here; a test pulls the ticket out of a page address, POSTs
 * that page's form straight to the server, and hands the redirect target to the WebView client's
 * onPageFinished so the app reacts as if the page had loaded. State passes between steps through
 * SharedPreferences (isVerifyIdentity, the Ship and person keys) and through the store's users,
 * orders, cartRows and cellsPersons tables, so each step relies on what the step before saved.
 */
package com.talvinex.zaishengyunserver.app.order;

import static com.talvinex.zaishengyunserver.AppRun.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.MyApplication;
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.Cells.FillinInformation1Activity;
import com.talvinex.zaishengyunserver.app.notification.main.RealNameWebViewActivity;
import com.talvinex.zaishengyunserver.app.notification.main.SigendWebViewActivity;
import com.talvinex.zaishengyunserver.app.search.CitySearch;
import com.talvinex.zaishengyunserver.app.shopCart.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Store;

/**
 * Buying a service: J53 real-name verification on the server's page, J54 the client's information sheet, J55
 * signing the agreement before paying.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceCheckoutTest {

    /**
     * Each test starts against the stub server with no order screen left from a previous test.
     */
    @Before
    public void setUp() {
        AppRun.pointAppAtServer();
        Checkout.clearOrderScreen();
    }

    /** The ticket the server put into a page address. */
    private static String ticket(String url) {
        // Only lowercase hex digits after "ticket=" match; with no match the assertion fails the
        // test, showing the URL, instead of returning null.
        Matcher m = Pattern.compile("ticket=([0-9a-f]+)").matcher(url);
        assertTrue(url, m.find());
        return m.group(1);
    }

    /** Submits a page's form as the WebView would; returns where the server sends the browser next. */
    private static String post(String path, String form) throws IOException {
        // rootUrl ends with a slash and the path starts with one, so the path's first character is
        // dropped to avoid a double slash; the Location header is joined the same way below.
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.server().rootUrl() + path.substring(1)).openConnection();
        // Redirects are not followed so the 302 itself and its Location, the address the server
        // sends the browser to, can be read.
        c.setInstanceFollowRedirects(false);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Any other answer, such as a form the server rejects, fails the test here.
        assertEquals(302, c.getResponseCode());
        return AppRun.server().rootUrl() + c.getHeaderField("Location").substring(1);
    }

    private static String enc(String s) throws IOException {
        // Form values are percent-encoded in UTF-8 because the name field holds Chinese
        // characters.
        return URLEncoder.encode(s, "UTF-8");
    }

    @Test
    public void verifyingOnTheServersPageLetsTheOrderGoOnToTheInformationForm() throws IOException {
        int uid = Checkout.userWithAddress("13900530001");
        // isVerifyIdentity "0" makes pay ask for verification first; camera and audio are granted
        // up front so confirming goes straight to the verification page without a permission
        // request.
        SharedPreferencesUtils.saveString(AppRun.context(), "isVerifyIdentity", "0");
        Application app = (Application) AppRun.context();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Order2Activity order = Robolectric.buildActivity(Order2Activity.class, Checkout.buyNow(2, 2)).setup().get();
        AppRun.settle(400);

        order.findViewById(R.id.pay).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.visibleTexts(AppRun.root(prompt)).contains("去认证"));
        // Confirming the "去认证" prompt opens RealNameWebViewActivity with the server's verification
        // URL once the main looper settles.
        prompt.findViewById(R.id.determinebutton).performClick();
        AppRun.settle(500);

        Intent realName = AppRun.nextStarted(RealNameWebViewActivity.class);
        String url = realName.getStringExtra("url");
        RealNameWebViewActivity page = Robolectric.buildActivity(RealNameWebViewActivity.class, realName).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The server answers the verify form with a redirect to a success address; giving that
        // address to onPageFinished is what makes the app record the verification, after which the
        // server's user has isVerifyIdentity 1.
        String success = post("/fdd/verify/submit", "ticket=" + ticket(url) + "&personName=" + enc("王芳")
                + "&idCard=11010519900307002X");
        shadowOf(web).getWebViewClient().onPageFinished(web, success);
        AppRun.settle(200);
        assertEquals(1, Checkout.user(uid).getIntValue("isVerifyIdentity"));

        // The second pay click shows a tips dialog whose confirm button is still not clickable at
        // 1.5 s and reads "确定" after three more seconds.
        order.findViewById(R.id.pay).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        Button confirm = tips.findViewById(R.id.determinebutton);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(confirm.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();
        Intent form = AppRun.nextStarted(FillinInformation1Activity.class);
        assertEquals(2, form.getIntExtra("type", 0));   // umbilical "0"
        // Confirming hands over to the information sheet and closes the order screen.
        assertTrue(order.isFinishing());
        FillinInformation1Activity sheet = Robolectric.buildActivity(FillinInformation1Activity.class, form).setup().get();
        assertEquals("王芳", text(sheet, R.id.fillin_name));   // the identity stored after verification
        assertEquals("11010519900307002X", text(sheet, R.id.fillin_sfzhm));
    }

    @Test
    public void refusedCameraAsksForItAgainAndAMissingFlagEndsTheOrder() {
        Checkout.userWithAddress("13900530002");
        SharedPreferencesUtils.saveString(AppRun.context(), "isVerifyIdentity", "0");
        Order2Activity order = Robolectric.buildActivity(Order2Activity.class, Checkout.buyNow(1, 1)).setup().get();
        AppRun.settle(400);
        order.findViewById(R.id.pay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.determinebutton).performClick();
        AppRun.settle(500);
        // Without granted permissions the confirm asks for camera and audio with request code 11;
        // denying both (-1) toasts the hint and shows the permission dialog, granting both (0)
        // opens the verification page.
        assertEquals(11, shadowOf(order).getLastRequestedPermission().requestCode);
        order.onRequestPermissionsResult(11, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new int[]{-1, -1});
        assertEquals("请接受录音和相机权限", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.visibleTexts(AppRun.root(ShadowDialog.getLatestDialog())).contains("权限申请提示"));
        order.onRequestPermissionsResult(11, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new int[]{0, 0});
        assertTrue(AppRun.nextStarted(RealNameWebViewActivity.class).getStringExtra("url").contains("/fdd/verify?ticket="));

        // With the key removed entirely, rather than set to "0", pay toasts a data error and
        // closes the order screen instead of asking for verification.
        SharedPreferencesUtils.getSharedPrefer(AppRun.context()).edit().remove("isVerifyIdentity").commit();
        Order2Activity other = Robolectric.buildActivity(Order2Activity.class, Checkout.buyNow(1, 1)).setup().get();
        AppRun.settle(400);
        other.findViewById(R.id.pay).performClick();
        assertEquals("数据出错,请退出重试!", ShadowToast.getTextOfLatestToast());
        assertTrue(other.isFinishing());
    }

    /**
     * The form as Order2Activity opens it for the immune-cell service, with the verified client's data saved, and
     * the coupon and points of these extras.
     */
    private static FillinInformation1Activity form(String mobile, Intent discount) {
        // Uses cart row id 2 for the basket line when a test has no cart row of its own.
        return form(mobile, discount, 2);
    }

    /** The same form for a basket line that is the user's cart row carId. */
    private static FillinInformation1Activity form(String mobile, Intent discount, int carId) {
        Checkout.userWithAddress(mobile);
        Intent intent = Checkout.buyNow(2, 2);
        // The buy-now basket lives in MyApplication's shop list; setting carId on its first line
        // ties the order to that cart row, which the cart test uses to see the row removed.
        MyApplication.getInstance().getShopList().get(0).getShopCartRespones().get(0).setCarId(carId);
        // The sheet reads the shipping address from these preferences, so they are written before
        // it opens.
        String[][] ship = {{"ShipProvince", "广东省"}, {"ShipCity", "深圳市"}, {"ShipCounty", "福田区"},
                {"ShipAddress", "深南大道6008号"}, {"ShipName", "王芳"}, {"ShipMobile", mobile}};
        for (String[] kv : ship) SharedPreferencesUtils.saveString(AppRun.context(), kv[0], kv[1]);   // as Order2Activity left them
        // These person keys stand for the identity saved after verification and fill the sheet's
        // name, phone and id fields.
        SharedPreferencesUtils.saveString(AppRun.context(), "personName", "王芳");
        SharedPreferencesUtils.saveString(AppRun.context(), "personPhone", mobile);
        SharedPreferencesUtils.saveString(AppRun.context(), "personIdCard", "11010519900307002X");
        // setClass keeps buyNow's extras but opens the sheet directly; zero coupon and points go
        // in first so putExtras(discount) can override them with a test's own values.
        intent.setClass(AppRun.context(), FillinInformation1Activity.class).putExtra("type", 2)
                .putExtra("couponAmount", 0.0).putExtra("integer", 0).putExtra("integerMoney", 0.0).putExtras(discount);
        FillinInformation1Activity a = Robolectric.buildActivity(FillinInformation1Activity.class, intent).setup().get();
        // Opening the sheet creates the order on the server, so settling lets that call land
        // before the test reads the orders.
        AppRun.settle(500);
        return a;
    }


    @Test
    public void theSheetIsSentForTheNewServiceOrderThenTheAgreementIsSignedBeforePaying() throws IOException {
        int uid = Checkout.userWithAddress("13900540001");
        // A coupon of 100.0 plus 5000 points worth 50.0 gives the discount 100 + 50 = 150, stored
        // as 150.00.
        String coupon = String.valueOf(Checkout.coupon(uid, "细胞存储专享券", 100.0, 2));
        Checkout.points(uid, 5000);
        FillinInformation1Activity a = form("13900540001", new Intent().putExtra("userCouponId", coupon)
                .putExtra("couponAmount", 100.0).putExtra("integer", 1).putExtra("integerMoney", 50.0));
        JSONObject order = Checkout.orders(uid).get(0);   // created when the form opens
        assertEquals("150.00", order.getString("orderDiscountAmount"));   // the coupon and 5000 points
        JSONObject line = order.getJSONArray("skuOrderResponse").getJSONObject(0);
        // The service line has orderType "2" and inputFlag "0" until the sheet is sent; inputFlag
        // then reads "1".
        assertEquals("2", line.getString("orderType"));
        assertEquals("0", line.getString("inputFlag"));
        // The sex field is filled before any input and is stored as 2 in the sheet below.
        assertEquals("女", text(a, R.id.fillin_sex));

        ((EditText) a.findViewById(R.id.fillin_mzhu)).setText("汉族");
        a.findViewById(R.id.fillin_blood).performClick();
        // Picks the first entry of the blood type list the field's click opened.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        ((EditText) a.findViewById(R.id.fillin_jjlxr)).setText("王强");
        ((EditText) a.findViewById(R.id.fillin_jjlxdh)).setText("13711112222");
        // These permissions are granted first so clicking the address field starts CitySearch for
        // a result.
        shadowOf((Application) AppRun.context()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        a.findViewById(R.id.fillin_common_address).performClick();
        Intent search = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CitySearch.class.getName(), search.getComponent().getClassName());
        // receiveResult hands back the chosen address as if CitySearch returned it; the hospital
        // pick below returns name, address and coordinates the same way.
        shadowOf(a).receiveResult(search, 0, new Intent().putExtra("address", "深圳市福田区深南大道6008号"));
        a.findViewById(R.id.fillin_dcyy).performClick();
        Intent hospital = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(hospital, 0, new Intent().putExtra("name", "深圳市妇幼保健院")
                .putExtra("address", "深圳市福田区红荔路2004号").putExtra("latitude", 22.55).putExtra("longitude", 114.07));
        a.findViewById(R.id.fillin_dcsj).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month is zero-based, so the month set here is stored one higher in
        // maternityTime, without zero padding and with a midnight time.
        date.updateDate(2025, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Submit shows a confirm dialog; confirming sends the sheet, and after settling the
        // cellsPersons row keyed by the line's orderProductNo can be read.
        a.findViewById(R.id.button_xyib).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.determinebutton).performClick();
        AppRun.settle(800);

        JSONObject sheet;
        // The store is read while holding its monitor, as every store access in these tests does.
        synchronized (AppRun.server().store()) {
            sheet = AppRun.server().store().find("cellsPersons", "productOrderNo", line.getString("orderProductNo"));
        }
        assertEquals("王芳", sheet.getString("name"));
        assertEquals(2, sheet.getIntValue("sex"));
        assertEquals("汉族", sheet.getString("nation"));
        assertEquals("深圳市福田区深南大道6008号", sheet.getString("commonAddress"));
        assertEquals("深圳市妇幼保健院", sheet.getString("maternityHospital"));
        assertEquals("深圳市福田区红荔路2004号", sheet.getString("hospitalAddress"));
        assertEquals("2025-3-5 00:00:00", sheet.getString("maternityTime"));
        assertEquals("1", Checkout.orders(uid).get(0).getJSONArray("skuOrderResponse").getJSONObject(0).getString("inputFlag"));

        // After the sheet is sent, the app opens the signing page for that line's orderProductNo.
        Intent signIntent = AppRun.nextStarted(SigendWebViewActivity.class);
        assertEquals(line.getString("orderProductNo"), signIntent.getStringExtra("productNo"));
        SigendWebViewActivity sign = Robolectric.buildActivity(SigendWebViewActivity.class, signIntent).setup().get();
        // Before the server holds a signature the button only toasts "签章未成功！"; once the sign form
        // is posted for the page's ticket, the same click opens PayActivity for the checkout's
        // parentNo.
        sign.findViewById(R.id.real_sm).performClick();
        AppRun.settle(400);
        assertEquals("签章未成功！", ShadowToast.getTextOfLatestToast());

        post("/fdd/sign/submit", "ticket=" + ticket(signIntent.getStringExtra("url")));
        sign.findViewById(R.id.real_sm).performClick();
        AppRun.settle(400);
        Intent pay = AppRun.nextStarted(PayActivity.class);
        assertEquals(order.getString("parentNo"), pay.getStringExtra("orderNo"));
        PayActivity payPage = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        assertEquals("9650.0元", text(payPage, R.id.mTvPay));   // as the server's 9650.00
        assertEquals(2, pay.getIntExtra("skuId", 0));
        // Signing closes the page, and the order stays unpaid with status "0".
        assertTrue(sign.isFinishing());
        assertEquals("0", Checkout.orders(uid).get(0).getString("orderStatus"));
    }

    @Test
    public void aServiceOrderedFromTheCartLeavesTheCart() {
        int uid = Checkout.userWithAddress("13900540003");
        Store s = AppRun.server().store();
        int carId;
        // Id allocation and insert share one synchronized block so no other store access
        // synchronized on the store falls between them.
        synchronized (s) {
            carId = s.nextId("cartRows", "carId");
            s.table("cartRows").add(new JSONObject().fluentPut("carId", carId).fluentPut("userId", uid)
                    .fluentPut("productId", 2).fluentPut("skuId", 2).fluentPut("productNumber", 1).fluentPut("isChoice", 1));
        }
        // Passing this carId makes the service order come from that cart row; once the order
        // exists the user has no cart rows left.
        form("13900540003", new Intent(), carId);
        assertEquals(1, Checkout.orders(uid).size());
        synchronized (s) {
            assertTrue(s.where("cartRows", "userId", uid).isEmpty());
        }
    }

    @Test
    public void theSheetNeedsEveryRequiredFieldAndValidPhones() {
        FillinInformation1Activity a = form("13900540002", new Intent());
        // Checks run in order and stop at the first failure: an empty nation, then a contact phone
        // that is not a mobile number such as "0755-1234", then an empty common address.
        a.findViewById(R.id.button_xyib).performClick();
        assertEquals("民族不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.fillin_mzhu)).setText("汉族");
        a.findViewById(R.id.fillin_blood).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        ((EditText) a.findViewById(R.id.fillin_jjlxr)).setText("王强");
        ((EditText) a.findViewById(R.id.fillin_jjlxdh)).setText("0755-1234");
        a.findViewById(R.id.button_xyib).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.fillin_jjlxdh)).setText("13711112222");
        a.findViewById(R.id.button_xyib).performClick();
        assertEquals("常用联系地址不能为空", ShadowToast.getTextOfLatestToast());
    }

    /** The device's WebView provider reading a file chooser's answer: the picked file's Uri, or null when cancelled. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ChooserResult {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            return resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? new Uri[]{data.getData()} : null;
        }
    }

    @Test
    @Config(shadows = ChooserResult.class)
    public void aFileFieldOnTheAgreementPageGetsTheChosenFile() {
        // A signing URL without a ticket is enough here, as only the WebView's chrome client and
        // the leave dialog are tested.
        Intent intent = new Intent(AppRun.context(), SigendWebViewActivity.class).putExtra("url", AppRun.server().rootUrl() + "fdd/sign");
        SigendWebViewActivity sign = Robolectric.buildActivity(SigendWebViewActivity.class, intent).setup().get();
        WebView web = sign.findViewById(R.id.web_view);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return pick; }
        };
        List<Uri[]> got = new ArrayList<>();
        // onShowFileChooser takes the callback and returns true, then starts the chooser for a
        // result; the callback stays empty until that result comes back.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, got::add, params));

        ShadowActivity.IntentForResult chooser = shadowOf(sign).getNextStartedActivityForResult();
        assertNotNull("no chooser opened", chooser);
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        assertTrue(got.isEmpty());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // RESULT_OK with the photo's Uri goes through parseResult and reaches the callback exactly
        // once.
        shadowOf(sign).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(1, got.size());
        assertArrayEquals(new Uri[]{photo}, got.get(0));
    }

    @Test
    public void leavingTheAgreementAsksFirst() {
        Intent intent = new Intent(AppRun.context(), SigendWebViewActivity.class).putExtra("url", AppRun.server().rootUrl() + "fdd/sign");
        SigendWebViewActivity sign = Robolectric.buildActivity(SigendWebViewActivity.class, intent).setup().get();
        // real_tc asks before leaving: cancelling keeps the page open, confirming finishes it.
        sign.findViewById(R.id.real_tc).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.cancelbutton).performClick();
        assertFalse(sign.isFinishing());
        sign.findViewById(R.id.real_tc).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.determinebutton).performClick();
        assertTrue(sign.isFinishing());
    }
}
