/*
 * Stand-in for the Baidu Location SDK (a device and its location service; not served by the registry):
 * only the members this app calls; LocationClient makes one from the platform's fix and what its Geocoder
 * finds there.
 */
package com.baidu.location;

import android.location.Address;
import android.location.Location;

import java.util.ArrayList;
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
    private List<Poi> poiList = new ArrayList<>();

    /**
     * The fix, with the city and address of the first place found there and every place's name.
     */
    BDLocation(Location fix, List<Address> places) {
        latitude = fix.getLatitude();
        longitude = fix.getLongitude();
        radius = fix.getAccuracy();
        direction = fix.getBearing();
        for (Address place : places) {
            poiList.add(new Poi(place.getFeatureName()));
        }
        if (!places.isEmpty()) {
            city = places.get(0).getLocality();
            addrStr = places.get(0).getAddressLine(0);
        }
    }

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
