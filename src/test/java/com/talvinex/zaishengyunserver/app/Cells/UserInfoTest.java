/*
 * Checks the service person's information screen, MyServiceUserInfo, which is reached from the
 * detail screen of a record created on the stub server. openFromDetail goes through the real
 * detail screen, so the info screen receives the extras that screen supplies. Address choice runs
 * through CitySearch with Geocoder replaced by the Places shadow, so both the device location and
 * a name search give fixed answers. Saved values are read back from the server with
 * CellsApi.person. The chosen place is handed to the info screen by hand with receiveResult,
 * because Robolectric does not deliver activity results by itself.
 */
package com.talvinex.zaishengyunserver.app.Cells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.search.CitySearch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

import stubserver.CellsApi;

/** J80 editing the service person's information. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    @Before
    public void setUp() {
        AppRun.pointAppAtServer();
    }

    private static MyServiceUserInfo openFromDetail(int id) {
        MyServiceDetailActivity detail = Robolectric.buildActivity(MyServiceDetailActivity.class,
                new Intent().putExtra("businessId", id)).setup().get();
        AppRun.settle(500);
        detail.findViewById(R.id.tx_user_info).performClick();
        MyServiceUserInfo info = AppRun.startNext(MyServiceUserInfo.class).get();
        AppRun.settle(500);
        return info;
    }

    /**
     * Sets the text directly on the view, with no key events.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Builds one geocoder answer; its locality is always 深圳市 and its coordinates are the ones
     * passed in.
     */
    private static Address place(String name, String line, double latitude, double longitude) {
        Address a = new Address(Locale.CHINA);
        a.setFeatureName(name);
        a.setAddressLine(0, line);
        a.setLocality("深圳市");
        a.setLatitude(latitude);
        a.setLongitude(longitude);
        return a;
    }

    /** The device's geocoding service: the park where the device is, and the hospital found by name in 深圳市. */
    @Implements(Geocoder.class)
    public static class Places {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Whatever coordinates are asked about, the single answer is the park, placed at those
            // same coordinates; max is not used.
            return List.of(place("深圳湾科技生态园", "深圳市南山区高新南十道", latitude, longitude));
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            // Only the exact query 深圳市 人民医院 finds the hospital and any other name gives an empty
            // list, so the search screen must query the city and the keyword joined by one space
            // for the hospital row to appear.
            return name.equals("深圳市 人民医院") ? List.of(place("深圳市人民医院", "深圳市罗湖区东门北路1017号", 22.5553, 114.1201)) : List.of();
        }
    }

    @Test
    @Config(shadows = Places.class)
    public void editedInformationAndChosenAddressAreSaved() {
        int id = CellsApi.newRecord(AppRun.server(), "13700800001", 2, 1, true);
        AppRun.login("13700800001");
        MyServiceUserInfo info = openFromDetail(id);
        // Name and sex come from the record newRecord created and are shown before any edit.
        assertEquals("王芳", ((TextView) info.findViewById(R.id.fillin_name)).getText().toString());
        assertEquals("女", ((TextView) info.findViewById(R.id.fillin_sex)).getText().toString());

        type(info, R.id.fillin_yuox, "wf@example.com");
        type(info, R.id.fillin_jjlxdh, "13811112222");
        // Location, network and storage permissions are granted before the address tap that opens
        // the search screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE);
        // Places echoes these coordinates back as the park's position.
        AppRun.locate(22.5405, 113.9345);
        info.findViewById(R.id.fillin_common_address).performClick();
        // The intent the info screen started is used both to build CitySearch and to return its
        // result afterwards.
        Intent search = AppRun.nextStarted(CitySearch.class);
        CitySearch city = Robolectric.buildActivity(CitySearch.class, search).setup().get();
        AppRun.settle(100);
        type(city, R.id.et_keywords, "人民医院");
        city.findViewById(R.id.btn_search).performClick();
        AppRun.settle(100);
        RecyclerView rows = AppRun.list(city, R.id.rv_city_search_content);
        assertEquals("深圳湾科技生态园", AppRun.text(rows.getChildAt(0), R.id.poi_name));     // where the device is
        assertEquals("深圳市人民医院", AppRun.text(rows.getChildAt(1), R.id.poi_name));
        // Row 1 is the name-search hit, while row 0 comes from the device location.
        rows.getChildAt(1).performClick();
        // Delivers CitySearch's result code and data to the info screen as if the search screen
        // had returned.
        shadowOf(info).receiveResult(search, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        info.findViewById(R.id.button_xyib).performClick();
        AppRun.settle(500);

        JSONObject p = CellsApi.person(AppRun.server(), id);
        assertEquals("wf@example.com", p.getString("email"));
        assertEquals("13811112222", p.getString("urgentContactTel"));
        // commonAddress is saved as the hospital's address line, not its feature name.
        assertEquals("深圳市罗湖区东门北路1017号", p.getString("commonAddress"));
        // Sex is stored as 2, matching the 女 shown before editing.
        assertEquals(2, p.getIntValue("sex"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
    }

    @Test
    public void aWrongEmergencyNumberIsRefused() {
        int id = CellsApi.newRecord(AppRun.server(), "13700800002", 2, 1, true);
        AppRun.login("13700800002");
        MyServiceUserInfo info = openFromDetail(id);
        // Seven digits is too short for a mobile number.
        type(info, R.id.fillin_jjlxdh, "1381111");
        info.findViewById(R.id.button_xyib).performClick();
        AppRun.settle(300);

        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The server still holds the number the record was created with, so the refusal came
        // before any save.
        assertEquals("13912345678", CellsApi.person(AppRun.server(), id).getString("urgentContactTel"));
    }
}
