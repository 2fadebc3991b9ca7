/*
 * Guides the user through three chained list dialogs: province, then city, then district, built
 * from the province list loaded from the asset file. Each item click opens the next dialog with
 * the chosen entry and passes the choices from earlier levels along with it. The last click goes
 * to choosed, which builds one entity per level holding only its name and reports the joined
 * address string and then the entities, with null for the town. If no listener is set, nothing is
 * reported.
 */
package com.talvinex.zaishengyunserver.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.talvinex.zaishengyunserver.entity.CityData;
import com.talvinex.zaishengyunserver.entity.DistrictData;
import com.talvinex.zaishengyunserver.entity.ProvincesData;
import com.talvinex.zaishengyunserver.entity.TownData;
import com.talvinex.zaishengyunserver.jsonforcity.JsonBean;
import com.talvinex.zaishengyunserver.jsonforcity.LevelsListDate;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择：依次弹出省份、城市、区县列表，选完后回调拼好的地址（如 "广东省深圳市南山区"）
 * 和各级地区。数据来自 assets 下的 citys_data.json，只到区县一级，所以 TownData 为 null。
 */
public class CitySelectUtils {
    private Activity activity;
    private OnAddressChoosedListener onAddressChoosedListener;

    public CitySelectUtils(Activity activity) {
        this.activity = activity;
    }

    public void setOnAddressChoosedListener(OnAddressChoosedListener onAddressChoosedListener) {
        this.onAddressChoosedListener = onAddressChoosedListener;
    }

    /**
     * 开始选择：先弹出省份列表
     */
    public void startShowChooseDialog() {
        // A new loader is created on each call. names is filled in the same order as provinces, so
        // the dialog's index which picks the matching province.
        ArrayList<JsonBean> provinces = new LevelsListDate(activity).initJsonData("citys_data.json");
        List<String> names = new ArrayList<>();
        for (JsonBean province : provinces) {
            names.add(province.getName());
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择省份")
                .setItems(names.toArray(new String[0]), (dialog, which) -> showCityDialog(provinces.get(which)))
                .show();
    }

    private void showCityDialog(JsonBean province) {
        // names and cities share the same order, so cities.get(which) is the city whose name was
        // tapped.
        List<JsonBean.CityBean> cities = province.getCityList();
        List<String> names = new ArrayList<>();
        for (JsonBean.CityBean city : cities) {
            names.add(city.getName());
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择城市")
                .setItems(names.toArray(new String[0]), (dialog, which) -> showDistrictDialog(province, cities.get(which)))
                .show();
    }

    private void showDistrictDialog(JsonBean province, JsonBean.CityBean city) {
        // District entries are plain strings, so the list is passed to the dialog without
        // conversion.
        List<String> areas = city.getArea();
        new AlertDialog.Builder(activity)
                .setTitle("选择区县")
                .setItems(areas.toArray(new String[0]), (dialog, which) -> choosed(province, city, areas.get(which)))
                .show();
    }

    private void choosed(JsonBean province, JsonBean.CityBean city, String area) {
        // Without a listener, the selection is dropped silently after all three dialogs have been
        // shown.
        if (onAddressChoosedListener == null) {
            return;
        }
        ProvincesData provincesData = new ProvincesData();
        provincesData.setName(province.getName());
        CityData cityData = new CityData();
        cityData.setName(city.getName());
        DistrictData districtData = new DistrictData();
        districtData.setName(area);
        // The names are joined with no separator, so "广东省", "深圳市" and "南山区" become "广东省深圳市南山区";
        // the string callback runs before onChoosed.
        onAddressChoosedListener.onAddressChoosed(province.getName() + city.getName() + area);
        onAddressChoosedListener.onChoosed(provincesData, cityData, districtData, null);
    }

    public interface OnAddressChoosedListener {
        void onAddressChoosed(String address);

        /**
         * townData is always null when called from this class.
         */
        void onChoosed(ProvincesData provincesData, CityData cityData, DistrictData districtData, TownData townData);
    }
}
