/*
 * Stand-in for the Baidu Location SDK (a device and its location service; not served by the registry):
 * only the members this app calls; it hands on what the platform knows: the last known GPS or network
 * fix of android.location.LocationManager, with the city, address and places that android.location.Geocoder
 * finds there. No fix, no report.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocationClient {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption;

    public LocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void setAgreePrivacy(boolean agree) {
    }

    public LocationClientOption getLocOption() {
        return mOption;
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Reports the platform's fix once, on the main thread, to the listeners registered by then.
     */
    public void start() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Location fix = lastKnownFix();
                if (fix == null) {
                    return;
                }
                BDLocation location = new BDLocation(fix, placesAt(fix));
                for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
    }

    private Location lastKnownFix() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;    // no location permission
        }
    }

    private List<Address> placesAt(Location fix) {
        try {
            List<Address> places = new Geocoder(mContext).getFromLocation(fix.getLatitude(), fix.getLongitude(), 5);
            return places != null ? places : Collections.<Address>emptyList();
        } catch (IOException e) {
            return Collections.emptyList();     // no geocoding service
        }
    }
}
