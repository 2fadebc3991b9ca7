/*
 * Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker, not served by the registry):
 * only the members this app calls.
 */
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.ArrayList;
import java.util.List;

/** One city of the address data: its name. */
public class CityEntity {

    private String name;

    private final List<CountyEntity> countyList = new ArrayList<>();

    public List<CountyEntity> getCountyList() {
        return countyList;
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
