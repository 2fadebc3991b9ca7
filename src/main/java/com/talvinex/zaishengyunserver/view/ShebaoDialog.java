/*
 * A two-wheel province and city picker. setData fills the province wheel from the JsonBean names
 * and the city wheel from the matching inner list, then restores a saved "province-city" position.
 * Scrolling the province wheel replaces the city adapter. Confirm writes both positions to
 * SharedPreferences and hands them, with the city name, to the callback. The province listener and
 * confirm both read cityItems, so setData has to run before the user touches the wheels.
 */
package com.talvinex.zaishengyunserver.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cn.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywindX.listener.OnItemSelectedListener;
import com.contrarywindX.view.WheelView;
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.jsonforcity.JsonBean;

import java.util.ArrayList;

/**
 * 城市选择：bottom dialog with a province wheel and a city wheel. Confirm saves the chosen
 * positions as "province-city" under "locationindex", so the next setData opens at them, and
 * reports that code and the city name through CallBack.
 */
public class ShebaoDialog extends BaseDialog {

    /**
     * Kept for the SharedPreferences write on confirm.
     */
    private Context context;
    /**
     * 弹窗类型，1：首页选择城市
     */
    private int type;
    private WheelView options1;
    private WheelView options2;
    private TextView tv_cancle;
    private TextView tv_confirm;
    /**
     * Only the province names, rebuilt on each setData; the wheel shows these strings.
     */
    private ArrayList<String> provinceItems;
    /**
     * Indexed first by province position, then by city position, which is how confirm looks up the
     * chosen city's name.
     */
    private ArrayList<ArrayList<String>> cityItems;
    private CallBack callBack;

    public ShebaoDialog(Context context, int type) {
        super(context);
        // Assigned after super() returns; initViews and initData do not read them.
        this.context = context;
        this.type = type;
    }

    @Override
    public int setLayoutResId() {
        return R.layout.shebao_picker_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        options1 = findViewById(R.id.options1);
        options2 = findViewById(R.id.options2);
        tv_cancle = findViewById(R.id.tv_cancle);
        tv_confirm = findViewById(R.id.tv_confirm);
        // With cyclic scrolling off, each wheel stops at its first and last entries, so
        // getCurrentItem is always a plain index into the list.
        options1.setCyclic(false);
        options2.setCyclic(false);
    }

    @Override
    public void initData() {
        super.initData();
        setGravity(Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        //省份变化时，城市列表跟着变化
        options1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Each province change gets a fresh adapter and jumps to the first city. The old
                // index could pass the end of a shorter list: city 12 in one province would not
                // exist in a province with five cities.
                options2.setAdapter(new ArrayWheelAdapter<String>(cityItems.get(index)));
                options2.setCurrentItem(0);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int province = options1.getCurrentItem();
                int city = options2.getCurrentItem();
                // Positions, not names: province 3 and city 0 give "3-0", the format setData
                // parses back.
                String code = province + "-" + city;
                SharedPreferencesUtils.saveString(context, "locationindex", code);
                // callBack must be set before confirm is tapped.
                callBack.showSelectcity(code, cityItems.get(province).get(city));
                dismiss();
            }
        });
    }

    /**
     * @param jsonBeans 省份
     * @param arrayLists 每个省份的城市，与省份同序
     * @param locationindex 上次选择的位置 "province-city"，null 时从第一个开始
     */
    public void setData(ArrayList<JsonBean> jsonBeans, ArrayList<ArrayList<String>> arrayLists, String locationindex) {
        provinceItems = new ArrayList<>();
        for (JsonBean jsonBean : jsonBeans) {
            provinceItems.add(jsonBean.getName());
        }
        cityItems = arrayLists;
        int province = 0;
        int city = 0;
        // The saved positions come from confirm on the same citys_data.json.
        if (locationindex != null) {
            // "3-0" splits into province 3 and city 0. A string without "-" throws
            // ArrayIndexOutOfBoundsException, and a non-numeric part makes Integer.parseInt throw
            // NumberFormatException.
            String[] parts = locationindex.split("-");
            province = Integer.parseInt(parts[0]);
            city = Integer.parseInt(parts[1]);
        }
        // Each adapter is set before its setCurrentItem, so the position refers to the list just
        // installed.
        options1.setAdapter(new ArrayWheelAdapter<String>(provinceItems));
        options1.setCurrentItem(province);
        // The city wheel is built from the restored province's list, so the saved city index
        // applies to that province.
        options2.setAdapter(new ArrayWheelAdapter<String>(cityItems.get(province)));
        options2.setCurrentItem(city);
    }

    @Override
    public void show() {
        super.show();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface CallBack {
        /**
         * code is the "province-city" position string; str is the chosen city's name.
         */
        void showSelectcity(String code, String str);
    }
}
