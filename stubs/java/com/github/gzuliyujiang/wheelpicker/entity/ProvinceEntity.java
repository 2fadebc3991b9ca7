/*
 * Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker, not served by the registry):
 * only the members this app calls.
 */
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.ArrayList;
import java.util.List;

/** One province of the address data: its name. */
public class ProvinceEntity {

    private String name;

    private final List<CityEntity> cityList = new ArrayList<>();

    public List<CityEntity> getCityList() {
        return cityList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
