/*
 * Tests the address book behind the order screen: picking an address for Order2Activity, adding
 * one with NewEditorActivity, and editing and deleting one with EditorActivity. It also tests the
 * checks the form makes before sending. Rows are written to and read from the stub server's
 * addresses table by userId. The tests index that list with the oldest row at 0. A picked result
 * is handed from one built activity to the next by hand with receiveResult.
 */
package com.talvinex.zaishengyunserver.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.OkHttp.SpUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.shopCart.EditorActivity;
import com.talvinex.zaishengyunserver.app.shopCart.ListViewActivity1;
import com.talvinex.zaishengyunserver.app.shopCart.NewEditorActivity;
import com.talvinex.zaishengyunserver.app.shopMy.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

/** J49: pick the order's address from the address book; add, edit and delete addresses. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Before
    public void setUp() {
        AppRun.pointAppAtServer();
        Checkout.clearOrderScreen();
    }

    /**
     * Returns this user's address rows in the store's order. The tests rely on the oldest row
     * being at index 0, the next at 1, and so on.
     */
    private static List<JSONObject> addresses(int uid) {
        Store s = AppRun.server().store();
        synchronized (s) {
            return s.where("addresses", "userId", uid);
        }
    }

    private static int addAddress(int uid, String name, String detail, int isDefault) {
        Store s = AppRun.server().store();
        synchronized (s) {
            // new JSONObject(true) keeps keys in insertion order. The id comes from the store's
            // nextId for the addresses table and is returned so the caller can look the row up
            // later.
            JSONObject a = new JSONObject(true);
            int id = s.nextId("addresses", "id");
            a.put("id", id);
            a.put("userId", uid);
            a.put("shipName", name);
            a.put("shipMobile", "13712345678");
            a.put("shipProvince", "广东省");
            a.put("shipCity", "广州市");
            a.put("shipCounty", "天河区");
            a.put("shipAddress", detail);
            a.put("isDefault", isDefault);
            s.table("addresses").add(a);
            return id;
        }
    }

    /**
     * Builds a fresh row view from the adapter with no view to recycle, so a row can be inspected
     * whether or not the ListView has laid it out.
     */
    private static View item(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void pickingAnAddressPutsItOnTheOrder() {
        int uid = Checkout.userWithAddress("13900490001");
        addAddress(uid, "陈静", "天河路385号", 0);
        Order2Activity order = Robolectric.buildActivity(Order2Activity.class, Checkout.buyNow(3, 3)).setup().get();
        AppRun.settle(400);

        order.findViewById(R.id.Rl).performClick();
        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        ListViewActivity1 book = Robolectric.buildActivity(ListViewActivity1.class, pick).setup().get();
        AppRun.settle(400);
        assertEquals("请选择地址", ((TextView) book.findViewById(R.id.dizhiguanli)).getText().toString());
        ListView list = book.findViewById(R.id.ac_listview1);
        // With the address added above, the picker lists 2 rows, and the added one is row 1.
        assertEquals(2, list.getAdapter().getCount());
        // isDefault 0 hides the moren tag on that row.
        assertEquals(View.GONE, item(list, 1).findViewById(R.id.moren).getVisibility());
        list.performItemClick(item(list, 1), 1, 1);

        // Clicking row 1 sets result code 100 and finishes the picker.
        assertEquals(100, shadowOf(book).getResultCode());
        assertTrue(book.isFinishing());
        // The result is handed to the order by hand. Afterwards the order shows the picked detail
        // address and recipient.
        shadowOf(order).receiveResult(pick, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        assertEquals("天河路385号", ((TextView) order.findViewById(R.id.orderAddress)).getText().toString());
        assertEquals("陈静", ((TextView) order.findViewById(R.id.orderName)).getText().toString());
    }

    /** Fills the new-address form with this name and detail, the default box as given, and saves it. */
    private static void saveNew(NewEditorActivity a, String name, String detail, boolean asDefault) {
        ((EditText) a.findViewById(R.id.name)).setText(name);
        ((EditText) a.findViewById(R.id.phone)).setText("13600001111");
        ((EditText) a.findViewById(R.id.address)).setText(detail);
        ((CheckBox) a.findViewById(R.id.checkBox)).setChecked(asDefault);
        a.findViewById(R.id.baocun).performClick();
        AppRun.settle(500);
    }

    @Test
    public void aNewDefaultAddressIsSavedForTheUserAndPrefillsTheOrder() {
        int uid = Checkout.userWithAddress("13900490002");
        NewEditorActivity a = Robolectric.buildActivity(NewEditorActivity.class).setup().get();
        EditText name = a.findViewById(R.id.name);
        name.setText("Tom");
        assertEquals("", name.getText().toString());   // names take Chinese characters only
        saveNew(a, "赵小燕", "创业一路88号", true);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Saving sets result code 1000 for the caller.
        assertEquals(1000, shadowOf(a).getResultCode());
        List<JSONObject> rows = addresses(uid);
        // The user now has two rows: the old one at index 0 and the new one at index 1.
        assertEquals(2, rows.size());
        assertEquals("赵小燕", rows.get(1).getString("shipName"));
        assertEquals("创业一路88号", rows.get(1).getString("shipAddress"));
        assertEquals(0, rows.get(0).getIntValue("isDefault"));   // one default address a user

        Order2Activity order = Robolectric.buildActivity(Order2Activity.class, Checkout.buyNow(3, 3)).setup().get();
        AppRun.settle(400);
        // With the new address as default, a fresh order screen prefills it.
        assertEquals("创业一路88号", ((TextView) order.findViewById(R.id.orderAddress)).getText().toString());

        saveNew(Robolectric.buildActivity(NewEditorActivity.class).setup().get(), "钱多多", "科苑路2号", false);
        // A third address saved with the box unchecked leaves row 1 as the default and is stored
        // at row 2 with isDefault 0.
        assertEquals(1, addresses(uid).get(1).getIntValue("isDefault"));
        assertEquals(0, addresses(uid).get(2).getIntValue("isDefault"));
    }

    @Test
    public void theFormChecksItsFieldsBeforeSending() {
        AppRun.login("13900490003");
        int uid = AppRun.server().user("13900490003").getIntValue("userId");
        NewEditorActivity a = Robolectric.buildActivity(NewEditorActivity.class).setup().get();
        // Checks run recipient first, then phone, then detail address, then login. Each click
        // stops at the first failing field.
        a.findViewById(R.id.baocun).performClick();
        assertEquals("收货人不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.name)).setText("赵小燕");
        ((EditText) a.findViewById(R.id.phone)).setText("12345678901");
        // 12345678901 has 11 digits yet is refused, so the phone check is more than a length test.
        a.findViewById(R.id.baocun).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.phone)).setText("13600001111");
        a.findViewById(R.id.baocun).performClick();
        assertEquals("详细地址不能为空", ShadowToast.getTextOfLatestToast());

        // With the Authorization-app token cleared, the form passes its local checks but gets the
        // login prompt, and no row is written for the user.
        SpUtils.putString(AppRun.context(), "Authorization-app", null);
        ((EditText) a.findViewById(R.id.address)).setText("创业一路88号");
        a.findViewById(R.id.baocun).performClick();
        AppRun.settle(300);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, addresses(uid).size());
    }

    @Test
    public void anAddressIsEditedThenDeletedFromTheAddressBook() {
        AppRun.login("13900490004");
        int uid = AppRun.server().user("13900490004").getIntValue("userId");
        int id = addAddress(uid, "孙伟", "体育西路1号", 0);
        Intent manage = new Intent(AppRun.context(), ListViewActivity1.class).putExtra("table", 0);
        ListViewActivity1 book = Robolectric.buildActivity(ListViewActivity1.class, manage).setup().get();
        AppRun.settle(400);
        ListView list = book.findViewById(R.id.ac_listview1);
        // The edit button of row 0 starts EditorActivity for a result.
        item(list, 0).findViewById(R.id.edit).performClick();

        Intent edit = shadowOf(book).getNextStartedActivityForResult().intent;
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, edit).setup().get();
        // The region label joins province, city and county: 广东省 + 广州市 + 天河区.
        assertEquals("广东省广州市天河区", ((TextView) editor.findViewById(R.id.region)).getText().toString());
        assertFalse(((CheckBox) editor.findViewById(R.id.isDefault)).isChecked());   // 0: not the default
        ((EditText) editor.findViewById(R.id.address)).setText("体育西路2号");
        ((CheckBox) editor.findViewById(R.id.isDefault)).setChecked(true);
        editor.findViewById(R.id.baocun).performClick();
        AppRun.settle(400);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("体育西路2号", addresses(uid).get(0).getString("shipAddress"));
        // Saving writes both the new detail and isDefault 1 to the same row.
        assertEquals(1, addresses(uid).get(0).getIntValue("isDefault"));

        // A second editor is built from the same intent to delete the row; the confirm dialog's
        // positive button sends the delete.
        editor = Robolectric.buildActivity(EditorActivity.class, edit).setup().get();
        editor.findViewById(R.id.delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppRun.visibleTexts(AppRun.root(confirm)).contains("确定要删除吗？"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle(400);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, addresses(uid).size());
        // The row is also gone by its id, not just missing from this user's list.
        assertNull(AppRun.server().store().find("addresses", "id", id));
    }

    @Test
    public void anAddressBookWithoutAValidLoginOpensTheSettings() {
        // With a token the server does not accept, the address book opens SettingActivity.
        SpUtils.putString(AppRun.context(), "Authorization-app", "expired-token");
        Intent manage = new Intent(AppRun.context(), ListViewActivity1.class).putExtra("table", 0);
        ListViewActivity1 book = Robolectric.buildActivity(ListViewActivity1.class, manage).setup().get();
        AppRun.settle(400);
        AppRun.nextStarted(SettingActivity.class);
    }
}
