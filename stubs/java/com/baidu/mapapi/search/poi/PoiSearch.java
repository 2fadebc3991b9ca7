/*
 * Stand-in for the Baidu Map search SDK (a map service; not served by the registry): only the members
 * this app calls; a search in a city asks the platform's android.location.Geocoder for the keyword
 * there and reports the places it finds (or "no result") to the listener, on the main thread.
 */
package com.baidu.mapapi.search.poi;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    public boolean searchInCity(final PoiCitySearchOption option) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetPoiResult(new PoiResult(find(option.city + " " + option.keyword)));
                }
            }
        });
        return true;
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
    }

    /**
     * The places the platform's Geocoder finds for this name; null when it finds none or can't be asked.
     */
    private static List<PoiInfo> find(String name) {
        List<Address> places;
        try {
            // The SDK's context: the application (the app never calls SDKInitializer.initialize).
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            places = new Geocoder(app).getFromLocationName(name, 10);
        } catch (IOException | ReflectiveOperationException e) {
            return null;
        }
        if (places == null || places.isEmpty()) {
            return null;
        }
        List<PoiInfo> found = new ArrayList<>();
        for (Address place : places) {
            PoiInfo info = new PoiInfo();
            info.name = place.getFeatureName();
            info.address = place.getAddressLine(0);
            info.location = new LatLng(place.getLatitude(), place.getLongitude());
            found.add(info);
        }
        return found;
    }
}
