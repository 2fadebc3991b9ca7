/*
 * Stand-in for the Baidu Map SDK (a renderer and its map service; not served by the registry): only
 * the members this app calls; the map draws nothing. With no tiles to fetch it counts as loaded as
 * soon as its view is on screen.
 */
package com.baidu.mapapi.map;

public class BaiduMap {

    private final MapView mMapView;
    private final UiSettings mUiSettings = new UiSettings();
    private boolean mMyLocationEnabled;

    BaiduMap(MapView mapView) {
        mMapView = mapView;
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public void setMapStatus(MapStatusUpdate update) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }

    /**
     * The callback runs once, after the map view is attached to a window.
     */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback == null) {
            return;
        }
        mMapView.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }
}
