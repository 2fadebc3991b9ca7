/*
 * Stand-in for the Baidu Location SDK (a device and its location service; not served by the registry):
 * only the members this app calls; no fix is ever made, so nothing creates one.
 */
package com.baidu.location;

import java.util.List;

/**
 * 一次定位结果
 */
public class BDLocation {

    private double latitude;
    private double longitude;
    private float radius;
    private float direction;
    private String city;
    private String addrStr;
    private String locationDescribe;
    private List<Poi> poiList;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
