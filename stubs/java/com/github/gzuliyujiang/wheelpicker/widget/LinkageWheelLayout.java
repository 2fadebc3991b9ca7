/*
 * Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker, not served by the registry):
 * only the members this app calls.
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import java.util.Collections;
import java.util.List;

/**
 * Three linked wheels side by side: province, city, county. Turning one wheel refills the wheels
 * to its right from the chosen entry. A level with no entries hides its wheel. The platform
 * NumberPicker draws every row in one colour, so the selected text colour wins when both are set.
 */
public class LinkageWheelLayout extends LinearLayout {

    private final NumberPicker firstWheel;
    private final NumberPicker secondWheel;
    private final NumberPicker thirdWheel;
    private List<ProvinceEntity> provinces = Collections.emptyList();
    private int textColor;
    private int selectedTextColor;

    public LinkageWheelLayout(Context context) {
        this(context, null);
    }

    public LinkageWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        firstWheel = addWheel(context);
        secondWheel = addWheel(context);
        thirdWheel = addWheel(context);
        firstWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities();
            }
        });
        secondWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCounties();
            }
        });
    }

    private NumberPicker addWheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        applyTextColor();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        applyTextColor();
    }

    private void applyTextColor() {
        int color = selectedTextColor != 0 ? selectedTextColor : textColor;
        if (color != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            firstWheel.setTextColor(color);
            secondWheel.setTextColor(color);
            thirdWheel.setTextColor(color);
        }
    }

    /** Fills the wheels from this data, first entry of each level chosen. */
    public void setData(List<ProvinceEntity> data, boolean showCounty) {
        provinces = data == null ? Collections.<ProvinceEntity>emptyList() : data;
        thirdWheel.setTag(showCounty);
        fill(firstWheel, provinces);
        fillCities();
    }

    private void fillCities() {
        ProvinceEntity province = getFirstSelected();
        fill(secondWheel, province == null ? Collections.<CityEntity>emptyList() : province.getCityList());
        fillCounties();
    }

    private void fillCounties() {
        CityEntity city = getSecondSelected();
        boolean showCounty = Boolean.TRUE.equals(thirdWheel.getTag());
        fill(thirdWheel, city == null || !showCounty ? Collections.<CountyEntity>emptyList() : city.getCountyList());
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        if (items.isEmpty()) {
            wheel.setMaxValue(0);
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
        wheel.setVisibility(View.VISIBLE);
    }

    public ProvinceEntity getFirstSelected() {
        return provinces.isEmpty() ? null : provinces.get(firstWheel.getValue());
    }

    public CityEntity getSecondSelected() {
        ProvinceEntity province = getFirstSelected();
        if (province == null || province.getCityList().isEmpty()) {
            return null;
        }
        return province.getCityList().get(secondWheel.getValue());
    }

    public CountyEntity getThirdSelected() {
        CityEntity city = getSecondSelected();
        if (city == null || thirdWheel.getVisibility() != View.VISIBLE || city.getCountyList().isEmpty()) {
            return null;
        }
        return city.getCountyList().get(thirdWheel.getValue());
    }
}
