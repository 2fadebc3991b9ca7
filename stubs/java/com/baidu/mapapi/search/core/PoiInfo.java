/*
 * Stand-in for the Baidu Map search SDK (a map service; not served by the registry): only the members
 * this app calls.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * 一个兴趣点：名称、地址、经纬度
 */
public class PoiInfo {

    public String name;
    public String address;
    public LatLng location;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
